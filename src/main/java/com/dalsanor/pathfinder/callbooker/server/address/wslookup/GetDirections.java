package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for GetDirections: the start and end points, each as GPS coordinates and as a
 * location string. A null field leaves its element out of the request.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;GPSLatitudeFrom&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;GPSLongitudeFrom&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;GPSLatitudeTo&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;GPSLongitudeTo&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;LocationFrom&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;LocationTo&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"gpsLatitudeFrom",
		"gpsLongitudeFrom",
		"gpsLatitudeTo",
		"gpsLongitudeTo",
		"locationFrom",
		"locationTo"
})
@XmlRootElement(name = "GetDirections")
public class GetDirections {

	// The element names must match the @WebParam names in IAddressLookup exactly, including case.
	@XmlElement(name = "GPSLatitudeFrom")
	protected Double gpsLatitudeFrom;
	// The coordinates are Double and the locations are String, so any of the six can be null, and
	// a null one is left out. This class accepts any combination of nulls, including a start or
	// end point given in neither form.
	@XmlElement(name = "GPSLongitudeFrom")
	protected Double gpsLongitudeFrom;
	@XmlElement(name = "GPSLatitudeTo")
	protected Double gpsLatitudeTo;
	// propOrder puts both From coordinates before both To coordinates, then the two locations.
	// Marshalling follows that order, not the order of the fields in the class.
	@XmlElement(name = "GPSLongitudeTo")
	protected Double gpsLongitudeTo;
	@XmlElement(name = "LocationFrom")
	protected String locationFrom;
	@XmlElement(name = "LocationTo")
	protected String locationTo;

	// JAXB does not use these accessors because the class uses FIELD access, so the GPS spelling
	// in their names need not match the gps field names.
	public Double getGPSLatitudeFrom() {
		return gpsLatitudeFrom;
	}

	public void setGPSLatitudeFrom(Double value) {
		this.gpsLatitudeFrom = value;
	}

	public Double getGPSLongitudeFrom() {
		return gpsLongitudeFrom;
	}

	public void setGPSLongitudeFrom(Double value) {
		this.gpsLongitudeFrom = value;
	}

	public Double getGPSLatitudeTo() {
		return gpsLatitudeTo;
	}

	public void setGPSLatitudeTo(Double value) {
		this.gpsLatitudeTo = value;
	}

	public Double getGPSLongitudeTo() {
		return gpsLongitudeTo;
	}

	public void setGPSLongitudeTo(Double value) {
		this.gpsLongitudeTo = value;
	}

	public String getLocationFrom() {
		return locationFrom;
	}

	public void setLocationFrom(String value) {
		this.locationFrom = value;
	}

	public String getLocationTo() {
		return locationTo;
	}

	public void setLocationTo(String value) {
		this.locationTo = value;
	}

}
