// Stands in for the booking checks of the PL/SQL package ACCOUNT (schema ACCOUNT, see db/order.sql;
// the other ACCOUNT procedures are in stubs.db.plsql.account): an account card's details, and
// whether it may book at a time (PROFILE_FRAMES of its profile and those above it).
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubs.db.plsql.OutParams;
import stubs.db.plsql.job.Rows;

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
        Map<String, Object> card = Rows.row(conn, "SELECT au.ACCT_CARD_NR, ca.ACCOUNT_CODE,"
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
        for (String[] level : chain(conn, profileId, "ALLOW_LAYOUT_TO_ACCT_FLAG")) {
            if (level[1] != null) {
                p.set(23, level[1]);
                break;
            }
        }
        return p.result();
    }

    /**
     * account.validate_account_disablement(p_acct_card_nr, p_acct_card_pin, p_dtm, p_taxi_co_id,
     * p_card_type): fails when the company has no such card, the card has a PIN and this is not it,
     * or bookings are disabled at that time for the card user's profile or one above it.
     */
    public static void validateAccountDisablement(Connection conn, String cardNr, String cardPin, Timestamp dtm,
                                                  Integer taxiCoId, Integer cardType) throws SQLException {
        Map<String, Object> card = Rows.row(conn, "SELECT au.ACCT_CARD_PIN, au.PROFILE_ID FROM ACCOUNT_USERS au"
                + " JOIN CUSTOMER_ACCOUNTS ca ON ca.ACCOUNT_ID = au.ACCOUNT_ID"
                + " JOIN ACCOUNT_GROUPS ag ON ag.ACCT_GROUP_ID = ca.ACCT_GROUP_ID WHERE au.ACCT_CARD_NR = ? AND ag.TAXI_CO_ID = ?",
                cardNr, taxiCoId);
        if (card == null) {
            throw new SQLException("account card " + cardNr + " does not exist");
        }
        Object pin = card.get("ACCT_CARD_PIN");
        if (pin != null && !pin.equals(cardPin)) {
            throw new SQLException("wrong PIN for account card " + cardNr);
        }
        String profileId = card.get("PROFILE_ID") == null ? null : String.valueOf(((Number) card.get("PROFILE_ID")).longValue());
        for (String[] level : chain(conn, profileId, "PROFILE_ID")) {
            Map<String, Object> frame = frame(conn, level[0], dtm);
            if (frame != null && "Y".equals(frame.get("DISABLED_FLAG"))) {
                throw new SQLException("account card " + cardNr + " is disabled at " + dtm);
            }
        }
    }

    private static Map<String, Object> frame(Connection conn, String profileId, Timestamp dtm) throws SQLException {
        if (profileId == null || dtm == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(dtm);
        int halfHour = c.get(Calendar.HOUR_OF_DAY) * 3600 + (c.get(Calendar.MINUTE) >= 30 ? 1800 : 0);
        return Rows.row(conn, "SELECT * FROM PROFILE_FRAMES WHERE PROFILE_ID = ? AND START_DAY = ? AND START_TIME = ?",
                profileId.trim(), c.get(Calendar.DAY_OF_WEEK), halfHour);
    }
    /** The profile and those above it, nearest first: [profile id, columns...]. */
    private static List<String[]> chain(Connection conn, String profileId, String columns) throws SQLException {
        List<String[]> chain = new ArrayList<>();
        String id = profileId;
        try (PreparedStatement ps = conn.prepareStatement("SELECT PARENT_PROFILE_ID, " + columns + " FROM PROFILES WHERE PROFILE_ID = ?")) {
            while (id != null && !id.trim().isEmpty() && chain.size() < 20) {
                ps.setString(1, id.trim());
                try (ResultSet rs = ps.executeQuery()) {
                    if (!rs.next()) {
                        break;
                    }
                    String[] row = new String[rs.getMetaData().getColumnCount()];
                    row[0] = id.trim();
                    for (int c = 2; c <= row.length; c++) {
                        row[c - 1] = rs.getString(c);
                    }
                    chain.add(row);
                    id = rs.getObject(1) == null ? null : String.valueOf(((Number) rs.getObject(1)).longValue());
                }
            }
        }
        return chain;
    }
}
