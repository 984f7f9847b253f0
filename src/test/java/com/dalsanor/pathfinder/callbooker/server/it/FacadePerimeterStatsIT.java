/*
 * Puts a neighbourhood area and two vehicles into the statistics tables, then calls the remote
 * facade's getPerimeterStats and checks the free and STC counts it returns.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.datacache.AreaStatisticsDataCacheServiceRemote;
import com.dalsanor.pathfinder.callbooker.server.datacache.AreaStatisticsResults;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;

import org.junit.jupiter.api.Test;

/** The facade's getPerimeterStats, as a client calls it: its arguments passed on by position. */
class FacadePerimeterStatsIT extends RemoteServer {

    @Test
    void perimeterStatsRouteToTheAreaStatisticsBean() throws Exception {
        // Zeroing both the stored parameter and the bean's check frequency comes first, because
        // the expected counts depend on rows written after it.
        AreaStatisticsIT.sql("UPDATE SYSTEM_PARAMETER_VALUES SET S_AREA_STAT_FREQ = 0");
        AreaStatisticsDataCacheServiceRemote stats = lookup(AreaStatisticsDataCacheServiceRemote.JNDI_BINDING);
        stats.setFreqToCheckUpdateFrequency(0);
        AreaStatisticsIT.nbArea(8303, 231, 980000, 800000);
        // refreshNbTables has to follow nbArea so that the bean sees the new area.
        stats.refreshNbTables();
        AreaStatisticsIT.vehicle("F", 8301, null, 980500, 800500, null);
        AreaStatisticsIT.vehicle("S", 8302, 8302, 980700, 800500, null);
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        // The expected result is no free vehicle and one STC, from the status F and status S
        // vehicles inserted above.
        AreaStatisticsResults ring = facade.getPerimeterStats(8301, 8303, 1, 500, 0, null, null);
        assertEquals(0, ring.getNbOfFree());
        assertEquals(1, ring.getNbOfSTC());
    }
}
