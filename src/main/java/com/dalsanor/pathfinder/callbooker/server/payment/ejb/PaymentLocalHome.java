/*
 * Empty interface with no methods, so it adds no contract.
 */
package com.dalsanor.pathfinder.callbooker.server.payment.ejb;

public interface PaymentLocalHome {

}
