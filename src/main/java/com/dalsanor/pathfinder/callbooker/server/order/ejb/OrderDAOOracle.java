package com.dalsanor.pathfinder.callbooker.server.order.ejb;

import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountDAO;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.booking.ejb.BookingDAO;
import com.dalsanor.pathfinder.callbooker.server.booking.model.BookingItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.StopPoint;
import com.dalsanor.pathfinder.callbooker.server.controller.exception.GeneralFailureException;
import com.dalsanor.pathfinder.callbooker.server.driver.ejb.DriverDAO;
import com.dalsanor.pathfinder.callbooker.server.job.ejb.JobDAO;
import com.dalsanor.pathfinder.callbooker.server.job.ejb.ShareRideJobDAO;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobAttributesItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobBasicItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobContactItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobFlagsItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobNotesItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobPaymentItem;
import com.dalsanor.pathfinder.callbooker.server.order.model.DriverPrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderItem;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;
import com.dalsanor.pathfinder.callbooker.server.order2.ejb.OrderDAO2;
import com.dalsanor.pathfinder.callbooker.server.order2.model.JobStatusItem;
import com.dalsanor.pathfinder.callbooker.server.payment.ejb.PaymentDAO;
import com.dalsanor.pathfinder.callbooker.server.payment.model.PaymentItem;
import com.dalsanor.pathfinder.callbooker.server.product.ejb.ProductDAO;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb.PromoPayTypeDAO;
import com.dalsanor.pathfinder.callbooker.server.stoppoint.ejb.StopPointDAO;
import com.dalsanor.pathfinder.callbooker.server.stoppoint.model.StopPointItem;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import com.dalsanor.pathfinder.callbooker.server.util.Attribute;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.PhoneItem;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;
import com.dalsanor.pathfinder.callbooker.server.vehicle.ejb.VehicleDAO;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Data-access helper for booking, modifying, cancelling and dispatching jobs over one JDBC
 * connection. It is stateful: jobId, orderId, valid_Booking, pre_book_details and the flags are
 * left set by the last call and read back by callers through the getters, so one instance must not
 * serve two requests at once.
 */
public class OrderDAOOracle
{
    private static Debug2 logger = Debug2.getLogger(OrderDAOOracle.class);

    protected Connection dbConnection = null;
    protected int jobId;
    protected int orderId;
    protected int booking_id;
    protected long logID = 0;
    protected int valid_Booking;
    protected Collection pre_book_details;
    protected int time_estimate = 0;
    protected boolean attributeMisMatchFlag;
    protected String tariff_nr_db;
    protected boolean tariffCheckFlag;
    protected String job_StateText;
    protected boolean pre_book_capacity_flag = true;

    private boolean byPassAlreadyJobDispatchAddress = false;

    public final static int VALID_BOOKING_ALREADY_PREFERRED_DRIVER = 22;

    private Vector conflictedDrivers = null;
    private String userName;
    public static final String LOG_TYPE_CUST_CALLBACK = "JB_CUST_CBK";
    public static final String LOG_TYPE_NO_ACTION = "JB_NOACTION";
    public static final String LOG_TYPE_JB_CREATED_EXT = "JB_CR_EXT";
    public static final String LOG_REASON_CUST_CALLBACK = "Customer Called Back";
    public static final String MESSAGE_TO_MOBILE_CALLBACK = "Customer Calling Back";
    public static final String MESSAGE_HOOKFULL_OVERALL_LIMIT_PASSED = "Passed Overall Limit";

    public OrderDAOOracle(String userName)
    {
        this.userName = userName;
    }

    /**
     * Resets the per-request state so an instance can be reused. The connection is dropped too, so
     * a connection must be set again before any database call.
     */
    public void initAll()
    {
        dbConnection = null;
        orderId = 0;
        jobId = 0;
        booking_id = 0;
        pre_book_details = null;
        valid_Booking = 0;
        time_estimate = 0;
        pre_book_capacity_flag = true;
        tariffCheckFlag = false;
        job_StateText = null;
        byPassAlreadyJobDispatchAddress = false;

    }
    
    /**
     * Books one new job through insertOrder with validation on (the flag is false, so the booking
     * checks run). The OrderItem argument is not read.
     */
    public void create(Connection con , OrderItem FinalData, CartItem cartItem ) throws SQLException
    {
        logger.println("Method 1");
        dbConnection = con;

        insertOrder(cartItem, false);
    }

    /**
     * Modifies an existing job. Only jobId and cartItem are used; actionType and the OrderItem are
     * ignored.
     */
    public void modify(Connection con, OrderItem FinalData, int actionType, int jobId, CartItem cartItem ) throws SQLException
    {
        logger.println("Method 2");
        dbConnection = con;
        modifyOrder(jobId, cartItem, false);
    }

    /**
     * Runs a job-level action chosen by actionType: 21 cancels, 41 releases the lock, 42 releases
     * or restores a held job, and 51 forwards. A cart whose shared ride is "Actual" skips all of
     * these and always cancels the actual shared ride. The cart is returned with its state text
     * and error message updated.
     */
    public CartItem cancel(Connection con, CartItem cartItem, int actionType) throws SQLException
    {
        logger.println("Method 3"+actionType);
        logger.println("cancel()");
        dbConnection = con;

        String JobID_FRONTEND = cartItem.getJobId();
        String logonCode = getUserName();
        // getShared_ride() and getJobId() are dereferenced without a null check, so both must be
        // non-null.
        if (cartItem.getShared_ride().compareToIgnoreCase("Actual") != 0)
        {
            if ( actionType == 21 ) //Cancel
            {
                try
                {
                    if(JobID_FRONTEND.compareToIgnoreCase("") != 0)
                    {
                        boolean modifyFlag = cartItem.getModifyFlag();

                        boolean completedJob = false;
                        boolean flag = false;
                        // The read/write lock is only released when this session took it (modify
                        // flag) and the lock attempt did not fail.
                        if (modifyFlag && !cartItem.isDbLockFailed()) {

                            flag = JobDAO.cancelReadWrite(dbConnection, Integer.parseInt(JobID_FRONTEND), getUserName());


                        }

                        // completedJob is never set to true here, so the scrub always runs.
                        if ( completedJob == false ) //Not a completed job, so we can scrub it.
                        {
                            // With the redispatch flag set, the job is cancelled with log class
                            // JB_CN_2CAB and redispatch "Y", so the cancel procedure treats it as
                            // a redispatch rather than a plain cancel.
                            if(cartItem.getredispatchFlag()){
                                scrub(Integer.parseInt(JobID_FRONTEND), cartItem.getReason(), "JB_CN_2CAB", "Y" );
                            }
                            else
                                scrub(Integer.parseInt(JobID_FRONTEND), cartItem.getReason(), null, "N" );

                            String status = get_job_status(JobID_FRONTEND);

                            cartItem.setState_Text(status);
                        }
                    } // If there is an Order

                }
		        catch( SQLException sqle )
                {
                    logger.println("JBSQLException 1: " + sqle.getMessage());
                    throw new SQLException("JBSQLExce1:" + sqle.getMessage());
                }
		        catch( Exception e )
                {
                    logger.println("JBException 1: " + e.getMessage());
                }
            }
            else
            if ( actionType == 41 ) // Release Lock
            {
              // Release Lock
              if(JobID_FRONTEND.compareToIgnoreCase("") != 0)
              {
                  // Release means reopening the job with mode "Y".
                  JobDAO.openReadWrite(dbConnection, Integer.parseInt(JobID_FRONTEND), getUserName(), "Y");
              }
            }
            else
            if (actionType == 42) //Held Job/Abort changes
            {
                if(JobID_FRONTEND.compareToIgnoreCase("") != 0)
                {
                    boolean modifyFlag = cartItem.getModifyFlag();
                    
                    boolean heldJobFlag = false;   
                                         
                    // A held job is recognised only by the "Held job" marker in the detail text.
                    if (cartItem.getDetailInfo()!=null && cartItem.getDetailInfo().contains("Held job"))
                        heldJobFlag = true;             
                          
                                             
                   // Lock handling only applies when this session opened the job for modification.
                   if(modifyFlag) {

                       if(!heldJobFlag)
                       {
                            // A failed release is ignored on purpose, so abort always goes on to
                            // refresh the status.
                            try
                            {
                                JobDAO.cancelReadWrite(dbConnection, Integer.parseInt(JobID_FRONTEND), getUserName());
                            }
                            catch ( SQLException se )
                            {
                                // nothing
                            }
                       }
                        else // For Held Job
                        {
                            JobDAO jDao = new JobDAO(con, new Integer(JobID_FRONTEND).intValue());
                            String prevJobStage = JobDAO.getPreviousJobStage(con, new Integer(JobID_FRONTEND));

                            // A held job goes back to an empty stage, not to "H". Any other
                            // previous stage is restored as it was.
                            if ("H".equalsIgnoreCase(prevJobStage)) { // for held job this release makes job stage be ""
                               jDao.updateJobStage(con, "", prevJobStage);
                            } else {
                                jDao.updateJobStage(con, prevJobStage, prevJobStage);
                            }


                        }
                    }
                }
                // Runs even when the job id is empty. In that case get_job_status returns ""
                // because the number does not parse.
                cartItem.setState_Text(get_job_status(JobID_FRONTEND));
            }
            else if ( actionType == 51 ) // Forward action
            {
                if(JobID_FRONTEND.compareToIgnoreCase("") != 0)
                {

                    boolean flag = false;
                    boolean forward_flag = true;

                    String success = "1000";
                    String error = "51";

                    String reason = cartItem.getReason();

                    boolean modifyFlag = cartItem.getModifyFlag();

                    if(modifyFlag){
                        try
                        {
                            JobDAO.cancelReadWrite(dbConnection, Integer.parseInt(JobID_FRONTEND), getUserName());
                        }
                        catch ( SQLException se )
                        {
                            logger.warn("can not cancel read write on job:" + JobID_FRONTEND, se);
                        }
                    }



                    // Only jobs on hold are actually forwarded to a supervisor. Otherwise a
                    // JB_FORWARD log entry is written and the forward counts as a success.
                    if (cartItem.getHoldFlag()) {

                        forward_flag = JobDAO.forwardJobToSupervisor(dbConnection, Integer.parseInt(JobID_FRONTEND), reason, getUserName(), false);

                    }
                    else {
                        add_log_entry(logonCode, "JB_FORWARD", Integer.parseInt(JobID_FRONTEND), reason);
                    }


                    cartItem.setState_Text(get_job_status(JobID_FRONTEND));

                    if ( forward_flag )
                    {
                        int taxiCoId = TaxiCompanyDAO.getCompanyId(dbConnection, cartItem.getTaxi_Company());
                        cartItem.setTaxiCompanyID(taxiCoId);
                        String vehicleId = VehicleDAO.getVehicleId(dbConnection, cartItem.getJobId());

                        // Raises a TRANS event using the cart's reason as the description. The
                        // company id must already be set on the cart before this call.
                        create_events( cartItem, "TRANS" , "", vehicleId, null, null);
                        cartItem.setErrorMessage(success);

                        // For a job copied from a completed one, the forward is also recorded
                        // against the original job.
                        if ( cartItem.getOriJobIdOfCompletedJob() != null ) //Log the original job if it is
                        {
                            this.logCompletedJob(Integer.parseInt( cartItem.getOriJobIdOfCompletedJob() ),
                                "A copy of job is forwarded to supervisor", getUserName());

                            logger.println("log original job = " + cartItem.getOriJobIdOfCompletedJob());
                        }
                    }
                    else
                        cartItem.setErrorMessage(error); // Could not forward this job.
                }
             } // end forward job
        }
        else{ //for SharedRide Actual Jobs
            ShareRideJobDAO.cancelActualShareRide(Integer.parseInt(JobID_FRONTEND), con, cartItem.getReason(), getUserName());

        }
        return cartItem;
    }

	// modify stop points
	public boolean modifyStopPoints(long jobID, CartItem cart, String modifyReason) {
		
		boolean result = false;
		if(jobID <= 0 || cart == null || dbConnection == null) {
			return result;
		}
		try {
			String calloutFlag = null;
			// The callout flag is only "Y" when the detail text carries the "AA/Callout" marker.
			// Otherwise it stays null.
			if(cart.getDetailInfo() != null && cart.getDetailInfo().contains("AA/Callout")) {
				calloutFlag = "Y";
			}
			ArrayList<StopPointItem> stopItems = extractStoppointsFromCartItem(cart, (int)jobID, cart.getTaxiCompanyID(), cart.getJobCalloutValueAbbr(), calloutFlag);
			
			if(stopItems == null || stopItems.size() == 0) {
				return result;
			}
			
			// Old stop points are deleted before the new ones are created. A failure part-way
			// leaves the job with only some of them, so the caller's transaction must be rolled
			// back.
			StopPointDAO spDao = new StopPointDAO();
			spDao.deleteStoppoints(dbConnection, (int)jobID);
			for(StopPointItem spItem : stopItems) {
				spDao.create(dbConnection, spItem);
			}
			
			if(modifyReason != null && !modifyReason.isEmpty()) {
				add_log_entry(getUserName(), "JB_MODIFY", (int)jobID, modifyReason);
			}
			
			// if the job is not held, grab the lock and do closest cab
			if(!cart.getWBHoldFlag()) {
				// Mode "C" takes the lock that modifyClosestCab needs.
				JobDAO.openReadWrite(dbConnection, (int)jobID, getUserName(), "C");
				JobDAO.modifyClosestCab(dbConnection, (int)jobID, getUserName());
				// A job still in auction gets its timer restarted, so drivers bid on the changed
				// route.
				if(isToSetAuctionTimer((int)jobID)) {					
					JobDAO jDao = new JobDAO(dbConnection, (int)jobID);
					jDao.setAuctionTimerNow(dbConnection);
										
				}				
			}
			result = true;
		}
		catch (SQLException se) {
			logger.error("modifyStopPoints failed with SQLException", se);
		}
		return result;
	}
	
    /**
     * Rewrites an existing job from the cart: job row, stop points, payment, driver and vehicle
     * preferences, products, and dispatch. Returns the job id, which is a new id when the job was
     * redispatched, or 0 when validation fails; in that case valid_Booking and pre_book_details
     * hold the reason. jobId must be an existing job.
     */
    public int modifyOrder(int jobId, CartItem cartItem, boolean validationCheckFlag ) throws SQLException
    {
        logger.println("Method 25a: Modify order");
        boolean attributeMatch = true;
        String driverAttributeMatch = null;
        String vehicleAttributeMatch = null;
        new DriverDAO();
        JobDAO jDao = new JobDAO(dbConnection, jobId);

        int orderId = jDao.getOrderId();
        int bookingId = BookingDAO.getBookingId(dbConnection, jobId);
        boolean rtcFlag = cartItem.getRTCFLAG();

        boolean isQuickBookTemplate = cartItem.getQuickBookFlag();
        boolean setAuctionTimerNow = false;

        //check if Held Job is coming from web booker, and update it to not held
        if (cartItem.getWebBookerFlag() && (cartItem.getDetailInfo() == null || !cartItem.getDetailInfo().contains("Held job")))
            cartItem.setWBHoldFlag(false);

        JobItem jItem = extractJobItemFromCartItem(bookingId, cartItem);

        logger.println("Modify Order : After job Item extraction");
        jItem.setJobId(jobId);

        // Marks the cart as an existing-address job, so validateBooking skips the "already
        // dispatched to this address" check against the job itself.
        cartItem.setAlready_Address_job(true);
        boolean bookingValid = validateBooking(cartItem, validationCheckFlag, jItem);
        if (!bookingValid) {
            return 0;
        }
        logger.println("Modify Order : After Validation");

        // job modification reason
        String jobModificationReason = cartItem.getJobModificationReason();
        if (jobModificationReason != null) {
            // write the reason into the log
            String logonCode = getUserName();
            if (cartItem.getCustCallbackFlag())
                add_log_entry(logonCode, LOG_TYPE_CUST_CALLBACK, jobId, jobModificationReason);
            else
                add_log_entry(logonCode, "JB_MODIFY", jobId, jobModificationReason);

            // don't add this log again
            cartItem.setJobModificationReason(null);
        }

        //added for booking datetime to be posted in log entry
        String LogDTM = cartItem.getTime() + cartItem.getDate();

        //posibility of Invalid Forced address/Corner booking
        boolean isContainInvalidForcedAddress = false;


        // A redispatch cancels the job, copies it to a new id, and calls modifyOrder again on the
        // copy. The rest of the modify steps in this branch are then skipped for the old id.
        if(cartItem.getredispatchFlag()){
            cartItem = redispatchJob(cartItem,cartItem.getJOB_TYPE(), cartItem.getRTCFLAG(),
                                     jItem.getJobAttributesItem().getDriverAttributes().toHexString(),
                                     jItem.getJobAttributesItem().getVehicleAttributes().toHexString(), LogDTM, cartItem.getTime(), cartItem.getDate());

        }
        else{
            // Wake-up calls are cancelled first. When one is still wanted, dispatchBooking books
            // it again.
            cancel_wakeup_call(jobId); //Cancel wake up calls.

            jDao.modify(dbConnection, jItem, getUserName());

            //for jobs in auction, we need to send a message to the driver once the job is modified
            String jobStatus = cartItem.getJobStage(); //get the job status in mobile view before modification happened
            // Stage "V" is read from the cart before the modification, so the driver holding an
            // auctioned job hears about the callback.
            if(cartItem.getCustCallbackFlag() && jobStatus != null && jobStatus.length() > 0 && (jobStatus.charAt(0) == 'V') ) {
                sendCallbackMessage(dbConnection, cartItem.getJobId(), MESSAGE_TO_MOBILE_CALLBACK);
            }

            logger.println("Modify Order : After job modification");


            // Check does the job have matching driver/vehicle attribute.
            driverAttributeMatch =  DriverDAO.checkNamedDriverAttributeMatch( dbConnection, cartItem.getOrderVO(),
                                                                              jItem.getJobAttributesItem().getDriverAttributes().toHexString(),
                                                                              jItem.getJobAttributesItem().getVehicleAttributes().toHexString() );

            vehicleAttributeMatch =  VehicleDAO.checkNamedVehicleAttributeMatch( dbConnection, cartItem.getVehicleOrderVO(),
                                                                                 jItem.getJobAttributesItem().getDriverAttributes().toHexString(),
                                                                                 jItem.getJobAttributesItem().getVehicleAttributes().toHexString() );
            // Either method returns a non-null description when the named driver or vehicle lacks
            // the required attributes. The job is then held (stage "H") and not dispatched
            // automatically.
            if ((driverAttributeMatch != null) || (vehicleAttributeMatch != null)) {
                attributeMatch = false;
                //Modify the jobstage to H in jobs table
                jItem.getJobBasicItem().setJobStage("H");
                
            } //end of attribute mis match part.

            // Modify stoppoints
            StopPointDAO spDao = new StopPointDAO();
            spDao.deleteStoppoints(dbConnection, jobId);

            Vector<StopPointItem> stoppoints = new Vector<StopPointItem>();
            // Stop points are built in pairs, pickup then setdown, at indexes 2k and 2k+1. That is
            // why stop point i / 2 is the cart stop for element i, and why only even elements are
            // checked for forced pickups.
            isContainInvalidForcedAddress = extractStoppointsFromCartItem(cartItem, jItem,
                    cartItem.getTaxiCompanyID(), stoppoints);

            for (int i = 0; i < stoppoints.size(); i++) {
                StopPointItem spItem = (StopPointItem) stoppoints.elementAt(i);

                spDao.create(dbConnection, spItem);
                int stopPointIndex = i / 2;

                if (i % 2 == 0 && spItem.getAddress().getForcedAddressFlag()) {
                    add_log_entry_forced(cartItem.getStopPoint(stopPointIndex).getPickupAddress()
                            ,cartItem.getStopPoint(stopPointIndex).getForced_Address_Item(), jItem.getJobId());
                }
            }

            // Modify payment information
            PaymentDAO pDao = new PaymentDAO();
            int paymentId = pDao.getPaymentId(dbConnection, jobId);
            PaymentItem paymentItem = extractPaymentFromCartItem(cartItem, jItem, paymentId);
            pDao.modify(dbConnection, paymentItem);
            logger.println("Modify Order : After payment modification");


            // Modify Driver Preference
            DriverDAO.deleteDriverPreference(dbConnection, jobId);
            DriverDAO.createDriverPreference(dbConnection, cartItem.getOrderVO(), jItem.getJobId());
            // Modify Vehicle Preference
            VehicleDAO vDao = new VehicleDAO();
            vDao.deleteVehiclePreference(dbConnection, jobId);
            vDao.createVehiclePreference(dbConnection, cartItem.getVehicleOrderVO(), jItem.getJobId());

            // Modify Product
            if (!"C".equalsIgnoreCase(cartItem.getJobStage())) {
                ProductDAO prDao = new ProductDAO();
                prDao.deleteAttributes(dbConnection, jobId);

                prDao.deleteProductUsage(dbConnection, jobId, "LAYA");
                prDao.deleteProductUsage(dbConnection, jobId, "DELI");
                prDao.deleteProductUsage(dbConnection, jobId, "FIXT");
                prDao.deleteProductUsage(dbConnection, jobId, "RUNI");
                prDao.deleteProductUsage(dbConnection, jobId, "FPMU");
                prDao.deleteProductUsage(dbConnection, jobId, "PBOK");
                prDao.deleteProductUsage(dbConnection, jobId, "ASAP");
                prDao.deleteProductUsage(dbConnection, jobId, "UPLI");

                prDao.createProductUsages(dbConnection, cartItem, jItem.getJobId(), jItem.getJobBasicItem().getJobTypeName(), rtcFlag);
            }

            // Reopens the job for the dispatch step: mode "R" while modifying a redispatch copy,
            // "C" otherwise.
            JobDAO.openReadWrite(dbConnection, jobId, getUserName(), cartItem.getModifyReDispatchJob() ? "R" : "C");

            // Held web jobs, jobs with an unresolved forced address, and quick-book templates are
            // saved but not dispatched.
            if ((!cartItem.getWBHoldFlag()) && (isContainInvalidForcedAddress==false) && (!isQuickBookTemplate)  ) {

                dispatchBooking(cartItem, jItem, attributeMatch, rtcFlag, 'M');
            }  
           
            //---------------Update stand job details to push sister job -----------------
            if(cartItem.getStandJobFlag()){
                JobDAO jbdao = new JobDAO();
                jbdao.setJobId(Integer.parseInt(cartItem.getJobId()));
                jbdao.modifyStandsJob(dbConnection, jItem, getUserName());
            }

             // A held RTC job is reopened in mode "C" once more after dispatch.
             if (cartItem.getHoldFlag() && rtcFlag)
             {
                 JobDAO.openReadWrite(dbConnection, jobId, getUserName(), "C");
             }

             // some more log information
             printNamedDriverLogInformation(cartItem.getOrderVO(), jobId, true);
             this.jobId = jobId;
             this.orderId = orderId;
             tariffCheckFlag = true;

             // don't log modify job if it is to redispatch
             if (!cartItem.getModifyReDispatchJob())
             {


	            if (cartItem.getCustCallbackFlag())
	                add_log_entry("", LOG_TYPE_CUST_CALLBACK, jobId, LOG_REASON_CUST_CALLBACK);
	            else if (jobModificationReason == null)
	                add_log_entry("", "JB_MODIFY", jobId, "Job is modified");


            mailResvJobModified(dbConnection, jobId);


            // Log Entry for modification of scheduled jobs
            if (jItem.getJobBasicItem().getJobTypeName().compareToIgnoreCase("PBOK") == 0)
                add_log_entry("", "JB_BK_DPBTM", jobId, LogDTM);
            else if (jItem.getJobBasicItem().getJobTypeName().compareToIgnoreCase("ASAP") == 0)
                add_log_entry("", "JB_BK_DSATM", jobId, LogDTM);



             }

            if ( cartItem.getHook_Full_Ignore_Flag() ) //Ignore HF
            {
                add_log_entry("", "HF_IGNORED", jItem.getJobId(), "" + jItem.getJobId());
            }


           // Held jobs and shared-ride jobs get their stage written back explicitly, after
           // dispatch, because dispatch may have changed it.
           if (jItem.getJobFlagsItem().getHeldJobFlag().compareToIgnoreCase("Y") == 0 ||
               jItem.getJobBasicItem().getSharedRideState().compareToIgnoreCase("N") != 0)
           {
               if(jItem.getJobFlagsItem().getHeldJobFlag().compareToIgnoreCase("Y") == 0){

                   // A job that was already in "H" is written as an empty stage, matching the
                   // cancel 42 path.
                   if ("H".equalsIgnoreCase(cartItem.getJobStage())) {
                       jDao.updateJobStage(dbConnection, "", cartItem.getJobStage());
                   }
                   else{
                       jDao.updateJobStage(dbConnection, cartItem.getJobStage(), cartItem.getJobStage());

                   }
               }
               else
               {

                   jDao.updateJobStage(dbConnection, jItem.getJobBasicItem().getJobStage(), jItem.getJobBasicItem().getJobStage());
               }

           }

            String schTime = cartItem.getTime();
            String schDate = cartItem.getDate();
            // "?" in time or date means the value is not given. Time and date both "?" gives stage
            // A. Time "?" with a date gives I. A time with date "?" gives D. Both given leaves the
            // stage as dispatch set it.
            if (schTime.compareToIgnoreCase("?") == 0) { // Booked ASAP

              if ("?".equals(schDate)) // Booked ASAP
                    jDao.updateJobStage(dbConnection, "A", "A");
              else
                  jDao.updateJobStage(dbConnection, "I", "I");
            }
            else
             if ("?".equals(schDate)) // Booked forward
             {
                  jDao.updateJobStage(dbConnection, "D", "D");
             }

            job_StateText = get_job_status(String.valueOf(jobId));

            // Only decided here. The timer is set at the end, after events are created.
            setAuctionTimerNow = isToSetAuctionTimer(jobId);

        }
        
        

        // Jobs that were not dispatched still hold the lock taken above, so it is released here. A
        // failed release is only logged.
        if ((isContainInvalidForcedAddress == true) || isQuickBookTemplate)  {
            try {
                JobDAO.cancelReadWrite(dbConnection, jobId, getUserName());
            }
            catch ( SQLException se )
            {
                logger.error("modified job with invalid forced address release lock failed...", se);
            }

        }

        // create_events methode for event creation
        createEvents(cartItem, jItem, attributeMatch, driverAttributeMatch, vehicleAttributeMatch, rtcFlag, 'M', isContainInvalidForcedAddress);

        // This is the date, a space, then the raw time text, for example "2024-JAN-5 10:30". It is
        // used for the preferred-driver clash check.
        String schYear= getDateParse((Date) cartItem.getDateForMultilangual())+" "+cartItem.getTime();

        // The preferred-driver clash check runs after saving. A clash does not undo the
        // modification; it only sets valid_Booking (11 for one driver, 22 through
        // checkPreferredDrivers) for the caller to act on.
        if( ( validationCheckFlag == false ) && ( cartItem.getCheckAlreadyHookFlag() == false ) &&
            ( cartItem.getOrderVO().getDriverPrefVO_Collection().size() >= 1 ) && ( cartItem.getCheckAlreadyBookDriver() == false )
           && (!rtcFlag)) {

            int sizePrefDriver = cartItem.getOrderVO().getDriverPrefVO_Collection().size();
            if (sizePrefDriver == 1)
            {
                boolean nrAlreadyDriverBooked = DriverDAO.isDriverBookedForSameTime(dbConnection, jobId, schYear);
                if (nrAlreadyDriverBooked && (cartItem.getCheckAlreadyBookDriver() == false)) {
                    valid_Booking = 11;
                }
                else valid_Booking = -1;
            }
            else {
                checkPreferredDrivers(cartItem, schYear);
            }

        }

        //create event while an Auction job is forwarded
        if (cartItem.isRaiseSupervisorEvent() && cartItem.getEventType() != null && cartItem.getEventType().length() != 0) {
            create_events(jItem.getJobId(), cartItem.getReason(), cartItem.getEventType(), "", null, null, null, cartItem.getTaxiCompanyID());
            cartItem.setRaiseSupervisorEvent(false);
        }

        if (setAuctionTimerNow) {
            jDao.setAuctionTimerNow(dbConnection);
        }


        return cartItem.getredispatchFlag() ? Integer.parseInt(cartItem.getJobId()) : jItem.getJobId();
    }
    
    // check auction timer
    private boolean isToSetAuctionTimer(int jobID)
    {   
    	if( jobID > 0 && dbConnection != null) {
    		try {
    			JobStatusItem statusItem = OrderDAO2.getJobStatus(dbConnection, jobID);
    			if(statusItem != null && statusItem.getStatusAbbr() != null && statusItem.getStatusAbbr().startsWith("W")) {
    				return statusItem.isJobAuctionedFlag();
    			}    			
    		}
    		catch(SQLException se) {
    			logger.error("check auction timer failed in check job status.......", se);
    		}    		
    	}   
        return false;
    }
    
    /**
     * Cancels the job and re-creates it as a copy with a new id, then applies the cart to the copy
     * through modifyOrder. Returns the cart with the new job id and state text.
     */
    public CartItem redispatchJob(CartItem cartItem, String jobType_Temp,boolean flagRtc, String driver_attribute_binary, String vechile_attribute_binary,
                                  String LogDTM, String SchTime, String schDate) throws
        SQLException  {
        String shared_ride = "";
        String booking_type = "";
        String job_Stage = "";
        String job_Type = "";
        String Job_Type = "";

        boolean attributeMatch = true;
        String driverAttributeMatch = null;
        String vehicleAttributeMatch = null;


        // "C" marks a shared-ride candidate. Anything else counts as not shared.
        if (cartItem.getShared_ride().compareToIgnoreCase("Candidate") == 0) {
            shared_ride = "C";
        } else {
            shared_ride = "N";
        }

        // Only job_Stage is used further down. The booking and job type values computed here are
        // not read.
        if (jobType_Temp.compareToIgnoreCase("PBOK") == 0) {
            Job_Type = "P";
            booking_type = "S";
            job_Stage = "B";
        } else
        if (jobType_Temp.compareToIgnoreCase("ASAP") == 0) {
            Job_Type = "I";
            booking_type = "I";
            job_Stage = "B";
        } else
        if (jobType_Temp.compareToIgnoreCase("TBA") == 0) {//TEMPLATE BOOKING
            Job_Type = "P";
            job_Type = "PBOK";
            booking_type = "S";
            job_Stage = "I";

            // A TBA job keeps the stage it was given instead of "I".
            if(cartItem.isTBAJobStage()) {
                job_Stage = cartItem.getJobStage();
            }
        } else
        if ( flagRtc ) {
            Job_Type = "T";
            booking_type = "S";
            job_Stage = "T";
        }

        // Action 21 cancels the original job before it is copied. cancel() may throw on SQL
        // errors.
        cancel(dbConnection, cartItem, 21);

        driverAttributeMatch =  DriverDAO.checkNamedDriverAttributeMatch( dbConnection, cartItem.getOrderVO(),
                                                                              driver_attribute_binary,
                                                                              vechile_attribute_binary );

            vehicleAttributeMatch =  VehicleDAO.checkNamedVehicleAttributeMatch( dbConnection, cartItem.getVehicleOrderVO(),
                                                                                 driver_attribute_binary,
                                                                                 vechile_attribute_binary );

            if ((driverAttributeMatch != null) || (vehicleAttributeMatch != null)) {
                attributeMatch = false;
                // On an attribute mismatch the copy is created held.
                job_Stage = "H";

                }
        //generate new jobid and update it in stoppoints table
        String driverId = null;
        String vehicleId = null;
        if (cartItem.getOrderVO() != null && cartItem.getOrderVO().getDriverPrefVO() != null)
            driverId = "" + cartItem.getOrderVO().getDriverPrefVO().getDriverId();
        if (cartItem.getVehicleOrderVO() != null && cartItem.getVehicleOrderVO().getVehiclePrefVO() != null)
            vehicleId = "" + cartItem.getVehicleOrderVO().getVehiclePrefVO().getVehicle_Id();

        // copy_job returns the new job id. Driver and vehicle ids are passed as text or null.
        int jobId_pass = copyJob(Integer.parseInt(cartItem.getJobId()),driverId , vehicleId,job_Stage , getUserName());



        cartItem.setJobId(""+jobId_pass+"");
        tariffCheckFlag = true;
        boolean validationCheckFlag = true;
        this.jobId = jobId_pass;
        orderId = JobDAO.getOrderId(dbConnection, jobId_pass);

        DriverDAO.createDriverPreference(dbConnection, cartItem.getOrderVO(), jobId_pass);
        VehicleDAO.createVehiclePreference(dbConnection, cartItem.getVehicleOrderVO(), jobId_pass);

        // The flags are flipped for the nested call so that modifyOrder does not redispatch again
        // (which would recurse) and skips the usual modify logs. They are restored afterwards for
        // the caller.
        cartItem.setredispatchFlag(false);
        cartItem.setModifyReDispatchJob(true);
        modifyOrder(jobId_pass, cartItem, false);
        cartItem.setredispatchFlag(true);
        cartItem.setModifyReDispatchJob(false);

        // Log Entry for modification of scheduled jobs

            if (jobType_Temp.compareToIgnoreCase("PBOK") == 0)
                add_log_entry("", "JB_BK_DPBTM", jobId_pass, LogDTM);
            else if (jobType_Temp.compareToIgnoreCase("ASAP") == 0)
                add_log_entry("", "JB_BK_DSATM", jobId_pass, LogDTM);

        //add logs for new job.

        if (getUserName().equals("IUSER"))
            add_log_entry("", "JB_CR_WB", jobId_pass, cartItem.getReason());
        else if (cartItem.getCustCallbackFlag())
            add_log_entry("", LOG_TYPE_CUST_CALLBACK, jobId_pass, cartItem.getReason());
        else
            add_log_entry("", "JB_CR_CB", jobId_pass, cartItem.getReason());

        // Only forward-booked jobs, with both time and date given, are booked to a closest cab
        // here.
        if( (SchTime.compareToIgnoreCase("?") != 0 ) && !"?".equals(schDate)) // Booked Forward
        {
             JobDAO.bookClosestCab(dbConnection, jobId_pass, getUserName());
        }

        // Get the work flow status for the newly created job.
        job_StateText = get_job_status(""+jobId_pass+"");
        cartItem.setState_Text(job_StateText);
        logger.println("job_StateText" + job_StateText);

        return cartItem;
    }

    /**
     * Sends a message to the mobile of the driver on the job. A job id that does not parse, is 0,
     * or a blank message is ignored. SQL errors are logged, not thrown.
     */
    private void sendCallbackMessage(Connection dbConnection, String sJobID,
                                     String message) {
        int jobID = 0;
        try {
            jobID = Integer.parseInt(sJobID);
        } catch(NumberFormatException ne) {
            logger.error("OrderDAOOracle.sendCallbackMessage failed with unvalid job ID: " + sJobID);
        }
        if(dbConnection == null || jobID == 0 || message == null || message.trim().length() == 0) {
            return;
        }
        CallableStatement cs = null;
        try {

            cs = dbConnection.prepareCall("{call jobpf.send_message_by_job_id(?,?)}");
            cs.setInt(1, jobID);
            cs.setString(2, message);
            cs.execute();
        } catch (SQLException se) {
            se.printStackTrace();
            logger.error("OrderDAOOracle.sendCallbackMessage failed with SQLException: " + se);

        }finally {
            if (cs != null) {
                try {
                    cs.close();
                } catch (SQLException ignore) {}
            }
        }
    }


    /**
     * Applies one actionType to every cart in the vector: 99 book, 88 modify, 66 cancel, 55
     * forward, 56 extra info, 44 release locks, 33 force clear, 24 set wake-up calls, 31 cancel
     * wake-up calls, 28 scrub, 16 check disabled attributes. The carts are updated in place, and
     * the vector is returned. Any other code returns the vector unchanged.
     */
    public Collection processMultiTripOrderDAOOracle (int actionType, Vector cartItemCollectionDAOOracle, Connection conn ) throws SQLException
    {
        logger.println("Method 10");
        logger.println("processMultiTripOrderDAOOracle, actionType = " + actionType);
        this.dbConnection = conn;
        String areaCode = "";
        String telephoneNumber = "";
        if (actionType == 99) // Book multiple jobs
        {
            cartItemCollectionDAOOracle = bookMultipleJobs(cartItemCollectionDAOOracle);
        }
        else if(actionType == 88)//Modify multiple jobs
        {
              cartItemCollectionDAOOracle = modifyMultipleJobs(cartItemCollectionDAOOracle);
        }


        // These are separate ifs, not else-ifs, but each compares the same actionType, so only one
        // branch runs.
        if ( actionType == 66 ) // Cancel multiple jobs.
        {
            for ( int i = 0; i < cartItemCollectionDAOOracle.size(); i++ )
            {
                CartItem ct_pass = (CartItem) cartItemCollectionDAOOracle.elementAt(i);
                cancel(conn, ct_pass, 21);

            } // Cancel.
        } // Cancel

        if ( actionType == 55 ) // forward multiple jobs.
        {
            for ( int i = 0; i < cartItemCollectionDAOOracle.size(); i++ )
            {
                CartItem ct_pass = (CartItem) cartItemCollectionDAOOracle.elementAt(i);
                cancel(conn, ct_pass, 51);
            }
        }

        if ( actionType == 56)//Add extra information to the jobs
        {
            for ( int i = 0; i < cartItemCollectionDAOOracle.size(); i++ )
            {
                CartItem ct_pass = (CartItem) cartItemCollectionDAOOracle.elementAt(i);

                addExtraInformation(conn, ct_pass,getUserName());
            }
        }

         if ( actionType == 44 )// Release job locks
         {
             cartItemCollectionDAOOracle = cancelJobLock(cartItemCollectionDAOOracle, conn);
         }

        if ( actionType == 33 ) // Force Clear
        {
            for ( int i = 0; i < cartItemCollectionDAOOracle.size(); i++ )
            {
                CartItem ct_pass = (CartItem) cartItemCollectionDAOOracle.elementAt(i);
                if(ct_pass.getJobId().compareToIgnoreCase("") != 0)
                {

                    String message = null;
                    if ( ct_pass.getShared_ride().compareToIgnoreCase("Actual") != 0 )
                    {
                        // Action 42 releases the job lock before the force clear. A shared-ride
                        // "Actual" job has its own force clear.
                        cancel(conn, ct_pass, 42);

                        message = force_clear(ct_pass,getUserName());
                    }
                    else
                    {
                        message = share_ride_force_clear(ct_pass,getUserName());
                    }
                    ct_pass.setErrorMessage(message);

                    String status = get_job_status(ct_pass.getJobId());
                    ct_pass.setState_Text(status);
                }
            }
        }



        if( actionType == 24 ) // Multiple Create / UPDATE WAKE-UP CALL
           {
               for(int i = 0; i < cartItemCollectionDAOOracle.size(); i++)
               {
                   CartItem ct_pass = (CartItem) cartItemCollectionDAOOracle.elementAt(i);
                   // An existing wake-up message is cancelled before booking, so an update
                   // replaces the call instead of adding a second one.
                   if(ct_pass.getMessageId() != null)
                   {
                       cancelIndWakeUpCall(ct_pass.getMessageId());
                   }

                   boolean wake_up_flag = bookWakeUPCalls(ct_pass,dbConnection);

                   if(wake_up_flag == true)
                   {
                       // Codes returned to the client: "1000" means booked, "33" means the wake-up
                       // call failed.
                       String SUCCESS = "1000";
                       ct_pass.setErrorMessage(SUCCESS);
                   }
                   else
                   {
                       String error = "33";
                       ct_pass.setErrorMessage(error);
                   }
                }

           }

        if(actionType == 31) // Cancel Multiple Wake-up calls.
        {
            for ( int i = 0; i < cartItemCollectionDAOOracle.size(); i++ )
            {
                CartItem ct_pass = (CartItem) cartItemCollectionDAOOracle.elementAt(i);
                if(ct_pass.getMessageId() != null)
                {
                    cancelIndWakeUpCall(ct_pass.getMessageId());
                }


            } // Cancel.
        } // Cancel



        if ( actionType == 28 ) // Scrub multiple jobs
        {
            for ( int i = 0; i < cartItemCollectionDAOOracle.size(); i++ )
            {
                CartItem ct_pass = (CartItem) cartItemCollectionDAOOracle.elementAt(i);
                if( ct_pass.getJobId().compareToIgnoreCase("") != 0 )
                {
                    // An actual shared ride is scrubbed with the shared-ride procedure. Any other
                    // job has its lock released and is scrubbed through dsp_scrub.
                    if( ct_pass.getShared_ride().compareToIgnoreCase("Actual") == 0)
                    {
                        boolean modifyFlag = ct_pass.getModifyFlag();

                        if(modifyFlag){
                            JobDAO.cancelReadWrite(conn, Integer.parseInt(ct_pass.getJobId()), getUserName());
                        }
                        ShareRideJobDAO.scrubActualShareRide(Integer.parseInt(ct_pass.getJobId()), conn, ct_pass.getReason(), getUserName());

                    }
                    else
                    {
                        cancel(conn, ct_pass, 42);
                        scrub(Integer.parseInt(ct_pass.getJobId()), ct_pass.getReason());
                    }

                    String status = get_job_status(ct_pass.getJobId());

                    ct_pass.setState_Text(status);
                 }
             }
        }

        if( actionType == 16 ) // validate attributes.
        {
            for ( int i = 0; i < cartItemCollectionDAOOracle.size(); i++ )
            {
                CartItem ct_pass = (CartItem) cartItemCollectionDAOOracle.elementAt(i);
                ct_pass.setDisabledAttriburesFlag(false);
                validate_disabled_attributes(ct_pass);
            }

        }
        return cartItemCollectionDAOOracle;

    }

    /**
     * Releases the lock (action 42) on every cart with a job id and a non-empty stage other than
     * "H". Any exception stops the loop and is only logged, so later carts keep their locks.
     */
    private Vector cancelJobLock(Vector cartItemCollectionDAOOracle,
                                 Connection conn) throws SQLException {

        logger.println("cancelJobLock");
        logger.println("cartItemCollectionDAOOracle.size(): " +
                       cartItemCollectionDAOOracle.size());
        try {
            for (int i = 0; i < cartItemCollectionDAOOracle.size(); i++) {

                CartItem ct_pass = (CartItem) cartItemCollectionDAOOracle.
                                   elementAt(i);
                if (ct_pass.getJobId() != null &&
                    ct_pass.getJobStage() != null
                    && ct_pass.getJobId().compareToIgnoreCase("") != 0 &&
                    !ct_pass.getJobStage().equalsIgnoreCase("")
                    && !ct_pass.getJobStage().equalsIgnoreCase("H")) {

                    cancel(conn, ct_pass, 42);
                    String status = get_job_status(ct_pass.getJobId());
                    ct_pass.setState_Text(status);


                }

            }

        } catch (Exception e) {
            logger.println("exception: " + e.getMessage());
        }


        return cartItemCollectionDAOOracle;
    }

    /**
     * Modifies the existing trips of a multi-trip booking and inserts new ones into the same
     * booking. Each new trip gets an existing job id first, so that insertOrder reuses that job's
     * booking.
     */
    private Vector modifyMultipleJobs(Vector cartItemCollectionDAOOracle)  throws SQLException
    {
        String jobIdTemp = "";

        //Find the first existing job id among the trips
        for(int j=0; ; j++)
        {
            CartItem ct_pass = (CartItem) cartItemCollectionDAOOracle.elementAt(j);
            if(ct_pass.getJobId() != null && ct_pass.getJobId().compareToIgnoreCase("") != 0)
            {
                if(jobIdTemp.compareToIgnoreCase("") == 0)
                    jobIdTemp = ct_pass.getJobId();

            }
            if(jobIdTemp != null && jobIdTemp.compareToIgnoreCase("") != 0)
                break;
        }//insertOrder is used for modifying job too.
        for(int i=0; i < cartItemCollectionDAOOracle.size(); i++)
        {
                CartItem ct_pass1 = (CartItem) cartItemCollectionDAOOracle.elementAt(i);
                if(ct_pass1.getJobId().compareToIgnoreCase("") != 0)
                {
                    logger.println("Modify MultipleTrips, jobId = " + ct_pass1.getJobId() + " reDspFlag = " + ct_pass1.getredispatchFlag() + " jobStage = " + ct_pass1.getJobStage());
                    int job_id_pass = Integer.parseInt(ct_pass1.getJobId());
                    int job_id = job_id_pass;

                    // Trips already forwarded, redispatched on their own, or read-only are left
                    // untouched. They keep their id and only their status is refreshed.
                    if (ct_pass1.getAlreadyForwardedFlag() == false && ct_pass1.getRedispatchSingleJobFlag() == false
                            && !ct_pass1.isReadOnlyFlag()) {

                        job_id = modifyOrder(job_id_pass, ct_pass1, false);
                    }

                    ct_pass1.setJobId(""+job_id+"");


                    String status = get_job_status(ct_pass1.getJobId());
                    ct_pass1.setState_Text(status);
                }
                else
                {
                        //Make sure that insertOrder has all the fresh copy of JobId+OrderId.
                        ct_pass1.setJobId(jobIdTemp);
                        insertOrder(ct_pass1, true);
                        // insertOrder leaves the new id in this.jobId. On a validation failure it
                        // returns 0, and the cart then gets whatever jobId was set by the last
                        // call.
                        ct_pass1.setJobId(""+jobId+"");

                        String status = get_job_status(ct_pass1.getJobId());
                        ct_pass1.setState_Text(status);

                }//end of else ( multi trip)

                // The literal text "null" is turned into an empty string for display.
                if(ct_pass1.getStopPoint(0).getContactInfo().getAreaCode() != null && ct_pass1.getStopPoint(0).getContactInfo().getAreaCode().compareToIgnoreCase("null") == 0 )
                    ct_pass1.getStopPoint(0).getContactInfo().setAreaCode("");

                if(ct_pass1.getStopPoint(0).getContactInfo().getTelephone() != null && ct_pass1.getStopPoint(0).getContactInfo().getTelephone().compareToIgnoreCase("null") == 0 )
                    ct_pass1.getStopPoint(0).getContactInfo().setTelephone("");

        }
        return cartItemCollectionDAOOracle;
    }

    /**
     * Books every trip of a multi-trip order into one booking. Booking only goes ahead when every
     * cart passed the account check (error message "1000"), and the ASAP address check finds no
     * job already dispatched to the pickup address.
     */
    public Vector bookMultipleJobs(Vector cartItemCollectionDAO) throws SQLException {
        boolean checkFlagAccount = false;
        // Sets error message "1000" for valid accounts and "2" for invalid ones. Carts with no
        // account are left as they were.
        cartItemCollectionDAO = getAccountid_accountCardNumber(cartItemCollectionDAO);
        int size_check = cartItemCollectionDAO.size();
        Iterator it_cartItemCollectionDAOOracle = cartItemCollectionDAO.iterator();

        int size_count = 0;
        // size_count reaches the cart count only when every cart is "1000". checkFlagAccount
        // reflects the last cart only, which is why both are checked below.
        while (it_cartItemCollectionDAOOracle.hasNext()) {
            CartItem cartItem = (CartItem) it_cartItemCollectionDAOOracle.next();
            if (cartItem.getErrorMessage().compareToIgnoreCase("1000") == 0) {
                size_count++;
                checkFlagAccount = true;

            } else {
                size_count--;
                checkFlagAccount = false;

            }
        }
        boolean already_booked_flag = false;
        if (checkFlagAccount) { //if the account id was able to read from the calls real time.

            it_cartItemCollectionDAOOracle = cartItemCollectionDAO.iterator();

            while (it_cartItemCollectionDAOOracle.hasNext()) {
                already_booked_flag = false;
                CartItem cartItem = (CartItem) it_cartItemCollectionDAOOracle.next();
                if (cartItem.getAlready_Address_job() == false &&
                    (cartItem.getErrorMessage().compareToIgnoreCase("1000") == 0) &&
                    (cartItem.getJOB_TYPE().compareToIgnoreCase("ASAP") == 0)) { //Do the already dispatch / already booked check.
                    already_booked_flag = already_Job_dispatch_Address(cartItem.getStopPoint(0).
                            getPickupAddress().getAddressId());

                    // "101" marks an address that already has a dispatched job. One hit stops the
                    // checks and blocks the whole order.
                    if (already_booked_flag == true) { //Already a job exists for this address.
                        checkFlagAccount = false;
                        cartItem.setErrorMessage("101");
                    } //end of already job.

                }

                if (already_booked_flag) { // job dispatched for this address

                    break;
                }
            }
            // Once checked here, insertOrder must not repeat the per-address check for each trip.
            // The bypass is cleared before returning.
            setByPassAlreadyJobDispatchAddress(true);

        }
        if ((checkFlagAccount == true) && (size_count == size_check)) { // Jobs can be booked because the account id is valid.

            int bookingId = 0;
            for (int j = 0, i = 0; i < cartItemCollectionDAO.size(); i++) {

                // The first trip creates the booking. Each later trip is given the last job id, so
                // insertOrder finds the same booking and numbers the trip as the next order in it.
                if (i == 0) { //If it is the first record.
                    CartItem cartItem = (CartItem) cartItemCollectionDAO.elementAt(
                            i);

                    insertOrder(cartItem, true);
                    if (jobId != 0) {
                        cartItem.setJobId("" + jobId + "");
                    }
                    String status = get_job_status(cartItem.getJobId());
                    cartItem.setState_Text(status);
                    if (cartItem.getStopPoint(0).getContactInfo().getAreaCode() == null) {
                        cartItem.getStopPoint(0).getContactInfo().setAreaCode("");
                    }
                    if (cartItem.getStopPoint(0).getContactInfo().getTelephone() == null) {
                        cartItem.getStopPoint(0).getContactInfo().setTelephone("");
                    }

                } else
                { //Create order for rest of the trips.
                        CartItem cartItem = (CartItem) cartItemCollectionDAO.elementAt(i);

                        cartItem.setJobId("" + jobId + "");


                        insertOrder(cartItem, true);
                        cartItem.setJobId("" + jobId + "");
                        String status = get_job_status(cartItem.getJobId());
                        cartItem.setState_Text(status);

                        if (cartItem.getStopPoint(0).getContactInfo().getAreaCode() == null) {
                            cartItem.getStopPoint(0).getContactInfo().setAreaCode("");
                        }
                        if (cartItem.getStopPoint(0).getContactInfo().getTelephone() == null) {
                            cartItem.getStopPoint(0).getContactInfo().setTelephone("");
                        }
                    } //end of else ( multi trip)
                }
            }

            setByPassAlreadyJobDispatchAddress(false);

            return cartItemCollectionDAO;

    } //Book multi trips/repeat trips

    /**
     * Marks the cart when a vehicle attribute it asks for is disabled for the pickup's day and
     * half-hour slot. The disabled descriptions are stored on the cart.
     */
    public void validate_disabled_attributes(CartItem cartItem_disabled_attributes) throws
            SQLException {
        logger.println("Method 11");
        ArrayList<String> attributes_disabled = new ArrayList<String>();
        ArrayList<String> inactiveAttributes = new ArrayList<String>();

        Date rightNow = (Date)cartItem_disabled_attributes.getDateForMultilangual();
        Calendar pickupDTM  = Calendar.getInstance();
        // With no pickup date, the current time is used.
        if(rightNow != null)
            pickupDTM.setTime(rightNow);

        // For example, a Wednesday pickup at 14:40 gives day 4 and startTime 14*3600 + 1800 =
        // 52200 seconds.
        int day = pickupDTM.get(pickupDTM.DAY_OF_WEEK); // Day SUN = 1.  Sat = 7;
        int startTime = pickupDTM.get(pickupDTM.HOUR_OF_DAY);
        startTime = (startTime * 60 * 60);
        if( pickupDTM.get(pickupDTM.MINUTE) >= 30) // round to the half hour frame
        {
           startTime+= 30 * 60;
        }

        String query = " SELECT  ar.DESCRIPTION  FROM  attributes ar, products pr,ATTRIBUTE_FRAMES atf " +
                " WHERE  ar.KILLED_FLAG ='N' AND  ar.PRODUCT_ID = pr.PRODUCT_ID AND  atf.ATTRIB_TYPE=ar.ATTRIB_TYPE AND  atf.BIT_POSITION=ar.BIT_POSITION " +
                "AND  atf.START_DAY=" + day + " AND start_time =" + startTime +
                " AND atf.DISABLED_FLAG='Y'";

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = dbConnection.prepareStatement(query);
            logger.println("query" + query);
            rs = ps.executeQuery();
            while (rs.next()) {
                attributes_disabled.add(rs.getString("DESCRIPTION"));
            }

            Iterator it_attributes_disabled = attributes_disabled.iterator();

            while (it_attributes_disabled.hasNext()) //Goto all the disabled attributes.
            {
                String attribute_disabled = (String) it_attributes_disabled.next();
                if (cartItem_disabled_attributes.getVehicleAttributes().contains(attribute_disabled)) {
                    inactiveAttributes.add(attribute_disabled);
                    cartItem_disabled_attributes.setDisabledAttriburesFlag(true);
                }
            }
            cartItem_disabled_attributes.setDisabledAttributes(inactiveAttributes);
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
        }

        logger.println("query" + query);
    }


    // scrub
    public boolean scrub(int jobID_FRONTEND, String reason, String log_class) throws
            SQLException {
        logger.println("Method 20");
        CallableStatement cs = null;

        try {

            cs = dbConnection.prepareCall("{ call despatch.cancel(?,?,?,?,?)}");
            cs.setInt(1, jobID_FRONTEND);
            cs.setString(2, reason);
            cs.setString(3, log_class);
            cs.setString(4, "N");//redispatch flag
            cs.setString(5, getUserName());
            cs.executeUpdate();

            return true;
        }
        finally {
            try {
                if (cs != null) {
                    cs.close();
                }
            } catch (SQLException ignore) {
            }

        }

    }

    // scrub relaxed
    public boolean scrub(int jobID_FRONTEND, String reason, String log_class, String redispatchFlag) throws
            SQLException {
        logger.info("scrub : Job_id=" + jobID_FRONTEND);


        CallableStatement cs = null;

        try {


            cs = dbConnection.prepareCall("{ call despatch.cancel(?,?,?,?,?)}");
            cs.setInt(1, jobID_FRONTEND);
            cs.setString(2, reason);
            cs.setString(3, log_class);
            cs.setString(4, redispatchFlag);
            cs.setString(5, getUserName());
            cs.executeUpdate();


        }

        catch (SQLException sqle) {
            logger.error("JBSQLException f4a: " + sqle.getMessage());
            throw new SQLException("JBSQLException f4a: " + sqle.getMessage());

        }
        finally {

            if (cs != null) {
                cs.close();

            }
        }

        return true;


    }

    /**
     * Builds the JobItem for create or modify from the cart: account, flags, basic data,
     * attributes, contact, notes, payment, stand, order number and tariff. The job id is 0 here;
     * the caller sets it. Stop point 0 and its contact must exist.
     */
    private JobItem extractJobItemFromCartItem(int bookingId, CartItem cartItem)
            throws SQLException
    {
        int MAX_PASSENGER = 4;
        // The company id is looked up by name only when the cart does not already carry one.
        int taxiCompanyId = cartItem.getTaxiCompanyID() > 0 ? cartItem.getTaxiCompanyID() : TaxiCompanyDAO.getCompanyId(dbConnection,
                cartItem.getTaxi_Company());
        String heldJobFlag = "";

         String accountNo = cartItem.getStopPoint(0).getContactInfo().getAccount();
        int accountNum = 0;
        // An empty account gives account id 0, which valid_Booking later rejects with code "2".
        if (!accountNo.equals("")) {
            accountNum = getAccountId(accountNo, taxiCompanyId);
        }
        logger.println("extractJobItemFromCartItem: step 1");

        boolean reservableFlagInAttributes = cartItem.getReservableFlagInAttributes();
        boolean jobPriorityFlag =  cartItem.getJob_priority_Flag();
        boolean jobNamedDriverFlag =  cartItem.getJobNamedDriverFlag();


        JobFlagsItem jfItem = new JobFlagsItem(cartItem.getDetailInfo(), reservableFlagInAttributes, jobPriorityFlag, jobNamedDriverFlag);
        logger.println("extractJobItemFromCartItem: step 2");

        String monitorReason = "";
        if ("Y".equals(jfItem.getMonitorFlag()))
            if (cartItem.getMonitorReason() != null && !cartItem.getMonitorReason().isEmpty())
                monitorReason = cartItem.getMonitorReason();

        // When the priority flag is not set, the manual priority is used.
        if(! cartItem.getJob_priority_Flag())
            cartItem.setJob_priority(cartItem.getManualJobPriority());


        heldJobFlag = jfItem.getHeldJobFlag();


        //check if Held Job is coming from web booker
        if (cartItem.getWBHoldFlag()) {
            heldJobFlag = "Y";
            cartItem.setJOB_TYPE("Held Job");
        }

        JobBasicItem jbItem = new JobBasicItem(cartItem.getPassengetCount(), // PassengerCount
                                               null, // SpecialInstructions
                                               cartItem.getJob_priority(), // JobPriority
                                               cartItem.getStopPoint(0).getContactInfo().getClientCompany(), // client company
                                               cartItem.getJOB_TYPE(), // Job type
                                               "I", // Job Stage
                                               (Date)cartItem.getDateForMultilangual(), // requested pickup DTM
                                               null, // Additional InstructionsItem
                                               1, // Unit ID

                                               2, // Initial Area
                                               "12", // Average Speed
                                               cartItem.getShared_ride(), // SharedRide Declined
                                               cartItem.getTime_estimated(), // estimateTime
                                               12,
                                               monitorReason, // Monitor Reason
                                               cartItem.getJob_Price(), // JobPrice
                                               cartItem.getFixedTripPrice(),
                                               0,
                                               null, // TariffId
                                               cartItem.getServiceTypeAccount().getAccountSetId(),
                                               cartItem.getLead_Time(), // Lead time.
                                               cartItem.getTemplateFlag(), // Template booking
                                               heldJobFlag,
                                               cartItem.getJobCalloutValueAbbr(),
                                               cartItem.getQuickBookFlag(), // Quick book
                                               cartItem.getJobStage(), // job stage
                                               cartItem.getRunIn(), // RunInFlag
                                               cartItem.getCustCallbackCount(), // number of callbacks
                                               cartItem.getLastCustCallbackTime()
        );


        jbItem.initWakeUpTimeCall(getDateParse((Date)cartItem.getWakeUpTime()),
                                  cartItem.getWakeUpTimeCall(), // wake up call
                                  getDateParse(new Date()), //Last request time
                                  cartItem.getRTCInfo());

        jbItem.setWebProfileID(cartItem.getWebUserProfileID());

        Attribute driverAttributes = new Attribute(binary_to_attributes(cartItem.getDriverAttributeBinary()));
        Attribute vehicleAttributes = new Attribute(binary_to_attributes(cartItem.getVehicleAttributeBinary()));
        JobAttributesItem jaItem = new JobAttributesItem(driverAttributes,
                                                         // driver attributes
                                                         vehicleAttributes
                                                         // vehicle attributes
        );

        ContactInformation contact = cartItem.getStopPoint(0).getContactInfo();

        // When the operator did not ask to save contact info, the phone fields are blanked on the
        // cart's own contact object before the job is built. The mobile number is kept.
        if (!contact.getSave_Contact_Info_Flag()) //To check the save contact info on the screen.
        {
            contact.setTelephoneNo(""); //Telephone number
            contact.setTelephoneArea(""); //Telephone Area
            contact.setTelephoneExt(""); //Telephone Ext
        }

        PhoneItem firstPhoneItem = new PhoneItem(contact.getAreaCode(), // Area Code
                                                 contact.getTelephoneNo(), // Telephone number
                                                 contact.getTelephoneExt(), // Telephone Ext
                                                 "N"); // Verify Phone # on entry

        PhoneItem secondPhoneItem = new PhoneItem("0", //Area Code
                                                  null,
                                                  "0",
                                                  "0"); //Tel No2
        JobContactItem jcItem = new JobContactItem(contact.getcontactName(), // PassengerName
                                                   "N", // Telephone order
                                                   "C", // Order type
                                                   contact.getTelephone(), // Mobile Phone #
                                                   contact.getContactEmail(), // Email
                                                   firstPhoneItem,
                                                   secondPhoneItem
        );

        jcItem.setContinueWaitFlag(contact.isContinueWaitFlag());
        jcItem.setEnvStats(contact.getEnvStats());
        
        // The flags are used only when exactly two characters are given.
        if(cartItem.getSendPassengerFlags() != null && cartItem.getSendPassengerFlags().length() == 2) {        	
        	jcItem.setSendPassengerFlags(cartItem.getSendPassengerFlags());
        }
        
        
        
        String opNotesAuto = cartItem.getOperatorNotes();
        if (cartItem.isAppendAutoPopNotesOnServer()){
            opNotesAuto = AppendAutoOperatorNotes(opNotesAuto, cartItem, TaxiCompanyDAO.getNotesSeparator(dbConnection));
        }


        JobNotesItem jnItem = new JobNotesItem(
                Utilities.addManualNotes(opNotesAuto, cartItem.getManualOperatorNotes()), //OperatorNotes
                null
                //DrvNotes
        );


        ArrayList<String> accountDetails = (ArrayList<String>) UserAccountDAO.getAccountDetails(dbConnection, accountNo, taxiCompanyId);

        // Slot 3 of the account details is replaced by the cart's user code, so that list must
        // have at least four entries.
        if ( cartItem.getUserCode()!= null && cartItem.getUserCode().length() > 0 && accountDetails != null) {
             accountDetails.set(3, cartItem.getUserCode());
         }


        JobPaymentItem jpItem = new JobPaymentItem(accountNum, // AccountNo
                                                   null, // paymentType
                                                   null, // Payment Amount
                                                   null, // Gratuity
                                                   null, // Discount
                                                   accountDetails);


        long standId = 0;
        // Stand jobs keep their own stand. Other jobs use the pickup area's stand, or the default
        // stand.
        if (cartItem.getStandJobFlag())
            standId = cartItem.getStandId();
        else
            standId = getStandId(cartItem.getStopPoint(0).getPickupAddress().getAreaId());


        int multiOrderSeqNumber = 0;
        // This is only a first guess. insertOrder computes it again once the booking exists.
        multiOrderSeqNumber = getMultiOrderSequenceNumber("" + bookingId) + 1;

        String tariffNr = cartItem.getTraiffNumber();
        // Tariff choice, in order: service-type tariff, then job-source tariff by fixed or normal
        // price and job type, then company default. A manual tariff number given on the cart then
        // overrides the result when it differs and names a live tariff. With no default, the
        // tariff id stays null and only an error is logged.
        Tariff tf  = getServiceTypeTariff(jbItem.getAccountSetId()); // Check service type for the tariff id
        logger.println("ServiceTypeTariffId: " + tf.tariffId);


        if (tf.tariffId == null || tf.tariffId.equals(""))
        {
            tf  = getJobSourceTariff(cartItem.getStopPoint(0).getContactInfo().getFixedPrice(),
                    jbItem.getJobType(), taxiCompanyId);
            logger.println("JobSourceTariffId: " + tf.tariffId);

            if (tf.tariffId == null || tf.tariffId.equals("")) {
                tf = getSysDefaultTariff(taxiCompanyId);
                logger.println("SysDefaultTariffId: " + tf.tariffId);

                if (tf.tariffId == null || tf.tariffId.equals("")) {
                    logger.error("There is no defualt tariff defined in the system. Please assign tariff ");
                }

            }
        }

        // A manual tariff number is not looked up when no automatic tariff number was found
        // (tf.tariffNr is null).
        if(tariffNr != null && !tariffNr.equals("") && tf.tariffNr != null && !tf.tariffNr.equals(tariffNr))
        {
            Tariff manualTariff = getManualTariff(tariffNr, taxiCompanyId);
            if(manualTariff != null && manualTariff.tariffId != null && !manualTariff.tariffId.isEmpty())
            	tf = manualTariff;
            logger.println("ManualTariffId: " + tf.tariffId);
        }

        JobItem jItem = new JobItem(
                0, // jobId
                bookingId, // bookingId
                taxiCompanyId, // taxiCompanyId
                null, // carTypeList

                null,
                null, // unitIds

                tf.tariffId, // TariffId
                standId, // StandId

                multiOrderSeqNumber,
                jbItem,
                jnItem,
                jcItem,
                jaItem,
                jpItem,
                jfItem
        );

        //extra information
        jItem.setExtraInformation(cartItem.getExtraInformation());

        // extra info fields
        jItem.setExtraInfo1(cartItem.getExtraInfo1());
        jItem.setExtraInfo2(cartItem.getExtraInfo2());
        jItem.setExtraInfo3(cartItem.getExtraInfo3());
        jItem.setExtraInfo4(cartItem.getExtraInfo4());
        jItem.setExtraInfo5(cartItem.getExtraInfo5());

        return jItem;
    }
    
    // Appends the auto populated operator notes of all pickup addresses.
	private String AppendAutoOperatorNotes(String opNotesAuto, CartItem cartItem, String notesSeparator) {
		for (int idx=0;idx<cartItem.getStopPoints().size();idx++) {
			AddressItem pickup = cartItem.getStopPoint(idx).getPickupAddress();
			opNotesAuto = Utilities.addNotes(opNotesAuto, pickup.getOperatorNotes(), notesSeparator);	   					
		}	    	
		//remove duplicate operator notes
		HashSet<String> uniqueNotes = Utilities.getNotesHashSet(opNotesAuto, notesSeparator);
		opNotesAuto = Utilities.convertHashSetNotesToString(uniqueNotes, notesSeparator);
		return opNotesAuto;
	}


    /**
     * Checks account limits and capacity, and the ASAP address rule. Returns true only when
     * valid_Booking ends at -1, and leaves the outcome in pre_book_details and job_StateText. When
     * validationCheckFlag is true, the account checks are skipped.
     */
    private boolean validateBooking(CartItem cartItem, boolean validationCheckFlag, JobItem jItem)
            throws SQLException
    {
        logger.println("Inside OrderDAOOracle : validateBooking");

		int taxiCompanyId = TaxiCompanyDAO.getCompanyId(dbConnection, cartItem.getTaxi_Company());
		String accountNo = cartItem.getStopPoint(0).getContactInfo().getAccount();


        int accountNum = 0;
        if (!accountNo.equals(""))
        {
            accountNum = getAccountId(accountNo, taxiCompanyId);
        }

		Date dateSchdateYear = (Date) cartItem.getDateForMultilangual();
		String strSchdateYear = getDateParse(dateSchdateYear);
		// Hours and minutes are not zero-padded, so 09:05 becomes "9:5". When the pre-book flag is
		// off, the cart's raw time text is used instead.
		String SchdateYear = strSchdateYear + " " + dateSchdateYear.getHours() + ":"
		        + dateSchdateYear.getMinutes();
		if (!cartItem.getPre_book_flag()) {
		    SchdateYear = strSchdateYear + " " + cartItem.getTime();
		}

        int areaId = cartItem.getStopPoint(0).getPickupAddress().getAreaId();
        int addId = cartItem.getStopPoint(0).getPickupAddress().getAddressId();
        String SchDateTime = cartItem.getDate();
        String schTime = "0:0";

        if ((cartItem.getTime().compareToIgnoreCase("?") == 0) || "?".equals(cartItem.getDate()))
            ;
        else
        {
            SchDateTime = cartItem.getDate() + cartItem.getTime();
            schTime = cartItem.getTime();
        }

        Collection pre_book_details = null;

        if (!validationCheckFlag) {
            pre_book_details = valid_Booking(accountNum,
                                             SchdateYear,
                                             cartItem.getLayout_amount(),
                                             taxiCompanyId,
                                             cartItem.getStopPoint(0).getContactInfo().getFixedPrice(),
                                             jItem.getTariffId(), // tariff
                                             cartItem.getForwardToSupWithoutJob(), // forward
                                             jItem.getJobPaymentItem(), cartItem.getStopPoint(0).getContactInfo().getReference());

        }

        // valid_Booking and the account checks clear pre_book_capacity_flag on any failure, and
        // their error list becomes pre_book_details. The flag stays false until initAll or
        // insertOrder resets it.
        if (!pre_book_capacity_flag) { //Capacity is not available
            valid_Booking = 0;
            setPre_booked_job(pre_book_details); //Alert saying that the capacity is not available for the zone.
            return false;
        }

        valid_Booking = -1;


        if ((!validationCheckFlag) && (cartItem.getPre_book_flag())
            && (jItem.getJobBasicItem().getJobTypeName().compareToIgnoreCase("PBOK") == 0)
                        ) {
                        // This can only set the flag back to true, so the check below never fails
                        // after the earlier return.
                        if (!cartItem.getTime().equals("?")  && !"?".equals(cartItem.getDate())) { //Only for book forward jobs.
                            pre_book_capacity_flag = true;
                        }
                    }

                    if (!pre_book_capacity_flag) { //Capacity is not available

                        valid_Booking = 0;
                        setPre_booked_job(pre_book_details); //Alert saying that the capacity is not available for the zone.
                        return false;
                    }
                    valid_Booking = -1;

        // The address check runs only for ASAP jobs that are new (not an already-address job), not
        // bypassed by a multi-trip booking, and not at a forced address. A hit gives code 5 with
        // message "101".
        if (( !cartItem.getAlready_Address_job() && ! isByPassAlreadyJobDispatchAddress() )
            && (jItem.getJobBasicItem().getJobTypeName().compareToIgnoreCase("ASAP") == 0)
            && (cartItem.getStopPoint(0).getPickupAddress().getForcedAddressFlag()==false)) //Do the already dispatch / already booked check, not for forced address
        {
           if(already_Job_dispatch_Address(addId))
           {
               Collection addressMessages = new Vector();
               addressMessages.add("101");

               setPre_booked_job(addressMessages);
               valid_Booking = 5;
               return false;
           }
        }
        else valid_Booking = -1;

        pre_book_details = new Vector();

        // Six blank slots are the "no problem" result the caller expects in place of error
        // details.
        for(int i=0; i <=5; i++)
        {
            pre_book_details.add(" ");

        }

        String jobStateText ="";
        if(cartItem.getTemplateFlag()) {
            jobStateText = JobDAO.getJobStageText(dbConnection, "T");
        }
        else
            jobStateText = JobDAO.getJobStageText(dbConnection, jItem.getJobBasicItem().getJobStage());

        setJob_State_text(jobStateText);


        setPre_booked_job(pre_book_details);


        if (valid_Booking == -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Books the wake-up call, sends RTC jobs when they are due, then does closest-cab booking for
     * forward jobs. actionType is 'I' for insert or 'M' for modify.
     */
    private void dispatchBooking(CartItem cartItem, JobItem jItem, boolean attrMatch, boolean rtcFlag, char actionType)
            throws SQLException
    {
        int taxiCompanyId = TaxiCompanyDAO.getCompanyId(dbConnection, cartItem.getTaxi_Company());


        // Wake up call.
        if (!rtcFlag)
        {
            if(cartItem.getWakeUpTimeCall() != null &&  !cartItem.getWakeUpTimeCall().equals("")) {
                String wakeUpTimeCall =
                        getDateParse(
                                (Date) cartItem.
                                getWakeUpTime()) + " " + cartItem.getWakeUpTimeCall();

                JobDAO.bookWakeupCall(dbConnection, wakeUpTimeCall, "" + jItem.getJobId(),
                                      taxiCompanyId, cartItem.getStopPoint(0).getContactInfo());

                // The cart's job id is overwritten here with this job's id.
                cartItem.setJobId("" + jItem.getJobId());
            }
        }
        logger.println("book_wakeup_call");

        boolean immFlag = cartItem.getImmFlag();
        if( immFlag && rtcFlag) {
            String[] values = JobDAO.getNextRTB(dbConnection, jItem.getJobId());
            // values[0] must parse as an int. It is used only when both values are present.
            if( values[0] != null && values[1] != null )
            {
                JobDAO.despatchRTCJob(dbConnection, jItem.getJobId(), Integer.parseInt(values[0]),
                                      values[1], getUserName() );
            }
        }

        // Despite its name, true here means the closest cab may be called. Held, RTC-without-job,
        // redispatch-copy and stand jobs turn it off.
        boolean dontCallbookClosetCabFlag = true;
        if (jItem.getJobFlagsItem().getHeldJobFlag().equals("Y"))
        {
            dontCallbookClosetCabFlag = false;
        }
        if(rtcFlag && cartItem.getWithOutJob())
        {
            dontCallbookClosetCabFlag = false;
        }

        if ( cartItem.getModifyReDispatchJob() )
        {
            dontCallbookClosetCabFlag = false;
        }

        if(cartItem.getStandJobFlag())
        {
            dontCallbookClosetCabFlag = false;
        }

        // Closest cab runs only for forward bookings (both time and date given) that are not
        // shared and not blocked above. A job forwarded to a supervisor qualifies only when it is
        // a new ASAP insert.
        if( (!cartItem.getTime().equals("?") ) && !( "?".equals(cartItem.getDate())) && (jItem.getJobBasicItem().getSharedRideState().compareToIgnoreCase("N") == 0)
             && (dontCallbookClosetCabFlag == true)  &&
             (!cartItem.getForwardToSupWithoutJob() || (cartItem.getForwardToSupWithoutJob() && "ASAP".equalsIgnoreCase(jItem.getJobBasicItem().getJobTypeName()) && actionType=='I'))) // Booked Forward
        {
                if(!rtcFlag) {
                if (actionType == 'I') {

                    if ( attrMatch ) {
                            JobDAO.bookClosestCab(dbConnection, jItem.getJobId(), getUserName());
                        }
                }
                else { //ModifyOrder
                    String previousJobStage = JobDAO.getPreviousJobStage(dbConnection, jItem.getJobId());
                    // A modified job whose previous stage was TBA (D, A or I) is booked fresh, as
                    // on insert. Any other job is re-searched, and an attribute mismatch sends it
                    // to a supervisor.
                    if (previousJobStage != null && isTBAStage(previousJobStage) && !cartItem.getTime().equals("?") && !"?".equals(cartItem.getDate()) && actionType == 'M') {
                        //TBA to advance
                        if ( attrMatch )
                                JobDAO.bookClosestCab(dbConnection, jItem.getJobId(), getUserName());
                    }
                    else {
                        JobDAO.modifyClosestCab(dbConnection, jItem.getJobId(), getUserName());
                        if (!attrMatch) {
                           JobDAO.forwardJobToSupervisor(dbConnection, jItem.getJobId(), "ATTR",null,true);
                        }
                    }

                }

                }

        }

    }

    /**
     * TBA stages are D, A and I, compared ignoring case.
     */
    public boolean isTBAStage(String stage){
        boolean isTba = false;
        if (stage != null && ("D".equalsIgnoreCase(stage)|| "A".equalsIgnoreCase(stage)|| "I".equalsIgnoreCase(stage)))
            isTba = true;
        return isTba;
    }

    /**
     * Creates and removes supervisor events for the job: RTC info, shared-ride candidate,
     * hook-full ignored, web hold, monitor, forced address and attribute mismatch. On modify
     * ('M'), events whose condition has cleared are removed.
     */
    private void createEvents(CartItem cartItem, JobItem jItem, boolean attributeMatch, String driverAttributeMatch, String vehicleAttributeMatch, boolean rtcFlag, char actionType, boolean invalidForcedAdr)
            throws SQLException
    {

        int taxiCompanyId = TaxiCompanyDAO.getCompanyId(dbConnection, cartItem.getTaxi_Company());


        Date dateSchdateYear = (Date) cartItem.getDateForMultilangual();
        String strSchdateYear = getDateParse(dateSchdateYear);
        String SchdateYear = strSchdateYear + " " + dateSchdateYear.getHours() + ":" +  dateSchdateYear.getMinutes();
        if(!cartItem.getPre_book_flag())
        {
            SchdateYear = strSchdateYear + " " + cartItem.getTime();
        }

        if (rtcFlag)
        {
            if( actionType == 'M' ) {
                JobDAO.cancelExistingPB(dbConnection, jItem.getJobId(), getUserName());
            }
            JobDAO.insertRTCInfo(dbConnection, cartItem, jItem.getJobId(), jItem.getJobBasicItem().getSharedRideState(),
                    attributeMatch, actionType, getUserName());
            //handle held template from UI in modify mode.
            if (cartItem.getHeldTemplateFlag()) {
                JobDAO.updateJobType(dbConnection, ""+jItem.getJobId(), "E");
            }
        }

        int timeEstimate = 0;

        // Only inserts estimate the trip time. A non-numeric estimate on the cart throws
        // NumberFormatException. The fallback lookup returns 0 when nothing matches.
        if (actionType == 'I') {

            if (cartItem.getTime_estimated() != null &&
                !cartItem.getTime_estimated().equals("")) {
                timeEstimate = (new Integer(cartItem.getTime_estimated())).
                               intValue();

            } else
                timeEstimate = getEstimatedTime(cartItem.getStopPoint(0).
                        getPickupAddress().getAddressId(),
                        cartItem.getStopPoint(0).getSetdownAddress().
                        getAddressId(),
                        cartItem.getStopPoint(0).
                        getPickupAddress().getAreaId(),
                        cartItem.getStopPoint(0).
                        getSetdownAddress().getAreaId(),
                        cartItem.getStopPoint(0).getPickupAddress().
                        getBlockFaceId(),
                        cartItem.getStopPoint(0).
                        getSetdownAddress().getBlockFaceId());

            setTime_estimated(timeEstimate);
      }

        String vehicleId = VehicleDAO.getVehicleId(dbConnection, String.valueOf(jItem.getJobId()));

        if(jItem.getJobBasicItem().getSharedRideState().compareToIgnoreCase("C") == 0) // Share-ride candidate event!
        {
           create_events(jItem.getJobId(), "Shareride Candidate has been created or modified", "SRCAND", "", vehicleId, null, null, taxiCompanyId );
        }

        if( cartItem.getHook_Full_Ignore_Flag() ) //Ignore_flag for HF
        {
           String tempStr = gen_event_desc("HFIGNORED" , getUserName(),null, null, null,
                                   null, null, null, null, null);

           create_events(jItem.getJobId(), tempStr, "HFIGNORED", "", vehicleId, null, null,taxiCompanyId );
        }


        if ( cartItem.getWBHoldFlag() ) //Held web booker job
            {
               logger.info("if( cartItem.getWBHoldFlag() == true )");

               create_events(jItem.getJobId(), "", "WB", "", vehicleId, null, null,taxiCompanyId );
            }
        int eventID = 0;
        // On modifying a PBOK job, a leftover hook-full-ignored event is removed once the operator
        // no longer ignores hook-full.
        if(actionType == 'M' && !cartItem.getHook_Full_Ignore_Flag() && cartItem.getJOB_TYPE().compareToIgnoreCase("PBOK") == 0 )
        {
            eventID = find_event("HFIGNORED", jItem.getJobId());
            if (eventID != 0) {
                remove_event(eventID);
            }
        }

        //Monitored Job event
        eventID = find_event("MON", jItem.getJobId());
        if( jItem.getJobFlagsItem().getMonitorFlag().compareToIgnoreCase("Y") == 0 && actionType == 'M' && eventID != 0)
        {
            changed_event(eventID,jItem.getJobBasicItem().getMonitorReason());
        }

        if (actionType == 'M' && eventID != 0 &&   jItem.getJobFlagsItem().getMonitorFlag().compareToIgnoreCase("N") == 0) {
            remove_event(eventID);
        }

        //Create forced Address Event!
        boolean forcedAddressFlag = false;
        if( actionType == 'I' || actionType == 'M')
        {
        for(int i = 0; i < cartItem.getStopPoints().size(); i++) {
            StopPoint sp = (StopPoint) cartItem.getStopPoint(i);

            if (sp.getPickupAddress().getForcedAddressFlag()) {
                 forcedAddressFlag = true;
                 break;
            }
            if (sp.getSetdownAddress().getForcedAddressFlag()) {
                forcedAddressFlag = true;
                break;
            }
         }
            logger.println("forcedAddressFlag create_events");

        if(forcedAddressFlag) {
            // An unresolved forced address sends the job to a supervisor, in both insert and
            // modify. The informational event is raised only on insert.
            if (invalidForcedAdr) {
                JobDAO.forwardJobToSupervisor(dbConnection, jItem.getJobId(), "No forced address", null, false);

                create_events( jItem.getJobId(), 
                		       "No forced address", 
                		       "NOFORCEADR", 
                		       "", 
                		       null, null, null, taxiCompanyId);

            } else {
                if (actionType == 'I')
                    create_events( jItem.getJobId(), "Job has forced address", "FORCEADDR", "", null, null, null, taxiCompanyId);

            }
        }
        }

        //Create attribute mis-match event.

        if( attributeMatch != true )
        {
            // This uses the field jobId, not jItem's id. It matches only when a preceding create
            // or modify has set the field to this job.
            JobDAO j1 = new JobDAO(dbConnection,jobId);
            j1.updateJobStage(dbConnection, "","H");
            String tempStr = gen_event_desc(
                    "ATTRIBUTE", driverAttributeMatch, vehicleAttributeMatch, null, null, null, null, null, null, null);

            create_events(jItem.getJobId(), tempStr, "ATTRIBUTE", "", null, null, null, taxiCompanyId );
            setAttributeMisMatchFlag(true);

        }
        if (attributeMatch && actionType == 'M') {

            eventID = find_event("ATTRIBUTE", jItem.getJobId());
            if (eventID != 0) remove_event(eventID);
            setAttributeMisMatchFlag(false);

        }


    }


    /**
     * Builds a pickup and setdown pair for each cart stop, numbered 2i+1 and 2i+2. For example,
     * stop 0 gives numbers 1 and 2, and stop 1 gives 3 and 4. The pickup takes the callout value
     * and the setdown the callout flag. With no required pickup time, the stop uses the scheduled
     * date.
     */
    private ArrayList<StopPointItem> extractStoppointsFromCartItem(CartItem cartItem, int jobID, int companyID,
                                                                   String calloutValue, String calloutFlag) {

        ArrayList<StopPointItem> stoppoints = new ArrayList<StopPointItem>();
        for(int i = 0; i < cartItem.getStopPoints().size(); i++)        {

            ContactInformation contact = cartItem.getStopPoint(i).getContactInfo();
            AddressItem pickupAddress = cartItem.getStopPoint(i).getPickupAddress();
            AddressItem setdownAddress = cartItem.getStopPoint(i).getSetdownAddress();
            AddressItem forcedAddress = cartItem.getStopPoint(i).getForced_Address_Item();
            boolean isCancelled = cartItem.getStopPoint(i).isCancelled();
            String driverNotes = Utilities.addManualNotes(cartItem.getStopPoint(i).getDrvNotes(), pickupAddress.getManualDrvNotes());

            String extraInfo1 = cartItem.getStopPoint(i).getExtraInfo1();
            String customerNb = cartItem.getStopPoint(i).getCustomerNumber();
            Date requiredPickupDTM = cartItem.getStopPoint(i).getRequiredPickupDTM();
            String operatorNotes = cartItem.getStopPoint(i).getOperatorNotes();
            // An empty operator note is stored as null.
            if(operatorNotes != null && operatorNotes.isEmpty())
            	operatorNotes = null;

            StopPointItem pickupPoint = new StopPointItem(
                    0,                                                                                                         // stopPointId
                    jobID,                                                                                                           // jobId
                    i*2+1,                                                                                           // stopPointNr
                    calloutValue,                                                                             // job callout
                    "",                                                                                                     // ServiceCode
                    "P",                                                                                              // StopPointType
                    requiredPickupDTM == null ? (Date)cartItem.getDateForMultilangual():requiredPickupDTM,            //requiredPickupDTM
                     "N",// Cancel
                    pickupAddress.getCornerPickupFlag() ? "Y" : "N",                                                         //Pickup Flag
                    null, // AfterStopInstructions
                    contact,                                                                                            // contact Item
                    pickupAddress,                                                                                          // Addresss item.
                    forcedAddress, driverNotes,operatorNotes,isCancelled
            );

            pickupPoint.setExtraInfo1(extraInfo1);
            pickupPoint.setCustomerNumber(customerNb);

            stoppoints.add(pickupPoint);

            StopPointItem setdownPoint = new StopPointItem(
                    0,                                                                                                      // stopPointId
                    jobID,                                                                                                        // jobId
                    i*2+2,                                                                                        // stopPointNr
                    calloutFlag, // job callout
                    "", // service code
                    "S",                                                                                           // StopPointType
                    requiredPickupDTM == null ? (Date)cartItem.getDateForMultilangual():requiredPickupDTM,                                                              //requiredPickupDTM
                     "N", // Cancel
                    "N",                                                                                                      //Pickup Flag
                    null, // AfterStopInstructions
                    null,                                                                                            // contact Item
                    setdownAddress,                                                                                          // Addresss item.
                    null, "",null,isCancelled
            );

            setdownPoint.setCustomerNumber(customerNb);

            stoppoints.add(setdownPoint);
        }

        return stoppoints;
    }

    /**
     * Same pairing as above, using the job's callout settings. It also fills in a placeholder
     * forced address where the given one is invalid. Returns true when any pickup had an invalid
     * forced address, so the job is then neither dispatched nor left locked.
     */
    private final boolean extractStoppointsFromCartItem(CartItem cartItem, JobItem jItem, int companyID,
            Vector<StopPointItem> stoppoints)
            throws SQLException
    {
        boolean containsInvalidForcedAddress = false;
    	String notesSeparator = TaxiCompanyDAO.getNotesSeparator(dbConnection);
        for (int i = 0; i < cartItem.getStopPoints().size(); i++) {
            ContactInformation contact = cartItem.getStopPoint(i).getContactInfo();
            AddressItem pickupAddress = cartItem.getStopPoint(i).getPickupAddress();
            AddressItem setdownAddress = cartItem.getStopPoint(i).getSetdownAddress();
            AddressItem forcedAddress = cartItem.getStopPoint(i).getForced_Address_Item();
            boolean isCancelled = cartItem.getStopPoint(i).isCancelled();
            
            // append auto popped driver notes
            String driverNotesAuto = cartItem.getStopPoint(i).getDrvNotes();
            if(cartItem.isAppendAutoPopNotesOnServer()){
            	driverNotesAuto = AppendAutoDrvNotes(driverNotesAuto, cartItem, i, notesSeparator);
            }            

            String driverNotes = Utilities.addManualNotes(driverNotesAuto, pickupAddress.getManualDrvNotes());

            String extraInfo1 = cartItem.getStopPoint(i).getExtraInfo1();
            String customerNb = cartItem.getStopPoint(i).getCustomerNumber();
            
            Date requiredPickupDTM = cartItem.getStopPoint(i).getRequiredPickupDTM();

            String operatorNotes = cartItem.getStopPoint(i).getOperatorNotes();
            if(operatorNotes != null && operatorNotes.isEmpty())
            	operatorNotes = null;

            if (isInvalidForcedAddress(pickupAddress, forcedAddress)) {
                containsInvalidForcedAddress = true;
                // The placeholder is written into the cart's own forced address object. If no
                // address is found, the id stays 0.
                getDummyForcedAddress(forcedAddress, companyID);
                
            }
            
            // requiredPickupDTM falls back to the scheduled date
            StopPointItem pickupPoint = new StopPointItem(0, 
            		                                      jItem.getJobId(), 
            		                                      i * 2 + 1,
                                                  jItem.getJobBasicItem().getJobCalloutValue(), "", "P", 
                                                  requiredPickupDTM == null ? (Date)cartItem.getDateForMultilangual() : requiredPickupDTM,
                                                  "N", pickupAddress.getCornerPickupFlag() ? "Y" : "N", null,
                                                  contact, pickupAddress, forcedAddress, driverNotes,operatorNotes,isCancelled
            );
            pickupPoint.setExtraInfo1(extraInfo1);
            pickupPoint.setCustomerNumber(customerNb);
            stoppoints.add(pickupPoint);

            StopPointItem setdownPoint = new StopPointItem(
                    0, 
                    jItem.getJobId(),
                    i * 2 + 2, 
                    jItem.getJobFlagsItem().getCalloutFlag(), "", "S",
                    requiredPickupDTM == null ? (Date)cartItem.getDateForMultilangual() : requiredPickupDTM, "N", "N", null, null,
                    setdownAddress, null, "",null,isCancelled
            );
            
            setdownPoint.setCustomerNumber(customerNb);

            stoppoints.add(setdownPoint);
        }
        return containsInvalidForcedAddress;
    }
    
    // Appends the driver notes of the pickup address of the given stop point.
    private String AppendAutoDrvNotes(String driverNotesAuto, CartItem cartItem, int stopPointIdx, String notesSeparator) {     
    	AddressItem pickup = cartItem.getStopPoint(stopPointIdx).getPickupAddress();
    	driverNotesAuto = Utilities.addNotes(driverNotesAuto, pickup.getDriverNotes(), notesSeparator);   	    	    	
    	//remove duplicate driver notes
        HashSet<String> uniqueNotes = Utilities.getNotesHashSet(driverNotesAuto, notesSeparator);
        driverNotesAuto = Utilities.convertHashSetNotesToString(uniqueNotes, notesSeparator);
    	return driverNotesAuto;
    }

    /**
     * Only the first payment counts. Missing data gives "".
     */
    private String getPaymentAmount(CartItem cartItem) {

        String paymentAmount = "";

        if (cartItem == null ||
            cartItem.getPricingItem() == null || cartItem.getPricingItem().getPayments() == null)
            return paymentAmount;

        //assume that only one payment type is selected.
        Vector payments = cartItem.getPricingItem().getPayments();
        if (payments.size() < 1)
            return paymentAmount;

        paymentAmount = ( (PaymentItem) payments.get(0)).getPaymentAmount();
        if (paymentAmount == null)
            paymentAmount = "";

        return paymentAmount;
    }

    /**
     * Builds the job's payment row with its fixed flags. Run-in amounts take priority over the
     * cart's first payment amount. A promo payment type, if active, replaces the account payment
     * type.
     */
    private PaymentItem extractPaymentFromCartItem(CartItem cartItem, JobItem jItem, int paymentId)
            throws SQLException
    {
        int taxiCompanyId = TaxiCompanyDAO.getCompanyId(dbConnection, cartItem.getTaxi_Company());


        String accountNo = cartItem.getStopPoint(0).getContactInfo().getAccount();
        int accountNum = 0;
        if (!accountNo.equals(""))
        {
            accountNum = getAccountId(accountNo, taxiCompanyId);
        }


        String paymentAmount = jItem.getJobBasicItem().getRunInAmount();
        if ("".equals(paymentAmount)) {
            paymentAmount = getPaymentAmount(cartItem);
        }
        PaymentItem pItem = new PaymentItem(paymentId, // PaymentId
                                            jItem.getJobId(), // JobId
                                            accountNum, // AccontID
                                            paymentAmount, // Payment Amount
                                            "Y", // creditcardReqFlag
                                            "Y", // smartcardFlag
                                            null, // cardTypeId
                                            jItem.getJobFlagsItem().getRevalidateFlag(), // revalidateFlag
                                            null, // preauthorizedFlag
                                            null, // refundFlag
                                            "Y", // prepayFlag
                                            null, // vouchersFlag
                                            null, // voucherNr
                                            null, // voucherValue
                                            null, // alternativeDriverPayCode
                                            "Y", // jobBillableFlag
                                            jItem.getJobPaymentItem().getAcctExpiryDate(), // accountExpiryDate
                                            null, // acctCardNr
                                            null, // acctCardPin
                                            null, // acctCardType
                                            null, // acctEmbossedLine
                                            null, // acctJobsMaxUnits
                                            null, // acctJobsMaxMonthUnits
                                            null, // acctJobsMaxDayUnits
                                            null, // acctJobsMaxWeekUnits
                                            jItem.getJobPaymentItem().getAcctPaymentType(),
                                            getComboPaymentType(cartItem, jItem.getJobPaymentItem().getAcctPaymentType())
        );

        return pItem;
    }

    /**
     * Creates a new job with its booking, stop points, payment, preferences, products, dispatch,
     * events and logs. Returns the new job id, or 0 when a check fails; the reason is then in
     * valid_Booking, pre_book_details or the cart's error message. A cart with a job id joins that
     * job's booking; this is how multi-trip orders share one booking.
     */
    public int insertOrder(CartItem cartItem, boolean validationCheckFlag) throws
            SQLException
    {

        logger.println("Method 24a: insert order");
        int bookingId = 0;


        int taxiCompanyId = TaxiCompanyDAO.getCompanyId(dbConnection, cartItem.getTaxi_Company());

        BookingDAO bDao = new BookingDAO();
        new DriverDAO();
        JobDAO jDao = new JobDAO();

        if (!cartItem.getJobId().equals("")) {
            bookingId = BookingDAO.getBookingId(dbConnection, Integer.parseInt(cartItem.getJobId()));
            // The method name reads the other way round: false here means the booking has reached
            // its limit and is refused with code "40".
            boolean alreadyBooked = JobDAO.isMaxVehicleAtSameAddress(dbConnection, bookingId);

            if (!alreadyBooked) {
                cartItem.setErrorMessage("40");
                valid_Booking = 0;
                Collection errorMessages = new ArrayList();
                errorMessages.add("40");
                pre_book_capacity_flag = false;

                setPre_booked_job(errorMessages);
                return 0;
            }
        }

        JobItem jItem = extractJobItemFromCartItem(bookingId, cartItem);
        String contactEmail = jItem !=null && jItem.getJobContactItem() !=null? jItem.getJobContactItem().getEmail(): "";

        String schYear=getDateParse((Date) cartItem.getDateForMultilangual())+" "+cartItem.getTime();
        // preferred driver check
        if( ( cartItem.getCheckAlreadyHookFlag() == false ) && ( cartItem.getOrderVO().getDriverPrefVO_Collection().size() >= 1 ) &&
                ( cartItem.getCheckAlreadyBookDriver() == false ) && (validationCheckFlag == false ))
        {
            int sizePrefDriver = cartItem.getOrderVO().getDriverPrefVO_Collection().size();
            if(sizePrefDriver == 1)
            {
                boolean nrAlreadyDriverBooked =  DriverDAO.isDriverBookedForSameTImeBeforeBooking(dbConnection, cartItem.getOrderVO(), schYear);

                if (nrAlreadyDriverBooked) { //Already a driver booked for the same day and time.
                    valid_Booking = 11;
                    return 0;
                }
                else valid_Booking = -1;
            }
            else {
                if (checkPreferredDrivers(cartItem, schYear)) {
                  return 0;
                }
            }
        }

        boolean bookingValid = validateBooking(cartItem, validationCheckFlag, jItem);
        if (!bookingValid)
        {
            return 0;
        }

        boolean attributeMatch = true;
        String driverAttributeMatch = null;
        String vehicleAttributeMatch = null;

          // Check does the job have matching driver/vehicle attribute.
        driverAttributeMatch = DriverDAO.checkNamedDriverAttributeMatch(dbConnection, cartItem.getOrderVO(),jItem.
                getJobAttributesItem().
                getDriverAttributes().
                toHexString(),
                jItem.getJobAttributesItem().
                getVehicleAttributes().
                toHexString() );

        vehicleAttributeMatch = VehicleDAO.
                checkNamedVehicleAttributeMatch(
                dbConnection, cartItem.
                getVehicleOrderVO(),
                jItem.getJobAttributesItem()
                .getDriverAttributes().
                toHexString(),
                jItem.getJobAttributesItem().
                getVehicleAttributes().
                toHexString());

          if ( (driverAttributeMatch != null) || (vehicleAttributeMatch != null)) {
              attributeMatch = false;

            //Modify the jobstage to H in jobs table
            jItem.getJobBasicItem().setJobStage("H");

            // For multi-taxi orders the mismatch is also reported on the cart.
            if (cartItem.getTaxiCount() > 1) {
                logger.println("Attribute Mismatch and Multitaxi");
                cartItem.setDriver_Vehicle_Attribute_Match(false);
            }


        }

       // See whether bookingId is already set
        if (bookingId == 0) {

            BookingItem bItem = new BookingItem(0, // BokingId
                                                taxiCompanyId, // TaxiCompanyId
                                                jItem.getJobBasicItem().getBookingType());
            bDao.create(dbConnection, bItem, getUserName(), cartItem.getOriginCode());
            bookingId = bDao.getBookingId();
        }


        // The order number is the highest in the booking plus one, so 1 for a new booking. Two
        // inserts into the same booking at the same time could get the same number.
        int multiOrderSeqNumber = getMultiOrderSequenceNumber("" + bookingId) + 1;
        jItem.setBookingId(bookingId);
        jItem.setMultiOrderSeqNr(multiOrderSeqNumber);

        String transferSourceJobId = cartItem.getJobId();
        // A transfer creates a new job linked to the old one. The old job is cancelled at the end.
        if (cartItem.isTransferJob()) { // transfer to another company
            jItem.setJobId(0);
            jItem.setTransferredFromJobId(cartItem.getJobId());
        }

        jDao.create(dbConnection, jItem, getUserName());
        jItem.setJobId(jDao.getJobId());
        jobId =  jDao.getJobId();
        orderId =  jDao.getOrderId();

      // some more log information
      printNamedDriverLogInformation(cartItem.getOrderVO(), jobId, false);

      // store the stop points
      Vector<StopPointItem> stoppoints = new Vector<StopPointItem>();

      boolean isContainInvalidForcedAddress =  extractStoppointsFromCartItem(cartItem, jItem,
                                                              taxiCompanyId, stoppoints);

      StopPointDAO spDao = new StopPointDAO();
        for (int i = 0; i < stoppoints.size(); i++) {
            StopPointItem spItem = (StopPointItem) stoppoints.elementAt(i);
            spDao.create(dbConnection, spItem);
            int stopPointIndex = i / 2;
            if (i % 2 == 0 && spItem.getAddress().getForcedAddressFlag()) {
                add_log_entry_forced(cartItem.getStopPoint(stopPointIndex).getPickupAddress()
                        ,cartItem.getStopPoint(stopPointIndex).getForced_Address_Item(), jItem.getJobId());
            }
        }


      int paymentId = 0;

      PaymentItem paymentItem = extractPaymentFromCartItem(cartItem, jItem, paymentId);

      PaymentDAO pDao = new PaymentDAO();
      pDao.create(dbConnection, paymentItem);

        //insert into database the promo payment type info
        if(cartItem.getPromoPaymentInfo()!=null)
        {
            cartItem.getPromoPaymentInfo().setJobId(jobId);
            PromoPayTypeDAO promoDAO = new PromoPayTypeDAO();
            promoDAO.create(dbConnection, cartItem.getPromoPaymentInfo());
        }


      DriverDAO.createDriverPreference(dbConnection, cartItem.getOrderVO(), jItem.getJobId());
      new VehicleDAO();
      VehicleDAO.createVehiclePreference(dbConnection, cartItem.getVehicleOrderVO(), jItem.getJobId());

      ProductDAO prDao = new ProductDAO();
      boolean rtcFlag = cartItem.getTemplateFlag();
      prDao.createProductUsages(dbConnection, cartItem, jItem.getJobId(), jItem.getJobBasicItem().getJobTypeName(), rtcFlag);

        // Unlike modify, quick-book carts are dispatched here. rtcFlag is the template flag.
        if ((!cartItem.getWBHoldFlag()) && (isContainInvalidForcedAddress==false) ) {
            logger.info("if( cartItem.getWBHoldFlag() == false)");

            dispatchBooking(cartItem, jItem, attributeMatch, rtcFlag, 'I');
        }

        createEvents(cartItem, jItem, attributeMatch, driverAttributeMatch, vehicleAttributeMatch, rtcFlag, 'I', isContainInvalidForcedAddress);

        //create event in case of TRANSFER from Auction
        if (cartItem.isRaiseSupervisorEvent() && cartItem.getEventType() != null && cartItem.getEventType().length() != 0 ) {
            create_events(jItem.getJobId(), cartItem.getReason(), cartItem.getEventType(), "", null, null, null, cartItem.getTaxiCompanyID());
            cartItem.setRaiseSupervisorEvent(false);
        }

        // Log Entry for new job
        String LogDTM = cartItem.getTime() + cartItem.getDate();
        if (jItem.getJobBasicItem().getJobTypeName().
                compareToIgnoreCase("PBOK") == 0)
            add_log_entry("", "JB_BK_DPBTM", jItem.getJobId(), LogDTM);
        else if (jItem.getJobBasicItem().getJobTypeName().
                 compareToIgnoreCase("ASAP") == 0)
            add_log_entry("", "JB_BK_DSATM", jItem.getJobId(), LogDTM);

        if (getUserName().equals("IUSER")) { // bookingsource is from web interface
            add_log_entry("", "JB_CR_WB", jItem.getJobId(), "Job Booked by Web User");
            if(cartItem.getIPAddress() != null && cartItem.getIPAddress().trim().length() > 0)
                add_log_entry("", "WB_IP_ADDR", jItem.getJobId(), cartItem.getIPAddress());
        }
        else if (cartItem.getCustCallbackFlag())
            add_log_entry("", LOG_TYPE_CUST_CALLBACK, jItem.getJobId(), LOG_REASON_CUST_CALLBACK);
        else if ( cartItem.getOriginCode() != null && cartItem.getOriginCode().trim().length() == 2 ) // Log external booking!
            {
             String logonCode = getUserName();
             add_log_entry( logonCode, LOG_TYPE_JB_CREATED_EXT, jItem.getJobId(), ( logonCode.length() == 0 ) ? cartItem.getOriginCode() : logonCode );
            }
        else
            add_log_entry("", "JB_CR_CB", jItem.getJobId(), "Job Booked by Java Callbooker");

         if ( cartItem.getHook_Full_Ignore_Flag() ) //Ignore HF
            {
                add_log_entry("", "HF_IGNORED", jItem.getJobId(), "" + jItem.getJobId());
            }


        setBooking_id(bookingId);

        //send passenger details when the send flags are given.
        if(cartItem.getSendPassengerFlags() != null && cartItem.getSendPassengerFlags().length() == 2) {
        	// Stop points 0 and 1 are always the first pickup and setdown.
        	sendPassengeInformation(jDao, cartItem.getSendPassengerFlags(), taxiCompanyId, jItem.getJobId(), bookingId, orderId, contactEmail, stoppoints.get(0), stoppoints.get(1));
        }
        
      if( cartItem.isTransferJob() ) { // transfer to another company
           // Cancels the source job through action 21. The cart's job id is first set back to
           // the old job, because dispatch may have replaced it.
           cartItem.setJobId(transferSourceJobId);
           cancel(dbConnection, cartItem, 21);
           final int jobID = Integer.parseInt(cartItem.getJobId());
           add_log_entry("", "JB_TR_INTCO", jobID, ""+jItem.getJobId());
      }
      // return the JobId
      return jItem.getJobId();

    }
    
    /**
     * Sends the passenger's booking details by the two send flags. A forced pickup address
     * replaces the exact location. Failures are logged and do not stop the booking.
     */
    private void sendPassengeInformation(JobDAO jDao, String sendOptions, int companyID, int jobID, int bookingID, int orderID, 
    		String email, StopPointItem pickup, StopPointItem drop) {
        try {
        	String pickupAddr = pickup.getForcedAddress().isEmpty()?pickup.getExactLocation():pickup.getForcedAddress();
        	String dropAddr = drop.getExactLocation();
        	jDao.sendPassenger(dbConnection, sendOptions, companyID, jobID, bookingID, orderID, email, pickup.getContactPhoneItem().getNumber(), pickupAddr, dropAddr);
        	
        } catch(SQLException se) {
        	logger.error("send passenger information failed: ", se);
        }
    }

    // cancel_wakeup_call
    public boolean cancel_wakeup_call(int job_id) throws SQLException {
        logger.println("Method 30");

        CallableStatement cs = null;
        try {
            cs = dbConnection.prepareCall("{ call WakeUp.Cancel(?) }");
            cs.setInt(1, job_id);
            cs.executeUpdate();
            return true;
        } catch (SQLException se) {
            logger.error("cancel_wakeup_call failed", se);
            return false;

        } finally {
            try {
                if (cs != null) {
                    cs.close();
                }
            } catch (SQLException ignore) {
                }
        }
    }

    // cancelIndWakeUpCall
    public boolean cancelIndWakeUpCall(Object msg_id) throws SQLException {

        logger.println("cancelIndWakeUpCall ");
        CallableStatement cs = null;
        try {
            cs = dbConnection.prepareCall("{ call WakeUp.JCBCancel(?) }");
            cs.setObject(1, msg_id);
            cs.executeUpdate();
            return true;
        } catch (SQLException se) {
            logger.error("cancelIndWakeUpCall failed: ", se);
            return false;

        } finally {
            try {
                if (cs != null) {
                    cs.close();
                }
            } catch (SQLException ignore) {
                }
        }

    }


    //validate if the address has a job dispatched.
    public boolean already_Job_dispatch_Address(int addressId) throws SQLException {


        logger.println("Method 36");
        CallableStatement cs = null;
        int already_Dispatch_flag = 0;

        cs = dbConnection.prepareCall("{?=call BOOKING.job_dispatched_for_address(?)}");
        cs.setInt(2, addressId);
        cs.registerOutParameter(1, java.sql.Types.DECIMAL);
        cs.executeUpdate();
        already_Dispatch_flag = cs.getInt(1);
        cs.close();


        if (already_Dispatch_flag == 1) {
            return true;
        } else {
            return false;
        }
    }


    public void setJob_State_text(String job_StateText) {
        this.job_StateText = job_StateText;

    }

    /**
     * Returns the service-type tariff for the account set. With several rows the last one wins.
     * With none, both fields stay null. It also records the tariff number in tariff_nr_db.
     */
    private Tariff getServiceTypeTariff(int acct_set_id) throws SQLException {

        logger.println("Inside OrderDAOOracle : getServiceTypeTariff");


        Tariff tf = new Tariff();
        String tariffQuery =
                " Select TARIFF_ID, TARIFF_NR from download_tariffs where  tariff_type = 'A' AND account_set_id = ? ";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = dbConnection.prepareStatement(tariffQuery);
            stmt.setInt(1, acct_set_id);
            logger.println("Query:" + tariffQuery);

            rs = stmt.executeQuery();
            while (rs.next()) {
                tf.tariffId = rs.getString("TARIFF_ID");
                tf.tariffNr = rs.getString("TARIFF_NR");

            }
            tariff_nr_db = tf.tariffNr;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return tf;
    }

    /**
     * Tariff for job cost type "F" when a fixed price is given, otherwise "N". It is matched on
     * job type. The last row wins.
     */
    private Tariff getJobSourceTariff(String jobPrice, String jobType, int taxiCompanyID) throws
            SQLException {

        logger.println("Inside OrderDAOOracle : getJobSourceTariff");
        Tariff tf = new Tariff();
        String tariffQuery = "";
        String basicTariffQuery =
                " Select TARIFF_ID, TARIFF_NR from download_tariffs where  tariff_type = 'A' AND TAXI_CO_ID = " +
                taxiCompanyID + " ";

        logger.println("jobPrice" + jobPrice);
        logger.println("jobType" + jobType);

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            if ( (jobPrice != null) && (!jobPrice.equals(""))) {
                tariffQuery = basicTariffQuery + " AND JOB_COST_TYPE = ?";
                tariffQuery = tariffQuery + " AND JOB_SOURCE = ?";


                stmt = dbConnection.prepareStatement(tariffQuery);
                stmt.setString(1, "F");
                stmt.setString(2, jobType);
            } else {
                tariffQuery = basicTariffQuery + " AND JOB_COST_TYPE = ?";
                tariffQuery = tariffQuery + " AND JOB_SOURCE = ?";


                stmt = dbConnection.prepareStatement(tariffQuery);
                stmt.setString(1, "N");
                stmt.setString(2, jobType);

            }

            logger.println("Query:" + tariffQuery);

            rs = stmt.executeQuery();
            while (rs.next()) {
                tf.tariffId = rs.getString("TARIFF_ID");
                tf.tariffNr = rs.getString("TARIFF_NR");

            }
            tariff_nr_db = tf.tariffNr;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return tf;
    }

    private Tariff getSysDefaultTariff(int taxiCompanyID) throws SQLException {
        logger.println("Inside OrderDAOOracle : getSysDefaultTariff");

        Tariff tf = new Tariff();
        String tariffQuery =
                " Select TARIFF_ID, TARIFF_NR from download_tariffs where  tariff_type = 'A' AND default_flag = 'Y' AND taxi_co_id = " +
                taxiCompanyID;

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {

            stmt = dbConnection.prepareStatement(tariffQuery);
            logger.println("Query:" + tariffQuery);

            rs = stmt.executeQuery();
            while (rs.next()) {
                tf.tariffId = rs.getString("TARIFF_ID");
                tf.tariffNr = rs.getString("TARIFF_NR");

            }

                tariff_nr_db = tf.tariffNr;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return tf;

    }

    /**
     * Returns "" on an SQL error. For an unknown number the result is null, not "".
     */
    public String getTariffIDByNumber(String tariffNr, int taxiCompanyID) {
        try {
            Tariff tariff = getManualTariff(tariffNr, taxiCompanyID);
            if(tariff == null) return "";
            return tariff.tariffId;
        } catch(SQLException se)
        {
            logger.error("getTariffIDByNumber failed by sqlexception", se);
            return "";
        }
    }

    /**
     * Looks up a live tariff by number for the company. The result is never null, but its fields
     * are null when nothing is found.
     */
    private Tariff getManualTariff(String tariffNr, int taxiCompanyID) throws SQLException {
        logger.println("Inside OrderDAOOracle : getManualTariff");

        Tariff tf = new Tariff();
        String tariffQuery =
                " Select TARIFF_ID, TARIFF_NR from download_tariffs where  tariff_type = 'A' AND killed_flag = 'N' AND taxi_co_id = " +
                taxiCompanyID + " AND tariff_nr = ? ";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {

            stmt = dbConnection.prepareStatement(tariffQuery);
            stmt.setString(1, tariffNr);
            logger.println("Query:" + tariffQuery);

            rs = stmt.executeQuery();
            while (rs.next()) {
                tf.tariffId = rs.getString("TARIFF_ID");
                tf.tariffNr = rs.getString("TARIFF_NR");
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        tariff_nr_db = tf.tariffNr;
        return tf;
    }

    /**
     * The live attributes of the company (and those of every company): driver attribute
     * descriptions first, then vehicle attribute descriptions, each sorted.
     */
    public Collection getDriverVehicleAttributes(int taxiCompanyID) throws SQLException {
        logger.println("getDriverVehicleAttributes: taxiCoId=" + taxiCompanyID);
        Collection driverAttributes = new ArrayList();
        Collection vehicleAttributes = new ArrayList();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = dbConnection.prepareStatement("SELECT attrib_type, description FROM attributes"
                    + " WHERE killed_flag = 'N' AND NVL(taxi_co_id, ?) = ? ORDER BY attrib_type, description");
            stmt.setInt(1, taxiCompanyID);
            stmt.setInt(2, taxiCompanyID);
            rs = stmt.executeQuery();
            while (rs.next()) {
                if ("D".equalsIgnoreCase(rs.getString("attrib_type")))
                    driverAttributes.add(rs.getString("description"));
                else
                    vehicleAttributes.add(rs.getString("description"));
            }
        } finally {
            if (rs != null) rs.close();
            if (stmt != null) stmt.close();
        }
        Collection attributes = new ArrayList();
        attributes.add(driverAttributes);
        attributes.add(vehicleAttributes);
        return attributes;
    }

    /**
     * The most urgent (lowest) priority of the live attributes with these descriptions, 0 when
     * none of them has one.
     */
    public int getAttributesPriority(Collection attributeDescriptions) throws SQLException {
        int priority = 0;
        if (attributeDescriptions == null) return priority;
        PreparedStatement stmt = null;
        try {
            stmt = dbConnection.prepareStatement("SELECT MIN(priority) FROM attributes"
                    + " WHERE killed_flag = 'N' AND priority > 0 AND description = ?");
            Iterator it = attributeDescriptions.iterator();
            while (it.hasNext()) {
                stmt.setString(1, String.valueOf(it.next()));
                ResultSet rs = stmt.executeQuery();
                try {
                    if (rs.next() && rs.getInt(1) > 0 && (priority == 0 || rs.getInt(1) < priority))
                        priority = rs.getInt(1);
                } finally {
                    rs.close();
                }
            }
        } finally {
            if (stmt != null) stmt.close();
        }
        return priority;
    }

    /**
     * The job's attribute descriptions, comma separated, driver attributes first: as booked on its
     * order (isBooking), or else those of the driver and vehicle on the job. "" for an unknown job.
     */
    public String getJobAttributes(int jobID, boolean isBooking) throws SQLException {
        String query = isBooking
                ? "SELECT server_utility.attributes_to_binary(od.driver_attributes) DRIVER_ATTRIBUTES,"
                  + " server_utility.attributes_to_binary(od.vehicle_attributes) VEHICLE_ATTRIBUTES, jb.taxi_co_id"
                  + " FROM jobs jb, orders od WHERE jb.job_id = ? AND od.order_id = jb.order_id"
                : "SELECT server_utility.attributes_to_binary(dr.attributes) DRIVER_ATTRIBUTES,"
                  + " server_utility.attributes_to_binary(ve.attributes) VEHICLE_ATTRIBUTES, jb.taxi_co_id"
                  + " FROM jobs jb, drivers dr, vehicles ve WHERE jb.job_id = ?"
                  + " AND dr.driver_id(+) = jb.driver_id AND ve.vehicle_id(+) = jb.vehicle_id";
        String driverBits = null;
        String vehicleBits = null;
        int taxiCompanyID = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = dbConnection.prepareStatement(query);
            stmt.setInt(1, jobID);
            rs = stmt.executeQuery();
            if (rs.next()) {
                driverBits = rs.getString("DRIVER_ATTRIBUTES");
                vehicleBits = rs.getString("VEHICLE_ATTRIBUTES");
                taxiCompanyID = rs.getInt("TAXI_CO_ID");
            }
        } finally {
            if (rs != null) rs.close();
            if (stmt != null) stmt.close();
        }
        StringBuffer attributes = new StringBuffer();
        appendAttributeDescriptions(attributes, driverBits, true, taxiCompanyID);
        appendAttributeDescriptions(attributes, vehicleBits, false, taxiCompanyID);
        return attributes.toString();
    }

    /**
     * Appends the descriptions of the company's (or every company's) attributes whose bit ('1' at
     * position bit - 1) is set.
     */
    private void appendAttributeDescriptions(StringBuffer attributes, String bits, boolean driver, int taxiCompanyID)
            throws SQLException {
        if (bits == null) return;
        PreparedStatement stmt = null;
        try {
            stmt = dbConnection.prepareStatement("SELECT description FROM attributes WHERE killed_flag = 'N'"
                    + " AND NVL(taxi_co_id, ?) = ? AND bit_position = ? AND " + (driver ? "attrib_type = 'D'" : "attrib_type <> 'D'"));
            stmt.setInt(1, taxiCompanyID);
            stmt.setInt(2, taxiCompanyID);
            for (int i = 0; i < bits.length(); i++) {
                if (bits.charAt(i) != '1') continue;
                stmt.setInt(3, i + 1);
                ResultSet rs = stmt.executeQuery();
                try {
                    if (rs.next())
                        attributes.append(attributes.length() == 0 ? "" : ",").append(rs.getString(1));
                } finally {
                    rs.close();
                }
            }
        } finally {
            if (stmt != null) stmt.close();
        }
    }

    /**
     * Turns the cart's attribute binary into the format the Attribute class takes. The statement
     * is not closed if the call throws.
     */
    public String binary_to_attributes(String attribute) throws SQLException {
        logger.println("Method 64");


        CallableStatement cs = dbConnection.prepareCall(
                "{?= call server_utility.binary_to_attributes(?)}");
        cs.registerOutParameter(1, java.sql.Types.VARCHAR);
        cs.setString(2, attribute);
        cs.registerOutParameter(1, java.sql.Types.VARCHAR);
        cs.executeUpdate();
        String binary_attributes = cs.getString(1);
        if (cs != null) {
            cs.close();
        }
        return binary_attributes;
    }

    public int getOrderId() {
        return orderId;
    }


    /**
     * Looks up a building by street name only. Number and region are read but not used. Returns
     * "0" when nothing is found; with several rows the last one wins.
     */
    public String getBuildingId(AddressItem addressItem) throws SQLException {

        logger.println("Method 71");


        String street_name = addressItem.getStrName().trim();
        String str_num = addressItem.getStrNum().trim();
        String suburb = "";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String building_id = "0";

        suburb = addressItem.getRegion().trim();


        try {
            stmt = dbConnection.prepareStatement( " SELECT building_id FROM   buildings " +
                    "WHERE  street_name = ?");
            stmt.setString(1, street_name);
            rs = stmt.executeQuery();

            while (rs.next()) {
                building_id = rs.getString("building_id");
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return building_id;
    }
    

    /**
     * The company's default cash account maps to its own id. Any other number is looked up, and 0
     * means not found.
     */
    public int getAccountId(String accountNo, int taxiCoId) throws SQLException {

        logger.println("Inside OrderDAOOracle : getAccountId");
        int accountId = 0;

        String defaultCashAccount = UserAccountDAO.getDefaultCashAccountNo(taxiCoId,dbConnection);

        // A null accountNo throws NullPointerException.
        if(accountNo.compareToIgnoreCase( defaultCashAccount ) == 0)
            accountId= UserAccountDAO.getDefaultCashAccountId(taxiCoId, dbConnection);
        else
            accountId = UserAccountDAO.getAccountId(taxiCoId, accountNo, dbConnection);

        logger.print("Account Id is = " + accountId);
        return accountId;
    }

    /**
     * Returns non-zero when the pickup area is hook-full at the pickup time. The max and booked
     * car counts are read back but not returned.
     */
    public int hookFull_Check_DTM(int taxi_co_id, int area_Id, String pickup_DTM ) throws
            SQLException {
        logger.println("Method 98");


        int return_value = 0;
        CallableStatement cs_After = null;
        try{
            int max_cars = 0;
            int booked_cars = 0;
            cs_After = dbConnection.prepareCall(
                    "{?=call BOOKING.hookfull_check_dtm(?,?,?,?,?)}");
            cs_After.registerOutParameter(1, java.sql.Types.DECIMAL);
            cs_After.setInt(2, taxi_co_id);
            cs_After.setInt(3, area_Id);
            cs_After.setTimestamp(4, new java.sql.Timestamp(Utilities.convertCallbookerDefaultDate( pickup_DTM).getTime()));

            cs_After.registerOutParameter(5, java.sql.Types.DECIMAL);

            cs_After.registerOutParameter(6, java.sql.Types.DECIMAL);

                cs_After.executeUpdate();
            max_cars = cs_After.getInt(5);
            booked_cars = cs_After.getInt(6);
            return_value = cs_After.getInt(1);
        }
        finally{
                if(cs_After != null) cs_After.close();
        }
        return return_value;

    }


    /**
     * Returns the hook-full slot list of an area as flat groups of seven values: from, to, booked,
     * capacity, available, sub-slot size and overflow. Overflow shows "Y" once no capacity is
     * left. The slot list is read with a fixed first argument of 2. Errors are logged and yield a
     * partial or empty list.
     */
    public Collection area_Job(String SchDateTime, int area_id, String SchTime, String Schdate, String SchdateYear) throws
            SQLException {

        logger.println("Method 99");

        PreparedStatement stmt = null;
        ResultSet rs = null;

        Collection preBooked_Values = new ArrayList();
        try {
            String pre_Booked_Query =
                    "select TO_CHAR(DTM_FROM,'DD-MON-YYYY HH24:MI') DTM_FROM,TO_CHAR((DTM_TO - (1/1440)),'DD-MON-YYYY HH24:MI') DTM_TO,BOOKED_JOBS,CAPACITY,(CAPACITY -BOOKED_JOBS) CAPACITY_AVAILABLE,"
                    +
                    "SUBSLOT_SZ,OVERFLOW from table(booking.hookfull_list_slots(2," +
                    area_id + ",to_date(?,'yyyy-MON-DD HH24:MI:SS')))";

            stmt = dbConnection.prepareStatement(pre_Booked_Query);
            stmt.setString(1, SchdateYear + " " + SchTime);
                rs = stmt.executeQuery();
            while (rs.next()) {
                preBooked_Values.add(rs.getString("DTM_FROM"));
                preBooked_Values.add(rs.getString("DTM_TO"));
                preBooked_Values.add(rs.getString("BOOKED_JOBS"));
                if (rs.getString("CAPACITY") != null)
                    preBooked_Values.add(rs.getString("CAPACITY"));
                else
                    preBooked_Values.add("");
                if (rs.getString("CAPACITY_AVAILABLE") != null)
                    preBooked_Values.add(rs.getString("CAPACITY_AVAILABLE"));
                else
                    preBooked_Values.add("");
                preBooked_Values.add(rs.getString("SUBSLOT_SZ"));
                if(rs.getInt("CAPACITY_AVAILABLE") <= 0)
                    preBooked_Values.add("Y");
                else
                    preBooked_Values.add(rs.getString("OVERFLOW"));

            }
            // Reading the slot list also marks capacity as unavailable for validateBooking.
            pre_book_capacity_flag = false;
        } catch (Exception ex) {
            logger.println("JBException 75: " + ex.getMessage());
        } finally {
                         if (rs != null) {
                             rs.close();
                         }
                         if (stmt != null) {
                             stmt.close();
                         }
                     }
        return preBooked_Values;
    }

    /**
     * Looks up the trip time from the most exact pair to the least: address to address, then to
     * block face, block face to block face, address to area, block face to area, and area to area.
     * It stops at the first non-zero value and returns 0 when none is found.
     */
    public int getEstimatedTime(int addressIdPickup, int addressIdSetdown,
                                int areaIdPickup, int areaIdSetdown,
                                int blockIdPickup, int blockIdSetdown) throws
            SQLException {
        logger.println("Inside OrderDAOOracle : getEstimatedTime");

        String query = "";
        int timeEstimate = 0;
        String fromCondition = "";
        String toCondition = "";

        ResultSet rs = null;
        Statement stmt = null;


        try {
            stmt = dbConnection.createStatement();

            String[] fromArray = new String[6];
            String[] toArray = new String[6];

            fromArray[0] = new String("address_id_from =" + addressIdPickup);
            toArray[0] = new String("address_id_to =" + addressIdSetdown);
            fromArray[1] = new String("address_id_from =" + addressIdPickup);
            toArray[1] = new String("block_face_id_to =" + blockIdSetdown);
            fromArray[2] = new String("block_face_id_from =" + blockIdPickup);
            toArray[2] = new String("block_face_id_to =" + blockIdSetdown);
            fromArray[3] = new String("address_id_from =" + addressIdPickup);
            toArray[3] = new String("area_id_to =" + areaIdSetdown);
            fromArray[4] = new String("block_face_id_from =" + blockIdPickup);
            toArray[4] = new String("area_id_to =" + areaIdSetdown);
            fromArray[5] = new String("area_id_from =" + areaIdPickup);
            toArray[5] = new String("area_id_to =" + areaIdSetdown);

            for (int i = 0; i < 6; i++) {
                fromCondition = fromArray[i];
                toCondition = toArray[i];
                query = "select distinct time_estimate from trip_matrix where " +
                        fromCondition + " and " + toCondition;
                logger.println("Inside getEstimatedTime: SQL string is " +
                               query);
                rs = stmt.executeQuery(query);
                while (rs.next()) {
                    timeEstimate = rs.getInt(1);
                }
                rs.close();
                if (timeEstimate != 0) {
                    return timeEstimate;
                }

            }
            return timeEstimate; //If no time estimate found in the DB, then return 0.
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
    }


    public int getValid_Booking() {
        return valid_Booking;
    }

    public void setValid_Booking(int validBooking) {
        this.valid_Booking = validBooking;
    }

    /**
     * Returns "17" and marks capacity unavailable when the group profile is disabled at that time.
     * Otherwise it returns "".
     */
    public String validateGroupMonitorDisablement(String group_profile_id, String schDateTime) throws SQLException {
        CallableStatement cs_Profile_Disablement_monitor = null;
        String massage = "";
        try {
            String disablement_Flag ="";
            cs_Profile_Disablement_monitor = dbConnection.prepareCall("{call BOOKING_BCAR.get_profile_frame_attr(?,?,?,?)}");
            cs_Profile_Disablement_monitor.setString(1, group_profile_id);
            cs_Profile_Disablement_monitor.setTimestamp(2, new Timestamp(Utilities.convertCallbookerDefaultDate( schDateTime).getTime()));
            cs_Profile_Disablement_monitor.registerOutParameter(3, java.sql.Types.VARCHAR);
            cs_Profile_Disablement_monitor.registerOutParameter(4, java.sql.Types.VARCHAR);
            cs_Profile_Disablement_monitor.executeUpdate();
            disablement_Flag = cs_Profile_Disablement_monitor.getString(3);
            String disabled_Attributes = cs_Profile_Disablement_monitor.getString(4);

            if (cs_Profile_Disablement_monitor != null) {
                cs_Profile_Disablement_monitor.close();
            }
            if (disablement_Flag != null && (disablement_Flag.compareToIgnoreCase("Y") == 0)) {
                pre_book_capacity_flag = false;
                massage = "17";
                logger.println("Method 110 exited on error5");
                return massage;
            }
        } finally {
            try {
                if (cs_Profile_Disablement_monitor != null)
                    cs_Profile_Disablement_monitor.close();
            } catch (SQLException ignore) {}
        }
        return massage;
    }

    /**
     * Returns "12" when the profile must be monitored at that time but no monitor reason is given.
     * A null monitorReason throws.
     */
    public String validatingMonitorFlag(String p_prf_id, String monitorReason, String schDateTime) throws SQLException {
            String massage = "";
            String profile_Monitor_flag ="";
            CallableStatement cs_Profile_monitor = null;
            cs_Profile_monitor = dbConnection.prepareCall("{call account.get_profile_monitor(?,?,?)}");
            cs_Profile_monitor.setString(1,p_prf_id);
            cs_Profile_monitor.setTimestamp(2,new Timestamp(Utilities.convertCallbookerDefaultDate( schDateTime).getTime()));
            cs_Profile_monitor.registerOutParameter(3,java.sql.Types.VARCHAR);
            cs_Profile_monitor.executeUpdate();
            profile_Monitor_flag = cs_Profile_monitor.getString(3);
            if(cs_Profile_monitor != null )
            cs_Profile_monitor.close();
            if (profile_Monitor_flag != null && profile_Monitor_flag.compareToIgnoreCase("Y") == 0 &&  monitorReason.compareToIgnoreCase("") == 0)
                massage = "12";

        if (cs_Profile_monitor != null) {
            cs_Profile_monitor.close();
        }
        return massage;

    }

    /**
     * Any failure of the procedure, including a card type that does not parse, means the account
     * is disabled: it returns "16" and marks capacity unavailable. Success returns "".
     */
    public String validateDisablementAccountFlag(String acct_card_nr, String acct_card_pin, String schDateTime, int taxi_Co_Id, String card_type) throws SQLException {
        CallableStatement cs_Validate_Account = null;
        String massage = "";
        String cause = "";
        try {
            cs_Validate_Account = dbConnection.prepareCall("{call account.validate_account_disablement(?,?,?,?,?)}");
            cs_Validate_Account.setString(1, acct_card_nr);
            cs_Validate_Account.setString(2, acct_card_pin);
            cs_Validate_Account.setTimestamp(3, new Timestamp(Utilities.convertCallbookerDefaultDate( schDateTime).getTime()));
            cs_Validate_Account.setInt(4, taxi_Co_Id);
            cs_Validate_Account.setInt(5, new Integer(card_type).intValue());
            cs_Validate_Account.executeUpdate();
            if (cs_Validate_Account != null) {
                cs_Validate_Account.close();
            }
        } catch (Exception ex) {
                logger.println("JBException 91: " + ex.getMessage());
                GeneralFailureException causeExcep = new GeneralFailureException(ex);
                cause = causeExcep.getFailureCause();
                pre_book_capacity_flag = false;
                massage = "16";
                if (cs_Validate_Account != null) {
                    cs_Validate_Account.close();
                }
                logger.println("Method 110 exited on error4");
                return massage;
            }
        return massage;

    }

    /**
     * Runs the account checks in order and stops at the first failure. The returned list then
     * holds one error code and pre_book_capacity_flag is false: 1 no tariff, 2 no account, account
     * status code, 29 bookings not allowed, 15 no trips left, 18 layout not allowed, 16 or 17
     * disabled, balance code, 34 PO number missing. An empty list means all checks passed. Any
     * exception also clears the flag and is rethrown as SQLException.
     */
    public Collection valid_Booking(int account_id, String schDateTime, String Layout, int taxi_Co_Id, String jobPrice,
                                    String tariffId, boolean forwardFlag, JobPaymentItem jpi, String refNr) throws SQLException {
        logger.println("Method 110");


        Collection err_massage = new Vector();
        CallableStatement cs = null;
        Statement stmt = null;
        ResultSet rs = null;
        String p_acc_number = ""; // The account number or smartcard.
        String p_acc_allow_bookings = ""; // Allow job bookings or not. Y or N.

        String massage = "";

        String p_prf_id = "";
        String p_prf_allow_layout_account = "";
        String profileType ="";
        int p_prf_trips_left = 0;
        String acct_card_nr = jpi.getAcctCardNr();
        String acct_card_pin = jpi.getAcctCardPin();
        String card_type = jpi.getAcctCardType();
        String profile_id = jpi.getAcctProfileId();
        String customer_profile_id = jpi.getCustProfileId();
        String userAccountLayoutFlag = "N";
        String group_profile_id = jpi.getGroupProfileId();
        boolean DEFAULT_FLAG = jpi.getDefaultFlag();
        Date expirydate = jpi.getAcctExpiryDate();

        try {


            // A null tariffId throws here, and the exception turns into an SQLException below.
            if (tariffId.equals("")) { //no tariffNr get specified
                massage = "1";
                logger.print("System does not support the Tariff Number");
                pre_book_capacity_flag = false;
                err_massage.add(massage);

                logger.println("Method 110 exited on error1");
                return err_massage;
            }


            if (account_id == 0) { //no Account Card or Account.
                massage = "2";
                logger.print("No Account Card or Account present");

                pre_book_capacity_flag = false;
                err_massage.add(massage);

                logger.println("Method 110 exited on error1");
                return err_massage;

            }
            logger.println("ExpiryDate In ByAccountInfo() "+expirydate);
              userAccountLayoutFlag = jpi.getUserLayoutFlag();

            String statusAccount = UserAccountDAO.validateAccountStatus(dbConnection, profile_id);



            if( statusAccount.compareToIgnoreCase("") != 0 ) {

                massage = statusAccount;
                pre_book_capacity_flag = false;
                err_massage.add(massage);
                return err_massage;
            }


            cs = dbConnection.prepareCall(
                    "{call account.get_all_account_details(?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?)}");

            cs.setString(1, acct_card_nr);
            cs.setString(2, acct_card_pin);
            cs.setInt(3, taxi_Co_Id);
            cs.registerOutParameter(4, java.sql.Types.VARCHAR);
            cs.registerOutParameter(5, java.sql.Types.VARCHAR);
            cs.registerOutParameter(6, java.sql.Types.VARCHAR);
            cs.registerOutParameter(7, java.sql.Types.VARCHAR);
            cs.registerOutParameter(8, java.sql.Types.VARCHAR);
            cs.registerOutParameter(9, java.sql.Types.VARCHAR);
            cs.registerOutParameter(10, java.sql.Types.VARCHAR);
            cs.registerOutParameter(11, java.sql.Types.VARCHAR);
            cs.registerOutParameter(12, java.sql.Types.VARCHAR);
            cs.registerOutParameter(13, java.sql.Types.VARCHAR);
            cs.registerOutParameter(14, java.sql.Types.VARCHAR);
            cs.registerOutParameter(15, java.sql.Types.VARCHAR);
            cs.registerOutParameter(16, java.sql.Types.VARCHAR);
            cs.registerOutParameter(17, java.sql.Types.VARCHAR);
            cs.registerOutParameter(18, java.sql.Types.VARCHAR);
            cs.registerOutParameter(19, java.sql.Types.VARCHAR);
            cs.registerOutParameter(20, java.sql.Types.VARCHAR);
            cs.registerOutParameter(21, java.sql.Types.VARCHAR);
            cs.registerOutParameter(22, java.sql.Types.VARCHAR);
            cs.registerOutParameter(23, java.sql.Types.VARCHAR);
            cs.registerOutParameter(24, java.sql.Types.VARCHAR);
            cs.registerOutParameter(25, java.sql.Types.VARCHAR);
            cs.registerOutParameter(26, java.sql.Types.VARCHAR);
            cs.registerOutParameter(27, java.sql.Types.VARCHAR);
            cs.registerOutParameter(28, java.sql.Types.VARCHAR);
            cs.registerOutParameter(29, java.sql.Types.VARCHAR);
            cs.registerOutParameter(30, java.sql.Types.VARCHAR);
            cs.registerOutParameter(31, java.sql.Types.VARCHAR);
            cs.registerOutParameter(32, java.sql.Types.VARCHAR);
            cs.registerOutParameter(33, java.sql.Types.VARCHAR);
            cs.registerOutParameter(34, java.sql.Types.VARCHAR);
            cs.registerOutParameter(35, java.sql.Types.VARCHAR);
            cs.registerOutParameter(36, java.sql.Types.VARCHAR);
            cs.registerOutParameter(37, java.sql.Types.VARCHAR);
            cs.registerOutParameter(38, java.sql.Types.VARCHAR);
            cs.registerOutParameter(39, java.sql.Types.VARCHAR);
            cs.registerOutParameter(40, java.sql.Types.VARCHAR);
            cs.registerOutParameter(41, java.sql.Types.VARCHAR);
            cs.registerOutParameter(42, java.sql.Types.VARCHAR);
            cs.registerOutParameter(43, java.sql.Types.VARCHAR);
            cs.registerOutParameter(44, java.sql.Types.VARCHAR);
            cs.registerOutParameter(45, java.sql.Types.VARCHAR);
            cs.registerOutParameter(46, java.sql.Types.DECIMAL);
            cs.setString(47,card_type);
            cs.executeUpdate();

            p_acc_number = cs.getString(4);
            p_acc_allow_bookings = cs.getString(13); // Allow job bookings or not. Y or N.
            p_prf_id = cs.getString(20);
            p_prf_allow_layout_account = cs.getString(23);
            profileType =cs.getString(26);
            p_prf_trips_left = cs.getInt(38);

            if (cs != null) {
                cs.close();
            }


            if ( (p_acc_number.compareToIgnoreCase(acct_card_nr) == 0) &&
                (p_acc_allow_bookings.compareToIgnoreCase("N") == 0)) {
                pre_book_capacity_flag = false;
                massage = "29";
                err_massage.add(massage);
                return err_massage;
            }


            // -1 trips left means unlimited. Jobs forwarded to a supervisor skip this check.
            if ( (p_prf_trips_left < 1) &&
                (p_prf_trips_left != -1) && (forwardFlag == false)) {
                pre_book_capacity_flag = false;
                massage = "15";
                err_massage.add(massage);
                return err_massage;
            }

            if (DEFAULT_FLAG && userAccountLayoutFlag.compareToIgnoreCase("N") == 0 && (!isEmptyLayout(Layout))) {
                pre_book_capacity_flag = false;
                massage = "18";
                err_massage.add(massage);
                return err_massage;
            }

            if ( (DEFAULT_FLAG == false) && (p_prf_allow_layout_account.compareToIgnoreCase("N") == 0) && (!isEmptyLayout(Layout))) {
                pre_book_capacity_flag = false;
                massage = "18";
                err_massage.add(massage);
                return err_massage;
            }

                if (cs != null) {
                    cs.close();
                }



            // Default accounts are checked against the customer profile for the PO rule.
            if (DEFAULT_FLAG) {
                p_prf_id = customer_profile_id;
            }

            String disablementAccountFlag = validateDisablementAccountFlag(acct_card_nr, acct_card_pin, schDateTime, taxi_Co_Id, card_type);
            if (disablementAccountFlag.compareToIgnoreCase("") != 0) {
                massage = disablementAccountFlag;
                pre_book_capacity_flag = false;
                err_massage.add(massage);
                return err_massage;
            }


            String disablementGroupFlag = validateGroupMonitorDisablement(group_profile_id, schDateTime);
            if (disablementGroupFlag.compareToIgnoreCase("") != 0) {
                massage = disablementGroupFlag;
                pre_book_capacity_flag = false;
                err_massage.add(massage);
                return err_massage;
            }


            String defaultFlag = (!DEFAULT_FLAG) ? "N" : "Y";
            // Account balance check
               String limitBalance = UserAccountDAO.validateAccountBalance(dbConnection,acct_card_nr, taxi_Co_Id,card_type, jobPrice, defaultFlag,profileType);
                if(limitBalance.compareToIgnoreCase("")!=0) {
                    massage= limitBalance;
                    pre_book_capacity_flag = false;
                    err_massage.add(massage);
                    return err_massage;
                }


            //Check for PO number criteria.

            String refNrFlag = UserAccountDAO.getAccountRefNrFlag(dbConnection, p_prf_id);
            if (("Y".equalsIgnoreCase(refNrFlag)) && (refNr == null || refNr.length() == 0)) { //MANDATORY FIELD FOR PO#
                massage = "34";
                logger.print("PO# is required");
                pre_book_capacity_flag = false;
                err_massage.add(massage);
                return err_massage;
            }


        } catch (Exception ex) {


            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
            if (cs != null) {
                cs.close();
            }
            logger.println("JBException 95a:" + ex);
            pre_book_capacity_flag = false;
            if (ex instanceof SQLException) {
                throw (SQLException) ex;
            }
            throw new SQLException("JBException 95a:" + ex, ex);
        }
        logger.println("Method 110 Ended");


        return err_massage;
    }

    /**
     * Null, blank or a numeric zero counts as no layout. Text that is not a number counts as a
     * layout.
     */
    private boolean isEmptyLayout(String layOut) {
        if (layOut == null || layOut.trim().length() == 0) {
            return true;
        }
        else {
            try {
                return (0d == Double.compare( 0d, Double.parseDouble(layOut)));
            }
            catch(NumberFormatException nfe) {
                return false;
            }
        }

    }


    public String getJob_State_text() {
        return job_StateText;
    }

    /**
     * True when the expiry is not before the current minute. An error, such as a null date, also
     * gives true.
     */
    public boolean validateExpiryDate(Date expiry_Date) {
      boolean flag=true;
      try {
            logger.println("Inside validateExpiryDate "+ expiry_Date);
            Date sys_Date = new Date();
			Date sysDate_Comp = new Date(sys_Date.getYear(),sys_Date.getMonth(),
									sys_Date.getDate(),sys_Date.getHours(),sys_Date.getMinutes(), 0);
            logger.println("sysdatecomp "+ sysDate_Comp);
            logger.println("expirydate "+ expiry_Date + "compare " + expiry_Date.compareTo(sysDate_Comp));

			if(expiry_Date.compareTo(sysDate_Comp)<0)
				flag=false;
			else
				flag=true;

        } catch (Exception e) {

            logger.println("Exception in validateExpiryDate() " + e.toString());
        }

    return flag;

    }

    /**
     * Logs the forced and the original address as "street,number,unit,region;" one after the
     * other. The callers pass the pickup as the first argument.
     */
    public void add_log_entry_forced(AddressItem forcedAddress, AddressItem orgAddress ,int job_id)
            throws SQLException {
        logger.println("Method 113");


        String forced_Address = forcedAddress.getStrName() + "," +
                                forcedAddress.getStrNum() + "," +
                                forcedAddress.getunitNr() + "," +
                                forcedAddress.getRegion() + ";";
        String orginal_Address = orgAddress.getStrName() + "," +
                                 orgAddress.getStrNum() + "," +
                                 orgAddress.getunitNr() + "," +
                                 orgAddress.getRegion()+ ";";

        add_log_entry("", "ADD_FORCED", job_id,
                      (forced_Address + orginal_Address));
    }

    /**
     * Writes a job log entry, tagged with the job's current version. A blank logon code falls back
     * to this user, then to the job's last editor. JB_MODIFY entries keep their new log id in
     * logID.
     */
    public void add_log_entry(String logon_code, String log_type, int job_id,
                              String parameters) throws SQLException {
        logger.println("Method 114");
        Statement stmt = null;
        ResultSet rs = null;

        try {

            stmt = dbConnection.createStatement();
            String query = "select LAST_EDITOR_CODE,JOB_VERSION from jobs where JOB_ID=" + job_id + "";
            int JOB_VERSION = 0;
            if(logon_code == null || logon_code.trim().length() == 0) logon_code = getUserName();
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                if(logon_code.trim().length() == 0 ) logon_code = rs.getString("LAST_EDITOR_CODE");
                JOB_VERSION = rs.getInt(2);
            }

            if ("JB_MODIFY".equals(log_type)) {
                logID = add_logentry_id(logon_code, log_type, job_id, parameters, JOB_VERSION);
            } else {
                add_log_entry(logon_code, log_type, job_id, parameters, JOB_VERSION);
            }
        } finally {
              if (rs != null) {
                  rs.close();
              }
              if (stmt != null) {
                  stmt.close();
              }
        }
        return;
    }

    public void add_log_entry(String logon_code, String log_type, int job_id,
                              String parameters, int job_version) throws SQLException {
        logger.println("Method 115");
        CallableStatement cs =  dbConnection.prepareCall(
                "{call LOGGING.add_logentry(?,?,?,?,?)}");
        cs.setString(1, logon_code);
        cs.setString(2, log_type);
        cs.setInt(3, job_id);
        cs.setString(4, parameters);
        cs.setInt(5, job_version);

        cs.executeUpdate();
        if (cs != null) {
            cs.close();
        }
    }

    /**
     * Returns the new log id, or 0 on failure. The return inside finally means no error from this
     * call ever reaches the caller.
     */
    public long add_logentry_id(String logon_code, String log_type, int job_id,
                                 String parameters, int job_version) {
        long logID = 0;
        CallableStatement cs = null;
        try {
            cs = dbConnection.prepareCall(
                      "{call LOGGING.add_logentry_id(?,?,?,?,?,?)}");
              cs.registerOutParameter(1, java.sql.Types.BIGINT);
              cs.setString(2, logon_code);
              cs.setString(3, log_type);
              cs.setInt(4, job_id);
              cs.setString(5, parameters);
              cs.setInt(6, job_version);
              cs.executeUpdate();
              logID = cs.getLong(1);
        } catch (SQLException se) {
            logger.error("add_logentry_id failed: ", se);
        } finally {
            if (cs != null) {
                try {
                    cs.close();
                } catch (SQLException ignore) {}
            }
            // any failure still yields the log id found so far
            return logID;
        }
    }

    /**
     * Formats as year-MON-day, for example 2024-JAN-5. The month-name fallback runs only when the
     * shared formatter returns null. A null date gives "".
     */
    public String getDateParse(Date datetoParse) {
        try {
            String sDate = Utilities.formatCallbookerDefaultYMD(datetoParse);
            if(sDate != null)  return sDate;

            String month1 = "";
            if(datetoParse == null )return "";
            int i = datetoParse.getMonth();
            logger.println("i " + i);
            int year = datetoParse.getYear() + 1900;
            logger.println("year " + year);
            int date = datetoParse.getDate();
            logger.println("date " + date);
            if (i == 0) {
                month1 = "JAN";
            }
            if (i == 1) {
                month1 = "FEB";
            }
            if (i == 2) {
                month1 = "MAR";
            }
            if (i == 3) {
                month1 = "APR";
            }
            if (i == 4) {
                month1 = "MAY";
            }
            if (i == 5) {
                month1 = "JUN";
            }
            if (i == 6) {
                month1 = "JUL";
            }
            if (i == 7) {
                month1 = "AUG";
            }
            if (i == 8) {
                month1 = "SEP";
            }
            if (i == 9) {
                month1 = "OCT";
            }
            if (i == 10) {
                month1 = "NOV";
            }
            if (i == 11) {
                month1 = "DEC";
            }

            String all = year + "-" + month1 + "-" + date;
            return all;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Checks each cart's account for its company. A valid account sets error "1000", an unknown
     * one sets "2", and a cart with no account is left unchanged.
     */
    public Vector getAccountid_accountCardNumber(Vector cartItemCollection) throws
            SQLException
    {
        logger.println("Method 126");
        logger.print("getAccountid_accountCardNumber");

        Iterator it_cartItemCollection = cartItemCollection.iterator();
        int itemCount = 0;
        while (it_cartItemCollection.hasNext()) {
            itemCount++;
            CartItem cartItem_account = (CartItem) it_cartItemCollection.next();
            String account_id = cartItem_account.getStopPoint(0).getContactInfo().getAccount();
            if (logger.isDebugEnabled())
                logger.print("CartItem " + itemCount + " account_id=" +account_id);
            if (account_id.compareToIgnoreCase("") != 0) {
                int account = getAccountId(account_id,TaxiCompanyDAO.getCompanyId(
                        dbConnection, cartItem_account.getTaxi_Company()));
                if (account != 0) { //Valid account number for the taxi company
                    cartItem_account.getStopPoint(0).getContactInfo().setAccount_id_temp(
                            account_id);
                    cartItem_account.setErrorMessage("1000");
                }
                else {
                      logger.print("Account ID = 0, setting error message to \"2\"");
                      cartItem_account.setErrorMessage("2"); //Account id is not valid
                      cartItem_account.getStopPoint(0).getContactInfo().setAccount_id_temp( account_id); //keep the status quo.
                     }
            }
        }

        return cartItemCollection;
    }


    /**
     * Returns the job's display status. A job id that does not parse gives "".
     */
    public String get_job_status(String jobIdString) throws SQLException {
        logger.println("Method 128: " + jobIdString);
        int jobId = 0;
        String jobStatus = "";
        String query;
        PreparedStatement stmt;
        ResultSet rset;
        try {
            jobId = Integer.parseInt(jobIdString);
            query= "SELECT jobpf.get_jobs_state_text(jobpf.get_ext_jobs_real_state(?)) AS STATUS from dual";
            stmt = null;
            rset = null;
        } catch(NumberFormatException nfe) {
            return jobStatus;
        }
        try {
            stmt = dbConnection.prepareStatement(query);
            stmt.setInt(1, jobId);
            rset = stmt.executeQuery();
            if(rset.next()) jobStatus = rset.getString("STATUS");
            logger.println("jobStatus: " + jobStatus);
        } finally {
            if(rset != null) rset.close();
            if(stmt != null) stmt.close();
        }
        return jobStatus;
    }



    public void setDbConnection(Connection conn)
    {
        dbConnection =conn;
    }

    //Get default stand id for area id.
    public int getStandId(int areaId) throws SQLException {
        logger.println("Method 135");
        int stand_id = 0;
        String query = "SELECT stand_id FROM areas WHERE area_id =" + areaId;        
        Statement stmt = null;
        ResultSet rs = null;

        			try {
                stmt = dbConnection.createStatement();
                				rs = stmt.executeQuery(query);
                
                while (rs.next()) {
                    stand_id = rs.getInt(1);
            }


            
            if (stand_id == 0 || areaId == 0) // apply default stand if do not exist for this area
            {
                query = "select STAND_ID from stands where rownum <=1";
                if (rs != null) {
                    rs.close();
            }
                rs = stmt.executeQuery(query);

                while (rs.next()) {
                    stand_id = rs.getInt(1);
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

        return stand_id;
    }

    /**
     * Returns the highest order number in the booking, or 0 when it has none, because SQL MAX
     * returns null there and getInt reads null as 0.
     */
    public int getMultiOrderSequenceNumber(String booking_id) throws SQLException {
        logger.println("Method 137");
        int sequenceNumber = 0;
        Statement stmt = null;
        ResultSet rs = null;

        try {
            stmt = dbConnection.createStatement();
            rs = stmt.executeQuery(
                    "select MAX(MULTI_ORDER_SEQ_NR) MULTI_ORDER_SEQ_NR from orders od where od.booking_id=" +
                    booking_id);
            while (rs.next()) {
                sequenceNumber = rs.getInt("MULTI_ORDER_SEQ_NR");
            }


        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return sequenceNumber;
    }


    /**
     * Force-clears the job. The error code of the failure is returned as text, or "" on success.
     * When the date is blank, the procedure gets a null completion time. On failure the job is
     * reopened with mode "Y" so it is not left locked.
     */
    public String force_clear(CartItem cart, String logonCode ) {
        CallableStatement cs = null;
    	try {

            logger.println("Method 138");


    		String errorMessage = "";
            String date = formatDateTime(cart.getjobCompletedTime(), cart.getjobCompletedDate());

    		cs = dbConnection.prepareCall( "{ call dsp_scrub.force_clear(?,?,?,?,?,?)}" );
            cs.setInt(1, Integer.parseInt( cart.getJobId() ));  //p_job_id
            cs.setString(2, cart.getReason()); //p_reason
    		cs.setString(3, cart.getDriverBadgeNr()); //p_drv_badge
    		cs.setString(4, cart.getVehicleCallsign()); //p_csn
    		// formatDateTime returns exactly " " only when both the day and the time are empty.
    		// Otherwise it fills in the current date or time.
    		if (date.compareTo(" ") == 0 ) {
    			cs.setNull(5, java.sql.Types.DATE); //p_act_date_time
            } else {
            	cs.setTimestamp(5, new java.sql.Timestamp(Utilities.convertCallbookerDefaultDate( date).getTime())); //p_act_date_time
    		}
            cs.setString(6, logonCode); //p_editor_id
    		cs.executeUpdate();
            cs.close(); // Complete.
    		return errorMessage;

        }  catch ( SQLException sqle ) {
			String errorMessage = "" + sqle.getErrorCode();

            logger.println("Error" + sqle.getErrorCode());
            logger.println("JBSQLEXception in calling force clear procedure: " + sqle.getMessage());
            logger.println("Database Rollbacked");


            try {
                if(cart.getJobId() != null && cart.getJobId().length() > 0)
                   JobDAO.openReadWrite(dbConnection, Integer.parseInt(cart.getJobId()), getUserName(), "Y");
            }
            catch ( SQLException se ) { // nothing
                se.printStackTrace();
                logger.warn("can not open write lock: " + se);
            }

            return errorMessage;
        } finally {
            try {
                if (cs != null) {
                    cs.close(); // Complete.
    }    

    			} catch(SQLException ignore) {}
		}
	}

    /**
     * Force-clears an actual shared ride. It returns the SQL error code as text, or "" on success.
     */
    public String share_ride_force_clear(CartItem cart, String logonCode ) {

    	try {

    		String errorMessage = "";
            CallableStatement cs = dbConnection.prepareCall( "{ call shared_ride.force_clear(?,?,?)}" );
            cs.setInt(1, Integer.parseInt( cart.getJobId() ));  //p_job_id
            cs.setString(2, cart.getReason()); //p_reason
            cs.setString(3, logonCode); //p_editor_id
    		cs.executeUpdate();
            cs.close(); // Complete.
    		return errorMessage;

        }  catch ( SQLException sqle ) {

			String errorMessage = "" + sqle.getErrorCode();

            logger.println("Error" + sqle.getErrorCode());
            logger.println("JBSQLEXception in calling shared_ride.force_clear procedure: " + sqle.getMessage());
            logger.println("Database Rollbacked");

            return errorMessage;
        }
	}

    /**
     * Returns the id of the job's open event of that type, or 0 when there is none or on any
     * error.
     */
    public int find_event(String problem, int job_ID) throws SQLException
    {
        logger.println( "Method 139" );
        
        int event_id = 0;
        CallableStatement cs = null;

try
{

		cs = dbConnection.prepareCall( "{?= call arbitration.find_event(?,?)}" );
		cs.setString( 2, problem );
		cs.setInt(3, job_ID);
		cs.registerOutParameter( 1, java.sql.Types.INTEGER );
		cs.executeUpdate();

		event_id = cs.getInt(1);

}
catch (Exception e)
{

	logger.println("JBException 124: " + e.getMessage());

}
finally {

    try {
        if(cs != null) {

            cs.close();
        }
    }

    catch (SQLException se) {
        logger.error("OrderDAOOracle.find_event failed to close statement with exception: " + se);
	}

}

		return event_id;
	}

    public void changed_event (int event_ID, String p_info ) throws SQLException {

        logger.println( "Method 140");
        CallableStatement cs =null;

        cs = dbConnection.prepareCall( "{call arbitration.changed_event(?,?)}" );
		cs.setInt(1, event_ID );
		cs.setString(2, p_info);
        cs.executeUpdate();
		cs.close();

	}

    public void remove_event (int event_ID ) throws SQLException {
        logger.println( "Method 141" );
		int event_id = 0;
        CallableStatement cs =null;

        cs = dbConnection.prepareCall( "{call arbitration.remove_event(?)}" );
		cs.setInt(1, event_ID );
		cs.executeUpdate();
        cs.close();
	}


    //Create events.
    public int create_events(int job_ID, String reason,  String problem, String logon_code, String vehicleId,
                              String p_csn, String p_tdn, int company_id ) throws SQLException {

        logger.println( "Method 142");
        int event_id = 0;
        CallableStatement cs = null;

        cs = dbConnection.prepareCall("{?= call arbitration.create_event(?,?,?,?,?,?,?,?)}");
        cs.setString(2, problem);
        cs.setString(3, logon_code);
        cs.setInt(4,  job_ID);
        cs.setString(5, vehicleId);
        cs.setString(6, reason);
        cs.setString(7, p_csn);
        cs.setString(8, p_tdn);
        cs.setInt(9, company_id);
        cs.registerOutParameter(1, java.sql.Types.INTEGER);
        cs.executeUpdate();

        event_id = cs.getInt(1);
        cs.close();

	    return event_id;
}


    /**
     * Event for a cart. WBJBBK gets a generated description with IUSER as the default logon. Other
     * problems use the cart's reason. This always returns 0 because the new id is not kept.
     */
    public int create_events( CartItem cartItem, String problem, String logon_code, String vehicleId, String p_csn, String p_tdn ) throws SQLException
    {
        logger.println( "Method 143");
        int event_id = 0;

        String strResult;

        CallableStatement cs = null;

        if ( "WBJBBK".equalsIgnoreCase(problem) ) // logon code may be passed as parameter
            {
               if(logon_code == null || logon_code.trim().length() == 0) logon_code = "IUSER";
               strResult = gen_event_desc("WBJBBK", logon_code, "", "", "", "", "", "", "", "");
            }
            else
                strResult = cartItem.getReason();

        cs = dbConnection.prepareCall("{?= call arbitration.create_event(?,?,?,?,?,?,?,?)}");
        cs.setString(2, problem);
        cs.setString(3, "");
        cs.setString(4,  cartItem.getJobId());
        cs.setString(5, vehicleId);
        cs.setString(6, strResult);
        cs.setString(7, p_csn);
        cs.setString(8, p_tdn);
        cs.setInt(9, cartItem.getTaxiCompanyID());
        cs.registerOutParameter(1, java.sql.Types.INTEGER);
        cs.executeUpdate();

        cs.getInt(1);
        cs.close();

        return event_id;

    }

    public String gen_event_desc(String problemType, String param1,String param2,String param3, String param4,
                                 String param5,String param6, String param7, String param8, String param9) throws SQLException{


        logger.println( "Method: gen_event_desc" );
        String problemDescription = null;

        CallableStatement cs = null;

        cs = dbConnection.prepareCall("{?= call arbitration.gen_event_desc(?,?,?,?,?,?,?,?,?,?)}");
        cs.setString(2, problemType);
        cs.setString(3, param1);
        cs.setString(4, param2);
        cs.setString(5, param3);
        cs.setString(6, param4);
        cs.setString(7, param5);
        cs.setString(8, param6);
        cs.setString(9, param7);
        cs.setString(10, param8);
        cs.setString(11, param9);
        cs.registerOutParameter(1, java.sql.Types.VARCHAR);
        cs.executeUpdate();

        problemDescription = cs.getString(1);
        cs.close();

        return problemDescription;
    }


    /**
     * Removes the events of this type that depend on the job.
     */
    public void remove_dependent_event (String problemType, int  jobID)
    throws SQLException {
        logger.println( "Method 143b");

        CallableStatement cs = null;

        cs = dbConnection.prepareCall( "{call arbitration.remove_dependent_event (?,?)}"  );
        cs.setInt( 1, jobID );
        cs.setString( 2, problemType );
        cs.executeUpdate();
        cs.close();
    }

    public void removeEventThourghDescription (String problemType, int  jobID)
    throws SQLException {

        logger.println( "Method 143a");
        int event_ID=find_event(problemType, jobID);
        if(event_ID != 0  )
            remove_dependent_event(problemType,jobID);

    }

    /**
     * Books a wake-up call that is not tied to a job. It returns true unless it throws, and sets
     * the company id on the cart.
     */
    public boolean bookWakeUPCalls(CartItem cartItem, Connection dbConnection) throws
            SQLException {
        logger.println( "Method 144" );

        int taxi_co_id = TaxiCompanyDAO.getCompanyId(dbConnection, cartItem.getTaxi_Company());
		cartItem.setTaxiCompanyID(taxi_co_id);

        Date d_obj = (Date) cartItem.getWakeUpTime();
        String date_db = getDateParse(d_obj);

        String wakeUpTimeCall = date_db + " " + cartItem.getWakeUpTimeCall();

        JobDAO.bookWakeupCall(dbConnection, wakeUpTimeCall, null, taxi_co_id, cartItem.getStopPoint(0).getContactInfo());


       return true;
    }


    /**
     * Scrubs through dsp_scrub, unlike the three- and four-argument versions that cancel through
     * despatch.cancel.
     */
    public boolean scrub(int jobID_FRONTEND, String reason ) throws SQLException {
        logger.println( "Method 145" );

        boolean scrub=false;
        CallableStatement cs = dbConnection.prepareCall( "{ call dsp_scrub.scrub(?,?,?)}" );
        cs.setInt(1, jobID_FRONTEND );
        cs.setString(2, reason);
        cs.setString(3, getUserName());
        cs.executeUpdate();
        if (cs != null) {
            cs.close();
        }
        scrub= true;
        return scrub;
    }



    /**
     * Returns ["No HookFull"] when the pickup area has room. Otherwise it returns the area's slot
     * list, or the overall-limit message when the list is empty. Non-SQL errors are logged and the
     * default is returned.
     */
    public Collection getHookFullInfo( CartItem cartItem, int actionType  ) throws SQLException {
                Collection preBookHookFullDetails =  new Vector();
                preBookHookFullDetails.add("No HookFull");
		try {
                        //Check for hookFull.
                        Date SchdateYear_temp_date = (Date) cartItem.getDateForMultilangual();
                        String schDateTime  = "";

                        String SchdateYear = getDateParse(SchdateYear_temp_date);
                        String SchdateYearTemp = SchdateYear;
                        String SchTime = cartItem.getTime();

                        schDateTime = "" + SchdateYear_temp_date.getHours() + ":" + SchdateYear_temp_date.getMinutes();

                        SchdateYear = SchdateYearTemp + " " + schDateTime;


                        String JOB_TYPE = cartItem.getJOB_TYPE();
                        int taxi_co_id = TaxiCompanyDAO.getCompanyId(dbConnection, cartItem.getTaxi_Company());
                        int area_id = cartItem.getStopPoint(0).getPickupAddress().getAreaId();

                        int returnNumber = hookFull_Check_DTM(taxi_co_id, area_id, SchdateYear);
                        if(returnNumber!=0) // hook full, get the slot list of the pickup area
                           {
                           	preBookHookFullDetails =  new Vector();
                              preBookHookFullDetails = area_Job("", area_id,SchTime,"",SchdateYearTemp);
                              if (preBookHookFullDetails.size() == 0) {
                                  preBookHookFullDetails.add(MESSAGE_HOOKFULL_OVERALL_LIMIT_PASSED);
                              }
                           }

        }
        catch( SQLException sqle )
        {
            logger.println("JBSQLException 49: " + sqle.getMessage());
            throw new SQLException("JBSQLException 49 " + sqle.getMessage() );
        }
        catch(Exception e)
        {
            logger.println("JBException 49: " + e.getMessage());

        }
        return preBookHookFullDetails;
    }

    /**
     * Writes a JB_FORWARD log entry on a completed job through dsp_scrub.log.
     */
    public void logCompletedJob( int job_id, String reason, String logonCode) throws SQLException {
        logger.println( "Method 146" );

        CallableStatement cs = dbConnection.prepareCall( "{ call dsp_scrub.log(?,?,?,?)}"  );

        cs.setInt(1, job_id);
        cs.setString(2, reason);
        cs.setString(3, "JB_FORWARD");
        cs.setString(4, logonCode);

        cs.executeUpdate();
        cs.close();

        return;
    }


    /**
     * Copies the job with relationship "RJ" and returns the new job id.
     */
    public int copyJob(int jobId, String driverId, String vehicleId, String curJobStatge, String logonCode) throws
            SQLException {
        String relationShip = "RJ";
          CallableStatement cs = dbConnection.prepareCall( "{?=call vehicle.copy_job(?,?,?,?,?,?)}"  );
          cs.registerOutParameter(1,java.sql.Types.VARCHAR);
          cs.setInt(2,jobId);
          cs.setString(3,driverId);
          cs.setString(4,vehicleId);
          cs.setString(5,curJobStatge);//stage of the original job
          cs.setString(6, relationShip);
          cs.setString(7, logonCode);
        cs.executeUpdate();
          jobId=cs.getInt(1);
          cs.close();
          return jobId;
      }

    public int getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(int booking_id) {
        this.booking_id = booking_id;
    }

    public int getJobId()
    {
        return jobId;
    }

    public int getTime_estimated()
    {
        return time_estimate;

    }

    public void setTime_estimated(int time_estimate)
    {
        this.time_estimate = time_estimate;
    }

    public void setPre_booked_job(Collection pre_book_details)
    {
        this.pre_book_details = pre_book_details;
    }
    public Collection getPre_booked_job()
    {
        return pre_book_details ;
    }

    public boolean getTariffCheckFlag()
    {
        return tariffCheckFlag;
    }

    public boolean getAttributeMisMatchFlag()
    {    	
    	return attributeMisMatchFlag;
    }

    public void setAttributeMisMatchFlag(boolean attributeMisMatchFlag)
    {
        this.attributeMisMatchFlag = attributeMisMatchFlag;
    }

    public String getTariffNumber()
    {
        return tariff_nr_db;
    }





    /**
     * Sends the notification for a modified reserved job. SQL errors are rethrown without their
     * error code. Other errors are only logged.
     */
    public void mailResvJobModified(Connection conn, int jobID ) throws SQLException  {

          try {
            CallableStatement cs = conn.prepareCall( "{ call dsp_modify.mail_resvjob_modified(?) }" );
            cs.setInt(1,jobID);
            cs.executeUpdate();
            cs.close();
           }
           catch (SQLException sqle) {
               logger.println("mailResvJobModified sql error: " + sqle.getMessage());
               throw new SQLException(sqle.getMessage());
           }
           catch(Exception e) {
               logger.println("mailResvJobModified error: " + e.getMessage());
           }

    }

    /**
     * Joins day and time with a space. An empty time becomes the current H:MM, and an empty day
     * becomes today. For example, "" and "" at 9:05 give "2024-JAN-5 9:05". Null input throws.
     */
    private String formatDateTime(String time, String day) {
        String currentTime = time;
        String currentDate = "";
        String currentDay = day;
        logger.print("time" + time);
        logger.print("date" + day);

        if ("".compareTo(time) == 0 ) {

            Calendar rightNow = Calendar.getInstance(); //get system calendar.

            int iSysHour   = rightNow.get(rightNow.HOUR_OF_DAY);
            int iSysMinute = rightNow.get(rightNow.MINUTE);

            if ( iSysMinute < 10 ) {
                currentTime = Integer.toString(iSysHour) + ":0" + Integer.toString(iSysMinute);
            } else {
                currentTime = Integer.toString(iSysHour) + ":" + Integer.toString(iSysMinute);
            }
        }

        if ("".compareTo(day) == 0 ) {

            Calendar rightNow = Calendar.getInstance();

            int iSysDay    = rightNow.get(rightNow.DATE);
            int iSysMonth  = rightNow.get(rightNow.MONTH);
            int iSysYear   = rightNow.get(rightNow.YEAR);

            Calendar cal = Calendar.getInstance();
            cal.set(iSysYear, iSysMonth, iSysDay);
            Date d = cal.getTime();


            currentDay = getDateParse(d);
      }
        currentDate = currentDay + " " + currentTime;
        return currentDate;
    }


    public Vector getConflictedDrivers()
    {
        return this.conflictedDrivers;
    }

    /**
     * Collects every preferred driver already booked at that time. Returns true and sets code 22
     * when any driver clashes; otherwise it sets -1.
     */
    private boolean checkPreferredDrivers(CartItem cartItem, String schYear) throws SQLException
    {
        Vector vPreferredDriver = (Vector)cartItem.getOrderVO().getDriverPrefVO_Collection();

        this.conflictedDrivers = new Vector();
        for( int i = 0; i < vPreferredDriver.size(); i++){
            DriverPrefVO aPreferredDriver = (DriverPrefVO)vPreferredDriver.get(i);

            if(DriverDAO.isDriverBookedForSameTimeBeforeBooking(dbConnection, aPreferredDriver, schYear))
            {
                this.conflictedDrivers.add(aPreferredDriver);
            }
        }

        if( this.conflictedDrivers.size() > 0)
        {
            this.valid_Booking = VALID_BOOKING_ALREADY_PREFERRED_DRIVER;
            return true;
        }
        else
        {
            this.valid_Booking = -1;
            return false;
        }
    }

    /**
     * Logs the named-driver ids, using the type of the last preference for the whole list.
     */
    private void printNamedDriverLogInformation(OrderVO orderVO, int jobID, boolean isModifiedJob)
    {
        if( orderVO == null || orderVO.getDriverPrefVO_Collection() == null || orderVO.getDriverPrefVO_Collection().size() == 0)
            return;

        Iterator iterator = orderVO.getDriverPrefVO_Collection().iterator();
        DriverPrefVO driverPref = null;
        String driverIDs = "";
        while(iterator.hasNext())
        {
            driverPref = (DriverPrefVO)iterator.next();
            driverIDs += driverPref.getDriverId() +",";
        }

        logger.info("NamedDriverJob: type =" + driverPref.getPrefType()
            + " jobID="+ jobID +", driverID="+ driverIDs+ " isModifyJob="+ isModifiedJob);


    }

    //Add extra info to existing jobs
    public CartItem addExtraInformation(Connection con, CartItem cartItem, String logonCode)
            throws SQLException {
        if (con== null || cartItem== null) return null;
        
        String jobID = cartItem.getJobId();
        String extraInfo = cartItem.getReason();
        cartItem.setErrorMessage(null);

        if (jobID==null || extraInfo==null || jobID.trim().length()==0 || extraInfo.trim().length()==0)
            return null;

        CallableStatement cs= null;

        try
        {
            cs = con.prepareCall("{ call supervisor.create_extra_info(?,?,?)}");

            cs.setString(1,extraInfo);
            cs.setString(2,jobID);
            cs.setString(3,logonCode);
            cs.executeUpdate();
        } catch (SQLException e)
        {
            cartItem.setErrorMessage(e.getMessage());
            throw e;
        }
        finally
        {
            if(cs != null) cs.close();         
        }

        return cartItem;
    }

    public boolean isByPassAlreadyJobDispatchAddress()
    {
        return byPassAlreadyJobDispatchAddress;
    }

    public void setByPassAlreadyJobDispatchAddress(boolean byPassAlreadyJobDispatchAddress)
    {
        this.byPassAlreadyJobDispatchAddress = byPassAlreadyJobDispatchAddress;
    }

    public String getUserName() {
        if(userName == null) userName = "";
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    /**
     * True only when the pickup is flagged as forced and marked invalid, and the forced address
     * has no id.
     */
    public boolean isInvalidForcedAddress(AddressItem pickupAddress, AddressItem forcedAddress) {
    	
    	if(pickupAddress == null || forcedAddress == null) {
    		return false;
    	}
    	
    	return pickupAddress.getForcedAddressFlag() && 
    	       pickupAddress.isInvalidForcedAdress() &&
    	       forcedAddress.getAddressId() == 0;
    }
    
    /**
     * Fills the forced address with the first vehicle stand address of the company, so that a job
     * with an unresolved forced address still has a location. If nothing is found or an error
     * occurs, the address is left unchanged.
     */
    public void getDummyForcedAddress(AddressItem forcedAddress, int companyID) {
    	
    	String query = new StringBuilder(64).
    				   append("SELECT a.address_id, bfa.block_face_id, bfa.area_id "). 
    				   append(" FROM stands s, buildings b, blockface_areas bfa, addresses a ").
    				   append(" WHERE s.stand_type = 'V' AND s.killed_flag = 'N' ").
    				   append(" AND s.building_id = b.building_id ").
    				   append(" AND b.building_id = a.building_id ").
    				   append(" AND a.unit_id IS NULL ").
    				   append(" AND b.block_face_id = bfa.block_face_id ").
    				   append(" AND bfa.taxi_co_id =").append(companyID).
    				   append(" ").append(" and rownum = 1 ").toString();    				   
    	
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	try {
    		ps = dbConnection.prepareStatement(query);
			rs = ps.executeQuery();
			if(rs.next()) {
			    forcedAddress.setAddressId(rs.getInt("address_id"));
			    forcedAddress.setBlockFaceId(rs.getInt("block_face_id"));
			    forcedAddress.setAreaId(rs.getInt("area_id"));
			}
    	} 
    	catch(SQLException se) {
    		logger.error("getdummyaddress failed: ", se);
    	}
    	finally {
    		if(rs != null) {
    			try {
    				rs.close();
    			} catch(SQLException ignore) {}
    		}
    		if(ps != null) {
    			try {
    				ps.close();
    			} catch(SQLException ignore) {}
    		}

    	}
    }

    /**
     * @return the logID
     */
    public long getLogID() {
        return logID;
    }

    /**
     * @param logID the logID to set
     */
    public void setLogID(long logID) {
        this.logID = logID;
    }

    /**
     * An active promo type of 0 or more replaces the account payment type, as its number in text
     * form.
     */
    private String getComboPaymentType(CartItem cartItem,String paymentType)
    {
        String comboPaymentType = paymentType;
        if(cartItem!=null && cartItem.getPromoPaymentInfo()!=null)
            if(cartItem.getPromoPaymentInfo().getPromoPayType() > -1
                    && cartItem.getPromoPaymentInfo().isActivePromoPayType())
            {
                comboPaymentType=String.valueOf( cartItem.getPromoPaymentInfo().getPromoPayType());
            }
        return comboPaymentType;
    }

}
