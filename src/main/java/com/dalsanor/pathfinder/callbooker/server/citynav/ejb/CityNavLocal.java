/*
 * Local view of the CityNav bean, with its JNDI lookup name.
 */
package com.dalsanor.pathfinder.callbooker.server.citynav.ejb;

public interface CityNavLocal extends CityNav {
	public static final String JNDI_BINDING="callbookerEJBs/CityNav"+
	"!com.dalsanor.pathfinder.callbooker.server.citynav.ejb.CityNavLocal";
}
