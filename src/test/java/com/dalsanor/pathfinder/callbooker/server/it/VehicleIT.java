/*
 * Integration tests that call the Vehicle bean through VehicleRemote, looked up by its JNDI
 * binding, against rows the tests insert first. The helpers id, exec and count each open and close
 * their own connection from db, so every statement runs on its own connection. Each test draws
 * fresh ids from TEST_ID_SEQ before inserting, which keeps its vehicles, companies, areas and jobs
 * apart from other tests' rows. vehicle writes the three rows a vehicle needs: the vehicle, its
 * state and its link to a company.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.entities.Vehicle;
import com.dalsanor.pathfinder.callbooker.server.entities.VehicleState;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehiclePrefVO;
import com.dalsanor.pathfinder.callbooker.server.vehicle.ejb.VehicleRemote;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The Vehicle bean's jobs, called through its Remote interface on vehicles and jobs the tests make. */
class VehicleIT extends RemoteServer {

    /**
     * Draws the next value of TEST_ID_SEQ; the query always yields exactly one row, so the result
     * of next is not checked.
     */
    static long id() throws SQLException {
        try (Connection con = db(); ResultSet rs = con.createStatement().executeQuery("SELECT TEST_ID_SEQ.NEXTVAL FROM DUAL")) {
            rs.next();
            return rs.getLong(1);
        }
    }

    /**
     * Binds args to the placeholders in order, with args[0] going to parameter 1, and runs the
     * statement as an update.
     */
    static void exec(String sql, Object... args) throws SQLException {
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * Returns the first column of the first row as a long. vehiclePreferences also uses it to read
     * a PREFERENCE_RANK, not only to count rows.
     */
    static long count(String sql, Object arg) throws SQLException {
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setObject(1, arg);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getLong(1);
            }
        }
    }

    /** A vehicle of the company (callsign "C" + id) with these attributes and its state at the given position. */
    private static long vehicle(long company, double lat, double lon, String attributes) throws SQLException {
        // The same id serves as VEHICLE_ID and MDT_ID, and the callsign is "C" + id;
        // vehicleStateAndLocation counts queued requests by this MDT id.
        long id = id();
        exec("INSERT INTO VEHICLES (VEHICLE_ID, CALLSIGN, DESCRIPTION, ATTRIBUTES, MDT_ID) VALUES (?, ?, ?, ?, ?)",
                id, "C" + id, "Estate " + id, attributes, id);
        exec("INSERT INTO VEHICLE_STATES (VEHICLE_ID, VEHICLE_STATUS, LATITUDE, LONGITUDE) VALUES (?, 'F', ?, ?)", id, lat, lon);
        // The company link row takes its own fresh id rather than the vehicle's.
        exec("INSERT INTO TAXI_CO_VEHICLES (TAXI_CO_VEHICLE_ID, TAXI_CO_ID, VEHICLE_ID, RELATION_TYPE) VALUES (?, ?, ?, 'A')",
                id(), company, id);
        return id;
    }

    /**
     * Keeps the order of the returned list, so the list comparisons below also check the order in
     * which vehicles come back.
     */
    private static List<Long> ids(List<Vehicle> vehicles) {
        List<Long> ids = new ArrayList<>();
        vehicles.forEach(v -> ids.add(v.getVehicleId()));
        return ids;
    }

    @Test
    void vehicleLookups() throws Exception {
        long company = id(), other = id(), pickup = id(), firstStop = id(), dropoff = id(), order = id();
        // near and far differ only in latitude (53.35 against 53.45); elsewhere sits exactly at
        // near's position but belongs to the other company.
        long near = vehicle(company, 53.35, -6.26, null), far = vehicle(company, 53.45, -6.26, null);
        long elsewhere = vehicle(other, 53.35, -6.26, null);
        exec("INSERT INTO AREAS (AREA_ID, AREA_NAME) VALUES (?, ?), (?, ?), (?, ?)",
                pickup, "Z" + pickup, firstStop, "Z" + firstStop, dropoff, "Z" + dropoff);
        // Only near has a job: it carries this order, belongs to the company and has the pickup
        // area.
        exec("INSERT INTO JOBS (JOB_ID, ORDER_ID, TAXI_CO_ID, VEHICLE_ID, AREA_ID, CURRENT_JOB_STAGE) VALUES (?, ?, ?, ?, ?, 'V')",
                id(), order, company, near, pickup);
        // The order has two stops: stop 1 in firstStop and stop 2 in dropoff.
        exec("INSERT INTO STOP_POINTS (ORDER_ID, STOP_ENUMERATION, GPS_AREA_ID) VALUES (?, 1, ?), (?, 2, ?)",
                order, firstStop, order, dropoff);
        VehicleRemote vehicles = lookup(VehicleRemote.JNDI_BINDING);

        VehiclePrefVO byCallSign = vehicles.findByCallSign("C" + near);
        assertEquals(near, byCallSign.getVehicle_Id());
        assertEquals("Estate " + near, byCallSign.getVec_Desciption());
        assertTrue(vehicles.getAllVehicles().getVehiclePrefVO_Collection().stream()
                .anyMatch(v -> ("C" + far).equals(((VehiclePrefVO) v).getCalliSign())));
        assertEquals("C" + far, vehicles.findVehicleByVehicleID(far).getCallsign());
        // near was inserted before far, and the expected list is [near, far].
        assertEquals(Arrays.asList(near, far), ids(vehicles.findAllVehicleByCompanyID(company)));
        assertEquals(elsewhere, vehicles.findAVehicleByCallSignNb(other, "C" + elsewhere).getVehicleId());
        // The callsign exists but under the other company, so the lookup for this company gives
        // null.
        assertNull(vehicles.findAVehicleByCallSignNb(company, "C" + elsewhere));
        // The centre 53.36, -6.25 is 0.01 from near in each coordinate and 0.09 from far in
        // latitude, beyond 0.05. elsewhere is at near's spot but in the other company, so only
        // near comes back.
        assertEquals(Arrays.asList(near), ids(vehicles.findAllVehicleInsideRegion((int) company, 53.36, -6.25, 0.05, 0.05)));
        assertEquals(Arrays.asList(near), ids(vehicles.findAllVehicleByPickupZone("Z" + pickup, (int) company)));
        // The dropoff lookup matches the area of stop 2, and a lookup by stop 1's area finds no
        // vehicle.
        assertEquals(Arrays.asList(near), ids(vehicles.findAllVehicleByDropoffZone("Z" + dropoff, (int) company)));
        assertEquals(Arrays.asList(), ids(vehicles.findAllVehicleByDropoffZone("Z" + firstStop, (int) company)));
    }

    @Test
    void vehicleStateAndLocation() throws Exception {
        long vehicle = vehicle(id(), 53.35, -6.26, null), driver = id(), job = id();
        // Ten minutes back means 600000 ms before now. Dividing and multiplying by 1000 drops the
        // milliseconds, so 1234567 becomes 1234000.
        Date fix = new Date((System.currentTimeMillis() - 600_000) / 1000 * 1000); // a DATE keeps whole seconds
        // Status 'Y' replaces the 'F' that vehicle wrote, so later reads show that they see this
        // update.
        exec("UPDATE VEHICLE_STATES SET VEHICLE_STATUS = 'Y', CURRENT_DRIVER_ID = ?, CURRENT_JOB_ID = ?, POSITION_UPDATE_DTM = ? "
                + "WHERE VEHICLE_ID = ?", driver, job, new Timestamp(fix.getTime()), vehicle);
        exec("INSERT INTO DRIVERS (DRIVER_ID, BADGE_NR) VALUES (?, ?)", driver, "B" + driver);
        exec("INSERT INTO JOBS (JOB_ID, VEHICLE_ID, DRIVER_ID, CURRENT_JOB_STAGE) VALUES (?, ?, ?, 'V')", job, vehicle, driver);
        VehicleRemote vehicles = lookup(VehicleRemote.JNDI_BINDING);

        VehicleState byJob = vehicles.findVehicleStateByJobID(job);
        assertEquals(vehicle, byJob.getVehicleId());
        assertEquals("Y", byJob.getVehicleStatus());
        // job + 1 is expected to have no vehicle state, so the lookup gives null.
        assertNull(vehicles.findVehicleStateByJobID(job + 1));
        assertEquals(driver, vehicles.findVehicleStateByVehicleID(vehicle).getCurrentDriverId());
        assertEquals(vehicle, vehicles.findVehicleStateByCurDriverID(driver).getVehicleId());
        assertEquals("B" + driver, vehicles.findCurDriverByVehicleID(vehicle).getBadgeNr());

        // Counts the location requests queued for this vehicle's MDT id, which equals the vehicle
        // id.
        String queued = "SELECT COUNT(*) FROM PFAQ.VEH_STATUS_REQ_T WHERE USER_DATA_MDT_ID = ?";
        // The threshold is one minute before the stored fix, so the stored position is fresh
        // enough. The call returns the stored state, and the count below shows nothing was queued.
        VehicleState fresh = vehicles.requestVehicleLocationByCallsign("C" + vehicle, new Date(fix.getTime() - 60_000));
        assertEquals(53.35, fresh.getLatitude().doubleValue());
        // Compares whole seconds, because the stored timestamp has no milliseconds.
        assertEquals(fix.getTime() / 1000, fresh.getPositionUpdateDtm().getTime() / 1000);
        assertEquals(0, count(queued, vehicle));
        // With the threshold at now, the ten-minute-old fix is too old, so one request is queued.
        // The call still returns the stored state with status 'Y'.
        assertEquals("Y", vehicles.requestVehicleLocationByCallsign("C" + vehicle, new Date()).getVehicleStatus());
        assertEquals(1, count(queued, vehicle));
    }

    @Test
    void vehiclePreferences() throws Exception {
        long company = id(), order = id(), job = id();
        // Both vehicles sit at 0, 0 in the same company, with attributes "6" and "1"; the
        // preference objects carry types "F" and "P".
        VehiclePrefVO wagon = new VehiclePrefVO(0L, vehicle(company, 0, 0, "6"), "F", null, 4);
        VehiclePrefVO saloon = new VehiclePrefVO(0L, vehicle(company, 0, 0, "1"), "P", null, 4);
        saloon.setCalliSign("C" + saloon.getVehicle_Id());
        VehicleOrderVO both = new VehicleOrderVO();
        both.appendVehiclePrefVO(wagon);
        both.appendVehiclePrefVO(saloon);
        VehicleOrderVO saloonOnly = new VehicleOrderVO();
        saloonOnly.appendVehiclePrefVO(saloon);
        // The preferences are created from the job id but checked by ORDER_ID, so the job row must
        // carry the order.
        exec("INSERT INTO JOBS (JOB_ID, ORDER_ID, CURRENT_JOB_STAGE) VALUES (?, ?, 'B')", job, order);
        String prefs = "SELECT COUNT(*) FROM ORDER_VEHICLE_PREFERENCES WHERE ORDER_ID = ?";
        VehicleRemote vehicles = lookup(VehicleRemote.JNDI_BINDING);

        vehicles.createVehiclePreference(both, (int) job);
        // wagon was appended first and gets rank 1, saloon second gets rank 2; count returns the
        // rank column here.
        assertEquals(1, count("SELECT PREFERENCE_RANK FROM ORDER_VEHICLE_PREFERENCES WHERE PREFERENCE_TYPE = 'F' AND ORDER_ID = ?", order));
        assertEquals(2, count("SELECT PREFERENCE_RANK FROM ORDER_VEHICLE_PREFERENCES WHERE PREFERENCE_TYPE = 'P' AND ORDER_ID = ?", order));
        // The same call is expected to return null for the order with both preferences, and
        // saloon's callsign plus one space for the saloon-only order.
        assertNull(vehicles.checkNamedVehicleAttributeMatch(both, null, "4"));
        assertEquals(saloon.getCalliSign() + " ", vehicles.checkNamedVehicleAttributeMatch(saloonOnly, null, "4"));
        // Deleting by job removes every preference row of the job's order, so the count drops to
        // 0.
        vehicles.deleteVehiclePreference((int) job);
        assertEquals(0, count(prefs, order));
    }
}
