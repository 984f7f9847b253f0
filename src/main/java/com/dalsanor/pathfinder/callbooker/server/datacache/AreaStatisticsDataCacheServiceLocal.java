/*
 * Local client view of the cache service; JNDI_BINDING follows the module/bean!interface form of
 * portable EJB names.
 */
package com.dalsanor.pathfinder.callbooker.server.datacache;

public interface AreaStatisticsDataCacheServiceLocal extends AreaStatisticsDataCacheService {
	
	public final static String JNDI_BINDING =
		"callbookerEJBs/" + 
		"AreaStatisticsDataCacheServiceEJB!" +
		"com.dalsanor.pathfinder.callbooker.server.datacache." +
		"AreaStatisticsDataCacheServiceLocal";

}
