/*
 * Integration tests that send CartEvents through the remote facade's handleEvent, as a client
 * would, and check each outcome in the returned list and by querying the database directly.
 * company() runs before each test: it looks the facade up and builds the OrderFixtures that supply
 * carts and the area id. Most tests first book a job with booked(), which sends event code 0 and
 * reads the new job id back. They then send a further event for that job and assert on the result
 * or on rows in JOBS, LOGS, INTER_JOBS and related tables. handle() turns each facade result into
 * an indexable list, orderDetails() unwraps its leading OrderModel, and text() reads a single
 * value with a one-parameter query.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.controller.event.CartEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.exception.CallbookerEventException;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderModel;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb.PromoPayTypeRemote;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.model.IPromoPayTypeItem;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.model.PromoPayTypeItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The facade's handleEvent with a CartEvent on bookings, as a client calls it: the Order bean's jobs. */
class FacadeCartBookingIT extends RemoteServer {

    /**
     * User code sent with every event except in continueReadWriteTakesTheLock, which uses a
     * different user so the lock change shows in LOCKED_BY_CODE.
     */
    private static final String LOGON = "ANN";

    private CallbookerFacadeRemote facade;
    /**
     * Rebuilt before each test from a connection that is closed as soon as the constructor
     * returns.
     */
    private OrderFixtures f;

    @BeforeEach
    void company() throws Exception {
        facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);
        try (Connection con = db()) {
            f = new OrderFixtures(con);
        }
    }

    @Test
    void bookThenModify() throws Exception {
        // For a code 0 booking the first result element is an OrderModel; in its details, element
        // 0 is the job id and element 4 is the state text.
        List booked = handle(new CartEvent(LOGON, "p", 0, f.cart("10:30")));
        List details = new ArrayList(((OrderModel) booked.get(0)).getOrderAndJobDetails());
        assertEquals("Booked", details.get(4));
        // Concatenating with "" turns the id into a String, whatever type it has, so it can be
        // bound and compared as text.
        String jobId = "" + details.get(0);
        assertEquals("2", text("SELECT o.NR_OF_PASSENGERS FROM JOBS j, ORDERS o WHERE j.JOB_ID = ? AND o.ORDER_ID = j.ORDER_ID", jobId));

        CartItem changed = f.cart("11:45");
        changed.setJobId(jobId);
        // This constructor also takes the job id, and the modify keeps that id while moving the
        // pickup to 11:45.
        List modified = handle(new CartEvent(LOGON, "p", 11, changed, jobId));
        assertEquals(jobId, "" + new ArrayList(((OrderModel) modified.get(0)).getOrderAndJobDetails()).get(0));
        assertEquals("11:45", text("SELECT TO_CHAR(PICKUP_DTM_TAKER_QUOTE, 'HH24:MI') FROM JOBS WHERE JOB_ID = ?", jobId));
    }

    @Test
    void cancelAndForward() throws Exception {
        CartItem cancel = booked("10:30");
        cancel.setReason("customer cancelled");
        CartItem cancelled = (CartItem) orderDetails(handle(new CartEvent(LOGON, "p", 21, cancel))).get(0);
        assertEquals("Scrubbed", cancelled.getState_Text());

        CartItem forward = booked("11:00");
        forward.setReason("ask the supervisor");
        // Links the forward to the job cancelled above, so a JB_FORWARD log is expected on both
        // jobs: the reason on the new job and a fixed text on the cancelled one.
        forward.setOriJobIdOfCompletedJob(cancel.getJobId());
        CartItem forwarded = (CartItem) orderDetails(handle(new CartEvent(LOGON, "p", 51, forward))).get(0);
        assertEquals("1000", forwarded.getErrorMessage());
        assertEquals("ask the supervisor", text("SELECT PARAMETERS FROM LOGS WHERE JOB_ID = ? AND LOG_TYPE = 'JB_FORWARD'", forward.getJobId()));
        assertEquals("A copy of job is forwarded to supervisor",
                text("SELECT PARAMETERS FROM LOGS WHERE JOB_ID = ? AND LOG_TYPE = 'JB_FORWARD'", cancel.getJobId()));
    }

    @Test
    void forceClear() throws Exception {
        CartItem cart = booked("10:30");
        cart.setReason("meter fault");
        cart.setDriverBadgeNr("B1001");
        cart.setVehicleCallsign("101");
        // Code 33 takes a Vector of carts rather than a single cart.
        CartItem cleared = (CartItem) orderDetails(handle(new CartEvent(LOGON, "p", 33, new Vector(Arrays.asList(cart))))).get(0);
        assertEquals("", cleared.getErrorMessage());
        assertEquals("Completed", cleared.getState_Text());
        // The || concatenation joins stage, driver and vehicle into one string, so one text() call
        // checks all three columns.
        assertEquals("C 1 1", text("SELECT CURRENT_JOB_STAGE || ' ' || DRIVER_ID || ' ' || VEHICLE_ID FROM JOBS WHERE JOB_ID = ?",
                cart.getJobId()));
    }

    @Test
    void modifyAndCancelWakeUpCalls() throws Exception {
        CartItem cart = wakeUp(f.cart("10:30"), "09:45");
        // The job id sits first in element 1 of the raw result, the same place booked() reads it
        // from.
        String jobId = "" + new ArrayList((List) handle(new CartEvent(LOGON, "p", 0, cart)).get(1)).get(0);
        CartItem changed = wakeUp(f.cart("11:30"), "10:45");
        changed.setJobId(jobId);
        handle(new CartEvent(LOGON, "p", 11, changed, jobId));
        // LISTAGG joins every queued wake-up time for the job, so a result of exactly "10:45"
        // shows the 09:45 call from the first booking was replaced rather than kept beside the new
        // one.
        String wakeUps = "SELECT LISTAGG(TO_CHAR(USER_DATA_MSG_DELIVERY_DTM, 'HH24:MI'), ',') FROM PFAQ.IVR_T WHERE USER_DATA_JOB_ID = ?";
        assertEquals("10:45", text(wakeUps, jobId));

        CartItem cancel = new CartItem();
        // The cancel cart carries only the queue message id; text() takes the first row if there
        // are several.
        cancel.setMessageId(text("SELECT MSGID FROM PFAQ.IVR_T WHERE USER_DATA_JOB_ID = ?", jobId));
        handle(new CartEvent(LOGON, "p", 31, new Vector(Arrays.asList(cancel))));
        // LISTAGG over no rows still returns one row holding NULL, so null here means the queue
        // entry is gone, not that the query found no row.
        assertEquals(null, text(wakeUps, jobId));
    }

    @Test
    void transferWithAWakeUpCallCancelsTheSourceJob() throws Exception {
        String source = booked("10:30").getJobId();
        CartItem transfer = wakeUp(f.cart("10:30"), "09:45");
        transfer.setJobId(source);
        transfer.setTransferJob(true);
        // The transfer is booked with code 0 but carries the source job id and transfer flag; it
        // creates a new job and moves the source to stage S.
        String copy = "" + new ArrayList((List) handle(new CartEvent(LOGON, "p", 0, transfer)).get(1)).get(0);
        assertEquals("S", text("SELECT CURRENT_JOB_STAGE FROM JOBS WHERE JOB_ID = ?", source));
        assertEquals("10:30 B", FacadeOrderIT.pickupAndStage(copy));
    }

    @Test
    void bookingWithAPromotion() throws Exception {
        // A fresh sequence value keeps the inserted PROMO_PAYMENT_TYPES key from clashing with
        // rows left by earlier runs.
        int type = nextVal("TEST_ID_SEQ");
        try (Connection con = db()) {
            update(con, "INSERT INTO PROMO_PAYMENT_TYPES (PROMO_PAYMENT_TYPE_ID, PAYMENT_TYPE_NR, ALIAS_CALLBOOKER, ACTIVE_FLAG)"
                    + " VALUES (?, 14, 'Autumn offer', 'Y')", type);
        }
        CartItem cart = f.cart("10:30");
        // "Autumn offer" is only in the inserted row, not in this item, so the final check shows
        // the stored promotion is resolved back to that row through its id.
        cart.setPromoPaymentInfo(new PromoPayTypeItem(-1, type, 14, 2, null, "AUTUMN", null, null, null, false, false, false, true));
        // Parsed to int because findByJobId takes an int.
        int jobId = Integer.parseInt("" + new ArrayList((List) handle(new CartEvent(LOGON, "p", 0, cart)).get(1)).get(0));
        IPromoPayTypeItem promo = ((PromoPayTypeRemote) lookup(PromoPayTypeRemote.JNDI_BINDING)).findByJobId(jobId);
        assertEquals("Autumn offer AUTUMN 2", promo.getAlias() + " " + promo.getReferenceField2() + " " + promo.getDiscountModel());
    }

    @Test
    void redispatchCopiesTheJob() throws Exception {
        String jobId = booked("10:30").getJobId();
        // With the redispatch flag, the code 11 modify returns the id of a new job; the old job
        // gets an RJ row in INTER_JOBS pointing to the new one and goes to stage S.
        List modified = handle(new CartEvent(LOGON, "p", 11, redispatched(jobId), jobId));
        String copy = "" + new ArrayList(((OrderModel) modified.get(0)).getOrderAndJobDetails()).get(0);
        assertEquals(copy, text("SELECT RELATED_JOB_ID FROM INTER_JOBS WHERE BASE_JOB_ID = ? AND RELATIONSHIP = 'RJ'", jobId));
        assertEquals("11:45 B", FacadeOrderIT.pickupAndStage(copy));
        assertEquals("S", text("SELECT CURRENT_JOB_STAGE FROM JOBS WHERE JOB_ID = ?", jobId));

        String tripId = booked("10:30").getJobId();
        // Code 88 with a one-item Vector gives the same redispatch, and the returned CartItem
        // carries the new job's id.
        CartItem trip = (CartItem) orderDetails(handle(new CartEvent(LOGON, "p", 88, new Vector(Arrays.asList(redispatched(tripId)))))).get(0);
        assertEquals(text("SELECT RELATED_JOB_ID FROM INTER_JOBS WHERE BASE_JOB_ID = ? AND RELATIONSHIP = 'RJ'", tripId), trip.getJobId());
    }

    /** The job's cart moved to 11:45 and marked for redispatch. */
    private CartItem redispatched(String jobId) {
        CartItem changed = f.cart("11:45");
        changed.setJobId(jobId);
        changed.setredispatchFlag(true);
        return changed;
    }

    @Test
    void modifyCallsTheMobileBack() throws Exception {
        String jobId = booked("10:30").getJobId();
        try (Connection con = db()) {
            // Setting stage V with a driver and vehicle directly in JOBS makes the job look
            // assigned; the cart below must carry the same stage.
            update(con, "UPDATE JOBS SET CURRENT_JOB_STAGE = 'V', VEHICLE_ID = 1, DRIVER_ID = 1 WHERE JOB_ID = ?", jobId);
        }
        CartItem changed = f.cart("10:40");
        changed.setJobId(jobId);
        changed.setJobStage("V");
        changed.setCustCallbackFlag(true);
        handle(new CartEvent(LOGON, "p", 11, changed, jobId));
        assertEquals("1", text("SELECT DRIVER_ID FROM DRIVER_MESSAGES WHERE JOB_ID = ?", jobId));
    }

    @Test
    void continueReadWriteTakesTheLock() throws Exception {
        String jobId = booked("10:30").getJobId();
        // Code 141 takes the job id and an empty string, and returns a list holding only the user
        // who now holds the lock.
        assertEquals(Arrays.asList("BOB"), handle(new CartEvent("BOB", "p", 141, jobId, "")));
        assertEquals("BOB", text("SELECT LOCKED_BY_CODE FROM JOBS WHERE JOB_ID = ?", jobId));
    }

    @Test
    void multipleTrips() throws Exception {
        Vector trips = new Vector(Arrays.asList(f.cart("08:00"), f.cart("18:00")));
        // Code 99 books every cart in the Vector, and the details come back in the same order, so
        // element 1 is the 18:00 trip.
        List booked = orderDetails(handle(new CartEvent(LOGON, "p", 99, trips)));
        String second = ((CartItem) booked.get(1)).getJobId();
        assertEquals("18:00", text("SELECT TO_CHAR(PICKUP_DTM_TAKER_QUOTE, 'HH24:MI') FROM JOBS WHERE JOB_ID = ?", second));

        CartItem extra = (CartItem) booked.get(0);
        extra.setReason("Wheelchair in the boot");
        // Code 56 stores the cart's reason as the job's EXTRA_INFO.
        handle(new CartEvent(LOGON, "p", 56, extra));
        assertEquals("Wheelchair in the boot", text("SELECT EXTRA_INFO FROM JOBS WHERE JOB_ID = ?", extra.getJobId()));
    }

    @Test
    void scrubSeveralJobsAndAFailureReachesTheCaller() throws Exception {
        CartItem first = booked("10:30"), second = booked("11:00");
        // Code 28 scrubs each cart in the Vector; the second is checked through the returned state
        // and the first through JOBS.
        List scrubbed = orderDetails(handle(new CartEvent(LOGON, "p", 28, new Vector(Arrays.asList(first, second)))));
        assertEquals("Scrubbed", ((CartItem) scrubbed.get(1)).getState_Text());
        assertEquals("S", text("SELECT CURRENT_JOB_STAGE FROM JOBS WHERE JOB_ID = ?", first.getJobId()));
        // the job is scrubbed already
        assertThrows(CallbookerEventException.class, () -> handle(new CartEvent(LOGON, "p", 28, new Vector(Arrays.asList(second)))));
    }

    @Test
    void hookFullDetails() throws Exception {
        String jobId = booked("10:30").getJobId();
        try (Connection con = db()) {
            // One job per 60-minute slot in the fixture's area, so the job already booked at 10:30
            // fills the 10:00 slot.
            update(con, "INSERT INTO AREA_CAPACITIES (AREA_ID, SLOT_MINUTES, CAPACITY) VALUES (?, 60, 1)", f.areaId);
        }
        // Element 0 of the code 1221 result is a flat list in which each slot label ("DD-MON-YYYY
        // HH:MI") is followed by its values.
        List slots = new ArrayList((List) handle(new CartEvent(LOGON, "p", 1221, f.cart("10:50"))).get(0));
        int slot = slots.indexOf(text("SELECT TO_CHAR(PICKUP_DTM_TAKER_QUOTE, 'DD-MON-YYYY') FROM JOBS WHERE JOB_ID = ?", jobId) + " 10:00");
        // If the label were missing, indexOf would give -1 and this would read entries 1 to 3
        // instead of failing at the lookup.
        assertEquals(Arrays.asList("1", "1", "0"), slots.subList(slot + 2, slot + 5));
    }

    @Test
    void customerCalledBack() throws Exception {
        CartItem cart = booked("10:30");
        // Code 700 returns nothing and only writes a JB_NOACTION log.
        assertTrue(handle(new CartEvent(LOGON, "p", 700, cart)).isEmpty());
        assertEquals("Customer Called Back", text("SELECT PARAMETERS FROM LOGS WHERE JOB_ID = ? AND LOG_TYPE = 'JB_NOACTION'", cart.getJobId()));
    }

    /** The cart with a wake-up call at the time ("HH:mm") on its pickup day, to the contact's telephone. */
    private static CartItem wakeUp(CartItem cart, String time) {
        // The wake-up date is the cart's pickup date string; the cart is changed in place and
        // returned.
        cart.setWakeUpTime(cart.getDateForMultilangual());
        cart.setWakeUpTimeCall(time);
        cart.getStopPoint(0).getContactInfo().setTelephone("5550100");
        return cart;
    }

    private List handle(CartEvent event) throws Exception {
        // Copying into an ArrayList gives callers index access whatever collection type the facade
        // returns.
        return new ArrayList(facade.handleEvent(event));
    }

    private static List orderDetails(List result) {
        // Assumes the first element is an OrderModel; any other result fails with a
        // ClassCastException.
        return new ArrayList(((OrderModel) result.get(0)).getOrderAndJobDetails());
    }

    /** A cart of a job booked tomorrow at the time, with its job id. */
    private CartItem booked(String time) throws Exception {
        CartItem cart = f.cart(time);
        // The booking is sent with a second fixture cart, so the returned cart has never been
        // through the facade and is tied to the job only by the id set here.
        cart.setJobId("" + new ArrayList((List) handle(new CartEvent(LOGON, "p", 0, f.cart(time))).get(1)).get(0));
        return cart;
    }

    static String text(String sql, Object param) throws SQLException {
        // Opens its own connection per call and binds the single parameter with setObject, so
        // String job ids and int ids both work.
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setObject(1, param);
            try (ResultSet rs = ps.executeQuery()) {
                // Returns only the first column of the first row; null means either no row or an
                // SQL NULL value.
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}
