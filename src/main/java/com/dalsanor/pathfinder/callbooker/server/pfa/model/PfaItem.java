/*
 * Wraps one of four payloads, tagged by pfaType: a queue name, a CLI item, a price result or a
 * pickup ETA. Each constructor fills the tag and one payload and leaves the others null or -1.
 */
package com.dalsanor.pathfinder.callbooker.server.pfa.model;

import java.io.Serializable;

/**
 * The combined PfaResult and AddressQueue request and response info
 *
 */
public class PfaItem implements Serializable {

	public static final int QUEUENAME_RESULT = 0;
	public static final int PRICE_RESULT = 1;
	public static final int CLI_DATA = 2;
	public static final int PICKUP_ETA = 3;

	private int pfaType;
	private String queueName;
	private CliItem cliItem;
	private TripPriceResult priceResult;
	/**
	 * Defaults to -1, so items built by the other three constructors return -1, which stays
	 * distinct from a real ETA of 0.
	 */
	private int pickupETA = -1;

	/**
	 * The tag is stored as given, so callers pass the constant that matches the payload, e.g.
	 * QUEUENAME_RESULT here.
	 */
	public PfaItem(int pfaType, String queueName) {
		super();
		this.pfaType = pfaType;
		this.queueName = queueName;
	}

	public PfaItem(int pfaType, CliItem cliItem) {
		super();
		this.pfaType = pfaType;
		this.cliItem = cliItem;
	}

	public PfaItem(int pfaType, TripPriceResult priceResult) {
		super();
		this.pfaType = pfaType;
		this.priceResult = priceResult;
	}
	
	public PfaItem(int pfaType, int pickupETA) {
		super();
		this.pfaType = pfaType;
		this.pickupETA = pickupETA;
	}
	
	public int getPfaType() {
		return pfaType;
	}

	public String getQueueName() {
		return queueName;
	}

	public CliItem getCliItem() {
		return cliItem;
	}

	public TripPriceResult getPriceResult() {
		return priceResult;
	}

	public int getPickupETA()
    {
        return pickupETA;
    }
}
