/*
 * Adds no methods to TaxiCompany; it only holds a JNDI name: bean name, "!", then this interface's
 * full name.
 */
package com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb;

/**
 * TaxiCompany session bean.
 */
public interface TaxiCompanyLocal extends TaxiCompany{
    public static final String JNDI_BINDING =
        "callbookerEJBs/TaxiCompany!" +
        "com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyLocal";
}
