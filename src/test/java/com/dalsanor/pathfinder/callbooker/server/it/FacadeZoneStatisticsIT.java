/*
 * Places four free vehicles near one point, two in a fresh area and two in the next area id. It
 * then asks the remote facade for primary-zone and surround-zone statistics at that point. An
 * unknown zone type must fail.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.it.AreaStatisticsIT.vehicle;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dalsanor.pathfinder.callbooker.server.controller.event.ZoneStatisticsEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.exception.CallbookerEventException;
import com.dalsanor.pathfinder.callbooker.server.datacache.AreaStatisticsDataCacheServiceRemote;
import com.dalsanor.pathfinder.callbooker.server.datacache.AreaStatisticsResults;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;

import javax.ejb.EJBException;

import org.junit.jupiter.api.Test;

/** The facade's handleZoneStatisticsEvent, as a client calls it: primary and surround area, another action refused. */
class FacadeZoneStatisticsIT extends RemoteServer {

    @Test
    void zoneStatisticsOfTheAreaAndItsSurroundings() throws Exception {
        AreaStatisticsIT.sql("UPDATE SYSTEM_PARAMETER_VALUES SET S_AREA_STAT_FREQ = 0");
        AreaStatisticsDataCacheServiceRemote stats = lookup(AreaStatisticsDataCacheServiceRemote.JNDI_BINDING);
        stats.setFreqToCheckUpdateFrequency(0);
        int area = nextVal("TEST_ID_SEQ");
        // area / 10 % 100 picks 0 to 99 steps of 5000, and ten consecutive ids share one x. For
        // example, area 4321 gives 432 % 100 = 32 and x = 660000.
        int x = 500000 + area / 10 % 100 * 5000;   // a place of this test's own
        vehicle("F", area, null, x, 500000, null);
        vehicle("F", area, null, x + 10, 500000, null);
        vehicle("F", area + 1, null, x + 300, 500000, null);
        vehicle("F", area + 1, null, x + 900, 500000, null);
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        // The primary zone counts the two vehicles in area itself.
        AreaStatisticsResults primary = facade.handleZoneStatisticsEvent(
                new ZoneStatisticsEvent(area, x, 500000, 500, null, null, ZoneStatisticsEvent.TYPE_PRIMARY_ZONE));
        assertEquals(2, primary.getNbOfFree());
        // Of the two vehicles in area + 1, only one is expected in the surround count: the one 300
        // away, not the one 900 away.
        AreaStatisticsResults surround = facade.handleZoneStatisticsEvent(
                new ZoneStatisticsEvent(area, x, 500000, 500, null, null, ZoneStatisticsEvent.TYPE_SURROUND_ZONE));
        assertEquals(1, surround.getNbOfFree());

        // Zone type 3 is refused with a CallbookerEventException, delivered as the cause of an
        // EJBException.
        EJBException refused = assertThrows(EJBException.class, () -> facade.handleZoneStatisticsEvent(
                new ZoneStatisticsEvent(area, x, 500000, 500, null, null, 3)));
        assertInstanceOf(CallbookerEventException.class, refused.getCause());
    }
}
