/*
 * Reads and writes address data for a booking server through JDBC, using plain queries and Oracle
 * stored procedures on a connection that each caller passes in. The main path starts at
 * getZoneInformation. It resolves the company id, then createAddressDeCarta fills missing region
 * and street ids, calls get_address_data and copies its output parameters into the AddressItem.
 * Area, monitor, block-face and lead-time lookups follow, and each writes further fields onto the
 * same item. Other methods serve lookups: alias names, hold flags, usage history, notes, and
 * region and street lists. The null-binding helpers turn non-positive ids and out-of-range
 * coordinates into SQL NULL. Some methods close the connection they are given, so callers must
 * check before reusing it.
 */
package com.dalsanor.pathfinder.callbooker.server.address.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2;
import com.dalsanor.pathfinder.callbooker.server.address.model.RegionItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.StreetItem;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

/**
 * Holds no per-instance state, so the instance methods can run on a fresh object, as
 * getZoneInformation does with new AddressDAO2().
 */
public class AddressDAO2
{
	private static final int MAX_ADDRESS_COUNT = 100;
	/**
	 * Shared by the static and instance methods for progress and error logging.
	 */
	private static Debug2 logger = Debug2.getLogger(AddressDAO2.class);
	
	/**
	 * Exclusive bound used by setFloatStatement: a value v is bound only when -181 < v < 181, so
	 * 180.5 is sent and 181 or -200 become SQL NULL.
	 */
	public static final int MAX_FLOAT_VALUE=181;
	
	/**
	 * Looks up the full name for an alias.
	 * @param con
	 * @param strUsrName
	 * @param strPwd
	 * @param aliases_Name
	 * @param actionType
	 * @return collection holding the full name, or an empty string if none was found
	 * @throws SQLException
	 */
	public static Collection getAliases_Name(Connection con,String strUsrName,String strPwd,String aliases_Name,int actionType) throws SQLException
	{
		// Returns a collection with exactly one element, because the add happens after the loop
		// whatever the query finds. That element is "" when no row has a non-null name. When
		// several rows match, the last non-null name read wins. Codes 51 to 53 add an OTYPE filter
		// to the object_aliases query. Code 54 switches to a street_names lookup with no extra
		// filter. Any other code queries object_aliases unfiltered.
		logger.println("getAliases_Name");
		Collection Aliases_details = new ArrayList();
		String query_aliases_type="";
		if(actionType==51)//street name
			query_aliases_type="  and OTYPE = 'LC'";
		else
			if(actionType==52) //orgnisation
				query_aliases_type="  and OTYPE = 'OR'";	
			else
				if(actionType==53)
					query_aliases_type="  and OTYPE = 'NT'";	//place
	    String query=" select name from object_aliases where ALIAS_NAME = ?"  ;
	    // For code 54 the filter stays "" because only 51 to 53 set it, so the appended text never
	    // breaks the street_names subquery.
	    if(actionType==54)     
	    	    query=" select STREET_NAME name from street_names where street_name_id =( select PARENT_STREET_NAME_ID from street_names where street_name_type = 'A'  " +
	    	    		"and street_Name = ?)"  ;
	    // The alias is bound as parameter 1 in both query forms, so one setString serves either
	    // branch.
	    PreparedStatement stmt = con.prepareStatement(query+query_aliases_type);
	    stmt.setString(1, aliases_Name);
	    ResultSet rs = stmt.executeQuery();	
	    String alises_Full_Form="";
	   while (rs.next()) {	
		 
		            if (rs.getString("name") != null )	{
						alises_Full_Form=rs.getString("name");
	                   }
	               }
	         // Added even when nothing was found, so callers receive [""] instead of an empty
	         // collection.
	         Aliases_details.add(alises_Full_Form);    
		           
	    if (rs != null) rs.close();
	    if (stmt != null) stmt.close();
	    logger.println("getAliases_Name ended");
	    return Aliases_details;
	}
	
	/*** 
	 * validate_Address
	 * @param con
	 * @param strUsrName
	 * @param strPwd
	 * @param address
	 * @param taxi_Company
	 * @return boolean
	 * @throws SQLException
	 */
	public static boolean validate_Address(Connection con,String strUsrName,String strPwd,AddressItem address,String taxi_Company) throws SQLException
	{
		// Returns true when the address's building or its unit is on hold. A missing unit counts
		// as not on hold because of the outer join and NVL.
		logger.println("Inside AddressDAO2 : validate_Address");
		int  Co_id=TaxiCompanyDAO.getCompanyId(con,taxi_Company);
		int address_id=address.getAddressId();
		boolean hold_Flag=false;
		// DECODE joins the two flags: 'N'||'N' = 'NN' gives 'N', while any other pair such as 'NY'
		// or 'YN' gives 'Y'. A null flag counts as 'N'.
		String query=" SELECT DECODE(NVL(bld.on_hold_flag,'N') || NVL(un.on_hold_flag,'N'), 'NN', 'N', 'Y') hold_Flag_both " 
			 		+" FROM buildings bld, units un, addresses adr "
					+" WHERE adr.UNIT_ID = un.UNIT_ID(+) "
					+" AND adr.building_id = bld.building_id "
					+" AND adr.address_id = "+address_id;
		
		Statement stmt = con.createStatement();
		ResultSet resultHold = stmt.executeQuery(query);
		// A single 'Y' row is enough to set the result. When no row matches the address id, the
		// result stays false.
		while (resultHold.next()) 
		{
			String hold_Flag_String = resultHold.getString("hold_Flag_both");
			if((hold_Flag_String!=null)&& (hold_Flag_String.equalsIgnoreCase("Y")))
			{
				hold_Flag = true;
			}
		}
		if (resultHold != null) 
			resultHold.close();
		if (stmt != null) 
			stmt.close();
		
		logger.println("hold_Flag "+hold_Flag);
		logger.println("validate_Address ended");
		return hold_Flag;
	}
	
	/**
	 * createAddressDeCarta
	 * @param con
	 * @param inputAddress
	 * @param taxiCoId
	 * @param bCreateUnit
	 * @return AddressItem
	 * @throws SQLException
	 */
	public AddressItem createAddressDeCarta(Connection con, AddressItem inputAddress, int taxiCoId, boolean bCreateUnit) throws SQLException
	{
		// With no connection or no address there is nothing to look up, so the input is returned
		// untouched, and that may be null.
		if (con == null || inputAddress == null)
			return inputAddress;
		CallableStatement cs = null;
		// A positive taxiCoId argument overrides the company stored on the address. A value of 0
		// or less keeps the stored one.
		if (taxiCoId > 0 && inputAddress.getTaxiCoId() != taxiCoId)
		{
			inputAddress.setTaxiCoId(taxiCoId);
		}
		// Must run before the binds, because it may fill the region id and street name id that are
		// sent as parameters 1 and 2.
		checkSomeMissedIDs(con, inputAddress);
		try
		{
			 cs = con.prepareCall("{call address_decarta.get_address_data(?,?,?,?,?,?,?,?," +
					 "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
					 "?,?,?,?,?,?)}");
			 // Ids of 0 or less go to the procedure as NULL, so an unset id means unknown and is
			 // never a real id 0.
			 setIntegerIDStatement(cs, 1, inputAddress.getRegionID());//regionId
			 setIntegerIDStatement(cs, 2, inputAddress.getStreetNameID()); //streetNameId
			 setIntegerIDStatement(cs, 3, inputAddress.getBlockFaceId());//blockfaceId
			 setIntegerIDStatement(cs, 4, inputAddress.getBuildingID());//buildingId
			 setIntegerIDStatement(cs, 5, inputAddress.getAddressId());//addressId
			 setIntegerIDStatement(cs, 6, inputAddress.getUnitId());//unitId
			 setStringStatement(cs, 7, inputAddress.getStrName());//street name
			 setStringStatement(cs, 8, inputAddress.getStrNum());//street number
			 setStringStatement(cs, 9, inputAddress.getunitNr());//unit number
			 setStringStatement(cs, 10, inputAddress.getRegion());//region
			 setStringStatement(cs, 11, inputAddress.getPostalCode());		//postcode 
			 // Bounds and coordinates outside the open range (-181, 181) are sent as NULL instead
			 // of the stored value.
			 setFloatStatement(cs, 12, inputAddress.getLowLatitude());   //lowLatitude
			 setFloatStatement(cs, 13, inputAddress.getLowLongitude());//lowlongitude 
			 setFloatStatement(cs, 14, inputAddress.getHighLatitude());//high latitude
			 setFloatStatement(cs, 15, inputAddress.getHighLongitude());//highLongitude
			 setDoubleStatement(cs, 16, inputAddress.getLatitude());//latitude
			 setDoubleStatement(cs, 17, inputAddress.getLongitude());//longitude
			 // The number range, taxi company and area are bound as plain ints, so 0 is sent as 0
			 // here and not as NULL.
			 cs.setInt(18, inputAddress.getLowestNumber());//lowestNumber
			 cs.setInt(19, inputAddress.getHighestNumber());//highestNumber
			 cs.setInt(20, inputAddress.getTaxiCoId());//taxiCoId
			 cs.setInt(21, inputAddress.getAreaId());//areaId
			 // Parameters 22 to 46 are outputs. Their order must match the procedure signature and
			 // the getter indexes read below.
			 cs.registerOutParameter(22, Types.INTEGER);//addressId
			 cs.registerOutParameter(23, Types.INTEGER);//buildingId
			 cs.registerOutParameter(24, Types.INTEGER);//unitId
			 cs.registerOutParameter(25, Types.INTEGER);//blockface
			 cs.registerOutParameter(26, Types.FLOAT);//latitude
			 cs.registerOutParameter(27, Types.FLOAT);//longitude
			 cs.registerOutParameter(28, Types.VARCHAR);//operatorNotes
			 cs.registerOutParameter(29, Types.VARCHAR);//drivernotes
			 cs.registerOutParameter(30, Types.INTEGER);//priority
			 cs.registerOutParameter(31, Types.VARCHAR);//driverAttributes
			 cs.registerOutParameter(32, Types.VARCHAR);//vehicleAttributes
			 cs.registerOutParameter(33, Types.VARCHAR);//Call back flag
			 cs.registerOutParameter(34, Types.VARCHAR);//callOutValue
			 cs.registerOutParameter(35, Types.VARCHAR);//Hold flag
			 cs.registerOutParameter(36, Types.VARCHAR);// heldJob_flag
			 cs.registerOutParameter(37, Types.VARCHAR);// LocalTripFlag
			 cs.registerOutParameter(38, Types.INTEGER);// x_coordinate
			 cs.registerOutParameter(39, Types.INTEGER);// y_coordinate
			 cs.registerOutParameter(40, Types.INTEGER);// radius
			 cs.registerOutParameter(41, Types.VARCHAR);// drvRegAttributes
			 cs.registerOutParameter(42, Types.VARCHAR);// vehRegAttributes
			 cs.registerOutParameter(43, Types.VARCHAR);//areaDescription
			 cs.registerOutParameter(44, Types.VARCHAR);//mapReference
			 cs.registerOutParameter(45, Types.VARCHAR);//serviceRegionFlag
			 cs.registerOutParameter(46, Types.VARCHAR);//drop_service_region_flag
			 cs.execute();
			 inputAddress.setAddressId(cs.getInt(22));//addressId
			 // The building id is held as a String on AddressItem, so the int output is turned
			 // into text. A SQL NULL is read as 0 and so becomes "0".
			 inputAddress.setBuildingId(cs.getInt(23)+"");//buildingId
			 inputAddress.setUnitId(cs.getInt(24));//unitId
			 inputAddress.setBlockFaceId(cs.getInt(25));//blockFaceId
			 inputAddress.setLatitude(cs.getFloat(26));//latitude
			 inputAddress.setLongitude(cs.getFloat(27));//longitude
			 inputAddress.setOperatorNotes(cs.getString(28));//operatorNotes
			 inputAddress.setDriverNotes(cs.getString(29));//drvNotes
			 inputAddress.setAcctTripJobPriority(cs.getInt(30));//priority
			 inputAddress.setDriverAttributes(cs.getString(31));
			 inputAddress.setVehicleAttributes(cs.getString(32));			
			 // The "Y" flags are true only for a case-insensitive "Y". Null or any other text
			 // gives false.
			 inputAddress.setCallBackFlag("Y".equalsIgnoreCase(cs.getString(33)));
			 inputAddress.setCallOutValue(cs.getString(34));
			 inputAddress.setHold_Flag("Y".equalsIgnoreCase(cs.getString(35)));
			 inputAddress.setHeldJobFlag("Y".equalsIgnoreCase(cs.getString(36)));
			 inputAddress.setLocalTripFlag("Y".equalsIgnoreCase(cs.getString(37)));
			 inputAddress.setX_coordinate(cs.getInt(38));
			 inputAddress.setY_coordinate(cs.getInt(39));
			 inputAddress.setGdesp_max_radius(cs.getInt(40));
			 inputAddress.setDrvRegAttributes(cs.getString(41));
			 inputAddress.setVehRegAttributes(cs.getString(42));
			 inputAddress.setAreaDescription(cs.getString(43));
			 inputAddress.setMapReferenceA(cs.getString(44));
			 // These two flags use the opposite rule: they are false only for "N", so a null
			 // output sets them to true.
			 inputAddress.setServiceRegionFlag(!"N".equalsIgnoreCase(cs.getString(45)));
			 inputAddress.setDropServiceRegionFlag(!"N".equalsIgnoreCase(cs.getString(46)));
			 // Runs only after the address id has been filled from output 22, because
			 // setAddressAttributes skips addresses whose id is 0 or less.
			 setAddressAttributes(inputAddress, con);
		}
		 finally
		 {
			 if (cs != null) 
				 try{ cs.close(); }   catch (SQLException ignore) { }
		 }
		return inputAddress;
	}
	
    /**
     * 
     * set address attributes for pickup address if it is valid  
     * 
     * @param address
     * @param con
     */
    public void setAddressAttributes(AddressItem address, Connection con)
    {
        // Needs a stored address (id > 0) and a connection. Otherwise the driver and vehicle
        // attributes are left as they were.
        if ((address == null) || (address.getAddressId() <= 0) || (con == null))
        {
            return;
        }
        // Without a pickup time on the address, the attributes are looked up for the current
        // moment.
        Date pickupDTM = new Date();
        if (address.getPickupDTM() != null)
        {
            pickupDTM =  address.getPickupDTM();
        }
        CallableStatement cs = null;
        try
        {
            
            cs = con.prepareCall("{call booking_utility.get_address_attributes(?,?,?,?,?)}");
            cs.setInt(1, address.getAddressId());
            cs.setInt(2, address.getTaxiCoId());
            cs.setTimestamp(3,new Timestamp(pickupDTM.getTime()));
            cs.registerOutParameter(4, Types.VARCHAR);
            cs.registerOutParameter(5, Types.VARCHAR);
            cs.execute();
            address.setDrvAddAttributes(cs.getString(4));
            address.setVehAddAttributes(cs.getString(5));
        }
        catch (SQLException se)
        {
            // Failures are logged and not rethrown, so a failed lookup leaves the earlier
            // attribute values in place and does not abort createAddressDeCarta.
            logger.debug("calling get_address_attributes failed", se);
        }
        finally
        {
            if (cs != null) 
                try{ cs.close(); }   catch (SQLException ignore) { }
        }
    }
	
	
	/**
	 * Binds an id, or SQL NULL when the id is 0 or negative. A null statement or an index of 0 or
	 * less makes it do nothing.
	 */
	private void setIntegerIDStatement(CallableStatement cs, int index, int idValue)  throws SQLException
	{
	    if (cs == null || index <= 0) return;
	    if (idValue > 0)
	    {
	        cs.setInt(index, idValue);
	    }
	    else
	    {
	        cs.setNull(index, Types.INTEGER);
	    }
	}
	
	/**
	 * Only a Java null becomes SQL NULL. An empty string is bound as it is.
	 */
	private void setStringStatement(CallableStatement cs, int index, String value)  throws SQLException
	{
	    if (cs == null || index <= 0) return;
	    if (value != null)
	    {
	        cs.setString(index, value);
	    }
	    else
	    {
	        cs.setNull(index, Types.VARCHAR);
	    }
	}
	
	/**
	 * Keeps values strictly inside (-MAX_FLOAT_VALUE, MAX_FLOAT_VALUE). For example 45.2 is bound,
	 * while 181.0 becomes NULL.
	 */
	private void setFloatStatement(CallableStatement cs, int index, float value)  throws SQLException
	{
	    if (cs == null || index <= 0) return;
	    if (value < MAX_FLOAT_VALUE && value > -MAX_FLOAT_VALUE)
	    {
	        cs.setFloat(index, value);
	    }
	    else
	    {
	        cs.setNull(index, Types.FLOAT);
	    }
	}
	
	/**
	 * Same rule as setFloatStatement but for doubles, with the bound written as 181 instead of
	 * using the constant.
	 */
	private void setDoubleStatement(CallableStatement cs, int index, double value)  throws SQLException
	{
	    if (cs == null || index <= 0) return;
	    if (value < 181 && value > -181)
	    {
	        cs.setDouble(index, (double) value);
	    }
	    else
	    {
	        cs.setNull(index, Types.DOUBLE);
	    }
	}

	/**
	 * getZoneInformation
	 * @param con
	 * @param strUsrName
	 * @param strPwd
	 * @param addressItem
	 * @param company_Name
	 * @return AddressItem
	 * @throws SQLException
	 */
	public static AddressItem getZoneInformation(Connection con,String strUsrName, String strPwd,AddressItem addressItem,String company_Name) throws SQLException
    {
		// The steps run in a fixed order. Company id, then createAddressDeCarta, which fills the
		// block face id and other fields. Then area id and pre-completion time by area name, then
		// the area monitor flag, then block-face frame attributes. Area lead time comes last, as a
		// fallback. The returned item is the same object the caller passed in, updated in place.
		logger.println("getZoneInformation");
		Collection zoneDetails = new ArrayList();
		int preCompTime = 0;
		int area_id = 0;
		String sStrNum = addressItem.getStrNum();
		if (sStrNum != null)
			sStrNum = sStrNum.trim();
		else
			sStrNum = "";
		
		// A company id already on the address wins. Only when it is missing is the company name
		// looked up, and a blank name leaves the id at 0.
		int taxiCoId = addressItem.getTaxiCoId();
		if (taxiCoId <= 0)
		{
		    if (company_Name != null && company_Name.trim().length() > 0)
		        taxiCoId = TaxiCompanyDAO.getCompanyId(con, company_Name);
		    else
		        taxiCoId = 0;
		}
		AddressDAO2 dao2 = new AddressDAO2();
		addressItem = dao2.createAddressDeCarta(con, addressItem, taxiCoId, false);
		// Looks up by area name, so an unknown or null name gives area 0 and pre-completion time
		// 0. In that case the monitor and lead-time lookups below return false and 0 without a
		// database call.
		int[] areaDetails = get_Area_id(addressItem.getAreaName(),con);
		area_id = areaDetails[0];
		preCompTime = areaDetails[1];
		addressItem.setAreaMonitorFlag(getAreaMonitorFlag(con, area_id, addressItem.getlead_Time_DTM()));
		addressItem = getBlockFaceAttrFrame(con,addressItem,company_Name,addressItem.getBlockFaceId(),preCompTime);
		// getBlockFaceAttrFrame sets the block-face lead time to "" when there is none or when it
		// failed. Only then is the area-level lead time used instead.
		if(addressItem.getBlockFaceLeadTime().equals(""))
			addressItem.setArea_Lead_Time(getAreaLeadTime(con, area_id,addressItem.getlead_Time_DTM(),preCompTime));
		
		logger.println("getZoneInformation ended");
		return addressItem;
    }
	
	
	
	/**
	 * Returns the integer result of the database function address.prepare_address, logged as an
	 * error code. The statement is closed only on the normal path, so an exception during execute
	 * leaves it open.
	 */
	private static int prepareAddress(Connection con,String strName, String strNum, String unitNum, String region, String areaName, boolean bCreateUnit) throws SQLException {
		logger.println("prepareAddress" +strName + ", "+strNum + ", "+unitNum  + ", "+region  + ", "+areaName);
		// The area name is always passed empty to prepare_address.
		areaName="";
		CallableStatement cs;
		// When a unit should be created, flag Y is passed as extra parameter.
		if (bCreateUnit)
			cs = con.prepareCall("begin ? := address.prepare_address(?,?,?,?,?,?); end;");
		else
			cs = con.prepareCall("begin ? := address.prepare_address(?,?,?,?,?); end;");
		cs.registerOutParameter(1, Types.INTEGER);
		cs.setString(2, strName);
		cs.setString(3,strNum);
		// A null unit number is sent as "", while null street name, number or region are passed
		// through to setString as they are.
		cs.setString(4, ((unitNum==null)?"":unitNum));
		cs.setString(5, areaName);
		cs.setString(6, region);
		if(bCreateUnit)
			cs.setString(7, "Y");
		cs.execute();
		int errorCode = cs.getInt(1);
		logger.println("prepareAddress: ErrorCode: "+errorCode);
		cs.close();
		logger.println("prepareAddress ended" +strName + ", "+strNum + ", "+unitNum  + ", "+region  + ", "+areaName);
		return errorCode;
	}
	/**
	 * Returns the area id and pre-completion time for an area name.
	 * @param areaName
	 * @param conn
	 * @return int[]
	 * @throws SQLException
	 */
	private static int[] get_Area_id(String areaName,Connection conn) throws SQLException
	{
	    // Returns {area_id, pre_comp_time}. With no matching row both are 0, and with several rows
	    // the last row read wins.
	    logger.println("Inside AddressDAO2 : get_Area_id");
	    int area_id=0;
	    int preCompTime = 0; 
	    int[] areaDetails = {area_id,preCompTime};
	    // NVL makes a null pre-completion time read as 0, so callers can add it without a null
	    // check.
	    String query = "SELECT area_id,nvl(pre_comp_time,0) pre_comp_time from areas where area_name = ?";
		PreparedStatement stmt = conn.prepareStatement(query);
		stmt.setString(1, areaName);
	    ResultSet rs = stmt.executeQuery();
	    while (rs.next())
	    {
	    	area_id =rs.getInt("area_id");
	    	preCompTime  =rs.getInt("pre_comp_time"); 
	    }
	    areaDetails[0] = area_id;
	    areaDetails[1] = preCompTime;
	    if (rs != null) 
	    	rs.close();
	    if (stmt != null) 
	    	stmt.close();
	    logger.println("get_Area_id ended");
	    return areaDetails;
	}
	/**
	 * Reads the block face frame attributes into the address item.
	 * @param conn
	 * @param addressItem
	 * @param companyName
	 * @param blockFaceId
	 * @param preCompTime
	 * @return AddressItem
	 * @throws SQLException
	 */
	private static AddressItem getBlockFaceAttrFrame(Connection conn,AddressItem addressItem,String companyName,int blockFaceId, int preCompTime) throws SQLException
	{
		// Out parameter 4 is the monitor flag, 5 the hold flag and 6 the lead time in text form.
		logger.println("getBlockFaceAttrFrame");
        CallableStatement blockFaceCS = null;
        
        int blockFaceHold     = 0;
        int blockFaceLeadTime = 0; 
        boolean blockFaceHoldFlag = false;
        boolean blockFaceMonitorFlag = false;
        try
        {
	        blockFaceCS = conn.prepareCall("{call BOOKING_BCAR.get_bf_frame_attr_by_cmpny_nm(?,?,?,?,?,?)}");
			blockFaceCS.setInt(1,blockFaceId);                        	
			blockFaceCS.setString(2,companyName);
			// The lead time DTM string is turned into a date by
			// Utilities.convertCallbookerDefaultDate before it is bound as a timestamp.
			blockFaceCS.setTimestamp(3,new Timestamp(Utilities.convertCallbookerDefaultDate(addressItem.getlead_Time_DTM()).getTime()));
			blockFaceCS.registerOutParameter(4,Types.VARCHAR);
			blockFaceCS.registerOutParameter(5,Types.VARCHAR);
			blockFaceCS.registerOutParameter(6,Types.VARCHAR);
	        blockFaceCS.executeUpdate();
	       // When a block-face lead time exists, the area lead time becomes that value plus
	       // pre-completion time, for example "10" and 5 give 15. The raw text is kept as well. A
	       // null output stores "" as the marker that getZoneInformation tests for.
	       if(blockFaceCS.getString(6) != null)
			{
				blockFaceLeadTime = blockFaceCS.getInt(6)+preCompTime;
				addressItem.setArea_Lead_Time(blockFaceLeadTime);
				addressItem.setBlockFaceLeadTime(blockFaceCS.getString(6));
			}
			else
				addressItem.setBlockFaceLeadTime("");
			
			// Either flag is true only for a case-insensitive "Y". Null or anything else gives
			// false.
			if((blockFaceCS.getString(5)!=null)&&(blockFaceCS.getString(5).compareToIgnoreCase("Y")==0))
				blockFaceHoldFlag = true;
			if((blockFaceCS.getString(4)!=null)&&(blockFaceCS.getString(4).compareToIgnoreCase("Y")==0))
				blockFaceMonitorFlag = true;
			addressItem.setBlockFaceHoldFlag(blockFaceHoldFlag);
			addressItem.setBlockFaceMonitorFlag(blockFaceMonitorFlag);
			if (blockFaceCS != null) 
	        	blockFaceCS.close();
			logger.println("getBlockFaceAttrFrame ended");
			return addressItem;
		 }
		 catch(Exception ex)
		 {
			 if (blockFaceCS != null) 
		        	blockFaceCS.close();   
			 addressItem.setBlockFaceHoldFlag(false);
			 addressItem.setBlockFaceLeadTime("");
			 logger.println("getBlockFaceAttrFrame ended");
			 return addressItem;
		 }
	}
	
	/**
	 * getAreaLeadTime
	 * @param con
	 * @param areaId
	 * @param schDate
	 * @param preCompTime
	 * @return int
	 * @throws SQLException
	 */
	public static int getAreaLeadTime(Connection con, int areaId, String schDate, int preCompTime) throws SQLException
    {
		logger.info("getAreaLeadTime " + areaId);
		int areaLeadTime = 0;
		
		// Area 0 means no area was found, so 0 is returned without calling the database.
		if (areaId == 0 )
		{
		    return 0;
		}
		CallableStatement cs = null;
	    try
	    {
		    cs = con.prepareCall("{ call AREA.get_lead_time(?,?,?) }");
			cs.setInt(1, areaId);
			cs.setTimestamp(2, new Timestamp(Utilities.convertCallbookerDefaultDate(schDate).getTime()));
			cs.registerOutParameter(3, Types.VARCHAR);
	
	        cs.executeUpdate();
	        // The procedure's VARCHAR output is read with getInt and added to the pre-completion
	        // time, for example 20 + 5 = 25.
	        areaLeadTime =  cs.getInt(3) + preCompTime;
	    }
	    finally
	    {
    		if (cs != null)
    			try {cs.close(); } catch(SQLException ignore) {}
	    }
	    logger.info("getAreaLeadTime ended");
	    return areaLeadTime;
    }
	
	
	public static AddressModel2 create_address_usage_history(Connection conn,int acctUserId, int addressId) throws SQLException
		{
		        // Records that a web user used an address. On return the given connection has been
		        // closed on every path, so the caller must not use it afterwards.
		        CallableStatement cs1 = null;
		        AddressModel2 addressModel2 = null;
				try
				{
		            cs1 = conn.prepareCall("{ call address.create_web_addr_usage_history(?,?) }");
		            cs1.setInt(1, acctUserId);
		            cs1.setInt(2, addressId);
		           
		            // execute returns true only when the first result is a result set. Only then
		            // is an empty AddressModel2 returned, otherwise null.
		            boolean success = cs1.execute();
		            if (success) 
						addressModel2 = new AddressModel2();
		            
		        } 
		        catch (Exception ex) 
		        {
		        	if (cs1!= null)
		        		cs1.close();
		        	if (conn!= null)
		        		conn.close();
		        }
		        
		        if (cs1!= null)
                    cs1.close();
		        if (conn!= null)
		        	conn.close();
				return addressModel2;
				
		}	
	/**
	 * getAddressUsageHistory
	 * @param con
	 * @param taxiCoId
	 * @param webProfileID
	 * @return AddressModel2
	 * @throws SQLException
	 */
	public static AddressModel2 getAddressUsageHistory(Connection con, int taxiCoId, int webProfileID) throws SQLException
			{
		// Returns up to 100 recently used addresses for one web profile and company. The profile
		// id and company id are joined straight into the SQL text as numbers.
		logger.println("getAddressUsageHistory");
				StringBuffer query = new StringBuffer();
				query.append("SELECT  Distinct ad.address_id, adh.last_usage_dtm ,bld.building_id, bld.quoted_location,");
				// NVL falls back to the block-face priority when the building has none. LEAST then
				// keeps the smaller of the two values, for example building 3 and block face 5
				// give 3.
				query.append(" least(NVL(bld.job_priority,bf.job_priority),bf.job_priority) job_priority ,");
				query.append(" bld.block_face_id, bld.street_name,bld.region_abbreviation,");
				query.append(" bld.post_town,NULL county, ad.name as landmark,");
				query.append(" bld.street_nr, bld.premium,bld.subsidy,");
				query.append(" af.start_time,ara.area_id,ara.DESCRIPTION area_description, ara.area_name,");
				query.append(" u.unit_nr,");
				query.append(" ad.name as unit_name,");
				query.append(" NVL(u.organisation, bld.organisation) organisation,");
				query.append(" ara.taxi_co_id");
				query.append(" FROM\taddresses ad, units u, ");
				query.append(" buildings bld, building_types bt,");
				query.append(" block_faces bf, ");
				query.append(" area_frames af,areas ara,street_names sn, ");
				query.append(" (Select * from pf.address_usage_history where web_user_profile_id ="+webProfileID);
				query.append("  order by last_usage_dtm desc) adh ");
				query.append(" WHERE ad.building_id=bld.building_id");
				query.append(" AND bt.building_type=bld.building_type");
				query.append(" AND u.unit_id(+) = ad.unit_id");
				query.append(" AND bf.block_face_id=bld.block_face_id");
				// Each address is matched to its dispatch area through area.get_dsp_area for this
				// company, not through a stored area column.
				query.append(" AND area.get_dsp_area(ad.address_id, "+taxiCoId +") = ara.area_id");
				query.append(" AND af.area_id = ara.area_id");
				query.append(" AND sn.street_name = bld.street_name");
				query.append(" AND sn.street_name_type IN('S','V')");
				// Keeps only the area frame for today's weekday and the current half-hour slot.
				// For example 10:47:00 is 38820 seconds, and TRUNC(38820/1800)*1800 = 37800, which
				// is 10:30. An area with no frame for that slot drops its addresses from the
				// result.
				query.append(" AND af.start_day=TO_NUMBER(TO_CHAR(sysdate,'D'))");
				query.append(" AND af.start_time=TRUNC(TO_CHAR(sysdate,'SSSSS')/1800)*1800");
				query.append(" AND ad.address_id =adh.address_id ");
				query.append(" AND ara.taxi_co_id ="+taxiCoId);
				query.append(" AND rownum <= 100 ");
				query.append(" order by adh.last_usage_dtm desc");
				Statement stmt = con.createStatement();
				
				ResultSet rset = stmt.executeQuery(query.toString());
				AddressModel2 foundAddressModel = new AddressModel2();
				int count = 0;
				AddressItem addressItem = null;
				while(rset.next())
				{
					// Three string constructor arguments are passed as "", so those fields are
					// empty on every history item.
					addressItem = new AddressItem(
							rset.getInt("address_id"),
							rset.getString("street_name"),
							rset.getString("street_nr"),
							rset.getString("organisation"),
							rset.getString("landmark"),
							rset.getString("region_abbreviation"),
							rset.getString("unit_nr"),
							rset.getString("area_name"),
							rset.getInt("block_face_id"),
							rset.getInt("area_id"),
							"",
							"",
							"",
							rset.getInt("job_priority"));
					
					foundAddressModel.addAddressItem(addressItem);
				}
				if (rset != null){rset.close();}
				if (stmt != null) stmt.close();
				// Note that the returned list is an unsorted AddressModel rather than 
				// a TreeMap or a SortedMap.  This allows the addresses to be kept in the order 
				// in which they were found thus resulting in the most recently used addresses
				// appearing first in the returned AddressModel.
				logger.println("getAddressUsageHistory ended");
				return foundAddressModel;
			}
	
	public static boolean getAreaMonitorFlag(Connection conn,int area_id,String schDateTime) throws SQLException
	{
		 // Area 0 returns false without touching the database. Otherwise true only when the
		 // procedure reports a case-insensitive "Y" for the scheduled time.
		 logger.info(" Method get_area_monitor schDateTime "+schDateTime);
			CallableStatement cs_Area_Monitor = null;
			boolean area_monitor_Flag = false;
			if(area_id!=0)
			{
			try
			{
				cs_Area_Monitor = conn.prepareCall("{call area.get_area_monitor(?,?,?)}");
				cs_Area_Monitor.setInt(1,area_id);
				// The scheduled time string is turned into a date by
				// Utilities.convertCallbookerDefaultDate, as in the other frame lookups.
				cs_Area_Monitor.setTimestamp(2,new Timestamp(Utilities.convertCallbookerDefaultDate(schDateTime).getTime()));
				cs_Area_Monitor.registerOutParameter(3,Types.VARCHAR);
				cs_Area_Monitor.executeUpdate();
				
				String monitor_Area_Flag = cs_Area_Monitor.getString(3);
				if((monitor_Area_Flag!=null)&&(monitor_Area_Flag.compareToIgnoreCase("Y")==0))
						area_monitor_Flag = true;
			}
			finally
			{
				if (cs_Area_Monitor != null) 
					try {cs_Area_Monitor.close(); }   catch (SQLException ignore) { }
			}
			}
			return area_monitor_Flag;
	}
	
	/**
	 * getAddressFrameParameters
	 * @param con
	 * @param strUsrName
	 * @param strPwd
	 * @param addressItem
	 * @param company_Name
	 * @return AddressItem
	 * @throws SQLException 
	 */
	public static AddressItem getAddressFrameParameters(Connection con, String strUsrName, String strPwd,AddressItem addressItem,String company_Name) throws SQLException
	{
		// Runs the area, monitor and block-face steps of getZoneInformation without calling
		// get_address_data and without the area lead-time fallback. The item must already carry
		// its area name, block face id and lead time DTM.
		logger.println("getAddressFrameParameters");
		int preCompTime = 0;
		int area_id = 0;
		int[] areaDetails = get_Area_id(addressItem.getAreaName(),con);
		area_id = areaDetails[0];
		preCompTime = areaDetails[1];
		addressItem.setAreaMonitorFlag(getAreaMonitorFlag(con,area_id, addressItem.getlead_Time_DTM()));
		addressItem = getBlockFaceAttrFrame(con,addressItem,company_Name,addressItem.getBlockFaceId(),preCompTime);
		logger.println("getAddressFrameParameters ended");
		return addressItem;
	}
	
	
	public static AddressModel2 getAddressDetails(Connection con,int addressId,
												int areaId, 
												int blockfaceId,
												String building,
												String unitNr,
												int taxiCoId,
												String notesSeparator) throws SQLException
	{
		// Only addressId and areaId are bound into the query. The other arguments appear only in
		// this log line, and the separator used below comes from TaxiCompanyDAO.getNotesSeparator,
		// not from notesSeparator.
		logger.println("getAddressDetails - addressId=" + addressId + " areaId=" + areaId + " blockfaceId=" + blockfaceId + " building=" + building + " unitNr=" + unitNr + " taxiCoId=" + taxiCoId + " notesSeparator=" + notesSeparator);
		String separator = TaxiCompanyDAO.getNotesSeparator(con);
		// Outer joins on the area and block-face notes keep the row when those notes are missing.
		// The scalar subqueries pick unit-level notes only when the address has a unit, and
		// building-level notes from the building's address that has no unit.
		String query = "SELECT blfn.calltaker_notes AS blf_operator_notes, \n" +
				" blfn.driver_notes AS blf_driver_notes, \n" +
				" aran.calltaker_notes AS ara_calltaker_notes, \n" +
				" aran.driver_notes AS ara_driver_notes, \n" +
				" (SELECT calltaker_notes from notes \n" +
				"  WHERE notes.address_id = adr.address_id \n" +
				"  AND adr.unit_id is not null) AS adr_calltaker_notes, \n" +
				" (SELECT driver_notes from notes \n" +
				"  WHERE notes.address_id = adr.address_id \n" +
				"  AND adr.unit_id is not null) AS adr_driver_notes, \n" +
				" (SELECT driver_notes from notes,addresses \n" +
				"  WHERE addresses.building_id = bld.building_id \n" +
				"  AND notes.address_id = addresses.address_id \n" +
				"  AND addresses.unit_id is null) as bld_driver_note, \n" +
				" (SELECT calltaker_notes from notes,addresses \n" +
				"  WHERE addresses.building_id = bld.building_id \n" +
				"  AND notes.address_id = addresses.address_id \n" +
				"  AND addresses.unit_id is null) AS bld_calltaker_note \n" +
				" FROM addresses adr, buildings bld, areas a, \n" + 
				"  block_faces bf, \n" + 
				"  notes aran, notes blfn \n" + 
				" WHERE adr.address_id = ? \n" + 
				" AND a.area_id = ? \n" +
				" AND bf.block_face_id = bld.block_face_id \n" + 
				" AND bld.building_id = adr.building_id \n" +
				" AND a.area_id = aran.area_id(+) \n" +
				" AND bld.block_face_id = blfn.block_face_id(+) \n";
		PreparedStatement stmt = con.prepareStatement(query);
		int index = 0;
		stmt.setInt(++index, addressId);
		stmt.setInt(++index, areaId);

		ResultSet rset = stmt.executeQuery();
		AddressModel2 foundAddressModel = new AddressModel2();
		AddressItem addressItem  = null;
		// Only the first row is used. When no address matches, the returned model is empty.
		if(rset.next())
		{
			logger.println("getAddressDetails - address found");
			String calltaker_Notes = "";
			String driver_Notes = "";
			
			// Notes are joined from the broadest level to the narrowest: block face, area,
			// building, then unit address. Utilities.addNotes puts the separator between them.
			calltaker_Notes = Utilities.addNotes(calltaker_Notes, rset.getString("blf_operator_notes"), separator);
			calltaker_Notes = Utilities.addNotes(calltaker_Notes, rset.getString("ara_calltaker_notes"), separator);
			calltaker_Notes = Utilities.addNotes(calltaker_Notes, rset.getString("bld_calltaker_note"), separator);
			calltaker_Notes = Utilities.addNotes(calltaker_Notes, rset.getString("adr_calltaker_notes"), separator);
			
			driver_Notes = Utilities.addNotes(driver_Notes, rset.getString("blf_driver_notes"), separator);
			driver_Notes = Utilities.addNotes(driver_Notes, rset.getString("ara_driver_notes"), separator);
			driver_Notes = Utilities.addNotes(driver_Notes, rset.getString("bld_driver_note"), separator);
			driver_Notes = Utilities.addNotes(driver_Notes, rset.getString("adr_driver_notes"), separator);

			// The item carries only the two note fields, with no id or street data.
			addressItem = new AddressItem();
			addressItem.setOperatorNotes(calltaker_Notes);
			addressItem.setDriverNotes(driver_Notes);
			foundAddressModel.addAddressItem(addressItem);
			logger.println("getAddressDetails - ctn=" + calltaker_Notes);
			logger.println("getAddressDetails - drn=" + driver_Notes);
		}
		if (rset != null){rset.close();}
		if (stmt != null) stmt.close();
		logger.println("getAddressDetails ended");
		
		return foundAddressModel;
	}
	
	/**
	 * Walks the model and stops at the first match. An empty or null model gives false.
	 */
	private static boolean addressModelContainsAddress(AddressModel2 addressModel, AddressItem addressItem)
	{
		boolean result = false;
		if (addressModel == null || addressModel.getSize() == 0 || addressModel == null)
		{
			return false;
		}
		for (int i=0; i<addressModel.getSize(); i++)
		{
			AddressItem addressInModel = addressModel.getAddressAt(i);
			// When the candidate has a building id, that id alone decides, compared
			// case-insensitively with each model entry. For example "123" matches "123" even if
			// the streets differ.
			if ( addressItem.getBuildingId() != null && addressItem.getBuildingId().trim().length() != 0)
			{
				result = addressItem.getBuildingId().equalsIgnoreCase(addressInModel.getBuildingId());
			}
			else if (addressInModel.getBuildingId() != null && addressInModel.getBuildingId().trim().length() != 0)
			{
				// if addressItem does not have buildingId, but addressInModel has buildingId, 
				// it does not mean these 2 addresses are the same.
				result = false;
			}
			else
			{
				// Only when neither side has a building id are street name, number and region
				// compared.
				result = isSameAddressByFields(addressInModel, addressItem);
			}
			if (result) break;
		}
		return result;
	}
	
	/**
	 * isSameAddressByFields
	 * If input addresses have same street name, street number, and region, we think they are the same addresses.
	 * @param address1
	 * @param address2
	 * @return
	 */
	private static boolean isSameAddressByFields(AddressItem address1, AddressItem address2)
	{
		// All three fields must be non-blank on both sides and equal ignoring case, so two
		// addresses that both lack a street number never count as the same.
		boolean sameAddress = false;
		
		if (address1 == null || address2 == null) return false;
		
		if (!isSameFields(address1.getStrName(),address2.getStrName())) return false;
		if (!isSameFields(address1.getStrNum(), address2.getStrNum())) return false;
		if (!isSameFields(address1.getRegion(),  address2.getRegion())) return false;
		
		return true;
	}
	
	private static boolean isSameFields(String field1, String field2)
	{
		// A null or blank value on either side counts as not equal. Values are not trimmed before
		// the compare, so "Main St " differs from "Main St".
		if (field1 == null || field1.trim().length() == 0) return false;
		if (field2 == null || field2.trim().length() == 0) return false;
		return field1.equalsIgnoreCase(field2);
	}
	 
	/**
	 * Rejects only numbers that parse to a negative int. Blank input, text such as "12A" and
	 * numbers too large for an int are treated as valid, so "-5" gives false while "0" and "12A"
	 * give true.
	 */
	private static boolean isValidStreetNr(String streetNum)
	{
		if (streetNum == null || streetNum.trim().length() == 0) return true;
		int iStreetNum = 0;
		try
		{
		    iStreetNum = Integer.parseInt(streetNum);
		}
		catch (NumberFormatException ne)
		{
			return true;
		}
		
		if (iStreetNum < 0) return false;
		else return true;
	}
	
	public static Collection getAllRegions(Connection conn) throws SQLException
	{
		// Each row becomes a RegionItem of name and abbreviation, in the order the database
		// returns them.
		StringBuffer query = new StringBuffer();
		Collection regionItemList = new Vector();

		query.append("select region_name, region_abbreviation from street_lookup_regions");
		
		PreparedStatement stmt = null;
		ResultSet rset = null;
		
		try
		{
			stmt = conn.prepareStatement(query.toString());
			rset = stmt.executeQuery();

			while (rset.next())
			{
				String regionName = rset.getString("region_name");
				String regionAbbreviation = rset.getString("region_abbreviation");

				RegionItem regionItem = new RegionItem(regionName, regionAbbreviation);
				regionItemList.add(regionItem);

			}
		}
		catch (SQLException se)
		{
			logger.error("getAllRegions failed with naming exception: " + se);
		}
		finally
		{
			// The finally block also closes the connection it was given, so callers cannot reuse
			// it after this method.
			try{if (rset != null) {rset.close();}} catch(SQLException ignore) {}
			try{if (stmt != null) {stmt.close();}} catch(SQLException ignore) {}
			try{if (conn != null) {conn.close();}} catch(SQLException ignore) {}
		}
		return regionItemList;
	}
	
	/**
	 * Lists the names of every street in the region with the given abbreviation. An unknown
	 * abbreviation gives an empty list.
	 */
	public static Collection getAllStreetByRegion(Connection conn,String region_ab) throws SQLException
	{
		StringBuffer query = new StringBuffer();
		Collection streetItemList = new Vector();

		query.append("select street_name from street_names sn, street_lookup_regions slr where slr.region_abbreviation = ?"
				+ " and sn.region_id = slr.region_id");
		
		PreparedStatement stmt = null;
		ResultSet rset = null;
		
		try
		{
			stmt = conn.prepareStatement(query.toString());
			stmt.setString(1, region_ab);
			rset = stmt.executeQuery();

			while (rset.next())
			{
				String streetName = rset.getString("street_name");

				StreetItem streetItem = new StreetItem(streetName);
				streetItemList.add(streetItem);

			}
		}
		catch (SQLException se)
		{
			logger.error("getAllStreetByRegion failed with naming exception: " + se);
		}
		finally
		{
			try{if (rset != null) {rset.close();}} catch(SQLException ignore) {}
			try{if (stmt != null) {stmt.close();}} catch(SQLException ignore) {}
			try{if (conn != null) {conn.close();}} catch(SQLException ignore) {}
		}
		return streetItemList;
	}
	
	/**
	 * Fills the region id from the region abbreviation, and the street name id from the block
	 * face, but only when the id is missing and its source value is present. A failed lookup
	 * leaves the id at 0, which setIntegerIDStatement then sends as NULL.
	 */
	private void checkSomeMissedIDs(Connection con, AddressItem inputAddress)
	{
		if (inputAddress.getRegionID() <= 0 && inputAddress.getRegion() != null && inputAddress.getRegion().length() > 0)
		{
			inputAddress.setRegionID(getRegionIDRegionAbb(con, inputAddress.getRegion()));
		}
		if (inputAddress.getStreetNameID() <= 0 && inputAddress.getBlockFaceId() > 0)
		{
			inputAddress.setStreetNameID(getStreetNameIDBlockFaceID(con, inputAddress.getBlockFaceId()));
		}
	}
	
	/**
	 * Returns the first matching region id, or 0 when there is no row or the query fails.
	 */
	private int getRegionIDRegionAbb(Connection con, String regionAbb)
	{
		int regionID = 0;
		String query = "select region_id from street_lookup_regions where region_abbreviation = ?";
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = con.prepareStatement(query);
			stmt.setString(1, regionAbb);
			result = stmt.executeQuery();
			if (result.next())
				regionID = result.getInt("region_id");
		}
		catch (SQLException se)
		{
			logger.error("getRegionIDRegionAbb failed....", se);
		}
		finally
		{
			if(result != null) { try{result.close();}catch(SQLException ignore){}}
			if(stmt != null) { try{stmt.close();}catch(SQLException ignore){}}
		}
		return regionID;
	}
	
	/**
	 * Returns the block face's street name id, or 0 when there is no row or the query fails. The
	 * id is joined into the SQL text as a number.
	 */
	private int getStreetNameIDBlockFaceID(Connection con, int blockFaceID)
	{
		int streetNameID = 0;
		String query = "select street_name_id from block_faces where block_face_id =" + blockFaceID;
		Statement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = con.createStatement();
			result = stmt.executeQuery(query);
			if (result.next())
				streetNameID = result.getInt("street_name_id");
		}
		catch (SQLException se)
		{
			logger.error("getStreetNameIDBlockFaceID failed....", se);
		}
		finally
		{
			if(result != null) { try{result.close();}catch(SQLException ignore){}}
			if(stmt != null) { try{stmt.close();}catch(SQLException ignore){}}
		}
		return streetNameID;
		
	}	
}
