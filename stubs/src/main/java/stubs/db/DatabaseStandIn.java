// Stands in for the Pathfinder Oracle database: an in-memory H2 database "pathfinder" in Oracle
// mode, loaded with /db/schema.sql and /db/seed.sql, served over TCP (main) or opened in-process
// by unit tests (open()).
package stubs.db;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

public final class DatabaseStandIn {

    /** The database's H2 URL inside the JVM that holds it. */
    static final String LOCAL_URL = "jdbc:h2:mem:pathfinder;MODE=Oracle;DB_CLOSE_DELAY=-1";

    /** Kept open so that the in-memory database lives as long as the JVM. */
    private static Connection keeper;

    private DatabaseStandIn() {
    }

    /**
     * Serves the database on localhost, port {@code -Ddb.port} (default 9092), until killed.
     * Clients use {@code jdbc:oracle-standin:tcp://localhost:<port>/mem:pathfinder;MODE=Oracle}.
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("db.port", 9092);
        load();
        Server server = Server.createTcpServer("-tcpPort", String.valueOf(port)).start();
        System.out.println("database stand-in ready on port " + server.getPort());
        Thread.currentThread().join();
    }

    /**
     * A new connection, through the rewriting driver, to the database in this JVM; the schema
     * and seed are loaded on the first call.
     */
    public static Connection open() throws SQLException {
        load();
        return new OracleRewritingDriver().connect(OracleRewritingDriver.PREFIX + LOCAL_URL.substring("jdbc:h2:".length()),
                credentials());
    }

    /** The database's user: sa, with an empty password. */
    private static Properties credentials() {
        Properties p = new Properties();
        p.setProperty("user", "sa");
        p.setProperty("password", "");
        return p;
    }

    private static synchronized void load() throws SQLException {
        if (keeper != null) {
            return;
        }
        Connection c = org.h2.Driver.load().connect(LOCAL_URL, credentials());
        try (Statement s = c.createStatement()) {
            s.execute("SET NON_KEYWORDS " + OracleRewritingDriver.NON_KEYWORDS);
        }
        runScript(c, "/db/schema.sql");
        runScript(c, "/db/seed.sql");
        keeper = c;
    }

    private static void runScript(Connection c, String resource) throws SQLException {
        try (InputStream in = DatabaseStandIn.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new SQLException("missing resource " + resource);
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                RunScript.execute(c, r);
            }
        } catch (java.io.IOException e) {
            throw new SQLException("cannot read " + resource, e);
        }
    }
}
