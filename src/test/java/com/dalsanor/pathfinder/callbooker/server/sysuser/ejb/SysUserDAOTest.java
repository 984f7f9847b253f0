/*
 * Inserts USERS rows and checks how SysUserDAO.getQueryTimeFrame splits the look-behind days into
 * days and hours and falls back to SYSTEM_PARAMETER_VALUES, and how getMethodPermission turns
 * DBA_ROLE_PRIVS grants into flags. All tests share one connection opened before and closed after
 * them, and each uses its own logon code so their rows never clash. The fallback test updates
 * every SYSTEM_PARAMETER_VALUES row, and that change stays for the rest of the class.
 */
package com.dalsanor.pathfinder.callbooker.server.sysuser.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.sysuser.model.MethodPermissionItem;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.QueryTimeFrameItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.db.DatabaseStandIn;

/** A call taker's query time frame and method permissions (SysUserDAO) on the database stand-in. */
class SysUserDAOTest {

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
     * lookBehindDays is a double so that fractions of a day can be stored.
     */
    private static void callTaker(String logonCode, double lookBehindDays, int plusMinusMinutes, int lookAheadDays)
            throws SQLException {
        try (PreparedStatement ps = con.prepareStatement("INSERT INTO USERS (LOGON_CODE, LOOK_BEHIND_DAYS, "
                + "QUERY_PLUS_MINUS_MINUTES, LOOK_AHEAD_DAYS) VALUES (?, ?, ?, ?)")) {
            ps.setString(1, logonCode);
            ps.setDouble(2, lookBehindDays);
            ps.setInt(3, plusMinusMinutes);
            ps.setInt(4, lookAheadDays);
            ps.executeUpdate();
        }
    }

    @Test
    void queryTimeFrameSplitsDaysIntoDaysAndWholeHoursRoundedUp() throws SQLException {
        callTaker("ct-frame", 1.3, 20, 3);
        QueryTimeFrameItem frame = SysUserDAO.getQueryTimeFrame(con, "ct-frame");
        // 1.3 gives 1 whole day; the remaining hours are rounded up, so 7.2 becomes 8.
        assertEquals(1, frame.getLookBehindDays());
        assertEquals(8, frame.getLookBehindHours()); // 0.3 days = 7.2 hours
        assertEquals(20, frame.getPlusMinusMinutes());
        assertEquals(3, frame.getLookAheadDays());
    }

    @Test
    void queryTimeFrameTakesTheSystemParametersWhereTheCallTakersAreZero() throws SQLException {
        try (Statement st = con.createStatement()) {
            // Sets the fallbacks on every row of the table: 2.25 days and 45 minutes.
            st.executeUpdate("UPDATE SYSTEM_PARAMETER_VALUES SET S_DEF_LOOK_BACK_TM = 2.25, S_QRY_PLUS_MINUS_TM = 45");
        }
        // Zero look-behind and zero plus-minus take the system values: 2.25 days splits into 2
        // days and 0.25 * 24 = 6 hours; the look-ahead of 2 is kept.
        callTaker("ct-zero", 0, 0, 2);
        QueryTimeFrameItem frame = SysUserDAO.getQueryTimeFrame(con, "ct-zero");
        assertEquals(2, frame.getLookBehindDays());
        assertEquals(6, frame.getLookBehindHours());
        assertEquals(45, frame.getPlusMinusMinutes());
        assertEquals(2, frame.getLookAheadDays());
    }

    @Test
    void methodPermissionsAreTheGrantedRoles() throws SQLException {
        callTaker("ct-perm", 1, 10, 1);
        try (Statement st = con.createStatement()) {
            // Grants only the query and cancel roles to this logon code.
            st.executeUpdate("INSERT INTO DBA_ROLE_PRIVS (GRANTEE, GRANTED_ROLE) VALUES ('ct-perm', 'PF_CALLBOOKER_QUERY'),"
                    + " ('ct-perm', 'PF_CALLBOOKER_CANCEL')");
        }
        MethodPermissionItem permissions = SysUserDAO.getMethodPermission(con, "ct-perm");
        // Each granted role sets its flag, modify stays false without its role, and forward reads
        // true although no forward role was granted.
        assertTrue(permissions.getQueryPermitFlag());
        assertTrue(permissions.getCancelPermitFlag());
        assertFalse(permissions.getModifyPermitflag());
        assertTrue(permissions.getForwardPermitFlag());
    }
}
