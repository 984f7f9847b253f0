/*
 * Holds a driver Attribute and a vehicle Attribute for a job. Both are set once in the constructor
 * and read through final getters, and the class has no setters.
 */
package com.dalsanor.pathfinder.callbooker.server.job.model;

import com.dalsanor.pathfinder.callbooker.server.util.Attribute;

/**
 * Contains the driver attributes and vehicle attributes.
 */
public class JobAttributesItem implements JobItemIF
{
    private Attribute driverAttributes;
    private Attribute vehicleAttributes;

    public JobAttributesItem(Attribute driverAttributes, Attribute vehicleAttributes)
    {
        this.driverAttributes = driverAttributes;
        this.vehicleAttributes = vehicleAttributes;
    }

    public final Attribute getDriverAttributes()
    {
        return driverAttributes;
    }

    public final Attribute getVehicleAttributes()
    {
        return vehicleAttributes;
    }

    /**
     * Both attributes must be non-null here, because each is rendered with toHexString.
     */
    public String toString()
    {
        return "Driver Attributes: "
            + getDriverAttributes().toHexString()
            + " Vehicle Attributes: "
            + getVehicleAttributes().toHexString();
    }
}
