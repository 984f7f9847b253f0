/*
 * Package-private holder for a tariff id and number, both starting empty.
 */
package com.dalsanor.pathfinder.callbooker.server.order.ejb;

class Tariff {

	String tariffId = "";
	String tariffNr = "";

	Tariff() {
	}
}
