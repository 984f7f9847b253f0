/*
 * Serializable record of one meter detail: tariff id, amount and distance as text, plus a
 * timestamp.
 */
package com.dalsanor.pathfinder.callbooker.server.cart.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class DetailMeterItem implements Serializable {

	public String tariffId;
	public String amount;
	public String distance;
	public Timestamp time;

}
