/*
 * Drives the Product bean through its remote interface. Tests insert attributes, products and
 * product usages over JDBC, call one bean method, and read the job's usages back as a map from
 * product code to amount. Job, attribute and company ids come from TEST_ID_SEQ, so each test works
 * on fresh ids. Products 3 and 6 are not inserted here; the assertions expect them to exist with
 * codes LAYA and DELI.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.entities.Attribute;
import com.dalsanor.pathfinder.callbooker.server.product.ejb.ProductRemote;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** The Product bean's jobs, called through its Remote interface. */
class ProductIT extends RemoteServer {

    @Test
    void productUsagesOfABookingCreated() throws Exception {
        // Both ids are fresh, and the attribute id doubles as the id of its own product.
        int jobId = nextVal("TEST_ID_SEQ");
        int attribute = nextVal("TEST_ID_SEQ");
        // A live vehicle attribute of company 3; the cart carries its description.
        String seat = attribute(attribute, "V", "N", 3L);
        CartItem cartItem = new CartItem();
        cartItem.setASAPBookingFee("2.5");
        cartItem.setLayout_amount("4");
        // The cart names vehicle attributes by description, and the bean resolves each one to the
        // attribute's product, whose code is "P" plus the id.
        cartItem.setVehicleAttributes(List.of(seat));

        // Expected: the ASAP fee becomes an ASAP usage of 2.5, the layout amount a LAYA usage of
        // 4, and the seat attribute a usage of 0 on its own product.
        bean().createProductUsages(cartItem, jobId, "ASAP", false);
        assertEquals(Map.of("ASAP", "2.5", "LAYA", "4", "P" + attribute, "0"), usages(jobId));
    }

    @Test
    void productUsageDeleted() throws Exception {
        int jobId = nextVal("TEST_ID_SEQ");
        // Products 3 and 6 are the LAYA and DELI products, as the assertion below shows.
        usage(jobId, 3);
        usage(jobId, 6);
        // Deleting by code removes only the LAYA usage and leaves DELI in place.
        assertTrue(bean().deleteProductUsage(jobId, "LAYA"));
        assertEquals(Map.of("DELI", "0"), usages(jobId));
    }

    @Test
    void attributeUsagesDeleted() throws Exception {
        int jobId = nextVal("TEST_ID_SEQ"), attribute = nextVal("TEST_ID_SEQ");
        attribute(attribute, "V", "N", 3L);
        // One usage of the attribute's product and one of product 3; deleteAttributes is expected
        // to remove only the first.
        usage(jobId, attribute);
        usage(jobId, 3);
        assertTrue(bean().deleteAttributes(jobId));
        assertEquals(Map.of("LAYA", "0"), usages(jobId));
    }

    @Test
    void attributesNotKilled() throws Exception {
        // The company id comes from the sequence, so the company-filtered list holds only this
        // test's attributes.
        int company = nextVal("TEST_ID_SEQ");
        String driver = attribute(nextVal("TEST_ID_SEQ"), "D", "N", company);
        String vehicle = attribute(nextVal("TEST_ID_SEQ"), "V", "N", company);
        // A killed vehicle attribute that every finder must leave out.
        String killed = attribute(nextVal("TEST_ID_SEQ"), "V", "Y", company);
        ProductRemote bean = bean();

        List<String> all = descriptions(bean.findAllAvailableAttributes());
        assertTrue(all.containsAll(List.of(driver, vehicle)) && !all.contains(killed));
        // Exact list equality also fixes the order: the driver attribute, drawn first from the
        // sequence, comes before the vehicle one.
        assertEquals(List.of(driver, vehicle), descriptions(bean.findAllAvailableAttributesByCompanyID(company)));
        // The driver and vehicle finders split by ATTRIB_TYPE 'D' and 'V'.
        List<String> drivers = descriptions(bean.findAllDriverAttributes());
        assertTrue(drivers.contains(driver) && !drivers.contains(vehicle) && !drivers.contains(killed));
        List<String> vehicles = descriptions(bean.findAllVehicleAttributes());
        assertTrue(vehicles.contains(vehicle) && !vehicles.contains(driver) && !vehicles.contains(killed));
    }

    /**
     * Looks the bean up again on every call; the lookup also makes sure the server is started.
     */
    private static ProductRemote bean() throws Exception {
        return lookup(ProductRemote.JNDI_BINDING);
    }

    /** An attribute of the company, with a product of its own (same id, code "P" + id); its description. */
    private static String attribute(int id, String type, String killed, long company) throws Exception {
        String description = "Attribute " + id;
        try (Connection con = db()) {
            // The product goes in first, because the attribute row refers to it by PRODUCT_ID.
            // Both inserts share one connection.
            update(con, "INSERT INTO PRODUCTS (PRODUCT_ID, PRODUCT_CODE) VALUES (?, ?)", id, "P" + id);
            update(con, "INSERT INTO ATTRIBUTES (ATTRIBUTE_ID, ATTRIB_TYPE, DESCRIPTION, KILLED_FLAG, PRODUCT_ID, TAXI_CO_ID) "
                    + "VALUES (?, ?, ?, ?, ?, ?)", id, type, description, killed, id, company);
        }
        return description;
    }

    private static void usage(int jobId, int productId) throws Exception {
        try (Connection con = db()) {
            // The amount is always 0, which the tests compare as the string "0".
            update(con, "INSERT INTO PRODUCT_USAGES (JOB_ID, PRODUCT_ID, AMOUNT) VALUES (?, ?, 0)", jobId, productId);
        }
    }

    /** The job's product usages: amount by product code. */
    private static Map<String, String> usages(int jobId) throws Exception {
        // Keyed by product code, so a second usage with the same code overwrites the first.
        Map<String, String> usages = new TreeMap<>();
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement("SELECT p.PRODUCT_CODE, u.AMOUNT "
                + "FROM PRODUCT_USAGES u JOIN PRODUCTS p ON p.PRODUCT_ID = u.PRODUCT_ID WHERE u.JOB_ID = ?")) {
            ps.setInt(1, jobId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    // Amounts go through stripTrailingZeros and toPlainString, so 2.50 reads as
                    // "2.5" and 4.00 as "4" whatever scale the column returns.
                    usages.put(rs.getString(1), rs.getBigDecimal(2).stripTrailingZeros().toPlainString());
                }
            }
        }
        return usages;
    }

    /**
     * Binds the values in order to the 1-based placeholders. The caller owns and closes the
     * connection.
     */
    private static void update(Connection con, String sql, Object... values) throws Exception {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    private static List<String> descriptions(List<Attribute> attributes) {
        // Keeps the finder's order, which the company-filtered check relies on.
        return attributes.stream().map(Attribute::getDescription).collect(Collectors.toList());
    }
}
