/*
 * Checks the facade's address event entry point by building AddressEvent2 requests the way a
 * client does and reading back the AddressModel2 it returns. Each test starts from a new
 * TestStreet, whose number n, street, region, company, area and block face keep its rows apart
 * from other tests. Extra rows such as street names, notes and address attributes go in through
 * TelephoneIT.exec. fields fills the street-search constructor with user "u", password "p" and
 * separator ";", and valid picks the address the model marks as valid. The first test covers the
 * search actions; the second covers creating addresses, usage history, details and attributes.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2;
import com.dalsanor.pathfinder.callbooker.server.controller.event.AddressEvent2;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;

import org.junit.jupiter.api.Test;

/** The facade's handleAddressEvent, as a client calls it: each action routed to the Address bean. */
class FacadeAddressEventIT extends RemoteServer {

    private static AddressEvent2 fields(TestStreet s, String strName, String strNum, String unitNr, String building,
            String organisation, int action) {
        // User, password, separator and the last two arguments are fixed; only the search fields
        // and the action change between calls.
        return new AddressEvent2("u", "p", (int) s.company, strName, strNum, unitNr, s.regionAbbr, building, organisation,
                s.areaName, action, ";", "", "N");
    }

    private static int valid(AddressModel2 found) {
        // getValidAddressId is used as an index into the model, not as an address id.
        return found.getAddressAt(found.getValidAddressId()).getAddressId();
    }

    @Test
    void addressesFoundByEachSearch() throws Exception {
        TestStreet s = new TestStreet();
        long hall = s.building("7", "TOWN HALL " + s.n, null, null, null);
        long acme = s.building("9", null, "ACME" + s.n, null, null);
        // The latitude is derived from the test's number, so the closest-address search below
        // meets this test's building and not one from another run.
        double latitude = -25.5 - s.n / 10 % 1000 * 0.1;   // a place of this test's own
        long near = s.building("11", null, null, latitude, 160.0);
        TelephoneIT.exec("INSERT INTO street_names (street_name_id, street_name, street_name_type, region_id) VALUES (?, ?, 'S', ?)",
                s.n + 100000, "ELM" + s.n + " LANE", s.region);
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        // With wildcards at both ends, the fragment matches inside the street name and finds the
        // three buildings made above; without them, the same fragment finds none.
        AddressEvent2 anywhere = fields(s, "LM" + s.n, "", "", "", "", AddressEvent2.FIND_BY_STREET);
        anywhere.setDoubleEndWildcard(true);
        assertEquals(3, facade.handleAddressEvent(anywhere).getSize());
        assertEquals(0, facade.handleAddressEvent(fields(s, "LM" + s.n, "", "", "", "", AddressEvent2.FIND_BY_STREET)).getSize());
        assertEquals(hall, valid(facade.handleAddressEvent(fields(s, s.streetName, "7", "", "", "", AddressEvent2.FIND_BY_STREET_NUM))));
        // The building and organisation searches are given lower-case text for names stored in
        // upper case.
        assertEquals(hall, facade.handleAddressEvent(fields(s, "", "", "", "town hall " + s.n, "", AddressEvent2.FIND_BY_BUILDING))
                .getAddressAt(0).getAddressId());
        assertEquals(acme, valid(facade.handleAddressEvent(fields(s, s.streetName, "9", "", "", "acme" + s.n,
                AddressEvent2.FIND_BY_ORGANISATION))));
        // This action finds street names only; two names are expected for this fragment.
        assertEquals(2, facade.handleAddressEvent(fields(s, "ELM" + s.n, "", "", "", "", AddressEvent2.ACTION_FIND_STREET_NAME_ONLY))
                .getSize());

        AddressItem position = new AddressItem();
        // The position is 0.001 degree off the building in both latitude and longitude.
        position.setLatitude(latitude + 0.001);
        position.setLongitude(160.001);
        assertEquals(near, facade.handleAddressEvent(new AddressEvent2("u", "p", position, AddressEvent2.GET_CLOSEST_ADDRESS, ";", "N"))
                .getAddressAt(0).getAddressId());
    }

    @Test
    void addressesMadeAndReadBack() throws Exception {
        TestStreet s = new TestStreet();
        TelephoneIT.exec("INSERT INTO notes (block_face_id, calltaker_notes) VALUES (?, 'mind the dog')", s.blockFace);
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        // A plain address and then one with unit 3B on the same house number are created, and they
        // get two different ids.
        int building = valid(facade.handleAddressEvent(fields(s, s.streetName, "12", "", "", "", AddressEvent2.CREATE_ADDRESS)));
        int unit = valid(facade.handleAddressEvent(fields(s, s.streetName, "12", "3B", "", "", AddressEvent2.CREATE_ADDRESS_WITH_UNIT)));
        assertTrue(unit != building);
        // The unit search with lower-case 3b finds the 3B address.
        assertEquals(unit, valid(facade.handleAddressEvent(fields(s, s.streetName, "12", "3b", "", "",
                AddressEvent2.FIND_BY_STREET_NUM_UNIT))));
        // Another constructor makes the address from a full AddressItem at house 14.
        AddressEvent2 fromItem = new AddressEvent2("u", "p", s.item("14"), AddressEvent2.CREATE_ADDRESS, ";", "N");
        int fourteen = valid(facade.handleAddressEvent(fromItem));
        assertTrue(fourteen != building);

        // The test's number is used as the user id, so usage history from other tests is not mixed
        // in.
        int user = (int) s.n;
        facade.handleAddressEvent(new AddressEvent2("u", "p", (int) s.company, user, building, AddressEvent2.CREATE_ADDRESS_USAGE_HISTORY));
        // Reading the history with address 0 returns just the one entry recorded above.
        AddressModel2 history = facade.handleAddressEvent(new AddressEvent2("u", "p", (int) s.company, user, 0,
                AddressEvent2.GET_ADDRESS_USAGE_HISTORY));
        assertEquals(1, history.getSize());
        assertEquals(building, history.getAddressAt(0).getAddressId());

        // The details request carries company, address, area and block face; the note stored on
        // the block face comes back as the operator notes.
        AddressModel2 details = facade.handleAddressEvent(new AddressEvent2((int) s.company, building, (int) s.area, (int) s.blockFace,
                "", "", AddressEvent2.GET_ADDRESS_DETAILS));
        assertEquals("mind the dog", details.getAddressAt(0).getOperatorNotes());

        // The attributes are written directly into the table and then read back through the
        // update-attributes action, on an item that carries this address id.
        TelephoneIT.exec("INSERT INTO address_attributes (address_id, taxi_co_id, driver_attributes, vehicle_attributes)"
                + " VALUES (?, ?, '0B', '2C')", building, s.company);
        AddressItem item = s.item("12");
        item.setAddressId(building);
        AddressItem updated = facade.handleAddressEvent(new AddressEvent2("u", "p", item, AddressEvent2.ACTION_UPDATE_ADDRESS_ATTR, ";", "N"))
                .getAddressAt(0);
        assertEquals("0B", updated.getDrvAddAttributes());
        assertEquals("2C", updated.getVehAddAttributes());

        // The facade returns null when given the raw action code 11.
        assertNull(facade.handleAddressEvent(new AddressEvent2("u", "p", item, 11, ";", "N")));
    }
}
