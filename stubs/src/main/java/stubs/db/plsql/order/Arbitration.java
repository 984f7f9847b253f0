// Stands in for the PL/SQL package ARBITRATION (schema ARBITRATION, see db/order.sql): supervisor
// events (EVENTS) on jobs, and their descriptions from the templates of EVENT_PROBLEM_TYPES.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.db.plsql.job.Rows;

public final class Arbitration {

    private Arbitration() {
    }

    /**
     * arbitration.create_event(p_problem, p_logon_code, p_job_id, p_vehicle_id, p_description,
     * p_csn, p_tdn, p_taxi_co_id): a new event; returns its id.
     */
    public static Integer createEvent(Connection conn, String problem, String logonCode, Long jobId, String vehicleId,
                                      String description, String csn, String tdn, Integer taxiCoId) throws SQLException {
        if (problem == null || problem.trim().isEmpty()) {
            throw new SQLException("an event needs a problem type");
        }
        long id = Rows.nextVal(conn, "EVENT_SEQ");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("EVENT_ID", id);
        row.put("PROBLEM", problem);
        row.put("LOGON_CODE", logonCode);
        row.put("JOB_ID", jobId);
        row.put("VEHICLE_ID", vehicleId);
        row.put("DESCRIPTION", description);
        row.put("CSN", csn);
        row.put("TDN", tdn);
        row.put("TAXI_CO_ID", taxiCoId);
        row.put("EVENT_DTM", new Timestamp(System.currentTimeMillis()));
        Rows.insert(conn, "EVENTS", row);
        return (int) id;
    }

    /**
     * arbitration.gen_event_desc(p_problem_type, p_param1 .. p_param9): the problem type's template
     * with {1} .. {9} replaced by the parameters (an empty text for NULL); without a template, the
     * type followed by the parameters given.
     */
    public static String genEventDesc(Connection conn, String problemType, String... params) throws SQLException {
        Object template = Rows.value(conn, "SELECT DESCRIPTION FROM EVENT_PROBLEM_TYPES WHERE PROBLEM_TYPE = ?", problemType);
        StringBuilder text = new StringBuilder(template == null ? String.valueOf(problemType) : (String) template);
        for (int i = 0; i < params.length; i++) {
            String value = params[i] == null ? "" : params[i];
            if (template == null) {
                if (params[i] != null && !params[i].isEmpty()) {
                    text.append(' ').append(value);
                }
            } else {
                String mark = "{" + (i + 1) + "}";
                for (int at = text.indexOf(mark); at >= 0; at = text.indexOf(mark, at + value.length())) {
                    text.replace(at, at + mark.length(), value);
                }
            }
        }
        return text.toString();
    }

    /** arbitration.find_event(p_problem, p_job_id): the job's latest event of that problem, 0 when none. */
    public static Integer findEvent(Connection conn, String problem, Long jobId) throws SQLException {
        Object id = Rows.value(conn, "SELECT MAX(EVENT_ID) FROM EVENTS WHERE PROBLEM = ? AND JOB_ID = ?", problem, jobId);
        return id == null ? 0 : ((Number) id).intValue();
    }

    /** arbitration.changed_event(p_event_id, p_info): the event's description becomes p_info. */
    public static void changedEvent(Connection conn, Long eventId, String info) throws SQLException {
        if (Rows.execute(conn, "UPDATE EVENTS SET DESCRIPTION = ? WHERE EVENT_ID = ?", info, eventId) == 0) {
            throw new SQLException("event " + eventId + " does not exist");
        }
    }

    /** arbitration.remove_event(p_event_id). */
    public static void removeEvent(Connection conn, Long eventId) throws SQLException {
        Rows.execute(conn, "DELETE FROM EVENTS WHERE EVENT_ID = ?", eventId);
    }

    /** arbitration.remove_dependent_event(p_job_id, p_problem): the job's events of that problem. */
    public static void removeDependentEvent(Connection conn, Long jobId, String problem) throws SQLException {
        Rows.execute(conn, "DELETE FROM EVENTS WHERE JOB_ID = ? AND PROBLEM = ?", jobId, problem);
    }
}
