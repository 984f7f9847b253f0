// Stands in for the cancelling procedures of the PL/SQL packages DESPATCH and DSP_SCRUB, and for
// DSP_MODIFY (see db/order.sql): a cancelled (scrubbed) job goes to stage 'S', a force-cleared one
// to 'C', each with a log entry; a reserved driver is told when their job changes.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Map;

import stubs.db.plsql.PlsqlError;
import stubs.db.plsql.job.Rows;

public final class Scrub {

    private Scrub() {
    }

    /**
     * despatch.cancel(p_job_id, p_reason, p_log_class, p_redispatch_flag, p_logon_code): scrubs the
     * job, logged as p_log_class (JB_CANCEL when none; JB_REDISPATCH for a redispatch without one),
     * and frees its vehicle. Fails for an unknown, completed or already scrubbed job.
     */
    public static void cancel(Connection conn, Long jobId, String reason, String logClass, String redispatchFlag,
                              String logonCode) throws SQLException {
        String logType = logClass != null && !logClass.trim().isEmpty() ? logClass : "Y".equals(redispatchFlag) ? "JB_REDISPATCH" : "JB_CANCEL";
        scrubJob(conn, jobId, reason, logType, logonCode);
    }

    /** dsp_scrub.scrub(p_job_id, p_reason, p_logon_code): scrubs the job, logged as JB_SCRUB. */
    public static void scrub(Connection conn, Long jobId, String reason, String logonCode) throws SQLException {
        scrubJob(conn, jobId, reason, "JB_SCRUB", logonCode);
    }

    /**
     * dsp_scrub.force_clear(p_job_id, p_reason, p_drv_badge, p_csn, p_act_date_time, p_editor_id):
     * completes the job by hand at p_act_date_time (now when NULL), done by the driver with that
     * badge in the vehicle with that callsign (the job's own when blank), logged as JB_FORCE_CLEAR.
     * Fails for an unknown, completed or scrubbed job, or an unknown badge or callsign.
     */
    public static void forceClear(Connection conn, Long jobId, String reason, String driverBadge, String callsign,
                                  Timestamp actDateTime, String editor) throws SQLException {
        Map<String, Object> job = Rows.job(conn, jobId);
        Object driverId = idOf(conn, "DRIVER_ID", "DRIVERS", "BADGE_NR", driverBadge, job);
        Object vehicleId = idOf(conn, "VEHICLE_ID", "VEHICLES", "CALLSIGN", callsign, job);
        end(conn, job, "C", vehicleId, driverId, actDateTime == null ? new Timestamp(System.currentTimeMillis()) : actDateTime,
                reason, "JB_FORCE_CLEAR", editor);
    }

    /**
     * dsp_scrub.log(p_job_id, p_reason, p_log_class, p_logon_code): a log entry of that class on the
     * job, whatever its stage (the driver maps this name, see OracleSqlRewriter).
     */
    public static void log(Connection conn, Long jobId, String reason, String logClass, String logonCode) throws SQLException {
        Logging.addLogentry(conn, logonCode, logClass, jobId, reason, version(Rows.job(conn, jobId)));
    }

    /**
     * dsp_modify.mail_resvjob_modified(p_job_id): a message to the driver the job is reserved for
     * (its vehicle and driver are set) that the job changed; nothing for a job without one.
     */
    public static void mailResvjobModified(Connection conn, Long jobId) throws SQLException {
        if (Rows.job(conn, jobId).get("VEHICLE_ID") != null) {
            JobPf.sendMessageByJobId(conn, jobId, "Reserved job " + jobId + " was modified");
        }
    }

    private static void scrubJob(Connection conn, Long jobId, String reason, String logType, String logonCode) throws SQLException {
        end(conn, Rows.job(conn, jobId), "S", null, null, new Timestamp(System.currentTimeMillis()), reason, logType, logonCode);
    }

    /** Ends the live job in that stage, with that vehicle and driver, unlocked, and logs it. */
    private static void end(Connection conn, Map<String, Object> job, String stage, Object vehicleId, Object driverId,
                            Timestamp endDtm, String reason, String logType, String logonCode) throws SQLException {
        Object jobId = job.get("JOB_ID");
        Object current = job.get("CURRENT_JOB_STAGE");
        if ("C".equals(current) || "S".equals(current)) {
            throw PlsqlError.raise(20001, "job " + jobId + " is " + ("C".equals(current) ? "completed" : "already scrubbed"));
        }
        Rows.setStage(conn, ((Number) jobId).longValue(), stage, (String) current);
        Rows.execute(conn, "UPDATE JOBS SET LOCKED_BY_CODE = NULL, VEHICLE_ID = ?, DRIVER_ID = ?, JOB_END_DTM = ?,"
                + " LAST_HANDLER_CODE = ? WHERE JOB_ID = ?", vehicleId, driverId, endDtm, logonCode, jobId);
        Logging.addLogentry(conn, logonCode, logType, ((Number) jobId).longValue(), reason, version(job));
    }

    /** The id of the row whose key column is key, the job's own id column when key is blank; fails for an unknown key. */
    private static Object idOf(Connection conn, String idColumn, String table, String keyColumn, String key,
                               Map<String, Object> job) throws SQLException {
        if (key == null || key.trim().isEmpty()) {
            return job.get(idColumn);
        }
        Object id = Rows.value(conn, "SELECT " + idColumn + " FROM " + table + " WHERE " + keyColumn + " = ?", key.trim());
        if (id == null) {
            throw PlsqlError.raise(20001, "no " + keyColumn + " " + key);
        }
        return id;
    }

    private static Integer version(Map<String, Object> job) {
        return job.get("JOB_VERSION") == null ? null : ((Number) job.get("JOB_VERSION")).intValue();
    }
}
