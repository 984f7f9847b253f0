package com.dalsanor.pathfinder.callbooker.server.util;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;

/**
 * One DAO call of a bean, on the connection it is given.
 */
public interface DAOCall<T> {

	T call(Connection con) throws SQLException;

	/**
	 * Runs the call on a connection of its own from Utilities.getDBConnection(), closed after use;
	 * an SQLException is logged under the call's name and thrown on as an EJBException.
	 */
	static <T> T run(Debug2 logger, String name, DAOCall<T> call) {
		// try-with-resources closes the connection even when the call throws, before the
		// EJBException leaves run.
		try (Connection con = Utilities.getDBConnection()) {
			return call.call(con);
		} catch (SQLException se) {
			logger.error(name + " failed", se);
			throw new EJBException(se);
		}
	}
}
