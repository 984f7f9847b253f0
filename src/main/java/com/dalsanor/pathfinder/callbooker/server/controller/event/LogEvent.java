/*
 * Carries a log request for one job to the server controller. It holds the user's credentials, the
 * job and item ids, the cart item, an action code, and a log type and parameter as strings. The
 * action code, log type and parameter can be replaced through setters after construction; appType
 * is never assigned, so getAppType returns null.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;

import java.io.Serializable;

public class LogEvent extends CallbookerEvent implements Serializable{
	private int logType;
	private String job_id;
	private String item_id;
	private int actionType;
	private String appType;
	private String userName="";
	private String strPassword="";
	private CartItem cartItem;
	private String log_Type;
	private String log_Parameter;

  /**
   * Takes the job id before the item id, both as strings and both ahead of the cart item; swapping
   * job_id and item_id still compiles, so callers must keep this order.
   */
  public LogEvent(String userName, String strPwd,String job_id,String item_id, CartItem cartItem,int actionType, String log_Type, String log_Parameter) {	    
        this.cartItem =cartItem;
    	this.userName = userName;
    	strPassword = strPwd;
    	this.job_id = job_id;
    	this.item_id = item_id;
    	this.actionType=actionType;
    	this.log_Type=log_Type;
    	this.log_Parameter=log_Parameter;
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
	public int getActionType() {
		return actionType;
	}

	public void setActionType( int ActionType) {
		this.actionType=ActionType;
	}

	public void setLog_Type(String log_Type){
		this.log_Type=log_Type;
	}
	
	public String getLog_Type(){
		return log_Type;
	}
	
	public void setLog_Parameter(String log_Parameter){
		this.log_Parameter=log_Parameter;
	}
	public String getLog_Parameter(){
		return log_Parameter;
	}

}
