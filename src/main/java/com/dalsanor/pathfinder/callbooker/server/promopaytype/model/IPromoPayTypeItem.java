package com.dalsanor.pathfinder.callbooker.server.promopaytype.model;

import java.io.Serializable;

/**
 * Interface to promotional payment object. These objects only
 * contains data about a promotional payment for an order.
 *
 */
public interface IPromoPayTypeItem extends Serializable {

  /**
   * Get order ID to which this Promotional Payment is attached.
   *
   * @return job Id
   */
  public int getJobId();

  /**
   * Set order ID for which this Promotional Payment should be used.
   *
   * @param jobId
   */
  public void setJobId(int jobId);

  /**
   * Get ID of a Promotional Payment
   *
   * @return Promotional Payment ID
   */
  public int getPromoPayTypeId();

  /**
   * Get type code for a Promotional Payment.
   *
   * @return Promotional Payment type code.
   */
  public int getPromoPayType();

  /**
   * Get The Discount Model to which this promotion pays
   *
   * @return discount model
   */
  public int getDiscountModel();

  /**
   * Get Promotional Payment reference field #1.
   *
   * @return value
   */
  public String getReferenceField1();

  /**
   * Get Promotional Payment reference field II.
   *
   * @return value
   */
  public String getReferenceField2();

  /**
   * Get Promotional Payment reference field III.
   *
   * @return value
   */
  public String getReferenceField3();

  /**
   * Get Promotional Payment reference field IV.
   *
   * @return value
   */
  public String getReferenceField4();

  /**
   * Get the friendly name for this promo payment type.
   *
   * @return friendly or alias name.
   */
  public String getAlias();

  /**
   * The flag indicating whether a user needs special privileges to copy this promotional payment type.
   *
   * @return Copy privilege required flag.
   */
  public boolean isRequirePrivToCopy();

  /**
   * The flag indicating whether a user needs special privileges to modify this promotional payment type.
   *
   * @return Modify privilege required flag.
   */
  public boolean isRequirePrivToModify();

  /**
    * The flag indicating whether a user needs special privileges to cancel this promotional payment type.
    *
    * @return Cancel privilege required flag.
    */
   public boolean isRequirePrivToCancel();

  /**
    * The flag indicating whether this promotional payment type is currently active.
    *
    * @return active flag.
    */
   public boolean isActivePromoPayType();

   /**
    * Convenience method to wipe out the promotional payment type.
    */
   public void removePromoPaymentType();
}
