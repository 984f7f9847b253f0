package com.dalsanor.pathfinder.callbooker.server.account.user.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.db.DatabaseStandIn;

/**
 * UserAccountDAO's account checks on the database stand-in: a company with its profile
 * hierarchy (company, group, customer account, user) and an account with a user card U<n> and a
 * default card D<n>.
 */
class UserAccountDAOTest {

    private Connection con;
    /**
     * n is both the taxi_co_id and the suffix of the card numbers U<n> and D<n> that the balance
     * checks look up.
     */
    private long n, groupProfile, accountProfile, userProfile;

    private long id() throws SQLException {
        try (ResultSet rs = con.createStatement().executeQuery("SELECT TEST_ID_SEQ.NEXTVAL FROM DUAL")) {
            rs.next();
            return rs.getLong(1);
        }
    }

    private void update(String sql, Object... values) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    @BeforeEach
    void account() throws SQLException {
        con = DatabaseStandIn.open();
        n = id();
        long companyProfile = id(), group = id(), customer = id();
        groupProfile = id();
        accountProfile = id();
        userProfile = id();
        // Each profile's parent is the one before it: company (no parent), group, customer
        // account, user; all start as 'A'.
        update("INSERT INTO profiles (profile_id, parent_profile_id, account_status) VALUES (?, NULL, 'A'), (?, ?, 'A'),"
                + " (?, ?, 'A'), (?, ?, 'A')", companyProfile, groupProfile, companyProfile, accountProfile, groupProfile,
                userProfile, accountProfile);
        update("INSERT INTO taxi_companies (taxi_co_id, company_name, profile_id) VALUES (?, ?, ?)", n, "CO" + n, companyProfile);
        update("INSERT INTO account_groups (acct_group_id, profile_id, taxi_co_id) VALUES (?, ?, ?)", group, groupProfile, n);
        update("INSERT INTO customer_accounts (account_id, profile_id, acct_group_id, account_balance, credit_limit)"
                + " VALUES (?, ?, ?, 90, 100)", customer, accountProfile, group);
        // The user card has its own balance 40 and limit 50; the default card has balance 0 and no
        // limit, and it uses the account's profile.
        update("INSERT INTO account_users (acct_user_id, account_id, profile_id, acct_card_nr, default_flag, user_balance,"
                + " credit_limit) VALUES (?, ?, ?, ?, 'N', 40, 50), (?, ?, ?, ?, 'Y', 0, NULL)",
                id(), customer, userProfile, "U" + n, id(), customer, accountProfile, "D" + n);
    }

    @AfterEach
    void close() throws SQLException {
        con.close();
    }

    private String status(String group, String account, String user) throws SQLException {
        // DECODE maps each of the three profile ids to its own new status; the WHERE leaves the
        // company profile at 'A'.
        update("UPDATE profiles SET account_status = DECODE(profile_id, ?, ?, ?, ?, ?, ?) WHERE profile_id IN (?, ?, ?)",
                groupProfile, group, accountProfile, account, userProfile, user, groupProfile, accountProfile, userProfile);
        return UserAccountDAO.validateAccountStatus(con, String.valueOf(userProfile));
    }

    @Test
    void aClosedAccountOutranksASuspendedUser() throws SQLException {
        assertEquals("", status("A", "A", "A"));
        assertEquals("10", status("A", "A", "S"));
        assertEquals("28", status("A", "A", "C"));
        assertEquals("13", status("S", "A", "A"));
        // A/S/S gives the same code as a suspended user alone, while A/C/S gives 14, so the closed
        // account decides over the user's suspension.
        assertEquals("10", status("A", "S", "S"));
        assertEquals("14", status("A", "C", "S"));
    }

    @Test
    void aJobOverTheCreditLimitIsRefusedByCardKind() {
        // 40 + 10 reaches the user card's limit 50 exactly and passes; 10.50 goes past it and
        // returns 32.
        assertEquals("", UserAccountDAO.validateAccountBalance(con, "U" + n, (int) n, "0", "10", "N", null));
        assertEquals("32", UserAccountDAO.validateAccountBalance(con, "U" + n, (int) n, "0", "10.50", "N", null));
        // the default card: the customer account's balance 90 and limit 100
        assertEquals("", UserAccountDAO.validateAccountBalance(con, "D" + n, (int) n, "0", "", "Y", null));
        // The default card is judged on the account: 90 + 20 = 110 is over 100.
        assertEquals("23", UserAccountDAO.validateAccountBalance(con, "D" + n, (int) n, "0", "20", "Y", null));
    }
}
