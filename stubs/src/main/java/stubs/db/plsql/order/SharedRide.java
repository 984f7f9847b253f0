// Stands in for the PL/SQL package SHARED_RIDE (schema SHARED_RIDE, see db/order.sql): candidate
// jobs (SHARED_RIDE_STATE 'C') consolidated into one actual shared ride ('A'), a new job with an
// order and a payment of its own that carries the consolidated jobs' stop points: each of those
// keeps its order and names the ride's (SR_ORDER_ID) and its place on the ride's route
// (SR_STOP_ENUMERATION: the pickups, then the set-downs). The consolidated jobs become its
// components ('K', RIDE_SHARE_ORDER its order, INTER_JOBS 'RS' from the ride to each). Errors are
// raised as Oracle's procedures raise them (PlsqlError).
package stubs.db.plsql.order;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.db.plsql.OutParams;
import stubs.db.plsql.PlsqlError;
import stubs.db.plsql.job.Despatch;
import stubs.db.plsql.job.Rows;

public final class SharedRide {

    private SharedRide() {
    }

    /**
     * shared_ride.consolidate_new(p_actual_job_id OUT, p_job_1 .. p_job_9, p_logon_code): the
     * actual shared ride of the given jobs (blank ones are not used), a copy of the first one (job,
     * order and payment) with the passengers of all. Fails unless there are two or more candidate
     * jobs.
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
                Map<String, Object> job = job(conn, jobsAndLogon[i]);
                if (!"C".equals(job.get("SHARED_RIDE_STATE"))) {
                    throw PlsqlError.raise(20001, "job " + jobsAndLogon[i].trim() + " is not a shared ride candidate");
                }
                jobs.add(job);
            }
        }
        if (jobs.size() < 2) {
            throw PlsqlError.raise(20001, "a shared ride needs two or more candidate jobs");
        }
        Map<String, Object> first = new java.util.LinkedHashMap<>(jobs.get(0));
        Map<String, Object> order = Rows.row(conn, "SELECT * FROM ORDERS WHERE ORDER_ID = ?", first.get("ORDER_ID"));
        int passengers = 0;
        for (Map<String, Object> job : jobs) {
            Object n = Rows.value(conn, "SELECT NR_OF_PASSENGERS FROM ORDERS WHERE ORDER_ID = ?", job.get("ORDER_ID"));
            passengers += n == null ? 0 : ((Number) n).intValue();
        }
        order.put("NR_OF_PASSENGERS", passengers);
        long orderId = Rows.insertOrder(conn, order);
        long jobId = Rows.nextFreeId(conn, "JB_SEQ", "JOBS", "JOB_ID");
        first.put("JOB_ID", jobId);
        first.put("ORDER_ID", orderId);
        first.put("SHARED_RIDE_STATE", "A");
        first.put("LOCKED_BY_CODE", null);
        first.put("JOB_VERSION", 1);
        first.put("LAST_EDITOR_CODE", logonCode);
        Rows.insert(conn, "JOBS", first);
        Rows.copy(conn, "PAYMENTS", "PAYMENT_ID", "PMT_SEQ", "JOB_ID", jobs.get(0).get("JOB_ID"), jobId);

        int enumeration = 1;
        for (String type : new String[] {"P", "S"}) {
            for (Map<String, Object> job : jobs) {
                for (Map<String, Object> stop : Rows.rows(conn, "SELECT STOPPING_POINT_ID FROM STOP_POINTS WHERE ORDER_ID = ?"
                        + " AND STOP_TYPE = ? ORDER BY STOP_ENUMERATION", job.get("ORDER_ID"), type)) {
                    Rows.execute(conn, "UPDATE STOP_POINTS SET SR_ORDER_ID = ?, SR_STOP_ENUMERATION = ? WHERE STOPPING_POINT_ID = ?",
                            orderId, enumeration++, stop.get("STOPPING_POINT_ID"));
                }
            }
        }
        for (Map<String, Object> job : jobs) {
            Rows.execute(conn, "UPDATE JOBS SET SHARED_RIDE_STATE = 'K', RIDE_SHARE_ORDER = ? WHERE JOB_ID = ?",
                    orderId, job.get("JOB_ID"));
            Rows.execute(conn, "INSERT INTO INTER_JOBS (BASE_JOB_ID, RELATED_JOB_ID, RELATIONSHIP) VALUES (?, ?, 'RS')",
                    jobId, job.get("JOB_ID"));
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
        for (Map<String, Object> component : Rows.rows(conn, "SELECT * FROM JOBS WHERE JOB_ID IN"
                + " (SELECT RELATED_JOB_ID FROM INTER_JOBS WHERE BASE_JOB_ID = ? AND RELATIONSHIP = 'RS')", actual.get("JOB_ID"))) {
            leave(conn, actual, component);
        }
        Scrub.cancel(conn, ((Number) actual.get("JOB_ID")).longValue(), "Shared ride decomposed", "JB_SR_DECOMP", "N", logonCode);
        return p.set(2, "Y").result();
    }

    /**
     * shared_ride.remove_job(p_actual_job_id, p_candidate_job_id, p_logon_code): the component
     * leaves the shared ride, with its stop points and passengers, and is a candidate again; the
     * ride's other stops keep their order. Fails for a job that is not a component of the ride.
     */
    public static void removeJob(Connection conn, String actualJobId, String candidateJobId, String logonCode) throws SQLException {
        Map<String, Object> actual = actualRide(conn, actualJobId);
        Map<String, Object> component = job(conn, candidateJobId);
        Object rideOrder = actual.get("ORDER_ID");
        Object rideShareOrder = component.get("RIDE_SHARE_ORDER");
        if (rideShareOrder == null || new BigDecimal(rideOrder.toString()).compareTo(new BigDecimal(rideShareOrder.toString())) != 0) {
            throw PlsqlError.raise(20001, "job " + candidateJobId + " is not in shared ride " + actualJobId);
        }
        leave(conn, actual, component);
        Rows.execute(conn, "UPDATE ORDERS SET NR_OF_PASSENGERS = NR_OF_PASSENGERS - NVL((SELECT NR_OF_PASSENGERS FROM ORDERS"
                + " WHERE ORDER_ID = ?), 0) WHERE ORDER_ID = ?", component.get("ORDER_ID"), rideOrder);
        int enumeration = 1;
        for (Map<String, Object> stop : Rows.rows(conn, "SELECT STOPPING_POINT_ID FROM STOP_POINTS WHERE SR_ORDER_ID = ?"
                + " ORDER BY SR_STOP_ENUMERATION", rideOrder)) {
            Rows.execute(conn, "UPDATE STOP_POINTS SET SR_STOP_ENUMERATION = ? WHERE STOPPING_POINT_ID = ?", enumeration++,
                    stop.get("STOPPING_POINT_ID"));
        }
    }

    /**
     * shared_ride.cancel_shared_ride(p_job_id, p_reason, p_logon_code): cancels the actual shared
     * ride and its components that are not yet completed or scrubbed (despatch.cancel, JB_CANCEL).
     */
    public static void cancelSharedRide(Connection conn, Long jobId, String reason, String logonCode) throws SQLException {
        for (Long id : rideAndComponents(conn, jobId)) {
            Scrub.cancel(conn, id, reason, null, "N", logonCode);
        }
    }

    /**
     * shared_ride.scrub_shared_ride(p_job_id, p_reason, p_logon_code): scrubs the actual shared
     * ride and its components that are not yet completed or scrubbed (dsp_scrub.scrub, JB_SCRUB).
     */
    public static void scrubSharedRide(Connection conn, Long jobId, String reason, String logonCode) throws SQLException {
        for (Long id : rideAndComponents(conn, jobId)) {
            Scrub.scrub(conn, id, reason, logonCode);
        }
    }

    /**
     * shared_ride.force_clear(p_job_id, p_reason, p_editor_id): the actual shared ride and its
     * components that are not yet completed or scrubbed are completed (stage 'C') now, unlocked,
     * each logged as JB_FORCE_CLEAR with the reason.
     */
    public static void forceClear(Connection conn, Long jobId, String reason, String editorId) throws SQLException {
        for (Long id : rideAndComponents(conn, jobId)) {
            Scrub.forceClear(conn, id, reason, null, null, null, editorId);
        }
    }

    /** The live components of the actual shared ride (INTER_JOBS 'RS'), then the ride. */
    private static List<Long> rideAndComponents(Connection conn, Long jobId) throws SQLException {
        Map<String, Object> actual = actualRide(conn, jobId);
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> row : Rows.rows(conn, "SELECT JOB_ID FROM JOBS WHERE JOB_ID IN (SELECT RELATED_JOB_ID FROM INTER_JOBS"
                + " WHERE BASE_JOB_ID = ? AND RELATIONSHIP = 'RS') AND NVL(CURRENT_JOB_STAGE, ' ') NOT IN ('C', 'S') ORDER BY JOB_ID",
                actual.get("JOB_ID"))) {
            ids.add(((Number) row.get("JOB_ID")).longValue());
        }
        ids.add(((Number) actual.get("JOB_ID")).longValue());
        return ids;
    }

    /** The component leaves the ride: its stop points, its INTER_JOBS link, and its state. */
    private static void leave(Connection conn, Map<String, Object> actual, Map<String, Object> component) throws SQLException {
        Rows.execute(conn, "UPDATE STOP_POINTS SET SR_ORDER_ID = NULL, SR_STOP_ENUMERATION = NULL WHERE ORDER_ID = ?",
                component.get("ORDER_ID"));
        Rows.execute(conn, "DELETE FROM INTER_JOBS WHERE BASE_JOB_ID = ? AND RELATED_JOB_ID = ? AND RELATIONSHIP = 'RS'",
                actual.get("JOB_ID"), component.get("JOB_ID"));
        Rows.execute(conn, "UPDATE JOBS SET SHARED_RIDE_STATE = 'C', RIDE_SHARE_ORDER = NULL WHERE JOB_ID = ?",
                component.get("JOB_ID"));
    }

    /** The actual shared ride; fails for another job, or a ride completed or scrubbed. */
    private static Map<String, Object> actualRide(Connection conn, Object jobId) throws SQLException {
        Map<String, Object> job = job(conn, jobId);
        if (!"A".equals(job.get("SHARED_RIDE_STATE"))) {
            throw PlsqlError.raise(20001, "job " + jobId + " is not an actual shared ride");
        }
        Object stage = job.get("CURRENT_JOB_STAGE");
        if ("C".equals(stage) || "S".equals(stage)) {
            throw PlsqlError.raise(20001, "shared ride " + jobId + " is " + ("C".equals(stage) ? "completed" : "scrubbed"));
        }
        return job;
    }

    private static Map<String, Object> job(Connection conn, Object jobId) throws SQLException {
        Map<String, Object> job = Rows.jobOrNull(conn, Long.valueOf(jobId.toString().trim()));
        if (job == null) {
            throw PlsqlError.raise(20001, "job " + jobId + " does not exist");
        }
        return job;
    }
}
