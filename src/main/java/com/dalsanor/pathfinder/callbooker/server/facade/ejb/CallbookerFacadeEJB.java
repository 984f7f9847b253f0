/*
 * Serves the call-booking clients by handing each call to a local bean found through JNDI, either
 * directly or through a state machine built for that one call. lookup() prefixes the global JNDI
 * namespace to an interface's binding and casts the result to whatever type the caller assigns it
 * to. Zone statistics make a round trip: handleZoneStatisticsEvent gives the event to
 * StateMachine, which calls this facade's primary and surround methods back. Those methods, and
 * getPerimeterStats, then go to the area statistics cache bean. No field holds a bean between
 * calls, so each call pays for its own lookups.
 */
package com.dalsanor.pathfinder.callbooker.server.facade.ejb;

import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountLocal;
import com.dalsanor.pathfinder.callbooker.server.address.ejb.AddressLocal;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.checkduplication.ejb.CheckDuplicationLocal;
import com.dalsanor.pathfinder.callbooker.server.citynav.ejb.CityNavLocal;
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
import com.dalsanor.pathfinder.callbooker.server.datacache.AreaStatisticsDataCacheServiceLocal;
import com.dalsanor.pathfinder.callbooker.server.datacache.AreaStatisticsResults;
import com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.JobSearchLocal;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderLocal;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderModel;
import com.dalsanor.pathfinder.callbooker.server.order2.ejb.Order2Local;
import com.dalsanor.pathfinder.callbooker.server.order2.model.OrderItemIF;
import com.dalsanor.pathfinder.callbooker.server.pfa.ejb.PfaLocal;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PfaItem;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceResult;
import com.dalsanor.pathfinder.callbooker.server.sysuser.ejb.SysUserLocal;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.SysUserItemIF;
import com.dalsanor.pathfinder.callbooker.server.telephone.ejb.UserTelephoneLocal;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The facade the call-booking clients call. Each method routes to the bean that serves it,
 * directly or through the state machines; the beans are looked up when a call needs them.
 * Checked exceptions that a method does not declare come back wrapped in EJBException.
 * The facade runs outside a transaction, so each bean call commits on its own: a failure the
 * state machines log and pass over, or one wrapped here, does not roll back what a bean wrote.
 */
@Stateless(name = "Facade")
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Local(CallbookerFacadeLocal.class)
@Remote(CallbookerFacadeRemote.class)
public class CallbookerFacadeEJB implements CallbookerFacadeLocal, CallbookerFacadeRemote {

	private static Debug2 logger = Debug2.getLogger(CallbookerFacadeEJB.class);

	/**
	 * The bean bound as java:global/ + the given JNDI_BINDING of one of its interfaces.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T lookup(String jndiBinding) {
		// A new InitialContext is made on each call. Because T is erased, a binding of the wrong
		// type fails with ClassCastException where the caller assigns the result, not here.
		try {
			return (T) new InitialContext().lookup(Utilities.JNDI_GLOBAL_NAMESPACE + jndiBinding);
		} catch (NamingException ne) {
			// The naming failure is logged, then wrapped in unchecked EJBException so callers need
			// not declare NamingException.
			logger.error("lookup of " + jndiBinding + " failed", ne);
			throw new EJBException(ne);
		}
	}

	private StateMachine getStateMachine() {
		// A new StateMachine is built for each call, with this facade passed in so it can call
		// back the zone statistics methods below. All five beans are looked up even when the event
		// needs only one.
		return new StateMachine(this, lookup(OrderLocal.JNDI_BINDING), lookup(AddressLocal.JNDI_BINDING),
				lookup(JobSearchLocal.JNDI_BINDING), lookup(CheckDuplicationLocal.JNDI_BINDING),
				lookup(UserAccountLocal.JNDI_BINDING));
	}

	private static PfaLocal getPfa() {
		return lookup(PfaLocal.JNDI_BINDING);
	}

	private static AreaStatisticsDataCacheServiceLocal getAreaStatistics() {
		return lookup(AreaStatisticsDataCacheServiceLocal.JNDI_BINDING);
	}

	public OrderModel createOrder(String strUsrName, String strPwd, CartItem cartItem) {
		// The order bean's result is stored in a new OrderModel rather than returned as it is.
		try {
			OrderLocal order = lookup(OrderLocal.JNDI_BINDING);
			OrderModel oModel = new OrderModel();
			oModel.setOrderAndJobDetails(order.setOrderDetails(strUsrName, strPwd, null, cartItem));
			return oModel;
		} catch (RemoteException | SQLException e) {
			// RemoteException and SQLException from the order bean reach the client wrapped in
			// EJBException, since this method declares neither.
			throw new EJBException(e);
		}
	}

	public OrderModel multipleTrips(String strUsrName, String strPwd, int action, Vector jobItems) {
		try {
			OrderLocal order = lookup(OrderLocal.JNDI_BINDING);
			OrderModel oModel = new OrderModel();
			oModel.setOrderAndJobDetails(order.multipleTrips_OrderEJB(strUsrName, strPwd, action, jobItems));
			return oModel;
		} catch (RemoteException | SQLException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * The address comes as "street number,street name,suburb,city"; a missing part is sent empty.
	 */
	public int sendCLI(String userName, String strPwd, int action, String strMessage,
			String strAddress, String strPhoneNo, String strName, String strLastJobId) throws RemoteException {
		// Always four parts, so the Pfa call below never gets fewer arguments than it needs.
		String[] address = new String[4];
		// The limit of 4 keeps any extra commas in the last part: "12,Main St,Suburb,City, North"
		// gives a city of "City, North". A null address gives no parts at all.
		String[] parts = (strAddress == null) ? new String[0] : strAddress.split(",", 4);
		for (int i = 0; i < address.length; i++) {
			// Missing parts become empty: "12,Main St" gives "12", "Main St", "" and "", each
			// trimmed.
			address[i] = (i < parts.length) ? parts[i].trim() : "";
		}
		// The phone number and name go first, in a different order from this method's parameters;
		// userName and strPwd are not passed on.
		return getPfa().sendCLI(strPhoneNo, strName, action, strMessage, address[0], address[1], address[2], address[3]);
	}

	public int sendCityNavResult(String strUsrName, String strPwd, TripPriceResult tripPriceResult)
			throws RemoteException {
		return getPfa().sendCityNavResult(strUsrName, strPwd, tripPriceResult);
	}

	/**
	 * With a GPS position the closest address to it is the answer; without one the Pfa bean
	 * validates it as a street (the address id) in a suburb or city (the address type).
	 */
	public AddressItem validateAddressFromPfaServer(String strUsrName, String strPwd, String addressId,
			String addressType, String longitude, String latitude, int entityActionType) throws RemoteException {
		// Both coordinates must be non-blank; if only one is given, the call falls through to the
		// Pfa validation.
		if (longitude != null && longitude.trim().length() > 0 && latitude != null && latitude.trim().length() > 0) {
			AddressItem position = new AddressItem();
			// A coordinate that is not a number throws NumberFormatException, which reaches the
			// caller unwrapped.
			position.setLongitude(Double.parseDouble(longitude.trim()));
			position.setLatitude(Double.parseDouble(latitude.trim()));
			AddressLocal address = lookup(AddressLocal.JNDI_BINDING);
			AddressModel2 closest = address.getClosestAddress(strUsrName, strPwd, position);
			// A null or empty model gives null; otherwise only the first address in the model is
			// returned.
			return (closest == null || closest.getSize() == 0) ? null : closest.getAddressAt(0);
		}
		// Reached when either coordinate is null or blank; the Pfa bean gets empty strings in the
		// two places after the address type.
		return getPfa().validateAddress(strUsrName, strPwd, addressId, addressType, "", "", entityActionType);
	}

	public AddressModel2 handleAddressEvent(AddressEvent2 addrEvent) throws RemoteException {
		// Like the other event handlers, a new state machine is built for each event around a
		// freshly looked-up bean.
		return new AddressStateMachine(lookup(AddressLocal.JNDI_BINDING)).handleEvent(addrEvent);
	}

	public OrderItemIF handleOrderEvent(OrderEvent orderEvent) throws RemoteException {
		return new OrderStateMachine(lookup(Order2Local.JNDI_BINDING)).handleEvent(orderEvent);
	}

	public Collection handleEvent(CallbookerEvent ce) throws RemoteException, CallbookerEventException {
		try {
			return getStateMachine().handleEvent(ce);
		} catch (RemoteException | CallbookerEventException | RuntimeException e) {
			// Declared exceptions and unchecked ones are passed on unchanged; only other checked
			// exceptions get wrapped below.
			throw e;
		} catch (Exception e) {
			// The message is the cause's toString(), and initCause keeps the original stack trace
			// for the client.
			logger.error("handleEvent failed", e);
			CallbookerEventException cee = new CallbookerEventException(e.toString());
			cee.initCause(e);
			throw cee;
		}
	}

	public PfaItem handlePfaEvent(PfaEvent pfaEvent) throws RemoteException {
		// Every request type shown passes the user name and password on to the Pfa bean.
		switch (pfaEvent.getPfaType()) {
		case PfaEvent.QUEUENAME_REQUEST:
			return getPfa().getQueueName(pfaEvent.getUserName(), pfaEvent.getPassword(), pfaEvent.getAppType());
		case PfaEvent.PRICE_REQUEST:
			return getPfa().getTripPrice(pfaEvent.getUserName(), pfaEvent.getPassword(), pfaEvent.getPriceRequest());
		case PfaEvent.PICKUP_ETA_REQUEST:
			return getPfa().getPickupETAFromDWINavServer(pfaEvent.getUserName(), pfaEvent.getPassword(),
					pfaEvent.getPickupEtaRequest());
		// An unknown Pfa type yields null, not an error.
		default:
			return null;
		}
	}

	public SysUserItemIF handleSysUserEvent(SysUserEvent sysUserEvent) throws RemoteException {
		SysUserLocal sysUser = lookup(SysUserLocal.JNDI_BINDING);
		switch (sysUserEvent.getActionType()) {
		// Both queries pass an empty second argument after the user name.
		case SysUserEvent.GET_QUERY_TIME_FRAME:
			return sysUser.getQueryTimeFrame(sysUserEvent.getUserName(), "");
		case SysUserEvent.GET_METHOD_PERMISSION:
			return sysUser.getMethodPermission(sysUserEvent.getUserName(), "");
		// Both login kinds share one call; the action type is passed on so the bean can tell them
		// apart.
		case SysUserEvent.WEB_USER_LOGIN:
		case SysUserEvent.WEB_ADMIN_LOGIN:
			try {
				return sysUser.login(sysUserEvent.getUserName(), sysUserEvent.getPassword(), sysUserEvent.getActionType());
			} catch (CallbookerEventException lfe) {
				// This method does not declare CallbookerEventException, so a failed login reaches
				// the client as EJBException.
				throw new EJBException(lfe);
			}
		// An unknown action type yields null, as in handlePfaEvent.
		default:
			return null;
		}
	}

	public CartModel searchJob(String strUsrName, String strPwd, Collection jobItems, int taxiCoId)
			throws RemoteException {
		JobSearchLocal jobSearch = lookup(JobSearchLocal.JNDI_BINDING);
		return jobSearch.getSearchJobDetails_EJB(strUsrName, strPwd, jobItems, taxiCoId);
	}

	public CartModel handleTelephoneEvent(TelephoneEvent callEvent)
			throws RemoteException, CreateException, NamingException, SQLException {
		// This method declares the state machine's checked exceptions itself, so none of them is
		// wrapped here.
		return new CliTeleStateMachine(lookup(UserTelephoneLocal.JNDI_BINDING)).handleEvent(callEvent);
	}

	public AreaStatisticsResults handleZoneStatisticsEvent(ZoneStatisticsEvent zoneStatisticsEvent)
			throws RemoteException {
		try {
			// StateMachine calls back getPrimaryAreaStatisticsResult or
			// getSurroundAreaStatisticsResult on this facade to count.
			return getStateMachine().handleZoneStatisticsEvent(zoneStatisticsEvent);
		} catch (CallbookerEventException cee) {
			// CallbookerEventException is not declared here, so it comes back as EJBException.
			throw new EJBException(cee);
		}
	}

	/**
	 * Passes its arguments on by position: the client sends the original primary area, the
	 * perimeter centre nb area, the ring number, the surround radius, the radius due to distance
	 * correction and the driver and vehicle attributes in the parameters named here otherwise.
	 */
	public AreaStatisticsResults getPerimeterStats(int taxiCoId, int jobId, int potStrDrvrNum, int diffStartInSec,
			int diffEndInSec, byte[] eastCenter, byte[] northCenter) {
		// By position: taxiCoId carries the original primary area, jobId the perimeter centre nb
		// area and potStrDrvrNum the ring number. diffStartInSec carries the surround radius,
		// diffEndInSec the radius due to distance correction, and eastCenter and northCenter the
		// driver and vehicle attributes.
		return getAreaStatistics().getPerimeterStatisticsResult(taxiCoId, jobId, potStrDrvrNum, diffStartInSec,
				diffEndInSec, eastCenter, northCenter);
	}

	/**
	 * The request is passed unchanged to the CityNav bean, and its reply is returned as it is.
	 */
	public TesTripCalcReply handleCityNavRequest(TesTripCalc cityNavRequest) throws RemoteException {
		CityNavLocal cityNav = lookup(CityNavLocal.JNDI_BINDING);
		return cityNav.handleCityNavRequest(cityNavRequest);
	}

	/**
	 * Called by StateMachine for zone statistics action 1.
	 */
	public AreaStatisticsResults getPrimaryAreaStatisticsResult(int areaID, int gpsX, int gpsY, int radius,
			byte[] drvAttr, byte[] vehAttr) {
		// Each call looks the cache bean up again. That bean may reload its cache before it
		// counts, so one call can be much slower than the next.
		return getAreaStatistics().getPrimaryAreaStatisticsResult(areaID, gpsX, gpsY, radius, drvAttr, vehAttr);
	}

	/**
	 * Called by StateMachine for zone statistics action 2.
	 */
	public AreaStatisticsResults getSurroundAreaStatisticsResult(int areaID, int gpsX, int gpsY, int radius,
			byte[] drvAttr, byte[] vehAttr) {
		// Goes to the same cache bean as the primary call, with the area as the centre area that
		// surround counts leave out.
		return getAreaStatistics().getSurroundAreaStatisticsResult(areaID, gpsX, gpsY, radius, drvAttr, vehAttr);
	}
}
