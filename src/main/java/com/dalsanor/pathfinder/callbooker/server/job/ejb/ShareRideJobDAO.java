package com.dalsanor.pathfinder.callbooker.server.job.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.controller.exception.GeneralFailureException;
import com.dalsanor.pathfinder.callbooker.server.controller.exception.PFSQLException;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Provides methods that access the database for the Share ride feature.
 */
public class ShareRideJobDAO
{
    /**
     * One logger is shared by every instance; the numbered prefixes in its messages tell the
     * failing call sites apart.
     */
    private static Debug2 logger = Debug2.getLogger(ShareRideJobDAO.class);

    /**
     * Job consolidation.<br>
     * This primarily consolidates (combines) a set of jobs into an actual share ride job. <br>
     * It can also decompose an actual shared ride job, or remove one or more
     * jobs from a consolidated share ride.<br>
     * This is handled by the action type.
     * @param actionType the type of action to be performed in the consolidation
     * @param consolidateJobs a Collection (of jobs) of share ride jobs which are to be either consolidated or decomposed
     * @param con the database connection
     * @param logoncode the user's unique name
     * @return a collection whose first element is "true" or "false" (successful or not), and whose second is either the error message or the cart item
     */
    public Collection consolidateJobSharedBook(int actionType, Collection consolidateJobs, Connection con, String logoncode) throws SQLException
    {
    	CallableStatement cs = null;
        Collection actualShareRide = new Vector();
        CartItem cart_job;
        CartItem cart_Actual_job_first;
        Iterator job_Ids;
        String languageSelected = "";
        String actual_Job_id;
        int passcount = 0;
        try
        {
            // Action 128 consolidates the jobs, 131 decomposes a shared ride, and 132 removes jobs
            // from one; any other value leaves the result collection empty.
            if (actionType == 128)
            {
                //consolidate the list of selected jobs in to a single shared ride job
                job_Ids = consolidateJobs.iterator();
                // Parameter 1 is the out job id and parameter 2 takes the first job, so the other
                // jobs start at parameter 3.
                int i = 3;
                try
                {
                    // Eleven parameters mean one out id, up to nine job ids in parameters 2 to 10,
                    // and the logon code in 11; a tenth job would make setString run past
                    // parameter 10 and fail.
                    cs = con.prepareCall("{call shared_ride.consolidate_new(?,?,?,?,?,?,?,?,?,?,?)}");
                    cs.registerOutParameter(1, Types.VARCHAR);

                    //we do the first job separately because we use it as the basis of how
                    //the overall job is represented
                    CartItem cart_Actual_job = (CartItem) job_Ids.next();
                    languageSelected = cart_Actual_job.getLanguage_Selected();
                    // a later job that has order preferences replaces this one
                    // as the source of the OrderVO and the VehicleOrderVO;
                    // cart_Actual_job stays the representative job for the cart item
                    cart_Actual_job_first = cart_Actual_job;

                    // set the first job in the cart item into the procedure
                    cs.setString(2, cart_Actual_job.getJobId());
                    // add the first one to the count
                    passcount += Integer.parseInt((cart_Actual_job).getPassengetCount());

                    while (job_Ids.hasNext()) // process the rest of the jobs
                    {
                    	cart_job = (CartItem)job_Ids.next();
                        //check if this item has anything in the order or vehicle order vo
                        // i.e. any preference stuff
                        if( cart_job.getOrderVO().getDriverPrefVO_Collection().size()>0
                            )
                        {
                        	cart_Actual_job_first = cart_job;
                        }
                        if( cart_job.getVehicleOrderVO().getVehiclePrefVO_Collection().size()>0
                            )
                        {
                            cart_Actual_job_first = cart_job;
                        }
                        cs.setString(i, cart_job.getJobId());//sets the job id to add to this procedure
                        passcount += Integer.parseInt((cart_job).getPassengetCount());
                        i++;
                    }

                    // Slots that hold no job get empty strings, so a ride of three jobs sends
                    // blanks in parameters 5 to 10.
                    for (; i <= 10; i++)
                    {
                        cs.setString(i, ""); //sets the right number of blanks for the jobs that are not part of the share ride
                    }

                    cs.setString(11, logoncode);
                    cs.executeUpdate();
                    // The out parameter carries the new shared ride id, which replaces the first
                    // job's id below.
                    actual_Job_id = cs.getString(1);
                    if (cs != null)cs.close();
                    // Booking runs before the result is built, so if it throws a SQLException the
                    // catch leaves only "false" and the message in the collection.
                    bookClosestCabSharedRide(actual_Job_id, con, logoncode); //book the new job with the closest cab
                    actualShareRide.add("true");
                    //set the new actual job id on the representative item
                    cart_Actual_job.setJobId(actual_Job_id);
                    // pass back the representative job with the preferences found above
                    cart_Actual_job.setOrderVO(cart_Actual_job_first.getOrderVO());
                    cart_Actual_job.setVehicleOrderVO(cart_Actual_job_first.getVehicleOrderVO());
                    actualShareRide.add(cart_Actual_job);
                }
                catch (SQLException ex)
                {
                    // The failure is returned as "false" plus a message rather than being thrown.
                    logger.error("JBException 78: " + ex.getMessage());
                    actualShareRide.add("false");
                    PFSQLException pfex = new PFSQLException(ex);
                    actualShareRide.add(pfex.getErrorMessage());
                    if (cs != null) cs.close();
                }
            }
            else if (actionType == 131)
            {
                // Nothing is added to the result here, so callers receive an empty collection for
                // action 131.
                decomposeActualShareRide(consolidateJobs, con, logoncode);
            }
            else if (actionType == 132)
            {

                job_Ids = consolidateJobs.iterator();
                // This counter is incremented but never read.
                int i = 2;
                try
                {
                    String cause = "";
                    // The first job is the shared ride, and every later job is removed from it.
                    CartItem cart_Actual_job = (CartItem) job_Ids.next();
                    cart_Actual_job_first = cart_Actual_job;
            		passcount += Integer.parseInt((cart_Actual_job).getPassengetCount());

                    while (job_Ids.hasNext())
                    {
                    	cart_job = (CartItem)job_Ids.next();
                        try
                        {
                            // The cause from the first failed removal is kept, so a later
                            // successful removal does not overwrite it.
                            String jobCause = removeJobFromShareRide(cart_Actual_job.getJobId(), cart_job.getJobId(), con, logoncode);
                            if (cause.length() == 0) cause = jobCause;
                        }
                        catch (SQLException sqle)
                        {
                            logger.error("JBSQLException 79: " + sqle.getMessage());
                            throw new SQLException("JBSQLException 79: " + sqle.getMessage());
                        }
                        catch (Exception ex)
                        {
                            // Any exception other than SQLException is logged and recorded as a
                            // failure, and the loop moves on to the next job.
                            logger.error("JBException 79: " + ex.getMessage());
                            if (cause.length() == 0) cause = "Unknown Reason";
                        }
                        passcount += Integer.parseInt((cart_job).getPassengetCount());
                        i++;
                    } //end while

                    actual_Job_id = cart_Actual_job.getJobId();
                    // An empty cause means every removal succeeded, and the shared ride item is
                    // passed back unchanged.
                    if (cause.compareToIgnoreCase("") == 0)
                    {
    	                actualShareRide.add("true");
    	                cart_Actual_job.setJobId(actual_Job_id);
    	                actualShareRide.add(cart_Actual_job);
                    }
                    else
                    {
                    	actualShareRide.add("false");
                    	actualShareRide.add(cause);
    	        	}
                }
                catch (SQLException sqle)
                {
                    logger.error("JBSQLException 80: " + sqle.getMessage());
                    throw new SQLException("JBSQLException 80: " + sqle.getMessage());
                }
                catch (Exception ex)
                {
                    // Swallowed exceptions can leave the result empty or holding only part of its
                    // elements.
                    logger.error("JBException 80: " + ex.getMessage());
                }
            }
        }
        finally
        {
        	if (cs != null) cs.close();
        }
        return actualShareRide;
    }

    /**
     * Removes a single job from the shared ride consolidation.
     * @param actualJobId the id of the shared ride job holding this candidate
     * @param candidateJobId the id of the candidate job
     * @param con the database connection
     * @param logonCode the user's unique name
     * @return the cause of the failure, or an empty string on success
     */
    private String removeJobFromShareRide(String actualJobId, String candidateJobId, Connection con, String logonCode) throws SQLException
    {
        String cause = "";
        CallableStatement cs = null;
        try
        {
            // Every error in this call is caught below, so it returns a cause string instead of
            // throwing.
            cs = con.prepareCall("{call shared_ride.remove_job(?,?,?)}");
            cs.setString(1, actualJobId);
            cs.setString(2, candidateJobId);
            cs.setString(3, logonCode);
            cs.executeUpdate();
            if (cs != null) cs.close();
        }
        catch (Exception ex)
        {
            logger.error("JBException 77: " + ex.getMessage());
            // the cause is the text between the first ':' and the next "ORA", or the end of the message
            cause = new GeneralFailureException(ex).getFailureCause();
            if (cause == null || cause.length() == 0) cause = "Unknown Reason";
	    	if (cs != null) cs.close();
        }
        return cause;
    }

    /**
     * when a shared ride job is revoked the consolidated job is decomposed into its components.
     * @param decomposeActualShareRide the jobs; the first is the actual shared ride job which needs to lose its associated jobs.
     * @param con the database connection
     * @param logoncode the unique name of the user
     */
    private void decomposeActualShareRide(Collection decomposeActualShareRide, Connection con, String logoncode) throws SQLException
    {
        CallableStatement cs = null;
        try
        {
            // Only the first item's job id is passed, and any other items are ignored.
            Iterator job_Ids = decomposeActualShareRide.iterator(); //we only need the actual job Id for this functionality
            CartItem cart_Actual_job = (CartItem) job_Ids.next();
            cs = con.prepareCall("{ call shared_ride.decompose(?,?,?)}");
            cs.setString(1, cart_Actual_job.getJobId());
            // Parameter 2 is registered as an out value but is never read.
            cs.registerOutParameter(2, Types.VARCHAR);
            cs.setString(3, logoncode);
            cs.executeUpdate();
            if (cs != null) cs.close();
        }
        catch (SQLException sqle)
        {
            logger.error("JBSQLException 81: " + sqle.getMessage());
            throw new SQLException("JBSQLException 81: " + sqle.getMessage());
        }
        catch (Exception ex)
        {
            // Failures other than SQL errors are logged and swallowed, so the caller cannot tell
            // that they happened.
            logger.error("JBException 81: " + ex.getMessage());
        }
        finally
    	{
    		if (cs != null ) cs.close();
    	}
    }

    /**
     * books a consolidated shared ride job with the closest cab.
     * @param jobId the job id to book
     * @param con the database connection
     * @param logonCode the user's unique name
     * @return the job stage
     */
    private String bookClosestCabSharedRide(String jobId, Connection con, String logonCode) throws SQLException
    {
    	String jobStage = "";
    	// The function result comes back in parameter 1, and the job id and logon code go in
    	// parameters 2 and 3.
    	CallableStatement cs = con.prepareCall("{ ?=call shared_ride.book_closest_cab_sr_job(?,?)}");
        cs.registerOutParameter(1, Types.VARCHAR);
        cs.setString(2, String.valueOf(jobId));
        cs.setString(3, logonCode);
        cs.executeUpdate();
        // The job stage is returned, but the consolidate method ignores it.
        jobStage = cs.getString(1);//gets job stage
        cs.close();
        return jobStage;
    }

    /**
     * cancels an actual shared ride job.
     * @param jobId the id of the job to cancel
     * @param con the database connection
     * @param cancelReason why the job is being cancelled
     * @param logonCode who is cancelling the job
     */
    public static boolean cancelActualShareRide(int jobId, Connection con, String cancelReason, String logonCode) throws SQLException
    {
    	CallableStatement cs = null;
    	try
    	{
//    		cancels an actual share ride job (a job which is consolidated)
            cs = con.prepareCall("{ call shared_ride.cancel_shared_ride(?,?,?)}");
            cs.setInt(1, jobId);
            cs.setString(2, cancelReason);
            cs.setString(3, logonCode);
            cs.executeUpdate();
    		// This returns true or throws, never false; the finally still closes the statement
    		// after return.
    		return true;
    	}
    	finally
    	{
			if (cs != null)
			{
				// A close failure is ignored so that it cannot hide the result or the original
				// exception.
				try{cs.close();}catch (SQLException ignore){}
			}
        }
    }

    //*****************   Scrub a Shared Ride job   ***************************
    /**
     * scrubs an actual shared ride job meaning that it removes it.
     * @param jobId the job id of the shared ride job
     * @param con database connection
     * @param scrubReason why the user is scrubbing this job
     * @param logonCode the user's unique name
     */
    public static boolean scrubActualShareRide(int jobId, Connection con, String scrubReason, String logonCode) throws SQLException
    {
    	// No finally block here, so if executeUpdate throws, the statement stays open.
    	CallableStatement cs = con.prepareCall("{ call shared_ride.scrub_shared_ride(?,?,?)}");
        cs.setInt(1, jobId);
        cs.setString(2, scrubReason);
        cs.setString(3, logonCode);
        cs.executeUpdate();
    	cs.close();
    	return true;
    }

    /**
     * the message from the stored procedure is returned by an Oracle Exception
     * so we have to dig this out in order to display it to the user.
     * @param exceptionMessage the message from the Oracle Exception 
     * @param errorCode the code associated with the problem
     * @return the string to display to the user describing 
     * why they can not perform the action they intend
     */
    private String retrieveCause (String exceptionMessage, int errorCode)
    {
        String cause = "Unknown Reason";
        if(exceptionMessage == null || exceptionMessage.length() == 0)
        {
        	return cause;
        }
        // Despite the variable's name, this finds the first space, not a colon.
        int colonIndex = exceptionMessage.indexOf(" ");
        if (colonIndex != -1)
        {
        	cause = exceptionMessage.substring(colonIndex+ 1, exceptionMessage.length());
        	int endIndex = exceptionMessage.indexOf("ORA-");
        	if(endIndex != -1)
        	{
        		// When "ORA-" is present, the cause is the text before it measured from index 0,
        		// which replaces the text after the space.
        		cause = exceptionMessage.substring(0, endIndex);
        	}
        }
        // If we couldnt get a cause string using the techniques above, manually search for it
        if(cause.length() == 0)
        {
        	// first strip out all characters from the first new line that appears
        	int newLineIndex = exceptionMessage.indexOf('\n');
        	String oracleException  = exceptionMessage;
        	if(newLineIndex != -1)
        	{
        		oracleException = exceptionMessage.substring(0, newLineIndex);
        	}
        	
        	// now find the text that starts the user message portion of the Oracle errorMessage.
        	// This is any text after the "ORA-<errorCode>:"
        	String oracleErrorCode = "ORA-" + errorCode + ":";
        	// With errorCode 20001 this searches for "ORA-20001:", and the cause is the text that
        	// follows it on the first line.
        	colonIndex = oracleException.lastIndexOf(oracleErrorCode);
        	if(colonIndex != -1)
        	{
        		cause = oracleException.substring(colonIndex+oracleErrorCode.length());
        	}
        	else if(oracleException.length() > 0)
        	{
//        		there was no "ORA-<errorCode>:" so all of the message is good!
        		cause = oracleException; 
        	}
        	else
        	{
//        		there was no text before the new line and there is no ORA-<errorCode>
        		cause = "Unknown Reason";
        	}
        	
        }
        return cause;
    }
}
