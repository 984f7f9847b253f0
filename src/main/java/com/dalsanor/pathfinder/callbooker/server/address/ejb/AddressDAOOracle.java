package com.dalsanor.pathfinder.callbooker.server.address.ejb;

import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * DAO (Data Access Object) class that supports the Pattern framework
 * for accessing and handling Address database requirements against an
 * Oracle data source.
 */
public class AddressDAOOracle extends AddressDAO {
	private ResultSet rs;
    private static Debug2 logger = Debug2.getLogger(AddressDAOOracle.class);

	/**
	 * Does nothing. The static lookups in AddressDAO do the database work.
	 */
	public void create(Connection con) throws SQLException {

    }

    public void store(Connection con) throws SQLException {

    }

    private void updateAddress() throws SQLException {
        Statement stmt = dbConnection.createStatement();
        stmt.close();
    }

    /**
     * Runs the shared static query. On failure it throws an SQLException.
     */
    public ResultSet getResults(Connection con) throws SQLException {
    	try{
    	    Statement stmt = con.createStatement();
            rs = stmt.executeQuery(query);
    	}
        catch(Exception ex) {
        	logger.print(ex,"Exception in getResults");
        	if (ex instanceof SQLException) throw (SQLException) ex;
        	throw new SQLException("Exception in getResults", ex);
        }
    	return rs;
    }
}
