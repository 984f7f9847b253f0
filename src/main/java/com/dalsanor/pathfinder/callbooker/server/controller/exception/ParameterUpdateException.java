/*
 * Reports a rejected parameter update through a cause code string such as INVALID_PARAM_VALUE; no
 * message reaches the superclass, so getMessage() is null.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.exception;

import java.io.Serializable;

public class ParameterUpdateException extends CallbookerEventException 
					implements Serializable {

	private String failureCause;
	
	//Failure causes:
	public final static String INVALID_PARAM_VALUE = "invalidParamValue";

	public ParameterUpdateException(String failureCause) {
		this.failureCause = failureCause;
	}

	public String getFailureCause()
	{
		return failureCause;
	}
	
}
