// Stands in for the job procedures of the PL/SQL package BOOKING (schema BOOKING, see db/job.sql):
// create_job, modify_job, get_telephone_id and send_passenger_details.
package stubs.db.plsql.job;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.db.plsql.OutParams;

public final class Booking {

    /**
     * Where each job field of create_job and modify_job goes, in parameter order (JobDAO.bindJob):
     * TABLE.COLUMN, a field may go to two columns. NOTES are the job's notes (context 'JOB').
     */
    private static final String[][] JOB_FIELDS = {
        {"JOBS.TAXI_CO_ID"}, {"JOBS.JOB_TYPE"}, {"JOBS.CURRENT_JOB_STAGE", "ORDERS.CURRENT_JOB_STAGE"},
        {"JOBS.SHARED_RIDE_STATE"}, {"JOBS.PICKUP_DTM_TAKER_QUOTE", "ORDERS.REQUESTED_FIRST_PICKUP_DTM"},
        {"ORDERS.NR_OF_PASSENGERS"}, {"JOBS.JOB_PRIORITY"}, {"JOBS.LEAD_TIME"}, {"JOBS.ESTIMATED_DELAY"},
        {"JOBS.RUN_IN_AMOUNT"}, {"ORDERS.ACCOUNT_SET_ID"}, {"ORDERS.CUSTOMER_ORGANIZATION"}, {"ORDERS.MONITOR_REASON"},
        {"JOBS.WAKEUP_DTM", "ORDERS.WAKE_UP_CALL_DTM"}, {"JOBS.CALLBACK_COUNTER"}, {"JOBS.CALLBACK_TIME"},
        {"JOBS.WEB_USER_PROFILE_ID"},
        {"JOBS.TARIFF_ID"}, {"JOBS.STAND_ID"}, {"JOBS.EXTRA_INFO"}, {"JOBS.EXTRA_INFO_1"}, {"JOBS.EXTRA_INFO_2"},
        {"JOBS.EXTRA_INFO_3"}, {"JOBS.EXTRA_INFO_4"}, {"JOBS.EXTRA_INFO_5"},
        {"ORDERS.CONTACT_NAME"}, {"ORDERS.TELEPHONE_ID"}, {"ORDERS.CLI_TELEPHONE_ID"}, {"JOBS.EMAIL"},
        {"JOBS.CONTINUE_WAIT_CALL_FLAG"}, {"JOBS.ENVIRONMENTAL_STATS"},
        {"NOTES.CALLTAKER_NOTES"}, {"NOTES.DRIVER_NOTES"}, {"ORDERS.DRIVER_ATTRIBUTES"}, {"ORDERS.VEHICLE_ATTRIBUTES"},
        {"ORDERS.BOOKED_ACCT_USER_ID"}, {"JOBS.CUST_ACCT_NAME"}, {"JOBS.ACCOUNT_CODE"}, {"JOBS.DEPARTMENT_CODE"},
        {"JOBS.USER_CODE"}, {"JOBS.ACCT_USER_NAME"},
        {"ORDERS.MONITOR_FLAG"}, {"ORDERS.ETA_REQD_FLAG"}, {"ORDERS.POB_REQD_FLAG"}, {"ORDERS.PUT_DOWN_REQD_FLAG"},
        {"ORDERS.RECEIPT_REQD_FLAG"}, {"ORDERS.RETURN_FLAG"}, {"ORDERS.PRE_NOTIFY_FLAG"}, {"ORDERS.RESERVABLE_FLAG"},
        {"ORDERS.NAMED_DRIVER_FLAG"}, {"JOBS.HEAVY_TRAFFIC_FLAG"}, {"JOBS.DELAYED_DISPATCH_FLAG"},
        {"JOBS.CLEAR_BY_VOICE_FLAG"}, {"JOBS.CALLBACK_FLAG"}, {"JOBS.ETA_SMS_FLAG"}, {"JOBS.MANUAL_PRIORITY_FLAG"},
        {"JOBS.LOCAL_TRIP_FLAG"},
    };

    private Booking() {
    }

    /**
     * booking.create_job(p_booking_id, p_multi_order_seq_nr, p_transferred_from_job_id, p_logon_code,
     * p_job_id OUT, p_order_id OUT, job fields...): the order (in the booking, with that sequence
     * number) and its job, new ids from ORD_SEQ and JB_SEQ; a transferred job is linked to the job
     * it came from and keeps its reference number, a new job's reference number is its id.
     */
    public static ResultSet createJob(Connection conn, Long bookingId, Integer seqNr, Long transferredFrom,
                                      String logonCode, Long jobIdOut, Long orderIdOut, String... fields)
            throws SQLException {
        OutParams p = new OutParams(conn).in("P_BOOKING_ID", Types.BIGINT, bookingId)
                .in("P_MULTI_ORDER_SEQ_NR", Types.INTEGER, seqNr).in("P_TRANSFERRED_FROM", Types.BIGINT, transferredFrom)
                .in("P_LOGON_CODE", Types.VARCHAR, logonCode).out("P_JOB_ID", Types.BIGINT).out("P_ORDER_ID", Types.BIGINT);
        if (p.probing()) {
            return p.result();
        }
        Map<String, Map<String, Object>> values = jobValues(fields);
        long orderId = Rows.nextFreeId(conn, "ORD_SEQ", "ORDERS", "ORDER_ID");
        long jobId = Rows.nextFreeId(conn, "JB_SEQ", "JOBS", "JOB_ID");

        Map<String, Object> order = new LinkedHashMap<>();
        order.put("ORDER_ID", orderId);
        order.put("BOOKING_ID", bookingId);
        order.put("MULTI_ORDER_SEQ_NR", seqNr);
        order.putAll(values.get("ORDERS"));
        Rows.insert(conn, "ORDERS", order);

        Map<String, Object> job = new LinkedHashMap<>();
        job.put("JOB_ID", jobId);
        job.put("ORDER_ID", orderId);
        job.put("JOB_VERSION", 1);
        job.put("LAST_EDITOR_CODE", logonCode);
        job.put("JOB_REF_NR", transferredFrom == null ? jobId : Rows.job(conn, transferredFrom).get("JOB_REF_NR"));
        job.putAll(values.get("JOBS"));
        Rows.insert(conn, "JOBS", job);

        writeNotes(conn, jobId, values.get("NOTES"));
        if (transferredFrom != null) {
            Rows.execute(conn, "INSERT INTO INTER_JOBS (BASE_JOB_ID, RELATED_JOB_ID, RELATIONSHIP) VALUES (?, ?, 'TR')",
                    transferredFrom, jobId);
        }
        return p.set(5, jobId).set(6, orderId).result();
    }

    /**
     * booking.modify_job(p_job_id, p_logon_code, job fields...): rewrites the job, its order and its
     * notes, and counts up the job's version. Fails for an unknown job or one that another user has
     * open for writing.
     */
    public static void modifyJob(Connection conn, Long jobId, String logonCode, String... fields) throws SQLException {
        Map<String, Object> current = Rows.job(conn, jobId);
        Object lockedBy = current.get("LOCKED_BY_CODE");
        if (lockedBy != null && !lockedBy.equals(logonCode)) {
            throw new SQLException("job " + jobId + " is locked by " + lockedBy);
        }
        Map<String, Map<String, Object>> values = jobValues(fields);
        Map<String, Object> job = values.get("JOBS");
        job.put("JOB_VERSION", current.get("JOB_VERSION") == null ? 1 : ((Number) current.get("JOB_VERSION")).intValue() + 1);
        job.put("LAST_EDITOR_CODE", logonCode);
        Rows.update(conn, "JOBS", job, "JOB_ID", jobId);
        Rows.update(conn, "ORDERS", values.get("ORDERS"), "ORDER_ID", current.get("ORDER_ID"));
        Rows.execute(conn, "DELETE FROM NOTES WHERE CONTEXT = 'JOB' AND CONTEXT_POINTER = ?", jobId);
        writeNotes(conn, jobId, values.get("NOTES"));
    }

    /**
     * booking.get_telephone_id(p_telephone_nr, p_area_code, p_extension, p_type, p_telephone_id OUT):
     * the id of that number (with that area code and extension), added when it is new.
     */
    public static ResultSet getTelephoneId(Connection conn, String number, String areaCode, String extension,
                                           String type, Long idOut) throws SQLException {
        OutParams p = new OutParams(conn).in("P_TELEPHONE_NR", Types.VARCHAR, number).in("P_AREA_CODE", Types.VARCHAR, areaCode)
                .in("P_EXTENSION", Types.VARCHAR, extension).in("P_TYPE", Types.VARCHAR, type).out("P_TELEPHONE_ID", Types.BIGINT);
        if (p.probing()) {
            return p.result();
        }
        if (blank(number)) {
            throw new SQLException("get_telephone_id: no telephone number");
        }
        return p.set(5, telephoneId(conn, number, areaCode, extension, type)).result();
    }

    /** The TELEPHONE_NRS id of the number, added when it is new; NULL for a blank number. */
    public static Long telephoneId(Connection conn, String number, String areaCode, String extension, String type)
            throws SQLException {
        if (blank(number)) {
            return null;
        }
        String area = blank(areaCode) ? null : areaCode.trim();
        String ext = blank(extension) ? null : extension.trim();
        Object id = Rows.value(conn, "SELECT TELEPHONE_ID FROM TELEPHONE_NRS WHERE TELEPHONE_NR = ?"
                + " AND NVL(TELEPHONE_AREA_CODE, '~') = NVL(?, '~') AND NVL(TELEPHONE_EXTENSION, '~') = NVL(?, '~')",
                number.trim(), area, ext);
        if (id == null) {
            id = Rows.nextFreeId(conn, "TEL_SEQ", "TELEPHONE_NRS", "TELEPHONE_ID");
            Rows.execute(conn, "INSERT INTO TELEPHONE_NRS (TELEPHONE_ID, TELEPHONE_NR, TELEPHONE_AREA_CODE,"
                    + " TELEPHONE_EXTENSION, TELEPHONE_TYPE) VALUES (?, ?, ?, ?, ?)", id, number.trim(), area, ext, type);
        }
        return ((Number) id).longValue();
    }

    /**
     * booking.send_passenger_details(p_send_options, p_taxi_co_id, p_job_id, p_booking_id, p_order_id,
     * p_email, p_phone_nr, p_pickup_address, p_drop_address): the booking details as an e-mail
     * (first option character 'Y') and as a text message (second 'Y'), each only to a recipient
     * that is given.
     */
    public static void sendPassengerDetails(Connection conn, String options, Integer taxiCoId, Long jobId, Long bookingId,
                                            Long orderId, String email, String phoneNr, String pickup, String drop)
            throws SQLException {
        String message = "Booking " + bookingId + ", job " + jobId + ": " + (pickup == null ? "" : pickup)
                + (blank(drop) ? "" : " to " + drop);
        if (options != null && options.length() > 0 && options.charAt(0) == 'Y' && !blank(email)) {
            send(conn, jobId, taxiCoId, "EMAIL", email, message);
        }
        if (options != null && options.length() > 1 && options.charAt(1) == 'Y' && !blank(phoneNr)) {
            send(conn, jobId, taxiCoId, "SMS", phoneNr, message);
        }
    }

    private static void send(Connection conn, Long jobId, Integer taxiCoId, String channel, String recipient, String message)
            throws SQLException {
        Rows.execute(conn, "INSERT INTO PASSENGER_MESSAGES (JOB_ID, TAXI_CO_ID, CHANNEL, RECIPIENT, MESSAGE, SENT_DTM)"
                + " VALUES (?, ?, ?, ?, ?, ?)", jobId, taxiCoId, channel, recipient, message, new Timestamp(System.currentTimeMillis()));
    }

    /** The job fields by table (JOBS, ORDERS, NOTES), then by column. */
    private static Map<String, Map<String, Object>> jobValues(String[] fields) throws SQLException {
        if (fields.length != JOB_FIELDS.length) {
            throw new SQLException("expected " + JOB_FIELDS.length + " job fields, got " + fields.length);
        }
        Map<String, Map<String, Object>> values = new LinkedHashMap<>();
        values.put("JOBS", new LinkedHashMap<>());
        values.put("ORDERS", new LinkedHashMap<>());
        values.put("NOTES", new LinkedHashMap<>());
        for (int i = 0; i < fields.length; i++) {
            for (String target : JOB_FIELDS[i]) {
                String[] tc = target.split("\\.");
                values.get(tc[0]).put(tc[1], fields[i]);
            }
        }
        return values;
    }

    private static void writeNotes(Connection conn, long jobId, Map<String, Object> notes) throws SQLException {
        if (notes.get("CALLTAKER_NOTES") != null || notes.get("DRIVER_NOTES") != null) {
            Rows.execute(conn, "INSERT INTO NOTES (CONTEXT, CONTEXT_POINTER, CALLTAKER_NOTES, DRIVER_NOTES) VALUES ('JOB', ?, ?, ?)",
                    jobId, notes.get("CALLTAKER_NOTES"), notes.get("DRIVER_NOTES"));
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
