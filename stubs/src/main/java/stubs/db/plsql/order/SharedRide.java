// Stands in for the PL/SQL package SHARED_RIDE (schema SHARED_RIDE, see db/order.sql): candidate
// jobs (SHARED_RIDE_STATE 'C') consolidated into one actual shared ride ('A'), a new job whose
// order carries all their stop points (SR_ORDER_ID, SR_STOP_ENUMERATION: where each came from);
// the consolidated jobs become its components ('K', RIDE_SHARE_ORDER its order).
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.db.plsql.OutParams;
import stubs.db.plsql.job.Despatch;
import stubs.db.plsql.job.Rows;

public final class SharedRide {

    private SharedRide() {
    }

    /**
     * shared_ride.consolidate_new(p_actual_job_id OUT, p_job_1 .. p_job_9, p_logon_code): the
     * actual shared ride of the given jobs (blank ones are not used), a copy of the first one with
     * the passengers of all. Fails unless there are two or more candidate jobs.
     */
    public static ResultSet consolidateNew(Connection conn, String actualOut, String... jobsAndLogon) throws SQLException {
        OutParams p = new OutParams(conn).out("P_ACTUAL_JOB_ID", Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        String logonCode = jobsAndLogon.length == 0 ? null : jobsAndLogon[jobsAndLogon.length - 1];
        List<Map<String, Object>> jobs = new ArrayList<>();
        for (int i = 0; i < jobsAndLogon.length - 1; i++) {
            if (jobsAndLogon[i] != null && !jobsAndLogon[i].trim().isEmpty()) {
                Map<String, Object> job = Rows.job(conn, Long.valueOf(jobsAndLogon[i].trim()));
                if (!"C".equals(job.get("SHARED_RIDE_STATE"))) {
                    throw new SQLException("job " + jobsAndLogon[i].trim() + " is not a shared ride candidate");
                }
                jobs.add(job);
            }
        }
        if (jobs.size() < 2) {
            throw new SQLException("a shared ride needs two or more candidate jobs");
        }
        Map<String, Object> first = new java.util.LinkedHashMap<>(jobs.get(0));
        Map<String, Object> order = Rows.row(conn, "SELECT * FROM ORDERS WHERE ORDER_ID = ?", first.get("ORDER_ID"));
        long orderId = Rows.nextFreeId(conn, "ORD_SEQ", "ORDERS", "ORDER_ID");
        long jobId = Rows.nextFreeId(conn, "JB_SEQ", "JOBS", "JOB_ID");
        int passengers = 0;
        for (Map<String, Object> job : jobs) {
            Object n = Rows.value(conn, "SELECT NR_OF_PASSENGERS FROM ORDERS WHERE ORDER_ID = ?", job.get("ORDER_ID"));
            passengers += n == null ? 0 : ((Number) n).intValue();
        }
        order.put("ORDER_ID", orderId);
        order.put("NR_OF_PASSENGERS", passengers);
        order.put("MULTI_ORDER_SEQ_NR", Rows.value(conn, "SELECT NVL(MAX(MULTI_ORDER_SEQ_NR), 0) + 1 FROM ORDERS WHERE BOOKING_ID = ?",
                order.get("BOOKING_ID")));
        Rows.insert(conn, "ORDERS", order);
        first.put("JOB_ID", jobId);
        first.put("ORDER_ID", orderId);
        first.put("SHARED_RIDE_STATE", "A");
        first.put("LOCKED_BY_CODE", null);
        first.put("JOB_VERSION", 1);
        first.put("LAST_EDITOR_CODE", logonCode);
        Rows.insert(conn, "JOBS", first);

        int enumeration = 1;
        for (String type : new String[] {"P", "S"}) {
            for (Map<String, Object> job : jobs) {
                for (Map<String, Object> stop : Rows.rows(conn, "SELECT * FROM STOP_POINTS WHERE ORDER_ID = ? AND STOP_TYPE = ?"
                        + " ORDER BY STOP_ENUMERATION", job.get("ORDER_ID"), type)) {
                    stop.put("SR_ORDER_ID", stop.get("ORDER_ID"));
                    stop.put("SR_STOP_ENUMERATION", stop.get("STOP_ENUMERATION"));
                    stop.put("STOPPING_POINT_ID", Rows.nextFreeId(conn, "SP_SEQ", "STOP_POINTS", "STOPPING_POINT_ID"));
                    stop.put("ORDER_ID", orderId);
                    stop.put("STOP_ENUMERATION", enumeration++);
                    Rows.insert(conn, "STOP_POINTS", stop);
                }
            }
        }
        for (Map<String, Object> job : jobs) {
            Rows.execute(conn, "UPDATE JOBS SET SHARED_RIDE_STATE = 'K', RIDE_SHARE_ORDER = ? WHERE ORDER_ID = ?",
                    orderId, job.get("ORDER_ID"));
        }
        return p.set(1, String.valueOf(jobId)).result();
    }

    /** shared_ride.book_closest_cab_sr_job(p_job_id, p_logon_code): books the closest cab; returns the job's stage. */
    public static String bookClosestCabSrJob(Connection conn, String jobId, String logonCode) throws SQLException {
        Long id = Long.valueOf(jobId.trim());
        Despatch.bookClosestCab(conn, id, logonCode);
        return (String) Rows.job(conn, id).get("CURRENT_JOB_STAGE");
    }

    /**
     * shared_ride.decompose(p_actual_job_id, p_result OUT, p_logon_code): scrubs the actual shared
     * ride; its components are candidates again.
     */
    public static ResultSet decompose(Connection conn, String actualJobId, String resultOut, String logonCode) throws SQLException {
        OutParams p = new OutParams(conn).in("P_ACTUAL_JOB_ID", Types.VARCHAR, actualJobId).out("P_RESULT", Types.VARCHAR)
                .in("P_LOGON_CODE", Types.VARCHAR, logonCode);
        if (p.probing()) {
            return p.result();
        }
        Map<String, Object> actual = actualRide(conn, actualJobId);
        Rows.execute(conn, "UPDATE JOBS SET SHARED_RIDE_STATE = 'C', RIDE_SHARE_ORDER = NULL WHERE RIDE_SHARE_ORDER = ?",
                actual.get("ORDER_ID"));
        Scrub.cancel(conn, ((Number) actual.get("JOB_ID")).longValue(), "Shared ride decomposed", "JB_SR_DECOMP", "N", logonCode);
        return p.set(2, "Y").result();
    }

    /**
     * shared_ride.remove_job(p_actual_job_id, p_candidate_job_id, p_logon_code): the component
     * leaves the shared ride, with its stop points, and is a candidate again.
     */
    public static void removeJob(Connection conn, String actualJobId, String candidateJobId, String logonCode) throws SQLException {
        Map<String, Object> actual = actualRide(conn, actualJobId);
        Map<String, Object> component = Rows.job(conn, Long.valueOf(candidateJobId.trim()));
        if (!actual.get("ORDER_ID").equals(component.get("RIDE_SHARE_ORDER"))) {
            throw new SQLException("job " + candidateJobId + " is not in shared ride " + actualJobId);
        }
        Rows.execute(conn, "DELETE FROM STOP_POINTS WHERE ORDER_ID = ? AND SR_ORDER_ID = ?", actual.get("ORDER_ID"),
                component.get("ORDER_ID"));
        Rows.execute(conn, "UPDATE JOBS SET SHARED_RIDE_STATE = 'C', RIDE_SHARE_ORDER = NULL WHERE JOB_ID = ?",
                component.get("JOB_ID"));
    }

    private static Map<String, Object> actualRide(Connection conn, String jobId) throws SQLException {
        Map<String, Object> job = Rows.job(conn, Long.valueOf(jobId.trim()));
        if (!"A".equals(job.get("SHARED_RIDE_STATE"))) {
            throw new SQLException("job " + jobId + " is not an actual shared ride");
        }
        return job;
    }
}
