/*
 * Local view of AddressWS, giving the JNDI name to look it up by and integer codes that pick the
 * column results are ordered by. The codes run from 0 to 22 with no gaps or repeats.
 */
package com.dalsanor.pathfinder.callbooker.server.address.ejb;

/*
 *	Local interface for the AddressWS object
 */
public interface AddressWSLocal extends AddressWS {
	/**
	 * The name is the bean name, then "!", then the fully qualified interface name.
	 */
	String JNDI_BINDING = "callbookerEJBs/AddressWS!com.dalsanor.pathfinder.callbooker.server.address.ejb.AddressWSLocal";
	
	int WS_ORDERBY_STREETNAME = 0;
    int WS_ORDERBY_STREETNUMBER = 1;
    int WS_ORDERBY_REGIONABBREVIATION = 2;
    int WS_ORDERBY_LANDMARKNAME = 3;
    int WS_ORDERBY_ORGANIZATION = 4;
    int WS_ORDERBY_UNITNUMBER = 5;

    int WS_ORDERBY_AREANAME = 6;
    int WS_ORDERBY_POSTCODE = 7;
    int WS_ORDERBY_TAXICOID = 8;
    int WS_ORDERBY_AREAID = 9;
    int WS_ORDERBY_REGIONID = 10;

    int WS_ORDERBY_STREETNAMEID = 11;
    int WS_ORDERBY_BLOCKFACEID = 12;
    int WS_ORDERBY_BUILDINGID = 13;
    int WS_ORDERBY_LOWBLOCKFACENUMBER = 14;
    int WS_ORDERBY_HIGHBLOCKFACENUMBER = 15;
    int WS_ORDERBY_LONGITUDE = 16;
    int WS_ORDERBY_LATITUDE = 17;
    int WS_ORDERBY_LOWLONGITUDE = 18;
    int WS_ORDERBY_LOWLATITUDE = 19;
    int WS_ORDERBY_HIGHLONGITUDE = 20;
    int WS_ORDERBY_HIGHLATITUDE = 21;
    int WS_ORDERBY_ADDRESSID = 22;        
	
}
