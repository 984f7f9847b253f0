/*
 * Empty abstract class that declares no members for subclasses.
 */
package com.dalsanor.pathfinder.callbooker.server.payment.ejb;

abstract public class PaymentBean {

}
