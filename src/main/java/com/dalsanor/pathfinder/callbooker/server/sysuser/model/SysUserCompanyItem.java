/*
 * Pairs a taxi company id with its display name as a serializable item. Both strings are stored as
 * given, nulls included, and neither can change.
 */
package com.dalsanor.pathfinder.callbooker.server.sysuser.model;

import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

public class SysUserCompanyItem implements SysUserItemIF {
	
	public SysUserCompanyItem(String taxiCoId, String companyName)
	{
		this.taxiCoId 		= taxiCoId;
		this.companyName 	= companyName;
	}

	public String getTaxiCoId() {
		return taxiCoId;
	}

	public String getCompanyName() {
		return companyName;
	}

	private String taxiCoId;
	private String companyName;
	
	/**
	 * This static logger is not referenced by any method here.
	 */
	private static Debug2 logger = Debug2.getLogger( SysUserCompanyItem.class);
}
