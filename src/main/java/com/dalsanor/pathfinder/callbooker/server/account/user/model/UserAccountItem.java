/*
 * Holds one booking account's settings as strings and flags, filled from a result map keyed by
 * column names, from an AccountUser, or through setters. After construction, setAttributes
 * supplies attributes, notes, priority and trip message. createContactInfo then builds a
 * ContactInformation and caches it, and translateToVector assembles a positional Vector of fifteen
 * entries for callers. DEFAULTFLAG picks between user-level columns ("N") and top-level columns
 * for telephone data, profile and callout value, and together with ALLOWBOOKINGSFLAG it can force
 * message "29". Call order matters: createContactInfo needs a numeric jobPriority from
 * setAttributes, and the vector's contact entry stays null until createContactInfo has run.
 */
package com.dalsanor.pathfinder.callbooker.server.account.user.model;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.entities.AccountUser;
import com.dalsanor.pathfinder.callbooker.server.util.Address;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.ServiceTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is wrapper for UserAccount data. this is used as value object for common
 * model
 */
public class UserAccountItem implements UserAccountItemIF
{

	private String status = "";
	private String penaltyPoints = "";
	private boolean receiptRequiredFlag = false;
	private boolean refNrFlag = false;
	private boolean delayDispatchFlag = false;
	private String organization = "";
	private String defaultFlag = "";
	private String allowBookingsFlag = "";
	private String userName = "";
	private String contactName = "";
	private String accountId = "";
	private String acctCardPin = "";
	/**
	 * Stays "0" when the map has no CARDTYPE column or the AccountUser constructor is used.
	 */
	private String cardType = "0";
	private String telNumber = "";
	private String telAreaCode = "";
	private String telExtn = "";
	private boolean telServiceFlag = true;   // telephone number is subscribed to booking service
	private String telNotes = null;

	/**
	 * Zero means the column was absent or zero; the matching string forms below then stay "".
	 */
	private int custAccountProfile = 0;
	private int accountUserProfile = 0;
	private int accountGroupProfile = 0;
	private String accountName = "";
	private String customerAcctProfile = "";
	private String acctUserProfile = "";
	private String acctGroupProfile = "";
	private boolean monitorFlag = false;
	/**
	 * Copied from acctUserProfile when defaultFlag is "N", otherwise from customerAcctProfile.
	 */
	private String profile = "";
	/**
	 * Set only by translateToVector; createAccountInfo reads it to choose the trip status entry.
	 */
	private String message = "";
	private String accountLayout = "";

	private String accountRunIn = "";
	private String accountASAPFee = "";
	private String accountPBOKFee = "";

	// job uplift fees
	private String accountUpliftFee = "";
	/**
	 * Filled from FIXED_PRICE_MARKUP and also written by setCopyJobAccountMarkUpFee.
	 */
	private String copyJobAccountUpliftFee = "";
	/**
	 * Filled from the AMOUNT column.
	 */
	private String copyJobAccountFixedFee = "";
	private String driverAttributes = "";
	private String vehicleAttributes = "";
	private String accountCalltakerNotes = "";
	private String accountDriverNotes = "";
	private String messageTrip = "";
	private String jobPriority = "";

	private String accountCalloutValue = "";
	private String accountEmail = "";
	private ContactInformation contactInformation = null;
	private Collection driverVehicleAttributes = null;

	private String disablementMessage;
	private ServiceTypes serviceTypes;

	private ArrayList accountTrips;

	private ArrayList accountFixedTrips;

	public static final int ERROR_CODE_PREPAID_CARD_INSUFFICIENT_FUNDS = 20762;
	public static final String ERROR_MESSAGE_PREPAID_CARD_INSUFFICIENT_FUNDS = 
    "ERROR_MESSAGE_PREPAID_CARD_INSUFFICIENT_FUNDS";

	public UserAccountItem()
	{
		super();
	}

	/**
	 * Constructor
	 */
	public UserAccountItem(HashMap resultMap)
	{
		super();
		String receiptFlag = "";
		String delayFlag = "";

		// An empty map skips every read, so all fields keep their initializers. Otherwise each key
		// is copied only when present, and the casts assume String values, or Integer values for
		// the profile keys.
		int size = resultMap.size();

		if (size > 0)
		{
			if (resultMap.get("ACCOUNTSTATUS") != null)
				this.status = (String) resultMap.get("ACCOUNTSTATUS");

			if (resultMap.get("PENALTYPOINTS") != null)
				this.penaltyPoints = (String) resultMap.get("PENALTYPOINTS");

			if (resultMap.get("RECEIPTREQDFLAG") != null)
			{
				receiptFlag = (String) resultMap.get("RECEIPTREQDFLAG");

				// "Y" in either case sets the flag; any other value leaves it false.
				if (receiptFlag.compareToIgnoreCase("Y") == 0)
					this.receiptRequiredFlag = true;
			}

			if (resultMap.get("DELAYEDDISPATCHFLAG") != null)
			{
				delayFlag = (String) resultMap.get("DELAYEDDISPATCHFLAG");
                if (delayFlag.compareToIgnoreCase("Y") == 0)
                {
                    delayDispatchFlag = true;
                }

			}

            if(resultMap.get("ORGANIZATION") != null)
				this.organization = (String) resultMap.get("ORGANIZATION");

			if (resultMap.get("DEFAULTFLAG") != null)
				this.defaultFlag = (String) resultMap.get("DEFAULTFLAG");

			if (resultMap.get("ALLOWBOOKINGSFLAG") != null)
				this.allowBookingsFlag = 
 (String) resultMap.get("ALLOWBOOKINGSFLAG");

			if (resultMap.get("USERNAME") != null)
				this.userName = (String) resultMap.get("USERNAME");

			if (resultMap.get("CONTACTNAME") != null)
				this.contactName = (String) resultMap.get("CONTACTNAME");

			if (resultMap.get("ACCTCARDNR") != null)
				this.accountId = (String) resultMap.get("ACCTCARDNR");

			if (resultMap.get("ACCTCARDPIN") != null) 
				this.acctCardPin = (String) resultMap.get("ACCTCARDPIN");

            if(resultMap.get("CARDTYPE") != null)
				this.cardType = (String) resultMap.get("CARDTYPE");
            //if account_user
			if ( defaultFlag.equalsIgnoreCase("N"))
			{
				// Reached when DEFAULTFLAG is "N" in either case. defaultFlag was read just above,
				// so this branch relies on that earlier step.
				if (resultMap.get("TELEPHONENRUSER") != null)
					this.telNumber = 
(String) resultMap.get("TELEPHONENRUSER");

				if (resultMap.get("AREACODEUSER") != null)
					this.telAreaCode = (String) resultMap.get("AREACODEUSER");

				if (resultMap.get("EXTENSIONUSER") != null)
					this.telExtn = (String) resultMap.get("EXTENSIONUSER");

				// The flag stays true unless the column equals "N" ignoring case: "n" gives false,
				// "X" gives true, and a missing column keeps true.
				if (resultMap.get("USER_TEL_SERVICE_FLAG") != null)
					this.telServiceFlag = 
"N".equalsIgnoreCase((String) resultMap.get("USER_TEL_SERVICE_FLAG")) == 
false;

				if (resultMap.get("USER_TEL_NOTES") != null)
					this.telNotes = (String) resultMap.get("USER_TEL_NOTES");
			} else // top level 
			{
				// Reached for any other DEFAULTFLAG, including a missing one left as "", which
				// selects the top-level columns.
				if (resultMap.get("TELEPHONENR") != null)
					this.telNumber = (String) resultMap.get("TELEPHONENR");

				if (resultMap.get("AREACODE") != null)
					this.telAreaCode = (String) resultMap.get("AREACODE");

				if (resultMap.get("EXTENSION") != null)
					this.telExtn = (String) resultMap.get("EXTENSION");

				if (resultMap.get("TEL_SERVICE_FLAG") != null)
					this.telServiceFlag = 
"N".equalsIgnoreCase((String) resultMap.get("TEL_SERVICE_FLAG")) == false;

				if (resultMap.get("TEL_NOTES") != null)
					this.telNotes = (String) resultMap.get("TEL_NOTES");
			}

			if (resultMap.get("CUSTACCOUNTPROFILE") != null)
				this.custAccountProfile = 
 ((Integer) resultMap.get("CUSTACCOUNTPROFILE")).intValue();

			if (resultMap.get("ACCOUNTUSERPROFILE") != null)
				this.accountUserProfile = 
 ((Integer) resultMap.get("ACCOUNTUSERPROFILE")).intValue();

			if (resultMap.get("ACCTGROUPPROFILE") != null)
				this.accountGroupProfile = 
 ((Integer) resultMap.get("ACCTGROUPPROFILE")).intValue();

			if (resultMap.get("NAME") != null)
                this.accountName = (String) resultMap.get("NAME");

			// Example: ACCOUNTUSERPROFILE 12 gives acctUserProfile "12", while 0 leaves "".
			if (accountUserProfile != 0)
				this.acctUserProfile = String.valueOf(accountUserProfile);

			if (custAccountProfile != 0)
				this.customerAcctProfile = String.valueOf(custAccountProfile);

			if (accountGroupProfile != 0)
				this.acctGroupProfile = String.valueOf(accountGroupProfile);

			// The callout column is read without a null check, so an absent column replaces ""
			// with null.
			if ( defaultFlag.equalsIgnoreCase("N"))
            {
                profile=acctUserProfile;
                accountCalloutValue=(String) resultMap.get("ACCOUNT_USER_CALLOUT");
            }
            else
            {
                profile = customerAcctProfile;
                accountCalloutValue=(String) resultMap.get("CUSTOMER_ACCOUNT_CALLOUT");
            }

			// setAttributes has not run yet, so this list holds two empty strings, driver first;
			// translateToVector replaces it.
			driverVehicleAttributes = new ArrayList();

			driverVehicleAttributes.add(driverAttributes);
            driverVehicleAttributes.add(vehicleAttributes);

		
			// These copy-job fees can later be overwritten through their setters.
			if (resultMap.get("AMOUNT") != null)
			{
				copyJobAccountFixedFee = (String) resultMap.get("AMOUNT");
			}
			
			
			if (resultMap.get("FIXED_PRICE_MARKUP") != null)
			{
				
				copyJobAccountUpliftFee = 
 (String) resultMap.get("FIXED_PRICE_MARKUP");
			}
			if (resultMap.get("ACCOUNT_EMAIL") != null)
			{
				accountEmail = (String) resultMap.get("ACCOUNT_EMAIL");
			}    

		}
	}
	public UserAccountItem(AccountUser acctUser)
	{
		this();
		// A null AccountUser leaves every default; otherwise only the id, defaultFlag and userName
		// are copied.
		if(acctUser != null)
			{
							this.accountId = acctUser.getAcctCardNr();
							this.defaultFlag = acctUser.getDefaultFlag();
							this.userName = acctUser.getUserName();
							
    		}
	}


	public String getStatus()
	{
		return status;
	}

	public String getPenaltyPoints()
	{
		return penaltyPoints;
	}
	
	public String getJobPriority() {return jobPriority;}
	

	 public int getAccountUserProfile(){
			return  accountUserProfile;
		}  
		public int getCustAccountProfile(){
			return custAccountProfile;
		}  

		public int getAccountGroupProfile(){
			return accountGroupProfile;
		}



	public String getProfile()
	{
		return profile;
	}

	public String getAcctGroupProfile()
	{
		return acctGroupProfile;
	}

	public String getDefaultFlag()
	{
		return defaultFlag;
	}
	
	public String getMessageTrip()
	{
		return messageTrip;
	}

	public String getAccountId()
	{
		return accountId;
	}

	public String getCardType()
	{
		return cardType;
	}

	public String getAllowBookingsFlag()
	{
		return allowBookingsFlag;
	}

	public String getAccountCalltakerNotes()
	{
		return  accountCalltakerNotes;
	}
	public String getAccountDriverNotes()
	{
		return  accountDriverNotes;
	}
	public String getOrganization()
	{
		return organization;
	}

	public String getTelNumber()
	{
		return telNumber;
	}

	public String getTelAreaCode()
	{
		return telAreaCode;
	}

	public String getTelExtn()
	{
		return telExtn;
	}

	public String getAccountCalloutValue()
	{
		return accountCalloutValue;
	}

	/**
	 * Returns the live list, which translateToVector replaces with a new one.
	 */
	public Collection getDriverVehicleAttributes()
	{
		return driverVehicleAttributes;
	}

	public String getDisablementMessage()
	{
		return disablementMessage;
	}

	public String getDriverAttributes()
	{
		return driverAttributes;
	}

	public String getVehicleAttributes()
	{
		return vehicleAttributes;
	}

	public ServiceTypes getServiceTypes()
	{
		return serviceTypes;
	}

	public void setDisablementMessage(String disablementMessage)
	{
		this.disablementMessage = disablementMessage;
	}

	public void setServiceTypes(ServiceTypes serviceTypes)
	{
		this.serviceTypes = serviceTypes;
	}


	public void setAccountTrips(ArrayList accountTrips)
	{
		this.accountTrips = accountTrips;
	}

	public void setAccountFixedTrips(ArrayList accountFixedTrips)
	{
		this.accountFixedTrips = accountFixedTrips;
	}

	/**
	 * translateToVector takes its trip collections as arguments and does not read this field.
	 */
	public ArrayList getAccountTrips()
	{
		return this.accountTrips;
	}

	public ArrayList getAccountFixedTrips()
	{
		return this.accountFixedTrips;
	}


	/**
	 * Null until createContactInfo has run.
	 */
	public ContactInformation getContactInfo()
	{
		return this.contactInformation;
	}

	/**
	 * Reads, in order, driver attributes, vehicle attributes, calltaker notes,
	 * driver notes, job priority and trip message.
	 * @param attributes
	 */
	public void setAttributes(Collection attributes)
	{
		// Fewer elements leave later fields unchanged. For example, three elements set driver
		// attributes, vehicle attributes and calltaker notes and leave jobPriority as "". Every
		// element is cast to String.
		Iterator itAttributes = attributes.iterator();
		if (itAttributes.hasNext())
		{
			this.driverAttributes = (String) itAttributes.next();
		}
		if (itAttributes.hasNext())
		{
			this.vehicleAttributes = (String) itAttributes.next();
		}
		if (itAttributes.hasNext())
		{
			this.accountCalltakerNotes = (String) itAttributes.next();
		}
		if (itAttributes.hasNext())
		{
			this.accountDriverNotes = (String) itAttributes.next();
		}
		if (itAttributes.hasNext())
		{
			this.jobPriority = (String) itAttributes.next();
		}
		if (itAttributes.hasNext())
		{
			this.messageTrip = (String) itAttributes.next();
		}
	}

	public ContactInformation createContactInfo(String status, ContactInformation info, boolean monitorFlag)
	{
		// Only the account id is taken from this object; the other address slots are fixed
		// literals.
		Address addr = 
		new Address(
			"",
			"",
			"0",
			this.accountId,
			"",
			"");

		// info must be non-null; its given name, trip limits, default pickup and email are read.
		// The status and monitorFlag parameters shadow the fields, and only the parameters are
		// used.
		ContactInformation contactInfo = 
		new ContactInformation(
			status, 
			info.getGivenName(), 
			this.telNumber,
			this.organization,
			addr);

		contactInfo.setTelephone(this.telNumber);
		contactInfo.setAreaCode(this.telAreaCode);
		contactInfo.setAccount_Name(this.accountName);
		// A non-blank userName wins; a userName of "  " falls back to contactName.
		if (this.userName != null && this.userName.trim().length() > 0)
		   contactInfo.setContactName(this.userName);
	    else
		    contactInfo.setContactName(this.contactName);
		contactInfo.setAccount_Pin(this.acctCardPin);
		contactInfo.setReceiptReqFlag(this.receiptRequiredFlag);
		contactInfo.setRefNrFlag(this.refNrFlag);
		
		contactInfo.setDelayed_dispach_flag(this.delayDispatchFlag);
		// jobPriority must parse as an int. With the default "" the Integer constructor throws
		// NumberFormatException, so setAttributes must supply a number first.
		contactInfo.setJobPriority(new Integer(this.jobPriority));
		contactInfo.setTrip_Limit(info.getTrip_Limit());
		contactInfo.setTrip_Left(info.getTrip_Left());
		contactInfo.setTrip_Threshold(info.getTrip_Threshold());
		contactInfo.setTelExt(this.telExtn);
		contactInfo.setMonitor_Flag(monitorFlag);
		contactInfo.setDefault_pickup_off(info.getdefault_pickup_off());
		contactInfo.setCallOutValue(this.accountCalloutValue);

		contactInfo.setServiceFlag(telServiceFlag);
		contactInfo.setTelephoneNotes(telNotes);

		// A non-blank email from info wins; otherwise the account-level email is used.
		if (info.getContactEmail() != null && info.getContactEmail().trim().length() > 0)
		   contactInfo.setContactEmail(info.getContactEmail());
	    else
		 contactInfo.setContactEmail(this.accountEmail);
		
		// Caching here is what lets createAccountInfo put the contact at index 7.
		this.contactInformation = contactInfo;
		return contactInfo;
	}

	/**
	 * Builds the positional account info collection.
	 * @param cartItem
	 * @param serviceTypes
	 * @param accountId
	 * @param accountTrips
	 * @param accountFixedTrips
	 * @return Collection
	 */
	private Collection createAccountInfo(
		CartItem cartItem, 
		ServiceTypes serviceTypes, 
		int accountId,
		Collection accountTrips,
		Collection accountFixedTrips)
	{
		// Positions: 0 cart item, 1 penalty points, 2 job priority, 3 empty string, 4 driver
		// notes, 5 calltaker notes, 6 attribute list, 7 contact, 8 null, 9 service types, 10–11
		// trip status and trips, 12–13 fixed-trip flag and fixed trips, 14 trip message.
		Collection accountInfo = new Vector();

		accountInfo.add(cartItem);
		accountInfo.add(penaltyPoints);
		accountInfo.add(jobPriority);
		accountInfo.add("");
		accountInfo.add(accountDriverNotes);
		accountInfo.add(accountCalltakerNotes);
		accountInfo.add(driverVehicleAttributes);
		accountInfo.add(contactInformation);
		accountInfo.add(null);
		accountInfo.add(serviceTypes);

		// Account id 0 short-circuits to "Not Valid" with an empty vector, and message is not
		// read.
		if (accountId == 0)
		{
			accountInfo.add("Not Valid");
			accountInfo.add(new Vector());
		} 
		else if (message.equals("")
			|| message.equalsIgnoreCase("true"))
		{
			// With message "" or "true", the status is "true" with the trips, or "false" with an
			// empty vector when there are none.
			if (accountTrips.size() != 0)
			{
				accountInfo.add("true");
				accountInfo.add(accountTrips);
			} 
			else
			{
				accountInfo.add("false"); // no client trips
				accountInfo.add(new Vector());
			}
		} else if (
			(message.equals("30") || message.equals("15"))
				&& accountTrips.size() != 0)
		{
			// Messages "30" and "15" still pass the trips through when there are some.
			accountInfo.add("true");
			accountInfo.add(accountTrips);
		} else
		{
			// Any other message passes through with an empty vector. For example, "29", or "30"
			// with no trips, gives "29" or "30" and an empty vector.
			accountInfo.add(message);
			accountInfo.add(new Vector());
		}

		// size is always called here, so accountFixedTrips must be non-null.
		if (accountFixedTrips.size() != 0)
		{
			accountInfo.add("true");
			accountInfo.add(accountFixedTrips);
		} 
		else
		{

			accountInfo.add("false"); //no client fixed trips
			accountInfo.add(new Vector());
		}

		accountInfo.add(messageTrip);
		return accountInfo;
	}

	/**
	 * Sets the disablement message and returns the account info collection.
	 * @param disablementMessage
	 * @param cartItem
	 * @param serviceTypes
	 * @param accountId
	 * @param accountTrips
	 * @param accountFixedTrips
	 * @return Collection
	 */
	public Collection translateToVector(
		String disablementMessage,
		CartItem cartItem, 
		ServiceTypes serviceTypes, 
		int accountId,
		Collection accountTrips,
		Collection accountFixedTrips)
	{
		// The argument is stored in message; the disablementMessage field is left unchanged. It
		// must be non-null when accountId is nonzero, unless the "29" override below replaces it.
		message = disablementMessage;

		//disable customer account as well
		if ( defaultFlag.equalsIgnoreCase("Y") &&
				allowBookingsFlag.equalsIgnoreCase("N"))
		{
			// disable/enable message
			message = "29";
		}

		// Rebuilt vehicle first, then driver, the reverse of the constructor's order, using the
		// values from setAttributes.
		driverVehicleAttributes = new ArrayList();
		driverVehicleAttributes.add(vehicleAttributes);
		driverVehicleAttributes.add(driverAttributes);
           
            

		// The parameters are passed here, and they shadow the serviceTypes, accountTrips and
		// accountFixedTrips fields.
		Collection accountInfo =
			createAccountInfo(
				cartItem, 
				serviceTypes, 
				accountId, 
				accountTrips, 
				accountFixedTrips);

		return accountInfo;
	}

	public boolean getAccountMonitorFlag()
	{
		return monitorFlag;
	}
	public void setAccountMonitorFlag(boolean monitorFlag)
	{
		this.monitorFlag = monitorFlag;
	}

	public boolean isRefNrFlag()
	{
		return refNrFlag;
	}
	public void setRefNrFlag(boolean refNrFlag)
	{
		this.refNrFlag = refNrFlag;
	}

	public void setAccountLayout(String Layout)
	{
		this.accountLayout = Layout;
	}
	public String getAccountLayout()
	{

		return accountLayout;

	}
	public void setAccountRunIn(String RunIn)
	{
		accountRunIn = RunIn;

	}
	public String getAccountRunIn()
	{

		return accountRunIn;

	}
	public void setAccountASAPFee(String accountASAPFee)
	{

		this.accountASAPFee = accountASAPFee;

	}
	public String getAccountASAPFee()
	{

		return accountASAPFee;

	}
	public void setAccountPBOKFee(String accountPBOKFee)
	{

		this.accountPBOKFee = accountPBOKFee;

	}
	public String getAccountPBOKFee()
	{
		return accountPBOKFee;

	}

	public void setAccountUpliftFee(String accountUpliftFee)
	{
		this.accountUpliftFee = accountUpliftFee;

	}
	public String getAccountUpliftFee()
	{
		return accountUpliftFee;

	}

	/**
	 * Writes the same field that FIXED_PRICE_MARKUP fills in the map constructor.
	 */
	public void setCopyJobAccountMarkUpFee(String accountMarkUpFee)
	{
		this.copyJobAccountUpliftFee = accountMarkUpFee;

	}
	public String getCopyJobAccountMarkUpFee()
	{
		return copyJobAccountUpliftFee;

	}

	public void setCopyJobAccountFixedFee(String accountFixedFee)
	{
		this.copyJobAccountFixedFee = accountFixedFee;

	}
	public String getCopyJobAccountFixedFee()
	{
		return copyJobAccountFixedFee;

	}
    public String getAccountName()
    {
            return accountName;
    }

	/**
	 * Returns the userName.
	 * @return String
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Returns the telServiceFlag.
	 * @return boolean
	 */
	public boolean isTelServiceFlag() {
		return telServiceFlag;
	}

	/**
	 * Sets the telServiceFlag.
	 * @param telServiceFlag The telServiceFlag to set
	 */
	public void setTelServiceFlag(boolean telServiceFlag) {
		this.telServiceFlag = telServiceFlag;
	}

   //....Holds the email address for the account level....  
	
	public String getAccountEmail()
    {
           return accountEmail;
    }
	public void setAccountEmail(String accountEmail)
    {
          this.accountEmail=accountEmail;
    }
	   
}
