// Stands in for the PL/SQL package BOOKING_UTILITY (schema BOOKING_UTILITY, see db/address.sql):
// the attributes an address asks of a company's jobs.
package stubs.db.plsql.address;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import stubs.db.plsql.OutParams;

public final class BookingUtility {

    private BookingUtility() {
    }

    /**
     * booking_utility.get_address_attributes(address_id, taxi_co_id, pickup_dtm, OUT
     * driver_attributes, OUT vehicle_attributes): the address's attributes for that company; NULL
     * when it has none.
     */
    public static ResultSet getAddressAttributes(Connection conn, Long addressId, Long taxiCoId, Timestamp pickupDtm,
            String driverAttributes, String vehicleAttributes) throws SQLException {
        OutParams p = new OutParams(conn).in("P_ADDRESS_ID", Types.BIGINT, addressId)
                .in("P_TAXI_CO_ID", Types.BIGINT, taxiCoId).in("P_PICKUP_DTM", Types.TIMESTAMP, pickupDtm)
                .out("P_DRIVER_ATTRIBUTES", Types.VARCHAR).out("P_VEHICLE_ATTRIBUTES", Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        try (PreparedStatement ps = conn.prepareStatement("SELECT driver_attributes, vehicle_attributes"
                + " FROM address_attributes WHERE address_id = ? AND taxi_co_id = ?")) {
            ps.setObject(1, addressId);
            ps.setObject(2, taxiCoId);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    p.set(4, rs.getString(1)).set(5, rs.getString(2));
                }
            }
        }
        return p.result();
    }
}
