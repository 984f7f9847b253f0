/*
 * Declares the order service operations shared by the local and remote views: placing, modifying,
 * consolidating and cancelling orders, job log entries and journals, read-write access on jobs,
 * and lookups of jobs, external ids and tariffs. Most methods take the caller's user name and
 * password on each call. The methods up to continueReadWrite declare RemoteException, and most of
 * them SQLException too, while those from findJobByJobID on declare no checked exceptions.
 */
package com.dalsanor.pathfinder.callbooker.server.order.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.JournalModel;
import com.dalsanor.pathfinder.callbooker.server.entities.JobEntity;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderItem;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

public interface Order {

	public static final String PENDING = "P";
	public static final String COMPLETED = "C";

	public Collection setOrderDetails(String strUserName, String strPassword, OrderItem orderItem, CartItem job)
			throws RemoteException, SQLException;

	public Collection modifyOrderDetails(String strUserName, String strPassword, OrderItem orderItem,
			int companyId, String modType, CartItem job, JournalModel journal) throws RemoteException, SQLException;

	public Collection consolidate_job_shared(String strUserName, String strPassword,int companyId,Collection order_Ids)
			throws RemoteException, SQLException;

	public Collection cancelOrder(String strUserName, String strPassword, CartItem cartItem, int companyId)
			throws RemoteException, SQLException;

	public Collection multipleTrips_OrderEJB(String strUserName, String strPassword, int companyId,
			Vector orderVEC)throws RemoteException, SQLException;

	public Collection get_Drv_Veh_Attributes_EJB(String strUserName, String strPassword, String vehiclecallsign)
			throws RemoteException, SQLException;

	public boolean appBarUser_EJB(String strUserName, String strPassword, String logonCode,
			int companyID, String sAppbarUserName, int forceAB) throws RemoteException, SQLException;

	public void add_Log_Entry(String strUserName, String strPassword, CartItem cartItem,
			int companyID, String logReason, String logType) throws RemoteException, SQLException; 

	public Collection getHookFullDetails(String strUserName,String strPassword,CartItem cartItem,
			int companyID)throws RemoteException,SQLException ;

	public int checkCallbackType(String username,String password) throws RemoteException;

	public int create_events(String userName, String password, CartItem cartItem, String eventType, 
			String eventCode, String eventParam1, String eventParam2, String eventParam3) throws RemoteException, SQLException ;
	
	/**
	 * openReadWrite, continueReadWrite and cancelReadWrite are keyed by logon code; the first
	 * takes the appbar name and force flag like appBarUser_EJB, the other two a job id.
	 */
	public String openReadWrite(String logonCode, String appbarName, int forceAB) throws RemoteException, SQLException ;

	public boolean cancelReadWrite(String logonCode, String strPassword, int jobID) throws RemoteException, SQLException ;

	public boolean cancelJob(String strUserName, String strPassword, int job_id, String reason) throws RemoteException, SQLException ;

	public int getAttributesPriority(String strUserName, String strPassword, Collection toAttributesCollection)
			throws RemoteException, SQLException ;

	public String continueReadWrite(String logonCode, String strPassword, int jobID) throws RemoteException ;

	public JobEntity findJobByJobID(long jobID);
	
	/**
	 * The two overloads map an external system's id, numeric or text, to a job id;
	 * findExternalIDNbByJobID goes the other way.
	 */
	public long findJobIDByExternalID(long externalID, String externalSystem);
	
	public long findJobIDByExternalID(String externalID, String externalSystem);
	
	public String findExternalIDNbByJobID(long jobID, String externalSystem);
	
	public String getJobAttributes(long jobID, boolean isBooking);

	public void addLogEntry(String logonCode, String strPassword,
			long jobID, String logReason, String logType) ;

	/**
	 * Journals are stored and fetched by log id; LogDAO calls getJournalByLogID for each JB_MODIFY
	 * log row.
	 */
	public void addLogJournals(long logID, JournalModel journal);

	public JournalModel getJournalByLogID(long logID);

	public String getTariffIDByNumber(String tariffNumber, String tariffType, int companyID);

	public boolean modifyStopPoints(String strUserName, long jobID, CartItem cartItem, String stopPointsXML);
}
