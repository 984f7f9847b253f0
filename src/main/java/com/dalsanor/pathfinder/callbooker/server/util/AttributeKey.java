/*
 * Pairs a description with a taxi company number so the pair can serve as a hash map or set key;
 * equals and hashCode use exactly these two fields. Because setters can change both fields, a key
 * changed while stored in a hash collection will no longer be found.
 */
package com.dalsanor.pathfinder.callbooker.server.util;

import java.io.Serializable;

/**
 * It identifies attribute description for a specific taxi company ID
 */
public class AttributeKey implements Serializable {

	private static final long serialVersionUID = 2959330033137708915L;
	private String description;
	private int taxiCompanyID;

	public AttributeKey(String description, int taxiCompanyID) {
		this.description = description;
		this.taxiCompanyID = taxiCompanyID;
	}

	/**
	 * Copies both fields through the getters; a null argument throws NullPointerException.
	 */
	public AttributeKey(AttributeKey ak) {
		description = ak.getDescription();
		taxiCompanyID = ak.getTaxiCompanyID();		
	}

	/**
	 * Computes 31 + 31·id + 31·descriptionHash; for id 2 and a null description that is 31 + 62 +
	 * 0 = 93.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + PRIME * taxiCompanyID;
		result = result + PRIME * (description == null ? 0 : description.hashCode());
		return result;
	}

	/**
	 * Ids must match; null descriptions match only each other.
	 */
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof AttributeKey))
			return false;
		if (obj == this)
			return true;
		AttributeKey aKey = (AttributeKey) obj;
		if (taxiCompanyID != aKey.taxiCompanyID)
			return false;
		if (description != null)
			return description.equals(aKey.description);
		return (aKey.description == null) ? true : false;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getTaxiCompanyID() {
		return taxiCompanyID;
	}

	public void setTaxiCompanyID(int taxiCompanyID) {
		this.taxiCompanyID = taxiCompanyID;
	}

}
