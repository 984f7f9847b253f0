/*
 * Maps one row of the VEHICLES table onto a JPA entity whose columns are plain fields. Each field
 * has a getter and setter that store and return the value unchanged. The key comes from a database
 * sequence when the entity is persisted. The entity is the inverse side of a one-to-one link to
 * VehicleState, which owns the shared VEHICLE_ID column. No method here validates or converts
 * values, or keeps the two ends of that link in step, so callers set both ends and check values
 * themselves.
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
 * The persistent class for the VEHICLES database table.
 * 
 */
@Entity
@Table(name="VEHICLES")
public class Vehicle implements Serializable {
    /**
     * Kept fixed so Java serialization accepts streams written before a field was added or
     * removed: a field missing from the stream reads back as null or 0, and a field no longer
     * declared is skipped. Serializing a Vehicle also writes its vehicleState, since that field is
     * not transient.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Ids come from the database sequence VEH_SEQ at persist; VehicleState takes the id of its
     * vehicle. With no allocationSize, the JPA
     * default of 50 applies: the provider may reserve ids in blocks of 50, and the increment of
     * VEH_SEQ has to suit that.
     */
    @Id
    @SequenceGenerator(name="VEHICLES_VEHICLEID_GENERATOR", sequenceName="VEH_SEQ")
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="VEHICLES_VEHICLEID_GENERATOR")
    @Column(name="VEHICLE_ID")
    private long vehicleId;

    /**
     * Flags are raw strings with no check or conversion here, so a test must match the exact
     * stored text. A NULL column reads as null, not as a false flag. The same holds for
     * externalFlag, reservableFlag and retireFlag.
     */
    @Column(name="ALLOCATABLE_FLAG")
    private String allocatableFlag;

    private String attributes;

    @Column(name="BADGE_NR")
    private String badgeNr;

    /**
     * Numeric columns are BigDecimal, so a NULL column reads as null. equals also compares scale:
     * new BigDecimal("7").equals(new BigDecimal("7.0")) is false while compareTo returns 0, so ids
     * such as this one are best compared with compareTo.
     */
    @Column(name="CALENDAR_FILE_ID")
    private BigDecimal calendarFileId;

    private String callsign;

    @Column(name="CONTACT_PHONE_ID")
    private BigDecimal contactPhoneId;

    @Column(name="CURRENT_SHIFT_ID")
    private BigDecimal currentShiftId;

    private String description;

    @Column(name="EXTERNAL_FLAG")
    private String externalFlag;

    @Column(name="EXTERNAL_KEY")
    private String externalKey;

    @Column(name="FIFO_DATA_SEQ")
    private BigDecimal fifoDataSeq;

    @Column(name="INS_CO")
    private String insCo;

    @Column(name="INS_POLICY")
    private String insPolicy;

    /**
     * TemporalType.DATE keeps only the calendar date: a value set to 14:30 on some day reads back
     * after a reload as the start of that day. lastEmergClear, lastSignoff and lastSignon are
     * mapped the same way, so none of them can order two events that fall on one day.
     */
    @Temporal( TemporalType.DATE)
    @Column(name="LAST_EMERG")
    private Date lastEmerg;

    @Temporal( TemporalType.DATE)
    @Column(name="LAST_EMERG_CLEAR")
    private Date lastEmergClear;

    @Temporal( TemporalType.DATE)
    @Column(name="LAST_SIGNOFF")
    private Date lastSignoff;

    @Temporal( TemporalType.DATE)
    @Column(name="LAST_SIGNON")
    private Date lastSignon;

    @Column(name="LOCAL_SHIFT_ID")
    private BigDecimal localShiftId;

    @Column(name="MDT_ID")
    private BigDecimal mdtId;

    @Column(name="MOBILE_PHONE_ID")
    private BigDecimal mobilePhoneId;

    /**
     * Stored as BigDecimal like the other numbers: modelYear.intValue() yields the year as an int
     * and drops any fractional part the column may hold.
     */
    @Column(name="MODEL_YEAR")
    private BigDecimal modelYear;

    /**
     * nextServiceMileage, serviceAfter and serviceEvery are stored side by side, and no code here
     * derives one from another. A caller that changes one of them must update the others itself if
     * they depend on it.
     */
    @Column(name="NEXT_SERVICE_MILEAGE")
    private BigDecimal nextServiceMileage;

    @Column(name="NR_SEATS")
    private BigDecimal nrSeats;

    @Column(name="OWNING_COMPANY")
    private String owningCompany;

    private String registration;

    @Column(name="RESERVABLE_FLAG")
    private String reservableFlag;

    @Column(name="RETIRE_FLAG")
    private String retireFlag;

    @Column(name="SERVICE_AFTER")
    private BigDecimal serviceAfter;

    @Column(name="SERVICE_EVERY")
    private BigDecimal serviceEvery;

    @Column(name="TARIFF_FILE_ID")
    private BigDecimal tariffFileId;

    @Column(name="TAX_STAMP")
    private String taxStamp;

    @Column(name="TAXI_PLATE_ID")
    private String taxiPlateId;

    @Column(name="VEHICLE_CODE")
    private String vehicleCode;

    @Column(name="VEHICLE_COLOUR")
    private String vehicleColour;

    @Column(name="VEHICLE_CONTROL_NR")
    private String vehicleControlNr;

    @Column(name="VEHICLE_MAKE")
    private String vehicleMake;

    @Column(name="VEHICLE_MODEL")
    private String vehicleModel;

    @Column(name="VEHICLE_TYPE_ID")
    private BigDecimal vehicleTypeId;

    //bi-directional one-to-one association to VehicleState
    @OneToOne(mappedBy="vehicle")
    private VehicleState vehicleState;

    /**
     * A Vehicle that has not been persisted returns 0, the default of the primitive field, because
     * the sequence value is assigned only at persist. A VehicleState linked to this vehicle takes
     * its own key from this value.
     */
    public long getVehicleId() {
        return this.vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getAllocatableFlag() {
        return this.allocatableFlag;
    }

    public void setAllocatableFlag(String allocatableFlag) {
        this.allocatableFlag = allocatableFlag;
    }

    public String getAttributes() {
        return this.attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public String getBadgeNr() {
        return this.badgeNr;
    }

    public void setBadgeNr(String badgeNr) {
        this.badgeNr = badgeNr;
    }

    public BigDecimal getCalendarFileId() {
        return this.calendarFileId;
    }

    public void setCalendarFileId(BigDecimal calendarFileId) {
        this.calendarFileId = calendarFileId;
    }

    public String getCallsign() {
        return this.callsign;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    public BigDecimal getContactPhoneId() {
        return this.contactPhoneId;
    }

    public void setContactPhoneId(BigDecimal contactPhoneId) {
        this.contactPhoneId = contactPhoneId;
    }

    public BigDecimal getCurrentShiftId() {
        return this.currentShiftId;
    }

    public void setCurrentShiftId(BigDecimal currentShiftId) {
        this.currentShiftId = currentShiftId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExternalFlag() {
        return this.externalFlag;
    }

    public void setExternalFlag(String externalFlag) {
        this.externalFlag = externalFlag;
    }

    public String getExternalKey() {
        return this.externalKey;
    }

    public void setExternalKey(String externalKey) {
        this.externalKey = externalKey;
    }

    public BigDecimal getFifoDataSeq() {
        return this.fifoDataSeq;
    }

    public void setFifoDataSeq(BigDecimal fifoDataSeq) {
        this.fifoDataSeq = fifoDataSeq;
    }

    public String getInsCo() {
        return this.insCo;
    }

    public void setInsCo(String insCo) {
        this.insCo = insCo;
    }

    public String getInsPolicy() {
        return this.insPolicy;
    }

    public void setInsPolicy(String insPolicy) {
        this.insPolicy = insPolicy;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changing it through the returned
     * reference changes this entity's value. The other Date getters behave the same.
     */
    public Date getLastEmerg() {
        return this.lastEmerg;
    }

    public void setLastEmerg(Date lastEmerg) {
        this.lastEmerg = lastEmerg;
    }

    public Date getLastEmergClear() {
        return this.lastEmergClear;
    }

    public void setLastEmergClear(Date lastEmergClear) {
        this.lastEmergClear = lastEmergClear;
    }

    public Date getLastSignoff() {
        return this.lastSignoff;
    }

    public void setLastSignoff(Date lastSignoff) {
        this.lastSignoff = lastSignoff;
    }

    public Date getLastSignon() {
        return this.lastSignon;
    }

    public void setLastSignon(Date lastSignon) {
        this.lastSignon = lastSignon;
    }

    public BigDecimal getLocalShiftId() {
        return this.localShiftId;
    }

    public void setLocalShiftId(BigDecimal localShiftId) {
        this.localShiftId = localShiftId;
    }

    public BigDecimal getMdtId() {
        return this.mdtId;
    }

    public void setMdtId(BigDecimal mdtId) {
        this.mdtId = mdtId;
    }

    public BigDecimal getMobilePhoneId() {
        return this.mobilePhoneId;
    }

    public void setMobilePhoneId(BigDecimal mobilePhoneId) {
        this.mobilePhoneId = mobilePhoneId;
    }

    public BigDecimal getModelYear() {
        return this.modelYear;
    }

    public void setModelYear(BigDecimal modelYear) {
        this.modelYear = modelYear;
    }

    public BigDecimal getNextServiceMileage() {
        return this.nextServiceMileage;
    }

    public void setNextServiceMileage(BigDecimal nextServiceMileage) {
        this.nextServiceMileage = nextServiceMileage;
    }

    public BigDecimal getNrSeats() {
        return this.nrSeats;
    }

    public void setNrSeats(BigDecimal nrSeats) {
        this.nrSeats = nrSeats;
    }

    public String getOwningCompany() {
        return this.owningCompany;
    }

    public void setOwningCompany(String owningCompany) {
        this.owningCompany = owningCompany;
    }

    public String getRegistration() {
        return this.registration;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public String getReservableFlag() {
        return this.reservableFlag;
    }

    public void setReservableFlag(String reservableFlag) {
        this.reservableFlag = reservableFlag;
    }

    public String getRetireFlag() {
        return this.retireFlag;
    }

    public void setRetireFlag(String retireFlag) {
        this.retireFlag = retireFlag;
    }

    public BigDecimal getServiceAfter() {
        return this.serviceAfter;
    }

    public void setServiceAfter(BigDecimal serviceAfter) {
        this.serviceAfter = serviceAfter;
    }

    public BigDecimal getServiceEvery() {
        return this.serviceEvery;
    }

    public void setServiceEvery(BigDecimal serviceEvery) {
        this.serviceEvery = serviceEvery;
    }

    public BigDecimal getTariffFileId() {
        return this.tariffFileId;
    }

    public void setTariffFileId(BigDecimal tariffFileId) {
        this.tariffFileId = tariffFileId;
    }

    public String getTaxStamp() {
        return this.taxStamp;
    }

    public void setTaxStamp(String taxStamp) {
        this.taxStamp = taxStamp;
    }

    public String getTaxiPlateId() {
        return this.taxiPlateId;
    }

    public void setTaxiPlateId(String taxiPlateId) {
        this.taxiPlateId = taxiPlateId;
    }

    public String getVehicleCode() {
        return this.vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getVehicleColour() {
        return this.vehicleColour;
    }

    public void setVehicleColour(String vehicleColour) {
        this.vehicleColour = vehicleColour;
    }

    public String getVehicleControlNr() {
        return this.vehicleControlNr;
    }

    public void setVehicleControlNr(String vehicleControlNr) {
        this.vehicleControlNr = vehicleControlNr;
    }

    public String getVehicleMake() {
        return this.vehicleMake;
    }

    public void setVehicleMake(String vehicleMake) {
        this.vehicleMake = vehicleMake;
    }

    public String getVehicleModel() {
        return this.vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public BigDecimal getVehicleTypeId() {
        return this.vehicleTypeId;
    }

    public void setVehicleTypeId(BigDecimal vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    /**
     * A one-to-one defaults to eager fetching, so a Vehicle read from the database comes with its
     * state loaded. The result is null when no VEHICLE_STATES row carries this vehicle's id.
     */
    public VehicleState getVehicleState() {
        return this.vehicleState;
    }

    /**
     * Changes only this side in memory: with mappedBy, the link is written from
     * VehicleState.vehicle, and this setter does not call VehicleState.setVehicle. To link a new
     * state, call both, e.g. state.setVehicle(v) and v.setVehicleState(state), or the two objects
     * will not point at each other.
     */
    public void setVehicleState(VehicleState vehicleState) {
        this.vehicleState = vehicleState;
    }

}
