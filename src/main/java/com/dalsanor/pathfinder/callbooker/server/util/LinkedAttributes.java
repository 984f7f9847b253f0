package com.dalsanor.pathfinder.callbooker.server.util;

import java.io.Serializable;

/**
 * The driver and vehicle attributes linked to one attribute, each as the hexadecimal
 * attribute string of the attributes table.
 */
public class LinkedAttributes implements Serializable {

	private String linkedDrvAttributes;
	private String linkedVehAttributes;

	/**
	 * Both strings are stored as given. Nothing here checks that they are hexadecimal or non-null.
	 */
	public LinkedAttributes(String linkedDrvAttributes, String linkedVehAttributes) {
		this.linkedDrvAttributes = linkedDrvAttributes;
		this.linkedVehAttributes = linkedVehAttributes;
	}

	public String getLinkedDrvAttributes() {
		return linkedDrvAttributes;
	}

	public String getLinkedVehAttributes() {
		return linkedVehAttributes;
	}
}
