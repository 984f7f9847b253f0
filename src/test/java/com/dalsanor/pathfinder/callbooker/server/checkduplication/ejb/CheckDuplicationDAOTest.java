/*
 * Loads one fixed set of jobs once for all tests and then asks CheckDuplicationDAO for the
 * duplicates of a booking under different system parameters. Each job is a full chain of building,
 * address, area, order, pickup stop point and job that all share one sequence id. check builds the
 * DuplicationItem from the booking's first stop point and the company, and underDispatch adds a
 * 15-minute interval. Results are reduced to sorted job ids, so the DAO's row order does not
 * matter.
 */
package com.dalsanor.pathfinder.callbooker.server.checkduplication.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.checkduplication.model.DuplicationItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.db.DatabaseStandIn;

/** The duplicate rules of CheckDuplicationDAO, on the database stand-in. */
class CheckDuplicationDAOTest {

    private static Connection con;
    private static int company;
    /** The job ids by name. */
    private static final Map<String, String> JOBS = new HashMap<>();

    @BeforeAll
    static void data() throws SQLException {
        con = DatabaseStandIn.open();
        company = next();
        // ext12 and ext13 are the same telephone number with extensions 12 and 13; loading is a
        // vehicle in state P.
        int otherCompany = next(), u5 = next(), u6 = next(), ext12 = next(), ext13 = next(), loading = next();
        update("INSERT INTO UNITS (UNIT_ID, UNIT_NR) VALUES (?, 'U5'), (?, 'U6')", u5, u6);
        update("INSERT INTO TELEPHONE_NRS (TELEPHONE_ID, TELEPHONE_NR, TELEPHONE_EXTENSION) VALUES "
                + "(?, '5550140', '12'), (?, '5550140', '13')", ext12, ext13);
        update("INSERT INTO VEHICLE_STATES (VEHICLE_ID, VEHICLE_STATUS) VALUES (?, 'P')", loading);
        // name, street, stage, type, company, pickup (minutes from now), unit, forced unit, telephone, vehicle, forced address
        Object[][] jobs = {
            {"now", "Dup Way", "W", "A", company, 0, null, null, null, null, null},
            {"later", "Dup Way", "W", "A", company, 60, null, null, null, null, null},
            {"other company", "Dup Way", "W", "A", otherCompany, -5, null, null, null, null, null},
            {"loading", "Dup Way", "V", "A", company, -10, null, null, null, loading, null},
            {"unit 12", "Unit Road", "W", "A", company, 0, u5, null, ext12, null, null},
            {"forced unit 13", "Unit Road", "W", "A", company, -1, null, "U5", ext13, null, null},
            {"other unit", "Unit Road", "W", "A", company, -2, u6, null, ext12, null, null},
            {"pre-booked", "Booked Lane", "B", "P", company, 3 * 24 * 60, null, null, null, null, null},
            {"rtc", "Booked Lane", "B", "T", company, 10, null, null, null, null, null},
            {"booked asap", "Booked Lane", "B", "A", company, 0, null, null, null, null, null},
            {"forced address", "Built Street", "W", "A", company, 0, null, null, null, null, "Main,12, ,North, "},
        };
        long now = System.currentTimeMillis();
        for (Object[] j : jobs) {
            int id = next();
            JOBS.put((String) j[0], "" + id);
            // The pickup is the row's minutes from now, so "now" falls inside the 15-minute window
            // and "later" (60) falls outside it; both the order and the job get this time.
            Timestamp pickup = new Timestamp(now + ((Integer) j[5]) * 60000L);
            // Every building is number 12 in region CTR, the same as the booking that address
            // builds.
            update("INSERT INTO BUILDINGS (BUILDING_ID, STREET_NAME, STREET_NR, REGION_ABBREVIATION) VALUES (?, ?, '12', 'CTR')", id, j[1]);
            update("INSERT INTO ADDRESSES (ADDRESS_ID, BUILDING_ID, UNIT_ID) VALUES (?, ?, ?)", id, id, j[6]);
            update("INSERT INTO AREAS (AREA_ID, AREA_NAME, TAXI_CO_ID) VALUES (?, 'Centre', ?)", id, j[4]);
            update("INSERT INTO ORDERS (ORDER_ID, REQUESTED_FIRST_PICKUP_DTM) VALUES (?, ?)", id, pickup);
            update("INSERT INTO STOP_POINTS (ORDER_ID, STOP_TYPE, STOP_ENUM_ALTERNATIVE, ADDRESS_ID, GPS_AREA_ID, PASSENGER_NAME, "
                    + "FORCED_UNIT_NR, AA_TELEPHONE_ID, FORCED_ADDRESS) VALUES (?, 'P', 1, ?, ?, 'Ann Smith', ?, ?, ?)",
                    id, id, id, j[7], j[8], j[10]);
            update("INSERT INTO JOBS (JOB_ID, ORDER_ID, SHARED_RIDE_STATE, CURRENT_JOB_STAGE, JOB_TYPE, TAXI_CO_ID, VEHICLE_ID, "
                    + "PICKUP_DTM_TAKER_QUOTE) VALUES (?, ?, 'N', ?, ?, ?, ?, ?)", id, id, j[2], j[3], j[4], j[9], pickup);
        }
    }

    @Test
    void underDispatchJobsInTheIntervalOfTheCompanyOrOfAllCompanies() throws SQLException {
        assertEquals(List.of(JOBS.get("now")), underDispatch(address("Dup Way"), Map.of()));
        // "other company", 5 minutes back, appears only with C_DUP_CHK_MULTI_COMP set to Y;
        // "later" never appears.
        assertEquals(List.of(JOBS.get("now"), JOBS.get("other company")), underDispatch(address("Dup Way"), Map.of("C_DUP_CHK_MULTI_COMP", "Y")));
    }

    @Test
    void loadedJobsToo() throws SQLException {
        // The job in stage V with a vehicle in state P counts only when C_DUP_CHK_LOAD_JOB is Y.
        assertEquals(List.of(JOBS.get("now"), JOBS.get("loading")), underDispatch(address("Dup Way"), Map.of("C_DUP_CHK_LOAD_JOB", "Y")));
    }

    @Test
    void unitOrForcedUnitAndTelephoneWithOrWithoutExtension() throws SQLException {
        // No street is set, so the booking matches on unit U5, the passenger name and the
        // telephone.
        CartItem booking = new CartItem();
        booking.getStopPoint(0).getPickupAddress().setunitNr("U5");
        booking.getStopPoint(0).getContactInfo().setFamilyName("Ann Smith");
        booking.getStopPoint(0).getContactInfo().setTelephone("5550140");
        // Without an extension, both the job on unit U5 and the job forced to unit U5 match, but
        // U6 does not; with extension 12, only the job with that extension remains.
        assertEquals(List.of(JOBS.get("unit 12"), JOBS.get("forced unit 13")), underDispatch(booking, Map.of()));
        booking.getStopPoint(0).getContactInfo().setTelExt("12");
        assertEquals(List.of(JOBS.get("unit 12")), underDispatch(booking, Map.of()));
    }

    @Test
    void forcedAddressMatchedAsAWhole() throws SQLException {
        CartItem booking = new CartItem();
        AddressItem address = booking.getStopPoint(0).getPickupAddress();
        address.setForcedAddressFlag(true);
        address.setStrName("Main");
        address.setStrNum("12");
        address.setAreaName("North");
        // Matches the job whose FORCED_ADDRESS holds the street, number and area, and returns that
        // whole string as the street name.
        List<CartItem> found = check(booking, Map.of(), false);
        assertEquals(List.of(JOBS.get("forced address")), jobIds(found));
        assertEquals("Main,12, ,North, ", found.get(0).getStopPoint(0).getPickupAddress().getStrName());
    }

    @Test
    void preBookedAndRtcJobsAtAnyTime() throws SQLException {
        // The pre-booked job three days ahead and the rtc job are found even though the first is
        // far outside 15 minutes; the booked job of type A is not found.
        assertEquals(List.of(JOBS.get("pre-booked"), JOBS.get("rtc")), jobIds(check(address("Booked Lane"), Map.of("C_DUP_JOB_CHK_INTVL", "15"), true)));
    }

    private static CartItem address(String street) {
        CartItem booking = new CartItem();
        AddressItem address = booking.getStopPoint(0).getPickupAddress();
        address.setStrName(street);
        address.setStrNum("12");
        address.setRegion("CTR");
        return booking;
    }

    /** The under-dispatch duplicates of the booking, checked 15 minutes either side of now. */
    private static List<String> underDispatch(CartItem booking, Map<String, String> parameters) throws SQLException {
        Map<String, String> all = new HashMap<>(parameters);
        // Set after the copy, so it overrides any interval in the given parameters.
        all.put("C_DUP_JOB_CHK_INTVL", "15");
        return jobIds(check(booking, all, false));
    }

    private static List<CartItem> check(CartItem booking, Map<String, String> parameters, boolean preBooked) throws SQLException {
        AddressItem address = booking.getStopPoint(0).getPickupAddress();
        DuplicationItem item = new DuplicationItem(address, address.getunitNr(), booking.getStopPoint(0).getContactInfo().getFamilyName(),
                booking.getStopPoint(0).getContactInfo().getTelephone(), booking.getStopPoint(0).getContactInfo().getTelExt(),
                Calendar.getInstance(), new HashMap<>(parameters), company);
        return (List<CartItem>) new CheckDuplicationDAO().getDuplicatedJobs(con, item, "taker", preBooked);
    }

    private static List<String> jobIds(List<CartItem> items) {
        return items.stream().map(CartItem::getJobId).sorted().collect(Collectors.toList());
    }

    /**
     * Reads the shared sequence as an int, because the DAO and the jobs take int company and job
     * ids.
     */
    private static int next() throws SQLException {
        try (ResultSet rs = con.createStatement().executeQuery("SELECT TEST_ID_SEQ.NEXTVAL FROM DUAL")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    private static void update(String sql, Object... values) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }
}
