/*
 * Maps one row of TAXI_CO_VEHICLES to a JPA entity joining a Vehicle to a TaxiCompany through two
 * one-to-one associations on VEHICLE_ID and TAXI_CO_ID. Both foreign-key columns are written only
 * through those associations. The taxiCoId and vehicleId fields are read-only mirrors filled on
 * load. The key comes from the TCO_VHCL_SEQ sequence on persist.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;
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
 * The persistent class for the TAXI_CO_VEHICLES database table.
 * 
 */
@Entity
@Table(name = "TAXI_CO_VEHICLES")
public class TaxiCoVehicle implements Serializable {

	/**
	 * Fixed serialization version, checked against serialized copies instead of a value computed
	 * from the fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the provider from TCO_VHCL_SEQ at persist time, and 0 until then.
	 */
	@Id
	@SequenceGenerator(name = "TAXI_CO_VEHICLES_TCO_VHCL_GENERATOR", sequenceName = "TCO_VHCL_SEQ")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAXI_CO_VEHICLES_TCO_VHCL_GENERATOR")
	@Column(name = "TAXI_CO_VEHICLE_ID")
	private long taxiCoVehicleId;
	
	/**
	 * Only the calendar date of this value is stored; the time of day is dropped.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "LAST_EXPORT_DTM")
	private Date lastExportDtm;

	@Temporal(TemporalType.DATE)
	@Column(name = "LAST_MODIFIED_DTM")
	private Date lastModifiedDtm;

	@Column(name = "RELATION_TYPE")
	private String relationType;
	
	/**
	 * Read-only mirror of TAXI_CO_ID. The column is written from taxiCompany, whose own key is the
	 * referenced TAXI_CO_ID.
	 */
	@Column(name = "TAXI_CO_ID", insertable = false, updatable = false)
	private Long taxiCoId;

	/**
	 * Read-only mirror of VEHICLE_ID. The column is written from the vehicle association.
	 */
	@Column(name = "VEHICLE_ID", insertable = false, updatable = false)
	private Long vehicleId;

	// one-to-one association to Vehicle
	@OneToOne
	@JoinColumn(name = "VEHICLE_ID", referencedColumnName = "VEHICLE_ID")
	private Vehicle vehicle;

	// one-to-one association to TaxiCompany
	@OneToOne
	@JoinColumn(name = "TAXI_CO_ID", referencedColumnName = "TAXI_CO_ID")
	private TaxiCompany taxiCompany;

	/**
	 * No-argument constructor that JPA uses to create instances when it loads rows.
	 */
	public TaxiCoVehicle() {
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

	public String getRelationType() {
		return this.relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	public Long getTaxiCoId() {
		return this.taxiCoId;
	}

	/**
	 * Changes only the in-memory value. To persist a different company, call setTaxiCompany.
	 */
	public void setTaxiCoId(Long taxiCoId) {
		this.taxiCoId = taxiCoId;
	}

	public long getTaxiCoVehicleId() {
		return this.taxiCoVehicleId;
	}

	public void setTaxiCoVehicleId(long taxiCoVehicleId) {
		this.taxiCoVehicleId = taxiCoVehicleId;
	}

	public Long getVehicleId() {
		return this.vehicleId;
	}

	/**
	 * Changes only the in-memory value. To persist a different vehicle, call setVehicle.
	 */
	public void setVehicleId(Long vehicleId) {
		this.vehicleId = vehicleId;
	}

	public Vehicle getVehicle() {
		return this.vehicle;
	}

	/**
	 * Sets the object whose key becomes VEHICLE_ID on the next flush. The vehicleId field is not
	 * updated by this call.
	 */
	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	public TaxiCompany getTaxiCompany() {
		return this.taxiCompany;
	}

	/**
	 * Sets the object whose key becomes TAXI_CO_ID on the next flush. The taxiCoId field is not
	 * updated by this call.
	 */
	public void setTaxiCompany(TaxiCompany taxiCompany) {
		this.taxiCompany = taxiCompany;
	}

}
