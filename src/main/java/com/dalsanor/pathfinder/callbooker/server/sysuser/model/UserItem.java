/*
 * Holds a user's account, profile, contact, web-login and note fields as plain strings in one
 * serializable item. The two full constructors fill different subsets. The first sets account
 * codes, profile ids, taxi company and notes. The second sets webUserName, password,
 * acctGroupCode, internetLanguage, userWebStatus and the verification pair. Fields a constructor
 * does not set stay null. Only getUserName, getAccountCode and getPassword turn null into "", so
 * every other getter may return null. fullName, webGroupId, lastLogonDtm and administratorFlag
 * have no constructor argument and are filled only through their setters.
 */
package com.dalsanor.pathfinder.callbooker.server.sysuser.model;

public class UserItem implements SysUserItemIF {
	/**
	 * Sets only the name, password and two notes to "". Every other getter returns null on an item
	 * built this way, until a setter runs.
	 */
	public UserItem(){
		userName = "";
		password = "";
		calltakerNote = "";
		driverNote = "";
	}
	/**
	 * This constructor leaves password, webUserName, acctGroupCode, internetLanguage,
	 * userWebStatus and the verification fields null. For example, getPassword then returns ""
	 * while getWebUserName returns null.
	 */
	public UserItem(String userName,
			String acctUserId, String acctCardNr,
			String acctUserCode, String accountId, String accountCode,
			String userProfileId, String custProfileId,
			String groupProfileId, String taxiProfileId,String taxiCompanyId,String taxiCompanyName,
			String email, String telephoneNr,String telephoneExt,String internetCallbackType,String paymentType,
			String calltakerNote, String driverNote ) {
		
		this.userName 		= userName;
		this.acctUserId 	= acctUserId;
		this.acctCardNr		= acctCardNr;
		this.acctUserCode 	= acctUserCode;
		this.accountId		= accountId;
		this.accountCode 	= accountCode;

		this.userProfileId 	= userProfileId;
		this.custProfileId 	= custProfileId;
		this.groupProfileId = groupProfileId;
		this.taxiProfileId 	= taxiProfileId;
		this.taxiCompanyId   = taxiCompanyId;
		this.taxiCompanyName = taxiCompanyName;
		this.email= email;
		this.telephoneNr  = telephoneNr;
		this.telephoneExt = telephoneExt;
		this.internetCallbackType= internetCallbackType;
		this.paymentType = paymentType;
		this.calltakerNote = calltakerNote;
		this.driverNote = driverNote;
	}
	/**
	 * This constructor leaves acctUserCode, accountCode, the four profile ids, the taxi company
	 * fields and both notes null. getAccountCode still returns "", but getCalltakerNote and
	 * getDriverNote return null.
	 */
	public UserItem(String userName,
			String webUserName,
			String password,
			String accountId,
			String acctUserId,
			String acctCardNr,
			String acctGroupCode,
			String internetLanguage,

			String email, 
			String telephoneNr,
			String telephoneExt,
			String internetCallbackType,
			String paymentType,
			String userWebStatus,
			String verification_question,
			String verification_answer
			) {
	
	this.userName 					= userName;
	this.webUserName 				= webUserName;
	this.password					= password;
	this.accountId 					= accountId;
	this.acctUserId 				= acctUserId;
	this.acctCardNr					= acctCardNr;
	this.acctGroupCode 				= acctGroupCode;
	this.internetLanguage = internetLanguage;
	
	this.email= email;
	this.telephoneNr  = telephoneNr;
	this.telephoneExt = telephoneExt;
	this.internetCallbackType= internetCallbackType;
	this.paymentType 				= paymentType;
	this.userWebStatus 				= userWebStatus;
	
	this.verification_question = verification_question;
	this.verification_answer = verification_answer;
	
	}

	public String getUserName() {
		// Maps a null name to "" so callers can compare or concatenate without a null check. A
		// null passed to either full constructor becomes "" here.
		return (userName == null ? "" : userName);
	}


	public String getAcctUserId() {
		return acctUserId;
	}

	public String getAcctUserCode() {
		return acctUserCode;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAccountCode() {
		// Needed because the web-side constructor never sets accountCode; on such items this
		// getter returns "", not null.
		return (accountCode == null ? "" : accountCode);
	}

	public String getAcctCardNr() {
		return acctCardNr;
	}

	public String getUserProfileId() {
		return userProfileId;
	}
	public String getCustProfileId() {
		return custProfileId;
	}
	public String getGroupProfileId() {
		return groupProfileId;
	}
	public String getTaxiProfileId() {
		return taxiProfileId;
	}
	public String getTaxiCompanyId() {
		return taxiCompanyId;
	}

	public String getTaxiCompanyName() {
		return taxiCompanyName;
	}
	
	public String getPassword() {
		// The call-taker-side constructor never sets password, so on those items this getter
		// returns "".
		return (password == null ? "" : password);
	}
	public String getEmail() {
		return email;
	}
	
	public String getTelephoneNr() {
		return telephoneNr;
	}
	public String getTelephoneExt() {
		return telephoneExt;
	}
	public String getInternetCallbackType() {
		return internetCallbackType;
	}
	public String getWebUserName() {
		return webUserName;
	}
	
	public void setWebUserName(String webUserName) {
		this.webUserName = webUserName;
	}
	
	public String getUserWebStatus(){
		return userWebStatus;
	}
	
	public String getInternetLanguage()
	{
		return internetLanguage;
	}

	public String getPaymentType()
	{
		return paymentType;
	}
	
	public String getAcctGroupCode() {
		return acctGroupCode;
	}
	
	public String getCalltakerNote() {
		return calltakerNote;
	}
	
	public String getDriverNote() {
		return driverNote;
	}
	
	public String getFullName() {
		return fullName;
	}
	
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	
	public String getWebGroupId() {
		return webGroupId;
	}
	public void setWebGroupId(String webGroupId) {
		this.webGroupId = webGroupId;
	}
	/**
	 * Stored and returned as an unparsed string; no date format is applied or checked here.
	 */
	public String getLastLogonDtm() {
		return lastLogonDtm;
	}
	public void setLastLogonDtm(String lastLogonDtm) {
		this.lastLogonDtm = lastLogonDtm;
	}
	/**
	 * Held as a string rather than a boolean, so callers must compare against whatever text the
	 * source stored.
	 */
	public String getAdministratorFlag() {
		return administratorFlag;
	}
	public void setAdministratorFlag(String administratorFlag) {
		this.administratorFlag = administratorFlag;
	}
	/**
	 * Exposes the snake_case field under a camelCase name. Only the web-side constructor sets it;
	 * otherwise it is null.
	 */
	public String getVerificationQuestion() {
		return verification_question;
	}
	
	public String getVerificationAnswer() {
		return verification_answer;
	}
	
	private String userName;
	private String password;
	private String acctUserId;
	private String acctUserCode;
	private String acctGroupCode;
	private String accountId;
	private String accountCode;
	private String acctCardNr;
	private String userProfileId;
	private String custProfileId;
	private String groupProfileId;
	private String taxiProfileId;
	private String taxiCompanyId;
	private String taxiCompanyName;
	private String email;
	private String telephoneNr;
	private String telephoneExt;
	private String internetCallbackType;
	private String webUserName;
	private String userWebStatus;
	private String internetLanguage;
	private String paymentType;
	
	private String calltakerNote;
	private String driverNote;
	private String fullName;
	private String webGroupId;
	private String lastLogonDtm;
	private String administratorFlag;
	private String verification_question;
	private String verification_answer;
}
