package com.dalsanor.pathfinder.callbooker.server.checkduplication.ejb;

/**
 * This interface is remote access to the CheckDuplicationBean
 * Bean to be used by application that run in a separate VM
*/
public interface CheckDuplicationRemote extends CheckDuplication
{
	/**
	 * JNDI name for looking up the remote view.
	 */
	public final static String JNDI_BINDING = "callbookerEJBs/CheckDuplication!com.dalsanor.pathfinder.callbooker.server.checkduplication.ejb.CheckDuplicationRemote";	
}
