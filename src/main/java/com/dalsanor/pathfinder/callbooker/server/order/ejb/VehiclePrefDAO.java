/*
 * Reads vehicle data for the order server over JDBC, with each query method opening its own
 * connection from Utilities.getDBConnection and closing the result set, statement and connection
 * in a finally block. Company lookups go through the taxi_co_vehicles join with relation type 'A':
 * getVehicleVO finds one vehicle by callsign, getBlankVehicleSearch lists all of them, and
 * createVehiclePrefVO turns a single lookup into an order preference. getVehicleSuspension and
 * getMaximumCapacity query vehicle states and vehicle types without a company filter. The fields
 * vehicle_id through nrSeats are scratch storage for the row being read, shared by getVehicleVO
 * and getBlankVehicleSearch.
 */
package com.dalsanor.pathfinder.callbooker.server.order.ejb;

import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehiclePrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleVO;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;

import javax.naming.NamingException;

public class VehiclePrefDAO {
	
	/**
	 * These hold the most recently read vehicle row and keep their values between calls, which is
	 * why getVehicleVO resets them before reading.
	 */
	private long vehicle_id;
	private String DESCRIPTION;
	private String CALLSIGN;
    private int nrSeats;
    private String strUserName ="";
    private String strPassword ="";

	public VehiclePrefDAO(String strUsrName, String strPwd) {
        strUserName = strUsrName;
        strPassword = strPwd;
	}

	public void create(long orderId, Collection driverPrefVO_Collection) {
	}

	public void delete(long orderId){
	}

	public void load(long orderId, Collection driverPrefVO_Collection) {
	}

	public void update(long orderId, Collection driverPrefVO_Collection) {
		delete(orderId);
	}

	/**
	 * Looks up one vehicle by callsign among the vehicles with relation type 'A' for the company.
	 * If no row matches, the returned VehicleVO carries zero and null values.
	 */
	public VehicleVO getVehicleVO(String callSign, int companyId) throws SQLException{
       // The callsign is bound as parameter 1, and only rows linked to the given company with
       // relation type 'A' can match.
       String query = " select ve.vehicle_id, ve.DESCRIPTION, ve.CALLSIGN,ve.nr_seats "+ 
                     " from vehicles ve, taxi_co_vehicles tcv "+ 
                     " where tcv.vehicle_id = ve.vehicle_id "+ 
                     " and tcv.relation_type = \'A\' and tcv.taxi_co_id = "+companyId+
                     " and ve.CALLSIGN = ?";

       Connection con = null;
       PreparedStatement stmt = null;
       ResultSet result = null;
       // The connection is taken before the try, so if getDBConnection throws there is nothing yet
       // to close.
       con = Utilities.getDBConnection();
        try {
            stmt = con.prepareStatement(query);
            stmt.setString(1, callSign);
            result = stmt.executeQuery();
			// Reset before reading, because without this a callsign with no row would return the
			// values left by the previous lookup or by the last row of getBlankVehicleSearch.
			vehicle_id = 0;
			DESCRIPTION = null;
			CALLSIGN = null;
			nrSeats = 0;
			// Only the first matching row is used, and any further rows with the same callsign are
			// ignored.
			if (result.next()) {
				DESCRIPTION = result.getString("DESCRIPTION");
				vehicle_id = result.getLong("vehicle_id");
				CALLSIGN = result.getString("CALLSIGN");
                nrSeats = result.getInt("nr_seats");	
	        }
        }finally {
            // Closing goes result set, then statement, then connection, and an SQLException here
            // is discarded so it does not replace the value returned or an exception already
            // thrown by the query.
            try {
				if (result != null)
					result.close();
                if (stmt != null)
                    stmt.close();
                if (con != null)
                    con.close();
            }catch (SQLException ignore) {
            }
        }
        // Built after the finally block from the fields, so the connection is already closed when
        // the value object is created.
        return new VehicleVO(vehicle_id, DESCRIPTION, CALLSIGN, nrSeats);
	}

	/**
	 * Lists each vehicle linked to the company with relation type 'A' as a VehiclePrefVO, in the
	 * order the database returns them; no rows gives an empty VehicleOrderVO rather than null.
	 */
	public VehicleOrderVO getBlankVehicleSearch(int companyId) throws SQLException {
       String query = " select ve.vehicle_id, ve.DESCRIPTION, ve.CALLSIGN, ve.nr_seats "+  
                     " from vehicles ve, taxi_co_vehicles tcv "+ 
                     " where tcv.vehicle_id = ve.vehicle_id "+ 
                     " and tcv.relation_type = \'A\' " + 
                     " and tcv.taxi_co_id = "+companyId;

       Connection con = null;
       Statement stmt = null;
       ResultSet result = null;
       con = Utilities.getDBConnection();
        try {
            stmt = con.createStatement();
            result = stmt.executeQuery(query);
            VehicleOrderVO vehicleOrderVO = new VehicleOrderVO();
			while (result.next()) {
                // A new VehiclePrefVO is needed per row because each one is appended to the
                // result, while the fields only stage the column values.
                VehiclePrefVO vehiclePrefVO = new VehiclePrefVO();
				DESCRIPTION = result.getString("DESCRIPTION");
				vehicle_id = result.getLong("vehicle_id");
				CALLSIGN = result.getString("CALLSIGN");
		        nrSeats = result.getInt("nr_seats");

                vehiclePrefVO.setVec_Desciption(DESCRIPTION);
                vehiclePrefVO.setVehicle_Id(vehicle_id);
                vehiclePrefVO.setCalliSign(CALLSIGN);
                vehiclePrefVO.setNoOFPassenger( nrSeats);
                vehicleOrderVO.appendVehiclePrefVO(vehiclePrefVO);
	        }
			// Returned from inside the try, and the finally block still closes the resources
			// before the caller receives the object.
			return vehicleOrderVO;
        }finally {
            try {
				if (result != null)
					result.close();
                if (stmt != null)
                    stmt.close();
                if (con != null)
                    con.close();
            }catch (SQLException ignore) {
            }
        }
	}

	/**
	 * Uses the vehicle's name and seat count from getVehicleVO. An unknown callsign yields a zero
	 * vehicle ID and empty values.
	 */
	public VehiclePrefVO createVehiclePrefVO(long orderId, String callSign, String prefType, int companyId) throws SQLException{
		VehicleVO Vehicle = getVehicleVO( callSign, companyId);
		// The name comes from the DESCRIPTION column and the passenger count from nr_seats, as
		// read by getVehicleVO.
		VehiclePrefVO valueObj = new VehiclePrefVO( orderId,  Vehicle.getVehicleId(), prefType, Vehicle.getName(), Vehicle.getNoOFPassenger());
		return valueObj;
	}

	/**
	 * Reports whether any vehicle_states row for a vehicle with this callsign has a non-null
	 * suspension type; callsigns are matched across all companies, and one row is enough because
	 * the query selects only a constant.
	 */
	public VehiclePrefVO getVehicleSuspension(long orderId, String callSign, String prefType, String properTripDate) throws NamingException, SQLException{

        String query = " SELECT 1 "+
             " FROM vehicles v, "+
             "      vehicle_states vs "+
             " WHERE v.callsign = ? "+
             "   AND vs.vehicle_id = v.vehicle_id "+
             "   AND vs.suspension_type IS NOT NULL";

        Connection dbConnection = null;

        PreparedStatement stmtVehicle = null;
        ResultSet rsetVehicle = null;
        dbConnection = Utilities.getDBConnection();

        try {
            stmtVehicle = dbConnection.prepareStatement(query);
	        stmtVehicle.setString(1, callSign);
	        rsetVehicle = stmtVehicle.executeQuery();
	        VehiclePrefVO vehiclePrefVO = new VehiclePrefVO();
            vehiclePrefVO.setCalliSign(callSign);
            // Set to false first so that a callsign with no vehicle, or with no suspended state,
            // reads as not suspended.
            vehiclePrefVO.setVehicleSuspensionFlag(false);

            if (rsetVehicle.next()) {
                vehiclePrefVO.setVehicleSuspensionFlag(true);
            }
            return vehiclePrefVO;
		} finally {
            try {
				if (rsetVehicle != null)
					rsetVehicle.close();
				if (stmtVehicle != null)
					stmtVehicle.close();
				if (dbConnection != null)
					dbConnection.close();
			} catch (SQLException ignore) {
            }
		}
	}

    /**
     * Rows come back sorted by carrying_capacity descending and only the first is read, so
     * capacities 4, 8 and 6 give 8. An empty table or an SQLException leaves the result at 0, and
     * the exception is only printed.
     */
    public int getMaximumCapacity(){

        Connection dbConnection = null;
        dbConnection = Utilities.getDBConnection();
        int maxCapacity = 0;

        String strSQL =  "select carrying_capacity from vehicle_types order by carrying_capacity desc";
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = dbConnection.createStatement();
            rs = stmt.executeQuery(strSQL);

            if (rs.next()) {
                maxCapacity = rs.getInt("carrying_capacity");
            }
        }catch (SQLException se) {
            se.printStackTrace();
        } finally {
            try {
                if (rs != null)
                    rs.close();
            }catch (SQLException ignore) {
            }
            // Each close has its own try, so a failure closing the result set still lets the
            // statement and connection close.
            try {
                if (stmt != null)
                    stmt.close();
            }catch (SQLException ignore) {
            }
            try {
                if (dbConnection != null)
                    dbConnection.close();
            }catch (SQLException ignore) {
            }
        }
        return maxCapacity;
    }
}//end VehiclePrefDAO
