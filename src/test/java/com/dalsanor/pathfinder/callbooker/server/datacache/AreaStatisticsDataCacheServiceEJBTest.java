package com.dalsanor.pathfinder.callbooker.server.datacache;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.db.DatabaseStandIn;

/** The counting rules of the zone statistics and the cache's reload rule, on the database stand-in. */
class AreaStatisticsDataCacheServiceEJBTest {

    private static final long DAY = 24L * 3600 * 1000;

    private static Connection con;
    /**
     * Starts a day past real time and moves on only through load and the explicit update times.
     */
    private static long clock = System.currentTimeMillis() + DAY;
    /**
     * One id per call gives a vehicle and its driver the same id.
     */
    private static int nextId = 710000;

    /** Nb areas 7101 and 7102 side by side with a correction of 500 from 7101 to 7102, and 7103 far away. */
    @BeforeAll
    static void nbAreas() throws SQLException {
        con = DatabaseStandIn.open();
        try (Statement st = con.createStatement()) {
            st.executeUpdate("INSERT INTO ACTIVE_MAPS (COVERAGE_MAP_ID, MAP_PURPOSE) VALUES (7100, 3)");
            st.executeUpdate("INSERT INTO VIRTUAL_COVERAGE_AREAS VALUES (7101, 201), (7102, 202), (7103, 203)");
            st.executeUpdate("INSERT INTO DISTANCE_CORRECTIONS VALUES (7101, 7102, 500)");
        }
        // Each square is 1000 wide: 7101 spans x 600000 to 601000, 7102 spans the next 1000, and
        // 7103 starts at 700000; all span y 600000 to 601000.
        square(7101, 600000, 600000);
        square(7102, 601000, 600000);
        square(7103, 700000, 600000);
        AreaStatisticsDataCacheServiceEJB.refreshNbTables(con);
    }

    @AfterAll
    static void close() throws SQLException {
        con.close();
    }

    private static void square(int areaId, int x, int y) throws SQLException {
        // Corners go round the square in order and are numbered 1 to 4.
        int[][] corners = {{x, y}, {x + 1000, y}, {x + 1000, y + 1000}, {x, y + 1000}};
        try (PreparedStatement ps = con.prepareStatement("INSERT INTO COVERAGE_POINTS VALUES (7100, ?, ?, ?, ?)")) {
            for (int i = 0; i < corners.length; i++) {
                ps.setInt(1, areaId);
                ps.setInt(2, i + 1);
                ps.setInt(3, corners[i][0]);
                ps.setInt(4, corners[i][1]);
                ps.executeUpdate();
            }
        }
    }

    private static void vehicle(String status, Integer areaId, Integer stcAreaId, int x, int y, String vehAttr,
            String drvAttr) throws SQLException {
        int id = nextId++;
        try (PreparedStatement v = con.prepareStatement("INSERT INTO VEHICLES (VEHICLE_ID, ATTRIBUTES) VALUES (?, ?)");
             PreparedStatement d = con.prepareStatement("INSERT INTO DRIVERS (DRIVER_ID, ATTRIBUTES) VALUES (?, ?)");
             PreparedStatement vs = con.prepareStatement("INSERT INTO VEHICLE_STATES (VEHICLE_ID, CURRENT_DRIVER_ID, "
                     + "VEHICLE_STATUS, CURRENT_AREA_ID, STC_IN_AREA_ID, LATEST_X_POSITION, LATEST_Y_POSITION) "
                     + "VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            v.setInt(1, id);
            v.setString(2, vehAttr);
            v.executeUpdate();
            d.setInt(1, id);
            d.setString(2, drvAttr);
            d.executeUpdate();
            vs.setInt(1, id);
            vs.setInt(2, id);
            vs.setString(3, status);
            vs.setObject(4, areaId);
            vs.setObject(5, stcAreaId);
            vs.setInt(6, x);
            vs.setInt(7, y);
            vs.executeUpdate();
        }
    }

    private static void job(String stage, int areaId, String callbackFlag) throws SQLException {
        int id = nextId++;
        try (Statement st = con.createStatement()) {
            st.executeUpdate("INSERT INTO BUILDINGS (BUILDING_ID, X_COORDINATE, Y_COORDINATE) VALUES (" + id + ", 5, 5)");
            st.executeUpdate("INSERT INTO ADDRESSES (ADDRESS_ID, BUILDING_ID) VALUES (" + id + ", " + id + ")");
            st.executeUpdate("INSERT INTO STOP_POINTS (STOPPING_POINT_ID, ORDER_ID, STOP_TYPE, ADDRESS_ID) VALUES ("
                    + id + ", " + id + ", 'P', " + id + ")");
            st.executeUpdate("INSERT INTO JOBS (JOB_ID, ORDER_ID, AREA_ID, CURRENT_JOB_STAGE, CALLBACK_FLAG) VALUES ("
                    + id + ", " + id + ", " + areaId + ", '" + stage + "', '" + callbackFlag + "')");
        }
    }

    /** Loads the cache as a day later, when it is due whatever the frequencies. */
    private static void load() throws SQLException {
        clock += DAY;
        AreaStatisticsDataCacheServiceEJB.update(con, clock);
    }

    private static void assertCounts(int free, int stc, int underDispatch, int callback, AreaStatisticsResults r) {
        // The counts are joined into one string, so a failure shows all four.
        assertEquals(free + "/" + stc + "/" + underDispatch + "/" + callback,
                r.getNbOfFree() + "/" + r.getNbOfSTC() + "/" + r.getNbOfUnderDispatch() + "/" + r.getNbOfCallback());
    }

    @Test
    void countsByStatusEffectiveAreaAttributesAndCallback() throws SQLException {
        // 32 hex digits make 16 bytes: byte 0 is 05 and byte 15 is 80, the same as required below.
        String both = "05000000000000000000000000000080";
        vehicle("F", 7001, null, 0, 0, both, both);
        vehicle("B", 7001, null, 0, 0, both, both);
        vehicle("S", 7002, 7001, 0, 0, both, both);
        vehicle("F", 7002, 7001, 0, 0, both, both);
        vehicle("P", 7001, null, 0, 0, both, both);
        // This vehicle's byte 0 is 04, and the next driver's byte 15 is 70, so both drop out when
        // attributes are required, as does the driver with none.
        vehicle("F", 7001, null, 0, 0, "04000000000000000000000000000080", both);
        vehicle("F", 7001, null, 0, 0, both, "05000000000000000000000000000070");
        vehicle("F", 7001, null, 0, 0, both, null);
        job("W", 7001, "Y");
        job("W", 7001, "N");
        job("V", 7001, "Y");
        load();

        byte[] required = new byte[16];
        required[0] = 0x05;
        required[15] = (byte) 0x80;
        // The 2 free are the first F and the F whose current area is 7002 but whose STC area is
        // 7001. STC counts the S vehicle, under dispatch the two W jobs, and callback only the W
        // job with Y, not the V job.
        assertCounts(2, 1, 2, 1, AreaStatisticsDataCacheServiceEJB.primaryArea(7001, 0, 0, 0, required, required));
        // Without required attributes, the three mismatched free vehicles count too, which gives
        // 5.
        assertCounts(5, 1, 2, 1, AreaStatisticsDataCacheServiceEJB.primaryArea(7001, 0, 0, 0, null, null));
    }

    @Test
    void primaryAndSurroundByCorrectedDistance() throws SQLException {
        vehicle("F", 7011, null, 600500, 600500, null, null);
        vehicle("F", 7011, null, 601100, 600500, null, null);
        vehicle("F", 7012, null, 601100, 600600, null, null);
        vehicle("F", 7012, null, 600500, 600600, null, null);
        load();

        // From x 600800 both 7011 vehicles are 300 away, but the one at 601100 is in square 7102,
        // so the 500 correction makes 800 and limit 400 keeps one; 0 sets no limit.
        assertCounts(1, 0, 0, 0, AreaStatisticsDataCacheServiceEJB.primaryArea(7011, 600800, 600500, 400, null, null));
        assertCounts(2, 0, 0, 0, AreaStatisticsDataCacheServiceEJB.primaryArea(7011, 600800, 600500, 0, null, null));
        // Surround counts only 7012's vehicles: the one in square 7101 is within 400, and the one
        // in 7102 needs limit 1000 after the 500 correction; at 1000 the total is 2, not 4.
        assertCounts(1, 0, 0, 0, AreaStatisticsDataCacheServiceEJB.surroundArea(7011, 600800, 600500, 400, null, null));
        assertCounts(2, 0, 0, 0, AreaStatisticsDataCacheServiceEJB.surroundArea(7011, 600800, 600500, 1000, null, null));
    }

    @Test
    void perimeterRingsAroundTheCentreOfAnNbArea() throws SQLException {
        vehicle("F", 7022, null, 700700, 600500, null, null);
        vehicle("F", 7022, null, 701200, 600500, null, null);
        vehicle("F", 7022, null, 701550, 600500, null, null);
        vehicle("F", 7021, null, 700600, 600500, null, null);
        load();

        // Square 7103's centre is x 700500; 7022's vehicles are 200, 700 and 1050 from it, and
        // 7021's own vehicle at 100 is not counted. Ring 1 of 500 holds 200 and ring 2 holds 700;
        // the extra 100 reaches 1050, and unknown 7199 counts nothing.
        assertCounts(1, 0, 0, 0, AreaStatisticsDataCacheServiceEJB.perimeter(7021, 7103, 1, 500, 0, null, null));
        assertCounts(1, 0, 0, 0, AreaStatisticsDataCacheServiceEJB.perimeter(7021, 7103, 2, 500, 0, null, null));
        assertCounts(2, 0, 0, 0, AreaStatisticsDataCacheServiceEJB.perimeter(7021, 7103, 2, 500, 100, null, null));
        assertCounts(0, 0, 0, 0, AreaStatisticsDataCacheServiceEJB.perimeter(7021, 7199, 1, 500, 100, null, null));
    }

    @Test
    void reloadsWhenOlderThanTheScheduleFrequencyReadAgainWhenDue() throws SQLException {
        AreaStatisticsDataCacheServiceEJB service = new AreaStatisticsDataCacheServiceEJB();
        service.setFreqToCheckUpdateFrequency(300);
        try (Statement st = con.createStatement()) {
            st.executeUpdate("UPDATE SYSTEM_PARAMETER_VALUES SET S_AREA_STAT_FREQ = 60");
        }
        load();
        long loaded = clock;
        vehicle("F", 7031, null, 0, 0, null, null);
        // After a load with frequency 60, the cache still misses the new vehicle 59000 ms later
        // and reloads at 60000.
        AreaStatisticsDataCacheServiceEJB.update(con, loaded + 59000);
        assertCounts(0, 0, 0, 0, AreaStatisticsDataCacheServiceEJB.primaryArea(7031, 0, 0, 0, null, null));
        AreaStatisticsDataCacheServiceEJB.update(con, loaded + 60000);
        assertCounts(1, 0, 0, 0, AreaStatisticsDataCacheServiceEJB.primaryArea(7031, 0, 0, 0, null, null));

        try (Statement st = con.createStatement()) {
            st.executeUpdate("UPDATE SYSTEM_PARAMETER_VALUES SET S_AREA_STAT_FREQ = 10");
        }
        // The frequency parameter is read again only 300 seconds after the load, so 10 shows at
        // 300000 but not at 299000, even on a separate instance.
        AreaStatisticsDataCacheServiceEJB.update(con, loaded + 299000);
        assertEquals(60, service.getScheduleFrequency());
        AreaStatisticsDataCacheServiceEJB.update(con, loaded + 300000);
        assertEquals(10, service.getScheduleFrequency());
    }
}
