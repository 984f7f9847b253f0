// Stands in for Oracle built-in functions whose H2 namesakes are stricter: registered as aliases
// (db/account.sql) that the rewriting driver calls instead of the built-in.
package stubs.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public final class OracleFunctions {

    private OracleFunctions() {
    }

    /** TO_DATE(value): H2's. */
    public static Timestamp toDate(Connection conn, String value) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT TO_DATE(?) FROM DUAL")) {
            ps.setString(1, value);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getTimestamp(1);
            }
        }
    }

    /**
     * TO_DATE(value, format): H2's; where that fails and the format has MM, a month name is read
     * there, as Oracle does ('2024-JUN-5 9:05' with 'YYYY-MM-DD HH24:MI'); and a value that ends
     * before its format does is read by the format's first elements, as Oracle does ('2024-JUN-5
     * 9:05' with 'YYYY-MON-DD HH24:MI:SS').
     */
    public static Timestamp toDate(Connection conn, String value, String format) throws SQLException {
        try {
            return h2ToDate(conn, value, format);
        } catch (SQLException e) {
            // Only MON is tried for MM here; Oracle also accepts a full month name (MONTH) where
            // the format has MM.
            if (format != null && format.toUpperCase().contains("MM")) {
                try {
                    return h2ToDate(conn, value, format.toUpperCase().replaceFirst("(?<![HM])MM", "MON"));
                } catch (SQLException ignore) {
                    // tried below with fewer elements
                }
            }
            String shorter = format == null ? "" : format.replaceFirst("[^A-Za-z0-9]+[A-Za-z0-9]+$", "");
            if (shorter.isEmpty() || shorter.equals(format)) {
                throw e;
            }
            return toDate(conn, value, shorter);
        }
    }

    private static Timestamp h2ToDate(Connection conn, String value, String format) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT TO_DATE(?, ?) FROM DUAL")) {
            ps.setString(1, value);
            ps.setString(2, format);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getTimestamp(1);
            }
        }
    }
}
