package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.PricingItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.RTCInfo;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import com.dalsanor.pathfinder.callbooker.server.util.Address;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

// This file is an excerpt of the JobSearchDAO class. It holds the code that builds
// shared-ride job lists and their detail objects, plus helpers that read attributes,
// flags and lead times for a job. The members below are declared in other excerpts
// and are used by the code in this file:
//   private Collection getWakeUpCall(int job_id) throws SQLException
//   private Collection get_flags_jobs(String job_id) throws SQLException
//   private OrderVO get_preferred_driver_details(String job_id) throws SQLException
//   private VehicleOrderVO get_preferred_vehicle_details(String job_id) throws SQLException
//   private RTCInfo getRTC(int jobID) throws SQLException
//   private Collection getStoppingPointDetails(int jobId, Collection cartItemDAO, int actionType, int taxiCompanyID) throws SQLException
//   private Collection getProductUsages(String jobId, int acctProfileId) throws SQLException
//   private String[] account_Pickup_Flag(String account_Card) throws SQLException
//   private CartItem get_Actual_Shared_Ride_details(int job_id, String itemId) throws SQLException
//   private Address search_Address(int address_id, String order_id, String stop_type) throws SQLException
//   private AddressItem getForcedAddressDetails(int addressId, int areaId) throws SQLException
//   private Vector getShareRideJobs_ids(int jobid) throws SQLException
//   private Vector get_Share_Ride_Jobs(int taxiCoId, String filter, String logonCode) throws SQLException
//   public Collection getShareRideJobDetailsSort(Connection con, int actionType, String filter, int searchCritria, int actual_Job_Id, String logonCode) throws SQLException
//   private String getFixed_Price(String job_id) throws SQLException
//   private boolean getIndependentCall(int job_id) throws SQLException
//   private Collection get_attributes() throws SQLException
//   private PricingItem retrievePricing(String jobId) throws SQLException
//   private void setRefNrFlag(CartItem item) throws SQLException
public class JobSearchDAO { 

	private Connection dbConnection = null;
	private String separator = "";
	
	/**
	  * This method is responsible for getting shared-ride job details
	  * 
	  * @param actionType
	  * @param filter
	  * @param searchCritria
	  * @param actualJobId
	  * @param logonCode
	  * @return
	  * @throws SQLException
	  */
	 public Collection getShareRideJobDetails(int actionType,String filter,int searchCritria,int actualJobId,String logonCode)
	 	throws SQLException
	 {
		 // The company id is looked up from the actual job even when the list is built by filter,
		 // because get_Share_Ride_Jobs needs it in both the filter branch and the "U" branch.
		 int taxiCoId = TaxiCompanyDAO.getCompanyIdByJob(dbConnection,actualJobId);
		 Collection collectionShareRideJobDetails = null ;
		 Vector jobIds =new Vector(); 
		 //if search criteria is by the actual job id.
		 if(searchCritria ==1 )
		 {
			 jobIds = getShareRideJobs_ids(actualJobId);
		 }
		 else
		 {
			 jobIds = get_Share_Ride_Jobs(taxiCoId,filter,logonCode);
		 }
		 CartItem jobId_Details;
		 //For Candidates
		 if(filter.charAt(0)=='C'|| filter.charAt(0)=='K' ||filter.charAt(0)=='U' ||filter.charAt(1)=='F')
		 {
			 // Candidates are built by running one detail query per job id, so jobIds must hold
			 // String elements for the cast in getShareRideJobDetailsCandidate.
			 collectionShareRideJobDetails =getShareRideJobDetailsCandidate(jobIds,actualJobId,actionType);
			 return collectionShareRideJobDetails;
		 }//EndIf
		 //For Actual
		 else if(filter.charAt(0)=='A') 
		 {
			 Collection collectionShareRideJobActual = new Vector();
			 int i=0;
			 
			 String itemId = null;
			 // Here the ids are parsed from toString(), so any element type whose text is an
			 // integer works.
			 for(i=0;i<jobIds.size();i++)
			 {
				 int j=i+1;
				 // Item ids are 1-based and follow list order, e.g. the third id in jobIds becomes
				 // "Job3".
				 itemId = "Job" + j +"";
				 jobId_Details = get_Actual_Shared_Ride_details(Integer.parseInt(((jobIds.elementAt(i)).toString())),itemId);
				 collectionShareRideJobActual.add(jobId_Details);
			 }//EndFor
			 return collectionShareRideJobActual;
		 }//EndIf
		 else if(filter.compareToIgnoreCase("U")==0)
		 {
			 Collection get_All_Job_details;
			 Collection get_All_Job_details_component;
			 // The "C" list is the base collection, and the "K" items are appended to it, so the
			 // result mixes candidate, component and actual items in that order.
			 get_All_Job_details = getShareRideJobDetailsSort(dbConnection,127,"C",0,0,logonCode);
			 get_All_Job_details_component = getShareRideJobDetailsSort(dbConnection,127,"K",0,0,logonCode);
			 int i=0;
			 String itemId = null;
			 Iterator get_All_Job_details_component_it = get_All_Job_details_component.iterator();
			 // The loop is bounded by size() and walks the iterator in step with it. The itemId
			 // built here is not passed on, because the items already exist.
			 for(i=0;i<get_All_Job_details_component.size();i++)
			 {
				 int j=i+1;
				 itemId = "Job" + j +"";
				 jobId_Details = (CartItem)get_All_Job_details_component_it.next();
				 get_All_Job_details.add(jobId_Details);
			 }//EndFor
			 jobIds=new Vector();
			 // The actual items for the company are appended last and get their own 1-based "JobN"
			 // ids, starting again at Job1.
			 jobIds = get_Share_Ride_Jobs(taxiCoId,"A",logonCode);
			for(i=0;i<jobIds.size();i++)
			 {
				 int j=i+1;
				 itemId = "Job" + j +"";
				 jobId_Details = get_Actual_Shared_Ride_details(Integer.parseInt(((jobIds.elementAt(i)).toString())),itemId);
				 get_All_Job_details.add(jobId_Details);
			 }//EndFor
			return get_All_Job_details;
		 }//End Else If
		// Any filter that none of the branches above accept yields null rather than an empty
		// collection.
		return null;
	 }//End getShareRideJobDetails	
		
	/**
	 * This builds one CartItem per row of the detail query for each candidate job id. Every item
	 * carries the same actualJobId, so the caller's context travels with each candidate.
	 */
	private Collection getShareRideJobDetailsCandidate(Vector jobIds,int actualJobId,int actionType)
			throws SQLException
	{
		 Collection          collectionShareRideJobDetails = new Vector() ;
		 int i=0;
		 String jobId = null;
		 for(i=0;i<jobIds.size();i++)
		 {
		 jobId = (String)jobIds.elementAt(i);
        
        StringBuffer query = new StringBuffer();
        
        query.append("SELECT jb.current_job_stage, jb.prev_job_stage, jb.job_type,");
        query.append("od.account_set_id ast_account_set_id,jb.shared_ride_state,");
        query.append("to_char(jb.pickup_dtm_taker_quote,'DD,MM,YYYY') pickupdate,");
        query.append("to_char(jb.pickup_dtm_taker_quote,'HH24:MI') pickuptime,");
        query.append("sp.invoice_reference_nr,od.contact_name,od.customer_organization,");
        query.append("tel.telephone_nr,tel.telephone_area_code,tel.telephone_extension,");
        query.append("pay.account_id,");
        query.append("(SELECT calltaker_notes FROM notes WHERE CONTEXT = 'JOB' ");
        query.append("AND context_pointer = jb.job_id) calltaker_notes,");
        query.append("(SELECT driver_notes FROM notes WHERE CONTEXT = 'STOP' AND ");
        query.append("context_pointer = sp.stopping_point_id) pickupnote,");
        query.append("(SELECT driver_notes FROM notes WHERE CONTEXT = 'STOP' AND ");
        query.append("context_pointer = sd.stopping_point_id) setdownnote,");
        query.append("jb.job_priority, dw.tariff_nr, od.order_id,");
        query.append("sp.address_id pickupid, sd.address_id setdownid,");
        query.append("sp.forced_address pickup_forced,sd.forced_address setdown_forced,");
        query.append("sp.passenger_name,au.acct_card_nr,sptel.telephone_nr clienttelno,");
        query.append("sptel.telephone_area_code clienttelarea,");
        query.append("sptel.telephone_extension clienttelext,");
        query.append("jobpf.get_jobs_state_text(jobpf.get_jobs_real_state(jb.job_id)) state_text,");
        query.append("od.nr_of_passengers, jb.lead_time_adj,");
        // The total lead time is the job's calculated lead time minus the driver and vehicle
        // attribute lead times. Only the first term is wrapped in NVL, so a null from either
        // attribute lookup makes the whole value null. For example, 20 - 5 - 3 gives 18.
        query.append("NVL(jobpf.calculate_lead_time(?),0)");
        query.append("- ATTRIBUTE.get_lead_time('D', od.driver_attributes)");        
        query.append("- ATTRIBUTE.get_lead_time('V', od.vehicle_attributes) total_lead_time,"); 
        query.append("au.acct_card_pin,au.pin,jb.cust_acct_name,pay.payment_amount,");
        query.append("jb.estimated_delay,od.monitor_reason,jb.TAXI_CO_ID,tc.company_name,sp.SR_ORDER_ID ActualShareRide,jb.area_id, jb.run_in_amount, au.profile_id, ");
        query.append("jb.extra_info, ");
        query.append("jb.callback_time, ");
        query.append("jb.callback_counter, ");
        query.append("bk.BOOKING_ORIGIN ");
        // The pickup ('P') and setdown ('S') stop rows are inner-joined, so a job without both
        // produces no item. The telephones, account user and payment are outer joins and may come
        // back null.
        query.append("FROM jobs jb,orders od,telephone_nrs tel,telephone_nrs sptel,bookings bk, ");
        query.append("stop_points sp,stop_points sd,account_users au,payments pay,");
        query.append("download_tariffs dw ,taxi_companies tc ");
        query.append("WHERE jb.job_id = ?");
        query.append(" AND od.order_id = jb.order_id AND jb.tariff_id = dw.tariff_id ");
        query.append("AND sp.order_id = jb.order_id AND sp.stop_type = 'P' ");
        query.append("AND sd.order_id = jb.order_id AND sd.stop_type = 'S' ");
        query.append("AND jb.taxi_co_id = tc.taxi_co_id ");
        query.append("AND od.telephone_id = tel.telephone_id (+) ");
        query.append("AND sp.aa_telephone_id = sptel.telephone_id (+) ");
        query.append("AND od.booked_acct_user_id = au.acct_user_id (+) ");
        query.append("AND jb.job_id = pay.job_id (+) ");
        query.append("AND od.booking_id = bk.booking_id ");
        
        PreparedStatement stmt = null;        
        ResultSet result = null;
        try
        {
	        stmt = dbConnection.prepareStatement(query.toString());
	        // the job id is bound for the lead time call and for the job filter
	        stmt.setString(1, jobId);
	        stmt.setString(2, jobId);
	        
	        result = stmt.executeQuery();
	        
            while (result.next())
            {
                Address pickDet = search_Address
	                (
		               result.getInt("PICKUPID"),
		               result.getString("ORDER_ID"),
		               "P"
		            );

                Address setDownDet = search_Address
	                (
	                     result.getInt("SETDOWNID"),
	                     result.getString("ORDER_ID"),
	                     "S"
	                );

                int areaId = result.getInt("area_id");
                AddressItem forcedAddress = new AddressItem();
                boolean forcedFlag = false;
                
                // The flag is set if either the pickup or the setdown address is forced.
                if(result.getString("PICKUP_FORCED")!= null)
                {
                    forcedFlag =true;
                }
                else if(result.getString("SETDOWN_FORCED")!= null)
                {
                    forcedFlag =true;
                }
                if (forcedFlag)
                {
                	// The forced details are always read with the pickup address id, even when
                	// only the setdown is forced.
                	forcedAddress= getForcedAddressDetails
	                    (
	                        result.getInt("PICKUPID"),
	                        areaId
	                    );
                }
        		Collection jobFlags = new ArrayList();
        		RTCInfo tmpRTCInfo = getRTC(Integer.parseInt(jobId));;
        		OrderVO orderVO = new OrderVO();
        		VehicleOrderVO vehicleOrderVO = new VehicleOrderVO();
        		String fixedPrice = "";
        		Collection attributes = new ArrayList();
        		Collection layoutAmt = new ArrayList();
        		Collection wakeupDetails = new ArrayList();
        		
        		// The extra lookups run only when an actual job id is given. With 0 the item gets
        		// empty collections, an empty fixed price and new, empty order objects.
        		if(actualJobId!=0)
        		{
        			jobFlags = get_flags_jobs(jobId);
            		orderVO = get_preferred_driver_details(jobId);
            		vehicleOrderVO = get_preferred_vehicle_details(jobId);
        			fixedPrice = getFixed_Price(jobId);
            		attributes = get_attributes(Integer.parseInt(jobId));
            		layoutAmt = getProductUsages(jobId,result.getInt("PROFILE_ID"));
            		wakeupDetails = getWakeUpCall(Integer.parseInt(jobId));
        		}
        		Collection stopPointsMultipleTrips = new ArrayList();
        		
        		// The stopping points are fetched with the job's own taxi company, not the one
        		// derived from the actual job.
        		stopPointsMultipleTrips =getStoppingPointDetails(Integer.parseInt(jobId),
        				new ArrayList(),actionType,result.getInt("TAXI_CO_ID"));
        		
        		boolean independentCall = getIndependentCall(Integer.parseInt(jobId));
        		
        		String pickupTripFlag[] = account_Pickup_Flag(result.getString("ACCT_CARD_NR"));
        		
        		CartItem cItem =new CartItem(result.getString("CURRENT_JOB_STAGE"),
	                                        result.getString("PREV_JOB_STAGE"),
	                                        result.getString("JOB_TYPE"),
	                                        result.getString("AST_ACCOUNT_SET_ID"),
	                                        result.getString("PICKUPDATE"),
	                                        result.getString("PICKUPTIME"),
	                                        result.getString("INVOICE_REFERENCE_NR"),
	                                        pickDet,
	                                        setDownDet,
	                                        result.getString("CONTACT_NAME"),
	                                        result.getString("CUSTOMER_ORGANIZATION"),
	                                        result.getString("TELEPHONE_NR"),
	                                        result.getString("TELEPHONE_AREA_CODE"),
	                                        result.getString("TELEPHONE_EXTENSION"),
	                                        result.getString("ACTUALSHARERIDE"),
	                                        result.getString("ACCT_CARD_NR"),
	                                        result.getString("ACCT_CARD_PIN"),
	                                        result.getString("PAYMENT_AMOUNT"),
	                                        result.getString("ESTIMATED_DELAY"),
	                                        result.getString("CUST_ACCT_NAME"),
	                                        result.getString("CALLTAKER_NOTES"),
	                                        result.getString("PICKUPNOTE"),
	                                        result.getString("SETDOWNNOTE"),
	                                        result.getString("JOB_PRIORITY"),
	                                        result.getString("TARIFF_NR"),
	                                        result.getString("SHARED_RIDE_STATE"),
	                                        result.getString("NR_OF_PASSENGERS"),
	                                        result.getString("STATE_TEXT"),
	                                        result.getString("LEAD_TIME_ADJ"),
	                                        result.getString("TOTAL_LEAD_TIME"),
	                                        result.getString("PASSENGER_NAME"),
	                                        result.getString("CLIENTTELNO"),
	                                      	result.getString("CLIENTTELAREA"),
	               							result.getString("CLIENTTELEXT"),
	                                        forcedAddress,
	                                        actualJobId,
	                                        jobFlags,
	                                        orderVO,
	                                        vehicleOrderVO,
	                                        fixedPrice,
	                                        attributes,
	                                        tmpRTCInfo,
	                                        stopPointsMultipleTrips,
	                                        layoutAmt,
	                                        jobId,
	                                        wakeupDetails,
	                                        independentCall,
	                                        pickupTripFlag,
	                                        forcedFlag,
	                                        this.separator,
	                                        result.getTimestamp("CALLBACK_TIME"),
	                                        result.getInt("CALLBACK_COUNTER"),
	                                        result.getString("BOOKING_ORIGIN")
	                                        );
        		cItem.setRunIn(result.getString("RUN_IN_AMOUNT"));
        		// Pricing and the reference-number flag are applied after construction, so they
        		// are not part of the constructor's argument order.
        		PricingItem pi = retrievePricing(""+jobId);
        		cItem.setPricingItem(pi);
                cItem.setTaxi_Company(result.getString("COMPANY_NAME"));
                cItem.setTaxiCompanyID(result.getInt("TAXI_CO_ID"));
                cItem.setAccount_Profile_ID(result.getInt("PROFILE_ID"));
	            
	            setRefNrFlag(cItem);
	            
	            // Get extra information
	            
	            cItem.setExtraInformation(result.getString("extra_info"));
	            
	            collectionShareRideJobDetails.add(cItem);
            }
        }
        finally
        {
        	// The result set is closed before the statement, separately for each job id, so no
        	// cursor stays open across loop iterations.
        	if(result!=null) result.close();
        	if(stmt!=null) stmt.close();
        }
		 }//EndFor
        return collectionShareRideJobDetails;
	}

	/**
	 * This returns a two-element list: [layout amount, delivery flag]. With several matching rows,
	 * the last SUM_CHARGED read wins. With none, the amount stays "".
	 */
	private Collection getLayout_jobs(String job_id) throws SQLException{
		Collection layout_jobs = new ArrayList();
		String layout_amount = "";
		String delivery_flag = "false"; // the delivery flag is hardcoded
		
	
		PreparedStatement stmt= null;
		ResultSet rs = null;
		
		try{
			// PRODUCT_ID 3 is fixed in the query, so only charges for that product are read.
			String query = "select SUM_CHARGED from ACCOUNTED_TRANSACTIONS where JOB_ID=? and PRODUCT_ID=3";
		
			stmt= dbConnection.prepareStatement(query);
			stmt.setString(1, job_id);
		
			rs = stmt.executeQuery();
		
			while(rs.next()){
			layout_amount   =  rs.getString("SUM_CHARGED");
		}
		layout_jobs.add(layout_amount);
		layout_jobs.add(delivery_flag);
		}
		finally
		{
			if(rs!=null) rs.close();
			if(stmt!=null) stmt.close();
		}
		return layout_jobs;
	}
	//layout Amount with Boolean delivery flag end
	//preferred Attributes
	private Collection  get_attributes(int job_id)  throws SQLException
	{
		Collection attributes_to_frontend = new ArrayList();
		Collection attributes = get_attributes();
		Collection pacakgeofattributes = new ArrayList();
		String driver_raw_string = "";
		String vehcile_raw_string = "";

		Statement stmt = null;
		ResultSet rs = null;

		try{

		stmt= dbConnection.createStatement();
	
		// The job id is an int, so it is concatenated directly into the query rather than bound.
		rs = stmt.executeQuery("select server_utility.attributes_to_binary(od.DRIVER_ATTRIBUTES) DRIVER_ATTRIBUTES,server_utility.attributes_to_binary(od.VEHICLE_ATTRIBUTES) VEHICLE_ATTRIBUTES from orders od,jobs jb where job_id="+job_id+" and jb.order_id=od.order_id");
	
		// If the job has several order rows, the last non-null strings win. With no row, both
		// strings stay empty and nothing is added.
		while(rs.next())
		{
			if(rs.getString("DRIVER_ATTRIBUTES")!=null)
			{
				driver_raw_string = rs.getString("DRIVER_ATTRIBUTES");
			}
			if(rs.getString("VEHICLE_ATTRIBUTES")!= null)
			{
				vehcile_raw_string =  rs.getString("VEHICLE_ATTRIBUTES");
			}
		}

		Iterator attributes_it = attributes.iterator();	
		HashMap driver_attributes_hashmap=new HashMap();
		HashMap vehcile_attributes_hashmap = new HashMap();
		
		// The attribute collection is read in pairs: driver map, then vehicle map. Only the last
		// pair is kept. An odd element count makes the second next() throw NoSuchElementException.
		while(attributes_it.hasNext())
		{
			driver_attributes_hashmap =(HashMap) attributes_it.next();
			vehcile_attributes_hashmap=(HashMap)attributes_it.next();
		}

		// Each character position maps to an attribute id, 1-based. For example, "0101" selects
		// the ids 2 and 4. A '1' with no map entry is skipped.
		for (int i=0;i<driver_raw_string.length();i++)
		{
			char ch=driver_raw_string.charAt(i);
			
			if (ch=='1'){
				java.lang.Integer intValue_db = new Integer(i+1);
				String value = (String)driver_attributes_hashmap.get(intValue_db);
	
				if(value!=null && !value.equalsIgnoreCase(null))
				{
					attributes_to_frontend.add(value);	
				}
			}
		}

		for (int i=0;i<vehcile_raw_string.length();i++)
		{
			char ch=vehcile_raw_string.charAt(i);
			
			if (ch=='1'){
				java.lang.Integer intValue_db = new Integer(i+1);
				String value = (String)vehcile_attributes_hashmap.get(intValue_db);
				
				if(value!=null && !value.equalsIgnoreCase(null))
				{
			
					attributes_to_frontend.add(value);	
					
				}
			}
			
		}
		
		pacakgeofattributes.add(attributes_to_frontend);
		}
		finally
		{
			if(rs!=null) rs.close();
			if(stmt!=null) stmt.close();
		}

		return pacakgeofattributes;
	}
	//end preferred Attributes
	private Collection getActualShareRideflagsjobs(String job_id)
		throws SQLException
	{
		Collection col_flags = new ArrayList();
		Collection Job_flags = new ArrayList();
		
		// Payments is an inner join here, so a job without a payment row yields no flags. The
		// stop_points outer join can return several rows, and each row appends its labels again.
		String query = "select distinct NVL (advise_arrive_flag,'N') advise_arrive_flag,  "
            + "NVL (return_flag,'N') return_flag,  "
            + "NVL (pre_notify_flag,'N') pre_notify_flag,  "
            + "NVL (callback_flag,'N') callback_flag,  "
            + "NVL (reservable_flag,'N') reservable_flag,  "
            + "NVL (no_validation_flag,'N') no_validation_flag,  "
            + "NVL (receipt_reqd_flag,'N') receipt_reqd_flag,  "
            + "NVL (eta_reqd_flag,'N') eta_reqd_flag,  "
            + "NVL (eta_sms_flag,'N') eta_sms_flag,  "
            + "NVL (pob_reqd_flag,'N') pob_reqd_flag,  "
            + "NVL (monitor_flag,'N') monitor_flag,  "
            + "NVL (put_down_reqd_flag,'N') put_down_reqd_flag,  "
            + "NVL (heavy_traffic_flag,'N') heavy_traffic_flag,  "
            + "NVL (delayed_dispatch_flag,'N') delayed_dispatch_flag,  "
            + "jobs.JOB_TYPE,  "
            + "JOBS.CURRENT_JOB_STAGE,  "
            + "NVL (CLEAR_BY_VOICE_FLAG,'N') CLEAR_BY_VOICE_FLAG "
            + "from jobs, orders, stop_points, payments  where  "
            + "jobs.order_id = orders.order_id  and orders.order_id = stop_points.order_id(+)  and "
            + "jobs.job_id = payments.job_id  and jobs.job_id = ?";

		PreparedStatement stmt = null;
		ResultSet result = null;

		try{

		stmt = dbConnection.prepareStatement(query);
		stmt.setString(1, job_id);
		
		result = stmt.executeQuery();
		
		while (result.next())
			{
				if(result.getString("ADVISE_ARRIVE_FLAG").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("AA/Callout");
				}
				if(result.getString("callback_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Callback");
				}
				if(result.getString("CLEAR_BY_VOICE_FLAG").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Clear by Voice");
				}
				if(result.getString("delayed_dispatch_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Delayed Dispatch");
				}

				if(result.getString("eta_reqd_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("ETA");
				}
				// The Held label comes from a job type of 'H', not from a flag column.
				if(result.getString("JOB_TYPE").compareToIgnoreCase("H")==0)
				{
					col_flags.add("Held job");
				}
				if(result.getString("monitor_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Monitor");
				}
				if(result.getString("NO_VALIDATION_FLAG").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Revalidate");
				}
				if(result.getString("PUT_DOWN_REQD_FLAG").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Drop Off");
				}
				if(result.getString("pob_reqd_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Load");
				}
				if(result.getString("return_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Return Trip");
				}
				if(result.getString("RESERVABLE_FLAG").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Reservable");
				}
				if(result.getString("receipt_reqd_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Receipt");
				}
    			if ("Y".equalsIgnoreCase(result.getString("eta_sms_flag"))) 
                {
    				col_flags.add("ETA-SMS");
    			}
        		
			}
		}
		finally
		{
			if(result!=null) result.close();
			if(stmt!=null) stmt.close();
		}
		Job_flags.add(col_flags);
		// Job_flags wraps the labels, but the flat label list is what is returned.
		return col_flags;
	}
	
	/**
	 * This sums LEAD_TIME_ADJ over the live attributes whose descriptions appear in the first
	 * inner collection of job_Attributes. An empty outer collection makes next() throw.
	 */
	private String get_Attributes_lead_Time(Collection job_Attributes,Connection conn) throws SQLException{
		int LEAD_TIME_ADJ = 0;
		String DEFAULT_FLAG = "";
		int account_Profile = 0;
		int user_Profile = 0;
		// The IN list starts with '' so it is never empty, even when there are no attributes. For
		// example, two attributes give "'' , ? , ? ".
		String attribute_FrontEnd_Priority = "''";
		Collection attribute_values = new ArrayList();
		Iterator job_Attributes_org_it = job_Attributes.iterator();
		Collection job_Attribute_org = (Collection)job_Attributes_org_it.next();
		Iterator job_Attributes_id = job_Attribute_org.iterator();
        while(job_Attributes_id.hasNext())
        {
        // one bind placeholder per attribute description
        attribute_FrontEnd_Priority = attribute_FrontEnd_Priority+","+" ? ";
        attribute_values.add(String.valueOf(job_Attributes_id.next()));
        }
		String query = "select sum(LEAD_TIME_ADJ) LEAD_TIME_ADJ from attributes ar,products pr,LANGUAGE_STRINGS st where ar.KILLED_FLAG='N' and ar.PRODUCT_ID=pr.PRODUCT_ID and pr.NAME_ID=st.STRING_ID and LANGUAGE_ID=0 and ar.DESCRIPTION in (" + attribute_FrontEnd_Priority + ")";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			stmt = conn.prepareStatement(query);
			int index = 1;
			Iterator attribute_values_it = attribute_values.iterator();
			while(attribute_values_it.hasNext()){
				// Bind indexes start at 1 and follow the same iteration order that built the
				// placeholders, so the values and the placeholders line up.
				stmt.setString(index++, (String)attribute_values_it.next());
			}
			rs = stmt.executeQuery();
			while(rs.next()){
				// SUM returns one row, and it is null when nothing matches. getInt maps that null
				// to 0, so the result is "0".
				LEAD_TIME_ADJ = rs.getInt("LEAD_TIME_ADJ");
			}
		}
		finally
		{
			if(rs!=null) rs.close();
			if(stmt!=null) stmt.close();
		}
		return new Integer(LEAD_TIME_ADJ).toString();
	}
	
}
