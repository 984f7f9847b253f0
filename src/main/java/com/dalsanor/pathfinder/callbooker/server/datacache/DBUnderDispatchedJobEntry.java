/*
 * One under-dispatch job row for the cache: its effective area, job ID, GPS position, NB area ID,
 * and callback flag and type strings.
 */
package com.dalsanor.pathfinder.callbooker.server.datacache;

public class DBUnderDispatchedJobEntry {

	private int effectiveAreaID;
	private int jobID;
	int gpsX;
	int gpsY;
	/**
	 * Not set by any constructor, so it stays 0 until setNBAreaID is called.
	 */
	private int NBAreaID;
	/**
	 * The callback strings have no accessors and are package-private, so datacache code reads and
	 * sets them directly; the no-arg constructor leaves them null.
	 */
	String callback_flag;
	String callback_type;
	
	public DBUnderDispatchedJobEntry(){
		this(0, 0, 0, 0, null, null);
	}
	
	public DBUnderDispatchedJobEntry(int pEffectiveAreaID, int pJobID,
								int pGpsX,int pGpsY, String pCallback_flag, 
								String pCallback_type){
		effectiveAreaID = pEffectiveAreaID;
		jobID = pJobID;
		gpsX = pGpsX;
		gpsY = pGpsY;	
		callback_flag = pCallback_flag;
		callback_type = pCallback_type;
	}
	
	public void setEffectiveAreaID(int pEffectiveAreaID){
		effectiveAreaID = pEffectiveAreaID;
	}
	
	public int getEffectiveAreaID(){
		return effectiveAreaID;
	}
	
	public void setJobID(int pJobID){
		jobID = pJobID;
	}
	
	public int getJobID(){
		return jobID;
	}
	
	public void setGpsX(int pGpsX){
		gpsX = pGpsX;
	}
	
	public int getGpsX(){
		return gpsX;
	}
	
	public void setGpsY(int pGpsY){
		gpsY = pGpsY;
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
