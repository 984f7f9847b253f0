// Stands in for the procedure of the PL/SQL package JOBPF that OrderDAOOracle calls (schema JOBPF,
// see db/order.sql): send_message_by_job_id, a message to the mobile in the job's vehicle.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Map;

import stubs.db.plsql.PlsqlError;
import stubs.db.plsql.job.Rows;

public final class JobPf {

    private JobPf() {
    }

    /**
     * jobpf.send_message_by_job_id(p_job_id, p_message): the message to the vehicle and driver of
     * the job (DRIVER_MESSAGES). Fails for an unknown job or one without a vehicle.
     */
    public static void sendMessageByJobId(Connection conn, Long jobId, String message) throws SQLException {
        Map<String, Object> job = Rows.job(conn, jobId);
        if (job.get("VEHICLE_ID") == null) {
            throw PlsqlError.raise(20001, "job " + jobId + " has no vehicle");
        }
        Rows.execute(conn, "INSERT INTO DRIVER_MESSAGES (JOB_ID, VEHICLE_ID, DRIVER_ID, MESSAGE, SENT_DTM) VALUES (?, ?, ?, ?, ?)",
                jobId, job.get("VEHICLE_ID"), job.get("DRIVER_ID"), message, new Timestamp(System.currentTimeMillis()));
    }
}
