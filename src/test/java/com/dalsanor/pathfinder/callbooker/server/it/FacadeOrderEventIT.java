/*
 * Inserts one job at stage H and sends OrderEvents to the remote facade's handleOrderEvent. The
 * event with the job id returns a JobStatusItem, and three events without one return OrderModel2
 * results. An unhandled action code returns null instead of throwing.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.controller.event.OrderEvent;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.order2.model.JobStatusItem;
import com.dalsanor.pathfinder.callbooker.server.order2.model.OrderModel2;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;

/** The facade's handleOrderEvent, as a client calls it: each action routed to the Order2 bean. */
class FacadeOrderEventIT extends RemoteServer {

    @Test
    void orderEventsRouteToTheirOrder2Job() throws Exception {
        // A fresh JB_SEQ value keeps the inserted job apart from other jobs.
        int jobId = nextVal("JB_SEQ");
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement(
                "INSERT INTO JOBS (JOB_ID, CURRENT_JOB_STAGE, VEHICLE_ID) VALUES (?, 'H', 1)")) {
            ps.setInt(1, jobId);
            ps.executeUpdate();
        }
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        JobStatusItem status = (JobStatusItem) facade.handleOrderEvent(new OrderEvent("u", "p", jobId, 3));
        assertEquals("H", status.getStatusAbbr());
        assertEquals("Held", status.getStatus());
        // The status also carries the callsign of the job's vehicle 1, expected to be 101.
        assertEquals("101", status.getCallSign());

        // statusCodes turns each returned model into a map checked by key: action 4 must offer H
        // and action 53 must offer F, with the boolean differing between the two calls.
        assertTrue(statusCodes((OrderModel2) facade.handleOrderEvent(new OrderEvent("u", "p", 4)), false).containsKey("H"));
        assertTrue(statusCodes((OrderModel2) facade.handleOrderEvent(new OrderEvent("u", "p", 53)), true).containsKey("F"));
        OrderModel2 url = (OrderModel2) facade.handleOrderEvent(new OrderEvent("u", "p", 153));
        assertEquals(1, url.getSize());

        // Action 99 with a job id yields null rather than an exception.
        assertNull(facade.handleOrderEvent(new OrderEvent("u", "p", jobId, 99)));
    }
}
