package com.dalsanor.pathfinder.callbooker.server.pfa.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.DistTimeResponse;
import com.dalsanor.pathfinder.callbooker.server.dwnavigation.Location;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PfaItem;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PickupEtaRequest;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceRequest;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.TripPriceResult;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
  * The SLSB (&quot;EJB&quot;) facade in front of the PFA services.
 */
public interface Pfa
{
	/**
	 * Sends caller line identification details.
	 */
	public int sendCLI(final String phoneNumber, final String name
	        , final int PFACreditCardNr
			, final String creditcardNumber, final String streetNum
			, final String streetName, final String suburbName
			, final String cityName)
		throws RemoteException	;
	/**
	 * Callback facility for the CityNav method to communicate
	 * Trip Price results back to the Callbooker server
	 */
	public int sendCityNavResult(String userName_
	        , String securityCode_
	        , TripPriceResult tripPriceResult_)
	throws RemoteException;
	
	/**
	 * For lookup of a <i>queue</i> given 
	 * its string, user-visible label.
	 */
	public PfaItem getQueueName(final String userName
            , final String password
            , final String ID
    )
    throws RemoteException;
	/**
	 * Looks up the price of a trip.
	 * @param priceRequest - the trip to price
	 * @return the price result
	 */
	public PfaItem getTripPrice(final String userName_
            , final String securityCode
            , final TripPriceRequest priceRequest
    )
    throws RemoteException;
	/**
	 * Validates an address.
	 * @param street - the street name
	 * @param suburb - the suburb name
	 * @param city - the city name
	 * @param postcode - the post code
	 * @param countryId - the country ID
	 * @return the validated &quot;address&quot; artifact
	 */
	public AddressItem validateAddress(final String userName_
			, final String securityCode
			, final String street
			, final String suburb
			, final String city
			, final String postcode
			, final int countryId )
	throws RemoteException ;
	
	
	/**
	 * Estimate start time service
	 */
	public PfaItem getPickupETAFromDWINavServer(final String userName_
            , final String securityCode
            , PickupEtaRequest process10_10sTimeRequest);
	
	/**
	 * Estimate start time service
	 * @param preBookFlag - whether the trip is pre-booked
	 */

	public PfaItem getPickupETAFromDWINavServer(final String userName_
            , final String securityCode
            , PickupEtaRequest process10_10sTimeRequest
            , boolean preBookFlag);
	
	/**
	 * Initialises the pool of navigation service stubs.
	 */
	public boolean initNavServiceStubPool();
	
	/**
	 * Package-private by interface rules, it is still public like every other member; unlike most
	 * methods here it declares no RemoteException.
	 */
	DistTimeResponse getDWDistanceTimeResp(final String userName
            , final String securityCode
            , ArrayList<Location> fromEndLocations
            , ArrayList<Location> toEndLocations
    );
}
