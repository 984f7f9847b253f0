/*
 * Unit tests that run JobDAO against DatabaseStandIn on one connection, opened before all tests
 * and closed after them. The tests cover job creation and modification, the read-write lock,
 * recurring trips, closest-cab booking and priority validation. Rows get fresh ids from
 * TEST_ID_SEQ through next, and nothing is deleted, so tests rely on those ids to stay apart.
 * jobItem and createJob build jobs; vehicle, account and cart prepare the other rows. row reads
 * results back as text for plain comparisons. StandInContext supplies the JNDI lookup that
 * getValidatedPriorities makes for its own connection.
 */
package com.dalsanor.pathfinder.callbooker.server.job.ejb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.ExceptionDay;
import com.dalsanor.pathfinder.callbooker.server.cart.model.ExclusionDay;
import com.dalsanor.pathfinder.callbooker.server.cart.model.RTCInfo;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobAttributesItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobBasicItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobContactItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobFlagsItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobNotesItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobPaymentItem;
import com.dalsanor.pathfinder.callbooker.server.util.Attribute;
import com.dalsanor.pathfinder.callbooker.server.util.PhoneItem;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.db.DatabaseStandIn;

/** JobDAO on the database stand-in. */
class JobDAOTest {

    /**
     * Shared by every test and by all the helpers; it is set in open and closed in close.
     */
    private static Connection con;

    @BeforeAll
    static void open() throws SQLException {
        con = DatabaseStandIn.open();
    }

    @AfterAll
    static void close() throws SQLException {
        con.close();
    }

    @Test
    void createThenModifyReadsBack() throws Exception {
        int bookingId = next("TEST_ID_SEQ");
        // Read back through the JOBS column as "2030-05-06 08:15:00", with seconds added.
        Date pickup = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-05-06 08:15");
        JobItem item = jobItem(7, false, pickup, "30", "5550101", "Ring twice");
        item.setBookingId(bookingId);
        item.setMultiOrderSeqNr(1);
        JobDAO dao = new JobDAO();
        // The booking id and multi-order sequence number are set before create, as createJob also
        // does.
        dao.create(con, item, "ANN");

        int jobId = dao.getJobId();
        assertEquals(dao.getOrderId(), JobDAO.getOrderId(con, jobId));
        String read = "SELECT j.TAXI_CO_ID, j.JOB_TYPE, j.CURRENT_JOB_STAGE, j.PICKUP_DTM_TAKER_QUOTE, j.JOB_PRIORITY,"
                + " j.JOB_VERSION, o.BOOKING_ID, o.MULTI_ORDER_SEQ_NR, o.CONTACT_NAME, o.NR_OF_PASSENGERS, t.TELEPHONE_NR,"
                + " n.CALLTAKER_NOTES FROM JOBS j JOIN ORDERS o ON o.ORDER_ID = j.ORDER_ID"
                + " LEFT JOIN TELEPHONE_NRS t ON t.TELEPHONE_ID = o.TELEPHONE_ID"
                + " LEFT JOIN NOTES n ON n.CONTEXT = 'JOB' AND n.CONTEXT_POINTER = j.JOB_ID WHERE j.JOB_ID = ?";
        // The values follow the 12 columns of read in order: company 7, priority "30", version
        // "1", then booking id, contact, passengers, phone and notes.
        List<Object> created = row(read, jobId);
        assertEquals(Arrays.asList("7", "P", "B", "2030-05-06 08:15:00", "30", "1", "" + bookingId, "1", "Ann Rider", "2",
                "5550101", "Ring twice"), created);

        // The modify by another logon changes priority to "12" along with the phone and notes, and
        // the job version goes from 1 to 2. The booking id and order id stay as created.
        new JobDAO(con, jobId).modify(con, jobItem(7, false, pickup, "12", "5550202", "Gate code 4"), "BOB");
        List<Object> modified = row(read, jobId);
        assertEquals(Arrays.asList("12", "2", "5550202", "Gate code 4"),
                Arrays.asList(modified.get(4), modified.get(5), modified.get(10), modified.get(11)));
        assertEquals(created.get(6), modified.get(6));
        assertEquals(dao.getOrderId(), new JobDAO(con, jobId).getOrderId());
    }

    @Test
    void readWriteLockIsHeldByOneLogonAtATime() throws Exception {
        int jobId = createJob(7, false);
        String lock = "SELECT LOCKED_BY_CODE FROM JOBS WHERE JOB_ID = ?";

        // Mode "C" puts ANN in LOCKED_BY_CODE. While ANN holds it, BOB can neither open read-write
        // nor modify, and his cancel returns false without touching the lock.
        JobDAO.openReadWrite(con, jobId, "ANN", "C");
        assertEquals("ANN", row(lock, jobId).get(0));
        assertThrows(SQLException.class, () -> JobDAO.openReadWrite(con, jobId, "BOB", "C"));
        assertThrows(SQLException.class, () -> new JobDAO(con, jobId).modify(con, jobItem(7, false, new Date(), "30", null, null), "BOB"));
        assertFalse(JobDAO.cancelReadWrite(con, jobId, "BOB"));
        assertEquals("ANN", row(lock, jobId).get(0));

        // Only the holder's cancel returns true and sets the lock column to null.
        assertTrue(JobDAO.cancelReadWrite(con, jobId, "ANN"));
        assertNull(row(lock, jobId).get(0));
        JobDAO.openReadWrite(con, jobId, "BOB", "R");
        assertEquals("BOB", row(lock, jobId).get(0));
        // With mode "Y", BOB's open leaves the lock column null, even though mode "R" just gave
        // him the lock.
        JobDAO.openReadWrite(con, jobId, "BOB", "Y");
        assertNull(row(lock, jobId).get(0));
    }

    @Test
    void nextRtbSkipsExclusionsTakesExceptionsAndBooksEachTripOnce() throws Exception {
        int jobId = createJob(7, true);
        // The trip window runs from midnight tomorrow (day 1) to day 13.
        Calendar start = day(1);
        RTCInfo rtc = new RTCInfo();
        rtc.setStartDate(start);
        rtc.setEndDate(day(13));
        // DAY_OF_WEEK runs from 1 to 7, so the index falls between 0 and 6. The entry for day 3's
        // weekday is set to 9 × 60 + 30 = 570 minutes, and every other entry stays -1.
        int[] times = new int[14];
        Arrays.fill(times, -1);
        times[day(3).get(Calendar.DAY_OF_WEEK) - 1] = 9 * 60 + 30;
        rtc.setTimeOfDayArray(times);
        // In the window only days 3 and 10 fall on that weekday. Day 3 is excluded as a holiday,
        // and day 10 moves to 10 × 60 + 15 = 615 minutes, so the next trip is day 10 at 10:15.
        ExclusionDay holiday = new ExclusionDay();
        holiday.startDate = day(3);
        holiday.endDate = day(3);
        holiday.strDaySetName = "Holiday";
        rtc.setExclusionDays(new Vector(Arrays.asList(holiday)));
        ExceptionDay later = new ExceptionDay();
        later.exceptionDate = day(10);
        later.iNewTimeInMinute = 10 * 60 + 15;
        rtc.setExceptionDays(new Vector(Arrays.asList(later)));
        CartItem cart = new CartItem();
        cart.setRTCInfo(rtc);
        JobDAO.insertRTCInfo(con, cart, jobId, "N", true, 'I', "ANN");

        // next[0] is a number the test parses as an int, and next[1] is the pickup as "yyyy-MM-dd
        // HH:mm".
        String[] next = JobDAO.getNextRTB(con, jobId);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day(10).getTime()) + " 10:15", next[1]);
        // Despatching links a new job to the base job through INTER_JOBS, with type "P", stage "W"
        // and the same pickup time.
        JobDAO.despatchRTCJob(con, jobId, Integer.parseInt(next[0]), next[1], "ANN");
        String trip = "SELECT j.JOB_TYPE, j.CURRENT_JOB_STAGE, TO_CHAR(j.PICKUP_DTM_TAKER_QUOTE, 'YYYY-MM-DD HH24:MI')"
                + " FROM INTER_JOBS ij JOIN JOBS j ON j.JOB_ID = ij.RELATED_JOB_ID WHERE ij.BASE_JOB_ID = ?";
        assertEquals(Arrays.asList("P", "W", next[1]), row(trip, jobId));
        // Day 10 was the only trip left in the window, so once it is booked no next trip remains.
        assertArrayEquals(new String[] {null, null}, JobDAO.getNextRTB(con, jobId));

        // Cancelling moves the linked trip to stage "S", and the same trip id and time are offered
        // again.
        JobDAO.cancelExistingPB(con, jobId, "ANN");
        assertEquals("S", row(trip, jobId).get(1));
        assertArrayEquals(next, JobDAO.getNextRTB(con, jobId));
    }

    @Test
    void closestCabIsTheNearestFreeVehicleOfTheCompany() throws Exception {
        int company = next("TEST_ID_SEQ");
        // Against the stop at 51.5000, -0.1200, near is 0.0010 off in each coordinate and far 0.04
        // and 0.07 off. The third vehicle is closest of all but belongs to another company. All
        // three have status "F".
        int near = vehicle(company, "F", 51.5010, -0.1210);
        int far = vehicle(company, "F", 51.5400, -0.1900);
        vehicle(next("TEST_ID_SEQ"), "F", 51.5001, -0.1201);
        int jobId = createJob(company, false);
        // The order's first stop has forced coordinates; the assertions expect vehicles to be
        // compared by their distance from this point.
        update("INSERT INTO STOP_POINTS (STOPPING_POINT_ID, ORDER_ID, STOP_ENUMERATION, FORCED_ADDR_LAT, FORCED_ADDR_LON)"
                + " VALUES (?, ?, 1, 51.5000, -0.1200)", next("TEST_ID_SEQ"), JobDAO.getOrderId(con, jobId));
        String cab = "SELECT VEHICLE_ID FROM JOBS WHERE JOB_ID = ?";

        JobDAO.bookClosestCab(con, jobId, "ANN");
        assertEquals("" + near, row(cab, jobId).get(0));

        // Status "P" takes near out of the choice. modifyClosestCab fails until ANN has opened the
        // job read-write, and then it books far.
        update("UPDATE VEHICLE_STATES SET VEHICLE_STATUS = 'P' WHERE VEHICLE_ID = ?", near);
        assertThrows(SQLException.class, () -> JobDAO.modifyClosestCab(con, jobId, "ANN"));
        JobDAO.openReadWrite(con, jobId, "ANN", "C");
        JobDAO.modifyClosestCab(con, jobId, "ANN");
        assertEquals("" + far, row(cab, jobId).get(0));
    }

    /**
     * getValidatedPriorities takes its connection from JNDI: a context factory gives it the
     * stand-in for PathfinderDS.
     */
    @Test
    void priorityIsTheMostUrgentOfAccountAndAttributesUnlessManual() throws Exception {
        int company = next("TEST_ID_SEQ");
        String defaultUser = account(company, "Y");
        String ownProfileUser = account(company, "N");
        CartItem byAttributes = cart(company, true, defaultUser, 15, null);
        CartItem byOwnProfile = cart(company, true, ownProfileUser, 15, null);
        CartItem manual = cart(company, false, defaultUser, 15, "40");
        CartItem none = cart(company, true, null, 0, null);

        String factory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, StandInContext.class.getName());
        try {
            new JobDAO().getValidatedPriorities("u", "p", Arrays.asList(byAttributes, byOwnProfile, manual, none), 301);
        } finally {
            if (factory == null) {
                System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
            } else {
                System.setProperty(Context.INITIAL_CONTEXT_FACTORY, factory);
            }
        }
        assertEquals("15", byAttributes.getJob_priority());
        // The stop's contact receives the account profile's priority 20, even though the job takes
        // 15.
        assertEquals(20, byAttributes.getStopPoint(0).getContactInfo().getJobPriority());
        assertEquals("5", byOwnProfile.getJob_priority());
        assertEquals("40", manual.getJob_priority());
        assertEquals("30", none.getJob_priority());
    }

    /** JNDI with the database stand-in bound as PathfinderDS. */
    public static class StandInContext implements InitialContextFactory {
        /**
         * JNDI creates the factory by its class name, so the class is public and keeps its
         * implicit public no-arg constructor.
         */
        @Override
        public Context getInitialContext(Hashtable<?, ?> environment) {
            DataSource ds = (DataSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DataSource.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("getConnection")) {
                            return DatabaseStandIn.open();
                        }
                        throw new UnsupportedOperationException(method.getName());
                    });
            return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Context.class},
                    (proxy, method, args) -> {
                        // String.valueOf turns a String or Name argument into text. Only a lookup
                        // of PF_DATA_SOUCE_NAME returns the data source, and close is a no-op; any
                        // other call, or a lookup of another name, throws
                        // UnsupportedOperationException.
                        if (method.getName().equals("lookup") && Utilities.PF_DATA_SOUCE_NAME.equals(String.valueOf(args[0]))) {
                            return ds;
                        }
                        if (method.getName().equals("close")) {
                            return null;
                        }
                        throw new UnsupportedOperationException(method.getName());
                    });
        }
    }

    /**
     * Only the company, recurring flag, pickup time, priority, phone number and notes vary; every
     * other constructor argument is the same for all jobs.
     */
    private static JobItem jobItem(int taxiCoId, boolean rtc, Date pickup, String priority, String phoneNr, String notes) {
        JobBasicItem basic = new JobBasicItem("2", null, priority, "Acme", "PBOK", "P", pickup, null, 0, 0, null, "N", "5",
                0, "", "", null, 0, null, 0, "", rtc, "N", null, false, null, "0", 0, null);
        JobContactItem contact = new JobContactItem("Ann Rider", "N", "C", null, "ann@example.com",
                new PhoneItem("020", phoneNr, null, "N"), new PhoneItem("0", null, "0", "0"));
        return new JobItem(0, 0, taxiCoId, basic, new JobNotesItem(notes, null), contact,
                new JobAttributesItem(new Attribute("0A"), new Attribute("00")),
                new JobPaymentItem(0, null, null, null, null, null), new JobFlagsItem(new ArrayList(), false, true, false));
    }

    private static int createJob(int taxiCoId, boolean rtc) throws SQLException {
        // Pickup is midnight tomorrow at priority "30", with a fresh booking id.
        JobItem item = jobItem(taxiCoId, rtc, day(1).getTime(), "30", "5550303", null);
        item.setBookingId(next("TEST_ID_SEQ"));
        item.setMultiOrderSeqNr(1);
        JobDAO dao = new JobDAO();
        dao.create(con, item, "ANN");
        return dao.getJobId();
    }

    private static int vehicle(int company, String status, double lat, double lon) throws SQLException {
        int id = next("TEST_ID_SEQ");
        // The vehicle is allocatable and not retired, with current driver 1, and its company link
        // reuses the vehicle id.
        update("INSERT INTO VEHICLES (VEHICLE_ID, ALLOCATABLE_FLAG, RETIRE_FLAG) VALUES (?, 'Y', 'N')", id);
        update("INSERT INTO VEHICLE_STATES (VEHICLE_ID, CURRENT_DRIVER_ID, VEHICLE_STATUS, LATITUDE, LONGITUDE)"
                + " VALUES (?, 1, ?, ?, ?)", id, status, lat, lon);
        update("INSERT INTO TAXI_CO_VEHICLES (TAXI_CO_VEHICLE_ID, TAXI_CO_ID, VEHICLE_ID) VALUES (?, ?, ?)", id, company, id);
        return id;
    }

    /**
     * An account user's card in the company: the customer account's profile has priority 20, the
     * user's own profile 5; defaultFlag says which applies.
     */
    private static String account(int company, String defaultFlag) throws SQLException {
        // One drawn id keys the account profile, the group, the customer account and the user. The
        // user's own profile takes id + 1.
        int id = next("TEST_ID_SEQ");
        update("INSERT INTO PROFILES (PROFILE_ID, JOB_PRIORITY) VALUES (?, 20)", id);
        update("INSERT INTO PROFILES (PROFILE_ID, JOB_PRIORITY) VALUES (?, 5)", id + 1);
        update("INSERT INTO ACCOUNT_GROUPS (ACCT_GROUP_ID, TAXI_CO_ID) VALUES (?, ?)", id, company);
        update("INSERT INTO CUSTOMER_ACCOUNTS (ACCOUNT_ID, ACCT_GROUP_ID, PROFILE_ID) VALUES (?, ?, ?)", id, id, id);
        update("INSERT INTO ACCOUNT_USERS (ACCT_USER_ID, ACCT_CARD_NR, ACCOUNT_ID, DEFAULT_FLAG, PROFILE_ID)"
                + " VALUES (?, ?, ?, ?, ?)", id, "C" + id, id, defaultFlag, id + 1);
        return "C" + id;
    }

    private static CartItem cart(int company, boolean automatic, String account, int attributePriority, String manual) {
        // Starts every cart at priority "30", which is the expected result when nothing else
        // applies.
        CartItem cart = new CartItem();
        cart.setTaxiCompanyID(company);
        cart.setJob_priority("30");
        cart.setJob_priority_Flag(automatic);
        cart.setManualJobPriority(manual);
        cart.setAttribute_priority(attributePriority);
        cart.getStopPoint(0).getContactInfo().setAccount(account);
        return cart;
    }

    private static Calendar day(int fromToday) {
        // Midnight today in the default time zone, moved by fromToday days; day(0) is today.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    private static int next(String sequence) throws SQLException {
        // The sequence name is joined into the SQL text, and the value is parsed as an int.
        return Integer.parseInt(row("SELECT " + sequence + ".NEXTVAL FROM DUAL").get(0).toString());
    }

    private static void update(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
        }
    }

    /** The first row's columns as text, numbers written out plainly. */
    private static List<Object> row(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                // Fails the test with "no row" when the query returns nothing.
                assertTrue(rs.next(), "no row");
                List<Object> row = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    Object value = rs.getObject(i);
                    // toPlainString avoids exponent form, so a stored 1E+1 reads "10". Other
                    // values come through getString, and SQL NULL stays null.
                    row.add(value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : rs.getString(i));
                }
                return row;
            }
        }
    }
}
