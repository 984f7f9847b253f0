// Stands in for the PL/SQL package WAKEUP (schema WAKEUP, see db/job.sql): Book enqueues a wake-up
// call on the IVR queue PFAQ.IVR_T, held there until its time.
package stubs.db.plsql.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.UUID;

public final class WakeUp {

    private WakeUp() {
    }

    /**
     * WakeUp.Book(p_wakeup_dtm, p_job_id, p_taxi_co_id, p_name, p_phone_area, p_phone_nr, p_phone_ext):
     * a 'WUC' message for that time and phone, delayed until the time.
     */
    public static void book(Connection conn, Timestamp wakeupDtm, Long jobId, Integer taxiCoId, String name,
                            String phoneArea, String phoneNr, String phoneExt) throws SQLException {
        if (wakeupDtm == null || phoneNr == null || phoneNr.trim().isEmpty()) {
            throw new SQLException("WakeUp.Book: a wake-up call needs a time and a telephone number");
        }
        long now = System.currentTimeMillis();
        Rows.execute(conn, "INSERT INTO PFAQ.IVR_T (MSGID, DELAY, ENQ_TIME, TIME_MANAGER_INFO, USER_DATA_MSG_TYPE,"
                + " USER_DATA_MSG_DELIVERY_DTM, USER_DATA_JOB_ID, USER_DATA_TAXI_CO_ID, USER_DATA_PHONE_AREA,"
                + " USER_DATA_PHONE_NR, USER_DATA_PHONE_EXT, USER_DATA_NAME) VALUES (?, ?, ?, ?, 'WUC', ?, ?, ?, ?, ?, ?, ?)",
                UUID.randomUUID().toString().replace("-", "").toUpperCase(), Math.max(0, (wakeupDtm.getTime() - now) / 1000),
                new Timestamp(now), wakeupDtm, wakeupDtm, jobId, taxiCoId, phoneArea, phoneNr, phoneExt, name);
    }
}
