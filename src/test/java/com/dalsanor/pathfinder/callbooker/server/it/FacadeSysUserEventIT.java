/*
 * Sets up a call taker with query time settings and one role, plus a web user with a known
 * password. It then sends SysUserEvents through the remote facade: two taker lookups, a web user
 * login, and a web admin login with the wrong password.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.controller.event.SysUserEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.exception.LoginFailedException;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.sysuser.ejb.WebUsers;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.MethodPermissionItem;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.QueryTimeFrameItem;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.UserItem;

import java.sql.Connection;
import java.sql.Statement;

import javax.ejb.EJBException;

import org.junit.jupiter.api.Test;

/** The facade's handleSysUserEvent, as a client calls it: each action routed to the SysUser bean. */
class FacadeSysUserEventIT extends RemoteServer {

    @Test
    void sysUserEventsRouteToTheSysUserBean() throws Exception {
        // The taker name takes a sequence value, so its USERS and role rows do not meet those of
        // earlier runs.
        String taker = "it-facade-" + nextVal("TEST_ID_SEQ");
        String webUser;
        try (Connection con = db(); Statement st = con.createStatement()) {
            st.executeUpdate("INSERT INTO USERS (LOGON_CODE, LOOK_BEHIND_DAYS, QUERY_PLUS_MINUS_MINUTES, LOOK_AHEAD_DAYS) "
                    + "VALUES ('" + taker + "', 1.25, 20, 3)");
            st.executeUpdate("INSERT INTO DBA_ROLE_PRIVS (GRANTEE, GRANTED_ROLE) VALUES ('" + taker + "', 'PF_CALLBOOKER_BOOK_JOB')");
            webUser = WebUsers.create(con, "secret");
        }
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        QueryTimeFrameItem frame = (QueryTimeFrameItem) facade.handleSysUserEvent(
                new SysUserEvent(SysUserEvent.GET_QUERY_TIME_FRAME, taker, ""));
        assertEquals(1, frame.getLookBehindDays());
        // LOOK_BEHIND_DAYS of 1.25 is split into 1 whole day and 0.25 × 24 = 6 hours.
        assertEquals(6, frame.getLookBehindHours());
        assertEquals(20, frame.getPlusMinusMinutes());

        MethodPermissionItem permissions = (MethodPermissionItem) facade.handleSysUserEvent(
                new SysUserEvent(SysUserEvent.GET_METHOD_PERMISSION, taker, ""));
        // The PF_CALLBOOKER_BOOK_JOB role granted above sets the book-job flag.
        assertTrue(permissions.getBookJobPermitFlag());

        // WebUsers.create returned the web user's logon name, which is used here with the password
        // it was created with.
        UserItem user = (UserItem) facade.handleSysUserEvent(new SysUserEvent(SysUserEvent.WEB_USER_LOGIN, webUser, "secret"));
        assertEquals("AC" + user.getAccountId(), user.getAccountCode());

        // The remote call wraps the LoginFailedException in an EJBException, so the failure cause
        // is read through getCause.
        EJBException refused = assertThrows(EJBException.class,
                () -> facade.handleSysUserEvent(new SysUserEvent(SysUserEvent.WEB_ADMIN_LOGIN, webUser, "guess")));
        assertEquals(LoginFailedException.INVALID_PWD,
                assertInstanceOf(LoginFailedException.class, refused.getCause()).getFailureCause());
        try (Connection con = db()) {
            // A wrong password also changes the web status, so this check must come after the
            // failed login.
            assertEquals("SF", WebUsers.webStatus(con, webUser)); // suspended for the wrong password
        }
    }
}
