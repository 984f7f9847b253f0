/*
 * Carries a request for the pfa service. A type code chooses between a queue name, a price and a
 * pickup ETA request, and the matching request object is passed to its own constructor. Fields
 * that the chosen constructor does not set stay null, except user name and password, which default
 * to the empty string.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PickupEtaRequest;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceRequest;

import java.io.Serializable;

public class PfaEvent extends CallbookerEvent implements Serializable {

    /**
     * Codes for pfaType; no code has the value 2.
     */
    public static final int QUEUENAME_REQUEST  = 0;
    public static final int PRICE_REQUEST      = 1;    
    public static final int PICKUP_ETA_REQUEST = 3;

    private int pfaType;
    private String userName = "";
    private String strPassword = "";
    private TripPriceRequest priceRequest;
    private String appType;
    private CartItem cartItem;
    private PickupEtaRequest pickupEtaRequest;  
    
    public PfaEvent(int pfaType, String userName, String strPwd, String appType) {
        this.pfaType = pfaType;
        this.userName = userName;
        this.appType = appType;
        strPassword = strPwd;
        
    }

    /**
     * Sets only the cart item, so pfaType stays 0, which equals QUEUENAME_REQUEST, and the
     * credentials stay empty.
     */
    public PfaEvent(CartItem cartItem) {
        this.cartItem = cartItem;
    }

    public PfaEvent(int pfaType,PickupEtaRequest eta, String userName, String strPwd) {
        this.pfaType = pfaType;
        this.pickupEtaRequest = eta;
        this.userName = userName;
    	strPassword = strPwd;
    }


		/**
		 * The type code is stored apart from the request object, and nothing here ties
		 * PRICE_REQUEST to this constructor, so the caller supplies both and they must match.
		 */
		public PfaEvent(int pfaType,TripPriceRequest priceRequest, String userName, String strPwd) {
        this.pfaType = pfaType;
        this.priceRequest = priceRequest;
        this.userName = userName;
    	strPassword = strPwd;
    }

    public int getPfaType() {
        return pfaType;
    }

	public String getUserName() {
        return userName;
    }
	
	public String getPassword()
	{
		return strPassword;
	}
	
	public String getAppType()
	{
		return appType;
	}

    public TripPriceRequest getPriceRequest() {
        return priceRequest;
    }

    public CartItem getCartItem() {
        return cartItem;
    }
    
    public PickupEtaRequest getPickupEtaRequest() {
		return pickupEtaRequest;
	}
}
