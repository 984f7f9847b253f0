// Stands in for booking.get_booking of the PL/SQL package BOOKING (schema BOOKING, see db/jobsearch.sql).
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

    /** booking.get_booking(p_job_id, p_booking_id OUT): the booking of the job's order; NULL for an unknown job. */
    public static ResultSet getBooking(Connection conn, Long jobId, BigDecimal bookingId) throws SQLException {
        OutParams p = new OutParams(conn).in("P_JOB_ID", Types.BIGINT, jobId).out("P_BOOKING_ID", Types.DECIMAL);
        if (p.probing()) {
            return p.result();
        }
        return p.set(2, Sql.value(conn, "SELECT o.BOOKING_ID FROM JOBS j JOIN ORDERS o ON o.ORDER_ID = j.ORDER_ID"
                + " WHERE j.JOB_ID = ?", jobId)).result();
    }
}
