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
 *         &lt;element name=&quot;GetAreaIDForGPSResult&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot; minOccurs=&quot;0&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getAreaIDForGPSResult" })
@XmlRootElement(name = "GetAreaIDForGPSResponse")
public class GetAreaIDForGPSResponse {

	// This is an Integer rather than an int because the element is optional. A response without it
	// leaves the field null, so unboxing it straight into an int throws NullPointerException.
	@XmlElement(name = "GetAreaIDForGPSResult")
	protected Integer getAreaIDForGPSResult;

	/**
	 * Gets the value of the getAreaIDForGPSResult property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getGetAreaIDForGPSResult() {
		return getAreaIDForGPSResult;
	}

	/**
	 * Sets the value of the getAreaIDForGPSResult property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setGetAreaIDForGPSResult(Integer value) {
		// Passing null omits the element when marshalled.
		this.getAreaIDForGPSResult = value;
	}

}
