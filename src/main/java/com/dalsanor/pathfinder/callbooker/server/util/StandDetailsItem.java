/*
 * Carries the details shown for one vehicle on a stand: call sign, registration, plate, job
 * status, area, last position time, badge, phone and driver name, plus lookup maps and a vector of
 * stand names. Every text getter turns a null field into an empty string, so callers never receive
 * null text, however the object was built or set. The maps and the vector are stored and returned
 * by reference, so this object and its caller share them.
 */
package com.dalsanor.pathfinder.callbooker.server.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

public class StandDetailsItem implements Serializable {
	
	private String callSign;
	private String registration;
	private String taxi_plate_id;
	private String job_Staus_Text;
	private String area_Name;
	private String position_Update_DTM;
	private String badge_Nr;
	private String badge_Type;
	private String telephone_Nr;
	private String driver_Name;
	
	/**
	 * standNamesDetails, memberNamesDetails and standNamesVectorDetails have no default. They stay
	 * null until a setter sets them, or, for standNamesDetails, the one-argument constructor.
	 */
	private HashMap standNamesDetails;
	private HashMap memberNamesDetails;
	private Vector standNamesVectorDetails;
	private HashMap service_types_hm = new HashMap();
	
	

	/**
	 * Starts every text field as an empty string, while the maps and the vector stay null.
	 */
	public StandDetailsItem() {
		
		callSign = "";
		registration = "";
		taxi_plate_id = "";
		job_Staus_Text = "";
		area_Name = "";
		position_Update_DTM = "";
		badge_Nr = "";
		badge_Type = "";
		telephone_Nr = "";
		driver_Name = "";
	}
	
	/**
	 * Keeps the caller's Vector itself rather than a copy, so later changes made on either side
	 * are seen by both.
	 */
	public void setStandNamesVectorDetails(Vector standNamesVectorDetails) {
		
		this.standNamesVectorDetails = standNamesVectorDetails;
	
	}
	
	public Vector getStandNamesVectorDetails() {
		return this.standNamesVectorDetails;
	}
	
	public void setStandNamesDetails(HashMap standNamesDetails) {
		
		this.standNamesDetails = standNamesDetails;
	
	}
	
	public HashMap getStandNamesDetails() {
		return this.standNamesDetails;
	}
	
	public void setMemberNamesDetails(HashMap memberNamesDetails) {
		
		this.memberNamesDetails = memberNamesDetails;
	
	}
	
	public HashMap getMemberNamesDetails() {
		return this.memberNamesDetails;
	}
	
	/**
	 * Sets only the stand-name map. The text fields stay null here, and the getters hide this by
	 * returning empty strings.
	 */
	public StandDetailsItem(HashMap standNamesDetails) {
		
		this.standNamesDetails = standNamesDetails;
	
	}
	
	/**
	 * Nulls passed in are stored as they are, and the getters turn them into empty strings when
	 * read.
	 */
	public StandDetailsItem(String callSign, String registration, String taxi_plate_id, String job_Staus_Text,
										String area_Name, String position_Update_DTM, String badge_Nr,
										String badge_Type, String telephone_Nr, String driver_Name) {
		
		
		this.callSign = callSign;
		this.registration = registration;
		this.taxi_plate_id = taxi_plate_id;
		this.job_Staus_Text = job_Staus_Text;
		this.area_Name = area_Name;
		this.position_Update_DTM = position_Update_DTM;
		this.badge_Nr = badge_Nr;
		this.badge_Type = badge_Type;
		this.telephone_Nr = telephone_Nr;
		this.driver_Name = driver_Name;
		
	}
	
	/**
	 * A null value is accepted here and is hidden only on reading.
	 */
	public void setCallSign(String callSign) {
	
		this.callSign = callSign;
	}
	
	/**
	 * Returns "" instead of null, so callers can call string methods on the result without a null
	 * check. Each text getter below follows the same rule.
	 */
	public String getCallSign() {
		
		if (callSign == null)
			
			return "";
		
		else
		
			return callSign;
	}
	
	
	public void setRegistration(String registration) {
		this.registration = registration;
	}


	public String getRegistration() {
		
		if (registration == null)
			
			return "";
		
		else
			
			return registration;
	}

	
	public void setTaxi_plate_id(String taxi_plate_id) {
		this.taxi_plate_id = taxi_plate_id;
	}


	public String getTaxi_plate_id() {
		
		if (taxi_plate_id == null)
			
			return "";
		
		else
			
			return taxi_plate_id;
	}


	public void setjob_Staus_Text(String job_Staus_Text) {
		this.job_Staus_Text = job_Staus_Text;
	}


	public String getjob_Staus_Text() {
		
		if (job_Staus_Text == null)
			
			return "";
		
		else
			
			return job_Staus_Text;
	}


	public void setArea_Name(String area_Name) {
		this.area_Name = area_Name;
	}


	public String getArea_Name() {
		
		if (area_Name == null)
			
			return "";
		
		else
			
			return area_Name;
	}


	public void setposition_Update_DTM(String position_Update_DTM) {
		this.position_Update_DTM = position_Update_DTM;
	}


	/**
	 * The time is kept as the text that was set. Nothing here parses it or checks its format.
	 */
	public String getposition_Update_DTM() {
		
		if (position_Update_DTM == null)
			
			return "";
		
		else
			
			return position_Update_DTM;
	}


	public void setBadge_Nr(String badge_Nr) {
		this.badge_Nr = badge_Nr;
	}


	public String getBadge_Nr() {
		
		if (badge_Nr == null)
			
			return "";
		
		else
			
			return badge_Nr;
	}


	public void setBadge_Type(String badge_Type) {
		this.badge_Type = badge_Type;
	}


	public String getBadge_Type() {
		
		if (badge_Type == null)
			
			return "";
		
		else
			
			return badge_Type;
	}


	public void setTelephone_Nr(String telephone_Nr) {
		this.telephone_Nr = telephone_Nr;
	}


	public String getTelephone_Nr() {
		
		if (telephone_Nr == null)
			
			return "";
		
		else
			
			return telephone_Nr;
	}


	public void setDriver_Name(String driver_Name) {
		this.driver_Name = driver_Name;
	}


	/**
	 * Like the other text getters, a null name reads back as an empty string.
	 */
	public String getDriver_Name() {
		
		if (driver_Name == null)
			
			return "";
		
		else
			
			return driver_Name;
	}






}
