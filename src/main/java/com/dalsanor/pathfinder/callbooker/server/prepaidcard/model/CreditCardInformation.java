package com.dalsanor.pathfinder.callbooker.server.prepaidcard.model;

import java.io.Serializable;

/**
 * The credit card a prepaid card is reloaded from, as sent to the payment gateway.
 */
public class CreditCardInformation implements Serializable {

	private String cardNumber;
	private String expireDate;
	private String cvv;

	/**
	 * The values are set only here and there are no setters, so an instance keeps the card details
	 * it was built with.
	 */
	public CreditCardInformation(String cardNumber, String expireDate, String cvv) {
		this.cardNumber = cardNumber;
		this.expireDate = expireDate;
		this.cvv = cvv;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public String getCvv() {
		return cvv;
	}
}
