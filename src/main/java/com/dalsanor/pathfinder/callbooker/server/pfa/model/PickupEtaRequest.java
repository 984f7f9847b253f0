/*
 * Bundles a vehicle state with a pickup address as one serializable request. The fields are
 * package-private and have no setters, so only code in this package can change them after
 * construction.
 */
package com.dalsanor.pathfinder.callbooker.server.pfa.model;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.entities.VehicleState;

import java.io.Serializable;

public class PickupEtaRequest implements Serializable
{
	VehicleState vehicleState = null;
	AddressItem pickupAddress = null;
	
	public PickupEtaRequest(VehicleState vehicleState, AddressItem pickupAddress)
	{
		this.vehicleState = vehicleState;
		this.pickupAddress = pickupAddress;
	}
	
	public VehicleState getVehicleState()
	{
		return vehicleState;
	}
	
	public AddressItem getPickupAddress()
	{
		return pickupAddress;
	}
}
