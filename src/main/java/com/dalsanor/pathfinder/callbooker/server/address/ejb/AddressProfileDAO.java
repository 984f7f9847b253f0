/*
 * Wraps stored-procedure calls that create, update and delete group address rows, and a query that
 * turns result rows into AddressProfileItem objects. Each write method works on a connection the
 * caller supplies and leaves open, closing only its own statement. Each write method reports
 * success as a boolean, logging any exception instead of passing it on. getProfileList instead
 * closes the connection it is given, so that connection cannot be reused afterwards.
 */
package com.dalsanor.pathfinder.callbooker.server.address.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressProfileItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

public class AddressProfileDAO{

	private static Debug2 logger = Debug2.getLogger(AddressProfileDAO.class);
    private String strUserName = "";
    private String strPassword = "";
    
    public AddressProfileDAO(String strUsrName, String strPwd) throws RemoteException
    {
        strUserName = strUsrName;
        strPassword = strPwd;
    }


	/**
	 * Returns true only when executeUpdate completes; any exception, SQLException included, is
	 * logged and comes back as false.
	 */
	public boolean delete_group_address(Connection conn, int web_group_address_id ) throws SQLException
	{
		CallableStatement callStmt = null;
		boolean bReturnVal = false;

		try
		{
			callStmt = conn.prepareCall("{ call admin_web.delete_web_group_address(?) }");
			callStmt.setInt(1,web_group_address_id);
			callStmt.executeUpdate();
			bReturnVal = true;
		}	
		catch(Exception ex)
		{	
			logger.print(ex,"INSIDE CATCH OF delete_group_address");

			bReturnVal = false;
		}
		finally
		{
			// Closing in finally releases the statement on both paths, and a failed close is
			// ignored so it cannot replace the result.
			try { if (callStmt != null) callStmt.close(); } catch (SQLException ignore) {}
		}
		
		return(bReturnVal);
	}
	
	public boolean update_group_address(Connection conn, int web_group_address_id,int address_id, String name )throws SQLException
	{
		CallableStatement callStmt = null;
		boolean bReturnVal = false;
		
		// Upper-casing happens before the try block, so a null name throws NullPointerException
		// out of the method rather than returning false.
		name = name.toUpperCase();

		try
		{
			callStmt = conn.prepareCall("{ call admin_web.update_web_group_address(?, ?, ?) }");
			callStmt.setInt(1,web_group_address_id);
			callStmt.setInt(2,address_id);
			callStmt.setString(3,name);
			callStmt.executeUpdate();
			bReturnVal = true;
		}	
		catch(Exception ex)
		{	
			logger.print(ex,"INSIDE CATCH OF update_group_address");

			bReturnVal = false;
		}
		finally
		{
			try { if (callStmt != null) callStmt.close(); } catch (SQLException ignore) {}
		}
		
		return(bReturnVal);
	}


	/**
	 * The procedure takes a fourth, integer OUT parameter that must be registered before
	 * executeUpdate; its value is read and then discarded, so callers learn only success or
	 * failure.
	 */
	public boolean create_group_address(Connection conn, int web_group_id, int address_id, String name )throws SQLException
	{
		CallableStatement callStmt = null;
		boolean bReturnVal = false;
		
		name = name.toUpperCase();

		try
		{
			callStmt = conn.prepareCall("{ call admin_web.create_web_group_address(?,?,?,?) }");
			callStmt.setInt(1,web_group_id);
			callStmt.setInt(2,address_id);
			callStmt.setString(3,name);
			callStmt.registerOutParameter(4,Types.INTEGER);

			
			callStmt.executeUpdate();
			callStmt.getInt(4);
			bReturnVal = true;
		}	
		catch(Exception ex)
		{	
			logger.print(ex,"INSIDE CATCH OF create_group_address");

			bReturnVal = false;
		}
		finally
		{
			try { if (callStmt != null) callStmt.close(); } catch (SQLException ignore) {}
		}
		
		return(bReturnVal);
	}
    


	// Runs the given query and closes the passed-in connection when done.
	public Collection getProfileList(Connection con, String searchString) throws SQLException{

		// searchString is run unchanged as SQL, and each row must supply the columns name,
		// region_abbreviation, street_name, street_nr, unit_nr and web_group_address_id. On
		// SQLException the rows read so far are returned, possibly none, instead of an error.
		Vector<AddressProfileItem> addressList = new Vector<AddressProfileItem>();

		PreparedStatement stmt = null;
        ResultSet rset = null;
        
		try {

		    logger.info(searchString);
			stmt = con.prepareStatement(searchString);
            rset = stmt.executeQuery();
            
            while (rset.next()){
                	String name = rset.getString("name");
                	String city = rset.getString("region_abbreviation");
                	String streetName = rset.getString("street_name");
                	String strHouseNum = rset.getString("street_nr");                	
                	String unitNumber = rset.getString("unit_nr");
                	// An SQL NULL in this column comes back as 0.
                	int webGroupAddID = rset.getInt("web_group_address_id");

                	AddressProfileItem addressItem = new AddressProfileItem(name,city,streetName,strHouseNum,unitNumber, webGroupAddID);
				
                    addressList.add(addressItem);
                        
            }

        }
		catch(SQLException se)
		{
		 se.printStackTrace();
		logger.error("getProfileList failed with naming exception: " + se);
		}
		finally
		{
			// Resources are closed in reverse order of opening: result set, then statement, then
			// connection.
			try { if (rset != null) rset.close(); } catch (SQLException ignore) {}
			try { if (stmt != null) stmt.close(); } catch (SQLException ignore) {}
			try { if (con != null) con.close(); } catch (SQLException ignore) {}
		}

        return addressList;
		
	}
}
