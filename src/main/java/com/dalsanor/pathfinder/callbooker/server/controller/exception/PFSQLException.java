/*
 * Turns SQL errors into an error code plus a shortened cause text. The SQLException constructor
 * derives the text through retrieveCause; the other constructors store the text as given, and the
 * message-only one leaves the code at 0. getMessage() stays null because no message reaches the
 * superclass.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.exception;

import java.io.Serializable;
import java.sql.SQLException;

public class PFSQLException extends Exception implements Serializable {

	private int errorCode;
	private String errorMessage;

	public PFSQLException(String msg) {
		errorMessage = msg;
	}

	public PFSQLException(int erCode, String msg) {
		errorMessage = msg;
		errorCode = erCode;
	}

	public PFSQLException(SQLException se) {
		errorCode = se.getErrorCode();
		errorMessage = retrieveCause(se.getMessage(), errorCode);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	private String retrieveCause(String exceptionMessage, int errorCode) {

		String cause = "Unknown Reason";

		if (exceptionMessage == null || exceptionMessage.length() == 0)
			return cause;

		// Text after the first space, cut off before any ORA- code
		int colonIndex = exceptionMessage.indexOf(" ");
		if (colonIndex != -1) {
			cause = exceptionMessage.substring(colonIndex + 1,
					exceptionMessage.length());
			// This cut starts at index 0, not after the space. When the message begins with ORA-,
			// the cause becomes empty and the fallback below runs.
			int endIndex = exceptionMessage.indexOf("ORA-");
			if (endIndex != -1) {
				cause = exceptionMessage.substring(0, endIndex);
			}
		}

		// Otherwise take the first line, after the "ORA-<code>:" prefix
		if (cause.length() == 0) {

			int newLineIndex = exceptionMessage.indexOf('\n');
			String oracleException = exceptionMessage;
			if (newLineIndex != -1){
				oracleException = exceptionMessage.substring(0, newLineIndex);
			}
			
			String oracleErrorCode = "ORA-" + errorCode + ":";

			// Example: code 20001 with a first line of ORA-20001: Account locked gives the cause '
			// Account locked', with its leading space kept.
			colonIndex = oracleException.lastIndexOf(oracleErrorCode);

			if (colonIndex != -1) {
				cause = oracleException.substring(colonIndex
						+ oracleErrorCode.length());
			} else if(oracleException.length() > 0){
				cause = oracleException;
			} else{
				cause = "Unknown Reason";
			}

		}

		return cause;
	}

}
