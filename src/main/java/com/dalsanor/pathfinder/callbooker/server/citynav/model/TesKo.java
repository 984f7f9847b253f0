package com.dalsanor.pathfinder.callbooker.server.citynav.model;

import java.io.DataInputStream;
import java.io.Serializable;

/**
 * Message sent from CityNav server when an error occurs
 * 
 */

public class TesKo implements Serializable {
	private static final byte TTERR_INV_DUE_TIME		= 0x16;	// Error: AjFare or DueTime out of range 	
	private static final byte TTERR_INVALID_LEN			= 0x18;	// Error: Invalid length	
	private static final byte TTERR_INTERN				= 0x21;	// Error: Intern	
	private static final byte TTERR_ILL_CMD				= 0x22;	// Error: Illegal Command / character set error	
	private static final byte TTERR_STR_FMT				= 0x23;	// Error: String format	
	private static final byte TTERR_READ				= 0x32;	// Error: Read	
	private static final byte TTERR_WRITE				= 0x33;	// Error: Write	
	private static final byte TTERR_CONNECT				= 0x34;	// Connection closed	
	private static final byte TTERR_INV_DUE_DATE		= 0x42;	// Error: Date in the past or > 1 month	
	private static final byte TTERR_INVALID_SERVICE_TYPE = (byte) 0x8B; //Service type unknown	

	// member variables
	private int msgSize;
	private int msgId;
	/**
	 * 102 in decimal
	 */
	public static final int msgType = 0x66;
	// in bytes
	
	/**
	 * Size of TTERROR field
	 */
	static final int ERROR_CODE_SIZE = 3;
	/**
	 * A fixed 3-byte field; only the last byte is interpreted as the code.
	 */
	private byte[] errorCode = new byte[ERROR_CODE_SIZE];
	
	/**
	 * Read a CityNav error code from the input stream
	 * @param dataIn stream from which to read error code
	 * @return true if error code was succesfully read. False otherwise
	 */
	public boolean read(DataInputStream dataIn) {
		try {
			// readFully waits until all the bytes have arrived; a stream that ends early gives
			// false.
			dataIn.readFully(errorCode,0,ERROR_CODE_SIZE);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * @return the last byte of the error code field, or 0 if the field has an unexpected size
	 */
	public byte getErrorCode() {
		// The array is created at ERROR_CODE_SIZE and never replaced, so this branch always
		// returns errorCode[2].
		if (errorCode.length==ERROR_CODE_SIZE) {
			return errorCode[2];
		} else { 
			return 0;
		}
	}
}
