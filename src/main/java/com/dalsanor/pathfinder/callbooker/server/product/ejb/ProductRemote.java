/*
 * The remote view of the Product bean; JNDI_BINDING is its lookup name.
 */
package com.dalsanor.pathfinder.callbooker.server.product.ejb;

public interface ProductRemote extends InterfaceProduct
{
	public static final String JNDI_BINDING = "callbookerEJBs/Product!com.dalsanor.pathfinder.callbooker.server.product.ejb.ProductRemote";
}
