// Stands in for the procedure of the PL/SQL package PFADAPTER that PromoPayTypeDAO calls (schema
// PFADAPTER, see db/vehicle.sql): insert_promotion_payments, the promotion a job carries.
package stubs.db.plsql.vehicle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public final class PfAdapter {

    private PfAdapter() {
    }

    /**
     * pfadapter.insert_promotion_payments(p_job_id, p_promo_payment_type_id, p_discount_model,
     * p_reference_1 .. p_reference_4): the job's promotion (JOB_PROMO_PAYMENT_TYPES).
     */
    public static void insertPromotionPayments(Connection conn, Long jobId, Integer promoPaymentTypeId, Integer discountModel,
            String reference1, String reference2, String reference3, String reference4) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO JOB_PROMO_PAYMENT_TYPES (JOB_ID, PROMO_PAYMENT_TYPE_ID,"
                + " DISCOUNT_MODEL, REFERENCE_1, REFERENCE_2, REFERENCE_3, REFERENCE_4) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            Object[] values = {jobId, promoPaymentTypeId, discountModel, reference1, reference2, reference3, reference4};
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }
}
