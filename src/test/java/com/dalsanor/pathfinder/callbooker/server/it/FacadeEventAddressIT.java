/*
 * A single test that sends AddressEvents with several action codes through the facade and checks
 * each answer. The building, street, region, block face and company come from one TestStreet.
 * Aliases, a second street name, block-face frames and an on-hold flag are added by SQL before the
 * calls. Each call must return exactly one element, which only checks and unwraps.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.it.TelephoneIT.exec;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel;
import com.dalsanor.pathfinder.callbooker.server.controller.event.AddressEvent;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The facade's handleEvent with an AddressEvent, as a client calls it: each action routed to the Address or Account bean. */
class FacadeEventAddressIT extends RemoteServer {

    /** The one element of the result. */
    private static Object only(Collection result) {
        // Fails the test unless the result has exactly one element, so every action's answer is
        // checked for size as well as content.
        assertEquals(1, result.size());
        return result.iterator().next();
    }

    @Test
    void addressEventsRouteToTheirBeans() throws Exception {
        TestStreet s = new TestStreet();
        // Makes two buildings on the test street, numbers 20 and 22; 22 also carries the
        // organisation name "ACME" plus the run number.
        long building = s.building("20", null, null, null, null);
        long acme = s.building("22", null, "ACME" + s.n, null, null);
        // The same alias "F" plus the run number is given twice, once for the street (type 'LC')
        // and once for an organisation (type 'OR').
        exec("INSERT INTO object_aliases (alias_name, name, otype) VALUES (?, ?, 'LC'), (?, ?, 'OR')",
                "F" + s.n, s.streetName, "F" + s.n, "ELM ORGANISATION " + s.n);
        // The second street name's id is offset by 100000 from the run number so it does not clash
        // with the street itself; it points at that street as its parent.
        exec("INSERT INTO street_names (street_name_id, street_name, street_name_type, parent_street_name_id, region_id)"
                + " VALUES (?, ?, 'A', ?, ?)", s.n + 100000, "ELM ST " + s.n, s.street, s.region);
        // Frames every half hour of the week for the block face (7 × 48 = 336 rows), each with
        // lead time 4 and the monitor flag set.
        exec("INSERT INTO block_face_frames (block_face_id, taxi_co_id, start_day, start_time, lead_time, monitor_flag)"
                + " SELECT ?, ?, d.X, t.X * 1800, 4, 'Y' FROM SYSTEM_RANGE(1, 7) d, SYSTEM_RANGE(0, 47) t", s.blockFace, s.company);
        exec("UPDATE buildings SET on_hold_flag = 'Y' WHERE street_name = ? AND street_nr = '20'", s.streetName);
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        // Action 50 answers with an int array: the building, area and block-face ids, in that
        // order.
        assertArrayEquals(new int[] {(int) building, (int) s.area, (int) s.blockFace},
                (int[]) only(facade.handleEvent(new AddressEvent("u", "p", 50, s.item("20"), s.companyName))));

        // The alias is sent in lower case, so the lookup is expected to ignore case. The answer is
        // a list holding only the street name, with no organisation.
        assertEquals(Collections.singletonList(s.streetName), only(facade.handleEvent(new AddressEvent("u", "p", 51, "f" + s.n))));
        // Action 54 resolves the second street name, again in lower case, to the street it points
        // at.
        assertEquals(Collections.singletonList(s.streetName), only(facade.handleEvent(new AddressEvent("u", "p", 54, "elm st " + s.n))));

        AddressItem zone = (AddressItem) only(facade.handleEvent(new AddressEvent("u", "p", 60, s.item("20"), s.companyName)));
        assertEquals(building, zone.getAddressId());
        // A lead time of 6 is expected: the frame's 4 plus 2.
        assertEquals(4 + 2, zone.getArea_Lead_Time());
        assertTrue(zone.getHold_Flag());

        AddressItem withBlockFace = s.item("20");
        withBlockFace.setBlockFaceId((int) s.blockFace);
        // Action 600 needs the block-face id on the item before its frame can be found.
        AddressItem frame = (AddressItem) only(facade.handleEvent(new AddressEvent("u", "p", 600, withBlockFace, s.companyName)));
        assertTrue(frame.getBlockFaceMonitorFlag());

        // Action 4 answers with the area id as text inside a list.
        assertEquals(Collections.singletonList(String.valueOf(s.area)),
                only(facade.handleEvent(new AddressEvent("u", "p", 4, s.item("20"), s.companyName))));

        // Action 70 takes the organisation's name and the company name joined by a colon, and
        // finds building 22.
        List found = (List) only(facade.handleEvent(new AddressEvent("u", "p", 70, "acme" + s.n + ":" + s.companyName)));
        assertEquals(acme, ((AddressModel) found.get(0)).getAddressAt(0).getAddressId());
    }
}
