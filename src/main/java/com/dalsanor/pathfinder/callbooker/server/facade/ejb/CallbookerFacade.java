/*
 * Declares the business operations of the call-booking façade, shared by its local and remote
 * views. Some operations take the user name and password as plain arguments. The handle methods
 * instead receive an event object that carries the credentials and an action type, and they return
 * the model for that domain. Every method declares RemoteException. handleTelephoneEvent also
 * declares the same creation, naming and SQL exceptions as CliTeleStateMachine.handleEvent.
 */
package com.dalsanor.pathfinder.callbooker.server.facade.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesTripCalc;
import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesTripCalcReply;
import com.dalsanor.pathfinder.callbooker.server.controller.event.AddressEvent2;
import com.dalsanor.pathfinder.callbooker.server.controller.event.CallbookerEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.OrderEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.PfaEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.SysUserEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.TelephoneEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.ZoneStatisticsEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.exception.CallbookerEventException;
import com.dalsanor.pathfinder.callbooker.server.datacache.AreaStatisticsResults;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderModel;
import com.dalsanor.pathfinder.callbooker.server.order2.model.OrderItemIF;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PfaItem;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceResult;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.SysUserItemIF;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.naming.NamingException;

public interface CallbookerFacade
{
  /**
   * Unlike the event-based handlers, credentials and the cart item are passed separately. The
   * result is an OrderModel rather than the OrderItemIF returned by handleOrderEvent.
   */
  public OrderModel createOrder(String strUsrName, String strPwd, CartItem cartItem)
        throws RemoteException;


  /**
   * jobItems is a raw Vector, so its element type is not checked at compile time. The int action
   * is interpreted by the implementation.
   */
  public OrderModel multipleTrips(String strUsrName, String strPwd, int action, Vector jobItems)
        throws RemoteException;


  /**
   * Returns an int status instead of a model. The message, address, phone and name arrive as plain
   * strings, so any checks on them happen in the implementation.
   */
  public int sendCLI(String userName, String strPwd, int action, String strMessage, 
                     String strAddress, String strPhoneNo, String strName, String strLastJobId)
        throws RemoteException;


  /**
   * Also returns an int, and carries only a TripPriceResult besides the credentials.
   */
  public int sendCityNavResult(String strUsrName, String strPwd, TripPriceResult tripPriceResult)
        throws RemoteException;


  /**
   * The address id and both coordinates arrive as strings, so parsing them is left to the
   * implementation. entityActionType is a separate int selector.
   */
  public AddressItem validateAddressFromPfaServer(String strUsrName, String strPwd, String addressId, String addressType, 
                        String longitude, String latitude, int entityActionType)
        throws RemoteException;


  // Address related methods
  public AddressModel2 handleAddressEvent(AddressEvent2 addrEvent)
      throws RemoteException;


  // Order related methods
  public OrderItemIF handleOrderEvent(OrderEvent orderEvent)
      throws RemoteException;


  // Other Facade methods
  public Collection handleEvent(CallbookerEvent ce)
      throws RemoteException, CallbookerEventException;


  // PFA related interface operations
  public PfaItem handlePfaEvent(PfaEvent pfaEvent)
      throws RemoteException;


  // User and Security related interface operations
  public SysUserItemIF handleSysUserEvent(SysUserEvent sysUserEvent)
      throws RemoteException;


  // Search for jobs
  public CartModel searchJob(String strUsrName, String strPwd, Collection jobItems, int taxiCoId)
        throws RemoteException;

  //to get the service details for telephone
  public CartModel handleTelephoneEvent(TelephoneEvent callEvent)
      throws RemoteException,CreateException,NamingException,SQLException;
  
  
	/**
	 * Retrieves the area statistics for the given zone statistics event.
	 *
	 * @param zoneStatisticsEvent The area to retrieve statistics for
	 * @return The area statistics results
	 * @throws RemoteException
	 */
	public AreaStatisticsResults handleZoneStatisticsEvent(ZoneStatisticsEvent zoneStatisticsEvent) throws RemoteException;
  /**
   * Takes its query as separate arguments rather than as a ZoneStatisticsEvent. The centre
   * coordinates come as byte arrays, and the time window comes as diffStartInSec and diffEndInSec.
   */
  public AreaStatisticsResults getPerimeterStats(int taxiCoId, int jobId, int potStrDrvrNum, int diffStartInSec,
	                	int diffEndInSec, byte[] eastCenter, byte[] northCenter) throws RemoteException;
  
  /**
	 * This handles a cityNavigator trip calculation request.
	 * @param cityNavRequest A TesTripCalc object
	 * @return A TesTripCalcReply object
	 * @throws RemoteException
	 */
	
	public TesTripCalcReply handleCityNavRequest(TesTripCalc cityNavRequest) throws RemoteException;
	
}
