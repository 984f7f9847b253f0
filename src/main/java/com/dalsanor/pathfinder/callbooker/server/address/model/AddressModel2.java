/*
 * Wraps a Vector of AddressItem objects with a selected position, validAddressId, where -1 means
 * none, plus two flags that callers set. Every other constructor delegates to the two-argument
 * one.
 */
package com.dalsanor.pathfinder.callbooker.server.address.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class AddressModel2 implements Serializable {
	private Vector addresses;
	private int validAddressId;
	private boolean matchDBUnit = false;
	/**
	 * true - indicate partial call back
	 */
	private boolean partialFound = false;
	
	public AddressModel2() {
		this(new Vector(), -1);
	}
	
	public AddressModel2(Vector addresses) {
		this(addresses, -1);
	}
	
	public AddressModel2(int validAddressId) {
		this(new Vector(), validAddressId);
	}
	
	public AddressModel2(Vector addresses, int validAddressId) {
		this.addresses 		= addresses;
		this.validAddressId = validAddressId;
	}

	public int getValidAddressId() {
		return validAddressId;
	}

	/**
	 * Returns 0 only when null was passed in as the vector.
	 */
	public int getSize() {
		if(addresses != null){
			return addresses.size();
		} else{
			return 0;
		}
	}

	public void addAddressItem(AddressItem addressItem) {
		addresses.add(addressItem);
	}

	public Iterator addresses() {
		return addresses.iterator();
	}

	public AddressItem getAddressAt(int row) {
		// Out-of-range rows return null rather than throwing.
		if(addresses.size() > row && row >= 0){
			return (AddressItem)addresses.elementAt(row);
		} else{
			return null;
		}
	}

	/**
	 * validAddressId is compared with the list position, and is reset to -1 only when that exact
	 * position is removed.
	 */
	public void removeAddressItem(int index) {
		addresses.remove(index);
		if (validAddressId == index){
			validAddressId = -1;
		}
	}
	
	public boolean isMatchDBUnit() {
		return matchDBUnit;
	}

	public void setMatchDBUnit(boolean matchDBUnit) {
		this.matchDBUnit = matchDBUnit;
	}

	/**
	 * true - indicate partial call back
	 */
	public boolean isPartialFound() {
		return partialFound;
	}

	public void setPartialFound(boolean partialFound) {
		this.partialFound = partialFound;
	}

}
