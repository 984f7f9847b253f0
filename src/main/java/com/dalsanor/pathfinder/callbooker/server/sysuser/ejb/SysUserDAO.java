/*
 * Reads a call taker's query time frame and method permissions, and checks web user logins against
 * the account tables over a caller-supplied JDBC connection. Permission checks pass the role-name
 * constants below, one at a time, to a database function and turn each 'Y' answer into a flag. The
 * login checks each run a query, and most report failure by throwing LoginFailedException with a
 * message key rather than by returning false. A wrong password can move a web user to status DF.
 * checkAndUpdateSuspendStatus can later write a new status for a user who has sat in SF longer
 * than a given number of minutes. Every statement and result set is opened and closed inside the
 * method that uses it; the connection itself is never closed here.
 */
package com.dalsanor.pathfinder.callbooker.server.sysuser.ejb;

import com.dalsanor.pathfinder.callbooker.server.controller.exception.LoginFailedException;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.MethodPermissionItem;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.QueryTimeFrameItem;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.UserItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SysUserDAO {

    private static Debug2 logger = Debug2.getLogger(SysUserDAO.class);

    private static final int LOGON_CODE = 1;
    /**
     * Out-parameter indexes of the USR.Get_query_timeframe call, used as positions rather than as
     * counts.
     */
    private static final int LOOK_BEHIND_DAYS = 2;
    private static final int QUERY_PLUS_MINUS_MINUTES = 3;
    
    /**
     * Role names passed to USR.Is_user_role_enabled; the last two values differ from their
     * constant names and must match the role names the database knows.
     */
    public static final String PF_CALLBOOKER_MODIFY = "PF_CALLBOOKER_MODIFY";
    public static final String PF_CALLBOOKER_QUERY = "PF_CALLBOOKER_QUERY";
    public static final String PF_CALLBOOKER_RTC = "PF_CALLBOOKER_RTC";
    public static final String PF_CALLBOOKER_CANCEL = "PF_CALLBOOKER_CANCEL";
    public static final String PF_CALLBOOKER_FIXED_PRICE = "PF_CALLBOOKER_FIXED_PRICE";
    public static final String PF_CALLBOOKER_STAND_LIST = "PF_CALLBOOKER_STAND_LIST";
    public static final String PF_CALLBOOKER_FORWARD = "PF_CALLBOOKER_FORWARD";
    public static final String PF_CALLBOOKER_PRICING = "PF_CALLBOOKER_PRICING";
    public static final String PF_CALLBOOKER_STATUS = "PF_CALLBOOKER_STATUS";
    public static final String PF_CALLBOOKER_ATTRIBUTES = "PF_CALLBOOKER_ATTRIBUTES";
    public static final String PF_CALLBOOKER_BOOK_JOB = "PF_CALLBOOKER_BOOK_JOB";
    public static final String PF_CALLBOOKER_UPDT_CMPLTED_JOB = "PF_CALLBOOKER_UPDT_CMPLTED_JOB";
    public static final String PF_CALLBOOKER_NAME_DRIVER = "PF_CALLBOOKER_NAME_DRIVER";
    public static final String PF_CALLBOOKER_FORCE_COMPLETE = "PF_CALLBOOKER_FORCE_COMPLETE";
    public static final String PF_CALLBOOKER_LOCAL_TRIP = "PF_CALLBOOKER_LOCAL_TRIP";
    public static final String PF_CALLBOOKER_LIST_STRHIRE = "PF_CALLBOOKER_LIST_STRHIRE";
    public static final String PF_CALLBOOKER_MODIFY_SETTING = "PF_CALLBOOKER_MODIFY_SETTING";
    public static final String PF_CALLBOOKER_LOCK_ATTRIBUTES = "PF_CALLBOOKER_LOCK_ATTRIBUTES";
    public static final String PF_CALLBOOKER_OPERATE_PROMO_PAYMENT = "PF_CALLBOOKER_OP_PROMO_PAYMENT";
    public static final String PF_CALLBOOKER_PERFORM_AREA_ONLY_JOB_SEARCH = "PF_CALLBOOKER_QURY_ONLY_ARA_JB";
    
	/**
	 * Gets the query time frame for logged in user.
	 * 
	 * @param con, Connection
	 * @param strUserName - the user name 
	 * @return - QueryTimeFrameItem
	 * @throws SQLException
	 */
	public static QueryTimeFrameItem getQueryTimeFrame(Connection con, String strUserName) throws SQLException {
		Statement sysParamStmt = null;
		ResultSet sysParamRset = null;
		CallableStatement stmt = null;
		try {						
			// Parameter 1 is the user name in; 2, 3 and 4 come back as look-behind time in days,
			// plus-minus minutes and look-ahead days.
			stmt = con.prepareCall( "{call USR.Get_query_timeframe(?, ?, ?, ?)}");
			stmt.setString(1, strUserName);
			stmt.registerOutParameter(2, java.sql.Types.FLOAT); // look_behind_tm					
			stmt.registerOutParameter(3, java.sql.Types.DECIMAL); // qry_plus_minus			
			stmt.registerOutParameter(4, java.sql.Types.INTEGER);// QUERY_LOOK_AHEAD_DAYS 	
			// Runs the procedure; the out parameters can only be read after this call.
			stmt.executeUpdate();
			
			QueryTimeFrameItem queryTimeFrameItem =  null;
			// The look-behind value is a fractional number of days, split here into whole days and
			// the remaining hours.
			int iLookBehindDays = (int)stmt.getFloat(LOOK_BEHIND_DAYS);			
			// Adding 0.99999 before truncating rounds any part hour up: 1.1 days gives 1 day and
			// 0.1 * 24 + 0.99999 = 3.39999, so 3 hours; 1.5 days gives 12.99999, so 12 hours.
			int iLookBehindHours = (int)((stmt.getFloat(LOOK_BEHIND_DAYS) - iLookBehindDays) * 24 + 0.99999);
			int iPlusMinusMinutes = stmt.getInt(QUERY_PLUS_MINUS_MINUTES);			
			int lookAheadDays = stmt.getInt(4);
			
			// System-wide defaults; only the first row is read, and if the table has no row all
			// three defaults stay zero.
			String sysParamQuery = "SELECT s_def_look_back_tm, s_qry_plus_minus_tm FROM PF.SYSTEM_PARAMETER_VALUES";			
			sysParamStmt = con.createStatement();
			sysParamRset = sysParamStmt.executeQuery(sysParamQuery);
			
			int iSysLookBehindDays = 0;
			int iSysLookBehindHours = 0;
			int iSysPlusMinusMinutes = 0;			
			if (sysParamRset.next()){
				iSysLookBehindDays = (int)sysParamRset.getFloat("s_def_look_back_tm");
				// Same day/hour split and part-hour round-up as for the user's own value.
				iSysLookBehindHours = (int)((sysParamRset.getFloat("s_def_look_back_tm") - iSysLookBehindDays) * 24 + 0.99999);
				iSysPlusMinusMinutes = sysParamRset.getInt("s_qry_plus_minus_tm");
			}
			
			// use the System parameters if call taker parameters are zero
			if((iLookBehindDays + iLookBehindHours  == 0) &&
	         (iSysLookBehindDays  != 0 || iSysLookBehindHours != 0))
			{
				iLookBehindDays = iSysLookBehindDays;
				iLookBehindHours = iSysLookBehindHours;
			}
			// The plus-minus fallback is decided on its own, so a user can keep a custom
			// look-behind yet take the system plus-minus, or the reverse.
			if((iPlusMinusMinutes == 0) && (iSysPlusMinusMinutes != 0)) {
  			iPlusMinusMinutes = iSysPlusMinusMinutes;
  		}							
			// Look-ahead days has no system fallback and is passed as the procedure returned it.
			queryTimeFrameItem = new QueryTimeFrameItem(iLookBehindDays, iPlusMinusMinutes, iLookBehindHours, lookAheadDays);			
			return queryTimeFrameItem;
		}
		finally {
			if(stmt != null) {
				stmt.close();
			}
			if(sysParamRset != null) {
				sysParamRset.close();
			}
			if(sysParamStmt != null) {
				sysParamStmt.close();
			}
		}
	}
		
	/**
	 * Checks the method permissions for the logged in user.
	 * 
	 * @param con Connection
	 * @param strUserName - the user name
	 * @return MethodPermissionItem
	 */
	public static MethodPermissionItem getMethodPermission(Connection con, String strUserName) {
		// Each check is a separate database call, so this method makes one round trip per
		// permission.
		boolean modifyPermitflag = checkPermission(con, PF_CALLBOOKER_MODIFY,strUserName);    
		boolean queryPermitFlag = checkPermission(con,PF_CALLBOOKER_QUERY,strUserName);    
		boolean rtcPermitFlag = checkPermission(con,PF_CALLBOOKER_RTC,strUserName);    
		boolean cancelPermitFlag = checkPermission(con,PF_CALLBOOKER_CANCEL,strUserName);  
		boolean fixedPricedPermitFlag = checkPermission(con,PF_CALLBOOKER_FIXED_PRICE,strUserName);  
		boolean standListPermitFlag = checkPermission(con,PF_CALLBOOKER_STAND_LIST,strUserName);  
        // Forwarding is granted to every user without asking the database.
        boolean forwardPermitFlag = true; // Enabled  
		boolean pricingPermitFlag = checkPermission(con,PF_CALLBOOKER_PRICING,strUserName);  
		boolean statusPermitFlag = checkPermission(con,PF_CALLBOOKER_STATUS,strUserName);  
		boolean attributesPermitFlag = checkPermission(con, PF_CALLBOOKER_ATTRIBUTES,strUserName);  
		boolean bookJobPermitFlag = checkPermission(con, PF_CALLBOOKER_BOOK_JOB, strUserName);
		boolean updateCompletedJobFlag = checkPermission(con, PF_CALLBOOKER_UPDT_CMPLTED_JOB,strUserName); 
		// Shared ride is not checked per user; the function takes no user name.
		boolean sharedRideFlag = checkSharedRidePermission(con);
		boolean bookNamedDriverFlag = checkPermission(con, PF_CALLBOOKER_NAME_DRIVER, strUserName);
		boolean forceCompletePermitFlag = checkPermission(con, PF_CALLBOOKER_FORCE_COMPLETE,strUserName);
		boolean localTripPermitFlag = checkPermission(con, PF_CALLBOOKER_LOCAL_TRIP,strUserName);
		boolean listStreetHireFlag = checkPermission(con, PF_CALLBOOKER_LIST_STRHIRE, strUserName);
		boolean modifyCallTakerSettings = checkPermission(con,PF_CALLBOOKER_MODIFY_SETTING, strUserName);
		boolean lockAttributes = checkPermission(con,PF_CALLBOOKER_LOCK_ATTRIBUTES,strUserName);
		boolean operatePromoPaymentTypes = checkPermission(con,PF_CALLBOOKER_OPERATE_PROMO_PAYMENT,strUserName);
		boolean canPerformAreaOnlyJobSearch = checkPermission(con,PF_CALLBOOKER_PERFORM_AREA_ONLY_JOB_SEARCH,strUserName);
		
		// The constructor arguments are positional, so this order must match the order of the
		// MethodPermissionItem constructor's parameters.
		MethodPermissionItem methodPermissionItem = new MethodPermissionItem(modifyPermitflag,queryPermitFlag,
		        rtcPermitFlag,cancelPermitFlag,fixedPricedPermitFlag,standListPermitFlag,
				forwardPermitFlag, pricingPermitFlag,statusPermitFlag,attributesPermitFlag,
				bookJobPermitFlag,updateCompletedJobFlag,sharedRideFlag, bookNamedDriverFlag,
				forceCompletePermitFlag, localTripPermitFlag,listStreetHireFlag,
				modifyCallTakerSettings, lockAttributes,
				operatePromoPaymentTypes,canPerformAreaOnlyJobSearch);
		return methodPermissionItem;
	}

    /**
     * Returns true only when USR.Is_user_role_enabled returns exactly "Y"; a null result, any
     * other value, or an SQLException (logged) gives false, so a database failure denies the
     * permission.
     */
    private static boolean checkPermission(Connection con, String permission,String strUserName) {
        
        try {
            CallableStatement cs = con.prepareCall( "{? = call USR.Is_user_role_enabled(?,?)}");
        
            cs.registerOutParameter(1, java.sql.Types.VARCHAR);
            cs.setString(2,strUserName );
            cs.setString(3, permission);
            cs.execute();
            String result = cs.getString(1);
        
            cs.close();
            if(result == null) {
                return false;
            }
            
            boolean res = false;
            // Case-sensitive, unlike checkSharedRidePermission, which upper-cases first; "y" here
            // counts as not enabled.
            res = result.equals("Y");
            return res;
        }
        catch (SQLException sqle) {
            logger.error("JBException in checkPermission: " + sqle.getMessage());
            return false;
        }
    }

    public static boolean checkSharedRidePermission(Connection con) {
        // Returns true only if the database function reports 'Y'; a null result
        // or a database error means no shared ride permission.
        CallableStatement cs = null;
        try {
            // The function is called without arguments, so its answer is the same for every user
            // name passed to getMethodPermission.
            cs = con.prepareCall( "{? = call supervisor.is_user_shared_ride_enabled()}");
            cs.registerOutParameter(1, java.sql.Types.VARCHAR);
            cs.execute();
            String result = cs.getString(1);
            
            if(result == null) {
                return false;
            }
            return result.toUpperCase().equals("Y");
        }
        catch (SQLException sqle) {
            logger.error("JBException in checkSharedRidePermission: " + sqle.getMessage());
            return false;
        }
        finally {
            if (cs != null) {
                try {
                    cs.close();
                }
                catch (SQLException ignore) {
                }
            }
        }
    }

    /**
     * Checks the valid user and retrieves the user preferences.
     * @param con Connection
     * @param userName - the user name
     * @param pwd - the password
     * @return UserItem - Domain Object for user properties.
     * @throws SQLException
     */
    public UserItem validateUserNamePwd(Connection con, String userName, String pwd) throws SQLException, LoginFailedException {
        // Matches the user by web user name and password and collects account, company, contact,
        // payment and note details in one row.
        StringBuffer query = new StringBuffer();
        query.append(" SELECT au.acct_user_id, ca.account_id, au.acct_user_code, au.acct_card_nr,");
        query.append(" ca.old_acct_code, ca.account_code, au.user_name, au.employee_nr,");
        query.append(" ag.profile_id as group_profile, ca.profile_id as cust_profile, au.profile_id as user_profile,");
        query.append(" tc.profile_id as taxi_profile, tc.taxi_co_id as taxi_id, tc.company_name as taxi_name,");
        query.append(" au.email, tn.telephone_nr, tn.telephone_extension,p.internet_callback_type, ");
        // The payment type comes from a database function evaluated for the matched account user.
        query.append(" (select BOOKING_BCAR.get_payment_type(au.acct_user_id) from dual) paymentType, ");
        // Notes fall back from the user's profile to the customer account's profile and then to an
        // empty string.
        query.append(" NVL(acun.calltaker_notes, NVL(accn.calltaker_notes, '')) as op_note, ");
        query.append(" NVL(acun.driver_notes, NVL(accn.driver_notes, '')) as dr_note ");
        query.append(" FROM  account_users au, customer_accounts ca, account_groups ag, taxi_companies tc,");
        query.append(" telephone_nrs tn, profiles p, notes accn, notes acun ");
        query.append(" WHERE au.account_id = ca.account_id");
        query.append(" AND ca.acct_group_id = ag.acct_group_id");
        query.append(" AND ag.taxi_co_id = tc.taxi_co_id");
        // Oracle (+) outer joins keep the login row even when the user has no telephone record or
        // either profile has no notes; those columns then come back null.
        query.append(" AND au.telephone_id = tn.telephone_id(+) ");
        query.append(" AND au.profile_id = p.profile_id ");
        query.append(" AND au.web_user_name = ?" );
        query.append(" AND au.web_pwd = ?");
		query.append(" AND ca.profile_id = accn.profile_id(+)");
		query.append(" AND au.profile_id = acun.profile_id(+)");
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = con.prepareStatement(query.toString());
            stmt.setString(1, userName);
            stmt.setString(2, pwd);
            rset = stmt.executeQuery();
            UserItem userItem = null;
            // Only the first matching row is used.
            if (rset.next()) {
                userItem = new UserItem(rset.getString("user_name"),
                                        rset.getString("acct_user_id"),
                                        rset.getString("acct_card_nr"),
                                        rset.getString("acct_user_code"),
                                        rset.getString("account_id"),
                                        rset.getString("account_code"),
                                        rset.getString("user_profile"),
                                        rset.getString("cust_profile"),
                                        rset.getString("group_profile"),
                                        rset.getString("taxi_profile"),
                                        rset.getString("taxi_id"),
                                        rset.getString("taxi_name"),
                                        rset.getString("email"),
                                        rset.getString("telephone_nr"),
                                        rset.getString("telephone_extension"),
                                        rset.getString("internet_callback_type"),
                                        rset.getString("paymentType"),
                                        rset.getString("op_note"),
                                        rset.getString("dr_note")
                                        );

            }
            // Invalid Password
            if (userItem == null) {
            	// Throws invalidUserName when the user name is unknown, so a wrong user name never
            	// reaches the status update or the invalidPwd key below.
            	String webUserStatus = isUserValid(con, userName);
            	// A user already in SF (suspended after failed logins) who fails again is moved to
            	// DF; updateUserStatus commits this at once.
            	if (webUserStatus.equals("SF")){
            		updateUserStatus(con, userName, "DF");
            	}
                // Throws for any blocked web status; after the step above an SF user now reads as
                // DF and gets invalidWebStatusDeactivate.
                isWebStatusInvalid(con, userName);
                // Reached only when the user exists and the web status is none of S, DA, D, SF,
                // DF.
                throw new LoginFailedException("invalidPwd");
            }
            return userItem;
        }
        finally{
            if(rset != null){
                rset.close();
            }
            if(stmt != null){
                stmt.close();
            }
        }
    }
    
    /**
     * Returns the web account status for the user name, reading only the first matching row.
     */
    public String isUserValid(Connection con, String userName) throws SQLException, LoginFailedException {
        StringBuffer query = new StringBuffer();
        boolean isValid = false;
        
        String webUserStatus = null;
        query.append("SELECT web_acct_status ");
        query.append(" FROM  account_users au");
        query.append(" WHERE au.web_user_name = ?" );
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = con.prepareStatement(query.toString());
            stmt.setString(1, userName);
            rset = stmt.executeQuery();

            if (rset.next()) {
            	webUserStatus = rset.getString("web_acct_status");
            }
    		// An unknown user name and a user whose status column is null both end here with the
    		// same invalidUserName key.
    		if (webUserStatus == null)
             {
                throw new LoginFailedException("invalidUserName");
            }
        }
        finally{
            if(rset != null){
                rset.close();
            }
            if(stmt != null){
                stmt.close();
            }
        }
        return webUserStatus;
    }    
    
    /**
     * Throws invalidStatus when the profile's account_status is C or S; otherwise returns false,
     * so a normal return always means the status is acceptable.
     */
    public boolean isStatusValid(Connection con, String profileId) throws LoginFailedException, SQLException {
        StringBuffer query = new StringBuffer();
        query.append("SELECT account_status FROM profiles");
        query.append(" WHERE profile_id = ?");
        // filter the invalid status
        query.append(" AND account_status IN ('C', 'S')");
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = con.prepareStatement(query.toString());
            stmt.setString(1, profileId);
            rset = stmt.executeQuery();
            // A row exists only for a C or S status; a profile id with no row at all also passes.
            boolean isValid = rset.next();
            if (isValid) {
                throw new LoginFailedException("invalidStatus");
            }
            return isValid;
        }
        finally{
            if(rset != null){
                rset.close();
            }
            if(stmt != null){
                stmt.close();
            }
        }
    }

    /**
     * Returns true when the web user has no blocked status (or does not exist) and throws
     * otherwise, so a normal return is always true.
     */
    public boolean isWebStatusInvalid(Connection con, String webUserName) throws LoginFailedException, SQLException {
        StringBuffer query = new StringBuffer();
        boolean isValid = false;
        String webUserStatus = null;
        query.append("SELECT web_acct_status FROM account_users");
        query.append(" WHERE web_user_name  = ?");	
        // Only these five statuses block the login; any other value, including a null status,
        // yields no row.
        query.append(" AND web_acct_status IN ('S', 'DA','D','SF','DF')");
       
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = con.prepareStatement(query.toString());
            stmt.setString(1, webUserName);
            rset = stmt.executeQuery();

            if (rset.next()) {
            	webUserStatus = rset.getString("web_acct_status");
            }
            // No matching row means the status is not blocked.
            if(webUserStatus == null){
            	isValid = true;
            }
            else {
            	if(webUserStatus.equals("SF")) {
            		throw new LoginFailedException("invalidWebStatusSuspended");
            	} else if(webUserStatus.equals("DF")) {
            		throw new LoginFailedException("invalidWebStatusDeactivate");
            	} else if (webUserStatus != null) {
            		throw new LoginFailedException("invalidWebStatus");
            	}
     
            }
            return isValid;
        }
        finally{
            if(rset != null){
                rset.close();
            }
            if(stmt != null){
                stmt.close();
            }
        }
    }    
    
	/**
	 * Checks the customer's Expiry_dtm.
	 * When Expiry_dtm has passed the current date, the account cannot book.
	 * 
	 * @param con Connection
	 * @param profileId - the customer profile id
	 * @return boolean
	 * @throws LoginFailedException, SQLException
	 */
    public boolean isAccountExpired(Connection con, String profileId) throws LoginFailedException, SQLException {
        StringBuffer query = new StringBuffer();
        query.append("SELECT expiry_dtm");
        query.append(" FROM customer_accounts ca");
        query.append(" WHERE profile_id = ?");
        // A row comes back only for an unexpired or open-ended account, so no row means expired;
        // an unknown profile id also counts as expired.
        query.append(" AND (expiry_dtm > sysdate or expiry_dtm is null)");
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = con.prepareStatement(query.toString());
            stmt.setString(1, profileId);
            rset = stmt.executeQuery();
            // A normal return therefore always gives false.
            boolean isExpired = !rset.next();
            if (isExpired) {
                throw new LoginFailedException("accountExpired");
            }
            return isExpired;
        } finally {
            if (rset != null) {
                rset.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
    }
    
    /**
     * If an account user has a passed Expiry_dtm, then you can still book only if the Book While Suspended Flag
     * is set to YES
     * @param con
     * @param profileId
     * @return
     * @throws LoginFailedException
     * @throws SQLException
     */
    public boolean isAccountUserExpired(Connection con, String profileId) throws LoginFailedException, SQLException {
        StringBuffer query = new StringBuffer();
        query.append(" SELECT au.expiry_dtm, ca.book_while_suspend_flag");
        query.append(" FROM account_users au, customer_accounts ca");
        query.append(" WHERE au.profile_id = ?");
        query.append(" AND au.account_id = ca.account_id");
        // Any one of three conditions lets the user through: a future expiry, no expiry, or the
        // account's book-while-suspended flag set to 'Y'.
        query.append(" AND (au.expiry_dtm > sysdate or au.expiry_dtm is null or ca.book_while_suspend_flag = 'Y')");
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = con.prepareStatement(query.toString());
            stmt.setString(1, profileId);
            rset = stmt.executeQuery();
            // No row covers an expired user without the override flag and also a profile id that
            // does not match; both throw accountExpired.
            boolean isExpired = !rset.next();
            if (isExpired) {
                throw new LoginFailedException("accountExpired");
            }
            return isExpired;
        } finally {
            if (rset != null) {
                rset.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
    }    
    
    
    /**
     * Function for updating the web user status
     * @param con - database connection
     * @param webUserName - user name
     * @param status - web status
     * @return boolean true/false mentioning the success/failure of the updation
     */
    public boolean updateUserStatus(Connection con, String webUserName, String status)
    		throws SQLException, LoginFailedException	{
    	boolean success = false;
    	PreparedStatement stmt = null;
    	try {
	    	StringBuffer query = new StringBuffer();
	    	query.append(" UPDATE account_users ");
	    	query.append(" SET web_acct_status = ? ");
	    	query.append(" , WEB_ACCT_STATUS_MODIFIED_DTM = SYSDATE ");
	    	query.append(" WHERE  web_user_Name = ? ");
	    	 // Moving to SF only touches a user whose status is currently A, so users in other
	    	 // states are not suspended by this call; other statuses are written whatever the
	    	 // current value is.
	    	 if (status.equals("SF")){
	    		 query.append(" and  web_acct_status = 'A' ");
	    	 }
	    	stmt = con.prepareStatement(query.toString());
	    	stmt.setString(1,status);
	    	stmt.setString(2,webUserName);
	    	int update = stmt.executeUpdate();
	    	// Success means exactly one row changed; no match, or more than one user with the same
	    	// web user name, returns false.
	    	if (update == 1) {
	    		logger.println("updateUserStatus success =");
	    		success = true;
	    	}
	    	stmt.close();
	    	// Commits on the shared connection, which also commits any other pending work made on
	    	// it.
	    	con.commit();
    	} catch(Exception ex){
    		logger.error("INSDID EGTING EXCPEION ex" +ex);
    	}
    	finally{
            if(stmt != null){
                stmt.close();
            }
        }
    	return success;
    }
    
    
	/**
	 * The minutes after which a web user suspended for a wrong password is active again.
	 * @param con - database connection
	 * @return the system parameter MAX_WEB_LOGIN_SUSPEND_TIME, null when it is not set
	 * @throws SQLException
	 */
	public static Integer getMaxWebLoginSuspendTime(Connection con) throws SQLException {
		CallableStatement stmt = null;
		try {
			stmt = con.prepareCall("{ ?=call server_utility.get_system_parameter(?) }");
			stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
			stmt.setString(2, "MAX_WEB_LOGIN_SUSPEND_TIME");
			stmt.execute();
			String minutes = stmt.getString(1);
			// The parameter is stored as text; surrounding spaces are trimmed, and a non-numeric
			// value makes Integer.valueOf throw NumberFormatException to the caller.
			return minutes == null ? null : Integer.valueOf(minutes.trim());
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * Checks for time duration(MAX_WEB_LOGIN_SUSPEND_TIME) after which the web user status should be reverted from SF state
	 * @param con - database connection
	 * @param webUserName - user name
	 * @throws SQLException
	 * @throws LoginFailedException
	 */
	public void checkAndUpdateSuspendStatus(Connection con, String webUserName,
			String checkWebStatus, String insertWebStatus,
			int maxWebLoginSuspensionTime) throws SQLException,
			LoginFailedException {
		
		StringBuffer query = new StringBuffer();
		query.append(" SELECT 'x'  FROM ACCOUNT_USERS ");
		query.append(" WHERE web_user_Name = ? ");
		query.append(" and web_acct_status IN ('SF') ");
		// Date subtraction gives days, and multiplying by 1440 gives minutes: a status set 45
		// minutes ago with a limit of 30 gives 45 > 30, so the row matches.
		query.append(" and ((SYSDATE - WEB_ACCT_STATUS_MODIFIED_DTM) * 1440) >" + maxWebLoginSuspensionTime);
	
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = con.prepareStatement(query.toString());
			stmt.setString(1, webUserName);
			rset = stmt.executeQuery();
			// Only an SF user past the time limit gets the new status; a user still inside the
			// window keeps SF.
			if (rset.next()) {
				updateUserStatus(con, webUserName, insertWebStatus);
			}
		} finally {
			if (rset != null) {
				rset.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
	}    
    /**
     * Checks whether the terminal is configured for the application type and the logon code exists.
     * @return true if a matching row is found
     * @throws SQLException
     */
	public static boolean isAppBarUser(String usrName,
									   String usrPassword, 
									   String usrTerminal, 
									   int usrKey, 
									   String appType,
									   Connection con, 
									   int actionType)
									   throws SQLException 
	{
		boolean check_user = false;
		// Querying dual with EXISTS returns at most one row, and only when the subquery finds a
		// match.
		String query = "SELECT 'x' FROM sys.dual WHERE EXISTS (SELECT  'x' FROM configured_applications app,taxi_co_users usr  WHERE app.lan_address = ?"
			+ " AND app.app_type = ?"
			+ " and usr.logon_code = ?)";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = con.prepareStatement(query);
			stmt.setString(1, usrTerminal);
			stmt.setString(2, appType);
			stmt.setString(3, usrName);
			rs = stmt.executeQuery();
			// Any returned row sets the flag to true; with no row it stays false.
			while (rs.next()) {

				rs.getString("'X'");

				check_user = true;

			}
		} finally {

			if (rs != null) {
				rs.close();
			}

			if (stmt != null) {
				stmt.close();
			}
		}

		return check_user;
	}
  }
