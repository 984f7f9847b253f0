// Tests the database stand-in's schema, seed and PL/SQL functions with the SQL OrderDAO2 sends.
package stubs.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.junit.jupiter.api.Test;

class DatabaseStandInTest {

    /** OrderDAO2.getJobStatus's query, as it builds it. */
    static final String JOB_STATUS = " SELECT jobpf.get_jobs_state_text(jobpf.get_ext_jobs_real_state(?)) AS STATUS, "
            + "        jobpf.get_ext_jobs_real_state(?) AS STATUS_ABBR, jobs.auctioned_flag AS AUCTIONED_FLAG, "
            + "        jobs.prev_job_stage, "
            + "        vehicles.callsign callsign, "
            + "        drivers.badge_nr, "
            + "        vehicles.registration taxiRegistration, "
            + "        vehicle_states.vehicle_status "
            + " from jobs,vehicles,drivers,vehicle_states "
            + "      where jobs.vehicle_id  = vehicles.vehicle_id (+)   "
            + "      and jobs.driver_id = drivers.driver_id (+)   "
            + "      and jobs.job_id = vehicle_states.current_job_id (+)   "
            + "      and jobs.job_id =  ?  ";

    private static long newJob(Connection con, String stage, Long vehicleId, Long driverId) throws SQLException {
        long id;
        try (ResultSet rs = con.createStatement().executeQuery("SELECT jb_seq.NEXTVAL FROM dual")) {
            rs.next();
            id = rs.getLong(1);
        }
        try (PreparedStatement ps = con.prepareStatement("INSERT INTO jobs (job_id, current_job_stage, prev_job_stage,"
                + " vehicle_id, driver_id, auctioned_flag) VALUES (?, ?, 'B', ?, ?, 'y')")) {
            ps.setLong(1, id);
            ps.setString(2, stage);
            ps.setObject(3, vehicleId);
            ps.setObject(4, driverId);
            ps.executeUpdate();
        }
        return id;
    }

    @Test
    void jobStatusOfAJobWithAndWithoutVehicle() throws SQLException {
        try (Connection con = DatabaseStandIn.open()) {
            long assigned = newJob(con, "V", 1L, 1L);
            // Links vehicle 1 to the assigned job with status Y so that the vehicle_states outer
            // join finds a row; the finally block below puts vehicle 1 back to status F with no
            // job.
            con.createStatement().executeUpdate("UPDATE vehicle_states SET current_job_id = " + assigned
                    + ", vehicle_status = 'Y' WHERE vehicle_id = 1");
            long booked = newJob(con, "B", null, null);
            try (PreparedStatement ps = con.prepareStatement(JOB_STATUS)) {
                // JOB_STATUS has three placeholders, and all of them take the same job id.
                for (int i = 1; i <= 3; i++) ps.setLong(i, assigned);
                try (ResultSet rs = ps.executeQuery()) {
                    assertTrue(rs.next());
                    assertEquals("Vehicle assigned", rs.getString("STATUS"));
                    assertEquals("V", rs.getString("STATUS_ABBR"));
                    assertEquals("101", rs.getString("callsign"));
                    assertEquals("AB12 CDE", rs.getString("taxiRegistration"));
                    assertEquals("B1001", rs.getString("badge_nr"));
                    assertEquals("Y", rs.getString("VEHICLE_STATUS"));
                    assertEquals("B", rs.getString("PREV_JOB_STAGE"));
                    assertEquals("y", rs.getString("AUCTIONED_FLAG"));
                }
                for (int i = 1; i <= 3; i++) ps.setLong(i, booked);
                try (ResultSet rs = ps.executeQuery()) {
                    assertTrue(rs.next());
                    assertEquals("Booked", rs.getString("STATUS"));
                    assertNull(rs.getString("callsign"));
                    assertNull(rs.getString("VEHICLE_STATUS"));
                }
            } finally {
                con.createStatement().executeUpdate(
                        "UPDATE vehicle_states SET current_job_id = NULL, vehicle_status = 'F' WHERE vehicle_id = 1");
            }
        }
    }

    @Test
    void stateTextsOfJobsAndVehicles() throws SQLException {
        try (Connection con = DatabaseStandIn.open();
             ResultSet rs = con.createStatement().executeQuery(
                     "SELECT jobpf.get_jobs_state_text('C'), jobpf.get_jobs_state_text('V' || 'F'),"
                             + " jobpf.get_jobs_state_text('Q'), jobpf.get_ext_jobs_real_state(-1) FROM dual")) {
            rs.next();
            assertEquals("Completed", rs.getString(1));
            assertEquals("Free", rs.getString(2));
            assertNull(rs.getString(3));
            assertNull(rs.getString(4));
        }
    }

    @Test
    void webMapServerUrlAsOrderDao2CallsIt() throws SQLException {
        try (Connection con = DatabaseStandIn.open();
             CallableStatement stmt = con.prepareCall("{ ?=call server_utility.get_system_parameter(?) }")) {
            stmt.setString(2, "S_WEB_MAP_SERVER_URL");
            stmt.registerOutParameter(1, Types.VARCHAR);
            assertNotEquals(0, stmt.executeUpdate());
            assertEquals("http://localhost:8002/webmap", stmt.getString(1));
        }
    }

    @Test
    void meaningsOfJobStates() throws SQLException {
        try (Connection con = DatabaseStandIn.open();
             ResultSet rs = con.createStatement().executeQuery("select value, meaning from v_column_value_meanings"
                     + " where table_name like 'JOBS' and column_name like 'STATE' and value = 'W'")) {
            assertTrue(rs.next());
            assertEquals("Under dispatch", rs.getString(2));
        }
    }
}
