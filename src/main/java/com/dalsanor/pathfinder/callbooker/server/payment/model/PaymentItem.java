/*
 * Holds one payment record as a plain mutable data object. The full constructor fills the
 * booking-side fields in one step. A second group (paymentEnumeration, accountGroupID, accountID,
 * profileID, paymentDTM, paymentTypeDescription, xsAuthorizer) can only be filled through setters
 * afterwards. No method validates, converts or derives anything: amounts, flags and card data are
 * kept as the strings given, and each getter returns exactly what was last stored. PaymentItemIF
 * extends Serializable and no field is transient, so every field, including card and PIN values,
 * goes with the object when it is serialised.
 */
package com.dalsanor.pathfinder.callbooker.server.payment.model;

import java.util.Date;

public class PaymentItem implements PaymentItemIF
{
	/**
	 * Plain int fields start at 0 whenever they are never assigned, so callers see 0 for an id
	 * such as accountID after the full constructor has run.
	 */
	private int paymentEnumeration;
	private int jobId;
	private int paymentId;
	private int accountGroupID;
	private int accountID;
	private int accoutUserId;
	private int profileID;
	/**
	 * This is the only field with a non-null default. An object made by the no-argument
	 * constructor reports payment type "M" until setPaymentType is called, whereas the full
	 * constructor replaces it with its argument, even null.
	 */
	private String paymentType="M";
	/**
	 * Amounts are stored as text with no parsing or range check, so numeric validation and
	 * formatting fall to whoever reads them.
	 */
	private String paymentAmount;
	/**
	 * Flags are free strings; this class gives no meaning to any particular value.
	 */
	private String chequeFlag;
	private String guaranteeCardFlag;
	private String cardNum;
	private String noValidationFlag;
	private String authorizedSum;
	private String authorizedCode;
	private String chargeCorpFlag;
	private String chargeCorporate;
	private String quotedAuthorization;
	private String quotedReference;
	private String quotedCostCentre;
	private String paymentAsBookedFlag;
	/**
	 * Date fields keep the reference passed in, so a caller that later mutates that Date changes
	 * what the getter returns.
	 */
	private Date expiryDtm;
	private Date paymentDTM;
	private String creditCardHolderName;
	private String cardPin;
	private String cardListId;
	private String magneticStrip;
	private String paymentSubType;
	private String voucherNum;
	private String creditCardNum;
	private Date creditCardExpiryDtm;
	private String paymentTypeDescription;
	private String xsAuthorizer;

	/**
	 * This field is set only through the full constructor and has no setter, so an object built
	 * with the no-argument constructor always reports null here.
	 */
	private String comboPaymentType;

	/**
	 * Leaves every field at its Java default except paymentType, which stays "M"; callers are
	 * expected to fill the rest through setters.
	 */
	public PaymentItem()
	{
		super();
	}

	/**
	 * Copies each argument straight into its field. The arguments are positional and many share
	 * the String type, so two swapped arguments still compile and silently land in the wrong
	 * fields. Fields absent from the list (paymentEnumeration, accountGroupID, accountID,
	 * profileID, paymentDTM, paymentTypeDescription, xsAuthorizer) stay 0 or null.
	 */
	public PaymentItem(int paymentId, int jobId, int accoutUserId,
                       String paymentAmount, String chequeFlag,
                       String guaranteeCardFlag, String cardNum,
                       String noValidationFlag, String authorizedSum,
                       String authorizedCode, String chargeCorpFlag,
                       String chargeCorporate, String quotedAuthorization,
                       String quotedReference, String quotedCostCentre,
                       String paymentAsBookedFlag, Date expiryDtm,
                       String creditCardHolderName, String cardPin,
                       String cardListId, String magneticStrip,
                       String paymentSubType, String voucherNum,
                       String creditCardNum, Date creditCardExpiryDtm,
                       String paymentType, String comboPaymentType)
	{
		super();
		this.paymentId = paymentId;
		this.jobId = jobId;
		this.accoutUserId = accoutUserId;
		this.paymentAmount = paymentAmount;
		this.chequeFlag = chequeFlag;
		this.guaranteeCardFlag = guaranteeCardFlag;
		this.cardNum = cardNum;
		this.noValidationFlag = noValidationFlag;
		this.authorizedSum = authorizedSum;
		this.authorizedCode = authorizedCode;
		this.chargeCorpFlag = chargeCorpFlag;
		this.chargeCorporate = chargeCorporate;
		this.quotedAuthorization = quotedAuthorization;
		this.quotedReference = quotedReference;
		this.quotedCostCentre = quotedCostCentre;
		this.paymentAsBookedFlag = paymentAsBookedFlag;
		this.expiryDtm = expiryDtm;
		this.creditCardHolderName = creditCardHolderName;
		this.cardPin = cardPin;
		this.cardListId = cardListId;
		this.magneticStrip = magneticStrip;
		this.paymentSubType = paymentSubType;
		this.voucherNum = voucherNum;
		this.creditCardNum = creditCardNum;
		this.creditCardExpiryDtm = creditCardExpiryDtm;
		this.paymentType = paymentType;
		this.comboPaymentType = comboPaymentType;
	}
    public int getPaymentId() {
        return paymentId;
    }
    public int getJobId() {
        return jobId;
    }
    public int getAccoutUserId() {
        return accoutUserId;
    }
    public String getPaymentType() {
        return paymentType;
    }
    public String getPaymentAmount() {
        return paymentAmount;
    }
    public void setPaymentAmount(final String value) {
        paymentAmount = value;
    }

    public String getChequeFlag() {
        return chequeFlag;
    }
    public String getGuaranteeCardFlag() {
        return guaranteeCardFlag;
    }
    public String getCardNum() {
        return cardNum;
    }
    public void setCardNum(final String value) {
        cardNum = value;
    }

    public String getNoValidationFlag() {
        return noValidationFlag;
    }
	public String getAuthorizedCode() {
		return authorizedCode;
	}
	public String getChargeCorpFlag() {
		return chargeCorpFlag;
	}
	public String getChargeCorporate() {
		return chargeCorporate;
	}
	public String getQuotedAuthorization() {
		return quotedAuthorization;
	}
	public String getQuotedReference() {
		return quotedReference;
	}
	public String getQuotedCostCentre() {
		return quotedCostCentre;
	}
	public String getPaymentAsBookedFlag() {
		return paymentAsBookedFlag;
	}
	public Date getExpiryDtm() {
		return expiryDtm;
	}
	public String getCreditCardHolderName() {
		return creditCardHolderName;
	}
	public String getCardPin() {
		return cardPin;
	}
	public String getCardListId() {
		return cardListId;
	}
	public String getMagneticStrip() {
		return magneticStrip;
	}
	public String getPaymentSubType() {
		return paymentSubType;
	}
	public String getVoucherNum() {
		return voucherNum;
	}
	public String getCreditCardNum() {
		return creditCardNum;
	}
    public Date getCreditCardExpiryDtm() {
        return creditCardExpiryDtm;
    }

    /**
     * Never filled by either constructor; it stays null until setPaymentTypeDescription is called.
     */
    public String getPaymentTypeDescription() {
		return paymentTypeDescription;
	}
	public void setPaymentTypeDescription(final String paymentTypeDescription_) {
		this.paymentTypeDescription = paymentTypeDescription_;
	}


	public void setAccoutUserId(final int accoutUserId_) {
		this.accoutUserId = accoutUserId_;
	}
	public void setAuthorizedCode(final String authorizedCode_) {
		this.authorizedCode = authorizedCode_;
	}
	public void setCardListId(final String cardListId_) {
		this.cardListId = cardListId_;
	}
	public void setCardPin(final String cardPin_) {
		this.cardPin = cardPin_;
	}
	public void setChargeCorpFlag(final String chargeCorpFlag_) {
		this.chargeCorpFlag = chargeCorpFlag_;
	}
	public void setChargeCorporate(final String chargeCorporate_) {
		this.chargeCorporate = chargeCorporate_;
	}
	public void setChequeFlag(final String chequeFlag_) {
		this.chequeFlag = chequeFlag_;
	}
	public void setCreditCardExpiryDtm(final Date creditCardExpiryDtm_) {
		this.creditCardExpiryDtm = creditCardExpiryDtm_;
	}
	public void setCreditCardHolderName(final String creditCardHolderName_) {
		this.creditCardHolderName = creditCardHolderName_;
	}
	public void setCreditCardNum(final String creditCardNum_) {
		this.creditCardNum = creditCardNum_;
	}
	public void setExpiryDtm(final Date expiryDtm_) {
		this.expiryDtm = expiryDtm_;
	}
	public void setGuaranteeCardFlag(final String guaranteeCardFlag_) {
		this.guaranteeCardFlag = guaranteeCardFlag_;
	}
	public void setJobId(final int jobId_) {
		this.jobId = jobId_;
	}
	public void setMagneticStrip(final String magneticStrip_) {
		this.magneticStrip = magneticStrip_;
	}
	public void setNoValidationFlag(final String noValidationFlag_) {
		this.noValidationFlag = noValidationFlag_;
	}
	public void setPaymentAsBookedFlag(final String paymentAsBookedFlag_) {
		this.paymentAsBookedFlag = paymentAsBookedFlag_;
	}
	/**
	 * The ids given to the constructor can be replaced here, so an object's paymentId and jobId
	 * are not fixed after construction.
	 */
	public void setPaymentId(final int paymentId_) {
		this.paymentId = paymentId_;
	}
	public void setPaymentSubType(final String paymentSubType_) {
		this.paymentSubType = paymentSubType_;
	}
	public void setPaymentType(final String paymentType_) {
		this.paymentType = paymentType_;
	}
	public void setQuotedAuthorization(final String quotedAuthorization_) {
		this.quotedAuthorization = quotedAuthorization_;
	}
	public void setQuotedCostCentre(final String quotedCostCentre_) {
		this.quotedCostCentre = quotedCostCentre_;
	}
	public void setQuotedReference(final String quotedReference_) {
		this.quotedReference = quotedReference_;
	}

	public void setVoucherNum(final String voucherNum_) {
		this.voucherNum = voucherNum_;
	}
	/**
	 * Returns 0 until setPaymentEnumeration is called, because neither constructor touches this
	 * field.
	 */
	public int getPaymentEnumeration()
	{
		return paymentEnumeration;
	}
	public void setPaymentEnumeration(final int paymentEnumeration_)
	{
		this.paymentEnumeration = paymentEnumeration_;
	}
	public int getAccountGroupID()
	{
		return accountGroupID;
	}
	public void setAccountGroupID(final int accountGroupID_)
	{
		this.accountGroupID = accountGroupID_;
	}
	public int getAccountID()
	{
		return accountID;
	}
	public void setAccountID(final int accountID_)
	{
		this.accountID = accountID_;
	}
	public int getProfileID()
	{
		return profileID;
	}
	public void setProfileID(final int profileID_)
	{
		this.profileID = profileID_;
	}
	public Date getPaymentDTM()
	{
		return paymentDTM;
	}
	public void setPaymentDTM(final Date paymentDTM_)
	{
		this.paymentDTM = paymentDTM_;
	}
	public String getAuthorizedSum()
	{
		return authorizedSum;
	}
	public void setAuthorizedSum(final String authorizedSum_)
	{
		this.authorizedSum = authorizedSum_;
	}
    public String getXsAuthorizer()
    {
        return xsAuthorizer;
    }
    public void setXsAuthorizer(final String xsAuthorizer_)
    {
        this.xsAuthorizer = xsAuthorizer_;
    }

    /**
     * Returns whatever the full constructor received, or null for objects built with the
     * no-argument constructor.
     */
    public String getComboPaymentType()
	{
		return comboPaymentType;
	}
}
