// Stands in for the profile time-frame procedures of the PL/SQL packages ACCOUNT and BOOKING_BCAR
// (see db/order.sql): a profile's PROFILE_FRAMES row for a week day (1 Sunday .. 7) and half hour
// (START_TIME, its first second of the day) says whether bookings are disabled or monitored then.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;

import stubs.db.plsql.OutParams;
import stubs.db.plsql.job.Rows;

public final class ProfileFrames {

    private ProfileFrames() {
    }

    /**
     * booking_bcar.get_profile_frame_attr(p_profile_id, p_dtm, p_disabled_flag OUT,
     * p_disabled_attributes OUT): the profile's frame at that time; NULL without one.
     */
    public static ResultSet getProfileFrameAttr(Connection conn, String profileId, Timestamp dtm, String disabledFlag,
                                                String disabledAttributes) throws SQLException {
        OutParams p = new OutParams(conn).in("P_PROFILE_ID", Types.VARCHAR, profileId).in("P_DTM", Types.TIMESTAMP, dtm)
                .out("P_DISABLED_FLAG", Types.VARCHAR).out("P_DISABLED_ATTRIBUTES", Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        Map<String, Object> frame = frame(conn, profileId, dtm);
        if (frame != null) {
            p.set(3, frame.get("DISABLED_FLAG")).set(4, frame.get("DISABLED_ATTRIBUTES"));
        }
        return p.result();
    }

    /** account.get_profile_monitor(p_profile_id, p_dtm, p_monitor_flag OUT): NULL without a frame. */
    public static ResultSet getProfileMonitor(Connection conn, String profileId, Timestamp dtm, String monitorFlag)
            throws SQLException {
        OutParams p = new OutParams(conn).in("P_PROFILE_ID", Types.VARCHAR, profileId).in("P_DTM", Types.TIMESTAMP, dtm)
                .out("P_MONITOR_FLAG", Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        Map<String, Object> frame = frame(conn, profileId, dtm);
        return p.set(3, frame == null ? null : frame.get("MONITOR_FLAG")).result();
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
        for (String[] level : AdminAccountsSystem.chain(conn, profileId, "PROFILE_ID")) {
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
}
