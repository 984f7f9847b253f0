// Stands in for the procedure of the PL/SQL package VEHICLE that OrderDAOOracle calls (schema
// VEHICLE, see db/order.sql): copy_job, a job copied to a new one (a redispatch).
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import stubs.db.plsql.job.Rows;

public final class Vehicle {

    private Vehicle() {
    }

    /**
     * vehicle.copy_job(p_job_id, p_driver_id, p_vehicle_id, p_job_stage, p_relationship,
     * p_logon_code): a new job, in the booking of the job copied, with a copy of its order, stop
     * points and payment, in stage p_job_stage with that driver and vehicle (none when NULL),
     * related to the job copied by p_relationship (INTER_JOBS). Returns the new job's id.
     */
    public static String copyJob(Connection conn, Long jobId, String driverId, String vehicleId, String stage,
                                 String relationship, String logonCode) throws SQLException {
        Map<String, Object> job = Rows.job(conn, jobId);
        Object oldOrderId = job.get("ORDER_ID");
        Map<String, Object> order = Rows.row(conn, "SELECT * FROM ORDERS WHERE ORDER_ID = ?", oldOrderId);
        order.put("CURRENT_JOB_STAGE", stage);
        long orderId = Rows.insertOrder(conn, order);
        long newJobId = Rows.nextFreeId(conn, "JB_SEQ", "JOBS", "JOB_ID");
        job.put("JOB_ID", newJobId);
        job.put("ORDER_ID", orderId);
        job.put("CURRENT_JOB_STAGE", stage);
        job.put("PREV_JOB_STAGE", null);
        job.put("DRIVER_ID", driverId == null ? null : Long.valueOf(driverId.trim()));
        job.put("VEHICLE_ID", vehicleId == null ? null : Long.valueOf(vehicleId.trim()));
        job.put("LOCKED_BY_CODE", null);
        job.put("JOB_END_DTM", null);
        job.put("JOB_VERSION", 1);
        job.put("LAST_EDITOR_CODE", logonCode);
        Rows.insert(conn, "JOBS", job);
        Rows.copy(conn, "STOP_POINTS", "STOPPING_POINT_ID", "SP_SEQ", "ORDER_ID", oldOrderId, orderId);
        Rows.copy(conn, "PAYMENTS", "PAYMENT_ID", "PMT_SEQ", "JOB_ID", jobId, newJobId);
        Rows.execute(conn, "INSERT INTO INTER_JOBS (BASE_JOB_ID, RELATED_JOB_ID, RELATIONSHIP) VALUES (?, ?, ?)",
                jobId, newJobId, relationship);
        return String.valueOf(newJobId);
    }
}
