/*
 * Fills a cart's trip-matrix fields from database lookups and builds the trip date text.
 * calculateValuesForTripMatrix drives the flow in four steps. It resolves the first stop's account
 * number to an account user id and profile id, then the company name to a company id, then the
 * requested attribute names to driver and vehicle attribute strings, and finally formats the trip
 * date. Each helper opens its own connection through Utilities.getDBConnection and closes it in a
 * finally block, so the calls share no database state. Several helpers return untyped Collections
 * whose meaning depends on element position, so producer and consumer must agree on that order.
 */
package com.dalsanor.pathfinder.callbooker.server.pfa.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class TripMatrixDataDAO
{

	public Connection getDBConnection()
	{
		return Utilities.getDBConnection();
	}

	/**
	 * Mutates and returns the same CartItem. A SQLException from getAccount_id or getCompanyId
	 * propagates and stops the method before the later fields are set. The attribute step instead
	 * swallows any exception.
	 */
	public CartItem calculateValuesForTripMatrix(CartItem cartTripMatrix) throws SQLException
	{

		//
		// To Get the Account details (Account id,Account profile id)
		int account_Details[] = getAccount_id(cartTripMatrix.getStopPoint(0).getContactInfo().getAccount());
		// Index 0 holds the account user id and index 1 the profile id; both are 0 when the
		// account number matches no row.
		cartTripMatrix.setDBAccountID(account_Details[0]);
		cartTripMatrix.setAccount_Profile_ID(account_Details[1]);

		//
		// To get the taxi company Id
		cartTripMatrix.setTaxiCompanyID(getCompanyId(cartTripMatrix.getTaxi_Company()));

		//
		// To get the attributes from the return from
		// get_attributes_separated
		String driver_attribute_binary = null;
		String vechile_attribute_binary = null;
		@SuppressWarnings("unused")
		Collection product_codes = null;
		// If get_attributes_separated returns null, the iterator call throws, the empty catch
		// absorbs it, and both raw attribute strings are then set to null.
		try
		{
			Collection getAttributesSeparated = get_attributes_separated(cartTripMatrix.getVehicleAttributes());
			Iterator it_getAttributesSeparated = getAttributesSeparated.iterator();

			while (it_getAttributesSeparated.hasNext())
			{

				// Reads the three elements in the order get_attributes_separated adds them: driver
				// string, vehicle string, product codes.
				driver_attribute_binary = (String) it_getAttributesSeparated.next();
				vechile_attribute_binary = (String) it_getAttributesSeparated.next();
				product_codes = (Collection) it_getAttributesSeparated.next();

			}
		} catch (Exception ex)
		{

		}

		//
		// To set Driver Attributes and Vehicle Attributes Raw string
		cartTripMatrix.setDriverAttributesRawString(driver_attribute_binary);
		cartTripMatrix.setVehicleAttributesRawString(vechile_attribute_binary);

		//
		// To set the Trip Date
		cartTripMatrix.setTrip_Matrix_Date(get_ProperTripDate(cartTripMatrix));

		return cartTripMatrix;
	}

	/**
	 * To get the Company id from Company Name
	 * 
	 * @param Company_Name
	 * @return
	 */
	public int getCompanyId(String Company_Name) throws SQLException
	{

		// Stays 0 when no row matches, so 0 stands for an unknown company name. If several rows
		// match, only the first one returned is used.
		int TAXI_CO_ID = 0;

		String query = "select TAXI_CO_ID  from TAXI_COMPANIES where Company_name = ?";

		// get the taxi company from TAXI_COMPANIES;
		int taxi_co = 0;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			con = getDBConnection();
			stmt = con.prepareStatement(query);
			stmt.setString(1, Company_Name);
			result = stmt.executeQuery();

			if (result.next())
			{
				TAXI_CO_ID = result.getInt("TAXI_CO_ID");
			}
		} finally
		{
			// Closes in reverse order of opening. Close failures are caught, so they never replace
			// an exception thrown from the try block.
			try
			{
				if (result != null)
				{
					result.close();
				}
				if (stmt != null)
				{
					stmt.close();
				}
				if (con != null)
				{
					con.close();
				}
			} catch (SQLException ignore)
			{}
		}

		return TAXI_CO_ID;

	}

	/**
	 * To get the Account id and Account Profile id from the Account nr
	 * 
	 * @param Front_end_Account_no
	 * @return
	 */
	public int[] getAccount_id(String Front_end_Account_no) throws SQLException
	{

		// A two-slot result: [0] is ACCT_USER_ID and [1] is profile_id. Both stay 0 when no
		// account_users row has that card number, and only the first matching row is read.
		int account_Details[] = new int[2];
		account_Details[0] = 0;
		account_Details[1] = 0;

		String query = "select   ACCT_USER_ID,profile_id from account_users where   ACCT_CARD_NR  = ?";

		int account_id = 0;
		int profile_id = 0;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			con = getDBConnection();
			stmt = con.prepareStatement(query);
			stmt.setString(1, Front_end_Account_no);
			result = stmt.executeQuery();

			if (result.next())
			{
				account_id = result.getInt("ACCT_USER_ID");
				profile_id = result.getInt("profile_id");
			}
			account_Details[0] = account_id;
			account_Details[1] = profile_id;
			// Returning from inside the try still runs the finally block, so resources are closed
			// before the array reaches the caller.
			return account_Details;

		} finally
		{
			try
			{
				if (result != null)
				{
					result.close();
				}
				if (stmt != null)
				{
					stmt.close();
				}
				if (con != null)
				{
					con.close();
				}
			} catch (SQLException ignore)
			{}
		}

	}

	/**
	 * To get the different Attributes like driver and vehicle attribute
	 * seperately
	 * 
	 * @param attributes
	 * @return
	 */

	public Collection get_attributes_separated(Collection attributes)
	{

		// Returns a three-element collection: the driver attribute string, the vehicle attribute
		// string, then the product codes. Any exception, such as a null input or an out-of-range
		// bit position, makes it return null.
		try
		{

			Collection attributes_db = get_attributes();

			Collection driver_attributes_temp = new ArrayList();
			Collection vechile_attributes_temp = new ArrayList();
			Collection attributes_separated = new ArrayList();
			HashMap attibutes_hashmap = new HashMap();
			HashMap products_hashmap = new HashMap();
			Collection product_codes = new ArrayList();
			String driver_attributes = null;
			String vehcile_attributes = null;

			Iterator it_attributes_db = attributes_db.iterator();

			// get_attributes returns exactly four elements, so this loop runs once and unpacks
			// them by position.
			while (it_attributes_db.hasNext())
			{

				driver_attributes_temp = (Collection) it_attributes_db.next();
				vechile_attributes_temp = (Collection) it_attributes_db.next();
				attibutes_hashmap = (HashMap) it_attributes_db.next();
				products_hashmap = (HashMap) it_attributes_db.next();

			}

			Iterator it_fromEnd = attributes.iterator();
			// Each character stands for one bit position and starts as '0'. Position p sets index
			// p-1, so a vehicle attribute with BIT_POSITION "3" turns s2 into "001" followed by
			// zeros. A position below 1 or past the buffer length throws, and the method then
			// returns null.
			StringBuffer s1 = new StringBuffer("00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
			StringBuffer s2 = new StringBuffer("00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
			String bit_position;
			String product_code;

			while (it_fromEnd.hasNext())
			{

				String attribute = (String) it_fromEnd.next();
				// The driver list is checked first. A name found in neither list is skipped and
				// adds no product code. A duplicated name sets the same bit again but adds its
				// product code twice.
				if (driver_attributes_temp.contains(attribute))
				{

					bit_position = (String) attibutes_hashmap.get(attribute);
					s1.setCharAt(Integer.parseInt(bit_position) - 1, '1');

					product_code = (String) products_hashmap.get(attribute);

					product_codes.add(product_code);

				} else if (vechile_attributes_temp.contains(attribute))
				{

					bit_position = (String) attibutes_hashmap.get(attribute);
					s2.setCharAt(Integer.parseInt(bit_position) - 1, '1');
					product_code = (String) products_hashmap.get(attribute);
					product_codes.add(product_code);

				}

			}

			// Each bit string is converted by a separate database call, and each call opens its
			// own connection.
			attributes_separated.add(binary_to_attributes(s1.toString()));
			attributes_separated.add(binary_to_attributes(s2.toString()));
			attributes_separated.add(product_codes);

			return attributes_separated;

		} catch (Exception e)
		{
			return null;
		}

	}

	/**
	 * To get the Binary atributes from the Vehicle attributes
	 * 
	 * @param attribute
	 * @return
	 */
	public String binary_to_attributes(String attribute) throws SQLException
	{

		// Passes the bit string to the database function server_utility.binary_to_attributes and
		// returns its VARCHAR result; the conversion itself happens in the database.
		Connection dbConnection = null;
		CallableStatement cs = null;

		try
		{

			// to get the db Conenction
			dbConnection = getDBConnection();
			cs = dbConnection.prepareCall("{?= call server_utility.binary_to_attributes(?)}");

			// register the OUT parameter before calling the stored procedure
			cs.registerOutParameter(1, java.sql.Types.VARCHAR); // JDBC

			// To to set the procedure
			cs.setString(2, attribute);

			// register the OUT parameter before calling the stored procedure
			cs.registerOutParameter(1, java.sql.Types.VARCHAR); // JDBC

			// execute and retrieve the result set
			cs.executeUpdate();

			// The result is read after execution from the OUT parameter at index 1; index 2
			// carries the input string.
			String binary_attributes = cs.getString(1);

			return binary_attributes;

		} finally
		{ // Release the Database

			try
			{
				if (cs != null)
				{
					cs.close();
				}
				if (dbConnection != null)
				{
					dbConnection.close();
				}
			} catch (SQLException ignore)
			{}
		}
	}

	/**
	 * To get the attributes form the Attribute table
	 * 
	 * @return
	 * @throws SQLException
	 */
	public Collection get_attributes() throws SQLException
	{

		// The connection is obtained before the try, so if getDBConnection throws there is nothing
		// to close.
		Connection dbConnection = getDBConnection();
		Collection attributes = new ArrayList();
		Collection driver_attributes = new ArrayList();
		Collection vehicle_attributes = new ArrayList();
		Statement stmt = null;
		ResultSet rs = null;
		HashMap attibutes_hashmap = new HashMap();

		HashMap products_hashmap = new HashMap();

		HashMap driver_max_attributes = new HashMap();

		try
		{

			stmt = dbConnection.createStatement();
			// Only rows with KILLED_FLAG 'N' that join to a product are loaded. Ordering by type
			// and then description makes each list come out sorted by description.
			rs = stmt.executeQuery("select ar.BIT_POSITION,ar.ATTRIB_TYPE,ar.DESCRIPTION,pr.PRODUCT_CODE from attributes ar,products pr where ar.KILLED_FLAG='N' and ar.PRODUCT_ID=pr.PRODUCT_ID order by ar.ATTRIB_TYPE,ar.DESCRIPTION");

			while (rs.next())
			{
				String BIT_POSITION = rs.getString("BIT_POSITION");
				String ATTRIB_TYPE = rs.getString("ATTRIB_TYPE");
				String DESCRIPTION = rs.getString("DESCRIPTION");
				String PRODUCT_CODE = rs.getString("PRODUCT_CODE");
				// Both maps are keyed by DESCRIPTION, so when two rows share a description, the
				// later row's bit position and product code win.
				products_hashmap.put(DESCRIPTION, PRODUCT_CODE);

				attibutes_hashmap.put(DESCRIPTION, BIT_POSITION);

				// Type "D" in any letter case marks a driver attribute; every other non-null type
				// is treated as a vehicle attribute.
				if (ATTRIB_TYPE.equalsIgnoreCase("D"))
				{
					driver_attributes.add(DESCRIPTION);
				} else
				{
					vehicle_attributes.add(DESCRIPTION);
				}

			}

			// get_attributes_separated unpacks these four elements in exactly this order.
			attributes.add(driver_attributes);
			attributes.add(vehicle_attributes);
			attributes.add(attibutes_hashmap);
			attributes.add(products_hashmap);

			return attributes;
		} finally
		{
			try
			{
				if (rs != null)
				{
					rs.close();
				}
				if (stmt != null)
				{
					stmt.close();
				}
				if (dbConnection != null)
				{
					dbConnection.close();
				}
			} catch (SQLException ignore)
			{
			}
		}

	}

	/**
	 * Formats the date as year-MON-day with no zero padding; for example, month index 2 and day 5
	 * give "<year>-MAR-5". The deprecated Date accessors use the default time zone. A null date
	 * throws inside the try and yields null.
	 */
	public String getDateParse(Date date_filed)
	{
		try
		{
			String month1 = "";
			int i;
			i = date_filed.getMonth();
			// getYear counts years from 1900, hence the offset.
			int year = date_filed.getYear() + 1900;
			int date = date_filed.getDate();

			// getMonth is 0-based, so index 0 maps to JAN and index 11 to DEC.
			if (i == 0)
			{
				month1 = "JAN";
			}
			if (i == 1)
			{
				month1 = "FEB";
			}
			if (i == 2)
			{
				month1 = "MAR";
			}
			if (i == 3)
			{
				month1 = "APR";
			}
			if (i == 4)
			{
				month1 = "MAY";
			}
			if (i == 5)
			{
				month1 = "JUN";
			}
			if (i == 6)
			{
				month1 = "JUL";
			}
			if (i == 7)
			{
				month1 = "AUG";
			}
			if (i == 8)
			{
				month1 = "SEP";
			}
			if (i == 9)
			{
				month1 = "OCT";
			}
			if (i == 10)
			{
				month1 = "NOV";
			}
			if (i == 11)
			{
				month1 = "DEC";
			}
			String all = year + "-" + month1 + "-" + date;
			return all;
		} catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Takes the date part from getDateForMultilangual through getDateParse, then chooses which
	 * time text to append.
	 */
	public String get_ProperTripDate(CartItem cartItem)
	{

		Date SchdateYear_temp_date = (Date) cartItem.getDateForMultilangual();

		String schDateTime = "";

		//
		// To chech for the Preferred Time
		String SchTime = cartItem.getTime();
		cartItem.getDate();

		//
		// To set the Properformat of Scheduling Date
		String SchdateYearTemp = getDateParse(SchdateYear_temp_date);
		String SchdateYear = SchdateYearTemp;

		// Unless the preferred time is "?", appends H:MM from the Date, padding minutes below 10
		// with a zero (for example 9:05); hours are never padded.
		if (SchTime.compareToIgnoreCase("?") != 0)
		{

			if (SchdateYear_temp_date.getMinutes() < 10)
			{
				schDateTime = SchdateYear_temp_date.getHours() + ":" + "0" + SchdateYear_temp_date.getMinutes();
			} else
			{
				schDateTime = SchdateYear_temp_date.getHours() + ":" + SchdateYear_temp_date.getMinutes();
			}

			SchdateYear = SchdateYearTemp + " " + schDateTime;
		}

		//
		// To check for the Scheduling Date and Time
		if (!cartItem.getPre_book_flag())
		{
			SchdateYear = SchdateYearTemp + " " + cartItem.getTime();
		}

		return SchdateYear;

	}
}
