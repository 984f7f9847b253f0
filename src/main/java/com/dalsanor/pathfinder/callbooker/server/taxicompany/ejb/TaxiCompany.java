package com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb;

/**
 * TaxiCompany session bean.
 */
public interface TaxiCompany {
}
