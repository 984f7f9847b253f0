package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Result type of the address lookup operations (GetAddressData, GetRegionData,
 * GetClosestAddressData, GetClosestAddressDataRelative, GetLandmarkData, GetAreaAddress,
 * GetAddressDataStreets).
 * 
 * No members are mapped yet because nothing in the project reads them. The child elements of
 * a received PFAddressResponse are skipped when unmarshalling; add fields here (with a
 * propOrder) when the contents are needed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PFAddressResponse")
public class PFAddressResponse {

}
