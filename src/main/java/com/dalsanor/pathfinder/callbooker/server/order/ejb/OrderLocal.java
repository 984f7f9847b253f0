/*
 * Local view of the order service, with the JNDI name used to look it up.
 */
package com.dalsanor.pathfinder.callbooker.server.order.ejb;

public interface OrderLocal extends Order {
	public static final String JNDI_BINDING =  "callbookerEJBs/Order!com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderLocal";
}
