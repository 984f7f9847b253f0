/*
 * Local view of Cart, carrying the JNDI name used to look it up.
 */
package com.dalsanor.pathfinder.callbooker.server.cart.ejb;

public interface CartLocal extends Cart {

    public static final String JNDI_BINDING = "callbookerEJBs/Cart!com.dalsanor.pathfinder."
        +"callbooker.server.cart.ejb.CartLocal";
}
