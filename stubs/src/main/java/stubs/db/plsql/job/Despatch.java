// Stands in for the job procedures of the PL/SQL package DESPATCH (schema DESPATCH, see db/job.sql):
// the read/write lock, closest-cab booking, forwarding to a supervisor, the auction timer and stand
// jobs. The RTC procedures of the package are in Rtc.
package stubs.db.plsql.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Map;

public final class Despatch {

    private Despatch() {
    }

    /**
     * despatch.open_read_write(p_job_id, p_logon_code, p_mode): mode 'C' (change) or 'R'
     * (redispatch) locks the job for the user and stops its despatch; 'Y' releases the user's lock
     * and reopens the job to despatch. Fails for an unknown job, an unknown mode, or a job locked
     * by another user.
     */
    public static void openReadWrite(Connection conn, Long jobId, String logonCode, String mode) throws SQLException {
        Object lockedBy = Rows.job(conn, jobId).get("LOCKED_BY_CODE");
        if (lockedBy != null && !lockedBy.equals(logonCode)) {
            throw new SQLException("job " + jobId + " is locked by " + lockedBy);
        }
        if ("C".equals(mode) || "R".equals(mode)) {
            Rows.execute(conn, "UPDATE JOBS SET LOCKED_BY_CODE = ?, DISPATCH_STOPPED_FLAG = 'Y' WHERE JOB_ID = ?", logonCode, jobId);
        } else if ("Y".equals(mode)) {
            Rows.execute(conn, "UPDATE JOBS SET LOCKED_BY_CODE = NULL, DISPATCH_STOPPED_FLAG = 'N' WHERE JOB_ID = ?", jobId);
        } else {
            throw new SQLException("open_read_write: unknown mode " + mode);
        }
    }

    /**
     * despatch.cancel_read_write(p_job_id, p_logon_code): 1 when the user held the job's lock, which
     * is dropped (despatch stays stopped); 0 otherwise, and nothing changes.
     */
    public static Integer cancelReadWrite(Connection conn, Long jobId, String logonCode) throws SQLException {
        return Rows.execute(conn, "UPDATE JOBS SET LOCKED_BY_CODE = NULL WHERE JOB_ID = ? AND LOCKED_BY_CODE = ?",
                jobId, logonCode) == 1 ? 1 : 0;
    }

    /**
     * despatch.book_closest_cab(p_job_id, p_logon_code): books the job to the free vehicle of its
     * company nearest to its pickup (an actual shared ride's: the first on its route, SR_ORDER_ID),
     * one that no other live job has; with none (or no pickup position) the job stays as it is.
     */
    public static void bookClosestCab(Connection conn, Long jobId, String logonCode) throws SQLException {
        Map<String, Object> job = Rows.job(conn, jobId);
        Map<String, Object> pickup = Rows.row(conn, "SELECT NVL(sp.FORCED_ADDR_LAT, b.LATITUDE) LAT,"
                + " NVL(sp.FORCED_ADDR_LON, b.LONGITUDE) LON FROM STOP_POINTS sp"
                + " LEFT JOIN ADDRESSES a ON a.ADDRESS_ID = sp.ADDRESS_ID LEFT JOIN BUILDINGS b ON b.BUILDING_ID = a.BUILDING_ID"
                + " WHERE sp.ORDER_ID = ? OR sp.SR_ORDER_ID = ? ORDER BY DECODE(sp.ORDER_ID, ?, sp.STOP_ENUMERATION, sp.SR_STOP_ENUMERATION)",
                job.get("ORDER_ID"), job.get("ORDER_ID"), job.get("ORDER_ID"));
        if (pickup == null || pickup.get("LAT") == null || pickup.get("LON") == null) {
            return;
        }
        Map<String, Object> cab = Rows.row(conn, "SELECT vs.VEHICLE_ID, vs.CURRENT_DRIVER_ID FROM VEHICLE_STATES vs"
                + " JOIN VEHICLES v ON v.VEHICLE_ID = vs.VEHICLE_ID"
                + " JOIN TAXI_CO_VEHICLES tcv ON tcv.VEHICLE_ID = vs.VEHICLE_ID AND tcv.TAXI_CO_ID = ?"
                + " WHERE vs.VEHICLE_STATUS = 'F' AND vs.LATITUDE IS NOT NULL AND vs.LONGITUDE IS NOT NULL"
                + " AND NVL(v.ALLOCATABLE_FLAG, 'Y') = 'Y' AND NVL(v.RETIRE_FLAG, 'N') = 'N'"
                + " AND NOT EXISTS (SELECT 1 FROM JOBS j WHERE j.VEHICLE_ID = vs.VEHICLE_ID AND j.JOB_ID <> ?"
                + " AND NVL(j.CURRENT_JOB_STAGE, ' ') NOT IN ('C', 'S'))"
                + " ORDER BY POWER(vs.LATITUDE - ?, 2) + POWER((vs.LONGITUDE - ?) * COS(RADIANS(?)), 2)",
                job.get("TAXI_CO_ID"), jobId, pickup.get("LAT"), pickup.get("LON"), pickup.get("LAT"));
        if (cab != null) {
            Rows.execute(conn, "UPDATE JOBS SET VEHICLE_ID = ?, DRIVER_ID = ?, DESPATCH_METHOD = 'C',"
                    + " CLOSEST_TRIP_READY = 'Y', LAST_HANDLER_CODE = ? WHERE JOB_ID = ?",
                    cab.get("VEHICLE_ID"), cab.get("CURRENT_DRIVER_ID"), logonCode, jobId);
        }
    }

    /**
     * despatch.modify_closest_cab(p_job_id, p_logon_code): drops the job's closest-cab vehicle and
     * books the closest cab again. The user must hold the job's read/write lock.
     */
    public static void modifyClosestCab(Connection conn, Long jobId, String logonCode) throws SQLException {
        Object lockedBy = Rows.job(conn, jobId).get("LOCKED_BY_CODE");
        if (lockedBy == null || !lockedBy.equals(logonCode)) {
            throw new SQLException("job " + jobId + " is not open for writing by " + logonCode);
        }
        Rows.execute(conn, "UPDATE JOBS SET VEHICLE_ID = NULL, DRIVER_ID = NULL, CLOSEST_TRIP_READY = NULL WHERE JOB_ID = ?",
                jobId);
        bookClosestCab(conn, jobId, logonCode);
    }

    /**
     * despatch.forward_to_supervisor(p_job_id, p_reason, p_logon_code, p_hold): a supervisor event
     * for the job with the reason; p_hold 'Y' also holds the job (stage 'H'). 1 when forwarded, 0
     * for an unknown, completed or scrubbed job.
     */
    public static Integer forwardToSupervisor(Connection conn, Long jobId, String reason, String logonCode, String hold)
            throws SQLException {
        Map<String, Object> job = Rows.jobOrNull(conn, jobId);
        Object stage = job == null ? null : job.get("CURRENT_JOB_STAGE");
        if (job == null || "C".equals(stage) || "S".equals(stage)) {
            return 0;
        }
        Rows.execute(conn, "INSERT INTO EVENTS (EVENT_ID, PROBLEM, JOB_ID, LOGON_CODE, DESCRIPTION, TAXI_CO_ID, EVENT_DTM)"
                + " VALUES (?, 'FORWARD', ?, ?, ?, ?, ?)", Rows.nextVal(conn, "EVENT_SEQ"), jobId, logonCode, reason,
                job.get("TAXI_CO_ID"), new Timestamp(System.currentTimeMillis()));
        if ("Y".equals(hold)) {
            Rows.setStage(conn, jobId, "H", (String) stage);
        }
        return 1;
    }

    /** despatch.set_auction_timer_now(p_job_id): the job's auction round expires now. */
    public static void setAuctionTimerNow(Connection conn, Long jobId) throws SQLException {
        if (Rows.execute(conn, "UPDATE JOBS SET TM_AUCTION_EXPIRY_DTM = ? WHERE JOB_ID = ?",
                new Timestamp(System.currentTimeMillis()), jobId) == 0) {
            throw new SQLException("job " + jobId + " does not exist");
        }
    }

    /** despatch.modify_stand_job(p_job_id, p_stand_id, p_logon_code): the job goes on that stand. */
    public static void modifyStandJob(Connection conn, Long jobId, Long standId, String logonCode) throws SQLException {
        if (Rows.execute(conn, "UPDATE JOBS SET STAND_ID = ?, LAST_HANDLER_CODE = ? WHERE JOB_ID = ?",
                standId, logonCode, jobId) == 0) {
            throw new SQLException("job " + jobId + " does not exist");
        }
    }
}
