package com.dalsanor.pathfinder.callbooker.server.pfa.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.ArrayOfLocation;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.DistTimeResponse;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.DistTimeResult;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.Location;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.NavigationService;
import com.dalsanor.pathfinder.callbooker.server.entities.VehicleState;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.NavServiceStub;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PfaItem;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PickupEtaRequest;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceRequest;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceResult;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;

/**
 * ***************************************************
 * Description: The Pfa bean: queue names, trip prices and street validation for the PFA, the
 * messages enqueued to it (caller line identification, CityNav trip price results), and
 * distances, times and pickup ETAs from the DW navigation web service.
 * The navigation service's WSDL URL is the system property callbooker.dwnavigation.url
 * (several URLs, comma-separated, make a pool of stubs tried in turn); without it the
 * NavigationService client's own WSDL location.
 * ****************************************************
 */
@Stateless(name = "Pfa")
@Local(PfaLocal.class)
@Remote(PfaRemote.class)
public class PfaBean implements PfaLocal, PfaRemote {

	private static Debug2 logger = Debug2.getLogger(PfaBean.class);

	/**
	 * The property is read on each init, so a new value takes effect the next time the pool is
	 * built.
	 */
	static final String NAV_URL_PROPERTY = "callbooker.dwnavigation.url";
	/** The timeout passed to the navigation service with each request. */
	private static final Integer NAV_TIMEOUT = 10;

	/** The navigation service stubs, shared by all instances; built on first use. */
	private static List<NavServiceStub> navServiceStubPool = new ArrayList<NavServiceStub>();
	/** The stub the next request starts with. */
	private static int nextNavServiceStub = 0;

	/** One PfaDAO call on the given connection. */
	private interface DAOCall<T> {
		T call(Connection con) throws SQLException;
	}

	/**
	 * Opens a connection for each call and closes it; a failure is logged under name and thrown
	 * on.
	 */
	private <T> T call(String name, DAOCall<T> call) throws SQLException {
		try (Connection con = Utilities.getDBConnection()) {
			return call.call(con);
		} catch (SQLException se) {
			logger.error(name + " failed", se);
			throw se;
		}
	}

	/**
	 * Enqueues the caller line identification to the PFA: TripPriceResult.SUCCESS, or
	 * OUT_QUEUE_ERROR when it could not be enqueued.
	 */
	public int sendCLI(final String phoneNumber, final String name, final int PFACreditCardNr,
			final String creditcardNumber, final String streetNum, final String streetName,
			final String suburbName, final String cityName) {
		try {
			// The DAO call returns nothing, hence the null.
			call("sendCLI", con -> {
				PfaDAO.enqueueCli(con, phoneNumber, name, PFACreditCardNr, creditcardNumber, streetNum, streetName,
						suburbName, cityName);
				return null;
			});
			return TripPriceResult.SUCCESS;
		} catch (SQLException se) {
			// No exception reaches the caller; the status reports the failure.
			return TripPriceResult.OUT_QUEUE_ERROR;
		}
	}

	/**
	 * Passes the trip price result CityNav computed on to the PFA that asked for it:
	 * TripPriceResult.SUCCESS, or OUT_QUEUE_ERROR when it could not be enqueued.
	 */
	public int sendCityNavResult(String userName_, String securityCode_, TripPriceResult tripPriceResult_) {
		try {
			call("sendCityNavResult", con -> {
				PfaDAO.enqueueTripPrice(con, tripPriceResult_);
				return null;
			});
			return TripPriceResult.SUCCESS;
		} catch (SQLException se) {
			return TripPriceResult.OUT_QUEUE_ERROR;
		}
	}

	/** The queue labelled ID; its name is null when there is none. */
	public PfaItem getQueueName(final String userName, final String password, final String ID) {
		try {
			String queueName = call("getQueueName", con -> PfaDAO.getQueueName(con, ID));
			return new PfaItem(PfaItem.QUEUENAME_RESULT, queueName);
		} catch (SQLException se) {
			// Unlike the price and enqueue calls, a database failure here is thrown as
			// EJBException.
			throw new EJBException(se);
		}
	}

	/** The trip matrix price of the trip; a database failure gives status DATABASE_ERROR. */
	public PfaItem getTripPrice(final String userName_, final String securityCode, final TripPriceRequest priceRequest) {
		TripPriceResult result;
		try {
			result = call("getTripPrice", con -> PfaDAO.getTripPrice(con, priceRequest));
		} catch (SQLException se) {
			// The caller still gets a result that echoes the request.
			result = PfaDAO.resultFor(priceRequest, TripPriceResult.DATABASE_ERROR);
		}
		return new PfaItem(PfaItem.PRICE_RESULT, result);
	}

	/** The street in the suburb or city, or null; the country is not looked at. */
	public AddressItem validateAddress(final String userName_, final String securityCode, final String street,
			final String suburb, final String city, final String postcode, final int countryId) {
		try {
			return call("validateAddress", con -> PfaDAO.validateAddress(con, street, suburb, city, postcode));
		} catch (SQLException se) {
			throw new EJBException(se);
		}
	}

	/** The ETA of an ASAP trip. */
	public PfaItem getPickupETAFromDWINavServer(final String userName_, final String securityCode,
			PickupEtaRequest process10_10sTimeRequest) {
		return getPickupETAFromDWINavServer(userName_, securityCode, process10_10sTimeRequest, false);
	}

	/**
	 * The minutes the vehicle needs to drive to the pickup address, or -1. When the navigation
	 * service has no answer, an ASAP trip gets the pickup's area lead time instead.
	 */
	public PfaItem getPickupETAFromDWINavServer(final String userName_, final String securityCode,
			PickupEtaRequest process10_10sTimeRequest, boolean preBookFlag) {
		VehicleState vehicle = process10_10sTimeRequest.getVehicleState();
		AddressItem pickup = process10_10sTimeRequest.getPickupAddress();
		int eta = -1;
		// Without a vehicle position or a pickup, no service is asked and eta stays -1.
		if (vehicle != null && vehicle.getLatitude() != null && vehicle.getLongitude() != null && pickup != null) {
			ArrayList<Location> from = new ArrayList<Location>();
			from.add(location(vehicle.getLatitude().doubleValue(), vehicle.getLongitude().doubleValue()));
			ArrayList<Location> to = new ArrayList<Location>();
			to.add(location(pickup.getLatitude(), pickup.getLongitude()));
			eta = etaMinutes(getDWDistanceTimeResp(userName_, securityCode, from, to));
		}
		return new PfaItem(PfaItem.PICKUP_ETA, pickupEta(eta, preBookFlag, pickup));
	}

	/** The navigation ETA, or for an ASAP trip without one the pickup's area lead time; else -1. */
	static int pickupEta(int navigationEta, boolean preBookFlag, AddressItem pickup) {
		// A pre-booked trip keeps -1, and a lead time of 0 or less is not used.
		if (navigationEta >= 0 || preBookFlag || pickup == null || pickup.getArea_Lead_Time() <= 0) {
			return navigationEta;
		}
		return pickup.getArea_Lead_Time();
	}

	/**
	 * The first route's travel time (seconds) in whole minutes, rounded up; -1 when the
	 * response has no route, or the route an error or no time.
	 */
	static int etaMinutes(DistTimeResponse response) {
		if (response == null || response.getDistTimes() == null || response.getDistTimes().getValue() == null
				|| response.getDistTimes().getValue().getDistTimeResult().isEmpty()) {
			return -1;
		}
		DistTimeResult route = response.getDistTimes().getValue().getDistTimeResult().get(0);
		// A route error wins over any travel time.
		if ((route.getRouteError() != null && route.getRouteError().getValue() != null) || route.getTravelTime() == null) {
			return -1;
		}
		// Whole minutes, rounded up: 61 s gives 2, 60 s gives 1, 0 s gives 0.
		return (route.getTravelTime() + 59) / 60;
	}

	private static Location location(double latitude, double longitude) {
		Location location = new Location();
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	/**
	 * Builds a stub for each navigation service URL of the setting; true when at least one was
	 * built (a service that is down at this time is left out and logged).
	 */
	public boolean initNavServiceStubPool() {
		String urls = System.getProperty(NAV_URL_PROPERTY,
				NavigationService.class.getAnnotation(WebServiceClient.class).wsdlLocation());
		List<NavServiceStub> pool = new ArrayList<NavServiceStub>();
		// Blank pieces, such as one after a trailing comma, give a MalformedURLException and are
		// logged and skipped.
		for (String url : urls.split(",")) {
			try {
				URL wsdl = new URL(url.trim());
				// Building the NavigationService reads the WSDL, so a service that cannot be
				// reached fails here.
				pool.add(new NavServiceStub(new NavigationService(wsdl).getNavigationHttp(), wsdl));
			} catch (MalformedURLException | WebServiceException e) {
				logger.error("initNavServiceStubPool: no navigation service at " + url, e);
			}
		}
		// The list is built outside the lock and swapped in whole; it is never changed afterwards,
		// so readers may walk it unlocked. The lock is reentrant, so the call from
		// getDWDistanceTimeResp already holds it.
		synchronized (PfaBean.class) {
			navServiceStubPool = pool;
			nextNavServiceStub = 0;
		}
		return !pool.isEmpty();
	}

	/**
	 * The distances and times between the locations, from the first stub of the pool that
	 * answers, starting with the next one in turn; when none does, a response holding the errors.
	 */
	public DistTimeResponse getDWDistanceTimeResp(final String userName, final String securityCode,
			ArrayList<Location> fromEndLocations, ArrayList<Location> toEndLocations) {
		List<NavServiceStub> pool;
		int first;
		synchronized (PfaBean.class) {
			// An empty pool is rebuilt on each request until at least one stub is built.
			if (navServiceStubPool.isEmpty()) {
				initNavServiceStubPool();
			}
			pool = navServiceStubPool;
			first = nextNavServiceStub;
			// Round robin: with 3 stubs and first 2, the next request starts at 0.
			nextNavServiceStub = pool.isEmpty() ? 0 : (first + 1) % pool.size();
		}
		ArrayOfLocation sources = new ArrayOfLocation();
		sources.getLocation().addAll(fromEndLocations);
		ArrayOfLocation destinations = new ArrayOfLocation();
		destinations.getLocation().addAll(toEndLocations);

		DistTimeResponse failed = new DistTimeResponse();
		for (int i = 0; i < pool.size(); i++) {
			// Each stub is tried at most once; with 3 stubs and first 2, the order is 2, 0, 1.
			NavServiceStub stub = pool.get((first + i) % pool.size());
			try {
				// Only a WebServiceException moves on to the next stub; any other exception
				// reaches the caller.
				return stub.getServiceStub().getDistanceTimeResp(sources, destinations, NAV_TIMEOUT);
			} catch (WebServiceException e) {
				logger.error("getDWDistanceTimeResp: " + stub.getServiceURL() + " failed", e);
				failed.getError().add(stub.getServiceURL() + ": " + e.getMessage());
			}
		}
		// Without stubs, the response still says why it is empty.
		if (pool.isEmpty()) {
			failed.getError().add("no navigation service");
		}
		return failed;
	}
}
