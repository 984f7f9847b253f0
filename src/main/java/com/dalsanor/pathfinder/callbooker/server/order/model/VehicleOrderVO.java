/*
 * Holds one order's vehicle preferences as an ordered list, plus the most recently appended
 * preference and a vehicle state. Entries are added with appendVehiclePrefVO and then moved by
 * index: up and down each swap one entry with its neighbour, so every position shifts by at most
 * one per call.
 */
package com.dalsanor.pathfinder.callbooker.server.order.model;

import com.dalsanor.pathfinder.callbooker.server.entities.VehicleState;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

public class VehicleOrderVO implements Serializable{
	
	/**
	 * Set only by appendVehiclePrefVO, so it points to the last appended entry; removing, clearing
	 * or reordering the list leaves it unchanged.
	 */
	public VehiclePrefVO vehiclePrefVO;
	/**
	 * Position in this Vector is the preference order that the up and down methods change.
	 */
	private Vector vehiclePrefVO_Collection =new Vector();
	private VehicleState vehicleState;
       
	
	
	/**
	 * Returns the live Vector rather than a copy, so changes the caller makes through it change
	 * this order.
	 */
	public Collection getVehiclePrefVO_Collection()
	{
		return this.vehiclePrefVO_Collection ;
	}
	
	public void clearVehiclePrefVO_Collection()
	{
		this.vehiclePrefVO_Collection.clear();
	}
	public VehiclePrefVO getVehiclePrefVO(){
        return this.vehiclePrefVO;
	}

	
	public void removeVehiclePrefVO(int indexValue)
	{
		// The guard only skips an empty list; indexValue must still lie within the list, or Vector
		// throws ArrayIndexOutOfBoundsException.
		if(this.vehiclePrefVO_Collection.size()!=0)
        this.vehiclePrefVO_Collection.removeElementAt(indexValue);
	}

	public void upVehiclePrefVO(int indexValue){
		// Example: on [A,B,C] with indexValue 2, C and B swap to give [A,C,B]; index 0 is already
		// first and is left alone.
		if(indexValue!=0){
			VehiclePrefVO VehiclePrefVO_one = (VehiclePrefVO)this.vehiclePrefVO_Collection.elementAt(indexValue);
			VehiclePrefVO VehiclePrefVO_Second = (VehiclePrefVO)this.vehiclePrefVO_Collection.elementAt(indexValue-1);
			this.vehiclePrefVO_Collection.setElementAt(VehiclePrefVO_Second,indexValue);
			this.vehiclePrefVO_Collection.setElementAt(VehiclePrefVO_one,indexValue-1);
		}
	}

	public void downVehiclePrefVO(int indexValue){
		// Example: on [A,B,C] with indexValue 0, A and B swap to give [B,A,C]; the last index is
		// left alone.
		if(indexValue!=(this.vehiclePrefVO_Collection.size()-1)){
			VehiclePrefVO VehiclePrefVO_one = (VehiclePrefVO)this.vehiclePrefVO_Collection.elementAt(indexValue);
			VehiclePrefVO VehiclePrefVO_Second = (VehiclePrefVO)this.vehiclePrefVO_Collection.elementAt(indexValue+1);
			this.vehiclePrefVO_Collection.setElementAt(VehiclePrefVO_Second,indexValue);
			this.vehiclePrefVO_Collection.setElementAt(VehiclePrefVO_one,indexValue+1);
		}
	}

	
	public void appendVehiclePrefVO(VehiclePrefVO value)
	{
		System.out.println("inside appending data");
		this.vehiclePrefVO_Collection.add(value);	
	    this.vehiclePrefVO = value;
		
	}

	
       /**
	 * @return Returns the vehicleState.
	 */
	public VehicleState getVehicleState() {
		return vehicleState;
	}
	/**
	 * @param vehicleState The vehicleState to set.
	 */
	public void setVehicleState(VehicleState vehicleState) {
		this.vehicleState = vehicleState;
	}
	
}
