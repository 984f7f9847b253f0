// Stands in for the PL/SQL package ADMIN_ACCOUNTS_SYSTEM (schema ADMIN_ACCOUNTS_SYSTEM, see
// db/account.sql): statuses and values along the account hierarchy of PROFILES.
package stubs.db.plsql.account;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import stubs.db.plsql.OutParams;

public final class AdminAccountsSystem {

    private AdminAccountsSystem() {
    }

    /**
     * admin_accounts_system.accounts_load_status(profile_id, OUT company_status, OUT group_status,
     * OUT account_status, OUT user_status, OUT user_sub_status): the ACCOUNT_STATUS of each level
     * from the company down to the profile (a customer account's profile has no user level).
     */
    public static ResultSet accountsLoadStatus(Connection conn, String profileId, String company, String group,
            String account, String user, String userSubStatus) throws SQLException {
        OutParams p = new OutParams(conn).in("P_PROFILE_ID", Types.VARCHAR, profileId)
                .out("P_COMPANY_STATUS", Types.VARCHAR).out("P_GROUP_STATUS", Types.VARCHAR)
                .out("P_ACCOUNT_STATUS", Types.VARCHAR).out("P_USER_STATUS", Types.VARCHAR)
                .out("P_USER_SUB_STATUS", Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        List<Object[]> chain = Profiles.chain(conn, profileId, "p.account_status, p.account_sub_status");
        int top = Profiles.company(chain);
        for (int level = 0; level < 4 && level <= top; level++) {
            p.set(2 + level, chain.get(top - level)[2]);
        }
        if (top >= 3) {
            p.set(6, chain.get(top - 3)[3]);
        }
        return p.result();
    }

    /**
     * admin_accounts_system.get_avail_up_hierarchy(profile_id, field, OUT curr_value, OUT
     * curr_level, OUT avail_level, OUT avail_value): the profile's own value of the PROFILES column
     * field, and the nearest value set at or above it (up to the top), with their levels (0 at
     * the company, negative above it).
     */
    public static ResultSet getAvailUpHierarchy(Connection conn, String profileId, String field, String currValue,
            Integer currLevel, Integer availLevel, String availValue) throws SQLException {
        OutParams p = new OutParams(conn).in("P_PROFILE_ID", Types.VARCHAR, profileId).in("P_FIELD", Types.VARCHAR, field)
                .out("P_CURR_VALUE", Types.VARCHAR).out("P_CURR_LEVEL", Types.INTEGER)
                .out("P_AVAIL_LEVEL", Types.INTEGER).out("P_AVAIL_VALUE", Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        if (field == null || !field.matches("[A-Za-z][A-Za-z0-9_]*")) {
            throw new SQLException("get_avail_up_hierarchy: bad field " + field);
        }
        List<Object[]> chain = Profiles.chain(conn, profileId, "p." + field);
        if (!chain.isEmpty()) {
            int company = Profiles.company(chain);
            p.set(3, chain.get(0)[2]).set(4, company);
            for (int i = 0; i < chain.size(); i++) {
                if (chain.get(i)[2] != null) {
                    p.set(5, company - i).set(6, chain.get(i)[2]);
                    break;
                }
            }
        }
        return p.result();
    }
}
