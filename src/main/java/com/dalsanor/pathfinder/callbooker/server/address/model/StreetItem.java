/*
 * Holds a single street name, read back as the empty string when it was never set, as with the
 * no-argument constructor.
 */
package com.dalsanor.pathfinder.callbooker.server.address.model;

import java.io.Serializable;

public class StreetItem implements Serializable
{
	private String streetName;
	
	public StreetItem() { }
	
	public StreetItem(String streetName)
	{
		this.streetName = streetName;
	}
	
	public String getStreetName()
	{
		return this.streetName==null?"":this.streetName;
	}
}
