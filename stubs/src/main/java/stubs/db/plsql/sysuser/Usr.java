// Stands in for the PL/SQL package USR (schema USR, see db/sysuser.sql): a call taker's query time
// frame (USERS) and the roles granted to a user (DBA_ROLE_PRIVS).
package stubs.db.plsql.sysuser;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import stubs.db.plsql.OutParams;

public final class Usr {

    private Usr() {
    }

    /**
     * usr.get_query_timeframe(p_logon_code IN, p_look_behind OUT, p_qry_plus_minus OUT,
     * p_look_ahead_days OUT): the call taker's LOOK_BEHIND_DAYS, QUERY_PLUS_MINUS_MINUTES and
     * LOOK_AHEAD_DAYS, 0 where unset; no data found for an unknown logon code.
     */
    public static ResultSet getQueryTimeframe(Connection conn, String logonCode, Double lookBehind,
            BigDecimal plusMinus, Integer lookAheadDays) throws SQLException {
        OutParams p = new OutParams(conn).in("P_LOGON_CODE", Types.VARCHAR, logonCode)
                .out("P_LOOK_BEHIND", Types.DOUBLE).out("P_QRY_PLUS_MINUS", Types.DECIMAL)
                .out("P_LOOK_AHEAD_DAYS", Types.INTEGER);
        if (p.probing()) {
            return p.result();
        }
        try (PreparedStatement ps = conn.prepareStatement("SELECT NVL(look_behind_days, 0), NVL(query_plus_minus_minutes, 0),"
                + " NVL(look_ahead_days, 0) FROM users WHERE logon_code = ?")) {
            ps.setString(1, logonCode);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new SQLException("ORA-01403: no data found (user " + logonCode + ")");
                }
                return p.set(2, rs.getDouble(1)).set(3, rs.getBigDecimal(2)).set(4, rs.getInt(3)).result();
            }
        }
    }

    /**
     * usr.is_user_role_enabled(p_user, p_role): 'Y' when the role is granted to the user, directly
     * or through roles granted to it, else 'N'.
     */
    public static String isUserRoleEnabled(Connection conn, String user, String role) throws SQLException {
        Set<String> reached = new HashSet<>();
        Deque<String> grantees = new ArrayDeque<>();
        grantees.add(user);
        try (PreparedStatement ps = conn.prepareStatement("SELECT granted_role FROM dba_role_privs WHERE grantee = ?")) {
            while (!grantees.isEmpty()) {
                ps.setString(1, grantees.poll());
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        if (reached.add(rs.getString(1))) {
                            grantees.add(rs.getString(1));
                        }
                    }
                }
            }
        }
        return reached.contains(role) ? "Y" : "N";
    }
}
