// Stands in for the procedure of the PL/SQL package BOOKING that JobSearchDAO calls (schema BOOKING,
// see db/jobsearch.sql): check_attribute_match.
package stubs.db.plsql.jobsearch;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import stubs.db.plsql.OutParams;

public final class Booking {

    private Booking() {
    }

    /**
     * booking.check_attribute_match(p_job_id, p_driver_id, p_vehicle_id, p_driver_attributes,
     * p_vehicle_attributes, p_match OUT): booking.check_basic_attribute_match for the job's
     * preferred driver or vehicle (0: none): 1 when it has the job's attributes, else 0.
     */
    public static ResultSet checkAttributeMatch(Connection conn, Long jobId, Long driverId, Long vehicleId,
            String driverAttributes, String vehicleAttributes, BigDecimal match) throws SQLException {
        OutParams p = new OutParams(conn).in("P_JOB_ID", Types.BIGINT, jobId).in("P_DRIVER_ID", Types.BIGINT, driverId)
                .in("P_VEHICLE_ID", Types.BIGINT, vehicleId).in("P_DRIVER_ATTRIBUTES", Types.VARCHAR, driverAttributes)
                .in("P_VEHICLE_ATTRIBUTES", Types.VARCHAR, vehicleAttributes).out("P_MATCH", Types.INTEGER);
        if (p.probing()) {
            return p.result();
        }
        try (ResultSet basic = stubs.db.plsql.vehicle.Booking.checkBasicAttributeMatch(conn, driverId, vehicleId,
                driverAttributes, vehicleAttributes, null)) {
            basic.next();
            return p.set(6, basic.getInt(5)).result();
        }
    }
}
