/*
 * Extends StandInTest, which supplies con, to check UserTelephoneDAO. telephone inserts
 * TELEPHONE_NRS rows and returns their ids, and telephoneIds puts a caller's number, area code,
 * extension and area-code flag into the first stop of a fresh CartItem and asks getAreaCodes which
 * ids match. The second test writes a set-down AddressItem to a string with
 * getSetDownAddressString and reads it back with getSetDownCliAddressItem.
 */
package com.dalsanor.pathfinder.callbooker.server.telephone.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;

import com.dalsanor.pathfinder.callbooker.server.StandInTest;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** UserTelephoneDAO's rules on the database stand-in: which telephone rows a caller matches, and the saved set-down. */
class UserTelephoneDAOTest extends StandInTest {

    private final UserTelephoneDAO dao = new UserTelephoneDAO();

    /**
     * The row id comes from TEST_ID_SEQ and is returned as a string, the form getAreaCodes returns
     * ids in.
     */
    private String telephone(String number, String areaCode, String extension, String type) throws SQLException {
        String id;
        try (ResultSet rs = con.createStatement().executeQuery("SELECT TEST_ID_SEQ.NEXTVAL FROM DUAL")) {
            rs.next();
            id = rs.getString(1);
        }
        try (PreparedStatement ps = con.prepareStatement("INSERT INTO TELEPHONE_NRS (TELEPHONE_ID, TELEPHONE_NR,"
                + " TELEPHONE_AREA_CODE, TELEPHONE_EXTENSION, TELEPHONE_TYPE) VALUES (?, ?, ?, ?, ?)")) {
            ps.setString(1, id);
            ps.setString(2, number);
            ps.setString(3, areaCode);
            ps.setString(4, extension);
            ps.setString(5, type);
            ps.executeUpdate();
        }
        return id;
    }

    private List<?> telephoneIds(String number, String areaCode, String extension, boolean areaCodeAdded,
            boolean normalOnly) throws SQLException {
        CartItem caller = new CartItem();
        ContactInformation contact = caller.getStopPoint(0).getContactInfo();
        contact.setTelephone(number);
        contact.setAreaCode(areaCode);
        contact.setTelExt(extension);
        contact.setAreaCodeFlagAdded(areaCodeAdded);
        return dao.getAreaCodes(caller, con, normalOnly);
    }

    @Test
    void aCallerMatchesTheAreaCodeOnlyWhenAddedAndABlankExtensionOnlyNone() throws SQLException {
        // A throwaway row supplies a fresh sequence value, so 7 plus that value is a number only
        // the rows below carry.
        String number = "7" + telephone("x", null, null, "N");
        // Three rows share the number: home (020, type N), away (030, type N) and office (020,
        // extension 12, type M).
        String home = telephone(number, "020", null, "N");
        String away = telephone(number, "030", null, "N");
        String office = telephone(number, "020", "12", "M");

        // With the area-code flag true only the 020 row matches; with it false the area code is
        // ignored and both N rows match, home then away; a blank extension never returns office.
        assertEquals(List.of(home), telephoneIds(number, "020", "", true, true));
        assertEquals(Arrays.asList(home, away), telephoneIds(number, "020", "", false, true));
        // Extension 12 with normal-only true gives nothing, since its one row is type M; with
        // normal-only false that row is found.
        assertEquals(List.of(), telephoneIds(number, "020", "12", true, true));
        assertEquals(List.of(office), telephoneIds(number, "020", "12", true, false));
    }

    @Test
    void aSetDownKeepsItsBlankFieldsAndDropsPostCodeZero() {
        AddressItem setDown = new AddressItem();
        setDown.setStrName("STATION ROAD");
        setDown.setRegion("C");
        setDown.setAreaName("NORTH");
        setDown.setAreaDescription("");
        setDown.setOrganisation("");
        setDown.setPostalCode("0");

        // On the round trip empty area description and organisation survive, the unset street
        // number reads back as an empty string, and postcode 0 reads back as null.
        AddressItem read = dao.getSetDownCliAddressItem(dao.getSetDownAddressString(setDown));
        assertEquals("STATION ROAD", read.getStrName());
        assertEquals("", read.getStrNum());
        assertEquals("C", read.getRegion());
        assertEquals("NORTH", read.getAreaName());
        assertNull(read.getPostalCode());

        // A non-zero postcode survives the round trip unchanged.
        setDown.setPostalCode("N1 2AB");
        assertEquals("N1 2AB", dao.getSetDownCliAddressItem(dao.getSetDownAddressString(setDown)).getPostalCode());
    }
}
