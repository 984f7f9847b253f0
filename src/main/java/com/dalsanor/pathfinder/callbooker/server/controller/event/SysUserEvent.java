/*
 * Carries a system user request, such as a login or a permission lookup, with its action code and
 * credentials. Web logins can also carry a maximum suspension time.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

import java.io.Serializable;

public class SysUserEvent extends CallbookerEvent implements Serializable {
	
    public static final int GET_QUERY_TIME_FRAME   = 0;
    public static final int GET_METHOD_PERMISSION  = 1;
    public static final int WEB_USER_LOGIN         = 2;
    public static final int WEB_ADMIN_LOGIN        = 3;
    
    
    
	/**
	 * Defaults to 0, which equals GET_QUERY_TIME_FRAME, though both constructors overwrite it.
	 */
	private int    iActionType         = 0;	
	private String strUserName;
	private String strPassword;
	/**
	 * Stays 0 unless the four-argument constructor is used.
	 */
	private int maxWebLoginSuspensionTime = 0; 
	
    public SysUserEvent(int iActionType, String strUserName, String strPassword) {
    
	     this.iActionType = iActionType;
	     this.strUserName = strUserName;
	     this.strPassword = strPassword;
    }
    
    public SysUserEvent(int iActionType, String strUserName, String strPassword,int   maxWebLoginSuspensionTime) {
        
	     this.iActionType = iActionType;
	     this.strUserName = strUserName;
	     this.strPassword = strPassword;
	     this.maxWebLoginSuspensionTime = maxWebLoginSuspensionTime;
    }
	public int getActionType() {

		return iActionType;
	}
	
	public String getUserName() {

		return strUserName;
	}

	public String getPassword() {

		return strPassword;
	}
	
	public int getMaxWebLoginSuspensionTime() {

		return maxWebLoginSuspensionTime;
	}


}
