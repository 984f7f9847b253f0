// Stands in for the PL/SQL package PAYMENT (schema PAYMENT, see db/order.sql): a job's payment row
// in PAYMENTS.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.db.plsql.OutParams;
import stubs.db.plsql.job.Rows;

public final class Payment {

    /** The PAYMENTS column of each parameter of modify_payment after p_payment_id (PaymentDAO.modify's order). */
    private static final String[] MODIFY_COLUMNS = {
        "JOB_ID", "ACCT_USER_ID", "PAYMENT_TYPE", "PAYMENT_AMOUNT", "CHEQUE_FLAG", "GUARANTEE_CARD_FLAG", "CARD_NR",
        "NO_VALIDATION_FLAG", "AUTHORIZED_SUM", "XS_AUTHORIZED_CODE", "CHARGE_CORP_FLAG", "QUOTED_AUTHORIZATION",
        "QUOTED_REFERENCE", "QUOTED_COST_CENTRE", "PAYMENT_AS_BOOKED_FLAG", "EXPIRY_DTM", "CC_HOLDER_NAME", "CARD_PIN",
        "CARD_LIST_ID", "MAGNETIC_STRIPE",
    };

    /**
     * The PAYMENTS column of each parameter of create_payment (PaymentDAO.create's order); null: the
     * OUT id and the window position, which are not stored.
     */
    private static final String[] CREATE_COLUMNS = {
        "JOB_ID", "ACCT_USER_ID", "PAYMENT_TYPE", "PAYMENT_AMOUNT", "CHEQUE_FLAG", "GUARANTEE_CARD_FLAG", "CARD_NR",
        "NO_VALIDATION_FLAG", "AUTHORIZED_SUM", "XS_AUTHORIZED_CODE", "CHARGE_CORP_FLAG", "QUOTED_AUTHORIZATION",
        "QUOTED_REFERENCE", "QUOTED_COST_CENTRE", "PAYMENT_AS_BOOKED_FLAG", "EXPIRY_DTM", null, "CC_HOLDER_NAME", "CARD_PIN",
        "CARD_LIST_ID", "MAGNETIC_STRIPE", "STATUS_CODE", null, null, "QUOTATION_EXPIRY_DTM", "COMBO_PAYMENT_TYPE",
    };

    private Payment() {
    }

    /** payment.create_payment(p_job_id, ..., p_payment_id OUT (17th), ...): the job's payment, its id from PMT_SEQ. */
    public static ResultSet createPayment(Connection conn, String... values) throws SQLException {
        OutParams p = new OutParams(conn);
        for (int i = 1; i < 17; i++) {
            p.in("P_" + i, Types.VARCHAR, values.length >= i ? values[i - 1] : null);
        }
        p.out("P_PAYMENT_ID", Types.BIGINT);
        if (p.probing()) {
            return p.result();
        }
        if (values.length != CREATE_COLUMNS.length) {
            throw new SQLException("create_payment: expected " + CREATE_COLUMNS.length + " parameters");
        }
        long id = Rows.nextFreeId(conn, "PMT_SEQ", "PAYMENTS", "PAYMENT_ID");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("PAYMENT_ID", id);
        for (int i = 0; i < CREATE_COLUMNS.length; i++) {
            if (CREATE_COLUMNS[i] != null) {
                row.put(CREATE_COLUMNS[i], blankToNull(values[i]));
            }
        }
        Rows.insert(conn, "PAYMENTS", row);
        return p.set(17, id).result();
    }

    /** payment.modify_payment(p_payment_id, p_job_id, ...): rewrites the payment; fails for an unknown one. */
    public static void modifyPayment(Connection conn, Long paymentId, String... values) throws SQLException {
        if (values.length != MODIFY_COLUMNS.length) {
            throw new SQLException("modify_payment: expected " + (MODIFY_COLUMNS.length + 1) + " parameters");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < MODIFY_COLUMNS.length; i++) {
            row.put(MODIFY_COLUMNS[i], blankToNull(values[i]));
        }
        if (Rows.update(conn, "PAYMENTS", row, "PAYMENT_ID", paymentId) == 0) {
            throw new SQLException("payment " + paymentId + " does not exist");
        }
    }

    private static String blankToNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value;
    }
}
