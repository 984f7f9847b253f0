package com.dalsanor.pathfinder.callbooker.server.pfa.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceRequest;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceResult;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * ***************************************************
 * Description: The database side of the PFA services: the PFA's queues, the fixed trip prices
 * of the trip matrix, street validation, and the messages enqueued to the PFA.
 * ****************************************************
 */
public class PfaDAO {

	private static Debug2 logger = Debug2.getLogger(PfaDAO.class);

	/**
	 * The name, owner-qualified as DBMS_AQ takes it, of the AQ queue whose comment is the given
	 * label; null when no queue has that label.
	 */
	public static String getQueueName(Connection con, String label) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// There is no ORDER BY, so when several queues carry the label the query does not fix
			// which one comes first.
			stmt = con.prepareStatement("SELECT owner || '.' || name AS queue_name FROM all_queues WHERE user_comment = ?");
			stmt.setString(1, label);
			rs = stmt.executeQuery();
			return rs.next() ? rs.getString("queue_name") : null;
		} finally {
			if (rs != null) try { rs.close(); } catch (SQLException ignore) {}
			if (stmt != null) try { stmt.close(); } catch (SQLException ignore) {}
		}
	}

	/**
	 * Prices a trip from the trip matrix: the program trip of the request's account profile
	 * between its pickup and destination addresses, or failing that between its areas (an id of
	 * 0 is not looked up). Of several program trips the one that took effect last before the
	 * pickup date (format YYYY-MM-DD HH24:MI; now when there is none) wins, a killed one never.
	 * The price is the amount plus the fixed price markup, times the request's adjust factor;
	 * the trip time is the matrix trip's time estimate. Without a match the status is
	 * NOT_FIND_A_MATCH.
	 */
	public static TripPriceResult getTripPrice(Connection con, TripPriceRequest request) throws SQLException {
		// The two %s are filled only from levels, giving address_id_from/_to or area_id_from/_to.
		String query = "SELECT pt.amount, NVL(pt.fixed_price_markup, 0) AS markup, tm.time_estimate"
				+ " FROM trip_matrix tm, program_trips pt, trip_references tr"
				+ " WHERE pt.matrix_trip_id = tm.matrix_trip_id"
				+ " AND tr.program_trip_id = pt.program_trip_id"
				+ " AND NVL(pt.killed_flag, 'N') = 'N'"
				+ " AND tr.profile_id = ?"
				+ " AND pt.effective_dtm <= NVL(TO_DATE(?, 'YYYY-MM-DD HH24:MI'), SYSDATE)"
				+ " AND tm.%s_id_from = ? AND tm.%s_id_to = ?"
				+ " ORDER BY pt.effective_dtm DESC";
		String[] levels = { "address", "area" };
		int[][] ids = { { request.getPickupAddressId(), request.getDestAddressId() },
				{ request.getPickupAreaId(), request.getDestAreaId() } };

		// The address level is tried first; the area level is asked only when the address level
		// has no match.
		for (int i = 0; i < levels.length; i++) {
			// Either end at 0 skips that level; if both levels are skipped, the result is
			// NOT_FIND_A_MATCH.
			if (ids[i][0] == 0 || ids[i][1] == 0) {
				continue;
			}
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				stmt = con.prepareStatement(String.format(query, levels[i], levels[i]));
				stmt.setInt(1, request.getAccount_Profile_ID());
				// A null pickup date makes TO_DATE null, so SYSDATE is used. A date in another
				// format makes the query fail with an SQLException.
				stmt.setString(2, request.getPickupDate());
				stmt.setInt(3, ids[i][0]);
				stmt.setInt(4, ids[i][1]);
				rs = stmt.executeQuery();
				// Only the first row, the one that took effect last, is used.
				if (rs.next()) {
					TripPriceResult result = resultFor(request, TripPriceResult.SUCCESS);
					// Rounded half up to cents: amount 20, markup 2.5 and factor 1.1 give
					// 24.750000000000004, which becomes 24.75.
					result.price = Math.round((rs.getDouble("amount") + rs.getDouble("markup")) * request.getAdjustFactor() * 100) / 100.0;
					// A null time estimate reads as 0.
					result.tripTime = rs.getInt("time_estimate");
					logger.debug("getTripPrice: " + levels[i] + " " + ids[i][0] + " to " + ids[i][1] + ": " + result.price);
					return result;
				}
			} finally {
				if (rs != null) try { rs.close(); } catch (SQLException ignore) {}
				if (stmt != null) try { stmt.close(); } catch (SQLException ignore) {}
			}
		}
		return resultFor(request, TripPriceResult.NOT_FIND_A_MATCH);
	}

	/** A result that echoes the request, with the given status and no price yet. */
	static TripPriceResult resultFor(TripPriceRequest request, int status) {
		TripPriceResult result = new TripPriceResult(status, 0, 0, request.getPriceType(), request.getTaxiCoId(),
				request.getPickupAddressId(), request.getDestAddressId(), request.getPickupDate(),
				request.getDriverAttributes(), request.getVehicleAttributes(), request.getAccountId(),
				request.getAccountSetId(), request.getNumberOfVias(), request.getAccount_Profile_ID());
		// The request id and agent code are copied so enqueueTripPrice can pass them on.
		result.requestId = request.requestId;
		result.agentCode = request.getAgentCode();
		result.pickupAreaId = request.getPickupAreaId();
		result.destAreaId = request.getDestAreaId();
		result.setDistance_Band_Flag(request.getdistance_Band_Flag());
		return result;
	}

	/**
	 * The street (case aside) in the region named by the suburb or, failing that, the city; an
	 * alias street gives its parent street. Null when the street is in neither.
	 */
	public static AddressItem validateAddress(Connection con, String street, String suburb, String city, String postcode)
			throws SQLException {
		// The outer join keeps streets without a parent, and NVL then gives the street itself.
		String query = "SELECT NVL(psn.street_name_id, sn.street_name_id) AS street_name_id,"
				+ " NVL(psn.street_name, sn.street_name) AS street_name, slr.region_id, slr.region_abbreviation"
				+ " FROM street_names sn, street_names psn, street_lookup_regions slr"
				+ " WHERE sn.region_id = slr.region_id"
				+ " AND sn.parent_street_name_id = psn.street_name_id(+)"
				+ " AND UPPER(sn.street_name) = UPPER(?)"
				+ " AND UPPER(slr.region_name) IN (UPPER(?), UPPER(?))"
				+ " ORDER BY DECODE(UPPER(slr.region_name), UPPER(?), 0, 1)";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = con.prepareStatement(query);
			// A null street matches nothing, since UPPER(NULL) equals no name.
			stmt.setString(1, street == null ? null : street.trim());
			stmt.setString(2, suburb == null ? null : suburb.trim());
			stmt.setString(3, city == null ? null : city.trim());
			// The suburb is bound twice: once for the match and once for the ordering, which puts
			// a suburb match before a city match.
			stmt.setString(4, suburb == null ? null : suburb.trim());
			rs = stmt.executeQuery();
			if (!rs.next()) {
				logger.debug("validateAddress: no street " + street + " in " + suburb + ", " + city);
				return null;
			}
			AddressItem address = new AddressItem();
			address.setStrName(rs.getString("street_name"));
			address.setStreetNameID(rs.getInt("street_name_id"));
			address.setRegionID(rs.getInt("region_id"));
			address.setRegion(rs.getString("region_abbreviation"));
			// The postcode is copied from the request, not checked.
			address.setPostalCode(postcode);
			address.setServiceRegionFlag(true);
			return address;
		} finally {
			if (rs != null) try { rs.close(); } catch (SQLException ignore) {}
			if (stmt != null) try { stmt.close(); } catch (SQLException ignore) {}
		}
	}

	/** Enqueues a caller line identification message (type CLI) to the PFA. */
	public static void enqueueCli(Connection con, String phoneNumber, String name, int pfaCreditCardNr,
			String creditCardNumber, String streetNum, String streetName, String suburbName, String cityName)
			throws SQLException {
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{call pfadapter.enqueue_cli(?,?,?,?,?,?,?,?)}");
			cs.setString(1, phoneNumber);
			cs.setString(2, name);
			cs.setInt(3, pfaCreditCardNr);
			cs.setString(4, creditCardNumber);
			cs.setString(5, streetNum);
			cs.setString(6, streetName);
			cs.setString(7, suburbName);
			cs.setString(8, cityName);
			cs.executeUpdate();
		} finally {
			if (cs != null) try { cs.close(); } catch (SQLException ignore) {}
		}
	}

	/** Enqueues a trip price result (type PRC) to the PFA that asked for it. */
	public static void enqueueTripPrice(Connection con, TripPriceResult result) throws SQLException {
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{call pfadapter.enqueue_trip_price(?,?,?,?,?,?,?,?)}");
			cs.setInt(1, result.requestId);
			cs.setString(2, result.getAgentCode());
			cs.setInt(3, result.getStatus());
			cs.setInt(4, result.getPriceType());
			// A company id of 0 or less goes to the procedure as SQL NULL.
			if (result.getTaxiCoId() > 0) {
				cs.setInt(5, result.getTaxiCoId());
			} else {
				cs.setNull(5, Types.INTEGER);
			}
			cs.setDouble(6, result.getPrice());
			cs.setInt(7, result.getTripTime());
			cs.setInt(8, result.getTripDistance());
			cs.executeUpdate();
		} finally {
			if (cs != null) try { cs.close(); } catch (SQLException ignore) {}
		}
	}
}
