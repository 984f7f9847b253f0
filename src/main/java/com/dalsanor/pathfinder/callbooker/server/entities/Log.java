/*
 * Maps one row of the LOGS table. Each row is an event with its times, numeric references to
 * account, driver, vehicle, job and area, a vehicle position with speed, heading and odometer, and
 * free-text type, status and parameters. IDs come from the LOG_SEQ sequence when the row is
 * persisted. Journal rows point back to a log through their own LOG_ID column, and the journals
 * list here is only the inverse view of that link, loaded from those rows rather than written from
 * this side.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the LOGS database table.
 * 
 */
@Entity
@Table(name="LOGS")
public class Log implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Mapping annotations sit on fields, so the provider reads and writes fields directly and the
     * getters and setters play no part in loading. A value of 0 here means the log has not been
     * persisted yet.
     */
    @Id
    @SequenceGenerator(name="LOGS_LOGID_GENERATOR", sequenceName="LOG_SEQ")
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="LOGS_LOGID_GENERATOR")
    @Column(name="LOG_ID")
    private long logId;

    /**
     * Numeric columns use BigDecimal, so a missing value is null rather than 0. Compare them with
     * compareTo, since equals also checks scale: new BigDecimal("5").equals(new BigDecimal("5.0"))
     * is false.
     */
    @Column(name="ACCOUNT_ID")
    private BigDecimal accountId;

    @Column(name="ACCT_USER_ID")
    private BigDecimal acctUserId;

    @Column(name="AREA_ID")
    private BigDecimal areaId;

    @Column(name="DRIVER_ID")
    private BigDecimal driverId;

    /**
     * TemporalType.DATE stores only the calendar day, so an event set for 14:30 reads back at
     * midnight of that day after a reload. eventTmsp holds the full time.
     */
    @Temporal( TemporalType.DATE)
    @Column(name="EVENT_DTM")
    private Date eventDtm;

    @Column(name="EVENT_TMSP")
    private Timestamp eventTmsp;

    private BigDecimal heading;

    @Column(name="JOB_ID")
    private BigDecimal jobId;

    @Column(name="JOB_VERSION")
    private BigDecimal jobVersion;

    @Column(name="LAN_ADDRESS")
    private String lanAddress;

    @Column(name="LOG_TYPE")
    private String logType;

    @Column(name="LOGON_CODE")
    private String logonCode;

    private BigDecimal odometer;

    /**
     * The escaped quotes make PARAMETERS a delimited identifier, so the name is sent to the
     * database quoted and matched exactly as written, including letter case.
     */
    @Column(name="\"PARAMETERS\"")
    private String parameters;

    /**
     * As with eventDtm, only the date part of this value survives storage.
     */
    @Temporal( TemporalType.DATE)
    @Column(name="POSITION_UPDATE_DTM")
    private Date positionUpdateDtm;

    @Column(name="PROFILE_ID")
    private BigDecimal profileId;

    private BigDecimal speed;

    @Column(name="STAND_ID")
    private BigDecimal standId;

    @Column(name="TAXI_CO_ID")
    private BigDecimal taxiCoId;

    @Column(name="VEHICLE_ID")
    private BigDecimal vehicleId;

    @Column(name="VEHICLE_STATUS")
    private String vehicleStatus;

    @Column(name="X_COORDINATE")
    private BigDecimal xCoordinate;

    @Column(name="Y_COORDINATE")
    private BigDecimal yCoordinate;

    //bi-directional one-to-many association to Journal
    @OneToMany(mappedBy="log")
    private List<Journal> journals;

    /**
     * JPA needs this public no-argument constructor to build instances when loading rows. logId
     * starts at 0 and every other field starts null.
     */
    public Log() {
    }

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public BigDecimal getAccountId() {
        return accountId;
    }

    public void setAccountId(BigDecimal accountId) {
        this.accountId = accountId;
    }

    public BigDecimal getAcctUserId() {
        return acctUserId;
    }

    public void setAcctUserId(BigDecimal acctUserId) {
        this.acctUserId = acctUserId;
    }

    public BigDecimal getAreaId() {
        return areaId;
    }

    public void setAreaId(BigDecimal areaId) {
        this.areaId = areaId;
    }

    public BigDecimal getDriverId() {
        return driverId;
    }

    public void setDriverId(BigDecimal driverId) {
        this.driverId = driverId;
    }

    public Date getEventDtm() {
        return eventDtm;
    }

    public void setEventDtm(Date eventDtm) {
        this.eventDtm = eventDtm;
    }

    public Timestamp getEventTmsp() {
        return eventTmsp;
    }

    public void setEventTmsp(Timestamp eventTmsp) {
        this.eventTmsp = eventTmsp;
    }

    public BigDecimal getHeading() {
        return heading;
    }

    public void setHeading(BigDecimal heading) {
        this.heading = heading;
    }

    public BigDecimal getJobId() {
        return jobId;
    }

    public void setJobId(BigDecimal jobId) {
        this.jobId = jobId;
    }

    public BigDecimal getJobVersion() {
        return jobVersion;
    }

    public void setJobVersion(BigDecimal jobVersion) {
        this.jobVersion = jobVersion;
    }

    public String getLanAddress() {
        return lanAddress;
    }

    public void setLanAddress(String lanAddress) {
        this.lanAddress = lanAddress;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getLogonCode() {
        return logonCode;
    }

    public void setLogonCode(String logonCode) {
        this.logonCode = logonCode;
    }

    public BigDecimal getOdometer() {
        return odometer;
    }

    public void setOdometer(BigDecimal odometer) {
        this.odometer = odometer;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public Date getPositionUpdateDtm() {
        return positionUpdateDtm;
    }

    public void setPositionUpdateDtm(Date positionUpdateDtm) {
        this.positionUpdateDtm = positionUpdateDtm;
    }

    public BigDecimal getProfileId() {
        return profileId;
    }

    public void setProfileId(BigDecimal profileId) {
        this.profileId = profileId;
    }

    public BigDecimal getSpeed() {
        return speed;
    }

    public void setSpeed(BigDecimal speed) {
        this.speed = speed;
    }

    public BigDecimal getStandId() {
        return standId;
    }

    public void setStandId(BigDecimal standId) {
        this.standId = standId;
    }

    public BigDecimal getTaxiCoId() {
        return taxiCoId;
    }

    public void setTaxiCoId(BigDecimal taxiCoId) {
        this.taxiCoId = taxiCoId;
    }

    public BigDecimal getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(BigDecimal vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public BigDecimal getXCoordinate() {
        return xCoordinate;
    }

    public void setXCoordinate(BigDecimal xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public BigDecimal getYCoordinate() {
        return yCoordinate;
    }

    public void setYCoordinate(BigDecimal yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    /**
     * Returns the list the provider supplies, which, as is the default for a one-to-many, may load
     * lazily on first access. Reading it outside an open persistence context may then fail.
     */
    public List<Journal> getJournals() {
        return this.journals;
    }

    /**
     * Since mappedBy makes Journal.log the owner, replacing or editing this list changes nothing
     * in the database. Each Journal's setLog must be called for its LOG_ID to change.
     */
    public void setJournals(List<Journal> journals) {
        this.journals = journals;
    }
}
