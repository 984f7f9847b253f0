/*
 * Checked CallbookerEventException that carries only a message, with no failure-cause code like
 * its sibling subtypes.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.exception;

import java.io.Serializable;

public class DuplicateAccountException extends CallbookerEventException 
					implements Serializable {
	
	public DuplicateAccountException(String msg) {
		super(msg);
	}

}
