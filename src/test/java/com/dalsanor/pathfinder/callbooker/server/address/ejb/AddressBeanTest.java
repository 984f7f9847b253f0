/*
 * Checks which found address AddressBean.markValid marks as the one asked for, by index, given the
 * street, number, unit and region; -1 means none.
 */
package com.dalsanor.pathfinder.callbooker.server.address.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2;

import org.junit.jupiter.api.Test;

/** Which found address the finders mark as the one asked for. */
class AddressBeanTest {

    private static AddressModel2 found(AddressItem... items) {
        AddressModel2 model = new AddressModel2();
        for (AddressItem item : items) {
            model.addAddressItem(item);
        }
        return model;
    }

    /**
     * Puts the arguments in the AddressItem constructor's order: unit, number, street, an empty
     * field, region.
     */
    private static AddressItem address(String strNum, String unitNr, String region) {
        return new AddressItem(unitNr, strNum, "ELM ROAD", "", region);
    }

    @Test
    void theAddressWithTheStreetNumberAndRegionIsValid() {
        AddressModel2 found = found(address("5", null, "N"), address("5", null, "S"), address("7", null, "S"));

        // Case and the trailing space are ignored, so index 1 (5 in S) is chosen; with no region,
        // the first number-5 item, index 0, is chosen.
        assertEquals(1, AddressBean.markValid(found, "elm road ", "5", "", "s").getValidAddressId());
        assertEquals(0, AddressBean.markValid(found, "ELM ROAD", "5", "", "").getValidAddressId());
        assertEquals(-1, AddressBean.markValid(found, "ELM ROAD", "", "", "S").getValidAddressId());
        // A street starting with % matches nothing, and a miss still keeps all three items.
        assertEquals(-1, AddressBean.markValid(found, "%ELM", "5", "", "S").getValidAddressId());
        assertEquals(3, AddressBean.markValid(found, "ELM ROAD", "9", "", "S").getSize());
    }

    @Test
    void aUnitIsValidOnlyWhenItWasAskedFor() {
        AddressModel2 found = found(address("5", "2A", "S"), address("5", null, "S"), address("5", "2B", "S"));

        AddressModel2 unit = AddressBean.markValid(found, "ELM ROAD", "5", "2b", "S");
        assertEquals(2, unit.getValidAddressId());
        assertTrue(unit.isMatchDBUnit());

        AddressModel2 building = AddressBean.markValid(found, "ELM ROAD", "5", "", "S");
        // With no unit asked for, the item without a unit (index 1) wins over the units at the
        // same number, and isMatchDBUnit stays false.
        assertEquals(1, building.getValidAddressId());
        assertFalse(building.isMatchDBUnit());

        assertEquals(-1, AddressBean.markValid(found, "ELM ROAD", "5", "3C", "S").getValidAddressId());
    }
}
