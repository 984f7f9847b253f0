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
        long orderId = Rows.nextFreeId(conn, "ORD_SEQ", "ORDERS", "ORDER_ID");
        long newJobId = Rows.nextFreeId(conn, "JB_SEQ", "JOBS", "JOB_ID");
        order.put("ORDER_ID", orderId);
        order.put("CURRENT_JOB_STAGE", stage);
        order.put("MULTI_ORDER_SEQ_NR", Rows.value(conn, "SELECT NVL(MAX(MULTI_ORDER_SEQ_NR), 0) + 1 FROM ORDERS WHERE BOOKING_ID = ?",
                order.get("BOOKING_ID")));
        Rows.insert(conn, "ORDERS", order);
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
        for (Map<String, Object> stop : Rows.rows(conn, "SELECT * FROM STOP_POINTS WHERE ORDER_ID = ?", oldOrderId)) {
            stop.put("STOPPING_POINT_ID", Rows.nextFreeId(conn, "SP_SEQ", "STOP_POINTS", "STOPPING_POINT_ID"));
            stop.put("ORDER_ID", orderId);
            Rows.insert(conn, "STOP_POINTS", stop);
        }
        for (Map<String, Object> payment : Rows.rows(conn, "SELECT * FROM PAYMENTS WHERE JOB_ID = ?", jobId)) {
            payment.put("PAYMENT_ID", Rows.nextFreeId(conn, "PMT_SEQ", "PAYMENTS", "PAYMENT_ID"));
            payment.put("JOB_ID", newJobId);
            Rows.insert(conn, "PAYMENTS", payment);
        }
        Rows.execute(conn, "INSERT INTO INTER_JOBS (BASE_JOB_ID, RELATED_JOB_ID, RELATIONSHIP) VALUES (?, ?, ?)",
                jobId, newJobId, relationship);
        return String.valueOf(newJobId);
    }
}
