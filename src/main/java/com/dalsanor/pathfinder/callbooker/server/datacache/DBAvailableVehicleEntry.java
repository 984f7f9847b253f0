/*
 * One available vehicle row for the cache: its effective area, status string, attribute bytes, GPS
 * position and an NB area ID.
 */
package com.dalsanor.pathfinder.callbooker.server.datacache;

public class DBAvailableVehicleEntry {

	private int effectiveAreaID;
	private String vehStatus;
	/**
	 * Every constructor replaces these 16-byte arrays, and the no-arg one leaves both null.
	 */
	private byte[] vehAttr = new byte[16];	
	private byte[] drvAttr = new byte[16];	
	/**
	 * gpsX and gpsY are package-private, so datacache code may change them without the setters.
	 */
	int gpsX;
	int gpsY;
	/**
	 * Not set by any constructor, so it stays 0 until setNBAreaID is called.
	 */
	private int NBAreaID;

	public DBAvailableVehicleEntry(){
		this(0,"", null, null, 0,0);
	}
	
	public DBAvailableVehicleEntry(int areaID, String status, byte[] vAttr,
				byte[] dAttr, int x, int y){
		effectiveAreaID = areaID;
		vehStatus = status;
		vehAttr = vAttr;
		drvAttr = dAttr;
		gpsX = x;
		gpsY = y;
	}
	
	public void setEffectiveAreaID(int id){
		effectiveAreaID = id;
	}
	
	public int getEffectiveAreaID(){
		return effectiveAreaID;
	}
	
	public void setVehStatus(String status){
		vehStatus = status;
	}
	
	public String getVehStatus(){
		return vehStatus;
	}
	
	public void setVehAttr(byte[] attr){
		vehAttr = attr;
	}
	public byte[] getVehAttr(){
		return vehAttr;
	}
	public void setDrvAttr(byte[] attr){
		drvAttr = attr;
	}
	public byte[] getDrvAttr(){
		return drvAttr;
	}
	
	public void setGpsX(int x){
		gpsX = x;
	}
	public int getGpsX(){
		return gpsX;
	}
	public void setGpsY(int y){
		gpsY = y;
	}
	public int getGpsY(){
		return gpsY;
	}


	public void setNBAreaID(int pNBAreaID){
		NBAreaID = pNBAreaID;
	}
	
	public int getNBAreaID(){
		return NBAreaID;
	}


}
