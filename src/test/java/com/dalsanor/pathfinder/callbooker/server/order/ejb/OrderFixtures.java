/*
 * Creates, in one constructor call, the rows a booking on an account needs and keeps their ids in
 * public fields for tests, while cart builds an unsaved CartItem that points at those rows. The
 * constructor takes one value from TEST_ID_SEQ: the four profiles use it and the three values
 * after it, and every other row reuses it in its own table. id and update are the static JDBC
 * helpers that the constructor and the tests share.
 */
package com.dalsanor.pathfinder.callbooker.server.order.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Test data for the Order paths, made on the database stand-in: a taxi company with an account
 * (group, customer account and card user, each with its profile under the company's), a default
 * account tariff, and an area with its stand; and a cart booking a job on that account.
 */
public final class OrderFixtures {

    /**
     * companyName and accountCard are built from companyId, so each fixture's names follow its id.
     */
    public final int companyId;
    public final String companyName;
    public final String accountCard;
    public final int areaId;
    public final int standId;
    public final int tariffId;

    public OrderFixtures(Connection con) throws SQLException {
        int id = id(con);
        companyId = id;
        companyName = "Acme " + companyId;
        accountCard = "C" + companyId;
        // The four profiles need four ids: id 500, for example, gives company 500, group 501,
        // customer 502 and user 503.
        int companyProfile = id;
        int groupProfile = id + 1;
        int customerProfile = id + 2;
        int userProfile = id + 3;
        // Group, account, user, tariff, stand and area each sit in their own table, so they reuse
        // id itself.
        int group = id;
        int account = id;
        int user = id;
        // Profiles are inserted parent first, so each PARENT_PROFILE_ID names a row already
        // present: company, group, customer, user.
        update(con, "INSERT INTO PROFILES (PROFILE_ID, PARENT_PROFILE_ID, ACCOUNT_STATUS) VALUES (?, NULL, 'A')", companyProfile);
        update(con, "INSERT INTO PROFILES (PROFILE_ID, PARENT_PROFILE_ID, ACCOUNT_STATUS) VALUES (?, ?, 'A')", groupProfile, companyProfile);
        // Of the four profiles, only the customer's sets JOB_PRIORITY, to 20.
        update(con, "INSERT INTO PROFILES (PROFILE_ID, PARENT_PROFILE_ID, ACCOUNT_STATUS, JOB_PRIORITY) VALUES (?, ?, 'A', 20)",
                customerProfile, groupProfile);
        update(con, "INSERT INTO PROFILES (PROFILE_ID, PARENT_PROFILE_ID, ACCOUNT_STATUS) VALUES (?, ?, 'A')", userProfile, customerProfile);
        update(con, "INSERT INTO TAXI_COMPANIES (TAXI_CO_ID, COMPANY_NAME, PROFILE_ID) VALUES (?, ?, ?)", companyId, companyName,
                companyProfile);
        update(con, "INSERT INTO ACCOUNT_GROUPS (ACCT_GROUP_ID, ACCT_GROUP_CODE, TAXI_CO_ID, PROFILE_ID) VALUES (?, 'G1', ?, ?)",
                group, companyId, groupProfile);
        // ACCOUNT_CODE A plus the company id lets tests find this account's profile.
        update(con, "INSERT INTO CUSTOMER_ACCOUNTS (ACCOUNT_ID, ACCOUNT_CODE, ACCT_GROUP_ID, PROFILE_ID, ALLOW_BOOKINGS_FLAG)"
                + " VALUES (?, ?, ?, ?, 'Y')", account, "A" + companyId, group, customerProfile);
        // The card number is accountCard, which cart puts on the contact as its account.
        update(con, "INSERT INTO ACCOUNT_USERS (ACCT_USER_ID, ACCT_CARD_NR, ACCOUNT_ID, PROFILE_ID, DEFAULT_FLAG, USER_NAME)"
                + " VALUES (?, ?, ?, ?, 'N', 'Ann Rider')", user, accountCard, account, userProfile);
        tariffId = id;
        // The company's one tariff from this fixture, of type A and flagged default.
        update(con, "INSERT INTO DOWNLOAD_TARIFFS (TARIFF_ID, TARIFF_NR, TARIFF_TYPE, KILLED_FLAG, TAXI_CO_ID, DEFAULT_FLAG)"
                + " VALUES (?, 'T1', 'A', 'N', ?, 'Y')", tariffId, companyId);
        standId = id;
        areaId = id;
        update(con, "INSERT INTO STANDS (STAND_ID, STAND_NAME) VALUES (?, 'Rank')", standId);
        update(con, "INSERT INTO AREAS (AREA_ID, STAND_ID, TAXI_CO_ID, AREA_NAME) VALUES (?, ?, ?, 'Centre')", areaId, standId, companyId);
    }

    /** A cart booking a job on the account for tomorrow at the given time ("HH:mm"). */
    public CartItem cart(String time) {
        // Tomorrow, then the clock set from time: "10:30" gives hour 10 and minute 30. time must
        // be exactly HH:mm, since for "9:30" substring(0, 2) reads "9:" and throws
        // NumberFormatException.
        Calendar pickup = Calendar.getInstance();
        pickup.add(Calendar.DAY_OF_MONTH, 1);
        pickup.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        pickup.set(Calendar.MINUTE, Integer.parseInt(time.substring(3)));
        // Seconds and milliseconds are cleared, so the date holds only the minute and not the
        // moment of the call.
        pickup.set(Calendar.SECOND, 0);
        pickup.set(Calendar.MILLISECOND, 0);
        CartItem cart = new CartItem();
        cart.setTaxi_Company(companyName);
        cart.setTaxiCompanyID(companyId);
        cart.setJobId("");
        // The same instant is given as a Date, as the time string and as a dd/MM/yyyy date.
        cart.setDateForMultilangual(pickup.getTime());
        cart.setTime(time);
        cart.setDate(new SimpleDateFormat("dd/MM/yyyy").format(pickup.getTime()));
        cart.setJOB_TYPE("PBOK");
        cart.setPassengetCount("2");
        AddressItem pickupAddress = new AddressItem();
        pickupAddress.setAreaId(areaId);
        // The pickup carries only the fixture's area id; the setdown is an empty AddressItem.
        cart.getStopPoint(0).setPickupAddress(pickupAddress);
        cart.getStopPoint(0).setSetdownAddress(new AddressItem());
        cart.getStopPoint(0).getContactInfo().setAccount(accountCard);
        cart.getStopPoint(0).getContactInfo().setContactName("Ann Rider");
        return cart;
    }

    /** A new id for test rows, with the nine after it free too (TEST_ID_SEQ). */
    public static int id(Connection con) throws SQLException {
        // One NEXTVAL per call; callers take further ids by adding to it rather than calling
        // again.
        try (PreparedStatement ps = con.prepareStatement("SELECT TEST_ID_SEQ.NEXTVAL FROM DUAL"); ResultSet rs = ps.executeQuery()) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * Binds params by position from 1 with setObject and runs a single update; the row count is
     * discarded.
     */
    public static void update(Connection con, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
        }
    }
}
