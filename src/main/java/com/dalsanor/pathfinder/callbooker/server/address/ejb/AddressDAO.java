/*
 * Static JDBC helpers resolve a booking address into database ids and zone timing.
 * getZoneInformation calls getAddress_id, which runs the address.prepare_address stored function,
 * finds the address id with createAddress's SELECT and then looks up the area and block face ids.
 * getZoneInformation then reads the area row and the block-face frame attributes to set lead time
 * and hold flag on the same AddressItem. getZoneInformation, getAddress_id and getAliases_Name
 * each open and close their own connection from Utilities; the other helpers use the connection
 * passed in and leave it open. Several helpers catch exceptions and return zeros or the partly
 * filled item instead of throwing.
 */
package com.dalsanor.pathfinder.callbooker.server.address.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

import javax.sql.DataSource;

/**
 * DAO (Data Access Object) class that supports the Pattern framework
 * for accessing and handling address database requirements.
 */
public abstract class AddressDAO {


	/**
	 * Instance address fields read by isValidData; the static helpers take their inputs as
	 * parameters instead.
	 */
	protected String strNum;
	protected String strName;
	protected String region;
	protected String zone;
	protected int unitNum;
    
    /**
     * Shared by every instance and thread: getCompanyId assigns it, and
     * AddressDAOOracle.getResults executes whatever text it currently holds.
     */
    protected static String query;
	protected static Connection dbConnection;
	protected Connection connection;
	
	protected static DataSource dsObj;
	
	protected static int searchStreet;

	private static AddressDAOOracle DAOO;
	
	/**
	 * Both are implemented as empty methods in AddressDAOOracle.
	 */
	public abstract void create(Connection con) throws SQLException;
    public abstract void store(Connection con) throws SQLException;
    private static Debug2 logger = Debug2.getLogger(AddressDAO.class);
 
    /**
	 * This method is used to fetch the company ID details
	 * 
	 * @param Company_Name  the company name 
	 * @param conn          the database connection 
	 * 
	 * @return the company id, or 0 if none was found
	 * @throws SQLException
	 */
    public static int getCompanyId(String Company_Name,Connection conn) throws SQLException { 
    	 
       // Stays 0 when no company has exactly this name; with several matches only the first row
       // returned is used.
       int taxi_co=0;
       ResultSet resultRegion = null;
       PreparedStatement stmt = null;

       try {
       	// The SQL is stored in the shared static query field rather than in a local variable.
       	query = "select TAXI_CO_ID "
	        + " from TAXI_COMPANIES "
	        + "where Company_name = ?";
          new AddressDAOOracle();
          stmt = conn.prepareStatement(query);
          stmt.setString(1, Company_Name);
          resultRegion = stmt.executeQuery();
				if (resultRegion.next()) {
					taxi_co = resultRegion.getInt("TAXI_CO_ID");
				}
		} finally {
			if (resultRegion != null) {
				resultRegion.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
           return taxi_co;
       }
        /**
	 * This method is used to fetch the Address_id details 
	 * Form taxi_address table
	 * 
	 * @param strUsrName          the dBuzz current username
	 * @param strPwd              the dBuzz current password
     * @param address             the address object
     * @param company_Name        the taxi company name
	 * 
	 * @return address id, area id and block face id
	 * @throws SQLException
	 */
    public static int[] getAddress_id(
        String strUsrName,
        String strPwd,
    AddressItem address, String company_Name)
        throws SQLException {
    	 
     	    Connection conn=null;
			int AddressId=0;
	        // Returned when any step throws, giving the same {0, 0, 0} as an address that was not
	        // found.
	        int[] address_default = { 0, 0, 0};
	    	int[] Address_id_details = {AddressId, 0, 0};
	    	int[] address_id_details;
	    	 try {
	    		 
	    		new AddressDAOOracle();
	    		conn = Utilities.getDBConnection();
	    	    // The stored function's numeric result is kept only to decide the unit flag below;
	    	    // the address id itself comes from createAddress's SELECT.
	    	    int valid = prepare_address(address,conn);
	    		logger.println("inside getAddressId" + address.getStrName() + "," + address.getStrNum() +"," +address.getunitNr() +"," + address.getRegion());
	    		String strNum=address.getStrNum();
	    		// A null street number becomes an empty string so createAddress can bind it;
	    		// otherwise it is trimmed.
	    		if (strNum == null){
	    			strNum = "";
	    		}
	    		else {
	    			strNum = strNum.trim();
	    		}
	    		// The area name is passed in the post-code position, but createAddress clears that
	    		// argument, so it never filters the query.
	    		AddressId = createAddress(conn, address.getStrName(), strNum, address.getunitNr(), address.getRegion(), address.getAreaName(), address.getBuilding_Name());
	    		logger.println("After getting Address_id " + AddressId); 
	    		address_id_details = get_Area_Blockface_id(AddressId, getCompanyId(company_Name, conn), conn);
		        // Result layout: [0] address id, [1] area id, [2] block face id.
		        Address_id_details[0]=AddressId;
			    Address_id_details[1]=address_id_details[0];
			    Address_id_details[2]=address_id_details[1]; 
			    // The flag is set only when a unit number is given: true only when prepare_address
			    // returned 5; addresses without a unit leave it untouched.
			    if (address.getunitNr()!=null && address.getunitNr().length() > 0){
			    	if (valid == 5){
			    		address.setUnitCreatedInDB(true) ;
			    	}
			    	else {
			    		address.setUnitCreatedInDB(false) ;
			    	}
			    }

		        return Address_id_details;
		    }
	    	catch (Exception ex) {

	    		
	    		return address_default;
	    	}
		    	finally
			    {
			    		try {
			    			// This method opened the connection, so it closes it here; errors on
			    			// close are ignored.
			    			if (conn!=null)conn.close();
						} catch (SQLException ignore) {}
				}
			}
    public static int prepare_address(
            AddressItem address, Connection conn)
            throws SQLException{
        	 
    	    CallableStatement cs1 = null;
	        int AddressId=0;
		    int[] address_default = { 0, 0, 0};
	    	 try {
	    
		    		// Parameter 1 is the function's return value; 2 to 6 are street name, street
		    		// number, unit, an always-empty string, and region.
		    		cs1 = conn.prepareCall("{ ?=call address.prepare_address(?,?,?,?,?) }");
		    		logger.println("AFTER conn SET prepare_address " + conn);
		    		// Trimming a null street name, number or region throws, and the catch below
		    		// turns that into a return of 0.
		    		cs1.setString(2,address.getStrName().trim());
		    		cs1.setString(3, address.getStrNum().trim());
		    		if (address.getunitNr()== null){
		    			cs1.setString(4, "");
		    		}
		    		else {
		    			cs1.setString(4, address.getunitNr().trim());
		    		}
		    		cs1.setString(5,"");
		    		cs1.setString(6,address.getRegion().trim());
		    		cs1.registerOutParameter(1,java.sql.Types.DECIMAL); // Registering the out parameter  
		    		cs1.executeUpdate();
		    		AddressId = cs1.getInt(1);  
		    		logger.println("After getting prepare_address(address) "+ AddressId); 
		    		
		    		return AddressId;
		    	
		    }
	    	catch (Exception ex) {
	    		logger.print(ex,"INSIDE CATCH OF PREPARE ADDRESSS");
	    		
	    		return AddressId;
	    }
		    	finally
			    {
			    	try {
			    		if (cs1!=null)cs1.close();
					} catch (SQLException ignore) {}
				}
			}
    public static int[] get_Area_Blockface_id(
            int address_id,
            int taxiCoId, Connection conn)
            throws SQLException{
        	 
    	    int[] address_details = {0, 0};
    	    Statement stmt = null;
    	    ResultSet  rs = null;
			// No catch here: SQLExceptions reach the caller, and getAddress_id's catch turns them
			// into {0, 0, 0}.
			try {
				stmt = conn.createStatement();
				// The ids are ints, so concatenating them into the SQL needs no quoting. Only
				// building-level rows (unit_id IS NULL) match, so an id that belongs to a unit
				// address yields {0, 0}.
				String query = 	" SELECT area.get_dsp_area( " + address_id + ", " +
								taxiCoId + ") as area_id," +
								" bld.block_face_id " +
								" FROM addresses ad, buildings bld " +
								" WHERE ad.building_id = bld.building_id AND ad.unit_id IS NULL " +
								" AND ad.address_id = " + address_id;
		
				int area_id=0;
				int block_face_id=0;
				rs = stmt.executeQuery(query);
				logger.println("AFTER RESULT SET " + rs);
				logger.println("AFTER conn SET " + conn);
	
				// If several rows match, the last one read wins; no rows leave both values 0.
				while(rs.next()){
					area_id =		rs.getInt("area_id");
					block_face_id =	rs.getInt("block_face_id");
				}
				address_details[0] = area_id;
				address_details[1] = block_face_id;
			} finally
		    {
		    	logger.println("AFTER finally SET " + conn);
		    	
				if(rs != null) {
					rs.close();
				}
				if(stmt != null) { 
					stmt.close();
				}
		    }
	        return address_details;
	    }
    public static Collection getAliases_Name(
            String strUsrName,
            String strPwd,
            String aliases_Name, int actionType)
            throws SQLException{
        	 
    	    new AddressDAOOracle();
	        Collection Aliases_details = new ArrayList();
        	// Obtained before the try, so a failure to connect propagates instead of returning an
        	// empty collection.
        	Connection conn = Utilities.getDBConnection();
    	    PreparedStatement stmt = null;
    	    ResultSet  rs = null;
    	    try {
				String query_aliases_type = "";
				// Codes 51, 52 and 53 narrow the alias lookup to OTYPE 'LC', 'OR' and 'NT'; any
				// other code adds no filter.
				if (actionType == 51) {
	    			query_aliases_type = "  and OTYPE = 'LC'";
				}
	    		else if (actionType == 52) {
	    			query_aliases_type = "  and OTYPE = 'OR'";
				}
				else if (actionType == 53) {
	    			query_aliases_type = "  and OTYPE = 'NT'";
				}
				String query = " select name from object_aliases where ALIAS_NAME = ?";
				// Code 54 replaces the query with a lookup of the parent street of an alias street
				// (street_name_type 'A'); the OTYPE suffix stays empty because 54 is none of the
				// codes above.
				if(actionType == 54){
					query = " select STREET_NAME name from street_names" +
								" where street_name_id =(" +
								" select PARENT_STREET_NAME_ID" +
								" from street_names where street_name_type = 'A' " +
								" and street_Name = ?)";
				}
	    		stmt = conn.prepareStatement(query + query_aliases_type);
	    		stmt.setString(1, aliases_Name);
	    		rs = stmt.executeQuery();
		
		    	String alises_Full_Form  = "";
		    	// Only the last non-null name is kept, so on success the collection holds exactly
		    	// one string, empty when nothing matched.
		    	while (rs.next()) {
		    		if (rs.getString("name") != null) {
		    			alises_Full_Form = rs.getString("name");
		    		}
		    	}
		    	Aliases_details.add(alises_Full_Form);
		    	return Aliases_details;
		    }
	    	catch (Exception ex) {
	    		// On a query failure the collection comes back with no elements.
	    		return Aliases_details;
    	    }
    	    finally
    	    {
    	    	if(rs != null) {
    	    		rs.close();
    	    	}
    	    	if(stmt != null) {
    	    		stmt.close();
    	    	}
    	    	if(conn != null) {
    	    		conn.close();
    	    	}
	    }
    }
    /**
     * Despite its name this only SELECTs: it returns the id of the first existing address matching
     * street, number, region, unit and building name, or 0 when none matches or the query fails.
     */
    public static int createAddress(Connection con, String strName, String strNum, String unitNum,
			String region, String postCode, String building_Name)
	throws SQLException {
		int addressId = 0;
        StringBuffer query;
        ResultSet rset = null;
        PreparedStatement stmt = null;
        
        try{
			// Clearing postCode here means neither post-code clause below is ever added, whatever
			// the caller passes.
			postCode = "";
        	logger.println("createAddress: " + strName + ", " + strNum + ", " + unitNum + ", " + region + ", " + postCode);
            String unitNumString = unitNum;
            // Values are collected in the order their placeholders are appended and all bound as
            // strings, so each append and its params.add must stay in step.
            ArrayList params = new ArrayList();

			query = new StringBuffer();
			query.append("      SELECT adr.address_id");
			query.append("      FROM buildings bld, units un, addresses adr");
			query.append("      WHERE bld.building_id = adr.building_id");
			// Street name and region match by prefix; the street number must match exactly.
			query.append("      AND bld.street_name LIKE ? || '%'");
			params.add(strName.trim());
			// Oracle outer join to units, so building-level addresses, which have no unit, still
			// appear.
			query.append("      AND adr.unit_id = un.unit_id (+)");
						
			query.append("      AND bld.region_abbreviation like ? || '%'");
			params.add(region);
			query.append("      AND bld.street_nr = ?");
			params.add(strNum);
			if (postCode != null && !postCode.equals("")) {
			query.append("      AND bld.post_code = ?");
			params.add(postCode);
      }
			// Without a unit number only the building-level address can match.
			if(unitNumString==null || unitNumString.equals("")){
				query.append("      AND un.unit_nr IS NULL ");
			}
			else{
				//Apt number may be null ..so just neglect it .
				query.append("      AND (adr.unit_id is null or un.unit_nr = ? )");
				params.add(unitNum);
				// Check the building name only when an apt number is supplied and not found.
				if (building_Name != null && !building_Name.trim().equals("")){
					query.append("      AND (adr.name = ?");
					params.add(building_Name.trim());
					// The OR branch accepts a row when a building-level address with this building
					// name exists at the same street and number.
					query.append("      OR  'X' = (SELECT 'X'      ");
					query.append("      FROM buildings bld, units un, addresses adr");
					query.append("      WHERE bld.building_id = adr.building_id");
					query.append("      AND bld.street_name LIKE ? || '%'");
					params.add(strName.trim());
					query.append("      AND adr.unit_id = un.unit_id (+)");
								
					query.append("      AND bld.region_abbreviation like ? || '%'");
					params.add(region);
					query.append("      AND bld.street_nr = ?");
					params.add(strNum);
					if (postCode != null && !postCode.equals("")) {
					query.append("      AND bld.post_code = ?");
					params.add(postCode);
		      }
					query.append("      AND un.unit_nr IS NULL ");
					query.append("      AND adr.name = ?))");
					params.add(building_Name.trim());
					// If by chance 2 rows are returned, 1 for the apt number and the next by 
					// building name, always get the record corresponding to the apt number.
					query.append("      ORDER BY adr.unit_id nulls last");
				}
				
			}
			
			// if apt number was null and we are searching by building name only, then
			// add this additional check.
			if ((unitNumString==null || unitNumString.equals("")) && building_Name != null && !building_Name.trim().equals("")){
				query.append("      AND adr.name = ?");
				params.add(building_Name.trim());
			}
			
			// Example: unit '3' and building 'Tower' bind nine values: name, region, number, '3',
			// 'Tower', name, region, number, 'Tower'; with neither given, only name, region and
			// number.
			stmt = con.prepareStatement(query.toString());
			for (int i = 0; i < params.size(); i++) {
				stmt.setString(i + 1, (String) params.get(i));
			}
            rset = stmt.executeQuery();
            // Only the first row is used; with the ORDER BY above, a unit match comes before the
            // building-level row.
            if(rset.next()) {
			addressId = rset.getInt("address_id");
            }
            logger.println("createAddress: " +  addressId);

		}
        catch (Exception e) {
        	// Any error yields 0, the same as no match.
        	return addressId;
        }
        finally {
			if (rset != null){
				rset.close();
			}
			if(stmt != null)	{
				stmt.close();
			}
        }
		return addressId;
	}
    public static AddressItem getZoneInformation(
            String strUsrName,
            String strPwd,
        AddressItem addressItem, String company_Name)
            throws SQLException{
        	 
    	     new ArrayList();
             int area_id=0;
             int[] address_details;
             int preCompTime = 0;
    	     int[] areaDetails;

    	     new AddressDAOOracle();
        	Connection conn = Utilities.getDBConnection();
	    	try {
	    		// Runs the full id lookup, which opens a second connection while this one is held.
	    		address_details = getAddress_id(strUsrName, strPwd, addressItem,company_Name);
		    	//Setting Address_id value into struct
		    	addressItem.setAddressId(address_details[0]);
		    	addressItem.setAreaId(address_details[1]);
		    	addressItem.setBlockFaceId(address_details[2]);
		    	
		    	// Area id and pre-completion time come from a lookup by area name, not from the
		    	// area id just stored.
		    	areaDetails = get_Area_id(addressItem,conn);
             	area_id = areaDetails[0];
             	preCompTime = areaDetails[1];

              	// Fills hold flag and block-face lead time on the same item, using the block face
              	// id found by getAddress_id.
              	addressItem = getBlockFaceAttrFrame(conn, addressItem, company_Name, address_details[2], preCompTime);
    	        //Area_Lead_Time is first overridden with the block face lead time; without one, use the area lead time.
             	if(addressItem.getBlockFaceLeadTime().compareToIgnoreCase("") == 0){
		    		// A blank block-face lead time, which also results from a failed procedure
		    		// call, is what triggers this fallback to the area lead time for the booking
		    		// time.
		    		addressItem.setArea_Lead_Time(AddressDAO2.getAreaLeadTime(conn,area_id,addressItem.getlead_Time_DTM(),preCompTime));
             	}
             	addressItem.setAddressId(address_details[0]);
		        return addressItem;
		    }
		    catch (Exception ex) {
	    		
	    		// Any ids and attributes set before the failure stay on the returned item.
	    		return addressItem;
		    }
		    	finally
			    {
			    	try {
			    		if (conn!=null)conn.close();
					} catch (SQLException ignore) {}
				}
        }
    public static AddressItem getBlockFaceAttrFrame(Connection conn,
    		AddressItem addressItem, String companyName, int blockFaceId, int preCompTime)
    		throws SQLException{
        	 
    	    CallableStatement blockFaceCS = null;
    	    int blockFaceHold = 0;
    	    int blockFaceLeadTime = 0;
    	    boolean blockFaceHoldFlag = false;
			try {
				// Outputs 4 to 6 are registered as strings; 4 is not read, 5 is the hold flag and
				// 6 the block-face lead time.
				blockFaceCS = conn.prepareCall("{call BOOKING_BCAR.get_bf_frame_attr_by_cmpny_nm(?,?,?,?,?,?)}");
				blockFaceCS.setInt(1, blockFaceId);
				blockFaceCS.setString(2, companyName);
				// The booking lead time goes through Utilities.convertCallbookerDefaultDate before
				// it becomes a timestamp.
				blockFaceCS.setTimestamp(3, new Timestamp(Utilities.convertCallbookerDefaultDate(addressItem.getlead_Time_DTM()).getTime()));
				blockFaceCS.registerOutParameter(4, java.sql.Types.VARCHAR);
				blockFaceCS.registerOutParameter(5, java.sql.Types.VARCHAR);
				blockFaceCS.registerOutParameter(6, java.sql.Types.VARCHAR);
				blockFaceCS.executeUpdate();
	
				if(blockFaceCS.getString(6) != null){
					// Example: output 6 of '10' with preCompTime 5 sets Area_Lead_Time to 15,
					// while BlockFaceLeadTime keeps the raw '10'.
					blockFaceLeadTime = blockFaceCS.getInt(6)+preCompTime;
					addressItem.setArea_Lead_Time(blockFaceLeadTime);
			    	addressItem.setBlockFaceLeadTime(blockFaceCS.getString(6));
				}
				else{
			    	addressItem.setBlockFaceLeadTime("");
				}
				
				// Only a case-insensitive 'Y' sets the hold flag; null or any other value leaves
				// it false.
				if(blockFaceCS.getString(5) != null){
					if(blockFaceCS.getString(5).compareToIgnoreCase("Y") == 0)
						blockFaceHoldFlag = true;
				}
				
				addressItem.setBlockFaceHoldFlag(blockFaceHoldFlag);

				if(blockFaceCS != null){
					blockFaceCS.close();
				}
				
				return addressItem;
			}
			catch (Exception ex) {
				// On failure the item gets no hold and a blank block-face lead time, so
				// getZoneInformation falls back to the area lead time.
				if(blockFaceCS != null){
	    			blockFaceCS.close();
				}
		    	//By default setting blockFaceHoldFlag to false
		    	addressItem.setBlockFaceHoldFlag(false);
		    	addressItem.setBlockFaceLeadTime("");
			
				return addressItem;
			}
		}
    public static int[] get_Area_id(AddressItem addressItem,Connection conn)
            throws SQLException{
        	 
    	    int area_id=0;
    	    int preCompTime=0;
			int[] areaDetails = {area_id, preCompTime};
	    	PreparedStatement stmt = null;
			ResultSet  rs = null;
			// Prepared outside the try, so a failure here propagates rather than returning {0, 0};
			// nvl turns a null pre_comp_time into 0.
			stmt = conn.prepareStatement(" SELECT area_id,nvl(pre_comp_time,0) pre_comp_time from areas where area_name = ?");
        	try {
				stmt.setString(1, addressItem.getAreaName());
		
				rs = stmt.executeQuery();
				logger.println("AFTER RESULT SET " + rs);
				logger.println("AFTER conn SET " + conn);
	
				// The last matching area row wins; an unknown area name leaves both values 0.
				while(rs.next()){
					area_id =		rs.getInt("area_id");
					preCompTime =	rs.getInt("pre_comp_time");
				}
	
				areaDetails[0] = area_id;
				areaDetails[1] = preCompTime;
			}
			catch (Exception ex) {
	    		// The array is filled only after the loop, so an error while reading returns {0,
	    		// 0}.
	    		return areaDetails;
	    	}
	    	finally
		    {
		    	logger.println("AFTER finally SET " + conn);
			    if(rs != null) {
			    	rs.close();
			    }
			    if(stmt != null) {
			    	stmt.close();
			    }
		    }
		        return areaDetails;
		    }

    /**
     * True when strNum has non-whitespace text and strName is non-null; an empty strName still
     * passes.
     */
    protected boolean isValidData() {
        if(strNum != null && strNum.trim().length() != 0 && strName != null)
                return true;
        else
                return false;
    }
}
