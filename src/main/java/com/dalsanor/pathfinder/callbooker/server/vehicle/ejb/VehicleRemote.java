/*
 * Remote client view of the vehicle bean: the same InterfaceVehicle methods, bound under its own
 * JNDI name for lookup.
 */
package com.dalsanor.pathfinder.callbooker.server.vehicle.ejb;

public interface VehicleRemote extends InterfaceVehicle {
    public static final String JNDI_BINDING = "callbookerEJBs/Vehicle!com.dalsanor.pathfinder.callbooker.server.vehicle.ejb.VehicleRemote";
}
