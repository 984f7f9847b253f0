/*
 * Drives the UserTelephone bean through its remote interface, using caller-line data the tests
 * build over JDBC. That data covers telephone numbers, buildings with their block face and
 * dispatch area, account users under an account group, and a four-level profile chain topped by a
 * taxi company. Every builder takes one fresh id from TEST_ID_SEQ and reuses it as the key of each
 * row it writes. Tests fold that id into telephone and card numbers, so each test's numbers are
 * its own. Results come back in CartModel containers, read either as cart items or directly as
 * stop points.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.cart.model.StopPoint;
import com.dalsanor.pathfinder.callbooker.server.telephone.ejb.UserTelephoneRemote;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.ServiceTypes;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;

/** The Telephone bean's jobs, called through its Remote interface as CliTeleStateMachine calls them. */
class TelephoneIT extends RemoteServer {

    /**
     * Opens one connection per statement and binds the values to the 1-based placeholders in
     * order. Auto-commit makes each row visible to the bean before it is called.
     */
    static void exec(String sql, Object... values) throws Exception {
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * Inserts a number of type 'N' with an optional area code, service flag and notes. Returns the
     * fresh id for use in CALL_LINES or PBX_LINES rows.
     */
    static int telephone(String number, String areaCode, String serviceFlag, String notes) throws Exception {
        int id = nextVal("TEST_ID_SEQ");
        exec("INSERT INTO TELEPHONE_NRS (TELEPHONE_ID, TELEPHONE_NR, TELEPHONE_AREA_CODE, TELEPHONE_TYPE, SERVICE_FLAG, NOTES)"
                + " VALUES (?, ?, ?, 'N', ?, ?)", id, number, areaCode, serviceFlag, notes);
        return id;
    }

    /** A building (street number streetNr of a new street) in a new dispatch area of the company: its address id. */
    static int address(int taxiCoId, String street, String streetNr) throws Exception {
        // One id keys the block face, building, address and area. Rows go in parent first: block
        // face, building, address, area, then the link tying the block face to the area. The block
        // face's post code T1 1AA is what an address lookup later reports.
        int id = nextVal("TEST_ID_SEQ");
        exec("INSERT INTO BLOCK_FACES (BLOCK_FACE_ID, JOB_PRIORITY, POST_CODE) VALUES (?, 20, 'T1 1AA')", id);
        exec("INSERT INTO BUILDINGS (BUILDING_ID, BLOCK_FACE_ID, STREET_NAME, STREET_NR, REGION_ABBREVIATION)"
                + " VALUES (?, ?, ?, ?, 'C')", id, id, street, streetNr);
        exec("INSERT INTO ADDRESSES (ADDRESS_ID, BUILDING_ID) VALUES (?, ?)", id, id);
        exec("INSERT INTO AREAS (AREA_ID, AREA_NAME, TAXI_CO_ID) VALUES (?, 'CENTRE', ?)", id, taxiCoId);
        exec("INSERT INTO AREA_BLOCK_FACES (AREA_ID, BLOCK_FACE_ID) VALUES (?, ?)", id, id);
        return id;
    }

    /** An account user with the card number in a new account and group of the company: its id. */
    private static int accountUser(int taxiCoId, String cardNr) throws Exception {
        // One id serves the group, the account and the user. The card number is what lets the
        // account be found by its number.
        int id = nextVal("TEST_ID_SEQ");
        exec("INSERT INTO ACCOUNT_GROUPS (ACCT_GROUP_ID, TAXI_CO_ID) VALUES (?, ?)", id, taxiCoId);
        exec("INSERT INTO CUSTOMER_ACCOUNTS (ACCOUNT_ID, ACCT_GROUP_ID, NAME) VALUES (?, ?, 'ACME')", id, id);
        exec("INSERT INTO ACCOUNT_USERS (ACCT_USER_ID, ACCOUNT_ID, ACCT_CARD_NR) VALUES (?, ?, ?)", id, id, cardNr);
        return id;
    }

    private static UserTelephoneRemote telephone() throws Exception {
        return lookup(UserTelephoneRemote.JNDI_BINDING);
    }

    /**
     * Sets only the number and extension on the first stop point's contact; a new CartItem already
     * has that stop point.
     */
    static CartItem caller(String number, String extension) {
        CartItem cart = new CartItem();
        cart.getStopPoint(0).getContactInfo().setTelephone(number);
        cart.getStopPoint(0).getContactInfo().setTelExt(extension);
        return cart;
    }

    /**
     * A company with its profile (level 4) and an account user of it, three profile levels down,
     * with the card number: its id.
     */
    static int companyAccountUser(int taxiCoId, String cardNr) throws Exception {
        // profile starts at 0, meaning no parent. The loop makes levels 4, 3, 2 and 1 in turn,
        // each with the previous profile as parent. For ids a, b, c, d: a has no parent, b's
        // parent is a, c's is b, and d's is c.
        int profile = 0;
        for (int level = 4; level >= 1; level--) {
            int parent = profile;
            profile = nextVal("TEST_ID_SEQ");
            exec("INSERT INTO PROFILES (PROFILE_ID, LEVEL_NR, PARENT_PROFILE_ID) VALUES (?, ?, ?)", profile, level,
                    parent == 0 ? null : parent);
            if (level == 4) {
                // The company hangs on the level-4 profile only.
                exec("INSERT INTO TAXI_COMPANIES (TAXI_CO_ID, PROFILE_ID, COMPANY_NAME) VALUES (?, ?, ?)", taxiCoId, profile,
                        "CO" + taxiCoId);
            }
        }
        // After the loop, profile holds the level-1 id. The account user is moved onto it, along
        // with its user name and DEFAULT_FLAG 'N'.
        int id = accountUser(taxiCoId, cardNr);
        exec("UPDATE ACCOUNT_USERS SET PROFILE_ID = ?, USER_NAME = 'J SMITH', DEFAULT_FLAG = 'N' WHERE ACCT_USER_ID = ?",
                profile, id);
        return id;
    }

    @Test
    void saveACallersLineAndFindItAgain() throws Exception {
        int taxiCoId = nextVal("TEST_ID_SEQ");
        int acctUserId = companyAccountUser(taxiCoId, "SC" + taxiCoId);
        exec("INSERT INTO DOWNLOAD_TARIFFS (TARIFF_ID, TAXI_CO_ID, TARIFF_NR, TARIFF_TYPE) VALUES (?, ?, '0', 'A')",
                taxiCoId, taxiCoId);
        CartItem cart = caller("560" + taxiCoId, "");
        cart.setTaxiCompanyID(taxiCoId);
        cart.setServiceTypeAccount(new ServiceTypes());
        ContactInformation contact = cart.getStopPoint(0).getContactInfo();
        contact.setAreaCode("020");
        // The account given is the card number of the account user made above, so saving resolves
        // it to that user's id, which is checked through account_id_temp.
        contact.setAccount("SC" + taxiCoId);
        contact.setGivenName("MR JONES");
        contact.setReference("PO-7");
        // The pickup is a known address given by id. The set-down is free text with street, region
        // and area, and empty unit, description and organisation.
        cart.getStopPoint(0).getPickupAddress().setAddressId(address(taxiCoId, "CEDAR WAY", "9"));
        AddressItem setDown = cart.getStopPoint(0).getSetdownAddress();
        setDown.setStrName("STATION ROAD");
        setDown.setunitNr("");
        setDown.setRegion("C");
        setDown.setAreaName("NORTH");
        setDown.setAreaDescription("");
        setDown.setOrganisation("");

        CartItem saved = telephone().saveCliDetails(cart, "u", "p").getItemAt(0);
        assertEquals(String.valueOf(acctUserId), saved.getStopPoint(0).getContactInfo().getAccount_id_temp());

        // A bare caller with only the number and company is enough to find the saved line again.
        CartItem call = caller("560" + taxiCoId, "");
        call.setTaxiCompanyID(taxiCoId);
        CartModel found = telephone().findTelephoneDetails(call, "u", "p");
        assertEquals(1, found.getSize());
        StopPoint stop = found.getItemAt(0).getStopPoint(0);
        assertEquals("CEDAR WAY", stop.getPickupAddress().getStrName());
        assertEquals("9", stop.getPickupAddress().getStrNum());
        assertEquals("STATION ROAD", stop.getSetdownAddress().getStrName());
        assertEquals("NORTH", stop.getSetdownAddress().getAreaName());
        assertEquals("MR JONES", stop.getContactInfo().getGivenName());
        assertEquals("PO-7", stop.getContactInfo().getReference());
        assertEquals("SC" + taxiCoId, stop.getContactInfo().getAccount());
        // The contact name comes from the account user's USER_NAME, not from the given name saved
        // with the call.
        assertEquals("J SMITH", stop.getContactInfo().getcontactName());
        assertEquals(taxiCoId, stop.getContactInfo().getAcctCompanyId());
    }

    @Test
    void taxiCompanyOfACalledServiceNumber() throws Exception {
        int taxiCoId = nextVal("TEST_ID_SEQ");
        // The PBX_LINES row ties the called number to the company.
        exec("INSERT INTO PBX_LINES (TELEPHONE_ID, TAXI_CO_ID) VALUES (?, ?)", telephone("0800" + taxiCoId, null, null, null),
                taxiCoId);

        assertEquals(taxiCoId, telephone().findTaxiCompanyIDbyCSN("u", "p", "0800" + taxiCoId).getItemObjectAt(0));
        // An unknown number gives 0 rather than an empty model.
        assertEquals(0, telephone().findTaxiCompanyIDbyCSN("u", "p", "0899" + taxiCoId).getItemObjectAt(0));
    }

    @Test
    void callerInfoByAccountNumber() throws Exception {
        int taxiCoId = nextVal("TEST_ID_SEQ");
        int addressId = address(taxiCoId, "ACORN LANE", "12");
        int telephoneId = telephone("555" + taxiCoId, "020", null, null);
        // The call line ties number, building and account user together. CLI_NAME_AUTOPOP comes
        // back as the contact's given name.
        exec("INSERT INTO CALL_LINES (CALL_LINE_ID, TELEPHONE_ID, ADDRESS_ID, ACCT_USER_ID, CLI_NAME_AUTOPOP)"
                + " VALUES (?, ?, ?, ?, 'MRS SMITH')", nextVal("TEST_ID_SEQ"), telephoneId, addressId,
                accountUser(taxiCoId, "AC" + taxiCoId));

        CartModel found = telephone().getCliInfoByAccountNr("u", "p", "AC" + taxiCoId, taxiCoId);
        assertEquals(1, found.getSize());
        StopPoint stop = (StopPoint) found.getItemObjectAt(0);
        assertEquals("ACORN LANE", stop.getPickupAddress().getStrName());
        assertEquals("12", stop.getPickupAddress().getStrNum());
        // The post code comes from the block face under the building.
        assertEquals("T1 1AA", stop.getPickupAddress().getPostalCode());
        assertEquals(addressId, stop.getPickupAddress().getAddressId());
        assertEquals("MRS SMITH", stop.getContactInfo().getGivenName());
        assertEquals("555" + taxiCoId, stop.getContactInfo().getTelephoneNo());
        assertEquals("020", stop.getContactInfo().getTelephoneArea());

        // The same card number under another company finds nothing.
        assertEquals(0, telephone().getCliInfoByAccountNr("u", "p", "AC" + taxiCoId, taxiCoId + 1).getSize());
    }

    @Test
    void callerInfoByTelephoneNumberAndAnUnknownNumber() throws Exception {
        int taxiCoId = nextVal("TEST_ID_SEQ");
        int telephoneId = telephone("556" + taxiCoId, "020", null, null);
        int acctUserId = accountUser(taxiCoId, "AT" + taxiCoId);
        // The forced address overrides the building. Its comma-separated fields come back as
        // street, number, region and area, here MARKET SQUARE, 3, C and CENTRE, with unit 4 from
        // FORCED_UNIT_NR.
        exec("INSERT INTO CALL_LINES (CALL_LINE_ID, TELEPHONE_ID, ADDRESS_ID, ACCT_USER_ID, FORCED_ADDRESS, FORCED_UNIT_NR)"
                + " VALUES (?, ?, ?, ?, 'MARKET SQUARE,3,C,CENTRE', '4')", nextVal("TEST_ID_SEQ"), telephoneId,
                address(taxiCoId, "BIRCH ROAD", "7"), acctUserId);
        ContactInformation caller = new ContactInformation();
        caller.setTelephone("556" + taxiCoId);
        // The caller has an empty area code and a default of 020, which is the area code stored
        // with the number.
        caller.setAreaCode("");
        caller.setDefaultAreaCode("020");

        CartModel found = telephone().getCliInfoByTelephoneNr("u", "p", caller, taxiCoId);
        assertEquals(1, found.getSize());
        StopPoint stop = (StopPoint) found.getItemObjectAt(0);
        assertEquals("MARKET SQUARE", stop.getPickupAddress().getStrName());
        assertEquals("3", stop.getPickupAddress().getStrNum());
        assertEquals("4", stop.getPickupAddress().getunitNr());
        assertTrue(stop.getPickupAddress().getForcedAddressFlag());
        assertEquals("AT" + taxiCoId, stop.getContactInfo().getAccount());

        caller.setTelephone("557" + taxiCoId);
        // A number with no call line gives an empty model.
        assertEquals(0, telephone().getCliInfoByTelephoneNr("u", "p", caller, taxiCoId).getSize());

        // A second forced address, this time with an empty number field.
        exec("INSERT INTO CALL_LINES (CALL_LINE_ID, TELEPHONE_ID, ADDRESS_ID, ACCT_USER_ID, FORCED_ADDRESS)"
                + " VALUES (?, ?, ?, ?, 'MARKET SQUARE,,C,CENTRE')", nextVal("TEST_ID_SEQ"), telephone("561" + taxiCoId, "020", null, null),
                address(taxiCoId, "BIRCH ROAD", "9"), acctUserId);
        caller.setTelephone("561" + taxiCoId);
        AddressItem noNumber = ((StopPoint) telephone().getCliInfoByTelephoneNr("u", "p", caller, taxiCoId).getItemObjectAt(0)).getPickupAddress();
        // The empty number keeps its place: "MARKET SQUARE" + " " + "" + " " + "C" + " " +
        // "CENTRE" leaves two spaces after the street.
        assertEquals("MARKET SQUARE  C CENTRE", noNumber.getStrName() + " " + noNumber.getStrNum() + " " + noNumber.getRegion() + " " + noNumber.getAreaName());
    }

    @Test
    void validateATelephoneServiceAndReadItsInfo() throws Exception {
        // One sequence value n makes both numbers unique to this test.
        int n = nextVal("TEST_ID_SEQ");
        telephone("558" + n, null, "N", "Hoax calls");
        telephone("559" + n, null, "Y", null);

        // Service flag N gives FALSE and Y gives TRUE. A number with no row also gives TRUE, and
        // an empty number gives an empty model rather than a value.
        assertEquals(Boolean.FALSE, telephone().validateTelephoneService(caller("558" + n, ""), "u", "p").getItemObjectAt(0));
        assertEquals(Boolean.TRUE, telephone().validateTelephoneService(caller("559" + n, ""), "u", "p").getItemObjectAt(0));
        assertEquals(Boolean.TRUE, telephone().validateTelephoneService(caller("550" + n, ""), "u", "p").getItemObjectAt(0));
        assertEquals(0, telephone().validateTelephoneService(caller("", ""), "u", "p").getSize());

        // A null extension is accepted, and the info read back shows the N flag as false along
        // with the notes.
        ContactInformation info = telephone().getTelephoneServiceInfo(caller("558" + n, null), "u", "p").getItemAt(0)
                .getStopPoint(0).getContactInfo();
        assertFalse(info.isServiceFlag());
        assertEquals("Hoax calls", info.getTelephoneNotes());
    }
}
