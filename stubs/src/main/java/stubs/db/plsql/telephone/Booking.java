// Stands in for the procedures of the PL/SQL package BOOKING that UserTelephoneDAO, DriverDAO and
// VehicleDAO call for callers' lines (schema BOOKING, see db/telephone.sql): a call line's autopop
// details and its driver and vehicle preferences. booking.get_telephone_id is stubs.db.plsql.job.Booking's.
package stubs.db.plsql.telephone;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public final class Booking {

    private static final String[] CALL_LINE_COLUMNS = {"TELEPHONE_ID", "ADDRESS_ID", "CLI_NAME_AUTOPOP",
        "DRIVER_ATTRIBUTES", "VEHICLE_ATTRIBUTES", "ACCT_USER_ID", "INVOICE_REFERENCE_NR", "CUSTOMER_ORGANIZATION",
        "DRIVER_NOTES", "CALLTAKER_NOTES", "DESTINATION", "ACCOUNT_SET_ID", "TARIFF_ID", "ADVISE_ARRIVE_FLAG",
        "FORCED_ADDRESS", "FORCED_UNIT_NR", "PICKUP_ORGANIZATION", "EMAIL"};

    private Booking() {
    }

    /**
     * booking.save_cli_autopop_info(p_call_line_id, p_telephone_nr, p_address_id, p_cli_name_autopop,
     * p_extension, p_area_code, p_driver_attributes, p_vehicle_attributes, p_acct_user_id,
     * p_invoice_reference_nr, p_customer_organization, p_driver_notes, p_calltaker_notes,
     * p_destination, p_telephone_type, p_account_set_id, p_tariff_id, p_advise_arrive_flag,
     * p_forced_address, p_forced_unit_nr, p_pickup_organization, p_email): a new call line for the
     * telephone when p_call_line_id is null, else that call line's details replaced.
     */
    public static void saveCliAutopopInfo(Connection conn, String callLineId, String number, Long addressId,
            String name, String extension, String areaCode, String driverAttributes, String vehicleAttributes,
            Long acctUserId, String referenceNr, String organization, String driverNotes, String calltakerNotes,
            String destination, String type, Long accountSetId, String tariffId, String adviseArriveFlag,
            String forcedAddress, String forcedUnitNr, String pickupOrganization, String email) throws SQLException {
        Object[] values = {telephoneId(conn, number, areaCode, extension, type), addressId, name, driverAttributes,
            vehicleAttributes, acctUserId, referenceNr, organization, driverNotes, calltakerNotes, destination,
            accountSetId, blank(tariffId) ? null : Long.valueOf(tariffId.trim()), adviseArriveFlag, forcedAddress,
            forcedUnitNr, pickupOrganization, email};
        String sql;
        Object id;
        if (blank(callLineId)) {
            id = nextVal(conn, "CLI_SEQ");
            sql = "INSERT INTO CALL_LINES (" + String.join(", ", CALL_LINE_COLUMNS) + ", CALL_LINE_ID) VALUES ("
                    + "?, ".repeat(CALL_LINE_COLUMNS.length) + "?)";
        } else {
            id = Long.valueOf(callLineId.trim());
            sql = "UPDATE CALL_LINES SET " + String.join(" = ?, ", CALL_LINE_COLUMNS) + " = ? WHERE CALL_LINE_ID = ?";
        }
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                Object value = values[i];
                ps.setObject(i + 1, value instanceof String && blank((String) value) ? null : value);
            }
            ps.setObject(values.length + 1, id);
            if (ps.executeUpdate() == 0) {
                throw new SQLException("save_cli_autopop_info: no call line " + callLineId);
            }
        }
    }

    /** booking.create_cli_order_driver_prefs(call_line_id, driver_id, preference_type): ranked last. */
    public static void createCliOrderDriverPrefs(Connection conn, Long callLineId, Long driverId, String type)
            throws SQLException {
        addPreference(conn, "CLI_ORDER_DRIVER_PREFS", "DRIVER_ID", callLineId, driverId, type);
    }

    /** booking.delete_cli_order_driver_prefs(call_line_id): all driver preferences of the call line. */
    public static void deleteCliOrderDriverPrefs(Connection conn, Long callLineId) throws SQLException {
        execute(conn, "DELETE FROM CLI_ORDER_DRIVER_PREFS WHERE CALL_LINE_ID = ?", callLineId);
    }

    /** booking.create_cli_order_vehicle_prefs(call_line_id, vehicle_id, preference_type): ranked last. */
    public static void createCliOrderVehiclePrefs(Connection conn, Long callLineId, Long vehicleId, String type)
            throws SQLException {
        addPreference(conn, "CLI_ORDER_VEHICLE_PREFS", "VEHICLE_ID", callLineId, vehicleId, type);
    }

    /** booking.delete_cli_order_vehicle_prefs(call_line_id): all vehicle preferences of the call line. */
    public static void deleteCliOrderVehiclePrefs(Connection conn, Long callLineId) throws SQLException {
        execute(conn, "DELETE FROM CLI_ORDER_VEHICLE_PREFS WHERE CALL_LINE_ID = ?", callLineId);
    }

    private static void addPreference(Connection conn, String table, String column, Long callLineId, Long id,
                                      String type) throws SQLException {
        execute(conn, "INSERT INTO " + table + " (CALL_LINE_ID, " + column + ", PREFERENCE_TYPE, PREFERENCE_RANK)"
                + " SELECT ?, ?, ?, NVL(MAX(PREFERENCE_RANK), 0) + 1 FROM " + table + " WHERE CALL_LINE_ID = ?",
                callLineId, id, type, callLineId);
    }

    /** booking.get_telephone_id: the id of the number, added when it is new. */
    private static long telephoneId(Connection conn, String number, String areaCode, String extension, String type)
            throws SQLException {
        try (CallableStatement cs = conn.prepareCall("{call booking.get_telephone_id(?, ?, ?, ?, ?)}")) {
            cs.setString(1, number);
            cs.setString(2, areaCode);
            cs.setString(3, extension);
            cs.setString(4, blank(type) ? "N" : type);
            cs.registerOutParameter(5, Types.BIGINT);
            cs.execute();
            return cs.getLong(5);
        }
    }

    private static long nextVal(Connection conn, String sequence) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT " + sequence + ".NEXTVAL FROM DUAL");
             ResultSet rs = ps.executeQuery()) {
            rs.next();
            return rs.getLong(1);
        }
    }

    private static void execute(Connection conn, String sql, Object... values) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
