/*
 * Seeds one shared connection with trip matrix rows, dated program trips tied to profiles, and
 * street names in two regions, then checks PfaDAO.getTripPrice and PfaDAO.validateAddress against
 * them. data runs once before all tests and close once after, so the tests share these rows and
 * only read them. getTripPrice is expected to prefer the address-to-address matrix trip over the
 * area one, and to price it from the newest program trip of the request's profile that has taken
 * effect and is not killed, plus its markup, times the adjust factor.
 */
package com.dalsanor.pathfinder.callbooker.server.pfa.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceRequest;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.db.DatabaseStandIn;

/** The trip matrix pricing and the street validation of PfaDAO, on the database stand-in. */
class PfaDAOTest {

    /**
     * Account profile every request uses; program trip 88205 is tied to PROFILE + 1 so that it
     * must be left out.
     */
    private static final int PROFILE = 8810;
    /**
     * Opened once in data and shared by every test; the rows inserted there last for the whole
     * class.
     */
    private static Connection con;

    @BeforeAll
    static void data() throws SQLException {
        con = DatabaseStandIn.open();
        try (Statement st = con.createStatement()) {
            // trip 88101 between two addresses, trip 88102 between two areas
            st.executeUpdate("INSERT INTO TRIP_MATRIX (MATRIX_TRIP_ID, ADDRESS_ID_FROM, ADDRESS_ID_TO, TIME_ESTIMATE) VALUES (88101, 881001, 881002, 12)");
            // Area trip 88102 is the fallback when no address trip joins the pickup and
            // destination addresses.
            st.executeUpdate("INSERT INTO TRIP_MATRIX (MATRIX_TRIP_ID, AREA_ID_FROM, AREA_ID_TO, TIME_ESTIMATE) VALUES (88102, 8811, 8812, 25)");
            // Region 8811 is Pfaville (PV) and 8812 is Pfa City (PC); both get a street named Quay
            // Street below.
            st.executeUpdate("INSERT INTO STREET_LOOKUP_REGIONS (REGION_ID, REGION_NAME, REGION_ABBREVIATION) VALUES (8811, 'Pfaville', 'PV'), (8812, 'Pfa City', 'PC')");
            // 88113 'Quay St' is type A with parent 88112, so it is the alias the tests look up.
            st.executeUpdate("INSERT INTO STREET_NAMES (STREET_NAME_ID, STREET_NAME, STREET_NAME_TYPE, PARENT_STREET_NAME_ID, REGION_ID) VALUES "
                    + "(88111, 'Quay Street', 'S', NULL, 8811), (88112, 'Quay Street', 'S', NULL, 8812), (88113, 'Quay St', 'A', 88112, 8812)");
        }
        // Effective times are set relative to now, so which program trip is live does not depend
        // on when the tests run; day is one day in milliseconds.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        // program trip, matrix trip, amount, markup, effective, killed, profile
        Object[][] programs = {
            {88201, 88101, 20, 2.5, now - 10 * day, "N", PROFILE},
            {88202, 88101, 30, 2.5, now - day, null, PROFILE},
            {88203, 88101, 99, 0, now + day, "N", PROFILE},
            {88204, 88101, 50, 0, now - 3600000, "Y", PROFILE},
            {88205, 88101, 70, 0, now - 3600000, "N", PROFILE + 1},
            {88206, 88102, 15, null, Timestamp.valueOf("2020-06-01 00:00:00").getTime(), "N", PROFILE},
        };
        // Row by row: 88201 is ten days old, 88202 one day old with a null killed flag, 88203
        // starts tomorrow, 88204 is killed, 88205 belongs to another profile, and 88206 is the
        // area trip with a fixed date and no markup.
        try (PreparedStatement pt = con.prepareStatement("INSERT INTO PROGRAM_TRIPS (PROGRAM_TRIP_ID, MATRIX_TRIP_ID, AMOUNT, "
                + "FIXED_PRICE_MARKUP, EFFECTIVE_DTM, KILLED_FLAG) VALUES (?, ?, ?, ?, ?, ?)");
             PreparedStatement tr = con.prepareStatement("INSERT INTO TRIP_REFERENCES (TRIP_REFERENCE_ID, PROGRAM_TRIP_ID, PROFILE_ID) VALUES (?, ?, ?)")) {
            for (Object[] p : programs) {
                // The first four columns go in through setObject so that the null markup of 88206
                // is passed as null; column 5 turns the epoch milliseconds into a Timestamp.
                for (int i = 0; i < 4; i++) {
                    pt.setObject(i + 1, p[i]);
                }
                pt.setTimestamp(5, new Timestamp((Long) p[4]));
                pt.setObject(6, p[5]);
                pt.executeUpdate();
                // Each program trip gets a trip reference with the same id, linking it to the
                // profile in index 6.
                tr.setObject(1, p[0]);
                tr.setObject(2, p[0]);
                tr.setObject(3, p[6]);
                tr.executeUpdate();
            }
        }
    }

    @AfterAll
    static void close() throws SQLException {
        con.close();
    }

    /**
     * Builds a TRIP_MATRIX request for PROFILE with requestId 77, so the results can be checked to
     * carry both back.
     */
    private static TripPriceRequest request(int pickupAddressId, int destAddressId, int pickupAreaId, int destAreaId) {
        TripPriceRequest request = new TripPriceRequest(TripPriceRequest.TRIP_MATRIX, 1, pickupAreaId, destAreaId, pickupAddressId, destAddressId);
        request.account_Profile_ID = PROFILE;
        request.requestId = 77;
        return request;
    }

    @Test
    void addressTripBeatsAreaTripAndTheLatestLiveProgramTripOfTheProfilePrices() throws SQLException {
        TripPriceRequest request = request(881001, 881002, 8811, 8812);
        request.setAdjustFactor(1.5);

        TripPriceResult result = PfaDAO.getTripPrice(con, request);
        assertEquals(TripPriceResult.SUCCESS, result.getStatus());
        // Of PROFILE's live trips 88202 is the latest, so the price is (30 + 2.5) * 1.5 = 48.75;
        // the trip time of 12 is the address trip's estimate.
        assertEquals((30 + 2.5) * 1.5, result.getPrice(), 0.001);
        assertEquals(12, result.getTripTime());
        assertEquals(77, result.requestId);
        assertEquals(PROFILE, result.getAccount_Profile_ID());
    }

    @Test
    void areaTripWithoutAnAddressTripAndNoMatchBeforeItTookEffectOrWithoutIds() throws SQLException {
        // Address 881003 has no matrix row, so area trip 88102 prices at 15, its null markup
        // adding nothing, with its estimate of 25 minutes.
        TripPriceResult result = PfaDAO.getTripPrice(con, request(881003, 881002, 8811, 8812));
        assertEquals(TripPriceResult.SUCCESS, result.getStatus());
        assertEquals(15, result.getPrice(), 0.001);
        assertEquals(25, result.getTripTime());

        TripPriceRequest early = request(881003, 881002, 8811, 8812);
        // A pickup time before 88206 takes effect finds no program trip in force, so there is no
        // match.
        early.pickupDate = "2020-05-31 23:00";
        assertEquals(TripPriceResult.NOT_FIND_A_MATCH, PfaDAO.getTripPrice(con, early).getStatus());

        // A pickup area of 0 with no address trip gives no match, and the requestId is still
        // copied into the result.
        TripPriceResult none = PfaDAO.getTripPrice(con, request(881003, 881002, 0, 8812));
        assertEquals(TripPriceResult.NOT_FIND_A_MATCH, none.getStatus());
        assertEquals(77, none.requestId);
    }

    @Test
    void streetOfTheSuburbBeforeTheCityAnAliasGivesItsParentAndAnUnknownStreetNothing() throws SQLException {
        // Both regions have a Quay Street; lower case and a trailing space still match, the region
        // given as second argument wins over the third, and the postal code is passed through.
        AddressItem inSuburb = PfaDAO.validateAddress(con, "quay street ", "Pfa City", "Pfaville", "PC1");
        assertEquals(88112, inSuburb.getStreetNameID());
        assertEquals("PC", inSuburb.getRegion());
        assertEquals(8812, inSuburb.getRegionID());
        assertEquals("PC1", inSuburb.getPostalCode());

        // The alias resolves to its parent 88112 and returns the parent's name; the unknown second
        // region does not stop a match through the third.
        AddressItem alias = PfaDAO.validateAddress(con, "Quay St", "Nowhere", "Pfa City", null);
        assertEquals("Quay Street", alias.getStrName());
        assertEquals(88112, alias.getStreetNameID());
        assertEquals("PC", alias.getRegion());

        // A street in neither table gives null.
        assertNull(PfaDAO.validateAddress(con, "Quay Road", "Pfaville", "Pfa City", null));
    }
}
