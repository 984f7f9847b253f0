package com.dalsanor.pathfinder.callbooker.server.promopaytype.model;

/**
 * Implementation of interface to promotional payment tables.
 * This class only contains data about a promotional payment for an order.
 */
public class PromoPayTypeItem implements IPromoPayTypeItem
{
  /** Order ID to which this Promotional Payment is attached */
  private int jobId;

  /** ID of a Promotional Payment */
  private int promoPayTypeId = -1;

  /** Type code for Promotional Payment */
  private int promoPayType = -1;

  /** The Discount Model to which this promotion pays */
  private int discountModel = -1;

  /** Promotional Payment reference field #1. */
  private String referenceField1;

  /** Promotional Payment reference field #2. */
  private String referenceField2;

  /** Promotional Payment reference field #3. */
  private String referenceField3;

  /** Promotional Payment reference field #4. */
  private String referenceField4;

  /** The friendly name for this promo payment type. */
  private String alias;

  /** The flag indicating whether a user needs special privileges to copy this promotional payment type. */
  private boolean requirePrivToCopy = false;

  /** The flag indicating whether a user needs special privileges to modify this promotional payment type. */
  private boolean requirePrivToModify = false;

  /** The flag indicating whether a user needs special privileges to cancel this promotional payment type. */
  private boolean requirePrivToCancel = false;

  /** The flag indicating whether this promotional payment type is currently active. */
  private boolean activeFlag = false;


  /**
   * Create a Promotional Payment object which holds all the attributes associated with a Promotional Payment
   *
   * @param jobId
   * @param promoPayTypeId
   * @param promoPayType
   * @param discountModel
   * @param referenceField1
   * @param referenceField2
   * @param referenceField3
   * @param referenceField4
   * @param alias
   * @param requirePrivToCopy
   * @param requirePrivToModify
   * @param requirePrivToCancel
   * @param activeFlag
   */
  public PromoPayTypeItem(int jobId, int promoPayTypeId, int promoPayType, int discountModel,
      String referenceField1, String referenceField2, String referenceField3, String referenceField4,
      String alias, boolean requirePrivToCopy, boolean requirePrivToModify, boolean requirePrivToCancel, boolean activeFlag) {
    // Values are stored as given with no range check; -1 for an int field and null for a string
    // field are read elsewhere as "not set".
    this.jobId = jobId;
    this.promoPayTypeId = promoPayTypeId;
    this.promoPayType = promoPayType;
    this.discountModel = discountModel;
    this.referenceField1 = referenceField1;
    this.referenceField2 = referenceField2;
    this.referenceField3 = referenceField3;
    this.referenceField4 = referenceField4;
    this.alias = alias;
    this.requirePrivToCopy = requirePrivToCopy;
    this.requirePrivToModify = requirePrivToModify;
    this.requirePrivToCancel = requirePrivToCancel;
    this.activeFlag = activeFlag;
  }

  /**
   * Create a new instance of a Promotional Payment using an existing instance.
   * The job ID is not copied.
   *
   * @param ppt
   */
  public PromoPayTypeItem(IPromoPayTypeItem ppt) {
    // jobId keeps its default of 0 here, and create skips any item whose job id is below 1, so
    // callers must call setJobId before storing the copy.
    promoPayTypeId = ppt.getPromoPayTypeId();
    promoPayType = ppt.getPromoPayType();
    discountModel = ppt.getDiscountModel();
    referenceField1 = ppt.getReferenceField1();
    referenceField2 = ppt.getReferenceField2();
    referenceField3 = ppt.getReferenceField3();
    referenceField4 = ppt.getReferenceField4();
    alias = ppt.getAlias();
    requirePrivToCopy = ppt.isRequirePrivToCopy();
    requirePrivToModify = ppt.isRequirePrivToModify();
    requirePrivToCancel = ppt.isRequirePrivToCancel();
    activeFlag = ppt.isActivePromoPayType();
  }

  /**
   * Get order ID to which this Promotional Payment is attached.
   *
   * @return job Id
   */
  public int getJobId() {
    return jobId;
  }

  /**
   * Get type code for a Promotional Payment.
   *
   * @return Promotional Payment type code.
   */
  public int getPromoPayType() {
    return promoPayType;
  }

  /**
   * Get The Discount Model to which this promotion pays
   *
   * @return discount model
   */
  public int getDiscountModel() {
    return discountModel;
  }

  /**
   * Get Promotional Payment reference field #1.
   *
   * @return value
   */
  public String getReferenceField1() {
    return referenceField1;
  }

  /**
   * Get Promotional Payment reference field II.
   *
   * @return value
   */
  public String getReferenceField2() {
    return referenceField2;
  }

  /**
   * Get Promotional Payment reference field III.
   *
   * @return value
   */
  public String getReferenceField3() {
    return referenceField3;
  }

  /**
   * Get Promotional Payment reference field IV.
   *
   * @return value
   */
  public String getReferenceField4() {
    return referenceField4;
  }

  /**
   * Get the friendly name for this promo payment type.
   *
   * @return friendly or alias name.
   */
  public String getAlias() {
    return alias;
  }

  /**
   * The flag indicating whether a user needs special privileges to copy this promotional payment type.
   *
   * @return Copy privilege required flag.
   */
  public boolean isRequirePrivToCopy() {
    return requirePrivToCopy;
  }

  /**
   * The flag indicating whether a user needs special privileges to modify this promotional payment type.
   *
   * @return Modify privilege required flag.
   */
  public boolean isRequirePrivToModify() {
    return requirePrivToModify;
  }

  /**
   * The flag indicating whether a user needs special privileges to cancel this promotional payment type.
   *
   * @return Cancel privilege required flag.
   */
  public boolean isRequirePrivToCancel() {
    return requirePrivToCancel;
  }

  /**
   * Get ID of a Promotional Payment
   *
   * @return Promotional Payment ID
   */
  public int getPromoPayTypeId() {
    return promoPayTypeId;
  }

  /**
    * The flag indicating whether this promotional payment type is currently active.
    *
    * @return active flag.
    */
   public boolean isActivePromoPayType() {
     return activeFlag;
   }

 /**
   * Set order ID for which this Promotional Payment should be used.
   *
   * @param jobId
   */
  public void setJobId(int jobId) {
    this.jobId = jobId;
  }

  /**
   * Convenience method to wipe out the promotional payment type.
   */
  public void removePromoPaymentType() {
    // Only the type id and type code are reset to -1. The discount model, reference fields, alias
    // and flags stay, so the item can still be stored and still count as non-empty in the DAO.
    promoPayTypeId = -1;
    promoPayType = -1;
    return;
  }
}
