// Stands in for the PL/SQL package LOGGING (schema LOGGING, see db/order.sql and db/facade.sql): a
// job's log entries in LOGS, with the job's company, vehicle and driver at the time, and their reasons.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.db.plsql.OutParams;
import stubs.db.plsql.job.Rows;

public final class Logging {

    private Logging() {
    }

    /** logging.add_logentry(p_logon_code, p_log_type, p_job_id, p_parameters, p_job_version). */
    public static void addLogentry(Connection conn, String logonCode, String logType, Long jobId, String parameters,
                                   Integer jobVersion) throws SQLException {
        add(conn, logonCode, logType, jobId, parameters, jobVersion);
    }

    /**
     * logging.add_logentry_id(p_log_id OUT, p_logon_code, p_log_type, p_job_id, p_parameters,
     * p_job_version): the same, giving the new entry's id.
     */
    public static ResultSet addLogentryId(Connection conn, Long logIdOut, String logonCode, String logType, Long jobId,
                                          String parameters, Integer jobVersion) throws SQLException {
        OutParams p = new OutParams(conn).out("P_LOG_ID", Types.BIGINT).in("P_LOGON_CODE", Types.VARCHAR, logonCode)
                .in("P_LOG_TYPE", Types.VARCHAR, logType).in("P_JOB_ID", Types.BIGINT, jobId)
                .in("P_PARAMETERS", Types.VARCHAR, parameters).in("P_JOB_VERSION", Types.INTEGER, jobVersion);
        if (p.probing()) {
            return p.result();
        }
        return p.set(1, add(conn, logonCode, logType, jobId, parameters, jobVersion)).result();
    }

    private static long add(Connection conn, String logonCode, String logType, Long jobId, String parameters,
                            Integer jobVersion) throws SQLException {
        if (logType == null || logType.trim().isEmpty()) {
            throw new SQLException("a log entry needs a log type");
        }
        Map<String, Object> job = Rows.jobOrNull(conn, jobId);
        long id = Rows.nextFreeId(conn, "LOG_SEQ", "LOGS", "LOG_ID");
        Timestamp now = new Timestamp(System.currentTimeMillis());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("LOG_ID", id);
        row.put("LOGON_CODE", logonCode);
        row.put("LOG_TYPE", logType);
        row.put("JOB_ID", jobId);
        row.put("PARAMETERS", parameters);
        row.put("JOB_VERSION", jobVersion);
        row.put("EVENT_DTM", now);
        row.put("EVENT_TMSP", now);
        if (job != null) {
            row.put("TAXI_CO_ID", job.get("TAXI_CO_ID"));
            row.put("VEHICLE_ID", job.get("VEHICLE_ID"));
            row.put("DRIVER_ID", job.get("DRIVER_ID"));
        }
        Rows.insert(conn, "LOGS", row);
        return id;
    }

    /**
     * logging.get_reason(p_log_type, p_parameters): the reason shown for a log entry. The server
     * writes every entry's reason as plain text into its parameters, so that text is the reason,
     * whatever the type.
     */
    public static String getReason(String logType, String parameters) {
        return parameters;
    }
}
