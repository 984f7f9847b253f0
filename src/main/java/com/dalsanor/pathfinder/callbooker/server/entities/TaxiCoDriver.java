/*
 * Maps one row of TAXI_CO_DRIVERS to a JPA entity that links a driver with a company id and pager
 * and mailbox settings. The driver link is a one-to-one join on DRIVER_ID to DriverEntity. That
 * association owns the DRIVER_ID column, and the driverId field only mirrors it when a row is
 * loaded. The key is not generated, so callers assign it before persisting.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the TAXI_CO_DRIVERS database table.
 * 
 */
@Entity
@Table(name = "TAXI_CO_DRIVERS")
public class TaxiCoDriver implements Serializable {

	/**
	 * Fixed serialization version. Serialized copies are checked against this value rather than
	 * one computed from the fields, so it must be raised by hand when the stored shape becomes
	 * incompatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key with no generator. A new row keeps whatever value was set, and the primitive
	 * defaults to 0 if none was set.
	 */
	@Id
	@Column(name = "TAXI_CO_DRIVER_ID")
	private long taxiCoDriverId;

	@Column(name = "ACTIVE_FLAG")
	private String activeFlag;

	/**
	 * Read-only mirror of the join column. Because insertable and updatable are false, the
	 * provider never writes DRIVER_ID from this field; the column is written from driverEntity
	 * instead.
	 */
	@Column(name = "DRIVER_ID", insertable = false, updatable = false)
	private Long driverId;

	/**
	 * TemporalType.DATE persists only the calendar date, so the time of day in the Date is not
	 * kept.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "LAST_EXPORT_DTM")
	private Date lastExportDtm;

	@Temporal(TemporalType.DATE)
	@Column(name = "LAST_MODIFIED_DTM")
	private Date lastModifiedDtm;

	@Column(name = "MAIL_BOX")
	private String mailBox;

	@Column(name = "PAGER_HOST")
	private String pagerHost;

	@Column(name = "PAGER_ID")
	private BigDecimal pagerId;

	@Column(name = "PAGER_PIN")
	private String pagerPin;

	@Column(name = "PAGER_SERIAL_NR")
	private String pagerSerialNr;

	@Column(name = "RELATION_TYPE")
	private String relationType;

	/**
	 * Plain company id column with no mapped association, so loading this entity does not load a
	 * TaxiCompany.
	 */
	@Column(name = "TAXI_CO_ID")
	private Long taxiCoId;

	// one-to-one association to DriverEntity
	@OneToOne
	@JoinColumn(name = "DRIVER_ID", referencedColumnName = "DRIVER_ID")
	private DriverEntity driverEntity;

	/**
	 * No-argument constructor that JPA uses to create instances when it loads rows.
	 */
	public TaxiCoDriver() {
	}

	public long getTaxiCoDriverId() {
		return this.taxiCoDriverId;
	}

	public void setTaxiCoDriverId(long taxiCoDriverId) {
		this.taxiCoDriverId = taxiCoDriverId;
	}

	public String getActiveFlag() {
		return this.activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

	public Long getDriverId() {
		return this.driverId;
	}

	/**
	 * Changes only the in-memory value, not the stored DRIVER_ID. Use setDriverEntity to persist a
	 * different driver.
	 */
	public void setDriverId(Long driverId) {
		this.driverId = driverId;
	}

	public Date getLastExportDtm() {
		return this.lastExportDtm;
	}

	public void setLastExportDtm(Date lastExportDtm) {
		this.lastExportDtm = lastExportDtm;
	}

	public Date getLastModifiedDtm() {
		return this.lastModifiedDtm;
	}

	public void setLastModifiedDtm(Date lastModifiedDtm) {
		this.lastModifiedDtm = lastModifiedDtm;
	}

	public String getMailBox() {
		return this.mailBox;
	}

	public void setMailBox(String mailBox) {
		this.mailBox = mailBox;
	}

	public String getPagerHost() {
		return this.pagerHost;
	}

	public void setPagerHost(String pagerHost) {
		this.pagerHost = pagerHost;
	}

	public BigDecimal getPagerId() {
		return this.pagerId;
	}

	public void setPagerId(BigDecimal pagerId) {
		this.pagerId = pagerId;
	}

	public String getPagerPin() {
		return this.pagerPin;
	}

	public void setPagerPin(String pagerPin) {
		this.pagerPin = pagerPin;
	}

	public String getPagerSerialNr() {
		return this.pagerSerialNr;
	}

	public void setPagerSerialNr(String pagerSerialNr) {
		this.pagerSerialNr = pagerSerialNr;
	}

	public String getRelationType() {
		return this.relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	public Long getTaxiCoId() {
		return this.taxiCoId;
	}

	public void setTaxiCoId(Long taxiCoId) {
		this.taxiCoId = taxiCoId;
	}

	public DriverEntity getDriverEntity() {
		return this.driverEntity;
	}

	/**
	 * Sets the owner of the DRIVER_ID join column, which is written from this object on the next
	 * flush. The driverId field is not updated by this call.
	 */
	public void setDriverEntity(DriverEntity driverEntity) {
		this.driverEntity = driverEntity;
	}

}
