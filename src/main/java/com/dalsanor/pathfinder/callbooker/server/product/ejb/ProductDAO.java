/*
 * Records and removes a job's product usage rows through the product stored procedures.
 * createProductUsages is the main entry: it reads the cart item, chooses which fee codes apply and
 * calls createProductUsage once for each, with the current date and quantity, distance and
 * duration all "1". Vehicle attribute descriptions become product codes through a query of
 * attributes joined to products, run fresh on every call. Statement close errors are swallowed,
 * but execution errors propagate, so a failure partway leaves earlier rows in place unless the
 * caller's transaction rolls them back.
 */
package com.dalsanor.pathfinder.callbooker.server.product.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ProductDAO
{
	private static Debug2 logger = Debug2.getLogger(ProductDAO.class);

	/**
	 * Amount is unboxed, so it must not be null; quantity, distance and duration are passed to the
	 * procedure as strings.
	 */
	private boolean createProductUsage(Connection con, int jobId, String productCode, Double amount, String quantity,
		Date dateApplied, String distance, String duration) 
	throws SQLException
	{
		CallableStatement cs = null;

		try {
			cs = con.prepareCall("{call product.create_product_usage(?,?,?,?,?,?,?)}");
			cs.setInt(1, jobId);
			cs.setString(2, productCode);
			cs.setDouble(3, amount.doubleValue());
			cs.setString(4, quantity);
			cs.setDate(5, dateApplied);
			cs.setString(6, distance);
			cs.setString(7, duration);

			// The method returns true whenever execution does not throw; it never returns false.
			cs.executeUpdate();
			return true;
		}
		finally {
			if (cs != null) {
				// A failed close is ignored so that it cannot replace an exception already thrown
				// or the value being returned.
				try { cs.close(); } catch (SQLException ignore) {}
			}
		}
	}

	// DELETE ATTRIBUTES
	public boolean deleteAttributes(Connection con, int jobId) 
	throws SQLException
	{
		CallableStatement cs = null;

		try {
			cs = con.prepareCall("{call PRODUCT.delete_attributes(?) }");
			cs.setInt(1, jobId);

			cs.executeUpdate();
			return true;
	  	}
		finally {
			if (cs != null) {
				try { cs.close(); } catch (SQLException ignore) {}
			}
		}
	}

	// DELETE PRODUCT USAGE
	public boolean deleteProductUsage(Connection con, int jobId, String productCode) 
	throws SQLException
	{
		CallableStatement cs = null;
		try {
			cs = con.prepareCall("{call product.delete_product_usage(?,?)}");
			cs.setInt(1, jobId);
			cs.setString(2, productCode);

			cs.executeUpdate();
			return true;
		}
		finally {
			if (cs != null) {
				try { cs.close(); } catch (SQLException ignore) {}
			}
		}
	}

/**
 * Attributes must be non-null and hold Strings. Each description maps to its product code, and an
 * unknown description adds a null entry, so the result has as many entries as the input.
 */
private Collection getProductCodes(Connection con, Collection attributes) 
throws SQLException
{
	Collection product_codes = new ArrayList();
	if (attributes.size() > 0) {
		// The map is queried only when there is at least one attribute to translate.
		HashMap products_hashmap = getProductCodes(con);

		Iterator it_fromEnd = attributes.iterator();
		while(it_fromEnd.hasNext()) {
			String attribute = (String)(it_fromEnd.next());   
			String product_code = (String)products_hashmap.get(attribute);

			product_codes.add(product_code);
		}
	}

	return product_codes;
}

/**
 * Builds a map from description to product code for attributes not marked killed. HashMap discards
 * the query's ordering, and when two rows share a description the one read later overwrites the
 * earlier.
 */
private HashMap getProductCodes(Connection con) 
throws SQLException
{
	HashMap products_hashmap = new HashMap();
	Statement stmt = null;
	ResultSet rs = null;
	
	try {
		stmt = con.createStatement();
		rs = stmt.executeQuery("select " + 
			" ar.DESCRIPTION, " + 
			" pr.PRODUCT_CODE " + 
			" from attributes ar,  products pr " + 
			" where ar.KILLED_FLAG = 'N' and " + 
			" ar.PRODUCT_ID = pr.PRODUCT_ID " + 
			" order by ar.DESCRIPTION");
		while(rs.next()) {
			String PRODUCT_CODE = rs.getString("PRODUCT_CODE");
			String DESCRIPTION = rs.getString("DESCRIPTION");
			products_hashmap.put(DESCRIPTION, PRODUCT_CODE);
		}
	}
	finally {
		if (rs != null) {
			try { rs.close(); } catch (SQLException ignore) {}
		}
		if (stmt != null) {
			try { stmt.close(); } catch (SQLException ignore) {}
		}
	}
	
	return products_hashmap;
}

	// INSERT ALL PRODUCT INTO PRODUCT_USAGES
	public void createProductUsages(Connection con, CartItem cartItem, int jobId, String jobType, boolean rtcFlag) 
	throws SQLException
	{
		// Get sysdate
		java.util.Date sysDate = new java.util.Date();
		// One date is taken for the whole call, so every usage row it writes shares the same
		// applied date.
		Date objDate = new Date(sysDate.getTime());

		// A booking fee is written only when rtcFlag is false and the job type is ASAP or PBOK,
		// compared ignoring case; any other type gets no booking fee.
		if (!rtcFlag) {
			// CREATE ASAP OR Pre-Booking fee product usage
			if (jobType.compareToIgnoreCase("ASAP") == 0) {
				// create ASAP product usage
				if (cartItem.getASAPBookingFee() != null && !cartItem.getASAPBookingFee().trim().equals("")) {
					// A non-numeric fee string throws NumberFormatException, and nothing after
					// this point is written.
					Double bookingFeeAmount = new Double(cartItem.getASAPBookingFee());
					createProductUsage(con, jobId, "ASAP", bookingFeeAmount, "1", objDate, "1", "1");
				}
			}
			else if (jobType.compareToIgnoreCase("PBOK") == 0) {
				// create PBOK product usage
				if (cartItem.getPBOKBookingFee() != null && !cartItem.getPBOKBookingFee().trim().equals("")) {
					Double bookingFeeAmount = new Double(cartItem.getPBOKBookingFee());
					createProductUsage(con, jobId, "PBOK", bookingFeeAmount, "1", objDate, "1", "1");
				}
			}
		}

		// get all vehicle attributes to insert into product usage
		Collection productCodes = getProductCodes(con, cartItem.getVehicleAttributes());
		// Each vehicle attribute is recorded at amount zero, and a description that matched no
		// product passes a null code through.
		if (productCodes != null && productCodes.size() > 0) {
			Iterator itProductCodes = productCodes.iterator();
			while (itProductCodes.hasNext()) {
				String productCode = (String)itProductCodes.next();
				createProductUsage(con, jobId, productCode, new Double("0"), "1", objDate, "1", "1");
			}   
		}

		// CREATE LAYA
		if (cartItem.getLayout_amount() != null && !cartItem.getLayout_amount().trim().equals("")) {
			// Layout, run-in and uplift amounts are each written only when their string is
			// non-blank.
			Double layoutAmount = new Double(cartItem.getLayout_amount());
			createProductUsage(con, jobId, "LAYA", layoutAmount, "1", objDate, "1", "1");
		}

		// CREATE RUNI
		if (cartItem.getRunIn() != null && !cartItem.getRunIn().trim().equals("")) {
			Double runinAmount = new Double(cartItem.getRunIn());
			createProductUsage(con, jobId, "RUNI", runinAmount, "1", objDate, "1", "1");
		}

		// Create UPLI
		if (cartItem.getUpliftFee() != null && !cartItem.getUpliftFee().trim().equals("")) {
			Double upliftAmount = new Double(cartItem.getUpliftFee());
			createProductUsage(con, jobId, "UPLI", upliftAmount, "1", objDate, "1", "1");
		}

		// CREATE DELI
		if (cartItem.getServiceProduct() != null && (cartItem.getServiceProduct().equalsIgnoreCase("Pickup and Delivery") 
			|| cartItem.getServiceProduct().equalsIgnoreCase("Delivery"))) {
			// DELI is written at zero when the service product is exactly "Pickup and Delivery" or
			// "Delivery", ignoring case.
			createProductUsage(con, jobId, "DELI", new Double("0"), "1", objDate, "1", "1");
		}
			
		// The fixed price is read from the contact info of the first stop point. A markup is
		// written only alongside a fixed price: fixed price "40" with markup "5" writes FIXT at
		// 40.0 and then FPMU at 5.0.
		if (cartItem.getStopPoint(0).getContactInfo().getFixedPrice() != null) {
			if(!cartItem.getStopPoint(0).getContactInfo().getFixedPrice().trim().equals("")){
				Double fixedPriceValue = 
				new Double((cartItem.getStopPoint(0).getContactInfo().getFixedPrice()));
				
				createProductUsage(con, jobId, "FIXT", fixedPriceValue, "1", objDate, "1", "1");
			
				// Marked up Flat Fair job
				if (cartItem.getFixedTripMarkup() != null && !cartItem.getFixedTripMarkup().trim().equals("")) {
					Double MarkupAmount = new Double(cartItem.getFixedTripMarkup());
					createProductUsage(con, jobId, "FPMU", MarkupAmount, "1", objDate, "1", "1");
				}
			}	
		}
	}
}
