/*
 * Integration tests that send CartEvents through the remote facade's handleEvent and check what
 * comes back about the account behind a booking. Before each test, company() looks up the facade
 * and builds OrderFixtures on its own connection. It then inserts a system profile and makes it
 * the parent of the company's profile. It also derives the group and card-user profile ids from
 * the company id. A test may add rows on a fresh connection first and then call handle, which
 * keeps only the first element of the facade's result.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures.id;
import static com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.account.user.model.UserAccountItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.controller.event.CartEvent;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The facade's handleEvent with a CartEvent on the account of a booking, as a client calls it:
 * the Account bean's jobs, on a company with an account card (OrderFixtures).
 */
class FacadeCartAccountIT extends RemoteServer {

    /**
     * Looked up again before each test, so no test reuses another's facade reference.
     */
    private CallbookerFacadeRemote facade;
    /**
     * Set in company(); the tests use its companyId and build their carts with f.cart(time).
     */
    private OrderFixtures f;
    /** The profiles of the account's group and card user (OrderFixtures: company's id + 1 and + 3). */
    private int groupProfile;
    /**
     * For example, a companyId of 500 gives a groupProfile of 501 and a userProfile of 503.
     */
    private int userProfile;

    @BeforeEach
    void company() throws Exception {
        facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);
        try (Connection con = db()) {
            f = new OrderFixtures(con);
            // the system's default profile above the company's, which the account details join
            int system = id(con);
            update(con, "INSERT INTO PROFILES (PROFILE_ID, JOB_PRIORITY, ACCOUNT_STATUS) VALUES (?, 30, 'A')", system);
            // Runs after the insert so the company's profile points at a row that already exists.
            update(con, "UPDATE PROFILES SET PARENT_PROFILE_ID = ? WHERE PROFILE_ID = ?", system, f.companyId);
        }
        // Assigned only after the connection closes, because f is set inside the try block.
        groupProfile = f.companyId + 1;
        userProfile = f.companyId + 3;
    }

    @Test
    void accountDetails() throws Exception {
        // Action 1 answers with a List whose first element is expected to be the card user's
        // UserAccountItem.
        List all = (List) handle(1, f.cart("10:30"));
        assertEquals("Ann Rider", ((UserAccountItem) all.get(0)).getUserName());
        // Action 2 answers with a single UserAccountItem, and the job priority comes back as the
        // text "20", not an int.
        UserAccountItem first = (UserAccountItem) handle(2, f.cart("10:30"));
        assertEquals("20", first.getJobPriority());
    }

    @Test
    void timeFramesOfTheAccount() throws Exception {
        try (Connection con = db()) {
            // The cross join writes 7 days × 48 slots = 336 rows, with start times 0, 1800, …,
            // 84600 seconds. Every half hour of the week is therefore framed, and the 10:30
            // booking falls in a frame whatever day the test runs.
            update(con, "INSERT INTO PROFILE_FRAMES (PROFILE_ID, START_DAY, START_TIME, MONITOR_FLAG)"
                    + " SELECT ?, d.X, t.X * 1800, 'Y' FROM SYSTEM_RANGE(1, 7) d, SYSTEM_RANGE(0, 47) t", groupProfile);
        }
        // Action 600 reads the group profile's frame; the returned item names the card user's
        // profile, not the group's.
        UserAccountItem frame = (UserAccountItem) handle(600, f.cart("10:30"));
        assertTrue(frame.getAccountMonitorFlag());
        assertEquals(userProfile, frame.getAccountUserProfile());
    }

    @Test
    void copyPricesOfAFixedPriceTrip() throws Exception {
        CartItem cart = f.cart("10:30");
        // The cart is charged to the card user's profile, which the TRIP_REFERENCES row below also
        // names; both must match for the fixed price to be found.
        cart.setAccount_Profile_ID(userProfile);
        try (Connection con = db()) {
            // One fresh id serves as the trip id, and the two ids after it serve as the from and
            // to address ids.
            int trip = id(con);
            update(con, "INSERT INTO TRIP_MATRIX (MATRIX_TRIP_ID, ADDRESS_ID_FROM, ADDRESS_ID_TO, TIME_ESTIMATE) VALUES (?, ?, ?, 15)",
                    trip, trip + 1, trip + 2);
            // Setting EFFECTIVE_DTM to a day before now makes the price already in effect when the
            // test runs.
            update(con, "INSERT INTO PROGRAM_TRIPS (PROGRAM_TRIP_ID, MATRIX_TRIP_ID, AMOUNT, FIXED_PRICE_MARKUP, EFFECTIVE_DTM)"
                    + " VALUES (?, ?, 25, 2, SYSDATE - 1)", trip, trip);
            update(con, "INSERT INTO TRIP_REFERENCES (TRIP_REFERENCE_ID, PROFILE_ID, PROGRAM_TRIP_ID, TRIP_REFERENCE_CODE)"
                    + " VALUES (?, ?, ?, '8')", trip, userProfile, trip);
            // The first stop's pickup and setdown are pointed at the matrix trip's from and to
            // addresses, so the cart describes that exact trip.
            cart.getStopPoint(0).getPickupAddress().setAddressId(trip + 1);
            AddressItem setDown = new AddressItem();
            setDown.setAddressId(trip + 2);
            cart.getStopPoint(0).setSetdownAddress(setDown);
        }
        // Action 601 is expected to copy the program trip's amount 25 and markup 2 as the strings
        // "25" and "2".
        UserAccountItem prices = (UserAccountItem) handle(601, cart);
        assertEquals("25", prices.getCopyJobAccountFixedFee());
        assertEquals("2", prices.getCopyJobAccountMarkUpFee());
    }

    @Test
    void accountUserOfTheCard() throws Exception {
        // Action 622 answers with a single UserAccountItem for the card's user.
        assertEquals("Ann Rider", ((UserAccountItem) handle(622, f.cart("10:30"))).getUserName());
    }

    /** The one result of the action on the cart. */
    private Object handle(int action, CartItem cart) throws Exception {
        // Every event uses user "u", password "p" and an empty last argument. Any result after the
        // first is ignored, and an empty result makes next() throw NoSuchElementException.
        return facade.handleEvent(new CartEvent("u", "p", action, cart, "")).iterator().next();
    }
}
