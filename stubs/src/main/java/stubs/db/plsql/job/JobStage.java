// Stands in for the job-writing procedures of the PL/SQL package JOBPF (schema JOBPF, see db/job.sql):
// update_job_stage and update_job_type. The reading ones are in stubs.db.plsql.JobPf.
package stubs.db.plsql.job;

import java.sql.Connection;
import java.sql.SQLException;

public final class JobStage {

    private JobStage() {
    }

    /** jobpf.update_job_stage(p_job_id, p_stage, p_prev_stage): the job's (and its order's) stages. */
    public static void updateJobStage(Connection conn, Long jobId, String stage, String prevStage) throws SQLException {
        Rows.job(conn, jobId);
        Rows.setStage(conn, jobId, stage, prevStage);
    }

    /** jobpf.update_job_type(p_job_id, p_job_type). */
    public static void updateJobType(Connection conn, Long jobId, String jobType) throws SQLException {
        if (Rows.execute(conn, "UPDATE JOBS SET JOB_TYPE = ? WHERE JOB_ID = ?", jobType, jobId) == 0) {
            throw new SQLException("job " + jobId + " does not exist");
        }
    }
}
