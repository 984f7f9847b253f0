/*
 * Books carts from OrderFixtures through OrderDAOOracle.create and checks each outcome as
 * valid_Booking plus the first message of getPre_booked_job, then reads back attributes stored
 * with a job as bit strings. One connection is opened for the class and shared by both tests; each
 * test builds its own OrderFixtures, whose fresh ids keep their rows apart. The account test
 * changes profile rows between bookings, so its steps must run in the order written.
 */
package com.dalsanor.pathfinder.callbooker.server.order.ejb;

import static com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures.update;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.db.DatabaseStandIn;

/** OrderDAOOracle on the database stand-in. */
class OrderDAOOracleTest {

    private static Connection con;

    @BeforeAll
    static void open() throws SQLException {
        con = DatabaseStandIn.open();
    }

    @AfterAll
    static void close() throws SQLException {
        con.close();
    }

    /** A booking the account checks refuse leaves no job, valid_Booking 0 and the reason's code. */
    @Test
    void accountChecksRefuseABookingWithTheirReason() throws SQLException {
        OrderFixtures f = new OrderFixtures(con);
        // An untouched cart books, giving -1 and a single space.
        assertEquals(Arrays.asList(-1, " "), book(f.cart("10:30")));

        CartItem noAccount = f.cart("10:30");
        // A card with no ACCOUNT_USERS row is refused with code 2.
        noAccount.getStopPoint(0).getContactInfo().setAccount("unknown card");
        assertEquals(Arrays.asList(0, "2"), book(noAccount));

        // TRIPS_LEFT 0 on the card user's profile is refused with code 15; the next update resets
        // it to NULL so that later steps fail only for their own reason.
        update(con, "UPDATE PROFILES SET TRIPS_LEFT = 0 WHERE PROFILE_ID = (SELECT PROFILE_ID FROM ACCOUNT_USERS WHERE ACCT_CARD_NR = ?)",
                f.accountCard);
        assertEquals(Arrays.asList(0, "15"), book(f.cart("10:30")));

        update(con, "UPDATE PROFILES SET TRIPS_LEFT = NULL WHERE PROFILE_ID = (SELECT PROFILE_ID FROM ACCOUNT_USERS WHERE ACCT_CARD_NR = ?)",
                f.accountCard);
        CartItem disabled = f.cart("10:30");
        Calendar pickup = Calendar.getInstance();
        // The frame's day is the cart's pickup day of week, tomorrow, so the two agree.
        pickup.setTime((Date) disabled.getDateForMultilangual());
        // The disabling frame goes on the customer account's profile, found by the account code A
        // plus the company id.
        update(con, "INSERT INTO PROFILE_FRAMES (PROFILE_ID, START_DAY, START_TIME, DISABLED_FLAG)"
                + " SELECT PROFILE_ID, ?, 37800, 'Y' FROM CUSTOMER_ACCOUNTS WHERE ACCOUNT_CODE = ?", pickup.get(Calendar.DAY_OF_WEEK),
                "A" + f.companyId);
        assertEquals(Arrays.asList(0, "16"), book(disabled));
        // The same day at 11:00 still books, so the frame refuses 10:30 but not 11:00.
        assertEquals(Arrays.asList(-1, " "), book(f.cart("11:00")));
    }

    /** Attributes are read by bit position among the job company's (and every company's) attributes. */
    @Test
    void jobAttributesAndTheirPriority() throws SQLException {
        OrderFixtures f = new OrderFixtures(con);
        OrderFixtures other = new OrderFixtures(con);
        // The four attribute rows use id through id + 3 from this single sequence call.
        int id = OrderFixtures.id(con);
        // Pet friendly and Other company share bit 3 but belong to different companies; Killed has
        // KILLED_FLAG Y.
        update(con, "INSERT INTO ATTRIBUTES (ATTRIBUTE_ID, ATTRIB_TYPE, BIT_POSITION, DESCRIPTION, PRIORITY, KILLED_FLAG, TAXI_CO_ID)"
                + " VALUES (?, 'D', 3, 'Pet friendly', 40, 'N', ?), (?, 'D', 3, 'Other company', 1, 'N', ?),"
                + " (?, 'V', 6, 'Wheelchair', 12, 'N', ?), (?, 'V', 5, 'Killed', 2, 'Y', ?)",
                id, f.companyId, id + 1, other.companyId, id + 2, f.companyId, id + 3, f.companyId);
        CartItem cart = f.cart("10:30");
        // "001" sets the third position and "000011" the fifth and sixth: bit 3 gives Pet
        // friendly, bit 6 Wheelchair, and bit 5 is the killed attribute, which is expected to be
        // left out.
        cart.setDriverAttributeBinary("001");
        cart.setVehicleAttributeBinary("000011");
        OrderDAOOracle dao = new OrderDAOOracle("ANN");
        dao.create(con, null, cart);

        assertEquals("Pet friendly,Wheelchair", dao.getJobAttributes(dao.getJobId(), true));
        // With false, no names are expected.
        assertEquals("", dao.getJobAttributes(dao.getJobId(), false));
        // Killed is ignored and the lower of 40 and 12 is expected; a list of killed attributes
        // alone gives 0.
        assertEquals(12, dao.getAttributesPriority(Arrays.asList("Pet friendly", "Wheelchair", "Killed")));
        assertEquals(0, dao.getAttributesPriority(Arrays.asList("Killed")));
        // Copied into an ArrayList so that List.equals compares it with the driver list followed
        // by the vehicle list; neither the other company's attribute nor the killed one appears.
        assertEquals(Arrays.asList(Arrays.asList("Pet friendly"), Arrays.asList("Wheelchair")),
                new ArrayList(dao.getDriverVehicleAttributes(f.companyId)));
    }

    /** valid_Booking and the first message of a booking of the cart. */
    private static java.util.List<Object> book(CartItem cart) throws SQLException {
        // A new DAO per booking keeps one booking's results apart from the next.
        OrderDAOOracle dao = new OrderDAOOracle("ANN");
        dao.create(con, null, cart);
        // iterator().next() expects at least one message in getPre_booked_job.
        return Arrays.asList(dao.getValid_Booking(), dao.getPre_booked_job().iterator().next());
    }
}
