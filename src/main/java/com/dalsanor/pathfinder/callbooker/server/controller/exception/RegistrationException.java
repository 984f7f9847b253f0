/*
 * Reports a failed registration through a cause code string: field validation codes, a general
 * failure code, or codes for a duplicate web user name or email.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.exception;

import java.io.Serializable;

public class RegistrationException extends CallbookerEventException 
					implements Serializable {

	private String failureCause;
	
	//Parameter validation error causes:
	public final static String INVALID_ACCOUNT_NAME = "invalidAccountName";
	public final static String INVALID_ACCOUNT_USER_NAME = "invalidAccountUserName"; 
	public final static String INVALID_ACCOUNT_CARD_NR = "invalidAccountCardNr";
	public final static String INVALID_ACCOUNT_PAYMENT_TYPE = "invalidAccountPaymentType";
	//General registration error cause:
	public final static String REGISTRATION_FAILED = "registrationFailed";
	//Duplicate web user name error
	public final static String DUPLICATE_WEB_USER_NAME = "duplicateWebUserName";
	//Duplicate email error
	public final static String DUPLICATE_EMAIL = "duplicateEmail"; 

	/**
	 * The implicit super() call passes no message, so getMessage() is null and callers branch on
	 * getFailureCause(); any string is stored as given.
	 */
	public RegistrationException(String failureCause) {
		this.failureCause = failureCause;
	}

	public String getFailureCause()
	{
		return failureCause;
	}
	
}
