/*
 * Remote view of JobSearch; its JNDI name differs from the local one only after "!".
 */
package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;

public interface JobSearchRemote extends JobSearch 
{
    public static final String JNDI_BINDING = "callbookerEJBs/JobSearch" + "!" + "com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.JobSearchRemote";
}
