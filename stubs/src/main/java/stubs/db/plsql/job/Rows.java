// Part of the stand-in of the job procedures (Booking, Despatch, Rtc, JobStage, WakeUp): the row reads and writes they share.
package stubs.db.plsql.job;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Rows {

    private Rows() {
    }

    public static long nextVal(Connection conn, String sequence) throws SQLException {
        Object id = value(conn, "SELECT " + sequence + ".NEXTVAL FROM DUAL");
        return ((Number) id).longValue();
    }

    /**
     * The next value of the sequence that is not yet an id of the table (rows may also come from
     * elsewhere than the sequence).
     */
    public static long nextFreeId(Connection conn, String sequence, String table, String idColumn) throws SQLException {
        long id = nextVal(conn, sequence);
        while (value(conn, "SELECT 1 FROM " + table + " WHERE " + idColumn + " = ?", id) != null) {
            id = nextVal(conn, sequence);
        }
        return id;
    }

    /** The first column of the first row, or null when there is no row. */
    public static Object value(Connection conn, String sql, Object... params) throws SQLException {
        Map<String, Object> row = row(conn, sql, params);
        return row == null ? null : row.values().iterator().next();
    }

    /** The first row, by column label, or null when there is none. */
    public static Map<String, Object> row(Connection conn, String sql, Object... params) throws SQLException {
        List<Map<String, Object>> rows = rows(conn, sql, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static List<Map<String, Object>> rows(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = prepare(conn, sql, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnLabel(i).toUpperCase(), rs.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    public static int execute(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = prepare(conn, sql, params)) {
            return ps.executeUpdate();
        }
    }

    public static void insert(Connection conn, String table, Map<String, Object> values) throws SQLException {
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String col : values.keySet()) {
            cols.append(cols.length() == 0 ? "" : ", ").append('"').append(col).append('"');
            marks.append(marks.length() == 0 ? "?" : ", ?");
        }
        execute(conn, "INSERT INTO " + table + " (" + cols + ") VALUES (" + marks + ")", values.values().toArray());
    }

    /** Copies the table's rows whose keyColumn is from, with keyColumn to and new ids (idColumn) from the sequence. */
    public static void copy(Connection conn, String table, String idColumn, String sequence, String keyColumn, Object from,
                            Object to) throws SQLException {
        for (Map<String, Object> row : rows(conn, "SELECT * FROM " + table + " WHERE " + keyColumn + " = ?", from)) {
            row.put(idColumn, nextFreeId(conn, sequence, table, idColumn));
            row.put(keyColumn, to);
            insert(conn, table, row);
        }
    }

    /** Inserts the order as a new one of its booking: a new ORDER_ID, the booking's next MULTI_ORDER_SEQ_NR; its id. */
    public static long insertOrder(Connection conn, Map<String, Object> order) throws SQLException {
        long orderId = nextFreeId(conn, "ORD_SEQ", "ORDERS", "ORDER_ID");
        order.put("ORDER_ID", orderId);
        order.put("MULTI_ORDER_SEQ_NR", value(conn, "SELECT NVL(MAX(MULTI_ORDER_SEQ_NR), 0) + 1 FROM ORDERS WHERE BOOKING_ID = ?",
                order.get("BOOKING_ID")));
        insert(conn, "ORDERS", order);
        return orderId;
    }

    /** Updates the row whose keyColumn is key; the number of rows changed. */
    public static int update(Connection conn, String table, Map<String, Object> values, String keyColumn, Object key)
            throws SQLException {
        if (values.isEmpty()) {
            return 0;
        }
        StringBuilder set = new StringBuilder();
        List<Object> params = new ArrayList<>(values.values());
        for (String col : values.keySet()) {
            set.append(set.length() == 0 ? "" : ", ").append('"').append(col).append("\" = ?");
        }
        params.add(key);
        return execute(conn, "UPDATE " + table + " SET " + set + " WHERE " + keyColumn + " = ?", params.toArray());
    }

    /** The job's row; fails when there is no such job. */
    public static Map<String, Object> job(Connection conn, Long jobId) throws SQLException {
        Map<String, Object> job = jobOrNull(conn, jobId);
        if (job == null) {
            throw new SQLException("job " + jobId + " does not exist");
        }
        return job;
    }

    public static Map<String, Object> jobOrNull(Connection conn, Long jobId) throws SQLException {
        return jobId == null ? null : row(conn, "SELECT * FROM JOBS WHERE JOB_ID = ?", jobId);
    }

    /** Sets the job's stage and previous stage, on the job and its order. */
    public static void setStage(Connection conn, long jobId, String stage, String prevStage) throws SQLException {
        execute(conn, "UPDATE JOBS SET CURRENT_JOB_STAGE = ?, PREV_JOB_STAGE = ? WHERE JOB_ID = ?", stage, prevStage, jobId);
        execute(conn, "UPDATE ORDERS SET CURRENT_JOB_STAGE = ? WHERE ORDER_ID = (SELECT ORDER_ID FROM JOBS WHERE JOB_ID = ?)",
                stage, jobId);
    }

    private static PreparedStatement prepare(Connection conn, String sql, Object... params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }
}
