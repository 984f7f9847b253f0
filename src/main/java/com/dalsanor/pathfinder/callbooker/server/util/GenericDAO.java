package com.dalsanor.pathfinder.callbooker.server.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Base of the DAOs that release their JDBC resources through these helpers. Each one takes a
 * null, and a failure to close is logged, not thrown, so the helpers are safe in finally blocks.
 */
public class GenericDAO {

	private static Debug2 logger = Debug2.getLogger(GenericDAO.class);

	protected void close(Connection con) {
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException se) {
			logger.warn("closing the connection failed", se);
		}
	}

	protected void close(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (SQLException se) {
			logger.warn("closing the result set failed", se);
		}
	}

	protected void close(PreparedStatement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException se) {
			logger.warn("closing the statement failed", se);
		}
	}

	protected void close(CallableStatement cs) {
		// A CallableStatement is a PreparedStatement, so the cast reuses that close.
		close((PreparedStatement) cs);
	}

	protected void close(Connection con, PreparedStatement stmt, ResultSet rs) {
		// Closes in reverse order of opening: result set, statement, then connection. Each step
		// runs even if an earlier close failed, since failures are only logged.
		close(rs);
		close(stmt);
		close(con);
	}
}
