/*
 * Adds no methods to UserTelephone; it only holds a JNDI name: bean name, "!", then this
 * interface's full name.
 */
package com.dalsanor.pathfinder.callbooker.server.telephone.ejb;

/**
 * Telephone session bean.
 */
public interface UserTelephoneLocal extends UserTelephone{
    public static final String JNDI_BINDING =
        "callbookerEJBs/Telephone!" +
        "com.dalsanor.pathfinder.callbooker.server.telephone.ejb.UserTelephoneLocal";
}
