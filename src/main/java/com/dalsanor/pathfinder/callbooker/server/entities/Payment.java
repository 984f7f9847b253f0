/*
 * Maps one row of the PAYMENTS table to a JPA entity. The row has a sequence-generated key, three
 * many-to-one links to account records, and a flat set of card, amount, flag, date and reference
 * columns. The @Id annotation sits on a field, so the persistence provider reads and writes the
 * fields directly. The getters and setters therefore serve application code only and add no logic
 * of their own. Callers load or build an instance and change values through the setters. On flush,
 * the provider writes the columns and turns the association fields into foreign keys.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name="PAYMENTS")
public class Payment implements Serializable {

	/**
	 * Fixed at 1 so that the serialized form keeps the same version id when fields are added.
	 * Without it, the id would be computed from the class shape and would change with every added
	 * field.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The key is a primitive long, so a new instance that has not been persisted reads 0 rather
	 * than null. The provider fills the key from the PMT_SEQ database sequence when the entity is
	 * persisted. allocationSize is left at the JPA default of 50, so the provider can hand out ids
	 * from a reserved block instead of making one sequence call per row.
	 */
	@Id
	@SequenceGenerator(name = "PAYMENTS_PAYMENTID_GENERATOR", sequenceName = "PMT_SEQ")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "PAYMENTS_PAYMENTID_GENERATOR")
	@Column(name="PAYMENT_ID")
	private long paymentId;
	
	// many-to-one association to AccountGroup
	@ManyToOne
	@JoinColumn(name="ACCT_GROUP_ID")
	private AccountGroup accountGroup;
	
	// many-to-one association to AccountUser
	@ManyToOne
	@JoinColumn(name="ACCT_USER_ID")
	private AccountUser accountUser;

	// many-to-one association to CustomerAccount
	@ManyToOne
	@JoinColumn(name="ACCOUNT_ID")
	private CustomerAccount customerAccount;	

	
    /**
     * Numeric columns like this one are held as BigDecimal rather than a primitive. A NULL column
     * therefore loads as null, and callers must check for null before any arithmetic or compareTo.
     */
    @Column(name="AREA_ID")
	private BigDecimal areaId;

	/**
	 * Money values stay BigDecimal so that digits such as 12.50 are kept exactly. Note that equals
	 * also compares scale, so 12.5 and 12.50 are not equal by equals. Use compareTo, which returns
	 * 0 for that pair, to test whether two sums match.
	 */
	@Column(name="AUTHORIZED_SUM")
	private BigDecimal authorizedSum;

	@Column(name="CARD_LIST_ID")
	private BigDecimal cardListId;

	/**
	 * Kept as text, so leading zeros survive a round trip: 0042 stays 0042, whereas a numeric
	 * column would read back 42.
	 */
	@Column(name="CARD_NR")
	private String cardNr;

	@Column(name="CARD_PIN")
	private String cardPin;

	/**
	 * TemporalType.DATE stores only the calendar day. Any time of day on the Date is dropped when
	 * written, so a value read back carries midnight of that day.
	 */
	@Temporal( TemporalType.DATE )
	@Column(name="CC_EXPIRY_DTM")
	private Date ccExpiryDtm;

	@Column(name="CC_HOLDER_NAME")
	private String ccHolderName;

	@Column(name="CC_NR")
	private String ccNr;

	@Column(name="CC_TYPE")
	private String ccType;

	/**
	 * Flag columns are plain strings. The entity applies no check on which values they hold, so
	 * any string, including null, is written as given.
	 */
	@Column(name="CHARGE_CORP_FLAG")
	private String chargeCorpFlag;

	@Column(name="CHEQUE_FLAG")
	private String chequeFlag;

	@Column(name="CONVERSION_EQUIVALENCE")
	private BigDecimal conversionEquivalence;


	private String discrepancy;

	@Column(name="DRIVER_AUTHORIZED_FLAG")
	private String driverAuthorizedFlag;

	@Column(name="DRIVER_REQUESTED_AMOUNT")
	private BigDecimal driverRequestedAmount;
	
	/**
	 * Uses the same day-only mapping as the card expiry date above, so the time of day is not
	 * kept.
	 */
	@Temporal( TemporalType.DATE )
	@Column(name="EXPIRY_DTM")
	private Date expiryDtm;

	@Column(name="EXTERNAL_CONFIRMATION_NR")
	private String externalConfirmationNr;

	@Column(name="EXTERNAL_PAYMENT_AMOUNT")
	private BigDecimal externalPaymentAmount;

	@Column(name="GUARANTEE_CARD_FLAG")
	private String guaranteeCardFlag;

	@Column(name="INFO_1")
	private String info1;

	@Column(name="INFO_2")
	private String info2;

	@Column(name="ISO_CURRENCY_CODE")
	private String isoCurrencyCode;

	@Column(name="JOB_ID")
	private BigDecimal jobId;

	@Column(name="JUSTIFICATION_CODE")
	private String justificationCode;

	@Column(name="MAGNETIC_STRIPE")
	private String magneticStripe;

	@Column(name="MDT_CARD_TYPE")
	private BigDecimal mdtCardType;

	@Column(name="MDT_INDEX")
	private BigDecimal mdtIndex;

	@Column(name="MDT_PAYMENT_NR")
	private BigDecimal mdtPaymentNr;

	@Column(name="MERCHANT_NO")
	private BigDecimal merchantNo;

	@Column(name="NO_VALIDATION_FLAG")
	private String noValidationFlag;

	@Column(name="PAYMENT_AMOUNT")
	private BigDecimal paymentAmount;

	@Column(name="PAYMENT_AS_BOOKED_FLAG")
	private String paymentAsBookedFlag;
	
	/**
	 * Stored as a day only. Two payments made on the same day read back with identical values, so
	 * this column alone cannot order them within that day.
	 */
	@Temporal( TemporalType.DATE )
	@Column(name="PAYMENT_DTM")
	private Date paymentDtm;

	@Column(name="PAYMENT_ENUMERATION")
	private BigDecimal paymentEnumeration;

	@Column(name="PAYMENT_SUB_TYPE")
	private String paymentSubType;

	@Column(name="PAYMENT_TYPE")
	private String paymentType;

	@Temporal( TemporalType.DATE )
	@Column(name="POD_DTM")
	private Date podDtm;

	@Column(name="POD_RECIPIENT")
	private String podRecipient;

	@Column(name="PROFILE_ID")
	private BigDecimal profileId;

	@Column(name="QUOTED_AUTHORIZATION")
	private String quotedAuthorization;

	@Column(name="QUOTED_COST_CENTRE")
	private String quotedCostCentre;

	@Column(name="QUOTED_REFERENCE")
	private String quotedReference;

	@Column(name="REVALIDATION_REASON")
	private String revalidationReason;

	@Column(name="STOPPING_POINT_ID")
	private BigDecimal stoppingPointId;

	@Column(name="VOUCHER_NR")
	private String voucherNr;

	@Column(name="XS_AUTHORIZED_CODE")
	private String xsAuthorizedCode;

	@Column(name="XS_AUTHORIZER")
	private String xsAuthorizer;

	public long getPaymentId() {
		return this.paymentId;
	}

	/**
	 * JPA does not allow the identifier of a managed entity to be changed. Only call this on an
	 * instance the provider is not yet tracking.
	 */
	public void setPaymentId(long paymentId) {
		this.paymentId = paymentId;
	}

	public BigDecimal getAreaId() {
		return this.areaId;
	}

	public void setAreaId(BigDecimal areaId) {
		this.areaId = areaId;
	}

	public BigDecimal getAuthorizedSum() {
		return this.authorizedSum;
	}

	public void setAuthorizedSum(BigDecimal authorizedSum) {
		this.authorizedSum = authorizedSum;
	}

	public BigDecimal getCardListId() {
		return this.cardListId;
	}

	public void setCardListId(BigDecimal cardListId) {
		this.cardListId = cardListId;
	}

	public String getCardNr() {
		return this.cardNr;
	}

	public void setCardNr(String cardNr) {
		this.cardNr = cardNr;
	}

	public String getCardPin() {
		return this.cardPin;
	}

	public void setCardPin(String cardPin) {
		this.cardPin = cardPin;
	}

	public Date getCcExpiryDtm() {
		return this.ccExpiryDtm;
	}

	public void setCcExpiryDtm(Date ccExpiryDtm) {
		this.ccExpiryDtm = ccExpiryDtm;
	}

	public String getCcHolderName() {
		return this.ccHolderName;
	}

	public void setCcHolderName(String ccHolderName) {
		this.ccHolderName = ccHolderName;
	}

	public String getCcNr() {
		return this.ccNr;
	}

	public void setCcNr(String ccNr) {
		this.ccNr = ccNr;
	}

	public String getCcType() {
		return this.ccType;
	}

	public void setCcType(String ccType) {
		this.ccType = ccType;
	}

	public String getChargeCorpFlag() {
		return this.chargeCorpFlag;
	}

	public void setChargeCorpFlag(String chargeCorpFlag) {
		this.chargeCorpFlag = chargeCorpFlag;
	}

	public String getChequeFlag() {
		return this.chequeFlag;
	}

	public void setChequeFlag(String chequeFlag) {
		this.chequeFlag = chequeFlag;
	}

	public BigDecimal getConversionEquivalence() {
		return this.conversionEquivalence;
	}

	public void setConversionEquivalence(BigDecimal conversionEquivalence) {
		this.conversionEquivalence = conversionEquivalence;
	}

	public String getDiscrepancy() {
		return this.discrepancy;
	}

	public void setDiscrepancy(String discrepancy) {
		this.discrepancy = discrepancy;
	}

	public String getDriverAuthorizedFlag() {
		return this.driverAuthorizedFlag;
	}

	public void setDriverAuthorizedFlag(String driverAuthorizedFlag) {
		this.driverAuthorizedFlag = driverAuthorizedFlag;
	}

	public BigDecimal getDriverRequestedAmount() {
		return this.driverRequestedAmount;
	}

	public void setDriverRequestedAmount(BigDecimal driverRequestedAmount) {
		this.driverRequestedAmount = driverRequestedAmount;
	}

	public Date getExpiryDtm() {
		return this.expiryDtm;
	}

	public void setExpiryDtm(Date expiryDtm) {
		this.expiryDtm = expiryDtm;
	}

	public String getExternalConfirmationNr() {
		return this.externalConfirmationNr;
	}

	public void setExternalConfirmationNr(String externalConfirmationNr) {
		this.externalConfirmationNr = externalConfirmationNr;
	}

	public BigDecimal getExternalPaymentAmount() {
		return this.externalPaymentAmount;
	}

	public void setExternalPaymentAmount(BigDecimal externalPaymentAmount) {
		this.externalPaymentAmount = externalPaymentAmount;
	}

	public String getGuaranteeCardFlag() {
		return this.guaranteeCardFlag;
	}

	public void setGuaranteeCardFlag(String guaranteeCardFlag) {
		this.guaranteeCardFlag = guaranteeCardFlag;
	}

	public String getInfo1() {
		return this.info1;
	}

	public void setInfo1(String info1) {
		this.info1 = info1;
	}

	public String getInfo2() {
		return this.info2;
	}

	public void setInfo2(String info2) {
		this.info2 = info2;
	}

	public String getIsoCurrencyCode() {
		return this.isoCurrencyCode;
	}

	public void setIsoCurrencyCode(String isoCurrencyCode) {
		this.isoCurrencyCode = isoCurrencyCode;
	}

	public BigDecimal getJobId() {
		return this.jobId;
	}

	public void setJobId(BigDecimal jobId) {
		this.jobId = jobId;
	}

	public String getJustificationCode() {
		return this.justificationCode;
	}

	public void setJustificationCode(String justificationCode) {
		this.justificationCode = justificationCode;
	}

	public String getMagneticStripe() {
		return this.magneticStripe;
	}

	public void setMagneticStripe(String magneticStripe) {
		this.magneticStripe = magneticStripe;
	}

	public BigDecimal getMdtCardType() {
		return this.mdtCardType;
	}

	public void setMdtCardType(BigDecimal mdtCardType) {
		this.mdtCardType = mdtCardType;
	}

	public BigDecimal getMdtIndex() {
		return this.mdtIndex;
	}

	public void setMdtIndex(BigDecimal mdtIndex) {
		this.mdtIndex = mdtIndex;
	}

	public BigDecimal getMdtPaymentNr() {
		return this.mdtPaymentNr;
	}

	public void setMdtPaymentNr(BigDecimal mdtPaymentNr) {
		this.mdtPaymentNr = mdtPaymentNr;
	}

	public BigDecimal getMerchantNo() {
		return this.merchantNo;
	}

	public void setMerchantNo(BigDecimal merchantNo) {
		this.merchantNo = merchantNo;
	}

	public String getNoValidationFlag() {
		return this.noValidationFlag;
	}

	public void setNoValidationFlag(String noValidationFlag) {
		this.noValidationFlag = noValidationFlag;
	}

	public BigDecimal getPaymentAmount() {
		return this.paymentAmount;
	}

	public void setPaymentAmount(BigDecimal paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getPaymentAsBookedFlag() {
		return this.paymentAsBookedFlag;
	}

	public void setPaymentAsBookedFlag(String paymentAsBookedFlag) {
		this.paymentAsBookedFlag = paymentAsBookedFlag;
	}

	public Date getPaymentDtm() {
		return this.paymentDtm;
	}

	public void setPaymentDtm(Date paymentDtm) {
		this.paymentDtm = paymentDtm;
	}

	public BigDecimal getPaymentEnumeration() {
		return this.paymentEnumeration;
	}

	public void setPaymentEnumeration(BigDecimal paymentEnumeration) {
		this.paymentEnumeration = paymentEnumeration;
	}

	public String getPaymentSubType() {
		return this.paymentSubType;
	}

	public void setPaymentSubType(String paymentSubType) {
		this.paymentSubType = paymentSubType;
	}

	public String getPaymentType() {
		return this.paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public Date getPodDtm() {
		return this.podDtm;
	}

	public void setPodDtm(Date podDtm) {
		this.podDtm = podDtm;
	}

	public String getPodRecipient() {
		return this.podRecipient;
	}

	public void setPodRecipient(String podRecipient) {
		this.podRecipient = podRecipient;
	}

	public BigDecimal getProfileId() {
		return this.profileId;
	}

	public void setProfileId(BigDecimal profileId) {
		this.profileId = profileId;
	}

	public String getQuotedAuthorization() {
		return this.quotedAuthorization;
	}

	public void setQuotedAuthorization(String quotedAuthorization) {
		this.quotedAuthorization = quotedAuthorization;
	}

	public String getQuotedCostCentre() {
		return this.quotedCostCentre;
	}

	public void setQuotedCostCentre(String quotedCostCentre) {
		this.quotedCostCentre = quotedCostCentre;
	}

	public String getQuotedReference() {
		return this.quotedReference;
	}

	public void setQuotedReference(String quotedReference) {
		this.quotedReference = quotedReference;
	}

	public String getRevalidationReason() {
		return this.revalidationReason;
	}

	public void setRevalidationReason(String revalidationReason) {
		this.revalidationReason = revalidationReason;
	}

	public BigDecimal getStoppingPointId() {
		return this.stoppingPointId;
	}

	public void setStoppingPointId(BigDecimal stoppingPointId) {
		this.stoppingPointId = stoppingPointId;
	}

	public String getVoucherNr() {
		return this.voucherNr;
	}

	public void setVoucherNr(String voucherNr) {
		this.voucherNr = voucherNr;
	}

	public String getXsAuthorizedCode() {
		return this.xsAuthorizedCode;
	}

	public void setXsAuthorizedCode(String xsAuthorizedCode) {
		this.xsAuthorizedCode = xsAuthorizedCode;
	}

	public String getXsAuthorizer() {
		return this.xsAuthorizer;
	}

	public void setXsAuthorizer(String xsAuthorizer) {
		this.xsAuthorizer = xsAuthorizer;
	}

	public AccountGroup getAccountGroup() {
		return this.accountGroup;
	}

	/**
	 * Payment holds the join column, so the key of the given group is written to ACCT_GROUP_ID on
	 * flush. Passing null writes NULL there.
	 */
	public void setAccountGroup(AccountGroup accountGroup) {
		this.accountGroup = accountGroup;
	}
	
	public AccountUser getAccountUser() {
		return this.accountUser;
	}

	/**
	 * Writes the user key to ACCT_USER_ID on flush; null clears that column.
	 */
	public void setAccountUser(AccountUser accountUser) {
		this.accountUser = accountUser;
	}
	
	public CustomerAccount getCustomerAccount() {
		return this.customerAccount;
	}

	/**
	 * Writes the account key to ACCOUNT_ID on flush; null clears that column.
	 */
	public void setCustomerAccount(CustomerAccount customerAccount) {
		this.customerAccount = customerAccount;
	}

	
}
