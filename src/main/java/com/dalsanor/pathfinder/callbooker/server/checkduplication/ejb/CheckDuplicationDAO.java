/*
 * Searches the job tables for bookings that may duplicate a job being entered, matching on any of
 * pickup address, unit number, passenger name and phone number. getDuplicatedJobs decides which of
 * these values are filled in. It then asks createCheckDuplicationQuery for the SQL text and
 * getQueryParameters for the bound values, and maps each row to a CartItem. The two builders must
 * emit placeholders and values in the same order: unit, phone, extension, name, then address, all
 * repeated once more when the load-job branch is joined with UNION ALL. The caller supplies the
 * connection and keeps it open.
 */
package com.dalsanor.pathfinder.callbooker.server.checkduplication.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.checkduplication.model.DuplicationItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * This class looks up existing jobs that duplicate a job being booked
 *
 *
 */
public class CheckDuplicationDAO
{
	private static Debug2 logger = Debug2.getLogger(CheckDuplicationDAO.class);
	/**
	 * Row limit for one lookup; the test in the loop runs after the add, so up to MAX_RESULTS_READ
	 * + 1 items are returned.
	 */
	private static final int MAX_RESULTS_READ = 10;
	
	public CheckDuplicationDAO()
	{	
	}

	/**
	* Returns a Collection of CartItem elements describing the jobs that match
	* the address, unit number, contact name or phone number of the given duplicationItem.
	* Returns an empty collection when there is no connection or nothing to check.
	*/
	public Collection<CartItem> getDuplicatedJobs(Connection con, DuplicationItem duplicationItem,String callTaker,boolean checkPBRTCJobs)
	    throws SQLException
	{
		Collection<CartItem> results = new ArrayList<CartItem> (); 
		// A missing connection yields an empty list rather than an exception; duplicationItem
		// itself must not be null, since it is read right after.
		if (con == null)
		{
			return results;
		}
		AddressItem addressItem = duplicationItem.getAddressItem();
		String unitNb = duplicationItem.getUnitNb();
		String contactName = duplicationItem.getName();
		String phoneNb = duplicationItem.getPhoneNumber();
		String phoneExt = duplicationItem.getPhoneExt();
		// A criterion is used only when its value is non-blank; the extension is not a criterion
		// on its own and only narrows a phone match.
		boolean checkAddress = validateAddress(addressItem);
		boolean checkUnitNb = ((unitNb != null) && (unitNb.trim().length() > 0)) ? true: false;
		boolean checkContactName = ((contactName != null) && (contactName.trim().length() > 0)) ? true: false;
		boolean checkPhoneNb = ((phoneNb != null)&& (phoneNb.trim().length() > 0)) ? true: false;
		
		// With no criterion filled in, no query runs and the empty list is returned.
		if (checkAddress || checkUnitNb || checkContactName || checkPhoneNb)
		{	
		
		    StringBuffer query = createCheckDuplicationQuery(checkAddress,
		    												checkUnitNb,
		    												checkContactName,
		    												checkPhoneNb,
		    												addressItem,
		    												unitNb,
		    												contactName,
		    												phoneNb,
		    												phoneExt,
		    												checkPBRTCJobs,
		    												duplicationItem,
		    												callTaker,
		    												duplicationItem.getTaxiCompanyID());												
														
			PreparedStatement ps = null;
			ResultSet resultSet   = null;
			try 
			{
				ps = con.prepareStatement(query.toString());
				// Built from the same flags as the query text, so the i-th value fills the i-th
				// question mark, with JDBC indexes starting at 1.
				List<String> parameters = getQueryParameters(checkAddress,
															checkUnitNb,
															checkContactName,
															checkPhoneNb,
															addressItem,
															unitNb,
															contactName,
															phoneNb,
															phoneExt,
															checkPBRTCJobs,
															duplicationItem);
				for (int i = 0; i < parameters.size(); i++)
				{
					ps.setString(i + 1, parameters.get(i));
				}
				resultSet = ps.executeQuery();
				int count = 0;
				while(resultSet.next())
				{
					CartItem ct = new CartItem();
					ct.setJobId(resultSet.getString("JOB_ID"));
					// A non-empty forced address replaces the street name, number and region,
					// which are then left unset on the item.
					if (resultSet.getString("forced_address") != null && !resultSet.getString("forced_address").equals("") )
						ct.getStopPoint(0).getPickupAddress().setStrName(resultSet.getString("forced_address"));
					else
					{
						ct.getStopPoint(0).getPickupAddress().setStrName(resultSet.getString("STREET_NAME"));
						ct.getStopPoint(0).getPickupAddress().setStrNum(resultSet.getString("STREET_NR"));
						ct.getStopPoint(0).getPickupAddress().setRegion(resultSet.getString("REGION_ABBREVIATION"));
					}
					ct.getStopPoint(0).getContactInfo().setFamilyName(resultSet.getString("PASSENGER_NAME"));
					ct.getStopPoint(0).getPickupAddress().setAreaName(resultSet.getString("area_name"));
					ct.setState_Text(resultSet.getString("job_status"));
					ct.setJOB_TYPE(resultSet.getString("job_type"));
					ct.setPaymentType(resultSet.getString("payment"));
					ct.setDate(resultSet.getString("DT"));
					ct.setTime(resultSet.getString("TI"));
					results.add(ct);
					// count is compared before it is incremented: the 11th row sees 10 >= 10 and
					// stops the loop, so at most 11 items are kept.
					if (count++ >= MAX_RESULTS_READ)
					{
						break;
					}
				}
			} 
			finally 
			{
				// Close errors are ignored so they cannot replace the result or an SQLException
				// already thrown; the connection is not closed here.
				try	{ if (resultSet != null) resultSet.close(); } catch (SQLException ignore) {}
				try	{ if (ps != null) ps.close(); } catch (SQLException ignore) {}
			}
		}
		return results;
	}
	/**
	 * Returns null for a pattern SimpleDateFormat rejects or for a null date; otherwise returns
	 * the date formatted in the JVM default locale and time zone.
	 */
	public static String formatUtilDate(Date aDate,String sFormat)
	{
		SimpleDateFormat  dateFormat = null;

		try
		{
			dateFormat = new SimpleDateFormat(sFormat);
		}
		catch(Exception e)
		{
			return null;
		}
		FieldPosition  fieldPosition = new FieldPosition(0);
		StringBuffer buff = new StringBuffer();
		if(aDate == null) return null;
		try
		{
			buff = dateFormat.format(aDate, buff, fieldPosition);
			return new String(buff);
		}
		catch(NullPointerException e)
		{
			return null;
		}
	}
	
	// This method is to create a searching interval based on the pickup time 
	// passed from the client
	private String createSearchingInterval(Calendar checkingTime, int checkingInterval)
	{
		StringBuffer result = new StringBuffer("");
		// A null time or a zero interval adds no time filter, so jobs at any pickup time can
		// match.
		if((checkingTime != null) && (checkingInterval != 0))
		{
			Calendar before = (Calendar)checkingTime.clone();
			Calendar after = (Calendar)checkingTime.clone();
			// For a 10:30 check time and interval 15 the window is 10:15 to 10:45, both ends
			// inclusive; Calendar.add rolls over hours and days.
			before.add(Calendar.MINUTE, -1*checkingInterval);
			after.add(Calendar.MINUTE, checkingInterval);
			String sBefore = formatUtilDate(before.getTime(),"yyyy-MMM-dd HH:mm");
			String sAfter = formatUtilDate(after.getTime(),"yyyy-MMM-dd HH:mm");
			
			// The bounds are written into the SQL as literals, so they add nothing to
			// getQueryParameters; the MMM month text from the default locale must be readable by
			// the database's MON format.
			result.append(" AND od.requested_first_pickup_dtm <= ");
			
			result.append("( TO_DATE('" + sAfter + "','YYYY-MON-DD HH24:MI')) \n");
			result.append("AND od.requested_first_pickup_dtm >= "); 
			result.append("( TO_DATE('" + sBefore + "','YYYY-MON-DD HH24:MI')) \n");
			return result.toString();
		}

		return result.toString();
	}
	
	private boolean validateAddress(AddressItem address)
	{
		if (address == null)
		{
			return false;
		}
		// A forced address counts as usable without any fields; otherwise street name, number and
		// region must all be non-blank.
		if (!address.getForcedAddressFlag()) 
		{
			if (address.getStrName() == null || address.getStrName().trim().length() == 0)
			{
				return false;
			}
			if (address.getStrNum() == null || address.getStrNum().trim().length() == 0)
			{
				return false;
			}
			if (address.getRegion() == null || address.getRegion().trim().length() == 0)
			{
				return false;
			}
		}
		return true;
	}
			
	private StringBuffer createCheckDuplicationQuery(boolean checkAddress,
													boolean checkUnitNb,
													boolean checkContactName,
													boolean checkPhoneNb,
													AddressItem addressItem,
													String unitNb,
													String contactName,
													String phoneNb,
													String phoneExt,
													boolean checkPBRTCJobs,
													DuplicationItem duplicationItem,
													String callTaker,
													int taxiCompanyID)
{
		HashMap checkingParameters = duplicationItem.getCheckingParameters();
		boolean checkLoadStatus = false;
		boolean checkMultiCompany = false;
		// C_DUP_CHK_LOAD_JOB set to Y adds a second query branch, and C_DUP_CHK_MULTI_COMP set to
		// Y with a positive company id drops the same-company filter.
		if (checkingParameters != null) {
			if (checkingParameters.containsKey("C_DUP_CHK_LOAD_JOB")) {
				checkLoadStatus = "Y".equalsIgnoreCase((String)checkingParameters.get("C_DUP_CHK_LOAD_JOB"));
			}
			if (checkingParameters.containsKey("C_DUP_CHK_MULTI_COMP")) {
				checkMultiCompany = ((taxiCompanyID > 0) &&
						("Y".equalsIgnoreCase( (String)checkingParameters.get("C_DUP_CHK_MULTI_COMP"))));
			}
		}
		StringBuffer loadQuery = new StringBuffer();
		StringBuffer query = new StringBuffer();
		StringBuffer query1 = new StringBuffer ("SELECT jb.shared_ride_state, jb.JOB_ID, ad.address_id, passenger_name, street_name, street_nr, sp.forced_address, ara.area_name, bld.region_abbreviation,  ");
		query1.append("jobpf.get_jobs_state_text(jobpf.get_ext_jobs_real_state(jb.job_id)) as job_status, jb.job_type as job_type, ");
		query1.append("(SELECT acu.acct_card_nr FROM account_users acu WHERE od.booked_acct_user_id = acu.acct_user_id) as payment, TO_CHAR(jb.PICKUP_DTM_TAKER_QUOTE,'DD,MM,YYYY') DT, TO_CHAR(jb.PICKUP_DTM_TAKER_QUOTE,'HH24:MI') TI, jb.PICKUP_DTM_TAKER_QUOTE\n");
		query1.append(" FROM jobs jb, orders od, stop_points sp, addresses ad, areas ara, buildings bld\n");
		if (checkUnitNb)
		{ 
			query1.append(" , units u \n");
		}
		if(checkPhoneNb)
		{
		    query1.append(" , telephone_nrs tn \n");
		}
		// The load branch copies the FROM list at this point, including any units and telephone
		// tables, then adds vehicle_states, so both halves of the UNION ALL see the same aliases.
		if (checkLoadStatus && !checkPBRTCJobs) {
			loadQuery.append(query1);
			loadQuery.append(" , vehicle_states vt \n");
		}  

		StringBuffer query2 = new StringBuffer();
		query2.append("WHERE \n");
		query2.append(" jb.order_id = od.order_id \n");
		// Shared-ride state A links the first stop through sr_order_id and sr_stop_enumeration;
		// states N, C and K use the order's own first alternative stop.
		query2.append("And ( (jb.shared_ride_state IN ('N', 'C', 'K') AND sp.order_id = od.order_id  AND sp.stop_enum_alternative = 1 ) \n");
		query2.append(" OR \n");
		query2.append(" (  jb.shared_ride_state = 'A' AND sp.sr_order_id = od.order_id AND sp.sr_stop_enumeration = 1) )\n");
		query2.append(" AND sp.stop_type        = 'P' \n");
		query2.append(" AND sp.address_id       = ad.address_id \n");
		query2.append(" AND ad.building_id      = bld.building_id \n");
		query2.append(" AND sp.gps_area_id      = ara.area_id \n");
		query2.append(" AND jb.taxi_co_id       = ara.taxi_co_id \n");
		// Placeholders are appended in the order getQueryParameters fills them: unit twice, phone,
		// extension, then name, with address ones following in query3.
		if (checkUnitNb)
		{ 
		    // The outer join keeps addresses that have no unit, so a forced unit number on the
		    // stop can still match the same value.
		    query2.append(" AND ad.unit_id          = u.unit_id(+) \n");
		    query2.append(" AND (u.UNIT_NR = ? OR  sp.forced_unit_nr = ?) \n");  
		}
		if (checkPhoneNb)
		{
		    query2.append(" AND sp.aa_telephone_id  = tn.telephone_id(+) \n");
		    query2.append("AND tn.telephone_nr = ? \n");  
		    if ((phoneExt != null) && (phoneExt.trim().length() > 0))
		    {
		    	query2.append("AND tn.telephone_extension = ? \n"); 
		    }  
		}
		if (checkContactName)
		{
		    query2.append(" AND sp.PASSENGER_NAME = ? \n");
		}
		// Duplicates consider only active jobs (not completed or cancelled types) 
		if (checkPBRTCJobs) { // Check PBK/RTC jobs
			// With checkPBRTCJobs set, only stage B jobs of type P or T match; later steps add no
			// time window and always apply the company filter when the id is positive.
			query2.append(" AND jb.CURRENT_JOB_STAGE = 'B' AND (jb.JOB_TYPE = 'P' OR jb.JOB_TYPE= 'T') \n");
		} else if (checkLoadStatus) {
			// The load branch takes query2 as it stands here, before the waiting-stage condition.
			loadQuery.append(query2);
			// This half matches stage V jobs whose vehicle status is P, while the main half keeps
			// stage W.
			loadQuery.append(" AND jb.vehicle_id = vt.vehicle_id AND jb.CURRENT_JOB_STAGE = 'V' AND vt.VEHICLE_STATUS = 'P' \n");
			query2.append(" AND jb.CURRENT_JOB_STAGE = 'W' \n");
		} else {
			query2.append(" AND jb.CURRENT_JOB_STAGE = 'W' \n");
		}
		StringBuffer query3 = new StringBuffer();
		if (checkAddress)
		{
			// A forced address is compared as the whole comma-joined text from
			// getForcedAddressString; other addresses are compared on the three building fields.
			if (addressItem.getForcedAddressFlag())
			{
				query3.append(" AND sp.forced_address = ? \n");  
			}
			else
			{
		    	query3.append(" AND bld.street_name     = ? \n");  
		    	query3.append(" AND bld.street_nr     = ? \n");
		    	query3.append(" AND bld.REGION_ABBREVIATION = ? \n");  
			}
		}
		if(!checkPBRTCJobs) {
			query3.append(createSearchingInterval(duplicationItem.getCheckingTime(),duplicationItem.getCheckingInterval()));
		}
		
		// The company id is concatenated as a number and takes no bound value; a zero or negative
		// id leaves every company in scope.
		if (checkPBRTCJobs || !checkMultiCompany) { // Check duplicate only in self taxi company
			if (taxiCompanyID > 0) {
				query3.append(" AND jb.taxi_co_id = " + taxiCompanyID + " \n");
			}
		}

		
		query.append(query1);
		query.append(query2);
		query.append(query3);
		
		// query3 goes into both halves, so its address placeholders and time window appear twice,
		// matching the doubled parameter list.
		if (checkLoadStatus && !checkPBRTCJobs) {
			loadQuery.append(query3);
			query.append("UNION ALL \n");
			query.append(loadQuery);
		}
		
		// The ordering applies to the whole union, newest quoted pickup first, which decides which
		// rows the row limit keeps.
		query.append(" order by PICKUP_DTM_TAKER_QUOTE desc\n");
		
		return query;
}

	// Values bound to the placeholders of createCheckDuplicationQuery, in the same order
	private List<String> getQueryParameters(boolean checkAddress,
											boolean checkUnitNb,
											boolean checkContactName,
											boolean checkPhoneNb,
											AddressItem addressItem,
											String unitNb,
											String contactName,
											String phoneNb,
											String phoneExt,
											boolean checkPBRTCJobs,
											DuplicationItem duplicationItem)
	{
		List<String> params = new ArrayList<String>();
		if (checkUnitNb)
		{
			params.add(unitNb);
			params.add(unitNb);
		}
		if (checkPhoneNb)
		{
			params.add(phoneNb);
			// Only the extension is trimmed before binding; the other values are bound exactly as
			// given.
			if ((phoneExt != null) && (phoneExt.trim().length() > 0))
			{
				params.add(phoneExt.trim());
			}
		}
		if (checkContactName)
		{
			params.add(contactName);
		}
		if (checkAddress)
		{
			if (addressItem.getForcedAddressFlag())
			{
				params.add(this.getForcedAddressString(addressItem));
			}
			else
			{
				params.add(addressItem.getStrName());
				params.add(addressItem.getStrNum());
				params.add(addressItem.getRegion());
			}
		}
		HashMap checkingParameters = duplicationItem.getCheckingParameters();
		// Same test as in the query builder: a missing key reads as null, which is not Y.
		boolean checkLoadStatus = (checkingParameters != null) &&
				"Y".equalsIgnoreCase((String)checkingParameters.get("C_DUP_CHK_LOAD_JOB"));
		if (checkLoadStatus && !checkPBRTCJobs)
		{
			// Repeats the list for the load half; for example [U1, U1, N] becomes [U1, U1, N, U1,
			// U1, N].
			params.addAll(new ArrayList<String>(params));
		}
		return params;
	}
	
	/**
	 * Joins street name, number, region, area and postal code with commas, using one space for any
	 * blank part; Main, 12, no region, North and no postal code give "Main,12, ,North, ", so a
	 * stored forced_address matches only in this exact shape.
	 */
	private String getForcedAddressString(AddressItem addressItem)
	{
		String forcedAddress = "";
		forcedAddress += ((addressItem.getStrName() == null) || (addressItem.getStrName().trim().length() == 0)) ? " " : addressItem.getStrName();
		forcedAddress += ",";
		forcedAddress += ((addressItem.getStrNum() == null) || (addressItem.getStrNum().trim().length() == 0)) ? " " : addressItem.getStrNum();
		forcedAddress += ",";
		forcedAddress += ((addressItem.getRegion() == null) || (addressItem.getRegion().trim().length() == 0)) ? " " : addressItem.getRegion();
		forcedAddress += ",";
		forcedAddress += ((addressItem.getAreaName() == null) || (addressItem.getAreaName().trim().length() == 0)) ? " " : addressItem.getAreaName();
		forcedAddress += ",";
		forcedAddress += ((addressItem.getPostalCode() == null) || (addressItem.getPostalCode().trim().length() == 0)) ? " " : addressItem.getPostalCode();
		return forcedAddress;
	}
}
