package com.dalsanor.pathfinder.callbooker.server.prepaidcard.model;

import java.io.Serializable;

/**
 * A prepaid card account: its number, its taxi company, its account status and the balance
 * left on it.
 */
public class PrepaidCardItem implements Serializable {

	private String cardNumber;
	private String taxicoID;
	private String status;
	private double balance;

	/**
	 * All four values, the balance included, are fixed at construction with no setters, so a
	 * changed balance needs a new item.
	 */
	public PrepaidCardItem(String cardNumber, String taxicoID, String status, double balance) {
		this.cardNumber = cardNumber;
		this.taxicoID = taxicoID;
		this.status = status;
		this.balance = balance;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getTaxicoID() {
		return taxicoID;
	}

	public String getStatus() {
		return status;
	}

	public double getBalance() {
		return balance;
	}
}
