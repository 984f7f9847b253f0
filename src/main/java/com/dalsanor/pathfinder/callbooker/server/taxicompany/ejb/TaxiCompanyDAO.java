/*
 * Reads reference data for the taxi booking server through plain JDBC on a connection the caller
 * supplies: system and company parameters, driver and vehicle attributes, per-company service
 * types, exclusion days, column value meanings and regions with no drop-off service. The two
 * bundle methods call the smaller readers in a fixed order and append each result to one list, so
 * callers find each piece by its position rather than by a key. getAttributesLoad produces
 * thirteen collections in a set order, and the bundle methods consume them through a single
 * iterator interleaved with their own queries. No method closes the connection; it stays with the
 * caller. Company parameter rows get an extra cash-account display name, resolved through an
 * account bean that is looked up lazily and cached.
 */
package com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb;

import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountLocal;
import com.dalsanor.pathfinder.callbooker.server.cart.model.ExclusionDay;
import com.dalsanor.pathfinder.callbooker.server.util.AttributeKey;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.LinkedAttributes;
import com.dalsanor.pathfinder.callbooker.server.util.ServiceTypes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.InitialContext;

/**
 * The instance methods are getAllCompanyDefaultValues, getDefaultValues, getTaxiCompanies,
 * getAllCompanyParameters and the two account helpers. The company-parameter readers among them
 * use the cached account bean to name cash accounts; every other reader is static and keeps no
 * state.
 */
public class TaxiCompanyDAO {

  /**
   * Used only by getUserAccount, to report a failed lookup.
   */
  private static Debug2 logger = Debug2.getLogger(TaxiCompanyDAO.class);

  /**
   * Column label checked in each company parameter row; when the row has that column, its value is
   * treated as an account number and resolved to a name.
   */
  public static final String PARAMETER_DEFAULT_CASH_ACCOUNT = "GENERAL_CASH_ACCOUNT";
  /**
   * Extra key that getTaxiCompanies and getAllCompanyParameters add to a row map. It holds the
   * resolved account name, or "CASH" when the account number is null or blank or the bean is
   * unavailable.
   */
  public static final String KEY_DEFAULT_CASH_ACCOUNT_NAME = "GENERAL_CASH_ACCOUNT_NAME";
  /**
   * Account bean cached after the first successful JNDI lookup in getUserAccount. It stays null
   * after a failed lookup, so the next call tries again. Being public, it can be set by a caller
   * beforehand, which skips the lookup.
   */
  public UserAccountLocal userAccountLocal;

  /**
   * Builds the all-company bundle as a positional list, so adding, removing or reordering any add
   * call shifts every later index. With getAttributesLoad's thirteen entries the order is: system
   * parameters, driver and vehicle attribute descriptions, driver and vehicle bit-position maps,
   * priorities, service types, driver notes, call-taker notes, lead-time adjustments, disabled
   * attributes, exclusion days by company id, reservable flags, company ids, lock flags, linked
   * attributes, timer attributes, column meanings and drop-off regions: nineteen entries.
   */
  public ArrayList<Object> getAllCompanyDefaultValues(Connection con) throws SQLException {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    ArrayList<Object> defaultsValues = new ArrayList<Object>();

    try {
      HashMap<String, String> keyValuePairs = new HashMap<String, String>();
      stmt = con.prepareStatement("select * from SYSTEM_PARAMETER_VALUES");
      rs = stmt.executeQuery();
      ResultSetMetaData rsmd = rs.getMetaData();
      int numcols = rsmd.getColumnCount();

      // Every row writes into the same map under its column labels, so when the table holds
      // several rows, the values of the last row read win. With no rows the map stays empty but is
      // still added as the first entry.
      while (rs.next()) {
        for (int i = 1; i < numcols + 1; i++) {
          keyValuePairs.put(rsmd.getColumnLabel(i), rs.getString(rsmd.getColumnLabel(i)));
        }

      }

      defaultsValues.add(keyValuePairs);

      // getAttributesLoad returns its collections in a fixed order and the iterator below takes
      // them one by one, so each next() call here must line up with the add order there.
      Collection attributes = getAttributesLoad(con);
      Iterator it_attributes = attributes.iterator();

      // Initialize attribute collections
      HashMap<AttributeKey, String> attribute_Priority = new HashMap<AttributeKey, String>();
      HashMap<AttributeKey, String> driver_notes = new HashMap<AttributeKey, String>();
      HashMap<AttributeKey, String> calltaker_notes = new HashMap<AttributeKey, String>();
      HashMap<AttributeKey, String> lead_Time_Adj = new HashMap<AttributeKey, String>();
      HashMap<AttributeKey, String> reservable_flag = new HashMap<AttributeKey, String>();
      HashMap<String, AttributeKey> driverAttributesHashMap = new HashMap<>();
      HashMap<String, AttributeKey> vehicleAttributesHashMap = new HashMap<>();

      // The first five entries are read together after a single hasNext check: the driver and
      // vehicle description lists, the two bit-position maps and the priority map.
      if (it_attributes.hasNext()) {
        Collection driverattributes = (Collection) it_attributes.next();
        defaultsValues.add(driverattributes);
        Collection vehcileattributes = (Collection) it_attributes.next();
        defaultsValues.add(vehcileattributes);
        driverAttributesHashMap = (HashMap) it_attributes.next();
        defaultsValues.add(driverAttributesHashMap);
        vehicleAttributesHashMap = (HashMap) it_attributes.next();
        defaultsValues.add(vehicleAttributesHashMap);
        attribute_Priority = (HashMap) it_attributes.next();
        defaultsValues.add(attribute_Priority);
      }

      // Jobs service type
      // need to display all account_sets
      HashMap service_types = getServiceTypes(con);
      // Service types sit between the priority map and the notes maps in the result, so they are
      // inserted here, in the middle of the attribute entries.
      defaultsValues.add(service_types);

      // The next three attribute entries are driver notes, call-taker notes and lead-time
      // adjustments. The disabled-attribute descriptions come from a separate query and are
      // appended straight after them.
      if (it_attributes.hasNext()) {
        driver_notes = (HashMap) it_attributes.next();
        defaultsValues.add(driver_notes);
        calltaker_notes = (HashMap) it_attributes.next();
        defaultsValues.add(calltaker_notes);
        lead_Time_Adj = (HashMap) it_attributes.next();
        defaultsValues.add(lead_Time_Adj);
        defaultsValues.add(getDisabledAttributes(con));
      }

      // exclusion days

      HashMap<Integer, Vector<ExclusionDay>> vExcDays = getAllExclusionDays(con);
      // Unlike getDefaultValues, exclusion days here are loaded for every active non-system
      // company at once and keyed by company id.
      defaultsValues.add(vExcDays);

      // Reservable flags are the ninth attribute entry. The four guards after it take company ids,
      // lock flags, linked attributes and the timer-attribute list, in that order.
      if (it_attributes.hasNext()) {
        reservable_flag = (HashMap) it_attributes.next();
        defaultsValues.add(reservable_flag);
      }

      if (it_attributes.hasNext()) {
        defaultsValues.add((HashMap<AttributeKey, Integer> )it_attributes.next());
      }

      if (it_attributes.hasNext()) {
        defaultsValues.add((HashMap<AttributeKey, String>)it_attributes.next());
      }

      if (it_attributes.hasNext()) {
        defaultsValues.add((HashMap<AttributeKey, LinkedAttributes>)it_attributes.next());
      }

      if (it_attributes.hasNext()) {
        defaultsValues.add((ArrayList<AttributeKey>)it_attributes.next());
      }

      // Column meanings arrive as a list holding one map and are added as a single entry.
      defaultsValues.add(getColumnValuesMeanings(con));

      // Last entry: company id mapped to the abbreviations of regions without a drop-off service.
      defaultsValues.add(getNoServiceDropRegions(con));

    } finally {
      // The helpers called above manage their own statements; this block closes only the
      // system-parameter query.
      if (rs != null) {
        rs.close();
      }
      if (stmt != null) {
        stmt.close();
      }
    }
    return defaultsValues;
  }

  /**
   * Returns a collection holding system parameters, attribute data, the user's taxi companies and home company,
   * service types, exclusion days and column value meanings.
   */
  public Collection getDefaultValues(Connection con, String currentCompany, String logonCode) throws SQLException {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The result is positional like getAllCompanyDefaultValues, with two differences. It has two
    // extra entries after the priority map, the user's company map and home company name. It also
    // holds a single company's exclusion days in place of the per-company map, giving twenty-one
    // entries. Indexes: system parameters 0, attribute entries 1 to 5, companies 6, home company
    // 7, service types 8, notes and lead times 9 to 11, disabled attributes 12, exclusion days 13,
    // remaining attribute entries 14 to 18, column meanings 19, drop-off regions 20.
    Collection defaultsValues = new ArrayList();

    try {
      HashMap keyValuePairs = new HashMap();
      stmt = con.prepareStatement("select * from SYSTEM_PARAMETER_VALUES");
      rs = stmt.executeQuery();
      ResultSetMetaData rsmd = rs.getMetaData();
      int numcols = rsmd.getColumnCount();

      // Same last-row-wins copy of SYSTEM_PARAMETER_VALUES as in getAllCompanyDefaultValues.
      while (rs.next()) {
        for (int i = 1; i < numcols + 1; i++) {
          keyValuePairs.put(rsmd.getColumnLabel(i), rs.getString(rsmd.getColumnLabel(i)));
        }

      }

      defaultsValues.add(keyValuePairs);

      Collection attributes = getAttributesLoad(con);
      Iterator it_attributes = attributes.iterator();

      // Initialize attribute collections
      HashMap<AttributeKey, String> attribute_Priority = new HashMap<AttributeKey, String>();
      HashMap<AttributeKey, String> driver_notes = new HashMap<AttributeKey, String>();
      HashMap<AttributeKey, String> calltaker_notes = new HashMap<AttributeKey, String>();
      HashMap<AttributeKey, String> lead_Time_Adj = new HashMap<AttributeKey, String>();
      HashMap<AttributeKey, String> reservable_flag = new HashMap<AttributeKey, String>();
      HashMap<String, AttributeKey> driverAttributesHashMap = new HashMap<>();
      HashMap<String, AttributeKey> vehicleAttributesHashMap = new HashMap<>();

      // This is the same five-entry read as in getAllCompanyDefaultValues, so those attribute
      // entries keep indexes 1 to 5 here too.
      if (it_attributes.hasNext()) {
        Collection driverattributes = (Collection) it_attributes.next();
        defaultsValues.add(driverattributes);
        Collection vehcileattributes = (Collection) it_attributes.next();
        defaultsValues.add(vehcileattributes);
        driverAttributesHashMap = (HashMap) it_attributes.next();
        defaultsValues.add(driverAttributesHashMap);
        vehicleAttributesHashMap = (HashMap) it_attributes.next();
        defaultsValues.add(vehicleAttributesHashMap);
        attribute_Priority = (HashMap) it_attributes.next();
        defaultsValues.add(attribute_Priority);
      }

      // add taxi companies' details and current user home company
      HashMap taxiCompanyDetails = getTaxiCompanies(con, logonCode);
      // Companies come from getTaxiCompanies, so only active ones that the logon code is linked to
      // by relation type 'A' appear, keyed by company name.
      defaultsValues.add(taxiCompanyDetails);

      // This is an empty string when logonCode is null or the user has no 'H' relation.
      String userHomeCompany = getUserHomeCompany(con, logonCode);
      defaultsValues.add(userHomeCompany);

      // Jobs service type
      // need to display all account_sets
      HashMap service_types = getServiceTypes(con);
      defaultsValues.add(service_types);

      if (it_attributes.hasNext()) {
        driver_notes = (HashMap) it_attributes.next();
        defaultsValues.add(driver_notes);
        calltaker_notes = (HashMap) it_attributes.next();
        defaultsValues.add(calltaker_notes);
        lead_Time_Adj = (HashMap) it_attributes.next();
        defaultsValues.add(lead_Time_Adj);
        defaultsValues.add(getDisabledAttributes(con));
      }

      // exclusion days
      if (currentCompany == null) {
        // With no company given, exclusion days are read for the user's home company, so the
        // result depends on getUserHomeCompany even when currentCompany is omitted.
        currentCompany = userHomeCompany;
      }

      // A company name that matches no row yields an empty Vector. It is still added, so the later
      // positions do not shift.
      Vector vExcDays = getExclusionDays(con, currentCompany);
      defaultsValues.add(vExcDays);

      // From here the order matches getAllCompanyDefaultValues: reservable flags, company ids,
      // lock flags, linked attributes and timer attributes.
      if (it_attributes.hasNext()) {
        reservable_flag = (HashMap) it_attributes.next();
        defaultsValues.add(reservable_flag);
      }

      if (it_attributes.hasNext()) {
        defaultsValues.add((HashMap<AttributeKey, Integer> )it_attributes.next());
      }

      if (it_attributes.hasNext()) {
        defaultsValues.add((HashMap<AttributeKey, String>)it_attributes.next());
      }

      if (it_attributes.hasNext()) {
        defaultsValues.add((HashMap<AttributeKey, LinkedAttributes>)it_attributes.next());
      }

      if (it_attributes.hasNext()) {
        defaultsValues.add((ArrayList<AttributeKey>)it_attributes.next());
      }

      defaultsValues.add(getColumnValuesMeanings(con));
      
      defaultsValues.add(getNoServiceDropRegions(con));

    } finally {
      if (rs != null) {
        rs.close();
      }
      if (stmt != null) {
        stmt.close();
      }
    }

    return defaultsValues;
  }

  /**
   * Maps each active, non-SYSTEM company linked to the given logon code by relation type 'A' to a
   * map of all its joined parameter and company columns, keyed by company name. A later row with
   * the same company name replaces the earlier one.
   */
  public HashMap getTaxiCompanies(Connection con, String user) throws SQLException {
    HashMap keyValuePairs = new HashMap();
    HashMap ValuePairs = new HashMap();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = con.prepareStatement(
          "select * from company_parameter_values,taxi_companies where taxi_companies.taxi_co_id = company_parameter_values.taxi_co_id and company_name <> 'SYSTEM' and active_flag =" +
          "'Y'  and taxi_companies.taxi_co_id in ("+
            "select taxi_co_id from taxi_co_users where logon_code = ?" +
            " and relation_type = 'A')");
      stmt.setString(1, user);

      rs = stmt.executeQuery();

      ResultSetMetaData rsmd = rs.getMetaData();
      int numcols = rsmd.getColumnCount();

      while (rs.next()) {
        // Each row needs a fresh map because every company's map is stored in the outer map;
        // reusing one map would make all companies share the last row's values.
        ValuePairs = new HashMap();

        for (int i = 1; i < numcols + 1; i++) {
          ValuePairs.put(rsmd.getColumnLabel(i), rs.getString(rsmd.getColumnLabel(i)));
        }
        
        // containsKey is true whenever the column is in the result set, even if its value is null.
        // For example, a row whose account column is null or blank gets
        // KEY_DEFAULT_CASH_ACCOUNT_NAME set to "CASH" without any bean lookup.
        if (ValuePairs.containsKey(PARAMETER_DEFAULT_CASH_ACCOUNT)) {
          ValuePairs.put(KEY_DEFAULT_CASH_ACCOUNT_NAME, getAccountName(
              (String)ValuePairs.get(PARAMETER_DEFAULT_CASH_ACCOUNT), rs.getInt("TAXI_CO_ID")));
        }
                
        keyValuePairs.put(rs.getString("COMPANY_NAME"), ValuePairs);
      }
    } finally {
      if (rs != null) {
        rs.close();
      }
      if (stmt != null) {
        stmt.close();
      }
    }

    return keyValuePairs;

  }

  /**
   * Copies rows the same way as getTaxiCompanies, with three differences. It covers every active
   * company that is neither flagged as system nor named SYSTEM, whatever the user. It is keyed by
   * TAXI_CO_ID instead of name. It adds company_name and profile_id from the company table.
   */
  public HashMap<Integer, HashMap<String, String>> getAllCompanyParameters(Connection con) throws SQLException {
    HashMap<Integer, HashMap<String, String>> keyValuePairs = new HashMap<Integer, HashMap<String, String>>();
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = con.createStatement();

      rs = stmt.executeQuery(
          "select c.*, t.company_name, t.profile_id from company_parameter_values c, taxi_companies t " +
          " where t.taxi_co_id = c.taxi_co_id " +
          " and t.system_flag <> 'Y' " +
          " and t.company_name <> 'SYSTEM' " +
          " and t.active_flag ='Y' ");

      ResultSetMetaData rsmd = rs.getMetaData();
      int numcols = rsmd.getColumnCount();

      while (rs.next()) {
        HashMap<String, String> ValuePairs = new HashMap<String, String>();

        for (int i = 1; i < numcols + 1; i++) {
          ValuePairs.put(rsmd.getColumnLabel(i), rs.getString(rsmd.getColumnLabel(i)));
        }
        
        if (ValuePairs.containsKey(PARAMETER_DEFAULT_CASH_ACCOUNT)) {
          ValuePairs.put(KEY_DEFAULT_CASH_ACCOUNT_NAME, getAccountName(
              ValuePairs.get(PARAMETER_DEFAULT_CASH_ACCOUNT), rs.getInt("TAXI_CO_ID")));
        }
        
        keyValuePairs.put(rs.getInt("TAXI_CO_ID"), ValuePairs);

      }

    } finally {
      if (rs != null) {
        // Errors while closing are swallowed, so they cannot replace an exception thrown by the
        // query or discard the built map.
        try {
          rs.close();
        } catch (SQLException ignore) {
        }
      }
      if (stmt != null) {
        try {
          stmt.close();
        } catch (SQLException ignore) {
        }
      }
    }

    return keyValuePairs;
  }

  /**
   * Returns the name of the company the user has relation type 'H' with. If several rows match,
   * the last one read wins.
   */
  public static String getUserHomeCompany(Connection con, String user) throws SQLException {
    String userHomeCompany = "";
    // A null logon code returns "" without touching the database.
    if (user == null || user == "") {
      return userHomeCompany;
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The statement is prepared outside the try, so a failure here propagates as SQLException.
    // Failures while executing or reading are printed instead, and the value held so far is
    // returned.
    stmt = con
        .prepareStatement(" select tc.company_name,tc.taxi_co_id from taxi_co_users tcu,taxi_companies tc " + 
          "where tc.taxi_co_id = tcu.taxi_co_id and tcu.logon_code = ? and tcu.relation_type = 'H'");

    try {
      stmt.setString(1, user);
      rs = stmt.executeQuery();

      while (rs.next()) {
        userHomeCompany = rs.getString("COMPANY_NAME");

      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (rs != null) {
        rs.close();
      }
      if (stmt != null) {
        stmt.close();
      }
    }

    return userHomeCompany;
  }

  /**
   * Loads every attribute whose KILLED_FLAG is 'N' and returns thirteen collections in a fixed
   * order. They are: driver descriptions; vehicle descriptions; driver and vehicle maps from
   * lower-cased bit position to key; maps from key to priority, driver notes, call-taker notes,
   * lead-time adjustment, reservable flag, company id, lock flag and linked attributes; and last,
   * the list of keys with an active timer.
   */
  public static Collection getAttributesLoad(Connection con) throws SQLException {
    Collection attributes = new ArrayList();
    Collection driver_attributes = new ArrayList();
    Collection vehicle_attributes = new ArrayList();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    // Bit positions hashes
    HashMap<String, AttributeKey> driverAttributesHash = new HashMap<String, AttributeKey>(); // hash with bit position
                                                                                              // as key, selected
                                                                                              // attribute as value
    HashMap<String, AttributeKey> vehicleAttributesHash = new HashMap<String, AttributeKey>();

    HashMap<AttributeKey, String> attrib_Priority = new HashMap<AttributeKey, String>();
    HashMap<AttributeKey, String> driver_notes = new HashMap<AttributeKey, String>();
    HashMap<AttributeKey, String> calltaker_notes = new HashMap<AttributeKey, String>();
    HashMap<AttributeKey, String> lead_Time_Adj = new HashMap<AttributeKey, String>();
    HashMap<AttributeKey, String> reservable_flag = new HashMap<AttributeKey, String>();
    HashMap<AttributeKey, Integer> companyIDs = new HashMap<AttributeKey, Integer>();
    HashMap<AttributeKey, String> lockFlags = new HashMap<AttributeKey, String>();
    HashMap<AttributeKey, LinkedAttributes> linkedAttributes = new HashMap<AttributeKey, LinkedAttributes>();    
    ArrayList<AttributeKey> timerAttrs = new ArrayList<AttributeKey>();

    try {
      // The outer join to notes keeps attributes that have no notes row, giving them null notes,
      // and a null lead-time adjustment becomes 0. ATTR_TIMER_ACTIVE is 1 only when
      // timer_veh_attributes, with every '0' removed and trimmed, still has characters and
      // attrib_timer is above zero. For example, '000100' with a timer of 30 gives 1, while '0000'
      // gives 0. Rows are sorted by type, then description.
      stmt = con
          .prepareStatement(
          " SELECT " + 
          " ar.BIT_POSITION, ar.ATTRIB_TYPE, ar.DESCRIPTION, " +
          " ar.PRIORITY,nvl(ar.LEAD_TIME_ADJ,0) LEAD_TIME_ADJ, ar.LINKED_DRV_ATTRIBUTES, ar.LINKED_VEH_ATTRIBUTES, " +
          " nt.DRIVER_NOTES, nt.CALLTAKER_NOTES, ar.TAXI_CO_ID, ar.RESERVABLE_FLAG, ar.LOCK_FLAG, " +
          " CASE WHEN LENGTH(TRIM(REPLACE(CAST(ar.timer_veh_attributes AS VARCHAR2(60)),'0',''))) > 0 AND ar.attrib_timer > 0 THEN 1 ELSE 0 END AS ATTR_TIMER_ACTIVE " +
          " FROM " +
          " attributes ar, notes nt  " +
          " WHERE " +
          " ar.KILLED_FLAG ='N' AND " + 
          " ar.attribute_id = nt.attribute_id(+) " +
          " ORDER BY ar.ATTRIB_TYPE, ar.DESCRIPTION "
          );
      rs = stmt.executeQuery();

      while (rs.next()) {
        String BIT_POSITION = rs.getString("BIT_POSITION");
        String ATTRIB_TYPE = rs.getString("ATTRIB_TYPE");
        String DESCRIPTION = rs.getString("DESCRIPTION");
        String PRIORITY = rs.getString("PRIORITY");
        String DRIVER_NOTES = rs.getString("DRIVER_NOTES");
        String CALLTAKER_NOTES = rs.getString("CALLTAKER_NOTES");
        String LEAD_TIME_ADJ = rs.getString("LEAD_TIME_ADJ");
        String RESERVABLE_FLAG = rs.getString("RESERVABLE_FLAG");
        int taxiCoID = rs.getInt("TAXI_CO_ID");
        String lockFlag = rs.getString("LOCK_FLAG");
        String linkedDrvAttributes = rs.getString("LINKED_DRV_ATTRIBUTES");
        String linkedVehAttributes = rs.getString("LINKED_VEH_ATTRIBUTES");
        int timerActiveIndicator = rs.getInt("ATTR_TIMER_ACTIVE");
        
        // Each row builds one key from description and company id and puts that same key into
        // every per-key map, so the maps can be read side by side.
        AttributeKey aKey = new AttributeKey(DESCRIPTION, taxiCoID);

        attrib_Priority.put(aKey, PRIORITY);
        driver_notes.put(aKey, DRIVER_NOTES);
        calltaker_notes.put(aKey, CALLTAKER_NOTES);
        lead_Time_Adj.put(aKey, LEAD_TIME_ADJ);
        reservable_flag.put(aKey, RESERVABLE_FLAG);
        companyIDs.put(aKey, taxiCoID);
        lockFlags.put(aKey, lockFlag);
        linkedAttributes.put(aKey, new LinkedAttributes(linkedDrvAttributes, linkedVehAttributes));
        
        // Only attributes whose timer column was computed as active go into the timer list; the
        // rest are absent rather than flagged.
        if (timerActiveIndicator > 0) {
          timerAttrs.add(aKey);
        }
        
        // Type 'D' in any case marks a driver attribute; every other type counts as a vehicle
        // attribute. Bit-position keys are lower-case. When two attributes of one type share a bit
        // position, only the one read later, in description order, stays in the map.
        if (ATTRIB_TYPE.equalsIgnoreCase("D")) {
          driver_attributes.add(DESCRIPTION);
          driverAttributesHash.put(BIT_POSITION.toLowerCase(), aKey);// fill hash with bit position as key and decoded
                                                                     // attribute
        } else {
          vehicle_attributes.add(DESCRIPTION);
          vehicleAttributesHash.put(BIT_POSITION.toLowerCase(), aKey);
        }

      }
      // The add order here defines the positions the bundle methods read through their iterator;
      // changing it means changing their next() sequence too.
      attributes.add(driver_attributes);
      attributes.add(vehicle_attributes);
      attributes.add(driverAttributesHash);
      attributes.add(vehicleAttributesHash);
      attributes.add(attrib_Priority);
      attributes.add(driver_notes);
      attributes.add(calltaker_notes);
      attributes.add(lead_Time_Adj);
      attributes.add(reservable_flag);
      attributes.add(companyIDs);
      attributes.add(lockFlags);
      attributes.add(linkedAttributes);
      attributes.add(timerAttrs);
      
    } finally {
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException ignore) {
        }
      }
      if (stmt != null) {
        try {
          stmt.close();
        } catch (SQLException ignore) {
        }
      }
    }
    return attributes;
  }

  /**
   * Groups current and future exclusion date ranges by company id for every active, non-system
   * company. Only named day sets linked by relation type 'A' are included, and ranges whose last
   * date is before the database's current time are left out.
   */
  private static HashMap<Integer, Vector<ExclusionDay>> getAllExclusionDays(Connection con)
  throws SQLException {
    // Company id mapped to its Vector of ExclusionDay objects
    HashMap<Integer, Vector<ExclusionDay>> mapExclusionDays = new HashMap<Integer, Vector<ExclusionDay>>();
    Statement stmt = null;
    ResultSet rs = null;

    ExclusionDay tmpExclusionDay = new ExclusionDay();

    try {
      stmt = con
          .createStatement();

      rs = stmt
          .executeQuery(" SELECT \n hlg.FIRST_DTM, hlg.LAST_DTM, \n hol.DAY_SET_NAME, hol.DAY_SET_ID, tcd.TAXI_CO_ID " +
          "\n FROM \n DAY_SETS hol, DATE_RANGES hlg, TAXI_CO_DAY_SETS tcd, TAXI_COMPANIES tc \n WHERE \n hol" +
          ".day_set_name IS NOT NULL \n AND hlg.day_set_id = hol.day_set_id \n AND hlg.last_dtm >= sysdate " +
          " AND hol.DAY_SET_ID = tcd.DAY_SET_ID AND tcd.RELATION_TYPE = 'A'  " +
          "AND tcd.TAXI_CO_ID = tc.TAXI_CO_ID and tc.active_flag = 'Y' and tc.system_flag <> 'Y' " +
          " ORDER BY hol.DAY_SET_NAME");

      while (rs.next()) {
        
        // getInt returns 0 for a null id, which the check below skips.
        int companyID = rs.getInt("TAXI_CO_ID");
        
        if (companyID > 0) {
        
          // An already-seen company's vector is reused, and a new one is put into the map only
          // once. Rows for one company therefore accumulate in day-set name order.
          Vector<ExclusionDay> vExclusionDays = mapExclusionDays.containsKey(companyID) ? 
              mapExclusionDays.get(companyID) : new Vector<ExclusionDay>();
    
          // Each row needs its own ExclusionDay because the vector holds references; reusing one
          // object would leave every entry with the last row's dates.
          tmpExclusionDay = new ExclusionDay();
          // Calendar.getInstance returns the current time, which is immediately overwritten with
          // the range date from the row.
          tmpExclusionDay.startDate = Calendar.getInstance();
          tmpExclusionDay.startDate.setTime(rs.getDate("FIRST_DTM"));
          tmpExclusionDay.endDate = Calendar.getInstance();
          tmpExclusionDay.endDate.setTime(rs.getDate("LAST_DTM"));
          tmpExclusionDay.strDaySetName = rs.getString("DAY_SET_NAME");
          tmpExclusionDay.iDaySetID = rs.getInt("DAY_SET_ID");
  
          vExclusionDays.add(tmpExclusionDay);
          
          if (!mapExclusionDays.containsKey(companyID)) {
            mapExclusionDays.put(companyID, vExclusionDays);
          }
        }
      }
    } finally {
      if (rs != null) {
        rs.close();
      }
      if (stmt != null) {
        stmt.close();
      }
    }
    return mapExclusionDays;
  }

  /**
   * Runs the same range query as getAllExclusionDays for one company, picked by name and without
   * the active and system-flag filters. It returns an empty Vector when nothing matches.
   */
  private static Vector getExclusionDays(Connection con,String currentCompany) throws SQLException {
    // Collection of ExclusionDay objects
    Vector vExclusionDays = new Vector();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    ExclusionDay tmpExclusionDay = new ExclusionDay();

    try {
      stmt = con
          .prepareStatement(" SELECT \n hlg.FIRST_DTM, hlg.LAST_DTM, \n hol.DAY_SET_NAME, hol.DAY_SET_ID " +
          "\n FROM \n DAY_SETS hol, DATE_RANGES hlg, TAXI_CO_DAY_SETS tcd, TAXI_COMPANIES tc \n WHERE \n hol" +
          ".day_set_name IS NOT NULL \n AND hlg.day_set_id = hol.day_set_id \n AND hlg.last_dtm >= sysdate " +
          " AND hol.DAY_SET_ID = tcd.DAY_SET_ID AND tcd.RELATION_TYPE = 'A'  AND tcd.TAXI_CO_ID = tc.TAXI_CO_ID " +
          "AND tc.COMPANY_NAME = ?" +
          " ORDER BY hol.DAY_SET_NAME");
      stmt.setString(1, currentCompany);

      rs = stmt
          .executeQuery();

      vExclusionDays.clear();

      while (rs.next()) {
        tmpExclusionDay = new ExclusionDay();
        tmpExclusionDay.startDate = Calendar.getInstance();
        tmpExclusionDay.startDate.setTime(rs.getDate("FIRST_DTM"));
        tmpExclusionDay.endDate = Calendar.getInstance();
        tmpExclusionDay.endDate.setTime(rs.getDate("LAST_DTM"));
        tmpExclusionDay.strDaySetName = rs.getString("DAY_SET_NAME");
        tmpExclusionDay.iDaySetID = rs.getInt("DAY_SET_ID");

        vExclusionDays.add(tmpExclusionDay);
      }
    } finally {
      if (rs != null) {
        rs.close();
      }
      if (stmt != null) {
        stmt.close();
      }
    }
    return vExclusionDays;
  }

  /**
   * Returns the distinct descriptions of live attributes that belong to a product and whose frame,
   * matched on type and bit position, has DISABLED_FLAG 'Y'. The list is returned from inside the
   * try, and the finally still closes the result set and statement.
   */
  private static Collection getDisabledAttributes(Connection con) throws SQLException {
    Collection disabled_attributes = new ArrayList();
    String query = " SELECT distinct ar.DESCRIPTION " + " FROM " + " attributes ar, products pr,ATTRIBUTE_FRAMES atf  " + " WHERE " + " ar.KILLED_FLAG ='N' AND " +
                   " ar.PRODUCT_ID = pr.PRODUCT_ID AND " + " atf.ATTRIB_TYPE=ar.ATTRIB_TYPE AND " + " atf.BIT_POSITION=ar.BIT_POSITION AND atf.DISABLED_FLAG='Y'";
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = con.prepareStatement(query);
      rs = ps.executeQuery();

      while (rs.next()) {

        disabled_attributes.add(rs.getString("DESCRIPTION"));
      }
      return disabled_attributes;
    } finally {
      if (rs != null) {
        rs.close();
      }
      if (ps != null) {
        ps.close();
      }
    }
  }

  /**
   * Maps each company with system_flag 'N`, by name, to its service types, running one account-set
   * query per company. Any exception is printed and the map built so far is returned, so a failure
   * part way through leaves later companies out instead of reaching the caller.
   */
  private static HashMap getServiceTypes(Connection con) throws SQLException {
    HashMap allServiceTypes = new HashMap();
    Statement st = null;
    ResultSet rs_st = null;
    String query_st = "select company_name,taxi_co_id from taxi_companies where system_flag='N'";

    try {
      st = con.createStatement();
      rs_st = st.executeQuery(query_st);
      String company;
      int companyId;
      while (rs_st.next()) {
        company = rs_st.getString("COMPANY_NAME");
        companyId = rs_st.getInt("TAXI_CO_ID");

        Collection service_types = new ArrayList();

        Statement stmt = con
            .createStatement();

        boolean default_flag = false;
        // Set type 'D' is excluded. The outer join on tariffs of type 'A' keeps account sets
        // without such a tariff, whose TARIFF_NR is then null. The decode maps 'P' to 'A', so P
        // and A sets sort together, then by id: sets A(7), P(3) and S(1) come out as P(3), A(7),
        // S(1).
        String query = "select ACS.ACCOUNT_SET_ID,NAME,DRIVER_ATTRIBUTES,VEHICLE_ATTRIBUTES,JOB_PRIORITY, ACS.SHORT_NAME, TARIFF_NR,SET_TYPE," +
                       "ACS.DISTANCE_BAND_FLAG  from ACCOUNT_SETS ACS,DOWNLOAD_TARIFFS DOT where ACS.ACCOUNT_SET_ID=DOT.ACCOUNT_SET_ID(+)and ACS.SET_TYPE!='D' " +
                       "AND dot.tariff_type (+)= 'A' AND ACS.TAXI_CO_ID = " + companyId + " " + "order by decode(set_type, 'P', 'A', set_type), ACS.ACCOUNT_SET_ID ";

        ResultSet rs = stmt.executeQuery(query);
        while (rs.next()) {
          int ACCOUNT_SET_ID = rs.getInt("ACCOUNT_SET_ID");
          String DESCRIPTION = rs.getString("NAME");
          String DRIVER_ATTRIBUTES = rs.getString("DRIVER_ATTRIBUTES");
          String VEHICLE_ATTRIBUTES = rs.getString("VEHICLE_ATTRIBUTES");
          String JOB_PRIORITY = rs.getString("JOB_PRIORITY");
          String ABBR = rs.getString("SHORT_NAME");
          String TARIFF_NR = rs.getString("TARIFF_NR");
          String SET_TYPE = rs.getString("SET_TYPE");
          
          boolean DISTANCE_BAND_FLAG = false;
        	
          // Only 'Y' in any case sets the distance band flag; null or any other value leaves it
          // false.
          if (rs.getString("DISTANCE_BAND_FLAG") != null && rs.getString("DISTANCE_BAND_FLAG").compareToIgnoreCase("Y") == 0) {
        	  DISTANCE_BAND_FLAG = true;
          }

          // The attribute collection starts empty; the set's attributes are carried by the driver
          // and vehicle decimal strings set below.
          Collection attributes_fronetend = new ArrayList();
          ServiceTypes st_frontend = new ServiceTypes(attributes_fronetend, JOB_PRIORITY, DESCRIPTION, TARIFF_NR, ABBR);
          st_frontend.setPriorityTemp(JOB_PRIORITY);
          st_frontend.setAccountSetId(ACCOUNT_SET_ID);
          st_frontend.setSetType(SET_TYPE);
          st_frontend.setDriverAttributeDecimal(DRIVER_ATTRIBUTES);
          st_frontend.setVehicleAttributeDecimal(VEHICLE_ATTRIBUTES);

          // shortcut sets are auto-populated
          if (SET_TYPE.compareToIgnoreCase("S") == 0) {
            st_frontend.setAutoPopulateFlag(true);
          } else {
            st_frontend.setAutoPopulateFlag(false);
          }

          st_frontend.setDistance_Band_Flag(DISTANCE_BAND_FLAG);
          service_types.add(st_frontend);
        }

        // The per-company result set and statement are closed inside the loop, so each cursor is
        // released before the next company's query opens another.
        if (rs != null) {
          rs.close();
        }
        if (stmt != null) {
          stmt.close();
        }

        // A company with no account sets still gets an entry holding an empty collection. A
        // repeated company name replaces the earlier entry.
        allServiceTypes.put(company, service_types);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (rs_st != null) {
        rs_st.close();
      }
      if (st != null) {
        st.close();
      }
    }
    return allServiceTypes;
  }

  /**
   * Returns a list with one map from VALUE to MEANING for the ADVISE_ARRIVE_FLAG column of
   * BUILDINGS.
   */
  public static Collection getColumnValuesMeanings(Connection con) throws SQLException {
    /**
     * returns values and their meanings from V_COLUMN_VALUE_MEANINGS
     */
    Collection columnValuesMeanings = new ArrayList();
    HashMap valuePairsForAdviseArrival = new HashMap();

    Statement stmt = null;
    ResultSet rs = null;

    // getting meanings for 'Advise Arrival' for Buildings

    try {
      stmt = con
          .createStatement();

      rs = stmt
          .executeQuery("select MEANING,VALUE from V_COLUMN_VALUE_MEANINGS where table_name like 'BUILDINGS' and column_name like 'ADVISE_ARRIVE_FLAG'");

      while (rs.next()) {
        valuePairsForAdviseArrival.put(rs.getString("VALUE"), rs.getString("MEANING"));
      }

      columnValuesMeanings.add(valuePairsForAdviseArrival);
    } finally {
      if (rs != null) {
        rs.close();
      }
      if (stmt != null) {
        stmt.close();
      }
    }

    return columnValuesMeanings;
  }
  
  /**
   * Maps company id to the abbreviations of regions whose dropoff_region_service is 'N'. A company
   * with no such region has no key, so get returns null for it rather than an empty list.
   */
  private static HashMap<Integer, ArrayList<String>> getNoServiceDropRegions(Connection con) throws SQLException {
    HashMap<Integer, ArrayList<String>> noServiceDropRegions = new HashMap<Integer, ArrayList<String>>();
    Statement stmt = null;
    ResultSet rs = null;

    try {
        stmt = con
            .createStatement();

        rs = stmt
            .executeQuery("select ra.taxi_co_id, sr.region_abbreviation from street_lookup_regions sr," +
            " region_attributes ra where sr.region_id = ra.region_id and ra.dropoff_region_service = 'N'");

        while (rs.next()) {
          int taxiID = rs.getInt("taxi_co_id");
          String regionAbbr = rs.getString("region_abbreviation");
          
          // For a company not yet seen, a new list is created and put into the map. Later rows
          // append to the list already stored.
          ArrayList<String> regions = noServiceDropRegions.get(taxiID);
          if (regions == null) {
            regions = new ArrayList<String>();
          }
          
          regions.add(regionAbbr);
          
          if (!noServiceDropRegions.containsKey(taxiID)) {
            noServiceDropRegions.put(taxiID, regions);
          }
          
        }

      } finally {
        if (rs != null) {
          try {
            rs.close();
          } catch (SQLException ignore) {
          }
        }
        if (stmt != null) {
          try {
            stmt.close();
          } catch (SQLException ignore) {
          }
        }
      }

      return noServiceDropRegions;
  }

  /**
   * Returns the id of the company with the given name, 0 when none matches, or the last row read
   * if several match.
   */
  public static int getCompanyId(Connection con, String companyName) throws SQLException {

    int taxiCompany = 0;
    String query = "select TAXI_CO_ID  from TAXI_COMPANIES where Company_name = ?";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = con
          .prepareStatement(query);
      stmt.setString(1, companyName);

      rs = stmt
          .executeQuery();

      while (rs.next()) {
        taxiCompany = rs.getInt(1);

      }
    } finally {
      if (rs != null) {
        rs.close();
      }
      if (stmt != null) {
        stmt.close();
      }
    }
    return taxiCompany;
  }
  
  /**
   * Returns the name for the id, or null when no company has it.
   */
  public static String getCompanyName(Connection con, int taxiCoID) throws SQLException {

    String companyName = null;
    String query = "select COMPANY_NAME  from TAXI_COMPANIES where TAXI_CO_ID = " + taxiCoID;
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = con
          .createStatement();

      rs = stmt
          .executeQuery(query);

      while (rs.next()) {
        companyName = rs.getString(1);

      }
    } finally {
      if (rs != null) {
        rs.close();
      }
      if (stmt != null) {
        stmt.close();
      }
    }
    return companyName;
  }

  /**
   * Returns the job's company id, or 0 when the job does not exist. Errors while executing or
   * reading are printed and also leave 0.
   */
  public static int getCompanyIdByJob(Connection con, int jobId) throws SQLException {

    int taxiCoId = 0;
    String query = "select TAXI_CO_ID  from jobs where job_id = " + jobId;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = con
          .prepareStatement(query);

      rs = stmt.executeQuery();

      while (rs.next()) {
        taxiCoId = rs.getInt(1);

      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (rs != null) {
        rs.close();
      }
      if (stmt != null) {
        stmt.close();
      }
    }
    return taxiCoId;
  }
  
  /**
   * Reads the separator column from every company parameter row without a filter, so the last row
   * read decides the result. It is "" when the table is empty, and null when that row's column is
   * null.
   */
  public static String getNotesSeparator(Connection con) throws SQLException {

    String separator = "";
    String query = "select c_notes_separator from company_parameter_values";
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = con
          .createStatement();

      rs = stmt
          .executeQuery(query);

      while (rs.next()) {
        separator = rs.getString(1);

      }
    } finally {
      if (rs != null) {
        rs.close();
      }
      if (stmt != null) {
        stmt.close();
      }
    }
    return separator;

  }

  /**
   * Copies rows the same way as the bundle methods: one map from column label to value, the last
   * row winning, empty when the table has no rows. Errors while closing are swallowed.
   */
  public static HashMap getSystemParameters(Connection con) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    HashMap keyValuePairs = new HashMap();

    try {
      stmt = con.prepareStatement("select * from SYSTEM_PARAMETER_VALUES");
      rs = stmt.executeQuery();
      ResultSetMetaData rsmd = rs.getMetaData();
      int numcols = rsmd.getColumnCount();

      while (rs.next()) {
        for (int i = 1; i < numcols + 1; i++) {
          keyValuePairs.put(rsmd.getColumnLabel(i), rs.getString(rsmd.getColumnLabel(i)));
        }

      }
    } finally {
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException ignore) {
        }
      }
      if (stmt != null) {
        try {
          stmt.close();
        } catch (SQLException ignore) {
        }
      }
    }
    return keyValuePairs;
  }
  
  /**
   * Resolves an account number to its name for the given company through the account bean. A null
   * or blank number skips the lookup and gives "CASH", and so does an unavailable bean.
   */
  private String getAccountName(String accountNo, int taxiCoID) {
    String accountName = "CASH";
    
    if (accountNo == null || accountNo.trim().length() == 0) {
      return accountName;
    }
    
    // Goes through getUserAccount, so the bean is looked up only until one lookup succeeds and is
    // reused after that.
    userAccountLocal = getUserAccount();
    if (userAccountLocal != null) {
      return userAccountLocal.getAccountName(accountNo, taxiCoID);
    } else {
      return accountName;
    }
    
  }
  
  /**
   * Returns the cached bean, or looks it up by its global JNDI name and caches it. A failed lookup
   * is logged without the exception detail and returns null; the field stays null, so the next
   * call retries.
   */
  public UserAccountLocal getUserAccount() {
    if (userAccountLocal != null) {
      return userAccountLocal;
    }

    try {

      InitialContext initialContext = new InitialContext();

      userAccountLocal = (UserAccountLocal) initialContext.
          lookup("java:global/callbookerEJBs/Account!com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountLocal");

    } catch (Exception e) {
      logger.println("Exception thrown in getUserAccount()");
    }
    return userAccountLocal;
  }  

}
