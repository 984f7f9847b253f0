/*
 * Holds one account group as a serializable entity whose key comes from a database sequence. It
 * links to one Profile and to the CustomerAccount and Payment rows that point back at it. The
 * class has only accessors, so the persistence provider fills and reads every field. Both sets are
 * the inverse side of their relations, so the foreign keys follow the other entities and editing a
 * set here alone writes nothing.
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
 * The persistent class for the ACCOUNT_GROUPS database table.
 * 
 */
@Entity
@Table(name="ACCOUNT_GROUPS")
public class AccountGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A new instance reads 0 here until the provider assigns the next ACG_SEQ value when the
	 * entity is persisted.
	 */
	@Id
	@SequenceGenerator(name="ACCOUNT_GROUPS_ACCTGROUPID_GENERATOR", sequenceName="ACG_SEQ")
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="ACCOUNT_GROUPS_ACCTGROUPID_GENERATOR")
	@Column(name="ACCT_GROUP_ID")
	private long acctGroupId;

	@Column(name="ACCT_GROUP_CODE")
	private String acctGroupCode;

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day in the Date set here is
	 * lost when the row is written.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="CHECKSUM_DTM")
	private Date checksumDtm;

	@Column(name="DEPT_REQD_FLAG")
	private String deptReqdFlag;

	@Column(name="GROUP_PWD")
	private String groupPwd;

	@Column(name="OBEY_HIERARCHY_FLAG")
	private String obeyHierarchyFlag;

	/**
	 * Plain numeric column with no association, so nothing in this class checks that the value
	 * names an existing row.
	 */
	@Column(name="TAXI_CO_ID")
	private BigDecimal taxiCoId;

	@Column(name="TELEPHONE_ID")
	private BigDecimal telephoneId;

	@Column(name="VOUCHER_PRINT_LAYOUT_CODE")
	private String voucherPrintLayoutCode;

	//many-to-one association to Profile
	@ManyToOne
	@JoinColumn(name="PROFILE_ID")
	private Profile profile;

	//bi-directional one-to-many association to CustomerAccount
	@OneToMany(mappedBy="accountGroup")
	private Set<CustomerAccount> customerAccounts;

	//bi-directional one-to-many association to Payment
	@OneToMany(mappedBy="accountGroup")
	private Set<Payment> payments;

	/**
	 * JPA builds instances from rows through this public no-argument constructor; on an instance
	 * made this way every field is null except the id, which is 0.
	 */
	public AccountGroup() {
	}

	public long getAcctGroupId() {
		return this.acctGroupId;
	}

	public void setAcctGroupId(long acctGroupId) {
		this.acctGroupId = acctGroupId;
	}

	public String getAcctGroupCode() {
		return this.acctGroupCode;
	}

	public void setAcctGroupCode(String acctGroupCode) {
		this.acctGroupCode = acctGroupCode;
	}

	public Date getChecksumDtm() {
		return this.checksumDtm;
	}

	public void setChecksumDtm(Date checksumDtm) {
		this.checksumDtm = checksumDtm;
	}

	public String getDeptReqdFlag() {
		return this.deptReqdFlag;
	}

	public void setDeptReqdFlag(String deptReqdFlag) {
		this.deptReqdFlag = deptReqdFlag;
	}

	public String getGroupPwd() {
		return this.groupPwd;
	}

	public void setGroupPwd(String groupPwd) {
		this.groupPwd = groupPwd;
	}

	public String getObeyHierarchyFlag() {
		return this.obeyHierarchyFlag;
	}

	public void setObeyHierarchyFlag(String obeyHierarchyFlag) {
		this.obeyHierarchyFlag = obeyHierarchyFlag;
	}

	public BigDecimal getTaxiCoId() {
		return this.taxiCoId;
	}

	public void setTaxiCoId(BigDecimal taxiCoId) {
		this.taxiCoId = taxiCoId;
	}

	public BigDecimal getTelephoneId() {
		return this.telephoneId;
	}

	public void setTelephoneId(BigDecimal telephoneId) {
		this.telephoneId = telephoneId;
	}

	public String getVoucherPrintLayoutCode() {
		return this.voucherPrintLayoutCode;
	}

	public void setVoucherPrintLayoutCode(String voucherPrintLayoutCode) {
		this.voucherPrintLayoutCode = voucherPrintLayoutCode;
	}

	public Profile getProfile() {
		return this.profile;
	}

	/**
	 * This side owns PROFILE_ID, so the Profile set here, or null, decides what is written to that
	 * column on flush.
	 */
	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	public Set<CustomerAccount> getCustomerAccounts() {
		return this.customerAccounts;
	}

	/**
	 * mappedBy makes CustomerAccount.accountGroup the owning side, so replacing this set changes
	 * no foreign key; each CustomerAccount needs its own accountGroup set for the link to be
	 * stored.
	 */
	public void setCustomerAccounts(Set<CustomerAccount> customerAccounts) {
		this.customerAccounts = customerAccounts;
	}

	public Set<Payment> getPayments() {
		return this.payments;
	}

	public void setPayments(Set<Payment> payments) {
		this.payments = payments;
	}

}
