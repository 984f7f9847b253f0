package com.dalsanor.pathfinder.callbooker.server.address.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2;

import com.dalsanor.pathfinder.callbooker.server.StandInTest;

import java.sql.SQLException;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/** AddressDAO2's rules on the database stand-in, on rows each test makes. */
class AddressDAO2Test extends StandInTest {

    @Test
    void aliasesByObjectTypeAndAnAliasStreetsParent() throws SQLException {
        long n = id();
        // One alias AL<n> is stored twice, under object types LC and OR, so the requested kind
        // decides which name comes back.
        exec("INSERT INTO object_aliases (alias_name, name, otype) VALUES (?, ?, 'LC'), (?, ?, 'OR')",
                "AL" + n, "LONG STREET " + n, "AL" + n, "ACME " + n);
        exec("INSERT INTO street_names (street_name_id, street_name, street_name_type) VALUES (?, ?, 'S')", n, "PARENT " + n);
        exec("INSERT INTO street_names (street_name_id, street_name, street_name_type, parent_street_name_id)"
                + " VALUES (?, ?, 'A', ?)", id(), "ALIAS " + n, n);

        // Kind 51 returns the LC row's name and 52 the OR row's; 53 finds nothing and still
        // returns a list holding one empty string.
        assertEquals(Collections.singletonList("LONG STREET " + n), AddressDAO2.getAliases_Name(con, "u", "p", "AL" + n, 51));
        assertEquals(Collections.singletonList("ACME " + n), AddressDAO2.getAliases_Name(con, "u", "p", "AL" + n, 52));
        assertEquals(Collections.singletonList(""), AddressDAO2.getAliases_Name(con, "u", "p", "AL" + n, 53));
        // Kind 54 looks the name up as an alias street and returns its parent street's name.
        assertEquals(Collections.singletonList("PARENT " + n), AddressDAO2.getAliases_Name(con, "u", "p", "ALIAS " + n, 54));
    }

    @Test
    void anAddressIsOnHoldWhenItsBuildingOrItsUnitIs() throws SQLException {
        long building = id(), buildingAddress = id(), unit = id(), unitAddress = id();
        exec("INSERT INTO buildings (building_id, street_name, street_nr) VALUES (?, 'ELM', '1')", building);
        exec("INSERT INTO units (unit_id, building_id, unit_nr, on_hold_flag) VALUES (?, ?, '2', 'Y')", unit, building);
        exec("INSERT INTO addresses (address_id, building_id, unit_id) VALUES (?, ?, NULL), (?, ?, ?)",
                buildingAddress, building, unitAddress, building, unit);
        AddressItem address = new AddressItem();

        address.setAddressId((int) buildingAddress);
        // validate_Address returns true for an address on hold: false for the bare building, true
        // for the on-hold unit in it.
        assertFalse(AddressDAO2.validate_Address(con, "u", "p", address, "CO"));
        address.setAddressId((int) unitAddress);
        assertTrue(AddressDAO2.validate_Address(con, "u", "p", address, "CO"));
        // The building goes on hold only after the unit check, so that check shows the unit flag
        // alone is enough.
        exec("UPDATE buildings SET on_hold_flag = 'Y' WHERE building_id = ?", building);
        address.setAddressId((int) buildingAddress);
        assertTrue(AddressDAO2.validate_Address(con, "u", "p", address, "CO"));
    }

    @Test
    void usageHistoryHoldsTheCompanysAreasMostRecentFirst() throws SQLException {
        long company = id(), otherCompany = id(), user = id(), area = id(), otherArea = id();
        exec("INSERT INTO areas (area_id, area_name, taxi_co_id) VALUES (?, 'A', ?), (?, 'B', ?)",
                area, company, otherArea, otherCompany);
        // Joins the id range with days 1 to 7 and 48 start times 1800 apart (0 to 84600), then
        // keeps the two areas, so each area has a frame in every slot.
        exec("INSERT INTO area_frames (area_id, start_day, start_time) SELECT a.X, d.X, t.X * 1800"
                + " FROM SYSTEM_RANGE(?, ?) a, SYSTEM_RANGE(1, 7) d, SYSTEM_RANGE(0, 47) t WHERE a.X IN (?, ?)",
                Math.min(area, otherArea), Math.max(area, otherArea), area, otherArea);
        long[] addresses = new long[3];
        for (int i = 0; i < 3; i++) {
            long blockFace = id(), building = id();
            addresses[i] = id();
            exec("INSERT INTO street_names (street_name_id, street_name, street_name_type) VALUES (?, ?, 'S')",
                    blockFace, "ELM " + addresses[i]);
            exec("INSERT INTO block_faces (block_face_id, street_name_id, job_priority) VALUES (?, ?, 5)", blockFace, blockFace);
            // The first two addresses lie in the company's area; the third lies in the other
            // company's area.
            exec("INSERT INTO area_block_faces (area_id, block_face_id) VALUES (?, ?)", i < 2 ? area : otherArea, blockFace);
            exec("INSERT INTO buildings (building_id, block_face_id, street_name, street_nr) VALUES (?, ?, ?, '1')",
                    building, blockFace, "ELM " + addresses[i]);
            exec("INSERT INTO addresses (address_id, building_id) VALUES (?, ?)", addresses[i], building);
        }
        // SYSTIMESTAMP minus 2 and minus 1 place the first two uses two days and one day back, so
        // the third is the newest.
        exec("INSERT INTO pf.address_usage_history (web_user_profile_id, address_id, last_usage_dtm) VALUES"
                + " (?, ?, SYSTIMESTAMP - 2), (?, ?, SYSTIMESTAMP - 1), (?, ?, SYSTIMESTAMP)",
                user, addresses[0], user, addresses[1], user, addresses[2]);

        AddressModel2 history = AddressDAO2.getAddressUsageHistory(con, (int) company, (int) user);
        // The newest use drops out because its area belongs to the other company, which leaves
        // addresses[1] before addresses[0].
        assertEquals(2, history.getSize());
        assertEquals(addresses[1], history.getAddressAt(0).getAddressId());
        assertEquals(addresses[0], history.getAddressAt(1).getAddressId());
        assertEquals("A", history.getAddressAt(0).getAreaName());
        // Area name and job priority come from the area and block face reached through each
        // address's building.
        assertEquals(5, history.getAddressAt(0).getAcctTripJobPriority());
    }
}
