/*
 * Marker interface that makes stop point items serializable.
 */
package com.dalsanor.pathfinder.callbooker.server.stoppoint.model;

import java.io.Serializable;

public interface StopPointItemIF extends Serializable {
}
