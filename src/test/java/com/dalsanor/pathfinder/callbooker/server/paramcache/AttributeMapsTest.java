/*
 * Loads three attributes of one company through TaxiCompanyDAO.getAttributesLoad and checks how
 * AttributeMaps sorts them: by company and description into driver and vehicle maps and their
 * unexpired variants, and into maps keyed by description alone. The rows are made with plain
 * statements on one DatabaseStandIn connection, which is closed before any assertion runs, so the
 * checks read only the built maps.
 */
package com.dalsanor.pathfinder.callbooker.server.paramcache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import stubs.db.DatabaseStandIn;

/** The attribute part of the cache, from TaxiCompanyDAO.getAttributesLoad on the database stand-in. */
class AttributeMapsTest {

    private static final int CO = 9301;

    @Test
    void driverAndVehicleAttributesByCompanyWithExpiringOnesLeftOutOfTheUnexpiredMaps() throws Exception {
        AttributeMaps maps;
        try (Connection con = DatabaseStandIn.open(); Statement st = con.createStatement()) {
            // Smoker is a driver attribute with no lead time and with linked vehicle attributes;
            // Estate is a locked vehicle attribute with lead time 5; Gone is a killed vehicle
            // attribute.
            st.executeUpdate("INSERT INTO ATTRIBUTES (ATTRIBUTE_ID, ATTRIB_TYPE, BIT_POSITION, DESCRIPTION, PRIORITY, LEAD_TIME_ADJ, "
                    + "RESERVABLE_FLAG, LOCK_FLAG, KILLED_FLAG, TAXI_CO_ID, LINKED_VEH_ATTRIBUTES) VALUES "
                    + "(930101, 'D', 3, 'AM Smoker', 2, NULL, 'Y', 'N', 'N', " + CO + ", '0A'), "
                    + "(930102, 'V', 4, 'AM Estate', 1, 5, 'N', 'Y', 'N', " + CO + ", NULL), "
                    + "(930103, 'V', 5, 'AM Gone', 1, 0, 'N', 'N', 'Y', " + CO + ", NULL)");
            // Only Estate gets timer fields, which makes it timer active and keeps it out of the
            // unexpired vehicle map.
            st.executeUpdate("UPDATE ATTRIBUTES SET TIMER_VEH_ATTRIBUTES = '0010', ATTRIB_TIMER = 30 WHERE ATTRIBUTE_ID = 930102");
            st.executeUpdate("INSERT INTO NOTES (ATTRIBUTE_ID, DRIVER_NOTES, CALLTAKER_NOTES) VALUES (930102, 'check boot', 'ask size')");
            maps = new AttributeMaps(TaxiCompanyDAO.getAttributesLoad(con));
        }

        SysAttrListItem smoker = maps.drv.get(CO).get("AM Smoker");
        assertEquals("3", smoker.getBitPosition());
        // A NULL lead time reads back as "0".
        assertEquals("0", smoker.getLeadTimeAdj());
        assertNull(smoker.getDriverNotes());
        assertEquals("0A", smoker.getLinkedAttributes().getLinkedVehAttributes());
        assertFalse(smoker.isTimerActive());
        // Smoker has no timer, so the same item also sits in the unexpired driver map.
        assertEquals(smoker, maps.unExpDrv.get(CO).get("AM Smoker"));

        SysAttrListItem estate = maps.veh.get(CO).get("AM Estate");
        assertTrue(estate.isTimerActive());
        assertEquals("Y", estate.getLockFlag());
        // Gone is killed and Estate has a timer, so the company has no unexpired vehicle entry at
        // all.
        assertFalse(maps.unExpVeh.containsKey(CO));
        assertFalse(maps.veh.get(CO).containsKey("AM Gone"));
        assertFalse(maps.drv.get(CO).containsKey("AM Estate"));

        // These maps are keyed by description only, with no company.
        assertEquals("1", maps.priority.get("AM Estate"));
        assertEquals("check boot", maps.drvNotes.get("AM Estate"));
        assertEquals("ask size", maps.optNotes.get("AM Estate"));
        assertEquals("5", maps.leadTime.get("AM Estate"));
        assertEquals("Y", maps.reservableFlag.get("AM Smoker"));
    }
}
