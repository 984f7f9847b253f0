// Stands in for PL/SQL OUT parameters: builds the result set through which a stand-in procedure
// (a Java static method registered with CREATE ALIAS) hands back its OUT values.
package stubs.db.plsql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

/**
 * H2's CallableStatement reads OUT parameter i from column i of the result set the called method
 * returns. So a procedure called as {@code {call pkg.proc(?,?,?)}} returns one column per
 * parameter, in call order ({@code {? = call ...}}: the return value is column 1), with the OUT
 * values in their columns:
 * <pre>
 * OutParams p = new OutParams(conn).in("P_JOB_ID", Types.BIGINT, jobId).out("P_STATE", Types.VARCHAR);
 * if (p.probing()) return p.result();   // H2 first calls the method only to learn the columns
 * ...
 * return p.set(2, state).result();
 * </pre>
 * OUT parameters reach the Java method as NULL, so declare them with object types (String,
 * Long, ...), never primitives.
 */
public final class OutParams {

    private final SimpleResultSet rs = new SimpleResultSet();
    private final List<Object> row = new ArrayList<>();
    private final boolean probing;

    public OutParams(Connection conn) throws SQLException {
        probing = conn.getMetaData().getURL().startsWith("jdbc:columnlist:");
    }

    /** The next parameter, an IN one: its column echoes the value given. */
    public OutParams in(String name, int sqlType, Object value) {
        rs.addColumn(name, sqlType, precision(sqlType), 0);
        row.add(value);
        return this;
    }

    /** The next parameter, an OUT one (NULL until set). */
    public OutParams out(String name, int sqlType) {
        return in(name, sqlType, null);
    }

    /** True while H2 only asks for the columns: do no work then. */
    public boolean probing() {
        return probing;
    }

    /** Sets parameter {@code position} (1-based, as in the call). */
    public OutParams set(int position, Object value) {
        row.set(position - 1, value);
        return this;
    }

    public ResultSet result() {
        if (!probing) {
            rs.addRow(row.toArray());
        }
        return rs;
    }

    private static int precision(int sqlType) {
        switch (sqlType) {
            case Types.VARCHAR:
            case Types.CHAR:
                return 4000;
            case Types.INTEGER:
                return 10;
            case Types.BIGINT:
                return 19;
            default:
                return 0;
        }
    }
}
