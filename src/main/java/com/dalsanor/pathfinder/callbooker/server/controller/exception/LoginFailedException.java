/*
 * Signals a failed login through a cause code string, one of the constants below, rather than
 * through the exception message.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.exception;

import java.io.Serializable;

public class LoginFailedException extends CallbookerEventException 
										implements Serializable {
	
	/**
	 * Set only by the constructor, which accepts any string, null included.
	 */
	private String failureCause;
	
	//Failure causes:
	public final static String INVALID_NAME_PWD = "invalidNamePwd";
	public final static String INVALID_USER_NAME = "invalidUserName";
	public final static String INVALID_PWD = "invalidPwd";
	public final static String INVALID_STATUS = "invalidStatus";
	public final static String ACCOUNT_EXPIRED = "accountExpired";
	public final static String INVALID_USER_ROLE = "invalidUserRole";
	public final static String INVALID_USER_STATUS = "invalidUserStatus";
	public final static String INVALID_USER_DATE = "invalidUserDate";
	/**
	 * Suspended and deactivated web status each have their own code, besides the general
	 * INVALID_WEB_STATUS.
	 */
	public final static String INVALID_WEB_STATUS_SUSPENDED = "invalidWebStatusSuspended";
	public final static String INVALID_WEB_STATUS_DEACTIVATE = "invalidWebStatusDeactivate";
	public final static String INVALID_WEB_STATUS = "invalidWebStatus";
	
	/**
	 * The implicit super() call leaves getMessage() null, so callers must read getFailureCause().
	 */
	public LoginFailedException(String failureCause) {
		this.failureCause = failureCause;
	}

	public String getFailureCause()
	{
		return failureCause;
	}
}
