package com.dalsanor.pathfinder.callbooker.server.stoppoint.ejb;

/**
 * Remote Interface representing {@link com.dalsanor.pathfinder.callbooker.server.stoppoint.ejb.StopPointBean StopPointBean}.
 */
public interface StopPoint {

}
