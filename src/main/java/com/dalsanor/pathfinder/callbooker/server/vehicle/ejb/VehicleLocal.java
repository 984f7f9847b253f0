/*
 * Local client view of the vehicle bean: the shared InterfaceVehicle methods plus the JNDI name
 * callers look it up by.
 */
package com.dalsanor.pathfinder.callbooker.server.vehicle.ejb;

public interface VehicleLocal extends InterfaceVehicle {
    public static final String JNDI_BINDING = "callbookerEJBs/Vehicle!com.dalsanor.pathfinder.callbooker.server.vehicle.ejb.VehicleLocal";
}
