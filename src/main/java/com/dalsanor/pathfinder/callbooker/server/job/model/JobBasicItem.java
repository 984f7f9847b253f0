/*
 * Holds the basic details of one booked job, most of them fixed by the constructor and read
 * through getters. The constructor normalizes its inputs: it applies defaults for a blank
 * passenger count and priority, lets a regular price replace the run in amount, maps the shared
 * ride state to a one letter code and multiplies the lead time by 60. It then calls
 * populateJobAttrs, which derives the job type, booking type and job stage codes from the job type
 * name and flags. initWakeUpTimeCall reads jobType, so that derivation must be done first;
 * jobStage and webProfileID can still be changed later through setters.
 */
package com.dalsanor.pathfinder.callbooker.server.job.model;

import com.dalsanor.pathfinder.callbooker.server.cart.model.RTCInfo;

import java.util.Date;

/**
 * Contains the basics about a job.
 */
public class JobBasicItem implements JobItemIF
{
    /**
     * Defaults to "1" and keeps that value when the constructor receives an empty passenger count.
     */
    private String noOfPassengers = "1";
    private String status;
    /**
     * Defaults to "30", and the constructor keeps this when the priority it receives is null or
     * empty.
     */
    private String priority = "30";
    private String company;
    private String jobTypeName;
    private String stopType;

    private Date requestedPickupDtm;
    private String quotedETA;
    private int penaltyPoints;
    private int bonusPoints;
    private String lanAddress;
    private String sharedRideState;
    private String estimatedDelay;
    private int monitorPrefireTime;
    private String monitorReason;
    /**
     * Starts at "0", but the constructor always overwrites it with its runInAmount argument and
     * then possibly with regularPrice.
     */
    private String runInAmount = "0";
    private int reqAdditionalStopsNr;
    private String authorizedBy;
    private String jobCalloutValue;
    private int accountSetId;
    
    private String bookingType;
    private String jobType;
    private String jobStage;
    private String wakeUpTimeCall;
    /**
     * Holds the constructor's lead time multiplied by 60, or 0 when no lead time is given.
     */
    private int leadTime = 0;

    private String baseJobId = null;
    private String accEmpNr = "0";
    private String localExtn = "0";
	
    private boolean clientFlag = false;//setting default as false 
    /**
     * Stage passed in from the cart item; for TBA jobs it overrides the derived stage when it is
     * D, A or I.
     */
    private String cartItemJobStage = null;
    private int custCallbackCount = 0;
	private Date lastCustCallbackTime = null;
	
	/**
	 * Not set by the constructor, so it stays 0 until setWebProfileID is called.
	 */
	private int webProfileID = 0;
	
    /**
     * noOfPassengers, sharedRideState, jobTypeName and heldJob must be non-null, since each is
     * dereferenced without a null check; a non-numeric lead time makes parseInt throw
     * NumberFormatException.
     */
    public JobBasicItem
            (String noOfPassengers, String status,
             String priority, String company,
             String jobTypeName, String stopType,
             Date requestedPickupDtm,  String quotedETA,
             int penaltyPoints, int bonusPoints,
             String lanAddress, String sharedRideState,
             String estimatedDelay, int monitorPrefireTime,
             String monitorReason, String regularPrice, String fixedPrice,
             int reqAdditionalStopsNr, String authorizedBy,
             int accountSetId, String leadTime,
             boolean flagRTC, String heldJob,
			 String jobCalloutValue, boolean quickBookFlag, String cartItemJobStage, String runInAmount,
			 int custCallbackCount, Date lastCustCallbackTime)
    {
        this.status = status;
        this.company = company;
        this.jobTypeName = jobTypeName;
        this.stopType = stopType;

        this.requestedPickupDtm = requestedPickupDtm;
        this.quotedETA = quotedETA;
        this.penaltyPoints = penaltyPoints;
        this.bonusPoints = bonusPoints;
        this.lanAddress = lanAddress;

        this.estimatedDelay = estimatedDelay;
        this.monitorPrefireTime = monitorPrefireTime;
        this.monitorReason = monitorReason;

        this.jobCalloutValue = jobCalloutValue;
        this.cartItemJobStage = cartItemJobStage;
        this.runInAmount = runInAmount;
        if (noOfPassengers.equals("")==false) this.noOfPassengers = noOfPassengers;
		// A non-empty regularPrice replaces the run in amount: runInAmount "10" with regularPrice
		// "12" leaves "12", while a null or empty regularPrice leaves "10".
		if ( regularPrice != null ) {
			if(regularPrice.equals("") == false) this.runInAmount = regularPrice;
		}
		if ( priority != null ) {
			if(priority.equals("") == false) this.priority = priority;
		} else {
			this.priority = "30";
		}
        this.reqAdditionalStopsNr = reqAdditionalStopsNr;
        this.authorizedBy = authorizedBy;
        this.accountSetId = accountSetId;

        // The comparison ignores case, so "candidate" gives "C", "Component" gives "K", and any
        // other value, including an empty string, gives "N".
        if (sharedRideState.compareToIgnoreCase("Candidate") == 0) this.sharedRideState = "C";
        else if (sharedRideState.compareToIgnoreCase("Component") == 0) this.sharedRideState = "K";
        else this.sharedRideState = "N";

        // Example: a lead time of "5" is stored as 300.
        if (leadTime != null && leadTime.equals("") == false) this.leadTime = Integer.parseInt(leadTime) * 60;
		this.custCallbackCount = custCallbackCount; 
		this.lastCustCallbackTime=lastCustCallbackTime;
   	
        // Runs last because populateJobAttrs reads cartItemJobStage, which must already be
        // assigned.
        populateJobAttrs(jobTypeName, flagRTC, heldJob, quickBookFlag);
    }

    public String getNoOfPassengers()
    {
        return noOfPassengers;
    }

    public String getStatus()
    {
        return status;
    }

	public String getJobCalloutValue() {
		if(jobCalloutValue==null)
        {
           return "N";//default value for jobcallout
        }    
		return jobCalloutValue;
    }
    
    public String getPriority()
    {
        return priority;
    }

    public String getCompany()
    {
        return company;
    }

    public String getJobTypeName()
    {
        return jobTypeName;
    }

    public String getStopType()
    {
        return stopType;
    }

    public Date getRequestedPickupDtm()
    {
        return requestedPickupDtm;
    }

    public String getQuotedETA()
    {
        return quotedETA;
    }

    public int getPenaltyPoints()
    {
        return penaltyPoints;
    }

    public int getBonusPoints()
    {
        return bonusPoints;
    }

    public String getLanAddress()
    {
        return lanAddress;
    }

    public String getSharedRideState()
    {
        return sharedRideState;
    }

    public String getEstimatedDelay()
    {
        return estimatedDelay;
    }

    public int getMonitorPrefireTime()
    {
        return monitorPrefireTime;
    }

    public String getMonitorReason()
    {
        return monitorReason;
    }

    public String getRunInAmount()
    {
        return runInAmount;
    }

    public int getReqAdditionalStopsNr()
    {
        return reqAdditionalStopsNr;
    }

    public String getAuthorizedBy()
    {
        return authorizedBy;
    }

    public String getJobType()
    {
        return jobType;
    }

    public String getBookingType()
    {
        return bookingType;
    }

    public String getJobStage()
    {
        return jobStage;
    }

    public String getWakeUpTimeCall()
    {
        return wakeUpTimeCall;
    }

    public int getAccountSetId()
    {
        return accountSetId;
    }

    public String getAccEmpNr()
    {
        return accEmpNr;
    }

    public String getLocalExtn()
    {
        return localExtn;
    }

    public void setJobStage(String jobStage)
    {
        this.jobStage = jobStage;
    }

	public int getLeadTime() {
		return leadTime;
	}

	public int getCustCallbackCount() {
			return custCallbackCount;
	}
	/**
	 * @return Returns the last Cust Callback time.
	 */
	public Date getLastCustCallbackTime() {
		return lastCustCallbackTime;
	}
    /**
     * @param wakeupDate A string with just the wake up date.
     * @param wakeupTime A string with just the wake up time.
     * @param currentDate A string with the current date.
     */
	public void initWakeUpTimeCall(String wakeupDate, String wakeupTime, String currentDate, RTCInfo rtcInfo)
	{
		// When a time is given and the job type is not "RTC", the date and time are joined with a
		// space; jobType must be non-null here.
		if(jobType.compareToIgnoreCase("RTC") != 0 && wakeupTime != null && !wakeupTime.equals(""))
		{
			wakeUpTimeCall = wakeupDate + " " + wakeupTime;
		}

		// rtcInfo is only dereferenced when jobType equals "RTC", so it may be null otherwise; a
		// zero offset leaves wakeUpTimeCall unchanged.
		if(jobType.compareToIgnoreCase("RTC") == 0 && rtcInfo.getWakeupOffset() != 0)
		{
			// The offset in minutes is split into hours and minutes, with the minute padded to two
			// digits: an offset of 125 gives "2:05", and 610 gives "10:10".
			int iHr = rtcInfo.getWakeupOffset()/60;
			int iMin = rtcInfo.getWakeupOffset()%60;
			String strWakeTimeOffset = String.valueOf(iHr);
			if(iMin<10)	strWakeTimeOffset = strWakeTimeOffset + ":0" + String.valueOf(iMin);
			else strWakeTimeOffset = strWakeTimeOffset + ":" + String.valueOf(iMin);
			//wake up time = current date at the hours and minutes of the wake up offset
			wakeUpTimeCall = currentDate + " " + strWakeTimeOffset;			
		}
	}

    /**
     * Rules apply in order and later ones override earlier ones, so quick book outranks
     * everything, and a held job goes back to "I"/"I"/"B" if the job type name is still ASAP.
     */
    private void populateJobAttrs(String jobTypeName, boolean flagRTC, String heldJob, boolean quickBookFlag) {
        if (jobTypeName.compareToIgnoreCase("PBOK")==0) {
            jobType = "P";
            bookingType = "S";
            jobStage = "B";
        } else if (jobTypeName.compareToIgnoreCase("ASAP")==0) {
                    jobType = "I";
                    bookingType = "I";
                    jobStage = "W";
                }else if(jobTypeName.compareToIgnoreCase("TBA") == 0)
				{
					jobType = "P";
					this.jobTypeName = "PBOK";
					bookingType = "S";
					jobStage ="I";
					if(cartItemJobStage!=null && ("D".equalsIgnoreCase(cartItemJobStage) || 
							("A".equalsIgnoreCase(cartItemJobStage)) || ("I".equalsIgnoreCase(cartItemJobStage))))
					{
						jobStage = cartItemJobStage;
					}
				}
		// RTC replaces the type name, so the ASAP rule below no longer matches; an ASAP job with
		// flagRTC ends as "T"/"S"/"T".
		if(flagRTC)
		{
				jobType = "T";
				this.jobTypeName = "RTC";
				bookingType = "S";
				jobStage = "T";
		}
        // A held job keeps its booking type but takes type "H" and stage "B".
        if (heldJob.compareToIgnoreCase("Y")==0) {
            jobType = "H";
            jobStage = "B";
        }
        // Checks the field, not the parameter, so this rule sees the renames made by the TBA and
        // RTC rules above.
        if (this.jobTypeName.compareToIgnoreCase("ASAP") == 0) {
            jobType = "I";
            bookingType = "I";
            jobStage = "B";
        }
		// Only non-null values made of whitespace trigger this fallback to a standard PBOK
		// booking; null values pass through without change.
		if((jobType != null && jobType.trim().compareToIgnoreCase("") == 0) ||
			(bookingType != null && bookingType.trim().compareToIgnoreCase("") == 0) || 
			(jobStage != null && jobStage.trim().compareToIgnoreCase("") == 0) )
		{
			this.jobTypeName = "PBOK";
			jobType = "P";
			bookingType = "S";
			jobStage = "B";
		}
        // Quick booking runs last, so it wins over every earlier rule and leaves jobTypeName as
        // set above.
        if (quickBookFlag) {
            jobType = "Q";
            bookingType = "S";
            jobStage = "Q";
        }
    }

    /**
     * Wake up time shows null unless initWakeUpTimeCall has set it.
     */
    public String toString()
    {
        return "Account Set Id: "
                + getAccountSetId()
                + " Authorized By: "
                + getAuthorizedBy()
                + " Bonus Points: "
                + getBonusPoints()
                + " Booking Type: "
                + getBookingType()
                + " Company: "
                + getCompany()
                + " Estimated Delay: "
                + getEstimatedDelay()
                + " Job stage: "
                + getJobStage()
                + " Job Type: "
                + getJobType()
                + " Job Type Name: "
                + getJobTypeName()
                + " Lan Address: "
                + getLanAddress()
                + " Moniter Prefire Time: "
                + getMonitorPrefireTime()
                + " Moniter Reason: "
                + getMonitorReason()
                + " No Of Passengers: "
                + getNoOfPassengers()
                + " Penalty Points: "
                + getPenaltyPoints()
                + " Priority: "
                + getPriority()
                + " ETA: "
                + getQuotedETA()
                + " Req Additional Stop Nos: "
                + getReqAdditionalStopsNr()
                + " Requested Pickup Time"
                + getRequestedPickupDtm()
                + " Run In Amount: "
                + getRunInAmount()
                + " Shared Ride: "
                + getSharedRideState()
                + " Status: "
                + getStatus()
                + " Stop Types: "
                + getStopType()
                + " Wake Up Time: "
                + getWakeUpTimeCall()
				+ " Cust Callback Count: "
				+ getCustCallbackCount()
				+ " Last Cust Callback Time: "
                + getLastCustCallbackTime();

    }

	public int getWebProfileID() {
		return webProfileID;
	}

	public void setWebProfileID(int webProfileID) {
		this.webProfileID = webProfileID;
	}
}
