/*
 * Holds one saved address profile entry for a web group: tag name, city, street, house and unit
 * number, and the group address id, all set through the six-argument constructor.
 */
package com.dalsanor.pathfinder.callbooker.server.address.model;

import java.io.Serializable;

public class AddressProfileItem implements Serializable{
	
	private String profileTagName;
	private String city;
	private String streetName;
	private String houseNum;
	private String unitNumber;
	private int web_group_id;
	private int web_group_address_id;
	private int address_id;
	
	public AddressProfileItem()
	{		
	}
	
	public AddressProfileItem(String profileTag, String city, String streetName, String houseNumber, String unitNumber, int web_group_address_id)
	{
		this.profileTagName = profileTag;
		this.city			= city;
		this.streetName		= streetName;
		this.houseNum 		= houseNumber;
		this.unitNumber 	= unitNumber;
		this.web_group_address_id = web_group_address_id;
	}
	
	public String getTagName()
	{
		// Null text fields read as the empty string, so callers can compare or concatenate without
		// null checks.
		return this.profileTagName==null? "":this.profileTagName;
	}
	
	public String getCity()
	{
		return this.city==null? "":this.city;
	}
	
	public String getstreetName()
	{
		return this.streetName==null? "":this.streetName;
	}
	
	public String gethouseNum()
	{
		// Unlike the other text getters, this returns null when houseNum was never set, as after
		// the no-argument constructor.
		return this.houseNum;
	}
	
	public String getUnitNumber()
	{
		return this.unitNumber==null? "":this.unitNumber;
	}
	
	public int getWebGroupAddID(){
		return this.web_group_address_id;
	}
	
}
