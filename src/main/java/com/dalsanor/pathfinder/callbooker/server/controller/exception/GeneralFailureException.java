package com.dalsanor.pathfinder.callbooker.server.controller.exception;

import java.io.Serializable;

/**
 * Wraps a failure of the database or of another tier. The failure cause is the text of the
 * first database message: what stands between its first ':' and the next "ORA".
 */
public class GeneralFailureException extends CallbookerEventException implements Serializable {

	private String failureCause;

	public GeneralFailureException(Throwable cause) {
		super(cause.getMessage());
		initCause(cause);
		String message = cause.getLocalizedMessage();
		if (message != null) {
			// No ':' gives start 0. The search for "ORA" begins at index 2 or later, so an "ORA"
			// at the very start of the message is skipped.
			int start = message.indexOf(':') + 1;
			int end = message.indexOf("ORA", Math.max(start, 2));
			// end is never below start, so substring cannot fail. Example: "ORA-20001: Job locked
			// ORA-06512" gives " Job locked ", spaces kept. A null message leaves the cause null.
			failureCause = (end < 0) ? message.substring(start) : message.substring(start, end);
		}
	}

	public String getFailureCause() {
		return failureCause;
	}
}
