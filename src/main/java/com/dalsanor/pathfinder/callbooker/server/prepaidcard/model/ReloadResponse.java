/*
 * A Serializable bean pairing a reload request with the single card_transactions row that
 * checkReloadResponse reads for that request's id.
 */
package com.dalsanor.pathfinder.callbooker.server.prepaidcard.model;

import java.io.Serializable;

/**
 * holds information about reloading response information receive from payment gateway
 */
public class ReloadResponse implements Serializable {
	/**
	 * The request object passed in is held by reference, so later changes to it show through here.
	 */
	private ReloadRequest reloadRequest;
	/**
	 * The card_transaction_id of the matched row.
	 */
	private int transactionID;
	private String responseVerb;
	private String actionCode;
	private String approvalCode;
	private String state;

	/**
	 * Leaves every field null or 0, for population through the setters.
	 */
	public ReloadResponse(){}

	/**
	 * The arguments follow the column order selected in checkReloadResponse: id, response
	 * verbiage, action code, approval code, state.
	 */
	public ReloadResponse(ReloadRequest reloadRequest, int transactionID, 
		String responseVerb, String actionCode, String approvalCode, String state)
	{
		this.reloadRequest = reloadRequest;
		this.transactionID = transactionID;
		this.responseVerb = responseVerb;
		this.actionCode = actionCode;
		this.approvalCode = approvalCode;
		this.state = state;
	}

	public void setReloadRequest(ReloadRequest reloadRequest)
	{
		this.reloadRequest = reloadRequest;
	}
	
	public void setTransactionID(int transactionID)
	{
		this.transactionID = transactionID;
	}
	
	public void setResponseVerb(String responseVerb)
	{
		this.responseVerb = responseVerb;
	}

	public void setActionCode(String actionCode)
	{
		this.actionCode = actionCode;
	}

	public void setApprovalCode(String approvalCode)
	{
		this.approvalCode = approvalCode;
	}

	public void setState(String state)
	{
		this.state = state;
	}
	
	public ReloadRequest getReloadRequest()
	{
		return reloadRequest;
	}

	public int getTransactionID()
	{
		return transactionID;
	}

	public String getResponseVerb()
	{
		return responseVerb;
	}

	public String getActionCode()
	{
		return actionCode;
	}

	public String getApprovalCode()
	{
		return approvalCode;
	}

	public String getState()
	{
		return state;
	}
}
