/*
 * Books a job through the Order bean, then sends two LogEvents through the facade. Action 3 writes
 * a "no action" entry with a reason, and action 2 reads the job's log. The test unwraps the nested
 * collections the read returns and checks the entry's job, reason, priority and locking user.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.controller.event.LogEvent;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderRemote;
import com.dalsanor.pathfinder.callbooker.server.util.LogDetailsItem;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The facade's handleEvent with a LogEvent, as a client calls it: 3 writes a job's log entry, 2 reads the job's log. */
class FacadeEventLogIT extends RemoteServer {

    @Test
    void writeAndReadAJobsLog() throws Exception {
        OrderFixtures f = FacadeOrderIT.fixtures();
        OrderRemote order = lookup(OrderRemote.JNDI_BINDING);
        CartItem cart = f.cart("10:30");
        // setOrderDetails answers with the new job id as its first element, and the id is copied
        // onto the cart both log events carry.
        int jobId = (Integer) order.setOrderDetails("ANN", "p", null, cart).iterator().next();
        cart.setJobId("" + jobId);
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        // The write is expected to answer with a single empty list.
        assertEquals(Collections.singletonList(Collections.emptyList()),
                facade.handleEvent(new LogEvent("ANN", "p", "" + jobId, "", cart, 3, "JB_NOACTION", "rang the bell")));

        Collection log = facade.handleEvent(new LogEvent("ANN", "p", "" + jobId, "", cart, 2, "", ""));
        // The log entries sit two levels deep: the first element of the first element of the
        // facade's result.
        List<LogDetailsItem> entries = (List<LogDetailsItem>) ((Collection) ((Collection) log.iterator().next()).iterator().next());
        // Entries of other types may be present, so the one written is found by its log type, "No
        // action". The write sends "JB_NOACTION" as the type, and it is expected to read back as
        // "No action"; orElseThrow fails the test if the entry is missing.
        LogDetailsItem entry = entries.stream().filter(e -> "No action".equals(e.getLogType())).findFirst().orElseThrow();
        assertEquals(jobId, entry.getJobId());
        assertEquals("rang the bell", entry.getLogReason());
        assertEquals("High", entry.getLogPriorityDesc());
        assertEquals("ANN", entry.getLockedBy());
    }
}
