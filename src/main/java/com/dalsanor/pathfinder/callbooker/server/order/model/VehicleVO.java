/*
 * Serializable vehicle record whose id, name, callsign and passenger count are set once in the
 * constructor and only read afterwards.
 */
package com.dalsanor.pathfinder.callbooker.server.order.model;

import java.io.Serializable;

public class VehicleVO implements Serializable {
	private long VehicleId;
	private String name;
	private String calliSign;
	private int noOFPassenger;
	/**
	 * No checks are made, so null names or callsigns are stored as given.
	 */
	public VehicleVO(long vehicleId, String name, String calliSign,
			int noOFPassenger) {
		super();
		this.VehicleId = vehicleId;
		this.name = name;
		this.calliSign = calliSign;
		this.noOFPassenger = noOFPassenger;
	}	
	public long getVehicleId(){
		return VehicleId;
	}	
	public String getName(){
		return name;
	}
	public String getCalliSign(){
		return calliSign;
	}
	
	/**
	 * @return Returns the noOFPassenger.
	 */
	public int getNoOFPassenger() {
		return noOFPassenger;
	}
}
