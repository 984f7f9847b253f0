/*
 * Carries an order request to the server controller: the user's credentials, an action code from
 * the constants below, and either a job id or a collection of cart items. A single CartItem can
 * also be attached afterwards through setCartItem.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;

import java.io.Serializable;
import java.util.Collection;

public class OrderEvent extends CallbookerEvent implements Serializable {
    /**
     * Codes for actionType; they are not consecutive (0 to 5, 10, 20, 21, 53, 153), so a new code
     * must be checked against all of them to stay unique.
     */
    public static final int CREATE_ORDER = 0;
    public static final int DELETE_ORDER = 1;
    public static final int UPDATE_ORDER = 2;
    public static final int GET_JOB_STATUS = 3;
    public static final int GET_ALL_JOB_STATES = 4;
    public static final int GET_ALL_VEH_STATES = 53;
    public static final int GET_MAP_SERVER_URL = 153;
    public static final int GET_ATTRIBUTES = 5;
    public static final int CANCEL_ORDER = 20;
    public static final int SCRUB_ORDER = 21;
    public static final int CALLBACK_CHECK = 10;

    private int actionType;
    private int jobId;
    private String strUserName = "";
    private String strPassword = "";
    private Collection cartItemColl;
    private CartItem cartItem;

    /**
     * Delegates with a job id of -1, so getJobId returns -1 for events built without a job id.
     */
    public OrderEvent(String strUsrName, String strPwd, int actionType) {
        this(strUsrName, strPwd, -1, actionType);
    }

    public OrderEvent(String strUsrName, String strPwd, int jobId, int actionType) {
        this.jobId = jobId;
        this.actionType = actionType;
        this.strUserName = strUsrName;
    	this.strPassword = strPwd;
    }

    /**
     * Leaves jobId at 0, not -1 as the three-argument constructor does, so -1 alone does not mark
     * every event that lacks a job.
     */
    public OrderEvent(String strUsrName, String strPwd, int actionType, Collection cartItemColl) {
        this.actionType= actionType;
        this.cartItemColl = cartItemColl;
        strUserName = strUsrName;
    	strPassword = strPwd;
        
  }

    public int getActionType() {
        return actionType;
    }

    public int getJobId() {
        return jobId;
    }

    public String getUserName() {
        return strUserName;
    }
    
    public String getPassword()
  	{
  		return strPassword;
  	}

    public Collection getCartItemsCollection() {
        return cartItemColl;
    }

    public CartItem getCartItem() {
        return cartItem;
    }

    public void setCartItem(CartItem cartItem) {
        this.cartItem = cartItem;
    }
  
}
