package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.ExceptionDay;
import com.dalsanor.pathfinder.callbooker.server.cart.model.ExclusionDay;
import com.dalsanor.pathfinder.callbooker.server.cart.model.PricingItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.RTCInfo;
import com.dalsanor.pathfinder.callbooker.server.cart.model.StopPoint;
import com.dalsanor.pathfinder.callbooker.server.util.Address;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Vector;

public class JobSearchDAO {

	private Connection dbConnection = null;

	private String separator = "";

	private CartItem get_Actual_Shared_Ride_details(int job_id,
			String itemId) throws SQLException {

		// empty cart item, returned as is when the job is not found
		CartItem cartItem_searchValues = new CartItem();

		String query = " SELECT "
				+ " distinct jb.current_job_stage,jb.shared_ride_state,jb.extra_info,jb.prev_job_stage,"
				+ "jb.shared_ride_state,jb.job_type,jb.locked_by_code, jb.despatch_method,jb.record_change_type,TO_CHAR(jb.pickup_dtm_taker_quote,'DD,MM,YYYY') pickupDate,"
				+ "TO_CHAR(jb.pickup_dtm_taker_quote,'HH24:MI') pickupTime,pay.payment_type,"
				+ "ord.monitor_flag,ord.booking_id,ord.customer_organization,"
				+ "jb.job_id,jb.shared_ride_state,sp.passenger_name,sp.forced_address sp_forced_address,sp.order_id,sp.stop_type,"
				+ "sp.invoice_reference_nr,a.address_id,"
				+ "b.quoted_location,b.post_code,b.street_name,a.name as building_name,b.street_nr,"
				+ "u.unit_nr,u.organisation,ord.contact_name,pay.acct_user_id,"
				+ "b.region_abbreviation,"
				+ "b.building_id,ord.BOOKED_ACCT_USER_ID,"
				+ "jb.JOB_PRIORITY,note.CALLTAKER_NOTES,  picknote.DRIVER_NOTES PICKUPNOTE ,"
				+ "setdownnote.DRIVER_NOTES SETDOWNNOTE,dw.tariff_nr, jobpf.get_jobs_state_text(jobpf.get_jobs_real_state(jb.job_id)) state_text,"
				+ "ord.NR_OF_PASSENGERS,"
				+ "sd.forced_address last_forced_setdown_address,"
				+ "sd.order_id last_order_id,"
				+ "sd.address_id last_address_id,jb.LEAD_TIME_ADJ,"
				+ "nvl(jobpf.calculate_lead_time("
				+ job_id
				+ "),0)- ATTRIBUTE.get_lead_time('D', ord.driver_attributes)- ATTRIBUTE.get_lead_time('V', ord.vehicle_attributes) total_lead_time,"
				+ "  jb.cust_acct_name,"
				+ "Au.ACCT_CARD_NR,Au.ACCT_CARD_PIN,Au.PIN,jb.TAXI_CO_ID,tc.company_name,"
				+ "ord.driver_attributes driver_attributes, "
				+ "ord.vehicle_attributes vehicle_attributes,"
				+ "ord.account_set_id ast_account_set_id ,jb.area_id "
				+ " FROM download_tariffs dw, jobs jb,stop_points sp,orders ord,buildings b,"
				+ "addresses a,units u,payments pay,"
				+ "notes note,notes setdownnote,notes picknote,"

				// second stop_points join for the setdown stop
				+ "stop_points sd,"

				+ "Account_users Au,"
				+ "taxi_companies tc " + "WHERE jb.job_id = "
				+ job_id
				+ " and jb.order_id=ord.order_id"
				+ " and ord.BOOKED_ACCT_USER_ID = Au.ACCT_USER_ID "
				+ "AND jb.job_id=pay.job_id "

				// only jobs with a stage and a quoted pickup time
				+ "AND     jb.current_job_stage IS NOT NULL "
				+ "AND     jb.pickup_dtm_taker_quote IS NOT NULL   "
				// only actual shared rides
				+ " AND jb.shared_ride_state = 'A' "

				+ "and sp.sr_order_id = ord.order_id "

				// the setdown stop is taken from the same order as the pickup
				// stop, since an order could have intermediate stops
				+ " and ord.order_id = sd.sr_order_id "
				+ " and sp.sr_stop_enumeration = 1 "

				+ "AND     sp.address_id=a.address_id(+) AND     u.unit_id(+) = a.unit_id AND     b.building_id(+)=a.building_id "

				+ "  and  picknote.STOPPING_POINT_ID(+)=sp.STOPPING_POINT_ID "
				+ "and dw.tariff_id = jb.tariff_id "
				+ "and jb.taxi_co_id = tc.taxi_co_id "

				+ "and setdownnote.STOPPING_POINT_ID(+)=sd.STOPPING_POINT_ID "
				+ "and  note.job_id(+)=jb.job_id  "

				// the setdown stop is the last stop point of the order
				+ "and sd.sr_stop_enumeration = (SELECT MAX(SR_STOP_ENUMERATION) FROM JOBS,STOP_POINTS "
				+ "WHERE STOP_POINTS.SR_ORDER_ID  = JOBS.ORDER_ID AND JOBS.JOB_ID ="
				+ job_id + ")";

		Statement stmt = null;
		ResultSet result = null;

		try {

			stmt = dbConnection.createStatement();
			result = stmt.executeQuery(query);
			
			boolean force_address=false;
			
			// At most one row is read; if the job is missing, is not an actual shared ride ('A'),
			// or an inner join fails, the empty CartItem created above is returned unchanged.
			if (result.next()) {

				String current_job_stage = result.getString("current_job_stage");
				String job_type =result.getString("job_type");
				String job_date =result.getString("pickupDate");
				String job_time =result.getString("pickupTime");
				
				int address_id = result.getInt("address_id");
				int tempAddressId=address_id; // kept for the forced address lookup
				int areaId = result.getInt("area_id");
				String order_id= result.getString("order_id");   
				
				// A non-null forced pickup address makes the lookup run with address id 0 instead
				// of the stored one; the stored id is kept in tempAddressId for
				// getForcedAddressDetails below.
				if (result.getString("SP_FORCED_ADDRESS")!=null)
				{
					force_address= true ;
					address_id=0;
				}
					Address pickDet = search_Address(address_id,order_id,"P");
					// From here on address_id and order_id describe the setdown stop (the highest
					// stop enumeration of the order), so the pickup values must already have been
					// used.
					address_id = result.getInt("last_address_id");
					order_id= result.getString("last_order_id");   
					result.getString("last_forced_setdown_address");
					// force_address is never reset, so a forced pickup or a forced setdown alone
					// is enough to attach forced address details to the pickup address below.
					if (result.getString("last_forced_setdown_address")!=null)
					{
						force_address= true ;
						address_id=0;
					}
					Address setDownDet = search_Address(address_id,order_id,"S");
					String street_name = pickDet.getStrName();
					String street_no = pickDet.getStrNum();
					String unit_no = pickDet.getUnitNum();
					String building_id = result.getString("building_id");
                    String areaName = pickDet.getAreaName();
                    String region_abbre = pickDet.getCountry();	
	                
					String setDownstreet_name = setDownDet.getStrName();
					String setDownstreet_no = setDownDet.getStrNum();
					String setDownUnit_no = setDownDet.getUnitNum();
					// The setdown building id is always "0", so setDown_DB is built with building
					// 0 whatever the setdown stop holds.
					String setDownbuilding_id = "0";
                    String setDownAreaName = setDownDet.getAreaName();
                    String setDownregion_abbre = setDownDet.getCountry();

					String contact_name = result.getString("passenger_name") == null ? ""
							: result.getString("passenger_name");
					String customer_organization = result
							.getString("customer_organization") == null ? ""
							: result.getString("customer_organization");
					String telephone_nr = " ";
					String telephone_area_code = " ";
					String telephone_extension = " ";
					String CALLTAKER_NOTES = result.getString("CALLTAKER_NOTES") == null ? " "
							: result.getString("CALLTAKER_NOTES");
					String PICKUPNOTE = result.getString("PICKUPNOTE") == null ? ""
							: result.getString("PICKUPNOTE");
					String SETDOWNNOTE = result.getString("setdownnote") == null ? ""
							: result.getString("setdownnote");
					String acct_Card_Nr = result.getString("ACCT_CARD_NR") == null ? ""
							: result.getString("ACCT_CARD_NR");
					String account_card_pin = result.getString("ACCT_CARD_PIN") == null ? ""
							: result.getString("ACCT_CARD_PIN");
					String account_name = result.getString("CUST_ACCT_NAME") == null ? ""
							: result.getString("CUST_ACCT_NAME");
					String acctSetId = result.getString("ast_account_set_id");
					String account_id = result.getString("BOOKED_ACCT_USER_ID");
					String driver_notes = Utilities.addNotes(PICKUPNOTE,
							SETDOWNNOTE, separator);
					String traiff_id = result.getString("tariff_nr");
					String JOB_PRIORITY = result.getString("JOB_PRIORITY");
					String share_ride = result.getString("shared_ride_state");
					String NR_OF_PASSENGERS = result
							.getString("NR_OF_PASSENGERS") == null ? ""
							: result.getString("NR_OF_PASSENGERS");
					String state_text = result.getString("state_text");
					String total_lead_time = result.getString("TOTAL_LEAD_TIME") == null ? "0"
							: result.getString("TOTAL_LEAD_TIME");
					String lead_time = result.getString("LEAD_TIME_ADJ") == null ? "0"
							: result.getString("LEAD_TIME_ADJ");

				// Maps the one-letter shared ride state to its display text; a value outside N, C,
				// K and A is passed on unchanged. Because the query keeps only 'A', this normally
				// yields "Actual". A null state would throw here.
				if (share_ride.compareToIgnoreCase("N") == 0)
					share_ride = "None";
				if (share_ride.compareToIgnoreCase("C") == 0)
					share_ride = "Candidate";
				if (share_ride.compareToIgnoreCase("K") == 0)
					share_ride = "Component";
				if (share_ride.compareToIgnoreCase("A") == 0)
					share_ride = "Actual";
				RTCInfo tmpRTCInfo = getRTC(job_id);
					// account trip flag and fixed trip flag
					String[] account_trip_flags = account_Pickup_Flag(acct_Card_Nr);

					// pickup and setdown addresses
					AddressItem pickUp_DB = new AddressItem(Integer
							.parseInt(building_id), street_no, street_name, areaName ,
							region_abbre);
					pickUp_DB.setunitNr(unit_no);

					AddressItem setDown_DB = new AddressItem(Integer
							.parseInt(setDownbuilding_id), setDownstreet_no,
							setDownstreet_name, setDownAreaName,setDownregion_abbre);
					setDown_DB.setunitNr(setDownUnit_no);

					Address add_cartModel = new Address(street_no, street_name,
							building_id, account_id, areaName ,
							region_abbre);
					Vector stopPoints = new Vector();
					StopPoint sp_Modify = new StopPoint();
					// driver Attribute Info Reqired Parameters
					Collection driverAttributes = new ArrayList();
					driverAttributes.add(account_id);
					driverAttributes.add(contact_name);
					driverAttributes.add(telephone_nr);
					Collection vehcileAttributes = new ArrayList();
					// retrieve the backend attributes of the job
					vehcileAttributes = get_attributes(job_id);

					String PASSENGER_NAME = "";
					String clientTelNo = "";
					String clientTelArea = "";
					String clientTelExt = "";
					ContactInformation con_obj = new ContactInformation(
							"STATUS", PASSENGER_NAME, clientTelNo,
							customer_organization, add_cartModel);

					con_obj.setAreaCode(clientTelArea);
					con_obj.setTelExt(clientTelExt);
					sp_Modify.setPickupAddress(pickUp_DB);
					sp_Modify.setSetdownAddress(setDown_DB);
					// The forced details are looked up with the pickup's original address id and
					// the job's area id, even when only the setdown was forced.
					if (force_address)
					{
						// keep the forced address details in the model so they can be read later
							sp_Modify.setForced_Address_Item(getForcedAddressDetails(tempAddressId,areaId));
							sp_Modify.getPickupAddress().setForcedAddressFlag(true);
					}
					stopPoints.add(sp_Modify);
					cartItem_searchValues = new CartItem(itemId,
							vehcileAttributes, driverAttributes, stopPoints,
							con_obj, driver_notes, 0, 0.0);
					// The cart item is built with a single stop point, so getStopPoint(0) below
					// always refers to sp_Modify.
					cartItem_searchValues.setJobId(new Integer(job_id)
							.toString());
					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setAccount(acct_Card_Nr);
					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setAccount_Pin(account_card_pin);
					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setAccount_Name(account_name);
					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setClientCompany(customer_organization);
					// passenger count
					cartItem_searchValues.setPassengetCount(NR_OF_PASSENGERS);
					// Set the job Stage
					cartItem_searchValues.setJobStage(current_job_stage);

					cartItem_searchValues.setJob_priority(JOB_PRIORITY);

					cartItem_searchValues.setTraiffNumber(traiff_id);

					cartItem_searchValues.setJOB_TYPE(job_type);
					cartItem_searchValues.setPICKUP_DTM_TAKER_QUOTE(job_date);

					cartItem_searchValues.setDate(job_date);
					cartItem_searchValues.setTime(job_time);

					cartItem_searchValues.setOperatorNotes(CALLTAKER_NOTES);

					cartItem_searchValues.setShared_ride(share_ride);

					// An empty or null account set id leaves the service type account untouched;
					// any other value must parse as an int or this throws.
					if (acctSetId != null && !acctSetId.equalsIgnoreCase("")) {
						int account_set_id_frontEnd = Integer
								.parseInt(acctSetId);
						cartItem_searchValues.getServiceTypeAccount()
								.setAccountSetId(account_set_id_frontEnd);
					}
					// get_attributes returns a collection whose first element is itself a
					// collection; that inner collection is what is stored as both vehicle and
					// manual attributes. An empty outer collection would make next() throw
					// NoSuchElementException.
					if (vehcileAttributes != null) {
						Collection vehcileAttributesOrg = (Collection) vehcileAttributes
								.iterator().next();
						cartItem_searchValues
								.setVehicleAttributes(vehcileAttributesOrg);
						cartItem_searchValues
								.setManualAttributes(vehcileAttributesOrg);
					} else {
						cartItem_searchValues
								.setVehicleAttributes(vehcileAttributes);
						cartItem_searchValues
								.setManualAttributes(vehcileAttributes);

					}
					// set the RTCInfo object
					cartItem_searchValues.setRTCInfo(tmpRTCInfo);
					// account_Pickup_Flag returns two strings: index 0 is the account trip flag,
					// index 1 the fixed trip flag; each is set only when it equals "true" ignoring
					// case.
					if (account_trip_flags[0].compareToIgnoreCase("true") == 0) {
						cartItem_searchValues.getStopPoint(0)
								.getContactInfo().setAccount_trips_Flag(true);
					}

					if (account_trip_flags[1].compareToIgnoreCase("true") == 0) {
						cartItem_searchValues.getStopPoint(0)
								.getContactInfo().setfixed_trips_Flag(true);
					}

					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setContactName(contact_name);
					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setTelephoneNo(telephone_nr);
					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setTelephoneExt(telephone_extension);

					cartItem_searchValues.setJobStage(current_job_stage);
					cartItem_searchValues.setState_Text(state_text);
					cartItem_searchValues.setDetailInfo(getActualShareRideflagsjobs(new Integer(
							job_id).toString()));
					// preferred driver and vehicle details
					cartItem_searchValues
							.setOrderVO(get_preferred_driver_details(new Integer(
									job_id).toString()));
					cartItem_searchValues
							.setVehicleOrderVO(get_preferred_vehicle_details(new Integer(
									job_id).toString()));
					// setting lead time
					cartItem_searchValues.setTotal_Lead_Time("");
					cartItem_searchValues.getStopPoint(0).getPickupAddress()
							.setArea_Lead_Time(new Integer(total_lead_time));
					// The attribute lead time is computed from the full outer collection returned
					// by get_attributes, not from the inner collection stored above.
					if (vehcileAttributes != null) {
						cartItem_searchValues
								.setAttribute_lead_Time(new Integer(get_Attributes_lead_Time(
										vehcileAttributes, dbConnection)));
					}
					cartItem_searchValues.setLead_Time(lead_time);
					cartItem_searchValues.setTaxiCount(1);

					// pricing of the job
					PricingItem pi = retrievePricing(job_id + "");
					cartItem_searchValues.setPricingItem(pi);
					// These reads rely on the ResultSet still being open, so they must stay inside
					// the try block before the finally closes it.
					cartItem_searchValues.setTaxi_Company(result
							.getString("COMPANY_NAME"));
					cartItem_searchValues.setTaxiCompanyID(result.getInt("TAXI_CO_ID"));
					//setting extraInfo
					cartItem_searchValues.setExtraInformation(result.getString("extra_info"));
			}
		} finally {
			// The result set is closed before its statement; both are closed even if building the
			// cart item throws.
			if (result != null) {
				result.close();
			}
			if (stmt != null)
				stmt.close();
		}
		return cartItem_searchValues;
	}

	/**
	 * Collects one ExceptionDay per matching date range of the job's order schedule, pairing the
	 * range start date with the first time of its delivery time block (in minutes). An unknown job
	 * gives an empty Vector.
	 */
	private Vector getExceptionDays(int jobID) throws SQLException {

		Vector vExceptionDays = new Vector();
		String strQuery = " SELECT \n dr.first_dtm DR_FIRST_DTM, \n tb.block_first_time TB_BLOCK_FIRST_TIME \n FROM date_ranges dr, day_sets ds, schedules sched,\n orders ord, jobs, agenda, deliveries d, time_block tb \n WHERE dr.day_set_id = ds.day_set_id \n AND agenda.day_set_id = ds.day_set_id \n AND sched.day_set_id = ds.day_set_id \n AND ord.schedule_id = sched.modifies_schedule_id \n"
				+ " AND jobs.order_id = ord.order_id \n AND d.schedule_id = sched.schedule_id \n AND agenda.pattern_set_id = d.pattern_set_id \n AND d.block_nr = tb.block_nr \n AND jobs.job_id = "
				+ jobID;

		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = dbConnection.createStatement();
			rs = stmt.executeQuery(strQuery);

			while (rs.next()) {
				ExceptionDay tmpExcepDay = new ExceptionDay();

				Calendar excepDay = Calendar.getInstance();
				// getDate returns null for a null column, which Calendar.setTime would reject, so
				// first_dtm is expected to be filled.
				excepDay.setTime(rs.getDate("DR_FIRST_DTM"));
				tmpExcepDay.exceptionDate = excepDay;

				tmpExcepDay.iNewTimeInMinute = rs.getInt("TB_BLOCK_FIRST_TIME");
				vExceptionDays.add(tmpExcepDay);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null)
				stmt.close();
		}
		return vExceptionDays;
	}

	/**
	 * Collects one ExclusionDay per date range of a day set that has no agenda entry; the outer
	 * join with "agenda.day_set_id IS NULL" keeps only day sets absent from agenda. An unknown job
	 * gives an empty Vector.
	 */
	private Vector getExclusionDays(int jobID) throws SQLException {

		Vector vExclusionDays = new Vector();
		String strQuery = " SELECT \n dr.first_dtm DR_FIRST_DTM, dr.last_dtm DR_LAST_DTM, \n ds.day_set_id DS_DAY_SET_ID, ds.day_set_name DS_DAY_SET_NAME, \n ds.comments DS_COMMENTS \n FROM date_ranges dr, day_sets ds, schedules sched, orders ord, jobs, agenda"
				+ " WHERE dr.day_set_id = ds.day_set_id AND agenda.day_set_id (+) = ds.day_set_id AND agenda.day_set_id IS NULL AND sched.day_set_id = ds.day_set_id AND ord.schedule_id = sched.modifies_schedule_id AND jobs.order_id = ord.order_id AND jobs.job_id = "
				+ jobID;

		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = dbConnection.createStatement();
			rs = stmt.executeQuery(strQuery);

			while (rs.next()) {
				ExclusionDay tmpExclDay = new ExclusionDay();

				Calendar startDay = Calendar.getInstance();
				startDay.setTime(rs.getDate("DR_FIRST_DTM"));
				tmpExclDay.startDate = startDay;

				// Both the first and last dates must be non-null for setTime to succeed.
				Calendar endDay = Calendar.getInstance();
				endDay.setTime(rs.getDate("DR_LAST_DTM"));
				tmpExclDay.endDate = endDay;

				tmpExclDay.iDaySetID = rs.getInt("DS_DAY_SET_ID");

				tmpExclDay.strDaySetName = rs.getString("DS_DAY_SET_NAME");

				vExclusionDays.add(tmpExclDay);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null)
				stmt.close();
		}
		return vExclusionDays;
	}
}
