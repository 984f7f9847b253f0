// Stands in for the PL/SQL package JOBPF (schema JOBPF, see schema.sql).
package stubs.db.plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class JobPf {

    private JobPf() {
    }

    /** jobpf.get_ext_jobs_real_state(job_id): the job's current stage (JOBS.CURRENT_JOB_STAGE). */
    public static String getExtJobsRealState(Connection conn, Long jobId) throws SQLException {
        if (jobId == null) {
            return null;
        }
        try (PreparedStatement ps = conn.prepareStatement("SELECT current_job_stage FROM jobs WHERE job_id = ?")) {
            ps.setLong(1, jobId);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /**
     * jobpf.get_jobs_state_text(state): the meaning of a job state (JOBS.STATE in
     * V_COLUMN_VALUE_MEANINGS). Callers also pass 'V' || vehicle_status (StandDetailDAO): a code
     * that is no job state but starts with V is read as that vehicle status. NULL when unknown.
     */
    public static String getJobsStateText(Connection conn, String state) throws SQLException {
        if (state == null) {
            return null;
        }
        String text = meaning(conn, "JOBS", "STATE", state);
        if (text == null && state.length() > 1 && state.startsWith("V")) {
            text = meaning(conn, "VEHICLE_STATES", "VEHICLE_STATUS", state.substring(1));
        }
        return text;
    }

    private static String meaning(Connection conn, String table, String column, String value) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(
                "SELECT meaning FROM v_column_value_meanings WHERE table_name = ? AND column_name = ? AND \"VALUE\" = ?")) {
            ps.setString(1, table);
            ps.setString(2, column);
            ps.setString(3, value);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}
