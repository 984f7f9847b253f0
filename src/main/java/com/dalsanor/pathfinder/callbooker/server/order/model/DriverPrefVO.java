/*
 * Carries one driver preference for an order: the driver's identity, the preference type and a
 * suspension flag, plus the vehicle and the conflicting job with its pickup time once they are
 * set.
 */
package com.dalsanor.pathfinder.callbooker.server.order.model;

import java.io.Serializable;
import java.util.Date;

public class DriverPrefVO implements Serializable {

	private long orderId;//when used independently from an order this value is set to zero

	private long driverId;

    private int rank;

	private String driverName;

	private String badgeNO;
    private boolean driverSuspensionFlag;

	/**
	 * Public as well as exposed through its getter and setter, so callers may also assign it
	 * directly.
	 */
	public String prefType;

	/**
	 * Strings start empty and the flag false, but badgeNO stays null until setBadgeNO is called.
	 */
	public DriverPrefVO(){
        orderId=0;
        driverId=0;
        prefType="";
        driverName="";
        driverSuspensionFlag = false;
	}

	/**
	 * The badge number stays null and the suspension flag false here, so set them afterwards if
	 * they are needed.
	 */
	public DriverPrefVO(long orderId, long driverId, String prefType, String driverName){
		this.orderId   = orderId;
		this.driverId  = driverId;
		this.prefType  = prefType;
		this.driverName = driverName;
        driverSuspensionFlag = false;
	}
    /**
     * All three stay null until their setters are called.
     */
    private VehicleVO vehicleVO = null;
    private String conflictedJobID = null;
    private Date conflictedPickupTime = null;


	public long getDriverId(){
		return driverId;
	}

	public long getOrderId(){
		return orderId;
	}

	public String getDriverName(){
		return driverName;
	}

	public String getBadgeNO(){
       return badgeNO;
	}

	public String getPrefType(){
		return prefType;
	}

	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}

	public void setdriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setPrefType(String prefType) {
		this.prefType = prefType;
	}

    public void setBadgeNO(String badgeNO){
        this.badgeNO = badgeNO;
    }

    public void setDriverSuspensionFlag(boolean driverSuspensionFlag){
        this.driverSuspensionFlag = driverSuspensionFlag;
    }
    public boolean  getDriverSuspensionFlag(){
        return driverSuspensionFlag;
    }

    public VehicleVO getVehicleVO() { return vehicleVO; }
    public void setVehicleVO(VehicleVO vehicleVO) { this.vehicleVO = vehicleVO; }

    public void setConflictedJobID(String id)
    {
        conflictedJobID=id;
    }
    public String getConflictedJobID()
    {
        return conflictedJobID;
    }

    public void setConflictedPickupTime(Date pickup)
    {
        conflictedPickupTime=pickup;
    }
    public Date getConflictedPickupTime()
    {
        return conflictedPickupTime;
    }
}//end DriverPrefVO
