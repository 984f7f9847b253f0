/*
 * Holds the inputs for a trip price or queue lookup: pickup and destination as street text, area
 * ids and address ids, plus company, account, date, attribute and via details, or a cart item
 * instead. Most fields are public and also have getters, so callers may set them directly. Each
 * constructor fills a different subset and leaves the rest at 0, null or false. Three further
 * settings, price-area use, navigation engine and an adjustment factor, are reachable only through
 * setters.
 */
package com.dalsanor.pathfinder.callbooker.server.pfa.model;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;

import java.io.Serializable;

/**
 * Contains all parameters needed for a PfaResult request
 * the same parameters needed for a queue request
 *
 */
public class TripPriceRequest implements Serializable {

	/**
	 * The band codes 0 to 3 are plain ints, and priceType accepts any int without being checked
	 * against them here.
	 */
	public final static int TIME_BAND = 0;
	public final static int DISTANCE_BAND = 1;
	public final static int STANDARD_TRIP = 2;
	public final static int TRIP_MATRIX = 3;
	/**
	 * These are fixed strings, and setNavigationEngine stores any string without matching it
	 * against them.
	 */
	public final static String NAV_TYPE_NONE = "NONE";
	public final static String NAV_TYPE_TTES = "TTES";
	public final static String NAV_TYPE_DWNAV = "DWNAV";
	public final static String SYSTEM_PARAMETER_S_NAV_TYPE="S_NAV_TYPE";
	
	/**
	 * No constructor sets requestId, so it stays 0 unless the public field is assigned.
	 */
	public int requestId;
	public String agentCode;	
	public String pickupStreetNumber;
	public String pickupStreetName;	
	public int pickupAreaId;	
	public String destStreetNumber;
	public String destStreetName;	
	public int destAreaId;	
	public int priceType;	
	public int taxiCoId;
    public int pickupAddressId;	
	public int destAddressId;	
	public String pickupDate;	
	public String driverAttributes;	
	public String vehicleAttributes;	
	public int accountId;	
	public int accountSetId;	
	public int numberOfVias;			
	public int account_Profile_ID;
	public boolean distance_Band_Flag = false;
    /**
     * Private and false by default, so unlike the public fields it can only be changed through
     * setUsingPriceArea.
     */
    private boolean usingPriceArea;
    private String navigationEngine;
    /**
     * Starts at 1, not 0, and no constructor changes it, so only setAdjustFactor moves it off 1.
     */
    private double adjustFactor = 1;

	public int getAccount_Profile_ID() {
		return account_Profile_ID;
	}

	/**
	 * Because the field is not transient, serializing this request only succeeds if the CartItem
	 * it holds is serializable too.
	 */
	public CartItem cartItem;
		
	/**
	 * Leaves every field at its default of 0, null or false, with adjustFactor at 1.
	 */
	public TripPriceRequest(){
		
	}

	/**
	 * Only agentCode and cartItem are set, and all street, area and id fields stay at their
	 * defaults.
	 */
	public TripPriceRequest(String agentCode, CartItem cartItem) {
		super();
		this.agentCode = agentCode;
		this.cartItem = cartItem;
	}

	public TripPriceRequest(CartItem cartItem) {
		super();
		this.cartItem = cartItem;
	}

	/**
	 * Text-address form: pickupAddressId, destAddressId and account_Profile_ID stay 0, and
	 * cartItem stays null.
	 */
	public TripPriceRequest(String agentCode, int priceType,
			int taxiCoId, String pickupStreetNumber, String pickupStreetName,
			int pickupAreaId, String destStreetNumber, String destStreetName,
			int destAreaId) {
		this.agentCode = agentCode;
		this.priceType = priceType;
		this.taxiCoId = taxiCoId;
		this.pickupStreetNumber = pickupStreetNumber;
		this.pickupStreetName = pickupStreetName;
		this.pickupAreaId = pickupAreaId;
		this.destStreetNumber = destStreetNumber;
		this.destStreetName = destStreetName;
		this.destAreaId = destAreaId;
	}
	
	/**
	 * Same as the nine-argument form, but it also records account_Profile_ID.
	 */
	public TripPriceRequest(String agentCode, int priceType,
			int taxiCoId, String pickupStreetNumber, String pickupStreetName,
			int pickupAreaId, String destStreetNumber, String destStreetName,
			int destAreaId, int account_Profile_ID) {
		this.agentCode = agentCode;
		this.priceType = priceType;
		this.taxiCoId = taxiCoId;
		this.pickupStreetNumber = pickupStreetNumber;
		this.pickupStreetName = pickupStreetName;
		this.pickupAreaId = pickupAreaId;
		this.destStreetNumber = destStreetNumber;
		this.destStreetName = destStreetName;
		this.destAreaId = destAreaId;
		this.account_Profile_ID = account_Profile_ID;
	}



	/**
	 * Id-only form: agentCode and the street texts stay null, so readers of those getters must
	 * handle null.
	 */
	public TripPriceRequest(int priceType, int taxiCoId,
			int pickupAreaId, int destAreaId, int pickupAddressId,
			int destAddressId) {
		this.priceType = priceType;
		this.taxiCoId = taxiCoId;
		this.pickupAreaId = pickupAreaId;
		this.destAreaId = destAreaId;
		this.pickupAddressId = pickupAddressId;
		this.destAddressId = destAddressId;
	}

	/**
	 * Sets everything except requestId, account_Profile_ID, cartItem and the setter-only settings,
	 * which keep their defaults.
	 */
	public TripPriceRequest(String agentCode, int priceType,
			int taxiCoId, String pickupStreetNumber, String pickupStreetName,
			int pickupAreaId, String destStreetNumber, String destStreetName,
			int destAreaId, int pickupAddressId, int destAddressId,
			String pickupDate, String driverAttributes,
			String vehicleAttributes,
			int accountId, int accountSetId, int numberOfVias) {
		super();
		this.agentCode = agentCode;
		this.priceType = priceType;
		this.taxiCoId = taxiCoId;
		this.pickupStreetNumber = pickupStreetNumber;
		this.pickupStreetName = pickupStreetName;
		this.pickupAreaId = pickupAreaId;
		this.destStreetNumber = destStreetNumber;
		this.destStreetName = destStreetName;
		this.destAreaId = destAreaId;
		this.pickupAddressId = pickupAddressId;
		this.destAddressId = destAddressId;
		this.pickupDate = pickupDate;
		this.driverAttributes = driverAttributes;
		this.vehicleAttributes = vehicleAttributes;
		this.accountId = accountId;
		this.accountSetId = accountSetId;
		this.numberOfVias = numberOfVias;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public String getPickupStreetNumber() {
		return pickupStreetNumber;
	}

	public String getPickupStreetName() {
		return pickupStreetName;
	}

	public int getPickupAreaId() {
		return pickupAreaId;
	}

	public String getDestStreetNumber() {
		return destStreetNumber;
	}

	public String getDestStreetName() {
		return destStreetName;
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

	public int getAccountSetId() {
		return accountSetId;
	}
	
	public int getNumberOfVias() {
		return numberOfVias;
	}

	public CartItem getCartItem() {
		return cartItem;
	}

	/**
	 * Reads the same distance_Band_Flag field that setDistace_Band_Flag writes, and the field
	 * starts false.
	 */
	public boolean getdistance_Band_Flag() {
		return distance_Band_Flag;
	}

	public void setDistace_Band_Flag(boolean distace_Band_Flag) {
		this.distance_Band_Flag = distace_Band_Flag;
	}

    public void setUsingPriceArea(boolean usingPriceArea) {
        this.usingPriceArea = usingPriceArea;
    }

    public boolean isUsingPriceArea() {
        return usingPriceArea;
    }
    
    public String getNavigationEngine() {
		return navigationEngine;
	}

	public void setNavigationEngine(String navigationEngine) {
		this.navigationEngine = navigationEngine;
	}

	public double getAdjustFactor() {
		return adjustFactor;
	}

	public void setAdjustFactor(double adjustFactor) {
		this.adjustFactor = adjustFactor;
	}
    
}
