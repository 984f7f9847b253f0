/*
 * Turns address events into calls on the address bean given at construction and returns the
 * resulting AddressModel2. handleEvent drops anything that is not an AddressEvent2.
 * handleAddressEvent then copies every event field into locals, may prefix the street name with a
 * wildcard, and switches on the action type to pick one bean method. The bean reference, which
 * getAddress returns for every case, is the only shared state. Checked failures from the bean are
 * logged and rethrown as EJBException, and unknown events or actions give null.
 */
package com.dalsanor.pathfinder.callbooker.server.facade.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.ejb.Address;
import com.dalsanor.pathfinder.callbooker.server.address.ejb.AddressLocal;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2;
import com.dalsanor.pathfinder.callbooker.server.controller.event.AddressEvent2;
import com.dalsanor.pathfinder.callbooker.server.controller.event.CallbookerEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.exception.GeneralFailureException;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

public class AddressStateMachine
{
  /**
   * Set once by the constructor and reached only through getAddress. A null bean would show up as
   * a NullPointerException on the first handled action, which none of the catch blocks handle.
   */
  protected  AddressLocal addressLocal;
  
  private static Debug2 logger = Debug2.getLogger(AddressStateMachine.class);
  
  public AddressStateMachine(AddressLocal addressLocal)
  {
      this.addressLocal = addressLocal;
  }
  
  /**
   * Returns null without logging for any event that is not an AddressEvent2, including a null
   * event. Callers must therefore treat null as "not handled" as well as "no result".
   */
  public AddressModel2 handleEvent(CallbookerEvent ce)
      throws RemoteException
  {
    if ( ce instanceof AddressEvent2 )
    {
        return handleAddressEvent((AddressEvent2)ce);
    }
    return null;
  }
  
	private AddressModel2 handleAddressEvent(AddressEvent2 ae)
	{
		logger.debug("handleAddressEvent: action=" + ae.getActionType() +
				" User=" + ae.getUserName());

		// Every field is read up front whatever the action, and each case below passes a different
		// subset in a different order. When adding an action, check the bean method's parameter
		// order rather than copying a neighbouring case.
		AddressModel2 addressModel = null;
		int taxiCoId = ae.getTaxiCoId();
		String strName = ae.getStrName();
		String region = ae.getRegion();
		String strNum = ae.getStrNum();
		String unitNr = ae.getUnitNr();
		String building = ae.getBuilding(); 
		String organisation = ae.getOrganisation();
		String areaName = ae.getAreaName();
		String strUName = ae.getUserName();
		String strPWd = ae.getPassword();
		String notesSeparator = ae.getNotesSeparator();
		String regionFirst = ae.getRegionFirst();
		AddressItem addressItem = ae.getAddressItem();
		String postalCode = ae.getPostalCode();
		int areaId = ae.getAreaId();;
		int blockfaceId = ae.getBlockfaceId();;
		int acctUserId = ae.getAcctUserId();;
		int addressId = ae.getAddressId();
		@SuppressWarnings("unused")
		int addressHistoryRowNum = ae.getAddressHistoryRowNum();
		Date pickupDTM = ae.getPickupDTM();

		// Search actions (1 to 5) get a leading wildcard on the street name
		if (ae.isDoubleEndWildcard()) {
			if( (ae.getActionType() <= 5) && (strName != null &&
					strName.length() > 0)) {
				strName = "%" + strName;
			}
		}

		try {
			switch( ae.getActionType() ) {

			case AddressEvent2.FIND_BY_STREET:
				addressModel = getAddress(strUName, strPWd).findAddressesByStrNameAndRegion(
						strUName, strPWd, taxiCoId, strName, region, areaName, notesSeparator
						, postalCode, regionFirst, pickupDTM);
				return addressModel;

			case AddressEvent2.FIND_BY_STREET_NUM:
				addressModel = getAddress(strUName, strPWd).
				findAddressesByStrNameAndRegionAndStrNum(strUName, strPWd, taxiCoId, strName
						, region, strNum, areaName, building, notesSeparator, postalCode, regionFirst, pickupDTM );
				return addressModel;

			case AddressEvent2.FIND_BY_STREET_NUM_UNIT:
				addressModel = getAddress(strUName, strPWd).
				findAddressesByStrNameAndRegionAndStrNumAndUnit(strUName, strPWd, taxiCoId, strName
						, region, strNum, unitNr, areaName, building, notesSeparator, postalCode, regionFirst, pickupDTM);
				return addressModel;

			case AddressEvent2.FIND_BY_ORGANISATION:
				// Takes exactly the same arguments as the building search below. Unlike the street
				// searches, notesSeparator comes before strName.
				addressModel = getAddress(strUName, strPWd).
				findAddressesByOrganisation(strUName, strPWd, taxiCoId, notesSeparator, strName,
						strNum, unitNr, region, postalCode, areaName, organisation, building, regionFirst, pickupDTM);
				return addressModel;

			case AddressEvent2.FIND_BY_BUILDING:
				addressModel = getAddress(strUName, strPWd).
				findAddressesByBuilding(strUName, strPWd, taxiCoId, notesSeparator, strName,
						strNum, unitNr, region, postalCode, areaName, organisation, building, regionFirst, pickupDTM);
				return addressModel;

			case AddressEvent2.CREATE_ADDRESS:
				// A ready AddressItem takes priority. Only without one is the address built from
				// the separate event fields, with the flag argument false.
				if (addressItem != null) {
					addressModel = getAddress(strUName, strPWd).createAddress(strUName, strPWd, addressItem, false, pickupDTM);
				} else {
					addressModel = getAddress(strUName, strPWd).createAddress(strUName, strPWd, strName, strNum,
							unitNr, building, region, areaName, taxiCoId, postalCode, false, pickupDTM);
				}
				return addressModel;

			case AddressEvent2.CREATE_ADDRESS_USAGE_HISTORY:
				// Uses only the credentials, acctUserId and addressId, and ignores the street
				// fields.
				addressModel = getAddress(strUName, strPWd).createAddressUsageHistory(strUName, strPWd, acctUserId,
						addressId);
				return addressModel;

			case AddressEvent2.GET_ADDRESS_USAGE_HISTORY:
				addressModel = getAddress(strUName, strPWd).
				getAddressUsageHistory(strUName, strPWd, taxiCoId, acctUserId);
				return addressModel;

			case AddressEvent2.GET_ADDRESS_DETAILS:
				addressModel = getAddress(strUName, strPWd).
				getAddressDetails(strUName, strPWd, addressId, areaId, blockfaceId, building, unitNr, taxiCoId, notesSeparator);
				return addressModel;

			case AddressEvent2.CREATE_ADDRESS_WITH_UNIT:
				// Same field-based create as CREATE_ADDRESS without an item, except that it passes
				// true for the flag argument.
				addressModel = getAddress(strUName, strPWd).createAddress(strUName, strPWd, strName, strNum,
						unitNr, building, region, areaName, taxiCoId, postalCode, true, pickupDTM);
				return addressModel;

			case AddressEvent2.ACTION_UPDATE_ADDRESS_ATTR:
				addressModel = getAddress(strUName, strPWd).updateAddressAttributes(strUName, strPWd,
						addressItem, pickupDTM);
				return addressModel;

			case AddressEvent2.GET_CLOSEST_ADDRESS:
				//  find the closest address to the given address item
				addressModel = getAddress(strUName, strPWd).getClosestAddress(strUName, strPWd,
						addressItem);
				return addressModel;

			case AddressEvent2.ACTION_FIND_STREET_NAME_ONLY:
				addressModel = getAddress(strUName, strPWd).findStreetNameOnly(strUName, strPWd, taxiCoId, strName, region,
						strNum, unitNr, areaName, building, notesSeparator, postalCode, regionFirst, pickupDTM);
				return addressModel;

			default:
				return null;
			}

		}
		catch(RemoteException re) {
			logger.print(re);
			throw new EJBException(re);
		}
		catch(CreateException ce) {
			logger.print(ce);
			throw new EJBException(ce);
		}
		catch(GeneralFailureException jsle) {
			logger.print(jsle);
			throw new EJBException(jsle);
		}
		finally {
			logger.debug("handleAddressEvent Ended: action=" + ae.getActionType() +
					" User=" + ae.getUserName());
		}
	}
  
  /**
   * Ignores both credentials and returns the constructor's bean. Its throws clause lists the
   * checked exceptions that the catch blocks in handleAddressEvent handle, even though the method
   * only returns the field.
   */
  private Address getAddress(String strUsrName, String strPwd) throws 
      GeneralFailureException, RemoteException, CreateException {
      return addressLocal;
  }
}
