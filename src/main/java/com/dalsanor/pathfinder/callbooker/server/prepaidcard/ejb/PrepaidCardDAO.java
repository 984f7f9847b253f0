/*
 * JDBC data access for prepaid card accounts. It looks up a card and its available credit, queues
 * a credit card reload through the payment_gateway stored procedures, applies the reload to the
 * account, reads the card transaction recorded for a request id, and changes the web password or
 * account status. Each method works on a Connection supplied by the caller and closes only the
 * statements and result sets it opens; it does no commit or rollback. A reload runs in order:
 * sendCreditCardRequest returns a request id, which the caller stores on the ReloadRequest. Only
 * then can updatePrepaidCardBalance and checkReloadResponse act, since both refuse a request id
 * that is not positive.
 */
package com.dalsanor.pathfinder.callbooker.server.prepaidcard.ejb;

import com.dalsanor.pathfinder.callbooker.server.prepaidcard.model.CreditCardInformation;
import com.dalsanor.pathfinder.callbooker.server.prepaidcard.model.PrepaidCardItem;
import com.dalsanor.pathfinder.callbooker.server.prepaidcard.model.ReloadRequest;
import com.dalsanor.pathfinder.callbooker.server.prepaidcard.model.ReloadResponse;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class PrepaidCardDAO 
{
     /**
      * One logger shared by all instances of the class.
      */
     private static Debug2 logger = Debug2.getLogger(PrepaidCardDAO.class);

	public PrepaidCardItem validateCardNumberPwd(Connection con, String cardNumber) 
	throws SQLException
	{
		// Look up the prepaid account for the given card number.
		// If found, return the card item, otherwise return null.

		StringBuffer query = new StringBuffer();
		// The lookup climbs four profile levels, from user to customer to group to taxi company,
		// to reach the taxi company id that owns the card.
		query.append(" SELECT tc.taxi_co_id, au.acct_card_nr, au.user_balance, au.credit_limit, pr_user.account_status ");
	
		query.append(" FROM profiles pr_user, profiles pr_cus, profiles pr_grp, profiles pr_tc, taxi_companies tc, account_users au ");
		query.append(" WHERE pr_user.parent_profile_id = pr_cus.profile_id ");
		query.append(" AND pr_cus.parent_profile_id = pr_grp.profile_id ");
		query.append(" AND pr_grp.parent_profile_id = pr_tc.profile_id ");
		query.append(" AND au.profile_id = pr_user.profile_id ");
		query.append(" AND tc.profile_id = pr_tc.profile_id ");
		// Only accounts of type 'P' match, so a card number on any other account type yields null.
		query.append(" AND pr_user.account_type = 'P' ");
		query.append(" AND au.acct_card_nr = ?");
	
		PreparedStatement stmt = null;
		ResultSet rset = null;
		PrepaidCardItem bean = null;

		try {
			stmt= con.prepareStatement(query.toString());
			stmt.setString(1, cardNumber);

			rset = stmt.executeQuery();
			// Only the first matching row is read; any further rows are ignored.
			if (rset.next()) {
				// Both amounts are rounded to whole cents before subtracting, which avoids
				// floating point drift. For example, a credit limit of 50.00 and a user balance of
				// 12.35 give 5000 - 1235 = 3765, so the item holds 37.65, the credit still
				// available rather than the stored balance.
				int creditLimit = (int)Math.round(rset.getDouble("credit_limit")*100);
				int balance = (int)Math.round(rset.getDouble("user_balance")*100);
				bean = new PrepaidCardItem(
					cardNumber, //String cardNumber
					rset.getString("taxi_co_id"), //String taxicoID
					rset.getString("account_status"), //String p_status
					((creditLimit-balance)/100.0) //balance (double)
					);
			}
		}
		finally {
			// The result set is closed before the statement that produced it.
			if (rset != null) { rset.close(); }			
			if (stmt != null) { stmt.close(); }			
		}
	
		return bean;
	}
	
	// SEND CC REQUEST and RETURN THE REQUEST-ID
	public int sendCreditCardRequest(Connection con, ReloadRequest reloadRequest) 
	throws SQLException 
	{
		// -1 is the result returned when the input is rejected.
		int requestID = -1;
		
		double reloadAmount = reloadRequest.getReloadAmount();

		CreditCardInformation creditCard = reloadRequest.getCreditCard();
		PrepaidCardItem prepaidCard = reloadRequest.getPrepaidCard();

		// A missing or blank credit card number, a non-positive amount or a missing prepaid card
		// returns -1 without touching the database; expiry date and CVV are not checked here.
		if (creditCard==null || creditCard.getCardNumber()==null || 
			creditCard.getCardNumber().trim().length()==0 ||
			reloadAmount <= 0.0 || prepaidCard==null) {
			return requestID;
		}

		// first time calling payment_gateway
		CallableStatement cs = null;

		// Runs before the try, so a null or non-numeric taxi company id throws
		// NumberFormatException before any statement exists.
		int taxiCoID = Integer.parseInt(prepaidCard.getTaxicoID());
		try {
			cs = con.prepareCall ("{call payment_gateway.enqueue_credit_card_req(?, ?, ?, ?, ?, ?)}");		
			cs.setString (1, creditCard.getCardNumber());
			cs.setInt (2, taxiCoID);
			cs.setString (3, creditCard.getExpireDate());
			cs.setDouble (4, reloadAmount);
			cs.setString(5, creditCard.getCvv());
			// Parameter 6 is the only output: the request id the gateway assigns.
			cs.registerOutParameter(6, Types.INTEGER);
			cs.execute();
			// JDBC getInt gives 0 for SQL NULL, and later steps treat 0 as "no request".
			requestID = cs.getInt(6);
			logger.info("PrepaidCardDAO: get request id:"+requestID);
		}
		finally {
			if (cs != null) { cs.close(); }
		}
		
		return requestID;
	}
	
	// UPDATE PREPAID CARD BALANCE (call payment_gateway)
	public boolean updatePrepaidCardBalance(Connection con, ReloadRequest reloadRequest) 
	throws SQLException
	{
		if (reloadRequest == null) {
			return false;
		}

		double reloadAmount = reloadRequest.getReloadAmount();
		PrepaidCardItem prepaidCard = reloadRequest.getPrepaidCard();

		// The request id must be positive, which means sendCreditCardRequest has already run and
		// its result has been stored on the request.
		if (reloadAmount <= 0.0 || prepaidCard==null || reloadRequest.getRequestID() <= 0) {
			return false;
		}
		
		int taxiCoID = Integer.parseInt(prepaidCard.getTaxicoID());
		CallableStatement cs = null;
		try {

			//call payment_gateway.webusr_upd_acc(card, amount, taxiCoID, req_id, result)
			cs = con.prepareCall ("{call payment_gateway.webusr_upd_acc(?, ?, ?, ?, ?)}");		
			cs.setString (1, prepaidCard.getCardNumber());
			cs.setDouble (2, reloadAmount);
			cs.setInt(3, taxiCoID);
			cs.setInt (4, reloadRequest.getRequestID());
			cs.registerOutParameter(5, Types.INTEGER);

			cs.execute();
			int updateResponse = cs.getInt(5);
			logger.info("PrepaidCardDAO: update reload response..." + updateResponse);
			//0 means success
			return updateResponse==0;
		}
		finally {
			if (cs != null) { cs.close(); }
		}
	}

	// LOOK UP THE CC TRANSACTION FOR THE REQUEST ID
	public ReloadResponse checkReloadResponse(Connection con, ReloadRequest reloadRequest) 
	throws SQLException
	{
		ReloadResponse response = null;

		// Without a positive request id there is nothing to look up, so the result is null.
		if (reloadRequest == null || reloadRequest.getRequestID() <= 0) {
			return response;
		}
		StringBuffer query = new StringBuffer();
		query.append(" SELECT card_transaction_id, response_verbiage, action_code, approval_code, state ");
		query.append(" FROM card_transactions ");
		query.append(" WHERE req_id = ? ");
	
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt= con.prepareStatement(query.toString());
			stmt.setInt(1, reloadRequest.getRequestID());
	
			rset = stmt.executeQuery();			

			// Null is returned when no card_transactions row has this req_id; when several match,
			// only the first is used.
			if (rset.next()) {
				response = new ReloadResponse(
					reloadRequest,
					rset.getInt("card_transaction_id"),
					rset.getString("response_verbiage"),
					rset.getString("action_code"),
					rset.getString("approval_code"),
					rset.getString("state")
					);
			}
			
		} 
		finally {
			if (rset != null) { rset.close(); }	
			if (stmt != null) { stmt.close(); }			
		}
	
		return response;
	}

	// UPDATE PreparedCardPassword
	public boolean updatePrepaidCardPassword(Connection con, String cardNumber, String newPwd)  
	throws SQLException
	{
		// A blank card number or password is rejected before any SQL runs.
		if (cardNumber==null || cardNumber.trim().length()==0 || newPwd==null || newPwd.trim().length()==0) {
			return false;
		}
	
		PreparedStatement stmt = null;
		try {
			StringBuffer query = new StringBuffer();
			query.append(" UPDATE account_users ");
			query.append(" SET web_pwd = ? ");
			// The modification time comes from the database clock, not the application server's.
			query.append(" , WEB_ACCT_STATUS_MODIFIED_DTM = SYSDATE ");

			query.append(" WHERE  acct_card_nr = ? ");
			
			stmt= con.prepareStatement(query.toString());
			stmt.setString(1, newPwd);
			stmt.setString(2,cardNumber);

			int update = stmt.executeUpdate();
			
			// Success requires exactly one row. Zero rows, for an unknown card, return false, and
			// so does a count above one, even though those rows have already been changed on the
			// caller's connection.
			if (update == 1)
			{
				logger.println("update card password success");
				return true;
			}	  
			else
			{
				return false;
			}
			
		} 
		finally {
			if (stmt != null) { stmt.close(); }			
		}
	
	}
	
	/**
	 * No input checks here. If no account_users row has the card, the subquery yields NULL,
	 * nothing is updated and the method returns false. If several rows share it, the scalar
	 * subquery makes the statement fail with SQLException.
	 */
	public boolean updateCardStatus(Connection con, String cardNumber, String status)  
	throws SQLException
	{
		boolean success = false;

		PreparedStatement stmt = null;

		try{
			StringBuffer query = new StringBuffer();
			query.append(" UPDATE profiles p SET p.account_status=? " );
			query.append(" WHERE p.profile_id=(select profile_id from account_users where acct_card_nr=? ) ");

			stmt= con.prepareStatement(query.toString());
			stmt.setString(1,status);
			stmt.setString(2,cardNumber);
			int update = stmt.executeUpdate();

			if (update == 1)
			{
				logger.println("updateUserStatus success =");
				success = true;
			}
		}
		finally {
			if (stmt != null) { stmt.close(); }			
		}
			
		return success;
	
	}

}
