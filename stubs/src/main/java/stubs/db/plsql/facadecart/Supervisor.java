// Stands in for supervisor.create_extra_info of the PL/SQL package SUPERVISOR (see db/facadecart.sql):
// the extra information a call taker adds to a booked job, kept in JOBS.EXTRA_INFO.
package stubs.db.plsql.facadecart;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public final class Supervisor {

    private Supervisor() {
    }

    /** supervisor.create_extra_info(p_extra_info, p_job_id, p_logon_code): adds the text, on a line of its own, to the job's. */
    public static void createExtraInfo(Connection conn, String extraInfo, String jobId, String logonCode) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("UPDATE JOBS SET EXTRA_INFO ="
                + " CASE WHEN EXTRA_INFO IS NULL THEN ? ELSE EXTRA_INFO || CHAR(10) || ? END WHERE JOB_ID = ?")) {
            ps.setString(1, extraInfo);
            ps.setString(2, extraInfo);
            ps.setLong(3, Long.parseLong(jobId.trim()));
            if (ps.executeUpdate() == 0) {
                throw new SQLException("no job " + jobId);
            }
        }
    }
}
