/*
 * Declares two lookups that take a CheckDuplicationEvent and return duplicated jobs, one for jobs
 * under dispatch and one for PbkRTC jobs.
 */
package com.dalsanor.pathfinder.callbooker.server.checkduplication.ejb;

import com.dalsanor.pathfinder.callbooker.server.controller.event.CheckDuplicationEvent;

import java.rmi.RemoteException;
import java.util.Collection;

public interface CheckDuplication 
{
	Collection getDuplicatedUnderDispatchJobs(CheckDuplicationEvent event)
		throws RemoteException;
	Collection getDuplicatedPbkRTCJobs(CheckDuplicationEvent event)
		throws RemoteException;
}
