package com.dalsanor.pathfinder.callbooker.server.stoppoint.ejb;

/**
 * Home Interface for {@link com.dalsanor.pathfinder.callbooker.server.stoppoint.ejb.StopPointBean StopPointBean}
 *
 */
public interface StopPointHome {

}
