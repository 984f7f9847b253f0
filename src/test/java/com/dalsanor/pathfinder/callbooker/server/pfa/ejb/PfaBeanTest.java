/*
 * Checks two static ETA rules of PfaBean: etaMinutes turns a navigation DistTimeResponse into
 * whole minutes, and pickupEta chooses between that figure and the pickup address's area lead
 * time. The route helper builds the nested response objects in memory, so each case feeds PfaBean
 * directly.
 */
package com.dalsanor.pathfinder.callbooker.server.pfa.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.ArrayOfDistTimeResult;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.DistTimeResponse;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.DistTimeResult;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.ObjectFactory;

import org.junit.jupiter.api.Test;

/** The pickup ETA rules of PfaBean. */
class PfaBeanTest {

    /**
     * Wraps one DistTimeResult in an ArrayOfDistTimeResult inside a DistTimeResponse, using the
     * ObjectFactory element wrappers; seconds may be null for a result with no travel time, and a
     * route error is set only when routeError is non-null.
     */
    private static DistTimeResponse route(Integer seconds, String routeError) {
        ObjectFactory factory = new ObjectFactory();
        DistTimeResult result = new DistTimeResult();
        result.setTravelTime(seconds);
        if (routeError != null) {
            result.setRouteError(factory.createDistTimeResultRouteError(routeError));
        }
        ArrayOfDistTimeResult results = new ArrayOfDistTimeResult();
        results.getDistTimeResult().add(result);
        DistTimeResponse response = new DistTimeResponse();
        response.setDistTimes(factory.createDistTimeResponseDistTimes(results));
        return response;
    }

    @Test
    void etaIsTheTravelTimeInMinutesRoundedUpAndNoneWithoutARoute() {
        // 61 seconds is 1.02 minutes and must give 2, so any part of a minute rounds up; 120
        // seconds is exactly 2 minutes and stays 2.
        assertEquals(2, PfaBean.etaMinutes(route(61, null)));
        assertEquals(2, PfaBean.etaMinutes(route(120, null)));
        // A route error, a null travel time or a response with no dist times at all each give -1.
        assertEquals(-1, PfaBean.etaMinutes(route(61, "NoRoute")));
        assertEquals(-1, PfaBean.etaMinutes(route(null, null)));
        assertEquals(-1, PfaBean.etaMinutes(new DistTimeResponse()));
    }

    @Test
    void withoutANavigationEtaOnlyAnAsapTripGetsTheAreaLeadTime() {
        AddressItem pickup = new AddressItem();
        pickup.setArea_Lead_Time(7);
        // A navigation ETA of 4 is used as it is, even though the area lead time of 7 is set.
        assertEquals(4, PfaBean.pickupEta(4, false, pickup));
        // With no ETA (-1), the lead time of 7 applies only when the flag is false; a true flag,
        // or an address without a lead time, keeps -1.
        assertEquals(7, PfaBean.pickupEta(-1, false, pickup));
        assertEquals(-1, PfaBean.pickupEta(-1, true, pickup));
        assertEquals(-1, PfaBean.pickupEta(-1, false, new AddressItem()));
    }
}
