/*
 * Checks three VehicleDAO statics on rows inserted through StandInTest's con, id and exec:
 * matching a named-vehicle order against a required attribute, asking for a vehicle's location by
 * callsign, and listing vehicles whose jobs end in a given area. vehicle and order build
 * VehiclePrefVO and VehicleOrderVO objects for real VEHICLES rows, and count reads how many status
 * requests were queued for an MDT.
 */
package com.dalsanor.pathfinder.callbooker.server.vehicle.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehiclePrefVO;

import com.dalsanor.pathfinder.callbooker.server.StandInTest;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** VehicleDAO's rules on the database stand-in. */
class VehicleDAOTest extends StandInTest {

    /**
     * Binds the one parameter and returns the first column of the first row, as a count.
     */
    private long count(String sql, Object arg) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setObject(1, arg);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getLong(1);
            }
        }
    }

    /**
     * Inserts a vehicle with callsign C plus its id and the given attribute string, and returns a
     * preference with that id and callsign; the other constructor arguments are the same for every
     * vehicle.
     */
    private VehiclePrefVO vehicle(String attributes) throws SQLException {
        long id = id();
        exec("INSERT INTO VEHICLES (VEHICLE_ID, CALLSIGN, ATTRIBUTES) VALUES (?, ?, ?)", id, "C" + id, attributes);
        VehiclePrefVO pref = new VehiclePrefVO(0L, id, "P", null, 4);
        pref.setCalliSign("C" + id);
        return pref;
    }

    private static VehicleOrderVO order(VehiclePrefVO... prefs) {
        VehicleOrderVO order = new VehicleOrderVO();
        Arrays.stream(prefs).forEach(order::appendVehiclePrefVO);
        return order;
    }

    @Test
    void namedVehicleAttributesMatchWhenAnyListedVehicleHasThem() throws SQLException {
        VehiclePrefVO wagon = vehicle("6");
        VehiclePrefVO saloon = vehicle("1");
        VehiclePrefVO bare = vehicle(null);

        // Null means a match: an empty order, and saloon with wagon, both give null for attribute
        // 4; when neither vehicle fits, as with saloon and bare, the result lists each callsign of
        // the order in order, each followed by a space.
        assertNull(VehicleDAO.checkNamedVehicleAttributeMatch(con, order(), null, "4"));
        assertNull(VehicleDAO.checkNamedVehicleAttributeMatch(con, order(saloon, wagon), null, "4"));
        assertEquals(saloon.getCalliSign() + " " + bare.getCalliSign() + " ",
                VehicleDAO.checkNamedVehicleAttributeMatch(con, order(saloon, bare), null, "4"));
    }

    @Test
    void aStalePositionQueuesAStatusRequestToTheMdt() throws SQLException {
        // The position fix is ten minutes (600000 ms) old.
        Date fix = new Date(System.currentTimeMillis() - 600_000);
        long mdt = id();
        long fresh = id(), stale = id(), unknown = id();
        for (long v : new long[] {fresh, stale, unknown}) {
            // Each vehicle gets its own MDT id, mdt + v, so queued requests can be counted per
            // vehicle; unknown is given a null position time.
            exec("INSERT INTO VEHICLES (VEHICLE_ID, CALLSIGN, MDT_ID) VALUES (?, ?, ?)", v, "C" + v, mdt + v);
            exec("INSERT INTO VEHICLE_STATES (VEHICLE_ID, VEHICLE_STATUS, LATITUDE, LONGITUDE, POSITION_UPDATE_DTM) "
                    + "VALUES (?, 'F', 53.3, -6.2, ?)", v, v == unknown ? null : new Timestamp(fix.getTime()));
        }
        String queued = "SELECT COUNT(*) FROM PFAQ.VEH_STATUS_REQ_T WHERE USER_DATA_MDT_ID = ?";

        // With a threshold one second before the fix the position is fresh and nothing is queued;
        // one second after, the position is still returned but one status request is queued.
        assertEquals("F", VehicleDAO.requestVehicleLocationByCallsign(con, "C" + fresh, new Date(fix.getTime() - 1000)).getVehicleStatus());
        assertEquals(53.3, VehicleDAO.requestVehicleLocationByCallsign(con, "C" + stale, new Date(fix.getTime() + 1000)).getLatitude().doubleValue());
        // Two calls for the vehicle with no position time, with the fix time and with null, leave
        // one queued request between them.
        VehicleDAO.requestVehicleLocationByCallsign(con, "C" + unknown, new Date(fix.getTime()));
        VehicleDAO.requestVehicleLocationByCallsign(con, "C" + unknown, null);
        assertEquals(0, count(queued, mdt + fresh));
        assertEquals(1, count(queued, mdt + stale));
        assertEquals(1, count(queued, mdt + unknown));
        // A callsign with no vehicle gives null.
        assertNull(VehicleDAO.requestVehicleLocationByCallsign(con, "no such callsign", new Date()));
    }

    @Test
    void theDropoffZoneIsTheAreaOfTheLastStopOfJobsWithAVehicle() throws SQLException {
        long company = id(), first = id(), last = id(), vehicle = id();
        exec("INSERT INTO AREAS (AREA_ID, AREA_NAME) VALUES (?, ?)", first, "A" + first);
        exec("INSERT INTO AREAS (AREA_ID, AREA_NAME) VALUES (?, ?)", last, "A" + last);
        // Two orders with a first stop in area first and a last stop in area last; the stage V job
        // holds vehicle and the stage C job holds vehicle + 1.
        for (String stage : new String[] {"V", "C"}) {
            long order = id();
            exec("INSERT INTO JOBS (JOB_ID, ORDER_ID, TAXI_CO_ID, VEHICLE_ID, CURRENT_JOB_STAGE) VALUES (?, ?, ?, ?, ?)",
                    id(), order, company, stage.equals("V") ? vehicle : vehicle + 1, stage);
            exec("INSERT INTO STOP_POINTS (ORDER_ID, STOP_ENUMERATION, GPS_AREA_ID) VALUES (?, 1, ?)", order, first);
            exec("INSERT INTO STOP_POINTS (ORDER_ID, STOP_ENUMERATION, GPS_AREA_ID) VALUES (?, 2, ?)", order, last);
        }

        // Only the stage V job's vehicle is found by the last stop's area name; the first stop's
        // area and another company id each find none.
        assertEquals(Arrays.asList(vehicle), VehicleDAO.findAllVehicleByDropoffZone(con, "A" + last, (int) company));
        assertEquals(Arrays.asList(), VehicleDAO.findAllVehicleByDropoffZone(con, "A" + first, (int) company));
        assertEquals(Arrays.asList(), VehicleDAO.findAllVehicleByDropoffZone(con, "A" + last, (int) company + 1));
    }
}
