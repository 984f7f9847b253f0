package com.dalsanor.pathfinder.callbooker.server.vehicle.ejb;

import com.dalsanor.pathfinder.callbooker.server.entities.VehicleState;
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Static JDBC helpers that take the caller's Connection. They never commit, roll back or close
 * that connection, so transaction scope and connection ownership stay with the caller.
 */
public class VehicleDAO {
    private static Debug2 logger = Debug2.getLogger(VehicleDAO.class);

    /**
     * Preference type codes passed through to the stored procedures as the PREFERENCE_TYPE value.
     */
    public static final String VEHICLE_PREFERENCE_TYPE_RESERVED = "F";
    public static final String VEHICLE_PREFERENCE_TYPE_PREFERRED = "P";

    /**
     * Check to see whether any of the vehicles on the given orderVO match the given named attribute.
     * If the order has no vehicles, null is returned.
     *
     * @param orderVo
     * @param driverAttribute  att on the driver to be considered
     * @param vehicleAttribute att on the vehicle to be considered
     * @return null if one of the vehicles match, OR the list of vehicle callsigns that did not match
     * @throws SQLException
     */
    public static String checkNamedVehicleAttributeMatch(Connection con, VehicleOrderVO orderVo
            , String driverAttribute, String vehicleAttribute) throws java.sql.SQLException {


        // Starts true so that an empty preference list is treated as a match and yields null.
        boolean attributeMatch = true;
        String mismatchVehicles = "";

        Collection vehicle_Details = orderVo.getVehiclePrefVO_Collection();

        // Only a non-empty list can fail. From here one matching vehicle is enough to flip the
        // result back to true.
        if (vehicle_Details.size() >= 1) {

            Iterator vehicle_Details_it = vehicle_Details.iterator();
            attributeMatch = false;

            while (vehicle_Details_it.hasNext()) {

                VehiclePrefVO vehicle_det = (VehiclePrefVO) vehicle_Details_it.next();

                // Prepared once per vehicle. If execution throws, this statement is not closed,
                // because there is no finally here.
                CallableStatement cs = con.
                        prepareCall("{call booking.check_basic_attribute_match(?,?,?,?,?)}");
                // The first argument is always passed as 0 here; only the vehicle id varies per
                // call.
                cs.setLong(1, 0);
                cs.setLong(2, vehicle_det.getVehicle_Id());
                cs.setString(3, driverAttribute);
                cs.setString(4, vehicleAttribute);
                cs.registerOutParameter(5, Types.DECIMAL);

                cs.executeUpdate();
                // The OUT parameter is registered as DECIMAL and read as an int. Only the value 1
                // counts as a match.
                int match = cs.getInt(5);

                if (match == 1) {
                    attributeMatch = true;
                } else {
                    // Builds a trailing-space list, e.g. "12 40 " for two non-matching callsigns.
                    // It is discarded if any other vehicle matches.
                    mismatchVehicles += vehicle_det.getCalliSign() + " ";
                }

                cs.close();
            }
        }
        // An order with vehicles where some matched returns null, even though mismatches were
        // collected.
        if (attributeMatch)
            mismatchVehicles = null;

        return mismatchVehicles;

    }

    /**
     * Called to create vehicle preferences
     *
     * @param orderVO
     * @param jobId
     * @throws SQLException
     */
    public static void createVehiclePreference(Connection con, VehicleOrderVO orderVO, int jobId) throws java.sql.SQLException {
        logger.println("createVehiclePreference: JobId=" + jobId);
        Collection vehicleDetails = orderVO.getVehiclePrefVO_Collection();
        Iterator vehicleDetailsIt = vehicleDetails.iterator();
        // Inserts one preference row per entry, in collection order. An empty collection inserts
        // nothing, and a failure mid-loop leaves the earlier rows in place.
        while (vehicleDetailsIt.hasNext()) {
            VehiclePrefVO vehiclePref = (VehiclePrefVO) vehicleDetailsIt.next();
            CallableStatement cs = con.
                    prepareCall("{call booking.create_ord_vehicle_preference(?,?,?)}");
            cs.setInt(1, jobId);
            cs.setLong(2, vehiclePref.getVehicle_Id());
            cs.setString(3, vehiclePref.getPrefType());
            cs.executeUpdate();
            cs.close();
        }
        logger.println("createVehiclePreference Ended: JobId=" + jobId);
    }

    /**
     * Deletes the vehicle preferences for job id passed
     *
     * @param jobId
     * @throws SQLException
     */
    public static void deleteVehiclePreference(Connection con, int jobId) throws java.sql.SQLException {
        logger.println("deleteVehiclePreference: JobId=" + jobId);
        CallableStatement cs = con.
                prepareCall("{call booking.delete_ord_vehicle_preferences(?)}");
        cs.setInt(1, jobId);
        // If this throws, the close below is skipped.
        cs.executeUpdate();
        if (cs != null)
            cs.close();
        logger.println("deleteVehiclePreference Ended: JobId=" + jobId);
    }


    /**
     * Find a vehicle by its callsign number
     *
     * @param con is the actual database connection
     * @param callSign is the vehicle's callsgin number
     * @return a found vehicle
     */
    public static VehiclePrefVO findByCallSign(Connection con, String callSign) throws java.sql.SQLException {
        // Never returns null. When the callsign is not found, the VO keeps its defaults and the
        // callsign is left unset.
        VehiclePrefVO vehiclePrefVO = new VehiclePrefVO();
        StringBuffer query = new StringBuffer();
        query.append("select VEHICLE_ID,DESCRIPTION from vehicles where CALLSIGN = ?");
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = con.prepareStatement(query.toString());
            stmt.setString(1, callSign);
            rs = stmt.executeQuery();
            // Only the first row is read if several vehicles share the callsign.
            if (rs.next()) {
                vehiclePrefVO.setVehicle_Id(rs.getLong("VEHICLE_ID"));
                vehiclePrefVO.setVec_Desciption(rs.getString("DESCRIPTION"));
                vehiclePrefVO.setCalliSign(callSign);
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return vehiclePrefVO;
    }

    /**
     * Returns the latest
     * VehicleState for the vehicle with the given callsign.  If <code>oldestValidDtm</code> is set,
     * enforces a 'latest' date that can be used to ensure the GPS data is current enough to be of use.
     * If GPS data is older than this timestamp a vehicle status request is queued for the MDT.
     *
     * @param callsign of the vehicle to locate.
     * @param oldestValidDtm (optional) is compared to the GPS reading timestamp.  If the reading is
     *      considered too old according to this value a GPS query will be sent to the vehicle.
     * @return the latest VehicleState data, if a corresponding row was found, otherwise null.
     */
    public static VehicleState requestVehicleLocationByCallsign(Connection con, String callsign, Date oldestValidDtm) throws SQLException {
        VehicleState state = null;
        int mdtId = 0;
        boolean isGpsValidDtm = false;

        StringBuffer query = new StringBuffer();
        query.append("SELECT vs.vehicle_status,vs.latitude, vs.longitude, vs.position_update_dtm, v.mdt_id FROM vehicles v, vehicle_states vs WHERE v.vehicle_id = vs.vehicle_id AND v.callsign = ? ");

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = con.prepareStatement(query.toString());
            stmt.setString(1, callsign);
            rs = stmt.executeQuery();

            if (rs.next()) {
                state = new VehicleState();
                Date positionUpdateDtm = null;
                Timestamp ts = rs.getTimestamp("position_update_dtm");
                if (ts != null) {
                    positionUpdateDtm = new java.util.Date(ts.getTime());
                }
                mdtId = rs.getInt("mdt_id");

                state.setVehicleStatus(rs.getString("vehicle_status"));
                state.setLatitude(rs.getBigDecimal("latitude"));
                state.setLongitude(rs.getBigDecimal("longitude"));
                state.setPositionUpdateDtm(positionUpdateDtm);

                // With no cutoff, any position counts as fresh. With a cutoff, a missing timestamp
                // or one not strictly after the cutoff counts as stale.
                isGpsValidDtm = (oldestValidDtm == null) ||
                        (oldestValidDtm != null &&
                                positionUpdateDtm != null && (positionUpdateDtm.compareTo(oldestValidDtm) > 0));
            }

        } finally {
            if (rs != null) rs.close();
            if (stmt != null) stmt.close();
        }

        // Runs after the result set and statement are closed. A status request is queued only when
        // a row was found with a positive MDT id. The stale state is still returned, not a
        // refreshed one.
        if (mdtId > 0 && !isGpsValidDtm) {
            // attempt to requests GPS data
            enqueueVehicleStatusRequest(con, mdtId);
        }

        return state;
    }

    /**
     * Posts a message to a queue asking the MDT for a new vehicle status
     * @param con is the DB connection.
     * @param mdtId for the vehicle whose positional data is requested.
     */
    private static void enqueueVehicleStatusRequest(Connection con, int mdtId) throws SQLException {
        CallableStatement cs = null;
        try {

            // The request is queued. This call does not wait for the vehicle to reply.
            cs = con.prepareCall("{call aqueues.enqueue_veh_status_req(?)}");
            cs.setInt(1, mdtId);
            cs.executeUpdate();

        } finally {
            if (cs != null) {
                // Close failures are swallowed so they cannot mask an exception thrown by the
                // enqueue.
                try { cs.close();} catch (SQLException ignore) {}
            }
        }
    }

    /**
     * @param con a valid database connection.
     * @return list of all vehicles.
     */
    public static VehicleOrderVO getAllVehicles(Connection con) throws java.sql.SQLException {
        // Reads every vehicle row with no filter. The table order is whatever the database
        // returns.
        VehicleOrderVO vehicleOrderVO = new VehicleOrderVO();
        String query = "select VEHICLE_ID,DESCRIPTION,CALLSIGN from vehicles";
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = con.createStatement();
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                VehiclePrefVO vehiclePrefVO = new VehiclePrefVO();
                vehiclePrefVO.setVehicle_Id(rs.getLong("VEHICLE_ID"));
                vehiclePrefVO.setVec_Desciption(rs.getString("DESCRIPTION"));
                vehiclePrefVO.setCalliSign(rs.getString("CALLSIGN"));
                vehicleOrderVO.appendVehiclePrefVO(vehiclePrefVO);
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return vehicleOrderVO;
    }

    /**
     * Method to get vehicle_id of a job.
     *
     * @param con   DB connection.
     * @param jobId unique key to identify a order.
     * @return returns vehicle_id of the order.
     * @throws java.sql.SQLException
     */
    public static String getVehicleId(Connection con, String jobId) throws java.sql.SQLException {
        StringBuffer query = new StringBuffer();
        // Returns an empty string, not null, when the job does not exist. A row with a NULL
        // vehicle_id yields null instead.
        String vehicleId = "";
        query.append(" SELECT vehicle_id  FROM jobs ");
        query.append(" WHERE job_id = ? ");
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = con.prepareStatement(query.toString());
            // The job id is bound as a string and left to the database to convert.
            stmt.setString(1, jobId);
            rset = stmt.executeQuery();

            if (rset.next()) {
                vehicleId = rset.getString("vehicle_id");
            }
        } finally {
            if (rset != null) {
                rset.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return vehicleId;
    }

    /**
     * Insert a bunch of rows into the CLI_ORDER_VEHICLE_PREFS table, representing the vehicle
     * preferences for the calllinee in the passed-in VehicleOrderVO data structure.
     *
     * @param con is the DB connectoin to use.
     * @param orderVO
     * @param calllineID
     * @throws java.sql.SQLException
     */
    public static void createCalllineVehiclePreference(Connection con, VehicleOrderVO orderVO, int calllineID) throws java.sql.SQLException {
        Collection vehicleDetails = orderVO.getVehiclePrefVO_Collection();
        Iterator vehicleDetailsIt = vehicleDetails.iterator();
        CallableStatement cs = null;
        try {
            while (vehicleDetailsIt.hasNext()) {
                VehiclePrefVO vehiclePref = (VehiclePrefVO) vehicleDetailsIt.next();

                // Prepared inside the loop and closed each pass. The finally block re-closes the
                // last statement, so on failure the open one is still released.
                cs = con.prepareCall("{call booking.create_cli_order_vehicle_prefs(?,?,?)}");
                cs.setInt(1, calllineID);
                cs.setLong(2, vehiclePref.getVehicle_Id());
                cs.setString(3, vehiclePref.getPrefType());
                cs.executeUpdate();
                cs.close();
            }
        } finally {
            if (cs != null) {
                try { cs.close();} catch (SQLException ignore) {}
            }

        }
    }

    /**
     * Deletes the vehicle preferences for the given call line.
     *
     * @param calllineID call_line_id
     * @throws java.sql.SQLException
     */
    public static void deleteCalllineVehiclePreference(Connection con, int calllineID) throws java.sql.SQLException {
        CallableStatement cs = null;

        try {

            cs = con.prepareCall("{call booking.delete_cli_order_vehicle_prefs(?)}");
            cs.setInt(1, calllineID);
            cs.executeUpdate();

        } finally {
            if (cs != null) {
                try { cs.close();} catch (SQLException ignore) {}
            }
        }
    }

      /**
     * Method returns the vehicle preference details for the call line.
     * @param dbConnection DB connection.
     * @param calllineID unique key to identify the call line.
     * @return VehicleOrderVO object is return.
      */
    public static VehicleOrderVO getCalllinePrefVehicleDetails(Connection dbConnection, String calllineID)
            throws java.sql.SQLException {

        // Entries are appended in PREFERENCE_RANK order, so the VO's list order reflects rank.
        VehicleOrderVO vehicleOrderVO = new VehicleOrderVO();
        String query = " select cli_order_vehicle_prefs.call_line_id, cli_order_vehicle_prefs.vehicle_id, "
                 + "DESCRIPTION,CALLSIGN,PREFERENCE_TYPE,nr_seats from vehicles, cli_order_vehicle_prefs, call_lines where "
                        + "call_lines.call_line_id = cli_order_vehicle_prefs.call_line_id "
                        + " and cli_order_vehicle_prefs.VEHICLE_ID = vehicles.VEHICLE_ID "+
                        "  and call_lines.call_line_id = ? order by cli_order_vehicle_prefs.PREFERENCE_RANK ";

        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            stmt = dbConnection.prepareStatement(query);
            stmt.setString(1, calllineID);
            result = stmt.executeQuery();

            long callineID = 0;
            long vehicle_id = 0;
            String DESCRIPTION = "";
            String PREFERENCE_TYPE = "";
            String CALLSIGN = "";
            int nr_seats = 0;
            while (result.next()) {

              callineID = result.getLong("call_line_id");
              vehicle_id = result.getLong("vehicle_id");
              DESCRIPTION = result.getString("DESCRIPTION");
              PREFERENCE_TYPE = result.getString("PREFERENCE_TYPE");
              CALLSIGN = result.getString("CALLSIGN");
              nr_seats = result.getInt("nr_seats");

              // The first constructor argument is fixed at 0L. The call line id read above is not
              // passed into the VO.
              VehiclePrefVO vehiclePrefVO = new VehiclePrefVO(0L, vehicle_id, PREFERENCE_TYPE,DESCRIPTION, nr_seats);
              vehiclePrefVO.setCalliSign(CALLSIGN);
              vehicleOrderVO.appendVehiclePrefVO(vehiclePrefVO);
            }
        } finally {
            if (result != null) {
                result.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return vehicleOrderVO;
    }

    /**
     * Find all the vehicles for certain pickup zone
     *
     * @param dbConnection is the actual database connection
     * @param pickupZone is the name of the pickup zone
     * @param companyID is the taxi company
     * @return the vehicles ID
     */
    public static ArrayList<Long> findAllVehicleByPickupZone(Connection dbConnection, String pickupZone, int companyID) throws java.sql.SQLException {
        // A null connection yields null rather than an empty list, so callers must handle both.
        if (dbConnection == null)
            return null;
        // Matches jobs at stage 'V' whose pickup area has the given name. The result holds vehicle
        // ids, may contain duplicates, and a NULL vehicle_id reads as 0.
        String query = "SELECT j.vehicle_id " +
              "FROM jobs j, areas ar " +
              " WHERE j.current_job_stage = 'V' " +
              "AND j.area_id = ar.area_id " +
              " AND j.taxi_co_id = ? " +
              "AND ar.area_name = ? " ;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            stmt = dbConnection.prepareStatement(query);
            stmt.setInt(1, companyID);
            stmt.setString(2, pickupZone);
            result = stmt.executeQuery();
            ArrayList<Long> listVehIDs = new ArrayList<Long>();
            while (result.next()) {
                listVehIDs.add(result.getLong("vehicle_id"));
            }
            return listVehIDs;
        } finally {
            if (result != null) {
                try { result.close();} catch (SQLException ignore) {}
            }
            if (stmt != null) {
                try { stmt.close();} catch (SQLException ignore) {}
            }
        }
    }

    /**
     * Find all the vehicles for certain dropoff zone
     *
     * @param dbConnection is the actual database connection
     * @param dropoffZone is the name of the dropoff zone
     * @param companyID is the taxi company
     * @return the vehicles ID
     */
    public static ArrayList<Long> findAllVehicleByDropoffZone(Connection dbConnection, String dropoffZone, int companyID) throws java.sql.SQLException {
        // A null connection yields null rather than an empty list.
        if (dbConnection == null)
            return null;
        // The dropoff is the stop with the highest stop_enumeration for the order. It is matched
        // by its GPS area name among jobs at stage 'V'.
        String query = "SELECT j.vehicle_id " +
                "FROM jobs j, stop_points sp, areas ar " +
                " WHERE j.current_job_stage = 'V' " +
                "AND j.order_id = sp.order_id " +
                " AND sp.stop_enumeration = (select max(stop_enumeration) FROM stop_points sp where sp.order_id = j.order_id) " +
                " AND sp.gps_area_id = ar.area_id" +
                " AND j.taxi_co_id = ? " +
                "AND ar.area_name = ? " ;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            stmt = dbConnection.prepareStatement(query);
            stmt.setInt(1, companyID);
            stmt.setString(2, dropoffZone);
            result = stmt.executeQuery();
            ArrayList<Long> listVehIDs = new ArrayList<Long>();
            while (result.next()) {
                listVehIDs.add(result.getLong("vehicle_id"));
            }
            return listVehIDs;
        } finally {
            if (result != null) {
                try { result.close();} catch (SQLException ignore) {}
            }
            if (stmt != null) {
                try { stmt.close();} catch (SQLException ignore) {}
            }
        }
    }

}
