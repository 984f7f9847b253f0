/*
 * Looks up drivers for call booking: by badge within a company, by driver id, as a full company
 * list, for suspension status, and for the attached vehicle with the most seats. Each query method
 * opens a connection through getDbConnecion and closes it before returning. Both getDriverVO
 * overloads and getBlankDriverSearch write the name, driverId and badgeNbr fields, so those fields
 * hold whatever the latest such lookup read. createDriverPrefVO builds on getDriverVO, and
 * getAttachedVehicles hands its chosen callsign and company to VehiclePrefDAO.
 */
package com.dalsanor.pathfinder.callbooker.server.order.ejb;

import com.dalsanor.pathfinder.callbooker.server.order.model.DriverPrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.DriverVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleVO;
import com.dalsanor.pathfinder.callbooker.server.util.GenericDAO;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;

import javax.naming.NamingException;

public class DriverPrefDAO extends GenericDAO {

	/**
	 * Scratch state shared by both getDriverVO overloads and getBlankDriverSearch; each call
	 * overwrites it, and the single-driver lookups build their DriverVO from it.
	 */
	private long driverId;
	private String name;
    private String badgeNbr; 
	/**
	 * Used only to pass on to VehiclePrefDAO in getAttachedVehicles.
	 */
	private String strUserName = "";
	private String strPassword = "";
	private String dataSourceName = "java:/comp/env/jdbc/pf1";
	private Connection dbConnection = null;
	
	public DriverPrefDAO(String strUsrName, String strPwd) {
		strUserName = strUsrName;
		strPassword = strPwd;
	}

	/**
	 * Stores the connection in the dbConnection field as well as returning it; the query methods
	 * below release it in their finally blocks.
	 */
	public Connection getDbConnecion() {
		dbConnection = Utilities.getDBConnection();
		return dbConnection;
	}

	public void create(long orderId, Collection driverPrefVO_Collection) {
	}

	public void delete(long orderId) {
	}

	public void load(long orderId, Collection driverPrefVO_Collection) {
	}

	public void update(long orderId, Collection driverPrefVO_Collection) {
		delete(orderId);
	}

	/**
	 * Finds an active ('A') driver of the given company by badge number, or, when driverIdFlag is
	 * set, treats badgeNbr as a numeric driver id.
	 */
	public DriverVO getDriverVO(String badgeNbr, boolean driverIdFlag, int companyId) throws NamingException, SQLException {
		DriverVO driverVO;
		String query = "select dr.DRIVER_NAME, dr.DRIVER_ID, dr.BADGE_NR  from drivers dr,  taxi_co_drivers tcd  where tcd.driver_id = dr.driver_id and tcd.relation_type = 'A' and tcd.taxi_co_id = "
				+ "? and dr.BADGE_NR = ?";
		// For example, "1042" with the flag set becomes getDriverVO(1042L), which ignores
		// companyId; a non-numeric string makes Integer.parseInt throw NumberFormatException.
		if (driverIdFlag)
			return getDriverVO(Integer.parseInt(badgeNbr));

		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			con = getDbConnecion();
			stmt = con.prepareStatement(query);
			stmt.setInt(1, companyId);
			stmt.setString(2, badgeNbr);
			result = stmt.executeQuery();
			// Only the first matching row is used; if none match, the id and name fields are
			// cleared.
			if (result.next()){
				name = result.getString("DRIVER_NAME");  
				driverId = result.getLong("DRIVER_ID"); 
				// This assigns the parameter, which shadows the field, so the DriverVO carries the
				// stored badge on a match and the caller's badge otherwise.
				badgeNbr = result.getString("BADGE_NR");  
			} else {
				name = null;
				driverId = 0;
			}
		}finally {
			if (result != null){
				result.close();
			}
			if (stmt != null){
				stmt.close();
			}
			if (con != null){
				con.close();
			}
		}
		// Built after the connection is closed; when no row matched, the id is 0 and the
		// name is null.
		driverVO = new DriverVO( driverId, name,badgeNbr);  
		return driverVO;

	}

	/**
	 * Looks up a driver by id alone, with no company filter; a missing id returns an id of 0 and
	 * no name or badge.
	 */
	public DriverVO getDriverVO(long DRIVER_ID) throws NamingException, SQLException {
		DriverVO driverVO;
		String query = "select DRIVER_NAME,DRIVER_ID,BADGE_NR from drivers where DRIVER_ID ='" + DRIVER_ID + "'";

		Connection con = null;
		Statement stmt = null;
		ResultSet result = null;
		try {
			con = getDbConnecion();
			stmt = con.createStatement();
			result = stmt.executeQuery(query);
			if (result.next()) {
				name = result.getString("DRIVER_NAME");
				driverId = result.getLong("DRIVER_ID");
				badgeNbr = result.getString("BADGE_NR");
			} else {
				name = null;
				driverId = 0;
				// Unlike the badge lookup, a miss here also clears the badge.
				badgeNbr = null;
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (con != null) {
				con.close();
			}
		}

		driverVO = new DriverVO( driverId, name,badgeNbr);  
		return driverVO;
	}

	/**
	 * Lists every active driver of the company, ordered by name, as DriverPrefVOs appended to a
	 * new OrderVO; no matching rows give an OrderVO with nothing appended.
	 */
	public OrderVO getBlankDriverSearch(int companyId) throws NamingException, SQLException {
		OrderVO orderVO;

		String query = "Select dr.DRIVER_NAME,dr.DRIVER_ID,dr.BADGE_NR from drivers dr, taxi_co_drivers tc  where tc.driver_id = dr.driver_id and tc.relation_type = 'A' and tc.taxi_co_id = "
				+ companyId + " order by DRIVER_NAME";
		Connection con = null;
		Statement stmt = null;
		ResultSet result = null;
		try {
			con = getDbConnecion();
			stmt = con.createStatement();
			result = stmt.executeQuery(query);
			orderVO = new OrderVO();
			while (result.next()) {
				DriverPrefVO driverPrefVO = new DriverPrefVO();
				name = result.getString("DRIVER_NAME");
				driverId = result.getLong("DRIVER_ID");
				badgeNbr = result.getString("BADGE_NR");
	
				driverPrefVO.setdriverName( name);
				driverPrefVO.setDriverId(driverId);
				driverPrefVO.setBadgeNO(badgeNbr);
				orderVO.appendDriverPrefVO(driverPrefVO);
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (con != null) {
				con.close();
			}
		}

		return orderVO;
	}
	
	/**
	 * Wraps the driver lookup in a preference for the order; an unknown driver yields driver id 0
	 * and a null name. Only with driverIdFlag set is the badge copied in, with id and name set
	 * again from the same lookup.
	 */
	public DriverPrefVO createDriverPrefVO(long orderId, String badgeNbr, String prefType, boolean driverIdFlag, int companyId) throws NamingException,
		SQLException {
	    DriverVO driver = getDriverVO(badgeNbr, driverIdFlag, companyId);
		DriverPrefVO valueObj = new DriverPrefVO(orderId, driver.getDriverId(), prefType, driver.getName());
		if (driverIdFlag){
		    valueObj.setBadgeNO(driver.getBadgeNbr());
		    valueObj.setDriverId(driver.getDriverId());
		    valueObj.setdriverName(driver.getName());
		}

	    return valueObj;
	}

	/**
	 * Reports whether the driver with this badge is suspended, either on the driver row or on a
	 * vehicle state whose current driver they are.
	 */
	public DriverPrefVO getDriverSuspension(long orderId, String badgeNbr, String prefType, boolean driverIdFlag, String properTripDate) throws NamingException,
		SQLException {

	    // The (+) outer join keeps drivers with no vehicle state, so a suspension on the driver
	    // alone still returns a row.
	    String query = " SELECT 1 "
	    			 + " FROM drivers d, vehicle_states vs "
	    			 + " WHERE d.badge_nr = ?"
	    			 + "   AND vs.current_driver_id (+) = d.driver_id"
	    			 + "   AND (d.suspension_type IS NOT NULL" 
	    			 + "       OR vs.suspension_type IS NOT NULL)";
	    Connection dbConnection = null;
	    PreparedStatement stmtDriver = null;
	    ResultSet rsetDriver = null;
	    try {
	    	dbConnection = getDbConnecion();
			stmtDriver = dbConnection.prepareStatement(query);
			stmtDriver.setString(1, badgeNbr);
	
			rsetDriver = stmtDriver.executeQuery();
			DriverPrefVO driverPrefVO = new DriverPrefVO();
			driverPrefVO.setBadgeNO(badgeNbr);
			// Any returned row means suspended; an unknown badge returns no row and leaves the
			// flag false.
			driverPrefVO.setDriverSuspensionFlag(false);
			if (rsetDriver.next()){
				driverPrefVO.setDriverSuspensionFlag(true);
			}
			return driverPrefVO;
	    } finally{
	    	close(dbConnection, stmtDriver, rsetDriver);
	    }
	}
	
	/**
	 * Finds the vehicles the driver is authorised for where driver and vehicle both have an active
	 * link to the same company, then loads the one with the most seats.
	 */
	public VehicleVO getAttachedVehicles(long driverId) throws NamingException, SQLException {
		StringBuffer query = new StringBuffer();
		query.append("select ve.callsign,ve.nr_seats, tcd.taxi_co_id ");
		query.append("from driver_vehicle_authorizations dva,vehicles ve, taxi_co_drivers tcd, taxi_co_vehicles tcv ");
		query.append("where dva.vehicle_id = ve.vehicle_id ");
		query.append("and tcd.driver_id = ? ");
		query.append("and tcd.relation_type = 'A' ");
		query.append("and tcd.taxi_co_id = tcv.taxi_co_id ");
		query.append("and tcv.relation_type = 'A' ");
		query.append("and tcv.vehicle_id = ve.vehicle_id ");
		query.append("and dva.driver_id = tcd.driver_id");

		String callsign = "";
		int companyId = 0;
	    Connection dbConnection = null;
	    PreparedStatement stmtDriver = null;
	    ResultSet rsetDriver = null;
	    try {
	    	dbConnection = getDbConnecion();
			stmtDriver = dbConnection.prepareStatement(query.toString());
			stmtDriver.setLong(1, driverId);
			rsetDriver = stmtDriver.executeQuery();
			int noOfSeats = 0;
			int prevSeats = 0;		
			while (rsetDriver.next()) {
				noOfSeats = rsetDriver.getInt("NR_SEATS");
				// Strictly greater keeps the first of equal seat counts: seats 4, 7, 7 select the
				// first 7-seat row. A row with 0 seats never wins, and no rows leave callsign ""
				// and companyId 0 for the lookup below.
				if (noOfSeats > prevSeats){
					callsign = rsetDriver.getString("CALLSIGN");
					companyId = rsetDriver.getInt("TAXI_CO_ID");
					prevSeats = noOfSeats;
				}
			}
	//Get vehicleVo with the highest number of seats, with priority set as - highest number of seats.	
	    } finally{
	    	close(dbConnection, stmtDriver, rsetDriver);
	    }
		// Runs after this method's connection is closed; the new DAO gets the same user name and
		// password.
		VehiclePrefDAO vehicleDao = new VehiclePrefDAO(strUserName, strPassword);
		VehicleVO vehicleVO = vehicleDao.getVehicleVO(callsign, companyId);
		return vehicleVO;
	}
}
