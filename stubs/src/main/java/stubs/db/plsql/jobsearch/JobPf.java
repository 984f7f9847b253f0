// Stands in for the job functions of the PL/SQL package JOBPF that JobSearchDAO calls (schema JOBPF,
// see db/jobsearch.sql): calculate_lead_time and get_jobs_real_state.
package stubs.db.plsql.jobsearch;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

public final class JobPf {

    private JobPf() {
    }

    /**
     * jobpf.calculate_lead_time(p_job_id): the job's lead time in minutes, its own (JOBS.LEAD_TIME)
     * plus what its order's driver and vehicle attributes add; NULL for an unknown job.
     */
    public static Integer calculateLeadTime(Connection conn, Long jobId) throws SQLException {
        Map<String, Object> job = Sql.row(conn, "SELECT NVL(j.LEAD_TIME, 0) LEAD_TIME, o.DRIVER_ATTRIBUTES, o.VEHICLE_ATTRIBUTES"
                + " FROM JOBS j LEFT JOIN ORDERS o ON o.ORDER_ID = j.ORDER_ID WHERE j.JOB_ID = ?", jobId);
        if (job == null) {
            return null;
        }
        return ((Number) job.get("LEAD_TIME")).intValue()
                + Attribute.getLeadTime(conn, "D", (String) job.get("DRIVER_ATTRIBUTES"))
                + Attribute.getLeadTime(conn, "V", (String) job.get("VEHICLE_ATTRIBUTES"));
    }

    /**
     * jobpf.get_jobs_real_state(p_job_id): the job's stage; for a job whose vehicle is assigned
     * (stage V), 'V' and the status of that vehicle (VEHICLE_STATES), e.g. 'VP' passenger on board.
     * NULL for an unknown job.
     */
    public static String getJobsRealState(Connection conn, Long jobId) throws SQLException {
        Map<String, Object> job = Sql.row(conn, "SELECT j.CURRENT_JOB_STAGE, vs.VEHICLE_STATUS FROM JOBS j"
                + " LEFT JOIN VEHICLE_STATES vs ON vs.VEHICLE_ID = j.VEHICLE_ID WHERE j.JOB_ID = ?", jobId);
        if (job == null) {
            return null;
        }
        Object stage = job.get("CURRENT_JOB_STAGE");
        Object vehicleStatus = job.get("VEHICLE_STATUS");
        return "V".equals(stage) && vehicleStatus != null ? "V" + vehicleStatus : (String) stage;
    }
}
