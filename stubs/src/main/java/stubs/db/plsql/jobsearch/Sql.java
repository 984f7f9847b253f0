// Part of the stand-in of the PL/SQL procedures JobSearchDAO calls (stubs.db.plsql.jobsearch): the reads they share.
package stubs.db.plsql.jobsearch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

final class Sql {

    private Sql() {
    }

    /** The first row, by column label, or null when there is none. */
    static Map<String, Object> row(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                ResultSetMetaData md = rs.getMetaData();
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnLabel(i), rs.getObject(i));
                }
                return row;
            }
        }
    }

    /** The first column of the first row, or null when there is no row. */
    static Object value(Connection conn, String sql, Object... params) throws SQLException {
        Map<String, Object> row = row(conn, sql, params);
        return row == null ? null : row.values().iterator().next();
    }
}
