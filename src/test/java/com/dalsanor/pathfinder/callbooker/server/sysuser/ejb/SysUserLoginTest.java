/*
 * Drives SysUserBean.login through each refusal with users made by WebUsers.create, reading the
 * failure cause from the LoginFailedException it throws. The tests share one connection, but each
 * makes its own web user, so status changes in one never reach another. Rows are changed with
 * WebUsers.update and read back with WebUsers.webStatus, checking both the refusal and what login
 * wrote. Call order matters: a first wrong password moves status A to SF, and a second one while
 * suspended moves it to DF.
 */
package com.dalsanor.pathfinder.callbooker.server.sysuser.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dalsanor.pathfinder.callbooker.server.controller.exception.LoginFailedException;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.UserItem;

import java.sql.Connection;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.db.DatabaseStandIn;

/** The login checks, in the order SysUserBean runs them, on the database stand-in. */
class SysUserLoginTest {

    private static Connection con;

    @BeforeAll
    static void open() throws SQLException {
        con = DatabaseStandIn.open();
    }

    @AfterAll
    static void close() throws SQLException {
        con.close();
    }

    /**
     * Returns only the failure cause; assertThrows fails the test if login succeeds or throws any
     * other type.
     */
    private static String refusal(String user, String password) {
        return assertThrows(LoginFailedException.class, () -> SysUserBean.login(con, user, password)).getFailureCause();
    }

    @Test
    void rightPasswordGivesTheUserWithItsAccountAndCompany() throws Exception {
        String user = WebUsers.create(con, "pw");
        UserItem item = SysUserBean.login(con, user, "pw");
        // create names the user web plus its ACU_SEQ value and stores User plus that value, so
        // substring(3) rebuilds the expected name; account code and company name follow the same
        // id patterns, and E comes from the user's type C profile.
        assertEquals("User " + user.substring(3), item.getUserName());
        assertEquals("AC" + item.getAccountId(), item.getAccountCode());
        assertEquals("Cabs " + item.getTaxiCompanyId(), item.getTaxiCompanyName());
        assertEquals("E", item.getInternetCallbackType());
    }

    @Test
    void unknownUserIsRefused() {
        assertEquals(LoginFailedException.INVALID_USER_NAME, refusal("nobody-here", "pw"));
    }

    @Test
    void aWrongPasswordSuspendsAndASecondOneDeactivates() throws Exception {
        String user = WebUsers.create(con, "pw");
        // The first wrong password is refused as INVALID_PWD and leaves status SF, after which
        // even the right password is refused as suspended.
        assertEquals(LoginFailedException.INVALID_PWD, refusal(user, "bad"));
        assertEquals("SF", WebUsers.webStatus(con, user));
        assertEquals(LoginFailedException.INVALID_WEB_STATUS_SUSPENDED, refusal(user, "pw"));

        // A wrong password while suspended deactivates the user (DF), and the right one is then
        // refused too.
        assertEquals(LoginFailedException.INVALID_WEB_STATUS_DEACTIVATE, refusal(user, "bad"));
        assertEquals("DF", WebUsers.webStatus(con, user));
        assertEquals(LoginFailedException.INVALID_WEB_STATUS_DEACTIVATE, refusal(user, "pw"));
    }

    @Test
    void suspensionEndsOnceTheSuspendTimeHasPassed() throws Exception {
        String user = WebUsers.create(con, "pw");
        refusal(user, "bad");
        // Moving the status time 29 minutes back still falls inside the suspension.
        WebUsers.update(con, "UPDATE ACCOUNT_USERS SET WEB_ACCT_STATUS_MODIFIED_DTM = DATEADD('MINUTE', -29, SYSDATE) "
                + "WHERE WEB_USER_NAME = ?", user);
        assertEquals(LoginFailedException.INVALID_WEB_STATUS_SUSPENDED, refusal(user, "pw"));

        // 31 minutes back the suspension is over: login succeeds and resets the status to A, so
        // the suspension lasts between 29 and 31 minutes.
        WebUsers.update(con, "UPDATE ACCOUNT_USERS SET WEB_ACCT_STATUS_MODIFIED_DTM = DATEADD('MINUTE', -31, SYSDATE) "
                + "WHERE WEB_USER_NAME = ?", user);
        SysUserBean.login(con, user, "pw");
        assertEquals("A", WebUsers.webStatus(con, user));
    }

    @Test
    void otherWebStatusIsRefusedWithoutSuspending() throws Exception {
        String user = WebUsers.create(con, "pw");
        // With status D, wrong and right passwords both get INVALID_WEB_STATUS, and the status
        // stays D instead of moving to SF.
        WebUsers.update(con, "UPDATE ACCOUNT_USERS SET WEB_ACCT_STATUS = 'D' WHERE WEB_USER_NAME = ?", user);
        assertEquals(LoginFailedException.INVALID_WEB_STATUS, refusal(user, "bad"));
        assertEquals("D", WebUsers.webStatus(con, user));
        assertEquals(LoginFailedException.INVALID_WEB_STATUS, refusal(user, "pw"));
    }

    @Test
    void closedOrSuspendedProfileIsRefused() throws Exception {
        String user = WebUsers.create(con, "pw");
        // Closes the user's own profile (C).
        WebUsers.update(con, "UPDATE PROFILES SET ACCOUNT_STATUS = 'C' WHERE PROFILE_ID = "
                + "(SELECT PROFILE_ID FROM ACCOUNT_USERS WHERE WEB_USER_NAME = ?)", user);
        assertEquals(LoginFailedException.INVALID_STATUS, refusal(user, "pw"));

        String other = WebUsers.create(con, "pw");
        // For a second user, suspends the account's profile rather than the user's; both cases
        // refuse with INVALID_STATUS.
        WebUsers.update(con, "UPDATE PROFILES SET ACCOUNT_STATUS = 'S' WHERE PROFILE_ID = (SELECT ca.PROFILE_ID "
                + "FROM CUSTOMER_ACCOUNTS ca JOIN ACCOUNT_USERS au ON au.ACCOUNT_ID = ca.ACCOUNT_ID WHERE au.WEB_USER_NAME = ?)", other);
        assertEquals(LoginFailedException.INVALID_STATUS, refusal(other, "pw"));
    }

    @Test
    void expiredAccountOrUserIsRefusedUnlessTheAccountMayBookWhileSuspended() throws Exception {
        String user = WebUsers.create(con, "pw");
        // An expired user is refused; BOOK_WHILE_SUSPEND_FLAG Y on its account then lets the same
        // user log in.
        WebUsers.update(con, "UPDATE ACCOUNT_USERS SET EXPIRY_DTM = SYSDATE - 1 WHERE WEB_USER_NAME = ?", user);
        assertEquals(LoginFailedException.ACCOUNT_EXPIRED, refusal(user, "pw"));
        String account = "WHERE ACCOUNT_ID = (SELECT ACCOUNT_ID FROM ACCOUNT_USERS WHERE WEB_USER_NAME = ?)";
        WebUsers.update(con, "UPDATE CUSTOMER_ACCOUNTS SET BOOK_WHILE_SUSPEND_FLAG = 'Y' " + account, user);
        SysUserBean.login(con, user, "pw");

        // An expired account is refused even with the flag set to Y.
        WebUsers.update(con, "UPDATE CUSTOMER_ACCOUNTS SET EXPIRY_DTM = SYSDATE - 1 " + account, user);
        assertEquals(LoginFailedException.ACCOUNT_EXPIRED, refusal(user, "pw"));
    }
}
