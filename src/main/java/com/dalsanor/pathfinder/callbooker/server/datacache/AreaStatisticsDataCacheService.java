/*
 * Declares the area statistics cache. Callers ask for counts in a primary area, a surround area or
 * a perimeter ring and get an AreaStatisticsResults back, each query also taking driver and
 * vehicle attribute bytes.
 */
package com.dalsanor.pathfinder.callbooker.server.datacache;

public interface AreaStatisticsDataCacheService {

	/**
	 * Name under which implementations are looked up; the EJB subinterfaces declare their own
	 * JNDI_BINDING.
	 */
	public final static String AREA_STATISTICS_DATA_CACHE_SERVICE_JNDI = 
		"ddsservice/areastatisticsdatacache";
	
	public final static String VEHICLE_STATUS_FREE = "F";
	public final static String VEHICLE_STATUS_STC = "S";
	public final static String VEHICLE_STATUS_TEMP_OFF = "B";

	
	public int getScheduleFrequency();
	public int getFreqToCheckUpdateFrequency();
	public void setFreqToCheckUpdateFrequency(int freqToCheckUpdateFrequency);
	
	public AreaStatisticsResults getPrimaryAreaStatisticsResult(
			int primaryAreaID, int gpsX, int gpsY, int radius,
			byte[] drvAttr, byte[] vehAttr);
	
	public AreaStatisticsResults getSurroundAreaStatisticsResult(
			int surroundCenterAreaID, int gpsX, int gpsY, int radius,
			byte[] drvAttr, byte[] vehAttr);
	
	public AreaStatisticsResults getPerimeterStatisticsResult(
			int origPrimaryAreaID, int perimeterCenterAreaID,
			int perimeterCircleNb, int surroundRadius,
			int radiusDueToDistanceCorrection, byte[] drvAttr, byte[] vehAttr);
	
	public void refreshNbTables();
	/**
	 * Both take a base and related area pair, the same keys a DBDistanceCorrectionEntry holds.
	 */
	public int getNbAreaID(int pBaseNbArea, int pRelatedNbArea);
	public int getDC(int pBaseNbArea, int pRelatedNbArea);
	
}
