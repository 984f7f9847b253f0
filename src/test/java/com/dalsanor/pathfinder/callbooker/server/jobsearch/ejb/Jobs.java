package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Jobs made for a test, of a company of their own that the given user works for: each job is the
 * order of a booking of its own, on tariff 7, picked up days ahead at 10:30 at its pickups in turn
 * and set down at High St 3, all in one area of the company.
 */
public final class Jobs {

    /** A client's job search: the pickups of jobs with their street, area and status; criteria follow. */
    private static final String SEARCH = "SELECT j.job_id, j.shared_ride_state, sp.forced_address, b.street_name, "
            + "b.street_nr, b.region_abbreviation, sp.passenger_name, a.area_name, b.post_code, "
            + "TO_CHAR(j.pickup_dtm_taker_quote, 'YYYY-MM-DD') dt, TO_CHAR(j.pickup_dtm_taker_quote, 'HH24:MI') ti, "
            + "jobpf.get_jobs_state_text(j.current_job_stage) job_status, j.job_type, 'Cash' payment "
            + "FROM jobs j, stop_points sp, addresses ad, buildings b, areas a WHERE sp.order_id = j.order_id "
            + "AND sp.stop_type = 'P' AND ad.address_id = sp.address_id AND b.building_id = ad.building_id "
            + "AND a.area_id (+) = sp.gps_area_id AND ";

    private final Connection con;
    public final long company;
    private final long tariff;

    /**
     * Each instance makes a company of its own, so its rows never meet those of another test or
     * run.
     */
    public Jobs(Connection con, String logonCode) throws SQLException {
        this.con = con;
        company = id();
        tariff = id();
        exec("INSERT INTO TAXI_COMPANIES (TAXI_CO_ID, COMPANY_NAME) VALUES (?, ?)", company, "Cabs " + company);
        exec("INSERT INTO TAXI_CO_USERS (TAXI_CO_USER_ID, LOGON_CODE, RELATION_TYPE, TAXI_CO_ID) VALUES (?, ?, 'A', ?)",
                id(), logonCode, company);
        exec("INSERT INTO DOWNLOAD_TARIFFS (TARIFF_ID, TARIFF_NR) VALUES (?, '7')", tariff);
    }

    /** The search for the pickups that match the criteria (SQL on j, sp, b and a), in stop point order. */
    public static Collection<CartItem> search(String criteria) {
        CartItem search = new CartItem();
        // Ids come from one sequence, so ordering by stopping_point_id lists the stops in the
        // order they were inserted.
        search.setQueryBuild(SEARCH + criteria + " ORDER BY sp.stopping_point_id");
        Collection<CartItem> searchData = new ArrayList<>();
        searchData.add(search);
        return searchData;
    }

    /** A new area of the company. */
    public long area(String name) throws SQLException {
        long area = id();
        exec("INSERT INTO AREAS (AREA_ID, AREA_NAME, TAXI_CO_ID) VALUES (?, ?, ?)", area, name, company);
        exec("INSERT INTO AREA_FRAMES (AREA_ID, START_DAY, START_TIME) VALUES (?, 1, 0)", area);
        return area;
    }

    /** A new building's address. */
    public long address(String street, String nr) throws SQLException {
        // Every call makes a new block face, building and address, even for a street and number
        // already used.
        long blockFace = id();
        long building = id();
        long address = id();
        exec("INSERT INTO BLOCK_FACES (BLOCK_FACE_ID, POST_CODE) VALUES (?, 'PC1')", blockFace);
        exec("INSERT INTO BUILDINGS (BUILDING_ID, BLOCK_FACE_ID, STREET_NAME, STREET_NR, REGION_ABBREVIATION) "
                + "VALUES (?, ?, ?, ?, 'CTR')", building, blockFace, street, nr);
        exec("INSERT INTO ADDRESSES (ADDRESS_ID, BUILDING_ID) VALUES (?, ?)", address, building);
        return address;
    }

    /** A new job (type P) in the shared-ride state and stage, for the passenger; returns its id. */
    public long job(long area, String sharedRideState, String stage, int daysAhead, String passenger, long... pickups)
            throws SQLException {
        long booking = id();
        long order = id();
        long job = id();
        exec("INSERT INTO BOOKINGS (BOOKING_ID, BOOKING_ORIGIN) VALUES (?, 'OP')", booking);
        exec("INSERT INTO ORDERS (ORDER_ID, BOOKING_ID, NR_OF_PASSENGERS) VALUES (?, ?, 1)", order, booking);
        // 10.5 / 24 of a day after midnight gives 10:30. The CAST makes the bound day count an
        // integer in the date arithmetic.
        exec("INSERT INTO JOBS (JOB_ID, ORDER_ID, TAXI_CO_ID, TARIFF_ID, JOB_TYPE, SHARED_RIDE_STATE, CURRENT_JOB_STAGE, "
                + "PICKUP_DTM_TAKER_QUOTE) VALUES (?, ?, ?, ?, 'P', ?, ?, TRUNC(SYSDATE) + CAST(? AS INT) + 10.5 / 24)",
                job, order, company, tariff, sharedRideState, stage, daysAhead);
        // Pickups are numbered 1 to n in the order given. With no pickups, the setdown is stop 1.
        for (int i = 0; i < pickups.length; i++) {
            stop(order, "P", i + 1, pickups[i], area, passenger);
        }
        stop(order, "S", pickups.length + 1, address("High St", "3"), area, null);
        return job;
    }

    private void stop(long order, String type, int enumeration, long address, long area, String passenger) throws SQLException {
        exec("INSERT INTO STOP_POINTS (STOPPING_POINT_ID, ORDER_ID, STOP_TYPE, STOP_ENUMERATION, STOP_ENUM_ALTERNATIVE, "
                + "ADDRESS_ID, GPS_AREA_ID, PASSENGER_NAME) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                id(), order, type, enumeration, enumeration, address, area, passenger);
    }

    public void exec(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
        }
    }

    public long id() throws SQLException {
        // The sequence is shared with JobDAOTest and the order fixtures.
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery("SELECT TEST_ID_SEQ.NEXTVAL FROM DUAL")) {
            rs.next();
            return rs.getLong(1);
        }
    }
}
