/*
 * Reads and writes call-line records, each of which ties a telephone number to a pickup address,
 * an optional account user and booking defaults. The work is done with JDBC queries and stored
 * procedures. Lookups turn result rows into CartItem, StopPoint, AddressItem and
 * ContactInformation objects held in a CartModel. saveCli resolves the account user, the tariff
 * and the telephone id, stores the line, and then replaces its driver and vehicle preferences.
 * Methods that take a user name and password open a connection when they need one and close it
 * before returning, while methods that take a Connection use the caller's and close only their own
 * statements. The instance keeps state between calls: the notes separator from the last
 * getTelephoneDetails call and a cached UserAccountLocal reference found through JNDI.
 */
package com.dalsanor.pathfinder.callbooker.server.telephone.ejb;

import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountDAO;
import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountLocal;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.cart.model.StopPoint;
import com.dalsanor.pathfinder.callbooker.server.driver.ejb.DriverDAO;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import com.dalsanor.pathfinder.callbooker.server.util.Address;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.GenericDAO;
import com.dalsanor.pathfinder.callbooker.server.util.ServiceTypes;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;
import com.dalsanor.pathfinder.callbooker.server.vehicle.ejb.VehicleDAO;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

 public class UserTelephoneDAO extends GenericDAO{

	private static Debug2 logger = Debug2.getLogger(UserTelephoneDAO.class);
	 
    /**
     * Set from the cart item at the start of each getTelephoneDetails call and used there to join
     * note fragments. As an instance field, it keeps the last call's value on this object.
     */
    String separator = "";
	private String dataSourceName = "java:/comp/env/jdbc/pf1";
	/**
	 * Filled lazily by getUserAccount. It stays null while the JNDI lookup fails, so each later
	 * call tries the lookup again.
	 */
	public UserAccountLocal userAccountLocal;
	
	/**
	 * The user name and password are not passed on: every connection comes from
	 * Utilities.getDBConnection, and the caller must close it.
	 */
	private Connection getDbConnecion (String strUsrName, String strPwd) throws NamingException, SQLException {
		return Utilities.getDBConnection();
				
	}

/**
 * Builds one CartItem per call line found for the caller. Lines are keyed either by the call-line
 * id already on the current stop point or, when that is blank, by a telephone id matching the
 * caller's number. The connection opened here is shared with every per-row helper and is closed in
 * finally, also on the early empty return. Rows whose account user belongs to another taxi company
 * are dropped, so the model can hold fewer items than the query returned.
 */
public CartModel getTelephoneDetails(CartItem objCartItemTele, String strUsrName, String strPwd) throws NamingException, SQLException{
	
	CartModel objCartModel = new CartModel();
	PreparedStatement stmt = null;
	ResultSet rsTele = null;
	separator = objCartItemTele.getNotesSeparator();
	int index = objCartItemTele.getIndex();
	// Concatenated into the SQL as a number. It picks the dispatch area through area.get_dsp_area,
	// the client statistics row and the area's taxi company.
	int taxiComId = objCartItemTele.getTaxiCompanyID();
	Connection dbConnection = getDbConnecion(strUsrName, strPwd);
	try{

		String cliQuery = "";
		String cliParam = null;
		String cliId = objCartItemTele.getStopPoint(index).getContactInfo().getCli_Id();
		if(cliId==null || cliId.length()==0) {
			// Telephone ids of type 'N' are tried first and ids of any type second; if neither
			// finds one, an empty model comes back and the main query never runs. Only element 0
			// is used, so when a number maps to several telephone ids the others are ignored.
			Vector areaCodes = getAreaCodes(objCartItemTele, dbConnection, true);
			if (areaCodes.size()==0) {
				areaCodes = getAreaCodes(objCartItemTele, dbConnection, false);
				if (areaCodes.size()==0) {
					return objCartModel;
				}
			}
			int k=0;	
			// cliQuery is appended at the very end of the WHERE clause, so its single placeholder
			// is parameter 1 in both branches.
			cliQuery = " And cl.telephone_id = ?";
			cliParam = (String)areaCodes.elementAt(k);
		} else {
			cliQuery = " And cl.call_line_id = ?";
			cliParam = cliId;
		}
	
		// The (+) outer joins make unit, notes and client statistics optional, so their columns
		// may be NULL, which getInt reads as 0 and getString as null. hold_Flag_Both is 'N' only
		// for 'NN', so a hold on either the building or the unit gives 'Y'. job_priority is the
		// lower of building and block-face priority, or the block-face one when the building has
		// none. gdesp_max_radius falls back to the S_GDESP_MAX_RADIUS system parameter, and rows
		// come sorted by cli_name_autopop.
		String telephoneQuery ="SELECT  bld.block_face_id,"+
	                            "ad.address_id, " + 
	                            " bfn.DRIVER_NOTES blockfacenotes,"+
	                            " na.DRIVER_NOTES areanotes, "+ 
	                            " addr.driver_notes addr , " +
	                            "bfn.calltaker_notes street_block_operator_notes, " +
	                            " addr.calltaker_notes address_calltaker_notes, " +
	                            " na.calltaker_notes area_calltaker_notes, " +
	                            " bt.description building_type_description, " +
		                        "nvl(bld.post_code, bf.post_code) post_code, "+
		                        " DECODE(NVL(bld.on_hold_flag,'N') || NVL(un.on_hold_flag,'N'), 'NN', 'N', 'Y') hold_Flag_Both," +
		                        " bld.street_name, bld.region_abbreviation, NVL(un.organisation, bld.organisation) organisation, bld.street_nr, " +
	                            " NVL(un.unit_nr,cl.forced_unit_nr) unit_nr, " +
		                        " bld.building_type, " +
		                        " ara.area_id, ara.area_name, " +
		                        " ara.description, " +
		                        " ara.callback_flag area_callback_flag, " +
		                        " least(NVL(bld.job_priority,bf.job_priority), bf.job_priority) job_priority , bld.quoted_location," +
		                        "tn.telephone_id,cl.cli_name_autopop, cl.call_line_id,tn.telephone_extension, tn.TELEPHONE_AREA_CODE, " +
		                        " tn.SERVICE_FLAG, " +
		                        " tn.telephone_nr, tn.notes as telephone_notes, utility.extract_numeric(bld.street_nr) AS num, " +
		                        
		                        " ad.name Landmark, cl.telephone_id\tCLI_Telephone_id, " + 
		                        
		                        " (cl.driver_attributes) DRIVER_ATTRIBUTES, (cl.vehicle_attributes) VEHICLE_ATTRIBUTES, " + 
		                        " cl.invoice_reference_nr REFERENCE_NR, cl.customer_organization CLIENT_COMPANY, cl.driver_notes MANUAL_DRIVER_NOTES, " +
		                        " cl.calltaker_notes MANUAL_CALLTAKER_NOTES, " + 
		                        " cl.destination SETDOWNADDRESS, " +
		                        " cl.acct_user_id ACCOUNT_USER_ID, " +
		                        " decode(Tariff_id,null,null,(select TARIFF_NR from download_tariffs where download_tariffs.tariff_id = " +  
		                        " cl.Tariff_id)) TARIFF_NR, " +
		                        " cl.account_set_id ACCOUNT_SET_ID, " +
		                        " NVL(cl.ADVISE_ARRIVE_FLAG,'N') ADVISE_ARRIVE_FLAG , cl.forced_address, " +
		                        " cl.forced_unit_nr, " +
		                        " cl.pickup_organization, " +
		                        " cl.email, " +
		                        " bld.x_coordinate, " +
		                        " bld. y_coordinate, " +
		                        " decode(bld.local_trip_flag,'Y','Y',NVL(ara.zone_local_flag,'N')) local_trip_flag, " +
		                        " nvl(ara.gdesp_max_radius, server_utility.get_system_parameter('S_GDESP_MAX_RADIUS')) AS gdesp_max_radius, " +
		                        " bld.held_job_flag, " +
	                            " cs.curr_month, " +
	                            " cs.last_month, " +
	                            " cs.lifetime_count " +	
						" FROM telephone_nrs tn, call_lines cl, " +
						" addresses ad, " +
						" buildings bld, " +
				        " units un, " + 	
						" block_faces bf, " +
						" areas ara, " +
						" building_types bt, " +
						" notes bfn, " +
						" notes na, " +
						" notes addr, " +
						" client_statistics cs " +
						" WHERE bld.killed_flag='N' " +
						" AND cl.telephone_id=tn.telephone_id "+ 
						" AND cl.address_id=ad.address_id " +
						" AND ad.building_id=bld.building_id " + 
						" AND ad.unit_id = un.unit_id (+) " +
						" AND bt.building_type=bld.building_type " +
						" AND bld.block_face_id = bf.block_face_id " +
						" AND area.get_dsp_area(ad.address_id, "+ taxiComId + ") = ara.area_id " +
						" AND ara.killed_flag = 'N' " +
						" and bfn.BLOCK_FACE_ID(+)=bld.BLOCK_FACE_ID " +
						" and na.AREA_ID(+)=ara.area_id " +
						" and addr.address_id(+)= ad.address_id " +
						" and tn.telephone_id = cs.telephone_id(+) " +
						" and cs.taxi_co_id(+)= " + taxiComId + 
						" AND ara.taxi_co_id = " + taxiComId  + " " + cliQuery +
						" ORDER BY cli_name_autopop ";
		stmt = dbConnection.prepareStatement(telephoneQuery);
		stmt.setString(1, cliParam);
		rsTele = stmt.executeQuery();
		// i is never advanced: each CartItem built below is new and holds exactly one stop point,
		// so index 0 always addresses it.
		int i = 0;
		while (rsTele.next()) 
		{
		    String streetNr = "";
		    // buildingId and accountId are never read from the row. buildingId "0" becomes
		    // building 0 in the AddressItem, and accountId "" becomes the account of rows without
		    // an account user.
		    String buildingId = "0";
		    String priority = "99";
		    String streetName = "";
		    String areaName = "";
		    String regionAbbreviation = "";
		    String organization = "";
		    String buildingName = "";
			String relatedTelephoneId = "";
		    String cliNameAutopop="";
			String unitNr = "";
			String callLineId = "";
			String userName = "";
			String telephoneNr="";
			String accountId = "";
			String landmark = "";
			String teleAreaCode ="";
			String teleExt ="";
			String addressCalltakerNotes=null;
			String addressDriverNotes=null;
			String areaCalltakerNotes=null;
			String areaDriverNotes=null;
			String blockCalltakerNotes=null;
			String blockDriverNotes=null;
			
			String driverAttributes=null;
			String vehicleAttributes=null;
			String referenceNumber=""; 
			String clientCompany="";
			int acctUserId = 0;
			String manualDriverNotes="";
			String manualCalltakerNotes="";
			String setDownAddressString ="";
			String callOutAbbrValue = "";
			int addressId = 0;
			int areaId = 0;
			int blockFaceId = 0;			
			int accountSetId = 0;
			String tariffNum = "";
			int x_coordinate = 0;
			int y_coordinate = 0;
			int gdesp_max_radius = 0;
			String forcedAddress = "";
			String forcedUnit = "";
			String areaDescription = "";
			int curr_month = 0;
			int last_month = 0;
			int lifetime_count = 0;
			addressId = rsTele.getInt("address_id");
			blockFaceId = rsTele.getInt("block_face_id");
			areaId = rsTele.getInt("area_id");
			x_coordinate = rsTele.getInt("x_coordinate");
			y_coordinate = rsTele.getInt("y_coordinate");
			gdesp_max_radius = rsTele.getInt("gdesp_max_radius");
			curr_month = rsTele.getInt("curr_month");
			last_month = rsTele.getInt("last_month");
			lifetime_count = rsTele.getInt("lifetime_count");
			String postalCode = rsTele.getString("post_code");
			// A missing post code, or one that trims to "0", is stored as an empty string.
			if (postalCode == null || "0".equals(postalCode.trim())) {
				postalCode ="";
			}
			streetNr = rsTele.getString("STREET_NR");
			priority = rsTele.getString("job_priority");
			streetName = rsTele.getString("STREET_NAME");
			areaName = rsTele.getString("area_name");
			areaDescription = rsTele.getString("description");
			regionAbbreviation = rsTele.getString("REGION_ABBREVIATION");
			organization = rsTele.getString("organisation");
			landmark = rsTele.getString("LANDMARK")!=null?rsTele.getString("LANDMARK"):"";
			unitNr = rsTele.getString("unit_nr")!=null?rsTele.getString("unit_nr"):"";
			callLineId = rsTele.getString("call_line_id")!=null?rsTele.getString("call_line_id"):"";
			
			relatedTelephoneId = rsTele.getString("CLI_Telephone_id")!=null?rsTele.getString("CLI_Telephone_id"):"";
			cliNameAutopop = rsTele.getString("CLI_NAME_AUTOPOP")!=null?rsTele.getString("CLI_NAME_AUTOPOP"):"";
			blockCalltakerNotes=rsTele.getString("STREET_BLOCK_OPERATOR_NOTES")!=null?rsTele.getString("STREET_BLOCK_OPERATOR_NOTES"):null;
			addressCalltakerNotes=rsTele.getString("ADDRESS_CALLTAKER_NOTES")!=null?rsTele.getString("ADDRESS_CALLTAKER_NOTES"):null;
			areaCalltakerNotes=rsTele.getString("AREA_CALLTAKER_NOTES")!=null?rsTele.getString("AREA_CALLTAKER_NOTES"):null;
			addressDriverNotes=rsTele.getString("ADDR")!=null?rsTele.getString("ADDR"):null;
			areaDriverNotes=rsTele.getString("AREANOTES")!=null?rsTele.getString("AREANOTES"):null;
			blockDriverNotes=rsTele.getString("BLOCKFACENOTES")!=null?rsTele.getString("BLOCKFACENOTES"):null;
			
			forcedAddress = rsTele.getString("FORCED_ADDRESS");
			forcedUnit = rsTele.getString("FORCED_UNIT_NR");
			String pickupOrg = rsTele.getString("pickup_organization");
			
			String callBackValue = rsTele.getString("area_callback_flag");
			boolean callBackFlag = false;
			// Only a 'Y' in any case turns the area callback on; NULL or any other value leaves it
			// off.
			if (callBackValue != null && callBackValue.compareToIgnoreCase("Y")==0) {
				callBackFlag = true;
			}
			
			driverAttributes=rsTele.getString("DRIVER_ATTRIBUTES")!=null?rsTele.getString("DRIVER_ATTRIBUTES"):null;
			vehicleAttributes=rsTele.getString("VEHICLE_ATTRIBUTES")!=null?rsTele.getString("VEHICLE_ATTRIBUTES"):null;
			teleAreaCode=rsTele.getString("TELEPHONE_AREA_CODE")!=null?rsTele.getString("TELEPHONE_AREA_CODE"):"";
			telephoneNr=rsTele.getString("TELEPHONE_NR");
			teleExt = rsTele.getString("TELEPHONE_EXTENSION");
			referenceNumber=rsTele.getString("REFERENCE_NR")!=null?rsTele.getString("REFERENCE_NR"):"";
			clientCompany=rsTele.getString("CLIENT_COMPANY")!=null?rsTele.getString("CLIENT_COMPANY"):"";
			manualDriverNotes= rsTele.getString("MANUAL_DRIVER_NOTES")!=null?rsTele.getString("MANUAL_DRIVER_NOTES"):"";
			manualCalltakerNotes = rsTele.getString("MANUAL_CALLTAKER_NOTES")!=null?rsTele.getString("MANUAL_CALLTAKER_NOTES"):"";
			acctUserId = rsTele.getInt("ACCOUNT_USER_ID");
			// isValidAcctUser returns true for rows without an account user (id 0) and whenever
			// the account EJB can't be found. Only rows whose account user is known to belong to a
			// different company are skipped.
			if (!isValidAcctUser(acctUserId, taxiComId)) {
				continue;
				
			}
			if (rsTele.getString("ACCOUNT_SET_ID")!=null) {
				accountSetId = rsTele.getInt("ACCOUNT_SET_ID");
			}
			// The query's DECODE yields NULL when the call line has no tariff; the item then keeps
			// an empty tariff number.
			if (rsTele.getString("TARIFF_NR")!=null) {
				tariffNum = rsTele.getString("TARIFF_NR");
			}
			// Never NULL here, because the query's NVL turns a missing value into 'N'.
			callOutAbbrValue = rsTele.getString("ADVISE_ARRIVE_FLAG");
			setDownAddressString = rsTele.getString("SETDOWNADDRESS")!=null?rsTele.getString("SETDOWNADDRESS"):"";	
			Address objAddr = new Address (streetNr, streetName, buildingId, accountId, areaName, regionAbbreviation);
			// The phone number passed here is area code and number joined without a separator; for
			// example "020" and "5550100" give "0205550100". The area code is also stored
			// separately on the next line.
			ContactInformation objContactInfo = new ContactInformation(accountId,userName, teleAreaCode + telephoneNr, organization, objAddr);
			objContactInfo.setAreaCode(teleAreaCode);
			objContactInfo.setTelExt(teleExt);
			objContactInfo.setGivenName(cliNameAutopop);
			objContactInfo.setClientCompany(clientCompany);
			objContactInfo.setReference(referenceNumber);
			// Any value other than 'N', NULL included, marks the telephone as in service.
			objContactInfo.setServiceFlag("N".equalsIgnoreCase(rsTele.getString("SERVICE_FLAG"))?false:true);
	        objContactInfo.setTelephoneNotes(rsTele.getString("telephone_notes"));
	        objContactInfo.setCurrMonthCount(curr_month);
	        objContactInfo.setLastMonthCount(last_month);
	        objContactInfo.setLifeTimeCount(lifetime_count);
			objContactInfo.setContactEmail(rsTele.getString("email"));
			// Integer.parseInt(buildingId) always yields 0 here, since buildingId keeps its
			// initial "0".
			AddressItem pickUp = new AddressItem (Integer.parseInt(buildingId), streetNr, streetName, areaName, regionAbbreviation);
			pickUp.setunitNr(unitNr);
			pickUp.setBuilding_Name(landmark);
			pickUp.setAddressId(addressId);
			pickUp.setAreaId(areaId);
			pickUp.setAreaDescription(areaDescription);
			pickUp.setX_coordinate(x_coordinate);
			pickUp.setY_coordinate(y_coordinate);
			pickUp.setGdesp_max_radius(gdesp_max_radius);
			pickUp.setBlockFaceId(blockFaceId);
			pickUp.setHold_Flag("Y".equalsIgnoreCase(rsTele.getString("hold_Flag_Both")));
			pickUp.setCallBackFlag(callBackFlag);
			pickUp.setJobCallOutValue(callOutAbbrValue);
			pickUp.setOrganisation(organization);
			pickUp.setPostalCode(postalCode);
			// The priority is set only when present. A non-numeric value would make new Integer
			// throw NumberFormatException and abort the whole lookup.
			if (priority !=null && priority.compareToIgnoreCase("") !=0) {
				pickUp.setAcctTripJobPriority(new Integer(priority));
			}
			String localFlagString = rsTele.getString("local_trip_flag");
			if ("Y".equalsIgnoreCase(localFlagString)) {
				pickUp.setLocalTripFlag(true);
			}
			pickUp.setHeldJobFlag("Y".equalsIgnoreCase(rsTele.getString("held_job_flag")));
			// A non-blank pickup organisation on the call line overrides the building or unit
			// organisation set a few lines above.
			if (pickupOrg != null && pickupOrg.trim().length()>0) {
				pickUp.setOrganisation(pickupOrg);
			}
			// The destination column holds the text written by getSetDownAddressString; an empty
			// value gives a blank AddressItem.
			AddressItem setDown = getSetDownCliAddressItem(setDownAddressString);
			AddressItem forcedAddressItem = null;
			// forcedAddressItem is built from pickUp while pickUp still describes the real
			// building; only afterwards does modifyForcedPickup overwrite pickUp with the forced
			// text and address id 0. Swapping these two lines would lose the real address.
			if (forcedAddress != null && forcedAddress.length()>0) {
				forcedAddressItem = new AddressItem(pickUp);
				modifyForcedPickup(pickUp, forcedAddress, forcedUnit);
			}
			Vector stopPoints = new Vector();
			StopPoint objStopPoint = new StopPoint();
			objStopPoint.setPickupAddress(pickUp);
			objStopPoint.setSetdownAddress(setDown);
			objStopPoint.setContactInfo(objContactInfo);
			if (forcedAddressItem !=null) {
				objStopPoint.setForced_Address_Item(forcedAddressItem);
			}
			stopPoints.add(objStopPoint);
			// The item starts with empty lists and this single stop point, and it is given the
			// same ContactInformation that was passed to the stop point.
			CartItem objCartItem = new CartItem("", new ArrayList(), new ArrayList(), stopPoints, objContactInfo,"",0,0.0);
			// With an account user, the card number, PIN, account name, profile data and trip
			// flags are loaded from the database. Without one, the account is set to the empty
			// accountId.
			if (acctUserId !=0) {
				getAllAccountsRelatedDetails(acctUserId, objCartItem, i, dbConnection);
			} else {
				objCartItem.getStopPoint(i).getContactInfo().setAccount(accountId);
			}
			objCartItem.getStopPoint(i).getContactInfo().setReference(referenceNumber);
			objCartItem.getStopPoint(i).getContactInfo().setCli_Id(callLineId);
			objCartItem.getStopPoint(i).getContactInfo().setCLI_Related_Telephone_Id(relatedTelephoneId);
			//below codings are service type account 	
			objCartItem.setServiceTypeAccount(new ServiceTypes());
			objCartItem.setTraiffNumber(tariffNum);
			// getServiceTypeAccount returns the ServiceTypes set just above, which has to exist
			// before the account set id can be stored on it.
			objCartItem.getServiceTypeAccount().setAccountSetId(accountSetId);
			objCartItem.setVehicleAttributeBinary(vehicleAttributes);
			objCartItem.setDriverAttributeBinary(driverAttributes);
			
			objCartItem.getStopPoint(i).setSetdownAddress(setDown);
			//The notes to be stored in the pickup address
			String[] pickUpNotes = account_Pickup(objCartItem.getStopPoint(i).getContactInfo().getAccount(), dbConnection);
			// The pickup notes looked up just above belong to the account card on this contact:
			// [0] holds driver notes and [1] calltaker notes. For rows without an account user
			// that card is empty.
			String addrOpNotes = "";
			String addrDrvNotes = "";
			// Fragments are joined in a fixed order (block face, area, address, then account
			// pickup notes), using the separator taken from the request.
			addrOpNotes = Utilities.addNotes(addrOpNotes,blockCalltakerNotes, separator);
			addrOpNotes = Utilities.addNotes(addrOpNotes,areaCalltakerNotes, separator);
			addrOpNotes = Utilities.addNotes(addrOpNotes,addressCalltakerNotes, separator);
			addrOpNotes = Utilities.addNotes(addrOpNotes,pickUpNotes[1], separator);
			addrDrvNotes = Utilities.addNotes(addrDrvNotes,blockDriverNotes, separator);
			addrDrvNotes = Utilities.addNotes(addrDrvNotes,areaDriverNotes, separator);
			addrDrvNotes = Utilities.addNotes(addrDrvNotes,addressDriverNotes, separator);
			addrDrvNotes = Utilities.addNotes(addrDrvNotes,pickUpNotes[0],separator);
			objCartItem.getStopPoint(i).getPickupAddress().setOperatorNotes(addrOpNotes);
			objCartItem.getStopPoint(i).getPickupAddress().setDriverNotes(addrDrvNotes);
			objCartItem.getStopPoint(i).getPickupAddress().setManualDrvNotes(manualDriverNotes);
			objCartItem.setManualOperatorNotes(manualCalltakerNotes);
			if (forcedAddressItem !=null) {
				objCartItem.setForced_Address_Item(forcedAddressItem);
				objCartItem.setForcedAddressFlag(true);
			}
			// Preferred driver and vehicle are read per call line on the shared connection, before
			// finally closes it.
			objCartItem.setOrderVO(DriverDAO.getCalllinePrefDriverDetails(dbConnection,callLineId));
			objCartItem.setVehicleOrderVO(VehicleDAO.getCalllinePrefVehicleDetails(dbConnection,callLineId));		
			objCartModel.addCartItem(objCartItem);
		}
	}
	finally {
		// Close errors are ignored so that the model, or the exception that ended the try, reaches
		// the caller unchanged.
		if (rsTele != null) {
			try {
				rsTele.close();
			} catch (SQLException ignore) {}
		}
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException ignore) {}
		}
		if (dbConnection != null) {
			try {
				dbConnection.close();
			} catch (SQLException ignore) {}
		}
	}	 
	return objCartModel;	
}

/**
 * Parses the text made by getSetDownAddressString in this order: street name, number, unit,
 * region, area name, area description, then optional organisation, building name and post code.
 * StringTokenizer skips empty tokens, so the writer puts a space in each empty field to keep
 * positions. Fewer than six tokens make nextToken throw NoSuchElementException. An empty string
 * returns a blank AddressItem.
 */
public AddressItem getSetDownCliAddressItem(String setDownAddressString) {
	AddressItem setDownAddress = new AddressItem();
	if (!setDownAddressString.equals("")) {
		StringTokenizer setDownAddressToken = new StringTokenizer(setDownAddressString, ",");
		setDownAddress.setStrName(setDownAddressToken.nextToken().trim());
		setDownAddress.setStrNum(setDownAddressToken.nextToken().trim());
		setDownAddress.setunitNr(setDownAddressToken.nextToken().trim());
		setDownAddress.setRegion(setDownAddressToken.nextToken().trim());
		setDownAddress.setAreaName(setDownAddressToken.nextToken().trim());
	    setDownAddress.setAreaDescription(setDownAddressToken.nextToken().trim());
	    try {
	    	// A missing organisation or building name token falls back to an empty string instead
	    	// of failing the parse.
	    	setDownAddress.setOrganisation(setDownAddressToken.nextToken().trim());
	    } catch (Exception e) {
	    	setDownAddress.setOrganisation("");
	    }
	    try {
	    	setDownAddress.setBuilding_Name(setDownAddressToken.nextToken().trim());
	    } catch (Exception e) {
	    	setDownAddress.setBuilding_Name("");
	    }
	    if (setDownAddressToken.hasMoreTokens()) {
		    try {
		    	String postCode = setDownAddressToken.nextToken().trim();
				// A post code written as a blank (", ") trims to empty, and one equal to "0" is
				// also skipped, so the item keeps its default post code.
				if (postCode != null && !postCode.isEmpty() && !"0".equals(postCode)) {
					setDownAddress.setPostalCode(postCode);
				}
		    } catch (Exception e) {
		    	setDownAddress.setPostalCode("");
		    }
	    }
	}
	return setDownAddress;
	
}
/**
 * Writes the nine-field, comma-separated form that getSetDownCliAddressItem reads, with a single
 * space standing in for each empty field so the reader's tokenizer keeps every field in its place.
 * A null item or an empty street name gives "". Fields must not contain commas, or the reader
 * would shift every later field.
 */
public String getSetDownAddressString(AddressItem addressSetDown) {
	String addressItemString ="";
	
	if(addressSetDown!=null && !addressSetDown.getStrName().equals("")){
		addressItemString = addressItemString +addressSetDown.getStrName();
		if(!addressSetDown.getStrNum().equals("")){
			addressItemString = addressItemString + "," + addressSetDown.getStrNum();
		}else{
			addressItemString = addressItemString + "," + " ";
		}
		if(!addressSetDown.getunitNr().equals("")){
			addressItemString = addressItemString + "," + addressSetDown.getunitNr();
		}
		else{
			addressItemString = addressItemString + "," + " ";
		}
		if(!addressSetDown.getRegion().equals("")){
			addressItemString = addressItemString + "," +addressSetDown.getRegion();
		}
		else{
			addressItemString = addressItemString + "," + " ";
		}
		if(!addressSetDown.getAreaName().equals("")){
			addressItemString = addressItemString + "," +addressSetDown.getAreaName();
		}
		else{
			addressItemString = addressItemString + "," + " ";
		}
		if(!addressSetDown.getAreaDescription().equals("")){
			addressItemString = addressItemString + "," +addressSetDown.getAreaDescription();
		}
		else{
			addressItemString = addressItemString + "," + " ";
		}
		if (!addressSetDown.getOrganisation().equals("")) {
			addressItemString = addressItemString + "," +addressSetDown.getOrganisation();
		} else {
			addressItemString = addressItemString + "," + " ";
		}
		if(!addressSetDown.getBuilding_Name().equals("")) {
			addressItemString = addressItemString + "," +addressSetDown.getBuilding_Name();
		} else {
			addressItemString = addressItemString + "," + " ";
		}
		// Example: street "Mill Lane", region "AB", area "North" and all other fields empty give
		// "Mill Lane, , ,AB,North, , , , ".
		String setdownPostCode = addressSetDown.getPostalCode();
		if (setdownPostCode != null && !setdownPostCode.isEmpty() && !"0".equals(setdownPostCode)) {
			addressItemString = addressItemString + "," +setdownPostCode ;
		} else {
			addressItemString = addressItemString + ", " ;
		}
	}
	return addressItemString;
}

/**
 * Loads the account user and its customer account. It writes the card number, PIN, account name,
 * owning taxi company and contact name onto the contact of stop point index. It then picks a
 * profile, the account user's own when its default flag is 'N' and otherwise the customer
 * account's. That profile supplies notes, trip limits, job priority and the reference-number flag,
 * and the trip flags come last from account_Pickup_Flag.
 */
private void getAllAccountsRelatedDetails(int acctUserId, CartItem cartItem, int index, Connection dbconnection) throws SQLException {
		
	StringBuffer query = new StringBuffer();
	query.append("  select account_users.account_id , " +"\n");
	query.append("         customer_accounts.profile_id CUSTOMER_ACCOUNT_PROFILE , " +"\n");
	query.append("         account_users.profile_id ACCOUNT_USER_PROFILE , " +"\n");
	query.append("         account_users.user_name USER_NAME , " +"\n");
	query.append("         customer_accounts.Contact_name CONTACT_NAME , " +"\n");
	query.append("         customer_accounts.name ACCOUNT_NAME , " +"\n");
	query.append("         account_users.acct_card_nr ACCT_CARD_NR, " +"\n");
	query.append("         account_users.default_flag DEFAULT_FLAG, " +"\n");
	query.append("         account_users.acct_card_pin ACCT_CARD_PIN, " +"\n");
	query.append("         account_users.pin  PIN, " +"\n");
	// acct_co_id walks up the profile tree from the account user's profile with CONNECT BY and
	// takes the taxi company whose profile is the ancestor at level_nr 4.
	query.append("(select tc.taxi_co_id from taxi_companies tc where tc.profile_id = " +"\n");
	query.append("(SELECT prf.profile_id FROM profiles prf where prf.level_nr=4 START WITH prf.profile_id = account_users.profile_id CONNECT BY PRIOR prf.parent_profile_id = prf.profile_id)) acct_co_id " +"\n");
	query.append("         from customer_accounts, " +"\n");
	query.append("         account_users " +"\n");
	query.append("         where customer_accounts.account_id=account_users.account_id " +"\n");
	query.append("         and account_users.acct_user_id = ? " + "\n");
	
	
	PreparedStatement stmtAccount = null;
	ResultSet rsetAccount = null;
	try {
		stmtAccount = dbconnection.prepareStatement(query.toString());
		stmtAccount.setInt(1, acctUserId);
		rsetAccount = stmtAccount.executeQuery();
		String customerAccountProfileId = "";
		String accountUserProfileId = "";
		String userName = "";
		String contactName = "";
		String accountName = "";
		String acctCardNr = "";
		String defaultFlag = "N";
		String acctCardPin = "";
		String pin = "";
		int acctCompanyId = 0;
	
		// If several rows match, the last row's non-null values win. With no row every value keeps
		// its default, for example defaultFlag 'N' and company 0.
		while (rsetAccount.next()) {
			if (rsetAccount.getString("CUSTOMER_ACCOUNT_PROFILE")!= null) {
				customerAccountProfileId = rsetAccount.getString("CUSTOMER_ACCOUNT_PROFILE"); 
			}	
		
			if (rsetAccount.getString("ACCOUNT_USER_PROFILE")!= null) {
				accountUserProfileId = rsetAccount.getString("ACCOUNT_USER_PROFILE"); 
			}
			
			if (rsetAccount.getString("USER_NAME")!= null) {
				userName = rsetAccount.getString("USER_NAME"); 
			}
		
			if (rsetAccount.getString("CONTACT_NAME")!= null) {
				contactName = rsetAccount.getString("CONTACT_NAME"); 
			}
		
			if (rsetAccount.getString("ACCOUNT_NAME")!= null) {
				accountName = rsetAccount.getString("ACCOUNT_NAME"); 
			}
		
			if (rsetAccount.getString("ACCT_CARD_NR")!= null) {
				acctCardNr = rsetAccount.getString("ACCT_CARD_NR"); 
			}
		
			if (rsetAccount.getString("DEFAULT_FLAG")!= null) {
				defaultFlag = rsetAccount.getString("DEFAULT_FLAG"); 
			}
		
			if (rsetAccount.getString("ACCT_CARD_PIN")!= null) {
				acctCardPin = rsetAccount.getString("ACCT_CARD_PIN"); 
			}
		
			acctCompanyId = rsetAccount.getInt("ACCT_CO_ID");
		}
		
		// The contact is changed in place; getTelephoneDetails passes index 0, the only stop point
		// of the new item.
		ContactInformation contactInformation = cartItem.getStopPoint(index).getContactInfo();
		contactInformation.setAccount(acctCardNr);
		contactInformation.setAccount_Pin(acctCardPin);
		contactInformation.setAccount_Name(accountName);
		contactInformation.setAcctCompanyId(acctCompanyId);
		// The account user's own name is preferred, and the customer account's contact name is the
		// fallback.
		if (!userName.equals("")) {
			contactInformation.setContactName(userName);
		} else {
			contactInformation.setContactName(contactName);
		}
		String refNrFlag = null;
		// 'n' counts as 'N' too. Any other value selects the customer account profile; a NULL
		// column never gets here, because it leaves the 'N' default.
		if (defaultFlag.compareToIgnoreCase("N") == 0) {
			getProfileDetails(accountUserProfileId, cartItem, index, dbconnection);
			refNrFlag = UserAccountDAO.getAccountRefNrFlag(dbconnection, accountUserProfileId);
		} else {
			getProfileDetails(customerAccountProfileId, cartItem, index, dbconnection);
			refNrFlag = UserAccountDAO.getAccountRefNrFlag(dbconnection, customerAccountProfileId);
		}
		contactInformation.setRefNrFlag("Y".equalsIgnoreCase(refNrFlag));
		logger.info("CLI refNrFlag "+ refNrFlag);
		account_Pickup_Flag(acctCardNr, contactInformation, dbconnection);
	}finally {
		if (rsetAccount != null) {
			rsetAccount.close();
		}
		if (stmtAccount != null) {
			stmtAccount.close();
		}
	}
}

/**
 * Calls account.get_profile_details with the profile id as parameter 1 and 27 VARCHAR out
 * parameters; their number must match the procedure. Only parameter 9 (job priority), 18 to 20
 * (trip limit, left, threshold), 23 (calltaker notes) and 24 (driver notes) are read. Notes go
 * straight into the cart item's acctOperatorNotes and acctDriverNotes fields, with NULL notes
 * becoming "".
 */
public  void getProfileDetails(String profile_id, CartItem cartItem, int index,Connection dbConnection) throws SQLException
{
	ArrayList verifyList = new ArrayList();
	
	CallableStatement cs = null;
	
	try{
	
		cs = dbConnection.prepareCall("{call account.get_profile_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
		
		cs.setString(1,profile_id);
		cs.registerOutParameter(2, java.sql.Types.VARCHAR);
		cs.registerOutParameter(3, java.sql.Types.VARCHAR);
		cs.registerOutParameter(4, java.sql.Types.VARCHAR);
		cs.registerOutParameter(5, java.sql.Types.VARCHAR);
		cs.registerOutParameter(6, java.sql.Types.VARCHAR);
	    cs.registerOutParameter(7, java.sql.Types.VARCHAR);
	    cs.registerOutParameter(8, java.sql.Types.VARCHAR);
	    cs.registerOutParameter(9, java.sql.Types.VARCHAR);
	    cs.registerOutParameter(10,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(11,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(12,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(13,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(14,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(15,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(16,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(17,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(18,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(19,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(20,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(21,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(22,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(23,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(24, java.sql.Types.VARCHAR);
	    cs.registerOutParameter(25,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(26,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(27,java.sql.Types.VARCHAR);
	    cs.registerOutParameter(28,java.sql.Types.VARCHAR);
	    cs.executeUpdate();
	      
	    String account_Calltaker_Notes = ""; 
	    String account_Driver_Notes = "";
	    String job_Priority = "";
	    
	    if (cs.getString(23) != null)
	    	account_Calltaker_Notes = cs.getString(23);
	    if (cs.getString(24) != null)
	    	account_Driver_Notes = cs.getString(24);
	    ContactInformation contactInformation = cartItem.getStopPoint(index).getContactInfo();
	    // getInt turns a NULL out parameter into 0, so a profile without limits reads as a limit
	    // of 0.
	    contactInformation.setTrip_Limit(cs.getInt(18));
	    contactInformation.setTrip_Left(cs.getInt(19));
	    contactInformation.setTrip_Threshold(cs.getInt(20));
	    cartItem.acctOperatorNotes = account_Calltaker_Notes;
	    cartItem.acctDriverNotes = account_Driver_Notes;
	    contactInformation.setJobPriority(cs.getInt(9));
	    	    
	   // Closed here and again in finally; under JDBC a second close on a closed statement has no
	   // effect.
	   if (cs != null) cs.close();
	}
	finally{
		cs.close();
	}
}

/**
 * Counts trip references on the profile of the card's account user, its account group or its
 * customer account. COUNT skips NULLs, so count_Trip counts rows with a program pickup and
 * count_Trip_Fix rows with a program trip. This method only ever sets the two contact flags to
 * true and never clears one.
 */
public void account_Pickup_Flag(String account_Card, ContactInformation contactInformation, Connection dbConnection) throws SQLException
{
	int trip_Pickup_Count = 0;
	int trip_Fix_Pickup_Count = 0;
	PreparedStatement stmtProfile = null;
	ResultSet rsProfile = null;

	try {
		String query = " SELECT count(tr.program_pickup_id) count_Trip , "+ 
		                " count(tr.program_trip_id) count_Trip_Fix "
		             + " FROM trip_references tr, "
		             + " Account_users au, account_groups ag, "
		             + " customer_accounts ca "
		             + " WHERE"
		             + "  (tr.profile_id = au.profile_id or " 
		             + "          tr.profile_id = ag.profile_id or "
		             + "          tr.profile_id = ca.profile_id) "
		             + "          AND au.acct_card_nr = ?"
		             + "          AND ca.Account_id  = au.Account_id "
		             + "          AND ca.ACCT_GROUP_ID = ag.ACCT_GROUP_ID " ;

		stmtProfile = dbConnection.prepareStatement(query);
		stmtProfile.setString(1, account_Card);
		rsProfile = stmtProfile.executeQuery();

		// An aggregate without GROUP BY returns exactly one row, so the loop body runs once.
		while (rsProfile.next()) {
			trip_Pickup_Count = rsProfile.getInt("count_Trip");
			trip_Fix_Pickup_Count = rsProfile.getInt("count_Trip_Fix");
		}
		// Closed early and again in finally; a repeated JDBC close has no effect.
		if (rsProfile != null)rsProfile.close();
		if (stmtProfile != null)stmtProfile.close();
		if (trip_Pickup_Count > 0){
			contactInformation.setAccount_trips_Flag(true);
		}
		if (trip_Fix_Pickup_Count > 0){
			contactInformation.setfixed_trips_Flag(true);
		}
		
	} finally {
		if (rsProfile != null)
			rsProfile.close();
		if (stmtProfile != null)
			stmtProfile.close();

	}
}

/**
 * Returns, as strings, the ids of telephone_nrs rows matching the contact on the current stop
 * point. The number must match, and the extension must either match or, when blank, be NULL. The
 * area code is compared only when the contact's area-code flag is set and the code is non-blank,
 * and defaultNormal limits rows to telephone_type 'N'.
 */
public Vector getAreaCodes(CartItem objCartItemTele, Connection dbConnection, boolean defaultNormal)
throws SQLException {

	Vector telephoneIds = new Vector();
	ArrayList<String> queryParams = new ArrayList<String>();
	
	String areaCodeQuery = "select TELEPHONE_ID from telephone_nrs ";
	String telephoneNr;
	int index = objCartItemTele.getIndex();
	// The two ifs below are exclusive: one builds the WHERE clause that can include the area code,
	// the other builds it without.
	boolean areaCodeFlag = objCartItemTele.getStopPoint(index).getContactInfo().getAreaCodeFlagAdded();
	if (objCartItemTele.getStopPoint(index).getContactInfo().getAreaCodeFlagAdded()) {
		
		// Example: flag set, number "5550100", no extension and area code "020" give "where
		// telephone_nr =? and TELEPHONE_EXTENSION is null and TELEPHONE_AREA_CODE=?" with
		// parameters 5550100 then 020.
		areaCodeQuery = areaCodeQuery + " where telephone_nr ";
		telephoneNr = objCartItemTele.getStopPoint(index).getContactInfo().getTelephone();
		areaCodeQuery = areaCodeQuery + " =?";
		queryParams.add(telephoneNr);
	String telExt = objCartItemTele.getStopPoint(index).getContactInfo().getTelExt();
	String teleAreaCode = objCartItemTele.getStopPoint(index).getContactInfo().getAreaCode();
	
	
	if (telExt != null && telExt.compareToIgnoreCase("") != 0) 
	{
			areaCodeQuery = areaCodeQuery + " and TELEPHONE_EXTENSION = ?";
			queryParams.add(telExt);
	}
	else
	{				
		areaCodeQuery = areaCodeQuery + " and TELEPHONE_EXTENSION  is null " ;
	}
	if (teleAreaCode != null && teleAreaCode.compareToIgnoreCase("") != 0) 
	{
			areaCodeQuery = areaCodeQuery + " and TELEPHONE_AREA_CODE=?";
			queryParams.add(teleAreaCode);
	}
	}
	if (!areaCodeFlag)
	{
		// No leading space is needed before "where", because the base query already ends in one.
		areaCodeQuery = areaCodeQuery + "where telephone_nr ";
		telephoneNr = objCartItemTele.getStopPoint(index).getContactInfo().getTelephone();
		areaCodeQuery = areaCodeQuery + " =?";
		queryParams.add(telephoneNr);
		String telExt = objCartItemTele.getStopPoint(index).getContactInfo().getTelExt();
		if (telExt != null && telExt.compareToIgnoreCase("") != 0) 
		{
				areaCodeQuery = areaCodeQuery + " and TELEPHONE_EXTENSION = ?";
				queryParams.add(telExt);
		}
		else
		{				
			areaCodeQuery = areaCodeQuery + " and TELEPHONE_EXTENSION is null " ;
		}
	}
	
	if (defaultNormal) {
		areaCodeQuery = areaCodeQuery + " and telephone_type = 'N' ";
	}
	
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try {
		stmt = dbConnection.prepareStatement(areaCodeQuery);
		// Placeholders are bound in the same order their values were added to queryParams while
		// the SQL was built.
		for (int p = 0; p < queryParams.size(); p++) {
			stmt.setString(p + 1, queryParams.get(p));
		}
		rs = stmt.executeQuery();
		while (rs.next()) {
			telephoneIds.add(rs.getString("TELEPHONE_ID"));
		}
	}
	finally {
		if (rs != null) { close(rs); }
		if (stmt != null) { close(stmt); }
	}
	return telephoneIds;
}

/**
 * Stores the current stop point's call line. It resolves the account user, the tariff id and the
 * telephone type and id, saves through booking.save_cli_autopop_info, then replaces the line's
 * driver and vehicle preferences. The outcome shows on the returned item: account_id_temp "0"
 * means no account user was resolved, and tariff number "-1" means the tariff wasn't found. In
 * both cases, and with a blank telephone, nothing is saved.
 */
public CartItem saveCli(CartItem objCartItemCli,String userName,String userPwd) throws NamingException, SQLException
{
	Connection dbConnection = getDbConnecion(userName, userPwd);
	try {
		int i = objCartItemCli.getIndex();
		// The account card, reference, company and email are read from stop point 0, while
		// address, telephone and name come from stop point i.
		String acctCardNr = objCartItemCli.getStopPoint(0).getContactInfo().getAccount();
		int acctUserId = (int)validateAcctCardNr(acctCardNr, objCartItemCli.getTaxiCompanyID());
		objCartItemCli.getStopPoint(0).getContactInfo().setAccount_id_temp((new Integer(acctUserId)).toString());
		if (acctUserId == 0) {
			// The connection is closed here and again in finally; under JDBC the repeated close
			// has no effect.
			close(dbConnection);
			return objCartItemCli;
		}
		AddressItem pickupAddress = objCartItemCli.getStopPoint(i).getPickupAddress();
		AddressItem forcedAddressItem = objCartItemCli.getStopPoint(i).getForced_Address_Item();
		int addressId = pickupAddress.getAddressId();
		String forcedAddress = "";
		String forcedUnit = "";
		// A forced pickup has address id 0, so the saved line points at the real address held by
		// the forced address item; that item must then be present. The typed text is stored as
		// street, number, region and area, the order modifyForcedPickup reads back. Example: "Mill
		// Lane", "", "AB", "North" become "Mill Lane,,AB,North".
		if (addressId==0 && pickupAddress.getForcedAddressFlag()) {
			String strAdd = pickupAddress.getStrName()+","+pickupAddress.getStrNum()+","+pickupAddress.getRegion()+","+pickupAddress.getAreaName();
		   	addressId = forcedAddressItem.getAddressId();
		   	forcedAddress = strAdd;
		}
		forcedUnit = pickupAddress.getunitNr();
		
		String pickupOrg = pickupAddress.getOrganisation();
		boolean saveCliFlag = objCartItemCli.getStopPoint(i).getContactInfo().getAreaCodeFlagAdded();
		String telephone = objCartItemCli.getStopPoint(i).getContactInfo().getTelephone();
		String areaCode = objCartItemCli.getStopPoint(i).getContactInfo().getAreaCode();
		String teleExt = objCartItemCli.getStopPoint(i).getContactInfo().getTelExt();
		String gName = objCartItemCli.getStopPoint(i).getContactInfo().getGivenName();
		String refNr = "";
		String companyName = "";
		String manualDriverNotes = "";
		String manualOperatorNotes = "";
		String calloutAbbrValue = "N";
		String contactEmail = objCartItemCli.getStopPoint(0).getContactInfo().getContactEmail();
		if (objCartItemCli.getStopPoint(0).getContactInfo().getReference()!=null) {
			refNr = objCartItemCli.getStopPoint(0).getContactInfo().getReference();
		}
		if (objCartItemCli.getStopPoint(0).getContactInfo().getClientCompany() !=null) {
			companyName = objCartItemCli.getStopPoint(0).getContactInfo().getClientCompany();
		}
		int account_set_id = objCartItemCli.getServiceTypeAccount().getAccountSetId();
		String tariff_nr_new = objCartItemCli.getTraiffNumber();
		// An empty or missing tariff number is looked up as tariff "0".
		if (tariff_nr_new==null || tariff_nr_new.compareToIgnoreCase("")==0) {
			tariff_nr_new = "0";
		}
		String tariff_id = "";
		int taxiCompanyID = 0;
		// A positive company id on the item is used directly; otherwise the id is found from the
		// company name.
		if (objCartItemCli.getTaxiCompanyID() > 0){
			taxiCompanyID = objCartItemCli.getTaxiCompanyID();	
		}
		else{
			taxiCompanyID = TaxiCompanyDAO.getCompanyId(dbConnection, objCartItemCli.getTaxi_Company());
		}
		tariff_id = get_tariff_id(tariff_nr_new, dbConnection,taxiCompanyID);
		// get_tariff_id returns "" when no type 'A' tariff matches; the item then carries tariff
		// number "-1" and nothing is saved.
		if (tariff_id.equals("")) {
			objCartItemCli.setTraiffNumber("-1");
			close(dbConnection);
			return objCartItemCli;
		}
		
		if (pickupAddress.getManualDrvNotes() !=null) {
			manualDriverNotes = objCartItemCli.getStopPoint(i).getPickupAddress().getManualDrvNotes();
		} 
		if (objCartItemCli.getOperatorNotes() !=null) {
			manualOperatorNotes = objCartItemCli.getManualOperatorNotes();
		}
		// calloutAbbrValue starts as "N", so this test always passes and the value always comes
		// from getJobCalloutValueAbbr.
		if (!calloutAbbrValue.equals("")) {
			calloutAbbrValue = (objCartItemCli.getJobCalloutValueAbbr());
		}
		String setDownAddress = getSetDownAddressString(objCartItemCli.getStopPoint(i).getSetdownAddress());
		
		String driverAttributeBinary = "";
		String vechileAttributeBinary = "";
		if (telephone != null && telephone.compareToIgnoreCase("") !=0) {	
			// The default area code replaces an empty one only when the area-code flag is not set;
			// a null area code is left as it is.
			if (areaCode != null && areaCode.compareToIgnoreCase("")==0 && !saveCliFlag) {
				areaCode =objCartItemCli.getStopPoint(0).getContactInfo().getDefaultAreaCode(); 
			}
			
			// The type is resolved before the telephone id so that booking.get_telephone_id
			// receives a type. It prefers 'N' when several rows match and is 'N' for an unknown
			// number.
			String telePhoneType = getTelephoneType(telephone, areaCode, teleExt,dbConnection);
			if (telePhoneType ==null || telePhoneType.equals("")){
				telePhoneType = "N";
			}
			// Used only to find a newly saved line's id through getCliID, not passed to the save
			// procedure.
			int telephoneId = getTelephoneId(telephone, areaCode, teleExt, telePhoneType, dbConnection); 
			String existsCliId = objCartItemCli.getStopPoint(i).getContactInfo().getCli_Id();
			driverAttributeBinary = binaryToAttributes(objCartItemCli.getDriverAttributeBinary(), dbConnection);
			vechileAttributeBinary = binaryToAttributes(objCartItemCli.getVehicleAttributeBinary(), dbConnection);
			saveCliAutopopInfo(existsCliId, telephone, addressId, gName, teleExt, areaCode, driverAttributeBinary, vechileAttributeBinary, acctUserId, refNr, companyName, manualDriverNotes, manualOperatorNotes, setDownAddress,telePhoneType,account_set_id, tariff_id, calloutAbbrValue, forcedAddress, forcedUnit, pickupOrg, contactEmail, dbConnection);
			int cliId = 0;
			// A new call line's id (none yet: null or "", as ContactInformation starts) is found
			// after the save by matching all its stored fields, so that driver and vehicle
			// preferences can be attached to it.
			if ( existsCliId == null || existsCliId.length() == 0){	
				cliId = getCliID(gName, telephoneId, acctUserId, account_set_id, addressId, forcedAddress, forcedUnit, pickupOrg, dbConnection);
			}else
			{
				cliId = Integer.parseInt(existsCliId);
			}
			// Runs for new and existing lines alike and replaces any stored preferences; its SQL
			// errors are logged rather than thrown.
			saveCliDriverVehiclePref(objCartItemCli, cliId, dbConnection);
		}
		return objCartItemCli;
	}
	finally {
		if (dbConnection != null) {
			try {
				dbConnection.close();
			} catch (SQLException ignore) {}
		}
	}
}

/**
 * Returns the id of the type 'A' tariff with this number for the company, the last one if several
 * match, or "" if none does. The company id is concatenated into the SQL as a number, while the
 * tariff number is bound as a parameter.
 */
public String get_tariff_id(String tariff_nr, Connection dbConnection,int taxiCompanyID) throws SQLException
{
	
	String query = "select TARIFF_ID from download_tariffs where  tariff_type = 'A' and taxi_co_id = "+ taxiCompanyID+ " and TARIFF_NR = ?";
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try
	{
		stmt = dbConnection.prepareStatement(query);
		stmt.setString(1,tariff_nr);
		rs = stmt.executeQuery();
		String TARIFF_ID = "";
		while (rs.next()) {
			TARIFF_ID = rs.getString("TARIFF_ID");
		}		
		return TARIFF_ID;
		
	}
	finally {
		if (rs != null) { rs.close(); }
		if (stmt != null ) { stmt.close(); }
	}
}


/**
 * Resolves the account user id through the account EJB. 0 means no id, which is also what comes
 * back when the EJB cannot be found.
 */
public long validateAcctCardNr(String acctCardNr, int taxiCoID) {
	userAccountLocal = getUserAccount();
	if (userAccountLocal != null) {
		return userAccountLocal.getAcctUserIDByAcctNb(acctCardNr, taxiCoID);	
	} else {
		return 0;
	}
}

/**
 * Reads the account user id for a card number directly from account_users, with no company filter.
 * The first row wins, and 0 means none.
 */
public int validateAcctCardNr(String acctCardNr, Connection dbConnection) throws SQLException
{
	int accountUserId = 0;
	String query = "select   ACCT_USER_ID from account_users where   ACCT_CARD_NR  = ?";
	PreparedStatement stmt = null;
	ResultSet resultAccount = null;
	try
	{
		stmt = dbConnection.prepareStatement(query);
		stmt.setString(1,acctCardNr);
		resultAccount = stmt.executeQuery();
		if (resultAccount.next()) {
			accountUserId = resultAccount.getInt("ACCT_USER_ID");
		}
		
	}
	finally {
		if (resultAccount != null) { resultAccount.close(); }
		if (stmt != null ) { stmt.close(); }
	}
	return accountUserId;
}

/**
 * Reads the id from the fifth, DECIMAL out parameter of booking.get_telephone_id. Failures are
 * logged and rethrown, while close errors are ignored so they cannot replace the result or the
 * original exception.
 */
private int getTelephoneId(String teleNo, String telCode, String telExt, String telType, Connection dbConnection) throws SQLException 
{

	CallableStatement cs = null;
	try {
		cs = dbConnection.prepareCall("{call  booking.get_telephone_id(?,?,?,?,?)}");

		cs.setString(1,teleNo);
		cs.setString(2,telCode);
		cs.setString(3,telExt);
		cs.setString(4,telType);
		cs.registerOutParameter(5, java.sql.Types.DECIMAL);
		cs.executeUpdate();
		int get_telephone_id = cs.getInt(5);
		return get_telephone_id;
	}
	catch (SQLException se) {
		logger.error("get telephone id failed",se);
		throw se;
	} finally {
		if (cs != null) {
			try {
				cs.close();
			} catch (SQLException ignore) {}
		}
	}
}


/**
 * Looks up the type of a telephone number, filtering on extension and area code only when they are
 * non-blank, so a blank extension matches any extension. 'N' is returned as soon as a row has it;
 * otherwise the last non-null type wins, and "N" comes back when no row has a type. Example: rows
 * 'B' then 'N' give 'N', and rows 'B' then 'C' give 'C'.
 */
private String getTelephoneType(String telephoneNr, String teleAreaCode, String telExt,Connection dbConnection) throws SQLException 
{
	Vector telephoneIds = new Vector();
	ArrayList<String> queryParams = new ArrayList<String>();
	
	String areaCodeQuery = "select telephone_type from telephone_nrs ";
	String telephoneType = "N";
	areaCodeQuery = areaCodeQuery + " where telephone_nr ";
	areaCodeQuery = areaCodeQuery + " =?";
	queryParams.add(telephoneNr);
	if (telExt != null && telExt.compareToIgnoreCase("") != 0) 
	{
			areaCodeQuery = areaCodeQuery + " and TELEPHONE_EXTENSION=?";
			queryParams.add(telExt);
	}
	if (teleAreaCode != null && teleAreaCode.compareToIgnoreCase("") != 0) 
	{
			areaCodeQuery = areaCodeQuery + " and TELEPHONE_AREA_CODE=?";
			queryParams.add(teleAreaCode);
	}
	
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try {
		stmt = dbConnection.prepareStatement(areaCodeQuery);
		for (int p = 0; p < queryParams.size(); p++) {
			stmt.setString(p + 1, queryParams.get(p));
		}
		rs = stmt.executeQuery();
		while (rs.next()) {
			if (rs.getString("telephone_type") !=null) {
				telephoneType = rs.getString("telephone_type");
				if (rs.getString("telephone_type").compareToIgnoreCase("N") == 0) {
					return telephoneType;
				}
			}
		}
		return telephoneType;
	}
	finally {
		if (rs != null) { close(rs); }
		if (stmt != null) { close(stmt); }
	}
}

/**
 * Finds a call line by the fields just saved. Telephone, address, account user and account set are
 * concatenated as numbers; then come name, forced address and forced unit, where a blank value
 * matches only NULL. Pickup organisation is compared only when given, so a blank one matches any
 * value. The last matching row wins, and 0 means no match.
 */
private int getCliID(String cliName, int telephoneId, int acctUserId, int account_set_id, int addressId, String forcedAddress, String forcedUnit, String pickupOrg, Connection dbConnection) throws SQLException {
	
	
	int alreadyExsitsCliID = 0;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	ArrayList<String> queryParams = new ArrayList<String>();
	String query ="select CALL_LINE_ID from CALL_LINES where " + " TELEPHONE_ID=" + telephoneId + " and address_id=" + addressId + " and acct_user_id = " +  acctUserId + " and account_set_id = " + account_set_id;
	if (cliName != null && cliName.trim().length() != 0) {
		query = query + " and cli_name_autopop = ?";
		queryParams.add(cliName);
	} else {
		query = query + " and cli_name_autopop is null";
	}
	if (forcedAddress != null && forcedAddress.trim().length() != 0) {
		query = query + " and forced_address = ?";
		queryParams.add(forcedAddress);
	} else {
		query = query + " and forced_address is null";
	}
	if (forcedUnit != null && forcedUnit.trim().length() != 0) {
		query = query + " and forced_unit_nr = ?";
		queryParams.add(forcedUnit);
	} else {
		query = query + " and forced_unit_nr is null";
	}
	if (pickupOrg!= null && pickupOrg.trim().length() > 0 ) {
		query = query + " and pickup_organization = ?";
		queryParams.add(pickupOrg);
	}
	try {
		stmt = dbConnection.prepareStatement(query);
		for (int p = 0; p < queryParams.size(); p++) {
			stmt.setString(p + 1, queryParams.get(p));
		}
		rs = stmt.executeQuery();
		while (rs.next()) {
			alreadyExsitsCliID = rs.getInt("CALL_LINE_ID");
		}
	}
	finally {
		if (rs != null) { close(rs); }
		if (stmt != null) { close(stmt); }
	}
	return alreadyExsitsCliID;
}

/**
 * Passes 22 values to booking.save_cli_autopop_info by position, so the order of the setX calls
 * must follow the procedure's parameters. saveCli passes the existing call-line id, or null or ""
 * for a line not yet stored, and finds the new id afterwards with getCliID.
 */
public void saveCliAutopopInfo (String callLineId, String telephoneNr, int addressId, String cliNameAutopop, String teleExt, String teleAreaCode, String driverAttributes, String vehicleAttributes, int acctUserID, String invoiceReferenceNr, String company,String manualDriverNotes, String manualCalltakerNotes, String destination,String telephoneType,int accountSetId,String tariffId, String calloutAbbrValue, String forcedAddress, String forcedUnitNr, String pickupOrg, String contactEmail, Connection dbConnection) throws SQLException{
	
	CallableStatement cs = null;
	try {
		cs = dbConnection.prepareCall("{call booking.save_cli_autopop_info(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
		
	    cs.setString(1,callLineId);
	    cs.setString(2,telephoneNr);
	    cs.setInt(3,addressId);
	    cs.setString(4,cliNameAutopop);
	    cs.setString(5,teleExt);
	    cs.setString(6,teleAreaCode);
	    cs.setString(7, driverAttributes);
	    cs.setString(8, vehicleAttributes);
	    cs.setInt(9, acctUserID);
	    cs.setString(10, invoiceReferenceNr);
	    cs.setString(11, company);
	    cs.setString(12, manualDriverNotes);
	    cs.setString(13, manualCalltakerNotes);
	    cs.setString(14, destination);
	    cs.setString(15, telephoneType);
	    cs.setInt(16, accountSetId);
	    cs.setString(17, tariffId);
	    cs.setString(18,calloutAbbrValue);
	    cs.setString(19, forcedAddress);
	    cs.setString(20, forcedUnitNr);
	    cs.setString(21, pickupOrg);
	    cs.setString(22, contactEmail);

	    cs.executeUpdate();
	}
	catch (SQLException se) {
		logger.error("saveCliAutopopInfo failed",se);
		throw se;
	} finally {
		if (cs != null) {
			try {
				cs.close();
			} catch (SQLException ignore) {}
		}
	}
}



/**
 * Calls the function server_utility.binary_to_attributes: parameter 1 receives the return value
 * and parameter 2 carries the input text.
 */
private String binaryToAttributes(String attribute, Connection dbConnection) throws SQLException 
{
	String binaryAttributes;

	CallableStatement cs = dbConnection.prepareCall("{?= call  server_utility.binary_to_attributes(?)}");
	cs.registerOutParameter(1, Types.VARCHAR);
	cs.setString(2, attribute);
	cs.registerOutParameter(1, java.sql.Types.VARCHAR);
	cs.executeUpdate();
	binaryAttributes = cs.getString(1);
	close(cs);
    return binaryAttributes;
}

/**
 * Returns the driver notes in [0] and calltaker notes in [1] attached to program pickups on any
 * profile of the card's user, account group or customer account. The last row wins. With no row
 * both stay "", but a NULL notes column yields null.
 */
private String[] account_Pickup(String account_Card, Connection dbConnection) throws SQLException
{
	PreparedStatement stmtProfile = null;
	ResultSet rsProfile = null;
	String[] pickup_Trip = {"",""};
	
	String query = " SELECT tr.program_pickup_id , tr.program_trip_id, "+ 
	                " notes.driver_notes, notes.calltaker_notes "
	             + " FROM trip_references tr, "
	             + " Account_users au, account_groups ag, "
	             + " customer_accounts ca, notes "
	             + " WHERE"
	             + "  (tr.profile_id = au.profile_id or " 
	             + "          tr.profile_id = ag.profile_id or "
	             + "          tr.profile_id = ca.profile_id) "
	             + "          AND tr.program_pickup_id = notes.program_pickup_id "
	             + "          AND au.acct_card_nr = ?"
	             + "          AND ca.Account_id  = au.Account_id "
	             + "          AND ca.ACCT_GROUP_ID = ag.ACCT_GROUP_ID ";
	try {
		stmtProfile = dbConnection.prepareStatement(query);
		stmtProfile.setString(1, account_Card);
		rsProfile = stmtProfile.executeQuery();
		while (rsProfile.next()) {
			pickup_Trip[0] = rsProfile.getString("driver_notes");
			pickup_Trip[1] = rsProfile.getString("calltaker_notes");
			
		}
	}
	finally {
		if (rsProfile != null) rsProfile.close();
		if (stmtProfile != null) stmtProfile.close();
	}
	return pickup_Trip;
}
/**
 * Rewrites a pickup in place from forced-address text in the form street, number, region, area, as
 * saveCli writes it; missing trailing parts become empty. The address id is set to 0 and the
 * forced flag raised, so a caller that needs the real id must keep or restore it, as getCliInfo
 * does.
 */
private void modifyForcedPickup(AddressItem pickUp, String forcedAddress, String forcedUnit) {
	
	// Split keeps empty parts, so an address saved without a street number still reads its
	// region and area name from their own places.
	String[] forcedAddressParts = forcedAddress.split(",", -1);
	String streetName = "";
	String streetNr = "";
	String regionAbbreviation = "";
	String areaName = "";
	// Element 0 always exists, since split returns at least one element, even for an empty string.
	streetName = forcedAddressParts[0].trim();
	if (forcedAddressParts.length > 1) {
		streetNr = forcedAddressParts[1].trim();	
	} 
	if (forcedAddressParts.length > 2) {
		regionAbbreviation = forcedAddressParts[2].trim();	
	} 
	if (forcedAddressParts.length > 3) {
		areaName = forcedAddressParts[3].trim();	
	}  
	String buildingName = "";
	int job_priority = 30;
	pickUp.setAddressId(0);
	pickUp.setStrName(streetName);
	pickUp.setStrNum(streetNr);
	pickUp.setRegion(regionAbbreviation);
	pickUp.setAreaName(areaName);
	pickUp.setBuilding_Name(buildingName);
	pickUp.setunitNr(forcedUnit);
	pickUp.setForcedAddressFlag(true);
}


/**
 * Finds the taxi company of the PBX line whose telephone number equals csnNumber. When the query
 * succeeds, the model holds one Integer: the first match's company, or 0 when nothing matched.
 */
public CartModel getTaxiCompanyIDbyCSN(String strUsrName, String strPwd,String csnNumber) throws NamingException, SQLException{
	CartModel objCartModel = new CartModel();
	PreparedStatement stmt = null;
	ResultSet rs = null;
	
	Connection dbConnection = getDbConnecion(strUsrName, strPwd);
	String sqlQuery = "select p.taxi_co_id from pbx_lines p, telephone_nrs t where " + 
	"t.telephone_nr =? and p.telephone_id = t.telephone_id";
	try{
			int companyID = 0;
			stmt = dbConnection.prepareStatement(sqlQuery);
			stmt.setString(1, csnNumber);
			rs = stmt.executeQuery();
			if(rs.next()){
				companyID = rs.getInt("taxi_co_id");
			}
			objCartModel.addItem(new Integer(companyID));
	}
	finally {
		if (rs != null) { try {rs.close();} catch (SQLException ignore) {} }
		if (stmt != null) { try{stmt.close();} catch (SQLException ignore) {} }
		if (dbConnection != null) { try{dbConnection.close();} catch (SQLException ignore) {} }
	}	 
	return objCartModel;	
}
/**
 * Replaces a call line's preferences. Stored driver and vehicle preferences are deleted even when
 * the cart has none, so an empty choice clears them. SQL errors are logged and swallowed; a
 * driver-step failure skips the vehicle steps without telling the caller.
 */
private void saveCliDriverVehiclePref (CartItem cart, int calllineID, Connection dbConnection) {
	try {
		DriverDAO.deleteCalllineDriverPreference(dbConnection, calllineID);
		if (cart !=null && cart.getOrderVO() !=null) {
			DriverDAO.createCalllineDriverPreference(dbConnection, cart.getOrderVO(), calllineID);
		} 
		VehicleDAO.deleteCalllineVehiclePreference(dbConnection, calllineID);
	
		if (cart !=null && cart.getVehicleOrderVO() != null) {
			VehicleDAO.createCalllineVehiclePreference(dbConnection, cart.getVehicleOrderVO(), calllineID);
		}
	
	} catch (SQLException se) {
		logger.error("saveCliDriverVehiclePref failed with SQLexception: ", se);
	} 	
}

/**
 * Passes accountNo with telephone id 0, so getCliInfo matches it with LIKE, and % or _ in the
 * argument act as wildcards.
 */
public CartModel getCliInfoByAccountNr(String username, String pwd, String accountNo, int taxiCoId) throws NamingException, SQLException {
	
	logger.println("getCliInfoByAccountNr");
	Connection con = getDbConnecion(username, pwd);
	try {
		return getCliInfo(accountNo, 0, taxiCoId, con);
	} finally {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException ignore) {}
		}
	}
}
	
/**
 * Resolves the telephone id as saveCli does, except that the default area code replaces any empty
 * one regardless of the area-code flag. With a blank telephone the id stays 0, and getCliInfo then
 * returns an empty model.
 */
public CartModel getCliInfoByTelephoneNr(String username, String pwd, ContactInformation contactInfo, int taxiCoId) throws NamingException, SQLException {
	
	logger.println("getCliInfoByTelephoneNr");
	String telephone = contactInfo.getTelephone();
	String areaCode = contactInfo.getAreaCode();
	String teleExt = contactInfo.getTelExt();
	int telephoneId = 0;
	Connection con = getDbConnecion(username, pwd);
	try {
		if (telephone != null && telephone.compareToIgnoreCase("") !=0) {	
			if (areaCode != null && areaCode.compareToIgnoreCase("")==0) {
				areaCode =contactInfo.getDefaultAreaCode(); 
			}
			String telePhoneType = getTelephoneType(telephone, areaCode, teleExt,con);
			if (telePhoneType ==null || telePhoneType.equals("")){
				telePhoneType = "N";
			}
			telephoneId = getTelephoneId(telephone, areaCode, teleExt, telePhoneType, con); 
		}
		return getCliInfo(null, telephoneId, taxiCoId, con);
	} finally {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException ignore) {}
		}
	}
}

/**
 * Lists call lines of account users whose account group belongs to taxiCoId. It searches either by
 * card pattern (accountNo set, telephoneId 0) or by telephone id (no accountNo, telephoneId above
 * 0); any other combination returns an empty model without a query. Each distinct row becomes a
 * StopPoint, added with addItem. The condition's placeholder is always parameter 1 and the company
 * is parameter 2.
 */
private CartModel getCliInfo(String accountNo, int telephoneId, int taxiCoId, Connection con) throws SQLException {
	
	CartModel pickupAddresses = new CartModel();
	PreparedStatement stmt = null;
	ResultSet rs = null;
	String cliCondition = null;
	if (accountNo != null && accountNo.length() >0 && telephoneId == 0) {
		cliCondition =  " au.acct_card_nr Like ? and \n";
	} else if ((accountNo == null || accountNo.length() == 0) && telephoneId >0) {
		cliCondition =   " cl.telephone_id = ? and \n";
	} else {
		return pickupAddresses;
	}
	try {

		StringBuffer query = new StringBuffer();
		query.append("select Distinct cl.call_line_id, cli_name_autopop AS client_name, cl.address_id, au.acct_card_nr, telephone_nrs.telephone_nr, telephone_nrs.telephone_extension, ");
		query.append(" telephone_nrs.telephone_area_code, buildings.street_name, buildings.region_abbreviation, buildings.street_nr, "); 
		query.append(" buildings.organisation, NVL(units.unit_nr,cl.forced_unit_nr) unit_nr, cl.forced_address, cl.forced_unit_nr, cl.pickup_organization, \n");
		query.append(" nvl(buildings.post_code, block_faces.post_code) post_code \n");
		query.append(" from call_lines cl, account_users au, customer_accounts, Account_Groups, telephone_nrs, addresses, buildings, units, block_faces \n");
		query.append(" where cl.acct_user_id = au.acct_user_id and \n");
		query.append(cliCondition);
		query.append(" cl.address_id = addresses.address_id and \n");
		query.append(" buildings.killed_flag = 'N' and \n");
		query.append(" addresses.building_id = buildings.building_id  and \n");
		query.append(" addresses.unit_id = units.unit_id(+) and \n");
		query.append(" buildings.block_face_id = block_faces.block_face_id and \n");
		query.append(" cl.telephone_id = telephone_nrs.telephone_id and \n");
		query.append(" customer_accounts.ACCOUNT_ID = au.ACCOUNT_ID and \n");
		query.append(" customer_accounts.ACCT_GROUP_ID = Account_Groups.ACCT_GROUP_ID and \n");
		query.append(" Account_Groups.TAXI_CO_ID = ? \n");
		query.append(" order by client_name");
		logger.println(query.toString());
		stmt = con.prepareStatement(query.toString());
		// The bind type follows the condition chosen above: a string for the card pattern, an int
		// for the telephone id.
		if (telephoneId == 0) {
			stmt.setString(1, accountNo);
		} else {
			stmt.setInt(1, telephoneId);
		}
		stmt.setInt(2, taxiCoId);
		rs = stmt.executeQuery();
		while(rs.next()) {
			StopPoint stopPoint = new StopPoint();
			String forcedAddress = rs.getString("forced_address") ;
			String forcedUnit = rs.getString("forced_unit_nr");
			AddressItem pickupAddress = new AddressItem(rs.getString("street_name"), rs.getString("street_nr") , null, null, rs.getString("region_abbreviation"), null,
					rs.getString("organisation"), taxiCoId);
			pickupAddress.setunitNr(rs.getString("unit_nr"));
			String postalCode = rs.getString("post_code");
			// Here a post code of "0" becomes null, whereas getTelephoneDetails stores "".
			if (postalCode == null || "0".equals(postalCode.trim())) {
				postalCode = null;
			}
			pickupAddress.setPostalCode(postalCode);
			ContactInformation  newContactInfo = new ContactInformation();
			newContactInfo.setTelephoneNo(rs.getString("telephone_nr"));
			newContactInfo.setTelephoneArea(rs.getString("telephone_area_code"));
			newContactInfo.setTelephoneExt(rs.getString("telephone_extension"));
			newContactInfo.setGivenName(rs.getString("client_name"));
			newContactInfo.setCli_Id(""+rs.getInt("call_line_id"));
			newContactInfo.setAccount(rs.getString("acct_card_nr"));
			if (forcedAddress != null && forcedAddress.trim().length() >0) {
				modifyForcedPickup(pickupAddress, forcedAddress, forcedUnit);
			}
			// Set after modifyForcedPickup, which zeroes the id, so forced lines still carry their
			// stored address id.
			pickupAddress.setAddressId(rs.getInt("address_id"));
			String pickupOrg = rs.getString("pickup_organization");
			// A non-blank pickup organisation overrides the building organisation, as it does in
			// getTelephoneDetails.
			if (pickupOrg != null && pickupOrg.trim().length()>0) {
				pickupAddress.setOrganisation(pickupOrg);
			}
			stopPoint.setPickupAddress(pickupAddress);
			stopPoint.setContactInfo(newContactInfo);
			pickupAddresses.addItem(stopPoint);
		}
	} finally {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException sqle) {
	        	logger.error("SQLException in getCliInfoByAccountNr (closing resultset):" + sqle.getMessage());
	        }
		}
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException sqle) {
				logger.error("SQLException in getCliInfoByAccountNr (closing statement) :" + sqle.getMessage());
			}
		}
	}		
	return pickupAddresses;
}
/**
 * True when the account user's taxi company equals companyID. It is also true, with no check made,
 * when the EJB is unavailable or either id is 0.
 */
private boolean isValidAcctUser(int acctUserID, int companyID) {
	userAccountLocal = getUserAccount();
	if (userAccountLocal != null && acctUserID !=0 && companyID !=0) {
		return companyID == userAccountLocal.getAccountUserTaxiCompanyID(userAccountLocal.findAccountUserByID(acctUserID));
	} else {
		return true;
	}
	
}

/**
 * Returns the cached account EJB, looking it up by its global JNDI name on first use. A failed
 * lookup is logged and returns null without caching anything, so the next call tries again.
 */
public UserAccountLocal getUserAccount() {
	if(userAccountLocal != null){
		return userAccountLocal;
	}else
	try {
		InitialContext initialContext = new InitialContext();
		userAccountLocal = (UserAccountLocal) initialContext.lookup("java:global/callbookerEJBs/Account!com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountLocal");
		return userAccountLocal;
	} catch (Exception e) {
		logger.println("Exception thrown in getUserAccount()");
	}
	return null;
}

/**
 * Whether the caller's telephone may be served: the model's one item is Boolean.FALSE when the
 * telephone of stop point 0 is marked out of service (service flag N) and Boolean.TRUE otherwise,
 * an unknown number included. With no contact telephone the model is empty. The service flag and
 * notes are read as getTelephoneServiceInfo reads them, and set on the item the same way.
 */
public CartModel validateTelephoneService(CartItem cartItem, String strUsrName, String strPwd) throws NamingException, SQLException{
	CartModel objCartModel = new CartModel();
	// The flag must be read after getTelephoneServiceInfo, because that call writes it onto stop
	// point 0 of this same item.
	if (getTelephoneServiceInfo(cartItem, strUsrName, strPwd).getSize() > 0) {
		objCartModel.addItem(Boolean.valueOf(cartItem.getStopPoint(0).getContactInfo().isServiceFlag()));
	}
	return objCartModel;
}

/**
 * Matches the number and, when non-blank, the extension, but never the area code, and uses only
 * the first row found. Flag and notes are written onto stop point 0 of the given item, which is
 * then the model's only item. A blank telephone returns an empty model without opening a
 * connection.
 */
public CartModel getTelephoneServiceInfo(CartItem cartItem, String strUsrName, String strPwd) throws NamingException, SQLException{
	CartModel objCartModel = new CartModel();
	if (cartItem != null && cartItem.getStopPoint(0) !=null && cartItem.getStopPoint(0).getContactInfo() != null) {
		ContactInformation contactInfo = cartItem.getStopPoint(0).getContactInfo();
		String telephone = contactInfo.getTelephone();
		String teleExt = contactInfo.getTelExt();
		if (telephone == null || telephone.trim().length() == 0) {
			return objCartModel;
		}
		Connection con = getDbConnecion(strUsrName, strPwd);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String serviceFlag = "Y";
		String notes = null;
		try {
			String query = "select service_flag, notes from telephone_nrs ";
			query = query + " where telephone_nr ";
			query = query + " =?";
			boolean withExt = teleExt != null && teleExt.trim().length() > 0;
			if (withExt) {
				query = query + " and TELEPHONE_EXTENSION=?";
			}
			stmt = con.prepareStatement(query);
			stmt.setString(1, telephone);
			if (withExt) {
				stmt.setString(2, teleExt);
			}
			rs = stmt.executeQuery();
			if (rs.next()) {
				serviceFlag = rs.getString("service_flag");
				notes = rs.getString("notes");
			}
			
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException ignore) {}
			}
			if (con != null) {
				try {
					con.close();
				} catch (SQLException ignore) {}
			}
		}
		// A NULL service_flag counts as in service, since only 'N' in any case turns the flag off.
		cartItem.getStopPoint(0).getContactInfo().setServiceFlag(!("N".equalsIgnoreCase(serviceFlag)));
		cartItem.getStopPoint(0).getContactInfo().setTelephoneNotes(notes);
		objCartModel.addCartItem(cartItem);
	}
	
	return objCartModel;
}
}
