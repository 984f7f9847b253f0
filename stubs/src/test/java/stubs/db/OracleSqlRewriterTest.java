// Tests the rewriting driver (stand-in for Oracle's SQL dialect) on a small H2 database of its own.
package stubs.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OracleSqlRewriterTest {

    private static Connection con;

    @BeforeAll
    static void createTables() throws SQLException {
        con = DriverManager.getConnection("jdbc:oracle-standin:mem:rewriter;MODE=Oracle;DB_CLOSE_DELAY=-1");
        try (Statement s = con.createStatement()) {
            s.execute("CREATE TABLE jobs (job_id NUMBER(10), vehicle_id NUMBER(10), driver_id NUMBER(10), stage VARCHAR2(1))");
            s.execute("CREATE TABLE vehicles (vehicle_id NUMBER(10), callsign VARCHAR2(10))");
            s.execute("CREATE TABLE drivers (driver_id NUMBER(10), badge_nr VARCHAR2(10), phone_id NUMBER(10))");
            s.execute("CREATE TABLE phones (phone_id NUMBER(10), nr VARCHAR2(20), kind VARCHAR2(1))");
            s.execute("INSERT INTO jobs VALUES (1, 7, 3, 'V'), (2, NULL, NULL, 'B'), (3, 7, 4, 'V')");
            s.execute("INSERT INTO vehicles VALUES (7, 'CAB7')");
            s.execute("INSERT INTO drivers VALUES (3, 'B3', 30), (4, 'B4', 40)");
            s.execute("INSERT INTO phones VALUES (30, '555-30', 'M'), (40, '555-40', 'H')");
            s.execute("CREATE TABLE profiles (profile_id NUMBER(10), parent_profile_id NUMBER(10),"
                    + " account_set_id NUMBER(10), level_nr NUMBER(2))");
            s.execute("INSERT INTO profiles VALUES (1, NULL, 100, 1), (2, 1, NULL, 2), (3, 2, 300, 3),"
                    + " (4, 3, NULL, 4), (5, 4, NULL, 5)");
            s.execute("CREATE TABLE accounts (account_id NUMBER(10), profile_id NUMBER(10))");
            s.execute("INSERT INTO accounts VALUES (10, 5), (11, 3)");
            s.execute("CREATE SCHEMA pfaq");
            s.execute("CREATE TABLE pfaq.ivr_t (msgid VARCHAR2(10), delay NUMBER, user_data_msg_type VARCHAR2(3),"
                    + " user_data_job_id NUMBER(10), user_data_phone_area VARCHAR2(5))");
            s.execute("INSERT INTO pfaq.ivr_t VALUES ('m1', 2, 'WUC', 1, '020'), ('m2', 1, 'WUC', 99, '0161'),"
                    + " ('m3', 0, 'XXX', 2, '01')");
        }
    }

    @AfterAll
    static void close() throws SQLException {
        con.close();
    }

    private static List<String> rows(PreparedStatement ps) throws SQLException {
        List<String> out = new ArrayList<>();
        try (ResultSet rs = ps.executeQuery()) {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i <= n; i++) sb.append(i > 1 ? "|" : "").append(rs.getString(i));
                out.add(sb.toString());
            }
        }
        return out;
    }

    @Test
    void sqlWithoutOracleSyntaxIsLeftAlone() {
        String sql = "select a, b from t where x = ? and y = 'connect'";
        assertSame(sql, new OracleSqlRewriter(t -> List.of()).rewrite(sql));
    }

    @Test
    void outerJoinsBecomeLeftJoins() throws SQLException {
        // both orientations, a chained outer join (drivers -> phones), a constant condition, and
        // a (+) condition whose "?" sits between the other two parameters
        String sql = "select j.job_id, v.callsign, d.badge_nr, p.nr from jobs j, vehicles v, drivers d, phones p"
                + " where j.job_id >= ? and j.vehicle_id = v.vehicle_id (+) and d.driver_id(+) = j.driver_id"
                + " and d.phone_id = p.phone_id(+)and p.kind (+)= ? and j.stage <> ? order by j.job_id";
        String rewritten = new OracleSqlRewriter(t -> List.of()).rewrite(sql);
        // Splitting with limit -1 keeps every piece, so three LEFT JOINs give four pieces, and 4 -
        // 2 = 2.
        assertEquals(2, rewritten.split("LEFT JOIN", -1).length - 2, rewritten); // three LEFT JOINs
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, 1);
            ps.setString(2, "M");
            ps.setString(3, "X");
            // Job 2 has no vehicle or driver, so it keeps nulls; job 3's phone kind is H, not M,
            // so the kind (+) condition blanks only its phone and keeps the row.
            assertEquals(List.of("1|CAB7|B3|555-30", "2|null|null|null", "3|CAB7|B4|null"), rows(ps));
        }
    }

    @Test
    void tableFunctionsAreCalledDirectly() {
        String sql = "select x, y from table(pkg.slots(2, ?, 'a')) where x > 1";
        assertEquals("select x, y from pkg.slots(2, ?1, 'a') where x > 1",
                new OracleSqlRewriter(t -> List.of()).rewrite(sql).replaceAll("\\s+", " ").replace("( ", "(").replace(" )", ")").replace(" ,", ","));
    }

    @Test
    void literalDivisionsAreExact() throws SQLException {
        // Exact division makes (1/4) * 8 equal 2; integer division would give 0 * 8 = 0.
        try (Statement s = con.createStatement(); ResultSet rs = s.executeQuery("select (1/4) * 8 from dual")) {
            rs.next();
            assertEquals(2, rs.getInt(1));
        }
    }

    @Test
    void connectByWalksTheTree() throws SQLException {
        // UserAccountDAO's shape: up from a profile to the first one with an account set
        String sql = "select profile_id, level from profiles where account_set_id is not null"
                + " start with profile_id = ? connect by prior parent_profile_id = profile_id"
                + " and prior account_set_id is null";
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            // From profile 5 the walk goes 5, 4, 3 (all sets null until 3's set 300 stops it), and
            // the filter keeps only profile 3, at level 3.
            ps.setInt(1, 5);
            assertEquals(List.of("3|3"), rows(ps));
        }
        // UserTelephoneDAO's shape: a correlated scalar subquery, start with on the outer row
        sql = "select a.account_id, (SELECT prf.profile_id FROM profiles prf where prf.level_nr=2"
                + " START WITH prf.profile_id = a.profile_id CONNECT BY PRIOR prf.parent_profile_id = prf.profile_id) co"
                + " from accounts a order by a.account_id";
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            // Account 10 climbs 5, 4, 3, 2 and account 11 climbs 3, 2; each stops where level_nr
            // is 2.
            assertEquals(List.of("10|2", "11|2"), rows(ps));
        }
    }

    @Test
    void aqPayloadFieldsArePlainColumns() throws SQLException {
        String sql = "SELECT t.user_data.phone_area, t.msgid, t.user_data.job_id job FROM pfaq.ivr_t t, jobs j"
                + " WHERE t.user_data.msg_type = 'WUC' AND t.user_data.job_id = j.job_id(+) ORDER BY t.delay";
        try (Statement s = con.createStatement(); ResultSet rs = s.executeQuery(sql)) {
            // m3 is not WUC, and m2 (delay 1) sorts before m1 (delay 2); job 99 has no jobs row
            // but stays because of the (+).
            assertEquals(true, rs.next());
            assertEquals("0161", rs.getString("user_data.phone_area"));
            assertEquals("99", rs.getString("JOB"));
            assertEquals(true, rs.next());
            assertEquals("020", rs.getString("user_data.phone_area"));
            assertEquals(false, rs.next());
        }
    }
}
