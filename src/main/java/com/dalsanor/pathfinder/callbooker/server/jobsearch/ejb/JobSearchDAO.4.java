package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.StopPoint;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import com.dalsanor.pathfinder.callbooker.server.util.Address;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class JobSearchDAO {
	private Connection dbConnection = null;
	
	private String separator = "";

	private Collection getStoppingPointDetails(int jobId, Collection cartItemDAO, int actionType, int taxiCompanyID) throws SQLException {

		Collection stoppoints = new ArrayList();
		
		String notesSeparator = "";
		
		if(cartItemDAO != null){			
			Iterator it_cartItem_DAO = cartItemDAO.iterator();
	        while(it_cartItem_DAO.hasNext()){
	        	
	        	CartItem cartItemQuery = (CartItem)it_cartItem_DAO.next();
	        	// Only the last cart item's separator is kept. With several items, the earlier
	        	// separators are overwritten.
	        	notesSeparator = cartItemQuery.getNotesSeparator();
	        }
		}
		
		// Each row pairs a pickup with the setdown whose stop_enum_alternative is one higher, for
		// example pickup 3 with setdown 4. The (+) outer joins keep pickups that have no setdown
		// or no telephone, so those setdown and telephone columns may be null. getInt then reads
		// them as 0.
		String query = "SELECT jb.cust_acct_name, (SELECT acct_card_nr FROM account_users WHERE acct_user_id = od.booked_acct_user_id) AS acct_card_nr, (SELECT ca.organization FROM customer_accounts ca,account_users au WHERE au.acct_user_id = od.booked_acct_user_id and ca.account_id = au.account_id) AS company, " +
				// Phone Details
				"tel.telephone_nr, tel.telephone_area_code, tel.telephone_extension, " +
				// Contact Information Details
				"sp.passenger_name, sp.aa_contact_name, sp.invoice_reference_nr, " +
				// Client Details
				"od.booked_account_id, od.customer_organization, sp.organization, " +
				// Stopping_Point Details
				"sp.stop_enum_alternative AS stop_enumeration_pickup, sd.stop_enum_alternative AS stop_enumeration_setdown, sp.stop_enumeration AS stop_index_pickup, sd.stop_enumeration AS stop_index_setdown, " +				
				// Order Details
				"jb.order_id, " +
				// Pickup StopPoint Details				
				"sp.stop_type AS pickup, sd.stop_type AS setdown, sd.organization AS setdown_org, sp.address_id AS address_id_pickup, " +
				"sp.gps_area_id AS area_id_pickup, sp.block_face_id AS blokface_id_pickup, sp.forced_address AS forcedaddress_pickup, " + "NVl(sp.advise_arrive_flag,'N') AS job_callout_flag, " +
				// Setdown StopPoint Details
				"sd.address_id AS address_id_setdown, sd.gps_area_id AS area_id_setdown, sd.block_face_id AS block_face_setdown, sd.forced_address AS forced_address_setdown, " +
				// Notes Details
				"(SELECT driver_notes FROM notes WHERE CONTEXT='STOP' AND context_pointer = sp.stopping_point_id) AS pickupnote, (SELECT driver_notes FROM notes WHERE CONTEXT='STOP' AND context_pointer = sd.stopping_point_id) AS setdownnote, " +
				"(SELECT calltaker_notes FROM notes WHERE CONTEXT='STOP' AND context_pointer = sp.stopping_point_id) AS spcalltakernote, " + "sp.corner_pickup_flag AS corner_pickup_flag, " +
				"jb.environmental_stats,  jb.continue_wait_call_flag,  jb.email,  jb.area_id,  " +
				"sp.forced_addr_lat,  sp.forced_addr_lon,  sp.cancelled_flag,  sp.fdj_customer_nr,  " +
				"sp.required_dtm,  sp.extra_info_1 " + "FROM stop_points   sp, stop_points   sd, jobs          jb, orders        od, telephone_nrs tel " +
				// Join stopping point details
				"WHERE jb.job_id = ? AND  jb.order_id = od.order_id AND  jb.order_id = sp.order_id AND  jb.order_id = sd.order_id AND  " + "sp.stop_type = 'P' AND  sd.stop_type = 'S' AND  " +
				// Join each pickup with its following setdown and the optional contact telephone
				"sp.stop_enum_alternative+1 = sd.stop_enum_alternative (+) AND  sp.aa_telephone_id = tel.telephone_id (+) order by stop_enumeration_pickup";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = this.dbConnection.prepareStatement(query);
			ps.setInt(1, jobId);
			rs = ps.executeQuery();			
			
			
			while (rs.next()) {
				int stop_enum_pick = rs.getInt("STOP_ENUMERATION_PICKUP");
				int stop_enum_setdown = rs.getInt("STOP_ENUMERATION_SETDOWN");
				int stopIndexPickup = rs.getInt("stop_index_pickup");
				int stopIndexSetdown = rs.getInt("stop_index_setdown");				
				String ORDER_ID = rs.getString("ORDER_ID");				
				int areaId = rs.getInt("area_id");
				boolean force_address = false;
				boolean cornerPickupFlag = "Y".equals(rs.getString("corner_pickup_flag"));				
				
				int temp_address_id = 0;
				int ADDRESS_ID_PICKUP = rs.getInt("ADDRESS_ID_PICKUP");
				// A forced pickup address moves its id into temp_address_id and zeroes
				// ADDRESS_ID_PICKUP. From then on, a pickup id of 0 is what marks the pickup as
				// forced, both below and in the forced-address block.
				if (rs.getString("FORCEDADDRESS_PICKUP") != null) {					
					
					force_address = true;
					temp_address_id = ADDRESS_ID_PICKUP;
					ADDRESS_ID_PICKUP = 0;
				}
				
				String jobCalloutValue = rs.getString("job_callout_flag");
				int pickupAreaId = rs.getInt("area_id_pickup");
				int pickupBlockFaceId = rs.getInt("blokface_id_pickup");
				int ADDRESS_ID_SETDOWN = rs.getInt("ADDRESS_ID_SETDOWN");
				// A forced setdown also sets force_address, but temp_address_id stays 0 unless the
				// pickup was forced as well.
				if (rs.getString("FORCED_ADDRESS_SETDOWN") != null) {
					force_address = true;
					ADDRESS_ID_SETDOWN = 0;
				}
				int setdownAreaId = rs.getInt("area_id_setdown");
				int setdownBlockFaceId = rs.getInt("block_face_setdown");

				Address pickDet = search_Address(ADDRESS_ID_PICKUP, ORDER_ID, "P", stop_enum_pick, notesSeparator);
				Address setDownDet = search_Address(ADDRESS_ID_SETDOWN, ORDER_ID, "S", stop_enum_setdown, notesSeparator);

				AddressItem pickUp = new AddressItem(0, pickDet.getStrNum(), pickDet.getStrName(), pickDet.getAreaName(), pickDet.getCountry());
				pickUp.setOrganisation(pickDet.getState()); // state is used as the organisation by default
				if (rs.getString("ORGANIZATION") != null) {
					pickUp.setOrganisation(rs.getString("ORGANIZATION")); // replaced
																			// with
																			// organization
																			// from
																			// Stop
																			// Points
																			// Table
				}
				
				pickUp.setBuilding_Name(pickDet.getBuilding_Name());
				pickUp.setAreaDescription(pickDet.getAreaDescription());
				pickUp.setunitNr(pickDet.getUnitNum());
				pickUp.setPostalCode(pickDet.getPostalCode());
				pickUp.setAcctTripJobPriority(pickDet.getJobPriority());
				pickUp.setOperatorNotes(pickDet.getAddressOperatorNotes());
				pickUp.setCallBackFlag(pickDet.getCallBackFlag());
				
				pickUp.setCallOutValue(pickDet.getCallOutValue());//address call out
				pickUp.setJobCallOutValue(jobCalloutValue);//job call out value
				pickUp.setLocalTripFlag( pickDet.getLocalTripFlag());
				pickUp.setHeldJobFlag(pickDet.isHeldJobFlag());
				pickUp.setCornerPickupFlag(cornerPickupFlag);
				
				pickUp.setLatitude(pickDet.getLatitude());
				pickUp.setLongitude(pickDet.getLongitude());
				
				// Address, area and block face ids are only copied for a non-forced pickup. A
				// forced pickup carries them on its forced address item instead.
				if (ADDRESS_ID_PICKUP != 0) {
					pickUp.setAddressId(ADDRESS_ID_PICKUP);
					pickUp.setAreaId(pickupAreaId);
					pickUp.setBlockFaceId(pickupBlockFaceId);
				}

				pickUp.setStopEnumeration(stopIndexPickup);

				AddressItem setDown = new AddressItem(0, setDownDet.getStrNum(), setDownDet.getStrName(), setDownDet.getAreaName(),
						setDownDet.getCountry());
				setDown.setOrganisation(setDownDet.getState()); // state is used as the organisation by default
				if (rs.getString("SETDOWN_ORG") != null) {
					setDown.setOrganisation(rs.getString("SETDOWN_ORG")); // replaced
																			// with
																			// organization
																			// from
																			// Stop
																			// Points
																			// Table
				}

				setDown.setBuilding_Name(setDownDet.getBuilding_Name());
				setDown.setAreaDescription(setDownDet.getAreaDescription());
				setDown.setunitNr(setDownDet.getUnitNum());
				setDown.setAcctTripJobPriority(setDownDet.getJobPriority());
				setDown.setPostalCode(setDownDet.getPostalCode());
				setDown.setHeldJobFlag(setDownDet.isHeldJobFlag());
				setDown.setOperatorNotes(setDownDet.getAddressOperatorNotes());
				setDown.setMapReferenceA(setDownDet.getMapReferenceA());

				setDown.setAddressId(ADDRESS_ID_SETDOWN);				
				setDown.setAreaId(setdownAreaId);
				setDown.setBlockFaceId(setdownBlockFaceId);
				setDown.setStopEnumeration(stopIndexSetdown);				

				StopPoint sp_db = new StopPoint();
				
				// The stored pickup note holds both manual and read-only parts. The manual part
				// goes on the address item and the read-only part goes on the stop point.
				pickUp.setManualDrvNotes(Utilities.getManualNotes(rs.getString("PICKUPNOTE")));
				
				sp_db.setDrvNotes(Utilities.getReadOnlyNotes(rs.getString("PICKUPNOTE")));								
				sp_db.setOperatorNotes(rs.getString("SPCALLTAKERNOTE"));									
				
				// The saved address notes are cut down to those still in the booking's read-only
				// snapshot. This must run after setDrvNotes, because it reads sp_db.getDrvNotes().
				String filteredAddrNotes = filterSavedAddressNotes(pickDet.getAddressDriverNotes(), sp_db.getDrvNotes());				
				
				pickUp.setDriverNotes(filteredAddrNotes);
				setDown.setDriverNotes(setDownDet.getAddressDriverNotes());

				ContactInformation contactInfo = sp_db.getContactInfo();
				String areaCode = "";
				// A null area code becomes "", so the telephone is just the number rather than
				// "null" followed by the number.
				if (rs.getString("TELEPHONE_AREA_CODE") != null) {
					areaCode = rs.getString("TELEPHONE_AREA_CODE");
				}
				if (rs.getString("TELEPHONE_NR") != null) {
					contactInfo.setTelephone(areaCode + rs.getString("TELEPHONE_NR"));
				}
				contactInfo.setTelExt(rs.getString("TELEPHONE_EXTENSION"));
				contactInfo.setGivenName(rs.getString("PASSENGER_NAME"));

				// The contact name is never left null, which the save-flag check below relies on.
				if (rs.getString("AA_CONTACT_NAME") != null) {
					contactInfo.setContactName(rs.getString("AA_CONTACT_NAME"));
				}else{
					contactInfo.setContactName("");
				}
				
				// The contact is marked for saving when any of name, telephone or extension is
				// non-empty. For example, an extension alone is enough.
				if(contactInfo.getcontactName() != null && !"".equals(contactInfo.getcontactName())
						|| contactInfo.getTelephoneNo() != null && !"".equals(contactInfo.getTelephoneNo())
						|| contactInfo.getTelephoneExt() != null && !"".equals(contactInfo.getTelephoneExt())){
					contactInfo.setSave_Contact_Info_Flag(true);
				}else{
					contactInfo.setSave_Contact_Info_Flag(false);
				}
				contactInfo.setReference(rs.getString("INVOICE_REFERENCE_NR"));
				contactInfo.setEnvStats(rs.getString("environmental_stats"));
				contactInfo.setContinueWaitFlag("Y".equalsIgnoreCase(rs.getString("continue_wait_call_flag")));
				contactInfo.setContactEmail(rs.getString("email"));

				// The order's own organization wins; the organization of the booking account
				// user's customer account is only the fallback.
				String clientCompany = rs.getString("customer_organization");
				if (clientCompany != null && !"".equals(clientCompany)) {
					contactInfo.setClientCompany(clientCompany);
				} else {
					contactInfo.setClientCompany(rs.getString("company"));
				}

				contactInfo.setAccount(rs.getString("ACCT_CARD_NR"));
				contactInfo.setAccount_Name(rs.getString("cust_acct_name"));

				
				if (ADDRESS_ID_PICKUP == 0) {
					pickUp.setForcedAddressFlag(true);
				}

				sp_db.setPickupAddress(pickUp);
				sp_db.setSetdownAddress(setDown);
				
				sp_db.setCancelled(rs.getString("CANCELLED_FLAG"));
				sp_db.setExtraInfo1(rs.getString("EXTRA_INFO_1"));
				sp_db.setCustomerNumber(rs.getString("FDJ_CUSTOMER_NR"));
				sp_db.setRequiredPickupDTM(rs.getTimestamp("REQUIRED_DTM"));

				if (force_address) {
					AddressItem forced_address_item = new AddressItem();
					// A dummy forced address keeps zero ids and flags the pickup as an invalid
					// forced address instead of loading details.
					if(isDummyForcedAddress(temp_address_id, taxiCompanyID)){						
						forced_address_item.setAddressId(0);
						forced_address_item.setAreaId(0);
						forced_address_item.setBlockFaceId(0);
						sp_db.getPickupAddress().setInvalidForcedAdress(true);
					}
					else{
						forced_address_item = getForcedAddressDetails(temp_address_id, areaId);
						forced_address_item.setAddressId(temp_address_id);						
						forced_address_item.setAreaId(pickupAreaId);
						forced_address_item.setBlockFaceId(pickupBlockFaceId);
						// getDouble returns 0 for SQL NULL, so wasNull is what tells a missing
						// coordinate apart from a real 0.0. The value 181 lies outside both the
						// latitude range (±90) and the longitude range (±180), so it cannot be
						// mistaken for a real position.
						forced_address_item.setLatitude(rs.getDouble("FORCED_ADDR_LAT"));
						if (rs.wasNull()){
							forced_address_item.setLatitude(181);
						}
						forced_address_item.setLongitude(rs.getDouble("FORCED_ADDR_LON"));
						if(rs.wasNull()){
							forced_address_item.setLongitude(181);
						}
					}
					sp_db.setForced_Address_Item(forced_address_item);

					force_address = false;
				}
				// One StopPoint is added per pickup row, in pickup enumeration order.
				stoppoints.add(sp_db);
			}
			// end while
		} finally {
			// The result set is closed before its statement. Both are closed even when a read
			// throws.
			if (rs != null){
				rs.close();
			}
			if (ps != null){
				ps.close();
			}
		}
		return stoppoints;
	}

	/**
	 * Filters out the notes from the job details (snapshot of the address notes
	 * information at the time of the booking) that have been deleted from the
	 * saved address after the booking was made and returns a string with the
	 * rest of notes
	 */
	private String filterSavedAddressNotes(String addressDriverNotes, String drvNotes) {

		// If either side is empty there is nothing to keep, so the result is "".
		if(addressDriverNotes == null || addressDriverNotes.isEmpty() || drvNotes == null || drvNotes.isEmpty()){
			return "";
		}
		
		String separator;
		String filteredNotes = "";		
		
		try {
			separator = TaxiCompanyDAO.getNotesSeparator(dbConnection);

			// Split both note strings into sets
			HashSet<String> addrDriverNotesHash = Utilities.getNotesHashSet(addressDriverNotes, separator);	
			HashSet<String> driverNotesHash = Utilities.getNotesHashSet(drvNotes, separator);
			
						
			// Keep the addrDrvNotes which are contained in the drvNotes
			addrDriverNotesHash.retainAll(driverNotesHash);
			filteredNotes = Utilities.convertHashSetNotesToString(addrDriverNotesHash, separator);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return filteredNotes;
	}

	/**
	 * This method returns the value of the product usages
	 * 
	 * @param jobId
	 * @param acctProfileId
	 * @return Collection of Product Usages
	 */
	private Collection getProductUsages(String jobId, int acctProfileId) throws SQLException {
		// The result is positional and holds seven entries in this order: fixed price, layout,
		// ASAP fee, PBOK fee, uplift, fixed price markup, run-in. Any amount not found stays "".
		Collection productUsages = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = this.dbConnection.prepareStatement("select SUM_CHARGED,PRODUCT_ID from ACCOUNTED_TRANSACTIONS where job_id = ?");
			ps.setString(1, jobId);

			rs = ps.executeQuery();

			String fixedPrice = "";
			String layoutAmount = "";
			String ASAPBookingFee = "";
			String PBOKBookingFee = "";
			String upliftFee = "";
			String fixedPriceMarkup = "";
			String runIn = "";

			while (rs.next()) {
				String productId = rs.getString("PRODUCT_ID");
				String sumChagred = rs.getString("SUM_CHARGED");

				// Product ids are compared as text. If a product appears on several transactions,
				// the last row read wins.
				if (productId != null && productId.compareToIgnoreCase("8") == 0) {
					fixedPrice = sumChagred;
				} else if (productId != null && productId.compareToIgnoreCase("3") == 0) {
					layoutAmount = sumChagred;
				} else if (productId != null && productId.compareToIgnoreCase("53") == 0) {
					upliftFee = sumChagred;
				} else if (productId != null && productId.compareToIgnoreCase("54") == 0) {
					fixedPriceMarkup = sumChagred;
				} else if (productId != null && productId.compareToIgnoreCase("30") == 0) {
					runIn = sumChagred;
				}
			}

			Collection productFees = new ArrayList();
			productFees = getAccountProductCosts(acctProfileId);
			// The account product costs are read as consecutive ASAP and PBOK pairs, and the last
			// pair read is the one kept.
			Iterator itProductFees = productFees.iterator();
			while (itProductFees.hasNext()) {
				ASAPBookingFee = (String) itProductFees.next();
				PBOKBookingFee = (String) itProductFees.next();
			}

			productUsages.add(fixedPrice);
			productUsages.add(layoutAmount);
			productUsages.add(ASAPBookingFee);
			productUsages.add(PBOKBookingFee);
			productUsages.add(upliftFee);
			productUsages.add(fixedPriceMarkup);
			productUsages.add(runIn);
		} finally {
			if (rs != null){
				rs.close();
			}
			if (ps != null){
				ps.close();
			}
		}
		return productUsages;
	}

	/**
	 * This returns two strings, "true" or "false". Index 0 says the account has trip references
	 * with a program pickup id. Index 1 says the account has trip references with a program trip
	 * id. A card with no matches gives both "false".
	 */
	private String[] account_Pickup_Flag(String account_Card) throws SQLException {

		int trip_Pickup_Count = 0;
		int trip_Fix_Pickup_Count = 0;
		PreparedStatement stmtProfile = null;
		ResultSet rsProfile = null;

		String DEFAULT_FLAG = "";
		String[] pickup_Trip_Flag = { "false", "false" };

		try {
			// The trip reference may hang off the user's, the group's or the account's profile.
			// COUNT of a column only counts non-null values, so the two counts can differ.
			String query = " SELECT count(tr.program_pickup_id) count_Trip , "
					+ " count(tr.program_trip_id) count_Trip_Fix "
					+ " FROM trip_references tr, "
					+ " Account_users au, account_groups ag, "
					+ " customer_accounts ca "
					+ " WHERE  (tr.profile_id = au.profile_id or "
					+ "          tr.profile_id = ag.profile_id or "
					+ "          tr.profile_id = ca.profile_id) "
					+ "          AND au.acct_card_nr = ?"
					+ "          AND ca.Account_id  = au.Account_id "
					+ "          AND ca.ACCT_GROUP_ID = ag.ACCT_GROUP_ID ";

			stmtProfile = dbConnection.prepareStatement(query);
			stmtProfile.setString(1, account_Card);
			rsProfile = stmtProfile.executeQuery();

			while (rsProfile.next()) {
				trip_Pickup_Count = rsProfile.getInt("count_Trip");
				trip_Fix_Pickup_Count = rsProfile.getInt("count_Trip_Fix");
			}
		} finally {
			if (rsProfile != null){
				rsProfile.close();
			}
			if (stmtProfile != null){
				stmtProfile.close();
			}
		}

		if (trip_Pickup_Count > 0){
			pickup_Trip_Flag[0] = "true";
		}

		if (trip_Fix_Pickup_Count > 0){
			pickup_Trip_Flag[1] = "true";
		}
		return pickup_Trip_Flag;
	}

	/**
	 * This returns the driver and calltaker notes of a program pickup, matched on the address of
	 * the job's first stop (stop_enum_alternative = 1). If several rows match, the last one read
	 * wins. If none match, both entries stay "".
	 */
	private String[] account_Pickup(String account_Card, int job_Id) throws SQLException {
		PreparedStatement stmtProfile = null;
		ResultSet rsProfile = null;

		String[] pickup_Trip = { "", "" };

		try {

			String query = " SELECT tr.program_pickup_id , tr.program_trip_id, "
					+ " notes.driver_notes, notes.calltaker_notes "
					+ " FROM trip_references tr, "
					+ " Account_users au, account_groups ag, "
					+ " customer_accounts ca, notes, program_pickups pp, jobs jb, orders ord, stop_points sp "
					+ " WHERE  (tr.profile_id = au.profile_id or "
					+ "          tr.profile_id = ag.profile_id or "
					+ "          tr.profile_id = ca.profile_id) "
					+ "          AND tr.program_pickup_id = notes.program_pickup_id "
					+ "          AND au.acct_card_nr = ?"
					+ "          AND ca.Account_id  = au.Account_id "
					+ "          AND ca.ACCT_GROUP_ID = ag.ACCT_GROUP_ID "
					+ "          AND notes.program_pickup_id = pp.program_pickup_id "
					+ "\t\t     AND jb.order_id = ord.order_id "
					+ "\t\t\t AND ord.order_id = sp.order_id "
					+ "\t\t\t AND sp.stop_enum_alternative = 1 "
					+ "\t\t\t AND pp.address_id = sp.address_id "
					+ " \t\t AND jb.job_id =  "
					+ job_Id;

			stmtProfile = dbConnection.prepareStatement(query);
			stmtProfile.setString(1, account_Card);
			rsProfile = stmtProfile.executeQuery();

			while (rsProfile.next()) {
				pickup_Trip[0] = rsProfile.getString("driver_notes");
				pickup_Trip[1] = rsProfile.getString("calltaker_notes");
			}

		} finally {
			if (rsProfile != null){
				rsProfile.close();
			}
			if (stmtProfile != null){
				stmtProfile.close();
			}
		}
		return pickup_Trip;
	}

	/**
	 * Retrieves the job status.
	 * 
	 * @param jobId
	 *            The ID of the job which the status it's needed.
	 * @return A String with the value of the job status.
	 * @throws SQLException
	 */
	private String getJobStatus(int jobId) throws SQLException {
		String jobStatus = "";
		StringBuffer query = new StringBuffer();
		query.append("SELECT jobpf.get_jobs_state_text(jobpf.get_ext_jobs_real_state(?)) AS STATUS");
		query.append(" from dual");
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = this.dbConnection.prepareStatement(query.toString());
			stmt.setInt(1, jobId);
			rset = stmt.executeQuery();

			if (rset.next()) {
				jobStatus = rset.getString("STATUS");
			}
		} finally {
			if (rset != null){
				rset.close();
			}
			if (stmt != null){
				stmt.close();
			}
		}

		return jobStatus;
	}

	/**
	 * jobId must be numeric, otherwise Integer.parseInt throws NumberFormatException before the
	 * lookup runs.
	 */
	private Collection Share_Ride_job_details(String jobId, String logonCode) throws SQLException {
		int j = 0;
		int i = 0;
		String itemId = "";
		Collection collectionofModifyJobDtetails = new Vector();
		collectionofModifyJobDtetails.add("true");

		String share_ride = "";
		// The vector holding "true" is replaced here, so callers only ever see what
		// getShareRideJobDetails returns.
		collectionofModifyJobDtetails = getShareRideJobDetails(127, "UF", 1, Integer.parseInt(jobId), logonCode);
		return collectionofModifyJobDtetails;

	}

}
