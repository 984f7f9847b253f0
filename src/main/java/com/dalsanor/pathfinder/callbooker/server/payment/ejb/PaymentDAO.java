/*
 * Writes and reads payment rows through JDBC on a connection that the caller supplies and none of
 * these methods close. create calls a stored procedure with 26 parameters and stores the generated
 * id in the paymentId field. findByPrimaryKey then checks that this stored id exists, so one
 * instance carries state between calls. modify calls a 21-parameter procedure keyed by the item's
 * own payment id, and getPaymentId(Connection,int) looks up an id by job without touching the
 * field. Each method closes the statements it opens in a finally block.
 */
package com.dalsanor.pathfinder.callbooker.server.payment.ejb;

import com.dalsanor.pathfinder.callbooker.server.payment.model.PaymentItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

public class PaymentDAO {
	private static Debug2 logger = Debug2.getLogger(PaymentDAO.class);
	
	/**
	 * Set by create from the procedure's output and read by findByPrimaryKey;
	 * getPaymentId(Connection,int) uses its own local instead.
	 */
	private int paymentId;

	
	public int getPaymentId() {
		return paymentId;
	}


	public void setPaymentId(int paymentId) {
		this.paymentId = paymentId;
	}


	public PaymentDAO() {

	}
	
	public void create(Connection con, PaymentItem pi) throws SQLException {
		logger.info("create: jobId=" + pi.getJobId());
		StringBuffer query = new StringBuffer();
		// The placeholders total 10 + 10 + 6 = 26 and must match the bind calls below one for one.
		query.append("{call payment.create_payment(");
		query.append("?,?,?,?,?,?,?,?,?,?,");	
		query.append("?,?,?,?,?,?,?,?,?,?,");	
		query.append("?,?,?,?,?,?)}");	
		// Each bind uses index++, so positions follow statement order; adding or removing a bind
		// shifts every later position, including the output parameter at 17.
		int index = 1;
		CallableStatement cs = null;
		try {
			cs = con.prepareCall(query.toString());
			cs.setInt(index++, pi.getJobId());
			cs.setInt(index++, pi.getAccoutUserId());
			cs.setString(index++, pi.getPaymentType());
			cs.setString(index++, pi.getPaymentAmount());
			cs.setString(index++, pi.getChequeFlag());
			cs.setString(index++, pi.getGuaranteeCardFlag());
			cs.setString(index++, pi.getCardNum());
			cs.setString(index++, pi.getNoValidationFlag());
			// On create the authorized sum is always bound as "0", while modify passes the item's
			// own value.
			cs.setString(index++, "0"); //p_authorized_sum
			cs.setString(index++, pi.getAuthorizedCode());
			cs.setString(index++, pi.getChargeCorpFlag());
			cs.setString(index++, pi.getQuotedAuthorization());
			cs.setString(index++, pi.getQuotedReference());
			cs.setString(index++, pi.getQuotedCostCentre());
			cs.setString(index++, pi.getPaymentAsBookedFlag());
			// A null expiry binds SQL NULL through setString; otherwise the date's millisecond
			// value becomes a Timestamp.
			if (pi.getExpiryDtm() == null) {
				cs.setString(index++, null);
			} else {
				cs.setTimestamp(index++, new Timestamp((pi.getExpiryDtm().getTime())));
			}
			// Position 17 is the output parameter; after execute it is read back with the literal
			// 17, so the two must stay in step.
			cs.registerOutParameter(index++, Types.INTEGER);	//p_payment_id
			
			cs.setString(index++, pi.getCreditCardHolderName());
			cs.setString(index++, pi.getCardPin());
			cs.setString(index++, pi.getCardListId());
			cs.setString(index++, pi.getMagneticStrip());
			// The status code is always "R" on create, and the next three parameters are always
			// SQL NULL.
			cs.setString(index++, "R");	//p_status_code
			cs.setNull(index++, Types.VARCHAR); //p_window_x
			cs.setNull(index++, Types.VARCHAR); //p_window_y
			cs.setNull(index++, Types.DATE); 	//p_quotation_expire_date

			cs.setString(index++, pi.getComboPaymentType());
			
			cs.execute();
			// Kept on this instance so findByPrimaryKey and getPaymentId() see the new id.
			paymentId = cs.getInt(17);	//p_payment_id

		} catch (SQLException se) {
			logger.error("payment create failed ", se);
			// Rethrown after logging so the caller still sees the failure; the finally block still
			// closes the statement.
			throw se;
		} finally {
			try {
				// Close errors are swallowed so they can't replace the procedure's own exception.
				if (cs != null)
					cs.close();
			} catch (SQLException ignore) {}
			
		}
		logger.debug("create Ended: jobId=" + pi.getJobId());
	}
	
	
	public void modify(Connection con, PaymentItem pi) throws SQLException {
		logger.info("modify: jobId=" + pi.getJobId());
		StringBuffer query = new StringBuffer();
		// The placeholders total 10 + 10 + 1 = 21, matching the binds below; there is no output
		// parameter, and the paymentId field is left unchanged.
		query.append("{call payment.modify_payment(");
		query.append("?,?,?,?,?,?,?,?,?,?,");	
		query.append("?,?,?,?,?,?,?,?,?,?,");	
		query.append("?)}");	
		int index = 1;
		CallableStatement cs = null;
		try {
			cs = con.prepareCall(query.toString());	
			// The row to change is chosen by the item's payment id, not by this DAO's paymentId
			// field.
			cs.setInt(index++, pi.getPaymentId());
			cs.setInt(index++, pi.getJobId());
			cs.setInt(index++, pi.getAccoutUserId()); //p_account_user_id
			cs.setString(index++, pi.getPaymentType());
			cs.setString(index++, pi.getPaymentAmount());
			cs.setString(index++, pi.getChequeFlag());
			cs.setString(index++, pi.getGuaranteeCardFlag());
			cs.setString(index++, pi.getCardNum());
			cs.setString(index++, pi.getNoValidationFlag());
			cs.setString(index++, pi.getAuthorizedSum());
			cs.setString(index++, pi.getAuthorizedCode());
			cs.setString(index++, pi.getChargeCorpFlag());
			cs.setString(index++, pi.getQuotedAuthorization());
			cs.setString(index++, pi.getQuotedReference());
			cs.setString(index++, pi.getQuotedCostCentre());
			cs.setString(index++, pi.getPaymentAsBookedFlag());
			if (pi.getExpiryDtm() == null) {
				cs.setString(index++, null);
			} else {
				cs.setTimestamp(index++, new Timestamp((pi.getExpiryDtm().getTime())));
			}
			cs.setString(index++, pi.getCreditCardHolderName());
			cs.setString(index++, pi.getCardPin());
			cs.setString(index++, pi.getCardListId());
			cs.setString(index++, pi.getMagneticStrip());
			// Unlike create, failures here are not logged; they go straight to the caller.
			cs.execute();
		} finally {
			try {
				if (cs != null)
					cs.close();
			} catch (SQLException ignore) {}
		}
		logger.info("modify Ended: jobId=" + pi.getJobId());
	}
	
	
	/**
	 * Returns 0 when no payment row has this job id; if several rows match, only the first one
	 * returned is used.
	 */
	public int getPaymentId(Connection con, int jobId) throws SQLException {
		StringBuffer query = new StringBuffer();
		int paymentId = 0;
		query.append(" SELECT payment_id ");
		query.append(" FROM payments ");
		query.append(" WHERE job_id = ? ");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			stmt = con.prepareStatement(query.toString());
			stmt.setInt(1, jobId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				paymentId = rs.getInt("payment_id");
			}
		}
		finally {
			// The result set is closed before its statement; an exception from either close
			// propagates, unlike the ignored close errors in create and modify.
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
		return paymentId;
	}

	/**
	 * Checks the id held in the paymentId field, so create or setPaymentId has to run first; it
	 * throws SQLException when no row matches.
	 */
	public Integer findByPrimaryKey(Connection con)	throws SQLException {
		String queryStr = "SELECT payment_id FROM payments WHERE payment_id = "
				+ paymentId;
		Statement stmt = null;
		ResultSet result = null;
		try {
			stmt = con.createStatement();
			result = stmt.executeQuery(queryStr);

			if (result.next()) {
				// Returns the field's value, not a value read from the row, because the query only
				// confirms that the row exists.
				return new Integer(paymentId);
			} else {
				throw new SQLException("primary key not found: "
						+ paymentId);
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}
	}
}
