package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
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
 *         &lt;element name=&quot;GetAreaAddressResult&quot; type=&quot;{http://DDSAddressConnectionManagerService}PFAddressResponse&quot; minOccurs=&quot;0&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getAreaAddressResult" })
@XmlRootElement(name = "GetAreaAddressResponse")
public class GetAreaAddressResponse {

	// The element is optional (minOccurs 0), so this field may be null. It is wrapped in
	// JAXBElement so that an absent element can be told apart from one sent as nil. Read the value
	// with getValue() after a null check.
	@XmlElementRef(name = "GetAreaAddressResult", namespace = "http://DDSAddressConnectionManagerService", type = JAXBElement.class, required = false)
	protected JAXBElement<PFAddressResponse> getAreaAddressResult;

	/**
	 * Gets the value of the getAreaAddressResult property.
	 * 
	 * @return possible object is {@link PFAddressResponse }
	 *         {@link JAXBElement}{@code <}{@link PFAddressResponse }
	 *         {@code >}
	 * 
	 */
	public JAXBElement<PFAddressResponse> getGetAreaAddressResult() {
		return getAreaAddressResult;
	}

	/**
	 * Sets the value of the getAreaAddressResult property.
	 * 
	 * @param value
	 *            allowed object is {@link PFAddressResponse } {@link JAXBElement}
	 *            {@code <}{@link PFAddressResponse } {@code >}
	 * 
	 */
	public void setGetAreaAddressResult(JAXBElement<PFAddressResponse> value) {
		this.getAreaAddressResult = value;
	}

}
