/*
 * Carries one address request to the server controller. It holds a user name, a password, an
 * action code and, depending on the constructor, a street name, an address item or a taxi company
 * name. Fields that the chosen constructor does not take stay null, so a handler should read only
 * the ones that match the action.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;

import java.io.Serializable;
import java.util.Date;

public class AddressEvent extends CallbookerEvent implements Serializable  {

	private AddressItem address;
    /**
     * Codes for actionType; every constructor takes one, and a handler tells a create from an
     * update by comparing against 0 and 1.
     */
    public static final int CREATE_ADDRESS = 0;
    public static final int UPDATE_ADDRESS = 1;
    private int actionType;
    private int actionType1;
    private String streetName;
    private String taxi_Company_Name;
    /**
     * These are public and preset to the empty string, so they can be read directly as well as
     * through getUserName and getPassword; each constructor overwrites both with its arguments.
     */
    public String strUserName = "";
    public String strPassword = "";
    private Date pickupDTM;
    
    public AddressEvent(String strUsrName, String strPwd, int actionType) {
        this.actionType = actionType;
        strUserName = strUsrName;
    	strPassword = strPwd;
    }
    
    public AddressEvent(String strUsrName, String strPwd, int actionType, String streetName) {
        this.actionType = actionType;
        this.streetName = streetName;
        strUserName = strUsrName;
    	strPassword = strPwd;
    }

    public AddressEvent(String strUsrName, String strPwd, int actionType, AddressItem address) {
        this.actionType = actionType;
        this.address = address;
        strUserName = strUsrName;
    	strPassword = strPwd;
    }
    public AddressEvent(String strUsrName, String strPwd, int actionType, AddressItem address,String taxi_Company_Name) {
        this.actionType = actionType;
        this.address = address;
        this.taxi_Company_Name = taxi_Company_Name;
        strUserName = strUsrName;
    	strPassword = strPwd;
    }

    public AddressItem getAddress() {
        return address;
    }

    public int getActionType() {
        return actionType;
    }
    
    /**
     * Returns the street name passed to the four-argument String constructor; events built with
     * any other constructor return null here.
     */
    public String getObject() {
    	return streetName;
    }
    
    public String getTaxi_Company_Name() {
        return taxi_Company_Name;
    }

    public String getUserName() {
        return strUserName;
    }
    
    public String getPassword() {
        return strPassword;
    }
    
    public Date getPickupDTM() {
		return pickupDTM;
	}
    
    /**
     * The pickup time is set only here, after construction, so getPickupDTM returns null until
     * this is called.
     */
    public void setPickupDTM(Date pickupDTM) {
		this.pickupDTM = pickupDTM;
	}
    
}
