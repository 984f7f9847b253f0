/*
 * Sends one trip calculation with a pickup and a setdown address through the facade's
 * handleCityNavRequest. The request is pointed at the local server on CityNavIT's TES port, and
 * the test checks that the reply echoes the trip id and gives the expected length and time.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesTripCalc;
import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesTripCalcReply;
import com.dalsanor.pathfinder.callbooker.server.citynav.model.TripAddr;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;

import java.util.ArrayList;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** The facade's handleCityNavRequest, as a client calls it: the trip priced by the TES stand-in through the CityNav bean. */
class FacadeCityNavIT extends RemoteServer {

    @Test
    void cityNavRequestRoutesToTheCityNavBean() throws Exception {
        ArrayList<TripAddr> addresses = new ArrayList<>();
        addresses.add(new TripAddr(201L, "Queen Street", "1", "", "AKL", "Z1", 174760000L, -36850000L, TripAddr.ADDRESS_TYPE_PICKUP));
        addresses.add(new TripAddr(202L, "Karangahape Road", "9", "", "AKL", "Z2", 174760000L, -36886000L, TripAddr.ADDRESS_TYPE_SETDOWN));
        // The trip id goes out as the text "4712" and is expected back in the reply as the int
        // 4712.
        TesTripCalc request = new TesTripCalc(1, "4712", new Date(), "02", addresses);
        request.setServer("localhost");
        // The port comes from CityNavIT, so both tests talk to the same local server.
        request.setPort(CityNavIT.TES_PORT);
        request.setRequestTimeout(2000);
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        // The reply is read from the facade's answer.
        TesTripCalcReply reply = facade.handleCityNavRequest(request);
        assertEquals(4712, reply.getTripId());
        assertEquals(4003, reply.getTripLength());
        assertEquals("9", reply.getTripTime()); // minutes at 500 m a minute, rounded up
    }
}
