/*
 * Holds one account user as a serializable entity with a sequence-generated key and fields for
 * card details, credit, balance, web login and a series of dates. It owns the ACCOUNT_ID and
 * PROFILE_ID foreign keys through its CustomerAccount and Profile references. Its Payment set is
 * the inverse side, mapped by Payment.accountUser. Money amounts use BigDecimal, and every date
 * column is mapped as DATE, so it keeps only the day. The class holds accessors only and enforces
 * no rule on flags, balances or dates.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the ACCOUNT_USERS database table.
 * 
 */
@Entity
@Table(name="ACCOUNT_USERS")
public class AccountUser implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Zero on a new instance until the provider assigns the next ACU_SEQ value when the entity is
	 * persisted.
	 */
	@Id
	@SequenceGenerator(name="ACCOUNT_USERS_ACCTUSERID_GENERATOR", sequenceName="ACU_SEQ")
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="ACCOUNT_USERS_ACCTUSERID_GENERATOR")
	@Column(name="ACCT_USER_ID")
	private long acctUserId;

	@Column(name="ACCT_CARD_NR")
	private String acctCardNr;

	@Column(name="ACCT_CARD_PIN")
	private String acctCardPin;

	@Column(name="ACCT_USER_CODE")
	private String acctUserCode;

	/**
	 * Like the other Date columns here, stored as DATE only, so the time of day of a cancellation
	 * is lost on write.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="CANCEL_DTM")
	private Date cancelDtm;

	@Column(name="CARD_REF")
	private String cardRef;

	@Column(name="CARD_TYPE")
	private BigDecimal cardType;

	@Temporal(TemporalType.DATE)
	@Column(name="CHECKSUM_DTM")
	private Date checksumDtm;

	/**
	 * BigDecimal keeps exact decimal amounts: 0.10 plus 0.20 gives 0.30 here, where double
	 * arithmetic gives 0.30000000000000004.
	 */
	@Column(name="CREDIT_LIMIT")
	private BigDecimal creditLimit;

	@Column(name="DEFAULT_FLAG")
	private String defaultFlag;

	@Temporal(TemporalType.DATE)
	@Column(name="EFFECTIVE_DTM")
	private Date effectiveDtm;

	private String email;

	@Column(name="EMPLOYEE_NR")
	private String employeeNr;

	@Temporal(TemporalType.DATE)
	@Column(name="EXPIRY_DTM")
	private Date expiryDtm;

	@Temporal(TemporalType.DATE)
	@Column(name="LAST_EXPORT_DTM")
	private Date lastExportDtm;

	/**
	 * Nothing in this class refreshes this on change; it holds whatever setLastModifiedDtm last
	 * stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="LAST_MODIFIED_DTM")
	private Date lastModifiedDtm;

	@Temporal(TemporalType.DATE)
	@Column(name="LAST_USAGE")
	private Date lastUsage;

	@Column(name="MODIFY_TYPE")
	private BigDecimal modifyType;

	@Column(name="PERSON_ID")
	private BigDecimal personId;

	/**
	 * Mapped by field name like email; it is a column separate from ACCT_CARD_PIN, and nothing
	 * here keeps the two in step.
	 */
	private String pin;

	@Column(name="SHOW_BALANCE_FLAG")
	private String showBalanceFlag;

	@Column(name="SYNC_FLAG")
	private String syncFlag;

	@Column(name="TELEPHONE_ID")
	private BigDecimal telephoneId;

	/**
	 * No code in this class relates the balance to creditLimit, so setUserBalance accepts any
	 * value, including one beyond the limit.
	 */
	@Column(name="USER_BALANCE")
	private BigDecimal userBalance;

	@Column(name="USER_NAME")
	private String userName;

	@Column(name="VERIFY_CC_FLAG")
	private String verifyCcFlag;

	@Column(name="WEB_ACCT_STATUS")
	private String webAcctStatus;

	@Temporal(TemporalType.DATE)
	@Column(name="WEB_ACCT_STATUS_MODIFIED_DTM")
	private Date webAcctStatusModifiedDtm;

	@Column(name="WEB_LANG")
	private String webLang;

	@Column(name="WEB_PWD")
	private String webPwd;

	@Column(name="WEB_USER_NAME")
	private String webUserName;

	//many-to-one association to CustomerAccount
	@ManyToOne
	@JoinColumn(name="ACCOUNT_ID")
	private CustomerAccount customerAccount;

	//many-to-one association to Profile
	@ManyToOne
	@JoinColumn(name="PROFILE_ID")
	private Profile profile;

	//bi-directional one-to-many association to Payment
	@OneToMany(mappedBy="accountUser")
	private Set<Payment> payments;

	/**
	 * JPA builds rows through this no-argument constructor; every field, including the
	 * associations and the payment set, starts null except the id, which starts at 0.
	 */
	public AccountUser() {
	}

	public long getAcctUserId() {
		return this.acctUserId;
	}

	public void setAcctUserId(long acctUserId) {
		this.acctUserId = acctUserId;
	}

	public String getAcctCardNr() {
		return this.acctCardNr;
	}

	public void setAcctCardNr(String acctCardNr) {
		this.acctCardNr = acctCardNr;
	}

	public String getAcctCardPin() {
		return this.acctCardPin;
	}

	public void setAcctCardPin(String acctCardPin) {
		this.acctCardPin = acctCardPin;
	}

	public String getAcctUserCode() {
		return this.acctUserCode;
	}

	public void setAcctUserCode(String acctUserCode) {
		this.acctUserCode = acctUserCode;
	}

	public Date getCancelDtm() {
		return this.cancelDtm;
	}

	public void setCancelDtm(Date cancelDtm) {
		this.cancelDtm = cancelDtm;
	}

	public String getCardRef() {
		return this.cardRef;
	}

	public void setCardRef(String cardRef) {
		this.cardRef = cardRef;
	}

	public BigDecimal getCardType() {
		return this.cardType;
	}

	public void setCardType(BigDecimal cardType) {
		this.cardType = cardType;
	}

	public Date getChecksumDtm() {
		return this.checksumDtm;
	}

	public void setChecksumDtm(Date checksumDtm) {
		this.checksumDtm = checksumDtm;
	}

	public BigDecimal getCreditLimit() {
		return this.creditLimit;
	}

	public void setCreditLimit(BigDecimal creditLimit) {
		this.creditLimit = creditLimit;
	}

	public String getDefaultFlag() {
		return this.defaultFlag;
	}

	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public Date getEffectiveDtm() {
		return this.effectiveDtm;
	}

	public void setEffectiveDtm(Date effectiveDtm) {
		this.effectiveDtm = effectiveDtm;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmployeeNr() {
		return this.employeeNr;
	}

	public void setEmployeeNr(String employeeNr) {
		this.employeeNr = employeeNr;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it also changes this
	 * entity's expiry, and a managed entity may then be written with the new value.
	 */
	public Date getExpiryDtm() {
		return this.expiryDtm;
	}

	public void setExpiryDtm(Date expiryDtm) {
		this.expiryDtm = expiryDtm;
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

	public Date getLastUsage() {
		return this.lastUsage;
	}

	public void setLastUsage(Date lastUsage) {
		this.lastUsage = lastUsage;
	}

	public BigDecimal getModifyType() {
		return this.modifyType;
	}

	public void setModifyType(BigDecimal modifyType) {
		this.modifyType = modifyType;
	}

	public BigDecimal getPersonId() {
		return this.personId;
	}

	public void setPersonId(BigDecimal personId) {
		this.personId = personId;
	}

	public String getPin() {
		return this.pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getShowBalanceFlag() {
		return this.showBalanceFlag;
	}

	public void setShowBalanceFlag(String showBalanceFlag) {
		this.showBalanceFlag = showBalanceFlag;
	}

	public String getSyncFlag() {
		return this.syncFlag;
	}

	public void setSyncFlag(String syncFlag) {
		this.syncFlag = syncFlag;
	}

	public BigDecimal getTelephoneId() {
		return this.telephoneId;
	}

	public void setTelephoneId(BigDecimal telephoneId) {
		this.telephoneId = telephoneId;
	}

	public BigDecimal getUserBalance() {
		return this.userBalance;
	}

	public void setUserBalance(BigDecimal userBalance) {
		this.userBalance = userBalance;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getVerifyCcFlag() {
		return this.verifyCcFlag;
	}

	public void setVerifyCcFlag(String verifyCcFlag) {
		this.verifyCcFlag = verifyCcFlag;
	}

	public String getWebAcctStatus() {
		return this.webAcctStatus;
	}

	public void setWebAcctStatus(String webAcctStatus) {
		this.webAcctStatus = webAcctStatus;
	}

	public Date getWebAcctStatusModifiedDtm() {
		return this.webAcctStatusModifiedDtm;
	}

	public void setWebAcctStatusModifiedDtm(Date webAcctStatusModifiedDtm) {
		this.webAcctStatusModifiedDtm = webAcctStatusModifiedDtm;
	}

	public String getWebLang() {
		return this.webLang;
	}

	public void setWebLang(String webLang) {
		this.webLang = webLang;
	}

	public String getWebPwd() {
		return this.webPwd;
	}

	public void setWebPwd(String webPwd) {
		this.webPwd = webPwd;
	}

	public String getWebUserName() {
		return this.webUserName;
	}

	public void setWebUserName(String webUserName) {
		this.webUserName = webUserName;
	}

	public CustomerAccount getCustomerAccount() {
		return this.customerAccount;
	}

	/**
	 * This side owns ACCOUNT_ID, so the CustomerAccount set here decides the foreign key written
	 * on flush, and null writes NULL.
	 */
	public void setCustomerAccount(CustomerAccount customerAccount) {
		this.customerAccount = customerAccount;
	}

	public Profile getProfile() {
		return this.profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	/**
	 * Inverse side of Payment.accountUser and lazy by default; adding a Payment to this set does
	 * not set that Payment's reference to this user, which comes only from the Payment's own
	 * field.
	 */
	public Set<Payment> getPayments() {
		return this.payments;
	}

	public void setPayments(Set<Payment> payments) {
		this.payments = payments;
	}

}
