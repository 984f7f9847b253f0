// Stands in for the PL/SQL package ACCOUNT (schema ACCOUNT, see db/order.sql): an account card's
// details for booking checks.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import stubs.db.plsql.OutParams;

public final class Account {

    private Account() {
    }

    /**
     * account.get_all_account_details(p_acct_card_nr, p_acct_card_pin, p_taxi_co_id, 43 OUT values,
     * p_card_type): the card in the company, with its customer account and profiles. The OUT values
     * the callers read: 4 the card number, 5 the account code, 13 the account's ALLOW_BOOKINGS_FLAG,
     * 20 the user's profile, 23 ALLOW_LAYOUT_TO_ACCT_FLAG as set at or above it ('N' when
     * nowhere), 26 the profile's
     * ACCOUNT_TYPE, 38 the trips left (TRIPS_LEFT, -1 when unlimited), 46 the credit limit. All are
     * NULL for a card the company does not have.
     */
    public static ResultSet getAllAccountDetails(Connection conn, String cardNr, String cardPin, Integer taxiCoId,
                                                 String... rest) throws SQLException {
        OutParams p = new OutParams(conn).in("P_ACCT_CARD_NR", Types.VARCHAR, cardNr).in("P_ACCT_CARD_PIN", Types.VARCHAR, cardPin)
                .in("P_TAXI_CO_ID", Types.INTEGER, taxiCoId);
        for (int i = 4; i <= 45; i++) {
            p.out("P_OUT_" + i, Types.VARCHAR);
        }
        p.out("P_CREDIT_LIMIT", Types.DECIMAL).in("P_CARD_TYPE", Types.VARCHAR, rest.length > 43 ? rest[43] : null);
        if (p.probing()) {
            return p.result();
        }
        Map<String, Object> card = stubs.db.plsql.job.Rows.row(conn, "SELECT au.ACCT_CARD_NR, ca.ACCOUNT_CODE,"
                + " ca.ALLOW_BOOKINGS_FLAG, au.PROFILE_ID, pr.ACCOUNT_TYPE, pr.TRIPS_LEFT, ca.CREDIT_LIMIT"
                + " FROM ACCOUNT_USERS au JOIN CUSTOMER_ACCOUNTS ca ON ca.ACCOUNT_ID = au.ACCOUNT_ID"
                + " JOIN ACCOUNT_GROUPS ag ON ag.ACCT_GROUP_ID = ca.ACCT_GROUP_ID AND ag.TAXI_CO_ID = ?"
                + " LEFT JOIN PROFILES pr ON pr.PROFILE_ID = au.PROFILE_ID WHERE au.ACCT_CARD_NR = ?", taxiCoId, cardNr);
        if (card == null) {
            return p.result();
        }
        String profileId = card.get("PROFILE_ID") == null ? null : String.valueOf(((Number) card.get("PROFILE_ID")).longValue());
        p.set(4, card.get("ACCT_CARD_NR")).set(5, card.get("ACCOUNT_CODE")).set(13, card.get("ALLOW_BOOKINGS_FLAG"))
                .set(20, profileId).set(26, card.get("ACCOUNT_TYPE"))
                .set(38, card.get("TRIPS_LEFT") == null ? "-1" : String.valueOf(((Number) card.get("TRIPS_LEFT")).longValue()))
                .set(46, card.get("CREDIT_LIMIT")).set(23, "N");
        for (String[] level : AdminAccountsSystem.chain(conn, profileId, "ALLOW_LAYOUT_TO_ACCT_FLAG")) {
            if (level[1] != null) {
                p.set(23, level[1]);
                break;
            }
        }
        return p.result();
    }

    /**
     * account.validate_balance(p_acct_card_nr, p_job_price, p_account_code OUT, p_outstanding OUT,
     * p_user_balance OUT, p_user_credit_limit OUT, p_credit_limit OUT, p_card_type, p_taxi_co_id,
     * p_profile_type): the card's customer account: its balance with the job's price added
     * (outstanding) and its credit limit (NULL: none). Returns 'Y' when the outstanding amount is
     * within the limit, 'N' when it is not; fails for a card the company does not have.
     */
    public static ResultSet validateBalance(Connection conn, String cardNr, String jobPrice, String accountCode,
                                            String outstanding, String userBalance, String userCreditLimit, String creditLimit,
                                            String cardType, Integer taxiCoId, String profileType) throws SQLException {
        OutParams p = new OutParams(conn).out("RESULT", Types.VARCHAR).in("P_ACCT_CARD_NR", Types.VARCHAR, cardNr)
                .in("P_JOB_PRICE", Types.VARCHAR, jobPrice).out("P_ACCOUNT_CODE", Types.VARCHAR).out("P_OUTSTANDING", Types.VARCHAR)
                .out("P_USER_BALANCE", Types.VARCHAR).out("P_USER_CREDIT_LIMIT", Types.VARCHAR).out("P_CREDIT_LIMIT", Types.VARCHAR)
                .in("P_CARD_TYPE", Types.VARCHAR, cardType).in("P_TAXI_CO_ID", Types.INTEGER, taxiCoId)
                .in("P_PROFILE_TYPE", Types.VARCHAR, profileType);
        if (p.probing()) {
            return p.result();
        }
        Map<String, Object> card = stubs.db.plsql.job.Rows.row(conn, "SELECT ca.ACCOUNT_CODE, NVL(ca.ACCOUNT_BALANCE, 0) BALANCE,"
                + " ca.CREDIT_LIMIT, au.USER_BALANCE, au.CREDIT_LIMIT USER_CREDIT_LIMIT"
                + " FROM ACCOUNT_USERS au JOIN CUSTOMER_ACCOUNTS ca ON ca.ACCOUNT_ID = au.ACCOUNT_ID"
                + " JOIN ACCOUNT_GROUPS ag ON ag.ACCT_GROUP_ID = ca.ACCT_GROUP_ID AND ag.TAXI_CO_ID = ? WHERE au.ACCT_CARD_NR = ?",
                taxiCoId, cardNr);
        if (card == null) {
            throw new SQLException("account card " + cardNr + " does not exist");
        }
        java.math.BigDecimal owed = ((java.math.BigDecimal) card.get("BALANCE"))
                .add(new java.math.BigDecimal(jobPrice == null || jobPrice.trim().isEmpty() ? "0" : jobPrice.trim()));
        Object limit = card.get("CREDIT_LIMIT");
        p.set(1, limit == null || owed.compareTo((java.math.BigDecimal) limit) <= 0 ? "Y" : "N")
                .set(4, card.get("ACCOUNT_CODE")).set(5, owed.toPlainString()).set(6, plain(card.get("USER_BALANCE")))
                .set(7, plain(card.get("USER_CREDIT_LIMIT"))).set(8, plain(limit));
        return p.result();
    }

    private static String plain(Object number) {
        return number == null ? null : ((java.math.BigDecimal) number).toPlainString();
    }
}
