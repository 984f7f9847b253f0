package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.util.Address;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

/**
 * Reads stop point address details for job search. All methods use dbConnection, which must be set
 * before any call, and they close their own statements and result sets but never the connection.
 */
public class JobSearchDAO {
	private Connection dbConnection = null;
	private String separator = "";

	/***************************************************************************
	 * search_Address using three parameters retrieves the address details based
	 * on an addressId if present or a string representation of the address.
	 * Specifically as follows: if address_id is non-zero, use that to look up
	 * the address details otherwise the address is read as comma separated
	 * fields from the forced address of the stop point, or from its
	 * quoted_location field when there is no forced address.
	 * 
	 * @param address_id :
	 *            identifier used to lookup address details
	 * @param order_id :
	 *            order identifier
	 * @param stop_type :
	 *            type of stop
	 * @return Address :
	 */
	private Address search_Address(int address_id, String order_id, String stop_type) throws SQLException {
		// Both branches reuse stmt and result and close them in finally, so a thrown SQLException
		// still releases them.
		PreparedStatement stmt = null;
		ResultSet result = null;
		Address addr = new Address();
		// A zero address id means the stop point has no stored address, so the address is parsed
		// from stop_points text instead.
		if (address_id != 0) {
			String query = "SELECT distinct bld.street_name,"
					+ "bld.region_abbreviation," + "bld.building_type,"
					+ "bld.street_nr,bld.held_job_flag,NVL(u.unit_nr,sp.forced_unit_nr) unit_nr,"
					+ "bld.post_town,"
					+ "least(NVL(bld.job_priority,bf.job_priority),bf.job_priority) job_priority "
					+ ",ad.name landmark,"
					+ "ara.AREA_NAME,ara.DESCRIPTION area_description,"
					+ "ara.callback_flag area_callback_flag "
					+ "FROM "
					+ "  addresses ad,units u,notes adn,notes bfn,notes arn,buildings bld,building_types bt,"
					+ " block_faces bf, area_frames af,areas ara, jobs j, stop_points sp "
					+ "WHERE"
					+ " ad.building_id=bld.building_id "
					+ "AND bt.building_type=bld.building_type "
					+ "AND  adn.address_id(+)=ad.address_id "
					+ " AND u.unit_id(+) = ad.unit_id "
					+ "AND  bf.block_face_id=bld.block_face_id "
					
					+ " AND sp.gps_area_id = ara.area_id(+) "
			        + " AND ara.taxi_co_id = j.taxi_co_id (+) "
					+ " AND j.order_id (+)= ?"
					+ " AND ara.area_id = af.area_id (+) "
					+ " AND ara.area_id = arn.area_id (+) "
					+ " AND bfn.block_face_id(+) = bld.block_face_id "
					+ " AND ad.address_id =" + address_id
					+ " AND sp.order_id = ? and sp.stop_type = ?";
					
			try {
				stmt = dbConnection.prepareStatement(query);
				stmt.setString(1, order_id);
				// The order id is bound twice: first for the outer join on jobs, then for the
				// stop_points filter. The placeholders must stay in this order when the query text
				// is edited.
				stmt.setString(2, order_id);
				stmt.setString(3, stop_type);
				result = stmt.executeQuery();

				addr = new Address();
				// Only the last row read survives, because addr is rebuilt on each row; with no
				// rows the empty Address created above is returned.
				while (result.next()) {
					String street_nr = result.getString("street_nr");
					String building_name = result.getString("building_type");
					String street_name = result.getString("street_name");
					// The post town passed to Address comes from the area name, not bld.post_town,
					// which is selected but never read.
					String post_town = result.getString("AREA_NAME");
					String area_description = "";
					if (result.getString("area_description") != null) {
						area_description = result.getString("area_description");
					}
					String region_abbreviation = result.getString("region_abbreviation");
					String unit_nr = "";
					String landMark = "";
					
					if (result.getString("unit_nr") != null) {
						unit_nr = result.getString("unit_nr");
					}
					String callBackValue = result.getString("area_callback_flag");
					boolean callBackFlag = false;
					if (callBackValue != null
							&& callBackValue.compareToIgnoreCase("Y") == 0) {
						callBackFlag = true;
					}
					int job_priority = result.getInt("job_priority");

					if (result.getString("landmark") != null) {
						landMark = result.getString("landmark");
					}

					addr = new Address(street_nr, street_name, unit_nr, building_name, post_town, region_abbreviation);
					addr.setAreaDescription(area_description);
					addr.setJobPriority(job_priority);
					addr.setUnitNum(unit_nr);
					// The landmark (address name) is stored as the building name, replacing
					// nothing set by the constructor's building argument, which here is the
					// building type.
					addr.setBuilding_Name(landMark);
					addr.setCallBackFlag(callBackFlag);
					addr.setHeldJobFlag("Y".equalsIgnoreCase(result.getString("held_job_flag")));
				}
			} finally {
				if (result != null) {
					result.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			}
			return addr;
		} else {
			String query = "select forced_address,"
					+ "NVL(quoted_location,' ') quoted_location,"
					+ "forced_unit_nr from stop_points where order_id = ?"
					+ " and stop_type = ?";

			try {
				stmt = dbConnection.prepareStatement(query);
				stmt.setString(1, order_id);
				stmt.setString(2, stop_type);
				result = stmt.executeQuery();
				addr = new Address();
      
				StringTokenizer forced_address_token = null;
				while (result.next()) {
					String street_nr = "";
					String street_name = "";
					String post_town = "";
					String region_abbreviation = "";
					String forced_address = result.getString("forced_address");
					// NVL in the query turns a null quoted_location into a single space, so the
					// tokenizer below always has a non-null string; a space-only value yields one
					// blank token, which becomes an empty street name.
					String quoted_location = result.getString("quoted_location");
					if (result.getString("forced_address") != null) {
						forced_address_token = new StringTokenizer(forced_address, ",");
					} else {
						forced_address_token = new StringTokenizer(quoted_location, ",");
				    }
						
					int upToCount = 1;

					// upToCount is fixed at 1, so the street name is always the first token
					if (upToCount > 4) {
						upToCount = forced_address_token.countTokens() - 3;
					}

					// With upToCount fixed at 1 the loop takes exactly one token; if the address
					// string has no tokens at all (empty forced_address), nextToken throws
					// NoSuchElementException.
					for (int count = 0; count < upToCount; count++) {
						if (count != 0) {
							street_name = street_name + ",";
						}
						street_name = street_name + forced_address_token.nextToken().toString().trim();
					}

					// Remaining tokens are read in fixed order: street number, region, post town,
					// building name, map reference. Any missing trailing field stays "". For
					// example "High St,12,AB,Town" gives street "High St", number "12", region
					// "AB", town "Town".
					if (forced_address_token.hasMoreElements()) {
						street_nr = forced_address_token.nextToken().toString().trim();
					}
					if (forced_address_token.hasMoreElements()) {
						region_abbreviation = forced_address_token.nextToken().toString().trim();
					}
					if (forced_address_token.hasMoreElements()) {
						post_town = forced_address_token.nextToken().toString().trim();
					}

					String building_name = "";
					if (forced_address_token.hasMoreElements()) {
						building_name = forced_address_token.nextToken().toString().trim();
					}

					String mapReferenceA = "";
					if (forced_address_token.hasMoreElements()) {
						mapReferenceA = forced_address_token.nextToken().toString().trim();
					}
					

					String unit_nr = result.getString("forced_unit_nr");
					// Addresses parsed from text get a fixed job priority of 30 instead of the
					// building or block face priority used when an address id exists.
					int job_priority = 30;
					addr = new Address(street_nr, street_name, unit_nr, "", post_town, region_abbreviation);
					addr.setUnitNum(unit_nr);
					addr.setBuilding_Name(building_name);
					addr.setJobPriority(job_priority);
					addr.setMapReferenceA(mapReferenceA);
				}
			} finally {
				if (result != null) {
					result.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			}
			return addr;
		}
	}

	/***************************************************************************
	 * search_Address using five parameters retrieves the address details based
	 * on an addressId if present or a string representation of the address.
	 * Specifically as follows: if address_id is non-zero, use that to look up
	 * the address details otherwise the address is read as comma separated
	 * fields from the forced address of the stop point, or from its
	 * quoted_location field when there is no forced address.
	 * 
	 * @param address_id :
	 *            identifier used to lookup address details
	 * @param order_id :
	 *            order identifier
	 * @param stop_type :
	 *            type of stop
	 * @param stop_point_enumeration :
	 *            stop point identifier
	 * @param notesSeparator :
	 *            separator placed between joined notes
	 * @return Address :
	 */
	private Address search_Address(int address_id, String order_id, String stop_type, int stop_point_enumeration, String notesSeparator) throws SQLException {
		// Same flow as the three-argument version, but also filters on stop_enum_alternative and
		// gathers notes, postal code, local trip flag and coordinates.
		ResultSet result = null;
		PreparedStatement ps = null;
		Address addr = new Address();
		if (address_id != 0) {

			String query = "SELECT  bld.street_name, "
					+ "bld.region_abbreviation, "
					+ "nvl(bld.post_code, bf.post_code) post_code, "
					+ "bld.building_type, "
					+ "bld.street_nr, "
					+ "NVL(bld.advise_arrive_flag,'N') building_Callout_Flag, "
					+ "decode(bld.local_trip_flag,'Y','Y',NVL(ara.zone_local_flag,'N')) local_trip_flag,  "
					+ "bld.held_job_flag,  "
					+ "NVL(u.unit_nr,sp.forced_unit_nr) unit_nr,  "
					+ "bld.post_town, "
					+ "bld.latitude,  "
				    + "bld.longitude, "
					+ " least(NVL(bld.job_priority,bf.job_priority),bf.job_priority) job_priority, "
					
					+ "NVL(ad.name, ad2.name) AS landmark, "
					
					+ "ara.AREA_NAME, "
					+ "ara.DESCRIPTION area_description, "
					+ "ara.callback_flag area_callback_flag, "

					// STLP Operator notes
					+ "bfn.calltaker_notes street_block_operator_notes, "
					// STLP Driver notes
					+ "bfn.driver_notes street_block_driver_notes, "
					// Area notes
					+ "arn.calltaker_notes area_calltaker_notes, "
					+ "arn.driver_notes area_driver_notes, "
					// Address notes
					+ "adn.calltaker_notes address_calltaker_notes, "
					+ "adn.driver_notes address_driver_notes, "

					// Unit building notes
					// Driver

					+ "decode(u.unit_nr,null,null,(select" + " driver_notes"
					+ " from notes,addresses where" + " CONTEXT = 'ADDRES'"
					+ " and addresses.address_id(+) = notes.address_id"
					+ " and addresses.building_id = bld.building_id"
					+ "  and addresses.unit_id is null)) unit_building_Driver_notes, "

					// Operator
					+ " decode(u.unit_nr,null,null,(select"
					+ " calltaker_notes"
					+ " from notes,addresses where"
					+ " CONTEXT = 'ADDRES' "
					+ " and addresses.address_id(+) = notes.address_id"
					+ " and addresses.building_id = bld.building_id"

					+ " and addresses.unit_id is null))"
					+ " unit_building_Operator_notes,  "
					+ "nvl(u.organisation,bld.organisation) organisation"

					+

					" FROM    addresses ad, "
					+ "units u, "
					+ "notes adn, "
					+ "notes bfn, "
					+ "notes arn, "
					+ "buildings bld, "
					+ "building_types bt, "
					+ "block_faces bf, "
					+ "areas ara, "
					+ "jobs j, "
					+ "addresses ad2, "
					+ "stop_points sp "

					+ " WHERE   ad.address_id = "
					+ address_id
					+ ""
					+ " AND ad.building_id = bld.building_id"
					+ " AND bld.building_type = bt.building_type"
					+ " AND bld.block_face_id = bf.block_face_id"

					+ " AND sp.gps_area_id = ara.area_id(+) "
			        + " AND ara.taxi_co_id = j.taxi_co_id (+) "
					+ " AND j.order_id (+)= ?"
					+ " AND ad.unit_id = u.unit_id (+)"
					+ " AND ara.area_id = arn.area_id (+)"
					+ " AND bld.block_face_id = bfn.block_face_id (+)"
					+ " AND ad.address_id = adn.address_id (+)"
				
					+" AND ad.building_id = ad2.building_id"
				    + " AND ad2.unit_id is null"

					+ " AND sp.order_id = ?" + " and sp.stop_type = ?"
					+ "" 
					+ " AND sp.stop_enum_alternative = "
					+ stop_point_enumeration + " ";
			try {
				ps = dbConnection.prepareStatement(query);
				// Parameter order matches the query: order id for the jobs outer join, order id
				// for stop_points, then stop type.
				ps.setString(1, order_id);
				ps.setString(2, order_id);
				ps.setString(3, stop_type);
				result = ps.executeQuery();

				addr = new Address();
				// As above, the last row wins and no rows give an empty Address.
				while (result.next()) {
					String street_nr = result.getString("street_nr");
					result.getString("building_type");
					String street_name = result.getString("street_name");
					String post_town = result.getString("AREA_NAME");
					String region_abbreviation = result.getString("region_abbreviation");
					
					String dbPostalCode = result.getString("post_code");
					// A postal code of "0" is treated as absent and stored as null.
					if ("0".equals(dbPostalCode)) {
						dbPostalCode = null;
					}

					String unit_nr = "";
					String landMark = "";
					String area_description = "";
					String calloutValue = "";

					if (result.getString("area_description") != null) {
						area_description = result.getString("area_description");
					}

					if (result.getString("unit_nr") != null) {
						unit_nr = result.getString("unit_nr");
					}

					int job_priority = result.getInt("job_priority");
					if (result.getString("landmark") != null) {
						landMark = result.getString("landmark");
					}

					String callBackValue = result.getString("area_callback_flag");
					boolean callBackFlag = false;
					if (callBackValue != null && callBackValue.compareToIgnoreCase("Y") == 0) {
						callBackFlag = true;
					}

					boolean localTripFlag = false;
					String localFlagString = result.getString("local_trip_flag");
					if (localFlagString != null && localFlagString.equalsIgnoreCase("Y")) {
						localTripFlag = true;
					}

					calloutValue = result.getString("building_Callout_Flag");

					String calltaker_Notes = "";
					String driver_Notes = "";
					String organisation = "";
					// This local shadows the field of the same name; notes are joined with the
					// caller's separator.
					String separator = notesSeparator;

					// Street Block Operator Notes
					if (result.getString("street_block_operator_notes") != null) {
						calltaker_Notes = Utilities.addNotes(calltaker_Notes, result.getString("street_block_operator_notes"), separator);
					}

					// Area Operator Notes
					if (result.getString("area_calltaker_notes") != null) {
						calltaker_Notes = Utilities.addNotes(calltaker_Notes, result.getString("area_calltaker_notes"), separator);
					}
					// Unit building operator notes
					if (unit_nr != null && unit_nr.compareToIgnoreCase("") != 0 && result.getString("unit_building_Operator_notes") != null) {
						calltaker_Notes = Utilities.addNotes(calltaker_Notes, result.getString("unit_building_Operator_notes"), separator);
					}
					// Address operator notes
					if (result.getString("address_calltaker_notes") != null) {
						calltaker_Notes = Utilities.addNotes(calltaker_Notes, result.getString("address_calltaker_notes"), separator);
					}

					// Street Block Driver notes
					if (result.getString("street_block_driver_notes") != null) {
						driver_Notes = Utilities.addNotes(driver_Notes, result.getString("street_block_driver_notes"), separator);
					}
					// Area Driver notes
					if (result.getString("area_driver_notes") != null) {
						driver_Notes = Utilities.addNotes(driver_Notes, result.getString("area_driver_notes"), separator);
					}
					// Unit building Driver notes
					if (unit_nr != null && unit_nr.compareToIgnoreCase("") != 0 && result.getString("unit_building_Driver_notes") != null) {
						driver_Notes = Utilities.addNotes(driver_Notes, result.getString("unit_building_Driver_notes"), separator);
					}

					// Address Driver notes
					if (result.getString("address_driver_notes") != null) {
						driver_Notes = Utilities.addNotes(driver_Notes, result.getString("address_driver_notes"), separator);
					}

					if (result.getString("organisation") != null) {
						organisation = result.getString("organisation");
					}

					// getDouble returns 0.0 for a null coordinate, so a missing latitude or
					// longitude is indistinguishable from zero.
					double latitude = result.getDouble("latitude");
					double longitude = result.getDouble("longitude");
					
					// Here the organisation takes the constructor slot that the three-argument
					// version fills with the building type.
					addr = new Address(street_nr, street_name, unit_nr, organisation, post_town, region_abbreviation);
					addr.setJobPriority(job_priority);
					addr.setAddressDriverNotes(driver_Notes);
					addr.setAddressOperatorNotes(calltaker_Notes);
					addr.setAreaDescription(area_description);
					addr.setUnitNum(unit_nr);
					addr.setBuilding_Name(landMark);
					addr.setCallBackFlag(callBackFlag);
					addr.setCallOutValue(calloutValue);
					addr.setLocalTripFlag(localTripFlag);
					addr.setHeldJobFlag("Y".equalsIgnoreCase(result.getString("held_job_flag")));
					addr.setPostalCode(dbPostalCode);
					addr.setLatitude(latitude);
					addr.setLongitude(longitude);
				}
			} finally {
				if (result != null) {result.close();}
				if (ps != null) {ps.close();}
			}
			return addr;
		} else {
			// The text branch also filters on the stop enumeration, so each alternative stop is
			// parsed on its own.
			String query = " Select forced_address, "
					+ " NVL(quoted_location,' ') quoted_location ," + " forced_unit_nr "
					+ " from stop_points " + " where order_id = ?"
					+ " and stop_type = ?"
					+ " and stop_enum_alternative="
					+ stop_point_enumeration + "";

			try {
				ps = dbConnection.prepareStatement(query);
				ps.setString(1, order_id);
				ps.setString(2, stop_type);
				result = ps.executeQuery();
				addr = new Address();

				StringTokenizer forced_address_token = null;
				while (result.next()) {
					String street_nr = "";
					String street_name = "";
					String post_town = "";
					String region_abbreviation = "";
					String postalCode = "";
					
					String forced_address = result.getString("forced_address");
					String quoted_location = result.getString("quoted_location");
					if (result.getString("forced_address") != null) {
						forced_address_token = new StringTokenizer(forced_address,",");
					} else {
						forced_address_token = new StringTokenizer(quoted_location,",");
					}

					int upToCount = 1;

					// upToCount is fixed at 1, so the street name is always the first token
					if (upToCount > 4) {
						upToCount = forced_address_token.countTokens() - 3;
					}

					for (int count = 0; count < upToCount; count++) {
						if (count != 0) {
							street_name = street_name + ",";
						}
						street_name = street_name
								+ forced_address_token.nextToken().toString()
										.trim();
					}

					if (forced_address_token.hasMoreElements()) {
						street_nr = forced_address_token.nextToken()
								.toString().trim();
					}
					if (forced_address_token.hasMoreElements()) {
						region_abbreviation = forced_address_token.nextToken()
								.toString().trim();
					}
					if (forced_address_token.hasMoreElements()) {
						post_town = forced_address_token.nextToken().toString()
								.trim();
					}
					// This variant expects a postal code between the post town and building name,
					// so the same address string splits differently than in the three-argument
					// version; "0" becomes null.
					if (forced_address_token.hasMoreElements()) {
						postalCode = forced_address_token.nextToken().toString()
								.trim();
						if ("0".equals(postalCode)) {
							postalCode = null;
						}
					}
					
					String building_name = "";
					if (forced_address_token.hasMoreElements()) {
						building_name = forced_address_token.nextToken()
								.toString().trim();
					}

					String mapReferenceA = "";
					if (forced_address_token.hasMoreElements()) {
						mapReferenceA = forced_address_token.nextToken()
								.toString().trim();
					}
					
					String unit_nr = result.getString("forced_unit_nr");
					// Text-parsed addresses again get the fixed priority 30.
					int job_priority = 30;
					addr = new Address(street_nr, street_name, unit_nr, "",
							post_town, region_abbreviation);
					addr.setUnitNum(unit_nr);
					addr.setBuilding_Name(building_name);
					addr.setPostalCode(postalCode);
					addr.setMapReferenceA(mapReferenceA);
					addr.setJobPriority(job_priority);
				}
			} finally {
				if (result != null) {
					result.close();
				}
				if (ps != null) {
					ps.close();
				}
			}
			return addr;
		}
	}

	// getForcedAddressDetails
	/***************************************************************************
	 * getForcedAddressDetails method retrieves the address details based on an
	 * addressId and an areaId.
	 * 
	 * @param addressId
	 *            :- identifier used to lookup address details
	 * @param areaId
	 *            :- area identifier
	 * @return AddressItem
	 * @throws SQLException
	 */
	private AddressItem getForcedAddressDetails(int addressId, int areaId) throws SQLException {
		// The area is given by the caller and not joined to the building, so area fields come from
		// areaId while street fields come from addressId. If either id matches no row, an empty
		// AddressItem is returned.
		String queryAddress = " SELECT ara.area_id,"
				+ "bld.block_face_id,"
				+ "bld.street_name,"
				+ "bld.region_abbreviation, "
				+ "    bld.building_type,"
				+ "bld.street_nr,u.unit_nr,"+"nvl(bld.POST_CODE, bf.post_code) post_code,"
				+ "bld.job_priority, "
				+ "    ad.name landmark,"
				+ "nvl(u.organisation,bld.organisation) organisation,"
				+ "ara.area_Name, "
				+ "    ara.DESCRIPTION area_description,"
				+ "ara.callback_flag area_callback_flag "
				+

				" FROM   addresses ad," + " units u,"
				+ "buildings bld," + "building_types bt," + " block_faces bf,"
				+ "     areas ara " + " WHERE ad.building_id=bld.building_id "
				+ " AND bt.building_type=bld.building_type "
				+ " AND u.unit_id(+) = ad.unit_id "
				+ " AND bf.block_face_id=bld.block_face_id "
				+ " AND ad.address_id = " + addressId
				+ " AND ara.area_id =" + areaId;

		AddressItem addr = new AddressItem();
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			
			stmt = dbConnection.createStatement();
			result = stmt.executeQuery(queryAddress);

			while (result.next()) {
				String street_nr = result.getString("street_nr");
				result.getString("building_type");
				String street_name = result.getString("street_name");
				String areaName = result.getString("area_Name");
				String region_abbreviation = result.getString("region_abbreviation");

				String unit_nr = "";
				String landMark = "";
				String organisation = "";
				
				String postalCode = result.getString("post_code");
				// Unlike search_Address, a missing or "0" postal code becomes an empty string, not
				// null, and surrounding spaces are ignored for the check.
				if (postalCode == null || "0".equals(postalCode.trim())) {
					postalCode = "";
				}
				
				if (result.getString("unit_nr") != null) {
					unit_nr = result.getString("unit_nr");
				}
				
				String area_description = "";
				if (result.getString("area_description") != null) {
					area_description = result.getString("area_description");
				}
				
				// The job priority is read but not kept; the AddressItem gets no priority from
				// this method.
				result.getInt("job_priority");

				if (result.getString("landmark") != null) {
					landMark = result.getString("landmark");
				}

				if (result.getString("organisation") != null) {
					organisation = result.getString("organisation");
				}

				String callBackValue = result.getString("area_callback_flag");
				boolean callBackFlag = false;
				if (callBackValue != null && callBackValue.compareToIgnoreCase("Y") == 0) {
					callBackFlag = true;
				}

				// Area name fills the town position of AddressItem, and only the last matching row
				// is kept.
				addr = new AddressItem(unit_nr, street_nr, street_name, areaName, region_abbreviation);
				addr.setOrganisation(organisation);
				addr.setAreaDescription(area_description);
				addr.setBuilding_Name(landMark);
				addr.setCallBackFlag(callBackFlag);
				addr.setPostalCode(postalCode);

			}
		} finally {
			if (result != null) {result.close();}
			if (stmt != null) {stmt.close();}
		}

		return addr;
	}  // getForcedAddressDetails
}  // JobSearchDAO
