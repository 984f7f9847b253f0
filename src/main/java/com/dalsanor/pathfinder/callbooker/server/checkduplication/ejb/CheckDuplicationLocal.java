/*
 * Local view of the duplicate-check interface, adding only the JNDI name it is bound under.
 */
package com.dalsanor.pathfinder.callbooker.server.checkduplication.ejb;

public interface CheckDuplicationLocal extends CheckDuplication
{
	public final static String JNDI_BINDING = "callbookerEJBs/CheckDuplication!com.dalsanor.pathfinder.callbooker.server.checkduplication.ejb.CheckDuplicationLocal";	
}
