/*
 * Maps one row of TAXI_COMPANIES to a JPA entity holding a company's name, code, currency code and
 * flags. The address, profile and supplier numbers are kept as plain numeric columns rather than
 * associations. The key comes from the TCO_SEQ sequence on persist, and TaxiCoVehicle joins to
 * this entity through the TAXI_CO_ID column.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The persistent class for the TAXI_COMPANIES database table.
 * 
 */
@Entity
@Table(name = "TAXI_COMPANIES")
public class TaxiCompany implements Serializable {

	/**
	 * Fixed serialization version. It must be changed by hand if serialized copies become
	 * incompatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Generated from TCO_SEQ at persist. This TAXI_CO_ID is the column that the taxiCompany join
	 * in TaxiCoVehicle references.
	 */
	@Id
	@SequenceGenerator(name = "TAXI_COMPANIES_TAXICOID_GENERATOR", sequenceName = "TCO_SEQ")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAXI_COMPANIES_TAXICOID_GENERATOR")
	@Column(name = "TAXI_CO_ID")
	private long taxiCoId;

	@Column(name = "ACTIVE_FLAG")
	private String activeFlag;

	/**
	 * Plain number column, so no address entity is mapped or loaded from it.
	 */
	@Column(name = "ADDRESS_ID")
	private BigDecimal addressId;

	@Column(name = "COMPANY_NAME")
	private String companyName;

	private String description;

	/**
	 * Plain string. The entity does not check it against any list of currency codes.
	 */
	@Column(name = "ISO_CURRENCY_CODE")
	private String isoCurrencyCode;

	@Column(name = "PROFILE_ID")
	private BigDecimal profileId;

	@Column(name = "SUPPLIER_NO")
	private BigDecimal supplierNo;

	@Column(name = "SYSTEM_FLAG")
	private String systemFlag;

	@Column(name = "TAXI_CO_CODE")
	private String taxiCoCode;

	/**
	 * No-argument constructor that JPA uses to create instances when it loads rows.
	 */
	public TaxiCompany() {
	}

	public long getTaxiCoId() {
		return this.taxiCoId;
	}

	public void setTaxiCoId(long taxiCoId) {
		this.taxiCoId = taxiCoId;
	}

	public String getActiveFlag() {
		return this.activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

	public BigDecimal getAddressId() {
		return this.addressId;
	}

	public void setAddressId(BigDecimal addressId) {
		this.addressId = addressId;
	}

	public String getCompanyName() {
		return this.companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIsoCurrencyCode() {
		return this.isoCurrencyCode;
	}

	public void setIsoCurrencyCode(String isoCurrencyCode) {
		this.isoCurrencyCode = isoCurrencyCode;
	}

	public BigDecimal getProfileId() {
		return this.profileId;
	}

	public void setProfileId(BigDecimal profileId) {
		this.profileId = profileId;
	}

	public BigDecimal getSupplierNo() {
		return this.supplierNo;
	}

	public void setSupplierNo(BigDecimal supplierNo) {
		this.supplierNo = supplierNo;
	}

	public String getSystemFlag() {
		return this.systemFlag;
	}

	public void setSystemFlag(String systemFlag) {
		this.systemFlag = systemFlag;
	}

	public String getTaxiCoCode() {
		return this.taxiCoCode;
	}

	public void setTaxiCoCode(String taxiCoCode) {
		this.taxiCoCode = taxiCoCode;
	}

}
