package com.dalsanor.pathfinder.callbooker.server.citynav.model;

import com.dalsanor.pathfinder.callbooker.server.citynav.common.Utilities;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.io.DataOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;

/**
 * Message sent to the server in order to rapidly estimate the price for a certain trip
 * 
 */

public class TesTripCalc implements Serializable {
	
	private static Debug2 logger= Debug2.getLogger(TesTripCalc.class);
	
	// Citynav server host name
	private String server;
	
	// citynav server port number
	private int port;
	
	/**
	 * this value is used just for local test
	 */
	private int requestTimeout;
	
	// message size
	private int msgSize;
	
	// message header size. needed for msgSize calculation
	static final int MSG_SIZE = 4;
	
	// message id is needed for asynchronous communication with the server.
	// a random number for every message is used just for testing purposes
	private int msgId;
	// size of message id field
	static final int MSG_ID_SIZE = 4;
	
	// message type field
	/**
	 * 172 in decimal
	 */
	private final int msgType = 0xac;
	// size of message type field
	static final int MSG_TYPE_SIZE = 4;
	
	// trip id. this is typically supposed to be the reservation number
	// size = 4 bytes + 1 byte separator
	private byte[] tripId;
	// size of trip id field
	static final int TRIP_ID_SIZE = 4;
	
	private byte[] date;
	// in bytes
	static final int DATE_SIZE = 10;
	
	/**
	 * ASCII, time in format HH:MM
	 */
	private byte[] time;
	// in bytes
	static final int TIME_SIZE = 5;

	/**
	 * Size of serviceType field
	 */
	static final int SERVICE_TYPE_SIZE = 2;
	
	/**
	 * ASCII, service type
	 */
	private byte[] serviceType;

	// size of nAddr field: 2 bytes ASCII + 1 byte separator = 3
	/**
	 * Size of nAddr field
	 */
	static final int N_ADDR_SIZE = 2;
	
	/**
	 * Number of addresses 2 Bytes, ASCII, always aligned right
	 */
	private byte[] nAddr;
	
	//Size of a TripAddr structure:
	//10 Bytes (Address ID, ASCII)
	//+ 1 Byte sep.
	//+ 50 Bytes (Street Name, ASCII)
	//+ 1 Byte sep.
	//+ 6 Bytes (House Number, ASCII)
	//+ 1 Byte sep.
	//+ 3 Bytes (Apartment, ASCII)
	//+ 1 Byte sep.
	//+ 3 Bytes (City ID, ASCII)
	//+ 1 Byte sep.
	//+ 4 Bytes (Zone ID, ASCII)
	//+ 1 Byte sep.
	//+ 9 Bytes (Longitude, ASCII)
	//+ 1 Byte sep.
	//+ 9 Bytes (Latitude, ASCII)
	//+ 1 Byte sep.
	//+ 1 Byte (Type: P=pickup, S=setdown, B=both, ASCII)
	//+ 1 Byte sep.
	//= 104 Bytes
	static final int TRIP_ADDR_SIZE = 104;
	
	//Maximum TripAddr structures 
	static final int MAX_ADDR_PER_TRIP = 10;
	
	//trip addresses
	ArrayList<TripAddr> tripAddrArray;
	
	/**
	 * Constructor of a TesTripCalc structure.
	 * @param msgId
	 * @param tripId
	 * @param date date and time of the trip
	 * @param serviceType
	 * @param tripAddrArray
	 */
	public TesTripCalc(int msgId, String tripId, Date date, String serviceType, ArrayList<TripAddr> tripAddrArray) {
                
		this.msgId = msgId;
		this.tripId = Utilities.convertToBytes(tripId, TRIP_ID_SIZE, Utilities.RIGHT_ALIGNMENT);
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		String sDate = formatDate.format(date);
		this.date = Utilities.convertToBytes(sDate, DATE_SIZE, Utilities.LEFT_ALIGNMENT);
		
		SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
		String sTime = formatTime.format(date);
		this.time = Utilities.convertToBytes(sTime, TIME_SIZE, Utilities.LEFT_ALIGNMENT);
		this.serviceType = Utilities.convertToBytes(serviceType, SERVICE_TYPE_SIZE, Utilities.LEFT_ALIGNMENT);
		// The address count is written as right-aligned decimal text, so 3 addresses become " 3".
		// Counts above 99 keep only their last two digits.
		this.nAddr = Utilities.convertToBytes((new Integer(tripAddrArray.size()).toString()), N_ADDR_SIZE, Utilities.RIGHT_ALIGNMENT);
		this.tripAddrArray = tripAddrArray;
	}
	
	/**
	 * Write a compatible Citynav Message to a stream
	 * @param dataOut the data output stream to which the CityNav message will be written
	 * @return true if the message was succesfully written. false otherwise
	 */
	public boolean write(DataOutputStream dataOut) {
		boolean success = false;
		try {
			// header fields, the five separated fields with their separators, and the addresses
			msgSize = MSG_SIZE + MSG_ID_SIZE + MSG_TYPE_SIZE + TRIP_ID_SIZE + DATE_SIZE +
				TIME_SIZE + SERVICE_TYPE_SIZE + N_ADDR_SIZE + 5 * Utilities.CHARACTER_SEPARATOR_SIZE +
				TRIP_ADDR_SIZE * (new Integer(tripAddrArray.size()).intValue());
			// using integers for msgIds just for easier debugging
			Random rand = new Random();
			// This overwrites the msgId passed to the constructor with a value in the range 0 to
			// 13.
			msgId = rand.nextInt(14);
			logger.info("TesTripCalc request:");
			logger.info("    msgSize: " + msgSize);
			// The header goes out as three big-endian binary ints, and every later field is
			// fixed-width text.
			dataOut.writeInt(msgSize);
			logger.info("    msgId: " + msgId);
			dataOut.writeInt(msgId);
			logger.info("    msgType: " + msgType);
			dataOut.writeInt(msgType);
			logger.info("    tripId: " + new String(tripId));
			dataOut.write(tripId);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
			logger.info("    date: " + new String(date));
			dataOut.write(date);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
			logger.info("    time: " + new String(time));
			dataOut.write(time);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
			logger.info("    serviceType: " + new String(serviceType));
			dataOut.write(serviceType);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
			logger.info("    nAddr: " + new String(nAddr));
			dataOut.write(nAddr);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
			// Each address must be exactly TRIP_ADDR_SIZE bytes on the wire, or msgSize no longer
			// matches the body. TripAddr.write's return value is ignored.
			Iterator<TripAddr> tripAddrIt = tripAddrArray.iterator();
			while(tripAddrIt.hasNext()) {
				tripAddrIt.next().write(dataOut);
			}
			// The flush is done here so the whole message leaves before any reply is read.
			dataOut.flush();
			success = true;
		} catch (Exception ex) {
			logger.error("write(): " + ex);
		}
		return success;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
	
	/**
	 * this is used just for testing
	 * 
	 * @param requestTimeout
	 */
	public void setRequestTimeout(int requestTimeout) {
		this.requestTimeout = requestTimeout;
	}
	
	/**
	 * thie method is used just for test
	 * 
	 * @return request timeout for citynav requests
	 */
	public int getRequestTimeout() {
		return requestTimeout;
	}
}
