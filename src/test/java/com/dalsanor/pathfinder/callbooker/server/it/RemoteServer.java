package com.dalsanor.pathfinder.callbooker.server.it;

import com.dalsanor.pathfinder.callbooker.server.order2.model.JobStatusItem;
import com.dalsanor.pathfinder.callbooker.server.order2.model.OrderModel2;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import org.junit.jupiter.api.BeforeAll;

/**
 * Base of the integration tests (*IT). Once per JVM it runs bin/start (output in target/start.log), waits until
 * callbookerEJBs is deployed, and stops it when the JVM exits. Tests call beans as a remote client does, with
 * {@code lookup(XxxRemote.JNDI_BINDING)}, and reach the database stand-in with {@link #db()}.
 * With -Dit.external=true it only waits for a server already started by bin/start.
 */
public abstract class RemoteServer {
    public static final String USER = "callbooker";
    public static final String PASSWORD = "callbooker1!";
    /** Added to every port, as bin/start's PORT_OFFSET, so that two servers can run at once. */
    public static final int PORT_OFFSET = Integer.getInteger("port.offset", 0);
    /**
     * The offset moves both ports. With port.offset=100, HTTP is 8180 and the database is 9192
     * unless db.port sets it directly.
     */
    public static final int HTTP_PORT = 8080 + PORT_OFFSET;
    public static final String PROVIDER_URL = "remote+http://127.0.0.1:" + HTTP_PORT;
    public static final int DB_PORT = Integer.getInteger("db.port", 9092 + PORT_OFFSET);
    public static final String DB_URL = "jdbc:oracle-standin:tcp://localhost:" + DB_PORT + "/mem:pathfinder;MODE=Oracle";
    public static final String DB_USER = "sa";

    /**
     * basedir when set, otherwise the working directory.
     */
    private static final Path ROOT = Paths.get(System.getProperty("basedir", System.getProperty("user.dir"))).toAbsolutePath();
    private static final Path WILDFLY = Paths.get(System.getProperty("wildfly.home",
            ROOT.resolve("target/wildfly-26.1.3.Final").toString())).toAbsolutePath();
    /**
     * WildFly's deployment scanner writes one of these two markers when the deployment succeeds or
     * fails.
     */
    private static final Path DEPLOYED = WILDFLY.resolve("standalone/deployments/callbookerEJBs.jar.deployed");
    private static final Path FAILED = WILDFLY.resolve("standalone/deployments/callbookerEJBs.jar.failed");
    private static final Path LOG = ROOT.resolve("target/start.log");
    private static final long TIMEOUT_SECONDS = Long.getLong("it.start.timeout", 300);

    /**
     * These three are read and written only under the class lock, through the synchronized
     * methods.
     */
    private static boolean started;
    private static RuntimeException startFailure;
    private static Context context;

    @BeforeAll
    static void startServer() {
        ensureStarted();
    }

    /** Starts the server unless this JVM already did; a failed start fails every later caller at once. */
    public static synchronized void ensureStarted() {
        // A cached failure makes later test classes fail at once instead of each waiting out the
        // timeout again.
        if (startFailure != null) throw startFailure;
        if (started) return;
        try {
            // An external server gets null here, so nothing checks its process and no shutdown
            // hook stops it.
            awaitDeployed(Boolean.getBoolean("it.external") ? null : launch());
            started = true;
        } catch (Exception e) {
            // Checked exceptions are wrapped so the cached failure can be rethrown without a
            // throws clause.
            startFailure = e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
            throw startFailure;
        }
    }

    /** The bean bound as {@code jndiBinding} ("callbookerEJBs/Bean!interface"), looked up as ejb:/callbookerEJBs/Bean!interface. */
    @SuppressWarnings("unchecked")
    public static <T> T lookup(String jndiBinding) throws NamingException {
        ensureStarted();
        // A binding that already starts with "ejb:" is used as it is; any other gets the "ejb:/"
        // prefix.
        return (T) context().lookup(jndiBinding.startsWith("ejb:") ? jndiBinding : "ejb:/" + jndiBinding);
    }

    /** A new connection to the database stand-in, through the stand-in driver (the stubs jar is on the test classpath). */
    public static Connection db() throws SQLException {
        ensureStarted();
        return DriverManager.getConnection(DB_URL, DB_USER, "");
    }

    /** The next value of a sequence of the database stand-in, for the ids of test rows. */
    public static int nextVal(String sequence) throws SQLException {
        // The sequence name goes straight into the SQL text, so it must be a plain sequence name.
        try (Connection con = db(); Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("SELECT " + sequence + ".NEXTVAL FROM DUAL")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /** The codes of a job (or, with vehicle, a vehicle) status list, each with its text. */
    public static Map<String, String> statusCodes(OrderModel2 model, boolean vehicle) {
        Map<String, String> codes = new HashMap<>();
        // If two items share an abbreviation, the later one's text wins.
        for (Iterator it = model.getItems(); it.hasNext();) {
            JobStatusItem item = (JobStatusItem) it.next();
            codes.put(vehicle ? item.getVehStatusAbbr() : item.getStatusAbbr(), vehicle ? item.getVehStatus() : item.getStatus());
        }
        return codes;
    }

    /**
     * One naming context per JVM, built on first use. The lock stops two threads from building
     * two.
     */
    private static synchronized Context context() throws NamingException {
        if (context == null) {
            Properties p = new Properties();
            p.put(Context.INITIAL_CONTEXT_FACTORY, "org.wildfly.naming.client.WildFlyInitialContextFactory");
            p.put(Context.PROVIDER_URL, PROVIDER_URL);
            p.put(Context.SECURITY_PRINCIPAL, USER);
            p.put(Context.SECURITY_CREDENTIALS, PASSWORD);
            context = new InitialContext(p);
        }
        return context;
    }

    private static Process launch() throws IOException {
        // If the port is already open, the wait below could see another server and report a
        // deployment that never happened here.
        if (portOpen(HTTP_PORT)) {
            throw new IllegalStateException("127.0.0.1:" + HTTP_PORT + " is in use: stop that server, or run with -Dit.external=true");
        }
        // Old markers go first, so a marker from an earlier run is not read as this start's
        // result.
        Files.deleteIfExists(DEPLOYED);
        Files.deleteIfExists(FAILED);
        Files.createDirectories(LOG.getParent());
        // Input comes from /dev/null so the script cannot wait on a terminal; stderr joins stdout
        // in the log.
        ProcessBuilder pb = new ProcessBuilder("bash", ROOT.resolve("bin/start").toString())
                .directory(ROOT.toFile())
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                .redirectErrorStream(true)
                .redirectOutput(LOG.toFile());
        pb.environment().put("WILDFLY_HOME", WILDFLY.toString());
        pb.environment().put("PORT_OFFSET", String.valueOf(PORT_OFFSET));
        pb.environment().put("DB_PORT", String.valueOf(DB_PORT));
        pb.environment().put("START_PARENT_PID", String.valueOf(ProcessHandle.current().pid()));
        Process process = pb.start();
        // The hook stops the server when the JVM exits, whether the tests passed or not.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> stop(process)));
        return process;
    }

    /** Waits for the deployment marker and the HTTP port; {@code process} is bin/start, or null for an external server. */
    private static void awaitDeployed(Process process) throws IOException, InterruptedException {
        // nanoTime keeps the deadline steady if the wall clock changes.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(TIMEOUT_SECONDS);
        // Both must hold: the marker alone does not show that the HTTP port takes connections.
        while (!Files.exists(DEPLOYED) || !portOpen(HTTP_PORT)) {
            if (Files.exists(FAILED)) {
                throw new IllegalStateException("deployment failed: " + Files.readString(FAILED) + logTail());
            }
            if (process != null && !process.isAlive()) {
                throw new IllegalStateException("bin/start exited with " + process.exitValue() + logTail());
            }
            if (System.nanoTime() > deadline) {
                throw new IllegalStateException("not deployed after " + TIMEOUT_SECONDS + " s" + logTail());
            }
            // Polls every 250 ms. While the port is closed, each round can also spend up to 500 ms
            // in portOpen.
            Thread.sleep(250);
        }
    }

    /** SIGTERM to bin/start, whose trap stops WildFly and the stand-ins; anything left after 60 s is killed. */
    private static void stop(Process process) {
        // Children are collected before the parent dies; once it exits, its orphans are no longer
        // listed as its descendants.
        List<ProcessHandle> tree = process.descendants().collect(Collectors.toList());
        process.destroy();
        try {
            process.waitFor(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the forced kill below still runs.
            Thread.currentThread().interrupt();
        }
        tree.forEach(ProcessHandle::destroyForcibly);
        process.destroyForcibly();
    }

    private static boolean portOpen(int port) {
        try (Socket s = new Socket()) {
            // Any IOException, whether a refusal or the 500 ms timeout, counts as closed.
            s.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String logTail() {
        try {
            // The last 80 lines, or the whole log if it is shorter.
            List<String> lines = Files.readAllLines(LOG);
            return "\n--- last lines of " + LOG + " ---\n"
                    + String.join("\n", lines.subList(Math.max(0, lines.size() - 80), lines.size()));
        } catch (IOException | UncheckedIOException e) {
            // A log that cannot be read gives a note instead of hiding the start failure this is
            // attached to.
            return "\n(no " + LOG + ": " + e + ")";
        }
    }
}
