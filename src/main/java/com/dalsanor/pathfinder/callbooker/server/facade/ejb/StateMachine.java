/*
 * Routes callbooker events from the facade bean to the order, address, user account, job search
 * and duplication beans, and to several DAOs, and gathers what they return into one result
 * collection. handleEvent resets coll_SM, picks handlers by the event's runtime type, and each
 * handler either appends its result or, for some address and duplication actions, replaces the
 * collection outright. Inside each handler an integer action type selects the call, and the order
 * of the if/else tests decides which branch wins. Zone statistics take a separate path through the
 * facade bean and return their result directly. Because results pass through the shared coll_SM
 * field, calls on one instance must not overlap.
 */
package com.dalsanor.pathfinder.callbooker.server.facade.ejb;

import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.StandDetailDAO;
import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccount;
import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountLocal;
import com.dalsanor.pathfinder.callbooker.server.account.user.model.UserAccountItem;
import com.dalsanor.pathfinder.callbooker.server.account.user.model.UserAccountModel;
import com.dalsanor.pathfinder.callbooker.server.address.ejb.Address;
import com.dalsanor.pathfinder.callbooker.server.address.ejb.AddressLocal;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.checkduplication.ejb.CheckDuplication;
import com.dalsanor.pathfinder.callbooker.server.checkduplication.ejb.CheckDuplicationLocal;
import com.dalsanor.pathfinder.callbooker.server.checkduplication.model.DuplicationItem;
import com.dalsanor.pathfinder.callbooker.server.controller.event.AddressEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.CallbookerEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.CartEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.CheckDuplicationEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.LogEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.LoginEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.LogoutEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.OrderEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.PfaEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.StandDetailEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.ZoneStatisticsEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.exception.CallbookerEventException;
import com.dalsanor.pathfinder.callbooker.server.datacache.AreaStatisticsResults;
import com.dalsanor.pathfinder.callbooker.server.job.ejb.JobDAO;
import com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.JobSearch;
import com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.JobSearchLocal;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.DriverPrefDAO;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.LogDAO;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.Order;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderLocal;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.VehiclePrefDAO;
import com.dalsanor.pathfinder.callbooker.server.order.model.DriverPrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderItem;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderModel;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehiclePrefVO;
import com.dalsanor.pathfinder.callbooker.server.pfa.ejb.TripMatrixDataDAO;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.StandDetailsItem;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.NamingException;

/**
 * Built with the facade bean and five bean references, then called through handleEvent or
 * handleZoneStatisticsEvent for each request.
 */
public class StateMachine implements Serializable 
{

  /**
   * Bean references set once in the constructor and handed back as they are by the accessor
   * methods below. Nothing here looks them up again, so a null passed in stays null and fails at
   * its first use.
   */
  protected OrderLocal orderLocal;
  protected AddressLocal addressLocal;
  protected JobSearchLocal jobSearchLocal;
  protected CheckDuplicationLocal checkDuplicationLocal;
  protected UserAccountLocal userAccountLocal;
  
  /**
   * Facade bean, used only to compute zone statistics for action types 1 and 2.
   */
  private CallbookerFacadeEJB cfejb;
    /**
     * Result list for the current handleEvent call. It is rebuilt at the start of each call, and
     * some handlers swap it for another Vector or for what a bean returns, so callers should read
     * the returned value rather than the field.
     */
    public Collection coll_SM;


  /**
   * Shared by all instances; several handlers only log their errors here, and those errors never
   * reach the caller.
   */
  private static Debug2 logger = Debug2.getLogger(StateMachine.class);


  public StateMachine(CallbookerFacadeEJB _cfejb, 
                      OrderLocal _order, 
                      AddressLocal _address, 
                      JobSearchLocal _jobSearch, 
                      CheckDuplicationLocal _checkDuplication,
                      UserAccountLocal _userAccount)
  {
    // Stores the arguments as given, with no null checks; every handler depends on these
    // references.
    cfejb = _cfejb;
    orderLocal = _order;
    addressLocal = _address;
    jobSearchLocal = _jobSearch;
    checkDuplicationLocal = _checkDuplication;
    userAccountLocal = _userAccount;
  }
  
  
  /**
   * Returns the list the chosen handlers filled. An event that matches none of the tested types,
   * or a LoginEvent or LogoutEvent whose handlers do nothing, yields an empty ArrayList; a failed
   * duplication check yields null.
   */
  public Collection handleEvent(CallbookerEvent ce) throws CreateException,
                                                      RemoteException,
                                                      CallbookerEventException, 
                                                      Exception 
{        
        
        // A fresh list per call, so results from the previous event never leak into this one; a
        // caller still holding the old field value loses it once handleEvent runs again.
        coll_SM = new ArrayList();

        // The first four type tests form one else-if chain, so at most one of them runs. The tests
        // from AddressEvent on are separate ifs, so an object that is an instance of several of
        // these types passes through each matching handler in turn, all adding to coll_SM.
        if(ce instanceof CartEvent ) {
                handleCartEvent((CartEvent)ce);
        } 
	else if(ce instanceof OrderEvent) {
                handleOrderEvent((OrderEvent)ce);
        } 
        else if(ce instanceof LoginEvent) {
            handleLoginEvent((LoginEvent)ce);
        }
        else if(ce instanceof LogoutEvent) {
            handleLogoutEvent((LogoutEvent)ce);
        }
        if(ce instanceof AddressEvent)
        {
                handleAddressEvent( (AddressEvent)ce );
        }
   	if(ce instanceof PfaEvent) 
        {
              
                handlePfaEvent((PfaEvent)ce);
        }
        if(ce instanceof LogEvent)
        {
                handleLogEvent( (LogEvent)ce );
        }
        if(ce instanceof StandDetailEvent)
        {
                handleStandDetails ((StandDetailEvent)ce);
        }
       // Runs last and replaces coll_SM with the bean's result, so anything an earlier handler
       // added for the same event is dropped from the return value.
       if(ce instanceof CheckDuplicationEvent)
        {
                handleCheckDuplication( (CheckDuplicationEvent)ce );
        }
       // May be null after a failed duplication check, or a Vector instead of the ArrayList
       // created above when an address or duplication branch replaced it.
       return coll_SM;
   }

    /*
     * For Statistics Function
     */
    public AreaStatisticsResults handleZoneStatisticsEvent(ZoneStatisticsEvent se) throws CallbookerEventException,RemoteException
    {
        // A null event is rejected up front with a CallbookerEventException instead of failing
        // inside the facade calls.
        if (se == null || !(se instanceof ZoneStatisticsEvent))
            throw new CallbookerEventException("StateMachine: handleZoneStatisticsEvent failed: with input event is null or wrong type");
        
        AreaStatisticsResults aResult = null;

        // Action type 1 asks for the primary area and 2 for the surrounding areas, both with the
        // same area id, GPS point, radius and driver and vehicle attribute filters; action type 3,
        // for example, falls through to the exception below.
        if(se.getActionType()==1)
                  aResult = cfejb.getPrimaryAreaStatisticsResult(  se.getAreaID(),
                                                     se.getGpsX(), 
                                                     se.getGpsY(), 
                                                     se.getRadius(), 
                                                     se.getDrvAttr(), 
                                                     se.getVehAttr() );
        else if(se.getActionType()==2 )
           aResult = cfejb.getSurroundAreaStatisticsResult(  se.getAreaID(),
                                                 se.getGpsX(), 
                                                 se.getGpsY(), 
                                                 se.getRadius(), 
                                                 se.getDrvAttr(), 
                                                 se.getVehAttr() );
        else
        {
           throw new CallbookerEventException("StateMachine: handleZoneStatisticsEvent failed: with unknow action type.");
        }
        // Whatever the facade returns, including null, is handed back unchanged.
        return aResult;
    }

    /**
     * Adds exactly one CartItem to coll_SM: the DAO's trip matrix result, or the blank CartItem
     * created first when anything in the DAO throws. Either way the caller gets an object, and the
     * failure shows only in the log.
     */
    private void handlePfaEvent( PfaEvent pe ) throws CreateException,
                                                       RemoteException
    {
        CartItem cart = new CartItem();
        try
        {
        	TripMatrixDataDAO tripMatrixDataDAO = new TripMatrixDataDAO();
                // If the DAO returns null, null is what gets added.
                cart = tripMatrixDataDAO.calculateValuesForTripMatrix(pe.getCartItem());
            
        }
        catch(Exception ex)
        {
            logger.error("handlePfaEvent failed with exception", ex);
        }

        this.coll_SM.add(cart);

    }


    private void handleLogEvent( LogEvent pe ) throws CreateException,
                                                      RemoteException
    {
        // Only action type 2 fills this list. Types 3 and 4 write a log entry and still return the
        // empty Vector, and any exception is passed on to the caller as a RemoteException.
        Collection job_Details = new Vector();
        try
        {
            if( pe.getActionType() == 2 )
            {
              // A new LogDAO is built for each event from the caller's credentials and the order
              // bean reference.
              LogDAO logDAO = new LogDAO( pe.getUserName(),pe.getPassword(),orderLocal );
              job_Details = logDAO.jobs_Log_Details( pe.getCartItem(),pe.getActionType() );
            }
            else if( pe.getActionType() == 3  || (pe.getActionType() == 4))
            {
              // Types 3 and 4 go straight to the order bean, which also receives the log type and
              // parameter from the event.
              Order rem = getRemoteOrder();
              rem.add_Log_Entry(  pe.getUserName(),pe.getPassword(),pe.getCartItem(),
                                  pe.getActionType(),pe.getLog_Type(),pe.getLog_Parameter());
            }
        }
        catch(Exception ex)
        {
            logger.error("handleLogEvent failed with exception", ex);
            throw new RemoteException("Exception in handleLogEvent", ex);
        }

        // Reached only when no exception was thrown, so on success the list is the single entry
        // this handler adds.
        this.coll_SM.add(job_Details);
    }

    private void handleStandDetails ( StandDetailEvent se ) throws CreateException,
                                                                          RemoteException
    {
        // When the lookup throws, the exception is passed on to the caller as a
        // RemoteException.
        StandDetailsItem stand_Details = new StandDetailsItem();
        try
        {   
		// A new DAO per call, constructed with the event's credentials; nothing is cached between
		// events.
		StandDetailDAO standDetailDAO = new StandDetailDAO( se.getUserName(),se.getPassword() );
                stand_Details = standDetailDAO.getStandDetails(se.getCartItem());
        }
        catch(Exception ex)
        {
            logger.error("handleStandDetails failed with exception", ex);
            throw new RemoteException("Exception in handleStandDetails", ex);
        }

        // Added only when the lookup succeeded; on failure the RemoteException leaves coll_SM
        // without an entry from this handler.
        this.coll_SM.add(stand_Details);
    }

    /**
     * The action type picks one address bean call. Types 51 to 54 add the alias list for an
     * upper-cased street name. Types 50, 60 and 600 replace coll_SM with a new Vector that holds
     * one lookup result. Type 4 adds zone info from UserAccountModel, and every other type treats
     * the event object as an organisation:company pair. Only the 50, 60 and 600 branches catch
     * exceptions; failures elsewhere propagate to handleEvent's caller.
     */
    private void handleAddressEvent( AddressEvent ae ) throws CreateException,
                                                              RemoteException
    {
        Collection values_Client = new Vector();

        AddressModel vec_AM;

        // Returns the injected address bean. A null reference makes every branch except type 4
        // fail; the 50, 60 and 600 branches catch that failure like any other.
        Address rem = getRemoteAddress();

        if(ae.getActionType() == 51 ||
           ae.getActionType() == 52 ||
           ae.getActionType() == 53 ||
           ae.getActionType() == 54 )
        {
            // Upper-casing means the alias lookup always receives capitals, so 'high st' is sent
            // as 'HIGH ST'. A null event object throws a NullPointerException out of this handler.
            String streetName = ae.getObject().toUpperCase();
            values_Client = rem.getAliases_Name(ae.getUserName(),
                                                ae.getPassword(),
                                                streetName,
                                                ae.getActionType());
	    this.coll_SM.add( values_Client );
        }
        else if(ae.getActionType() == 50 )
        {
           try
           {
              // Replacing coll_SM instead of appending drops anything added earlier in this
              // handleEvent call and makes the result a Vector. When the lookup throws, the new
              // Vector stays empty and only the log shows the error.
              coll_SM = new Vector();
              int[] address_detail = rem.getAddress_id( ae.getUserName(),
                                                        ae.getPassword(),
                                                        ae.getAddress(),
                                                        ae.getTaxi_Company_Name());
              // The int array goes in as a single element, not one element per id.
              coll_SM.add(address_detail);
           }
           catch( Exception ex )
           {
             logger.error("handleAddressEventProblem: "+ex);
           }
        }
        else if(ae.getActionType() == 60 )
        {
           try
           {
              coll_SM = new Vector();
              // Zone info and hold flag come from two bean calls in sequence. validate_Address
              // needs the AddressItem just returned, and its result is stored in that same item
              // before the item is added.
              AddressItem zoneInfo = rem.getZoneInformation( ae.getUserName(),
                                                             ae.getPassword(),
                                                             ae.getAddress(),
                                                             ae.getTaxi_Company_Name());
              // A null zone result leaves the fresh Vector empty, the same as an exception does.
              if (zoneInfo != null) {
                zoneInfo.setHold_Flag(rem.validate_Address( ae.getUserName(),
                                                             ae.getPassword(),
                                                             zoneInfo,
                                                             ae.getTaxi_Company_Name()));
                coll_SM.add(zoneInfo);
              }
           }
           catch( Exception ex )
           {
             // Failures here go to printStackTrace rather than to the logger, and the caller gets
             // an empty Vector.
             ex.printStackTrace();
           }
        }
        else if(ae.getActionType() == 600 )
        {
           try
           {
              coll_SM = new Vector();
              AddressItem frameInfo = rem.getAddressTimeFrameParameters( ae.getUserName(),
                                                             ae.getPassword(),
                                                             ae.getAddress(),
                                                             ae.getTaxi_Company_Name());
              // Added even when the bean returns null, unlike in the type 60 branch.
              coll_SM.add(frameInfo);
           }
           catch( Exception ex )
           {
             ex.printStackTrace();
           }
        }
        else if(ae.getActionType() != 4 )
        {
          String streetName = ae.getObject().toUpperCase();

          // the object is expected as "organisation:company"
          StringTokenizer strAdddress =
          new StringTokenizer(streetName,":");

          // With the object 'north:central' upper-cased to 'NORTH:CENTRAL', organization becomes
          // 'NORTH' and companyName 'CENTRAL'. Text without a colon has only one token, so the
          // second nextToken throws NoSuchElementException, which this branch does not catch.
          // Tokens after the second are ignored.
          String organization = strAdddress.nextToken().toString();
          String companyName  = strAdddress.nextToken().toString();

          // companyName is passed before organization here, the fifth argument is an empty string,
          // and the last is the event's pickup time.
          Collection streetValues = rem.findAddressesByOrganisation(
                                              ae.getUserName(),
                                              ae.getPassword(),
                                              companyName,
                                              organization,
                                              "",
                                              ae.getPickupDTM());

          // The cast requires the bean to return a Vector; any other Collection type throws
          // ClassCastException here.
          vec_AM = new AddressModel( ( Vector ) streetValues );

          // The result is nested twice: coll_SM holds values_Client, which holds the AddressModel.
          values_Client.add( vec_AM );

          this.coll_SM.add( values_Client );
        }
        else if( ae.getActionType() == 4 )
        {
            // Type 4 needs no address bean call; a new UserAccountModel looks up zone info from
            // the credentials and the event's address.
            UserAccountModel zone = new UserAccountModel();
            values_Client = zone.getZoneInfo(ae.getUserName(),ae.getPassword(),ae.getAddress() );
            this.coll_SM.add(values_Client);
        }

    }

    /**
     * Dispatches on the cart action type to the order bean, the user account bean, the job search
     * bean or a driver or vehicle DAO, and appends what each returns to coll_SM. The tests run top
     * to bottom and the first match wins, so a CartEvent constant whose value equals a literal
     * tested earlier never reaches its own branch. Some types add two entries and most add one;
     * type 155 and ACTIONTYPE_NO_ACTION add nothing.
     */
    private void handleCartEvent( CartEvent te ) throws RemoteException,
                                                        CreateException,
                                                        Exception
    {
        logger.debug("handleCartEvent: action="+te.getActionType()+" User="+te.getUserName());
        try
        {
            // Both bean references are fetched before dispatching, including for branches that use
            // neither.
            JobSearch rem = getJobSearch();
            Order remOrder = getRemoteOrder();

            if(te.getActionType()==0)
            {
                // Every element is read, but only the last one survives the loop: for items [a, b,
                // c] only c is sent. An empty Vector leaves cartItem_SM null, and that null is
                // passed to setOrderDetails.
                Vector vec_SM = te.getCartItems();
                Iterator it_SM = vec_SM.iterator();
                CartItem cartItem_SM = null;
                // only the last cart item is used
                while(it_SM.hasNext()) {
                	cartItem_SM = (CartItem) it_SM.next();
                }                                           
                OrderModel oModel_SM = new OrderModel();
                Collection orderAndJobDetails = 
                    remOrder.setOrderDetails( te.getUserName(), te.getPassword(), null, cartItem_SM );


                // Two entries are added, the OrderModel at index 0 and its order and job details
                // at index 1, so callers read both by position.
                oModel_SM.setOrderAndJobDetails(orderAndJobDetails);
                this.coll_SM.add(oModel_SM);
                this.coll_SM.add(oModel_SM.getOrderAndJobDetails());
            }
            else if(te.getActionType() == 600 )
            {
                UserAccount ua = getRemoteUserAccount();
                // get(0) throws on an empty cart list; the catch below then only logs it, and
                // nothing is added.
                UserAccountItem uaItem =
                ua.getAccountTimeFrameParameters(
                                            te.getUserName(),
                                            te.getPassword(),
                                            (CartItem) te.getCartItems().get(0));
                this.coll_SM.add(uaItem);
            }
            else if(te.getActionType()==1 || te.getActionType()==2 || te.getActionType() == 125 || 
            		te.getActionType()== 111 || te.getActionType()== 112)
            {
                UserAccount ua = getRemoteUserAccount();

                Vector uaItems = ua.getByAccountDetails(te.getUserName(),
                                                        te.getPassword(),
                                                        (CartItem) te.getCartItems().get(0),
                                                        te.getActionType(),
                                                        te.getItemId());
                // Type 1 returns the whole Vector of accounts. Types 2, 125, 111 and 112 take just
                // the first, and an empty result makes get(0) throw, which the catch below logs.
                if (te.getActionType()!=1) {
                    UserAccountItem uaItem = (UserAccountItem) uaItems.get(0);	
                    this.coll_SM.add(uaItem);
                }
                else {
                	this.coll_SM.add(uaItems);
                }
            }
            else if(te.getActionType() == 601 )
            {
                UserAccount ua = getRemoteUserAccount();
                // Copy-job prices also come from the first cart item only.
                UserAccountItem uaItem =
                ua.getCopyJobAccountPrices(te.getUserName(), te.getPassword(), (CartItem) te.getCartItems().get(0) );
                this.coll_SM.add(uaItem);
            }
            else if(te.getActionType() == CartEvent.ACTIONTYPE_GET_ACCOUNT_USER )
            {
                UserAccount ua = getRemoteUserAccount();
                // The account user is found from the first cart item alone, without the caller's
                // credentials.
                UserAccountItem uaItem =
                ua.findAccountUserByCartItem(
                                (CartItem) te.getCartItems().get(0)
                                             );
                this.coll_SM.add(uaItem);
            }
            else if(te.getActionType()==11)
            {
               // Type 11 follows the last-item rule of type 0 and also adds the model at index 0
               // and the details at index 1. It goes through modifyOrderDetails with the item id
               // and the journal model.
               Vector vec_SM = te.getCartItems();
                Iterator it_SM = vec_SM.iterator();
                CartItem cartItem_SM = null;
                while(it_SM.hasNext()) {
                	cartItem_SM = (CartItem) it_SM.next();
                }
               Collection orderAndJobDetails = remOrder.modifyOrderDetails( te.getUserName(),
                                                                      te.getPassword(),
                                                                      null,
                                                                      te.getActionType(),
                                                                      te.getItemId(),
                                                                      cartItem_SM,
                                                                      te.getJournalModel());
               OrderModel oModel_SM = new OrderModel();
               oModel_SM.setOrderAndJobDetails(orderAndJobDetails);
               this.coll_SM.add(oModel_SM);
               this.coll_SM.add(oModel_SM.getOrderAndJobDetails());
            }
            else if(te.getActionType()==10 || te.getActionType()==CartEvent.ACTIONTYPE_JOB_RETRIEVAL || te.getActionType()==13 || te.getActionType()==14 ||
                    te.getActionType()==CartEvent.ACTIONTYPE_GET_ACTUAL_SHARE_RIDE || te.getActionType()==30 || te.getActionType()==CartEvent.HELD_JOBS || te.getActionType()==CartEvent.ACTIONTYPE_LIST_TBA_JOBS)
           	{

                // The job search bean receives the whole cart list, the item id and the action
                // type, and decides what to fetch. The CartModel it returns is added as one entry.
                CartModel cModel = rem.getModifyJobDetails_EntityEJB(te.getUserName(),te.getPassword(),te.getCartItems(),te.getItemId(),te.getActionType());
                
                this.coll_SM.add(cModel);
            }
            else if (te.getActionType()==CartEvent.ACTIONTYPE_GET_SHARE_RIDE_JOBS) 
            {
                CartModel cModel = new CartModel();
                // getObj() must be non-null because toString() is called on it. Each returned
                // element is cast to CartItem and copied into a new CartModel one by one.
                Collection accountDetails = rem.getShareRideJobs( te.getUserName(),
                                                                  te.getPassword(),
                                                                  te.getActionType(),
                                                                  te.getObj().toString()
                                                                 );
                Iterator cart_it = accountDetails.iterator();
                CartItem cartItem_searchValues;
                while (cart_it.hasNext()) {
                    cartItem_searchValues = (CartItem) cart_it.next();
                    cModel.addCartItem(cartItem_searchValues);
                }
                this.coll_SM.add(cModel);


            }
            else if (te.getActionType()==CartEvent.ACTIONTYPE_CONSOLIDATE_CANDIDATE || te.getActionType()==CartEvent.ACTIONTYPE_REMOVE_JOB_FROM_SHARE || te.getActionType()==CartEvent.ACTIONTYPE_DECOMPOSE_ACTUAL_SHARE_RIDE) {
                // These three types share one bean call that receives the action type to tell them
                // apart, and the result is wrapped in an OrderModel.
                Collection orderAndJobDetails =
                    remOrder.consolidate_job_shared( te.getUserName(),te.getPassword(),
                                                     te.getActionType(), te.getCartItemsCollection()
                                                    );

                OrderModel cModel = new OrderModel();
                cModel.setOrderAndJobDetails(orderAndJobDetails);
                this.coll_SM.add(cModel);
            }
            else if(te.getActionType() == 181) {
                    long order_id = 0;
                     // Driver Preferences View
                    DriverPrefDAO driverPrefDAO = new DriverPrefDAO( te.getUserName(),
                                                             te.getPassword() );
                     // The view is built with order id 0 and an empty third argument; the driver
                     // comes from getObj() together with the driver id flag and the company id.
                     DriverPrefVO DriverPref = driverPrefDAO.createDriverPrefVO(order_id,
                                                                       te.getObj().toString(),
                                                                       "",
                                                                       te.getDriverIdFlag(),
                                                                       te.getCompanyId());

                     // A second DAO with the same credentials looks up the vehicles attached to
                     // the driver id that the first DAO put into the view object.
                     DriverPrefDAO dDao = new DriverPrefDAO( te.getUserName(),
                                                         te.getPassword() );

                     DriverPref.setVehicleVO(dDao.getAttachedVehicles(
                                                            DriverPref.getDriverId()));

                     this.coll_SM.add(DriverPref);
            }
            else if(te.getActionType() == 183) { //GetBlankDriverSearch
                    long order_id = 0;
                     // Driver Preferences View
                    DriverPrefDAO driverPrefDAO = new DriverPrefDAO( te.getUserName(),
                                                             te.getPassword() );
                     // A blank driver search needs only the company id.
                     OrderVO orderVO = driverPrefDAO.getBlankDriverSearch(te.getCompanyId());                                                       
                     this.coll_SM.add(orderVO);
            }
            else if(te.getActionType() == 185) {
                    long order_id = 0;
                     // Driver Preferences View
                    DriverPrefDAO driverPrefDAO = new DriverPrefDAO(te.getUserName(),
                                                             te.getPassword() );
                     DriverPrefVO DriverPref = driverPrefDAO.getDriverSuspension (
                                                                  order_id,
                                                                  te.getObj().toString(),
                                                                  "",
                                                                  te.getDriverIdFlag(),
                                                                  te.getProperTripDate() );

                     // The attached vehicles are found through a fresh driver lookup by getObj()
                     // and company id with false as the second argument, not through the id stored
                     // in the suspension view. If that lookup returns null, getDriverId() throws
                     // and the catch below only logs it.
                     DriverPref.setVehicleVO(driverPrefDAO.getAttachedVehicles(
                                                   driverPrefDAO.getDriverVO(
                                                   te.getObj().toString(), false, te.getCompanyId() ).getDriverId()));

                     this.coll_SM.add(DriverPref);
            }
            else if(te.getActionType() == 182) {
                    long order_id = 0;
                  // Vehicle Preferences View
                  VehiclePrefDAO vehiclePrefDAO = new VehiclePrefDAO( te.getUserName(),
                                                             te.getPassword() );
                  // Same shape as type 181 but for a vehicle, with no lookup of attached items.
                  VehiclePrefVO vehiclePref= vehiclePrefDAO.createVehiclePrefVO(order_id,
                                                                       te.getObj().toString(),
                                                                       "",
                                                                       te.getCompanyId()
                                                                    );
                  this.coll_SM.add(vehiclePref);
            }
            else if(te.getActionType() == 184) { //GetBlankVehicleSearch
                    long order_id = 0;
                     // Vehicle Preferences View
                    VehiclePrefDAO vehiclePrefDAO = new VehiclePrefDAO(te.getUserName(),
                                                             te.getPassword() );
                     VehicleOrderVO vehicleOrderVO = vehiclePrefDAO.getBlankVehicleSearch(te.getCompanyId());
                     this.coll_SM.add(vehicleOrderVO);
            }
            else if(te.getActionType() == 186) {
                    long order_id = 0;
                     // Vehicle Preferences View
                    VehiclePrefDAO vehiclePrefDAO = new VehiclePrefDAO(te.getUserName(),
                                                             te.getPassword() );
                     VehiclePrefVO vehiclePref = vehiclePrefDAO.getVehicleSuspension (
                                                                  order_id,
                                                                  te.getObj().toString(),
                                                                  "",
                                                                  te.getProperTripDate() );
                     this.coll_SM.add(vehiclePref);
            }
            else if(te.getActionType() == CartEvent.ACTIONTYPE_GET_VEHICLE_CAPACITY) {
                    // Vehicle maximum capacity
                    VehiclePrefDAO vehiclePrefDAO = new VehiclePrefDAO(te.getUserName(), te.getPassword());
                    // The capacity int is boxed so it can sit in the result collection.
                    this.coll_SM.add(new Integer( vehiclePrefDAO.getMaximumCapacity() ));
            }
            else if(te.getActionType()==21 || te.getActionType()==41 || te.getActionType()==42 )
            {
                // Cancel actions 21, 41 and 42 use the last cart item, as type 0 does, and pass
                // the action type on to cancelOrder.
                Vector vec_SM = te.getCartItems();               
                Iterator it_SM = vec_SM.iterator();
                CartItem cartItem_SM = null;
                while(it_SM.hasNext()) {
                	cartItem_SM = (CartItem) it_SM.next();
                }

                Collection orderAndJobDetails = remOrder.cancelOrder(te.getUserName(),te.getPassword(), cartItem_SM, te.getActionType());
                OrderModel oModel_SM_CancelJOb = new OrderModel();
                oModel_SM_CancelJOb.setOrderAndJobDetails(orderAndJobDetails);

                this.coll_SM.add(oModel_SM_CancelJOb);

            }
            else if(te.getActionType() == CartEvent.ACTIONTYPE_CONTINUE_READ_WRITE )
            {
                int jobID = 0;
                try {
                	// A non-numeric item id such as 'abc' is logged, jobID stays 0, and
                	// continueReadWrite still runs with job id 0.
                	jobID = Integer.parseInt(te.getItemId());
                } catch (NumberFormatException ne) {
                	logger.error("StateMachine parse integer failed: "+te.getItemId(), ne);
                }
                this.coll_SM.add(remOrder.continueReadWrite(te.getUserName(),
                                            te.getPassword(),
                                            jobID));
            }
            else if(te.getActionType()==51)
            {
             // Type 51 calls the same cancelOrder method as 21, 41 and 42 and is told apart only
             // by the action type it passes.
             Vector vec_SM = te.getCartItems();
                Iterator it_SM = vec_SM.iterator();
                CartItem cartItem_SM = null;
                while(it_SM.hasNext()) {
                	cartItem_SM = (CartItem) it_SM.next();
                }
                Collection orderAndJobDetails = remOrder.cancelOrder( te.getUserName(),
                                                                        te.getPassword(),
                                                                        cartItem_SM, te.getActionType());

                OrderModel oMdeol_SM_TransferJob = new OrderModel();
                oMdeol_SM_TransferJob.setOrderAndJobDetails(orderAndJobDetails);
                this.coll_SM.add(oMdeol_SM_TransferJob);
            }
            else if(te.getActionType()==99 || te.getActionType() == 88 || te.getActionType() == 16 || te.getActionType() == 66
            		|| te.getActionType() == 55 || te.getActionType() == 44 || te.getActionType() == 33 || te.getActionType() == 31 || te.getActionType() == 24 || te.getActionType() == 28 )
           	{
                // These ten action types pass getCartItemsCollection(), while type 56 below passes
                // the getCartItems() Vector to the same bean method.
                Collection orderAndJobDetails = remOrder.multipleTrips_OrderEJB(te.getUserName(),
                                                                                te.getPassword(),
                                                                                te.getActionType(),
                                                                                te.getCartItemsCollection()
                                                                                );
                OrderModel cModel = new OrderModel();
                cModel.setOrderAndJobDetails(orderAndJobDetails);
                this.coll_SM.add(cModel);
            }  
            else if(te.getActionType()==56)
            {   
                Collection orderAndJobDetails =
                        remOrder.multipleTrips_OrderEJB( te.getUserName(),
                                                         te.getPassword(),
                                                         te.getActionType(),
                                                         te.getCartItems()
                                                        );
                OrderModel cModel = new OrderModel();
                cModel.setOrderAndJobDetails(orderAndJobDetails);
                this.coll_SM.add(cModel);
 
            }  else if(te.getActionType()==256) {
         		
         		// driver and vehicle attributes
                Collection orderAndJobDetails =
                    remOrder.get_Drv_Veh_Attributes_EJB( te.getUserName(),
                                                         te.getPassword(),
                                                         te.getCurrCompany());

                OrderModel om_attributes = new OrderModel();

                om_attributes.setOrderAndJobDetails(orderAndJobDetails);

                this.coll_SM.add(om_attributes);
         	}
            else if(te.getActionType() == 155 ) {
	       	 	// nothing to do for this action
            }
            else if(te.getActionType()==301)
            {
        // Handled here through validated_job_priorities rather than the order bean; its
        // RemoteException is caught by the surrounding catch and only logged.
        Collection cartItems = validated_job_priorities( te.getUserName(),
                                                          te.getPassword(),
                                                          te.getActionType(),
                                                          te.getCartItemsCollection() );
          this.coll_SM.add(cartItems);
            }
            else if(te.getActionType()==1221) 
            {
                // Only the first cart item is used here, unlike the last-item rule elsewhere. An
                // empty list throws NoSuchElementException, which is logged.
                Collection cartItems = remOrder.getHookFullDetails(te.getUserName(), te.getPassword(),
                		                                           (CartItem) te.getCartItems().iterator().next(),
                		                                           te.getActionType()); 
                this.coll_SM.add(cartItems);
            } 
            else if(te.getActionType() == CartEvent.ACTIONTYPE_NO_ACTION) {
                    // Writes a log entry with the fixed action type 3 and a fixed log type and
                    // text, and adds nothing to coll_SM.
                    remOrder.add_Log_Entry( te.getUserName(), te.getPassword(), 
                                            (CartItem) te.getCartItems().iterator().next(), 3,
                                            "JB_NOACTION", "Customer Called Back" );
            }
        }
        catch (Exception e)
        {
            // Only action type 28 passes SQLException or NullPointerException back to the caller,
            // also when the bean's EJBException wraps it. The exception is rebuilt from its message
            // alone, so the original stack trace and cause are lost. All other failures are only
            // logged, and the result stays partly filled.
            logger.error("Exception in State Machine"+e);
            if(te.getActionType()==28){
            	if(e instanceof EJBException && e.getCause() instanceof Exception){
            		e = (Exception) e.getCause();
            	}
            	if(e instanceof SQLException){
            		throw new SQLException(e.getMessage());
            	}
            	else if(e instanceof NullPointerException){
            		throw new NullPointerException(e.getMessage());
            	}
            }
        }
        // Reached after normal completion and after any swallowed exception, but not when type 28
        // rethrows.
        logger.debug("handleCartEvent Ended: action="+te.getActionType()+" User="+te.getUserName());
    }

    /**
     * Only CALLBACK_CHECK adds to coll_SM; CREATE_ORDER and UPDATE_ORDER run for their effects and
     * leave the result list empty.
     */
    private void handleOrderEvent( OrderEvent re ) throws RemoteException,
                                                           CreateException,
                                                           Exception
    {
        logger.println("handleOrderEvent: action="+re.getActionType()+" User="+re.getUserName());

        switch(re.getActionType())
        {
            case OrderEvent.CREATE_ORDER: createOrder(re);
                        break;
            case OrderEvent.UPDATE_ORDER:
                        // An update is sent as a modify with the fixed action type 11, a blank
                        // OrderItem, the job id as a string (42 becomes "42") and no journal
                        // model. The returned details are discarded.
                        getRemoteOrder().modifyOrderDetails(re.getUserName(),
                                                re.getPassword(),
                                                new OrderItem(),
                                                11, String.valueOf(re.getJobId()),
                                                re.getCartItem(), null );
                        break;
            case OrderEvent.CALLBACK_CHECK:
                        // The int becomes a String before it is added, so 2 is stored as "2" and
                        // callers must parse it back.
                        coll_SM.add(""+checkCallbackType( re.getUserName(), re.getPassword() ));
                        break;
            // Unknown action types are only logged, and the call returns normally with an empty
            // result.
            default:    logger.error("Error: Not implemented yet!");
        }
        logger.println("handleOrderEvent Ended: action="+re.getActionType()+" User="+re.getUserName());
    }

    private void handleLoginEvent( LoginEvent ie ) throws RemoteException
   {
        
    }

    private void handleLogoutEvent(LogoutEvent oe) throws RemoteException
    {

    }

    private Order createOrder( OrderEvent re ) throws RemoteException
    {
    Order order = null;

    Collection bean = new ArrayList();

    String userId = "guest";

    return order;
    }

   private int checkCallbackType(String strUsrName, String strPwd)
          throws RemoteException
  {
      try
      {
          Order remOrder = getRemoteOrder();
          // Any failure, including a RemoteException from the bean, is wrapped in a new
          // RemoteException, with the original kept as its cause.
          return remOrder.checkCallbackType(strUsrName, strPwd);
      }

      //Catch the exceptions of all the underlying methods called.
      catch(Exception ex)
      {
          throw new RemoteException("Exception in checkCallbackType", ex);
      }
  }

    public Collection validated_job_priorities(String strUsrName, String strPwd, int actionType,
                                            Collection cart_Items) throws RemoteException
{

    Collection cart_Items_return = cart_Items;
    try
    {
        JobDAO jDao = new JobDAO();
        // The same collection reference is returned, not a copy. The DAO's return value, if any,
        // is not used, so any effect reaches the caller only through the items themselves.
        jDao.getValidatedPriorities(strUsrName, strPwd, (Collection) cart_Items, actionType);
        
        return cart_Items_return;   
    }
    catch(Exception ex)
    {
        throw new RemoteException("Exception in validated_job_priorities", ex);
    }

}

    // EJB accessors

    private Order getRemoteOrder() throws NamingException, CreateException, RemoteException
    {
          // Returns the injected reference directly; no naming lookup or bean creation happens
          // here.
          return orderLocal;

    }

    public UserAccount getRemoteUserAccount() throws NamingException, CreateException, RemoteException
        {
            // Public so code outside this class can reach the same injected user account
            // reference.
            return userAccountLocal;
        }

    private Address getRemoteAddress()
    {
    try
    {
        return addressLocal;
    }
    catch(Exception ex)
    {
        return null;
    }
    }

    /**
     * Replaces coll_SM with the bean's result instead of appending to it.
     * ACTION_TYPE_CHECK_UNDERDISPATCH selects under-dispatch duplicates, and every other type
     * selects the other check, with the whole event passed to the bean. A RemoteException sets
     * coll_SM to null, so handleEvent returns null; unchecked exceptions propagate.
     */
    private void handleCheckDuplication( CheckDuplicationEvent ce )
    {
    CheckDuplication rem = getCheckDuplication();

    try
    {
        if(ce.getActionType()==DuplicationItem.ACTION_TYPE_CHECK_UNDERDISPATCH)
        coll_SM = rem.getDuplicatedUnderDispatchJobs(ce);
        else
        coll_SM = rem.getDuplicatedPbkRTCJobs(ce);
    }
    catch (RemoteException re )
    {
        logger.error( "StateMachine: handleCheckDuplication failed with exception: "+re);
        coll_SM = null;
    }
    }

    public CheckDuplication getCheckDuplication()
      {
        try
            {
            // Returns the reference handed to the constructor, unchanged.
            return checkDuplicationLocal;
            } catch (Exception e)
            {
              logger.error("Exception thrown in getCheckDuplication()");
                return null;
            }
        }

    public JobSearch getJobSearch() 
    {
        try 
        {
            // Returns the job search reference handed to the constructor; handleCartEvent fetches
            // it for every cart event.
            return jobSearchLocal;
        }
        catch (Exception e)
        {
            logger.error("Exception thrown in getJobSearch()");
            return null;
        }
    }

}
