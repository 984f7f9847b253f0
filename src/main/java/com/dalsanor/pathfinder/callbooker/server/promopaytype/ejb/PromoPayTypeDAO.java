/*
 * Stores and reads the promotional payment attached to an order through JDBC, using the caller's
 * connection and closing only the statements it opens. create passes a job's promo pay type id,
 * discount model and four reference strings to a stored procedure, sending SQL NULL for
 * non-positive numbers and null strings. It skips the call when nothing beyond the job id is set.
 * getPromoPayTypeItem reads the job's row joined with its type definition, mapping NULL numbers to
 * -1 and "Y" flags to booleans, and returns null when no row exists or the row holds no usable
 * data.
 */
package com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb;

import com.dalsanor.pathfinder.callbooker.server.promopaytype.model.IPromoPayTypeItem;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.model.PromoPayTypeItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Data Access Object for interacting with Promotional Payments
 */
public class PromoPayTypeDAO {
  /** Debug2 Logger */
  private static Debug2 logger = Debug2.getLogger(PromoPayTypeDAO.class);


  /**
   * Insert a Promotional Payment into the promo payment tables.
   *
   * @param con db connection
   * @param ppt promotional payment to insert
   * @throws SQLException
   */
  public static void create(Connection con, IPromoPayTypeItem ppt) throws SQLException {
   logger.info("create: jobId=" + ppt.getJobId() + " payType=" + ppt.getPromoPayType());

    // don't add it if it doesn't have the minimum necessary data
    if ((ppt.getJobId() < 1) ||
        ((ppt.getPromoPayTypeId() < 1) && (ppt.getDiscountModel() < 1) &&
            (ppt.getReferenceField1() == null) &&
            (ppt.getReferenceField2() == null) &&
            (ppt.getReferenceField3() == null) &&
            (ppt.getReferenceField4() == null) )) {
      return;
    }
    StringBuffer query = new StringBuffer();
    // The seven placeholders take job id, promo pay type id, discount model and references 1 to 4
    // in that order, so the index++ bindings below must keep this sequence.
    query.append("{call pfadapter.insert_promotion_payments(");
    query.append("?,?,?,?,?,?,?)}");

    int index = 1;
    CallableStatement cs = null;
    try {
      cs = con.prepareCall(query.toString());
      cs.setInt(index++, ppt.getJobId());
      // Values of 0 or less, such as the -1 default of PromoPayTypeItem, are written as NULL
      // rather than as a number.
      if(ppt.getPromoPayTypeId() > 0) {
         cs.setInt(index++, ppt.getPromoPayTypeId());
       }else {
         cs.setNull(index++, Types.INTEGER);
       }
      if(ppt.getDiscountModel() > 0) {
         cs.setInt(index++, ppt.getDiscountModel());
       }else {
         cs.setNull(index++, Types.INTEGER);
       }
      // Each null reference string is bound as a typed VARCHAR NULL so the procedure receives an
      // explicit NULL.
      if(ppt.getReferenceField1() != null) {
         cs.setString(index++, ppt.getReferenceField1());
       }else {
         cs.setNull(index++, Types.VARCHAR);
       }
      if(ppt.getReferenceField2() != null) {
         cs.setString(index++, ppt.getReferenceField2());
       }else {
         cs.setNull(index++, Types.VARCHAR);
       }
      if(ppt.getReferenceField3() != null) {
         cs.setString(index++, ppt.getReferenceField3());
       }else {
         cs.setNull(index++, Types.VARCHAR);
       }
      if(ppt.getReferenceField4() != null) {
         cs.setString(index++, ppt.getReferenceField4());
       }else {
         cs.setNull(index++, Types.VARCHAR);
       }

      cs.execute();
     } finally {
      // Errors from close are swallowed so they do not replace an exception already thrown by
      // execute.
      if (cs != null) {
       try {
          cs.close();
        } catch (SQLException ignore) {
       }
      }
    }
    logger.debug("create Ended: jobId=" + ppt.getJobId() + " payType=" + ppt.getPromoPayType());
  }

  /**
   * Retrieve the promotional payment information from the promo payment tables for a specified order.
   *
   * @param con db connection
   * @param jobId for whom to get the promotional payment information
   * @return promotional payment information
   * @throws SQLException
   */
  public static IPromoPayTypeItem getPromoPayTypeItem(Connection con, int jobId) throws SQLException {
    IPromoPayTypeItem promoPayInfo = null;
    // The LEFT OUTER JOIN keeps the job's row even when its promo_payment_type_id matches no type;
    // in that case every ppt column, the id included, reads as NULL.
    String query = " SELECT ppt.promo_payment_type_id, ppt.payment_type_nr, jpt.discount_model, jpt.reference_1, " +
                         "jpt.reference_2, jpt.reference_3, jpt.reference_4, ppt.alias_callbooker, " +
                         "ppt.privilege_req_copy, ppt.privilege_req_modify, ppt.privilege_req_cancel, " +
                         "ppt.active_flag " +
                  "FROM JOB_PROMO_PAYMENT_TYPES jpt LEFT OUTER JOIN PROMO_PAYMENT_TYPES ppt ON " +
                        "jpt.promo_payment_type_id = ppt.promo_payment_type_id " +
                  "WHERE jpt.job_id = ? ";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = con.prepareStatement(query);
      stmt.setInt(1, jobId);

      rs = stmt.executeQuery();
      // Only the first matching row is used; any further rows for the job are ignored.
      if(rs.next()) {
        int promoPayTypeId = rs.getInt("promo_payment_type_id");
        // getInt yields 0 for SQL NULL, so wasNull maps it to -1, matching the item's defaults and
        // the non-positive-means-absent rule in create.
        if(rs.wasNull()) {
          promoPayTypeId = -1;
        }
        int promoPayType = rs.getInt("payment_type_nr");
        if(rs.wasNull()) {
          promoPayType = -1;
        }
        int discountModel = rs.getInt("discount_model");
        if(rs.wasNull()) {
          discountModel = -1;
        }
        String referenceField1 = rs.getString("reference_1");
        if(rs.wasNull()) {
          referenceField1 = null;
        }
        String referenceField2 = rs.getString("reference_2");
        if(rs.wasNull()) {
          referenceField2 = null;
        }
        String referenceField3 = rs.getString("reference_3");
        if(rs.wasNull()) {
          referenceField3 = null;
        }
        String referenceField4 = rs.getString("reference_4");
        if(rs.wasNull()) {
          referenceField4 = null;
        }
        String alias = rs.getString("alias_callbooker");
        if(rs.wasNull()) {
          alias = null;
        }

        // Anything other than an exact "Y", including NULL from an unmatched join, becomes false.
        boolean requirePrivToCopy = "Y".equals(rs.getString("privilege_req_copy"));
        boolean requirePrivToModify = "Y".equals(rs.getString("privilege_req_modify"));
        boolean requirePrivToCancel = "Y".equals(rs.getString("privilege_req_cancel"));
        boolean isActivePromoPayType = "Y".equals(rs.getString("active_flag"));

        // don't save empty records
        if ((promoPayTypeId > 0) || (discountModel > 0) ||
            (referenceField1 != null) ||
            (referenceField2 != null) ||
            (referenceField3 != null) ||
            (referenceField4 != null) ){
          promoPayInfo = new PromoPayTypeItem(jobId, promoPayTypeId, promoPayType, discountModel, referenceField1,
                               referenceField2, referenceField3, referenceField4, alias, requirePrivToCopy,
                               requirePrivToModify,requirePrivToCancel, isActivePromoPayType);
        }
      }
    } finally {
      if (rs != null) {
        rs.close();
      }
      if (stmt != null) {
        stmt.close();
      }
    }
    // Null here means either no row for jobId or a row with no usable data.
    return promoPayInfo;
  }
}
