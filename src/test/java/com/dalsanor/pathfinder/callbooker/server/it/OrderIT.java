/*
 * Integration tests for the Order bean: booking, modifying, cancelling, read-write locks,
 * multi-trip and shared-ride bookings, logs and journals, events, slot capacity, and reference
 * lookups. Each test builds OrderFixtures over a short JDBC connection, looks up the bean
 * remotely, books jobs through setOrderDetails via the book helper, and then checks both the
 * returned values and the database rows with the text helper. Most calls use the logon LOGON; the
 * lock test switches between two logons to show how the lock passes from one to the other.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.JournalItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.JournalModel;
import com.dalsanor.pathfinder.callbooker.server.entities.JobEntity;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderRemote;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;

import org.junit.jupiter.api.Test;

/** The Order bean's jobs, called through its Remote interface. */
class OrderIT extends RemoteServer {

    /**
     * The logon passed to nearly every bean call; the lock test uses "ANN" literally, so the two
     * must match.
     */
    private static final String LOGON = "ANN";

    @Test
    void bookAJob() throws Exception {
        OrderFixtures f = fixtures();
        OrderRemote order = lookup(OrderRemote.JNDI_BINDING);
        CartItem cart = f.cart("10:30");

        // setOrderDetails returns a positional collection: element 0 is the job id, 1 the order
        // id, 2 the result code (-1 on success), 3 the refusal text that book reports, and 4 the
        // state text.
        List details = new ArrayList(order.setOrderDetails(LOGON, "p", null, cart));
        int jobId = (Integer) details.get(0);
        assertEquals(-1, details.get(2));
        assertEquals("Booked", details.get(4));

        JobEntity job = order.findJobByJobID(jobId);
        assertEquals((long) (Integer) details.get(1), job.getOrderEntity().getOrderId());
        // The pickup is checked twice, once for the date through the entity and once through
        // TO_CHAR in SQL for the full "yyyy-MM-dd HH:mm" string, so both date and time are
        // compared.
        assertEquals(time(cart).substring(0, 10), new SimpleDateFormat("yyyy-MM-dd").format(job.getPickupDtmTakerQuote()));
        assertEquals(time(cart), text("SELECT TO_CHAR(PICKUP_DTM_TAKER_QUOTE, 'YYYY-MM-DD HH24:MI') FROM JOBS WHERE JOB_ID = ?", jobId));
        assertEquals(new BigDecimal(2), job.getOrderEntity().getNrOfPassengers());
        // A newly booked job is expected at stage "B" with the fixture cart's passenger count of
        // 2.
        assertEquals("B", job.getCurrentJobStage());
    }

    @Test
    void modifyAJobAndItsStopPoints() throws Exception {
        OrderFixtures f = fixtures();
        OrderRemote order = lookup(OrderRemote.JNDI_BINDING);
        int jobId = book(order, f.cart("10:30"));
        CartItem changed = f.cart("11:45");
        changed.setJobId("" + jobId);
        JournalModel journal = new JournalModel();
        journal.addJournalItem(new JournalItem("pickup time", "10:30", "11:45"));

        // The latest JB_MODIFY log for the job is expected to carry the journal item passed here;
        // MAX(LOG_ID) picks the newest log when there is more than one.
        List details = new ArrayList(order.modifyOrderDetails(LOGON, "p", null, 11, "" + jobId, changed, journal));
        assertEquals(jobId, details.get(0));
        assertEquals(time(changed), text("SELECT TO_CHAR(PICKUP_DTM_TAKER_QUOTE, 'YYYY-MM-DD HH24:MI') FROM JOBS WHERE JOB_ID = ?", jobId));
        long logId = Long.parseLong(text("SELECT MAX(LOG_ID) FROM LOGS WHERE JOB_ID = ? AND LOG_TYPE = 'JB_MODIFY'", jobId));
        JournalItem item = order.getJournalByLogID(logId).getJournalItems().get(0);
        assertEquals(Arrays.asList("pickup time", "10:30", "11:45"), Arrays.asList(item.getModifiedField(), item.getModifyFrom(), item.getModifyTo()));

        CartItem stops = f.cart("11:45");
        stops.setJobId("" + jobId);
        // The operator notes on stop 0 are expected to land as calltaker notes on the pickup stop
        // point, which is linked through the job's order and a NOTES row with context 'STOP'.
        stops.getStopPoint(0).setOperatorNotes("Side door");
        assertTrue(order.modifyStopPoints(LOGON, jobId, stops, "new pickup notes"));
        assertEquals("Side door", text("SELECT n.CALLTAKER_NOTES FROM STOP_POINTS sp, JOBS j, NOTES n WHERE j.JOB_ID = ?"
                + " AND sp.ORDER_ID = j.ORDER_ID AND sp.STOP_TYPE = 'P' AND n.CONTEXT = 'STOP' AND n.CONTEXT_POINTER = sp.STOPPING_POINT_ID", jobId));
        // MAX always returns one row, so a missing log gives null and a plain assertion failure
        // rather than an empty result.
        assertEquals("new pickup notes", text("SELECT MAX(PARAMETERS) FROM LOGS WHERE JOB_ID = ? AND LOG_TYPE = 'JB_MODIFY'"
                + " AND PARAMETERS = 'new pickup notes'", jobId));
    }

    @Test
    void cancelAnOrderAndAJob() throws Exception {
        OrderFixtures f = fixtures();
        OrderRemote order = lookup(OrderRemote.JNDI_BINDING);
        CartItem cart = f.cart("10:30");
        // The cart sent to cancelOrder is a fresh copy that carries only the job id of a
        // separately booked job.
        cart.setJobId("" + book(order, f.cart("10:30")));
        cart.setReason("customer cancelled");

        // cancelOrder returns the affected carts; the first one should show the state text
        // "Scrubbed", and the reason is logged as JB_CANCEL.
        CartItem cancelled = (CartItem) order.cancelOrder(LOGON, "p", cart, 21).iterator().next();
        assertEquals("Scrubbed", cancelled.getState_Text());
        assertEquals("customer cancelled", text("SELECT PARAMETERS FROM LOGS WHERE JOB_ID = ? AND LOG_TYPE = 'JB_CANCEL'", cart.getJobId()));

        int jobId = book(order, f.cart("12:00"));
        // cancelJob sets stage "S" and logs the reason as JB_SCRUB; a second cancel of the same
        // job is expected to throw EJBException.
        assertTrue(order.cancelJob(LOGON, "p", jobId, "no show"));
        assertEquals("S", text("SELECT CURRENT_JOB_STAGE FROM JOBS WHERE JOB_ID = ?", jobId));
        assertEquals("no show", text("SELECT PARAMETERS FROM LOGS WHERE JOB_ID = ? AND LOG_TYPE = 'JB_SCRUB'", jobId));
        assertThrows(EJBException.class, () -> order.cancelJob(LOGON, "p", jobId, "twice"));
    }

    @Test
    void readWriteLocksHoldOneLogon() throws Exception {
        OrderFixtures f = fixtures();
        OrderRemote order = lookup(OrderRemote.JNDI_BINDING);
        int jobId = book(order, f.cart("10:30"));

        // Trace: ANN opens and gets the state text; BOB's open throws; BOB's continue reports the
        // holder "ANN"; BOB cannot cancel ANN's lock; once ANN cancels, BOB's continue takes the
        // lock and LOCKED_BY_CODE becomes "BOB".
        assertEquals("Booked", order.openReadWrite("ANN", "p", jobId));
        assertThrows(EJBException.class, () -> order.openReadWrite("BOB", "p", jobId));
        assertEquals("ANN", order.continueReadWrite("BOB", "p", jobId));
        assertFalse(order.cancelReadWrite("BOB", "p", jobId));
        assertTrue(order.cancelReadWrite("ANN", "p", jobId));
        assertEquals("BOB", order.continueReadWrite("BOB", "p", jobId));
        assertEquals("BOB", text("SELECT LOCKED_BY_CODE FROM JOBS WHERE JOB_ID = ?", jobId));
        // For job id 0, continueReadWrite is expected to return an empty string.
        assertEquals("", order.continueReadWrite("BOB", "p", 0));
    }

    @Test
    void multipleTripsShareOneBooking() throws Exception {
        OrderFixtures f = fixtures();
        OrderRemote order = lookup(OrderRemote.JNDI_BINDING);

        // Both carts go in one call and come back in the same order, each with its own job id.
        List trips = new ArrayList(order.multipleTrips_OrderEJB(LOGON, "p", 99, new Vector(Arrays.asList(f.cart("08:00"), f.cart("18:00")))));
        String first = ((CartItem) trips.get(0)).getJobId();
        String second = ((CartItem) trips.get(1)).getJobId();
        String orders = "SELECT o.BOOKING_ID || '/' || o.MULTI_ORDER_SEQ_NR FROM JOBS j, ORDERS o WHERE j.JOB_ID = ? AND o.ORDER_ID = j.ORDER_ID";
        // The booking id is read from the first job, so "5120/1" gives "5120"; the two jobs must
        // then share it, with sequence numbers 1 and 2 in list order.
        String booking = text(orders, first).split("/")[0];
        assertEquals(booking + "/1", text(orders, first));
        assertEquals(booking + "/2", text(orders, second));
        assertEquals(time(f.cart("18:00")), text("SELECT TO_CHAR(PICKUP_DTM_TAKER_QUOTE, 'YYYY-MM-DD HH24:MI') FROM JOBS WHERE JOB_ID = ?", second));
    }

    @Test
    void candidatesConsolidateIntoASharedRide() throws Exception {
        OrderFixtures f = fixtures();
        OrderRemote order = lookup(OrderRemote.JNDI_BINDING);
        // Each candidate is booked separately with shared ride "Candidate", and its job id is
        // written back into the cart.
        CartItem a = candidate(order, f.cart("10:30"));
        CartItem b = candidate(order, f.cart("10:40"));

        List result = new ArrayList(order.consolidate_job_shared(LOGON, "p", 128, Arrays.asList(a, b)));
        assertEquals("true", result.get(0));
        String ride = ((CartItem) result.get(1)).getJobId();
        // Three values are joined into one string so that a single assertion checks the new ride's
        // state "A", its 4 passengers (2 per candidate cart) and 4 stop points linked through
        // SR_ORDER_ID.
        assertEquals("A/4/4", text("SELECT j.SHARED_RIDE_STATE || '/' || o.NR_OF_PASSENGERS || '/' || (SELECT COUNT(*) FROM STOP_POINTS sp"
                + " WHERE sp.SR_ORDER_ID = o.ORDER_ID) FROM JOBS j, ORDERS o WHERE j.JOB_ID = ? AND o.ORDER_ID = j.ORDER_ID", ride));
        // The candidate that was merged is expected to move to shared ride state "K".
        assertEquals("K", text("SELECT SHARED_RIDE_STATE FROM JOBS WHERE JOB_ID = ?", b.getJobId()));
    }

    @Test
    void logsJournalsEventsAndHookFull() throws Exception {
        OrderFixtures f = fixtures();
        OrderRemote order = lookup(OrderRemote.JNDI_BINDING);
        CartItem cart = f.cart("10:30");
        int jobId = book(order, f.cart("10:30"));
        cart.setJobId("" + jobId);

        // add_Log_Entry takes the log type before its text, while addLogEntry below takes the job
        // id, then the text, then the type.
        order.add_Log_Entry(LOGON, "p", cart, 3, "JB_NOACTION", "Customer Called Back");
        assertEquals("Customer Called Back", text("SELECT PARAMETERS FROM LOGS WHERE JOB_ID = ? AND LOG_TYPE = 'JB_NOACTION'", jobId));
        order.addLogEntry(LOGON, "p", jobId, "rang twice", "JB_NOTE");
        long logId = Long.parseLong(text("SELECT LOG_ID FROM LOGS WHERE JOB_ID = ? AND LOG_TYPE = 'JB_NOTE' AND PARAMETERS = 'rang twice'", jobId));
        JournalModel journal = new JournalModel();
        journal.addJournalItem(new JournalItem("passengers", "2", "3"));
        // The journal is attached to an existing log, and reading it back by log id also gives the
        // log's job id.
        order.addLogJournals(logId, journal);
        JournalModel read = order.getJournalByLogID(logId);
        assertEquals(jobId, read.getJobID());
        assertEquals("3", read.getJournalItems().get(0).getModifyTo());

        order.create_events(LOGON, "p", cart, "WBJBBK", "ANN", null, null, null);
        // The event code WBJBBK is expected to expand to a description that names the logon "ANN".
        assertEquals("Job booked on the web by ANN", text("SELECT DESCRIPTION FROM EVENTS WHERE JOB_ID = ? AND PROBLEM = 'WBJBBK'", jobId));

        try (Connection con = db()) {
            // One 60-minute slot of capacity 1 in the fixture area; the job booked at 10:30 falls
            // in the slot starting 10:00, as does the 10:50 cart queried below.
            update(con, "INSERT INTO AREA_CAPACITIES (AREA_ID, SLOT_MINUTES, CAPACITY) VALUES (?, 60, 1)", f.areaId);
        }
        List slots = new ArrayList(order.getHookFullDetails(LOGON, "p", f.cart("10:50"), 1221));
        // The slot list is flat: the test finds the label "DD-MON-YYYY 10:00" for the job's pickup
        // date and expects the three elements at offsets 2 to 4 after it to be "1", "1" and "0".
        int slot = slots.indexOf(text("SELECT TO_CHAR(PICKUP_DTM_TAKER_QUOTE, 'DD-MON-YYYY') FROM JOBS WHERE JOB_ID = ?", jobId) + " 10:00");
        assertEquals(Arrays.asList("1", "1", "0"), slots.subList(slot + 2, slot + 5));
    }

    @Test
    void referencesAndLookups() throws Exception {
        OrderFixtures f = fixtures();
        OrderRemote order = lookup(OrderRemote.JNDI_BINDING);
        String terminal = "T" + f.companyId;
        try (Connection con = db()) {
            int id = OrderFixtures.id(con);
            update(con, "INSERT INTO ATTRIBUTES (ATTRIBUTE_ID, ATTRIB_TYPE, BIT_POSITION, DESCRIPTION, PRIORITY, KILLED_FLAG, TAXI_CO_ID)"
                    + " VALUES (?, 'D', 2, 'Speaks French', 15, 'N', ?), (?, 'V', 1, 'Estate car', 5, 'N', ?)", id, f.companyId, id + 1, f.companyId);
            update(con, "UPDATE ACCOUNT_USERS SET WEB_USER_NAME = ?, WEB_PWD = 'pw' WHERE ACCT_CARD_NR = ?", "web" + f.companyId, f.accountCard);
            update(con, "UPDATE PROFILES SET INTERNET_CALLBACK_TYPE = '2' WHERE PROFILE_ID ="
                    + " (SELECT PROFILE_ID FROM ACCOUNT_USERS WHERE ACCT_CARD_NR = ?)", f.accountCard);
            // Registers the terminal name as a 'CB' application so that appBarUser_EJB accepts it
            // for a logon of the fixture company.
            update(con, "INSERT INTO CONFIGURED_APPLICATIONS (LAN_ADDRESS, APP_TYPE) VALUES (?, 'CB')", terminal);
            int user = OrderFixtures.id(con);
            update(con, "INSERT INTO TAXI_CO_USERS (TAXI_CO_USER_ID, LOGON_CODE, TAXI_CO_ID) VALUES (?, ?, ?)", user, "U" + user, f.companyId);
        }
        CartItem cart = f.cart("10:30");
        cart.setDriverAttributeBinary("01");
        cart.setVehicleAttributeBinary("1");
        int jobId = book(order, cart);
        try (Connection con = db()) {
            // The external id is the job id plus 7000000, so job 1234 gets "7001234" with
            // reference type 'FDJ'.
            update(con, "INSERT INTO JOB_REFERENCES (JOB_REFERENCE_ID, JOB_ID, EXTERNAL_JOB_ID, REFERENCE_TYPE) VALUES (?, ?, ?, 'FDJ')",
                    OrderFixtures.id(con), jobId, "" + (jobId + 7000000));
        }

        assertEquals(jobId, order.findJobIDByExternalID("" + (jobId + 7000000), "FDJ"));
        // The external-id lookup is checked with both a String and a long argument.
        assertEquals(jobId, order.findJobIDByExternalID(jobId + 7000000L, "FDJ"));
        assertEquals("" + (jobId + 7000000), order.findExternalIDNbByJobID(jobId, "FDJ"));
        assertNull(order.findJobByJobID(0));
        assertEquals("" + f.tariffId, order.getTariffIDByNumber("T1", "A", f.companyId));
        assertEquals("Speaks French,Estate car", order.getJobAttributes(jobId, true));
        assertEquals(Arrays.asList(Arrays.asList("Speaks French"), Arrays.asList("Estate car")),
                new ArrayList(order.get_Drv_Veh_Attributes_EJB(LOGON, "p", f.companyName)));
        // The expected combined priority 5 is the Estate car's value, not the 15 of Speaks French.
        assertEquals(5, order.getAttributesPriority(LOGON, "p", Arrays.asList("Speaks French", "Estate car")));
        // The profile's INTERNET_CALLBACK_TYPE '2' comes back as the int 2 for the web user's
        // credentials.
        assertEquals(2, order.checkCallbackType("web" + f.companyId, "pw"));
        // The logon comes from the first TAXI_CO_USERS row of the company; an unknown logon on the
        // same terminal is refused.
        assertTrue(order.appBarUser_EJB(text("SELECT LOGON_CODE FROM TAXI_CO_USERS WHERE TAXI_CO_ID = ?", f.companyId), "p",
                terminal, 0, "CB", 0));
        assertFalse(order.appBarUser_EJB("nobody", "p", terminal, 0, "CB", 0));
    }

    /**
     * Builds a fresh set of fixture rows for each test; the connection is closed once the
     * constructor returns.
     */
    private static OrderFixtures fixtures() throws SQLException {
        try (Connection con = db()) {
            return new OrderFixtures(con);
        }
    }

    private static int book(OrderRemote order, CartItem cart) throws Exception {
        List details = new ArrayList(order.setOrderDetails(LOGON, "p", null, cart));
        // A refused booking fails here with the bean's message from element 3 instead of a later
        // cast or lookup error.
        assertEquals(-1, details.get(2), "booking refused: " + details.get(3));
        return (Integer) details.get(0);
    }

    private static CartItem candidate(OrderRemote order, CartItem cart) throws Exception {
        // Marking the cart before booking makes the job a shared-ride candidate, and the job id is
        // stored back so the consolidate call can name the job.
        cart.setShared_ride("Candidate");
        cart.setJobId("" + book(order, cart));
        return cart;
    }

    /** The cart's pickup as "yyyy-MM-dd HH:mm". */
    private static String time(CartItem cart) {
        // Joins the date part of the cart with its time text, giving a form such as "yyyy-MM-dd
        // 10:30", to compare with TO_CHAR output in SQL.
        return new SimpleDateFormat("yyyy-MM-dd").format(cart.getDateForMultilangual()) + " " + cart.getTime();
    }

    /**
     * Runs a single-parameter query and returns the first column of the first row as a string, or
     * null when no row matches; setObject accepts both the int and the String job ids that the
     * tests pass.
     */
    private static String text(String sql, Object param) throws SQLException {
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setObject(1, param);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}
