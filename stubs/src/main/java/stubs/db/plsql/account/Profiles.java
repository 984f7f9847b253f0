// Stands in for the account hierarchy the account packages walk: PROFILES, each under its
// PARENT_PROFILE_ID (system, company, group, customer account, account user).
package stubs.db.plsql.account;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

final class Profiles {

    private Profiles() {
    }

    /**
     * The profile and those above it up to the top, nearest first, each as [profile id, whether
     * it is a company's profile (one that TAXI_COMPANIES names), the columns asked for].
     */
    static List<Object[]> chain(Connection conn, Object profileId, String columns) throws SQLException {
        List<Object[]> chain = new ArrayList<>();
        Object id = profileId;
        try (PreparedStatement ps = conn.prepareStatement("SELECT p.parent_profile_id,"
                + " (SELECT COUNT(*) FROM taxi_companies tc WHERE tc.profile_id = p.profile_id), " + columns
                + " FROM profiles p WHERE p.profile_id = ?")) {
            while (id != null && chain.size() < 20) {
                ps.setObject(1, id);
                try (ResultSet rs = ps.executeQuery()) {
                    if (!rs.next()) {
                        break;
                    }
                    Object[] row = new Object[rs.getMetaData().getColumnCount()];
                    row[0] = id;
                    row[1] = rs.getLong(2) > 0;
                    for (int c = 3; c <= row.length; c++) {
                        row[c - 1] = rs.getObject(c);
                    }
                    chain.add(row);
                    id = rs.getObject(1);
                }
            }
        }
        return chain;
    }

    /** The index in the chain of the company's profile; the top's when there is none. */
    static int company(List<Object[]> chain) {
        for (int i = 0; i < chain.size(); i++) {
            if ((Boolean) chain.get(i)[1]) {
                return i;
            }
        }
        return chain.size() - 1;
    }

    /** The first value up the chain at index column of the rows (2 is the first column asked for), or null. */
    static Object inherited(List<Object[]> chain, int column) {
        for (Object[] row : chain) {
            if (row[column] != null) {
                return row[column];
            }
        }
        return null;
    }
}
