/*
 * Runs driver-related SQL queries and stored procedures on a JDBC Connection that the caller
 * supplies. Driver preferences held in an OrderVO are written as per-job or per-call-line rows
 * through procedures in the booking package. Call-line preferences can be read back into a new
 * OrderVO, together with each driver's attached vehicles. Other methods check whether the named
 * drivers match the required attributes, and whether a reserved driver already has an overlapping
 * active job. No method here commits, rolls back or closes the connection, so transaction scope
 * stays with the caller.
 */
package com.dalsanor.pathfinder.callbooker.server.driver.ejb;

import com.dalsanor.pathfinder.callbooker.server.order.ejb.DriverPrefDAO;
import com.dalsanor.pathfinder.callbooker.server.order.model.DriverPrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;
import java.util.Iterator;

import javax.naming.NamingException;

/**
 * Most methods are static, but findByBadgeNumber and getAllDrivers are instance methods and need a
 * DriverDAO object.
 */
public class DriverDAO {

    private static Debug2 logger = Debug2.getLogger(DriverDAO.class);
    /**
     * Code for a reserved driver. The overlap checks compare it case-insensitively with
     * getPrefType(), and it appears literally as 'F' in their SQL.
     */
    public static final String         DRIVER_PREFERENCE_TYPE_RESERVED  = "F";
    /**
     * Code for a preferred driver; of the two overlap checks, only
     * isDriverBookedForSameTimeBeforeBooking accepts it.
     */
    public static final String         DRIVER_PREFERENCE_TYPE_PREFERRED = "P";
    
    /**
     * Returns null on a match, otherwise the badge numbers of the failing drivers, each followed
     * by a space. A single driver for whom the procedure returns 1 makes the whole result null.
     * Example: badges 101 (returns 0) and 205 (returns 1) give null, while both returning 0 give
     * "101 205 ".
     */
    public static String checkNamedDriverAttributeMatch(Connection con, OrderVO orderVo, 
                                                                String driverAttribute, String vehicleAttribute) throws SQLException
    {
        
        String mismatchDrivers = "";
        boolean attributeMatch = true;
        Collection driver_Details = orderVo.getDriverPrefVO_Collection();
        // With no drivers attached, attributeMatch stays true and the method returns null, so an
        // order without named drivers counts as matching.
        if (driver_Details.size() >= 1) {
            attributeMatch = false;
            Iterator driver_Details_it = driver_Details.iterator();
            while (driver_Details_it.hasNext()) {
                DriverPrefVO driver_det = (DriverPrefVO)driver_Details_it.next();
                CallableStatement cs = 
                    con.prepareCall("{call booking.check_basic_attribute_match(?,?,?,?,?)}");
                cs.setLong(1, driver_det.getDriverId());
                cs.setLong(2, 0);
                cs.setString(3, driverAttribute);
                cs.setString(4, vehicleAttribute);
                // The procedure reports its result only through this DECIMAL out parameter, which
                // is read back as an int where 1 means match.
                cs.registerOutParameter(5, Types.DECIMAL);
                cs.executeUpdate();
                int match = cs.getInt(5);
                if (match == 1) {
                    attributeMatch = true;
                } else {
                    mismatchDrivers += driver_det.getBadgeNO() + " ";
                }
                cs.close();
            }
        }
        // Once any driver matches, the badges already collected from earlier mismatches are
        // dropped along with the rest of the string.
        if (attributeMatch) {
            mismatchDrivers = null;
        }
            
        return mismatchDrivers;
    }
    
    /**
     * Asks the Booking.book_driver_for_same_time function about this job at the scheduled time.
     * The method returns true only when the function returns the string "0"; any other string
     * gives false.
     */
    public static boolean isDriverBookedForSameTime(Connection con, int jobId, String schDateTime) throws SQLException
    {
        
        boolean driverForSameTimeFlag = false;
        CallableStatement cs =
            con.prepareCall("{ ?=call Booking.book_driver_for_same_time(?,?)}");
        cs.registerOutParameter(1, Types.VARCHAR);
        cs.setInt(2, jobId);
        // The schedule text is parsed by Utilities into a Date, so the function receives a SQL
        // Timestamp rather than a string.
        cs.setTimestamp( 3, new Timestamp(Utilities.convertCallbookerDefaultDate(schDateTime).getTime()));
        cs.executeUpdate();
        String jobDriverAlreadyStage = cs.getString(1);
        if (jobDriverAlreadyStage.equals("0")) {
            driverForSameTimeFlag = true;
        }
        cs.close();

        return driverForSameTimeFlag;

    }

    /**
     * Checks only the first preference in the order, so the collection must hold at least one
     * entry, because next() on an empty iterator throws NoSuchElementException. A first preference
     * of any type other than F returns false without querying.
     */
    public static boolean isDriverBookedForSameTImeBeforeBooking(Connection con,
                                                                         OrderVO orderVo,
                                                                         String schDateTime) throws SQLException {
        PreparedStatement stmt= null;
        ResultSet rs = null;
        boolean driverForSameTimeFlag = false;
        DriverPrefVO driverPrefType =
            (DriverPrefVO)(orderVo.getDriverPrefVO_Collection()).iterator().next();
        try {
            if (driverPrefType.getPrefType().compareToIgnoreCase(DRIVER_PREFERENCE_TYPE_RESERVED) == 0) { //Check for only F type
                StringBuffer query = new StringBuffer();

                query.append("SELECT o.requested_first_pickup_dtm,j.job_id ");
                query.append("FROM orders o,order_driver_preferences odp, jobs j ");
                query.append("WHERE j.order_id = o.order_id AND odp.order_id = o.order_id AND ");
                // The driver id is written into the SQL text, while the two time bounds are bound
                // as parameters.
                query.append("odp.driver_id = '");
                query.append(driverPrefType.getDriverId());
                // Jobs whose current stage is C or S never count as conflicts, and neither do
                // orders where this driver holds only a P preference.
                query.append("' AND j.current_job_stage <> 'C' AND j.current_job_stage <> 'S' ");
                query.append("AND odp.preference_type = 'F' AND o.requested_first_pickup_dtm <= ");
                // The window is schDateTime plus or minus reserve_until_done/1440 days, which is
                // reserve_until_done minutes in Oracle date arithmetic. Example: a value of 60 and
                // a 10:00 request match pickups from 09:00 to 11:00 inclusive. schDateTime must be
                // in 'YYYY-MON-DD HH24:MI' form, or TO_DATE fails.
                query.append("( TO_DATE(?,'YYYY-MON-DD HH24:MI') ");
                query.append("+ (SELECT reserve_until_done/1440 FROM SYSTEM_PARAMETER_VALUES)) ");
                query.append("AND o.requested_first_pickup_dtm >= ");
                query.append("( TO_DATE(?,'YYYY-MON-DD HH24:MI') ");
                query.append("- (SELECT reserve_until_done/1440 FROM SYSTEM_PARAMETER_VALUES)) ");

                stmt = con.prepareStatement(query.toString());
                // The same text binds both placeholders, giving the upper bound and then the lower
                // bound of the window.
                stmt.setString(1, schDateTime);
                stmt.setString(2, schDateTime);
                rs = stmt.executeQuery();
                // One overlapping row is enough to report a conflict; no further rows are read.
                if (rs.next()) {
                    driverForSameTimeFlag = true;
                }
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            
            if (stmt != null) {
                stmt.close();
            }
        
        }
        return driverForSameTimeFlag;
    }

    

    /**
     * Runs the same overlap query as the order-based variant, but for a single preference of type
     * F or P in any case. A null or other type returns false without querying, because
     * equalsIgnoreCase is called on the constant. Even for a P preference, only existing F
     * reservations count as conflicts.
     */
    public static boolean isDriverBookedForSameTimeBeforeBooking( Connection con,
                                                                             DriverPrefVO driverPrefType,
                                                                             String schDateTime) throws SQLException {
        PreparedStatement stmt= null;
        ResultSet rs = null;
        boolean driverForSameTimeFlag = false;
        try {
            if (DRIVER_PREFERENCE_TYPE_RESERVED.equalsIgnoreCase(driverPrefType.getPrefType()) 
                || DRIVER_PREFERENCE_TYPE_PREFERRED.equalsIgnoreCase(driverPrefType.getPrefType())) { //Check for F and P type
                StringBuffer query = new StringBuffer();
                
                query.append("SELECT o.requested_first_pickup_dtm,j.job_id ");
                query.append("FROM orders o,order_driver_preferences odp, jobs j ");
                query.append("WHERE j.order_id = o.order_id AND odp.order_id = o.order_id AND ");
                query.append("odp.driver_id = '");
                query.append(driverPrefType.getDriverId());
                query.append("' AND j.current_job_stage <> 'C' AND j.current_job_stage <> 'S' ");
                query.append("AND odp.preference_type = 'F' AND o.requested_first_pickup_dtm <= ");
                query.append("( TO_DATE(?,'YYYY-MON-DD HH24:MI') ");
                query.append("+ (SELECT reserve_until_done/1440 FROM SYSTEM_PARAMETER_VALUES)) ");
                query.append("AND o.requested_first_pickup_dtm >= ");
                query.append("( TO_DATE(?,'YYYY-MON-DD HH24:MI') ");
                query.append("- (SELECT reserve_until_done/1440 FROM SYSTEM_PARAMETER_VALUES)) ");

                stmt = con.prepareStatement(query.toString());
                stmt.setString(1, schDateTime);
                stmt.setString(2, schDateTime);
                rs = stmt.executeQuery();
                // On a conflict, the job id and pickup time of the first row are stored on the
                // passed DriverPrefVO, so a caller that gets true reads the details from that
                // object. With several overlapping jobs, the query has no ORDER BY, so which one
                // is recorded is not fixed.
                if (rs.next()) {
                    driverPrefType.setConflictedJobID(rs.getString("job_id"));
                    driverPrefType.setConflictedPickupTime(rs.getTimestamp("requested_first_pickup_dtm"));
                    driverForSameTimeFlag = true;
                }
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            
            if (stmt != null) {
                stmt.close();
            }
            
        }
        return driverForSameTimeFlag;
    }
    
    /**
     * Writes one preference row per DriverPrefVO, in the collection's iteration order, keyed by
     * the job id; an empty collection writes nothing.
     */
    public static void createDriverPreference(Connection con, OrderVO orderVO, int jobId)
    throws SQLException {
        
        logger.debug("createDriverPreference: jobId="+ jobId);
        Collection driverDetails = orderVO.getDriverPrefVO_Collection();
        Iterator driverDetailsIt = driverDetails.iterator();
        while (driverDetailsIt.hasNext()) {
            DriverPrefVO driverPref = (DriverPrefVO)driverDetailsIt.next();
            // A new CallableStatement is prepared and closed for each preference. If execution
            // fails, the SQLException reaches the caller, and rows written earlier in the loop
            // stay pending in the caller's transaction.
            CallableStatement cs =
                con.prepareCall("{call booking.create_ord_driver_preference(?,?,?)}");
            cs.setInt(1, jobId);
            cs.setLong(2, driverPref.getDriverId());
            cs.setString(3, driverPref.getPrefType());
            cs.executeUpdate();
            cs.close();
        }
        logger.debug("createDriverPreference Ended: jobId="+ jobId);
    }
    
    /**
     * Makes a single call to booking.delete_ord_driver_preferences with the job id; which rows it
     * removes is decided by that procedure.
     */
    public static void deleteDriverPreference(Connection con, int jobId)
    throws SQLException {
        
        logger.debug("deleteDriverPreference Ended: jobId="+ jobId);
        CallableStatement cs =
            con.prepareCall("{call booking.delete_ord_driver_preferences(?)}");
        cs.setInt(1, jobId);
        cs.executeUpdate();
        if (cs != null) {
            cs.close();
        }
        logger.debug("deleteDriverPreference Ended: jobId="+ jobId);
    }
    
    /**
     * Looks up a driver by exact badge number. If no row matches, it returns a new DriverPrefVO
     * with no fields set rather than null, so callers must inspect the fields to detect a miss. If
     * several drivers share the badge, only the first row is used.
     */
    public DriverPrefVO findByBadgeNumber(Connection con, String badgeNr)
    throws SQLException {
        DriverPrefVO driverPrefVO = new DriverPrefVO();
        StringBuffer query = new StringBuffer();
        query.append("select DRIVER_NAME,DRIVER_ID from drivers where BADGE_NR = ?");
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = con.prepareStatement(query.toString());
            stmt.setString(1, badgeNr);
            rs = stmt.executeQuery();
            if (rs.next()) {
                driverPrefVO.setdriverName(rs.getString("DRIVER_NAME"));
                driverPrefVO.setDriverId(rs.getLong("DRIVER_ID"));
                driverPrefVO.setBadgeNO(badgeNr);
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }            
        }
        return driverPrefVO;
    }

    /**
     * Loads every driver, sorted by name, as DriverPrefVO entries inside a fresh OrderVO that
     * serves only as a container. No preference type is set, and an empty table gives an OrderVO
     * with nothing appended.
     */
    public OrderVO getAllDrivers(Connection con) throws SQLException {
        OrderVO orderVO = new OrderVO();
        String query =
            "Select DRIVER_NAME,DRIVER_ID,BADGE_NR from drivers order by DRIVER_NAME";
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = con.createStatement();
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                DriverPrefVO driverPrefVO = new DriverPrefVO();
                driverPrefVO.setdriverName(rs.getString("DRIVER_NAME"));
                driverPrefVO.setDriverId(rs.getLong("DRIVER_ID"));
                driverPrefVO.setBadgeNO(rs.getString("BADGE_NR"));
                orderVO.appendDriverPrefVO(driverPrefVO);
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }            
        }
        return orderVO;
    }
    
    /**
     * Call-line counterpart of createDriverPreference: it makes one
     * booking.create_cli_order_driver_prefs call per preference, keyed by the call line id.
     */
    public static void createCalllineDriverPreference(Connection con, OrderVO orderVO, int calllineID) throws SQLException {
             
        Collection driverDetails = orderVO.getDriverPrefVO_Collection();
        Iterator driverDetailsIt = driverDetails.iterator();
        CallableStatement cs = null;
        try{
            while (driverDetailsIt.hasNext()) {
                DriverPrefVO driverPref = (DriverPrefVO)driverDetailsIt.next();
                cs = con.prepareCall("{call booking.create_cli_order_driver_prefs(?,?,?)}");
                cs.setInt(1, calllineID);
                cs.setLong(2, driverPref.getDriverId());
                cs.setString(3, driverPref.getPrefType());
                cs.executeUpdate();
                cs.close();
            }
        } finally {
            // After a normal loop, cs still refers to the last statement, which is already closed;
            // JDBC defines closing it again as having no effect. An exception from this close is
            // ignored so that it cannot replace an exception thrown inside the loop.
            if(cs != null) {
                try {
                    cs.close();
                } catch (SQLException ignore) {
                    
                }
            }
        }
    }    
    
    /**
     * Removes call-line preferences through booking.delete_cli_order_driver_prefs. A failure while
     * closing is ignored, so an execution error is the one that reaches the caller.
     */
    public static void deleteCalllineDriverPreference(Connection con, int calllineID) throws SQLException {
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{call booking.delete_cli_order_driver_prefs(?)}");
            cs.setInt(1, calllineID);
            cs.executeUpdate();
        } finally {
            if(cs != null) {
                try {
                    cs.close();
                } catch (SQLException ignore) {
                    
                }
            }
        }
        
    }
    /**
     * Reads the preferences stored for a call line, joined with drivers to get name and badge, in
     * PREFERENCE_RANK order, so the returned OrderVO lists them by rank. A call line with no rows
     * gives an empty OrderVO.
     */
    public static OrderVO getCalllinePrefDriverDetails(Connection dbConnection,String callineID) throws SQLException
      {
          OrderVO orderVO = new OrderVO();
          String query = "select cli_order_driver_prefs.call_line_id,"+
                  "cli_order_driver_prefs.driver_id,PREFERENCE_TYPE,"+
                  "drivers.driver_name,drivers.badge_nr "+
                  "from cli_order_driver_prefs,call_lines,drivers "+
                  "where call_lines.call_line_id = cli_order_driver_prefs.call_line_id and "+
                  "cli_order_driver_prefs.driver_id = drivers.driver_id   and call_lines.call_line_id = ? "+
                  "order by cli_order_driver_prefs.PREFERENCE_RANK";
          PreparedStatement stmt = null;
          ResultSet result = null;
          try {
              stmt = dbConnection.prepareStatement(query);
              stmt.setString(1, callineID);
              result = stmt.executeQuery();
              long calllineID = 0;
              long driver_id = 0;
              String PREFERENCE_TYPE = "";
              String driver_name = "";
              String badge_nr = "";
              while (result.next()) {
                  calllineID = result.getLong("call_line_id");
                  driver_id = result.getLong("driver_id");
                  PREFERENCE_TYPE = result.getString("PREFERENCE_TYPE");
                  driver_name = result.getString("driver_name");
                  badge_nr = result.getString("badge_nr");
                  DriverPrefVO driverPrefVO = new DriverPrefVO(0, driver_id, PREFERENCE_TYPE, driver_name);
                  driverPrefVO.setBadgeNO(badge_nr);
                  try {
                      // A new DriverPrefDAO is built for each row, so every driver gets its own
                      // vehicle lookup. A NamingException from that lookup is rethrown as an
                      // SQLException that keeps only the message.
                      DriverPrefDAO dDao = new DriverPrefDAO("","");
                      driverPrefVO.setVehicleVO(dDao.getAttachedVehicles(driverPrefVO.getDriverId()));
                  } catch (NamingException ex) {
                      throw new SQLException(ex.getMessage());
                  }
                  orderVO.appendDriverPrefVO(driverPrefVO);
              }
          } finally {
              if(result != null) {
                  result.close();
              }
              if(stmt != null) {
                  stmt.close();
              }
          }
          return orderVO;
      }
}
