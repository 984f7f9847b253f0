package com.dalsanor.pathfinder.callbooker.server.util;

import java.io.Serializable;

/**
 * A telephone number of a contact: area code, number, extension and the phone type flag.
 */
public class PhoneItem implements Serializable {

	private String areaCode;
	private String number;
	private String ext;
	private String type;

	public PhoneItem(String areaCode, String number, String ext, String type) {
		this.areaCode = areaCode;
		this.number = number;
		this.ext = ext;
		this.type = type;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getNumber() {
		return number;
	}

	public String getExt() {
		return ext;
	}

	public String getType() {
		return type;
	}

	/**
	 * String concatenation turns a null part into the text null. The result begins with a space.
	 */
	public String toString() {
		return " Phone: " + areaCode + " " + number + " Ext: " + ext + " Type: " + type;
	}
}
