/*
 * Runs the address lookup web service's three queries and turns each answer into an AddressModel2
 * for the other address beans. Each public method logs its arguments, gets the service port
 * through getAddressLookup, and passes the result to toAddressModel, which builds one AddressItem
 * per PFAddress with toAddressItem. The username and password arguments are never sent to the
 * service. The port is kept in an instance field, so it is built on the first call to each bean
 * instance.
 */
package com.dalsanor.pathfinder.callbooker.server.address.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2;
import com.dalsanor.pathfinder.callbooker.server.address.wslookup.CallbookerAddressLookup;
import com.dalsanor.pathfinder.callbooker.server.address.wslookup.IAddressLookup;
import com.dalsanor.pathfinder.callbooker.server.address.wslookup.PFAddress;
import com.dalsanor.pathfinder.callbooker.server.address.wslookup.PFAddressResponse;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * ***************************************************
 * Description: The AddressWS bean: the address lookup web service (IAddressLookup through
 * CallbookerAddressLookup, whose WSDL names the service's address), its answers turned into
 * AddressModel2 of AddressItem objects.
 * ****************************************************
 */
@Stateless(name = "AddressWS")
@Local(AddressWSLocal.class)
@Remote(AddressWSRemote.class)
public class AddressWSBean implements AddressWSLocal, AddressWSRemote {

	private static Debug2 logger = Debug2.getLogger(AddressWSBean.class);

	/** The service's port, made on first use; a bean instance serves one call at a time. */
	private IAddressLookup addressLookup;

	/**
	 * Every service call comes through here, so the port is built once per bean instance rather
	 * than once per call.
	 */
	private IAddressLookup getAddressLookup() {
		if (addressLookup == null) {
			addressLookup = new CallbookerAddressLookup().getBasicHttpBindingIAddressLookup();
		}
		return addressLookup;
	}

	public AddressModel2 getAddressData(String strUsrName, String strPwd, String strName, String strNum,
			String unitNum, String region, String landmarkName, String organisationName, String postCode,
			int taxiCoId, int orderBy) {
		logger.debug("getAddressData: " + strName + ", " + strNum + ", " + unitNum + ", " + region + ", " + landmarkName
				+ ", " + organisationName + ", " + postCode + ", " + taxiCoId);
		// The int sort code goes to the service as its decimal text, since the request's OrderBy
		// element is a string.
		return toAddressModel(getAddressLookup().getAddressData(strName, strNum, unitNum, region, landmarkName,
				organisationName, postCode, taxiCoId, String.valueOf(orderBy)));
	}

	public AddressModel2 getAddressDataStreets(String strUsrName, String strPwd, String strName, String region,
			int taxiCoId, int orderBy) {
		logger.debug("getAddressDataStreets: " + strName + ", " + region + ", " + taxiCoId);
		// Only the street name, region, company and sort order are given; every other string slot
		// gets null.
		return toAddressModel(getAddressLookup().getAddressDataStreets(strName, null, null, region, null, null, null,
				null, taxiCoId, String.valueOf(orderBy)));
	}

	public AddressModel2 getClosestAddressData(String strUsrName, String strPwd, double latitude, double longitude) {
		logger.debug("getClosestAddressData: " + latitude + ", " + longitude);
		return toAddressModel(getAddressLookup().getClosestAddressData(latitude, longitude));
	}

	private static AddressModel2 toAddressModel(PFAddressResponse response) {
		AddressModel2 addressModel = new AddressModel2();
		// A null answer gives an empty model with size 0 rather than an exception.
		if (response != null) {
			for (PFAddress address : response.getAddresses()) {
				addressModel.addAddressItem(toAddressItem(address));
			}
		}
		return addressModel;
	}

	/** The service leaves out what it does not know: such fields keep the AddressItem's own values. */
	private static AddressItem toAddressItem(PFAddress address) {
		// value() turns missing numbers into 0, so an address the service sent without an id gets
		// addressId 0, which AddressBean.createAddress reads as not stored.
		AddressItem item = new AddressItem(address.getStreetName(), address.getStreetNumber(), address.getAreaName(),
				address.getUnitNumber(), address.getRegionAbbreviation(), address.getLandmarkName(),
				address.getOrganization(), value(address.getTaxiCoID()));
		item.setPostalCode(address.getPostCode());
		item.setAddressId(value(address.getAddressID()));
		item.setAreaId(value(address.getAreaID()));
		item.setRegionID(value(address.getRegionID()));
		item.setStreetNameID(value(address.getStreetNameID()));
		item.setBlockFaceId(value(address.getBlockfaceID()));
		item.setBuildingID(value(address.getBuildingID()));
		// The string form of the building id is set only when the service sent one, so a missing
		// id does not become "0" there.
		if (address.getBuildingID() != null) {
			item.setBuildingId(address.getBuildingID().toString());
		}
		item.setLowestNumber(value(address.getLowBlockfaceNumber()));
		item.setHighestNumber(value(address.getHighBlockfaceNumber()));
		// Latitude and longitude are copied only as a pair, so an answer carrying just one of them
		// leaves both at the item's own values.
		if (address.getLatitude() != null && address.getLongitude() != null) {
			item.setLatitude(address.getLatitude());
			item.setLongitude(address.getLongitude());
		}
		// All four bounds must be present; they are narrowed to float for the item's setters.
		if (address.getLowLatitude() != null && address.getLowLongitude() != null
				&& address.getHighLatitude() != null && address.getHighLongitude() != null) {
			item.setLowLatitude(address.getLowLatitude().floatValue());
			item.setLowLongitude(address.getLowLongitude().floatValue());
			item.setHighLatitude(address.getHighLatitude().floatValue());
			item.setHighLongitude(address.getHighLongitude().floatValue());
		}
		return item;
	}

	/**
	 * Auto-unboxing a null Integer would throw a NullPointerException, so null is mapped to 0
	 * first.
	 */
	private static int value(Integer value) {
		return value == null ? 0 : value;
	}
}
