/*
 * Holds four whole-number query window settings for a user: days and hours to look back, a
 * plus-or-minus minute span, and days to look ahead. Values are stored exactly as given, with no
 * range check. Only lookAheadDays can change after construction.
 */
package com.dalsanor.pathfinder.callbooker.server.sysuser.model;

public class QueryTimeFrameItem implements SysUserItemIF {
	
	public QueryTimeFrameItem(int iLookBehindDays,
			int iPlusMinusMinutes,
			int iLookBehindHours,
			int lookAheadDays){
		
		this.iLookBehindDays	= iLookBehindDays;
		this.iPlusMinusMinutes	= iPlusMinusMinutes;
		this.iLookBehindHours 	= iLookBehindHours;
		this.lookAheadDays		= lookAheadDays;
	}
	
	public int getLookBehindDays() {
		return iLookBehindDays;
	}

	public int getPlusMinusMinutes() {
		return iPlusMinusMinutes;
	}

	public int getLookBehindHours() {
		return iLookBehindHours;
	}

	public int getLookAheadDays() {
		return lookAheadDays;
	}
	
	/**
	 * This is the only setter, so the other three values stay fixed once the item is built.
	 */
	public void setLookAheadDays(int lookAheadDays) {
		this.lookAheadDays = lookAheadDays;
	}
	private int iLookBehindDays;
	private int iPlusMinusMinutes;
	private int iLookBehindHours;
	private int lookAheadDays;
}
