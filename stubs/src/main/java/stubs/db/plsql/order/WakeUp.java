// Stands in for the cancelling procedures of the PL/SQL package WAKEUP that OrderDAOOracle calls
// (schema WAKEUP, see db/order.sql): queued wake-up calls ('WUC' on PFAQ.IVR_T, see
// stubs.db.plsql.job.WakeUp) taken off the queue.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.SQLException;

import stubs.db.plsql.PlsqlError;
import stubs.db.plsql.job.Rows;

public final class WakeUp {

    private WakeUp() {
    }

    /** WakeUp.Cancel(p_job_id): every wake-up call queued for the job. */
    public static void cancel(Connection conn, Long jobId) throws SQLException {
        Rows.execute(conn, "DELETE FROM PFAQ.IVR_T WHERE USER_DATA_MSG_TYPE = 'WUC' AND USER_DATA_JOB_ID = ?", jobId);
    }

    /** WakeUp.JCBCancel(p_msg_id): the wake-up call queued as that message; fails when there is none. */
    public static void jcbCancel(Connection conn, String msgId) throws SQLException {
        if (Rows.execute(conn, "DELETE FROM PFAQ.IVR_T WHERE USER_DATA_MSG_TYPE = 'WUC' AND MSGID = ?", msgId) == 0) {
            throw PlsqlError.raise(20001, "no wake-up call " + msgId + " is queued");
        }
    }
}
