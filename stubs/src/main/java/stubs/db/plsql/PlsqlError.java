// Stands in for PL/SQL's raise_application_error: an error a stand-in procedure raises, worded as
// Oracle reports an error raised in a procedure.
package stubs.db.plsql;

import java.sql.SQLException;

/**
 * {@code throw PlsqlError.raise(20001, "job 7 is not an actual shared ride")} gives the caller an
 * SQLException with error code 20001 and the message
 * <pre>
 * ORA-20001: job 7 is not an actual shared ride
 * ORA-06512: at "SHARED_RIDE.REMOVE_JOB", line 131
 * </pre>
 * (the stand-in method that raised it, and its line), from which the DAOs cut the text: between
 * the first ':' and the next "ORA", or after "ORA-&lt;error code&gt;:" on the first line. H2 hands
 * an SQLException that a called method throws to the caller as it is, only adding
 * "; SQL statement: ..." after these lines; anything else it would wrap in its own message.
 */
public final class PlsqlError {

    private PlsqlError() {
    }

    /** raise_application_error(-code, text) in the calling method; code is 20000 to 20999. */
    public static SQLException raise(int code, String text) {
        // Any code passes here, while Oracle's raise_application_error rejects codes outside
        // -20000..-20999 with ORA-21000.
        StackTraceElement at = new Throwable().getStackTrace()[1];
        String className = at.getClassName().substring(at.getClassName().lastIndexOf('.') + 1);
        String unit = (className + "." + at.getMethodName()).replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
        return new SQLException("ORA-" + code + ": " + text + "\nORA-06512: at \"" + unit + "\", line " + at.getLineNumber() + "\n",
                "72000", code);
    }
}
