// Tests the PL/SQL stand-in mechanism: a procedure with OUT parameters, called as the DAOs call one.
package stubs.db.plsql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.junit.jupiter.api.Test;

public class OutParamsTest {

    /** test_pkg.split_name(p_full IN, p_first OUT, p_length OUT). */
    public static ResultSet splitName(Connection conn, String full, String first, Integer length) throws SQLException {
        OutParams p = new OutParams(conn).in("P_FULL", Types.VARCHAR, full)
                .out("P_FIRST", Types.VARCHAR).out("P_LENGTH", Types.INTEGER);
        if (p.probing()) {
            return p.result();
        }
        // Positions count from 1 over all three parameters: "Ada Lovelace" gives "Ada" and 12.
        return p.set(2, full.split(" ")[0]).set(3, full.length()).result();
    }

    @Test
    void outParametersComeBackByPosition() throws SQLException {
        try (Connection con = DriverManager.getConnection("jdbc:oracle-standin:mem:outparams;MODE=Oracle")) {
            con.createStatement().execute("CREATE SCHEMA test_pkg");
            con.createStatement().execute(
                    "CREATE ALIAS test_pkg.split_name FOR 'stubs.db.plsql.OutParamsTest.splitName'");
            try (CallableStatement cs = con.prepareCall("{call test_pkg.split_name(?,?,?)}")) {
                cs.setString(1, "Ada Lovelace");
                cs.registerOutParameter(2, Types.VARCHAR);
                cs.registerOutParameter(3, Types.INTEGER);
                assertEquals(1, cs.executeUpdate());
                assertEquals("Ada", cs.getString(2));
                assertEquals(12, cs.getInt(3));
            }
        }
    }
}
