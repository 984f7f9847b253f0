/*
 * Exercises the PFA routes of the remote facade against rows inserted per test. handlePfaEvent is
 * used for a queue name, a trip price and a pickup ETA. CLI and trip-price messages must land as
 * rows in the PFAQ.IVR_T table. Addresses are validated either by the nearest coordinates or by
 * street and region name.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.controller.event.PfaEvent;
import com.dalsanor.pathfinder.callbooker.server.entities.VehicleState;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PickupEtaRequest;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceRequest;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceResult;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/**
 * The facade's PFA routes, as a client calls them: handlePfaEvent, sendCLI, sendCityNavResult and
 * validateAddressFromPfaServer.
 */
class FacadePfaIT extends RemoteServer {

    @Test
    void pfaEventsRouteToThePfaBean() throws Exception {
        int id = nextVal("TEST_ID_SEQ");
        // The queue is found by its comment F + id and returned as owner.name, e.g. PFAQ.FQ42 for
        // id 42.
        TelephoneIT.exec("INSERT INTO ALL_QUEUES (OWNER, NAME, QUEUE_TABLE, USER_COMMENT) VALUES ('PFAQ', 'FQ' || ?, 'FT', 'F' || ?)", id, id);
        // The matrix trip runs from address id to id + 1, and its time estimate of 12 is returned
        // as the trip time.
        TelephoneIT.exec("INSERT INTO TRIP_MATRIX (MATRIX_TRIP_ID, ADDRESS_ID_FROM, ADDRESS_ID_TO, TIME_ESTIMATE) VALUES (?, ?, ? + 1, 12)", id, id, id);
        TelephoneIT.exec("INSERT INTO PROGRAM_TRIPS (PROGRAM_TRIP_ID, MATRIX_TRIP_ID, AMOUNT, FIXED_PRICE_MARKUP, EFFECTIVE_DTM, KILLED_FLAG)"
                + " VALUES (?, ?, 30, 1.5, DATE '2020-01-01', 'N')", id, id);
        // The trip reference ties the program trip to profile id, which is why the request's
        // account_Profile_ID is set to id below.
        TelephoneIT.exec("INSERT INTO TRIP_REFERENCES (TRIP_REFERENCE_ID, PROGRAM_TRIP_ID, PROFILE_ID) VALUES (?, ?, ?)", id, id, id);
        // The last two arguments are id and id + 1, the same pair as the matrix row's addresses.
        TripPriceRequest priceRequest = new TripPriceRequest(TripPriceRequest.TRIP_MATRIX, 1, 0, 0, id, id + 1);
        priceRequest.account_Profile_ID = id;
        VehicleState vehicle = new VehicleState();
        vehicle.setLatitude(new BigDecimal("-36.85"));
        vehicle.setLongitude(new BigDecimal("174.76"));
        AddressItem pickup = new AddressItem();
        pickup.setLatitude(-36.886);   // 4003 m due south: 480 s
        pickup.setLongitude(174.76);
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        assertEquals("PFAQ.FQ" + id, facade.handlePfaEvent(new PfaEvent(PfaEvent.QUEUENAME_REQUEST, "u", "p", "F" + id)).getQueueName());
        TripPriceResult price = facade.handlePfaEvent(new PfaEvent(PfaEvent.PRICE_REQUEST, priceRequest, "u", "p")).getPriceResult();
        // 31.5 is the program trip's amount of 30 plus its markup of 1.5.
        assertEquals(31.5, price.getPrice(), 0.001);
        assertEquals(12, price.getTripTime());
        // The ETA comes back in minutes: 480 seconds gives 8.
        assertEquals(8, facade.handlePfaEvent(new PfaEvent(PfaEvent.PICKUP_ETA_REQUEST, new PickupEtaRequest(vehicle, pickup), "u", "p"))
                .getPickupETA());
        // Action code 2 yields null rather than a result object.
        assertNull(facade.handlePfaEvent(new PfaEvent(2, "u", "p", "F" + id)));
    }

    @Test
    void cliAndCityNavResultsAreEnqueuedToThePfa() throws Exception {
        int id = nextVal("TEST_ID_SEQ");
        TripPriceResult result = new TripPriceResult(TripPriceResult.SUCCESS, TripPriceRequest.TIME_BAND, 17.25, 9, 3100);
        result.requestId = id;
        result.agentCode = "F7";
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        // The phone number 029 + id is unique to this run and is the key the row is read back by.
        assertEquals(TripPriceResult.SUCCESS, facade.sendCLI("u", "p", 3, "4111111111111111", "12, Jervois Road,Ponsonby",
                "029" + id, "Ann Smith", "77"));
        assertEquals(TripPriceResult.SUCCESS, facade.sendCityNavResult("u", "p", result));
        // The address string is split at its commas and each part is trimmed. 12 becomes the
        // street number, Jervois Road the street name without its leading space, and Ponsonby the
        // suburb, leaving nothing for the city.
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("SELECT USER_DATA_NAME, USER_DATA_CARD_TYPE,"
                + " USER_DATA_CARD_NR, USER_DATA_STREET_NR, USER_DATA_STREET_NAME, USER_DATA_SUBURB, USER_DATA_CITY"
                + " FROM PFAQ.IVR_T WHERE USER_DATA_MSG_TYPE = 'CLI' AND USER_DATA_PHONE_NR = ?")) {
            ps.setString(1, "029" + id);
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals("Ann Smith", rs.getString(1));
            assertEquals(3, rs.getInt(2));
            assertEquals("4111111111111111", rs.getString(3));
            assertEquals("12", rs.getString(4));
            assertEquals("Jervois Road", rs.getString(5));
            assertEquals("Ponsonby", rs.getString(6));
            assertNull(rs.getString(7)); // no city: an empty string is NULL in Oracle
        }
        // The trip-price message is found by the request id set on the result. Its agent code,
        // price and distance are the values given to the TripPriceResult.
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("SELECT USER_DATA_AGENT_CODE, USER_DATA_PRICE,"
                + " USER_DATA_TRIP_DISTANCE FROM PFAQ.IVR_T WHERE USER_DATA_MSG_TYPE = 'PRC' AND USER_DATA_REQUEST_ID = ?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals("F7", rs.getString(1));
            assertEquals(17.25, rs.getDouble(2), 0.001);
            assertEquals(3100, rs.getInt(3));
        }
    }

    @Test
    void anAddressIsValidatedByItsPositionOrByThePfa() throws Exception {
        TestStreet street = new TestStreet();
        double latitude = -20.5 - street.n / 10 % 1000 * 0.1;   // a place of this test's own
        street.building("1", null, null, latitude, 150.5);
        // Building 3 lies 0.01 degrees south and 0.01 degrees east of building 1.
        long near = street.building("3", null, null, latitude - 0.01, 150.51);
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        // With an empty street and region, the address is found by position. Longitude 150.509 and
        // latitude minus 0.008 are 0.002 and 0.001 degrees away from building 3 but 0.008 and
        // 0.009 away from building 1, so building 3 is the closest.
        AddressItem closest = facade.validateAddressFromPfaServer("u", "p", "", "", "150.509", String.valueOf(latitude - 0.008), 0);
        assertEquals(near, closest.getAddressId());

        // A lower-cased street name still matches here, with null coordinates.
        AddressItem validated = facade.validateAddressFromPfaServer("u", "p", street.streetName.toLowerCase(), "Region " + street.n,
                null, null, 0);
        assertEquals(street.street, validated.getStreetNameID());
        assertEquals(street.regionAbbr, validated.getRegion());
    }
}
