/*
 * Drives the SysUser bean through its remote interface. Web users come from WebUsers.create, while
 * staff users and role grants are inserted straight into USERS and DBA_ROLE_PRIVS under fixed it-
 * logon codes. Login refusals are read as the cause code of LoginFailedException. The login test's
 * refusals must run in the written order, because each failed attempt changes the user's web
 * status.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.controller.exception.LoginFailedException;
import com.dalsanor.pathfinder.callbooker.server.controller.event.SysUserEvent;
import com.dalsanor.pathfinder.callbooker.server.entities.User;
import com.dalsanor.pathfinder.callbooker.server.sysuser.ejb.SysUserRemote;
import com.dalsanor.pathfinder.callbooker.server.sysuser.ejb.WebUsers;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.MethodPermissionItem;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.QueryTimeFrameItem;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.UserItem;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** The SysUser bean's jobs, called through its Remote interface on users the test makes. */
class SysUserIT extends RemoteServer {

    /**
     * Asserts that a web-user login throws LoginFailedException and returns its cause code, so
     * tests compare codes rather than messages.
     */
    private static String refusal(SysUserRemote sysUser, String user, String password) {
        return assertThrows(LoginFailedException.class,
                () -> sysUser.login(user, password, SysUserEvent.WEB_USER_LOGIN)).getFailureCause();
    }

    @Test
    void login() throws Exception {
        String user;
        String expired;
        try (Connection con = db()) {
            // Two users with the same password; the second gets an account expiry one day in the
            // past.
            user = WebUsers.create(con, "secret");
            expired = WebUsers.create(con, "secret");
            WebUsers.update(con, "UPDATE CUSTOMER_ACCOUNTS SET EXPIRY_DTM = SYSDATE - 1 WHERE ACCOUNT_ID = "
                    + "(SELECT ACCOUNT_ID FROM ACCOUNT_USERS WHERE WEB_USER_NAME = ?)", expired);
        }
        SysUserRemote sysUser = lookup(SysUserRemote.JNDI_BINDING);

        UserItem item = sysUser.login(user, "secret", SysUserEvent.WEB_USER_LOGIN);
        // The expected account code and company name are built from the ids the item itself
        // reports.
        assertEquals("AC" + item.getAccountId(), item.getAccountCode());
        assertEquals("Cabs " + item.getTaxiCompanyId(), item.getTaxiCompanyName());
        assertEquals("C", item.getPaymentType());

        // An expired account is refused even with the right password.
        assertEquals(LoginFailedException.ACCOUNT_EXPIRED, refusal(sysUser, expired, "secret"));

        // Order matters here. A wrong password gives INVALID_PWD; after that the right password is
        // refused as suspended, and a further wrong one deactivates the user, whose stored web
        // status ends as DF.
        assertEquals(LoginFailedException.INVALID_PWD, refusal(sysUser, user, "guess"));
        assertEquals(LoginFailedException.INVALID_WEB_STATUS_SUSPENDED, refusal(sysUser, user, "secret"));
        assertEquals(LoginFailedException.INVALID_WEB_STATUS_DEACTIVATE, refusal(sysUser, user, "guess"));
        try (Connection con = db()) {
            assertEquals("DF", WebUsers.webStatus(con, user));
        }
    }

    @Test
    void methodPermissions() throws Exception {
        try (Connection con = db(); Statement st = con.createStatement()) {
            // Grants only the book-job role, so the book flag is set and the cancel flag is not.
            st.executeUpdate("INSERT INTO USERS (LOGON_CODE) VALUES ('it-perm')");
            st.executeUpdate("INSERT INTO DBA_ROLE_PRIVS (GRANTEE, GRANTED_ROLE) VALUES ('it-perm', 'PF_CALLBOOKER_BOOK_JOB')");
        }
        SysUserRemote sysUser = lookup(SysUserRemote.JNDI_BINDING);
        MethodPermissionItem permissions = sysUser.getMethodPermission("it-perm", "");
        assertTrue(permissions.getBookJobPermitFlag());
        assertFalse(permissions.getCancelPermitFlag());
    }

    @Test
    void queryTimeFrame() throws Exception {
        try (Connection con = db(); Statement st = con.createStatement()) {
            // LOOK_BEHIND_DAYS 2.5 is expected back split into whole days and hours.
            st.executeUpdate("INSERT INTO USERS (LOGON_CODE, LOOK_BEHIND_DAYS, QUERY_PLUS_MINUS_MINUTES, LOOK_AHEAD_DAYS) "
                    + "VALUES ('it-frame', 2.5, 15, 4)");
        }
        SysUserRemote sysUser = lookup(SysUserRemote.JNDI_BINDING);
        QueryTimeFrameItem frame = sysUser.getQueryTimeFrame("it-frame", "");
        // 2.5 days gives 2 days plus 0.5 × 24 = 12 hours.
        assertEquals(2, frame.getLookBehindDays());
        assertEquals(12, frame.getLookBehindHours());
        assertEquals(15, frame.getPlusMinusMinutes());
        assertEquals(4, frame.getLookAheadDays());
    }

    @Test
    void updateUserStatus() throws Exception {
        String user;
        try (Connection con = db()) {
            user = WebUsers.create(con, "secret");
        }
        SysUserRemote sysUser = lookup(SysUserRemote.JNDI_BINDING);
        // Status DA is stored as given, and a later login with the right password is refused as
        // INVALID_WEB_STATUS.
        assertTrue(sysUser.updateUserStatus(user, "DA", "", ""));
        try (Connection con = db()) {
            assertEquals("DA", WebUsers.webStatus(con, user));
        }
        assertEquals(LoginFailedException.INVALID_WEB_STATUS, refusal(sysUser, user, "secret"));
        // An unknown user name gives false rather than an exception.
        assertFalse(sysUser.updateUserStatus("no-such-user", "A", "", ""));
    }

    @Test
    void allUsers() throws Exception {
        try (Connection con = db(); Statement st = con.createStatement()) {
            // One statement inserts two rows with distinct logon codes.
            st.executeUpdate("INSERT INTO USERS (LOGON_CODE, USER_NAME, ROLE_NAME) VALUES ('it-all-1', 'Ann Taker', 'CALLTAKER'),"
                    + " ('it-all-2', 'Bob Taker', 'SUPERVISOR')");
        }
        SysUserRemote sysUser = lookup(SysUserRemote.JNDI_BINDING);
        // Keyed by logon code. toMap throws IllegalStateException if two users share a code. Users
        // already in USERS are listed too but not checked.
        Map<String, User> users = sysUser.findAllUserList().stream()
                .collect(Collectors.toMap(User::getLogonCode, Function.identity()));
        assertEquals("Ann Taker", users.get("it-all-1").getUserName());
        assertEquals("SUPERVISOR", users.get("it-all-2").getRoleName());
    }
}
