package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TestServiceResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "testServiceResult"
})
@XmlRootElement(name = "TestServiceResponse")
public class TestServiceResponse {

    // The element is optional (minOccurs="0") and is wrapped in a JAXBElement, which lets an
    // absent element be told apart from one that is present but empty or nil. Resolving the
    // reference requires the matching factory method in ObjectFactory.
    @XmlElementRef(name = "TestServiceResult", namespace = "http://DDSAddressConnectionManagerService", type = JAXBElement.class, required = false)
    protected JAXBElement<String> testServiceResult;

    /**
     * Gets the value of the testServiceResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getTestServiceResult() {
        // Returns null when the response omitted TestServiceResult, so callers must check before
        // calling getValue().
        return testServiceResult;
    }

    /**
     * Sets the value of the testServiceResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setTestServiceResult(JAXBElement<String> value) {
        // The cast does nothing at runtime, since the argument already has this type. Null is
        // accepted and leaves the element out when the object is marshalled.
        this.testServiceResult = ((JAXBElement<String> ) value);
    }

}
