/*
 * Writes, deletes and checks stop points through JDBC, keeping the id of the last created stop
 * point in an instance field. create binds the fields of a StopPointItem to 31 stored-procedure
 * parameters, the 20th being an output that returns the new stopping point id into stopPointId.
 * findByPrimaryKey then checks that this id exists in stop_points, so it depends on create or
 * setStopPointId having run first. Coordinates are sent only for forced addresses inside ±181
 * degrees, otherwise as NULL. Every method uses the caller's connection and closes only its own
 * statement.
 */
package com.dalsanor.pathfinder.callbooker.server.stoppoint.ejb;

import com.dalsanor.pathfinder.callbooker.server.stoppoint.model.StopPointItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Data Access Object for interacting with StopPoints
 *
 */
public class StopPointDAO {
  /** Debug2 Logger */
  private static Debug2 logger = Debug2.getLogger(StopPointDAO.class);

  /** Stop Point ID */
  private int stopPointId;

  /** Bound for gps coordinates (degrees). 181 constitutes an invalid gps coordinate */
  public static final int MAX_FLOAT_VALUE  = 181;


  /**
   * stopPointId stays 0 until create or setStopPointId assigns it.
   */
  public StopPointDAO() {

  }

  public int getStopPointId() {
    return stopPointId;
  }

  /**
   * The value set here is the id that findByPrimaryKey looks up.
   */
  public void setStopPointId(int stopPointId) {
    this.stopPointId = stopPointId;
  }

 /**
   * Insert a StopPointItem into the database.
   *
   * @param con
   * @param spi
   * @throws SQLException
   */
  public void create(Connection con, StopPointItem spi) throws SQLException {
    logger.info("create: jobId=" + spi.getJobId()  + " seq=" + spi.getStopEnumAlternative());
    double spLat, spLon;

    StringBuffer query = new StringBuffer();
    // These are 31 placeholders; the index++ bindings below must follow the procedure's order
    // exactly, with the output at position 20.
    query.append("{call booking.create_stopping_point_return(");
    query.append("?,?,?,?,?,?,?,?,?,?,");
    query.append("?,?,?,?,?,?,?,?,?,?,");
    query.append("?,?,?,?,?,?,?,?,?,?,");
    query.append("?)}");

    int index = 1;
    CallableStatement cs = null;
    try {
      cs = con.prepareCall(query.toString());
      cs.setInt(index++, spi.getJobId());
      cs.setInt(index++, spi.getStopEnumeration());
      cs.setString(index++, spi.getAdviseArrivalFlag());
      cs.setString(index++, spi.getContactName());
      cs.setString(index++, spi.getContactPhoneItem().getNumber());
      cs.setString(index++, spi.getContactPhoneItem().getAreaCode());
      cs.setString(index++, spi.getContactPhoneItem().getExt());
      cs.setString(index++, spi.getContactPhoneItem().getType());
      cs.setString(index++, spi.getPassengerName());
      cs.setString(index++, spi.getExactLocation());

      cs.setString(index++, spi.getBlockFaceId());
      cs.setString(index++, spi.getAreaId());
      cs.setString(index++, spi.getForcedAddress());
      cs.setString(index++, spi.getStopType());
      // The requested pickup date is converted through its millisecond value into a Timestamp.
      cs.setTimestamp(index++, new Timestamp(spi.getRequestedPickupDtm().getTime()));
      cs.setString(index++, spi.getAddressId());
      cs.setString(index++, spi.getDriverNotes());
      cs.setString(index++, spi.getInvoiceReference());
      cs.setString(index++, spi.getForcedUnitNum());

      // Position 20 is the output slot, read back by the hard-coded cs.getInt(20) after execute.
      cs.registerOutParameter(index++, Types.INTEGER);

      cs.setString(index++, spi.getOutTownFlag());
      cs.setString(index++, spi.getCornerPickupFlag());
      cs.setString(index++, spi.getjobLeadItem());
      cs.setString(index++, spi.getCalltakerNotes());
      cs.setString(index++, spi.getOrganization());
      cs.setInt(index++, spi.getStopEnumAlternative());

      // populate lat and lon so logic level doesn't have to
      spLat = spi.getAddress().getLatitude();
      spLon = spi.getAddress().getLongitude();
      // The bounds are exclusive: 180.5 passes, while 181 or -181 fail and send NULL for both
      // latitude and longitude. A non-forced address sends NULL whatever its coordinates.
      if( spi.getAddress().getForcedAddressFlag() &&
          spLat > -MAX_FLOAT_VALUE  && spLat < MAX_FLOAT_VALUE  &&
          spLon > -MAX_FLOAT_VALUE  && spLon < MAX_FLOAT_VALUE ) {
        cs.setDouble(index++, spLat);
        cs.setDouble(index++, spLon);
      }else {
        cs.setNull(index++, Types.DOUBLE);
        cs.setNull(index++, Types.DOUBLE);
      }

      cs.setString(index++, spi.isCancelledStr());
      cs.setString(index++, spi.getExtraInfo1());
      cs.setString(index++, spi.getCustomerNumber());

      cs.execute();
      // The literal 20 must be changed together with the output's position if parameters are added
      // or reordered before it.
      stopPointId = cs.getInt(20);

    } finally {
      if (cs != null) {
        // Close failures are ignored so they do not hide an error raised by execute.
        try { cs.close(); } catch(SQLException ignore) {}
      }
    }
    logger.debug("create Ended: jobId=" + spi.getJobId() + " seq=" + spi.getStopEnumAlternative());
  }



  /**
   * Delete the stop points for a specific job.
   *
   * @param con           -- open DB connection
   * @param jobId         -- ID of order being changed
   * @return boolean true if succesful
   * @throws SQLException
   */
  public boolean deleteStoppoints (Connection con, int jobId) throws SQLException {
    logger.info("deleteStoppoints: jobId=" + jobId);

      CallableStatement cs = null;
      try {
        // This removes every stop point of the job in one procedure call.
        cs = con.prepareCall("{ call booking.delete_stopping_points(?) }");
        cs.setInt(1, jobId);
        cs.executeUpdate();
      } finally {
        if (cs != null) {
          try { cs.close(); } catch(SQLException ignore) {}
        }
      }

    logger.debug("deleteStoppoints Ended: jobId=" + jobId);
    // The result is true whenever no exception occurs; failures reach the caller only as
    // SQLException.
    return true;
  }


  /**
   * Verify that the primary key exists and return it.
   *
   * @param con -- the connection to the database
   * @return primary key
   * @throws SQLException if the primary key doesn't exist
   */
  public Integer findByPrimaryKey(Connection con) throws SQLException {
    // stopPointId is an int, so the concatenated text can hold only digits and a minus sign.
    String queryStr =
      "SELECT stopping_point_id " +
      "FROM stop_points " +
      "WHERE stopping_point_id = " + stopPointId;

    Statement stmt = null;
    ResultSet result = null;

    try {
      stmt = con.createStatement();
      result = stmt.executeQuery(queryStr);
      // The field value is returned rather than the column read; any matching row is enough.
      if (result.next()) {
        return new Integer(stopPointId);
      } else {
        // A missing row is reported by throwing SQLException, never by returning null.
        throw new SQLException("primary key not found: " + stopPointId);
     }
   } finally {
      if (result != null) {
        try { result.close(); } catch(SQLException ignore) {}
      }
      if (stmt != null) {
        try { stmt.close(); } catch(SQLException ignore) {}
      }
    }
  }
}
