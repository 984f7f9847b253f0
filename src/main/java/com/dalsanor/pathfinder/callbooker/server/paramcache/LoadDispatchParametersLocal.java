/*
 * Local business view of the dispatch parameter bean, adding only its JNDI lookup name.
 */
package com.dalsanor.pathfinder.callbooker.server.paramcache;

public interface LoadDispatchParametersLocal extends LoadDispatchParameters  {

    public static final String JNDI_BINDING = "callbookerEJBs/LoadDispatchParametersEJB!com.dalsanor.pathfinder.callbooker.server.paramcache.LoadDispatchParametersLocal";
}
