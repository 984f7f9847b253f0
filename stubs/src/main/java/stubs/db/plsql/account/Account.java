// Stands in for the PL/SQL package ACCOUNT (schema ACCOUNT, see db/account.sql), and for
// BOOKING_BCAR.get_profile_frame_attr: a profile's details, time frames and balance check.
package stubs.db.plsql.account;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;

import stubs.db.plsql.OutParams;
import stubs.db.plsql.address.Area;

public final class Account {

    private Account() {
    }

    /**
     * account.get_profile_details(profile_id, OUT 2 .. 28): 2 its ACCOUNT_STATUS, 7 ACCOUNT_TYPE,
     * 9 JOB_PRIORITY, 25 DRIVER_ATTRIBUTES and 26 VEHICLE_ATTRIBUTES (each the nearest set up the
     * hierarchy), 18 TRIP_LIMIT and 19 TRIPS_LEFT (its own, -1 for no limit), 20 TRIP_THRESHOLD
     * (its own, 0 when unset), 23 and 24 its calltaker and driver notes; the others NULL.
     */
    public static ResultSet getProfileDetails(Connection conn, String profileId,
            String o2, String o3, String o4, String o5, String o6, String o7, String o8, String o9, String o10,
            String o11, String o12, String o13, String o14, String o15, String o16, String o17, String o18, String o19,
            String o20, String o21, String o22, String o23, String o24, String o25, String o26, String o27,
            String o28) throws SQLException {
        OutParams p = new OutParams(conn).in("P_PROFILE_ID", Types.VARCHAR, profileId);
        for (int i = 2; i <= 28; i++) {
            p.out("O" + i, Types.VARCHAR);
        }
        if (p.probing()) {
            return p.result();
        }
        List<Object[]> chain = Profiles.chain(conn, profileId, "p.account_status, p.account_type, p.job_priority,"
                + " p.driver_attributes, p.vehicle_attributes, p.trip_limit, p.trips_left, p.trip_threshold");
        if (chain.isEmpty()) {
            return p.result();
        }
        Object[] own = chain.get(0);
        p.set(2, own[2]).set(7, Profiles.inherited(chain, 3)).set(9, text(Profiles.inherited(chain, 4)))
                .set(25, Profiles.inherited(chain, 5)).set(26, Profiles.inherited(chain, 6))
                .set(18, own[7] == null ? "-1" : text(own[7])).set(19, own[8] == null ? "-1" : text(own[8]))
                .set(20, own[9] == null ? "0" : text(own[9]));
        try (PreparedStatement ps = conn.prepareStatement(
                "SELECT MAX(calltaker_notes), MAX(driver_notes) FROM notes WHERE profile_id = ?")) {
            ps.setObject(1, profileId);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                p.set(23, rs.getString(1)).set(24, rs.getString(2));
            }
        }
        return p.result();
    }

    /** account.get_profile_monitor(profile_id, sch_dtm, OUT monitor_flag): the profile's frame at that time. */
    public static ResultSet getProfileMonitor(Connection conn, String profileId, Timestamp schDtm, String monitorFlag)
            throws SQLException {
        OutParams p = new OutParams(conn).in("P_PROFILE_ID", Types.VARCHAR, profileId)
                .in("P_SCH_DTM", Types.TIMESTAMP, schDtm).out("P_MONITOR_FLAG", Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        String[] frame = frame(conn, profileId, schDtm);
        return p.set(3, frame == null ? null : frame[1]).result();
    }

    /**
     * booking_bcar.get_profile_frame_attr(profile_id, sch_dtm, OUT disabled_flag, OUT monitor_flag):
     * the profile's frame at that time.
     */
    public static ResultSet getProfileFrameAttr(Connection conn, String profileId, Timestamp schDtm,
            String disabledFlag, String monitorFlag) throws SQLException {
        OutParams p = new OutParams(conn).in("P_PROFILE_ID", Types.VARCHAR, profileId)
                .in("P_SCH_DTM", Types.TIMESTAMP, schDtm).out("P_DISABLED_FLAG", Types.VARCHAR)
                .out("P_MONITOR_FLAG", Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        String[] frame = frame(conn, profileId, schDtm);
        if (frame != null) {
            p.set(3, frame[0]).set(4, frame[1]);
        }
        return p.result();
    }

    /**
     * account.validate_balance(acct_card_nr, job_price, OUT 4 .. 8, card_type, taxi_co_id,
     * payment_type) returns NULL: the card of the company's account; OUT 5 its outstanding balance
     * with the job price, OUT 8 its credit limit (the customer account's for its default user, the
     * user's own otherwise); OUT 4, 6 and 7 NULL.
     */
    public static ResultSet validateBalance(Connection conn, String acctCardNr, String jobPrice, String o4, String o5,
            String o6, String o7, String o8, String cardType, Long taxiCoId, String paymentType) throws SQLException {
        OutParams p = new OutParams(conn).out("RESULT", Types.VARCHAR).in("P_ACCT_CARD_NR", Types.VARCHAR, acctCardNr)
                .in("P_JOB_PRICE", Types.VARCHAR, jobPrice).out("O4", Types.VARCHAR).out("O5", Types.VARCHAR)
                .out("O6", Types.VARCHAR).out("O7", Types.VARCHAR).out("O8", Types.VARCHAR)
                .in("P_CARD_TYPE", Types.VARCHAR, cardType).in("P_TAXI_CO_ID", Types.BIGINT, taxiCoId)
                .in("P_PAYMENT_TYPE", Types.VARCHAR, paymentType);
        if (p.probing()) {
            return p.result();
        }
        try (PreparedStatement ps = conn.prepareStatement("SELECT DECODE(au.default_flag, 'Y', ca.account_balance,"
                + " au.user_balance), DECODE(au.default_flag, 'Y', ca.credit_limit, au.credit_limit)"
                + " FROM account_users au JOIN customer_accounts ca ON ca.account_id = au.account_id"
                + " JOIN account_groups ag ON ag.acct_group_id = ca.acct_group_id"
                + " WHERE au.acct_card_nr = ? AND ag.taxi_co_id = ?")) {
            ps.setString(1, acctCardNr);
            ps.setObject(2, taxiCoId);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    BigDecimal balance = rs.getBigDecimal(1) == null ? BigDecimal.ZERO : rs.getBigDecimal(1);
                    BigDecimal price = jobPrice == null || jobPrice.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(jobPrice.trim());
                    p.set(5, balance.add(price).toPlainString());
                    p.set(8, rs.getBigDecimal(2) == null ? null : rs.getBigDecimal(2).toPlainString());
                }
            }
        }
        return p.result();
    }

    /** The profile's frame at the time: [disabled flag, monitor flag], or null. */
    private static String[] frame(Connection conn, String profileId, Timestamp schDtm) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT disabled_flag, monitor_flag FROM profile_frames"
                + " WHERE profile_id = ? AND start_day = ? AND start_time = ?")) {
            ps.setObject(1, profileId);
            ps.setInt(2, Area.day(schDtm));
            ps.setInt(3, Area.halfHour(schDtm));
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? new String[] {rs.getString(1), rs.getString(2)} : null;
            }
        }
    }

    /** A number as the plain text of a whole number (H2 prints NUMBER 10 as 1E+1). */
    static String text(Object number) {
        return number == null ? null : String.valueOf(((Number) number).longValue());
    }
}
