/*
 * Integration tests for the facade's driver and vehicle preference actions; every call goes
 * through handle with the test company's id. company() uses one fresh id as the company, driver
 * and small vehicle id, and that id plus one for the large vehicle. It inserts a suspended driver
 * authorized for both vehicles, and a suspension state for the large vehicle only. The tests look
 * the driver and vehicles up by badge or callsign, list them for the company, read their
 * suspensions and read the carrying capacity.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures.id;
import static com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.controller.event.CartEvent;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.order.model.DriverPrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehiclePrefVO;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The facade's handleEvent with a CartEvent on driver and vehicle preferences, as a client calls it.
 * Each test makes a company with a suspended driver who may drive its two vehicles, a small one
 * and a suspended large one.
 */
class FacadeCartPreferencesIT extends RemoteServer {

    private CallbookerFacadeRemote facade;
    private int company;
    private String badge;
    private String small;
    private String large;

    @BeforeEach
    void company() throws Exception {
        facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);
        try (Connection con = db()) {
            // One id serves many tables. For example, 700 gives driver 700, vehicles 700 and 701,
            // badge B700 and callsigns S700 and L700.
            company = id(con);
            badge = "B" + company;
            small = "S" + company;
            large = "L" + company;
            // The driver's own row carries suspension type 'S'.
            update(con, "INSERT INTO DRIVERS (DRIVER_ID, DRIVER_NAME, BADGE_NR, SUSPENSION_TYPE) VALUES (?, 'Dan Driver', ?, 'S')",
                    company, badge);
            update(con, "INSERT INTO TAXI_CO_DRIVERS (TAXI_CO_DRIVER_ID, DRIVER_ID, RELATION_TYPE, TAXI_CO_ID) VALUES (?, ?, 'A', ?)",
                    company, company, company);
            update(con, "INSERT INTO VEHICLES (VEHICLE_ID, CALLSIGN, DESCRIPTION, NR_SEATS) VALUES (?, ?, 'Saloon', 4), (?, ?, 'Minibus', 8)",
                    company, small, company + 1, large);
            update(con, "INSERT INTO TAXI_CO_VEHICLES (TAXI_CO_VEHICLE_ID, VEHICLE_ID, RELATION_TYPE, TAXI_CO_ID)"
                    + " VALUES (?, ?, 'A', ?), (?, ?, 'A', ?)", company, company, company, company + 1, company + 1, company);
            // Authorizes the driver for both vehicles, which is why a driver lookup can report
            // either of them.
            update(con, "INSERT INTO DRIVER_VEHICLE_AUTHORIZATIONS (DRIVER_ID, VEHICLE_ID) VALUES (?, ?), (?, ?)",
                    company, company, company, company + 1);
            // Only the large vehicle gets a suspension state; the small one has none.
            update(con, "INSERT INTO VEHICLE_STATES (VEHICLE_ID, SUSPENSION_TYPE) VALUES (?, 'S')", company + 1);
        }
    }

    @Test
    void driverPreferences() throws Exception {
        // Action 181 finds the driver by badge and is expected to report the large vehicle as its
        // vehicle.
        DriverPrefVO driver = (DriverPrefVO) handle(181, badge);
        assertEquals(company, driver.getDriverId());
        assertEquals("Dan Driver", driver.getDriverName());
        assertEquals(large, driver.getVehicleVO().getCalliSign());

        // Action 183 lists the company's drivers, expected to be this one badge only.
        OrderVO drivers = (OrderVO) handle(183, "");
        assertEquals(Arrays.asList(badge), drivers.getDriverPrefVO_Collection().stream()
                .map(d -> ((DriverPrefVO) d).getBadgeNO()).collect(Collectors.toList()));

        // Action 185 reports the suspension, with the 8 seats of the vehicle it names.
        DriverPrefVO suspension = (DriverPrefVO) handle(185, badge);
        assertTrue(suspension.getDriverSuspensionFlag());
        assertEquals(8, suspension.getVehicleVO().getNoOFPassenger());
    }

    @Test
    void vehiclePreferences() throws Exception {
        // Action 182 finds the small vehicle by callsign, with its description and 4 seats.
        VehiclePrefVO vehicle = (VehiclePrefVO) handle(182, small);
        assertEquals(company, vehicle.getVehicle_Id());
        assertEquals("Saloon", vehicle.getVec_Desciption());
        assertEquals(4, vehicle.getNoOFPassenger());

        // Action 184 lists both of the company's vehicles.
        VehicleOrderVO vehicles = (VehicleOrderVO) handle(184, "");
        assertEquals(2, vehicles.getVehiclePrefVO_Collection().size());

        // Action 186 is expected to report the suspension row added for the large vehicle.
        assertTrue(((VehiclePrefVO) handle(186, large)).getVehicleSuspensionFlag());

        // The capacity is made unique per run from the company id; for example, 700 gives 7000.
        // The second vehicle type, with capacity 3, sits next to it, and action 188 is expected to
        // answer with the larger value.
        int capacity = company * 10;
        try (Connection con = db()) {
            update(con, "INSERT INTO VEHICLE_TYPES (VEHICLE_TYPE_ID, CARRYING_CAPACITY) VALUES (?, ?), (?, 3)", company, capacity, company + 1);
        }
        assertEquals(capacity, handle(188, ""));
    }

    /** The one result of the action on the driver's badge or vehicle's callsign, in the company. */
    private Object handle(int action, String badgeOrCallsign) throws Exception {
        // The cast to Object selects the CartEvent constructor that takes an object, so the badge
        // or callsign travels as the event's object. Every call is scoped by setCompanyId.
        CartEvent event = new CartEvent("u", "p", action, (Object) badgeOrCallsign, new Vector());
        event.setCompanyId(company);
        return facade.handleEvent(event).iterator().next();
    }
}
