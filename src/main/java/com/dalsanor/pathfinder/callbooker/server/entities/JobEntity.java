/*
 * Maps one row of the JOBS table to a JPA entity, so job records can be loaded, changed and saved
 * through an EntityManager. Each column sits in a private field with a getter and setter that
 * store and return the value as given, with no validation, conversion or copying. The primary key
 * comes from a database sequence when the entity is persisted. The ORDER_ID column is shared
 * between a read-only scalar field and a one-to-one link to OrderEntity, so the link decides what
 * is written. Numeric columns use BigDecimal, flag and code columns use String, and date columns
 * use java.util.Date.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the JOBS database table.
 * 
 */
@Entity
@Table(name = "JOBS")
public class JobEntity implements Serializable {
	/**
	 * Serializable requires a stable version id. Keeping it at 1 lets serialized instances be read
	 * back after recompiling, as long as the field set stays compatible. Adding or removing fields
	 * without changing it can make older serialized forms load with missing or default values.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The key is not chosen by callers. On persist the provider takes the next value from the
	 * JB_SEQ database sequence through the named generator and writes it into jobId. No
	 * allocationSize is given, so the JPA default of 50 applies, and the provider may reserve ids
	 * in blocks rather than query the sequence for each insert. Because the field is a primitive
	 * long, a new instance reads 0 until it is persisted.
	 */
	@Id
	@SequenceGenerator(name = "JOBS_JOBID_GENERATOR", sequenceName = "JB_SEQ")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "JOBS_JOBID_GENERATOR")
	@Column(name = "JOB_ID")
	private long jobId;

	/**
	 * Columns with an explicit name here are matched to the database by that name, not by the Java
	 * field name. Renaming a field is therefore safe, while changing the name attribute points the
	 * field at a different column.
	 */
	@Column(name = "ACCOUNT_CODE")
	private String accountCode;

	@Column(name = "ACCT_USER_NAME")
	private String acctUserName;

	/**
	 * Flag columns are held as free-form Strings. The entity accepts any value, including null,
	 * and does no check that a flag holds one of an expected set of values, so callers must write
	 * the codes the database and the other readers of JOBS expect.
	 */
	@Column(name = "ALLOCATABLE_FLAG")
	private String allocatableFlag;

	/**
	 * Numeric columns map to BigDecimal, so absent values come back as null rather than 0. Compare
	 * them with compareTo rather than equals: new BigDecimal("1.0").equals(new BigDecimal("1")) is
	 * false because equals also compares scale, while compareTo returns 0.
	 */
	@Column(name = "AREA_ID")
	private BigDecimal areaId;

	/**
	 * Latitude and longitude are separate nullable fields with no link between them, so one can be
	 * set while the other stays null. Code that uses a position must check both halves.
	 */
	@Column(name = "ARRIVED_GPS_LAT")
	private BigDecimal arrivedGpsLat;

	@Column(name = "ARRIVED_GPS_LON")
	private BigDecimal arrivedGpsLon;

	@Column(name = "AUCTIONED_FLAG")
	private String auctionedFlag;

	@Column(name = "AUTHENTICATION_STATUS")
	private BigDecimal authenticationStatus;

	@Column(name = "AUTHORIZED_BY")
	private String authorizedBy;

	/**
	 * Counters are plain stored numbers; nothing in this class increments them. A caller that
	 * bumps one must read, add and write back the result.
	 */
	@Column(name = "CALLBACK_COUNTER")
	private BigDecimal callbackCounter;

	/**
	 * TemporalType.DATE binds the value as an SQL DATE, which in JDBC java.sql.Date terms carries
	 * a calendar day without a time of day. Values read back through this field are limited to
	 * what that mapping carries.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "CALLBACK_DTM")
	private Date callbackDtm;

	@Column(name = "CALLBACK_FLAG")
	private String callbackFlag;

	@Column(name = "CALLBACK_STATE")
	private String callbackState;

	/**
	 * Uses the same DATE mapping as callbackDtm, so what the field holds on reload follows the SQL
	 * DATE binding, not the full java.util.Date that was set.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "CALLBACK_TIME")
	private Date callbackTime;

	@Column(name = "CALLBACK_TYPE")
	private String callbackType;

	@Column(name = "CALLOUT_COUNTER")
	private BigDecimal calloutCounter;

	@Column(name = "CLEAR_BY_VOICE_FLAG")
	private String clearByVoiceFlag;

	@Column(name = "CLOSEST_TRIP_READY")
	private String closestTripReady;

	@Column(name = "COD_FLAG")
	private String codFlag;

	@Column(name = "CONFIRM_PICKUP_TIME_FLAG")
	private String confirmPickupTimeFlag;

	@Column(name = "CONTINUE_WAIT_CALL_FLAG")
	private String continueWaitCallFlag;

	@Column(name = "COST_TYPE")
	private String costType;

	@Column(name = "CURRENT_JOB_STAGE")
	private String currentJobStage;

	@Column(name = "CUST_ACCT_NAME")
	private String custAcctName;

	@Column(name = "DELAYED_DISPATCH_FLAG")
	private String delayedDispatchFlag;

	@Column(name = "DENORMALIZED_PROFILE_ID")
	private BigDecimal denormalizedProfileId;

	@Column(name = "DEPARTMENT_CODE")
	private String departmentCode;

	@Column(name = "DESPATCH_METHOD")
	private String despatchMethod;

	@Column(name = "DISPATCH_STOPPED_FLAG")
	private String dispatchStoppedFlag;

	@Column(name = "DRIVER_COMMENTS")
	private String driverComments;

	@Column(name = "DRIVER_ID")
	private BigDecimal driverId;

	@Column(name = "DROP_AREA_ID")
	private BigDecimal dropAreaId;

	@Temporal(TemporalType.DATE)
	@Column(name = "DROP_DTM_DRIVER_QUOTE")
	private Date dropDtmDriverQuote;

	private String email;

	@Column(name = "EMAIL_JOB_SUMMARY_FLAG")
	private String emailJobSummaryFlag;

	@Column(name = "EMPLOYEE_NR")
	private String employeeNr;

	@Column(name = "ENVIRONMENTAL_STATS")
	private String environmentalStats;

	@Column(name = "ESTIMATED_DELAY")
	private BigDecimal estimatedDelay;

	@Column(name = "ETA_SMS_FLAG")
	private String etaSmsFlag;

	@Column(name = "EXPORTED_BATCH_NR")
	private BigDecimal exportedBatchNr;

	@Column(name = "EXPORTED_JOB_NR")
	private BigDecimal exportedJobNr;

	@Column(name = "EXTRA_INFO")
	private String extraInfo;

	@Column(name = "FDJ_FLAT_RATE")
	private String fdjFlatRate;

	@Column(name = "FDJ_JOB_ID")
	private BigDecimal fdjJobId;

	@Column(name = "FDJ_METER_HOLD")
	private String fdjMeterHold;

	@Column(name = "FDJ_MIN_OWNPART")
	private BigDecimal fdjMinOwnpart;

	@Column(name = "FDJ_PASSTHROUGH_DATA")
	private String fdjPassthroughData;

	@Column(name = "FDJ_PAYMENT_LIMIT")
	private BigDecimal fdjPaymentLimit;

	@Column(name = "FDJ_SWITCH_TARIFF")
	private String fdjSwitchTariff;

	@Column(name = "HEAVY_TRAFFIC_FLAG")
	private String heavyTrafficFlag;

	@Column(name = "HELD_JOB_TMO_EVENT_RAISED")
	private String heldJobTmoEventRaised;

	@Column(name = "HIDE_DESTINATION_FLAG")
	private String hideDestinationFlag;

	/**
	 * Start and end times are independent fields. The entity does not check that the end is after
	 * the start, or that either is set.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "JOB_END_DTM")
	private Date jobEndDtm;

	@Column(name = "JOB_PRIORITY")
	private BigDecimal jobPriority;

	@Column(name = "JOB_REF_NR")
	private BigDecimal jobRefNr;

	@Temporal(TemporalType.DATE)
	@Column(name = "JOB_START_DTM")
	private Date jobStartDtm;

	@Column(name = "JOB_TYPE")
	private String jobType;

	@Column(name = "JOB_VERSION")
	private BigDecimal jobVersion;

	@Column(name = "LAST_EDITOR_CODE")
	private String lastEditorCode;

	@Column(name = "LAST_HANDLER_CODE")
	private String lastHandlerCode;

	@Temporal(TemporalType.DATE)
	@Column(name = "LAST_METER_START_DTM")
	private Date lastMeterStartDtm;

	@Column(name = "LEAD_TIME")
	private BigDecimal leadTime;

	@Column(name = "LEAD_TIME_ADJ")
	private BigDecimal leadTimeAdj;

	@Column(name = "LOCAL_EXTENSION")
	private String localExtension;

	@Column(name = "LOCAL_TRIP_FLAG")
	private String localTripFlag;

	/**
	 * Stored like any other string column. Setting it only records a value and does not by itself
	 * stop other transactions from changing the row.
	 */
	@Column(name = "LOCKED_BY_CODE")
	private String lockedByCode;

	@Column(name = "MANUAL_PRIORITY_FLAG")
	private String manualPriorityFlag;

	@Column(name = "MDT_JOB_NR")
	private BigDecimal mdtJobNr;

	/**
	 * Meter-off and meter-on positions are each split into separate X and Y fields, as is the POB
	 * position further down, and each field is nullable on its own.
	 */
	@Column(name = "METER_OFF_GPS_X")
	private BigDecimal meterOffGpsX;

	@Column(name = "METER_OFF_GPS_Y")
	private BigDecimal meterOffGpsY;

	@Column(name = "METER_ON_GPS_X")
	private BigDecimal meterOnGpsX;

	@Column(name = "METER_ON_GPS_Y")
	private BigDecimal meterOnGpsY;

	@Temporal(TemporalType.DATE)
	@Column(name = "NO_SHOW_DTM")
	private Date noShowDtm;

	@Column(name = "NO_SHOW_GPS_LAT")
	private BigDecimal noShowGpsLat;

	@Column(name = "NO_SHOW_GPS_LON")
	private BigDecimal noShowGpsLon;

	@Column(name = "NO_SHOW_REASON_CODE")
	private BigDecimal noShowReasonCode;

	@Column(name = "NR_OF_TIMES_DESPATCHED")
	private BigDecimal nrOfTimesDespatched;

	/**
	 * ORDER_ID is also the join column of orderEntity, and JPA allows only one writable mapping
	 * per column. This field is therefore read-only: inserts and updates take ORDER_ID from
	 * orderEntity, and this field only reflects what was loaded from the row.
	 */
	@Column(name = "ORDER_ID", insertable = false, updatable = false)
	private Long orderId;

	@Temporal(TemporalType.DATE)
	@Column(name = "PICKUP_DTM_DRIVER_QUOTE")
	private Date pickupDtmDriverQuote;

	@Temporal(TemporalType.DATE)
	@Column(name = "PICKUP_DTM_TAKER_QUOTE")
	private Date pickupDtmTakerQuote;

	@Column(name = "POB_GPS_X")
	private BigDecimal pobGpsX;

	@Column(name = "POB_GPS_Y")
	private BigDecimal pobGpsY;

	@Column(name = "PREV_JOB_STAGE")
	private String prevJobStage;

	@Column(name = "PRINT_ADDRESS_ON_RECEIPT_FLAG")
	private String printAddressOnReceiptFlag;

	@Column(name = "PROC_AND_LISTEN_FLAG")
	private String procAndListenFlag;

	@Column(name = "PSEUDO_METER_FLAG")
	private String pseudoMeterFlag;

	@Column(name = "RAPID_METER_FLAG")
	private String rapidMeterFlag;

	/**
	 * Unlike the other id columns, this one is a String, so it is compared and stored as text, not
	 * as a number.
	 */
	@Column(name = "RC_JOB_ID")
	private String rcJobId;

	@Column(name = "RECEIPT_ISSUED_FLAG")
	private String receiptIssuedFlag;

	@Column(name = "RECORD_CHANGE_TYPE")
	private String recordChangeType;

	@Column(name = "REF_ACCT_TYPE")
	private String refAcctType;

	@Column(name = "REPORTED_DESTINATION")
	private String reportedDestination;

	@Column(name = "REQ_ADDITIONAL_STOPS_NR")
	private BigDecimal reqAdditionalStopsNr;

	@Column(name = "RIDE_SHARE_ORDER")
	private BigDecimal rideShareOrder;

	@Column(name = "RUN_IN_AMOUNT")
	private BigDecimal runInAmount;

	@Column(name = "RUN_IN_DURATION")
	private BigDecimal runInDuration;

	@Column(name = "SHARED_RIDE_STATE")
	private String sharedRideState;

	@Column(name = "STAND_ID")
	private BigDecimal standId;

	@Column(name = "STOP_POINT_NR")
	private BigDecimal stopPointNr;

	@Column(name = "STOP_TYPE")
	private String stopType;

	@Column(name = "TARIFF_ID")
	private BigDecimal tariffId;

	@Column(name = "TAXI_CO_ID")
	private BigDecimal taxiCoId;

	/**
	 * Another DATE-mapped column. Like the other dates, the field returns the stored reference
	 * without copying it.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "TM_AUCTION_EXPIRY_DTM")
	private Date tmAuctionExpiryDtm;

	/**
	 * No rounding or scale is applied here, so whatever BigDecimal a caller sets is what the
	 * provider tries to write to the column.
	 */
	@Column(name = "TOTAL_OF_CHARGES")
	private BigDecimal totalOfCharges;

	@Column(name = "USER_CODE")
	private String userCode;

	@Column(name = "VEHICLE_ID")
	private BigDecimal vehicleId;

	@Temporal(TemporalType.DATE)
	@Column(name = "VOUCHER_CREATE_DTM")
	private Date voucherCreateDtm;

	/**
	 * DATE-mapped like the other date fields. A null here is stored as a null column value.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "WAKEUP_DTM")
	private Date wakeupDtm;

	@Column(name = "WEB_USER_PROFILE_ID")
	private BigDecimal webUserProfileId;

	/**
	 * Links the job to one OrderEntity through the JOBS.ORDER_ID column, matched to the ORDER_ID
	 * column of the order's table. No cascade is declared, so persisting, merging or removing a
	 * job never does the same to its order. A one-to-one is fetched eagerly by JPA default, so the
	 * order is loaded together with the job.
	 */
	@OneToOne
	@JoinColumn(name = "ORDER_ID", referencedColumnName = "ORDER_ID")
	private OrderEntity orderEntity;

	/**
	 * Returns 0 for an instance created with new until the sequence generator assigns a key on
	 * persist. A zero id therefore marks an object that has not been saved through this mapping
	 * yet.
	 */
	public long getJobId() {
		return this.jobId;
	}

	/**
	 * The generator normally fills this field. A value set by a caller is what merge and find use
	 * to find an existing row, so setting a wrong id makes those calls act on a different job.
	 */
	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public String getAccountCode() {
		return this.accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getAcctUserName() {
		return this.acctUserName;
	}

	public void setAcctUserName(String acctUserName) {
		this.acctUserName = acctUserName;
	}

	public String getAllocatableFlag() {
		return this.allocatableFlag;
	}

	public void setAllocatableFlag(String allocatableFlag) {
		this.allocatableFlag = allocatableFlag;
	}

	public BigDecimal getAreaId() {
		return this.areaId;
	}

	public void setAreaId(BigDecimal areaId) {
		this.areaId = areaId;
	}

	public BigDecimal getArrivedGpsLat() {
		return this.arrivedGpsLat;
	}

	public void setArrivedGpsLat(BigDecimal arrivedGpsLat) {
		this.arrivedGpsLat = arrivedGpsLat;
	}

	public BigDecimal getArrivedGpsLon() {
		return this.arrivedGpsLon;
	}

	public void setArrivedGpsLon(BigDecimal arrivedGpsLon) {
		this.arrivedGpsLon = arrivedGpsLon;
	}

	public String getAuctionedFlag() {
		return this.auctionedFlag;
	}

	public void setAuctionedFlag(String auctionedFlag) {
		this.auctionedFlag = auctionedFlag;
	}

	public BigDecimal getAuthenticationStatus() {
		return this.authenticationStatus;
	}

	public void setAuthenticationStatus(BigDecimal authenticationStatus) {
		this.authenticationStatus = authenticationStatus;
	}

	public String getAuthorizedBy() {
		return this.authorizedBy;
	}

	public void setAuthorizedBy(String authorizedBy) {
		this.authorizedBy = authorizedBy;
	}

	public BigDecimal getCallbackCounter() {
		return this.callbackCounter;
	}

	/**
	 * BigDecimal is immutable, so getCallbackCounter().add(BigDecimal.ONE) on its own changes
	 * nothing. The sum must be passed back here: with a stored 2,
	 * setCallbackCounter(getCallbackCounter().add(BigDecimal.ONE)) stores 3. When the stored value
	 * is null, add throws a NullPointerException, so a missing counter needs a starting value
	 * first.
	 */
	public void setCallbackCounter(BigDecimal callbackCounter) {
		this.callbackCounter = callbackCounter;
	}

	/**
	 * Returns the stored Date object itself, not a copy. Calling setTime on the result changes
	 * this entity's field without going through the setter.
	 */
	public Date getCallbackDtm() {
		return this.callbackDtm;
	}

	/**
	 * Keeps the caller's Date reference, so later changes the caller makes to that same object
	 * also change this field.
	 */
	public void setCallbackDtm(Date callbackDtm) {
		this.callbackDtm = callbackDtm;
	}

	public String getCallbackFlag() {
		return this.callbackFlag;
	}

	public void setCallbackFlag(String callbackFlag) {
		this.callbackFlag = callbackFlag;
	}

	public String getCallbackState() {
		return this.callbackState;
	}

	public void setCallbackState(String callbackState) {
		this.callbackState = callbackState;
	}

	public Date getCallbackTime() {
		return this.callbackTime;
	}

	public void setCallbackTime(Date callbackTime) {
		this.callbackTime = callbackTime;
	}

	public String getCallbackType() {
		return this.callbackType;
	}

	public void setCallbackType(String callbackType) {
		this.callbackType = callbackType;
	}

	public BigDecimal getCalloutCounter() {
		return this.calloutCounter;
	}

	public void setCalloutCounter(BigDecimal calloutCounter) {
		this.calloutCounter = calloutCounter;
	}

	public String getClearByVoiceFlag() {
		return this.clearByVoiceFlag;
	}

	public void setClearByVoiceFlag(String clearByVoiceFlag) {
		this.clearByVoiceFlag = clearByVoiceFlag;
	}

	public String getClosestTripReady() {
		return this.closestTripReady;
	}

	public void setClosestTripReady(String closestTripReady) {
		this.closestTripReady = closestTripReady;
	}

	public String getCodFlag() {
		return this.codFlag;
	}

	public void setCodFlag(String codFlag) {
		this.codFlag = codFlag;
	}

	public String getConfirmPickupTimeFlag() {
		return this.confirmPickupTimeFlag;
	}

	public void setConfirmPickupTimeFlag(String confirmPickupTimeFlag) {
		this.confirmPickupTimeFlag = confirmPickupTimeFlag;
	}

	public String getContinueWaitCallFlag() {
		return this.continueWaitCallFlag;
	}

	public void setContinueWaitCallFlag(String continueWaitCallFlag) {
		this.continueWaitCallFlag = continueWaitCallFlag;
	}

	public String getCostType() {
		return this.costType;
	}

	public void setCostType(String costType) {
		this.costType = costType;
	}

	public String getCurrentJobStage() {
		return this.currentJobStage;
	}

	public void setCurrentJobStage(String currentJobStage) {
		this.currentJobStage = currentJobStage;
	}

	public String getCustAcctName() {
		return this.custAcctName;
	}

	public void setCustAcctName(String custAcctName) {
		this.custAcctName = custAcctName;
	}

	public String getDelayedDispatchFlag() {
		return this.delayedDispatchFlag;
	}

	public void setDelayedDispatchFlag(String delayedDispatchFlag) {
		this.delayedDispatchFlag = delayedDispatchFlag;
	}

	public BigDecimal getDenormalizedProfileId() {
		return this.denormalizedProfileId;
	}

	public void setDenormalizedProfileId(BigDecimal denormalizedProfileId) {
		this.denormalizedProfileId = denormalizedProfileId;
	}

	public String getDepartmentCode() {
		return this.departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getDespatchMethod() {
		return this.despatchMethod;
	}

	public void setDespatchMethod(String despatchMethod) {
		this.despatchMethod = despatchMethod;
	}

	public String getDispatchStoppedFlag() {
		return this.dispatchStoppedFlag;
	}

	public void setDispatchStoppedFlag(String dispatchStoppedFlag) {
		this.dispatchStoppedFlag = dispatchStoppedFlag;
	}

	public String getDriverComments() {
		return this.driverComments;
	}

	public void setDriverComments(String driverComments) {
		this.driverComments = driverComments;
	}

	public BigDecimal getDriverId() {
		return this.driverId;
	}

	public void setDriverId(BigDecimal driverId) {
		this.driverId = driverId;
	}

	public BigDecimal getDropAreaId() {
		return this.dropAreaId;
	}

	public void setDropAreaId(BigDecimal dropAreaId) {
		this.dropAreaId = dropAreaId;
	}

	public Date getDropDtmDriverQuote() {
		return this.dropDtmDriverQuote;
	}

	public void setDropDtmDriverQuote(Date dropDtmDriverQuote) {
		this.dropDtmDriverQuote = dropDtmDriverQuote;
	}

	/**
	 * Returns the value of the unannotated email field. A null means the column was null or the
	 * field was never set.
	 */
	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmailJobSummaryFlag() {
		return this.emailJobSummaryFlag;
	}

	public void setEmailJobSummaryFlag(String emailJobSummaryFlag) {
		this.emailJobSummaryFlag = emailJobSummaryFlag;
	}

	public String getEmployeeNr() {
		return this.employeeNr;
	}

	public void setEmployeeNr(String employeeNr) {
		this.employeeNr = employeeNr;
	}

	public String getEnvironmentalStats() {
		return this.environmentalStats;
	}

	public void setEnvironmentalStats(String environmentalStats) {
		this.environmentalStats = environmentalStats;
	}

	public BigDecimal getEstimatedDelay() {
		return this.estimatedDelay;
	}

	public void setEstimatedDelay(BigDecimal estimatedDelay) {
		this.estimatedDelay = estimatedDelay;
	}

	public String getEtaSmsFlag() {
		return this.etaSmsFlag;
	}

	public void setEtaSmsFlag(String etaSmsFlag) {
		this.etaSmsFlag = etaSmsFlag;
	}

	public BigDecimal getExportedBatchNr() {
		return this.exportedBatchNr;
	}

	public void setExportedBatchNr(BigDecimal exportedBatchNr) {
		this.exportedBatchNr = exportedBatchNr;
	}

	public BigDecimal getExportedJobNr() {
		return this.exportedJobNr;
	}

	public void setExportedJobNr(BigDecimal exportedJobNr) {
		this.exportedJobNr = exportedJobNr;
	}

	public String getExtraInfo() {
		return this.extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getFdjFlatRate() {
		return this.fdjFlatRate;
	}

	public void setFdjFlatRate(String fdjFlatRate) {
		this.fdjFlatRate = fdjFlatRate;
	}

	public BigDecimal getFdjJobId() {
		return this.fdjJobId;
	}

	public void setFdjJobId(BigDecimal fdjJobId) {
		this.fdjJobId = fdjJobId;
	}

	public String getFdjMeterHold() {
		return this.fdjMeterHold;
	}

	public void setFdjMeterHold(String fdjMeterHold) {
		this.fdjMeterHold = fdjMeterHold;
	}

	public BigDecimal getFdjMinOwnpart() {
		return this.fdjMinOwnpart;
	}

	public void setFdjMinOwnpart(BigDecimal fdjMinOwnpart) {
		this.fdjMinOwnpart = fdjMinOwnpart;
	}

	public String getFdjPassthroughData() {
		return this.fdjPassthroughData;
	}

	public void setFdjPassthroughData(String fdjPassthroughData) {
		this.fdjPassthroughData = fdjPassthroughData;
	}

	public BigDecimal getFdjPaymentLimit() {
		return this.fdjPaymentLimit;
	}

	public void setFdjPaymentLimit(BigDecimal fdjPaymentLimit) {
		this.fdjPaymentLimit = fdjPaymentLimit;
	}

	public String getFdjSwitchTariff() {
		return this.fdjSwitchTariff;
	}

	public void setFdjSwitchTariff(String fdjSwitchTariff) {
		this.fdjSwitchTariff = fdjSwitchTariff;
	}

	public String getHeavyTrafficFlag() {
		return this.heavyTrafficFlag;
	}

	public void setHeavyTrafficFlag(String heavyTrafficFlag) {
		this.heavyTrafficFlag = heavyTrafficFlag;
	}

	public String getHeldJobTmoEventRaised() {
		return this.heldJobTmoEventRaised;
	}

	public void setHeldJobTmoEventRaised(String heldJobTmoEventRaised) {
		this.heldJobTmoEventRaised = heldJobTmoEventRaised;
	}

	public String getHideDestinationFlag() {
		return this.hideDestinationFlag;
	}

	public void setHideDestinationFlag(String hideDestinationFlag) {
		this.hideDestinationFlag = hideDestinationFlag;
	}

	public Date getJobEndDtm() {
		return this.jobEndDtm;
	}

	public void setJobEndDtm(Date jobEndDtm) {
		this.jobEndDtm = jobEndDtm;
	}

	public BigDecimal getJobPriority() {
		return this.jobPriority;
	}

	public void setJobPriority(BigDecimal jobPriority) {
		this.jobPriority = jobPriority;
	}

	public BigDecimal getJobRefNr() {
		return this.jobRefNr;
	}

	public void setJobRefNr(BigDecimal jobRefNr) {
		this.jobRefNr = jobRefNr;
	}

	public Date getJobStartDtm() {
		return this.jobStartDtm;
	}

	public void setJobStartDtm(Date jobStartDtm) {
		this.jobStartDtm = jobStartDtm;
	}

	public String getJobType() {
		return this.jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public BigDecimal getJobVersion() {
		return this.jobVersion;
	}

	public void setJobVersion(BigDecimal jobVersion) {
		this.jobVersion = jobVersion;
	}

	public String getLastEditorCode() {
		return this.lastEditorCode;
	}

	public void setLastEditorCode(String lastEditorCode) {
		this.lastEditorCode = lastEditorCode;
	}

	public String getLastHandlerCode() {
		return this.lastHandlerCode;
	}

	public void setLastHandlerCode(String lastHandlerCode) {
		this.lastHandlerCode = lastHandlerCode;
	}

	public Date getLastMeterStartDtm() {
		return this.lastMeterStartDtm;
	}

	public void setLastMeterStartDtm(Date lastMeterStartDtm) {
		this.lastMeterStartDtm = lastMeterStartDtm;
	}

	public BigDecimal getLeadTime() {
		return this.leadTime;
	}

	public void setLeadTime(BigDecimal leadTime) {
		this.leadTime = leadTime;
	}

	public BigDecimal getLeadTimeAdj() {
		return this.leadTimeAdj;
	}

	public void setLeadTimeAdj(BigDecimal leadTimeAdj) {
		this.leadTimeAdj = leadTimeAdj;
	}

	public String getLocalExtension() {
		return this.localExtension;
	}

	public void setLocalExtension(String localExtension) {
		this.localExtension = localExtension;
	}

	public String getLocalTripFlag() {
		return this.localTripFlag;
	}

	public void setLocalTripFlag(String localTripFlag) {
		this.localTripFlag = localTripFlag;
	}

	public String getLockedByCode() {
		return this.lockedByCode;
	}

	public void setLockedByCode(String lockedByCode) {
		this.lockedByCode = lockedByCode;
	}

	public String getManualPriorityFlag() {
		return this.manualPriorityFlag;
	}

	public void setManualPriorityFlag(String manualPriorityFlag) {
		this.manualPriorityFlag = manualPriorityFlag;
	}

	public BigDecimal getMdtJobNr() {
		return this.mdtJobNr;
	}

	public void setMdtJobNr(BigDecimal mdtJobNr) {
		this.mdtJobNr = mdtJobNr;
	}

	public BigDecimal getMeterOffGpsX() {
		return this.meterOffGpsX;
	}

	public void setMeterOffGpsX(BigDecimal meterOffGpsX) {
		this.meterOffGpsX = meterOffGpsX;
	}

	public BigDecimal getMeterOffGpsY() {
		return this.meterOffGpsY;
	}

	public void setMeterOffGpsY(BigDecimal meterOffGpsY) {
		this.meterOffGpsY = meterOffGpsY;
	}

	public BigDecimal getMeterOnGpsX() {
		return this.meterOnGpsX;
	}

	public void setMeterOnGpsX(BigDecimal meterOnGpsX) {
		this.meterOnGpsX = meterOnGpsX;
	}

	public BigDecimal getMeterOnGpsY() {
		return this.meterOnGpsY;
	}

	public void setMeterOnGpsY(BigDecimal meterOnGpsY) {
		this.meterOnGpsY = meterOnGpsY;
	}

	public Date getNoShowDtm() {
		return this.noShowDtm;
	}

	public void setNoShowDtm(Date noShowDtm) {
		this.noShowDtm = noShowDtm;
	}

	public BigDecimal getNoShowGpsLat() {
		return this.noShowGpsLat;
	}

	public void setNoShowGpsLat(BigDecimal noShowGpsLat) {
		this.noShowGpsLat = noShowGpsLat;
	}

	public BigDecimal getNoShowGpsLon() {
		return this.noShowGpsLon;
	}

	public void setNoShowGpsLon(BigDecimal noShowGpsLon) {
		this.noShowGpsLon = noShowGpsLon;
	}

	public BigDecimal getNoShowReasonCode() {
		return this.noShowReasonCode;
	}

	public void setNoShowReasonCode(BigDecimal noShowReasonCode) {
		this.noShowReasonCode = noShowReasonCode;
	}

	public BigDecimal getNrOfTimesDespatched() {
		return this.nrOfTimesDespatched;
	}

	public void setNrOfTimesDespatched(BigDecimal nrOfTimesDespatched) {
		this.nrOfTimesDespatched = nrOfTimesDespatched;
	}

	/**
	 * Shows the ORDER_ID loaded with the row. After setOrderEntity on the same instance it still
	 * holds the old value until the entity is read again, since only the association is written.
	 */
	public Long getOrderId() {
		return this.orderId;
	}

	/**
	 * Changes only the in-memory field. Because the mapping is neither insertable nor updatable,
	 * the column keeps the value taken from orderEntity, so the order must be changed through
	 * setOrderEntity.
	 */
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Date getPickupDtmDriverQuote() {
		return this.pickupDtmDriverQuote;
	}

	public void setPickupDtmDriverQuote(Date pickupDtmDriverQuote) {
		this.pickupDtmDriverQuote = pickupDtmDriverQuote;
	}

	public Date getPickupDtmTakerQuote() {
		return this.pickupDtmTakerQuote;
	}

	public void setPickupDtmTakerQuote(Date pickupDtmTakerQuote) {
		this.pickupDtmTakerQuote = pickupDtmTakerQuote;
	}

	public BigDecimal getPobGpsX() {
		return this.pobGpsX;
	}

	public void setPobGpsX(BigDecimal pobGpsX) {
		this.pobGpsX = pobGpsX;
	}

	public BigDecimal getPobGpsY() {
		return this.pobGpsY;
	}

	public void setPobGpsY(BigDecimal pobGpsY) {
		this.pobGpsY = pobGpsY;
	}

	public String getPrevJobStage() {
		return this.prevJobStage;
	}

	public void setPrevJobStage(String prevJobStage) {
		this.prevJobStage = prevJobStage;
	}

	public String getPrintAddressOnReceiptFlag() {
		return this.printAddressOnReceiptFlag;
	}

	public void setPrintAddressOnReceiptFlag(String printAddressOnReceiptFlag) {
		this.printAddressOnReceiptFlag = printAddressOnReceiptFlag;
	}

	public String getProcAndListenFlag() {
		return this.procAndListenFlag;
	}

	public void setProcAndListenFlag(String procAndListenFlag) {
		this.procAndListenFlag = procAndListenFlag;
	}

	public String getPseudoMeterFlag() {
		return this.pseudoMeterFlag;
	}

	public void setPseudoMeterFlag(String pseudoMeterFlag) {
		this.pseudoMeterFlag = pseudoMeterFlag;
	}

	public String getRapidMeterFlag() {
		return this.rapidMeterFlag;
	}

	public void setRapidMeterFlag(String rapidMeterFlag) {
		this.rapidMeterFlag = rapidMeterFlag;
	}

	public String getRcJobId() {
		return this.rcJobId;
	}

	public void setRcJobId(String rcJobId) {
		this.rcJobId = rcJobId;
	}

	public String getReceiptIssuedFlag() {
		return this.receiptIssuedFlag;
	}

	public void setReceiptIssuedFlag(String receiptIssuedFlag) {
		this.receiptIssuedFlag = receiptIssuedFlag;
	}

	public String getRecordChangeType() {
		return this.recordChangeType;
	}

	public void setRecordChangeType(String recordChangeType) {
		this.recordChangeType = recordChangeType;
	}

	public String getRefAcctType() {
		return this.refAcctType;
	}

	public void setRefAcctType(String refAcctType) {
		this.refAcctType = refAcctType;
	}

	public String getReportedDestination() {
		return this.reportedDestination;
	}

	public void setReportedDestination(String reportedDestination) {
		this.reportedDestination = reportedDestination;
	}

	public BigDecimal getReqAdditionalStopsNr() {
		return this.reqAdditionalStopsNr;
	}

	public void setReqAdditionalStopsNr(BigDecimal reqAdditionalStopsNr) {
		this.reqAdditionalStopsNr = reqAdditionalStopsNr;
	}

	public BigDecimal getRideShareOrder() {
		return this.rideShareOrder;
	}

	public void setRideShareOrder(BigDecimal rideShareOrder) {
		this.rideShareOrder = rideShareOrder;
	}

	public BigDecimal getRunInAmount() {
		return this.runInAmount;
	}

	public void setRunInAmount(BigDecimal runInAmount) {
		this.runInAmount = runInAmount;
	}

	public BigDecimal getRunInDuration() {
		return this.runInDuration;
	}

	public void setRunInDuration(BigDecimal runInDuration) {
		this.runInDuration = runInDuration;
	}

	public String getSharedRideState() {
		return this.sharedRideState;
	}

	public void setSharedRideState(String sharedRideState) {
		this.sharedRideState = sharedRideState;
	}

	public BigDecimal getStandId() {
		return this.standId;
	}

	public void setStandId(BigDecimal standId) {
		this.standId = standId;
	}

	public BigDecimal getStopPointNr() {
		return this.stopPointNr;
	}

	public void setStopPointNr(BigDecimal stopPointNr) {
		this.stopPointNr = stopPointNr;
	}

	public String getStopType() {
		return this.stopType;
	}

	public void setStopType(String stopType) {
		this.stopType = stopType;
	}

	public BigDecimal getTariffId() {
		return this.tariffId;
	}

	public void setTariffId(BigDecimal tariffId) {
		this.tariffId = tariffId;
	}

	public BigDecimal getTaxiCoId() {
		return this.taxiCoId;
	}

	public void setTaxiCoId(BigDecimal taxiCoId) {
		this.taxiCoId = taxiCoId;
	}

	public Date getTmAuctionExpiryDtm() {
		return this.tmAuctionExpiryDtm;
	}

	public void setTmAuctionExpiryDtm(Date tmAuctionExpiryDtm) {
		this.tmAuctionExpiryDtm = tmAuctionExpiryDtm;
	}

	/**
	 * Returns the stored BigDecimal unchanged, with whatever scale the database or the last setter
	 * gave it. Sum or compare it with BigDecimal arithmetic, not equals.
	 */
	public BigDecimal getTotalOfCharges() {
		return this.totalOfCharges;
	}

	public void setTotalOfCharges(BigDecimal totalOfCharges) {
		this.totalOfCharges = totalOfCharges;
	}

	public String getUserCode() {
		return this.userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public BigDecimal getVehicleId() {
		return this.vehicleId;
	}

	public void setVehicleId(BigDecimal vehicleId) {
		this.vehicleId = vehicleId;
	}

	public Date getVoucherCreateDtm() {
		return this.voucherCreateDtm;
	}

	public void setVoucherCreateDtm(Date voucherCreateDtm) {
		this.voucherCreateDtm = voucherCreateDtm;
	}

	/**
	 * Like the other date getters, returns the stored reference. Null means no value was loaded or
	 * set.
	 */
	public Date getWakeupDtm() {
		return this.wakeupDtm;
	}

	public void setWakeupDtm(Date wakeupDtm) {
		this.wakeupDtm = wakeupDtm;
	}

	/**
	 * Nullable like all BigDecimal ids here. Callers that need a number must handle the null case
	 * before calling longValue or similar.
	 */
	public BigDecimal getWebUserProfileId() {
		return this.webUserProfileId;
	}

	public void setWebUserProfileId(BigDecimal webUserProfileId) {
		this.webUserProfileId = webUserProfileId;
	}

	/**
	 * Returns the linked order, which the eager default fetch has already loaded for an entity
	 * read from the database. Returns null when ORDER_ID is null or when no order was set on a new
	 * instance.
	 */
	public OrderEntity getOrderEntity() {
		return orderEntity;
	}

	/**
	 * Sets the relationship that decides the ORDER_ID written for this job; passing null writes a
	 * null ORDER_ID on the next flush. With no cascade, the given OrderEntity must already be
	 * persisted or be persisted in the same unit of work. A reference to an unsaved order is
	 * rejected by the provider when it flushes.
	 */
	public void setOrderEntity(OrderEntity orderEntity) {
		this.orderEntity = orderEntity;
	}

}
