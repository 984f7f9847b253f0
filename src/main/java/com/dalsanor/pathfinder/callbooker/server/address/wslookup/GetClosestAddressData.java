package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;GPSLatitude&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;GPSLongitude&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}double&quot; minOccurs=&quot;0&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "gpsLatitude", "gpsLongitude" })
@XmlRootElement(name = "GetClosestAddressData")
public class GetClosestAddressData {

	// Both coordinates are optional Doubles. Whichever one is left null is left out of the request
	// rather than sent as 0.0, so callers must set both for a usable lookup.
	@XmlElement(name = "GPSLatitude")
	protected Double gpsLatitude;
	// The XML element names must match the schema's GPSLatitude and GPSLongitude exactly,
	// including case, or the values are silently dropped.
	@XmlElement(name = "GPSLongitude")
	protected Double gpsLongitude;

	/**
	 * Gets the value of the gpsLatitude property.
	 * 
	 * @return possible object is {@link Double }
	 * 
	 */
	public Double getGPSLatitude() {
		return gpsLatitude;
	}

	/**
	 * Sets the value of the gpsLatitude property.
	 * 
	 * @param value
	 *            allowed object is {@link Double }
	 * 
	 */
	public void setGPSLatitude(Double value) {
		this.gpsLatitude = value;
	}

	/**
	 * Gets the value of the gpsLongitude property.
	 * 
	 * @return possible object is {@link Double }
	 * 
	 */
	public Double getGPSLongitude() {
		return gpsLongitude;
	}

	/**
	 * Sets the value of the gpsLongitude property.
	 * 
	 * @param value
	 *            allowed object is {@link Double }
	 * 
	 */
	public void setGPSLongitude(Double value) {
		this.gpsLongitude = value;
	}

}
