/*
 * Remote client view of the cache service; its JNDI_BINDING differs from the local one only in the
 * interface name.
 */
package com.dalsanor.pathfinder.callbooker.server.datacache;

public interface AreaStatisticsDataCacheServiceRemote extends AreaStatisticsDataCacheService {
	
	public final static String JNDI_BINDING =
		"callbookerEJBs/" + 
		"AreaStatisticsDataCacheServiceEJB!" +
		"com.dalsanor.pathfinder.callbooker.server.datacache." +
		"AreaStatisticsDataCacheServiceRemote";

}
