/*
 * Drives the Pfa bean through its remote interface against the running server. Each test seeds the
 * rows it needs over JDBC, looks the bean up by its JNDI binding and makes one call. It then
 * checks either the returned PfaItem or the rows the bean wrote to the PFAQ.IVR_T table. The
 * distance and time cases seed nothing and are checked against great-circle metres at 30 km/h; for
 * example, 0.018 degrees of latitude gives 2002 m and 240 s.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.DistTimeResponse;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.DistTimeResult;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.Location;
import com.dalsanor.pathfinder.callbooker.server.entities.VehicleState;
import com.dalsanor.pathfinder.callbooker.server.pfa.ejb.PfaRemote;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PfaItem;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PickupEtaRequest;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceRequest;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceResult;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * The Pfa bean's jobs, called through its Remote interface; distances and times come from the
 * navigation stand-in (great circle, 30 km/h).
 */
class PfaIT extends RemoteServer {

    /**
     * Takes latitude first, then longitude, matching the order of the calls in
     * distanceAndTimeBetweenLocations.
     */
    private static Location location(double latitude, double longitude) {
        Location location = new Location();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Runs the statements in the given order on one connection and one statement, so a later
     * statement may rely on rows from an earlier one. The first failure throws and skips the rest.
     * The bean sees the rows without an explicit commit because a new JDBC connection starts in
     * auto-commit mode.
     */
    private static void update(String... sql) throws Exception {
        try (Connection con = db(); Statement st = con.createStatement()) {
            for (String s : sql) {
                st.executeUpdate(s);
            }
        }
    }

    @Test
    void queueNameOfALabel() throws Exception {
        // The row's USER_COMMENT holds the label looked up below. The expected queue name is OWNER
        // and NAME joined by a dot, giving PFAQ.WEB_Q.
        update("INSERT INTO ALL_QUEUES (OWNER, NAME, QUEUE_TABLE, USER_COMMENT) VALUES ('PFAQ', 'WEB_Q', 'WEB_T', 'WEB')");
        PfaRemote pfa = lookup(PfaRemote.JNDI_BINDING);
        PfaItem queue = pfa.getQueueName("u", "p", "WEB");
        assertEquals(PfaItem.QUEUENAME_RESULT, queue.getPfaType());
        assertEquals("PFAQ.WEB_Q", queue.getQueueName());
    }

    @Test
    void tripPriceOfATrip() throws Exception {
        // Three linked rows: a matrix trip from address 991001 to 991002 with a time estimate of
        // 18; a program trip on it, not killed, with amount 40 and markup 2.5; and a reference
        // tying that program trip to profile 9910.
        update("INSERT INTO TRIP_MATRIX (MATRIX_TRIP_ID, ADDRESS_ID_FROM, ADDRESS_ID_TO, TIME_ESTIMATE) VALUES (99101, 991001, 991002, 18)",
                "INSERT INTO PROGRAM_TRIPS (PROGRAM_TRIP_ID, MATRIX_TRIP_ID, AMOUNT, FIXED_PRICE_MARKUP, EFFECTIVE_DTM, KILLED_FLAG) "
                        + "VALUES (99201, 99101, 40, 2.5, DATE '2020-01-01', 'N')",
                "INSERT INTO TRIP_REFERENCES (TRIP_REFERENCE_ID, PROGRAM_TRIP_ID, PROFILE_ID) VALUES (99301, 99201, 9910)");
        // Asks for a matrix-priced trip between the two seeded addresses, which are the last two
        // arguments.
        TripPriceRequest request = new TripPriceRequest(TripPriceRequest.TRIP_MATRIX, 1, 0, 0, 991001, 991002);
        // Carries the same profile id, 9910, as the seeded TRIP_REFERENCES row.
        request.account_Profile_ID = 9910;
        PfaRemote pfa = lookup(PfaRemote.JNDI_BINDING);

        PfaItem item = pfa.getTripPrice("u", "p", request);
        assertEquals(PfaItem.PRICE_RESULT, item.getPfaType());
        assertEquals(TripPriceResult.SUCCESS, item.getPriceResult().getStatus());
        // The expected price is AMOUNT plus FIXED_PRICE_MARKUP: 40 + 2.5 = 42.5. The trip time of
        // 18 is the matrix TIME_ESTIMATE.
        assertEquals(42.5, item.getPriceResult().getPrice(), 0.001);
        assertEquals(18, item.getPriceResult().getTripTime());
    }

    @Test
    void pickupEtaOfAnAsapAndOfAPreBookedTrip() throws Exception {
        // The vehicle and both addresses share a longitude, so each distance is a pure latitude
        // difference: 0.018 and 0.036 degrees south of the vehicle.
        VehicleState vehicle = new VehicleState();
        vehicle.setLatitude(new BigDecimal("-36.85"));
        vehicle.setLongitude(new BigDecimal("174.76"));
        AddressItem near = new AddressItem();
        near.setLatitude(-36.868);   // 2002 m due south: 240 s
        near.setLongitude(174.76);
        AddressItem far = new AddressItem();
        far.setLatitude(-36.886);    // 4003 m: 480 s
        far.setLongitude(174.76);
        PfaRemote pfa = lookup(PfaRemote.JNDI_BINDING);

        PfaItem asap = pfa.getPickupETAFromDWINavServer("u", "p", new PickupEtaRequest(vehicle, near));
        assertEquals(PfaItem.PICKUP_ETA, asap.getPfaType());
        // The ETA comes back in whole minutes, so 240 s is 4.
        assertEquals(4, asap.getPickupETA());
        // The overload with a trailing true serves the pre-booked case named by the test, and it
        // succeeds with blank credentials. Here 480 s comes back as 8.
        PfaItem preBooked = pfa.getPickupETAFromDWINavServer("", "", new PickupEtaRequest(vehicle, far), true);
        assertEquals(PfaItem.PICKUP_ETA, preBooked.getPfaType());
        assertEquals(8, preBooked.getPickupETA());
    }

    @Test
    void distanceAndTimeBetweenLocations() throws Exception {
        // One origin against two destinations yields one result per destination, in destination
        // order. The second destination equals the origin, so its distance is zero.
        ArrayList<Location> from = new ArrayList<>();
        from.add(location(-36.85, 174.76));
        ArrayList<Location> to = new ArrayList<>();
        to.add(location(-36.868, 174.76));
        to.add(location(-36.85, 174.76));
        PfaRemote pfa = lookup(PfaRemote.JNDI_BINDING);

        DistTimeResponse response = pfa.getDWDistanceTimeResp("u", "p", from, to);
        // The error list doubles as the failure message, so a failed call shows its errors rather
        // than a bare emptiness check.
        assertTrue(response.getError().isEmpty(), response.getError().toString());
        java.util.List<DistTimeResult> routes = response.getDistTimes().getValue().getDistTimeResult();
        assertEquals(2, routes.size());
        // This is the same 0.018-degree leg as in the ETA test: 2002 m, and at 30 km/h (about 8.33
        // m/s) 240 s.
        assertEquals(2002L, routes.get(0).getTravelDistance());
        assertEquals(240, routes.get(0).getTravelTime());
        // Each result echoes its destination's coordinates.
        assertEquals(-36.868, routes.get(0).getDestination().getLatitude(), 1e-9);
        assertEquals(0L, routes.get(1).getTravelDistance());
    }

    @Test
    void validationOfAKnownAndAnUnknownStreet() throws Exception {
        // The region row goes in first, since the street row points at it by REGION_ID 99401.
        update("INSERT INTO STREET_LOOKUP_REGIONS (REGION_ID, REGION_NAME, REGION_ABBREVIATION) VALUES (99401, 'Ponsonby', 'PN')",
                "INSERT INTO STREET_NAMES (STREET_NAME_ID, STREET_NAME, STREET_NAME_TYPE, REGION_ID) VALUES (99411, 'Jervois Road', 'S', 99401)");
        PfaRemote pfa = lookup(PfaRemote.JNDI_BINDING);

        // The street is asked for in upper case but comes back in its stored case. The region is
        // reported as its abbreviation PN rather than its name.
        AddressItem known = pfa.validateAddress("u", "p", "JERVOIS ROAD", "Ponsonby", "Auckland", "1011", 64);
        assertEquals("Jervois Road", known.getStrName());
        assertEquals(99411, known.getStreetNameID());
        assertEquals("PN", known.getRegion());
        // A street with no STREET_NAMES row in the region gives null rather than an exception.
        assertNull(pfa.validateAddress("u", "p", "Jervois Street", "Ponsonby", "Auckland", "1011", 64));
    }

    @Test
    void cliSentToThePfa() throws Exception {
        PfaRemote pfa = lookup(PfaRemote.JNDI_BINDING);
        // sendCLI reports SUCCESS and, as the query below checks, queues a 'CLI' message in
        // PFAQ.IVR_T keyed by the phone number.
        assertEquals(TripPriceResult.SUCCESS,
                pfa.sendCLI("0219912345", "Ann Smith", 2, "4111111111111111", "12", "Jervois Road", "Ponsonby", "Auckland"));
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("SELECT USER_DATA_NAME, USER_DATA_CARD_TYPE, "
                + "USER_DATA_STREET_NR, USER_DATA_STREET_NAME, USER_DATA_CITY FROM PFAQ.IVR_T "
                + "WHERE USER_DATA_MSG_TYPE = 'CLI' AND USER_DATA_PHONE_NR = '0219912345'")) {
            // Only the name, card type, street number, street name and city are read back. The
            // suburb and card number passed in are not checked.
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals("Ann Smith", rs.getString(1));
            assertEquals(2, rs.getInt(2));
            assertEquals("12", rs.getString(3));
            assertEquals("Jervois Road", rs.getString(4));
            assertEquals("Auckland", rs.getString(5));
        }
    }

    @Test
    void cityNavResultPassedOnToThePfa() throws Exception {
        // Constructor arguments, as the query below reads them back: status SUCCESS, price type
        // DISTANCE_BAND, price 23.4, trip time 14 and trip distance 5200.
        TripPriceResult result = new TripPriceResult(TripPriceResult.SUCCESS, TripPriceRequest.DISTANCE_BAND, 23.4, 14, 5200);
        // The request id is the key the query uses to find the written row, and agentCode lands in
        // USER_DATA_AGENT_CODE.
        result.requestId = 99501;
        result.agentCode = "A7";
        PfaRemote pfa = lookup(PfaRemote.JNDI_BINDING);
        // Expects the call to queue a 'PRC' message in PFAQ.IVR_T.
        assertEquals(TripPriceResult.SUCCESS, pfa.sendCityNavResult("u", "p", result));
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("SELECT USER_DATA_AGENT_CODE, USER_DATA_PRICE, "
                + "USER_DATA_TRIP_TIME, USER_DATA_TRIP_DISTANCE, USER_DATA_PRICE_TYPE FROM PFAQ.IVR_T "
                + "WHERE USER_DATA_MSG_TYPE = 'PRC' AND USER_DATA_REQUEST_ID = 99501")) {
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals("A7", rs.getString(1));
            assertEquals(23.4, rs.getDouble(2), 0.001);
            assertEquals(14, rs.getInt(3));
            assertEquals(5200, rs.getInt(4));
            assertEquals(TripPriceRequest.DISTANCE_BAND, rs.getInt(5));
        }
    }
}
