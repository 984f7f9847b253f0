/*
 * Maps one row of the DRIVERS table to a JPA entity made only of scalar columns. There are no
 * associations, so phone numbers and the person record are referenced by bare numeric ids that are
 * never joined or loaded here. Each field has a getter and a setter that return and store the
 * value unchanged with no validation, so nulls and any string in the flag columns are accepted.
 * Dates use the DATE temporal type, and the key is drawn from a database sequence on first
 * persist.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the DRIVERS database table.
 * 
 */
@Entity
@Table(name = "DRIVERS")
public class DriverEntity implements Serializable {
	/**
	 * Fixed serial version; keep it unless a change to the fields must reject instances that were
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so an unsaved driver has id 0 until the provider draws a value from DV_SEQ
	 * at persist. No allocationSize is given, so JPA's default of 50 applies and ids can jump in
	 * blocks, for example across restarts.
	 */
	@Id
	@SequenceGenerator(name = "DRIVERS_DRIVERID_GENERATOR", sequenceName = "DV_SEQ")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "DRIVERS_DRIVERID_GENERATOR")
	@Column(name = "DRIVER_ID")
	private long		driverId;

	/**
	 * Bonus and penalty amounts are BigDecimal to hold the column's exact decimal value; compare
	 * them with compareTo, since equals also compares scale (5.0 and 5.00 are not equal under
	 * equals).
	 */
	@Column(name = "ACCRUED_BONUS")
	private BigDecimal	accruedBonus;

	@Column(name = "ACCRUED_PENALTY")
	private BigDecimal	accruedPenalty;

	/**
	 * Enabled and flag columns are plain strings; nothing in this class limits or interprets their
	 * values.
	 */
	@Column(name = "APPLY_DISCOUNT_ENABLED")
	private String		applyDiscountEnabled;

	/**
	 * With no name given, the column name comes from the field name, so renaming this field
	 * changes the column it maps to.
	 */
	@Column
	private String		attributes;

	@Column(name = "BADGE_NR")
	private String		badgeNr;

	@Column(name = "BADGE_TYPE")
	private String		badgeType;

	/**
	 * Only the date part is persisted, so a birth date set with a time of day reads back as
	 * midnight of the same day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "BIRTH_DTM")
	private Date		birthDtm;

	@Temporal(TemporalType.DATE)
	@Column(name = "CANCEL_DTM")
	private Date		cancelDtm;

	@Temporal(TemporalType.DATE)
	@Column(name = "CHECKSUM_DTM")
	private Date		checksumDtm;

	@Column(name = "DEBIT_CARD_ENABLED")
	private String		debitCardEnabled;

	@Column(name = "DEBIT_REFUND_ENABLED")
	private String		debitRefundEnabled;

	@Column(name = "DRIVER_CODE")
	private String		driverCode;

	@Column(name = "DRIVER_LICENSE")
	private String		driverLicense;

	@Column(name = "DRIVER_NAME")
	private String		driverName;

	@Column(name = "DRIVER_PIN")
	private String		driverPin;

	@Column(name = "EXPERIENCE_LEVEL")
	private String		experienceLevel;

	@Column(name = "EXTERNAL_KEY")
	private String		externalKey;

	@Column(name = "FIXED_STREET_HIRE_ENABLED")
	private String		fixedStreetHireEnabled;

	@Column(name = "HOME_ADDRESS_DESCRIPTION")
	private String		homeAddressDescription;

	/**
	 * A number only, not an association; no phone row is joined or checked, and keeping it valid
	 * is up to callers, as with the mobile phone and person ids.
	 */
	@Column(name = "HOME_PHONE_ID")
	private BigDecimal	homePhoneId;

	/**
	 * The clear, emergency, modified, sign-off and sign-on values below all use DATE too, so two
	 * events on the same day cannot be ordered from the stored values: 08:00 and 17:00 both read
	 * back as 00:00.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "LAST_CLEAR_DTM")
	private Date		lastClearDtm;

	@Temporal(TemporalType.DATE)
	@Column(name = "LAST_EMERG")
	private Date		lastEmerg;

	@Temporal(TemporalType.DATE)
	@Column(name = "LAST_EMERG_CLEAR")
	private Date		lastEmergClear;

	@Temporal(TemporalType.DATE)
	@Column(name = "LAST_MODIFIED_DTM")
	private Date		lastModifiedDtm;

	@Temporal(TemporalType.DATE)
	@Column(name = "LAST_SIGNOFF")
	private Date		lastSignoff;

	@Temporal(TemporalType.DATE)
	@Column(name = "LAST_SIGNON")
	private Date		lastSignon;

	@Column(name = "MEMBER_TYPE")
	private String		memberType;

	@Column(name = "MOBILE_PHONE_ID")
	private BigDecimal	mobilePhoneId;

	/**
	 * Numeric code stored as BigDecimal; this class gives its values no meaning and does not check
	 * them.
	 */
	@Column(name = "MODIFY_TYPE")
	private BigDecimal	modifyType;

	@Column(name = "NICK_NAME")
	private String		nickName;

	@Column(name = "NO_CALLOUT_FLAG")
	private String		noCalloutFlag;

	@Column(name = "OUT_OF_TOWN_POINTS")
	private BigDecimal	outOfTownPoints;

	@Column(name = "PERSON_ID")
	private BigDecimal	personId;

	@Column(name = "RETIRE_FLAG")
	private String		retireFlag;

	@Column(name = "SMS_EMAIL")
	private String		smsEmail;

	@Column(name = "SOCIAL_INS")
	private String		socialIns;

	@Column(name = "SUSPENSION_TYPE")
	private String		suspensionType;

	@Column(name = "SYNC_FLAG")
	private String		syncFlag;

	@Column(name = "VERSION_NR")
	private BigDecimal	versionNr;

	/**
	 * The field is spelled with ID in capitals, so the bean property is secondaryDeviceID, and the
	 * getter and setter below follow that spelling.
	 */
	@Column(name = "SECONDARY_DEVICE_ID")
	private String		secondaryDeviceID;

	/**
	 * JPA needs a no-argument constructor to create instances when reading rows; reference fields
	 * start null and the id starts at 0.
	 */
	public DriverEntity() {
	}

	public long getDriverId() {
		return this.driverId;
	}

	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}

	public BigDecimal getAccruedBonus() {
		return this.accruedBonus;
	}

	public void setAccruedBonus(BigDecimal accruedBonus) {
		this.accruedBonus = accruedBonus;
	}

	public BigDecimal getAccruedPenalty() {
		return this.accruedPenalty;
	}

	public void setAccruedPenalty(BigDecimal accruedPenalty) {
		this.accruedPenalty = accruedPenalty;
	}

	public String getApplyDiscountEnabled() {
		return this.applyDiscountEnabled;
	}

	public void setApplyDiscountEnabled(String applyDiscountEnabled) {
		this.applyDiscountEnabled = applyDiscountEnabled;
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

	public String getBadgeType() {
		return this.badgeType;
	}

	public void setBadgeType(String badgeType) {
		this.badgeType = badgeType;
	}

	/**
	 * Returns the same Date instance the entity holds, so changing it in place alters this
	 * driver's value instead of a copy; the other Date getters work the same way.
	 */
	public Date getBirthDtm() {
		return this.birthDtm;
	}

	public void setBirthDtm(Date birthDtm) {
		this.birthDtm = birthDtm;
	}

	public Date getCancelDtm() {
		return this.cancelDtm;
	}

	public void setCancelDtm(Date cancelDtm) {
		this.cancelDtm = cancelDtm;
	}

	public Date getChecksumDtm() {
		return this.checksumDtm;
	}

	public void setChecksumDtm(Date checksumDtm) {
		this.checksumDtm = checksumDtm;
	}

	public String getDebitCardEnabled() {
		return this.debitCardEnabled;
	}

	public void setDebitCardEnabled(String debitCardEnabled) {
		this.debitCardEnabled = debitCardEnabled;
	}

	public String getDebitRefundEnabled() {
		return this.debitRefundEnabled;
	}

	public void setDebitRefundEnabled(String debitRefundEnabled) {
		this.debitRefundEnabled = debitRefundEnabled;
	}

	public String getDriverCode() {
		return this.driverCode;
	}

	public void setDriverCode(String driverCode) {
		this.driverCode = driverCode;
	}

	public String getDriverLicense() {
		return this.driverLicense;
	}

	public void setDriverLicense(String driverLicense) {
		this.driverLicense = driverLicense;
	}

	public String getDriverName() {
		return this.driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverPin() {
		return this.driverPin;
	}

	public void setDriverPin(String driverPin) {
		this.driverPin = driverPin;
	}

	public String getExperienceLevel() {
		return this.experienceLevel;
	}

	public void setExperienceLevel(String experienceLevel) {
		this.experienceLevel = experienceLevel;
	}

	public String getExternalKey() {
		return this.externalKey;
	}

	public void setExternalKey(String externalKey) {
		this.externalKey = externalKey;
	}

	public String getFixedStreetHireEnabled() {
		return this.fixedStreetHireEnabled;
	}

	public void setFixedStreetHireEnabled(String fixedStreetHireEnabled) {
		this.fixedStreetHireEnabled = fixedStreetHireEnabled;
	}

	public String getHomeAddressDescription() {
		return this.homeAddressDescription;
	}

	public void setHomeAddressDescription(String homeAddressDescription) {
		this.homeAddressDescription = homeAddressDescription;
	}

	public BigDecimal getHomePhoneId() {
		return this.homePhoneId;
	}

	public void setHomePhoneId(BigDecimal homePhoneId) {
		this.homePhoneId = homePhoneId;
	}

	public Date getLastClearDtm() {
		return this.lastClearDtm;
	}

	public void setLastClearDtm(Date lastClearDtm) {
		this.lastClearDtm = lastClearDtm;
	}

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

	public Date getLastModifiedDtm() {
		return this.lastModifiedDtm;
	}

	public void setLastModifiedDtm(Date lastModifiedDtm) {
		this.lastModifiedDtm = lastModifiedDtm;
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

	/**
	 * Stores the caller's Date object as is, so later changes the caller makes to that object are
	 * also seen by this entity.
	 */
	public void setLastSignon(Date lastSignon) {
		this.lastSignon = lastSignon;
	}

	public String getMemberType() {
		return this.memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public BigDecimal getMobilePhoneId() {
		return this.mobilePhoneId;
	}

	public void setMobilePhoneId(BigDecimal mobilePhoneId) {
		this.mobilePhoneId = mobilePhoneId;
	}

	public BigDecimal getModifyType() {
		return this.modifyType;
	}

	public void setModifyType(BigDecimal modifyType) {
		this.modifyType = modifyType;
	}

	public String getNickName() {
		return this.nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNoCalloutFlag() {
		return this.noCalloutFlag;
	}

	public void setNoCalloutFlag(String noCalloutFlag) {
		this.noCalloutFlag = noCalloutFlag;
	}

	public BigDecimal getOutOfTownPoints() {
		return this.outOfTownPoints;
	}

	public void setOutOfTownPoints(BigDecimal outOfTownPoints) {
		this.outOfTownPoints = outOfTownPoints;
	}

	public BigDecimal getPersonId() {
		return this.personId;
	}

	public void setPersonId(BigDecimal personId) {
		this.personId = personId;
	}

	public String getRetireFlag() {
		return this.retireFlag;
	}

	public void setRetireFlag(String retireFlag) {
		this.retireFlag = retireFlag;
	}

	public String getSmsEmail() {
		return this.smsEmail;
	}

	public void setSmsEmail(String smsEmail) {
		this.smsEmail = smsEmail;
	}

	public String getSocialIns() {
		return this.socialIns;
	}

	public void setSocialIns(String socialIns) {
		this.socialIns = socialIns;
	}

	public String getSuspensionType() {
		return this.suspensionType;
	}

	public void setSuspensionType(String suspensionType) {
		this.suspensionType = suspensionType;
	}

	public String getSyncFlag() {
		return this.syncFlag;
	}

	public void setSyncFlag(String syncFlag) {
		this.syncFlag = syncFlag;
	}

	public BigDecimal getVersionNr() {
		return this.versionNr;
	}

	/**
	 * Nothing else in this class changes versionNr, so its value is whatever a caller last set or
	 * the row last held.
	 */
	public void setVersionNr(BigDecimal versionNr) {
		this.versionNr = versionNr;
	}

	public String getSecondaryDeviceID() {
		return this.secondaryDeviceID;
	}

	/**
	 * Accepts any string, including null, with no format check.
	 */
	public void setSecondaryDeviceID(String secondaryDeviceID) {
		this.secondaryDeviceID = secondaryDeviceID;
	}

}
