package com.dalsanor.pathfinder.callbooker.server.address.ejb;

/*
 *	Remote interface for the AddressWS object
 */
public interface AddressWSRemote extends AddressWS {
	/**
	 * Shares the AddressWS bean with the local interface; only the name after "!" differs.
	 */
	String JNDI_BINDING = "callbookerEJBs/AddressWS!com.dalsanor.pathfinder.callbooker.server.address.ejb.AddressWSRemote";
}
