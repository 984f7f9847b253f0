package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for GetAddressData.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;GetAddressDataResult&quot; type=&quot;{http://DDSAddressConnectionManagerService}PFAddressResponse&quot; minOccurs=&quot;0&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "getAddressDataResult" })
@XmlRootElement(name = "GetAddressDataResponse")
public class GetAddressDataResponse {

	// Optional and nillable, so it is wrapped in JAXBElement; null means the element was absent.
	// The element is declared in ObjectFactory with this class as its scope.
	@XmlElementRef(name = "GetAddressDataResult", namespace = "http://DDSAddressConnectionManagerService", type = JAXBElement.class, required = false)
	protected JAXBElement<PFAddressResponse> getAddressDataResult;

	// Returns null when the reply had no GetAddressDataResult element. A nil element still gives a
	// JAXBElement, with isNil() true and getValue() null, so callers must check both before
	// reading the PFAddressResponse.
	public JAXBElement<PFAddressResponse> getGetAddressDataResult() {
		return getAddressDataResult;
	}

	// Passing null drops the element when marshalling.
	public void setGetAddressDataResult(JAXBElement<PFAddressResponse> value) {
		this.getAddressDataResult = value;
	}

}
