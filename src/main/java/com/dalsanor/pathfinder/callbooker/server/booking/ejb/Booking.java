/*
 * Empty interface with no methods or constants of its own.
 */
package com.dalsanor.pathfinder.callbooker.server.booking.ejb;

public interface Booking
{
}
