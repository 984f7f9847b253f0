package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for GetClosestAddressDataRelative. Unlike GetClosestAddressData the two
 * coordinates are xs:int, not xs:double, and keep the service's own integer encoding.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;GPSLatitude&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;GPSLongitude&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot; minOccurs=&quot;0&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"gpsLatitude",
		"gpsLongitude"
})
@XmlRootElement(name = "GetClosestAddressDataRelative")
public class GetClosestAddressDataRelative {

	// The element names must match the @WebParam names in IAddressLookup exactly, including case.
	@XmlElement(name = "GPSLatitude")
	protected Integer gpsLatitude;
	// Each coordinate is an Integer, so a null one is omitted. Nothing here requires the two to be
	// set together.
	@XmlElement(name = "GPSLongitude")
	protected Integer gpsLongitude;

	// This takes an Integer, so a Double coordinate of the kind GetAreaIDForGPS uses cannot be
	// passed straight in, and this class does no conversion.
	public Integer getGPSLatitude() {
		return gpsLatitude;
	}

	public void setGPSLatitude(Integer value) {
		this.gpsLatitude = value;
	}

	public Integer getGPSLongitude() {
		return gpsLongitude;
	}

	public void setGPSLongitude(Integer value) {
		this.gpsLongitude = value;
	}

}
