/*
 * Checks two static DriverDAO queries against rows written through exec on the inherited
 * connection con. Each test makes drivers with driver() and wraps their preferences in an OrderVO
 * with order(). The booking check also adds reserved jobs with reservedJob() and passes the time
 * to test as text such as "2031-MAR-10 10:30".
 */
package com.dalsanor.pathfinder.callbooker.server.driver.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.order.model.DriverPrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;

import com.dalsanor.pathfinder.callbooker.server.StandInTest;

import java.sql.SQLException;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

/** DriverDAO's rules on the database stand-in. */
class DriverDAOTest extends StandInTest {

    /**
     * Inserts a DRIVERS row whose id comes from id() and whose badge is "B" plus that id, then
     * returns a preference of the given type for it. The badge is set on the preference as well,
     * since checkNamedDriverAttributeMatch answers with badges.
     */
    private DriverPrefVO driver(String attributes, String prefType) throws SQLException {
        long id = id();
        exec("INSERT INTO DRIVERS (DRIVER_ID, BADGE_NR, ATTRIBUTES) VALUES (?, ?, ?)", id, "B" + id, attributes);
        DriverPrefVO pref = new DriverPrefVO(0, id, prefType, null);
        pref.setBadgeNO("B" + id);
        return pref;
    }

    /**
     * Appends the preferences in argument order, which is the order their badges take in the
     * string checkNamedDriverAttributeMatch returns.
     */
    private static OrderVO order(DriverPrefVO... prefs) {
        OrderVO order = new OrderVO();
        for (DriverPrefVO pref : prefs) {
            order.appendDriverPrefVO(pref);
        }
        return order;
    }

    /** A job in the given stage whose order reserves the driver for the given pickup time. */
    private void reservedJob(long driverId, String stage, String pickup) throws SQLException {
        long order = id();
        // Timestamp.valueOf accepts only "yyyy-mm-dd hh:mm:ss" text and throws
        // IllegalArgumentException otherwise.
        exec("INSERT INTO ORDERS (ORDER_ID, REQUESTED_FIRST_PICKUP_DTM) VALUES (?, ?)", order, Timestamp.valueOf(pickup));
        exec("INSERT INTO JOBS (JOB_ID, ORDER_ID, CURRENT_JOB_STAGE) VALUES (?, ?, ?)", id(), order, stage);
        exec("INSERT INTO ORDER_DRIVER_PREFERENCES (ORDER_ID, DRIVER_ID, PREFERENCE_TYPE, PREFERENCE_RANK) VALUES (?, ?, 'F', 1)",
                order, driverId);
    }

    @Test
    void aReservedDriverIsBookedWithinTheReserveWindowOfALiveJob() throws SQLException {
        DriverPrefVO reserved = driver(null, "F");
        reservedJob(reserved.getDriverId(), "B", "2031-03-10 10:00:00");
        reservedJob(reserved.getDriverId(), "C", "2031-03-10 12:00:00");

        // The stage "B" job picks up at 10:00, so 10:30 counts as booked and 10:31 does not; these
        // two calls fix the window's edge at thirty minutes, with 10:30 inside it.
        assertTrue(DriverDAO.isDriverBookedForSameTImeBeforeBooking(con, order(reserved), "2031-MAR-10 10:30"));
        assertFalse(DriverDAO.isDriverBookedForSameTImeBeforeBooking(con, order(reserved), "2031-MAR-10 10:31"));
        // The stage "C" job is at exactly 12:00 yet the driver is free, so a job in stage "C"
        // blocks nothing.
        assertFalse(DriverDAO.isDriverBookedForSameTImeBeforeBooking(con, order(reserved), "2031-MAR-10 12:00"));
        // As a "P" preference, even the 10:00 time of the stage "B" job finds no clash.
        reserved.setPrefType("P");
        assertFalse(DriverDAO.isDriverBookedForSameTImeBeforeBooking(con, order(reserved), "2031-MAR-10 10:00"));
    }

    @Test
    void namedDriverAttributesMatchWhenAnyListedDriverHasThem() throws SQLException {
        DriverPrefVO plain = driver("1", "P");
        DriverPrefVO other = driver(null, "P");
        DriverPrefVO skilled = driver("3", "P");

        // No preferences, or a list where skilled (stored with "3") meets the required "2", give
        // null; when no listed driver meets it, each badge comes back followed by a space.
        assertNull(DriverDAO.checkNamedDriverAttributeMatch(con, order(), "2", null));
        assertNull(DriverDAO.checkNamedDriverAttributeMatch(con, order(plain, skilled), "2", null));
        assertEquals(plain.getBadgeNO() + " " + other.getBadgeNO() + " ",
                DriverDAO.checkNamedDriverAttributeMatch(con, order(plain, other), "2", null));
    }
}
