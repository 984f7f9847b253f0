/*
 * Maps one row of USERS to a JPA entity holding a logon's credentials, role, authorization level,
 * contact ids and time-window settings. The key is the LOGON_CODE string. It is not generated, so
 * it must be set before the entity is persisted, and it then identifies the row. Every field is a
 * plain column with a getter and setter. The class declares no associations and computes nothing
 * from the values it holds.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the USERS database table.
 * 
 */
@Entity
@Table(name = "USERS")
public class User implements Serializable {

	/**
	 * Fixed serialization version, checked against serialized copies rather than derived from the
	 * field list.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Application-assigned string key. No generator fills it, so it must be set before persist.
	 */
	@Id
	@Column(name = "LOGON_CODE")
	private String logonCode;

	/**
	 * The numeric ids here are mapped as BigDecimal, so compare them with compareTo.
	 * BigDecimal.equals also compares scale, which makes 5 and 5.0 unequal.
	 */
	@Column(name = "ACCT_GROUP_ID")
	private BigDecimal acctGroupId;

	@Column(name = "AGENT_PIN")
	private String agentPin;

	@Column(name = "AUTHORIZATION_LEVEL")
	private BigDecimal authorizationLevel;

	@Column(name = "JOB_DESCRIPTION")
	private String jobDescription;

	@Column(name = "LANGUAGE_ID")
	private BigDecimal languageId;

	/**
	 * Look-ahead is held in separate day and second columns. This class neither combines nor
	 * normalises them, so 1 day and 90000 seconds are kept exactly as given.
	 */
	@Column(name = "LOOK_AHEAD_DAYS")
	private BigDecimal lookAheadDays;

	@Column(name = "LOOK_AHEAD_SECONDS")
	private BigDecimal lookAheadSeconds;

	@Column(name = "LOOK_BEHIND_DAYS")
	private BigDecimal lookBehindDays;

	@Column(name = "MOBILE_PHONE_ID")
	private BigDecimal mobilePhoneId;

	@Column(name = "OFFICE_TELEPHONE_ID")
	private BigDecimal officeTelephoneId;

	private String password;

	/**
	 * No range check is applied here, so zero or negative values are stored as set.
	 */
	@Column(name = "QUERY_PLUS_MINUS_MINUTES")
	private BigDecimal queryPlusMinusMinutes;

	@Column(name = "REMOTE_FLAG")
	private String remoteFlag;

	@Column(name = "ROLE_NAME")
	private String roleName;

	/**
	 * Only the calendar day is persisted. A null value leaves the column NULL.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "SEVERANCE_DATE")
	private Date severanceDate;

	@Column(name = "TELEPHONE_ID")
	private BigDecimal telephoneId;

	@Column(name = "USER_NAME")
	private String userName;

	@Column(name = "USER_TYPE")
	private String userType;

	/**
	 * No-argument constructor that JPA uses to create instances when it loads rows.
	 */
	public User() {
	}

	public String getLogonCode() {
		return this.logonCode;
	}

	/**
	 * Replaces the key value. On a new entity, this decides which USERS row is written.
	 */
	public void setLogonCode(String logonCode) {
		this.logonCode = logonCode;
	}

	public BigDecimal getAcctGroupId() {
		return this.acctGroupId;
	}

	public void setAcctGroupId(BigDecimal acctGroupId) {
		this.acctGroupId = acctGroupId;
	}

	public String getAgentPin() {
		return this.agentPin;
	}

	public void setAgentPin(String agentPin) {
		this.agentPin = agentPin;
	}

	public BigDecimal getAuthorizationLevel() {
		return this.authorizationLevel;
	}

	public void setAuthorizationLevel(BigDecimal authorizationLevel) {
		this.authorizationLevel = authorizationLevel;
	}

	public String getJobDescription() {
		return this.jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public BigDecimal getLanguageId() {
		return this.languageId;
	}

	public void setLanguageId(BigDecimal languageId) {
		this.languageId = languageId;
	}

	public BigDecimal getLookAheadDays() {
		return this.lookAheadDays;
	}

	public void setLookAheadDays(BigDecimal lookAheadDays) {
		this.lookAheadDays = lookAheadDays;
	}

	public BigDecimal getLookAheadSeconds() {
		return this.lookAheadSeconds;
	}

	public void setLookAheadSeconds(BigDecimal lookAheadSeconds) {
		this.lookAheadSeconds = lookAheadSeconds;
	}

	public BigDecimal getLookBehindDays() {
		return this.lookBehindDays;
	}

	public void setLookBehindDays(BigDecimal lookBehindDays) {
		this.lookBehindDays = lookBehindDays;
	}

	public BigDecimal getMobilePhoneId() {
		return this.mobilePhoneId;
	}

	public void setMobilePhoneId(BigDecimal mobilePhoneId) {
		this.mobilePhoneId = mobilePhoneId;
	}

	public BigDecimal getOfficeTelephoneId() {
		return this.officeTelephoneId;
	}

	public void setOfficeTelephoneId(BigDecimal officeTelephoneId) {
		this.officeTelephoneId = officeTelephoneId;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public BigDecimal getQueryPlusMinusMinutes() {
		return this.queryPlusMinusMinutes;
	}

	public void setQueryPlusMinusMinutes(BigDecimal queryPlusMinusMinutes) {
		this.queryPlusMinusMinutes = queryPlusMinusMinutes;
	}

	public String getRemoteFlag() {
		return this.remoteFlag;
	}

	public void setRemoteFlag(String remoteFlag) {
		this.remoteFlag = remoteFlag;
	}

	public String getRoleName() {
		return this.roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public Date getSeveranceDate() {
		return this.severanceDate;
	}

	public void setSeveranceDate(Date severanceDate) {
		this.severanceDate = severanceDate;
	}

	public BigDecimal getTelephoneId() {
		return this.telephoneId;
	}

	public void setTelephoneId(BigDecimal telephoneId) {
		this.telephoneId = telephoneId;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserType() {
		return this.userType;
	}

	/**
	 * Accepts any string. The entity does not restrict user types to a fixed set.
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

}
