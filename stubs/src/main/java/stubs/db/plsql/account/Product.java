// Stands in for the PL/SQL package PRODUCT (schema PRODUCT, see db/account.sql): the fees of a
// profile's jobs.
package stubs.db.plsql.account;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import stubs.db.plsql.OutParams;

public final class Product {

    private Product() {
    }

    /**
     * product.get_product_costs(profile_id, OUT run_in, OUT layout, OUT uplift, OUT book_fee_asap,
     * OUT book_fee_pbok, OUT driver_surcharge, OUT airport_fee): the PRODUCT_COSTS row of the
     * profile, or of the nearest profile above it that has one; all NULL without one.
     */
    public static ResultSet getProductCosts(Connection conn, Long profileId, BigDecimal runIn, BigDecimal layout,
            BigDecimal uplift, BigDecimal bookFeeAsap, BigDecimal bookFeePbok, BigDecimal driverSurcharge,
            BigDecimal airportFee) throws SQLException {
        OutParams p = new OutParams(conn).in("P_PROFILE_ID", Types.BIGINT, profileId);
        String[] costs = {"RUN_IN", "LAYOUT", "UPLIFT", "BOOK_FEE_ASAP", "BOOK_FEE_PBOK", "DRIVER_SURCHARGE", "AIRPORT_FEE"};
        for (String cost : costs) {
            p.out(cost, Types.DECIMAL);
        }
        if (p.probing()) {
            return p.result();
        }
        List<Object[]> chain = Profiles.chain(conn, profileId, "(SELECT COUNT(*) FROM product_costs c WHERE c.profile_id = p.profile_id)");
        for (Object[] profile : chain) {
            if (((Number) profile[2]).intValue() > 0) {
                try (ResultSet rs = conn.createStatement().executeQuery("SELECT " + String.join(", ", costs)
                        + " FROM product_costs WHERE profile_id = " + ((Number) profile[0]).longValue())) {
                    rs.next();
                    for (int i = 0; i < costs.length; i++) {
                        p.set(i + 2, rs.getBigDecimal(i + 1));
                    }
                }
                break;
            }
        }
        return p.result();
    }
}
