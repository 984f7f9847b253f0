/*
 * Holds one OSP user record: a system id, a logon code, a reference and two boolean flags. Every
 * field can be changed through its setter, and the class is serializable with a fixed version id.
 */
package com.dalsanor.pathfinder.callbooker.server.paramcache;

import java.io.Serializable;

public class OSPUser implements Serializable {

	/**
	 * Fixed at 1; changing the fields in an incompatible way without changing this id can break
	 * reading previously serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	private int systemID;
	private String logonCode;
	private String reference;
	private boolean accessableInternal;
	private boolean allowTokenPay;
	
	public OSPUser(
			int systemID,
			String logonCode,
			String reference,
			boolean accessableInternal,
			boolean allowTokenPay) {

		this.systemID = systemID;
		this.logonCode = logonCode;
		this.reference = reference;
		this.accessableInternal = accessableInternal;
		// Unlike the other fields, this one goes through its setter, which does nothing but assign
		// the value.
		this.setAllowTokenPay(allowTokenPay);
	}

	public int getSystemID() {
		return this.systemID;
	}
	
	public void setSystemID(int systemID) {
		this.systemID = systemID;
	}

	public String getLogonCode() {
		return this.logonCode;
	}
	
	public void setLogonCode(String logonCode) {
		this.logonCode = logonCode;
	}

	public String getReference() {
		return this.reference;
	}
	
	public void setReference(String reference) {
		this.reference = reference;
	}

	public boolean isAccessableInternal() {
		return this.accessableInternal;
	}
	
	public void setAccessableInternal(boolean accessableInternal) {
		this.accessableInternal = accessableInternal;
	}

	public boolean isAllowTokenPay() {
		return allowTokenPay;
	}

	public void setAllowTokenPay(boolean allowTokenPay) {
		this.allowTokenPay = allowTokenPay;
	}

}
