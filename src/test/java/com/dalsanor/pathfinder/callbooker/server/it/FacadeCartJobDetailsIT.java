/*
 * Integration tests for the job-detail actions of the facade's handleEvent. They cover reading a
 * job to modify and preferred drivers on a held job. They also cover shared-ride candidates, their
 * consolidation into a ride, removing a leg, force-clearing the ride, company attributes and
 * validated priorities. Jobs are made either directly in the database through Jobs on a fresh
 * connection, or by booking carts through the facade in candidate. The shared-ride tests chain
 * their calls: consolidating (128) yields the ride's job id, which the later actions use. Results
 * are checked both on the returned models and by querying JOBS and STOP_POINTS afterwards.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.it.FacadeCartBookingIT.text;
import static com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures.id;
import static com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures.update;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.controller.event.CartEvent;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.JobSearchRemote;
import com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.Jobs;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures;
import com.dalsanor.pathfinder.callbooker.server.order.model.DriverPrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderModel;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The facade's handleEvent with a CartEvent on the details of jobs, as a client calls it: a job to
 * modify, shared rides, attributes and priorities (JobSearch, Order and JobDAO).
 */
class FacadeCartJobDetailsIT extends RemoteServer {

    /**
     * Looked up before each test by facade().
     */
    private CallbookerFacadeRemote facade;

    @BeforeEach
    void facade() throws Exception {
        facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);
    }

    @Test
    void jobDetailsForModifying() throws Exception {
        // The clerk name takes a number from TEST_ID_SEQ, so the LOCKED_BY_CODE check sees this
        // test's user only.
        String clerk = "clerk" + nextVal("TEST_ID_SEQ");
        long job;
        try (Connection con = db()) {
            Jobs jobs = new Jobs(con, clerk);
            // The job is built in area "Centre" for passenger Ann, with its pickup at Park Rd 1.
            job = jobs.job(jobs.area("Centre"), "N", "B", 1, "Ann", jobs.address("Park Rd", "1"));
        }
        // Action 10 takes the job id as text in the last argument and an empty CartItem.
        CartModel details = (CartModel) handle(new CartEvent(clerk, "pwd", 10, new CartItem(), "" + job));
        assertEquals(1, details.getSize());
        assertEquals("Park Rd", details.getItemAt(0).getStopPoint(0).getPickupAddress().getStrName());
        // Reading a job for modifying is expected to leave it locked by the clerk who asked.
        assertEquals(clerk, text("SELECT LOCKED_BY_CODE FROM JOBS WHERE JOB_ID = ?", job));
    }

    @Test
    void detailsOfAHeldJobWithAPreferredDriver() throws Exception {
        String clerk = "clerk" + nextVal("TEST_ID_SEQ");
        long job;
        try (Connection con = db()) {
            Jobs jobs = new Jobs(con, clerk);
            // Same as the previous test, but with "H" in place of "B" and a pickup at Park Rd 2.
            job = jobs.job(jobs.area("Centre"), "N", "H", 1, "Ann", jobs.address("Park Rd", "2"));
            // the job wants driver attribute 1, which the seed's driver 1 (B1001) lacks
            jobs.exec("UPDATE ORDERS SET DRIVER_ATTRIBUTES = '8' WHERE ORDER_ID = (SELECT ORDER_ID FROM JOBS WHERE JOB_ID = ?)", job);
            // Adds a preference for driver 1 of type 'P' with rank 1; the details read back its
            // badge B1001.
            jobs.exec("INSERT INTO ORDER_DRIVER_PREFERENCES (ORDER_ID, DRIVER_ID, PREFERENCE_TYPE, PREFERENCE_RANK)"
                    + " SELECT ORDER_ID, 1, 'P', 1 FROM JOBS WHERE JOB_ID = ?", job);
        }
        CartItem details = ((CartModel) handle(new CartEvent(clerk, "pwd", 10, new CartItem(), "" + job))).getItemAt(0);
        assertEquals("B1001", ((DriverPrefVO) details.getOrderVO().getDriverPrefVO_Collection().iterator().next()).getBadgeNO());
        // Expected false because the order wants an attribute that the preferred driver lacks.
        assertEquals(false, details.getDriver_Vehicle_Attribute_Match());
    }

    @Test
    void sharedRideJobsAndTheirConsolidation() throws Exception {
        String dispatcher = "dispatcher" + nextVal("TEST_ID_SEQ");
        long candidate;
        try (Connection con = db()) {
            Jobs jobs = new Jobs(con, dispatcher);
            candidate = jobs.job(jobs.area("Centre"), "C", "W", 1, "Ann", jobs.address("Main St", "12"));
        }
        // Action 127 takes "CW" as its object; the cast picks the CartEvent constructor that takes
        // an Object. Exactly one candidate, the job just made, is expected.
        CartModel candidates = (CartModel) handle(new CartEvent(dispatcher, "pwd", 127, (Object) "CW", new Vector()));
        assertEquals(1, candidates.getSize());
        assertEquals("" + candidate, candidates.getItemAt(0).getJobId());

        OrderFixtures f = fixtures();
        // Two candidate carts are booked through the facade, 10 minutes apart, at 10:30 and 10:40.
        Vector rides = new Vector(Arrays.asList(candidate(f, "10:30"), candidate(f, "10:40")));
        // Action 128 consolidates the candidates. The first element of the details is "true", and
        // the second is the new ride's CartItem, whose job is in shared-ride state A.
        List result = new ArrayList(((OrderModel) handle(new CartEvent("ANN", "p", 128, rides))).getOrderAndJobDetails());
        assertEquals("true", result.get(0));
        assertEquals("A", text("SELECT SHARED_RIDE_STATE FROM JOBS WHERE JOB_ID = ?", ((CartItem) result.get(1)).getJobId()));
    }

    /**
     * A shared ride of two legs: the ride (129) and its legs (130); one leg removed (132) takes
     * its stops along; the ride force-cleared (33) is completed with its other leg.
     */
    @Test
    void sharedRideLegRemovedAndRideForceCleared() throws Exception {
        OrderFixtures f = fixtures();
        // Both legs are booked as candidates before consolidation, so each has a job id.
        CartItem first = candidate(f, "10:30");
        CartItem second = candidate(f, "10:40");
        try (Connection con = db()) {
            // the ride's details name its pickup's building: the fixture's carts have none
            update(con, "UPDATE STOP_POINTS SET ADDRESS_ID = ? WHERE STOP_TYPE = 'P' AND ORDER_ID IN (SELECT ORDER_ID FROM JOBS"
                    + " WHERE JOB_ID IN (?, ?))", new TestStreet().building("12", null, null, null, null), first.getJobId(),
                    second.getJobId());
        }
        // Consolidating the two legs yields the ride, whose job id the next steps use.
        List consolidated = new ArrayList(((OrderModel) handle(new CartEvent("ANN", "p", 128, new Vector(Arrays.asList(first, second)))))
                .getOrderAndJobDetails());
        String ride = ((CartItem) consolidated.get(1)).getJobId();

        // the facade has no route for 129: the JobSearch bean that it reads 130 from
        JobSearchRemote jobSearch = lookup(JobSearchRemote.JNDI_BINDING);
        // Action 129 is sent to the JobSearch bean directly. The ride's details are expected to
        // come back as "Actual" with a passenger count of 4.
        CartItem actual = jobSearch.getModifyJobDetails_EntityEJB("ANN", "p", new Vector(), ride, 129).getItemAt(0);
        assertEquals(ride + " Actual 4", actual.getJobId() + " " + actual.getShared_ride() + " " + actual.getPassengetCount());
        CartModel legs = (CartModel) handle(new CartEvent("ANN", "p", 130, new CartItem(), ride));
        // A TreeSet compares the legs without depending on the order in which action 130 returns
        // them.
        TreeSet<String> components = new TreeSet<>();
        for (Object leg : legs.getCart()) {
            components.add(((CartItem) leg).getJobId() + " " + ((CartItem) leg).getShared_ride());
        }
        assertEquals(new TreeSet<>(Arrays.asList(first.getJobId() + " Component", second.getJobId() + " Component")), components);
        // Counts the stop points that belong to the ride through SR_ORDER_ID: 4 with two legs, 2
        // once one leg is removed. So each leg brings two stops.
        String rideStops = "SELECT COUNT(*) FROM STOP_POINTS WHERE SR_ORDER_ID = (SELECT ORDER_ID FROM JOBS WHERE JOB_ID = ?)";
        assertEquals("4", text(rideStops, ride));

        // Action 132 takes the ride and the leg to remove. Afterwards the removed leg is back in
        // shared-ride state C, and the ride keeps only the other leg's 2 stops.
        List removed = new ArrayList(((OrderModel) handle(new CartEvent("ANN", "p", 132, new Vector(Arrays.asList(actual, first)))))
                .getOrderAndJobDetails());
        assertEquals("true", removed.get(0));
        assertEquals("C", text("SELECT SHARED_RIDE_STATE FROM JOBS WHERE JOB_ID = ?", first.getJobId()));
        assertEquals("2", text(rideStops, ride));

        // A reason is set on the ride before the force-clear (action 33) is sent.
        actual.setReason("passengers dropped off");
        // Only the first element of the details is read; it is the ride itself, expected in the
        // state "Completed".
        CartItem cleared = (CartItem) ((OrderModel) handle(new CartEvent("ANN", "p", 33, new Vector(Arrays.asList(actual)))))
                .getOrderAndJobDetails().iterator().next();
        assertEquals("Completed", cleared.getState_Text());
        // Clearing the ride is expected to also move the remaining leg's job to stage C.
        assertEquals("C", text("SELECT CURRENT_JOB_STAGE FROM JOBS WHERE JOB_ID = ?", second.getJobId()));
    }

    @Test
    void driverAndVehicleAttributes() throws Exception {
        OrderFixtures f = fixtures();
        try (Connection con = db()) {
            // Adds one driver attribute and one vehicle attribute to the company, each with its
            // own fresh id.
            update(con, "INSERT INTO ATTRIBUTES (ATTRIBUTE_ID, ATTRIB_TYPE, BIT_POSITION, DESCRIPTION, PRIORITY, KILLED_FLAG, TAXI_CO_ID)"
                    + " VALUES (?, 'D', 2, 'Speaks French', 15, 'N', ?), (?, 'V', 1, 'Estate car', 5, 'N', ?)",
                    id(con), f.companyId, id(con), f.companyId);
        }
        // Action 256 needs the company name on the event. Its details are expected as two lists:
        // the driver attributes' descriptions, then the vehicle attributes'.
        CartEvent event = new CartEvent("ANN", "p", 256, new Vector());
        event.setCurrCompany(f.companyName);
        assertEquals(Arrays.asList(Arrays.asList("Speaks French"), Arrays.asList("Estate car")),
                new ArrayList(((OrderModel) handle(event)).getOrderAndJobDetails()));
    }

    @Test
    void validatedPriorities() throws Exception {
        OrderFixtures f = fixtures();
        try (Connection con = db()) {
            // the card user's own profile (OrderFixtures: the company's id + 3)
            update(con, "UPDATE PROFILES SET JOB_PRIORITY = 10 WHERE PROFILE_ID = ?", f.companyId + 3);
        }
        // The cart asks for priority 30 with the priority flag set and an attribute priority of
        // 15. Validation is expected to return 10, the card user's profile priority, on both the
        // cart and its first stop's contact info.
        CartItem cart = f.cart("10:30");
        cart.setJob_priority("30");
        cart.setJob_priority_Flag(true);
        cart.setAttribute_priority(15);
        // Action 301 answers with a List whose first element is the validated CartItem.
        CartItem validated = (CartItem) ((List) handle(new CartEvent("ANN", "p", 301, new Vector(Arrays.asList(cart))))).get(0);
        assertEquals("10", validated.getJob_priority());
        assertEquals(10, validated.getStopPoint(0).getContactInfo().getJobPriority());
    }

    private Object handle(CartEvent event) throws Exception {
        // Returns the first element of the result; an empty result makes next() throw
        // NoSuchElementException.
        return facade.handleEvent(event).iterator().next();
    }

    /**
     * Opens its own connection for building the fixtures only; the connection is closed before the
     * fixtures are used.
     */
    private static OrderFixtures fixtures() throws Exception {
        try (Connection con = db()) {
            return new OrderFixtures(con);
        }
    }

    /** A shared-ride candidate booked through the facade, with its job id. */
    private CartItem candidate(OrderFixtures f, String time) throws Exception {
        // Marking the cart as a "Candidate" is what the consolidation actions select on.
        CartItem cart = f.cart(time);
        cart.setShared_ride("Candidate");
        // Action 0 books the cart. The second element of the result is a List whose first element
        // is the new job id, which is copied onto the cart.
        List booked = (List) new ArrayList(facade.handleEvent(new CartEvent("ANN", "p", 0, cart))).get(1);
        cart.setJobId("" + booked.get(0));
        return cart;
    }
}
