/*
 * Inserts one job with a passenger name unique to its company, then searches for it through the
 * remote facade's searchJob and checks the single CartItem found.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.Jobs;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

/** The facade's searchJob, as a client calls it: the jobs the JobSearch bean finds by the criteria. */
class FacadeSearchJobIT extends RemoteServer {

    @Test
    void searchJobRoutesToTheJobSearchBean() throws Exception {
        long job;
        String passenger;
        try (Connection con = db()) {
            Jobs jobs = new Jobs(con, "clerk");
            // Adding the company to the name limits the search to this test's job.
            passenger = "Facade searched " + jobs.company;
            job = jobs.job(jobs.area("Centre"), "N", "B", 1, passenger, jobs.address("Quay St", "4"));
        }
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        // The criteria are an SQL condition with the passenger name quoted inside it.
        CartModel found = facade.searchJob("clerk", "pwd", Jobs.search("sp.passenger_name = '" + passenger + "'"), 1);
        assertEquals(1, found.getSize());
        // Job ids come back as strings, hence the comparison with "" + job.
        assertEquals("" + job, found.getItemAt(0).getJobId());
        assertEquals("Quay St", found.getItemAt(0).getStopPoint(0).getPickupAddress().getStrName());
    }
}
