// Stands in for the PL/SQL package BOOKING_BCAR (schema BOOKING_BCAR, see db/sysuser.sql).
package stubs.db.plsql.sysuser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class BookingBcar {

    private BookingBcar() {
    }

    /**
     * booking_bcar.get_payment_type(acct_user_id): the first ACCOUNT_TYPE set on the account user's
     * profile, its customer account's profile or its account group's profile, in that order; 'N'
     * when none is set or the user is unknown.
     */
    public static String getPaymentType(Connection conn, Long acctUserId) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT COALESCE(pu.account_type, pc.account_type, pg.account_type, 'N')"
                + " FROM account_users au JOIN customer_accounts ca ON ca.account_id = au.account_id"
                + " LEFT JOIN account_groups ag ON ag.acct_group_id = ca.acct_group_id"
                + " LEFT JOIN profiles pu ON pu.profile_id = au.profile_id"
                + " LEFT JOIN profiles pc ON pc.profile_id = ca.profile_id"
                + " LEFT JOIN profiles pg ON pg.profile_id = ag.profile_id"
                + " WHERE au.acct_user_id = ?")) {
            ps.setObject(1, acctUserId);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : "N";
            }
        }
    }
}
