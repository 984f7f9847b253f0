// Stands in for the booking procedures of the PL/SQL package BOOKING (schema BOOKING, see
// db/order.sql): create_booking, get_booking and job_dispatched_for_address.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import stubs.db.plsql.OutParams;
import stubs.db.plsql.job.Rows;

public final class Bookings {

    private Bookings() {
    }

    /**
     * booking.create_booking(p_booking_type, p_taxi_co_id, p_booking_id OUT, p_booking_origin,
     * p_logon_code): a new booking, its id from BOOKING_SEQ.
     */
    public static ResultSet createBooking(Connection conn, String bookingType, Integer taxiCoId, Long bookingIdOut,
                                          String origin, String logonCode) throws SQLException {
        OutParams p = new OutParams(conn).in("P_BOOKING_TYPE", Types.VARCHAR, bookingType).in("P_TAXI_CO_ID", Types.INTEGER, taxiCoId)
                .out("P_BOOKING_ID", Types.BIGINT).in("P_BOOKING_ORIGIN", Types.VARCHAR, origin).in("P_LOGON_CODE", Types.VARCHAR, logonCode);
        if (p.probing()) {
            return p.result();
        }
        long id = Rows.nextFreeId(conn, "BOOKING_SEQ", "BOOKINGS", "BOOKING_ID");
        Rows.execute(conn, "INSERT INTO BOOKINGS (BOOKING_ID, BOOKING_TYPE, TAXI_CO_ID, BOOKING_ORIGIN, LOGON_CODE, BOOKING_DTM)"
                + " VALUES (?, ?, ?, ?, ?, ?)", id, bookingType, taxiCoId, origin, logonCode, new Timestamp(System.currentTimeMillis()));
        return p.set(3, id).result();
    }

    /** booking.get_booking(p_job_id, p_booking_id OUT): the booking of the job's order, NULL for an unknown job. */
    public static ResultSet getBooking(Connection conn, Long jobId, java.math.BigDecimal bookingIdOut) throws SQLException {
        OutParams p = new OutParams(conn).in("P_JOB_ID", Types.BIGINT, jobId).out("P_BOOKING_ID", Types.DECIMAL);
        if (p.probing()) {
            return p.result();
        }
        return p.set(2, Rows.value(conn, "SELECT o.BOOKING_ID FROM ORDERS o JOIN JOBS j ON j.ORDER_ID = o.ORDER_ID"
                + " WHERE j.JOB_ID = ?", jobId)).result();
    }

    /**
     * booking.job_dispatched_for_address(p_address_id): 1 when a job picking up at the address is
     * being dispatched or has its vehicle (stage 'W' under dispatch or 'V' vehicle assigned), else 0.
     */
    public static Integer jobDispatchedForAddress(Connection conn, Long addressId) throws SQLException {
        return Rows.value(conn, "SELECT 1 FROM JOBS j JOIN STOP_POINTS sp ON sp.ORDER_ID = j.ORDER_ID AND sp.STOP_TYPE = 'P'"
                + " WHERE sp.ADDRESS_ID = ? AND j.CURRENT_JOB_STAGE IN ('W', 'V')", addressId) == null ? 0 : 1;
    }
}
