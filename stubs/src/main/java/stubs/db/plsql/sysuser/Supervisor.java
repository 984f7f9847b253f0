// Stands in for the PL/SQL package SUPERVISOR (schema SUPERVISOR, see db/sysuser.sql).
package stubs.db.plsql.sysuser;

import java.sql.Connection;
import java.sql.SQLException;

import stubs.db.plsql.ServerUtility;

public final class Supervisor {

    private Supervisor() {
    }

    /** supervisor.is_user_shared_ride_enabled(): the system parameter S_SHARED_RIDE_ENABLED ('Y' or 'N'). */
    public static String isUserSharedRideEnabled(Connection conn) throws SQLException {
        return ServerUtility.getSystemParameter(conn, "S_SHARED_RIDE_ENABLED");
    }
}
