package com.dalsanor.pathfinder.callbooker.server.citynav.model;

import com.dalsanor.pathfinder.callbooker.server.citynav.common.Utilities;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.io.DataInputStream;
import java.io.Serializable;

/**
 * Citynav response TesTripCalcReply message
 * 
 */

public class TesTripCalcReply implements Serializable {
    
	private static Debug2 logger= Debug2.getLogger(TesTripCalcReply.class);
	
	private int msgSize;
	private int msgId;
	
	// citynav message type
	/**
	 * 173 in decimal
	 */
	public static final int msgType = 0xad;
	
	// trip id, size = 4 bytes + 1 byte separator
	/**
	 * size of TripId field
	 */
	static final int TRIP_ID_SIZE = 4;
	private int tripId;
	
	// fixed price
	// size = 4 bytes + 1 byte separator
	static final int FIXED_PRICE_SIZE = 4;
	private long fixedPrice = 0;
	
	// estimated price = 4 bytes + 1 byte separator
	static final int ESTIMATED_PRICE_SIZE = 4;
	private long estimatedPrice = 0;
	
	// Length of the trip in meters. Trip Length is 6 bytes + 1 byte separator.
	/**
	 * size of tripLength field
	 */
	static final int TRIP_LENGTH_SIZE = 6;
	private long tripLength = 0;
	
	// Estimated trip time = 4 bytes + 1 byte separator. 
	static final int TRIP_TIME_SIZE = 4;
	private String tripTime = "";
	
	/**
	 * Read and fill the structure with data from a data input stream coming from the server
	 * @param dataIn the stream from which the data will be read
	 * @return true if the read was succesful. false otherwise
	 */
	public boolean read(DataInputStream dataIn) {		
		try {
			
			// Fields must be read in this order, each followed by a ';' separator. The first
			// missing separator aborts with false and leaves the fields read so far set.
			tripId = Utilities.readStringIntoInt(dataIn, TRIP_ID_SIZE);
			if(!Utilities.readSeparator(dataIn)) {
				return false;
			}
			
			// Prices and length are parsed as int, so a 6-digit length of at most 999999 fits.
			fixedPrice = Utilities.readStringIntoInt(dataIn, FIXED_PRICE_SIZE);
			if(!Utilities.readSeparator(dataIn)) {
				return false;
			}
			
			estimatedPrice = Utilities.readStringIntoInt(dataIn, ESTIMATED_PRICE_SIZE);
			if(!Utilities.readSeparator(dataIn)) {
				return false;
			}
			
			tripLength = Utilities.readStringIntoInt(dataIn, TRIP_LENGTH_SIZE);
			if(!Utilities.readSeparator(dataIn)) {
				return false;
			}
			
			// The trip time is kept as trimmed text, not parsed.
			tripTime = Utilities.readString(dataIn, TRIP_TIME_SIZE);
			if(!Utilities.readSeparator(dataIn)) {
				return false;
			}
		} catch(Exception ex) {
			return false;
		}
		return true;
	}

	public int getMsgSize() {
		return msgSize;
	}

	public void setMsgSize(int msgSize) {
		this.msgSize = msgSize;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getTripId() {
		return tripId;
	}

	public void setTripId(int tripId) {
		this.tripId = tripId;
	}

	public long getFixedPrice() {
		return fixedPrice;
	}

	public void setFixedPrice(long fixedPrice) {
		this.fixedPrice = fixedPrice;
	}

	public long getEstimatedPrice() {
		return estimatedPrice;
	}

	public void setEstimatedPrice(long estimatedPrice) {
		this.estimatedPrice = estimatedPrice;
	}

	public long getTripLength() {
		return tripLength;
	}

	public void setTripLength(long tripLength) {
		this.tripLength = tripLength;
	}

	public String getTripTime() {
		return tripTime;
	}

	public void setTripTime(String tripTime) {
		this.tripTime = tripTime;
	}

}
