package com.dalsanor.pathfinder.callbooker.server.order2.ejb;

/**
 * ***************************************************
 * Description: This is the business interface for Order2 enterprise 
 * bean.
 * ****************************************************
 */

public interface Order2Remote extends Order2 {
	/**
	 * The text after "!" is the fully qualified remote interface name, so lookups get this view of
	 * the Order2 bean.
	 */
	public static final String	JNDI_BINDING	= "callbookerEJBs/Order2"
														+ "!"// little workaround to separate jndi name and class name
														+ "com.dalsanor.pathfinder.callbooker.server.order2.ejb.Order2Remote";

}
