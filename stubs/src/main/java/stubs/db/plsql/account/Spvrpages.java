// Stands in for the PL/SQL package SPVRPAGES (schema SPVRPAGES, see db/account.sql): an address as
// one line of text.
package stubs.db.plsql.account;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class Spvrpages {

    private Spvrpages() {
    }

    /**
     * spvrpages.expand_addr(address_id): "[unit/]number street, region", the landmark name first
     * when the address has one; NULL for an unknown address.
     */
    public static String expandAddr(Connection conn, Long addressId) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT ad.name, u.unit_nr, b.street_nr, b.street_name,"
                + " b.region_abbreviation FROM addresses ad JOIN buildings b ON b.building_id = ad.building_id"
                + " LEFT JOIN units u ON u.unit_id = ad.unit_id WHERE ad.address_id = ?")) {
            ps.setObject(1, addressId);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                String text = (rs.getString(2) == null ? "" : rs.getString(2) + "/") + rs.getString(3) + " " + rs.getString(4)
                        + (rs.getString(5) == null ? "" : ", " + rs.getString(5));
                return rs.getString(1) == null ? text : rs.getString(1) + ", " + text;
            }
        }
    }
}
