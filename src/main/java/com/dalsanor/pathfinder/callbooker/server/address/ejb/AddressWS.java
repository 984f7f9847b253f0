package com.dalsanor.pathfinder.callbooker.server.address.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2;

/*
 *	Business interface of the AddressWS bean, the address lookup web service's side of the
 *	address beans. Its local and remote views extend it.
 */
public interface AddressWS {

	/**
	 * Addresses matching every field given; an empty or null field matches any value.
	 * 
	 * @param strUsrName        the dBuzz current username
	 * @param strPwd            the dBuzz current password
	 * @param strName           the start of the street name
	 * @param strNum            the street number
	 * @param unitNum           the unit number; without one only buildings are found
	 * @param region            the region abbreviation
	 * @param landmarkName      the start of the building (landmark) name
	 * @param organisationName  the start of the organisation name
	 * @param postCode          the post code
	 * @param taxiCoId          the taxi company whose areas the addresses are given in
	 * @param orderBy           the field to sort by, one of AddressWSLocal.WS_ORDERBY_*
	 * 
	 * @return AddressModel2 of AddressItem objects, none marked valid
	 */
	public AddressModel2 getAddressData(String strUsrName, String strPwd, String strName, String strNum,
			String unitNum, String region, String landmarkName, String organisationName, String postCode,
			int taxiCoId, int orderBy);

	/**
	 * The streets whose names start with the name given, one AddressItem each (street name,
	 * region, their ids).
	 * 
	 * @param strUsrName        the dBuzz current username
	 * @param strPwd            the dBuzz current password
	 * @param strName           the start of the street name
	 * @param region            the region abbreviation, or empty for every region
	 * @param taxiCoId          the taxi company
	 * @param orderBy           the field to sort by, one of AddressWSLocal.WS_ORDERBY_*
	 * 
	 * @return AddressModel2 of AddressItem objects
	 */
	public AddressModel2 getAddressDataStreets(String strUsrName, String strPwd, String strName, String region,
			int taxiCoId, int orderBy);

	/**
	 * The address closest to the position.
	 * 
	 * @param strUsrName        the dBuzz current username
	 * @param strPwd            the dBuzz current password
	 * @param latitude          the latitude in degrees
	 * @param longitude         the longitude in degrees
	 * 
	 * @return AddressModel2 holding the closest address, or none
	 */
	public AddressModel2 getClosestAddressData(String strUsrName, String strPwd, double latitude, double longitude);
}
