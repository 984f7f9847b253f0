/*
 * Carries the caller's phone number in three parts, an account code, a taxi company name and an
 * account flag, all fixed by the constructor. The taxi company id and the envStats text have
 * setters and are filled in later, so a fresh item reports id 0 and null envStats until those
 * setters run.
 */
package com.dalsanor.pathfinder.callbooker.server.pfa.model;

import java.io.Serializable;

/**
 * Item that contains client launch parameters info
 *
 */
public class CliItem implements Serializable {

	private String phone_area;	
	private String phone_number;
	private String phone_ext;	
	private String account_code;		
	private String taxi_co_name;
	private boolean accountFlag;
	/**
	 * Stays 0 until setTaxiCoID is called, since the constructor does not take it.
	 */
	private int taxiCoID = 0;
	private String envStats;

	public CliItem(String phone_area, String phone_number,String phone_ext,String account_code,String taxi_co_name,boolean accountFlag) {
		super();
		this.phone_area = phone_area;
		this.phone_number = phone_number;
		this.phone_ext = phone_ext;
		this.account_code = account_code;
		this.taxi_co_name = taxi_co_name;
		this.accountFlag = accountFlag;
	}

	
	public int getTaxiCoID() {
		return taxiCoID;
	}
	
	public void setTaxiCoID(int taxiCoID) {
		this.taxiCoID = taxiCoID;
	}
	
	public String getPhoneArea() {
		return phone_area;
	}
	
	public String getPhoneNumber() {
		return phone_number;
	}
	
	public String getPhoneExt() {
		return phone_ext;
	}
	
	public String getAccountCode() {
		return account_code;
	}
	
	public String getTaxiCoName() {
		return taxi_co_name;
	}

	public boolean getAccountFlag() {
		return accountFlag;
	}

    public String getEnvStats() {
        return envStats;
    }

    public void setEnvStats(String envStats) {
        this.envStats = envStats;
    }
}
