/*
 * Checks the trip-pricing bean through its remote interface. Each test builds a two-address trip
 * with trip and sends it to a pricing server on the local host. The port is TES_PORT, taken from
 * the tes.port system property or else 9030 plus PORT_OFFSET. The timeout test instead points the
 * request at a local socket that accepts but never answers. A refusal by the server and a missed
 * timeout both reach the caller as RemoteException, with a message the tests match.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.citynav.ejb.CityNavRemote;
import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesTripCalc;
import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesTripCalcReply;
import com.dalsanor.pathfinder.callbooker.server.citynav.model.TripAddr;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** The CityNav bean's job, called through its Remote interface, against the TES stand-in (bin/start's TES_PORT). */
class CityNavIT extends RemoteServer {

    static final int TES_PORT = Integer.getInteger("tes.port", 9030 + PORT_OFFSET);

    /** A trip from (174.76, -36.85) due south by 0.018 degrees of latitude: 2002 m on the great circle. */
    private static TesTripCalc trip(String serviceType, int port) {
        ArrayList<TripAddr> addresses = new ArrayList<>();
        // Positions are in millionths of a degree, longitude first; the second address lies 18000
        // units further south.
        addresses.add(new TripAddr(101L, "Queen Street", "12", "", "AKL", "Z1", 174760000L, -36850000L, TripAddr.ADDRESS_TYPE_PICKUP));
        addresses.add(new TripAddr(102L, "Symonds Street", "3A", "2", "AKL", "Z2", 174760000L, -36868000L, TripAddr.ADDRESS_TYPE_SETDOWN));
        TesTripCalc request = new TesTripCalc(1, "4711", new Date(), serviceType, addresses);
        request.setServer("localhost");
        request.setPort(port);
        // The request timeout is 2000 ms; the timeout test replaces it with 500.
        request.setRequestTimeout(2000);
        return request;
    }

    @Test
    void priceATrip() throws Exception {
        CityNavRemote cityNav = lookup(CityNavRemote.JNDI_BINDING);
        TesTripCalcReply reply = cityNav.handleCityNavRequest(trip("01", TES_PORT));
        assertEquals(4711, reply.getTripId());
        assertEquals(2002, reply.getTripLength());
        // 2002 m at 500 m a minute is 4.004 minutes, and it is reported as 5, so part minutes
        // round up.
        assertEquals("5", reply.getTripTime()); // minutes at 500 m a minute
        assertEquals(350 + 440 + 5 * 40, reply.getEstimatedPrice()); // service type 01: flag fall, per km, per minute
        assertEquals(1000, reply.getFixedPrice());
    }

    @Test
    void aServiceTypeTheServerCannotPriceIsRefused() throws Exception {
        CityNavRemote cityNav = lookup(CityNavRemote.JNDI_BINDING);
        RemoteException e = assertThrows(RemoteException.class, () -> cityNav.handleCityNavRequest(trip("77", TES_PORT)));
        assertTrue(e.getMessage().contains("error 0x8b"), e.getMessage()); // TesKo: service type unknown
    }

    @Test
    void aServerThatDoesNotAnswerInTime() throws Exception {
        CityNavRemote cityNav = lookup(CityNavRemote.JNDI_BINDING);
        // Port 0 takes any free port, and the backlog of 1 lets the connection queue. Nothing ever
        // reads from it, so the call waits the full 500 ms. The socket is closed when the block
        // ends.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TesTripCalc request = trip("01", silent.getLocalPort());
            request.setRequestTimeout(500);
            RemoteException e = assertThrows(RemoteException.class, () -> cityNav.handleCityNavRequest(request));
            assertTrue(e.getMessage().contains("did not answer within 500 ms"), e.getMessage());
        }
    }
}
