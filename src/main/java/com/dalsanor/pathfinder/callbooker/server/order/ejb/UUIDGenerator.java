package com.dalsanor.pathfinder.callbooker.server.order.ejb;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class UUIDGenerator implements Serializable {
	
	/**
	 * Retrieves the current value from the sequence table and increments it.
	 * On error, an SQLException goes to the caller.
	 * 
	 * @param dbConnection
	 * @return the sequence value read before the increment
	 * @throws SQLException if the update does not affect exactly one row
	 */
	public static int nextSeqNum(Connection dbConnection) throws SQLException {
		int seqNum = 0;
		Statement s = null;
		ResultSet rs = null;
		try {
			s = dbConnection.createStatement();
			// FOR UPDATE locks the row so concurrent callers on other transactions wait, keeping
			// read and increment together.
			rs = s.executeQuery("SELECT seqnum FROM sequence for update");
			// Only the first row is read; with no row, 0 is returned unless the update check fails
			// first.
			while (rs.next()) {
				seqNum = rs.getInt(1);
				break;
			}

			int resultCount = s.executeUpdate("update sequence set seqnum = seqnum + 1");

			// Guards the table holding exactly one row; zero or several rows abort with an
			// exception.
			if (resultCount != 1) {
				throw new SQLException("can not update sequence");
			}
		} finally {
			if (rs != null)
				rs.close();
			if (s != null)
				s.close();
		}
		return seqNum;
	}

	/**
	 * Returns the next EJBCREATE sequence value, retrying once, then throwing an SQLException.
	 */
	public static Integer getEJBCreateUniqueNumber(Connection dbConnection) throws SQLException {
		Statement s = null;
		ResultSet rs = null;
		try {
			s = dbConnection.createStatement();
			System.out.println("Before getting Sequence in UUID Gen");
			rs = s.executeQuery("SELECT EJBCREATE.NEXTVAL FROM dual");
			int i = 0 ;
			System.out.println("After getting Sequence in UUID Gen");
			// Keeps the last row's value; with no row, 0 is returned.
			while (rs.next()) {
				i = rs.getInt(1);
			}
			return  new Integer(i);
		} catch (Exception ex) {
			// retry once before giving up
			try {
				// The new statement replaces s without closing the first one.
				s = dbConnection.createStatement();
				System.out.println("Before getting Sequence in UUID Gen");
				if (rs != null)
					rs.close();
				rs = s.executeQuery("SELECT EJBCREATE.NEXTVAL FROM dual");
				int i = 0 ;
				System.out.println("After getting Sequence in UUID Gen");
				while (rs.next()) {
					i = rs.getInt(1);
				}
				return  new Integer(i);
			} catch (Exception e) {
				throw new SQLException("can not get EJBCREATE sequence", e);
			}
		} finally {
			if (rs != null)
				rs.close();
			if (s != null)
				s.close();
		}
		
	}
}
