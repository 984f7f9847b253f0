/*
 * Serializable record of one caller: name and company, telephone number in parts, an Address,
 * account and PIN details, trip-limit counters, a fixed price, call-count statistics and many
 * yes/no options. It holds no logic beyond simple accessors. An instance can be built three ways:
 * empty by default, as a named contact with an address, or as a field-by-field reflective copy of
 * another instance.
 */
package com.dalsanor.pathfinder.callbooker.server.util;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

public class ContactInformation  implements Serializable{

	private String telephone;
    private String client_company;
	/**
	 * The no-argument constructor puts a fresh empty Address here; the five-argument constructor
	 * replaces it with the argument, which may be null.
	 */
	private Address address;
	private String familyName;
	private String givenName;
	private String areaCode;
	private String telExt;
	private int jobPriority;
	private String account_Pin ;
	/**
	 * The account-trip, fixed-trip, receipt, reference-number and monitor flags start false and
	 * change only through their setters.
	 */
	private boolean account_trips_Flag = false;
	private boolean fixed_trips_Flag = false;
	private boolean receipt_req_flag = false;
	private boolean refNrFlag = false;
    private boolean monitor_Flag = false;
	private String account_Name;
	/**
	 * Read and written through setAreaCodeLength/getAreaCodeLength and
	 * setTelephoneLength/getTelephoneLength rather than accessors named after these fields; both
	 * start at 0.
	 */
	private int area_length;
	private int telephone_length;
	/**
	 * Limit, remaining and threshold start at 0 and are stored independently; nothing here keeps
	 * remaining within the limit, so callers must keep them consistent.
	 */
	private int trip_Limit;
	private int trip_Left;
	private int trip_Threshold;
	private String trip_Message;
	private boolean continueWaitFlag = false;
	/**
	 * Starts true; with area_code_falg, it is one of only two flags here that begin true.
	 */
	private boolean serviceFlag=true;
	private String envStats;
	private String telephoneNotes = null;
	
	
	/**
	 * Changed by setManualFixedPrice, or together with the price by the two-argument
	 * setFixedPrice.
	 */
	private boolean manualFixedPrice = false;

	
	private String contactName;
	private String telephoneNo;
	private String telephoneExt;
	private String telephoneArea;
	private boolean save_CLI_Flag ;
	private String cli_Id ;
	/**
	 * Starts as the string "0", unlike cli_Id, which starts empty.
	 */
	private String cLI_Related_Telephone_Id ;
	private String fixedPrice;
	private String accountId;
	/**
	 * Starts empty and is reached through setReference/getReference.
	 */
	private String reference_number = new String();
	/**
	 * Set true by the no-argument constructor; its accessors are setAreaCodeFlagAdded and
	 * getAreaCodeFlagAdded.
	 */
	private boolean area_code_falg;
	private String account_id_temp;
	/**
	 * Raw collection of unchecked element type, starting as an empty ArrayList.
	 */
	private Collection account_attributes = new ArrayList();
	private String defaultAreaCode = "";
	private boolean default_pickup_off;
	private boolean save_Contact_Info_Flag;
	private boolean delayed_dispach_flag ;
	private boolean accountPickupSearch ;
	private boolean defaultFixPriceTrip ;
	private String callOutValue;
	private int acctCompanyId;
	private int currMonthCount;
	private int lastMonthCount;
	private int lifeTimeCount;
	private String contactEmail;

	/**
	 * Gives names, company, telephone, PIN, account name, contact fields, fixed price, account id
	 * and trip message empty strings, and sets all counters to 0, so their getters return "" or 0
	 * instead of null. areaCode, telExt, envStats, telephoneNotes, callOutValue and
	 * account_id_temp are left null.
	 */
	public ContactInformation() {
		this.givenName = "";
		this.familyName = "";
		this.client_company = "";
		this.telephone = "";
		this.address = new Address();
		this.account_Pin = "";
		this.account_Name = "";
		this.area_length = 0;
		this.telephone_length = 0;
		this.jobPriority=0;
		this.trip_Message = "";
		
	
		
		 this.contactName ="";
		 this.telephoneNo="";
		 this.telephoneExt="";
		 this.telephoneArea="";
		 save_CLI_Flag = false;
		 cli_Id = "";
		 cLI_Related_Telephone_Id="0";
		 fixedPrice="";
		 accountId="";
		 this.reference_number = reference_number;
		 area_code_falg = true;
		 this.trip_Limit=0;
		 this.trip_Left=0;
		 this.trip_Threshold=0;
		 this.account_id_temp = account_id_temp;
		 monitor_Flag = false;
		 default_pickup_off = false;
		 this.account_attributes = account_attributes;
		 save_Contact_Info_Flag = save_Contact_Info_Flag;
		 defaultFixPriceTrip = false;
		 this.manualFixedPrice = false;
		 this.refNrFlag = false;
		 this.serviceFlag=true;
		 this.currMonthCount = 0;
		 this.lastMonthCount = 0;
		 this.lifeTimeCount = 0;
		 this.contactEmail = "";
		 
	}

	/**
	 * Calls the no-argument constructor first so every field it does not name gets the usual
	 * default. It then stores the given names, company, telephone and address as passed, without
	 * null checks. The trip counters, trip message and email it sets again already hold those
	 * values.
	 */
	public ContactInformation(String familyName, String givenName, String telephone, String client_company, Address address) {
		this();
		this.givenName = givenName;
		this.familyName = familyName;
		this.client_company = client_company;
		this.telephone = telephone;
		this.address = address;
		this.trip_Message = "";
		this.trip_Limit=0;
		this.trip_Left=0;
		this.trip_Threshold=0;
		this.contactEmail = "";
	}

	/**
	 * Does not call the no-argument constructor. It reads each field declared on the runtime class
	 * from contactInfo by reflection and writes it into this object; private fields allow this
	 * because the code runs inside this class. Object fields such as address and
	 * account_attributes end up shared with the source, so editing one instance's Address changes
	 * the other's. A field whose copy throws is skipped and keeps its declaration initializer.
	 * With a null contactInfo every read throws, so givenName and most other fields stay null.
	 */
	public ContactInformation(ContactInformation contactInfo) {
		Field[] fcontactInfo = this.getClass().getDeclaredFields();

	    for (int count = 0; count < fcontactInfo.length; count++) {
	      	try {
		        fcontactInfo[count].set(this,fcontactInfo[count].get(contactInfo));
	      	} catch (Exception e) {

	      	}
    	}
	}


	public String getGivenName() {
		return this.givenName;
	}

	public String getFamilyName() {
		return this.familyName;
	}

	public String getClientCompany() {
		return this.client_company;
	}

	public Address getAddress() {
		return this.address;
	}

	public String getTelephone() {
		return this.telephone;
	}
	/**
	 * Null until setAreaCode is called, since no constructor assigns it.
	 */
	public String getAreaCode() {
		return this.areaCode;
	}
	
	public String getTelExt() {
		return this.telExt;
	}
	
	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}
	
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	
	public void setClientCompany(String client_company) {
		this.client_company = client_company;
	}
	
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	
	public void setTelExt(String telExt) {
		this.telExt = telExt;
	}
	
	public void setAddress(Address address) {
		this.address = address;
	}
	
	public int getJobPriority() {
		return this.jobPriority;
	}
	
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	public void setJobPriority(int jobPriority) {
		this.jobPriority = jobPriority;
	}

	public void setAccount_trips_Flag(boolean account_trips_Flag) {
		this.account_trips_Flag = account_trips_Flag;
	}
	
	public boolean getAccount_trips_Flag() {
		return this.account_trips_Flag;
	}

	public void setfixed_trips_Flag(boolean fixed_trips_Flag) {
		this.fixed_trips_Flag = fixed_trips_Flag;
	}
	
	public boolean getfixed_trips_Flag() {
		return this.fixed_trips_Flag;
	}

	
	public String getAccount_Pin() {
		return this.account_Pin;
	}

	
	public void setAccount_Pin(String account_Pin) {
		this.account_Pin = account_Pin;
	}

	public void setAccount_Name(String account_Name) {
		this.account_Name = account_Name;
	}
	
	public String getAccount_Name() {
		return this.account_Name;
	}

	
	public void setReceiptReqFlag(boolean receipt_req_flag) {
		this.receipt_req_flag = receipt_req_flag;
	}
	
	public boolean getReceiptReqFlag() {
		return false;
	}
	
    public void setMonitor_Flag(boolean monitor_Flag) {
        this.monitor_Flag = monitor_Flag;
    }
    
    public boolean getMonitor_Flag() {
        return this.monitor_Flag;
    }
	
	public void setAreaCodeLength(int area_length) {
		this.area_length = area_length;
	}
	
	public int getAreaCodeLength() {
		return this.area_length;
	}
	
	/**
	 * The parameter is named area_length, but the value is stored as the telephone length, not the
	 * area-code length.
	 */
	public void setTelephoneLength(int area_length) {
		this.telephone_length = area_length;
	}
	
	public int getTelephoneLength() {
		return this.telephone_length;
	}
	
	public void setTrip_Limit(int trip_Limit) {
		this.trip_Limit = trip_Limit;
	}
	
	public int getTrip_Limit() {
		return this.trip_Limit;
	}
	public void setTrip_Left(int trip_Left) {
		this.trip_Left = trip_Left;
	}
	
	public int getTrip_Left() {
		return this.trip_Left;
	}
	
	public void setTrip_Threshold(int trip_Threshold) {
		this.trip_Threshold = trip_Threshold;
	}
	
	public int getTrip_Threshold() {
		return this.trip_Threshold;
	}
	public void setTrip_Message(String trip_Message) {
		this.trip_Message = trip_Message;
	}
	
	public String getTrip_Message() {
		return this.trip_Message;
	}
	
	
	
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	
	public String getcontactName() {
		return this.contactName;
	}
	
	public void setTelephoneNo(String telephoneNo) {
		this.telephoneNo = telephoneNo;
	}
	
	public String getTelephoneNo() {
		return this.telephoneNo;
	}
	
	public void setTelephoneExt(String telephoneExt) {
		this.telephoneExt = telephoneExt;
	}
	
	public String getTelephoneExt() {
		return this.telephoneExt;
	}
	
	public void setTelephoneArea(String telephoneArea) {
		this.telephoneArea = telephoneArea;
	}
	
	public String getTelephoneArea() {
		return this.telephoneArea;
	}
	
	public void setSave_CLI_Flag(boolean save_CLI_Flag) {
		this.save_CLI_Flag = save_CLI_Flag;
	}
	
	public boolean getSave_CLI_Flag() {
		return this.save_CLI_Flag;
	}
	
	
	public String getCli_Id() {
		return this.cli_Id;
	}
	
	public void setCli_Id(String cli_Id) {
		this.cli_Id= cli_Id;
	}
	
	public void setCLI_Related_Telephone_Id(String cLI_Related_Telephone_Id) {
		this.cLI_Related_Telephone_Id = cLI_Related_Telephone_Id;
	}
	
	public String getCLI_Related_Telephone_Id() {
		return this.cLI_Related_Telephone_Id;
	}
	
	public void setFixedPrice(String fixedPrice) {
		this.fixedPrice = fixedPrice;
	}
	/**
	 * Sets price and manual flag in one call; the one-argument overload changes only the price and
	 * leaves manualFixedPrice as it was.
	 */
	public void setFixedPrice(String fixedPrice, boolean manualFlag) {
		this.fixedPrice = fixedPrice;
		this.manualFixedPrice = manualFlag;
	}
	
	public String getFixedPrice() {
		return this.fixedPrice;
	}
	
	
	/**
	 * Stores into accountId, which starts empty; account_id_temp is a separate value with its own
	 * accessors.
	 */
	public void setAccount(String accountId) {
		this.accountId = accountId;
	}
	
	public String getAccount() {
		return this.accountId;
	}
	
	public void setAccount_id_temp(String account_id_temp) {
		this.account_id_temp = account_id_temp;
	}
	
	public String getAccount_id_temp() {
		return this.account_id_temp;
	}
	
	public void setReference(String reference_number) {
		this.reference_number = reference_number;
	}
	
	public String getReference() {
		return this.reference_number;
	}
	
	public void setAreaCodeFlagAdded(boolean area_code_falg) {
		this.area_code_falg = area_code_falg;
	}
	
	public boolean getAreaCodeFlagAdded() {
		return this.area_code_falg;
	}
	
	public void setDefault_pickup_off(boolean default_pickup_off) {
		this.default_pickup_off = default_pickup_off;
	}
	
	public boolean getdefault_pickup_off() {
		return this.default_pickup_off;
	}
	
	public void setSave_Contact_Info_Flag(boolean save_Contact_Info_Flag) {
		this.save_Contact_Info_Flag = save_Contact_Info_Flag;
	}
	
	public boolean getSave_Contact_Info_Flag() {
		return this.save_Contact_Info_Flag;
	}

	/**
	 * Keeps the passed reference rather than copying elements, and getAccountAttributesBKUP
	 * returns the same object, so changes made to the collection through either side are visible
	 * here.
	 */
	public void setAccountAttributesBKUP(Collection account_attributes) {
		this.account_attributes = account_attributes;
	}

	public Collection getAccountAttributesBKUP() {
		return this.account_attributes;
	}

	public void setDefaultAreaCode(String defaultAreaCode) {
		this.defaultAreaCode = defaultAreaCode;
	}

	public String getDefaultAreaCode() {
		return this.defaultAreaCode;
	}

	public void setDelayed_dispach_flag(boolean delayed_dispach_flag) {
		this.delayed_dispach_flag = delayed_dispach_flag;
	}
	
	public boolean getDelayed_dispach_flag() {
		return false;
	}

	public boolean isRefNrFlag() {
		return this.refNrFlag;
	}	
		
	public void setRefNrFlag(boolean refNrFlag) {
		this.refNrFlag = refNrFlag;
	}

	public void setAccountPickupSearch(boolean accountPickupSearch) {
		this.accountPickupSearch = accountPickupSearch;
	}
	
	public boolean getAccountPickupSearch() {
		return this.accountPickupSearch;
	}
	
	public void setDefaultFixPriceTrip(boolean defaultFixPriceTrip) {
		this.defaultFixPriceTrip = defaultFixPriceTrip;
	}
	
	public boolean getDefaultFixPriceTrip() {
		return this.defaultFixPriceTrip;
	}
	
	public void setCallOutValue(String callOutValue){
		this.callOutValue = callOutValue;
	}
	
	/**
	 * A null value reads as "N"; this value is independent of the Address's own callOutValue,
	 * which follows the same rule.
	 */
	public String getCallOutValue(){
		return (callOutValue==null)?"N":callOutValue;
	}
	public void setAcctCompanyId(int acctCoId) {
		this.acctCompanyId = acctCoId;
	}
	public int getAcctCompanyId() {
		return this.acctCompanyId;
	}
	public void setManualFixedPrice(boolean manualFlag) {
		this.manualFixedPrice = manualFlag;
	}
	public boolean isManualFixedPrice() {
		return this.manualFixedPrice;
	}
	public boolean isContinueWaitFlag() {
		return continueWaitFlag;
	}
	public void setContinueWaitFlag(boolean continueWaitFlag) {
		this.continueWaitFlag = continueWaitFlag;
	}
	public boolean isServiceFlag() {
		return serviceFlag;
	}
	public void setServiceFlag(boolean serviceFlag) {
		this.serviceFlag = serviceFlag;
	}


	/**
	 * Null until set; no constructor assigns it.
	 */
	public String getEnvStats() {
		return envStats;
	}

	public void setEnvStats(String envStats) {
		this.envStats = envStats;
	}

	/**
	 * The current-month, last-month and lifetime counts start at 0 and are stored as given, with
	 * no check that they agree.
	 */
	public void setCurrMonthCount(int currMonthCount) {
		this.currMonthCount = currMonthCount;
	}
	public int getCurrMonthCount() {
		return currMonthCount;
	}
	public void setLastMonthCount(int lastMonthCount) {
		this.lastMonthCount = lastMonthCount;
	}
	public int getLastMonthCount() {
		return lastMonthCount;
	}
	public void setLifeTimeCount(int lifeTimeCount) {
		this.lifeTimeCount = lifeTimeCount;
	}
	public int getLifeTimeCount() {
		return lifeTimeCount;
	}
	/**
	 * Empty rather than null after either non-copy constructor.
	 */
	public String getContactEmail() {
		return contactEmail;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	/**
	 * Starts null; only setTelephoneNotes or the copy constructor give it a value.
	 */
	public String getTelephoneNotes() {
		return telephoneNotes;
	}

	public void setTelephoneNotes(String telephoneNotes) {
		this.telephoneNotes = telephoneNotes;
	}	
}
