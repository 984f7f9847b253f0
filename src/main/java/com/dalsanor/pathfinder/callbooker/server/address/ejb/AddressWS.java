package com.dalsanor.pathfinder.callbooker.server.address.ejb;

/*
 *	Business interface of the AddressWS bean, the address lookup web service's side of the
 *	address beans. Its local and remote views extend it.
 */
public interface AddressWS {
}
