/*
 * Runs ProductDAO.createProductUsages on one CartItem for two fresh job ids, with the last flag
 * false and then true, and reads back the PRODUCT_USAGES rows as a map of product code to amount.
 * The map form makes the assertion ignore row order and the scale of the stored amounts.
 */
package com.dalsanor.pathfinder.callbooker.server.product.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.db.DatabaseStandIn;

/** The product usages ProductDAO charges for a booking, on the database stand-in. */
class ProductDAOTest {

    private static Connection con;

    @BeforeAll
    static void open() throws SQLException {
        con = DatabaseStandIn.open();
    }

    @Test
    void preBookingFeeUnlessRtcDeliveryAndMarkedUpFixedPrice() throws SQLException {
        CartItem booking = new CartItem();
        booking.setASAPBookingFee("9");
        booking.setPBOKBookingFee("3");
        booking.setServiceProduct("Delivery");
        booking.getStopPoint(0).getContactInfo().setFixedPrice("20");
        booking.setFixedTripMarkup("2.5");

        // Two sequence ids keep the rows of the two calls apart.
        int job = next(), rtc = next();
        new ProductDAO().createProductUsages(con, booking, job, "PBOK", false);
        // The first call charges the PBOK fee 3, not the ASAP fee 9, plus DELI at 0, the fixed
        // price 20 as FIXT and the markup 2.5 as FPMU.
        assertEquals(Map.of("PBOK", "3", "DELI", "0", "FIXT", "20", "FPMU", "2.5"), usages(job));
        new ProductDAO().createProductUsages(con, booking, rtc, "PBOK", true);
        // With the flag true the PBOK row is not written; the other three are unchanged.
        assertEquals(Map.of("DELI", "0", "FIXT", "20", "FPMU", "2.5"), usages(rtc));
    }

    private static int next() throws SQLException {
        try (ResultSet rs = con.createStatement().executeQuery("SELECT TEST_ID_SEQ.NEXTVAL FROM DUAL")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /** The job's product usages: amount by product code. */
    private static Map<String, String> usages(int jobId) throws SQLException {
        // A TreeMap keeps codes sorted; equals against Map.of compares entries only, so the map
        // type does not matter.
        Map<String, String> usages = new TreeMap<>();
        try (PreparedStatement ps = con.prepareStatement("SELECT p.PRODUCT_CODE, u.AMOUNT FROM PRODUCT_USAGES u "
                + "JOIN PRODUCTS p ON p.PRODUCT_ID = u.PRODUCT_ID WHERE u.JOB_ID = ?")) {
            ps.setInt(1, jobId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // stripTrailingZeros then toPlainString turns a stored 3.00 into 3 and 2.50
                    // into 2.5, so amounts compare as text whatever the column's scale.
                    usages.put(rs.getString(1), rs.getBigDecimal(2).stripTrailingZeros().toPlainString());
                }
            }
        }
        return usages;
    }
}
