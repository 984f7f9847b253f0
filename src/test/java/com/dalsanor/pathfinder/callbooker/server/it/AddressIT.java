/*
 * Runs the Address bean's lookups, creations and zone queries through AddressRemote, against rows
 * written directly with JDBC. id() and insert() are static so that AccountIT can share them; the
 * private insert opens and closes a connection for each statement. street() runs before each test
 * and builds the company, region, street, block face and area. building() and unit() then add
 * addresses, and item() builds the AddressItem several calls take. Every expected area lead time
 * is the lead time of the frame that applies plus the area's pre_comp_time of 2.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.address.ejb.AddressRemote;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Address bean's jobs, called through its Remote interface with the arguments in the slots
 * AddressStateMachine and StateMachine fill. Each test makes its own company, region, street
 * (ELM<n> ROAD, numbers 1 to 99 on one block face) and area holding that block face.
 */
class AddressIT extends RemoteServer {

    private AddressRemote address;
    private long n, company, region, street, blockFace, area;
    private String companyName, regionAbbr, streetName, areaName;

    /**
     * Each call draws the next TEST_ID_SEQ value. rs.next() is not checked, since a SELECT from
     * DUAL yields one row.
     */
    static long id(Connection con) throws SQLException {
        try (ResultSet rs = con.createStatement().executeQuery("SELECT TEST_ID_SEQ.NEXTVAL FROM DUAL")) {
            rs.next();
            return rs.getLong(1);
        }
    }

    /**
     * Binds the values in order to placeholders 1, 2, … with setObject, leaving each SQL type to
     * the driver. It runs executeUpdate, so it serves UPDATE and MERGE too; try-with-resources
     * closes the statement even when execution throws.
     */
    static void insert(Connection con, String sql, Object... values) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * Takes a fresh connection from db() for the one statement, for tests that write a single row.
     */
    private void insert(String sql, Object... values) throws SQLException {
        try (Connection con = db()) {
            insert(con, sql, values);
        }
    }

    @BeforeEach
    void street() throws Exception {
        address = lookup(AddressRemote.JNDI_BINDING);
        try (Connection con = db()) {
            n = id(con);
            company = n;
            region = id(con);
            street = id(con);
            blockFace = id(con);
            area = id(con);
            companyName = "CO" + n;
            regionAbbr = "R" + n;
            streetName = "ELM" + n + " ROAD";
            areaName = "AREA" + n;
            insert(con, "INSERT INTO taxi_companies (taxi_co_id, company_name) VALUES (?, ?)", company, companyName);
            insert(con, "INSERT INTO street_lookup_regions (region_id, region_name, region_abbreviation) VALUES (?, ?, ?)",
                    region, "Region " + n, regionAbbr);
            insert(con, "INSERT INTO street_names (street_name_id, street_name, street_name_type, region_id) VALUES (?, ?, 'S', ?)",
                    street, streetName, region);
            // One block face covers numbers 1 to 99 with job_priority 5;
            // createAnAddressAndFindItAgain expects that 5 on a new address.
            insert(con, "INSERT INTO block_faces (block_face_id, street_name_id, job_priority, lowest_number, highest_number)"
                    + " VALUES (?, ?, 5, 1, 99)", blockFace, street);
            // pre_comp_time 2 is the "+ 2" in every lead time the tests expect.
            insert(con, "INSERT INTO areas (area_id, area_name, description, taxi_co_id, pre_comp_time) VALUES (?, ?, ?, ?, 2)",
                    area, areaName, "Area " + n, company);
            insert(con, "INSERT INTO area_block_faces (area_id, block_face_id) VALUES (?, ?)", area, blockFace);
            // 336 area frames with lead time 10 and monitor 'Y' cover every day and half-hour
            // step. They give the 10 + 2 lead when no block-face frame of the named company
            // applies.
            insert(con, "INSERT INTO area_frames (area_id, start_day, start_time, lead_time, monitor_flag)"
                    + " SELECT ?, d.X, t.X * 1800, 10, 'Y' FROM SYSTEM_RANGE(1, 7) d, SYSTEM_RANGE(0, 47) t", area);
        }
    }

    /** A building on the street; returns its address id. */
    private long building(String strNum, String name, String organisation, Double latitude, Double longitude) throws SQLException {
        try (Connection con = db()) {
            long building = id(con), addressId = id(con);
            // Latitude and longitude may be null; name and organisation feed the building and
            // organisation searches.
            insert(con, "INSERT INTO buildings (building_id, block_face_id, street_name, street_nr, region_abbreviation,"
                    + " organisation, latitude, longitude) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    building, blockFace, streetName, strNum, regionAbbr, organisation, latitude, longitude);
            insert(con, "INSERT INTO addresses (address_id, building_id, name) VALUES (?, ?, ?)", addressId, building, name);
            return addressId;
        }
    }

    /** A unit of the building of the address; returns the unit's address id. */
    private long unit(long buildingAddress, String unitNr) throws SQLException {
        try (Connection con = db()) {
            long unit = id(con), addressId = id(con);
            // INSERT … SELECT copies the building_id from the given address. If no address has
            // that id, both inserts write nothing and the returned id has no row.
            insert(con, "INSERT INTO units (unit_id, building_id, unit_nr) SELECT ?, building_id, ? FROM addresses WHERE address_id = ?",
                    unit, unitNr, buildingAddress);
            insert(con, "INSERT INTO addresses (address_id, building_id, unit_id) SELECT ?, building_id, ? FROM addresses WHERE address_id = ?",
                    addressId, unit, buildingAddress);
            return addressId;
        }
    }

    private AddressItem item(String strNum, String unitNr) {
        // Builds a lookup item on this test's street, area, region and company, with the given
        // number and unit.
        return new AddressItem(streetName, strNum, areaName, unitNr, regionAbbr, "", "", (int) company);
    }

    @Test
    void findAddressesByStreetNumberAndUnit() throws Exception {
        long five = building("5", null, null, null, null);
        building("3", null, null, null, null);
        long unit = unit(five, "2A");

        // action 1: (taxiCoId, strName, region, areaName, notesSeparator, postalCode, regionFirst)
        AddressModel2 street = address.findAddressesByStrNameAndRegion("u", "p", (int) company, "elm" + n, regionAbbr,
                "", ";", "", "N", new Date());
        // Both buildings come back, with "3" ahead of "5". With two candidates, getValidAddressId
        // is -1.
        assertEquals(2, street.getSize());
        assertEquals("3", street.getAddressAt(0).getStrNum());
        assertEquals(-1, street.getValidAddressId());
        assertEquals(areaName, street.getAddressAt(1).getAreaName());
        assertEquals(blockFace, street.getAddressAt(1).getBlockFaceId());

        // action 2: (taxiCoId, strName, region, strNum, areaName, building, notesSeparator, postalCode, regionFirst)
        AddressModel2 number = address.findAddressesByStrNameAndRegionAndStrNum("u", "p", (int) company, streetName,
                regionAbbr, "5", "", "", ";", "", "N", new Date());
        assertEquals(1, number.getSize());
        // Exactly one building has number 5, so getValidAddressId indexes it.
        assertEquals(five, number.getAddressAt(number.getValidAddressId()).getAddressId());

        // No building has number 7, so both of the street's buildings come back and none is
        // picked.
        AddressModel2 otherNumbers = address.findAddressesByStrNameAndRegionAndStrNum("u", "p", (int) company,
                streetName, regionAbbr, "7", "", "", ";", "", "N", new Date());
        assertEquals(2, otherNumbers.getSize());
        assertEquals(-1, otherNumbers.getValidAddressId());

        // action 3: (taxiCoId, strName, region, strNum, unitNr, areaName, building, notesSeparator, postalCode, regionFirst)
        AddressModel2 withUnit = address.findAddressesByStrNameAndRegionAndStrNumAndUnit("u", "p", (int) company,
                streetName, regionAbbr, "5", "2a", "", "", ";", "", "N", new Date());
        assertEquals(1, withUnit.getSize());
        assertEquals(unit, withUnit.getAddressAt(withUnit.getValidAddressId()).getAddressId());
        assertTrue(withUnit.isMatchDBUnit());

        // An unknown street gives an empty model, not null.
        assertEquals(0, address.findAddressesByStrNameAndRegion("u", "p", (int) company, "NOWHERE" + n, regionAbbr,
                "", ";", "", "N", new Date()).getSize());
    }

    @Test
    void findStreetNamesOnly() throws Exception {
        insert("INSERT INTO street_names (street_name_id, street_name, street_name_type, region_id) VALUES (?, ?, 'S', ?)",
                n + 100000, "ELM" + n + " LANE", region);

        // action 91: the arguments of action 3
        AddressModel2 streets = address.findStreetNameOnly("u", "p", (int) company, "ELM" + n, regionAbbr, "", "", "",
                "", ";", "", "N", new Date());
        // Both streets start with ELM<n>; LANE comes before ROAD, and the ROAD entry carries the
        // street and region ids from setup.
        assertEquals(2, streets.getSize());
        assertEquals("ELM" + n + " LANE", streets.getAddressAt(0).getStrName());
        assertEquals(street, streets.getAddressAt(1).getStreetNameID());
        assertEquals(region, streets.getAddressAt(1).getRegionID());
    }

    @Test
    void findAddressesByBuildingAndByOrganisation() throws Exception {
        long hall = building("7", "TOWN HALL " + n, null, null, null);
        long acme = building("9", null, "ACME" + n, null, null);

        // actions 4 and 5: (taxiCoId, notesSeparator, strName, strNum, unitNr, region, postalCode, areaName, organisation, building, regionFirst)
        AddressModel2 byBuilding = address.findAddressesByBuilding("u", "p", (int) company, ";", "", "", "", regionAbbr,
                "", "", "", "town hall " + n, "N", new Date());
        assertEquals(1, byBuilding.getSize());
        assertEquals(hall, byBuilding.getAddressAt(0).getAddressId());
        assertEquals("TOWN HALL " + n, byBuilding.getAddressAt(0).getBuilding_Name());

        // The organisation, also given in lower case, is searched together with street and number
        // 9.
        AddressModel2 byOrganisation = address.findAddressesByOrganisation("u", "p", (int) company, ";", streetName, "9",
                "", regionAbbr, "", "", "acme" + n, "", "N", new Date());
        assertEquals(acme, byOrganisation.getAddressAt(byOrganisation.getValidAddressId()).getAddressId());

        // StateMachine: (companyName, organisationName, region), flat for AddressModel(Vector)
        Vector flat = (Vector) address.findAddressesByOrganisation("u", "p", companyName, "ACME" + n, "", new Date());
        assertEquals(1 + 19, flat.size());
        assertEquals("9", flat.get(2));
        assertEquals(streetName, flat.get(3));
        assertEquals(areaName, flat.get(4));
        assertEquals(String.valueOf(acme), flat.get(13));
    }

    @Test
    void closestAddress() throws Exception {
        building("1", null, null, -45.0, 170.0);
        long near = building("2", null, null, -45.01, 170.01);
        AddressItem position = new AddressItem();
        position.setLatitude(-45.009);
        position.setLongitude(170.008);

        // From the position, the near building lies 0.001 off in latitude and 0.002 in longitude,
        // the other 0.009 and 0.008. Only the nearer one is returned.
        AddressModel2 closest = address.getClosestAddress("u", "p", position);
        assertEquals(1, closest.getSize());
        assertEquals(near, closest.getAddressAt(0).getAddressId());
        assertEquals(-45.01, closest.getAddressAt(0).getLatitude(), 1e-9);
    }

    @Test
    void createAnAddressAndFindItAgain() throws Exception {
        // actions 6 and 10: (strName, strNum, unitNr, building, region, areaName, taxiCoId, postalCode, createUnit)
        AddressModel2 created = address.createAddress("u", "p", streetName, "12", "", "", regionAbbr, areaName,
                (int) company, "PC" + n, false, new Date());
        AddressItem building = created.getAddressAt(created.getValidAddressId());
        assertTrue(building.getAddressId() > 0);
        assertEquals(blockFace, building.getBlockFaceId());
        assertEquals(5, building.getAcctTripJobPriority());
        assertEquals("Area " + n, building.getAreaDescription());

        // The same create a second time returns the existing address id rather than a new one.
        AddressModel2 again = address.createAddress("u", "p", streetName, "12", "", "", regionAbbr, areaName,
                (int) company, "PC" + n, false, new Date());
        assertEquals(building.getAddressId(), again.getAddressAt(0).getAddressId());

        // With createUnit true, unit 3B gets an address of its own, apart from the building's.
        AddressModel2 unit = address.createAddress("u", "p", item("12", "3B"), true, new Date());
        int unitAddressId = unit.getAddressAt(unit.getValidAddressId()).getAddressId();
        assertTrue(unitAddressId != building.getAddressId());

        AddressModel2 found = address.findAddressesByStrNameAndRegionAndStrNum("u", "p", (int) company, streetName,
                regionAbbr, "12", "", "", ";", "", "N", new Date());
        assertEquals(building.getAddressId(), found.getAddressAt(found.getValidAddressId()).getAddressId());
        // The postal code given at creation comes back on the found address.
        assertEquals("PC" + n, found.getAddressAt(0).getPostalCode());
        AddressModel2 foundUnit = address.findAddressesByStrNameAndRegionAndStrNumAndUnit("u", "p", (int) company,
                streetName, regionAbbr, "12", "3B", "", "", ";", "", "N", new Date());
        assertEquals(unitAddressId, foundUnit.getAddressAt(foundUnit.getValidAddressId()).getAddressId());
    }

    @Test
    void addressUsageHistory() throws Exception {
        long first = building("1", null, null, null, null);
        long second = building("2", null, null, null, null);
        int user = (int) n;

        // action 7: (acctUserId, addressId); action 8: (taxiCoId, acctUserId)
        address.createAddressUsageHistory("u", "p", user, (int) first);
        address.createAddressUsageHistory("u", "p", user, (int) second);
        // The pause puts the second use of first strictly after the use of second. The history
        // then lists each address once, with first, the latest used, ahead of second.
        Thread.sleep(5);
        address.createAddressUsageHistory("u", "p", user, (int) first);

        AddressModel2 history = address.getAddressUsageHistory("u", "p", (int) company, user);
        assertEquals(2, history.getSize());
        assertEquals(first, history.getAddressAt(0).getAddressId());
        assertEquals(second, history.getAddressAt(1).getAddressId());
        assertEquals(areaName, history.getAddressAt(0).getAreaName());
    }

    @Test
    void addressDetails() throws Exception {
        long building = building("4", null, null, null, null);
        long unit = unit(building, "1");
        // Notes at four levels: block face, area, building and unit; the area and unit notes have
        // no driver text.
        insert("INSERT INTO notes (block_face_id, calltaker_notes, driver_notes) VALUES (?, 'bf call', 'bf drive')", blockFace);
        insert("INSERT INTO notes (area_id, calltaker_notes) VALUES (?, 'area call')", area);
        insert("INSERT INTO notes (address_id, calltaker_notes, driver_notes) VALUES (?, 'bld call', 'bld drive'), (?, 'unit call', NULL)",
                building, unit);

        // action 9: (addressId, areaId, blockfaceId, building, unitNr, taxiCoId, notesSeparator)
        AddressModel2 details = address.getAddressDetails("u", "p", (int) unit, (int) area, (int) blockFace, "", "1",
                (int) company, ";");
        String operatorNotes = details.getAddressAt(0).getOperatorNotes();
        assertTrue(operatorNotes.matches("bf call\\S* area call\\S* bld call\\S* unit call"), operatorNotes);
        assertTrue(details.getAddressAt(0).getDriverNotes().matches("bf drive\\S* bld drive"));
    }

    @Test
    void aliases() throws Exception {
        // Two aliases share one alias name: 'LC' for the street and 'OR' for an organisation.
        insert("INSERT INTO object_aliases (alias_name, name, otype) VALUES (?, ?, 'LC'), (?, ?, 'OR')",
                "E" + n, streetName, "E" + n, "ELM ORGANISATION " + n);

        // With 51, only the 'LC' row's name comes back; an unknown alias gives a list holding one
        // empty string, not an empty list.
        assertEquals(Collections.singletonList(streetName), address.getAliases_Name("u", "p", "E" + n, 51));
        assertEquals(Collections.singletonList(""), address.getAliases_Name("u", "p", "X" + n, 51));
    }

    @Test
    void zoneInformationAndValidation() throws Exception {
        long building = building("20", null, null, null, null);
        // Block-face frames for this company, with lead time 4 and hold 'Y' on every day and
        // half-hour step.
        insert("INSERT INTO block_face_frames (block_face_id, taxi_co_id, start_day, start_time, lead_time, hold_flag)"
                + " SELECT ?, ?, d.X, t.X * 1800, 4, 'Y' FROM SYSTEM_RANGE(1, 7) d, SYSTEM_RANGE(0, 47) t", blockFace, company);

        // The array holds the building's address id, the area id and the block face id, in that
        // order.
        assertArrayEquals(new int[] {(int) building, (int) area, (int) blockFace},
                address.getAddress_id("u", "p", item("20", ""), companyName));

        AddressItem zone = address.getZoneInformation("u", "p", item("20", ""), companyName);
        assertEquals(building, zone.getAddressId());
        // The company's own block-face frame gives 4 + 2. Under a company name with no such frame,
        // the area frame's 10 + 2 applies.
        assertEquals(4 + 2, zone.getArea_Lead_Time());
        assertTrue(zone.getBlockFaceHoldFlag());

        AddressItem otherCompany = address.getZoneInformation("u", "p", item("20", ""), "NONE" + n);
        assertEquals(10 + 2, otherCompany.getArea_Lead_Time());

        // The result is false while the building is off hold and true once its on_hold_flag is
        // 'Y'.
        assertFalse(address.validate_Address("u", "p", zone, companyName));
        insert("UPDATE buildings SET on_hold_flag = 'Y' WHERE street_name = ? AND street_nr = '20'", streetName);
        assertTrue(address.validate_Address("u", "p", zone, companyName));
    }

    @Test
    void timeFrameParameters() throws Exception {
        // Monitor 'Y' and lead time 8, but no hold_flag, so the block-face hold reads false below.
        insert("INSERT INTO block_face_frames (block_face_id, taxi_co_id, start_day, start_time, lead_time, monitor_flag)"
                + " SELECT ?, ?, d.X, t.X * 1800, 8, 'Y' FROM SYSTEM_RANGE(1, 7) d, SYSTEM_RANGE(0, 47) t", blockFace, company);
        AddressItem item = item("1", "");
        // The block face is given directly here, not found from the street number.
        item.setBlockFaceId((int) blockFace);

        AddressItem frame = address.getAddressTimeFrameParameters("u", "p", item, companyName);
        assertTrue(frame.getAreaMonitorFlag());
        assertTrue(frame.getBlockFaceMonitorFlag());
        assertFalse(frame.getBlockFaceHoldFlag());
        // The block-face frame's 8 plus the area's 2.
        assertEquals(8 + 2, frame.getArea_Lead_Time());
    }

    @Test
    void updateAddressAttributes() throws Exception {
        long building = building("30", null, null, null, null);
        // Attributes stored for the building under this company come back on the first item of the
        // returned model.
        insert("INSERT INTO address_attributes (address_id, taxi_co_id, driver_attributes, vehicle_attributes)"
                + " VALUES (?, ?, '0A', '1F')", building, company);
        AddressItem item = item("30", "");
        item.setAddressId((int) building);

        // action 51
        AddressItem updated = address.updateAddressAttributes("u", "p", item, new Date()).getAddressAt(0);
        assertEquals("0A", updated.getDrvAddAttributes());
        assertEquals("1F", updated.getVehAddAttributes());
    }
}
