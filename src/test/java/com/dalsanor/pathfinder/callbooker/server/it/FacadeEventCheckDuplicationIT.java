/*
 * Books two jobs on the same uniquely named street and sends the same CheckDuplicationEvent to the
 * facade twice, with two action types. The under-dispatch check is expected to return only the
 * first job, and the pre-booked check only the second.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.it.CheckDuplicationIT.createJob;
import static com.dalsanor.pathfinder.callbooker.server.it.CheckDuplicationIT.event;
import static com.dalsanor.pathfinder.callbooker.server.it.CheckDuplicationIT.jobIds;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.checkduplication.model.DuplicationItem;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The facade's handleEvent with a CheckDuplicationEvent, as a client calls it: 301 under dispatch, any other pre-booked. */
class FacadeEventCheckDuplicationIT extends RemoteServer {

    @Test
    void duplicatesUnderDispatchAndPreBooked() throws Exception {
        // The street name takes a number from TEST_ID_SEQ, so the duplicate search only finds this
        // run's two jobs.
        String street = "Facade Dup Street " + nextVal("TEST_ID_SEQ");
        // The two jobs differ in the letters passed to CheckDuplicationIT.createJob, and that
        // difference is what decides which check finds each one.
        int underDispatch = createJob(street, "W", "A");
        int preBooked = createJob(street, "B", "P");
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        // Each check returns exactly one job id, as text; the other job must not appear.
        assertEquals(List.of(String.valueOf(underDispatch)),
                jobIds(facade.handleEvent(event(street, DuplicationItem.ACTION_TYPE_CHECK_UNDERDISPATCH))));
        assertEquals(List.of(String.valueOf(preBooked)),
                jobIds(facade.handleEvent(event(street, DuplicationItem.ACTION_TYPE_CHECK_PBRTC))));
    }
}
