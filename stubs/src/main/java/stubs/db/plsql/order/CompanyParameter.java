// Stands in for server_utility.get_company_parameter (schema SERVER_UTILITY, see db/order.sql):
// company parameters are the columns of COMPANY_PARAMETER_VALUES, one row per company.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class CompanyParameter {

    private CompanyParameter() {
    }

    /** The company's value of the parameter, NULL when it is unset. */
    public static String getCompanyParameter(Connection conn, String name, Integer taxiCoId) throws SQLException {
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]*")) {
            throw new SQLException("bad company parameter name " + name);
        }
        try (PreparedStatement ps = conn.prepareStatement("SELECT " + name + " FROM COMPANY_PARAMETER_VALUES WHERE TAXI_CO_ID = ?")) {
            ps.setObject(1, taxiCoId);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (SQLException e) {
            throw new SQLException("unknown company parameter " + name, e);
        }
    }
}
