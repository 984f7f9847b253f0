/*
 * Serializable pair of a description and its cost, both held as text.
 */
package com.dalsanor.pathfinder.callbooker.server.cart.model;

import java.io.Serializable;

public class AttributeItem implements Serializable 
{
	public String description;
	public String cost;
}
