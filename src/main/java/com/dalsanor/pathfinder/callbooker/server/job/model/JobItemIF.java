/*
 * Marker for job model parts; each implementing class becomes Java-serializable.
 */
package com.dalsanor.pathfinder.callbooker.server.job.model;

import java.io.Serializable;

public interface JobItemIF extends Serializable
{
}
