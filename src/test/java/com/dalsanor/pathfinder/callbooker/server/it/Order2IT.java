/*
 * Integration tests for the Order2 bean's job status, status code lists and map server URL, each
 * calling the bean remotely with a fixed logon "u" and password "p". Setup rows go in over JDBC
 * before the lookup, and the job status test takes its job id from JB_SEQ.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.order2.ejb.Order2Remote;
import com.dalsanor.pathfinder.callbooker.server.order2.model.JobStatusItem;
import com.dalsanor.pathfinder.callbooker.server.order2.model.OrderModel2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The Order2 bean's jobs, called through its Remote interface. */
class Order2IT extends RemoteServer {

    @Test
    void jobStatusOfAJobAndOfAnUnknownJob() throws Exception {
        // The id comes from JB_SEQ, so the inserted job cannot collide with one the sequence hands
        // out elsewhere.
        int jobId = nextVal("JB_SEQ");
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("INSERT INTO JOBS (JOB_ID, "
                + "CURRENT_JOB_STAGE, PREV_JOB_STAGE, AUCTIONED_FLAG, VEHICLE_ID, DRIVER_ID) VALUES (?, 'V', 'W', 'y', 1, 1)")) {
            ps.setInt(1, jobId);
            ps.executeUpdate();
        }
        Order2Remote order2 = lookup(Order2Remote.JNDI_BINDING);

        JobStatusItem status = order2.getJobStatus("u", "p", jobId);
        assertEquals(jobId, status.getJobId());
        assertEquals("V", status.getStatusAbbr());
        assertEquals("Vehicle assigned", status.getStatus());
        assertEquals("W", status.getPrevStage());
        // The flag is stored as lowercase 'y', and the test expects it to read as auctioned.
        assertTrue(status.isJobAuctionedFlag());
        assertEquals("101", status.getCallSign());
        assertEquals("AB12 CDE", status.getTaxiRegistration());
        assertEquals("B1001", status.getBadgeNumber());

        // The next sequence value has no JOBS row, so the status lookup gives null.
        assertNull(order2.getJobStatus("u", "p", jobId + 1));
    }

    @Test
    void allJobAndVehicleStatusCodes() throws Exception {
        Order2Remote order2 = lookup(Order2Remote.JNDI_BINDING);
        try (Connection con = db(); Statement st = con.createStatement()) {
            // The language string 9101 and the JOBS.STATE meaning row for 'Q' are what make
            // "Quoted" appear among the job codes.
            st.executeUpdate("INSERT INTO LANGUAGE_STRINGS (STRING_ID, LANGUAGE_ID, DESCRIPTION) VALUES (9101, 0, 'Quoted')");
            st.executeUpdate("INSERT INTO COLUMN_VALUE_MEANINGS (TABLE_NAME, COLUMN_NAME, VALUE, DESCRIPTION_ID) "
                    + "VALUES ('JOBS', 'STATE', 'Q', 9101)");
        }
        Map<String, String> jobCodes = statusCodes(order2.getAllJobStatus("u", "p"), false);
        assertEquals("Quoted", jobCodes.get("Q"));
        assertEquals("Under dispatch", jobCodes.get("W"));
        // Job and vehicle codes are kept apart: 'F' exists only among the vehicle codes and 'Q'
        // only among the job codes.
        assertEquals(null, jobCodes.get("F"));

        Map<String, String> vehicleCodes = statusCodes(order2.getAllVehStatus("u", "p"), true);
        assertEquals("Free", vehicleCodes.get("F"));
        assertEquals(null, vehicleCodes.get("Q"));
    }

    @Test
    void webMapServerUrl() throws Exception {
        try (Connection con = db(); Statement st = con.createStatement()) {
            // With no WHERE, every system parameter row gets this URL.
            st.executeUpdate("UPDATE SYSTEM_PARAMETER_VALUES SET S_WEB_MAP_SERVER_URL = 'http://localhost:8002/map-it'");
        }
        Order2Remote order2 = lookup(Order2Remote.JNDI_BINDING);
        OrderModel2 url = order2.getWebMapServerURL("u", "p");
        // The URL is returned as the first element of the model's cart collection.
        assertEquals("http://localhost:8002/map-it", url.getCart().iterator().next());
    }
}
