/*
 * Marker type for order model items; it adds nothing beyond Serializable.
 */
package com.dalsanor.pathfinder.callbooker.server.order2.model;

import java.io.Serializable;

public interface OrderItemIF extends Serializable {

}
