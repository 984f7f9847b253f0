/*
 * Carries four counts returned by the cache service queries: free, STC, under-dispatch and
 * callback jobs. It is Serializable so it can cross the remote interface.
 */
package com.dalsanor.pathfinder.callbooker.server.datacache;

import java.io.Serializable;

public class AreaStatisticsResults implements Serializable {

	int nbOfFree;
	int nbOfSTC;
	int nbOfUnderDispatch;
	int nbOfCallbackJobs;
	
	public AreaStatisticsResults(){
		this(0,0,0,0);
	}
	
	public AreaStatisticsResults(int nFree, int nSTC, int nUd, int nCallback){
		nbOfFree = nFree;
		nbOfSTC = nSTC;
		nbOfUnderDispatch = nUd;
		nbOfCallbackJobs = nCallback;
	}
	
	public void setNbOfFree(int nb){
		nbOfFree = nb;
	}
	public int getNbOfFree(){
		return nbOfFree;
	}
	public void setNbOfSTC(int nb){
		nbOfSTC = nb;
	}
	public int getNbOfSTC(){
		return nbOfSTC;
	}
	
	public void setNbOfUnderDispatch(int nb){
		nbOfUnderDispatch = nb;
	}
	public int getNbOfUnderDispatch(){
		return nbOfUnderDispatch;
	}
	/**
	 * The callback accessors read and write nbOfCallbackJobs; the fields are package-private, so
	 * datacache code can also set them directly.
	 */
	public void setNbOfCallback(int nb){
		nbOfCallbackJobs = nb;
	}
	public int getNbOfCallback(){
		return nbOfCallbackJobs;
	}
	
	
}
