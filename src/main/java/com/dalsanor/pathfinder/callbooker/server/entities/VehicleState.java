/*
 * Maps one row of VEHICLE_STATES onto a JPA entity that shares its primary key with one Vehicle.
 * It holds status, position, counter and timeout columns as plain fields whose getters and setters
 * store values unchanged. This side owns the one-to-one link, and @MapsId fills the key from the
 * linked Vehicle when the state is persisted, so the Vehicle must already carry its
 * sequence-generated id. A state therefore cannot be stored before setVehicle is called, and no
 * setter here updates the Vehicle's side of the link.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the VEHICLE_STATES database table.
 * 
 */
@Entity
@Table(name="VEHICLE_STATES")
public class VehicleState implements Serializable {
    /**
     * Kept fixed for Java serialization. Writing a state also writes its vehicle, which refers
     * back to this state; serialization records that shared object once rather than looping.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The primary key column VEHICLE_ID is also the join column of the vehicle association below,
     * so a state row's id and its vehicle's id are one and the same value: the id is taken from
     * the vehicle (@MapsId).
     */
    @Id
    @Column(name="VEHICLE_ID")
    private long vehicleId;

    /**
     * Nullable Long ids: a NULL column reads as null, and unboxing it, as in long d =
     * state.getAssignedDriverId(), throws NullPointerException. assignedStandId,
     * clearReqdForJobId, currentAreaId, currentDriverId and currentJobId behave the same.
     */
    @Column(name="ASSIGNED_DRIVER_ID")
    private Long assignedDriverId;

    @Column(name="ASSIGNED_STAND_ID")
    private Long assignedStandId;

    /**
     * Counters are immutable BigDecimal values with no increment method here, so a caller adds and
     * stores back. A breakCount of 2 becomes 3 via
     * setBreakCount(getBreakCount().add(BigDecimal.ONE)). On a NULL column getBreakCount() is null
     * and that call throws NullPointerException.
     */
    @Column(name="BREAK_COUNT")
    private BigDecimal breakCount;

    @Column(name="CLEAR_REQD_FOR_JOB_ID")
    private Long clearReqdForJobId;

    /**
     * Raw text with no check here, and a NULL column reads as null. The same goes for
     * lastJobActiveFlag, recordChangeType, smsOutVehFlag, suspensionType and vehicleStatus, so
     * comparisons must match the exact stored strings.
     */
    @Column(name="CLJ_REQUEST_TYPE")
    private String cljRequestType;

    /**
     * TemporalType.TIMESTAMP keeps the time of day, so a timeout set for 10:15 reads back as 10:15.
     * Every DATE-mapped time column in this class keeps only the calendar date and drops the
     * time of day.
     */
    @Temporal( TemporalType.TIMESTAMP)
    @Column(name="CLJ_TIMEOUT")
    private Date cljTimeout;

    @Column(name="CURRENT_AREA_ID")
    private Long currentAreaId;

    @Column(name="CURRENT_DRIVER_ID")
    private Long currentDriverId;

    @Column(name="CURRENT_JOB_ID")
    private Long currentJobId;

    @Temporal( TemporalType.DATE)
    @Column(name="EFFECTIVE_DTM")
    private Date effectiveDtm;

    private BigDecimal heading;

    @Temporal( TemporalType.DATE)
    @Column(name="LAST_IDLE_TIME_RESET_DTM")
    private Date lastIdleTimeResetDtm;

    @Column(name="LAST_JOB_ACTIVE_FLAG")
    private String lastJobActiveFlag;

    @Column(name="LAST_JOB_AREA_ID")
    private BigDecimal lastJobAreaId;

    /**
     * Only the date part survives a reload, so a lastJobEndDtm of 09:00 and a lastJobRequestDtm of
     * 17:00 on one day read back equal. Before/after tests between such columns only tell days
     * apart. Compared with cljTimeout, which keeps its time of day, one of these columns shows a
     * value at the start of its day.
     */
    @Temporal( TemporalType.DATE)
    @Column(name="LAST_JOB_END_DTM")
    private Date lastJobEndDtm;

    @Temporal( TemporalType.DATE)
    @Column(name="LAST_JOB_REQUEST_DTM")
    private Date lastJobRequestDtm;

    @Temporal( TemporalType.DATE)
    @Column(name="LATEST_STATUS_DTM")
    private Date latestStatusDtm;

    /**
     * latestXPosition/latestYPosition and latitude/longitude are separate columns with no
     * conversion between them here. Setting one pair leaves the other as it was, so an update that
     * should move both has to set all four.
     */
    @Column(name="LATEST_X_POSITION")
    private BigDecimal latestXPosition;

    @Column(name="LATEST_Y_POSITION")
    private BigDecimal latestYPosition;

    private BigDecimal latitude;

    private BigDecimal longitude;

    @Temporal( TemporalType.DATE)
    @Column(name="LT_BOOK_IN_DTM")
    private Date ltBookInDtm;

    @Temporal( TemporalType.DATE)
    @Column(name="ON_VOICE_TIMEOUT_DTM")
    private Date onVoiceTimeoutDtm;

    @Temporal( TemporalType.DATE)
    @Column(name="POSITION_UPDATE_DTM")
    private Date positionUpdateDtm;

    @Column(name="RECORD_CHANGE_TYPE")
    private String recordChangeType;

    /**
     * Area and stand ids here are BigDecimal while currentAreaId and assignedStandId are Long, and
     * equals across the two types is always false. Compare them by converting, e.g.
     * BigDecimal.valueOf(getCurrentAreaId()).compareTo(getSizInAreaId()) == 0.
     */
    @Column(name="SIZ_IN_AREA_ID")
    private BigDecimal sizInAreaId;

    @Temporal( TemporalType.DATE)
    @Column(name="SIZ_TIMEOUT_DTM")
    private Date sizTimeoutDtm;

    @Column(name="SMS_OUT_VEH_FLAG")
    private String smsOutVehFlag;

    private BigDecimal speed;

    /**
     * Changed the same way as breakCount, by reading, adding and storing back. It is paired by
     * name with stateTimeoutDtm, but nothing here ties them: resetting one leaves the other as it
     * was.
     */
    @Column(name="STATE_TIMEOUT_COUNT")
    private BigDecimal stateTimeoutCount;

    @Temporal( TemporalType.DATE)
    @Column(name="STATE_TIMEOUT_DTM")
    private Date stateTimeoutDtm;

    @Column(name="STC_IN_AREA_ID")
    private BigDecimal stcInAreaId;

    @Column(name="STC_IN_STAND_ID")
    private BigDecimal stcInStandId;

    @Temporal( TemporalType.DATE)
    @Column(name="STC_SIZ_TRIP_MATCH_DTM")
    private Date stcSizTripMatchDtm;

    @Temporal( TemporalType.DATE)
    @Column(name="STC_TIMEOUT_DTM")
    private Date stcTimeoutDtm;

    @Column(name="SUSPENSION_TYPE")
    private String suspensionType;

    @Column(name="VEHICLE_STATUS")
    private String vehicleStatus;

    //bi-directional one-to-one association to Vehicle
    @OneToOne
    @MapsId
    @JoinColumn(name="VEHICLE_ID")
    private Vehicle vehicle;

    public long getVehicleId() {
        return this.vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Long getAssignedDriverId() {
        return this.assignedDriverId;
    }

    public void setAssignedDriverId(Long assignedDriverId) {
        this.assignedDriverId = assignedDriverId;
    }

    public Long getAssignedStandId() {
        return this.assignedStandId;
    }

    public void setAssignedStandId(Long assignedStandId) {
        this.assignedStandId = assignedStandId;
    }

    public BigDecimal getBreakCount() {
        return this.breakCount;
    }

    public void setBreakCount(BigDecimal breakCount) {
        this.breakCount = breakCount;
    }

    public Long getClearReqdForJobId() {
        return this.clearReqdForJobId;
    }

    public void setClearReqdForJobId(Long clearReqdForJobId) {
        this.clearReqdForJobId = clearReqdForJobId;
    }

    public String getCljRequestType() {
        return this.cljRequestType;
    }

    public void setCljRequestType(String cljRequestType) {
        this.cljRequestType = cljRequestType;
    }

    public Date getCljTimeout() {
        return this.cljTimeout;
    }

    public void setCljTimeout(Date cljTimeout) {
        this.cljTimeout = cljTimeout;
    }

    public Long getCurrentAreaId() {
        return this.currentAreaId;
    }

    public void setCurrentAreaId(Long currentAreaId) {
        this.currentAreaId = currentAreaId;
    }

    public Long getCurrentDriverId() {
        return this.currentDriverId;
    }

    public void setCurrentDriverId(Long currentDriverId) {
        this.currentDriverId = currentDriverId;
    }

    public Long getCurrentJobId() {
        return this.currentJobId;
    }

    public void setCurrentJobId(Long currentJobId) {
        this.currentJobId = currentJobId;
    }

    public Date getEffectiveDtm() {
        return this.effectiveDtm;
    }

    public void setEffectiveDtm(Date effectiveDtm) {
        this.effectiveDtm = effectiveDtm;
    }

    public BigDecimal getHeading() {
        return this.heading;
    }

    public void setHeading(BigDecimal heading) {
        this.heading = heading;
    }

    public Date getLastIdleTimeResetDtm() {
        return this.lastIdleTimeResetDtm;
    }

    public void setLastIdleTimeResetDtm(Date lastIdleTimeResetDtm) {
        this.lastIdleTimeResetDtm = lastIdleTimeResetDtm;
    }

    public String getLastJobActiveFlag() {
        return this.lastJobActiveFlag;
    }

    public void setLastJobActiveFlag(String lastJobActiveFlag) {
        this.lastJobActiveFlag = lastJobActiveFlag;
    }

    public BigDecimal getLastJobAreaId() {
        return this.lastJobAreaId;
    }

    public void setLastJobAreaId(BigDecimal lastJobAreaId) {
        this.lastJobAreaId = lastJobAreaId;
    }

    public Date getLastJobEndDtm() {
        return this.lastJobEndDtm;
    }

    public void setLastJobEndDtm(Date lastJobEndDtm) {
        this.lastJobEndDtm = lastJobEndDtm;
    }

    public Date getLastJobRequestDtm() {
        return this.lastJobRequestDtm;
    }

    public void setLastJobRequestDtm(Date lastJobRequestDtm) {
        this.lastJobRequestDtm = lastJobRequestDtm;
    }

    public Date getLatestStatusDtm() {
        return this.latestStatusDtm;
    }

    public void setLatestStatusDtm(Date latestStatusDtm) {
        this.latestStatusDtm = latestStatusDtm;
    }

    public BigDecimal getLatestXPosition() {
        return this.latestXPosition;
    }

    public void setLatestXPosition(BigDecimal latestXPosition) {
        this.latestXPosition = latestXPosition;
    }

    public BigDecimal getLatestYPosition() {
        return this.latestYPosition;
    }

    public void setLatestYPosition(BigDecimal latestYPosition) {
        this.latestYPosition = latestYPosition;
    }

    public BigDecimal getLatitude() {
        return this.latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public BigDecimal getLongitude() {
        return this.longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }

    public Date getLtBookInDtm() {
        return this.ltBookInDtm;
    }

    public void setLtBookInDtm(Date ltBookInDtm) {
        this.ltBookInDtm = ltBookInDtm;
    }

    public Date getOnVoiceTimeoutDtm() {
        return this.onVoiceTimeoutDtm;
    }

    public void setOnVoiceTimeoutDtm(Date onVoiceTimeoutDtm) {
        this.onVoiceTimeoutDtm = onVoiceTimeoutDtm;
    }

    public Date getPositionUpdateDtm() {
        return this.positionUpdateDtm;
    }

    public void setPositionUpdateDtm(Date positionUpdateDtm) {
        this.positionUpdateDtm = positionUpdateDtm;
    }

    public String getRecordChangeType() {
        return this.recordChangeType;
    }

    public void setRecordChangeType(String recordChangeType) {
        this.recordChangeType = recordChangeType;
    }

    public BigDecimal getSizInAreaId() {
        return this.sizInAreaId;
    }

    public void setSizInAreaId(BigDecimal sizInAreaId) {
        this.sizInAreaId = sizInAreaId;
    }

    public Date getSizTimeoutDtm() {
        return this.sizTimeoutDtm;
    }

    public void setSizTimeoutDtm(Date sizTimeoutDtm) {
        this.sizTimeoutDtm = sizTimeoutDtm;
    }

    public String getSmsOutVehFlag() {
        return this.smsOutVehFlag;
    }

    public void setSmsOutVehFlag(String smsOutVehFlag) {
        this.smsOutVehFlag = smsOutVehFlag;
    }

    public BigDecimal getSpeed() {
        return this.speed;
    }

    public void setSpeed(BigDecimal speed) {
        this.speed = speed;
    }

    public BigDecimal getStateTimeoutCount() {
        return this.stateTimeoutCount;
    }

    public void setStateTimeoutCount(BigDecimal stateTimeoutCount) {
        this.stateTimeoutCount = stateTimeoutCount;
    }

    public Date getStateTimeoutDtm() {
        return this.stateTimeoutDtm;
    }

    public void setStateTimeoutDtm(Date stateTimeoutDtm) {
        this.stateTimeoutDtm = stateTimeoutDtm;
    }

    public BigDecimal getStcInAreaId() {
        return this.stcInAreaId;
    }

    public void setStcInAreaId(BigDecimal stcInAreaId) {
        this.stcInAreaId = stcInAreaId;
    }

    public BigDecimal getStcInStandId() {
        return this.stcInStandId;
    }

    public void setStcInStandId(BigDecimal stcInStandId) {
        this.stcInStandId = stcInStandId;
    }

    public Date getStcSizTripMatchDtm() {
        return this.stcSizTripMatchDtm;
    }

    public void setStcSizTripMatchDtm(Date stcSizTripMatchDtm) {
        this.stcSizTripMatchDtm = stcSizTripMatchDtm;
    }

    public Date getStcTimeoutDtm() {
        return this.stcTimeoutDtm;
    }

    public void setStcTimeoutDtm(Date stcTimeoutDtm) {
        this.stcTimeoutDtm = stcTimeoutDtm;
    }

    public String getSuspensionType() {
        return this.suspensionType;
    }

    public void setSuspensionType(String suspensionType) {
        this.suspensionType = suspensionType;
    }

    public String getVehicleStatus() {
        return this.vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    /**
     * The owning side of a one-to-one fetches eagerly by default, so reading a state loads its
     * Vehicle too.
     */
    public Vehicle getVehicle() {
        return this.vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

}
