/*
 * Builds a complete web user for login tests from five sequence values and gives tests direct
 * access to its rows. create inserts parents before children: four profiles, a taxi company, an
 * account group, a customer account and last the account user, each row pointing at ids written
 * before it. update and webStatus let tests change and read those rows by web user name.
 */
package com.dalsanor.pathfinder.callbooker.server.sysuser.ejb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Web users made for a test, each with an account, account group and taxi company of its own:
 * active (web status A), profiles open, nothing expired. The user's profile has account type C.
 */
public final class WebUsers {

    /**
     * Only static helpers; never instantiated.
     */
    private WebUsers() {
    }

    /** A new web user with the given password; returns its web user name. */
    public static String create(Connection con, String password) throws SQLException {
        // Each call draws new values from all five sequences for the user, account, group, company
        // and profile ids.
        long user = next(con, "ACU_SEQ");
        long account = next(con, "ACC_SEQ");
        long group = next(con, "ACG_SEQ");
        long company = next(con, "TCO_SEQ");
        long profile = next(con, "PRF_SEQ");
        String name = "web" + user;
        // Writes profiles profile to profile + 3 in one insert: the company takes profile, the
        // group profile + 1, the account profile + 2 and the user profile + 3, the only one with
        // account type C and callback type E.
        insert(con, "INSERT INTO PROFILES (PROFILE_ID, ACCOUNT_STATUS, ACCOUNT_TYPE, INTERNET_CALLBACK_TYPE) VALUES "
                + "(?, 'A', NULL, NULL), (? + 1, 'A', NULL, NULL), (? + 2, 'A', NULL, NULL), (? + 3, 'A', 'C', 'E')",
                profile, profile, profile, profile);
        // 'Cabs ' || ? concatenates in SQL, giving Cabs plus the company id, the name the login
        // test expects.
        insert(con, "INSERT INTO TAXI_COMPANIES (TAXI_CO_ID, COMPANY_NAME, PROFILE_ID) VALUES (?, 'Cabs ' || ?, ?)",
                company, company, profile);
        insert(con, "INSERT INTO ACCOUNT_GROUPS (ACCT_GROUP_ID, TAXI_CO_ID, PROFILE_ID) VALUES (?, ?, ? + 1)",
                group, company, profile);
        // The account code is AC plus the account id, and the account may not book while suspended
        // (N).
        insert(con, "INSERT INTO CUSTOMER_ACCOUNTS (ACCOUNT_ID, ACCOUNT_CODE, ACCT_GROUP_ID, PROFILE_ID, "
                + "BOOK_WHILE_SUSPEND_FLAG) VALUES (?, 'AC' || ?, ?, ? + 2, 'N')", account, account, group, profile);
        // The user row goes in last, with status A, status time SYSDATE and the password as given.
        try (PreparedStatement ps = con.prepareStatement("INSERT INTO ACCOUNT_USERS (ACCT_USER_ID, ACCOUNT_ID, PROFILE_ID, "
                + "USER_NAME, WEB_USER_NAME, WEB_PWD, WEB_ACCT_STATUS, WEB_ACCT_STATUS_MODIFIED_DTM) "
                + "VALUES (?, ?, ?, ?, ?, ?, 'A', SYSDATE)")) {
            ps.setLong(1, user);
            ps.setLong(2, account);
            ps.setLong(3, profile + 3);
            ps.setString(4, "User " + user);
            ps.setString(5, name);
            ps.setString(6, password);
            ps.executeUpdate();
        }
        return name;
    }

    /** Runs an UPDATE whose only parameter is the web user name. */
    public static void update(Connection con, String sql, String webUserName) throws SQLException {
        // The SQL must have exactly one placeholder, bound to the web user name.
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, webUserName);
            ps.executeUpdate();
        }
    }

    /**
     * Reads a user's WEB_ACCT_STATUS; the user must exist, since the result of rs.next() is not
     * checked.
     */
    public static String webStatus(Connection con, String webUserName) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("SELECT WEB_ACCT_STATUS FROM ACCOUNT_USERS WHERE WEB_USER_NAME = ?")) {
            ps.setString(1, webUserName);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getString(1);
            }
        }
    }

    /**
     * The sequence name is joined into the SQL text, so it must be a plain sequence name.
     */
    private static long next(Connection con, String sequence) throws SQLException {
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery("SELECT " + sequence + ".NEXTVAL FROM DUAL")) {
            rs.next();
            return rs.getLong(1);
        }
    }

    /**
     * Binds the values, in order, as longs to the placeholders; to reuse a value as ? + 1 the
     * caller passes it again.
     */
    private static void insert(Connection con, String sql, long... values) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setLong(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }
}
