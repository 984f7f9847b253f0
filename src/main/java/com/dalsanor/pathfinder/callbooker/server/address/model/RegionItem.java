/*
 * Holds a region's name and its abbreviation, each reported as the empty string when unset.
 */
package com.dalsanor.pathfinder.callbooker.server.address.model;

import java.io.Serializable;

public class RegionItem implements Serializable
{
	private String regionName;
	private String regionAbbreviation;
	
	public RegionItem() { }
	
	public RegionItem(String regionName, String abbr)
	{
		this.regionName = regionName;
		this.regionAbbreviation = abbr;
	}
	public String getRegionName()
	{
		// The no-argument constructor leaves both fields null, which these getters turn into empty
		// strings.
		return this.regionName==null?"":this.regionName;
	}
	
	public String getRegionAbbreviation()
	{
		return this.regionAbbreviation==null?"":this.regionAbbreviation;
	}
}
