// Stands in for the PL/SQL package SPVRPAGES (schema SPVRPAGES, see db/jobsearch.sql): flags_page_details.
package stubs.db.plsql.jobsearch;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

import stubs.db.plsql.OutParams;

public final class SpvrPages {

    /** The OUT flags, parameters 2 to 13, and where each is read: a 'Y'/'N' column or condition. */
    private static final String[][] FLAGS = {
        {"P_PRE_NOTIFY", "NVL(o.PRE_NOTIFY_FLAG, 'N')"},
        {"P_ETA", "NVL(o.ETA_REQD_FLAG, 'N')"},
        {"P_LOAD", "NVL(o.POB_REQD_FLAG, 'N')"},
        {"P_DROP_OFF", "NVL(o.PUT_DOWN_REQD_FLAG, 'N')"},
        {"P_RECEIPT", "NVL(o.RECEIPT_REQD_FLAG, 'N')"},
        {"P_MONITOR", "NVL(o.MONITOR_FLAG, 'N')"},
        {"P_CALLBACK", "NVL(j.CALLBACK_FLAG, 'N')"},
        {"P_HELD", "CASE WHEN j.CURRENT_JOB_STAGE = 'H' THEN 'Y' ELSE 'N' END"},
        {"P_REVALIDATE", "CASE WHEN EXISTS (SELECT 1 FROM PAYMENTS p WHERE p.JOB_ID = j.JOB_ID"
                + " AND p.REVALIDATION_REASON IS NOT NULL) THEN 'Y' ELSE 'N' END"},
        {"P_LOCAL_TRIP", "NVL(j.LOCAL_TRIP_FLAG, 'N')"},
        {"P_RESERVABLE", "NVL(o.RESERVABLE_FLAG, 'N')"},
        {"P_ETA_SMS", "NVL(j.ETA_SMS_FLAG, 'N')"},
    };

    private SpvrPages() {
    }

    /**
     * spvrpages.flags_page_details(p_job_id, 12 flags OUT): the job's flags as 'Y' or 'N', in the
     * order of FLAGS (pre-notify, ETA, load, drop-off, receipt, monitor, callback, held job,
     * revalidate, local trip, reservable, ETA by SMS). Fails for an unknown job.
     */
    public static ResultSet flagsPageDetails(Connection conn, String jobId, String f2, String f3, String f4, String f5,
            String f6, String f7, String f8, String f9, String f10, String f11, String f12, String f13) throws SQLException {
        OutParams p = new OutParams(conn).in("P_JOB_ID", Types.VARCHAR, jobId);
        StringBuilder select = new StringBuilder("SELECT ");
        for (String[] flag : FLAGS) {
            p.out(flag[0], Types.VARCHAR);
            select.append(select.length() > 7 ? ", " : "").append(flag[1]).append(' ').append(flag[0]);
        }
        if (p.probing()) {
            return p.result();
        }
        Map<String, Object> flags = Sql.row(conn, select + " FROM JOBS j LEFT JOIN ORDERS o ON o.ORDER_ID = j.ORDER_ID"
                + " WHERE j.JOB_ID = ?", Long.valueOf(jobId));
        if (flags == null) {
            throw new SQLException("flags_page_details: no job " + jobId);
        }
        int position = 2;
        for (String[] flag : FLAGS) {
            p.set(position++, flags.get(flag[0]));
        }
        return p.result();
    }
}
