/*
 * Carries the fields of one job for a duplicate-job check: address, unit, name, phone and
 * extension, company and checking time. One constructor fills only the job fields, and the other
 * fills a new check with jobID 0 and a parameter map. The criteria and interval are not stored as
 * given. Each time their getters run, they are read from that map under the C_DUP_ codes.
 */
package com.dalsanor.pathfinder.callbooker.server.checkduplication.model;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;

public class DuplicationItem implements Serializable {
	private int jobID;
	private AddressItem addressItem;
	private String unitNb;
	private String name;
	private String phoneNumber;
	private String phoneExt;
	private String checkingCriteria;
	private Calendar checkingTime;
	private int checkingInterval;
	/**
	 * Raw map from parameter code to value. The getters cast the values under C_DUP_JOB_CHK_CRT
	 * and C_DUP_JOB_CHK_INTVL to String, so another type there throws ClassCastException.
	 */
	private HashMap checkingParameters;
	private int taxiCompanyID;
	private int actionType;

	//checking options, will be different with different company 
	public static final String CHECK_CRITERIA_PHONE_NUMBER_ONLY = "P";
	public static final String CHECK_CRITERIA_ADDRESS_ONLY = "A";
	public static final String CHECK_CRITERIA_PHONE_NUMBER_AND_ADDRESS = "PA";
	public static final String CHECK_CRITERIA_ADDRESS_AND_UNIT = "AU";
	public static final String CHECK_CRITERIA_PHONE_NUMBER_OR_ADDRESS = "POA";
	public static final String CHECK_CRITERIA_PHONE_NUMBER_ADDRESS_UNIT = "PAU";
	public static final String CHECK_CRITERIA_PHONE_NUMBER_ADDRESS_UNIT_NAME = "PAUN";
	public static final int ACTION_TYPE_CHECK_UNDERDISPATCH = 301;
	public static final int ACTION_TYPE_CHECK_PBRTC = 302;
	
	public static final String C_DUP_JOB_CHK_CRT="C_DUP_JOB_CHK_CRT";//param_code for duplecation criteria
	public static final String C_DUP_JOB_CHK_INTVL="C_DUP_JOB_CHK_INTVL";//param code for check scope
	public static final String C_DUP_CHK_PBRTC_JOB="C_DUP_CHK_PBRTC_JOB";//param code for PBRTC
	public static final String C_DUP_CHK_LOAD_JOB="C_DUP_CHK_LOAD_JOB";//param code for load
	public static final String C_DUP_CHK_MULTI_COMP="C_DUP_CHK_MULTI_COMP";
	
	/**
	 * Used only to report an interval value that is not a number.
	 */
	private static Debug2 logger = Debug2.getLogger(DuplicationItem.class);
	
	/**
	 * this constructor is used by model to get info from database 
	 * @param jobID
	 * @param addressItem
	 * @param unitNb
	 * @param name
	 * @param phoneNumber
	 */
	public DuplicationItem(int jobID, AddressItem addressItem, String unitNb, String name, String phoneNumber){
		// Leaves phoneExt, checkingTime and the parameter map null and taxiCompanyID 0. Until
		// setCheckingParameters is called, getCheckingCriteria gives null and getCheckingInterval
		// gives 0.
		this.jobID = jobID;
		this.addressItem = addressItem;
		this.unitNb = unitNb;
		this.name = name;
		this.phoneNumber = phoneNumber;
	}
	
	public DuplicationItem(AddressItem addressItem, String unitNb,
			String name, String phoneNumber, String phoneExt, Calendar checkingTime,
			HashMap parameters, int taxiCompanyID) {
		this.jobID = 0;
		this.addressItem = addressItem;
		this.unitNb = unitNb;
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.phoneExt = phoneExt;
		this.checkingTime = checkingTime;
		// The map is kept by reference, so later changes to it show in the criteria and interval
		// getters.
		this.checkingParameters = parameters;
		this.taxiCompanyID = taxiCompanyID;
	}
	
	public int getJobID() {
		return jobID;
	}

	public void setJobID(int jobID) {
		this.jobID = jobID;
	}

	public AddressItem getAddressItem() {
		return addressItem;
	}

	public void setAddressItem(AddressItem addressItem) {
		this.addressItem = addressItem;
	}

	public String getUnitNb() {
		return unitNb;
	}

	public void setUnitNb(String unitNb) {
		this.unitNb = unitNb;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoenNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneExt() {
		return phoneExt;
	}

	public void setPhoenExt(String phoneExt) {
		this.phoneExt = phoneExt;
	}
	
	/**
	 * Returns the value under C_DUP_JOB_CHK_CRT, such as "PA", or null when the map is null or
	 * lacks that key. It does not read the value passed to setCheckingCriteria.
	 */
	public String getCheckingCriteria() {
		if(this.checkingParameters == null)
			return null;
		else{
			if(checkingParameters.containsKey(C_DUP_JOB_CHK_CRT))
				return (String)checkingParameters.get(C_DUP_JOB_CHK_CRT);
			else
				return null;
		}
	}

	public void setCheckingCriteria(String checkingCriteria) {
		this.checkingCriteria = checkingCriteria;
	}

	/**
	 * Only the second constructor sets this value.
	 */
	public Calendar getCheckingTime() {
		return checkingTime;
	}

	
	/**
	 * Recomputed on every call. A map value of "15" gives 15. A null map, a missing key, a null
	 * value or text such as "abc" gives 0, and the last two log an error first.
	 */
	public int getCheckingInterval() {
		this.checkingInterval = 0;
		if(this.checkingParameters != null){
			if(checkingParameters.containsKey(C_DUP_JOB_CHK_INTVL)){
				try{
					checkingInterval = Integer.parseInt((String)checkingParameters.get(C_DUP_JOB_CHK_INTVL));
				}catch(NumberFormatException ne){
					logger.error("DuplicationItem: getCheckingInterval(): time interval is not set as a number in database ");
				}
				
			}
		}
		return this.checkingInterval;
	}

	public HashMap getCheckingParameters() {
		return checkingParameters;
	}

	public void setCheckingParameters(HashMap checkingParameters) {
		this.checkingParameters = checkingParameters;
	}

	public int getTaxiCompanyID() {
		return taxiCompanyID;
	}

	public void setTaxiCompanyID(int taxiCompanyID) {
		this.taxiCompanyID = taxiCompanyID;
	}


}
