/*
 * Exercises the stateful cart bean through its remote interface. Each cart() lookup opens a new
 * session, and a test that keeps one reference keeps adding to the same cart. Before the bean is
 * called, jobs, areas and addresses are made with the Jobs helper on a direct connection, under a
 * logon code made unique by TEST_ID_SEQ. items flattens a cart into "jobId field" strings in cart
 * order, so one assertion checks both which items are held and their order. user and lockedBy read
 * the user id and the job's lock owner straight from the database.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.cart.ejb.CartRemote;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.Jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

/** The Cart bean's jobs, called through its Remote interface, each on a cart (a session) of its own. */
class CartIT extends RemoteServer {

    private static CartRemote cart() throws Exception {
        // The "?stateful" suffix on the JNDI name gives a fresh stateful session on each lookup,
        // so carts from separate calls never share items.
        return lookup("ejb:/" + CartRemote.JNDI_BINDING + "?stateful");
    }

    @Test
    void jobLoadedForModifying() throws Exception {
        String clerk = "clerk" + nextVal("TEST_ID_SEQ");
        long job;
        try (Connection con = db()) {
            Jobs jobs = new Jobs(con, clerk);
            job = jobs.job(jobs.area("Centre"), "N", "B", 1, "Ann", jobs.address("Park Rd", "1"));
        }

        // Loading a job for modifying also locks it for this user, which the test checks at the
        // end through LOCKED_BY_CODE.
        CartModel details = cart().getModifyJobDetails("" + job, "101", new ArrayList<>(), user(clerk), "WB");

        assertEquals(1, details.getSize());
        CartItem item = details.getItemAt(0);
        assertEquals("" + job, item.getJobId());
        assertEquals("Park Rd", item.getStopPoint(0).getPickupAddress().getStrName());
        assertEquals("101", item.getCallSign());
        assertEquals("WB", item.getOriginCode());
        assertEquals(clerk, lockedBy(job));
    }

    @Test
    void cartItemsUpdatedDeletedAndEmptied() throws Exception {
        String clerk = "clerk" + nextVal("TEST_ID_SEQ");
        String first, second, third;
        try (Connection con = db()) {
            Jobs jobs = new Jobs(con, clerk);
            long area = jobs.area("Centre");
            first = "" + jobs.job(area, "N", "B", 1, "Ann", jobs.address("Park Rd", "1"));
            second = "" + jobs.job(area, "N", "B", 1, "Bob", jobs.address("Main St", "2"));
            third = "" + jobs.job(area, "N", "B", 1, "Cy", jobs.address("High St", "5"));
        }
        int user = user(clerk);
        CartRemote cart = cart();
        cart.getModifyJobDetails(first, "", new ArrayList<>(), user, null);
        // The second job lands at index 1, behind the first one already in this cart.
        CartItem changed = cart.getModifyJobDetails(second, "", new ArrayList<>(), user, null).getItemAt(1);
        changed.setCallSign("202");

        // updateItem stores the changed item under the second job's id and deleteItem drops the
        // first job. Adding the third job then leaves the second with call sign 202 and the third
        // with an empty call sign, hence the trailing space.
        cart.updateItem(second, changed);
        cart.deleteItem(first);
        CartModel after = cart.getModifyJobDetails(third, "", new ArrayList<>(), user, null);
        assertEquals(List.of(second + " 202", third + " "), items(after, CartItem::getCallSign));

        // After empty the cart holds only what is loaded next, so the third job comes back alone.
        cart.empty();
        assertEquals(List.of(third + " "), items(cart.getModifyJobDetails(third, "", new ArrayList<>(), user, "ABC"), CartItem::getCallSign));
    }

    /**
     * A shared ride of two legs: its route is the legs' stops (pickup 1, pickup 2, set-downs), its
     * order has none of its own; the account user pays for it.
     */
    @Test
    void sharedRideDetails() throws Exception {
        String dispatcher = "dispatcher" + nextVal("TEST_ID_SEQ");
        long first, second, ride;
        try (Connection con = db()) {
            Jobs jobs = new Jobs(con, dispatcher);
            long area = jobs.area("Centre");
            first = jobs.job(area, "K", "W", 1, "Ann", jobs.address("Main St", "12"));
            second = jobs.job(area, "K", "W", 1, "Bob", jobs.address("Park Rd", "1"));
            // The ride job is made with stop points of its own, which are deleted below so that
            // its route comes only from its legs.
            ride = jobs.job(area, "A", "W", 1, "Ann");
            long user = jobs.id();
            jobs.exec("INSERT INTO ACCOUNT_USERS (ACCT_USER_ID, ACCT_CARD_NR) VALUES (?, 'C1')", user);
            jobs.exec("UPDATE ORDERS SET BOOKED_ACCT_USER_ID = ? WHERE ORDER_ID = (SELECT ORDER_ID FROM JOBS WHERE JOB_ID = ?)", user, ride);
            jobs.exec("INSERT INTO PAYMENTS (PAYMENT_ID, JOB_ID, ACCT_USER_ID, PAYMENT_TYPE) VALUES (?, ?, ?, 'A')", jobs.id(), ride, user);
            jobs.exec("DELETE FROM STOP_POINTS WHERE ORDER_ID = (SELECT ORDER_ID FROM JOBS WHERE JOB_ID = ?)", ride);
            // Each row holds a leg job, its pickup position and its set-down position in the
            // shared route: the first leg picks up 1st and sets down 3rd, and the second leg picks
            // up 2nd and sets down 4th.
            long[][] route = {{first, 1, 3}, {second, 2, 4}};
            for (long[] leg : route) {
                jobs.exec("INSERT INTO INTER_JOBS (BASE_JOB_ID, RELATED_JOB_ID, RELATIONSHIP) VALUES (?, ?, 'RS')", ride, leg[0]);
                // The legs' stops are tied to the ride's order through SR_ORDER_ID, and the CASE
                // picks the pickup or set-down position by STOP_TYPE.
                jobs.exec("UPDATE STOP_POINTS SET SR_ORDER_ID = (SELECT ORDER_ID FROM JOBS WHERE JOB_ID = ?), "
                        + "SR_STOP_ENUMERATION = CASE STOP_TYPE WHEN 'P' THEN ? ELSE ? END "
                        + "WHERE ORDER_ID = (SELECT ORDER_ID FROM JOBS WHERE JOB_ID = ?)", ride, leg[1], leg[2], leg[0]);
            }
        }
        CartRemote cart = cart();

        // Asking by a leg's id returns the ride itself, whose first stop is the first leg's pickup
        // on Main St, carrying the message and origin code passed in.
        CartModel withRide = cart.getShareRideDetails("" + first, "Consolidated", 129, "IV");
        assertEquals(1, withRide.getSize());
        CartItem item = withRide.getItemAt(0);
        assertEquals("" + ride, item.getJobId());
        assertEquals("Main St", item.getStopPoint(0).getPickupAddress().getStrName());
        assertEquals("Consolidated", item.getErrorMessage());
        assertEquals("IV", item.getOriginCode());

        // Asking by the ride's id in the same session adds the two legs, with origin OP, behind
        // the ride already held with origin IV.
        CartModel withLegs = cart.getShareRideDetails("" + ride, "", 130, "IVR");
        assertEquals(List.of(ride + " IV", first + " OP", second + " OP"), items(withLegs, CartItem::getOriginCode));
    }

    /** Each item's job id and the field asked for. */
    private static List<String> items(CartModel cart, Function<CartItem, String> field) {
        List<String> items = new ArrayList<>();
        // getCart is walked as plain objects, so each element is cast to CartItem.
        for (Object item : cart.getCart()) {
            items.add(((CartItem) item).getJobId() + " " + field.apply((CartItem) item));
        }
        return items;
    }

    /** The TAXI_CO_USERS id of the user. */
    private static int user(String logonCode) throws Exception {
        // With no row for the logon code, rs.next() returns false and getInt then throws
        // SQLException; the tests build Jobs with the code first.
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement(
                "SELECT TAXI_CO_USER_ID FROM TAXI_CO_USERS WHERE LOGON_CODE = ?")) {
            ps.setString(1, logonCode);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    private static String lockedBy(long job) throws Exception {
        // The same single-row read as user, keyed by job id.
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("SELECT LOCKED_BY_CODE FROM JOBS WHERE JOB_ID = ?")) {
            ps.setLong(1, job);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getString(1);
            }
        }
    }
}
