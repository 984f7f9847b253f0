// Stands in for the Oracle JDBC driver: a java.sql.Driver for URLs "jdbc:oracle-standin:<H2 URL
// without jdbc:h2:>" that opens H2 and rewrites the Oracle-only SQL the DAOs send (see
// OracleSqlRewriter) before H2 sees it.
package stubs.db;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

/**
 * {@code jdbc:oracle-standin:tcp://localhost:9092/mem:pathfinder;MODE=Oracle} opens
 * {@code jdbc:h2:tcp://localhost:9092/mem:pathfinder;MODE=Oracle} and hands back a Connection
 * whose prepareStatement, prepareCall, nativeSQL and Statement execute/executeQuery/
 * executeUpdate/addBatch rewrite the SQL first. As Oracle does, executeUpdate() on a
 * {@code {call ...}} statement returns 1 (H2 says 0 for a call that returns a value).
 */
public final class OracleRewritingDriver implements Driver {

    public static final String PREFIX = "jdbc:oracle-standin:";

    /** Column names the project's SQL uses that H2 takes as keywords (comma separated). */
    public static final String NON_KEYWORDS = "VALUE";

    private static final Set<String> SQL_METHODS = Set.of("prepareStatement", "prepareCall", "nativeSQL",
            "execute", "executeQuery", "executeUpdate", "executeLargeUpdate", "addBatch");

    private final Driver h2 = org.h2.Driver.load();

    static {
        try {
            DriverManager.registerDriver(new OracleRewritingDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection target = h2.connect("jdbc:h2:" + url.substring(PREFIX.length()), info);
        return wrap(target);
    }

    /**
     * Wraps an H2 connection so that the SQL it is given is rewritten. The session also reads the
     * words that are plain names in Oracle but keywords in H2 ({@link #NON_KEYWORDS}) as names.
     */
    public static Connection wrap(Connection target) throws SQLException {
        try (Statement s = target.createStatement()) {
            s.execute("SET NON_KEYWORDS " + NON_KEYWORDS);
        }
        OracleSqlRewriter rewriter = new OracleSqlRewriter(table -> columnsOf(target, table));
        Handler handler = new Handler(target, rewriter, null, false);
        Connection proxy = (Connection) Proxy.newProxyInstance(OracleRewritingDriver.class.getClassLoader(),
                new Class<?>[] {Connection.class}, handler);
        handler.connection = proxy;
        return proxy;
    }

    /** The columns of a table named as in the SQL ("t" or "schema.t"), in table order. */
    static List<String> columnsOf(Connection c, String table) {
        List<String> cols = new ArrayList<>();
        try {
            String name = table.replace(" ", "").toUpperCase(Locale.ROOT);
            int dot = name.lastIndexOf('.');
            String schema = dot < 0 ? c.getSchema() : name.substring(0, dot);
            name = name.substring(dot + 1);
            try (ResultSet rs = c.getMetaData().getColumns(null, schema, name, null)) {
                while (rs.next()) {
                    if (name.equals(rs.getString("TABLE_NAME")) && schema.equals(rs.getString("TABLE_SCHEM"))) {
                        cols.add(rs.getString("COLUMN_NAME"));
                    }
                }
            }
        } catch (SQLException e) {
            cols.clear(); // left unrewritten; H2 reports the syntax
        }
        return cols;
    }

    private static final class Handler implements InvocationHandler {
        private final Object target;
        private final OracleSqlRewriter rewriter;
        private final boolean call;
        private Connection connection;

        Handler(Object target, OracleSqlRewriter rewriter, Connection connection, boolean call) {
            this.target = target;
            this.rewriter = rewriter;
            this.connection = connection;
            this.call = call;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (args != null && args.length > 0 && args[0] instanceof String && SQL_METHODS.contains(name)) {
                args[0] = rewriter.rewrite((String) args[0]);
            }
            // Statements and result sets give back the wrapping Connection. Other objects, such as
            // DatabaseMetaData, come unwrapped from H2, so their getConnection gives the H2
            // connection and its SQL is not rewritten.
            if (name.equals("getConnection") && connection != null) {
                return connection;
            }
            if (call && name.equals("executeUpdate") && (args == null || args.length == 0)) {
                ((CallableStatement) target).execute();
                return 1;
            }
            if (name.equals("getString") && (target instanceof ResultSet || target instanceof CallableStatement)) {
                // Oracle gives a NUMBER as its plain digits (60, 12.5); H2 may write 6E+1 or 12.50
                Class<?> api = target instanceof ResultSet ? ResultSet.class : CallableStatement.class;
                Object value = call(target, api.getMethod("getObject", method.getParameterTypes()), args);
                if (value instanceof BigDecimal) {
                    return ((BigDecimal) value).stripTrailingZeros().toPlainString();
                }
            }
            Object result = call(target, method, args);
            Class<?> type = method.getReturnType();
            if (result instanceof ResultSet && type == ResultSet.class) {
                return Proxy.newProxyInstance(OracleRewritingDriver.class.getClassLoader(), new Class<?>[] {type},
                        new Handler(result, rewriter, connection, false));
            }
            if (result instanceof Statement
                    && (type == Statement.class || type == PreparedStatement.class || type == CallableStatement.class)) {
                boolean isCall = name.equals("prepareCall") && isCallEscape((String) args[0]);
                return Proxy.newProxyInstance(OracleRewritingDriver.class.getClassLoader(), new Class<?>[] {type},
                        new Handler(result, rewriter, (Connection) proxy, isCall));
            }
            return result;
        }

        private static Object call(Object target, Method method, Object[] args) throws Throwable {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        private static boolean isCallEscape(String sql) {
            String s = sql.trim().toLowerCase(Locale.ROOT);
            return s.startsWith("{") || s.startsWith("call");
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        // This is always 1.0, whatever the H2 underneath; the Oracle driver reports its own
        // release numbers.
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
