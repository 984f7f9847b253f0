package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;

import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountDAO;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.RTCInfo;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class JobSearchDAO
{
  //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Data
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////

  private Connection dbConnection = null;


  /**
   * Collects every job tied to the given job through a share-ride link. The result holds the job
   * itself, its 'RS' base job, every job related to that same base, and every job related to the
   * given job. The same id is bound to all four placeholders. DISTINCT collapses ids that show up
   * in more than one branch, so each id appears once. The order of the ids is not fixed.
   */
  private Vector getShareRideJobs_ids(int jobid) throws SQLException
  {
    Vector vec_jobs_from_db = new Vector();
    String query = " SELECT DISTINCT job_id FROM (" +
                   "      SELECT ? as job_id FROM dual" +
                   "      UNION ALL" +
                   "      SELECT base_job_id FROM inter_jobs WHERE related_job_id = ? AND relationship = 'RS'" +
                   "      UNION ALL" +
                   "      SELECT related_job_id FROM inter_jobs WHERE base_job_id = " +
                   "        (SELECT base_job_id FROM inter_jobs WHERE related_job_id = ? AND relationship = 'RS')" +
                   "      UNION ALL" +
                   "      SELECT related_job_id FROM inter_jobs WHERE base_job_id = ?" +
                   "     )";
                   
    PreparedStatement ps = null;
    ResultSet result     = null;

    try
    {
      ps = dbConnection.prepareStatement(query);

      ps.setInt(1, jobid);
      ps.setInt(2, jobid);
      ps.setInt(3, jobid);
      ps.setInt(4, jobid);
      result = ps.executeQuery();

      while (result.next())
      {
        String jobId = result.getString(1);
        vec_jobs_from_db.add(jobId);
      }
    }
    finally
    {
      if (result != null) { result.close(); }
      if (ps     != null) { ps.close();     }
    }
    return vec_jobs_from_db;
  }





  /**
   * Returns the ids of jobs that match a coded filter string, newest job id first. Character 0
   * picks the shared-ride state and character 1 picks the stage or type. The filter must be at
   * least two characters long, or charAt(1) throws.
   */
  private Vector get_Share_Ride_Jobs(int taxiCoId, String filter, String logonCode) throws SQLException
  {
    Vector vec_jobs_from_db = new Vector();
    String queryShareRide = "";
    String queryJobStage = "";
    String queryJobState = "";
    // values bound to the placeholders of queryJobStage, in order
    ArrayList stageParams = new ArrayList();
    String queryFilter = "select job_id,rownum,Shared_ride_state from jobs, taxi_companies WHERE jobs.taxi_co_id = taxi_companies.taxi_co_id ";  
    // Limits results to jobs with no quoted pickup time, or a pickup time within the look-behind
    // window counted back from now.
    String queryFilterDays = " AND (pickup_dtm_taker_quote IS NULL OR pickup_dtm_taker_quote >= (SYSDATE - " + get_look_behind_days() + "))";
    char firstChar = filter.charAt(1);
    char zeroChar = filter.charAt(0);
    switch (firstChar)
    {
      case 'W':
        queryJobStage = "and current_job_stage in('W')";     
        break;
      case 'C':
        queryJobStage = "and current_job_stage in('C')";     
        break;
      case 'T':
        queryJobStage = " and JOB_TYPE IN('T')";     
        break;
      case 'N':
        queryJobStage = " and JOB_TYPE IN('P','I')";     
        break;
      case 'B':
        queryJobStage = " and current_job_stage in('B')";     
        break;
      case 'F':
        String StartDate = "";
        String EndDate = "";
        String Account_Code = "";
        String query1 = "";
        
        
        // A leading 'N' keeps only candidate jobs. Any other leading character keeps both
        // candidates and components.
        if (filter.charAt(0) != 'N')
        {
          queryFilter = "select distinct jobs.job_id from jobs,orders,stop_points sp,stop_points sd,taxi_companies,areas where jobs.order_id = orders.order_id " +
                        "AND jobs.Shared_ride_state in('C','K') and orders.order_id = sp.order_id and " +
                        " sp.gps_area_id = areas.area_id and sp.STOP_TYPE = 'P' and orders.order_id = sd.order_id and " +
                        " sd.gps_area_id = areas.area_id";
        }
        else
        {
          queryFilter = "select distinct jobs.job_id from jobs,orders,stop_points sp,stop_points sd,taxi_companies,areas where jobs.order_id = orders.order_id " +
                        "AND jobs.Shared_ride_state in('C') and orders.order_id = sp.order_id and " +
                        " sp.gps_area_id = areas.area_id and sp.STOP_TYPE = 'P' and orders.order_id = sd.order_id and " +
                        " sd.gps_area_id = areas.area_id";
        }
        
        // The 'F' filter must hold nine '&'-separated tokens, or nextToken throws. Each field
        // keeps one leading marker character, and substring(1) strips it. A token of length 1
        // therefore means the field is empty. The marker also stops StringTokenizer from dropping
        // an empty field and shifting the later fields. Example: the token "x1234" gives the value
        // "1234".
        StringTokenizer filterOptions = new StringTokenizer(filter, "&");
        String jobFlag = filterOptions.nextToken();
        Account_Code = filterOptions.nextToken();
        StartDate = filterOptions.nextToken();
        EndDate = filterOptions.nextToken();
        String Booking_ID = filterOptions.nextToken();
        String Req_Pickup_Time = filterOptions.nextToken();
        
        String PickupArea = filterOptions.nextToken();
        String destinationArea = filterOptions.nextToken();
        String taxiCompany = filterOptions.nextToken();
        
        
        if (Account_Code.length() > 1)
        {
          // The account id is looked up per company. When no company is known yet, it is first
          // resolved from the company-name field.
          if (taxiCoId == 0 && taxiCompany.length() > 1)
            taxiCoId = TaxiCompanyDAO.getCompanyId(dbConnection, taxiCompany.substring(1)); 
          queryJobStage = queryJobStage + "and orders.BOOKED_ACCT_USER_ID = " +
                         UserAccountDAO.getAccountId(taxiCoId, Account_Code.substring(1), dbConnection);
        }
        // With both dates given, the pickup date must fall between them. With only one date given,
        // it is an open-ended bound. With neither, no date clause is added.
        if (StartDate.length() > 1 && EndDate.length() > 1)
        {
          queryJobStage = queryJobStage + " and To_CHAR(PICKUP_DTM_TAKER_QUOTE,'YYYY-MON-DD')  between ? and ? ";
          stageParams.add(StartDate.substring(1));
          stageParams.add(EndDate.substring(1));
        }        
        if (StartDate.length() > 1 && EndDate.length() == 1)
        {
          queryJobStage = queryJobStage + " and PICKUP_DTM_TAKER_QUOTE  >= TO_DATE(?,'YYYY-MON-DD') ";
          stageParams.add(StartDate.substring(1));
        }
        if (EndDate.length() > 1 && StartDate.length() == 1)
        {
          queryJobStage = queryJobStage + " and PICKUP_DTM_TAKER_QUOTE  <= TO_DATE(?,'YYYY-MON-DD') ";
          stageParams.add(EndDate.substring(1));
        }              
       
        if (PickupArea.length() > 1)
        {
          queryJobStage = queryJobStage + "  and areas.AREA_NAME = ?";
          stageParams.add(PickupArea.substring(1));
        }
        
        if (destinationArea.length() > 1)
        {
          // The destination check also requires the set-down stop, so the area name is matched
          // against the 'S' stop.
          queryJobStage = queryJobStage + " and sd.STOP_TYPE = 'S' and areas.AREA_NAME = ?";
          stageParams.add(destinationArea.substring(1));
        }
        if (taxiCompany.length() > 1)
        {
          queryJobStage = queryJobStage + "  and jobs.taxi_co_id = taxi_companies.taxi_co_id and taxi_companies.company_name = ?";
          stageParams.add(taxiCompany.substring(1));
        }
        break;
      default:
        break;
    }
    switch (zeroChar)
    {
      case 'A':
        queryShareRide = " and Shared_ride_state in('A')";
        queryJobState = " and current_job_stage in('V','X')";
        break;
      case 'C':
        queryShareRide = " and Shared_ride_state in('C')";     
        break;
      case 'K':
        queryShareRide = " and Shared_ride_state in('K')";     
        break;
      case 'U':
        queryShareRide = " and Shared_ride_state in('C','K')";     
        break;
      default:
        break;
    }
    // "AR" overrides both clauses set above: only actual shared rides of job type 'T'.
    if (filter.compareToIgnoreCase("AR") == 0)
    {
      queryShareRide = " and Shared_ride_state in('A')";     
      queryJobStage   = " and JOB_TYPE IN('T')";
    }

    queryFilter = queryFilter + " " + queryShareRide + " " + queryJobStage + queryFilterDays + getAssignedTaxiCoSQL(logonCode) + " order by job_id desc ";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = dbConnection.prepareStatement(queryFilter);
      for (int i = 0; i < stageParams.size(); i++)
      {
        stmt.setString(i + 1, (String) stageParams.get(i));
      }
      rs = stmt.executeQuery();
      while (rs.next())
      {
        vec_jobs_from_db.add(rs.getString(1));
      }
    }
    finally
    {
      if (rs != null) { rs.close(); }
      if (stmt != null) { stmt.close(); }
    }
    return vec_jobs_from_db;
  }
  
  // this method is for get share ride jobs details.
  public Collection getShareRideJobDetailsSort(Connection con, int actionType, String filter, int searchCritria, int actual_Job_Id, String logonCode) throws SQLException
  {
    dbConnection = con; 
    // The company of the reference job limits any account lookup made by the 'F' filter.
    int taxiCoId = TaxiCompanyDAO.getCompanyIdByJob(dbConnection, actual_Job_Id);
    Collection collectionShareRideJobDetails = new Vector();     
    Vector job_ids_from_booking_id = new Vector();
    
    if(searchCritria == 1)
    {
      job_ids_from_booking_id = getShareRideJobs_ids(actual_Job_Id);
    }
    else
    {
      job_ids_from_booking_id = get_Share_Ride_Jobs(taxiCoId, filter, logonCode);
    }
    
    Statement stmt = null;
    ResultSet result = null;
 
    // Candidate, component, combined or 'F' filters each produce one CartItem per job, from one
    // joined row.
    if (filter.charAt(0) == 'C' || filter.charAt(0) == 'K' || filter.charAt(0) == 'U' || filter.charAt(1) == 'F')
    {
      for (int  i= 0; i < job_ids_from_booking_id.size(); i++)
      {
        int j = i + 1;
        String itemId = "Job" + j + "";
        String jobId_Db = (String)job_ids_from_booking_id.elementAt(i);

        String NR_OF_PASSENGERS = "";  
        Vector passengerDetails = new Vector();
        // The outer join on account_users keeps jobs that have no booked account user.
        // acct_card_nr is then null.
        String query = " SELECT  jb.current_job_stage, jb.job_type, jb.shared_ride_state, " +
                       " jb.extra_info, " +
                       " to_char(jb.pickup_dtm_taker_quote,'DD,MM,YYYY') pickupdate, " +
                       " to_char(jb.pickup_dtm_taker_quote,'HH24:MI')    pickuptime, " +
                       " sp.invoice_reference_nr,od.contact_name, od.customer_organization, " + 
                       " od.order_id, sp.passenger_name, au.acct_card_nr, " +
                       " sp.address_id pickupid, sd.address_id setdownid, " +
                       " sp.gps_area_id pickup_area_id, sd.gps_area_id setdown_area_id, " +
                       " sp.forced_address pickup_forced, sd.forced_address setdown_forced, " +
                       " jobpf.get_jobs_state_text(jobpf.get_jobs_real_state(jb.job_id)) state_text, " +
                       " od.nr_of_passengers, sp.SR_ORDER_ID ActualShareRide, tx.COMPANY_NAME " +
                       " FROM jobs jb, " + 
                       " orders od, " +
                       "  stop_points sp, " +  
                       " stop_points sd, " +
                       "account_users au, taxi_companies tx" +
                       " WHERE jb.job_id    = '" + jobId_Db + "'" +
                       " AND od.order_id  = jb.order_id " +
                       " AND jb.taxi_co_id = tx.taxi_co_id " +
                       " AND sp.order_id  = jb.order_id  AND sp.stop_type = 'P' " +
                       " AND sd.order_id  = jb.order_id  AND sd.stop_type = 'S' " +
                       " AND od.booked_acct_user_id = au.acct_user_id (+) " ;
                                        
        try
        {           
          stmt = dbConnection.createStatement();
          result = stmt.executeQuery(query);
          
          while (result.next()) 
          {
            String current_job_stage = result.getString("current_job_stage");
            String job_type = result.getString("job_type");  
            String shared_ride_state = result.getString("shared_ride_state");
            String pickupdate = result.getString("pickupdate");
            String pickuptime = result.getString("pickuptime");
            String order_id = result.getString("order_id");
            String acctCardNr = result.getString("acct_card_nr");
            String passengerName = result.getString("passenger_name");
            RTCInfo tmpRTCInfo = null;
            int pickup_Id = result.getInt("pickupid");
            int setDown_Id = result.getInt("setdownid");
            int pickupAreaID = result.getInt("pickup_area_id");
            int setdownAreaID = result.getInt("setdown_area_id");
            String taxiCompanyName = result.getString("COMPANY_NAME");
            String extraInformation = result.getString("extra_info");
            
            String nr_of_passengers = "";
            if (result.getString("nr_of_passengers") != null)
            { 
              nr_of_passengers = result.getString("nr_of_passengers");
            }
            String ActualShareRide = "";
            if (result.getString("ActualShareRide") != null)
            { 
              ActualShareRide = result.getString("ActualShareRide");
            }
            
            String state_text = result.getString("state_text");
            
            
            CartItem cartItemShareRide = new CartItem();
            // Known codes become display words. Any other code is passed through unchanged.
            if (shared_ride_state.compareToIgnoreCase("N") == 0)
            {
              shared_ride_state = "None"; 
            }
            if (shared_ride_state.compareToIgnoreCase("C") == 0)
            {
              shared_ride_state = "Candidate"; 
            }
            if(shared_ride_state.compareToIgnoreCase("K") == 0)
            {
              shared_ride_state = "Component"; 
            }
            if(shared_ride_state.compareToIgnoreCase("A") == 0)
            {
              shared_ride_state = "Actual"; 
            }
            
            AddressItem pickupAddressItem = searchAddressShareRide(pickup_Id, order_id, "P",pickupAreaID);
            AddressItem setDownAddressItem = searchAddressShareRide(setDown_Id, order_id, "S",setdownAreaID);

            tmpRTCInfo = getRTC(Integer.parseInt(jobId_Db));
            
            // For a forced pickup, the shown pickup comes from a lookup with id 0 and is flagged
            // as forced. The address matched by the stop point is kept as the forced address item.
            if (result.getString("pickup_forced") != null)
            {
              cartItemShareRide.getStopPoint(0).setPickupAddress(searchAddressShareRide(0, order_id, "P",0));
              cartItemShareRide.getStopPoint(0).getPickupAddress().setForcedAddressFlag(true);
              cartItemShareRide.getStopPoint(0).setForced_Address_Item(pickupAddressItem);
            }
            else
              cartItemShareRide.getStopPoint(0).setPickupAddress(pickupAddressItem);
            
            cartItemShareRide.getStopPoint(0).setSetdownAddress(setDownAddressItem);
                        
            cartItemShareRide.getStopPoint(0).getContactInfo().setAccount(acctCardNr);
            cartItemShareRide.getStopPoint(0).getContactInfo().setGivenName(passengerName);           
                       
            cartItemShareRide.setShared_ride(shared_ride_state);
            cartItemShareRide.setJobStage(current_job_stage);
            cartItemShareRide.setState_Text(state_text);
            cartItemShareRide.setPICKUP_DTM_TAKER_QUOTE(pickupdate);
            cartItemShareRide.setDate(pickupdate);
            cartItemShareRide.setTime(pickuptime);
            cartItemShareRide.setJOB_TYPE(job_type);
            cartItemShareRide.setJobId(jobId_Db);
            cartItemShareRide.setPassengetCount(nr_of_passengers);
            cartItemShareRide.setInter_Actual_ShareRide_JobID(ActualShareRide);
            cartItemShareRide.setRTCInfo(tmpRTCInfo);
            cartItemShareRide.setTaxi_Company(taxiCompanyName);
            cartItemShareRide.setExtraInformation(extraInformation);

            collectionShareRideJobDetails.add(cartItemShareRide); // collect the details of each job

          } 
       } 
      finally
      {
        if (result != null) { result.close(); }
        if (stmt   != null) { stmt.close();   }
      }
     } 
   }
   else
   {
     // Actual shared rides are built by get_Actual_Shared_Ride_details instead of the joined query
     // above.
     if (filter.charAt(0) == 'A')
     {
       Collection collectionShareRideJobActual = new Vector(); 
       for  (int i = 0; i < job_ids_from_booking_id.size(); i++) 
       {
         int j = i + 1;
         String itemId = "Job" + j + "";
         CartItem jobId_Details = get_Actual_Shared_Ride_details(Integer.parseInt(job_ids_from_booking_id.elementAt(i).toString()) , itemId);
         collectionShareRideJobActual.add(jobId_Details);
       }
       return collectionShareRideJobActual; 
     }
     else
     {
       // Joins candidates, then components, then actual rides into one collection, in that order.
       if (filter.compareToIgnoreCase("U") == 0)
       {
         Collection get_All_Job_details = getShareRideJobDetailsSort(dbConnection, 127, "C", 0, 0, logonCode);
         Collection get_All_Job_details_component = getShareRideJobDetailsSort(dbConnection, 127, "K", 0, 0, logonCode);
         
         Iterator get_All_Job_details_component_it = get_All_Job_details_component.iterator();
         for  (int i = 0; i < get_All_Job_details_component.size(); i++)
         {
           int j = i + 1;
           String itemId = "Job" + j + "";
           CartItem jobId_Details = (CartItem)get_All_Job_details_component_it.next();
           get_All_Job_details.add(jobId_Details);          
         }
         
         job_ids_from_booking_id = new Vector();    
         job_ids_from_booking_id = get_Share_Ride_Jobs(taxiCoId, "A", logonCode);
         
         for  (int i = 0; i < job_ids_from_booking_id.size(); i++) 
         {
           int j = i + 1;
           String itemId = "Job" + j + "";
           CartItem jobId_Details = get_Actual_Shared_Ride_details(Integer.parseInt(job_ids_from_booking_id.elementAt(i).toString()) , itemId);
           get_All_Job_details.add(jobId_Details); 
         }
         return get_All_Job_details; 
       }
       else
       {
         // Any other filter gives null, not an empty collection.
         return null; 
       }
     }
   }
   return collectionShareRideJobDetails;
  }


  /**
   * Returns the charged sum for product 8 on the job, as text. With no rows it returns "". With
   * several rows the last row read wins.
   */
  private String getFixed_Price(String job_id) throws SQLException
  {
   
    ArrayList fixed_Prices = new ArrayList();
    String fixed_Price = "";    
    // add query get the fixed prices.
    String query = "select SUM_CHARGED from ACCOUNTED_TRANSACTIONS where JOB_ID=" + job_id + " and PRODUCT_ID=8";
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = dbConnection.createStatement();
      rs = stmt.executeQuery(query);
      while (rs.next())
      {
        fixed_Price = ""+rs.getFloat("SUM_CHARGED");
      }    
    }
    finally
    {
      if (rs   != null) { rs.close();   }
      if (stmt != null) { stmt.close(); }
    }
    return fixed_Price;
  }
  
  /**
   * A job counts as an independent call only when it has a wake-up time and no pfaq.ivr_t row
   * carries its id. A job with no wake-up time is never independent.
   */
  private boolean getIndependentCall(int job_id) throws SQLException
  {
    boolean independent_call = false;
    String query  = "select distinct TO_CHAR(WAKEUP_DTM,'HH24:MI') wakeUP from jobs where job_id="+job_id;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = dbConnection.createStatement();
      rs = stmt.executeQuery(query);
      while (rs.next())
      {
        String wakeUp = rs.getString("wakeUP");
        if(wakeUp != null)
        {
          query = "SELECT t.user_data.job_id job_id FROM pfaq.ivr_t t where t.user_data.job_id="+job_id+"";
          stmt = dbConnection.createStatement();
          rs = stmt.executeQuery(query);
          boolean check_flag = false;
          while (rs.next())
          {
            independent_call = false;
            check_flag = true;
          }
          if(!check_flag)
          {
            independent_call = true;
          }
          
        }
      }
    }
    finally
    {
      if (rs   != null) { rs.close();   }
      if (stmt != null) { stmt.close(); }
    }
    return independent_call;
  }

 
  /**
   * Returns two maps keyed by bit position: driver attributes (type 'D') first, then all other
   * types as vehicle attributes. Only attributes whose killed flag is 'N' are included, with
   * descriptions for language 0. A repeated bit position within one type keeps the last
   * description read.
   */
  private Collection get_attributes() throws SQLException
  {
    Calendar cal = Calendar.getInstance();
    Collection attributes = new ArrayList();
    HashMap driver_attibutes_hashmap = new HashMap();
    HashMap vehcile_attibutes_hashmap = new HashMap();
    String query = "select ar.BIT_POSITION,ar.ATTRIB_TYPE,ar.DESCRIPTION from attributes ar,products pr,LANGUAGE_STRINGS st " +
                   "where ar.KILLED_FLAG='N' and ar.PRODUCT_ID=pr.PRODUCT_ID and pr.NAME_ID=st.STRING_ID and LANGUAGE_ID=0  " +
                   "order by ar.ATTRIB_TYPE,ar.DESCRIPTION";     
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = dbConnection.createStatement();
      rs = stmt.executeQuery(query);
      while (rs.next())
      {
        String BIT_POSITION = rs.getString("BIT_POSITION");
        String DESCRIPTION = rs.getString("DESCRIPTION");
        String ATTRIB_TYPE = rs.getString("ATTRIB_TYPE");
        if(ATTRIB_TYPE.equals("D"))
        {
          driver_attibutes_hashmap.put(new Integer(BIT_POSITION), DESCRIPTION);
        }
        else
        {
          vehcile_attibutes_hashmap.put(new Integer(BIT_POSITION), DESCRIPTION);
        }
      }
      attributes.add(driver_attibutes_hashmap);
      attributes.add(vehcile_attibutes_hashmap);
    }
    finally
    {
      if (rs   != null) { rs.close();   }
      if (stmt != null) { stmt.close(); }
    }
    return attributes;
  }
}
