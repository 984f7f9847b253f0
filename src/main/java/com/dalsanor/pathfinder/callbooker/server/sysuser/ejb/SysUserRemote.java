/*
 * Remote view of SysUser, carrying the JNDI name for looking it up.
 */
package com.dalsanor.pathfinder.callbooker.server.sysuser.ejb;

public interface SysUserRemote extends SysUser {
	
	public static final String JNDI_BINDING = "callbookerEJBs/SysUser!com.dalsanor.pathfinder.callbooker.server.sysuser.ejb.SysUserRemote";
}
