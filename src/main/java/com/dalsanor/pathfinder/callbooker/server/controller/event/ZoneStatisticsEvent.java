/*
 * Holds the inputs of one zone statistics request: an area ID, a GPS point with a radius, driver
 * and vehicle attribute bytes, and an action type. The first six line up with the parameters of
 * AreaStatisticsDataCacheService.getPrimaryAreaStatisticsResult and
 * getSurroundAreaStatisticsResult.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

public class ZoneStatisticsEvent extends CallbookerEvent{

	/**
	 * Values for actionType, though the constructors and the setter accept any int.
	 */
	public final static int TYPE_PRIMARY_ZONE = 1;
	public final static int TYPE_SURROUND_ZONE = 2;
	private int areaID;
	private int gpsX;
	private int gpsY;	
	private int radius;
	private byte[] drvAttr = new byte[16];
	private byte[] vehAttr = new byte[16];
	private int actionType;

	/**
	 * Leaves radius at 0 and keeps the fresh 16-byte attribute arrays from the field initializers.
	 */
	public ZoneStatisticsEvent(){
		this.areaID = 0;
		this.gpsX = 0;
		this.gpsY = 0;
		this.actionType = TYPE_PRIMARY_ZONE;
	}
	
	public ZoneStatisticsEvent(int areaID, int gpsX, int gpsY, int radius, 
				byte[] drvAttr, byte[] vehAttr, int actionType){
		this.areaID = areaID;
		this.gpsX = gpsX;
		this.gpsY = gpsY;
		this.radius = radius;
		// Keeps the caller's arrays themselves, so later changes to them show through the getters.
		this.drvAttr = drvAttr;
		this.vehAttr = vehAttr;
		this.actionType = actionType;
	}

	public void setAreaID(int areaID)
	{
		this.areaID = areaID;
	}
	public int getAreaID()
	{
		return areaID;
	}
	public void setGpsX(int gpsX)
	{
		this.gpsX = gpsX;
	}
	public int getGpsX()
	{
		return gpsX;
	}
	public void setGpsY(int gpsY)
	{
		this.gpsY = gpsY;
	}
	public int getGpsY()
	{
		return gpsY;
	}
	public void setRadius(int radius)
	{
		this.radius = radius;
	}
	public int getRadius()
	{
		return radius;
	}
	public void setDrvAttr(byte[] drvAttr)
	{
		this.drvAttr = drvAttr;
	}
	public byte[] getDrvAttr()
	{
		return drvAttr;
	}
	public void setVehAttr(byte[] vehAttr)
	{
		this.vehAttr = vehAttr;
	}
	public byte[] getVehAttr()
	{
		return vehAttr;
	}

	public void setActionType(int actionType)
	{
		this.actionType = actionType;
	}
	public int getActionType()
	{
		return actionType;
	}

}
