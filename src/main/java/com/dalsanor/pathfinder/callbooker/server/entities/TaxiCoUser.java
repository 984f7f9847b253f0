/*
 * Maps one row of TAXI_CO_USERS to a JPA entity tying a logon code to a company id, a department
 * and pager settings. It declares no associations to other entities. Its key is drawn from the
 * database sequence TCO_USERS_SEQ on persist, and the named query TaxiCoUser.findAll loads every
 * row of the table.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The persistent class for the TAXI_CO_USERS database table.
 * 
 */
@Entity
@Table(name = "TAXI_CO_USERS")
@NamedQuery(name = "TaxiCoUser.findAll", query = "SELECT t FROM TaxiCoUser t")
public class TaxiCoUser implements Serializable {

	/**
	 * Fixed serialization version. It is not recomputed from the fields, so it must be changed by
	 * hand when the serialized shape becomes incompatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The provider fills this key from TCO_USERS_SEQ when the entity is persisted. Before that,
	 * the primitive reads 0.
	 */
	@Id
	@SequenceGenerator(name = "TAXI_CO_USERS_TAXICOUSERID_GENERATOR", sequenceName = "TCO_USERS_SEQ")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "TAXI_CO_USERS_TAXICOUSERID_GENERATOR")
	@Column(name = "TAXI_CO_USER_ID")
	private long taxiCoUserId;
	
	@Column(name = "ACTIVE_FLAG")
	private String activeFlag;
	
	/**
	 * The numeric columns use Integer wrappers rather than int, so a NULL column loads as null
	 * instead of 0.
	 */
	@Column(name = "DEPT_ID")
	private Integer deptId;
	
	/**
	 * Held as a plain string with no mapped link to USERS, so loading this entity does not load a
	 * User.
	 */
	@Column(name = "LOGON_CODE")
	private String logonCode;
	
	@Column(name = "PAGER_HOST")
	private String pagerHost;
	
	@Column(name = "PAGER_ID")
	private Integer pagerId;
	
	@Column(name = "PAGER_PIN")
	private String pagerPin;
	
	@Column(name = "PAGER_SERIAL_NR")
	private String pagerSerialNr;
	
	@Column(name = "RELATION_TYPE")
	private String relationType;
	
	/**
	 * Holds company ids only up to Integer.MAX_VALUE (2147483647), while the key of TaxiCompany is
	 * a long.
	 */
	@Column(name = "TAXI_CO_ID")
	private Integer taxiCoId;

	/**
	 * No-argument constructor that JPA uses to create instances when it loads rows.
	 */
	public TaxiCoUser() {
	}
	
	public long getTaxiCoUserId() {
		return this.taxiCoUserId;
	}

	public void setTaxiCoUserId(long taxiCoUserId) {
		this.taxiCoUserId = taxiCoUserId;
	}

	public String getActiveFlag() {
		return this.activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

	public Integer getDeptId() {
		return this.deptId;
	}

	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}

	public String getLogonCode() {
		return this.logonCode;
	}

	public void setLogonCode(String logonCode) {
		this.logonCode = logonCode;
	}

	public String getPagerHost() {
		return this.pagerHost;
	}

	public void setPagerHost(String pagerHost) {
		this.pagerHost = pagerHost;
	}

	public Integer getPagerId() {
		return this.pagerId;
	}

	public void setPagerId(Integer pagerId) {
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

	public Integer getTaxiCoId() {
		return this.taxiCoId;
	}

	public void setTaxiCoId(Integer taxiCoId) {
		this.taxiCoId = taxiCoId;
	}

}
