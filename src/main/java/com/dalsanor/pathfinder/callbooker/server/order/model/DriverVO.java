/*
 * Holds a driver's ID, name and badge number, which are fixed by the constructor and read through
 * getters only, since there are no setters.
 */
package com.dalsanor.pathfinder.callbooker.server.order.model;

import java.io.Serializable;

public class DriverVO implements Serializable {

	private long driverId;
	private String name;
	private String badgeNbr;
	
	public DriverVO(long driverId, String name, String badgeNbr){
		this.driverId  = driverId;
		this.name      = name;
		this.badgeNbr  = badgeNbr;
	}

	public long getDriverId(){
		return driverId;
	}

	public String getName(){
		return name;
	}

	public String getBadgeNbr(){
		return badgeNbr;
	}

}//end DriverVO
