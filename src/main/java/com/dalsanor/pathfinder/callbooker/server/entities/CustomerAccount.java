/*
 * Maps one row of the CUSTOMER_ACCOUNTS table to a JPA entity. Scalar columns are plain fields
 * with getters and setters. The account group and profile are loaded through foreign-key columns
 * that this row owns. The account users and payments are collections whose owning side is in those
 * other entities. The setters store values as given with no checks, so flag values, ranges and
 * nulls are left to callers and to the database, and the identifier comes from a database sequence
 * when the account is first persisted.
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

@Entity
@Table(name = "CUSTOMER_ACCOUNTS")
public class CustomerAccount implements Serializable {
	/**
	 * Fixed serial version, so serialized instances stay readable across builds; changing the
	 * fields without changing this value can make older serialized copies fail or load with
	 * missing state.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The key is a primitive long, so a new instance reads 0 until the provider assigns the next
	 * value from the ACC_SEQ sequence at persist or flush. No allocationSize is given, so JPA's
	 * default of 50 applies and ids may come from reserved blocks and need not be consecutive.
	 */
	@Id
	@SequenceGenerator(name = "CUSTOMER_ACCOUNTS_ACCOUNTID_GENERATOR", sequenceName = "ACC_SEQ")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "CUSTOMER_ACCOUNTS_ACCOUNTID_GENERATOR")
	@Column(name = "ACCOUNT_ID")
	private long			accountId;

	/**
	 * BigDecimal keeps the column's exact decimal value, so compare amounts with compareTo rather
	 * than equals: 100.0 and 100.00 differ under equals because the scale differs.
	 */
	@Column(name = "ACCOUNT_BALANCE")
	private BigDecimal		accountBalance;

	@Column(name = "ACCOUNT_CODE")
	private String			accountCode;

	@Column(name = "ACCT_USER_PROMPT")
	private String			acctUserPrompt;

	/**
	 * Held as a plain number, not an association, so no address row is joined or loaded; keeping
	 * it pointing at a real row is up to callers.
	 */
	@Column(name = "ADDRESS_ID")
	private BigDecimal		addressId;

	/**
	 * Flag columns like this one are free-form strings; nothing in this class restricts or
	 * interprets their values.
	 */
	@Column(name = "ALLOW_BOOKINGS_FLAG")
	private String			allowBookingsFlag;

	@Column(name = "BOOK_WHILE_SUSPEND_FLAG")
	private String			bookWhileSuspendFlag;

	@Column(name = "CHANGE_CC_NR_FLAG")
	private String			changeCcNrFlag;

	/**
	 * The DATE temporal type keeps only the calendar date, so a value set with a time such as
	 * 14:30 reads back as midnight of that day after a round trip through the database.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "CHECKSUM_DTM")
	private Date			checksumDtm;

	@Column(name = "CONTACT_NAME")
	private String			contactName;

	@Temporal(TemporalType.DATE)
	@Column(name = "COST_CENTRE_LAST_MODIFIED_DTM")
	private Date			costCentreLastModifiedDtm;

	@Column(name = "CREDIT_LIMIT")
	private BigDecimal		creditLimit;

	@Column(name = "DEFAULT_FLAG")
	private String			defaultFlag;

	/**
	 * With no name given, the column name defaults to the field name, so renaming the field also
	 * changes the column it maps to; the same holds for email, name and organization.
	 */
	@Column
	private String			description;

	@Temporal(TemporalType.DATE)
	@Column(name = "EFFECTIVE_DTM")
	private Date			effectiveDtm;

	@Column
	private String			email;

	@Temporal(TemporalType.DATE)
	@Column(name = "EXPIRY_DTM")
	private Date			expiryDtm;

	@Column
	private String			name;

	@Column(name = "OLD_ACCT_CODE")
	private String			oldAcctCode;

	@Column
	private String			organization;

	@Column(name = "RETRIEVAL_TYPE")
	private String			retrievalType;

	@Column(name = "RETRIEVE_BY_NAME_FLAG")
	private String			retrieveByNameFlag;

	@Column(name = "SHOW_BALANCE_FLAG")
	private String			showBalanceFlag;

	@Column(name = "SHOW_DRIVER_CC_FLAG")
	private String			showDriverCcFlag;

	@Column(name = "TELEPHONE_ID")
	private BigDecimal		telephoneId;

	@Column(name = "USER_ACCT_NR_REQD_FLAG")
	private String			userAcctNrReqdFlag;

	@Column(name = "USER_MTCE_OPTIONS")
	private String			userMtceOptions;

	// bi-directional many-to-one association to AccountUser
	@OneToMany(mappedBy = "customerAccount")
	private Set<AccountUser>	accountUsers;

	// many-to-one association to AccountGroup
	@ManyToOne
	@JoinColumn(name = "ACCT_GROUP_ID")
	private AccountGroup		accountGroup;

	/**
	 * Owning side of the profile link: PROFILE_ID is written from this field. As a many-to-one it
	 * is fetched eagerly by JPA default, so loading an account also loads its profile.
	 */
	@ManyToOne
	@JoinColumn(name = "PROFILE_ID")
	private Profile			profile;

	// bi-directional many-to-one association to Payment
	@OneToMany(mappedBy = "customerAccount")
	private Set<Payment>	payments;

	/**
	 * JPA needs a no-argument constructor to create instances when reading rows; it leaves every
	 * reference field null and the id at 0.
	 */
	public CustomerAccount() {
	}

	public long getAccountId() {
		return this.accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public BigDecimal getAccountBalance() {
		return this.accountBalance;
	}

	public void setAccountBalance(BigDecimal accountBalance) {
		this.accountBalance = accountBalance;
	}

	public String getAccountCode() {
		return this.accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getAcctUserPrompt() {
		return this.acctUserPrompt;
	}

	public void setAcctUserPrompt(String acctUserPrompt) {
		this.acctUserPrompt = acctUserPrompt;
	}

	public BigDecimal getAddressId() {
		return this.addressId;
	}

	public void setAddressId(BigDecimal addressId) {
		this.addressId = addressId;
	}

	public String getAllowBookingsFlag() {
		return this.allowBookingsFlag;
	}

	public void setAllowBookingsFlag(String allowBookingsFlag) {
		this.allowBookingsFlag = allowBookingsFlag;
	}

	public String getBookWhileSuspendFlag() {
		return this.bookWhileSuspendFlag;
	}

	public void setBookWhileSuspendFlag(String bookWhileSuspendFlag) {
		this.bookWhileSuspendFlag = bookWhileSuspendFlag;
	}

	public String getChangeCcNrFlag() {
		return this.changeCcNrFlag;
	}

	public void setChangeCcNrFlag(String changeCcNrFlag) {
		this.changeCcNrFlag = changeCcNrFlag;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so changing it in place changes this
	 * entity's field; the other Date getters behave the same way.
	 */
	public Date getChecksumDtm() {
		return this.checksumDtm;
	}

	public void setChecksumDtm(Date checksumDtm) {
		this.checksumDtm = checksumDtm;
	}

	public String getContactName() {
		return this.contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public Date getCostCentreLastModifiedDtm() {
		return this.costCentreLastModifiedDtm;
	}

	public void setCostCentreLastModifiedDtm(Date costCentreLastModifiedDtm) {
		this.costCentreLastModifiedDtm = costCentreLastModifiedDtm;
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

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public Date getExpiryDtm() {
		return this.expiryDtm;
	}

	public void setExpiryDtm(Date expiryDtm) {
		this.expiryDtm = expiryDtm;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOldAcctCode() {
		return this.oldAcctCode;
	}

	public void setOldAcctCode(String oldAcctCode) {
		this.oldAcctCode = oldAcctCode;
	}

	public String getOrganization() {
		return this.organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getRetrievalType() {
		return this.retrievalType;
	}

	public void setRetrievalType(String retrievalType) {
		this.retrievalType = retrievalType;
	}

	public String getRetrieveByNameFlag() {
		return this.retrieveByNameFlag;
	}

	public void setRetrieveByNameFlag(String retrieveByNameFlag) {
		this.retrieveByNameFlag = retrieveByNameFlag;
	}

	public String getShowBalanceFlag() {
		return this.showBalanceFlag;
	}

	public void setShowBalanceFlag(String showBalanceFlag) {
		this.showBalanceFlag = showBalanceFlag;
	}

	public String getShowDriverCcFlag() {
		return this.showDriverCcFlag;
	}

	public void setShowDriverCcFlag(String showDriverCcFlag) {
		this.showDriverCcFlag = showDriverCcFlag;
	}

	public BigDecimal getTelephoneId() {
		return this.telephoneId;
	}

	public void setTelephoneId(BigDecimal telephoneId) {
		this.telephoneId = telephoneId;
	}

	public String getUserAcctNrReqdFlag() {
		return this.userAcctNrReqdFlag;
	}

	public void setUserAcctNrReqdFlag(String userAcctNrReqdFlag) {
		this.userAcctNrReqdFlag = userAcctNrReqdFlag;
	}

	public String getUserMtceOptions() {
		return this.userMtceOptions;
	}

	public void setUserMtceOptions(String userMtceOptions) {
		this.userMtceOptions = userMtceOptions;
	}

	/**
	 * Inverse side of the relation: AccountUser owns the foreign key through its customerAccount
	 * field. Adding to or removing from this set alone writes nothing to the database, so the
	 * account must also be set on each AccountUser.
	 */
	public Set<AccountUser> getAccountUsers() {
		return this.accountUsers;
	}

	public void setAccountUsers(Set<AccountUser> accountUsers) {
		this.accountUsers = accountUsers;
	}

	public AccountGroup getAccountGroup() {
		return this.accountGroup;
	}

	/**
	 * This entity owns ACCT_GROUP_ID, so a new group set here is written to that column on the
	 * next flush.
	 */
	public void setAccountGroup(AccountGroup accountGroup) {
		this.accountGroup = accountGroup;
	}

	public Profile getProfile() {
		return this.profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	/**
	 * Payments are also the inverse side and are fetched lazily by JPA default, so reading this
	 * set from a loaded instance after its persistence context has closed may fail.
	 */
	public Set<Payment> getPayments() {
		return this.payments;
	}

	public void setPayments(Set<Payment> payments) {
		this.payments = payments;
	}

}
