/*
 * Writes and reads bookings through JDBC stored procedures and one plain query. create passes a
 * BookingItem's type and company id, an origin code and a logon code to booking.create_booking,
 * then keeps the returned id in the instance field bookingId. findByPrimaryKey checks that same
 * field against the bookings table, so create or setBookingId must run before it. The static
 * getBookingId maps a job id to a booking id through booking.get_booking and uses no instance
 * state.
 */
package com.dalsanor.pathfinder.callbooker.server.booking.ejb;

import com.dalsanor.pathfinder.callbooker.server.booking.model.BookingItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public class BookingDAO
{
	private static Debug2 logger = Debug2.getLogger( BookingDAO.class);
	private int bookingId;
	public static final String BOOKING_ORIGIN_FROM_DEFAULT = "OP";
	public static final int BOOKING_ORIGIN_LENGTH=2;
	 
	public BookingDAO()
	{
	}

	public int getBookingId()
	{
		return bookingId;
	}
	
	public void setBookingId(int bookingId) {
		this.bookingId = bookingId;
	}

	
	public void create(
			
			Connection con,
			BookingItem bi,
			String logonCode,
            String bookingOrigin) throws SQLException
	{
        CallableStatement cs = null;
        try
        {
            cs = con.prepareCall( "{call booking.create_booking(?, ?, ?, ?, ?)}");        
            cs.setString(1, bi.getBookingType());
            cs.setInt(2,    bi.getTaxiCompId());
            cs.registerOutParameter(3, Types.INTEGER);   
            // The origin is sent only when its trimmed length is exactly two, and it is sent
            // untrimmed; null, "" or "ABC" fall back to "OP".
            if (bookingOrigin != null && bookingOrigin.trim().length() == BOOKING_ORIGIN_LENGTH)
            {
                cs.setString(4, bookingOrigin);
            }
            else
            {
                cs.setString(4, BOOKING_ORIGIN_FROM_DEFAULT);    
            }
            cs.setString(5, logonCode);
            cs.execute();
            // Out parameter 3 is read only after execute returns, so if the call throws, bookingId
            // keeps its earlier value.
            bookingId = cs.getInt(3);
        }
        finally {
            // A close failure is swallowed so that it cannot replace an exception thrown by the
            // call itself.
            if(cs != null) {try {cs.close();} catch(SQLException ignore) {}}
        }
        logger.debug("create ended: " + "BookingId=" + bookingId);
	}
		/**
		 * Returns 0 when the procedure leaves the out parameter SQL NULL, because getInt maps NULL
		 * to 0.
		 */
		public static int getBookingId(Connection con, int jobId) throws SQLException {
				CallableStatement cs = null;
				int bookingId = 0;
				try {
					 cs = con.prepareCall("{call booking.get_booking(?,?)}");
					 cs.setInt(1, jobId);
					 cs.registerOutParameter(2, Types.DECIMAL);
					 cs.executeUpdate();
					 bookingId = cs.getInt(2);	 
				}
				finally {
					if(cs != null) {cs.close();}
				}
				return bookingId;
		}
			
    /**
     * Returns the booking id if a booking with that id exists.
     */

	public Integer findByPrimaryKey(Connection con) throws SQLException
	{
		Statement stmt	= null;
		ResultSet result	= null;
		
		// The id comes from this instance, not from a parameter, and as an int it is written into
		// the SQL as plain digits.
		String queryStr = "SELECT booking_id"
						+ " FROM bookings"
						+ " WHERE booking_id = " + bookingId;
		try{
			stmt = con.createStatement();
			result = stmt.executeQuery(queryStr);

			// A missing row is reported as SQLException; when the row exists, the stored id is
			// returned boxed and is never null.
			if (!result.next()){
				throw new SQLException("primary key not found: " + bookingId);
			} // of if
			return new Integer(bookingId);
		
		}finally {
			if(result!= null) result.close();
			if( stmt!= null) stmt.close();
	
		}
	} 
}
