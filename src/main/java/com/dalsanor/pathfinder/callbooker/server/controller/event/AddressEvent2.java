/*
 * Carries an address lookup or update request to the server controller. It holds a company id,
 * address parts such as street, number, unit, region and postal code, row ids used for history or
 * blockface work, and an action code from the constants below. Each constructor fills a different
 * subset of fields. The first constructor copies its parts out of an AddressItem and then keeps
 * the item itself. The getters for street, number, unit, region, postal code and area turn null
 * into the empty string, so search code can build patterns without null checks; building,
 * organisation and the other strings come back as stored.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;

import java.io.Serializable;
import java.util.Date;

public class AddressEvent2 extends CallbookerEvent implements Serializable {

    /**
     * Action codes for actionType; they are not one run, since 51, 64 and 91 sit outside 1 to 10,
     * so a handler that tests a range such as 1 to 10 would miss those three.
     */
    public static final int FIND_BY_STREET = 1;
    public static final int FIND_BY_STREET_NUM = 2;
    public static final int FIND_BY_STREET_NUM_UNIT = 3;
    public static final int FIND_BY_ORGANISATION = 4;
    public static final int FIND_BY_BUILDING = 5;
    public static final int CREATE_ADDRESS = 6;
    public static final int CREATE_ADDRESS_USAGE_HISTORY = 7;
    public static final int GET_ADDRESS_USAGE_HISTORY = 8;
    public static final int GET_ADDRESS_DETAILS = 9;
    public static final int CREATE_ADDRESS_WITH_UNIT = 10 ;
    public static final int GET_CLOSEST_ADDRESS = 64;
    public static final int ACTION_UPDATE_ADDRESS_ATTR = 51;
    public static final int ACTION_FIND_STREET_NAME_ONLY = 91;

    private int taxiCoId;
    private String strName;
    private String strNum;
    private String unitNum;
    private String region;
    private String postalCode;
    private String building;
    private String organisation;
    private String areaName;
    private int actionType;
    private int acctUserId;
    private int addressId;
    private int addressHistoryRowNum;
    private int areaId;
    private int blockfaceId;
    private String notesSeparator;
    private String regionFirst;
    private String strUserName = "";
    private String strPassword = "";    
    private AddressItem addressItem;
    /**
     * Both this flag and pickupDTM below keep their defaults (false and null) unless their setters
     * are called after construction.
     */
    private boolean doubleEndWildcard = false;
    private Date pickupDTM = null;

    /**
     * Delegates to the fourteen-argument constructor with each part read from addressItem, so
     * addressItem must not be null: its getters run before any field is assigned.
     */
    public AddressEvent2(String strUserName, String strPwd, AddressItem addressItem, int actionType, String notesSep,String regionFirst) {
        this(strUserName,strPwd, addressItem.getTaxiCoId(), addressItem.getStrName(), addressItem.getStrNum(), addressItem.getunitNr(),
                addressItem.getRegion(), addressItem.getBuilding_Name(), addressItem.getOrganisation(), addressItem.getAreaName(),
                actionType, notesSep,addressItem.getPostalCode(),regionFirst);
        // Assigned after delegation because the call to this(...) has to be the first statement in
        // a constructor.
        this.addressItem = addressItem;
    }

    /**
     * Stores every argument as given and leaves acctUserId, addressId, areaId, blockfaceId and
     * addressHistoryRowNum at 0; the last three arguments run notesSeparator, postalCode,
     * regionFirst, and any other order still compiles because all three are strings.
     */
    public AddressEvent2(String strUsrName, String strPwd, int taxiCoId, String strName, String strNum,
            String unitNum, String region, String building, String organisation, String areaName, int actionType, String notesSeparator,String postalCode,String regionFirst) {
        this.taxiCoId = taxiCoId;
        this.strName = strName;
        this.strNum = strNum;
        this.unitNum = unitNum;
        this.region = region;
        this.building = building;
        this.organisation = organisation;
        this.areaName = areaName;
        this.actionType = actionType;
        this.strUserName = strUsrName;
    	this.strPassword = strPwd;
    	this.notesSeparator = notesSeparator;
    	this.postalCode = postalCode; 
        this.regionFirst = regionFirst;
    }

    /**
     * Leaves every string field other than the user name and password
     * null.
     */
    public AddressEvent2(String strUsrName, String strPwd, int taxiCoId, int acctUserId, int addressId, int actionType) {
    	 // Because only the ids and credentials are set, getStrName, getRegion and the other
    	 // guarded getters return "", while getBuilding and getOrganisation return null.
    	 this.strUserName = strUsrName;
    	 this.strPassword = strPwd;
    	 this.taxiCoId = taxiCoId;
    	 this.acctUserId = acctUserId;
         this.addressId = addressId;
    	 this.actionType = actionType;
    }

    /**
     * Takes no credentials, so user name and password keep their empty-string defaults; street,
     * region and postal fields stay null and their guarded getters return "".
     */
    public AddressEvent2(int taxiCoId, int addressId, int areaId, int blockfaceId, String building, String unitNum, int actionType) {
        this.taxiCoId = taxiCoId;
        this.addressId = addressId;
        this.areaId = areaId;
        this.blockfaceId = blockfaceId;
        this.building = building;
        this.unitNum = unitNum;
        this.actionType = actionType;
   }

    public int getTaxiCoId() {
        return taxiCoId;
    }

    public String getStrName() {
    	if (strName == null)
    		return "";
    	
        return strName;
    }

    public String getStrNum() {
    	if (strNum == null)
    		return "";
    	
        // Trimmed as well as null-guarded, so a stored " 12 " comes back as "12"; the other
        // guarded getters return their values untrimmed.
        return strNum.trim();
    }

    public String getUnitNr() {
    	if (unitNum == null)
    		return "";
    	
        return unitNum;
    }

    public String getRegion() {
    	if (region == null)
    		return "";
    	
        return region;
    }
    
    public String getPostalCode() {
        if (postalCode == null)
    		return "";
    	    
        return postalCode;
    }


    /**
     * Unlike the street-part getters, this returns null when no building was given, and
     * getOrganisation below does the same.
     */
    public String getBuilding() {
        return building;
    }

    public String getOrganisation() {
        return organisation;
    }

    public int getActionType() {
        return actionType;
    }
    
    public String getAreaName() {
    	if (areaName == null)
    		return "";
    	
        return areaName;
    }

    public String getUserName() {
        return strUserName;
    }
    
    public String getPassword() {
        return strPassword;
    }

    public String getNotesSeparator(){
    	return notesSeparator;
    }

    public int getAcctUserId() {
    	return acctUserId;
    }
    
    public int getAddressId(){
    	return addressId;
    }
    
    public int getAddressHistoryRowNum(){
    	return addressHistoryRowNum;
    }
    
    public int getAreaId(){
    	return areaId;
    }
    
    public int getBlockfaceId(){
    	return blockfaceId;
    }

    /**
     * Set by the two address-part constructors or later through setRegionFirst; the id-only
     * constructors leave it null.
     */
    public String getRegionFirst(){
       return regionFirst;
    }

    public void setRegionFirst(String regionFirst){
       this.regionFirst = regionFirst;
    }

    public AddressItem getAddressItem() {
        return addressItem;
    }

    public void setAddressItem(AddressItem addressItem) {
        this.addressItem = addressItem;
    }

    public boolean isDoubleEndWildcard() {
        return doubleEndWildcard;
    }

    public void setDoubleEndWildcard(boolean doubleEndWildcard) {
        this.doubleEndWildcard = doubleEndWildcard;
    }
    
    public Date getPickupDTM() {
		return pickupDTM;
	}
    
    public void setPickupDTM(Date pickupDTM) {
		this.pickupDTM = pickupDTM;
	}
}
