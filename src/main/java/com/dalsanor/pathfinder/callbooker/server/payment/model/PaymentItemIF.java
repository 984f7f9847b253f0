/*
 * Marker type with no methods; its only effect is to make implementing payment items Serializable.
 */
package com.dalsanor.pathfinder.callbooker.server.payment.model;

import java.io.Serializable;

public interface PaymentItemIF extends Serializable
{
}
