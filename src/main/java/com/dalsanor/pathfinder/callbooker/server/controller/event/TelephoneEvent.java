/*
 * Carries a telephone request about one cart item, such as inserting a CLI or looking up details
 * by account or telephone number, together with the user's credentials and an action code from the
 * constants below. The CSN number and taxi company id are not constructor arguments and are set
 * afterwards through setters; until then they read as null and 0.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;

import java.io.Serializable;

public class TelephoneEvent extends CallbookerEvent implements Serializable {
	public static final int INSERT_CLI = 0;
	public static final int TELEPHONE_DETAILS = 1;
	public static final int ACTION_TYPE_GET_COMPANYID=2;
	public static final int ACTION_TYPE_GET_CLI_INFO_BY_ACCT_NO=3;
	public static final int ACTION_TYPE_GET_CLI_INFO_BY_TELE_NO=4;
	public static final int ACTION_TYPE_VALIDATE_TELEPHONE_SERVICE=5;
	public static final int ACTION_TYPE_GET_TELEPHONE_SERVICE_INFO=6;
		
	private int actionType;
	private CartItem cartItem;
	private String strUserName = "";
	private String strPassword = "";
	private String csnNumber;
	private int taxiCoId;

	
	/**
	 * Keeps the cart item by reference, so later changes to it are seen by whoever reads the
	 * event.
	 */
	public  TelephoneEvent(String strUserName,String strPwd,int actionType,CartItem cartItem){
		this.actionType = actionType;
		this.strUserName = strUserName;
		this.strPassword = strPwd;
		this.cartItem = cartItem;
	}
	
	public CartItem getCartItem() {
		return cartItem;
	}
	
	public int getActionType() {
		return actionType;
	}
	
	public String getUserName() {
		return strUserName;
	}
	
	public String getPassword() {
		return strPassword;
	}
	
	public String getCsnNumber(){
		return csnNumber;
	}
	
	public void setCsnNumber(String csnNumber){
		this.csnNumber = csnNumber;
	}
	
	public void setTaxiCoId(int taxiCoId){
		this.taxiCoId = taxiCoId;
	}
	
	public int getTaxiCoId(){
		return taxiCoId;
	}
	
}
