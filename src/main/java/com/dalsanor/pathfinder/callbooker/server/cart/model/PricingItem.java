/*
 * Serializable price breakdown for a job: meter times, amounts, fees and totals held as text, plus
 * vectors of attribute costs, meter details and payments. Only the payments enter a calculation:
 * calculateTotalPrice sums each PaymentItem's amount after parsing it to a double. The stored
 * totalPrice string is neither read nor written by that method.
 */
package com.dalsanor.pathfinder.callbooker.server.cart.model;

import com.dalsanor.pathfinder.callbooker.server.payment.model.PaymentItem;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Vector;

public class PricingItem implements Serializable 
{
	public String jobNo;
	public String callsign;
	public String badgeNo;
	private Vector payments = new Vector();
	public Timestamp meterOn;
	public Timestamp meterOff;
	public String waitTime;
	public String customerWaitTime;
	public String jobDuration;
	public Vector attributesCostVector = new Vector();
	public String meterPrice;
	public String tip;
	public String expense1;
	public String expense2;
	public String layout;
	public String misc;
	public String totalPrice;
	public String totalDistance;
	public Vector meterDetailVector = new Vector();
	public String fixedPriceMarkup;
	public String bookingFeeASAP;
	public String bookingFeePBOK;
	public String runIn;
	public String administrationFee;
	public String upliftFee;
	public String creditCardFee;

	public Vector getPayments() {
		return payments;
	}

	/**
	 * Keeps the given vector as is; a null vector makes calculateTotalPrice return 0.
	 */
	public void setPayments(Vector payments) {
		this.payments = payments;
	}
	
	/**
	 * Retrieves price from payments array and calculates total price
	 */
	public double calculateTotalPrice()
	{
		double totalPrice = 0;
		
		if(payments != null && payments.size() > 0)
		{
			for(int i = 0; i < payments.size(); i++)
			{
				PaymentItem payment = (PaymentItem)payments.get(i);
				// Null entries are skipped, and every non-null entry must be a PaymentItem or the
				// cast fails.
				if(payment != null)
					totalPrice += getDoubleValue(payment.getPaymentAmount());
					
			}
		}
		
		return totalPrice;		
	}
	
	/**
	 * Parses given cost value to double
	 * @param value
	 */
	private double getDoubleValue(String value)
	{
		// A null, empty or unparsable amount counts as 0.0, so the amounts "12.50", "" and "abc"
		// sum to 12.5.
		if(value != null && !value.equals(""))
		{
			try {
				return Double.parseDouble(value);
				}
			catch (NumberFormatException nfe) 
			{
				return 0.0;
			}
		}
		else
			return 0.0;
	}
}
