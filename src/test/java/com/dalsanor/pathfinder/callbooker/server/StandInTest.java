package com.dalsanor.pathfinder.callbooker.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import stubs.db.DatabaseStandIn;

/** Base of the unit tests that run a DAO on the database stand-in, on rows each test makes. */
public abstract class StandInTest {

    protected Connection con;

    @BeforeEach
    void open() throws SQLException {
        // Each test gets its own connection, closed after it.
        con = DatabaseStandIn.open();
    }

    @AfterEach
    void close() throws SQLException {
        con.close();
    }

    /** A new id for a test row (each leaves room for nine more). */
    protected long id() throws SQLException {
        // Ids come from a sequence, not fixed numbers, so rows made by different tests never share
        // a key.
        try (ResultSet rs = con.createStatement().executeQuery("SELECT TEST_ID_SEQ.NEXTVAL FROM DUAL")) {
            rs.next();
            return rs.getLong(1);
        }
    }

    protected void exec(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                // JDBC parameter indexes start at 1.
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
        }
    }
}
