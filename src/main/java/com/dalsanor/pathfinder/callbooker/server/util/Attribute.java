/*
 * Holds a set of numbered on/off options as a hex string. It reads one bit at a time and replaces
 * the whole string with one of two fixed 32-digit values.
 */
package com.dalsanor.pathfinder.callbooker.server.util;

import java.io.Serializable;
import java.math.BigInteger;

public class Attribute implements Serializable {

	private static final String MIX_HEX_ATTRIBUTES = "00000000000000000000000000000000";
	private static final String MAX_HEX_ATTRIBUTES = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";

	private String hexStrAttributes;

	public Attribute(String hexStrAttributes) {
		this.hexStrAttributes = hexStrAttributes;
	}

	/**
	 * Parses the string afresh on each call; bit 0 is the lowest bit of the last digit, so "…05"
	 * selects bits 0 and 2.
	 */
	public boolean isSelected(int i) {
		BigInteger bi = new BigInteger(hexStrAttributes, 16);
		return bi.testBit(i);
	}

	public void unsetAll() {
		hexStrAttributes = Attribute.MIX_HEX_ATTRIBUTES;
	}
	
	public void setAll() {
		// Thirty-two F hex digits, so every bit from 0 to 127 tests as set.
		hexStrAttributes = Attribute.MAX_HEX_ATTRIBUTES;
	}
	
	public String toHexString() {
		return hexStrAttributes;
	}
	
}
