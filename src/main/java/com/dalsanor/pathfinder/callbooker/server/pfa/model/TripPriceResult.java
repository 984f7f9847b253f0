/*
 * Holds the outcome of a price lookup: a status code, the price, trip time and distance, echoed
 * alongside the request's type, company, address, date, attribute and account details. Fields are
 * public and have getters. Each constructor fills a different subset and leaves the rest at 0,
 * null or false.
 */
package com.dalsanor.pathfinder.callbooker.server.pfa.model;

import java.io.Serializable;

/**
 * Contains the trip price result and all parameters needed for a PfaResult request
 *
 */
public class TripPriceResult implements Serializable {

	// **************************************************
	// Status enumeration rules:
	// 01) Keep All Status before 10
	// 02) Start "My" Status with 11
	// **************************************************	
	public final static int SUCCESS = 0;
	/**
	 * The four codes run from 11 to 14, and status itself is a plain int that every constructor
	 * stores unchecked.
	 */
	public final static int RESULT_PENDING = 11;
	public final static int OUT_QUEUE_ERROR = 12;
	public final static int DATABASE_ERROR = 13;
	public final static int NOT_FIND_A_MATCH = 14;
	
	/**
	 * No constructor sets requestId, agentCode, pickupAreaId or destAreaId, so they are filled
	 * only through the public fields.
	 */
	public int requestId;
	public String agentCode;	
	public int status;
	public int tripTime;
	public int tripDistance;
	public int pickupAreaId;	
	public int destAreaId;	
	public int priceType;	
	public int taxiCoId;
	public int pickupAddressId;	
	public int destAddressId;	
	public String pickupDate;	
	public String driverAttributes;	
	public String vehicleAttributes;	
	public int accountId;
	public int account_Profile_ID;
	
	public int accountSetId;	
	public int numberOfVias;			
	public double price;
	public boolean distance_Band_Flag = false;

	
	/**
	 * Here the argument order is price, then tripTime, then tripDistance, unlike the long forms.
	 * For example, (SUCCESS, 2, 12.5, 600, 4000) stores price 12.5, time 600 and distance 4000.
	 * Company, address and account fields stay at their defaults.
	 */
	public TripPriceResult(int status, int priceType, double price, int tripTime, int tripDistance) {
		this.status = status;
		this.priceType = priceType;
		this.price = price;
		this.tripDistance = tripDistance;
		this.tripTime = tripTime;
	}

	/**
	 * Price-only form: tripTime and tripDistance stay 0, so a 0 there does not by itself mean a
	 * zero-length trip.
	 */
	public TripPriceResult(int status, int priceType, double price) {
		super();
		this.status = status;
		this.priceType = priceType;
		this.price = price;
	}

	/**
	 * Leaves everything at its default: price is 0.0, and status is 0, which equals SUCCESS.
	 */
	public TripPriceResult() {
	}

	/**
	 * Copies the request details back without a price, so price stays 0.0 and account_Profile_ID
	 * stays 0.
	 */
	public TripPriceResult(int status, int tripTime, int tripDistance,
			int priceType, int taxiCoId, int pickupAddressId, int destAddressId,
			String pickupDate, String driverAttributes,
			String vehicleAttributes, int accountId, int accountSetId,
			int numberOfVias) {
		super();
		this.status = status;
		this.tripTime = tripTime;
		this.tripDistance = tripDistance;
		this.priceType = priceType;
		this.taxiCoId = taxiCoId;
		this.pickupAddressId = pickupAddressId;
		this.destAddressId = destAddressId;
		this.pickupDate = pickupDate;
		this.driverAttributes = driverAttributes;
		this.vehicleAttributes = vehicleAttributes;
		this.accountId = accountId;
		this.accountSetId = accountSetId;
		this.numberOfVias = numberOfVias;
	}
	/**
	 * Same as the thirteen-argument form plus account_Profile_ID, and price still stays 0.0 unless
	 * the public field is assigned.
	 */
	public TripPriceResult(int status, int tripTime, int tripDistance,
			int priceType, int taxiCoId, int pickupAddressId, int destAddressId,
			String pickupDate, String driverAttributes,
			String vehicleAttributes, int accountId, int accountSetId,
			int numberOfVias,int account_Profile_ID) {
		super();
		this.status = status;
		this.tripTime = tripTime;
		this.tripDistance = tripDistance;
		this.priceType = priceType;
		this.taxiCoId = taxiCoId;
		this.pickupAddressId = pickupAddressId;
		this.destAddressId = destAddressId;
		this.pickupDate = pickupDate;
		this.driverAttributes = driverAttributes;
		this.vehicleAttributes = vehicleAttributes;
		this.accountId = accountId;
		this.accountSetId = accountSetId;
		this.account_Profile_ID = account_Profile_ID;
		this.numberOfVias = numberOfVias;
	}

	public String getAgentCode() {
		return agentCode;
	}
	
	public int getStatus() {
		return status;
	}
	public int getTripTime() {
		return tripTime;
	}
	public int getTripDistance() {
		return tripDistance;
	}
	
	public int getPickupAreaId() {
		return pickupAreaId;
	}
	public int getDestAreaId() {
		return destAreaId;
	}
	public int getPriceType() {
		return priceType;
	}
	public int getTaxiCoId() {
		return taxiCoId;
	}
	public int getPickupAddressId() {
		return pickupAddressId;
	}
	public int getDestAddressId() {
		return destAddressId;
	}
	public String getPickupDate() {
		return pickupDate;
	}
	public String getDriverAttributes() {
		return driverAttributes;
	}
	public String getVehicleAttributes() {
		return vehicleAttributes;
	}
	public int getAccountId() {
		return accountId;
	}
	public int getAccount_Profile_ID()
	{
		return account_Profile_ID;
	}
	public int getAccountSetId() {
		return accountSetId;
	}
	public int getNumberOfVias() {
		return numberOfVias;
	}
	public double getPrice() {
		return price;
	}
	public boolean getDistance_Band_Flag() {
		return distance_Band_Flag;
	}

	/**
	 * This is the only setter in the class, and distance_Band_Flag starts false because no
	 * constructor sets it.
	 */
	public void setDistance_Band_Flag(boolean distance_Band_Flag) {
		this.distance_Band_Flag = distance_Band_Flag;
	}
	
	
}
