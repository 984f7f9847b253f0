package com.dalsanor.pathfinder.callbooker.server.address.ejb;

/*
 *	Remote interface for the Address object
 */
public interface AddressRemote extends Address {
	/**
	 * Lookup name is the bean name, then "!" and this interface's full name.
	 */
	String JNDI_BINDING = "callbookerEJBs/Address!com.dalsanor.pathfinder.callbooker.server.address.ejb.AddressRemote";
}
