/*
 * Maps one row of the PROFILES table to a JPA entity. Because the mapping annotations sit on
 * fields, the persistence provider reads and writes the fields directly on load and flush, and the
 * accessors are used by callers. Every accessor only reads or replaces a field, with no checks or
 * conversion, so any rule on values is kept by the database or by callers. Profiles form a tree
 * through a parent reference on PARENT_PROFILE_ID and the matching child set. They are also the
 * target of the profile references held by account groups, account users and customer accounts.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the PROFILES database table.
 * 
 */
@Entity
@Table(name="PROFILES")
public class Profile implements Serializable {
	/**
	 * Java serialization compares this fixed value instead of computing one from the class shape,
	 * so adding or removing fields does not by itself make older serialized instances unreadable;
	 * fields that no longer match are defaulted or ignored.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The key comes from the database sequence PRF_SEQ through the named generator. No
	 * allocationSize is given, so the JPA default of 50 applies, and the provider may reserve ids
	 * in blocks of that size per sequence call rather than one per row. As a primitive long, the
	 * id reads 0 on a new instance until persist assigns it.
	 */
	@Id
	@SequenceGenerator(name="PROFILES_PROFILEID_GENERATOR", sequenceName="PRF_SEQ")
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="PROFILES_PROFILEID_GENERATOR")
	@Column(name="PROFILE_ID")
	private long profileId;

	/**
	 * Flag columns like this one are mapped as raw strings, as is every other String flag and type
	 * column below. The entity neither validates nor normalises them, so whatever text is set is
	 * written back unchanged, and a null field stores a database NULL.
	 */
	@Column(name="ACCEPT_ACCOUNT_FLAG")
	private String acceptAccountFlag;

	@Column(name="ACCEPT_CASH_FLAG")
	private String acceptCashFlag;

	@Column(name="ACCEPT_CHEQUE_FLAG")
	private String acceptChequeFlag;

	@Column(name="ACCEPT_CORP_CARD_FLAG")
	private String acceptCorpCardFlag;

	@Column(name="ACCEPT_CREDIT_FLAG")
	private String acceptCreditFlag;

	@Column(name="ACCEPT_OTHER_FLAG")
	private String acceptOtherFlag;

	@Column(name="ACCEPT_VOUCHER_ONLY_FLAG")
	private String acceptVoucherOnlyFlag;

	/**
	 * Numeric columns use BigDecimal so the exact database number, scale included, survives the
	 * round trip. A null field maps to NULL, not to zero, so callers must check for null before
	 * comparing or doing arithmetic.
	 */
	@Column(name="ACCOUNT_SET_ID")
	private BigDecimal accountSetId;

	@Column(name="ACCOUNT_STATUS")
	private String accountStatus;

	@Column(name="ACCOUNT_SUB_STATUS")
	private String accountSubStatus;

	@Column(name="ACCOUNT_TYPE")
	private String accountType;

	@Column(name="ADVISE_ARRIVE_FLAG")
	private String adviseArriveFlag;

	@Column(name="ALLOW_ADHOC_TRIP_FLAG")
	private String allowAdhocTripFlag;

	@Column(name="ALLOW_LAYOUT_TO_ACCT_FLAG")
	private String allowLayoutToAcctFlag;

	@Column(name="ALLOW_URGENT_TRIP_FLAG")
	private String allowUrgentTripFlag;

	@Column(name="CHARGE_CORP_FLAG")
	private String chargeCorpFlag;

	@Column(name="CONVERT_TO_NORMAL_FLAG")
	private String convertToNormalFlag;

	/**
	 * Like the other *_ID and *_LIST_ID columns kept as BigDecimal, this is a bare key value, not
	 * a mapped relation: setting it neither loads nor checks any row it may refer to, and no join
	 * or cascade follows from it.
	 */
	@Column(name="COST_CENTRE_LIST_ID")
	private BigDecimal costCentreListId;

	@Column(name="COST_CENTRE_REQD_FLAG")
	private String costCentreReqdFlag;

	@Column(name="CUSTOMER_DEPT_LIST_ID")
	private BigDecimal customerDeptListId;

	@Column(name="CUSTOMER_HANDLER_FLAG")
	private String customerHandlerFlag;

	/**
	 * Paired with the type column that follows, but the two are separate fields and the entity
	 * enforces no link between them, so one can be changed without the other.
	 */
	@Column(name="CUSTOMIZED_PRICE_VALUE")
	private BigDecimal customizedPriceValue;

	@Column(name="CUSTOMIZED_PRICE_VALUE_TYPE")
	private String customizedPriceValueType;

	@Column(name="DEFAULT_JOB_TYPE")
	private String defaultJobType;

	@Column(name="DELAYED_DISPATCH_FLAG")
	private String delayedDispatchFlag;

	@Column(name="DRIVER_ATTRIBUTES")
	private String driverAttributes;

	@Column(name="EMAIL_JOB_SUMMARY_FLAG")
	private String emailJobSummaryFlag;

	/**
	 * Held as a bare number rather than a Profile reference, so unlike the parent relation at the
	 * end of the class it is never resolved or joined when the entity loads.
	 */
	@Column(name="FRAME_FROM_PROFILE_ID")
	private BigDecimal frameFromProfileId;

	@Column(name="INHERIT_ATTRIBUTE_FLAG")
	private String inheritAttributeFlag;

	@Column(name="INHERIT_PROGRAM_TRIP_FLAG")
	private String inheritProgramTripFlag;

	@Column(name="INTERNET_CALLBACK_TYPE")
	private String internetCallbackType;

	@Column(name="JOB_PRIORITY")
	private BigDecimal jobPriority;

	@Column(name="JOB_REJECTABLE_FLAG")
	private String jobRejectableFlag;

	/**
	 * LEVEL_NR and PROFILE_LEVEL_NR are two separate columns with their own accessors; nothing
	 * here derives one from the other or keeps them equal.
	 */
	@Column(name="LEVEL_NR")
	private BigDecimal levelNr;

	@Column(name="MAXIMUM_RUN_IN")
	private BigDecimal maximumRunIn;

	@Column(name="NO_VALIDATION_FLAG")
	private String noValidationFlag;

	@Column(name="PENALTY_POINTS_HIGH")
	private BigDecimal penaltyPointsHigh;

	@Column(name="PENALTY_POINTS_NORMAL")
	private BigDecimal penaltyPointsNormal;

	@Column(name="PENALTY_POINTS_URGENT")
	private BigDecimal penaltyPointsUrgent;

	@Column(name="PHONE_CALLBACK_TYPE")
	private String phoneCallbackType;

	@Column(name="PRICE_BOOK_ID")
	private BigDecimal priceBookId;

	/**
	 * A binary column mapped as a byte array. No lazy fetch is declared, so the whole value is
	 * read with the row.
	 */
	@Column(name="PRICE_PERMITS")
	private byte[] pricePermits;

	@Column(name="PRINT_ACCT_BALANCE_FLAG")
	private String printAcctBalanceFlag;

	@Column(name="PRINT_ADDRESS_ON_RECEIPT_FLAG")
	private String printAddressOnReceiptFlag;

	@Column(name="PRINT_JOB_DTL_FLAG")
	private String printJobDtlFlag;

	/**
	 * With TemporalType.DATE only the calendar date is stored. Any time of day on the Date set
	 * here is dropped on write, and a loaded value comes back with its time fields cleared.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="PROFILE_CREATION_DTM")
	private Date profileCreationDtm;

	@Column(name="PROFILE_DESCRIPTION")
	private String profileDescription;

	@Column(name="PROFILE_LEVEL_NR")
	private BigDecimal profileLevelNr;

	@Column(name="RECEIPT_REQD_FLAG")
	private String receiptReqdFlag;

	@Column(name="REF_ACCT_TYPE")
	private String refAcctType;
	
	@Column(name="REFERENCE_NR_FLAG")
	private String referenceNrFlag;

	@Column(name="REFERENCE_TYPE")
	private String referenceType;

	@Column(name="REPORT_WAIT_PERIOD")
	private BigDecimal reportWaitPeriod;

	@Column(name="RIDECHARGE_ENABLED_FLAG")
	private String ridechargeEnabledFlag;

	@Column(name="SHOW_CB_CC_FLAG")
	private String showCbCcFlag;

	@Column(name="STANDARD_PRICE_VALUE")
	private BigDecimal standardPriceValue;

	@Column(name="STANDARD_PRICE_VALUE_TYPE")
	private String standardPriceValueType;

	@Column(name="STREET_HAILS_FLAG")
	private String streetHailsFlag;

	@Column(name="TARIFF_ID")
	private BigDecimal tariffId;

	@Column(name="TRIP_LIMIT")
	private BigDecimal tripLimit;

	@Column(name="TRIP_THRESHOLD")
	private BigDecimal tripThreshold;

	/**
	 * Stored independently of tripLimit and tripThreshold; the entity neither decrements it nor
	 * bounds it by them, so any such arithmetic belongs to the caller.
	 */
	@Column(name="TRIPS_LEFT")
	private BigDecimal tripsLeft;

	@Column(name="VEHICLE_ATTRIBUTES")
	private String vehicleAttributes;

	@Column(name="VEHICLE_TYPE_ID")
	private BigDecimal vehicleTypeId;

	@Column(name="WAIT_LIMIT")
	private BigDecimal waitLimit;

	//bi-directional many-to-one association to AccountGroup
	@OneToMany(mappedBy="profile")
	private Set<AccountGroup> accountGroups;

	//bi-directional many-to-one association to AccountUser
	@OneToMany(mappedBy="profile")
	private Set<AccountUser> accountUsers;

	//bi-directional many-to-one association to CustomerAccount
	@OneToMany(mappedBy="profile")
	private Set<CustomerAccount> customerAccounts;

	//bi-directional many-to-one association to Profile
	@ManyToOne
	@JoinColumn(name="PARENT_PROFILE_ID")
	private Profile profile;

	//bi-directional many-to-one association to Profile
	@OneToMany(mappedBy="profile")
	private Set<Profile> profiles;

	/**
	 * JPA needs this no-argument constructor to instantiate the entity before filling its fields.
	 * On a fresh instance the id is 0 and every other field, the relation sets included, is null.
	 */
	public Profile() {
	}

	public long getProfileId() {
		return this.profileId;
	}

	/**
	 * The id is normally assigned by the sequence generator on persist. Changing it on a loaded
	 * instance changes the identity JPA uses to track the row, which the specification does not
	 * allow for a managed entity.
	 */
	public void setProfileId(long profileId) {
		this.profileId = profileId;
	}

	public String getAcceptAccountFlag() {
		return this.acceptAccountFlag;
	}

	public void setAcceptAccountFlag(String acceptAccountFlag) {
		this.acceptAccountFlag = acceptAccountFlag;
	}

	public String getAcceptCashFlag() {
		return this.acceptCashFlag;
	}

	public void setAcceptCashFlag(String acceptCashFlag) {
		this.acceptCashFlag = acceptCashFlag;
	}

	public String getAcceptChequeFlag() {
		return this.acceptChequeFlag;
	}

	public void setAcceptChequeFlag(String acceptChequeFlag) {
		this.acceptChequeFlag = acceptChequeFlag;
	}

	public String getAcceptCorpCardFlag() {
		return this.acceptCorpCardFlag;
	}

	public void setAcceptCorpCardFlag(String acceptCorpCardFlag) {
		this.acceptCorpCardFlag = acceptCorpCardFlag;
	}

	public String getAcceptCreditFlag() {
		return this.acceptCreditFlag;
	}

	public void setAcceptCreditFlag(String acceptCreditFlag) {
		this.acceptCreditFlag = acceptCreditFlag;
	}

	public String getAcceptOtherFlag() {
		return this.acceptOtherFlag;
	}

	public void setAcceptOtherFlag(String acceptOtherFlag) {
		this.acceptOtherFlag = acceptOtherFlag;
	}

	public String getAcceptVoucherOnlyFlag() {
		return this.acceptVoucherOnlyFlag;
	}

	public void setAcceptVoucherOnlyFlag(String acceptVoucherOnlyFlag) {
		this.acceptVoucherOnlyFlag = acceptVoucherOnlyFlag;
	}

	public BigDecimal getAccountSetId() {
		return this.accountSetId;
	}

	public void setAccountSetId(BigDecimal accountSetId) {
		this.accountSetId = accountSetId;
	}

	public String getAccountStatus() {
		return this.accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getAccountSubStatus() {
		return this.accountSubStatus;
	}

	public void setAccountSubStatus(String accountSubStatus) {
		this.accountSubStatus = accountSubStatus;
	}

	public String getAccountType() {
		return this.accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAdviseArriveFlag() {
		return this.adviseArriveFlag;
	}

	public void setAdviseArriveFlag(String adviseArriveFlag) {
		this.adviseArriveFlag = adviseArriveFlag;
	}

	public String getAllowAdhocTripFlag() {
		return this.allowAdhocTripFlag;
	}

	public void setAllowAdhocTripFlag(String allowAdhocTripFlag) {
		this.allowAdhocTripFlag = allowAdhocTripFlag;
	}

	public String getAllowLayoutToAcctFlag() {
		return this.allowLayoutToAcctFlag;
	}

	public void setAllowLayoutToAcctFlag(String allowLayoutToAcctFlag) {
		this.allowLayoutToAcctFlag = allowLayoutToAcctFlag;
	}

	public String getAllowUrgentTripFlag() {
		return this.allowUrgentTripFlag;
	}

	public void setAllowUrgentTripFlag(String allowUrgentTripFlag) {
		this.allowUrgentTripFlag = allowUrgentTripFlag;
	}

	public String getChargeCorpFlag() {
		return this.chargeCorpFlag;
	}

	public void setChargeCorpFlag(String chargeCorpFlag) {
		this.chargeCorpFlag = chargeCorpFlag;
	}

	public String getConvertToNormalFlag() {
		return this.convertToNormalFlag;
	}

	public void setConvertToNormalFlag(String convertToNormalFlag) {
		this.convertToNormalFlag = convertToNormalFlag;
	}

	public BigDecimal getCostCentreListId() {
		return this.costCentreListId;
	}

	public void setCostCentreListId(BigDecimal costCentreListId) {
		this.costCentreListId = costCentreListId;
	}

	public String getCostCentreReqdFlag() {
		return this.costCentreReqdFlag;
	}

	public void setCostCentreReqdFlag(String costCentreReqdFlag) {
		this.costCentreReqdFlag = costCentreReqdFlag;
	}

	public BigDecimal getCustomerDeptListId() {
		return this.customerDeptListId;
	}

	public void setCustomerDeptListId(BigDecimal customerDeptListId) {
		this.customerDeptListId = customerDeptListId;
	}

	public String getCustomerHandlerFlag() {
		return this.customerHandlerFlag;
	}

	public void setCustomerHandlerFlag(String customerHandlerFlag) {
		this.customerHandlerFlag = customerHandlerFlag;
	}

	public BigDecimal getCustomizedPriceValue() {
		return this.customizedPriceValue;
	}

	public void setCustomizedPriceValue(BigDecimal customizedPriceValue) {
		this.customizedPriceValue = customizedPriceValue;
	}

	public String getCustomizedPriceValueType() {
		return this.customizedPriceValueType;
	}

	public void setCustomizedPriceValueType(String customizedPriceValueType) {
		this.customizedPriceValueType = customizedPriceValueType;
	}

	public String getDefaultJobType() {
		return this.defaultJobType;
	}

	public void setDefaultJobType(String defaultJobType) {
		this.defaultJobType = defaultJobType;
	}

	public String getDelayedDispatchFlag() {
		return this.delayedDispatchFlag;
	}

	public void setDelayedDispatchFlag(String delayedDispatchFlag) {
		this.delayedDispatchFlag = delayedDispatchFlag;
	}

	public String getDriverAttributes() {
		return this.driverAttributes;
	}

	public void setDriverAttributes(String driverAttributes) {
		this.driverAttributes = driverAttributes;
	}

	public String getEmailJobSummaryFlag() {
		return this.emailJobSummaryFlag;
	}

	public void setEmailJobSummaryFlag(String emailJobSummaryFlag) {
		this.emailJobSummaryFlag = emailJobSummaryFlag;
	}

	public BigDecimal getFrameFromProfileId() {
		return this.frameFromProfileId;
	}

	public void setFrameFromProfileId(BigDecimal frameFromProfileId) {
		this.frameFromProfileId = frameFromProfileId;
	}

	public String getInheritAttributeFlag() {
		return this.inheritAttributeFlag;
	}

	public void setInheritAttributeFlag(String inheritAttributeFlag) {
		this.inheritAttributeFlag = inheritAttributeFlag;
	}

	public String getInheritProgramTripFlag() {
		return this.inheritProgramTripFlag;
	}

	public void setInheritProgramTripFlag(String inheritProgramTripFlag) {
		this.inheritProgramTripFlag = inheritProgramTripFlag;
	}

	public String getInternetCallbackType() {
		return this.internetCallbackType;
	}

	public void setInternetCallbackType(String internetCallbackType) {
		this.internetCallbackType = internetCallbackType;
	}

	public BigDecimal getJobPriority() {
		return this.jobPriority;
	}

	public void setJobPriority(BigDecimal jobPriority) {
		this.jobPriority = jobPriority;
	}

	public String getJobRejectableFlag() {
		return this.jobRejectableFlag;
	}

	public void setJobRejectableFlag(String jobRejectableFlag) {
		this.jobRejectableFlag = jobRejectableFlag;
	}

	public BigDecimal getLevelNr() {
		return this.levelNr;
	}

	public void setLevelNr(BigDecimal levelNr) {
		this.levelNr = levelNr;
	}

	public BigDecimal getMaximumRunIn() {
		return this.maximumRunIn;
	}

	public void setMaximumRunIn(BigDecimal maximumRunIn) {
		this.maximumRunIn = maximumRunIn;
	}

	public String getNoValidationFlag() {
		return this.noValidationFlag;
	}

	public void setNoValidationFlag(String noValidationFlag) {
		this.noValidationFlag = noValidationFlag;
	}

	public BigDecimal getPenaltyPointsHigh() {
		return this.penaltyPointsHigh;
	}

	public void setPenaltyPointsHigh(BigDecimal penaltyPointsHigh) {
		this.penaltyPointsHigh = penaltyPointsHigh;
	}

	public BigDecimal getPenaltyPointsNormal() {
		return this.penaltyPointsNormal;
	}

	public void setPenaltyPointsNormal(BigDecimal penaltyPointsNormal) {
		this.penaltyPointsNormal = penaltyPointsNormal;
	}

	public BigDecimal getPenaltyPointsUrgent() {
		return this.penaltyPointsUrgent;
	}

	public void setPenaltyPointsUrgent(BigDecimal penaltyPointsUrgent) {
		this.penaltyPointsUrgent = penaltyPointsUrgent;
	}

	public String getPhoneCallbackType() {
		return this.phoneCallbackType;
	}

	public void setPhoneCallbackType(String phoneCallbackType) {
		this.phoneCallbackType = phoneCallbackType;
	}

	public BigDecimal getPriceBookId() {
		return this.priceBookId;
	}

	public void setPriceBookId(BigDecimal priceBookId) {
		this.priceBookId = priceBookId;
	}

	/**
	 * Returns the stored array itself, not a copy, so writes into the returned bytes change this
	 * entity's state directly.
	 */
	public byte[] getPricePermits() {
		return this.pricePermits;
	}

	/**
	 * Keeps the caller's array by reference, so later changes the caller makes to that array show
	 * up in this entity.
	 */
	public void setPricePermits(byte[] pricePermits) {
		this.pricePermits = pricePermits;
	}

	public String getPrintAcctBalanceFlag() {
		return this.printAcctBalanceFlag;
	}

	public void setPrintAcctBalanceFlag(String printAcctBalanceFlag) {
		this.printAcctBalanceFlag = printAcctBalanceFlag;
	}

	public String getPrintAddressOnReceiptFlag() {
		return this.printAddressOnReceiptFlag;
	}

	public void setPrintAddressOnReceiptFlag(String printAddressOnReceiptFlag) {
		this.printAddressOnReceiptFlag = printAddressOnReceiptFlag;
	}

	public String getPrintJobDtlFlag() {
		return this.printJobDtlFlag;
	}

	public void setPrintJobDtlFlag(String printJobDtlFlag) {
		this.printJobDtlFlag = printJobDtlFlag;
	}

	/**
	 * Returns the stored Date object itself. Date is mutable, so calling its setters alters this
	 * field without going through setProfileCreationDtm.
	 */
	public Date getProfileCreationDtm() {
		return this.profileCreationDtm;
	}

	public void setProfileCreationDtm(Date profileCreationDtm) {
		this.profileCreationDtm = profileCreationDtm;
	}

	public String getProfileDescription() {
		return this.profileDescription;
	}

	public void setProfileDescription(String profileDescription) {
		this.profileDescription = profileDescription;
	}

	public BigDecimal getProfileLevelNr() {
		return this.profileLevelNr;
	}

	public void setProfileLevelNr(BigDecimal profileLevelNr) {
		this.profileLevelNr = profileLevelNr;
	}

	public String getReceiptReqdFlag() {
		return this.receiptReqdFlag;
	}

	public void setReceiptReqdFlag(String receiptReqdFlag) {
		this.receiptReqdFlag = receiptReqdFlag;
	}

	public String getRefAcctType() {
		return this.refAcctType;
	}

	public void setRefAcctType(String refAcctType) {
		this.refAcctType = refAcctType;
	}

	public String getReferenceNrFlag() {
		return this.referenceNrFlag;
	}

	public void setReferenceNrFlag(String referenceNrFlag) {
		this.referenceNrFlag = referenceNrFlag;
	}

	public String getReferenceType() {
		return this.referenceType;
	}

	public void setReferenceType(String referenceType) {
		this.referenceType = referenceType;
	}

	public BigDecimal getReportWaitPeriod() {
		return this.reportWaitPeriod;
	}

	public void setReportWaitPeriod(BigDecimal reportWaitPeriod) {
		this.reportWaitPeriod = reportWaitPeriod;
	}

	public String getRidechargeEnabledFlag() {
		return this.ridechargeEnabledFlag;
	}

	public void setRidechargeEnabledFlag(String ridechargeEnabledFlag) {
		this.ridechargeEnabledFlag = ridechargeEnabledFlag;
	}

	public String getShowCbCcFlag() {
		return this.showCbCcFlag;
	}

	public void setShowCbCcFlag(String showCbCcFlag) {
		this.showCbCcFlag = showCbCcFlag;
	}

	public BigDecimal getStandardPriceValue() {
		return this.standardPriceValue;
	}

	public void setStandardPriceValue(BigDecimal standardPriceValue) {
		this.standardPriceValue = standardPriceValue;
	}

	public String getStandardPriceValueType() {
		return this.standardPriceValueType;
	}

	public void setStandardPriceValueType(String standardPriceValueType) {
		this.standardPriceValueType = standardPriceValueType;
	}

	public String getStreetHailsFlag() {
		return this.streetHailsFlag;
	}

	public void setStreetHailsFlag(String streetHailsFlag) {
		this.streetHailsFlag = streetHailsFlag;
	}

	public BigDecimal getTariffId() {
		return this.tariffId;
	}

	public void setTariffId(BigDecimal tariffId) {
		this.tariffId = tariffId;
	}

	public BigDecimal getTripLimit() {
		return this.tripLimit;
	}

	public void setTripLimit(BigDecimal tripLimit) {
		this.tripLimit = tripLimit;
	}

	public BigDecimal getTripThreshold() {
		return this.tripThreshold;
	}

	public void setTripThreshold(BigDecimal tripThreshold) {
		this.tripThreshold = tripThreshold;
	}

	public BigDecimal getTripsLeft() {
		return this.tripsLeft;
	}

	public void setTripsLeft(BigDecimal tripsLeft) {
		this.tripsLeft = tripsLeft;
	}

	public String getVehicleAttributes() {
		return this.vehicleAttributes;
	}

	public void setVehicleAttributes(String vehicleAttributes) {
		this.vehicleAttributes = vehicleAttributes;
	}

	public BigDecimal getVehicleTypeId() {
		return this.vehicleTypeId;
	}

	public void setVehicleTypeId(BigDecimal vehicleTypeId) {
		this.vehicleTypeId = vehicleTypeId;
	}

	public BigDecimal getWaitLimit() {
		return this.waitLimit;
	}

	public void setWaitLimit(BigDecimal waitLimit) {
		this.waitLimit = waitLimit;
	}

	/**
	 * Inverse side of the relation owned by the profile field of AccountGroup (mappedBy), so
	 * adding or removing groups in this set alone writes nothing; only each group's own profile
	 * reference is persisted. The set is null on a new instance until one is supplied. A OneToMany
	 * is loaded lazily by JPA default, so reading it may need an open persistence context.
	 */
	public Set<AccountGroup> getAccountGroups() {
		return this.accountGroups;
	}

	public void setAccountGroups(Set<AccountGroup> accountGroups) {
		this.accountGroups = accountGroups;
	}

	/**
	 * Same rules as the account group set: AccountUser owns the link through its profile field, so
	 * change that field for the database to follow.
	 */
	public Set<AccountUser> getAccountUsers() {
		return this.accountUsers;
	}

	public void setAccountUsers(Set<AccountUser> accountUsers) {
		this.accountUsers = accountUsers;
	}

	/**
	 * Same rules again for CustomerAccount: this set only mirrors rows whose profile reference
	 * points here, and edits to it alone are not written.
	 */
	public Set<CustomerAccount> getCustomerAccounts() {
		return this.customerAccounts;
	}

	public void setCustomerAccounts(Set<CustomerAccount> customerAccounts) {
		this.customerAccounts = customerAccounts;
	}

	/**
	 * Parent profile, loaded through PARENT_PROFILE_ID, and null when that column is NULL. A
	 * ManyToOne is fetched eagerly by JPA default, so loading one profile can also load its
	 * ancestors up the chain.
	 */
	public Profile getProfile() {
		return this.profile;
	}

	/**
	 * This field owns the parent link: PARENT_PROFILE_ID is written from it on flush. The parent's
	 * profiles set is not touched here, so to keep both sides in step within one session, add this
	 * profile to the parent's set as well.
	 */
	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	/**
	 * Child profiles are those whose parent reference points to this one (mappedBy="profile").
	 * This is the inverse side, so edits to the set are not written on their own.
	 */
	public Set<Profile> getProfiles() {
		return this.profiles;
	}

	/**
	 * Replaces only the set reference; setProfile must still be called on each child for its
	 * PARENT_PROFILE_ID to change.
	 */
	public void setProfiles(Set<Profile> profiles) {
		this.profiles = profiles;
	}

}
