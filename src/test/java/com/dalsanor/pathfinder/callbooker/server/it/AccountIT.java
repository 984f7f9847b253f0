/*
 * Drives the account bean through UserAccountRemote and checks its answers against rows the setup
 * writes straight into the database with AddressIT's id and insert helpers. The @BeforeEach method
 * opens a connection from db(), draws every key from the test sequence and keeps in fields the
 * keys the assertions need. Names and card numbers carry n, so lookups by name or card reach only
 * the rows of the running test. cart() builds the CartItem most calls take, keyed by a card number
 * and the company.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.it.AddressIT.id;
import static com.dalsanor.pathfinder.callbooker.server.it.AddressIT.insert;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountRemote;
import com.dalsanor.pathfinder.callbooker.server.account.user.model.UserAccountItem;
import com.dalsanor.pathfinder.callbooker.server.account.user.model.UserAccountModel;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.entities.AccountUser;

import java.sql.Connection;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Account bean's jobs, called through its Remote interface. Each test makes a company with
 * its profile hierarchy (system, company, group, customer account, users), an account with a
 * user card U<n> and a default card D<n>, a street in the company's area with two buildings, a
 * regular pickup of the user at the first and a fixed-price trip of the account between them.
 */
class AccountIT extends RemoteServer {

    private UserAccountRemote account;
    /**
     * n is the first sequence value a test draws; it doubles as the company id and is the suffix
     * of every name and card number.
     */
    private long n, company, groupProfile, userProfile, accountProfile, user, pickup, setDown, area;
    private String companyName, streetName, region;

    @BeforeEach
    void account() throws Exception {
        account = lookup(UserAccountRemote.JNDI_BINDING);
        try (Connection con = db()) {
            n = id(con);
            company = n;
            companyName = "CO" + n;
            long system = id(con), companyProfile = id(con), group = id(con), customer = id(con), defaultUser = id(con);
            groupProfile = id(con);
            accountProfile = id(con);
            userProfile = id(con);
            long defaultProfile = id(con), accountPhone = id(con), userPhone = id(con);
            user = id(con);
            // Six profiles chained by parent_profile_id: system (job_priority 5), company under it
            // (driver_attributes '0A'), group, account (vehicle_attributes '1F'), then the user
            // and default-user profiles under the account. All have account_status 'A'. Only the
            // system profile sets a priority, which is why accountDetailsForABooking expects "5".
            insert(con, "INSERT INTO profiles (profile_id, parent_profile_id, job_priority, driver_attributes, vehicle_attributes,"
                    + " account_status) VALUES (?, NULL, 5, NULL, NULL, 'A'), (?, ?, NULL, '0A', NULL, 'A'), (?, ?, NULL, NULL, NULL, 'A'),"
                    + " (?, ?, NULL, NULL, '1F', 'A'), (?, ?, NULL, NULL, NULL, 'A'), (?, ?, NULL, NULL, NULL, 'A')",
                    system, companyProfile, system, groupProfile, companyProfile, accountProfile, groupProfile,
                    userProfile, accountProfile, defaultProfile, accountProfile);
            insert(con, "INSERT INTO taxi_companies (taxi_co_id, company_name, profile_id) VALUES (?, ?, ?)", company, companyName, companyProfile);
            insert(con, "INSERT INTO account_groups (acct_group_id, profile_id, taxi_co_id) VALUES (?, ?, ?)", group, groupProfile, company);
            // The first number is the account's and the second the user's;
            // accountDetailsForABooking expects "5550199", the user's own.
            insert(con, "INSERT INTO telephone_nrs (telephone_id, telephone_nr, telephone_area_code, service_flag) VALUES"
                    + " (?, '5550100', '09', 'Y'), (?, '5550199', '09', 'Y')", accountPhone, userPhone);
            insert(con, "INSERT INTO customer_accounts (account_id, profile_id, acct_group_id, name, organization, contact_name,"
                    + " telephone_id, allow_bookings_flag, account_balance, credit_limit) VALUES (?, ?, ?, ?, 'Acme Ltd', 'Ann', ?, 'Y', 10, 100)",
                    customer, accountProfile, group, "ACME" + n, accountPhone);
            // Two users of one account: the named user with card U<n> and default_flag 'N', and a
            // nameless default user with card D<n> and default_flag 'Y'.
            insert(con, "INSERT INTO account_users (acct_user_id, account_id, profile_id, acct_card_nr, default_flag, user_name,"
                    + " telephone_id, user_balance, credit_limit) VALUES (?, ?, ?, ?, 'N', ?, ?, 0, 50), (?, ?, ?, ?, 'Y', NULL, NULL, 0, NULL)",
                    user, customer, userProfile, "U" + n, "Jo" + n, userPhone, defaultUser, customer, defaultProfile, "D" + n);
            // The booking fees sit on the account profile: ASAP 3 and PBOK 4. These are the fee
            // values the tests expect, even when the cart names the user profile.
            insert(con, "INSERT INTO product_costs (profile_id, run_in, layout, uplift, book_fee_asap, book_fee_pbok) VALUES (?, 0, 0, 1, 3, 4)",
                    accountProfile);

            // One block face numbered 1 to 99 lies in the company's area. It holds buildings 1 and
            // 2, whose addresses are kept as pickup and setDown.
            long streetId = id(con), regionId = id(con), blockFace = id(con), building = id(con), building2 = id(con);
            area = id(con);
            pickup = id(con);
            setDown = id(con);
            region = "R" + n;
            streetName = "OAK" + n + " ROAD";
            insert(con, "INSERT INTO street_lookup_regions (region_id, region_abbreviation) VALUES (?, ?)", regionId, region);
            insert(con, "INSERT INTO street_names (street_name_id, street_name, street_name_type, region_id) VALUES (?, ?, 'S', ?)",
                    streetId, streetName, regionId);
            insert(con, "INSERT INTO block_faces (block_face_id, street_name_id, job_priority, lowest_number, highest_number)"
                    + " VALUES (?, ?, 5, 1, 99)", blockFace, streetId);
            insert(con, "INSERT INTO areas (area_id, area_name, description, taxi_co_id) VALUES (?, ?, 'Oak area', ?)", area, "A" + n, company);
            insert(con, "INSERT INTO area_block_faces (area_id, block_face_id) VALUES (?, ?)", area, blockFace);
            insert(con, "INSERT INTO buildings (building_id, block_face_id, street_name, street_nr, region_abbreviation)"
                    + " VALUES (?, ?, ?, '1', ?), (?, ?, ?, '2', ?)", building, blockFace, streetName, region, building2, blockFace, streetName, region);
            insert(con, "INSERT INTO addresses (address_id, building_id) VALUES (?, ?), (?, ?)", pickup, building, setDown, building2);

            // A program pickup at the pickup address, and a matrix trip from pickup to setDown
            // (time estimate 15) priced by a program trip of amount 25 with markup 2.
            long programPickup = id(con), matrixTrip = id(con), programTrip = id(con);
            insert(con, "INSERT INTO program_pickups (program_pickup_id, address_id, pickup_enumeration) VALUES (?, ?, 1)", programPickup, pickup);
            insert(con, "INSERT INTO trip_matrix (matrix_trip_id, address_id_from, address_id_to, time_estimate) VALUES (?, ?, ?, 15)",
                    matrixTrip, pickup, setDown);
            // SYSDATE - 1 dates the price a day before the test runs.
            insert(con, "INSERT INTO program_trips (program_trip_id, matrix_trip_id, amount, fixed_price_markup, effective_dtm)"
                    + " VALUES (?, ?, 25, 2, SYSDATE - 1)", programTrip, matrixTrip);
            // The user profile's default reference points at the program pickup and the account
            // profile's at the program trip; the tests read these back as account trips and fixed
            // trips.
            insert(con, "INSERT INTO trip_references (trip_reference_id, profile_id, program_pickup_id, trip_reference_code, default_flag)"
                    + " VALUES (?, ?, ?, '7', 'Y')", id(con), userProfile, programPickup);
            insert(con, "INSERT INTO trip_references (trip_reference_id, profile_id, program_trip_id, trip_reference_code)"
                    + " VALUES (?, ?, ?, '8')", id(con), accountProfile, programTrip);
        }
    }

    /** A booking for now of the company's card. */
    private CartItem cart(String card) {
        CartItem cart = new CartItem();
        // The sequence value is narrowed to int, the type these setters and many bean methods
        // take.
        cart.setTaxiCompanyID((int) company);
        cart.setTaxi_Company(companyName);
        cart.setDateForMultilangual(new Date());
        cart.setDate("01/01/2030");
        cart.setTime("10:30");
        cart.setNotesSeparator(";");
        // The card goes on the contact info of stop 0; a card no one holds makes the account calls
        // return null.
        cart.getStopPoint(0).getContactInfo().setAccount(card);
        return cart;
    }

    @Test
    void accountOfAUser() throws Exception {
        // byUserId reads the account with ACCOUNT_ID 1, whatever its arguments
        try (Connection con = db()) {
            long building = id(con), address = id(con), phone = id(con);
            insert(con, "INSERT INTO buildings (building_id, street_name, street_nr, post_code) VALUES (?, 'ONE STREET', '1', 'P1')", building);
            insert(con, "INSERT INTO addresses (address_id, building_id) VALUES (?, ?)", address, building);
            insert(con, "INSERT INTO telephone_nrs (telephone_id, telephone_nr) VALUES (?, '5550001')", phone);
            // MERGE … KEY is H2's upsert, so rows with id 1 that already exist are overwritten
            // instead of failing on a duplicate key. Account 1 points at accountProfile, whose
            // account_status 'A' is the status expected.
            insert(con, "MERGE INTO customer_accounts (account_id, address_id, profile_id, telephone_id) KEY (account_id) VALUES (1, ?, ?, ?)",
                    address, accountProfile, phone);
            insert(con, "MERGE INTO account_users (acct_user_id, account_id, user_name) KEY (acct_user_id) VALUES (1, 1, 'First')");
        }

        UserAccountModel model = account.byUserId("u", "p", "First", 1);
        assertEquals("First", model.getUserId());
        assertEquals("A", model.getStatus());
        assertEquals("5550001", model.getContactInformation().getTelephone());
        assertEquals("ONE STREET", model.getContactInformation().getAddress().getStrName());
    }

    @Test
    void accountDetailsForABooking() throws Exception {
        // StateMachine passes (actionType, itemId) as (acct_Id, user_Id)
        Vector<UserAccountItem> items = account.getByAccountDetails("u", "p", cart("U" + n), 0, "");
        // One user holds card U<n>. Its telephone is the user's own number, its priority comes
        // from the system profile and its ASAP fee from product_costs.
        assertEquals(1, items.size());
        UserAccountItem item = items.get(0);
        assertEquals("Jo" + n, item.getUserName());
        assertEquals("Acme Ltd", item.getOrganization());
        assertEquals("5550199", item.getTelNumber());
        assertEquals("5", item.getJobPriority());
        assertEquals("", item.getDisablementMessage());
        assertEquals("3", item.getAccountASAPFee());
        assertEquals(1, item.getAccountTrips().size());
        // The account trip is the program pickup from the user's trip reference, formatted as
        // number, street, comma, region, for example "1 OAK7 ROAD, R7" when n is 7.
        AddressItem trip = ((CartItem) item.getAccountTrips().get(0)).getStopPoint(0).getPickupAddress();
        assertEquals(pickup, trip.getAddressId());
        assertEquals("1 " + streetName + ", " + region, trip.getFormattedAddress());
        assertEquals(1, item.getAccountFixedTrips().size());
        // The fixed trip comes from the account profile's reference; its set-down is setDown and
        // its price the amount 25, shown as "25.0".
        CartItem fixed = (CartItem) item.getAccountFixedTrips().get(0);
        assertEquals(setDown, fixed.getStopPoint(0).getSetdownAddress().getAddressId());
        assertEquals("25.0", fixed.getStopPoint(0).getContactInfo().getFixedPrice());

        // A card no one holds gives null, not an empty Vector.
        assertNull(account.getByAccountDetails("u", "p", cart("NO" + n), 0, ""));
    }

    @Test
    void zoneDetails() throws Exception {
        AddressItem address = new AddressItem(streetName, "2", "", "", region, "", "", (int) company);
        // Number 2 falls in the block face's range of 1 to 99, so the address resolves to that
        // block face's one area, returned as its id in text.
        assertEquals(Collections.singletonList(String.valueOf(area)), account.getZonedetails("u", "p", address));
    }

    @Test
    void timeFrameParameters() throws Exception {
        try (Connection con = db()) {
            // SYSTEM_RANGE's cross join writes 7 × 48 = 336 frames: days 1 to 7, each with start
            // times 0, 1800, … 84600. So one frame exists whatever day and time the test runs. The
            // frame sits on the group profile, an ancestor of the user profile the card leads to.
            insert(con, "INSERT INTO profile_frames (profile_id, start_day, start_time, monitor_flag)"
                    + " SELECT ?, d.X, t.X * 1800, 'Y' FROM SYSTEM_RANGE(1, 7) d, SYSTEM_RANGE(0, 47) t", groupProfile);
        }

        UserAccountItem frame = account.getAccountTimeFrameParameters("u", "p", cart("U" + n));
        assertTrue(frame.getAccountMonitorFlag());
        assertEquals(userProfile, frame.getAccountUserProfile());
        assertNull(account.getAccountTimeFrameParameters("u", "p", cart("NO" + n)));
    }

    @Test
    void copyJobAccountPrices() throws Exception {
        CartItem cart = cart("U" + n);
        // The cart names the user profile, while the PBOK fee is stored on its parent account
        // profile.
        cart.setAccount_Profile_ID((int) userProfile);
        cart.getStopPoint(0).getPickupAddress().setAddressId((int) pickup);
        // the set-down by street and number: the Address bean finds its id
        cart.getStopPoint(0).setSetdownAddress(new AddressItem(streetName, "2", "", "", region, "", "", (int) company));

        UserAccountItem prices = account.getCopyJobAccountPrices("u", "p", cart);
        // The fixed fee "25" and markup "2" come from the program trip on the matrix route pickup
        // to setDown, and the PBOK fee "4" from product_costs. Unlike getFixedPrice, this fee
        // carries no ".0".
        assertEquals("25", prices.getCopyJobAccountFixedFee());
        assertEquals("2", prices.getCopyJobAccountMarkUpFee());
        assertEquals("4", prices.getAccountPBOKFee());
    }

    @Test
    void accountUserByIdByNumberAndByCartItem() throws Exception {
        AccountUser byId = account.findAccountUserByID(user);
        assertEquals("U" + n, byId.getAcctCardNr());
        // A lookup by card is scoped by company id; an unknown card gives null.
        assertEquals(user, account.findAccountUserByAcctNb("U" + n, (int) company).getAcctUserId());
        assertNull(account.findAccountUserByAcctNb("NO" + n, (int) company));
        assertEquals("Jo" + n, account.findAccountUserByCartItem(cart("U" + n)).getUserName());
    }

    @Test
    void accountsCompanyNameUserIdAndAttributes() throws Exception {
        assertEquals(company, account.getAccountUserTaxiCompanyID(account.findAccountUserByID(user)));
        assertEquals("ACME" + n, account.getAccountName("U" + n, (int) company));
        assertEquals(user, account.getAcctUserIDByAcctNb("U" + n, (int) company));
        // The same card under a company id that isn't its own gives 0, not null.
        assertEquals(0, account.getAcctUserIDByAcctNb("U" + n, (int) company + 1));
        // The expected text joins with ';' the company profile's driver attributes, the account
        // profile's vehicle attributes and a final "Y".
        assertEquals("0A;1F;Y", account.getAccountAttributes("U" + n, (int) company, true));
    }
}
