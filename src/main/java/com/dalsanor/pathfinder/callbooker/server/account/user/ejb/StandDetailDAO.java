/*
 * Loads, for the logon code given at construction, the stands (excluding type 'V') of every taxi
 * company the user holds an 'A' relation to, and the vehicles currently placed on them.
 * getStandWhole_Details runs the stand query, maps each upper-cased stand name to an empty inner
 * map and records the names in query order in standNames. It then hands the same open connection
 * to getStand_Member_Details, which fills each inner map with one StandDetailsItem per member
 * vehicle. getStandDetails resets standNames first and wraps the map and the names in one
 * StandDetailsItem.
 */
package com.dalsanor.pathfinder.callbooker.server.account.user.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.StandDetailsItem;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

public class StandDetailDAO {

	/**
	 * Bound as LOGON_CODE in both queries to select the user's taxi companies.
	 */
	private String strUserName = "";
	private String strPassword = "";
	/**
	 * Stand names in the order of the first query, shared by getStandDetails and
	 * getStandWhole_Details; each load appends to it, so it holds a single load only when reset
	 * first.
	 */
	private Vector standNames = new Vector();
	static private Debug2 logger = Debug2.getLogger(StandDetailDAO.class);

	public StandDetailDAO(String strUsrName, String strPwd) {

		strUserName = strUsrName;
		strPassword = strPwd;

	}

	/**
	 * Resets standNames before loading so that the vector handed to the item matches the returned
	 * map.
	 */
	public StandDetailsItem getStandDetails(CartItem cartJob_Id)
			throws SQLException {
		HashMap stand_Details = null;
		standNames = new Vector();

		stand_Details = getStandWhole_Details();

		StandDetailsItem standDetailsItem = new StandDetailsItem(stand_Details);
		standDetailsItem.setStandNamesVectorDetails(standNames);

		return standDetailsItem;

	}

	/**
	 * Returns the stand map even when a query fails: the exception is logged and whatever was
	 * loaded before it is returned, which may be an empty map.
	 */
	public HashMap getStandWhole_Details() throws SQLException {
		Connection conn = null;

		HashMap keyValuePairs = new HashMap();
		HashMap ValuePairs = new HashMap();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String stand_Names = "";
		String stand_Id = "";

		try {

			conn = Utilities.getDBConnection();
			String query = "select STAND_ID,upper(STAND_NAME) STAND_NAME from stands where STAND_TYPE != 'V' and taxi_co_id in (select taxi_co_id from taxi_co_users where LOGON_CODE = ? and relation_type='A') order by STAND_NAME";
			stmt = conn.prepareStatement(query);
			stmt.setString(1, strUserName);

			rs = stmt.executeQuery();

			while (rs.next()) {

				// Each stand gets its own inner map, filled later with members; two stands whose
				// names upper-case alike share one key, the later replacing the earlier map, while
				// standNames lists that name twice.
				ValuePairs = new HashMap();

				stand_Id = rs.getString("STAND_ID");
				stand_Names = rs.getString("STAND_NAME");
				standNames.add(stand_Names);
				keyValuePairs.put(stand_Names, ValuePairs);
			}

			// Reuses this connection, so it must stay open until the member query finishes; it is
			// closed only in the finally block below.
			keyValuePairs = getStand_Member_Details(conn, keyValuePairs);

		} catch (Exception ex) {
			logger.error("getStandWhole_Details failed: ", ex);

		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
					// ignore
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					// ignore
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					// ignore
				}
			}
		}
		return keyValuePairs;
	}// end of getStandWhole_Details() method.

	/**
	 * Uses the caller's open connection and does not close it. Rows are matched to stands by
	 * upper-cased name, and the query repeats the stand filter of the first query, so each row's
	 * name is a key already in the map.
	 */
	public HashMap getStand_Member_Details(Connection con, HashMap keyValuePairs)
			throws SQLException {
		String query = "";
		Vector details_Vector = new Vector();

		PreparedStatement stmt = null;
		ResultSet result = null;

		try {

			// Outer joins (+) on area, driver and phone keep vehicles with no current driver or
			// area, leaving those columns null; the status text comes from a database function
			// given the status prefixed with 'V'.
			query = " SELECT upper(st.stand_name) stand_name,veh.callsign, veh.registration,veh.taxi_plate_id, "
					+ "       jobpf.get_jobs_state_text ('V'||vs.vehicle_status) vehicle_status, ara.area_name, "
					+ " TO_CHAR(vs.position_update_dtm,'HH24:MI') position_update_dtm,"
					+ "drv.badge_nr, drv.badge_type,tel.telephone_nr,drv.driver_name "
					+ " FROM vehicles veh, drivers drv, areas ara,stand_member_positions smp,stands st , vehicle_states vs, "
					+ " telephone_nrs tel " + " WHERE   "
					+ " vs.current_area_id  = ara.area_id(+) AND "
					+ " vs.current_driver_id = drv.driver_id(+) "
					+ " AND  drv.mobile_phone_id = tel.telephone_id(+) "
					+ " And smp.vehicle_id = veh.vehicle_id "
					+ " AND veh.vehicle_id = vs.vehicle_id and st.stand_id = smp.stand_id and st.STAND_TYPE != 'V' and st.taxi_co_id in (select taxi_co_id from taxi_co_users where LOGON_CODE = ? and relation_type='A')";

			int firstRecord = 0;

			stmt = con.prepareStatement(query);
			stmt.setString(1, strUserName);
			result = stmt.executeQuery();

			while (result.next()) {

				String callsign = "";
				String registration = "";
				String taxi_plate_id = "";
				String position_update_dtm = "";
				String vehicle_status = "";
				String area_name = "";
				String badge_nr = "";
				String badge_type = "";
				String telephone_nr = "";
				String driver_name = "";

				String stand_Name = "";

				// Null columns become empty strings, so neither the member key nor the item ever
				// holds null.
				if (result.getString("stand_Name") != null) {
					stand_Name = result.getString("stand_Name");
				}

				if (result.getString("callsign") != null) {
					callsign = result.getString("callsign");
				}
				if (result.getString("registration") != null) {
					registration = result.getString("registration");
				}

				if (result.getString("taxi_plate_id") != null) {
					taxi_plate_id = result.getString("taxi_plate_id");
				}
				if (result.getString("position_update_dtm") != null) {
					position_update_dtm = result
							.getString("position_update_dtm");
				}
				if (result.getString("vehicle_status") != null) {
					vehicle_status = result.getString("vehicle_status");
				}
				if (result.getString("area_name") != null) {
					area_name = result.getString("area_name");
				}

				if (result.getString("position_update_dtm") != null) {
					position_update_dtm = result
							.getString("position_update_dtm");
				}
				if (result.getString("badge_nr") != null) {
					badge_nr = result.getString("badge_nr");
				}
				if (result.getString("badge_type") != null) {
					badge_type = result.getString("badge_type");
				}
				if (result.getString("telephone_nr") != null) {
					telephone_nr = result.getString("telephone_nr");
				}
				if (result.getString("driver_name") != null) {
					driver_name = result.getString("driver_name");
				}

				// members are keyed by callsign together with driver name
				StandDetailsItem standDetailsItem = new StandDetailsItem(
						callsign, registration, taxi_plate_id, vehicle_status,
						area_name, position_update_dtm, badge_nr, badge_type,
						telephone_nr, driver_name);

				HashMap stand_member_Details = (HashMap) keyValuePairs
						.get(stand_Name);

				// Example: callsign 12 with driver Smith gives the key "12     Smith" (five
				// spaces); with no driver it is "12     ", and a later row with the same key
				// replaces the earlier item.
				stand_member_Details.put(callsign + "     " + driver_name,
						standDetailsItem);
				// The inner map was changed in place, so removing and re-putting it leaves the
				// same map under the same key.
				keyValuePairs.remove(stand_Name);
				keyValuePairs.put(stand_Name, stand_member_Details);

			}

		} catch (Exception ex) {
			// An error ends the loop; members added before it stay in the map that is returned.
			logger.error("getStand_Member_Details failed:", ex);

		} finally {

			if (result != null) {
				try {
					result.close();
				} catch (SQLException e) {
					// ignore
				}
			}
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					// ignore
				}
			}
		}

		return keyValuePairs;

	}
	

}
