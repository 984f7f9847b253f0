// Stands in for the PL/SQL package ADMIN_ACCOUNTS_SYSTEM (schema ADMIN_ACCOUNTS_SYSTEM, see
// db/order.sql): the account hierarchy of PROFILES, each profile under its PARENT_PROFILE_ID:
// company, group, customer account, account user.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import stubs.db.plsql.OutParams;

public final class AdminAccountsSystem {

    private AdminAccountsSystem() {
    }

    /**
     * admin_accounts_system.accounts_load_status(p_profile_id, p_company_status OUT, p_group_status
     * OUT, p_account_status OUT, p_user_status OUT, p_user_sub_status OUT): the ACCOUNT_STATUS of
     * each level above and at the profile, counted from the top: company, group, account, user.
     */
    public static ResultSet accountsLoadStatus(Connection conn, String profileId, String company, String group, String account,
                                               String user, String userSubStatus) throws SQLException {
        OutParams p = new OutParams(conn).in("P_PROFILE_ID", Types.VARCHAR, profileId).out("P_COMPANY_STATUS", Types.VARCHAR)
                .out("P_GROUP_STATUS", Types.VARCHAR).out("P_ACCOUNT_STATUS", Types.VARCHAR).out("P_USER_STATUS", Types.VARCHAR)
                .out("P_USER_SUB_STATUS", Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        List<String[]> chain = chain(conn, profileId, "ACCOUNT_STATUS, ACCOUNT_SUB_STATUS");
        for (int level = 0; level < 4 && level < chain.size(); level++) {
            p.set(2 + level, chain.get(chain.size() - 1 - level)[1]);
        }
        if (chain.size() >= 4) {
            p.set(6, chain.get(chain.size() - 4)[2]);
        }
        return p.result();
    }

    /**
     * admin_accounts_system.get_avail_up_hierarchy(p_profile_id, p_field, p_curr_value OUT,
     * p_curr_level OUT, p_avail_level OUT, p_avail_value OUT): the profile's own value of the
     * PROFILES column p_field, and the nearest value set at or above it, with their levels (0 at
     * the top).
     */
    public static ResultSet getAvailUpHierarchy(Connection conn, String profileId, String field, String currValue,
                                                Integer currLevel, Integer availLevel, String availValue) throws SQLException {
        OutParams p = new OutParams(conn).in("P_PROFILE_ID", Types.VARCHAR, profileId).in("P_FIELD", Types.VARCHAR, field)
                .out("P_CURR_VALUE", Types.VARCHAR).out("P_CURR_LEVEL", Types.INTEGER).out("P_AVAIL_LEVEL", Types.INTEGER)
                .out("P_AVAIL_VALUE", Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        if (field == null || !field.matches("[A-Za-z][A-Za-z0-9_]*")) {
            throw new SQLException("get_avail_up_hierarchy: bad field " + field);
        }
        List<String[]> chain = chain(conn, profileId, field);
        if (!chain.isEmpty()) {
            p.set(3, chain.get(0)[1]).set(4, chain.size() - 1);
            for (int i = 0; i < chain.size(); i++) {
                if (chain.get(i)[1] != null) {
                    p.set(5, chain.size() - 1 - i).set(6, chain.get(i)[1]);
                    break;
                }
            }
        }
        return p.result();
    }

    /** The profile and those above it, nearest first: [profile id, columns...]. */
    static List<String[]> chain(Connection conn, String profileId, String columns) throws SQLException {
        List<String[]> chain = new ArrayList<>();
        String id = profileId;
        try (PreparedStatement ps = conn.prepareStatement("SELECT PARENT_PROFILE_ID, " + columns + " FROM PROFILES WHERE PROFILE_ID = ?")) {
            while (id != null && !id.trim().isEmpty() && chain.size() < 20) {
                ps.setString(1, id.trim());
                try (ResultSet rs = ps.executeQuery()) {
                    if (!rs.next()) {
                        break;
                    }
                    String[] row = new String[rs.getMetaData().getColumnCount()];
                    row[0] = id.trim();
                    for (int c = 2; c <= row.length; c++) {
                        row[c - 1] = rs.getString(c);
                    }
                    chain.add(row);
                    id = rs.getObject(1) == null ? null : String.valueOf(((Number) rs.getObject(1)).longValue());
                }
            }
        }
        return chain;
    }
}
