// Stands in for the procedures of the PL/SQL package BOOKING that VehicleDAO and DriverDAO call
// (schema BOOKING, see db/vehicle.sql): attribute checks, order driver/vehicle preferences and the
// reserved-driver clash check.
package stubs.db.plsql.vehicle;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import stubs.db.plsql.OutParams;

public final class Booking {

    private Booking() {
    }

    /**
     * booking.check_basic_attribute_match(driver_id, vehicle_id, driver_attributes,
     * vehicle_attributes, match OUT): 1 when the driver (unless its id is 0) has every attribute
     * bit of driver_attributes and the vehicle (unless 0) every bit of vehicle_attributes, else 0.
     * Attributes are hexadecimal bit strings (DRIVERS.ATTRIBUTES, VEHICLES.ATTRIBUTES).
     */
    public static ResultSet checkBasicAttributeMatch(Connection conn, Long driverId, Long vehicleId,
            String driverAttributes, String vehicleAttributes, BigDecimal match) throws SQLException {
        OutParams p = new OutParams(conn).in("P_DRIVER_ID", Types.BIGINT, driverId).in("P_VEHICLE_ID", Types.BIGINT, vehicleId)
                .in("P_DRIVER_ATTRIBUTES", Types.VARCHAR, driverAttributes)
                .in("P_VEHICLE_ATTRIBUTES", Types.VARCHAR, vehicleAttributes).out("P_MATCH", Types.INTEGER);
        if (p.probing()) {
            return p.result();
        }
        boolean matches = has(conn, "DRIVERS", "DRIVER_ID", driverId, driverAttributes)
                && has(conn, "VEHICLES", "VEHICLE_ID", vehicleId, vehicleAttributes);
        return p.set(5, matches ? 1 : 0).result();
    }

    private static boolean has(Connection conn, String table, String key, Long id, String required) throws SQLException {
        if (id == null || id == 0) {
            return true;
        }
        try (PreparedStatement ps = conn.prepareStatement("SELECT attributes FROM " + table + " WHERE " + key + " = ?")) {
            ps.setLong(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return false;
                }
                BigInteger wanted = bits(required);
                return bits(rs.getString(1)).and(wanted).equals(wanted);
            }
        }
    }

    private static BigInteger bits(String hex) {
        return hex == null || hex.trim().isEmpty() ? BigInteger.ZERO : new BigInteger(hex.trim(), 16);
    }

    /** booking.create_ord_vehicle_preference(job_id, vehicle_id, preference_type): ranked last on the job's order. */
    public static void createOrdVehiclePreference(Connection conn, Long jobId, Long vehicleId, String type) throws SQLException {
        addPreference(conn, "ORDER_VEHICLE_PREFERENCES", "VEHICLE_ID", jobId, vehicleId, type);
    }

    /** booking.delete_ord_vehicle_preferences(job_id): all vehicle preferences of the job's order. */
    public static void deleteOrdVehiclePreferences(Connection conn, Long jobId) throws SQLException {
        deletePreferences(conn, "ORDER_VEHICLE_PREFERENCES", jobId);
    }

    /** booking.create_ord_driver_preference(job_id, driver_id, preference_type): ranked last on the job's order. */
    public static void createOrdDriverPreference(Connection conn, Long jobId, Long driverId, String type) throws SQLException {
        addPreference(conn, "ORDER_DRIVER_PREFERENCES", "DRIVER_ID", jobId, driverId, type);
    }

    /** booking.delete_ord_driver_preferences(job_id): all driver preferences of the job's order. */
    public static void deleteOrdDriverPreferences(Connection conn, Long jobId) throws SQLException {
        deletePreferences(conn, "ORDER_DRIVER_PREFERENCES", jobId);
    }

    private static void addPreference(Connection conn, String table, String column, Long jobId, Long id, String type)
            throws SQLException {
        long orderId = orderOf(conn, jobId);
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO " + table + " (ORDER_ID, " + column
                + ", PREFERENCE_TYPE, PREFERENCE_RANK) SELECT ?, ?, ?, NVL(MAX(PREFERENCE_RANK), 0) + 1 FROM " + table
                + " WHERE ORDER_ID = ?")) {
            ps.setLong(1, orderId);
            ps.setLong(2, id);
            ps.setString(3, type);
            ps.setLong(4, orderId);
            ps.executeUpdate();
        }
    }

    private static void deletePreferences(Connection conn, String table, Long jobId) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(
                "DELETE FROM " + table + " WHERE ORDER_ID = (SELECT ORDER_ID FROM JOBS WHERE JOB_ID = ?)")) {
            ps.setLong(1, jobId);
            ps.executeUpdate();
        }
    }

    private static long orderOf(Connection conn, Long jobId) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT ORDER_ID FROM JOBS WHERE JOB_ID = ? AND ORDER_ID IS NOT NULL")) {
            ps.setLong(1, jobId);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new SQLException("ORA-01403: no data found (job " + jobId + " has no order)");
                }
                return rs.getLong(1);
            }
        }
    }

    /**
     * booking.book_driver_for_same_time(job_id, ready_dtm): '0' when a driver reserved ('F') on the
     * job's order is already reserved on another live job (stage not C or S) whose requested
     * pickup lies within RESERVE_UNTIL_DONE minutes of ready_dtm, else '1'.
     */
    public static String bookDriverForSameTime(Connection conn, Long jobId, Timestamp readyDtm) throws SQLException {
        long window;
        try (PreparedStatement ps = conn.prepareStatement("SELECT NVL(RESERVE_UNTIL_DONE, 0) FROM SYSTEM_PARAMETER_VALUES");
             ResultSet rs = ps.executeQuery()) {
            window = rs.next() ? rs.getLong(1) * 60_000L : 0;
        }
        try (PreparedStatement ps = conn.prepareStatement("SELECT 1 FROM JOBS j"
                + " JOIN ORDER_DRIVER_PREFERENCES mine ON mine.ORDER_ID = j.ORDER_ID AND mine.PREFERENCE_TYPE = 'F'"
                + " JOIN ORDER_DRIVER_PREFERENCES odp ON odp.DRIVER_ID = mine.DRIVER_ID AND odp.PREFERENCE_TYPE = 'F'"
                + " AND odp.ORDER_ID <> j.ORDER_ID"
                + " JOIN JOBS oj ON oj.ORDER_ID = odp.ORDER_ID AND oj.CURRENT_JOB_STAGE NOT IN ('C', 'S')"
                + " JOIN ORDERS o ON o.ORDER_ID = odp.ORDER_ID"
                + " WHERE j.JOB_ID = ? AND o.REQUESTED_FIRST_PICKUP_DTM BETWEEN ? AND ?")) {
            ps.setLong(1, jobId);
            ps.setTimestamp(2, new Timestamp(readyDtm.getTime() - window));
            ps.setTimestamp(3, new Timestamp(readyDtm.getTime() + window));
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? "0" : "1";
            }
        }
    }
}
