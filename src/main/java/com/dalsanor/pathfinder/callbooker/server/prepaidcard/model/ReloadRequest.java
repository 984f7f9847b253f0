/*
 * A mutable Serializable bean carrying one reload through PrepaidCardDAO: the amount, the prepaid
 * card to credit, the paying credit card, and the gateway request id filled in after the credit
 * card request has been queued.
 */
package com.dalsanor.pathfinder.callbooker.server.prepaidcard.model;

import java.io.Serializable;

/**
 * holds information about reloading request information send to payment gateway
 */
public class ReloadRequest implements Serializable {
	/**
	 * Currency amount; the DAO methods reject values of zero or less.
	 */
	private double reloadAmount;
	private PrepaidCardItem prepaidCard;
	private CreditCardInformation creditCard;
	/**
	 * Defaults to 0, which the DAO treats as "not yet sent"; the -1 returned by a rejected request
	 * counts as missing too.
	 */
	private int requestID;

	public void setReloadAmount(double reloadAmount)
	{
		this.reloadAmount = reloadAmount;
	}

	public void setPrepaidCard(PrepaidCardItem prepaidCard)
	{
		this.prepaidCard = prepaidCard;
	}

	public void setCreditCard(CreditCardInformation creditCard)
	{
		this.creditCard = creditCard;
	}

	public void setRequestID(int requestID)
	{
		this.requestID = requestID;
	}

	public double getReloadAmount()
	{
		return reloadAmount;
	}

	public PrepaidCardItem getPrepaidCard()
	{
		return prepaidCard;
	}

	public CreditCardInformation getCreditCard()
	{
		return creditCard;
	}

	public int getRequestID()
	{
		return requestID;
	}
}
