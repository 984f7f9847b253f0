// Stands in for the cancelling procedures of the PL/SQL packages DESPATCH and DSP_SCRUB, and for
// DSP_MODIFY (see db/order.sql): a cancelled (scrubbed) job goes to stage 'S' with a log entry; a
// reserved driver is told when their job changes.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Map;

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
     * dsp_modify.mail_resvjob_modified(p_job_id): a message to the driver the job is reserved for
     * (its vehicle and driver are set) that the job changed; nothing for a job without one.
     */
    public static void mailResvjobModified(Connection conn, Long jobId) throws SQLException {
        Map<String, Object> job = Rows.job(conn, jobId);
        if (job.get("VEHICLE_ID") != null) {
            Rows.execute(conn, "INSERT INTO DRIVER_MESSAGES (JOB_ID, VEHICLE_ID, DRIVER_ID, MESSAGE, SENT_DTM) VALUES (?, ?, ?, ?, ?)",
                    jobId, job.get("VEHICLE_ID"), job.get("DRIVER_ID"), "Reserved job " + jobId + " was modified",
                    new Timestamp(System.currentTimeMillis()));
        }
    }

    private static void scrubJob(Connection conn, Long jobId, String reason, String logType, String logonCode) throws SQLException {
        Map<String, Object> job = Rows.job(conn, jobId);
        Object stage = job.get("CURRENT_JOB_STAGE");
        if ("C".equals(stage) || "S".equals(stage)) {
            throw new SQLException("job " + jobId + " is " + ("C".equals(stage) ? "completed" : "already scrubbed"));
        }
        Rows.setStage(conn, jobId, "S", (String) stage);
        Rows.execute(conn, "UPDATE JOBS SET LOCKED_BY_CODE = NULL, VEHICLE_ID = NULL, DRIVER_ID = NULL, JOB_END_DTM = ?,"
                + " LAST_HANDLER_CODE = ? WHERE JOB_ID = ?", new Timestamp(System.currentTimeMillis()), logonCode, jobId);
        Logging.addLogentry(conn, logonCode, logType, jobId, reason, version(job));
    }

    private static Integer version(Map<String, Object> job) {
        return job.get("JOB_VERSION") == null ? null : ((Number) job.get("JOB_VERSION")).intValue();
    }
}
