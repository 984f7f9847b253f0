package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Result type of the address lookup operations (GetAddressData, GetRegionData,
 * GetClosestAddressData, GetClosestAddressDataRelative, GetLandmarkData, GetAreaAddress,
 * GetAddressDataStreets): the addresses found, in the order asked for.
 * 
 * <pre>
 * &lt;complexType name=&quot;PFAddressResponse&quot;&gt;
 *   &lt;sequence&gt;
 *     &lt;element name=&quot;PFAddress&quot; type=&quot;{http://DDSAddressConnectionManagerService}PFAddress&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/&gt;
 *   &lt;/sequence&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PFAddressResponse", propOrder = { "addresses" })
public class PFAddressResponse {

	// Each PFAddress child becomes one list entry in document order, with no wrapper element
	// around them.
	@XmlElement(name = "PFAddress")
	protected List<PFAddress> addresses;

	/**
	 * The live list; an answer without addresses gives an empty one.
	 */
	public List<PFAddress> getAddresses() {
		// The field stays null when the answer held no PFAddress element. Creating the list here
		// means callers never see null, and changes made to the returned list change this
		// response.
		if (addresses == null) {
			addresses = new ArrayList<PFAddress>();
		}
		return addresses;
	}

}
