/*
 * Marker interface making job search items Serializable; declares no methods.
 */
package com.dalsanor.pathfinder.callbooker.server.jobsearch.model;

import java.io.Serializable;

public interface JobSearchItemIF extends Serializable
{
	
}
