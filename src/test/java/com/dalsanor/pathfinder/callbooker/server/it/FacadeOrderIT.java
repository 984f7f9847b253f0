/*
 * Books jobs through the remote facade and reads them back from the JOBS table by id. The tests
 * cover a single booking, two trips in one multipleTrips call, an ASAP booking refused once
 * another job sits at its pickup address, and a vehicle attribute disabled by a time frame. The
 * static helpers are shared: fixtures builds the company and its carts, and pickupAndStage turns a
 * job id into one comparable string.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.Jobs;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The facade's createOrder and multipleTrips, as a client calls them: jobs booked through the Order bean. */
class FacadeOrderIT extends RemoteServer {

    /**
     * The connection is closed as soon as OrderFixtures is built. FacadeEventPfaIT also uses this
     * helper.
     */
    static OrderFixtures fixtures() throws Exception {
        try (Connection con = db()) {
            return new OrderFixtures(con);
        }
    }

    /** The job's pickup time as "HH24:MI" and its stage. */
    static String pickupAndStage(Object jobId) throws Exception {
        // Returns null when no job has the id, so a failed booking shows up as a mismatch instead
        // of an exception. A found job gives, for example, 09:15 B for a 09:15 pickup at stage B.
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement(
                "SELECT TO_CHAR(PICKUP_DTM_TAKER_QUOTE, 'HH24:MI') || ' ' || CURRENT_JOB_STAGE FROM JOBS WHERE JOB_ID = ?")) {
            ps.setObject(1, jobId);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    @Test
    void bookOneJobAndMultipleTrips() throws Exception {
        OrderFixtures f = fixtures();
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        List details = new ArrayList(facade.createOrder("ANN", "p", f.cart("09:15")).getOrderAndJobDetails());
        // Element 2 of the order details is -1 for an accepted booking, and element 3 supplies the
        // refusal reason for the failure message. Element 0 is the job id.
        assertEquals(-1, details.get(2), "booking refused: " + details.get(3));
        assertEquals("09:15 B", pickupAndStage(details.get(0)));

        // Each returned item is a CartItem carrying its job id, in the order the carts were given,
        // so 07:30 comes back first.
        List trips = new ArrayList(facade.multipleTrips("ANN", "p", 99,
                new Vector(Arrays.asList(f.cart("07:30"), f.cart("17:30")))).getOrderAndJobDetails());
        assertEquals("07:30 B", pickupAndStage(((CartItem) trips.get(0)).getJobId()));
        assertEquals("17:30 B", pickupAndStage(((CartItem) trips.get(1)).getJobId()));
    }

    @Test
    void bookAnAsapJobUnlessOneIsDispatchedAtThePickup() throws Exception {
        OrderFixtures f = fixtures();
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);
        CartItem asap = f.cart("09:15");
        asap.setJOB_TYPE("ASAP");
        List details = new ArrayList(facade.createOrder("ANN", "p", asap).getOrderAndJobDetails());
        assertEquals(-1, details.get(2), "booking refused: " + details.get(3));
        assertEquals("09:15 B", pickupAndStage(details.get(0)));

        try (Connection con = db()) {
            Jobs jobs = new Jobs(con, "ANN");
            long address = jobs.address("Station Rd", "4");
            // A second job is inserted directly at Station Rd 4. The ASAP cart's pickup is then
            // pointed at that address, so the rebooking meets the job there.
            jobs.job(jobs.area("Centre"), "N", "V", 0, "Bob", address);
            asap.getStopPoint(0).getPickupAddress().setAddressId((int) address);
        }
        List refused = new ArrayList(facade.createOrder("ANN", "p", asap).getOrderAndJobDetails());
        // The refusal gives code 5 in element 2 and, in element 3, a collection holding just 101.
        assertEquals(Arrays.asList(5, Arrays.asList("101")), Arrays.asList(refused.get(2), new ArrayList((Collection) refused.get(3))));
    }

    @Test
    void disabledAttributesAtThePickupTime() throws Exception {
        OrderFixtures f = fixtures();
        CartItem cart = f.cart("14:40");
        String pets = "Pets " + f.companyId;
        try (Connection con = db()) {
            // One fresh id serves as both the attribute id and its bit position.
            int bit = OrderFixtures.id(con);
            OrderFixtures.update(con, "INSERT INTO ATTRIBUTES (ATTRIBUTE_ID, ATTRIB_TYPE, BIT_POSITION, DESCRIPTION, KILLED_FLAG, PRODUCT_ID, TAXI_CO_ID)"
                    + " VALUES (?, 'V', ?, ?, 'N', 1, ?)", bit, bit, pets, f.companyId);
            Calendar pickup = Calendar.getInstance();
            pickup.setTime((java.util.Date) cart.getDateForMultilangual());
            // The frame starts on the pickup's weekday at 14 * 3600 + 1800 = 52200 seconds, i.e.
            // 14:30, ten minutes before the 14:40 pickup, and is flagged disabled.
            OrderFixtures.update(con, "INSERT INTO ATTRIBUTE_FRAMES (ATTRIB_TYPE, BIT_POSITION, DISABLED_FLAG, START_DAY, START_TIME)"
                    + " VALUES ('V', ?, 'Y', ?, ?)", bit, pickup.get(Calendar.DAY_OF_WEEK), 14 * 3600 + 1800);
        }
        cart.setVehicleAttributes(new Vector(Arrays.asList(pets, "Estate car")));
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);
        List checked = new ArrayList(facade.multipleTrips("ANN", "p", 16, new Vector(Arrays.asList(cart))).getOrderAndJobDetails());
        // Only the pets attribute comes back as disabled; Estate car has no frame and is not
        // listed.
        assertEquals(Arrays.asList(pets), ((CartItem) checked.get(0)).getDisabledAttributes());
    }
}
