// Stands in for the PL/SQL package PRODUCT (schema PRODUCT, see db/jobsearch.sql): get_product_costs.
package stubs.db.plsql.jobsearch;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import stubs.db.plsql.OutParams;

public final class Product {

    /** The products whose costs come back as OUT parameters 2 to 8, by PRODUCTS.PRODUCT_CODE. */
    private static final String[] CODES = {"LAYA", "FIXT", "UPLI", "ASAP", "PBOK", "ADMI", "CRDT"};

    private Product() {
    }

    /**
     * product.get_product_costs(p_profile_id, 7 costs OUT): what the profile pays for each product
     * of CODES (layout, fixed price, uplift, ASAP booking fee, pre-booking fee, administration,
     * credit card fee): its own cost (PROFILE_PRODUCT_COSTS), else its parent profile's, and so on
     * up; NULL where none of them has one.
     */
    public static ResultSet getProductCosts(Connection conn, Long profileId, BigDecimal c2, BigDecimal c3, BigDecimal c4,
            BigDecimal c5, BigDecimal c6, BigDecimal c7, BigDecimal c8) throws SQLException {
        OutParams p = new OutParams(conn).in("P_PROFILE_ID", Types.BIGINT, profileId);
        for (String code : CODES) {
            p.out("P_" + code, Types.DECIMAL);
        }
        if (p.probing()) {
            return p.result();
        }
        for (int i = 0; i < CODES.length; i++) {
            p.set(i + 2, cost(conn, profileId, CODES[i]));
        }
        return p.result();
    }

    private static Object cost(Connection conn, Long profileId, String code) throws SQLException {
        for (Object profile = profileId; profile != null;
                profile = Sql.value(conn, "SELECT PARENT_PROFILE_ID FROM PROFILES WHERE PROFILE_ID = ?", profile)) {
            Object cost = Sql.value(conn, "SELECT c.COST FROM PROFILE_PRODUCT_COSTS c JOIN PRODUCTS pr ON pr.PRODUCT_ID = c.PRODUCT_ID"
                    + " WHERE c.PROFILE_ID = ? AND pr.PRODUCT_CODE = ?", profile, code);
            if (cost != null) {
                return cost;
            }
        }
        return null;
    }
}
