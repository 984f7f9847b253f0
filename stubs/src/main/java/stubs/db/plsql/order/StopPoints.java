// Stands in for the stop point procedures of the PL/SQL package BOOKING (schema BOOKING, see
// db/order.sql): create_stopping_point_return and delete_stopping_points. Stop points belong to
// the job's order; their notes are NOTES of CONTEXT 'STOP'.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.db.plsql.OutParams;
import stubs.db.plsql.job.Booking;
import stubs.db.plsql.job.Rows;

public final class StopPoints {

    /**
     * The STOP_POINTS column of each parameter from the second on (StopPointDAO.create's order);
     * null: not a column of its own (the contact's phone, the notes, the OUT id).
     */
    private static final String[] COLUMNS = {
        "STOP_ENUMERATION", "ADVISE_ARRIVE_FLAG", "AA_CONTACT_NAME", null, null, null, null, "PASSENGER_NAME",
        "QUOTED_LOCATION", "BLOCK_FACE_ID", "GPS_AREA_ID", "FORCED_ADDRESS", "STOP_TYPE", "REQUIRED_DTM", "ADDRESS_ID",
        null, "INVOICE_REFERENCE_NR", "FORCED_UNIT_NR", null, "OUT_OF_TOWN_FLAG", "CORNER_PICKUP_FLAG", "LEAD_ITEM", null,
        "ORGANIZATION", "STOP_ENUM_ALTERNATIVE", "FORCED_ADDR_LAT", "FORCED_ADDR_LON", "CANCELLED_FLAG", "EXTRA_INFO_1",
        "FDJ_CUSTOMER_NR",
    };

    private StopPoints() {
    }

    /**
     * booking.create_stopping_point_return(p_job_id, p_stop_enumeration, p_advise_arrive_flag,
     * p_contact_name, p_phone_nr, p_phone_area, p_phone_ext, p_phone_type, p_passenger_name,
     * p_exact_location, p_block_face_id, p_area_id, p_forced_address, p_stop_type, p_required_dtm,
     * p_address_id, p_driver_notes, p_invoice_reference, p_forced_unit_nr, p_stopping_point_id OUT,
     * p_out_of_town_flag, p_corner_pickup_flag, p_lead_item, p_calltaker_notes, p_organization,
     * p_stop_enum_alternative, p_lat, p_lon, p_cancelled_flag, p_extra_info_1, p_customer_nr): a new
     * stop point of the job's order, its advise-arrival phone and its notes.
     */
    public static ResultSet createStoppingPointReturn(Connection conn, Long jobId, String... values) throws SQLException {
        OutParams p = new OutParams(conn).in("P_JOB_ID", Types.BIGINT, jobId);
        for (int i = 2; i < 20; i++) {
            p.in("P_" + i, Types.VARCHAR, values.length > i - 2 ? values[i - 2] : null);
        }
        p.out("P_STOPPING_POINT_ID", Types.BIGINT);
        if (p.probing()) {
            return p.result();
        }
        if (values.length != COLUMNS.length) {
            throw new SQLException("create_stopping_point_return: expected " + (COLUMNS.length + 1) + " parameters");
        }
        Object orderId = Rows.job(conn, jobId).get("ORDER_ID");
        long id = Rows.nextFreeId(conn, "SP_SEQ", "STOP_POINTS", "STOPPING_POINT_ID");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("STOPPING_POINT_ID", id);
        row.put("ORDER_ID", orderId);
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i] != null) {
                row.put(COLUMNS[i], values[i] == null || values[i].trim().isEmpty() ? null : values[i]);
            }
        }
        row.put("AA_TELEPHONE_ID", Booking.telephoneId(conn, values[3], values[4], values[5], values[6]));
        Rows.insert(conn, "STOP_POINTS", row);
        String driverNotes = values[15];
        String calltakerNotes = values[22];
        if (driverNotes != null || calltakerNotes != null) {
            Rows.execute(conn, "INSERT INTO NOTES (CONTEXT, CONTEXT_POINTER, DRIVER_NOTES, CALLTAKER_NOTES) VALUES ('STOP', ?, ?, ?)",
                    id, driverNotes, calltakerNotes);
        }
        return p.set(20, id).result();
    }

    /** booking.delete_stopping_points(p_job_id): the stop points of the job's order and their notes. */
    public static void deleteStoppingPoints(Connection conn, Long jobId) throws SQLException {
        Object orderId = Rows.job(conn, jobId).get("ORDER_ID");
        Rows.execute(conn, "DELETE FROM NOTES WHERE CONTEXT = 'STOP' AND CONTEXT_POINTER IN"
                + " (SELECT STOPPING_POINT_ID FROM STOP_POINTS WHERE ORDER_ID = ?)", orderId);
        Rows.execute(conn, "DELETE FROM STOP_POINTS WHERE ORDER_ID = ?", orderId);
    }
}
