/*
 * Checked exception base that DuplicateAccountException, LoginFailedException,
 * ParameterUpdateException and RegistrationException extend; it carries at most a message.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.exception;

import java.io.Serializable;

/**
 * Base exception for all CallbookerEvent errors.
 */
public class CallbookerEventException extends Exception implements Serializable {
	
	public CallbookerEventException () {
		super();
	}
	
	public CallbookerEventException(String msg) {
		super(msg);
	}

}
