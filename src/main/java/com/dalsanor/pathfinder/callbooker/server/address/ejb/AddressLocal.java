package com.dalsanor.pathfinder.callbooker.server.address.ejb;

/**
 * Local reference to the Address EJB for use by clients in the same ear.
 */
public interface AddressLocal extends Address{
	
	/**
	 * Global JNDI name in the form "module/bean!interface" for the local view.
	 */
	public static final String JNDI_BINDING = "callbookerEJBs/Address!com.dalsanor.pathfinder.callbooker.server.address.ejb.AddressLocal";
}
