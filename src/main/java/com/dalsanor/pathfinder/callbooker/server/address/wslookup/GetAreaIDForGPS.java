package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for GetAreaIDForGPS. A null field leaves its element out of the request.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;GPSLatitude&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;GPSLongitude&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;TaxiCoID&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot; minOccurs=&quot;0&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"gpsLatitude",
		"gpsLongitude",
		"taxiCoID"
})
@XmlRootElement(name = "GetAreaIDForGPS")
public class GetAreaIDForGPS {

	// The element names must match the @WebParam names in IAddressLookup exactly, including case.
	@XmlElement(name = "GPSLatitude")
	protected Double gpsLatitude;
	// These are Double rather than double, so an unset coordinate is left out instead of being
	// sent as 0.0, which is itself a valid latitude and longitude.
	@XmlElement(name = "GPSLongitude")
	protected Double gpsLongitude;
	@XmlElement(name = "TaxiCoID")
	protected Integer taxiCoID;

	// The accessors use the GPS spelling while the fields and propOrder use gps. With FIELD access
	// only the field names matter to JAXB.
	public Double getGPSLatitude() {
		return gpsLatitude;
	}

	public void setGPSLatitude(Double value) {
		this.gpsLatitude = value;
	}

	public Double getGPSLongitude() {
		return gpsLongitude;
	}

	public void setGPSLongitude(Double value) {
		this.gpsLongitude = value;
	}

	public Integer getTaxiCoID() {
		return taxiCoID;
	}

	public void setTaxiCoID(Integer value) {
		this.taxiCoID = value;
	}

}
