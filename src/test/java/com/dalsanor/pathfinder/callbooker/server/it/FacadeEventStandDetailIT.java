/*
 * Seeds a company with one user, two stands, an area, a driver and a vehicle queued on the first
 * stand, then asks the remote facade for stand details as that user. The result is a
 * StandDetailsItem with a list of stand names and a map from each name to its members. The checks
 * go down to one vehicle's registration, status text, area and badge.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.it.TelephoneIT.exec;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.controller.event.StandDetailEvent;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.util.StandDetailsItem;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The facade's handleEvent with a StandDetailEvent, as a client calls it: the stands of the user's companies and the vehicles on them. */
class FacadeEventStandDetailIT extends RemoteServer {

    @Test
    void standsAndTheirVehicles() throws Exception {
        // One sequence value serves as the user, company, stand, area, driver and vehicle id,
        // which keeps these rows apart from other runs.
        int id = nextVal("TEST_ID_SEQ");
        String taker = "ST" + id;
        exec("INSERT INTO TAXI_CO_USERS (TAXI_CO_USER_ID, LOGON_CODE, TAXI_CO_ID, RELATION_TYPE) VALUES (?, ?, ?, 'A')", id, taker, id);
        // The second stand, id + 1, has type V. Only the type N stand is expected back, with its
        // name upper-cased.
        exec("INSERT INTO STANDS (STAND_ID, STAND_NAME, STAND_TYPE, TAXI_CO_ID) VALUES (?, 'Station rank', 'N', ?),"
                + " (? + 1, 'Virtual rank', 'V', ?)", id, id, id, id);
        exec("INSERT INTO AREAS (AREA_ID, AREA_NAME, TAXI_CO_ID) VALUES (?, 'Station', ?)", id, id);
        exec("INSERT INTO DRIVERS (DRIVER_ID, DRIVER_NAME, BADGE_NR) VALUES (?, 'SMITH', 'B7')", id);
        exec("INSERT INTO VEHICLES (VEHICLE_ID, CALLSIGN, REGISTRATION) VALUES (?, ?, 'ABC123')", id, "C" + id);
        exec("INSERT INTO VEHICLE_STATES (VEHICLE_ID, VEHICLE_STATUS, CURRENT_AREA_ID, CURRENT_DRIVER_ID) VALUES (?, 'F', ?, ?)", id, id, id);
        exec("INSERT INTO STAND_MEMBER_POSITIONS (STAND_ID, VEHICLE_ID, POSITION_NR) VALUES (?, ?, 1)", id, id);
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        StandDetailsItem stands = (StandDetailsItem) facade.handleEvent(new StandDetailEvent(taker, "p", new CartItem())).iterator().next();
        assertEquals(Collections.singletonList("STATION RANK"), stands.getStandNamesVectorDetails());
        Map members = (Map) stands.getStandNamesDetails().get("STATION RANK");
        // Members are keyed by callsign, five spaces and driver name, e.g. C42     SMITH for id
        // 42.
        StandDetailsItem vehicle = (StandDetailsItem) members.get("C" + id + "     SMITH");
        assertEquals("ABC123", vehicle.getRegistration());
        // Vehicle status F is reported as the text Free.
        assertEquals("Free", vehicle.getjob_Staus_Text());
        assertEquals("Station", vehicle.getArea_Name());
        assertEquals("B7", vehicle.getBadge_Nr());
    }
}
