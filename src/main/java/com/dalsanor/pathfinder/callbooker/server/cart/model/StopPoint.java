/*
 * Serializable description of one stop in a job: pickup, set-down and forced addresses, contact
 * details, two search flags, driver and operator notes, a cancelled flag, extra info, a customer
 * number and a required pickup time. The no-arg constructor fills the three addresses and the
 * contact with new empty objects. The copy constructor builds new address and contact objects from
 * another stop. The two-address constructor keeps the given references and leaves the forced
 * address and contact null.
 */
package com.dalsanor.pathfinder.callbooker.server.cart.model;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;

import java.io.Serializable;
import java.util.Date;

public class StopPoint implements Serializable {

	private AddressItem pickupAddress;
	private AddressItem setdownAddress;
	private AddressItem forcedaddsItem;
	private boolean telephoneSearch;
	private boolean accountSearch;
	private ContactInformation contactInfo;
	private String drvNotes = "";
	private String operatorNotes = "";
	private boolean isCancelled = false;
	private String extraInfo1;
	private String customerNumber;

	private Date requiredPickupDTM;


	public StopPoint(){
    	this.pickupAddress = new AddressItem();
    	this.setdownAddress = new AddressItem();
    	this.forcedaddsItem = new AddressItem();
    	this.contactInfo = new ContactInformation();
    
	}

	/**
	 * Copies only the addresses, contact, both search flags and driver notes; operator notes stay
	 * "", the cancelled flag stays false, and extra info, customer number and pickup time stay
	 * null.
	 */
	public StopPoint(StopPoint stop){
		// A null source gives a stop whose addresses and contact are null, unlike the no-arg
		// constructor, while both notes stay empty strings.
		if(stop != null){
	    	this.pickupAddress = new AddressItem(stop.getPickupAddress());
	    	this.setdownAddress = new AddressItem(stop.getSetdownAddress());
	    	this.forcedaddsItem = new AddressItem(stop.getForced_Address_Item());
	    	this.contactInfo = new ContactInformation(stop.getContactInfo());
	    	this.telephoneSearch = stop.getTelephoneSearch();
	    	this.accountSearch = stop.getAccountSearch();
	    	this.drvNotes = stop.getDrvNotes();
		}
		
	}

	/**
	 * The caller's address objects are shared rather than copied, and the forced address and
	 * contact stay null, so their getters return null.
	 */
	public StopPoint(AddressItem pickupAddxItem, AddressItem setdownAddxItem) {
		this.pickupAddress = pickupAddxItem;
		this.setdownAddress = setdownAddxItem;
	}

	public AddressItem getSetdownAddress() {
		return setdownAddress;
	}

	public AddressItem getPickupAddress() {
		return pickupAddress;
	}

	public void setPickupAddress(AddressItem pickupAddxItem) {
		this.pickupAddress = pickupAddxItem;
	}

	public void setSetdownAddress(AddressItem setdownAddress) {
		this.setdownAddress = setdownAddress;
	}
	
	public void setForced_Address_Item (AddressItem forced_Address_Item)
  {
    this.forcedaddsItem = forced_Address_Item;
  }
	
	public AddressItem getForced_Address_Item ()
  {
    return forcedaddsItem;
  }	
  
	public void setContactInfo (ContactInformation contactInfo)
  {
    this.contactInfo = contactInfo;
  }
  
	public ContactInformation getContactInfo ()
  {
    return contactInfo;
  }	
  
  public void setTelephoneSearch (boolean TelephoneSearch)
  {
    this.telephoneSearch = TelephoneSearch;
  }
  public boolean getTelephoneSearch ()
  {
    return telephoneSearch;
  }
  
  public void setAccountSearch (boolean AccountSearch)
  {
    this.accountSearch = AccountSearch;
  } 
  
  public boolean getAccountSearch ()
  {    return accountSearch;  }
  public String getDrvNotes() {
		return drvNotes;
	}

	public void setDrvNotes(String drvNotes) {
		this.drvNotes = drvNotes;
	}

	public boolean isCancelled() {
		return isCancelled;
	}

	public void setCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}

	public void setCancelled(String cancelledFlag) {
		// Only an exact uppercase "Y" marks the stop cancelled; "y", "N", null or any other value
		// clears the flag.
		this.isCancelled = "Y".equals(cancelledFlag);
	}
	public String getExtraInfo1() {
		return extraInfo1;
	}
	public void setExtraInfo1(String extraInfo1) {
		this.extraInfo1 = extraInfo1;
	}
	public String getCustomerNumber() {
		return customerNumber;
	}
	
	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}

	public String getOperatorNotes() {
		return operatorNotes;
	}

	public void setOperatorNotes(String operatorNotes) {
		this.operatorNotes = operatorNotes;
	}

  public Date getRequiredPickupDTM() {
    return requiredPickupDTM;
  }

  public void setRequiredPickupDTM(Date requiredPickupDTM) {
    this.requiredPickupDTM = requiredPickupDTM;
  }
}
