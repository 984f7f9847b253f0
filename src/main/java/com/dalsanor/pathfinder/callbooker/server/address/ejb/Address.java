package com.dalsanor.pathfinder.callbooker.server.address.ejb;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

/**
 * Methods for finding and creating addresses.
 */
public interface Address {
	
	/**
	 * Search for addresses throughout the metropolitan area. If the address specified is invalid, return
	 * a list of addresses with the closest match. If valid, return the address specified in the model.
	 * 
	 * @param strUsrName        the dBuzz current username
	 * @param strPwd            the dBuzz current password
     * @param strNum            the street number
     * @param strName           the name of the street
     * @param region            the region abbreviation (eg 'S' for south-eastern suburbs)
     * @param zone              the taxi company zone
     * @param addressType       the address type: brand new, known already, etc.
     * @param unitNum           the apartment number in an apartment block
	 * @param companyName       the taxi company name
	 * @param leadTimeDtm       the date and time that the booking will be made for
	 * 
	 * @return AddressModel2
	 * @throws RemoteException
	 */
	public com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2
		findAddressesByStrNameAndRegion(String strUsrName,
				String strPwd,
				int addressType,
				String strName,
				String region,
				String zone,
				String strNum,
				String unitNum,
				String companyName,
				Date leadTimeDtm)
			throws RemoteException;

	/**
	 * Given a street number and street name, find addresses suitable for a booking. If no exact matches
	 * are found, return list of streets with similar numbers.
	 * 
	 * @param strUsrName        the dBuzz current username
	 * @param strPwd            the dBuzz current password
     * @param strNum            the street number
     * @param strName           the name of the street
     * @param region            the region abbreviation (eg 'S' for south-eastern suburbs)
     * @param zone              the taxi company zone
     * @param addressType       the address type: brand new, known already, etc.
     * @param unitNum           the apartment number in an apartment block
     * @param postCode          the post code
     * @param buildingName      the name of the building
	 * @param companyName       the taxi company name
	 * @param leadTimeDtm       the date and time that the booking will be made for
	 * 
	 * @return AddressModel2
	 * @throws RemoteException
	 */
	public com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2
		findAddressesByStrNameAndRegionAndStrNum(String strUsrName,
				String strPwd,
				int addressType,
				String strName,
				String region,
				String zone,
				String strNum,
				String unitNum,
				String postCode,
				String buildingName,
				String companyName,
				Date leadTimeDtm)
			throws RemoteException;
	
	/**
	 * Given a street number, street name and unit number, find addresses suitable for a booking.
	 * If no exact matches are found, return list of streets with similar numbers.
	 * 
	 * @param strUsrName        the dBuzz current username
	 * @param strPwd            the dBuzz current password
     * @param strNum            the street number
     * @param strName           the name of the street
     * @param region            the region abbreviation (eg 'S' for south-eastern suburbs)
     * @param zone              the taxi company zone
     * @param addressType       the address type: brand new, known already, etc.
     * @param unitNum           the apartment number in an apartment block
     * @param postCode          the post code
     * @param buildingName      the name of the building
	 * @param companyName       the taxi company name
     * @param streetType        A - Avenue, C - Court, D - Drive, L - Lane, R - Road, S - Street, T - Terrace
	 * @param leadTimeDtm       the date and time that the booking will be made for
	 * 
	 * @return AddressModel2
	 * @throws RemoteException
	 */
	public com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2
		findAddressesByStrNameAndRegionAndStrNumAndUnit(String strUsrName,
				String strPwd,
				int addressType,
				String strName,
				String region,
				String zone,
				String strNum,
				String unitNum,
				String postCode,
				String buildingName,
				String companyName,
				String streetType,
				Date leadTimeDtm)
			throws RemoteException;
	
	/**
	 * Find only street names matching address. Attempt to match streets using 'LIKE' query if necessary.
	 * 
	 * @param strUsrName        the dBuzz current username
	 * @param strPwd            the dBuzz current password
     * @param strNum            the street number
     * @param strName           the name of the street
     * @param region            the region abbreviation (eg 'S' for south-eastern suburbs)
     * @param zone              the taxi company zone
     * @param addressType       the address type: brand new, known already, etc.
     * @param unitNum           the apartment number in an apartment block
     * @param postCode          the post code
     * @param buildingName      the name of the building
	 * @param companyName       the taxi company name
     * @param streetType        A - Avenue, C - Court, D - Drive, L - Lane, R - Road, S - Street, T - Terrace
	 * @param leadTimeDtm       the date and time that the booking will be made for
	 * 
	 * @return AddressModel2
	 * @throws RemoteException
	 */
	public com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2
		findStreetNameOnly(String strUsrName,
				String strPwd,
				int addressType,
				String strName,
				String region,
				String zone,
				String strNum,
				String unitNum,
				String postCode,
				String buildingName,
				String companyName,
				String streetType,
				Date leadTimeDtm)
			throws RemoteException;
	
	/**
	 * Find addresses when a building name is supplied.
	 * 
	 * @param strUsrName        the dBuzz current username
	 * @param strPwd            the dBuzz current password
     * @param strNum            the street number
     * @param strName           the name of the street
     * @param region            the region abbreviation (eg 'S' for south-eastern suburbs)
     * @param zone              the taxi company zone
     * @param addressType       the address type: brand new, known already, etc.
     * @param unitNum           the apartment number in an apartment block
     * @param postCode          the post code
     * @param buildingName      the name of the building
	 * @param companyName       the taxi company name
     * @param streetType        A - Avenue, C - Court, D - Drive, L - Lane, R - Road, S - Street, T - Terrace
     * @param organisationName  the name of the organisation at the address
	 * @param leadTimeDtm       the date and time that the booking will be made for
	 * 
	 * @return AddressModel2
	 * @throws RemoteException
	 */
	public com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2
		findAddressesByBuilding(String strUsrName,
				String strPwd,
				int addressType,
				String strName,
				String region,
				String zone,
				String strNum,
				String unitNum,
				String postCode,
				String buildingName,
				String companyName,
                String streetType,
                String organisationName,
				Date leadTimeDtm)
			throws RemoteException;
	
	/**
	 * Find addresses when an organisation name is supplied.
	 * 
	 * @param strUsrName        the dBuzz current username
	 * @param strPwd            the dBuzz current password
     * @param strNum            the street number
     * @param strName           the name of the street
     * @param region            the region abbreviation (eg 'S' for south-eastern suburbs)
     * @param zone              the taxi company zone
     * @param addressType       the address type: brand new, known already, etc.
     * @param unitNum           the apartment number in an apartment block
     * @param postCode          the post code
     * @param buildingName      the name of the building
	 * @param companyName       the taxi company name
     * @param streetType        A - Avenue, C - Court, D - Drive, L - Lane, R - Road, S - Street, T - Terrace
     * @param organisationName  the name of the organisation at the address
	 * @param leadTimeDtm       the date and time that the booking will be made for
	 * 
	 * @return AddressModel2
	 * @throws RemoteException
	 */
	public com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2
		findAddressesByOrganisation(String strUsrName,
				String strPwd,
				int addressType,
				String strName,
				String region,
				String zone,
				String strNum,
				String unitNum,
				String postCode,
				String buildingName,
				String companyName,
                String streetType,
                String organisationName,
				Date leadTimeDtm)
			throws RemoteException;
	
	/**
	 * Find addresses matching an organisation name and region.
	 * 
	 * @param strUsrName        the dBuzz current username
	 * @param strPwd            the dBuzz current password
     * @param organisationName  the name of the organisation at the address
     * @param region            the region abbreviation (eg 'S' for south-eastern suburbs)
	 * @param companyName       the taxi company name
	 * @param leadTimeDtm       the date and time that the booking will be made for
	 * 
	 * @return Collection of AddressItem objects
	 * @throws RemoteException
	 */
	public Collection findAddressesByOrganisation(
			String strUsrName,
			String strPwd,
            String organisationName,
            String region,
			String companyName,
			Date leadTimeDtm)
		throws RemoteException;
	
	/**
	 * Get an address matching address details, or return a new address if not.
	 * 
	 * @param strUsrName         the dBuzz current username
	 * @param strPwd             the dBuzz current password
     * @param strNum             the street number
     * @param strName            the name of the street
     * @param region             the region abbreviation (eg 'S' for south-eastern suburbs)
     * @param zone               the taxi company zone
     * @param addressType        the address type: brand new, known already, etc.
     * @param unitNum            the apartment number in an apartment block
     * @param postCode           the post code
     * @param buildingName       the name of the building
	 * @param createIfMissing    whether to create taxi companies if they do not exist (for dBuzz)
	 *                           set to true so as to ignore them when zone lookup SPs executed
	 * @param leadTimeDtm        the date and time that the booking will be made for
	 * 
	 * @return AddressModel2
	 * @throws RemoteException
	 */
	public
		AddressModel2
	createAddress(String strUsrName,
			String strPwd,
			String strNum,
			String strName,
			String region,
			String zone,
			String unitNum,
			String postCode,
			int addressType,
			String buildingName,
			boolean createIfMissing,
			Date leadTimeDtm)
		throws RemoteException;
	
	/**
	 * Get an address matching address object attributes, or return a new address if not.
	 * 
	 * @param strUsrName        the dBuzz current username
	 * @param strPwd            the dBuzz current password
	 * @param addressIn         the input address model
	 * @param createIfMissing   whether to create taxi companies if they do not exist (for dBuzz)
	 *                          set to true so as to ignore them when zone lookup SPs executed
	 * @param leadTimeDtm       the date and time that the booking will be made for
	 * 
	 * @return AddressModel2
	 * @throws RemoteException
	 */
	public
		AddressModel2
	createAddress(String strUsrName,
			String strPwd,
			AddressItem addressIn,
			boolean createIfMissing,
			Date leadTimeDtm)
		throws RemoteException;

		/**
		 * This method takes information obtained as the result of callbooking
		 * and updates all of the attributes of the address.
		 * 
		 * @param loggedOnAgent
		 * @param strPwd
		 * @param addressIn
		 * @param leadTimeDtm
		 * @return an AddressModel2 containing the results of the update
		 * @throws RemoteException
		 */
		public com.dalsanor.pathfinder.callbooker.server.address.model.AddressModel2
			updateAddressAttributes(String loggedOnAgent,
					String strPwd,
					AddressItem addressIn,
					Date leadTimeDtm)
				throws RemoteException;	

	/**
	 * This method is used to fetch the Address_id details 
	 * Form taxi_address table
	 * 
	 * @param strUsrName    the dBuzz current username
	 * @param strPwd        the dBuzz current password
     * @param address       the address object
     * @param company_Name  the taxi company
	 * 
	 * @return An integer array with address id, area id and block face id
	 */
     public int[] getAddress_id(
         String strUsrName,
         String strPwd,
     AddressItem address, String company_Name)
         throws RemoteException;
     
		/**
		 * This method is used to fetch the zone details for the given address
		 * 
		 * @param strUsrName    the dBuzz current username
		 * @param strPwd        the dBuzz current password
	     * @param address       the address object
	     * @param company_Name  the taxi company
		 * 
		 * @return the address model object
		 */
     public AddressItem getZoneInformation(
         String strUsrName,
         String strPwd,
     AddressItem address, String company_Name)
         throws RemoteException;
     	
     /**
 		 * This method is used to validate the given address
 		 * 
 		 * @param strUsrName    the dBuzz current username
 		 * @param strPwd        the dBuzz current password
 	     * @param addressItem   the address object
 	     * @param company_Name  the taxi company
 	     * 
 	   	 * @return True if it is a valid address otherwise false
   		 */
        public boolean validate_Address(
            String strUsrName,
            String strPwd,
        AddressItem addressItem, String company_Name)
            throws RemoteException;
		/**
		 * This method is used to fetch the Aliases details
		 * 
		 * @param strUsrName     the dBuzz current username
		 * @param strPwd         the dBuzz current password
		 * @param aliases_Name   the aliases name
		 * @param actionType     the action type
		 * 	
		 * 
		 * @return the Aliases_Name     
		 */
        public Collection getAliases_Name(
            String strUsrName,
            String strPwd,
            String aliases_Name, int actionType)
            throws RemoteException;
        
        /**
         * Records a usage entry for an existing address. The address is identified only by its
         * numeric id, not by street details. The caller supplies a usage type code.
         */
        public AddressModel2
		createAddressUsageHistory(
				String strUsrName,
				String strPwd,
				int address_id,
				int usage_Type)
        throws RemoteException;
        
		/**
		 * Reads usage history for one address id and usage type, returned as an AddressModel2
		 * rather than a plain collection.
		 */
		public AddressModel2
		getAddressUsageHistory(
				String strUsrNm,
				String strPwd,
				int addressId,
				int usageType)
            throws RemoteException;
     /**
	 * This method is used to get the Address Time frame parameters
	 * 
	 * @param strUsrName       the dBuzz current username
	 * @param strPwd           the dBuzz current password
     * @param addressItem      the address object
     * @param company_Name     the taxi company name
	 * 
	 * @return address item
	 */
        public AddressItem getAddressTimeFrameParameters(
            String strUsrName,
            String strPwd,
        AddressItem addressItem, String company_Name)
            throws RemoteException;

		/**
		 * Get the full address details for a building address.
		 * 
		 * @param strUsrNm         the dBuzz current username
		 * @param strPwd           the dBuzz current password
	     * @param addressId        the address id
	     * @param areaId           the area id
	     * @param blockfaceId      the block face id
	     * @param strName          the street name
	     * @param organisationName the organisation name
	     * @param zone             the zone
	     * @param leadTime         the lead time
		 * 
		 * @return An address object
   		 */
        public AddressModel2
		getAddressDetails(
				String strUsrNm,
				String strPwd,
				int addressId,
				int areaId,
				int blockfaceId,
				String strName,
				String organisationName,
				int zone,
				String leadTime)
        throws RemoteException;

        /**
	 * Get the nearest address to the nominated latitude and longitude.
	 * 
	 * @param strUsrName            the dBuzz current username
	 * @param strPwd                the dBuzz current password
     * @param addressItemIncoming   the incoming address object
     * 
	 * @return An address object
	 */
        public AddressModel2
		getClosestAddress(
				String strUsrName,
				String strPwd,
				AddressItem addressItemIncoming)
        throws RemoteException;

}
