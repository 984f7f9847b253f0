package com.dalsanor.pathfinder.callbooker.server.citynav.model;

import com.dalsanor.pathfinder.callbooker.server.citynav.common.Utilities;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.io.DataOutputStream;
import java.io.Serializable;

/**
 * It contains address info. The structure is placed inside citynav TesTripCalc messages and it is repeated as many times
 * as the number of addresses in the message
 * 
 */

public class TripAddr implements Serializable {
    
	private static Debug2 logger= Debug2.getLogger(TripAddr.class);
	
	public static final String ADDRESS_TYPE_PICKUP = "P";
	public static final String ADDRESS_TYPE_SETDOWN = "S";
	public static final String ADDRESS_TYPE_BOTH = "B";
	
	// 10 Bytes (Address ID, ASCII)
	static final int ADDRESS_ID_SIZE = 10;
	/**
	 * Every field is pre-encoded to its fixed width when the object is built, so write() only
	 * copies bytes.
	 */
	private byte[] addressId;
	
	// + 50 Bytes (Street Name, ASCII)
	static final int STREET_NAME_SIZE = 50;
	private byte[] streetName;
	
	// + 6 Bytes (House Number, ASCII)
	static final int STREET_NR_SIZE = 6;
	private byte[] streetNr;
	
	// + 3 Bytes (Apartment, ASCII)
	static final int APARTMENT_SIZE = 3;
	private byte[] apartment;
	
	// + 3 Bytes (City ID, ASCII)
	static final int CITY_SIZE = 3;
	private byte[] city;
	
	// + 4 Bytes (Zone ID, ASCII)
	static final int ZONE_SIZE = 4;
	private byte[] zone;
	
	// + 9 Bytes (Longitude, ASCII)
	static final int GPS_LONG_SIZE = 9;
	private byte[] gpsLong;
	
	// + 9 Bytes (Latitude, ASCII)
	static final int GPS_LAT_SIZE = 9;
	private byte[] gpsLat;
	
	//+ 1 Byte (Type: P=pickup, S=setdown, B=both, ASCII)
	static final int TYPE_SIZE = 1;
	private byte[] type;
	
	/**
	 * Constructor for initializing 'TripAddr' objects
	 * @param addressId
	 * @param streetName
	 * @param streetNr
	 * @param apartment
	 * @param city
	 * @param zone
	 * @param gpsLong
	 * @param gpsLat
	 * @param type
	 */
	public TripAddr (Long addressId, String streetName, String streetNr, String apartment, String city, String zone,
			Long gpsLong, Long gpsLat, String type) {
		try {
			// A null addressId, gpsLong or gpsLat throws here. The exception is swallowed, and
			// this field and all later ones stay null, so write() later fails and returns false.
			this.addressId = Utilities.convertToBytes(addressId.toString(), ADDRESS_ID_SIZE, Utilities.RIGHT_ALIGNMENT);
			this.streetName = Utilities.convertToBytes(streetName, STREET_NAME_SIZE, Utilities.LEFT_ALIGNMENT);
			this.streetNr = Utilities.convertToBytes(streetNr, STREET_NR_SIZE, Utilities.LEFT_ALIGNMENT);
			this.apartment = Utilities.convertToBytes(apartment, APARTMENT_SIZE, Utilities.LEFT_ALIGNMENT);
			this.city = Utilities.convertToBytes(city, CITY_SIZE, Utilities.LEFT_ALIGNMENT);
			this.zone = Utilities.convertToBytes(zone, ZONE_SIZE, Utilities.LEFT_ALIGNMENT);
			// Coordinates are right-aligned decimal integers, and anything longer than 9 digits
			// keeps only its last 9.
			this.gpsLong = Utilities.convertToBytes(gpsLong.toString(), GPS_LONG_SIZE, Utilities.RIGHT_ALIGNMENT);
			this.gpsLat = Utilities.convertToBytes(gpsLat.toString(), GPS_LAT_SIZE, Utilities.RIGHT_ALIGNMENT);
			this.type = Utilities.convertToBytes(type, TYPE_SIZE, Utilities.LEFT_ALIGNMENT);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Write a TripAddr object to a DataOutputStream
	 * @param dataOut
	 * @return true if the TripAddr object was succesfully written to the DataOutputStream. false otherwise
	 */
	public boolean write(DataOutputStream dataOut) {
		// The byte total is 10+50+6+3+3+4+9+9+1 plus 9 separators, which gives 104 =
		// TRIP_ADDR_SIZE. Changing any size breaks TesTripCalc's msgSize.
		boolean success = false;
		try {
			logger.info("       addressId: " + new String(addressId));
			dataOut.write(addressId);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
			logger.info("            streetName: " + new String(streetName));
			dataOut.write(streetName);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
			logger.info("            streetNr: " + new String(streetNr));
			dataOut.write(streetNr);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
		
			logger.info("            apartment: " + new String(apartment));
			dataOut.write(apartment);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
		
			logger.info("            city: " + new String(city));
			dataOut.write(city);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
		
			logger.info("            zone: " + new String(zone));
			dataOut.write(zone);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
		
			logger.info("            gpsLong: " + new String(gpsLong));
			dataOut.write(gpsLong);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
		
			logger.info("            gpsLat: " + new String(gpsLat));
			dataOut.write(gpsLat);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
		
			logger.info("            type: " + new String(type));
			dataOut.write(type);
			dataOut.write(Utilities.CHARACTER_SEPARATOR);
		
			// An exception part-way through leaves a partial address already in the stream, and
			// the method reports false.
			success = true;
		} catch (Exception ex) {
		}
		return success;
	}
	
}
