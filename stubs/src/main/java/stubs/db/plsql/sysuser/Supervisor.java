// Stands in for the PL/SQL package SUPERVISOR (schema SUPERVISOR, see db/sysuser.sql and
// db/preferences.sql).
package stubs.db.plsql.sysuser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import stubs.db.plsql.ServerUtility;

public final class Supervisor {

    private Supervisor() {
    }

    /** supervisor.is_user_shared_ride_enabled(): the system parameter S_SHARED_RIDE_ENABLED ('Y' or 'N'). */
    public static String isUserSharedRideEnabled(Connection conn) throws SQLException {
        return ServerUtility.getSystemParameter(conn, "S_SHARED_RIDE_ENABLED");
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
