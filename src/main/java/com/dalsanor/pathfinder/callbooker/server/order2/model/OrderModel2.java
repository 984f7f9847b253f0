package com.dalsanor.pathfinder.callbooker.server.order2.model;

import java.util.Collection;
import java.util.Iterator;

/**
 * Wraps a caller-supplied collection without copying it, so later changes to that collection show
 * through.
 */
public class OrderModel2 implements OrderItemIF {
	
	private Collection items;
	
	/**
	 * This class needs to be passed a Collection of items that this class
	 * is supposed to represent.
	 * @param items the items represented by this model
	 */
	public OrderModel2(Collection items) {
		this.items = items;
	}
	
	/**
	 * A null collection counts as size 0, but getItems on a null collection throws
	 * NullPointerException.
	 */
	public int getSize() {
		if(items != null) return items.size();
		else return 0;
	}
	
	public Collection getCart() {
		return this.items;
	}
	
	public Iterator getItems() {
		return this.items.iterator();
	}

}
