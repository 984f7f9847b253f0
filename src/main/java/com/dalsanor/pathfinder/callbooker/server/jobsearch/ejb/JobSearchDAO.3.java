package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.cart.model.RTCInfo;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.DriverPrefDAO;
import com.dalsanor.pathfinder.callbooker.server.order.model.DriverPrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehiclePrefVO;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import javax.naming.NamingException;

/**
 * Job search data access. Holds the queries and helpers that build wake-up
 * calls, shared-ride and look-behind lookups, flags, preferred drivers and
 * vehicles, attribute matching, and the recurring-time information for a job.
 */
public class JobSearchDAO {

    private static Debug2 logger = Debug2.getLogger(JobSearchDAO.class);

	/** The database Connection. */
	private Connection dbConnection = null;

	/**
	 * Gets all Wake Up Calls that are currently on hold in the PfAQ, to show them
	 * in the cart.
	 * 
	 * @return <code>CartModel</code> - the multimodel containing all the WUC
     * @throws SQLException
	 */
	private CartModel getWakeUpCalls() throws SQLException {
		// A wake-up call has only one stop point, so every contact detail goes on index 0.
		int stopPointIndex = 0; // first stop point
		// The outer join keeps queue messages whose job row is missing. Only messages with time
		// manager info, meaning the ones still on hold, are listed. They are ordered by delay, so
		// the soonest wake-ups come first.
		String query = " SELECT NVL(j.wakeup_dtm, t.user_data.msg_delivery_dtm) as wakeup_dtm, t.user_data.phone_area, t.user_data.phone_nr, t.user_data.phone_ext,  t.user_data.taxi_co_id, t.user_data.job_id, t.msgid, t.user_data.name  FROM " +
		"pfaq.ivr_t t, jobs j  WHERE t.user_data.msg_type = 'WUC'  AND t.user_data.job_id = j.job_id(+)  AND t.time_manager_info IS NOT NULL  ORDER BY  t.delay ,t.user_data.job_id";

		Statement st = null;
		ResultSet rs = null;
		try {
			st = dbConnection.createStatement();
			rs = st.executeQuery(query);
	
			CartModel cModel = new CartModel();
			while (rs.next()) {
				CartItem objCartWakeUpCalls = new CartItem();
			
				Timestamp wakeupDTM = rs.getTimestamp("wakeup_dtm");
				Calendar wakeupTime = Calendar.getInstance();
				// When neither the job nor the queue message has a time, the current time is used
				// instead.
				if (wakeupDTM != null) wakeupTime.setTimeInMillis(wakeupDTM.getTime());
				objCartWakeUpCalls.setYear(wakeupTime.get(Calendar.YEAR));
				// Calendar months count from 0, so one is added to give 1 to 12.
				objCartWakeUpCalls.setMonth(wakeupTime.get(Calendar.MONTH) + 1);
				objCartWakeUpCalls.setDay(wakeupTime.get(Calendar.DAY_OF_MONTH));
				int hours = wakeupTime.get(Calendar.HOUR_OF_DAY);
				objCartWakeUpCalls.setHour(hours);
				int minutes = wakeupTime.get(Calendar.MINUTE);
				objCartWakeUpCalls.setMinute(minutes);
				// The parts are not zero-padded, so 7:05 becomes "7:5".
				String wakeUpTime = hours + ":" + minutes;
				objCartWakeUpCalls.setWakeUpTimeCall(wakeUpTime);
	
				// These labels rely on the driver resolving the qualified column names used in the
				// select list.
				String areaCode = rs.getString("user_data.phone_area");
				// Only the area code is defaulted. A NULL number is appended as the text "null".
				if (areaCode == null) areaCode = "";
				String telephone = rs.getString("user_data.phone_nr");
				objCartWakeUpCalls.getStopPoint(stopPointIndex).getContactInfo().setTelephone(areaCode + telephone);
				
				String teleExt = rs.getString("user_data.phone_ext");
				if (teleExt != null) objCartWakeUpCalls.getStopPoint(stopPointIndex).getContactInfo().setTelExt(teleExt);
				
				int compId = rs.getInt("user_data.taxi_co_id");
				objCartWakeUpCalls.setTaxiCompanyID(compId);
				String jobId = rs.getString("user_data.job_id");
				objCartWakeUpCalls.setJobId(jobId);
				String messageId = rs.getString("msgid");
				objCartWakeUpCalls.setMessageId(messageId);
				// The queued name goes into the contact's given name
				String gName = rs.getString("user_data.name");
				objCartWakeUpCalls.getStopPoint(stopPointIndex).getContactInfo().setGivenName(gName);
				
				cModel.addCartItem(objCartWakeUpCalls);
			}
			return cModel;
		} finally {
			if (rs != null) try {
				rs.close();
			} catch (SQLException ignore) {}
	        if (st != null) try {
	        	st.close();
	        } catch (SQLException ignore) {}
		}
	}

	/**
	 * Get the actual job's id for a shared ride. For shared ride state A this is
	 * the job itself; for state K it is the base job found in inter_jobs.
	 * 
	 * @param job_id
	 *            - the job to check
	 * @return the string of the actual job id, or an empty string if none
     * @throws SQLException
	 */
	private String check_Actual_Shared_Ride(int job_id) throws SQLException {
		String actualJobId = ""; // Default value
		String query = "select shared_ride_state from jobs where job_id = ?";
		ResultSet result = null;
		PreparedStatement ps = null;
		
		try {
			// Get shared ride state of the job
			ps = dbConnection.prepareStatement(query);
			ps.setInt(1, job_id);
			result = ps.executeQuery();
	
			String shared_ride_state = "";
			if (result.next()) {
				shared_ride_state = result.getString("shared_ride_state");
			}
			
			// Add the (actual) job id to return value
			if ("A".equalsIgnoreCase(shared_ride_state)) {
				actualJobId = "" + job_id;
			}
			
			// Find the actual (parent) job if necessary
			if ("K".equalsIgnoreCase(shared_ride_state)) {
				query = "SELECT t.base_job_id FROM inter_jobs t WHERE t.related_job_id = ?";
				// The first cursor and statement are closed before the same variables are reused,
				// so the finally block only closes the second pair.
				if (result != null) result.close();
				if (ps != null) ps.close();
				
				ps = dbConnection.prepareStatement(query);
				ps.setInt(1, job_id);
				result = ps.executeQuery();
	
				// If record exists, get the job id from it
				if (result.next()) {
					// Concatenating with "" turns a NULL base_job_id into the text "null" rather
					// than an empty string.
					actualJobId = "" + result.getString("base_job_id");
				}
			}
		} finally {
			if (result != null) result.close();
			if (ps != null) ps.close();
		}
		return actualJobId;
	}

	/**
	 * Obtains the look behind days as setup for the user.
	 *  
	 * @return <code>String</code> the number of look behind days
	 * @throws SQLException
	 */
	private String get_look_behind_days() throws SQLException { 
		// The user's own look-behind setting wins, and the system default is used only when it is
		// NULL. If there is no row for the current database user, the method returns the empty
		// string.
		String query = "SELECT NVL(look_behind_days,server_utility.get_system_parameter('S_DEF_LOOK_BACK_TM')) lbdays FROM users WHERE " +
		"  logon_code = USER";
		
		ResultSet result = null;
		PreparedStatement ps = null;
		
		try {
			ps = dbConnection.prepareStatement(query);
			result = ps.executeQuery();
	
			String lookBehindDays = "";
			if (result.next()) {
				lookBehindDays = result.getString("lbdays");
			}
	
			return lookBehindDays;
		} finally {
			if (result != null) result.close();
			if (ps != null) ps.close();			
		}
	}

	
	/**
	 * To get the flags details of the jobs
	 * 
	 * @param job_id
	 * @return the names of the flags that are set for the job
	 * @throws SQLException
	 */
	private Collection get_flags_jobs(String job_id) throws SQLException {       
        java.sql.CallableStatement cs = null;
        Collection col_flags = new ArrayList();
        // This collection is never filled or returned.
        Collection col_FlagsInfo = new ArrayList();
                
        cs = dbConnection.prepareCall("{call spvrpages.flags_page_details(?,?,?,?,?,?,?,?,?,?,?,?,?)}");
        cs.setString(1,job_id);

        cs.registerOutParameter(2, java.sql.Types.VARCHAR);
        cs.registerOutParameter(3, java.sql.Types.VARCHAR);
        cs.registerOutParameter(4, java.sql.Types.VARCHAR);
        cs.registerOutParameter(5, java.sql.Types.VARCHAR);
        cs.registerOutParameter(6, java.sql.Types.VARCHAR);
        cs.registerOutParameter(7, java.sql.Types.VARCHAR);
        cs.registerOutParameter(8, java.sql.Types.VARCHAR);
        cs.registerOutParameter(9, java.sql.Types.VARCHAR);
        cs.registerOutParameter(10, java.sql.Types.VARCHAR);
        cs.registerOutParameter(11, java.sql.Types.VARCHAR);
        
        cs.registerOutParameter(12, java.sql.Types.VARCHAR);
        cs.registerOutParameter(13, java.sql.Types.VARCHAR); // ETA-SMS flag
        
        cs.executeUpdate();
        
        // Collect the names of the flags returned as Y
        if ( cs.getString(3).compareToIgnoreCase("Y") == 0 ) {
        	col_flags.add("ETA");
        }
        if ( cs.getString(4).compareToIgnoreCase("Y") == 0 ) {
        	col_flags.add("Load");              
        }
        if ( cs.getString(5).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Drop Off");              
        }
        if ( cs.getString(7).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Monitor");              
        }
        if ( cs.getString(8).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Callback");              
        }
        if ( cs.getString(9).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Held job");              
        }
        if ( cs.getString(10).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Revalidate");                                              
        }
        if ( cs.getString(11).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Local Trip");                                              
        }
        if ( cs.getString(12).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Reservable");                                              
        }
        // ETA-SMS flag
        if( "Y".equalsIgnoreCase(cs.getString( 13 )))
        {
        	col_flags.add("ETA-SMS" );
       	}
     
        // The statement is closed only after every read succeeds. If anything earlier throws, it
        // is left open.
        try { 
        	if (cs != null) cs.close(); 
        } catch (SQLException se) {
        	logger.error("JobSearchDAO.get_flags_jobs failed to close statement with exception: " + se);
        }
        return col_flags;
    }
	
	
	/**
	 * Reads the driver preferences of the job's order into DriverPrefVO objects,
	 * each with the vehicles attached to that driver.
	 * 
	 * @param job_id
	 * @return - driver preference details
	 * @throws SQLException
	 */
	private OrderVO get_preferred_driver_details(String job_id) throws SQLException {
		OrderVO orderVO = new OrderVO();
		
		String query = "select order_driver_preferences.order_id,order_driver_preferences.driver_id,PREFERENCE_TYPE," +
		"drivers.driver_name,drivers.badge_nr from order_driver_preferences,jobs,drivers" +
		" where jobs.order_id = order_driver_preferences.order_id and order_driver_preferences.driver_id = " +
		"drivers.driver_id   and jobs.job_id = ?" +
		" order by order_driver_preferences.PREFERENCE_RANK";
		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			stmt = dbConnection.prepareStatement(query);
			stmt.setString(1, job_id);
			result = stmt.executeQuery();
		
			long order_id = 0;
			long driver_id = 0;
			String PREFERENCE_TYPE = "";
			String driver_name = "";
			String badge_nr = "";
			
			// The order of the rows, and so of the appended preferences, follows PREFERENCE_RANK.
			while (result.next()) {
				order_id = result.getLong("order_id");
				driver_id = result.getLong("driver_id");
				PREFERENCE_TYPE = result.getString("PREFERENCE_TYPE");
				driver_name = result.getString("driver_name");
				badge_nr = result.getString("badge_nr");
				
				DriverPrefVO driverPrefVO = new DriverPrefVO(
					order_id, driver_id, PREFERENCE_TYPE, driver_name);
				driverPrefVO.setBadgeNO(badge_nr);
				
				// Attach the vehicles of this driver
				try {
					// A new DriverPrefDAO is created for every preference row, and a naming
					// failure is passed on as an SQLException carrying only its message.
					DriverPrefDAO dDao = new DriverPrefDAO("","");
					driverPrefVO.setVehicleVO( dDao.getAttachedVehicles(driverPrefVO.getDriverId()));
				} catch (NamingException ex){
					throw new SQLException( ex.getMessage());
				}
	
				orderVO.appendDriverPrefVO(driverPrefVO);
			}
		} finally {
			if (result != null) result.close();
			if (stmt != null) stmt.close();
		}
		
		return orderVO;
	}

	/**
	 * Reads the vehicle preferences of the job's order into VehiclePrefVO objects.
	 * 
	 * @param job_id
	 * @return - vehicle preference details
	 * @throws SQLException
	 */
	private VehicleOrderVO get_preferred_vehicle_details(String job_id) throws SQLException
	{
		VehicleOrderVO vehicleOrderVO = new VehicleOrderVO();
		String query = " select order_vehicle_preferences.order_id, order_vehicle_preferences.vehicle_id,DESCRIPTION," +
		"CALLSIGN,PREFERENCE_TYPE,nr_seats from vehicles, order_vehicle_preferences,jobs " +
		"where jobs.order_id = order_Vehicle_preferences.order_id  and order_vehicle_preferences.VEHICLE_ID = " +
		"vehicles.VEHICLE_ID   and jobs.job_id = ? order by order_vehicle_preferences.PREFERENCE_RANK ";
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			stmt = dbConnection.prepareStatement(query);
			stmt.setString(1, job_id);
			result = stmt.executeQuery();
		
			long order_id = 0;
			long vehicle_id = 0;
			String DESCRIPTION = "";
			String PREFERENCE_TYPE = "";
			String CALLSIGN = "";
			int nr_seats = 0;
	
			// Rows are added in PREFERENCE_RANK order. A job with no preferences gives an empty
			// VehicleOrderVO.
			while (result.next()) {
				order_id = result.getLong("order_id");
				vehicle_id = result.getLong("vehicle_id");
				DESCRIPTION = result.getString("DESCRIPTION");
				PREFERENCE_TYPE = result.getString("PREFERENCE_TYPE");
				CALLSIGN = result.getString("CALLSIGN");
				// A NULL seat count reads as 0.
				nr_seats = result.getInt("nr_seats");
				VehiclePrefVO vehiclePrefVO = new VehiclePrefVO(order_id, vehicle_id,
					PREFERENCE_TYPE, DESCRIPTION, nr_seats);
				vehiclePrefVO.setCalliSign(CALLSIGN);            
				vehicleOrderVO.appendVehiclePrefVO(vehiclePrefVO);
			}
		} finally {
			if (result != null) result.close();
			if (stmt != null) stmt.close();
		}
		return vehicleOrderVO;
	}
	
	/**
	 * To get the driver and vehicle's attribute matching status
	 * 
	 * @param jobId
	 *            - selected job's id
	 * @param orderVO
	 *            - collection of DriverPrefVO
	 * @param vehicleOrderVO
	 *            - collection of VehiclePrefVO
	 * @param driver_attribute_binary
	 *            - driver's attribute in binary number
	 * @param vehicle_attribute_binary
	 *            - vehicle's attribute in binary number
	 * @return - String value - TRUE / FALSE
	 * @throws SQLException
	 */
	private String get_Attribute_Driver_match_Flag(int jobId, OrderVO orderVO,
			VehicleOrderVO vehicleOrderVO, String driver_attribute_binary,
			String vehicle_attribute_binary) throws SQLException {
		CallableStatement cs = null;
		boolean attributeMatch = true;
		// Vehicle preferences take priority. When any exist, the driver preferences are never
		// checked. Each check passes 0 for the side that is not being tested.
		if (vehicleOrderVO.getVehiclePrefVO_Collection().size() != 0) {
			Collection Vehicle_Details = vehicleOrderVO
					.getVehiclePrefVO_Collection();
			Iterator vehicle_Details_it = Vehicle_Details.iterator();
			while (vehicle_Details_it.hasNext()) {
				VehiclePrefVO vehicle_det = (VehiclePrefVO) vehicle_Details_it
						.next();
				cs = dbConnection
						.prepareCall("{call booking.check_attribute_match(?,?,?,?,?,?)}");
				cs.setInt(1, jobId);
				cs.setLong(2, 0);
				cs.setLong(3, vehicle_det.getVehicle_Id());
				cs.setString(4, driver_attribute_binary);
				cs.setString(5, vehicle_attribute_binary);
				cs.registerOutParameter(6, java.sql.Types.DECIMAL);
				cs.executeUpdate();
				int match = cs.getInt(6);
				// A single zero result makes the overall answer FALSE. An order with no
				// preferences at all gives TRUE.
				if (match == 0) {
					attributeMatch = false;
				}
				// The statement is closed only on the normal path. If executeUpdate or getInt
				// throws, it stays open.
				cs.close();
			}
		} else if (orderVO.getDriverPrefVO_Collection().size() != 0) {
			Collection driver_Details = orderVO.getDriverPrefVO_Collection();
			Iterator driver_Details_it = driver_Details.iterator();
			while (driver_Details_it.hasNext()) {
				DriverPrefVO driver_det = (DriverPrefVO) driver_Details_it
						.next();
				cs = dbConnection
						.prepareCall("{call booking.check_attribute_match(?,?,?,?,?,?)}");
				cs.setInt(1, jobId);
				cs.setLong(2, driver_det.getDriverId());
				cs.setLong(3, 0);
				cs.setString(4, driver_attribute_binary);
				cs.setString(5, vehicle_attribute_binary);
				cs.registerOutParameter(6, java.sql.Types.DECIMAL);
				cs.executeUpdate();
				int match = cs.getInt(6);
				if (match == 0) {
					attributeMatch = false;
				}
				cs.close();
			}
		}
		return (!attributeMatch ? "FALSE" : "TRUE");
	}
	
	/**
	 * To get the RTC info for a job store within an RTCInfo object.
	 * Fetches the recurring schedule linked to this job: the days of the
	 * agenda, the date range and the time of day, together with the
	 * exception and exclusion days.
	 * 
	 * @param jobID
	 * @return RTCInfo object with all the RTC details
	 * @throws SQLException
	 */
	private RTCInfo getRTC(int jobID) throws SQLException {
		RTCInfo rtcInfo = new RTCInfo( );
		String query =
			" select \n" +
			" jb.job_id, OD.ORDER_ID, od.BOOKING_ID, \n" +
			" ag.DAYS_OF_WEEK AG_DAYS_OF_WEEK, \n" +
			" ag.DAYS_OF_FORTNIGHT AG_DAYS_OF_FORTNIGHT, \n" +
			" dr.FIRST_DTM DT_FIRST_DTM, \n" +
			" dr.LAST_DTM DT_LAST_DTM, \n" +
			" tb.BLOCK_FIRST_TIME TB_BLOCK_FIRST_TIME \n" +
			" from \n" +
			" JOBS jb, ORDERS od, SCHEDULES sh , DATE_RANGES dr,  \n" +
			" DAY_SETS ds, agenda ag, DELIVERIES dl, TIME_BLOCK tb \n" +
			" where \n" +
			" jb.JOB_ID = " + jobID + " \n" +
			" and jb.ORDER_ID = OD.ORDER_ID \n" +
			" and od.BOOKING_ID = sh.BOOKING_ID \n" +
			" and sh.SCHEDULE_ID = dl.SCHEDULE_ID \n" +
			" and sh.SCHEDULE_TYPE = 'R' \n" +
			" and tb.BLOCK_NR = dl.BLOCK_NR \n" +
			" and dl.PATTERN_SET_ID = ag.PATTERN_SET_ID \n" +
			" and ag.DAY_SET_ID = ds.DAY_SET_ID \n" +
			" and ds.DAY_SET_ID = dr.DAY_SET_ID \n";
	
		Statement stmt = null;
		ResultSet rs = null;
		try {
		
			stmt = dbConnection.createStatement();
			rs = stmt.executeQuery(query);
			boolean bQuerySuccessful = false;
			
	
			// One entry per day of a fortnight holding the time of day in
			// minutes; a value of -1 means no trip booked for that day.
			int iMaxArraySize = 14; 
			// Fourteen slots cover a fortnight. A weekly pattern fills only the first seven,
			// because its day string is only as long as its days. A bi-weekly pattern can fill all
			// fourteen.
			int[] iatimeOfDayInMinute;
			iatimeOfDayInMinute= new int[iMaxArraySize];
			for (int j = 0; j < iMaxArraySize; j++) {
				iatimeOfDayInMinute[j] = -1; // No booked trip
			}
	
			while (rs.next()) {
				bQuerySuccessful = true;
	
				// Check on days of the weeks for booking
				String strDaysOfWeek = rs.getString("AG_DAYS_OF_WEEK");
				
				// The flag is reset for every row and ends up reflecting only the last row read.
				// The time slots, by contrast, build up across all rows, so one row's pattern
				// never clears another's days.
				rtcInfo.setBiWeeklyFlag(false);
				if (strDaysOfWeek == null)
				{
					strDaysOfWeek = rs.getString("AG_DAYS_OF_FORTNIGHT");
					rtcInfo.setBiWeeklyFlag(true);
				}
				// When neither day column is set, the row books no days, but its dates still
				// overwrite the start and end dates.
				if (strDaysOfWeek == null)
				{
					strDaysOfWeek = "";
					rtcInfo.setBiWeeklyFlag(false);
				}
				int iTimeOfDayInMinute = rs.getInt("TB_BLOCK_FIRST_TIME");
				int iLength = strDaysOfWeek.length();
				int iIndex = 0;
				// Each character of the day string is one day; only a '1' marks a booked day. Any
				// other character must still be a digit, or parseInt throws NumberFormatException.
				// Characters past index 13 are ignored. For example, "0100100" with a block time
				// of 480 sets slots 1 and 4 to 480 and leaves the rest at -1.
				for (int i = 0; i < iLength && i < iMaxArraySize; i++) {
					iIndex = Integer.parseInt(strDaysOfWeek.substring(i, i + 1));
	
					if (iIndex == 1) {
						iatimeOfDayInMinute[i] = iTimeOfDayInMinute;
					}
				}
	
				// Get the start and end dates for the booking.
				Calendar startDate = Calendar.getInstance();
				// getDate returns null for a NULL column, and setTime(null) then throws
				// NullPointerException. So every matched date range must have both dates set.
				startDate.setTime(rs.getDate("DT_FIRST_DTM"));
				rtcInfo.setStartDate(startDate);
				Calendar endDate = Calendar.getInstance();
				endDate.setTime(rs.getDate("DT_LAST_DTM"));
				rtcInfo.setEndDate(endDate);
			}
	
			// True only when at least one schedule row matched. With no rows, the array stays all
			// -1 and the dates are left as RTCInfo's own defaults.
			rtcInfo.setValidFlag(bQuerySuccessful);
			// For a bi-weekly RTC swap the entries of day 0 and day 7
			if (rtcInfo.getBiWeeklyFlag() && iatimeOfDayInMinute.length > 7) {
				int temp = iatimeOfDayInMinute[0]; 
				iatimeOfDayInMinute[0] = iatimeOfDayInMinute[7];
				
				iatimeOfDayInMinute[7] = temp;
			
			}
			rtcInfo.setTimeOfDayArray(iatimeOfDayInMinute);
			// And get the two Collections of exceptions and exclusions
			rtcInfo.setExceptionDays(getExceptionDays(jobID));
			rtcInfo.setExclusionDays(getExclusionDays(jobID));
	
		} finally {
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();
		}

		
		return rtcInfo;
	}
}
