/*
 * Static helpers that each run one statement on a Connection the caller supplies and owns, and
 * turn the rows into JobStatusItem or OrderModel2 objects. None of them closes or commits the
 * connection. Each one closes its own statement and result set in a finally block, so they are
 * released even when a query fails. Any SQLException from preparing or running a statement goes to
 * the caller.
 */
package com.dalsanor.pathfinder.callbooker.server.order2.ejb;

import com.dalsanor.pathfinder.callbooker.server.order2.model.JobStatusItem;
import com.dalsanor.pathfinder.callbooker.server.order2.model.OrderModel2;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * ***************************************************
 * Description: Contains a set of methods to work with database(retrieve from,
 * store to).
 * ****************************************************
 */

public class OrderDAO2 {

	private static Debug2	logger	= Debug2.getLogger(com.dalsanor.pathfinder.callbooker.server.order2.ejb.OrderDAO2.class);

	/**
	 * Retrieves job status info
	 * 
	 * @param con
	 *            The java.sql.Connection
	 * @return JobStatusItem
	 * @throws SQLException
	 */
	public static JobStatusItem getJobStatus(Connection con, int jobId) throws SQLException {

		StringBuffer query = new StringBuffer();
		// The status text is worked out from the real-state code, so the same jobId feeds both
		// function calls as well as the final filter.
		query.append(" SELECT jobpf.get_jobs_state_text(jobpf.get_ext_jobs_real_state(?)) AS STATUS, ");
        query.append("        jobpf.get_ext_jobs_real_state(?) AS STATUS_ABBR, jobs.auctioned_flag AS AUCTIONED_FLAG, ");
        query.append("        jobs.prev_job_stage, ");
        query.append("        vehicles.callsign callsign, ");
        query.append("        drivers.badge_nr, ");
        query.append("        vehicles.registration taxiRegistration, ");
        query.append("        vehicle_states.vehicle_status ");
        query.append(" from jobs,vehicles,drivers,vehicle_states ");
        // The (+) marks Oracle outer joins, so a job with no vehicle, driver or vehicle state
        // still returns a row, with those columns null.
        query.append("      where jobs.vehicle_id  = vehicles.vehicle_id (+)   ");
        query.append("      and jobs.driver_id = drivers.driver_id (+)   ");
        query.append("      and jobs.job_id = vehicle_states.current_job_id (+)   ");
        query.append("      and jobs.job_id =  ?  ");

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = con.prepareStatement(query.toString());
			// The three placeholders are bound in order, and all of them take jobId.
			stmt.setInt(1, jobId);
			stmt.setInt(2, jobId);			
			stmt.setInt(3, jobId);			

			rset = stmt.executeQuery();

			JobStatusItem jobStatusItem = null;
			// Only the first row is read; if the job id matches nothing, the method returns null.
			if (rset.next()) {
				jobStatusItem = new JobStatusItem(jobId,
				                                  rset.getString("STATUS_ABBR"),
				                                  rset.getString("STATUS"),
												  rset.getString("callsign"),
												  rset.getString("taxiRegistration"),
												  rset.getString("badge_nr"),
												  rset.getString("VEHICLE_STATUS")

				);
			    jobStatusItem.setPrevStage(rset.getString("PREV_JOB_STAGE"));
			    // Only "Y" in any letter case gives true; a null or any other value gives false.
			    jobStatusItem.setJobAuctionedFlag("Y".equalsIgnoreCase(rset.getString("AUCTIONED_FLAG")));
			}

			return jobStatusItem;

		} finally {
			// The result set is closed before its statement; a failing close here is thrown to the
			// caller.
			if (rset != null)
				rset.close();
			if (stmt != null)
				stmt.close();
		}
	}

	/**
	 * Retrieves all available job status codes
	 * 
	 * @param con
	 *            The java.sql.Connection
	 * @return OrderModel2
	 * @throws SQLException
	 */
	public static OrderModel2 getAllJobStatus(Connection con) throws SQLException {
		
		StringBuffer query = new StringBuffer();
		// Each row pairs a code (value) with its text (meaning) for JOBS.STATE. There is no ORDER
		// BY, so the order is whatever the database returns; no rows gives an OrderModel2 holding
		// an empty Vector.
		query.append("select value, meaning from v_column_value_meanings");
		query.append(" where table_name like 'JOBS'");
		query.append(" and column_name like 'STATE'");
	
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = con.prepareStatement(query.toString());		
		    
			rset = stmt.executeQuery();
	
			Vector allJobStatusVector = new Vector();
			while (rset.next()) {
				String statusAbbr = rset.getString(1);
				String statusDesc = rset.getString(2);	
				JobStatusItem statusItem = new JobStatusItem(statusAbbr, statusDesc);			
				allJobStatusVector.add(statusItem);
			}
			return new OrderModel2(allJobStatusVector);
		} finally {
			if (rset != null)
				rset.close();
			if (stmt != null)
				stmt.close();
		}
	}

	/**
	 * Retrieves get all vehicle status codes
	 * 
	 * @param con
	 *            The java.sql.Connection
	 * @return OrderModel2
	 * @throws SQLException
	 */
	public static OrderModel2 getAllVehStatus(Connection con) throws SQLException {
				
		StringBuffer query = new StringBuffer();
		query.append("select value, meaning from v_column_value_meanings");
		// Same lookup view as the job status codes, but for VEHICLE_STATES.VEHICLE_STATUS; the
		// rows are wrapped in JobStatusItem through its three-argument constructor.
		query.append(" where table_name = 'VEHICLE_STATES'");
		query.append(" and column_name = 'VEHICLE_STATUS'");
	
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = con.prepareStatement(query.toString());		
		    
			rset = stmt.executeQuery();
	
			Vector allVehStatus = new Vector();
			while (rset.next()) {
				String statusAbbr = rset.getString(1);
				String statusDesc = rset.getString(2);	
				JobStatusItem statusItem = new JobStatusItem("", statusAbbr, statusDesc);						
				allVehStatus.add(statusItem);
			}
			return new OrderModel2(allVehStatus);
		} finally {
			if (rset != null) {
				// Close errors are ignored here, so they cannot replace the method's return value
				// or an exception already thrown by the query.
				try {
					rset.close();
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
	}
	

	/**
	 * Retrieves get map server URL
	 * 
	 * @param con
	 *            The java.sql.Connection
	 * @return OrderModel2
	 * @throws SQLException
	 */
	public static OrderModel2 getWebMapServerURL(Connection con) throws SQLException {
				
		CallableStatement stmt = null;
		Vector allURLs = null;
		try {				
			// JDBC escape syntax: placeholder 1 receives the function's VARCHAR result, and
			// placeholder 2 passes the parameter name.
			stmt = con.prepareCall("{ ?=call server_utility.get_system_parameter(?) }");        
			stmt.setString(2, "S_WEB_MAP_SERVER_URL");
			stmt.registerOutParameter(1, Types.VARCHAR);			
            // The result is read only when executeUpdate returns nonzero; otherwise allURLs stays
            // null and the OrderModel2 is built from null.
            if (stmt.executeUpdate() != 0) {
                String mapURL = stmt.getString(1);
                allURLs = new Vector();
                allURLs.add(mapURL);
            }           
		    return new OrderModel2(allURLs);
		} finally {				
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException ignore) {
				}
			}
		}		
	}
	
}
