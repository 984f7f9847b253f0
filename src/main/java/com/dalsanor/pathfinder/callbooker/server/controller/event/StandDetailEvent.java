/*
 * Wraps one cart item and the user's credentials for a stand detail request. The constructor sets
 * only these three fields, so getJob_id, getItem_id and getAppType return null.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;

import java.io.Serializable;

public class StandDetailEvent extends CallbookerEvent implements Serializable{
	private int logType;
	private String job_id;
	private String item_id;
	private String appType;
	private String userName="";
	private String strPassword="";
	private CartItem cartItem;

  public StandDetailEvent(String userName, String strPwd,CartItem cartItem) {	    
        this.cartItem =cartItem;
    	this.userName = userName;
    	strPassword = strPwd;
   }
  
  	public String getJob_id() {
        return job_id;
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
  
	public String getItem_id() {
        return item_id;
    }

	public CartItem getCartItem() {
		return cartItem;
	}

}
