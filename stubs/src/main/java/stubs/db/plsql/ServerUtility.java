// Stands in for the PL/SQL package SERVER_UTILITY (schema SERVER_UTILITY, see schema.sql).
package stubs.db.plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ServerUtility {

    private ServerUtility() {
    }

    /**
     * server_utility.get_system_parameter(name): the value of the system parameter, which is the
     * column of that name in the one-row table SYSTEM_PARAMETER_VALUES; NULL when it is unset.
     */
    public static String getSystemParameter(Connection conn, String name) throws SQLException {
        if (name == null) {
            return null;
        }
        if (!name.matches("[A-Za-z][A-Za-z0-9_]*")) {
            throw new SQLException("bad system parameter name " + name);
        }
        try (PreparedStatement ps = conn.prepareStatement("SELECT " + name + " FROM SYSTEM_PARAMETER_VALUES");
             ResultSet rs = ps.executeQuery()) {
            if (!rs.next()) {
                return null;
            }
            // numbers as Oracle's TO_CHAR gives them: 30, not H2's 3E+1
            Object value = rs.getObject(1);
            return (value instanceof java.math.BigDecimal)
                    ? ((java.math.BigDecimal) value).stripTrailingZeros().toPlainString() : rs.getString(1);
        } catch (SQLException e) {
            throw new SQLException("unknown system parameter " + name, e);
        }
    }
}
