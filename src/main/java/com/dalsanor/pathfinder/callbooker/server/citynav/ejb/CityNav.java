package com.dalsanor.pathfinder.callbooker.server.citynav.ejb;

import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesTripCalc;
import com.dalsanor.pathfinder.callbooker.server.citynav.model.TesTripCalcReply;

import java.rmi.RemoteException;

/**
 * Interface for CityNav functionality
 * 
 */
public interface CityNav {

	/**
	 * handle CityNav charge estimate request
	 * @param tesTripCalc CityNav request
	 * @return CityNav reply
	 * @throws RemoteException
	 */
	public TesTripCalcReply handleCityNavRequest(TesTripCalc tesTripCalc) throws RemoteException;
	
}
