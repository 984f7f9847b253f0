/*
 * Local view of the façade contract, adding only its JNDI lookup name.
 */
package com.dalsanor.pathfinder.callbooker.server.facade.ejb;

public interface CallbookerFacadeLocal extends CallbookerFacade
{
	public static final String JNDI_BINDING = "callbookerEJBs/Facade!com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeLocal";
}
