/*
 * Drives JobSearchDAO against a new DatabaseStandIn connection for each test, building rows
 * through Jobs and reading the results back as CartModel items or raw collections. Each Jobs
 * instance makes a new company tied to the given logon code, and the criteria or user pin results
 * to that company, so rows other tests leave in the same database stay out. The helpers items and
 * jobIds turn results into strings, so a single assertion compares a whole list, its order
 * included. The wake-up test instead keeps only rows whose message id starts with its own prefix.
 */
package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.db.DatabaseStandIn;

/** JobSearchDAO's search rules on the database stand-in: criteria to SQL, the shared-ride lists' order, wake-up calls. */
class JobSearchDAOTest {

    /**
     * Opened before and closed after each test, so no two tests share a connection.
     */
    private Connection con;
    private final JobSearchDAO dao = new JobSearchDAO();

    @BeforeEach
    void open() throws SQLException {
        con = DatabaseStandIn.open();
    }

    @AfterEach
    void close() throws SQLException {
        con.close();
    }

    /**
     * Renders each item as its job id and the street of its first stop point's pickup, in model
     * order, so one list shows both which rows came back and how they were folded.
     */
    private static List<String> items(CartModel model) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < model.getSize(); i++) {
            CartItem item = model.getItemAt(i);
            items.add(item.getJobId() + " " + item.getStopPoint(0).getPickupAddress().getStrName());
        }
        return items;
    }

    private static List<String> jobIds(Collection<?> items) {
        // Casts every element to CartItem, so a result holding any other type fails with
        // ClassCastException; job ids come back as strings, hence the "" + id in the expectations.
        return items.stream().map(item -> ((CartItem) item).getJobId()).collect(Collectors.toList());
    }

    @Test
    void quotedCriteriaAreBoundWithTheirEscapedQuotes() throws SQLException {
        Jobs jobs = new Jobs(con, "clerk");
        long area = jobs.area("Centre");
        long job = jobs.job(area, "N", "B", 2, "O'Brien", jobs.address("Main St", "12"));
        // Same street and date but no apostrophe: the doubled quote in 'O''Brien' must reach the
        // query as one apostrophe, so only O'Brien matches.
        jobs.job(area, "N", "B", 2, "OBrien", jobs.address("Main St", "14"));

        CartModel found = dao.getSearchJobDetails(con, Jobs.search("sp.passenger_name = 'O''Brien' AND j.taxi_co_id = "
                + jobs.company), JobSearchDAO.JOB_RECALL_FROM_OSP, "clerk");

        assertEquals(List.of(job + " Main St"), items(found));
        // Recomputes the pickup date as Jobs.job set it, today plus daysAhead 2, in the format the
        // DAO is expected to return.
        Calendar pickup = Calendar.getInstance();
        pickup.add(Calendar.DATE, 2);
        // Stage B is expected to read as Booked, and 10.5 / 24 of a day as 10:30.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(pickup.getTime()), found.getItemAt(0).getDate());
        assertEquals("10:30", found.getItemAt(0).getTime());
        assertEquals("Booked", found.getItemAt(0).getState_Text());
    }

    @Test
    void rowsOfOneJobFoldByPickupStreetOrByJobOrNotAtAll() throws SQLException {
        Jobs jobs = new Jobs(con, "clerk");
        long area = jobs.area("Centre");
        long main = jobs.address("Main St", "12");
        // Multi has three pickups, the first two at the same Main St address; single shares the
        // passenger name, so it matches too.
        long multi = jobs.job(area, "N", "B", 1, "Multi", main, main, jobs.address("Park Rd", "1"));
        long single = jobs.job(area, "N", "B", 1, "Multi", main);
        Collection<CartItem> search = Jobs.search("sp.passenger_name = 'Multi' AND j.taxi_co_id = " + jobs.company);

        // Mode 1 folds multi's two Main St rows into one but keeps Park Rd, giving three items in
        // stop point id order.
        assertEquals(List.of(multi + " Main St", multi + " Park Rd", single + " Main St"),
                items(dao.getSearchJobDetails(con, search, 1, "clerk")));
        // Mode 2 keeps one item per job, with its first pickup.
        assertEquals(List.of(multi + " Main St", single + " Main St"), items(dao.getSearchJobDetails(con, search, 2, "clerk")));
        // Mode 3 folds nothing: multi's three pickup rows plus single's one give 4.
        assertEquals(4, dao.getSearchJobDetails(con, search, 3, "clerk").getSize());
    }

    @Test
    void candidatesUnderDispatchOfTheUsersCompaniesNewestFirst() throws SQLException {
        Jobs jobs = new Jobs(con, "dispatcher");
        long area = jobs.area("Centre");
        long older = jobs.job(area, "C", "W", 1, "Ann", jobs.address("Main St", "12"));
        long newer = jobs.job(area, "C", "W", 1, "Bob", jobs.address("Park Rd", "1"));
        // Cy differs from the candidates by stage, Di by shared-ride state, and Ed belongs to a
        // company the dispatcher has no user row in.
        jobs.job(area, "C", "B", 1, "Cy", jobs.address("Main St", "12"));
        jobs.job(area, "K", "W", 1, "Di", jobs.address("Main St", "12"));
        Jobs others = new Jobs(con, "someone else");
        others.job(others.area("North"), "C", "W", 1, "Ed", others.address("Main St", "12"));

        Collection<?> candidates = dao.getShareRideJobDetailsSort(con, 127, "CW", 0, 0, "dispatcher");

        // Both jobs pick up at the same time one day ahead, so pickup time cannot give this order;
        // newer was created last.
        assertEquals(List.of("" + newer, "" + older), jobIds(candidates));
        CartItem first = (CartItem) candidates.iterator().next();
        assertEquals("Candidate", first.getShared_ride());
        assertEquals("Under dispatch", first.getState_Text());
        assertEquals("Park Rd", first.getStopPoint(0).getPickupAddress().getStrName());
        // The setdown is the High St stop that Jobs.job adds after the pickups.
        assertEquals("High St", first.getStopPoint(0).getSetdownAddress().getStrName());
    }

    @Test
    void filterFormKeepsTheAreaAndTheDatesGiven() throws SQLException {
        Jobs jobs = new Jobs(con, "planner");
        // Area names carry the company id, so the name filter below matches only this test's area.
        long centre = jobs.area("Centre" + jobs.company);
        long north = jobs.area("North" + jobs.company);
        // Ann picks up before the start date and Cy is in another area, so only later passes both
        // filters.
        jobs.job(centre, "C", "B", 1, "Ann", jobs.address("Main St", "12"));
        long later = jobs.job(centre, "C", "B", 10, "Bob", jobs.address("Main St", "12"));
        jobs.job(north, "C", "B", 10, "Cy", jobs.address("Main St", "12"));
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, 5);
        // Five days ahead, formatted with an English month abbreviation and upper-cased, so the
        // filter text does not depend on the default locale.
        String start = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH).format(from.getTime()).toUpperCase();

        // The start date and the area name sit in the '&'-separated fields of the filter string.
        assertEquals(List.of("" + later), jobIds(dao.getShareRideJobDetailsSort(con, 127,
                "CF&x&x" + start + "&x&x&x&xCentre" + jobs.company + "&x&x", 0, 0, "planner")));

        // Moves later's pickup to a fixed timestamp, so the second search can use a fixed start
        // and end date around it.
        jobs.exec("UPDATE JOBS SET PICKUP_DTM_TAKER_QUOTE = TIMESTAMP '2027-03-15 10:30:00' WHERE JOB_ID = ?", later);
        assertEquals(List.of("" + later), jobIds(dao.getShareRideJobDetailsSort(con, 127,
                "CF&x&x2027-FEB-20&x2027-APR-10&x&x&xCentre" + jobs.company + "&x&x", 0, 0, "planner")));
    }

    @Test
    void wakeUpCallsOnHoldSoonestFirstAtTheJobsWakeUpTime() throws SQLException {
        Jobs jobs = new Jobs(con, "clerk");
        long job = jobs.job(jobs.area("Centre"), "N", "B", 1, "Ann", jobs.address("Main St", "12"));
        // Wake-up time is tomorrow at 06:05: 6 * 60 + 5 = 365 minutes, divided by the 1440 minutes
        // in a day.
        jobs.exec("UPDATE JOBS SET WAKEUP_DTM = TRUNC(SYSDATE) + 1 + (6 * 60 + 5) / 1440.0 WHERE JOB_ID = ?", job);
        String msg = "WUC" + job;
        // Every row is delivered tomorrow at 07:30, 7.5 / 24 of a day.
        String insert = "INSERT INTO PFAQ.IVR_T (MSGID, DELAY, TIME_MANAGER_INFO, USER_DATA_MSG_TYPE, "
                + "USER_DATA_MSG_DELIVERY_DTM, USER_DATA_JOB_ID, USER_DATA_TAXI_CO_ID, USER_DATA_PHONE_AREA, "
                + "USER_DATA_PHONE_NR, USER_DATA_NAME) VALUES (?, ?, ?, ?, TRUNC(SYSDATE) + 1 + 7.5 / 24, ?, ?, ?, ?, ?)";
        jobs.exec(insert, msg + "a", 120, "2026-01-01", "WUC", job, jobs.company, "09", "5551234", "Ann");
        // Row a is for the job, with phone area 09; b, c and d name fresh ids that have no job.
        jobs.exec(insert, msg + "b", 30, "2026-01-01", "WUC", jobs.id(), jobs.company, null, "5550000", "Bob");
        // Row c has no TIME_MANAGER_INFO and row d is of type CLI; the expected list leaves both
        // out.
        jobs.exec(insert, msg + "c", 10, null, "WUC", jobs.id(), jobs.company, null, "5550001", "Sent");
        jobs.exec(insert, msg + "d", 5, "2026-01-01", "CLI", jobs.id(), jobs.company, null, "5550002", "Caller");

        CartModel calls = dao.getModifyJobDetails_DAO(con, null, "", 30, 0, null, false, false, "clerk");

        List<String> mine = new ArrayList<>();
        for (int i = 0; i < calls.getSize(); i++) {
            CartItem call = calls.getItemAt(i);
            // Only this test's message ids count, so other rows in PFAQ.IVR_T cannot change the
            // comparison.
            if (String.valueOf(call.getMessageId()).startsWith(msg)) {
                mine.add(call.getMessageId() + " " + call.getWakeUpTimeCall() + " " + call.getStopPoint(0).getContactInfo().getTelephone()
                        + " " + call.getStopPoint(0).getContactInfo().getGivenName());
            }
        }
        // Row a shows its job's wake-up time, unpadded as 6:5, and its number prefixed by area 09;
        // row b has no job, so it shows its delivery time 7:30 and a bare number. Both are
        // delivered at 7:30, and b, with delay 30, precedes a, with delay 120.
        assertEquals(List.of(msg + "b 7:30 5550000 Bob", msg + "a 6:5 095551234 Ann"), mine);
    }
}
