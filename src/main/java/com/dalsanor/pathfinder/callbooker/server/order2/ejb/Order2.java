package com.dalsanor.pathfinder.callbooker.server.order2.ejb;

import com.dalsanor.pathfinder.callbooker.server.order2.model.JobStatusItem;
import com.dalsanor.pathfinder.callbooker.server.order2.model.OrderModel2;

import java.rmi.RemoteException;

/**
 * ***************************************************
 * Description: order
 * ****************************************************
 */

public interface Order2 {
     /**
     * Retrieves job status info
     * @param userName String,  password String
     * @return JobStatusItem with job info
     * @throws RemoteException
     */
 	public JobStatusItem getJobStatus(String userName, String password, int jobId)
 		throws java.rmi.RemoteException;
 	/**
     * Retrieves all available job status codes
     * @param userName String,  password String
     * @return OrderModel2 with job info
	 * @throws RemoteException
     */
 	public OrderModel2 getAllJobStatus(String userName, String password)
		throws java.rmi.RemoteException;
	/**
     * Retrieves all available vehicle status codes
     * @param userName String,  password String
     * @return OrderModel2 vehice status collection
	 * @throws RemoteException
     */
 	public OrderModel2 getAllVehStatus(String userName, String password)
 		throws java.rmi.RemoteException;
 	/**
     * Retrieves get map server URL
     * @param userName String,  password String
     * @return OrderModel2 with map server URL
	 * @throws RemoteException
     */
	public OrderModel2 getWebMapServerURL(String userName, String password)	
		throws java.rmi.RemoteException;
}
