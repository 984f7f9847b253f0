/*
 * Reads the log history of a job for display: every log row of all jobs sharing the given job's
 * reference number, each turned into a LogDetailsItem with translated descriptions. getJob_Logs
 * runs one query over logs joined with vehicles, jobs, log classes, language strings and areas,
 * sorts by job id then event_dtm, and asks the injected OrderLocal for a journal on each JB_MODIFY
 * row. Errors during the query are logged rather than thrown.
 */
package com.dalsanor.pathfinder.callbooker.server.order.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.LogDetailsItem;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

public class LogDAO {
	private static Debug2 logger = Debug2.getLogger(LogDAO.class);
	private String strUserName = "";
	private String strPassword = "";
	/**
	 * Used only for JB_MODIFY rows; if it is null, the resulting exception is caught and logged
	 * below, ending the list at that row.
	 */
	protected OrderLocal orderLocal;
	
	public LogDAO(String strUsrName, String strPwd, OrderLocal orderLocal) {
		this.strUserName = strUsrName;
		this.strPassword = strPwd;
		this.orderLocal = orderLocal;
	}

	/**
	 * actionType does not affect the result; the cart item's job id goes straight to getJob_Logs.
	 */
	public Collection jobs_Log_Details(CartItem cartJob_Id,int actionType) throws SQLException {

		Collection job_LogsDetails = getJob_Logs(cartJob_Id.getJobId());
		return job_LogsDetails;		
	}
	
	
	
	
	/**
	 * Returns a one-element collection whose only element is the Vector of LogDetailsItems, so the
	 * outer size is 1 even when no logs match or the query fails.
	 */
	public Collection getJob_Logs(String job_Id) throws SQLException {

		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		// Obtained before the try, so the catch below does not cover this call.
		con = Utilities.getDBConnection();
		Collection total_Job_Logs =  new Vector();
    	StringBuffer query = new StringBuffer();
        query.append(" SELECT lg.job_id, lg.log_id, "); 
        query.append(" to_char(event_dtm,'DD-MON-YYYY HH24:MI:SS') event_dtm,"); 
        query.append(" logging.get_reason(lc.log_type, lg.parameters) parameters,"); 
        query.append(" lg.log_type,");
        query.append(" vh.callsign,");
        query.append(" lg.logon_code,");
        query.append(" lg.account_id,");
        query.append(" lg.profile_id,");
        query.append(" jb.job_priority,");
        query.append(" lc.type_priority AS type_priority,");
        query.append(" ls.description log_description,");
        query.append(" ls1.description AS type_priority_desc,");
        query.append(" ara.area_name");
        query.append(" FROM logs lg, vehicles vh, jobs jb, log_classes lc, language_strings ls, language_strings ls1, areas ara");
        query.append(" WHERE lc.ACTIVE_FLAG   <> 'N' ");
        query.append(" AND lc.description_id = ls.string_id");
        // Both language_strings joins are limited to the language id that
        // mlang_str.get_user_language() returns, so all descriptions come in one language.
        query.append(" AND ls.language_id = (SELECT mlang_str.get_user_language() AS lang_id FROM dual)");
        query.append(" AND ls1.string_id = (SELECT cvm.description_id FROM column_value_meanings cvm ");
        query.append("             WHERE cvm.table_name = 'LOG_CLASSES'");
        query.append("             AND cvm.column_name = 'PRIORITY'");
        query.append("             and cvm.value  = lc.type_priority)");
        query.append(" AND ls1.language_id = (SELECT mlang_str.get_user_language() AS lang_id FROM dual)");
        query.append(" AND lg.vehicle_id = vh.vehicle_id (+)");
        query.append(" AND jb.job_id     = lg.job_id");
        query.append(" AND lc.log_type   = lg.log_type");
        query.append(" AND lg.area_id = ara.area_id (+)");
        // Matching on job_ref_nr pulls in the logs of every job sharing the given job's reference
        // number, not just that job.
        query.append(" AND jb.job_ref_nr in (select job_ref_nr from jobs where job_id = ? )");
		Collection jobs_Logs =  new Vector();        
		try {
			String queryOrder = "";
				queryOrder= "  Order by lg.job_id,event_dtm";
			String sortedQuery = query +queryOrder;
			logger.println( sortedQuery.toString());
			stmt = con.prepareStatement(sortedQuery);
			stmt.setString(1, job_Id);
			result = stmt.executeQuery();
			while (result.next()) {
				String account_id = "";
				String profile_id = "";
				Date date_Time_log = null;
				String log_Type = "";
				String callSign = "";
				String vehicle_ID = "";
				String log_Reason = "";
				String locked_by = "";
				String job_priority = "";
				String logPriorityDesc = "";
				String areaName = "";

				int job_id = result.getInt("job_id");
				int log_id = result.getInt("log_id");
				if (result.getString("EVENT_DTM") != null) {
					// The parse pattern mirrors the to_char format in the query; a null EVENT_DTM
					// leaves the date null.
					date_Time_log = Utilities.parseDateString(result.getString("EVENT_DTM"), "dd-MMM-yyyy HH:mm:ss");
				}

				if (result.getString("LOGON_CODE") != null)
					locked_by = result.getString("LOGON_CODE");

				if (result.getString("CALLSIGN") != null)
					callSign = result.getString("CALLSIGN");
				
				// An absent reason becomes a single space, while the other text columns default to
				// "".
				if (result.getString("PARAMETERS") != null)
					log_Reason = result.getString("PARAMETERS");
				else
				    log_Reason = " ";
				
				if (result.getString("log_description") != null)
					log_Type = result.getString("log_description");
				
				// job_priority is filled from the log class's type_priority, not from the selected
				// jb.job_priority column.
				if (result.getString("type_priority") != null)
				    job_priority = result.getString("type_priority");
				
				if (result.getString("type_priority_desc") != null)
					logPriorityDesc = result.getString("type_priority_desc");

				if (result.getString("area_name") != null)
					areaName= result.getString("area_name");
				
				LogDetailsItem logDetailsItem = new LogDetailsItem(job_id, log_id,  date_Time_log, locked_by, 
																	callSign, job_priority, log_Type,log_Reason,logPriorityDesc);
				logDetailsItem.setAreaName(areaName);
				if("JB_MODIFY".equals(result.getString("log_type"))){
					logDetailsItem.setJournalModel(orderLocal.getJournalByLogID(result.getLong("log_id")));
				}
				jobs_Logs.add(logDetailsItem);

			}
		}catch (Exception ex) {

					// Any exception, including one from a journal lookup, ends the loop; the items
					// read so far are still returned.
					logger.error("Exception in getJob_Logs: " + ex.getMessage());
		} finally {
			// SQLExceptions from closing are swallowed so they never replace the method's result.
			try{
				if (result != null) {
					result.close();
				}
				if (stmt != null) {
					stmt.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (SQLException noWorry) {
			}
		}
		
		total_Job_Logs.add(jobs_Logs);
		return total_Job_Logs;
	}
}
