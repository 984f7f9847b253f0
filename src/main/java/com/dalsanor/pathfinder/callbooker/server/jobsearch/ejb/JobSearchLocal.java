/*
 * Local view of JobSearch; its JNDI name joins the bean path, "!", and this interface's name.
 */
package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;

public interface JobSearchLocal extends JobSearch 
{
    public static final String JNDI_BINDING = "callbookerEJBs/JobSearch" + "!" + "com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.JobSearchLocal";
}
