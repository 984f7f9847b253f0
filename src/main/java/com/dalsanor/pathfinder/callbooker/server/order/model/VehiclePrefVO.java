/*
 * Serializable holder for one vehicle preference on an order: order and vehicle ids, preference
 * type, description, callsign, passenger count and a suspension flag. Each field is read and
 * written through plain getters and setters, with no checks.
 */
package com.dalsanor.pathfinder.callbooker.server.order.model;

import java.io.Serializable;

/**
 * Value Object for VehiclePref details.
 */

public class VehiclePrefVO implements Serializable {
		
	private long orderId ;	
	private long vehicle_Id;
    public String prefType;
    private String vec_Desciption;
    private String calliSign;
    private boolean vehicleSuspensionFlag;
    private int noOFPassenger;
    private int rank;
    
	
    /**
     * Ids are zero, the type and description are empty strings and suspension is off; calliSign
     * stays null and the passenger count and rank stay zero.
     */
    public VehiclePrefVO(){
    	this.orderId = 0;
    	this.vehicle_Id= 0;
    	this.prefType = "";
    	this.vec_Desciption ="";
    	this.vehicleSuspensionFlag = false;
    }

	/**
	 * Suspension always starts off here and calliSign stays null until setCalliSign; rank keeps
	 * its default of zero.
	 */
	public VehiclePrefVO(long orderId,long VehicleId,String prefType,String vecDesciption,int noOFPassenger) {
		super();
		this.orderId = orderId;
		this.vehicle_Id= VehicleId;
		this.prefType = prefType;
		this.vec_Desciption = vecDesciption;
		this.vehicleSuspensionFlag = false;
		this.noOFPassenger = noOFPassenger;
	}
	
	
    public long getVehicle_Id() {
		return vehicle_Id;
	}
    
    public long getOrderId() {
		return orderId;
	}

    public String getVec_Desciption() {
		return vec_Desciption;
	}
	
    public String getCalliSign() {
		return calliSign;
	}

    public String getPrefType() {
		return prefType;
	}

    public void setVehicle_Id(long VehicleId) {
		this.vehicle_Id = VehicleId;
	}
   
	public void setVec_Desciption(String vecDesciption) {
		this.vec_Desciption = vecDesciption;
	}

	public void setPrefType(String prefType) {
		this.prefType = prefType;
	}	

	public void setCalliSign(String calliSign) {
		this.calliSign = calliSign;
	}	

	/**
	 * The flag can only change through this setter, since both constructors set it to false.
	 */
	public void setVehicleSuspensionFlag(boolean vehicleSuspensionFlag) {
		this.vehicleSuspensionFlag = vehicleSuspensionFlag;
	}	

	public boolean getVehicleSuspensionFlag() {
		return this.vehicleSuspensionFlag;
	}	
	
	
	public void setNoOFPassenger(int noOFPassenger) {
		this.noOFPassenger = noOFPassenger;
	}

	public int getNoOFPassenger() {
		return noOFPassenger;
	}	

}
