/*
 * Declares Job, an empty interface with no methods for implementers to supply.
 */
package com.dalsanor.pathfinder.callbooker.server.job.ejb;

public interface Job
{}
