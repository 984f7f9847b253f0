// Stands in for the procedures of the PL/SQL package PRODUCT that ProductDAO calls (schema PRODUCT,
// see db/cart.sql): a job's product usages (PRODUCT_USAGES), by product code.
package stubs.db.plsql.cart;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class Product {

    private Product() {
    }

    /**
     * product.create_product_usage(job_id, product_code, amount, quantity, date_applied, distance,
     * duration): charges the product to the job; an unknown product code is an error.
     */
    public static void createProductUsage(Connection conn, Long jobId, String productCode, BigDecimal amount,
            BigDecimal quantity, Date dateApplied, BigDecimal distance, BigDecimal duration) throws SQLException {
        long productId;
        try (PreparedStatement ps = conn.prepareStatement("SELECT product_id FROM products WHERE product_code = ?")) {
            ps.setString(1, productCode);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new SQLException("no product " + productCode, "02000", 1403);
                }
                productId = rs.getLong(1);
            }
        }
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO product_usages (job_id, product_id, amount, "
                + "quantity, date_applied, distance, duration) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
            ps.setObject(1, jobId);
            ps.setLong(2, productId);
            ps.setBigDecimal(3, amount);
            ps.setBigDecimal(4, quantity);
            ps.setDate(5, dateApplied);
            ps.setBigDecimal(6, distance);
            ps.setBigDecimal(7, duration);
            ps.executeUpdate();
        }
    }

    /** product.delete_attributes(job_id): the job's usages of products that stand for an attribute. */
    public static void deleteAttributes(Connection conn, Long jobId) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("DELETE FROM product_usages WHERE job_id = ? "
                + "AND product_id IN (SELECT product_id FROM attributes)")) {
            ps.setObject(1, jobId);
            ps.executeUpdate();
        }
    }

    /** product.delete_product_usage(job_id, product_code): the job's usages of that product. */
    public static void deleteProductUsage(Connection conn, Long jobId, String productCode) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("DELETE FROM product_usages WHERE job_id = ? "
                + "AND product_id IN (SELECT product_id FROM products WHERE product_code = ?)")) {
            ps.setObject(1, jobId);
            ps.setString(2, productCode);
            ps.executeUpdate();
        }
    }
}
