package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.cart.model.PricingItem;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Business interface shared by the local and remote views of the job search bean, so both expose
 * the same operations.
 */
public interface JobSearch  {
	
    /**
     * Retrieves Shared Ride jobs.
     * @param companyId Company ID of the calling company.
     * @param compState jobs split by different job types
     * @param maxResultSize search result size
     * @return Collection Returns list of shared ride jobs
     * @exception java.rmi.RemoteException Any exceptions that occur during remote method invocation.
     */
    public Collection getShareRideJobs (String companyId, String compState, int maxResultSize, String userClientTimeZone) throws RemoteException;
    
    /**
     * Method to get search job details
     * @param companyId company Id of the current user
     * @param jobId Job Id selected from search result 
     * @return CartModel object
     * @exception RemoteException 
     */
    public CartModel getSearchJobDetails_EJB (String companyId, String jobId, Collection jobFlags, int actualJobId) throws RemoteException;
    
    /**
     * Method to get details of modifying job
     * @param jobId Job Id selected from search result
     * @return CartModel object
     * @exception RemoteException 
     */
    public CartModel getModifyJobDetails_EntityEJB (String companyId, String jobId, Collection jobFlags, String fleetArray,int actualJobId) throws RemoteException;
    
    /**
     * Unlike the other methods this one declares no RemoteException, so remote callers see
     * failures only as runtime exceptions.
     */
    public PricingItem getJobPricingItem(String companyId, String jobID, String tariffNr);
    
}
