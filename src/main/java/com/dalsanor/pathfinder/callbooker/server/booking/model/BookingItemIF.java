/*
 * Marker interface that makes every implementer, such as BookingItem, serializable.
 */
package com.dalsanor.pathfinder.callbooker.server.booking.model;

import java.io.Serializable;

public interface BookingItemIF extends Serializable
{
}
