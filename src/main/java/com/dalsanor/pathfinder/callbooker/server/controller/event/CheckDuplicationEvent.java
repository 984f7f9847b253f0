/*
 * Packs what a duplicate check on one cart item needs: the item, an action code, a map of checking
 * parameters, the time to check against, and the user's credentials. All of these are fixed at
 * construction and have only getters.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;

public class CheckDuplicationEvent extends CallbookerEvent implements Serializable {
    private CartItem cartItem;
    private Calendar checkingTime;
    private int actionType;
    private HashMap checkingParameters;
    private String userName = "";
	private String userPwd = "";

    /**
     * Keeps the map and the calendar by reference, so any later change the caller makes to them
     * shows through getCheckingParameters and getCheckingTime.
     */
    public CheckDuplicationEvent(CartItem item, int actionType, HashMap parameters , Calendar time, String userName, String pwd) {
        this.cartItem = item;
        this.actionType = actionType;
        this.checkingParameters = parameters;
        this.checkingTime = time;
        this.userName = userName;
    	this.userPwd = pwd;
    }

    public CartItem getCartItem() {
        return cartItem;
    }

   public String getUserName() {
        return userName;
    }
    
    public String getUserPwd() {
        return userPwd;
    }
    
    
    public Calendar getCheckingTime() {
        return checkingTime;
    }

    public int getActionType() {
        return actionType;
    }

    public HashMap getCheckingParameters() {
        return checkingParameters;
    }
}
