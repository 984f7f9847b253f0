package com.dalsanor.pathfinder.callbooker.server.address.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import com.dalsanor.pathfinder.callbooker.server.util.DAOCall;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * ***************************************************
 * Description: The Address bean. The finders search through the AddressWS bean (the address
 * lookup web service); the other methods go through AddressDAO and AddressDAO2.
 * 
 * The parameters are named as AddressStateMachine and StateMachine fill them, which is not
 * what the Address interface's names say: e.g. the finders take the taxi company id in the
 * addressType slot and the street number in the zone slot (see each method).
 * ****************************************************
 */
@Stateless(name = "Address")
@Local(AddressLocal.class)
@Remote(AddressRemote.class)
public class AddressBean implements AddressLocal, AddressRemote {

	private static Debug2 logger = Debug2.getLogger(AddressBean.class);

	@EJB
	private AddressWSLocal addressWS;

	/** Action 1: (taxiCoId, strName, region, areaName, notesSeparator, postalCode, regionFirst). */
	public AddressModel2 findAddressesByStrNameAndRegion(String strUsrName, String strPwd, int taxiCoId,
			String strName, String region, String areaName, String notesSeparator, String postalCode,
			String regionFirst, Date pickupDTM) {
		// Building and organisation are passed empty, so only street, region and post code narrow
		// the search.
		return find(strUsrName, strPwd, taxiCoId, strName, "", "", region, "", "", postalCode, regionFirst);
	}

	/** Action 2: (taxiCoId, strName, region, strNum, areaName, building, notesSeparator, postalCode, regionFirst). */
	public AddressModel2 findAddressesByStrNameAndRegionAndStrNum(String strUsrName, String strPwd, int taxiCoId,
			String strName, String region, String strNum, String areaName, String building, String notesSeparator,
			String postalCode, String regionFirst, Date pickupDTM) {
		return find(strUsrName, strPwd, taxiCoId, strName, strNum, "", region, "", "", postalCode, regionFirst);
	}

	/** Action 3: (taxiCoId, strName, region, strNum, unitNr, areaName, building, notesSeparator, postalCode, regionFirst). */
	public AddressModel2 findAddressesByStrNameAndRegionAndStrNumAndUnit(String strUsrName, String strPwd,
			int taxiCoId, String strName, String region, String strNum, String unitNr, String areaName,
			String building, String notesSeparator, String postalCode, String regionFirst, Date pickupDTM) {
		return find(strUsrName, strPwd, taxiCoId, strName, strNum, unitNr, region, "", "", postalCode, regionFirst);
	}

	/** Action 91, the arguments of action 3: the streets whose names start with strName. */
	public AddressModel2 findStreetNameOnly(String strUsrName, String strPwd, int taxiCoId, String strName,
			String region, String strNum, String unitNr, String areaName, String building, String notesSeparator,
			String postalCode, String regionFirst, Date pickupDTM) {
		// Only the street name and region are searched; number, unit and building are not sent.
		return addressWS.getAddressDataStreets(strUsrName, strPwd, strName, region, taxiCoId, orderBy(regionFirst));
	}

	/** Action 5: (taxiCoId, notesSeparator, strName, strNum, unitNr, region, postalCode, areaName, organisation, building, regionFirst). */
	public AddressModel2 findAddressesByBuilding(String strUsrName, String strPwd, int taxiCoId,
			String notesSeparator, String strName, String strNum, String unitNr, String region, String postalCode,
			String areaName, String organisation, String building, String regionFirst, Date pickupDTM) {
		// Action 5 searches by building; action 4 below sends the organisation in the same place
		// instead.
		return find(strUsrName, strPwd, taxiCoId, strName, strNum, unitNr, region, building, "", postalCode, regionFirst);
	}

	/** Action 4, the arguments of action 5. */
	public AddressModel2 findAddressesByOrganisation(String strUsrName, String strPwd, int taxiCoId,
			String notesSeparator, String strName, String strNum, String unitNr, String region, String postalCode,
			String areaName, String organisation, String building, String regionFirst, Date pickupDTM) {
		return find(strUsrName, strPwd, taxiCoId, strName, strNum, unitNr, region, "", organisation, postalCode, regionFirst);
	}

	/**
	 * StateMachine: (companyName, organisationName, region). The addresses in the flat form that
	 * AddressModel(Vector) reads: the region, then 19 entries for each address.
	 */
	public Collection findAddressesByOrganisation(String strUsrName, String strPwd, String companyName,
			String organisationName, String region, Date pickupDTM) {
		// The service takes a company id, not a name, so the name is resolved first.
		int taxiCoId = DAOCall.run(logger, "findAddressesByOrganisation", con -> TaxiCompanyDAO.getCompanyId(con, companyName));
		AddressModel2 found = addressWS.getAddressData(strUsrName, strPwd, "", "", "", region, "", organisationName,
				"", taxiCoId, AddressWSLocal.WS_ORDERBY_ORGANIZATION);
		// Readers index this list by position: entry 0 is the region, then 19 entries per address
		// in exactly this order. Two addresses give 1 + 2 × 19 = 39 entries. Adding, removing or
		// reordering an entry shifts every later address.
		Vector addresses = new Vector();
		addresses.add(region);
		for (Iterator it = found.addresses(); it.hasNext();) {
			AddressItem item = (AddressItem) it.next();
			addresses.add(String.valueOf(item.getBuildingID()));
			addresses.add(item.getStrNum());
			addresses.add(item.getStrName());
			addresses.add(item.getAreaName());
			addresses.add(item.getRegion());
			addresses.add(item.getOperatorNotes());
			addresses.add(item.getDriverNotes());
			addresses.add(item.getBuilding_Name());
			addresses.add(item.getOrganisation());
			addresses.add(String.valueOf(item.getAcctTripJobPriority()));
			addresses.add(item.getunitNr());
			addresses.add(item.getAreaDescription());
			addresses.add(String.valueOf(item.getAddressId()));
			addresses.add(String.valueOf(item.getAreaId()));
			addresses.add(String.valueOf(item.getBlockFaceId()));
			addresses.add(String.valueOf(item.getX_coordinate()));
			addresses.add(String.valueOf(item.getY_coordinate()));
			addresses.add(String.valueOf(item.getGdesp_max_radius()));
			// This is the only entry added as a Boolean; all the others are strings.
			addresses.add(Boolean.valueOf(item.isHeldJobFlag()));
		}
		return addresses;
	}

	/**
	 * Actions 6 and 10: (strName, strNum, unitNr, building, region, areaName, taxiCoId,
	 * postalCode, createUnit); the address made from them as createAddress(AddressItem) makes it.
	 */
	public AddressModel2 createAddress(String strUsrName, String strPwd, String strName, String strNum,
			String unitNr, String building, String region, String areaName, int taxiCoId, String postalCode,
			boolean createUnit, Date pickupDTM) {
		// The organisation is null; the taxi company travels in the item and is read back by
		// createAddress(AddressItem).
		AddressItem addressItem = new AddressItem(strName, strNum, areaName, unitNr, region, building, null, taxiCoId);
		addressItem.setPostalCode(postalCode);
		return createAddress(strUsrName, strPwd, addressItem, createUnit, pickupDTM);
	}

	/** The address in the database (added when missing) with its ids and booking data; valid when it has an id. */
	public AddressModel2 createAddress(String strUsrName, String strPwd, AddressItem addressIn, boolean createUnit,
			Date pickupDTM) {
		// A null pickup time keeps the time already on the item.
		if (pickupDTM != null) {
			addressIn.setPickupDTM(pickupDTM);
		}
		AddressItem address = DAOCall.run(logger, "createAddress",
				con -> new AddressDAO2().createAddressDeCarta(con, addressIn, addressIn.getTaxiCoId(), createUnit));
		// The status is 0 when the stored address has an id above 0 and -1 otherwise. The item is
		// added in both cases, so callers must check the status.
		AddressModel2 addressModel = new AddressModel2(address.getAddressId() > 0 ? 0 : -1);
		addressModel.addAddressItem(address);
		return addressModel;
	}

	/** Action 51: the address's driver and vehicle attributes for its company at the pickup time. */
	public AddressModel2 updateAddressAttributes(String loggedOnAgent, String strPwd, AddressItem addressIn,
			Date pickupDTM) {
		if (pickupDTM != null) {
			addressIn.setPickupDTM(pickupDTM);
		}
		// setAddressAttributes works on addressIn, and the returned model holds that same item.
		DAOCall.run(logger, "updateAddressAttributes", con -> {
			new AddressDAO2().setAddressAttributes(addressIn, con);
			return addressIn;
		});
		AddressModel2 addressModel = new AddressModel2();
		addressModel.addAddressItem(addressIn);
		return addressModel;
	}

	public int[] getAddress_id(String strUsrName, String strPwd, AddressItem address, String company_Name) {
		// These AddressDAO calls take no connection, so they run outside DAOCall. A SQLException
		// is logged, then rethrown as EJBException, a system exception for the container.
		try {
			return AddressDAO.getAddress_id(strUsrName, strPwd, address, company_Name);
		} catch (SQLException se) {
			logger.error("getAddress_id failed", se);
			throw new EJBException(se);
		}
	}

	public AddressItem getZoneInformation(String strUsrName, String strPwd, AddressItem address, String company_Name) {
		try {
			return AddressDAO.getZoneInformation(strUsrName, strPwd, address, company_Name);
		} catch (SQLException se) {
			logger.error("getZoneInformation failed", se);
			throw new EJBException(se);
		}
	}

	public boolean validate_Address(String strUsrName, String strPwd, AddressItem addressItem, String company_Name) {
		return DAOCall.run(logger, "validate_Address",
				con -> AddressDAO2.validate_Address(con, strUsrName, strPwd, addressItem, company_Name));
	}

	public Collection getAliases_Name(String strUsrName, String strPwd, String aliases_Name, int actionType) {
		try {
			return AddressDAO.getAliases_Name(strUsrName, strPwd, aliases_Name, actionType);
		} catch (SQLException se) {
			logger.error("getAliases_Name failed", se);
			throw new EJBException(se);
		}
	}

	/** Action 7: (acctUserId, addressId). */
	public AddressModel2 createAddressUsageHistory(String strUsrName, String strPwd, int acctUserId, int addressId) {
		return DAOCall.run(logger, "createAddressUsageHistory",
				con -> AddressDAO2.create_address_usage_history(con, acctUserId, addressId));
	}

	/** Action 8: (taxiCoId, acctUserId). */
	public AddressModel2 getAddressUsageHistory(String strUsrNm, String strPwd, int taxiCoId, int acctUserId) {
		return DAOCall.run(logger, "getAddressUsageHistory", con -> AddressDAO2.getAddressUsageHistory(con, taxiCoId, acctUserId));
	}

	public AddressItem getAddressTimeFrameParameters(String strUsrName, String strPwd, AddressItem addressItem,
			String company_Name) {
		return DAOCall.run(logger, "getAddressTimeFrameParameters",
				con -> AddressDAO2.getAddressFrameParameters(con, strUsrName, strPwd, addressItem, company_Name));
	}

	/** Action 9: (addressId, areaId, blockfaceId, building, unitNr, taxiCoId, notesSeparator). */
	public AddressModel2 getAddressDetails(String strUsrNm, String strPwd, int addressId, int areaId,
			int blockfaceId, String building, String unitNr, int taxiCoId, String notesSeparator) {
		return DAOCall.run(logger, "getAddressDetails", con -> AddressDAO2.getAddressDetails(con, addressId, areaId, blockfaceId,
				building, unitNr, taxiCoId, notesSeparator));
	}

	/** Action 64: the address nearest to the item's latitude and longitude. */
	public AddressModel2 getClosestAddress(String strUsrName, String strPwd, AddressItem addressItemIncoming) {
		return addressWS.getClosestAddressData(strUsrName, strPwd, addressItemIncoming.getLatitude(),
				addressItemIncoming.getLongitude());
	}

	/**
	 * The addresses matching the fields given, in region order when regionFirst is "Y". When a
	 * street number finds nothing, the street's other numbers are the answer.
	 */
	private AddressModel2 find(String strUsrName, String strPwd, int taxiCoId, String strName, String strNum,
			String unitNr, String region, String building, String organisation, String postalCode, String regionFirst) {
		// The sort order is worked out once so that the retry sorts the same way as the first
		// search.
		int orderBy = orderBy(regionFirst);
		AddressModel2 found = addressWS.getAddressData(strUsrName, strPwd, strName, strNum, unitNr, region, building,
				organisation, postalCode, taxiCoId, orderBy);
		// A number that finds nothing is retried without number and unit, so the street's other
		// numbers come back. markValid below still compares against the number and unit that were
		// asked for.
		if (found.getSize() == 0 && hasText(strNum)) {
			found = addressWS.getAddressData(strUsrName, strPwd, strName, "", "", region, building, organisation,
					postalCode, taxiCoId, orderBy);
		}
		return markValid(found, strName, strNum, unitNr, region);
	}

	private static int orderBy(String regionFirst) {
		// Anything but "Y" in any case, null included, sorts by street name; calling
		// equalsIgnoreCase on the literal makes null safe here.
		return "Y".equalsIgnoreCase(regionFirst) ? AddressWSLocal.WS_ORDERBY_REGIONABBREVIATION
				: AddressWSLocal.WS_ORDERBY_STREETNAME;
	}

	/**
	 * The found addresses, the first one that is the address asked for marked valid: the same
	 * street name, number and unit (none when none was asked for), and region when one was given.
	 * Without a street number no address is valid. matchDBUnit tells that the valid address is
	 * the unit asked for.
	 */
	static AddressModel2 markValid(AddressModel2 found, String strName, String strNum, String unitNr, String region) {
		Vector addresses = new Vector();
		int valid = -1;
		for (Iterator it = found.addresses(); it.hasNext();) {
			AddressItem item = (AddressItem) it.next();
			// valid < 0 keeps only the first match. The request values are trimmed, but the item's
			// values are compared as they are; a null item value never matches. Without a street
			// number nothing can be valid.
			if (valid < 0 && hasText(strNum) && strNum.trim().equalsIgnoreCase(item.getStrNum())
					&& strName.trim().equalsIgnoreCase(item.getStrName())
					&& (!hasText(region) || region.trim().equalsIgnoreCase(item.getRegion()))
					&& (hasText(unitNr) ? unitNr.trim().equalsIgnoreCase(item.getunitNr()) : !hasText(item.getunitNr()))) {
				valid = addresses.size();
			}
			// Every item is kept in found order; valid is the index of the match, or -1.
			addresses.add(item);
		}
		AddressModel2 addressModel = new AddressModel2(addresses, valid);
		// True only when a unit was asked for and an item matched it.
		addressModel.setMatchDBUnit(valid >= 0 && hasText(unitNr));
		return addressModel;
	}

	private static boolean hasText(String s) {
		// Whitespace-only text counts as empty.
		return s != null && s.trim().length() > 0;
	}
}
