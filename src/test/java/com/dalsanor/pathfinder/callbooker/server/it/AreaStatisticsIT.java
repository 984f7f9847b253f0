/*
 * Checks the area statistics cache bean through its remote interface against rows the tests write
 * straight into the database. Before each test both the stored refresh frequency and the bean's
 * own check frequency are set to 0, so every call sees the rows inserted just before it. The
 * static helpers sql, vehicle and nbArea build vehicles, jobs and square nb areas. counts folds a
 * result into one "free/STC/under dispatch/callback" string, so one assertion checks all four
 * numbers. The nb tests must call refreshNbTables after inserting areas and distance corrections
 * and before they query them.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.datacache.AreaStatisticsDataCacheServiceRemote;
import com.dalsanor.pathfinder.callbooker.server.datacache.AreaStatisticsResults;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The AreaStatisticsDataCacheServiceEJB bean's jobs, called through its Remote interface. */
class AreaStatisticsIT extends RemoteServer {

    private AreaStatisticsDataCacheServiceRemote stats;

    /** The cache is loaded again on every request from here on. */
    @BeforeEach
    void reloadOnEveryRequest() throws Exception {
        sql("UPDATE SYSTEM_PARAMETER_VALUES SET S_AREA_STAT_FREQ = 0");
        stats = lookup(AreaStatisticsDataCacheServiceRemote.JNDI_BINDING);
        stats.setFreqToCheckUpdateFrequency(0);
    }

    /**
     * Runs the statements in order on one statement object; the first one that fails throws, and
     * the statements after it are not run.
     */
    static void sql(String... statements) throws SQLException {
        try (Connection con = db(); Statement st = con.createStatement()) {
            for (String statement : statements) {
                st.executeUpdate(statement);
            }
        }
    }

    /** A vehicle and its driver with the given state, attributes (hex) and position; its id. */
    static int vehicle(String status, int areaId, Integer stcAreaId, int x, int y, String vehAttr) throws SQLException {
        // The new VEH_SEQ value keys both the VEHICLES row and its VEHICLE_STATES row, and the
        // driver id is always 1.
        int id = nextVal("VEH_SEQ");
        try (Connection con = db();
             PreparedStatement v = con.prepareStatement("INSERT INTO VEHICLES (VEHICLE_ID, ATTRIBUTES) VALUES (?, ?)");
             PreparedStatement vs = con.prepareStatement("INSERT INTO VEHICLE_STATES (VEHICLE_ID, CURRENT_DRIVER_ID, "
                     + "VEHICLE_STATUS, CURRENT_AREA_ID, STC_IN_AREA_ID, LATEST_X_POSITION, LATEST_Y_POSITION) "
                     + "VALUES (?, 1, ?, ?, ?, ?, ?)")) {
            v.setInt(1, id);
            v.setString(2, vehAttr);
            v.executeUpdate();
            vs.setInt(1, id);
            vs.setString(2, status);
            vs.setInt(3, areaId);
            // setObject takes the boxed value, so a null STC area is written as SQL NULL.
            vs.setObject(4, stcAreaId);
            vs.setInt(5, x);
            vs.setInt(6, y);
            vs.executeUpdate();
        }
        return id;
    }

    /** The square nb area areaId, number nr, of side 1000 from (x, y) on the active nb map. */
    static void nbArea(int areaId, int nr, int x, int y) throws SQLException {
        // MERGE on the key keeps a single active map row (8000, purpose 3) however many areas a
        // test adds, while each call adds its own area row and four corner points numbered 1 to 4
        // round the square; nbArea(8103, 211, 900000, 800000) gives the corners (900000, 800000),
        // (901000, 800000), (901000, 801000) and (900000, 801000).
        sql("MERGE INTO ACTIVE_MAPS KEY (COVERAGE_MAP_ID, MAP_PURPOSE) VALUES (8000, 3)",
                "INSERT INTO VIRTUAL_COVERAGE_AREAS VALUES (" + areaId + ", " + nr + ")",
                "INSERT INTO COVERAGE_POINTS VALUES (8000, " + areaId + ", 1, " + x + ", " + y + "), (8000, " + areaId
                        + ", 2, " + (x + 1000) + ", " + y + "), (8000, " + areaId + ", 3, " + (x + 1000) + ", "
                        + (y + 1000) + "), (8000, " + areaId + ", 4, " + x + ", " + (y + 1000) + ")");
    }

    private static String counts(AreaStatisticsResults r) {
        return r.getNbOfFree() + "/" + r.getNbOfSTC() + "/" + r.getNbOfUnderDispatch() + "/" + r.getNbOfCallback();
    }

    @Test
    void primaryAreaStatistics() throws Exception {
        // A free vehicle in 8001, a vehicle in 8002 whose STC area is 8001, and one job in 8001 at
        // stage W with the callback flag set; the assertion expects exactly one in each of the
        // four counts.
        vehicle("F", 8001, null, 0, 0, null);
        vehicle("S", 8002, 8001, 0, 0, null);
        // One JB_SEQ value serves as the building, address, stop point, order and job id, so the
        // rows point at each other.
        int job = nextVal("JB_SEQ");
        sql("INSERT INTO BUILDINGS (BUILDING_ID, X_COORDINATE, Y_COORDINATE) VALUES (" + job + ", 10, 10)",
                "INSERT INTO ADDRESSES (ADDRESS_ID, BUILDING_ID) VALUES (" + job + ", " + job + ")",
                "INSERT INTO STOP_POINTS (STOPPING_POINT_ID, ORDER_ID, STOP_TYPE, ADDRESS_ID) VALUES (" + job + ", "
                        + job + ", 'P', " + job + ")",
                "INSERT INTO JOBS (JOB_ID, ORDER_ID, AREA_ID, CURRENT_JOB_STAGE, CALLBACK_FLAG) VALUES (" + job + ", "
                        + job + ", 8001, 'W', 'Y')");

        assertEquals("1/1/1/1", counts(stats.getPrimaryAreaStatisticsResult(8001, 0, 0, 0, null, null)));
    }

    @Test
    void surroundAreaStatisticsWithAnAttributeFilter() throws Exception {
        // The two 8012 vehicles both lie 300 from (800000, 800000) and differ only in the first
        // two hex digits of their attributes; the 8011 vehicle lies 100 from that point.
        vehicle("F", 8012, null, 800300, 800000, "01000000000000000000000000000000");
        vehicle("F", 8012, null, 800000, 800300, "02000000000000000000000000000000");
        vehicle("F", 8011, null, 800100, 800000, "01000000000000000000000000000000");
        // The required mask has 16 bytes with only byte 0 set to 1; with it the expected result is
        // a single free vehicle.
        byte[] required = new byte[16];
        required[0] = 1;

        assertEquals("1/0/0/0", counts(stats.getSurroundAreaStatisticsResult(8011, 800000, 800000, 500, null, required)));
    }

    @Test
    void perimeterStatistics() throws Exception {
        nbArea(8103, 211, 900000, 800000);
        stats.refreshNbTables();
        // Both vehicles sit at the square's middle height, y = 800500: this one lies 200 beyond
        // its x = 901000 edge, and the next one lies inside it.
        vehicle("F", 8022, null, 901200, 800500, null);
        vehicle("F", 8022, null, 900700, 800500, null);

        assertEquals("1/0/0/0", counts(stats.getPerimeterStatisticsResult(8021, 8103, 2, 500, 0, null, null)));
    }

    @Test
    void nbAreaOfAPointAndItsDistanceCorrectionAfterRefresh() throws Exception {
        // The two squares share the edge x = 951000: 8201 covers x 950000 to 951000, and 8202
        // covers 951000 to 952000.
        nbArea(8201, 221, 950000, 800000);
        nbArea(8202, 222, 951000, 800000);
        sql("INSERT INTO DISTANCE_CORRECTIONS VALUES (8201, 8202, 750)");
        // Reloads the nb tables so the bean sees the two squares and the correction just inserted.
        stats.refreshNbTables();

        assertEquals(8202, stats.getNbAreaID(951500, 800500));
        // (950500, 800500) falls in 8201, so this reads the 8201-to-8202 correction of 750.
        assertEquals(750, stats.getDC(stats.getNbAreaID(950500, 800500), 8202));
    }

    @Test
    void scheduleFrequencyFollowsTheSystemParameter() throws Exception {
        // With the check frequency at 0, the schedule frequency follows the stored parameter at
        // once, while the check frequency keeps the 0 set before each test.
        sql("UPDATE SYSTEM_PARAMETER_VALUES SET S_AREA_STAT_FREQ = 45");
        assertEquals(45, stats.getScheduleFrequency());
        assertEquals(0, stats.getFreqToCheckUpdateFrequency());
    }
}
