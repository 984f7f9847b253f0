/*
 * Maps one row of the ORDERS table: a booking with its account and caller references, pickup, drop
 * and wake-up times, passenger and vehicle requirements, estimates, points and a set of text
 * flags. The ORDER_ID key is filled from the ORD_SEQ sequence when the entity is persisted. Each
 * order can be linked to one JobEntity, and that entity's orderEntity field owns the link. The
 * jobEntity field here is only the inverse side, filled in by the provider when an order is
 * loaded.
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the ORDERS database table.
 * 
 */
@Entity
@Table(name="ORDERS")
public class OrderEntity implements Serializable {
    /**
     * Kept fixed so that serialized orders stay readable after recompiling, as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Annotations on fields select field access, so the provider bypasses the getters and setters.
     * The key is 0 until persist assigns it from ORD_SEQ. With the default allocation size of 50,
     * the provider may hand out IDs from reserved blocks, so gaps between order IDs are normal.
     */
    @Id
    @SequenceGenerator(name="ORDERS_ORDERID_GENERATOR", sequenceName="ORD_SEQ")
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="ORDERS_ORDERID_GENERATOR")
    @Column(name="ORDER_ID")
    private long orderId;

    /**
     * Every numeric column is a BigDecimal, so an unset value stays null rather than 0. Compare
     * with compareTo, because equals also weighs scale: 2 and 2.00 are not equal under equals.
     */
    @Column(name="ACCOUNT_SET_ID")
    private BigDecimal accountSetId;

    @Column(name="BONUS_POINTS")
    private BigDecimal bonusPoints;

    @Column(name="BOOKED_ACCOUNT_ID")
    private BigDecimal bookedAccountId;

    @Column(name="BOOKED_ACCT_USER_ID")
    private BigDecimal bookedAcctUserId;

    @Column(name="BOOKING_ID")
    private BigDecimal bookingId;

    @Column(name="CLI_TELEPHONE_ID")
    private BigDecimal cliTelephoneId;

    /**
     * Text columns are stored as given. No length or content check happens in this class, so any
     * limit comes from the ORDERS column itself.
     */
    @Column(name="CONTACT_NAME")
    private String contactName;

    @Column(name="CURRENT_JOB_STAGE")
    private String currentJobStage;

    @Column(name="CUSTOMER_ORGANIZATION")
    private String customerOrganization;

    @Column(name="DIAL_UP_UNIT_ID")
    private BigDecimal dialUpUnitId;

    @Column(name="DRIVER_ATTRIBUTES")
    private String driverAttributes;

    /**
     * Each flag column is a plain String with no allowed set of values enforced here. Whatever
     * text is set is written unchanged, and null leaves the column null.
     */
    @Column(name="ETA_REQD_FLAG")
    private String etaReqdFlag;

    @Column(name="LAN_ADDRESS")
    private String lanAddress;

    @Column(name="MAX_RUN_IN")
    private BigDecimal maxRunIn;

    @Column(name="MILEAGE_ESTIMATE")
    private BigDecimal mileageEstimate;

    @Column(name="MINUTE_ESTIMATED")
    private BigDecimal minuteEstimated;

    @Column(name="MONITOR_FLAG")
    private String monitorFlag;

    @Column(name="MONITOR_PRE_FIRE_TIME")
    private BigDecimal monitorPreFireTime;

    @Column(name="MONITOR_REASON")
    private String monitorReason;

    @Column(name="MULTI_ORDER_SEQ_NR")
    private BigDecimal multiOrderSeqNr;

    @Column(name="NAMED_DRIVER_FLAG")
    private String namedDriverFlag;

    /**
     * The passenger count is a BigDecimal like the other numbers, so a fractional or negative
     * value is accepted here and passed on to the database as is.
     */
    @Column(name="NR_OF_PASSENGERS")
    private BigDecimal nrOfPassengers;

    @Column(name="ORDER_TEL2_NR")
    private BigDecimal orderTel2Nr;

    @Column(name="PENALTY_POINTS")
    private BigDecimal penaltyPoints;

    @Column(name="POB_REQD_FLAG")
    private String pobReqdFlag;

    /**
     * Each date field here is mapped as TIMESTAMP, so both the calendar day and the time of day
     * set in the Date survive storage; exact pickup, drop, pre-fire and wake-up times are kept
     * after a reload.
     */
    @Temporal( TemporalType.TIMESTAMP)
    @Column(name="PRE_FIRE_DTM")
    private Date preFireDtm;

    @Column(name="PRE_NOTIFY_FLAG")
    private String preNotifyFlag;

    @Column(name="PUT_DOWN_REQD_FLAG")
    private String putDownReqdFlag;

    @Column(name="QUICKBOOK_CALLER_NR")
    private BigDecimal quickbookCallerNr;

    @Column(name="RECEIPT_REQD_FLAG")
    private String receiptReqdFlag;

    /**
     * A requested drop set for 14:30 on a given day reads back as 14:30 of that day once
     * reloaded.
     */
    @Temporal( TemporalType.TIMESTAMP)
    @Column(name="REQUESTED_DROP_DTM")
    private Date requestedDropDtm;

    @Temporal( TemporalType.TIMESTAMP)
    @Column(name="REQUESTED_FIRST_PICKUP_DTM")
    private Date requestedFirstPickupDtm;

    @Column(name="RESERVABLE_FLAG")
    private String reservableFlag;

    @Column(name="RETURN_FLAG")
    private String returnFlag;

    @Column(name="SCHEDULE_ID")
    private BigDecimal scheduleId;

    @Column(name="TELEPHONE_ID")
    private BigDecimal telephoneId;

    @Column(name="TRIP_REFERENCE_ID")
    private BigDecimal tripReferenceId;

    @Column(name="VEHICLE_ATTRIBUTES")
    private String vehicleAttributes;

    @Column(name="VEHICLE_TYPE_ID")
    private BigDecimal vehicleTypeId;

    @Temporal( TemporalType.TIMESTAMP)
    @Column(name="WAKE_UP_CALL_DTM")
    private Date wakeUpCallDtm;

    /**
     * mappedBy points at JobEntity's orderEntity field, which owns the join, so the link is stored
     * from the job side. This field is populated when an order is loaded but is not written from
     * here.
     */
    @OneToOne(mappedBy="orderEntity")
    private JobEntity jobEntity;

    /**
     * Required by JPA to create instances when loading rows. All reference fields start null and
     * orderId starts at 0.
     */
    public OrderEntity() {
    }

    /**
     * Returns 0 for an order that has not been persisted, since the key is assigned only then.
     */
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getAccountSetId() {
        return accountSetId;
    }

    public void setAccountSetId(BigDecimal accountSetId) {
        this.accountSetId = accountSetId;
    }

    public BigDecimal getBonusPoints() {
        return bonusPoints;
    }

    public void setBonusPoints(BigDecimal bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public BigDecimal getBookedAccountId() {
        return bookedAccountId;
    }

    public void setBookedAccountId(BigDecimal bookedAccountId) {
        this.bookedAccountId = bookedAccountId;
    }

    public BigDecimal getBookedAcctUserId() {
        return bookedAcctUserId;
    }

    public void setBookedAcctUserId(BigDecimal bookedAcctUserId) {
        this.bookedAcctUserId = bookedAcctUserId;
    }

    public BigDecimal getBookingId() {
        return bookingId;
    }

    public void setBookingId(BigDecimal bookingId) {
        this.bookingId = bookingId;
    }

    public BigDecimal getCliTelephoneId() {
        return cliTelephoneId;
    }

    public void setCliTelephoneId(BigDecimal cliTelephoneId) {
        this.cliTelephoneId = cliTelephoneId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCurrentJobStage() {
        return currentJobStage;
    }

    public void setCurrentJobStage(String currentJobStage) {
        this.currentJobStage = currentJobStage;
    }

    public String getCustomerOrganization() {
        return customerOrganization;
    }

    public void setCustomerOrganization(String customerOrganization) {
        this.customerOrganization = customerOrganization;
    }

    public BigDecimal getDialUpUnitId() {
        return dialUpUnitId;
    }

    public void setDialUpUnitId(BigDecimal dialUpUnitId) {
        this.dialUpUnitId = dialUpUnitId;
    }

    public String getDriverAttributes() {
        return driverAttributes;
    }

    public void setDriverAttributes(String driverAttributes) {
        this.driverAttributes = driverAttributes;
    }

    public String getEtaReqdFlag() {
        return etaReqdFlag;
    }

    public void setEtaReqdFlag(String etaReqdFlag) {
        this.etaReqdFlag = etaReqdFlag;
    }

    public String getLanAddress() {
        return lanAddress;
    }

    public void setLanAddress(String lanAddress) {
        this.lanAddress = lanAddress;
    }

    public BigDecimal getMaxRunIn() {
        return maxRunIn;
    }

    public void setMaxRunIn(BigDecimal maxRunIn) {
        this.maxRunIn = maxRunIn;
    }

    public BigDecimal getMileageEstimate() {
        return mileageEstimate;
    }

    public void setMileageEstimate(BigDecimal mileageEstimate) {
        this.mileageEstimate = mileageEstimate;
    }

    public BigDecimal getMinuteEstimated() {
        return minuteEstimated;
    }

    public void setMinuteEstimated(BigDecimal minuteEstimated) {
        this.minuteEstimated = minuteEstimated;
    }

    public String getMonitorFlag() {
        return monitorFlag;
    }

    public void setMonitorFlag(String monitorFlag) {
        this.monitorFlag = monitorFlag;
    }

    public BigDecimal getMonitorPreFireTime() {
        return monitorPreFireTime;
    }

    public void setMonitorPreFireTime(BigDecimal monitorPreFireTime) {
        this.monitorPreFireTime = monitorPreFireTime;
    }

    public String getMonitorReason() {
        return monitorReason;
    }

    public void setMonitorReason(String monitorReason) {
        this.monitorReason = monitorReason;
    }

    public BigDecimal getMultiOrderSeqNr() {
        return multiOrderSeqNr;
    }

    public void setMultiOrderSeqNr(BigDecimal multiOrderSeqNr) {
        this.multiOrderSeqNr = multiOrderSeqNr;
    }

    public String getNamedDriverFlag() {
        return namedDriverFlag;
    }

    public void setNamedDriverFlag(String namedDriverFlag) {
        this.namedDriverFlag = namedDriverFlag;
    }

    public BigDecimal getNrOfPassengers() {
        return nrOfPassengers;
    }

    public void setNrOfPassengers(BigDecimal nrOfPassengers) {
        this.nrOfPassengers = nrOfPassengers;
    }

    public BigDecimal getOrderTel2Nr() {
        return orderTel2Nr;
    }

    public void setOrderTel2Nr(BigDecimal orderTel2Nr) {
        this.orderTel2Nr = orderTel2Nr;
    }

    public BigDecimal getPenaltyPoints() {
        return penaltyPoints;
    }

    public void setPenaltyPoints(BigDecimal penaltyPoints) {
        this.penaltyPoints = penaltyPoints;
    }

    public String getPobReqdFlag() {
        return pobReqdFlag;
    }

    public void setPobReqdFlag(String pobReqdFlag) {
        this.pobReqdFlag = pobReqdFlag;
    }

    /**
     * Returns the stored Date object itself, not a copy, so calling setTime on the result also
     * alters this order's pre-fire time in memory.
     */
    public Date getPreFireDtm() {
        return preFireDtm;
    }

    /**
     * Keeps a reference to the Date passed in, so later changes the caller makes to that object
     * also change this field.
     */
    public void setPreFireDtm(Date preFireDtm) {
        this.preFireDtm = preFireDtm;
    }

    public String getPreNotifyFlag() {
        return preNotifyFlag;
    }

    public void setPreNotifyFlag(String preNotifyFlag) {
        this.preNotifyFlag = preNotifyFlag;
    }

    public String getPutDownReqdFlag() {
        return putDownReqdFlag;
    }

    public void setPutDownReqdFlag(String putDownReqdFlag) {
        this.putDownReqdFlag = putDownReqdFlag;
    }

    public BigDecimal getQuickbookCallerNr() {
        return quickbookCallerNr;
    }

    public void setQuickbookCallerNr(BigDecimal quickbookCallerNr) {
        this.quickbookCallerNr = quickbookCallerNr;
    }

    public String getReceiptReqdFlag() {
        return receiptReqdFlag;
    }

    public void setReceiptReqdFlag(String receiptReqdFlag) {
        this.receiptReqdFlag = receiptReqdFlag;
    }

    public Date getRequestedDropDtm() {
        return requestedDropDtm;
    }

    public void setRequestedDropDtm(Date requestedDropDtm) {
        this.requestedDropDtm = requestedDropDtm;
    }

    public Date getRequestedFirstPickupDtm() {
        return requestedFirstPickupDtm;
    }

    /**
     * null is accepted and stored, leaving REQUESTED_FIRST_PICKUP_DTM null on flush.
     */
    public void setRequestedFirstPickupDtm(Date requestedFirstPickupDtm) {
        this.requestedFirstPickupDtm = requestedFirstPickupDtm;
    }

    public String getReservableFlag() {
        return reservableFlag;
    }

    public void setReservableFlag(String reservableFlag) {
        this.reservableFlag = reservableFlag;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public BigDecimal getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(BigDecimal scheduleId) {
        this.scheduleId = scheduleId;
    }

    public BigDecimal getTelephoneId() {
        return telephoneId;
    }

    public void setTelephoneId(BigDecimal telephoneId) {
        this.telephoneId = telephoneId;
    }

    public BigDecimal getTripReferenceId() {
        return tripReferenceId;
    }

    public void setTripReferenceId(BigDecimal tripReferenceId) {
        this.tripReferenceId = tripReferenceId;
    }

    public String getVehicleAttributes() {
        return vehicleAttributes;
    }

    public void setVehicleAttributes(String vehicleAttributes) {
        this.vehicleAttributes = vehicleAttributes;
    }

    public BigDecimal getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(BigDecimal vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public Date getWakeUpCallDtm() {
        return wakeUpCallDtm;
    }

    public void setWakeUpCallDtm(Date wakeUpCallDtm) {
        this.wakeUpCallDtm = wakeUpCallDtm;
    }

    /**
     * Returns whatever JobEntity the provider linked through the job's orderEntity field, or null
     * when no job row points at this order.
     */
    public JobEntity getJobEntity() {
        return this.jobEntity;
    }

    /**
     * Only updates this in-memory side. To store the link, the JobEntity's own orderEntity field
     * must be set, and the two should point at each other so that code reading either side sees
     * the same pairing.
     */
    public void setJobEntity(JobEntity jobEntity) {
        this.jobEntity = jobEntity;
    }
}
