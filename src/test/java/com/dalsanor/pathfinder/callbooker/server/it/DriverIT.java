/*
 * Checks the driver bean through its remote interface on drivers, orders and jobs written directly
 * with VehicleIT's exec, id and count helpers. The lookup test pairs a current driver with a
 * former one whose cancel time lies in the past. It shows which lookups still return cancelled
 * drivers and how a point in time decides the answer. The preference test attaches one
 * named-driver preference to two orders twenty minutes apart and checks the clash test at times
 * inside and outside that gap. It also checks the attribute match, then deletes a preference to
 * show that the clash goes away.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.it.VehicleIT.count;
import static com.dalsanor.pathfinder.callbooker.server.it.VehicleIT.exec;
import static com.dalsanor.pathfinder.callbooker.server.it.VehicleIT.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.driver.ejb.DriverRemote;
import com.dalsanor.pathfinder.callbooker.server.order.model.DriverPrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;

import java.sql.Date;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

/** The Driver bean's jobs, called through its Remote interface on drivers and jobs the tests make. */
class DriverIT extends RemoteServer {

    @Test
    void driverLookups() throws Exception {
        long driver = id(), former = id();
        exec("INSERT INTO DRIVERS (DRIVER_ID, BADGE_NR, DRIVER_NAME, SECONDARY_DEVICE_ID) VALUES (?, ?, ?, ?)",
                driver, "B" + driver, "Pat " + driver, "phone-" + driver);
        // This driver's cancel time lies in the past, so it counts as a former driver.
        exec("INSERT INTO DRIVERS (DRIVER_ID, BADGE_NR, CANCEL_DTM) VALUES (?, ?, ?)", former, "B" + former, Date.valueOf("2020-01-01"));
        DriverRemote drivers = lookup(DriverRemote.JNDI_BINDING);

        DriverPrefVO byBadge = drivers.findByBadgeNumber("B" + driver);
        assertEquals(driver, byBadge.getDriverId());
        assertEquals("Pat " + driver, byBadge.getDriverName());
        // The full list still includes the cancelled driver.
        assertTrue(drivers.getAllDrivers().getDriverPrefVO_Collection().stream()
                .anyMatch(d -> ("B" + former).equals(((DriverPrefVO) d).getBadgeNO())));
        assertEquals("Pat " + driver, drivers.findDriverByBadgeNumberOnly("B" + driver).getDriverName());
        // The badge-only search finds the cancelled driver too.
        assertEquals(former, drivers.findDriverByBadgeNumberOnly("B" + former).getDriverId());
        assertEquals(driver, drivers.findDriverBySecDeviceIDOnly("phone-" + driver).getDriverId());
        assertEquals(driver, drivers.findByBadgeNumber("B" + driver, System.currentTimeMillis()).getDriverId());
        // At a time before the cancel the former driver is found; at the current time it is not.
        assertEquals(former, drivers.findByBadgeNumber("B" + former, Timestamp.valueOf("2019-06-01 08:00:00").getTime()).getDriverId());
        assertNull(drivers.findByBadgeNumber("B" + former, System.currentTimeMillis()));
    }

    @Test
    void driverPreferencesAndBookingClashes() throws Exception {
        long driver = id(), booked = id(), bookedOrder = id(), job = id(), order = id();
        exec("INSERT INTO DRIVERS (DRIVER_ID, BADGE_NR, ATTRIBUTES) VALUES (?, ?, '5')", driver, "B" + driver);
        // The two orders' pickups fall twenty minutes apart on the same day.
        exec("INSERT INTO ORDERS (ORDER_ID, REQUESTED_FIRST_PICKUP_DTM) VALUES (?, ?), (?, ?)",
                bookedOrder, Timestamp.valueOf("2032-05-04 09:00:00"), order, Timestamp.valueOf("2032-05-04 09:20:00"));
        exec("INSERT INTO JOBS (JOB_ID, ORDER_ID, CURRENT_JOB_STAGE) VALUES (?, ?, 'B'), (?, ?, 'B')", booked, bookedOrder, job, order);
        // A preference of type F naming the new driver, held in one order value object that both
        // createDriverPreference calls reuse.
        DriverPrefVO reserved = new DriverPrefVO(0, driver, "F", null);
        reserved.setBadgeNO("B" + driver);
        OrderVO orderVO = new OrderVO();
        orderVO.appendDriverPrefVO(reserved);
        DriverRemote drivers = lookup(DriverRemote.JNDI_BINDING);

        // Ties the preference to the booked job's order, so this driver now has a booking twenty
        // minutes before the second order's pickup.
        drivers.createDriverPreference(orderVO, (int) booked);
        // A time twenty minutes after the booked pickup counts as a clash, and one eighty minutes
        // after does not.
        assertTrue(drivers.isDriverBookedForSameTImeBeforeBooking(orderVO, "2032-MAY-04 09:20"));
        assertFalse(drivers.isDriverBookedForSameTImeBeforeBooking(orderVO, "2032-MAY-04 10:20"));
        drivers.createDriverPreference(orderVO, (int) job);
        assertEquals(1, count("SELECT COUNT(*) FROM ORDER_DRIVER_PREFERENCES WHERE PREFERENCE_TYPE = 'F' AND ORDER_ID = ?", order));
        // Once the job's order also names the driver, its pickup time clashes with the booked
        // order. The other time string, with no colon between hour and minute, gives false.
        assertTrue(drivers.isDriverBookedForSameTime((int) job, "2032-May-04 09:20"));
        assertFalse(drivers.isDriverBookedForSameTime((int) job, "2032-May-04 1020"));
        // The driver's attributes are stored as '5'; the named-driver check returns null for "4"
        // and returns the badge followed by a space for "2".
        assertNull(drivers.checkNamedDriverAttributeMatch(orderVO, "4", null));
        assertEquals("B" + driver + " ", drivers.checkNamedDriverAttributeMatch(orderVO, "2", null));

        // Removing the job's preference leaves its order with no preference rows, and so with no
        // clash.
        drivers.deleteDriverPreference((int) job);
        assertEquals(0, count("SELECT COUNT(*) FROM ORDER_DRIVER_PREFERENCES WHERE ORDER_ID = ?", order));
        assertFalse(drivers.isDriverBookedForSameTime((int) job, "2032-May-04 09:20"));
    }
}
