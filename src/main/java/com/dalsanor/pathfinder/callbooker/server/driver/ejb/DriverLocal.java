/*
 * Local view of the Driver EJB, adding only its portable JNDI lookup name.
 */
package com.dalsanor.pathfinder.callbooker.server.driver.ejb;

public interface DriverLocal extends Driver
{
    public static final String JNDI_BINDING = "callbookerEJBs/Driver!com.dalsanor.pathfinder.callbooker.server.driver.ejb.DriverLocal";
}
