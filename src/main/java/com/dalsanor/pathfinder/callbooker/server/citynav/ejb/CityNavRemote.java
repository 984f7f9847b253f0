/*
 * Remote view of the CityNav bean, giving the JNDI name for lookup.
 */
package com.dalsanor.pathfinder.callbooker.server.citynav.ejb;

public interface CityNavRemote extends CityNav {

	public static final String JNDI_BINDING="callbookerEJBs/CityNav"+
	"!com.dalsanor.pathfinder.callbooker.server.citynav.ejb.CityNavRemote";
}
