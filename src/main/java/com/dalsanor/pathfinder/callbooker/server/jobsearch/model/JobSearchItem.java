/*
 * Holds one job search result and turns it into the data a job display uses. The constructor
 * copies values from a HashMap keyed by upper-case column names, and its MAPID entry ("SHARERIDE"
 * or "MODIFY") picks which extra keys are read; with an empty map every field keeps its default.
 * createSearchData then flattens those fields, with caller-supplied addresses and objects, into a
 * Vector whose positions are its contract. setModifyDetails stores more modify-job data and reads
 * driverAttributes and vehicleAttributes, which only the MODIFY branch sets, so it belongs after
 * construction.
 */
package com.dalsanor.pathfinder.callbooker.server.jobsearch.model;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.RTCInfo;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.util.Address;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

public class JobSearchItem implements JobSearchItemIF
{
    private static Debug2 logger = Debug2.getLogger(JobSearchItem.class);
    
    /**
     * Left at 0 when the pickup address is forced; addressId keeps the id read from the map.
     */
    private int pickupId = 0;
    /**
     * Fields given an initial value keep it when their key is absent or belongs to the other MAPID
     * branch; fields without one stay null.
     */
    private String orderId ;
    private String pickupForced ;
    private int setDownId = 0;
    private String setDownForced ;
    private String currentJobStage = "";
    private String jobType ;
    private String accountSetId = "";
    private String pickupDate ;
    private String pickupTime ;
    private String invoiceRefNr = "" ;
    private String contactName ;
    private String custOrganisation ;
    private String telNumber	;
    private String telAreaCode = "" ;
    private String telExtn = "" ;
    private String actualShareRide = "";
    private String acctCardNr = "";
    private String acctCardPin = "";
    private String paymentAmount = "";
    private String estimatedDelay = "";
    private String custAcctName = "";
    private String callTakerNotes = "";
    private String pickupNotes = "";
    private String setDownNotes = "";
    private String jobPriority	;
    private String tariffNr ;
    private String shareRideState ;
    private String noOfPassenger = "";
    private String stateText	;
    /**
     * totalLeadTime stays "0" for job type "I" in every branch, and leadTimeAdj does too in the
     * SHARERIDE branch; MODIFY reads LEADTIMEADJ whenever it is present.
     */
    private String leadTimeAdj = "0";
    private String totalLeadTime = "0";
    private String passengerName = "";
    private String clientTelNr = "";
    private String clientTelArea = "";
    private String clientTelExtn = "";
    private String manualNotes = "";
	/**
	 * True when either the pickup or the set-down end was forced in the SHARERIDE branch;
	 * setModifyDetails resets it to false.
	 */
	private boolean forcedAddress = false ;
	private int addressId = 0 ;
	private int taxiCompanyId ;
	private String manualPriorityFlag ;
	private String monitorReason = "";
	private String driverAttributes;
	private String vehicleAttributes;
	private String wakeupTime ;
	private String vehicleStatus;
	/**
	 * No code here reassigns it, so getAddress always returns this empty item.
	 */
	private AddressItem address = new AddressItem() ;
	private Collection jobFlags = null ;
	private OrderVO orderVO = null;
	private VehicleOrderVO vehicleOrderVO = null;
	private String driverMatchFlag = "";
	private String accountPriority = "";
	/**
	 * Null until setModifyDetails fills it with the driver and then the vehicle attributes.
	 */
	private Collection attributes = null ;
	private RTCInfo rtcInfo = null;
	private Collection stopPointsMultipleTrips = null;
	private Collection layoutAmt = null;
	private String jobId = "";
	private Collection wakeupDetails = null;
	private String independentCall = "";
	private int taxiCount = 0;
	private String[] pickupTripFlag = null ;
	private String jobStatus = "";
	private String accountDriverNotes = "";
	private String accountCalltakerNotes = "";
	private String accountCalloutValue = "";
	private String pickupDriverNotes = "";
	private String pickupCalltakerNotes = "";
	/**
	 * Only stored and returned; nothing else in this class reads it.
	 */
	private String separator = "" ;

	/**
	 * COnstructor to set the attribute values from HashMap
	 * @param searchDetail Hashmap Object containing attribute values
	 */
    public JobSearchItem (HashMap searchDetail) {
    	// searchDetail must be non-null, since size() is called on it first.
    	logger.println("Size of hash map is "+searchDetail.size()) ;
		int i = searchDetail.size();
		// Real search result returned
		if (i > 0) {
			// A non-empty map must carry MAPID, as resultType.equals is called on it below.
			String resultType = (String) searchDetail.get("MAPID") ;
			orderId = (String) searchDetail.get("ORDERID") ;
			// Unguarded reads like this replace an initial "" with null when the key is missing;
			// currentJobStage must not end up null if setModifyDetails is called later.
			currentJobStage = (String) searchDetail.get("CURRENTJOBSTAGE");
			jobType = (String) searchDetail.get("JOBTYPE");
			// Guarded reads keep the default "" when the key is absent.
			if ( searchDetail.get("ACCOUNTSETID") != null ){
				accountSetId = (String) searchDetail.get("ACCOUNTSETID") ;
			}
			pickupDate = (String) searchDetail.get("PICKUPDATE") ;
			pickupTime = (String) searchDetail.get("PICKUPTIME") ;
			telNumber = (String) searchDetail.get("TELNR");
			if ( searchDetail.get("TELAREACODE") != null ){
				telAreaCode = (String) searchDetail.get("TELAREACODE") ;
			}
			if ( searchDetail.get("TELEXTN") != null ){
				telExtn = (String) searchDetail.get("TELEXTN") ;
			}
			acctCardNr	= (String) searchDetail.get("ACCTCARDNR") ;
			if ( searchDetail.get("ACCTCARDPIN") != null ){
				acctCardPin = (String) searchDetail.get("ACCTCARDPIN") ;
			}
			if ( searchDetail.get("PAYMENTAMOUNT") != null ){
				paymentAmount = (String) searchDetail.get("PAYMENTAMOUNT") ;
			}
			if ( searchDetail.get("ESTIMATEDDELAY") != null ){
				estimatedDelay = (String) searchDetail.get("ESTIMATEDDELAY") ;
			}
			if ( searchDetail.get("CUSTACCTNAME") != null ){
				custAcctName = (String) searchDetail.get("CUSTACCTNAME") ;
			}
			if ( searchDetail.get("CALLTAKERNOTES") != null ){
				// The same raw notes feed both callTakerNotes and manualNotes through two
				// Utilities helpers; without the key both stay "".
				callTakerNotes = Utilities.getReadOnlyNotes((String) searchDetail.get("CALLTAKERNOTES")) ;
				manualNotes = Utilities.getManualNotes((String) searchDetail.get("CALLTAKERNOTES"));
			}
			jobPriority	= (String) searchDetail.get("JOBPRIORITY");
			tariffNr = (String) searchDetail.get("TARIFFNR");
			shareRideState = (String) searchDetail.get("SHAREDRIDESTATE");
			if ( searchDetail.get("NROFPASSENGERS") != null ){
				noOfPassenger = (String) searchDetail.get("NROFPASSENGERS") ;
			}
	
			// JOBTYPE must be present when TOTALLEADTIME is, since it is dereferenced here; e.g.
			// JOBTYPE "i" with TOTALLEADTIME "15" leaves totalLeadTime at "0".
			if ( searchDetail.get("TOTALLEADTIME") != null &&  ! jobType.equalsIgnoreCase("I")){
				totalLeadTime = (String) searchDetail.get("TOTALLEADTIME") ;
			}
					
			// The comparison is case-sensitive; any other MAPID reads only the common keys above.
			if (resultType.equals("SHARERIDE")) {
				if ( ! jobType.equalsIgnoreCase("I")){
					// No null check here, so a missing LEADTIMEADJ sets null for non-"I" jobs,
					// unlike the MODIFY branch.
					leadTimeAdj = (String) searchDetail.get("LEADTIMEADJ") ;
				}
				// PICKUPID must be an Integer: a missing key throws NullPointerException and
				// another type ClassCastException.
				pickupId = ((Integer) searchDetail.get("PICKUPID")).intValue() ;
				pickupForced = (String) searchDetail.get("PICKUPFORCED") ;
				// Copied before the forced check zeroes pickupId; e.g. PICKUPID 42 with
				// PICKUPFORCED "Y" gives addressId 42, pickupId 0 and forcedAddress true.
				addressId = pickupId ;
				// Any non-null value, even an empty string, marks the pickup as forced.
				if (pickupForced != null) {
					forcedAddress = true ;
					pickupId = 0 ;
				}
				setDownId = ((Integer) searchDetail.get("SETDOWNID")).intValue() ;
				setDownForced = (String) searchDetail.get("SETDOWNFORCED") ;
				// A forced set-down also sets forcedAddress, so one flag covers both ends, and no
				// set-down id is kept.
				if (setDownForced != null) {
					forcedAddress = true ;
					setDownId = 0 ;
				}
				if ( searchDetail.get("INVOICEREFNO") != null ){
					invoiceRefNr = (String) searchDetail.get("INVOICEREFNO") ;
				}
				contactName = (String) searchDetail.get("CONTACTNAME");
				custOrganisation = (String) searchDetail.get("ORGANISATION");
				if ( searchDetail.get("ACTUALSHARERIDE") != null ){
					actualShareRide = (String) searchDetail.get("ACTUALSHARERIDE");
				}
				if ( searchDetail.get("PICKUPNOTE") != null ){
					pickupNotes = (String) searchDetail.get("PICKUPNOTE");
				}
				if ( searchDetail.get("SETDOWNNOTE") != null ){
					setDownNotes = (String) searchDetail.get("SETDOWNNOTE");
				}
				stateText = (String) searchDetail.get("STATETEXT");
				if ( searchDetail.get("PASSENGERNAME") != null ){
					passengerName = (String) searchDetail.get("PASSENGERNAME");
				}
				if (searchDetail.get("CLIENTTELNO") != null)
				{
					clientTelNr = (String) searchDetail.get("CLIENTTELNO");
				}
				if (searchDetail.get("CLIENTTELAREA") != null)
				{
					clientTelArea = (String) searchDetail.get("CLIENTTELAREA");
				}
				if (searchDetail.get("CLIENTTELEXT") != null)
				{
					clientTelExtn = (String) searchDetail.get("CLIENTTELEXT");
				}
		
			}else if (resultType.equals("MODIFY")) {
				if ( searchDetail.get("LEADTIMEADJ") != null ){
					leadTimeAdj = (String) searchDetail.get("LEADTIMEADJ") ;
				}
				// TAXICOID must be present as an Integer, as with PICKUPID.
				taxiCompanyId = ((Integer) searchDetail.get("TAXICOID")).intValue() ;
				manualPriorityFlag = (String) searchDetail.get("MANUALPRIORITYFLAG") ;
				if ( searchDetail.get("MONITORREASON") != null ){
					monitorReason = (String) searchDetail.get("MONITORREASON") ;
				}
				// setModifyDetails later packs these two into attributes.
				driverAttributes =  (String) searchDetail.get("DRIVERATTRIBUTES") ;
				vehicleAttributes = (String) searchDetail.get("VEHICLEATTRIBUTES") ;
				wakeupTime = (String) searchDetail.get("WAKEUPTIME") ;
				vehicleStatus =  (String) searchDetail.get("VEHICLESTATUS");
				if ( searchDetail.get("ACCOUNTDRIVERNOTES") != null ){
					accountDriverNotes = (String) searchDetail.get("ACCOUNTDRIVERNOTES") ;
				}
				if ( searchDetail.get("ACCOUNTCALLBOOKERNOTES") != null ){
					accountCalltakerNotes = (String) searchDetail.get("ACCOUNTCALLBOOKERNOTES") ;
				}
				accountCalloutValue = (String) searchDetail.get("ACCOUNT_USER_CALLOUT");
			}
		}	
		logger.println("Exiting job search item constructor") ;
    }

    /**
     * Builds 57 entries whose order consumers rely on, so adding or moving one shifts every later
     * index. Parameters such as orderVO, attributes and independentCall shadow the fields of the
     * same name, so the arguments are used, not values stored by setModifyDetails. pickupAdd and
     * setDownAdd must be non-null; addr is used only for a forced address.
     */
    public Collection createSearchData(Address pickupAdd, Address setDownAdd, AddressItem addr,Collection flags, int actualJobId, RTCInfo tmpRTCInfo, OrderVO orderVO, VehicleOrderVO vehicleOrderVO, String varFixedPrice, Collection attributes, Collection stopPointsMultipleTrips, Collection layoutAmt, String jobId, Collection wakeupDetails, boolean independentCall, String[] pickupTripFlag) {
		Collection values = new Vector() ;
	    values.add(currentJobStage);
	    values.add(jobType);
		values.add(accountSetId);
		values.add(pickupDate);
		values.add(pickupTime);
		values.add(invoiceRefNr);
	    // The pickup address takes six entries, indexes 6 to 11, including the building name.
	    values.add(pickupAdd.getStrName());
	    values.add(pickupAdd.getStrNum());
	    values.add(pickupAdd.getUnitNum());
	    values.add(pickupAdd.getAreaName());
	    values.add(pickupAdd.getCountry());
	    values.add(pickupAdd.getBuilding_Name());
	    // Set-down takes five entries, 12 to 16, with no building name, so contactName lands at
	    // index 17.
	    values.add(setDownAdd.getStrName()) ;
		values.add(setDownAdd.getStrNum()) ;
	    values.add(setDownAdd.getUnitNum()) ;
	    values.add(setDownAdd.getAreaName()) ;
	    values.add(setDownAdd.getCountry()) ;
	    values.add(contactName);
	    values.add(custOrganisation);
	    values.add(telNumber);
    	values.add(telAreaCode);
    	values.add(telExtn);
    	values.add(actualShareRide);
		values.add(acctCardNr);
		values.add(acctCardPin);
		values.add(paymentAmount);	
		values.add(estimatedDelay);
		values.add(custAcctName);
		values.add(callTakerNotes);
		values.add(pickupNotes);
		values.add(setDownNotes);
		values.add(jobPriority);
		values.add(tariffNr);
		values.add(shareRideState);
		values.add(noOfPassenger);
		values.add(stateText);
		values.add(leadTimeAdj);
		values.add(totalLeadTime);
		values.add(passengerName);
	   	values.add(clientTelNr);
		values.add(clientTelArea);
		values.add(clientTelExtn);
		// Indexes 42 and 43 hold the address item and its forced flag as text; unforced jobs get
		// an empty AddressItem with "false".
		if (forcedAddress) {
			values.add(addr) ;
			values.add("true") ;
		} else {
			values.add(new AddressItem()) ;
			values.add("false") ;
		}		
				
		
		// Flags are passed on only for a nonzero actualJobId; with 0 an empty list fills index 44
		// even when flags is given.
		if(actualJobId != 0){
			values.add(flags);
		}
		else{
			values.add(new ArrayList());
		}
		// currentJobStage appears a second time, at index 45, after the flags.
		values.add(currentJobStage);
				
		values.add(orderVO);
		
		values.add(vehicleOrderVO);
		
		values.add(varFixedPrice);
		if(actualJobId == 0){
			values.add(new ArrayList());
		}
		else{
			// Attributes are added as one entry, so this takes a single slot; with actualJobId 0 a
			// single empty list takes that slot instead.
			values.add(attributes);
		}
		
		values.add(tmpRTCInfo);
		
		values.add(stopPointsMultipleTrips);
		
		values.add(layoutAmt);
				
		values.add(jobId);
		
		values.add(wakeupDetails);
		
		// Concatenating with empty strings turns the boolean into "true" or "false" at index 55.
		values.add(""+independentCall+"");
		
		// The array goes in as one entry at index 56, not spread out.
		values.add(pickupTripFlag);
		
		return values ;
    }
    
	/**
	 * Requires a non-null currentJobStage and a notes array of at least two entries; orderVO and
	 * vehicleOrderVO must be non-null whenever the stage is "H".
	 */
	public void setModifyDetails(Collection flags, OrderVO orderVO, VehicleOrderVO vehicleOrderVO, String driverMatchFlag, String accountPriority, RTCInfo tmpRTCInfo, Collection stopPointsMultipleTrips, Collection layoutAmt, String jobId, Collection wakeupDetails, int taxiCount, String[] pickupTripFlag, String[] notes, String jobStatus ) {
		// These resets override what the constructor read, so getForcedAddress returns false
		// afterwards.
		actualShareRide = "false";
		forcedAddress = false ;
		this.jobFlags = flags;
		this.orderVO = orderVO ;
		this.vehicleOrderVO = vehicleOrderVO ;
		
		// The caller's flag is kept only for stage "H" in any case with a driver or vehicle
		// preference; e.g. stage "h" with one driver preference keeps it, stage "A" gives "true".
		// Other stages never touch the two VOs.
		if (currentJobStage.equalsIgnoreCase("H") && 
		      ((orderVO.getDriverPrefVO_Collection().size() != 0) || vehicleOrderVO.getVehiclePrefVO_Collection().size() != 0)) {
			this.driverMatchFlag = driverMatchFlag;
		}else {
			this.driverMatchFlag = "true";
		}		
		this.accountPriority =  accountPriority;	
		// Both entries are null unless the constructor took the MODIFY branch.
		Collection attributes = new ArrayList() ;
		attributes.add(driverAttributes) ;
		attributes.add(vehicleAttributes) ;
		this.attributes = attributes ;
		this.rtcInfo = tmpRTCInfo ;
		this.stopPointsMultipleTrips = stopPointsMultipleTrips;
		this.layoutAmt = layoutAmt;
		this.jobId = jobId;
		this.wakeupDetails = wakeupDetails;	
		this.independentCall = "false";
		this.taxiCount = taxiCount;
		this.pickupTripFlag = pickupTripFlag;
		// notes[0] goes to pickupDriverNotes and notes[1] to pickupCalltakerNotes; a shorter array
		// throws ArrayIndexOutOfBoundsException.
		this.pickupDriverNotes = notes[0];
		this.pickupCalltakerNotes = notes[1];	
		this.jobStatus = jobStatus;		
	}
	/**
	 * @return Returns the pickupId.
	 */
	public int getPickupId() {
		// Zero for a forced pickup; getAddressId gives the id read from the map.
		return pickupId;
	}
	/**
	 * @return Returns the setDownId.
	 */
	public int getSetDownId() {
		return setDownId;
	}
	/**
	 * @return Returns the addressId.
	 */
	public int getAddressId() {
		return addressId;
	}
	/**
	 * @return Returns the orderId.
	 */
	public String getOrderId() {
		return orderId;
	}
	/**
	 * @return Returns the forcedAddress.
	 */
	public boolean getForcedAddress() {
		return forcedAddress;
	}
	/**
	 * @return Returns the acctCardNr.
	 */
	public String getAcctCardNr() {
		return acctCardNr;
	}
	/**
	 * @return Returns the driverAttributes.
	 */
	public String getDriverAttributes() {
		return driverAttributes;
	}
	/**
	 * @return Returns the vehicleAttributes.
	 */
	public String getVehicleAttributes() {
		return vehicleAttributes;
	}
	/**
	 * @return Returns the taxiCompanyId.
	 */
	public int getTaxiCompanyId() {
		return taxiCompanyId;
	}
	/**
	 * @return Returns the jobType.
	 */
	public String getJobType() {
		return jobType;
	}
	/**
	 * @return Returns the wakeupTime.
	 */
	public String getWakeupTime() {
		return wakeupTime;
	}
	/**
	 * @return Returns the pickupDate.
	 */
	public String getPickupDate() {
		return pickupDate;
	}
	/**
	 * @return Returns the pickupTime.
	 */
	public String getPickupTime() {
		return pickupTime;
	}
	/**
	 * @return Returns the callTaker Notes.
	 */
	public String getCallTakerNotes() {
		return callTakerNotes;
	}
	public String getAcctCardPin() {
		return acctCardPin;
	}
	public String getCurrentJobStage() {
		return currentJobStage;
	}
	/**
	 * @return Returns the vehicleStatus.
	 */
	public String getVehicleStatus() {
		return vehicleStatus;
	}
	/**
	 * @return Returns the jobPriority.
	 */
	public String getJobPriority() {
		return jobPriority;
	}
	/**
	 * @return Returns the manualPriorityFlag.
	 */
	public String getManualPriorityFlag() {
		return manualPriorityFlag;
	}
	public String getTariffNr() {
		return tariffNr;
	}
	public String getTelNumber() {
		return telNumber;
	}
	public String getTelAreaCode() {
		return telAreaCode;
	}
	public String getTelExtn() {
		return telExtn;
	}
	public String getNoOfPassenger() {
		return noOfPassenger;
	}
	public String getShareRideState() {
		return shareRideState;
	}
	
	/**
	 * @return Returns the totalLeadTime.
	 */
	public String getTotalLeadTime() {
		return totalLeadTime;
	}
	/**
	 * @return Returns the leadTimeAdj.
	 */
	public String getLeadTimeAdj() {
		return leadTimeAdj;
	}
	/**
	 * @return Returns the stopPointsMultipleTrips.
	 */
	public Collection getStopPointsMultipleTrips() {
		return stopPointsMultipleTrips;
	}
	/**
	 * @return Returns the attributes.
	 */
	public Collection getAttributes() {
		return attributes;
	}
	/**
	 * @return Returns the jobId.
	 */
	public String getJobId() {
		return jobId;
	}
	/**
	 * @return Returns the rtcInfo.
	 */
	public RTCInfo getRTCInfo() {
		return rtcInfo;
	}
	/**
	 * @return Returns the jobStatus.
	 */
	public String getJobStatus() {
		return jobStatus;
	}
	/**
	 * @return Returns the accountSetId.
	 */
	public String getAccountSetId() {
		return accountSetId;
	}
	/**
	 * @return Returns the monitorReason.
	 */
	public String getMonitorReason() {
		return monitorReason;
	}
	/**
	 * @return Returns the paymentAmount.
	 */
	public String getPaymentAmount() {
		return paymentAmount;
	}
	/**
	 * @return Returns the estimatedDelay.
	 */
	public String getEstimatedDelay() {
		return estimatedDelay;
	}
	/**
	 * @return the flags
	 */
	public Collection getJobFlags() {
		// Null until setModifyDetails sets it.
		return jobFlags;
	}
	
	public OrderVO getOrderVO() {
		return orderVO;
	}
	
	public VehicleOrderVO getVehicleOrderVO() {
		return vehicleOrderVO;
	}
	/**
	 * @return the pickupTripFlag
	 */
	public String[] getPickupTripFlag() {
		// Returns the stored array itself, so a caller's changes to it show here too.
		return pickupTripFlag;
	}

	/**
	 * @return the accountPriority
	 */
	public String getAccountPriority() {
		return accountPriority;
	}

	/**
	 * @return the driverMatchFlag
	 */
	public String getDriverMatchFlag() {
		return driverMatchFlag;
	}

	public AddressItem getAddress() {
		return address;
	}

	/**
	 * @return the taxiCount
	 */
	public int getTaxiCount() {
		return taxiCount;
	}
	
	public Collection getLayoutAmt() {
		return layoutAmt;
	}

	/**
	 * @return the wakeupDetails
	 */
	public Collection getWakeupDetails() {
		return wakeupDetails;
	}

	/**
	 * @return the independentCall
	 */
	public String getIndependentCall() {
		return independentCall;
	}

	public String getAccountDriverNotes(){
		return accountDriverNotes;
	}
	
	public String getAccountCalltakerNotes(){
		return accountCalltakerNotes;
	}
	
	public String getAccountCalloutValue(){
		return accountCalloutValue;
	}

	public String getPickupDriverNotes(){
		return pickupDriverNotes;
	}
	
	public String getPickupCalltakerNotes(){
		return pickupCalltakerNotes;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public String getManualNotes() {
		return manualNotes;
	}

	
}
