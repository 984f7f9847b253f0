// Stands in for LOGGING.get_reason (schema LOGGING, see db/facade.sql), which LogDAO reads a job's
// log through: the reason text of a log entry.
package stubs.db.plsql.facade;

public final class Logging {

    private Logging() {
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
