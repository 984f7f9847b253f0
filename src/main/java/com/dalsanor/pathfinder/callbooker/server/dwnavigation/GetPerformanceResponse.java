package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="GetPerformanceResult" type="{http://www.w3.org/2001/XMLSchema}unsignedLong" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "getPerformanceResult"
})
@XmlRootElement(name = "GetPerformanceResponse")
public class GetPerformanceResponse {

    // xs:unsignedLong can go past Long.MAX_VALUE, which is why BigInteger is used. Narrowing it
    // with longValue() can overflow.
    @XmlElement(name = "GetPerformanceResult")
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger getPerformanceResult;

    /**
     * Gets the value of the getPerformanceResult property.
     *
     * @return possible object is
     * {@link BigInteger }
     */
    public BigInteger getGetPerformanceResult() {
        // This may be null if the element was missing.
        return getPerformanceResult;
    }

    /**
     * Sets the value of the getPerformanceResult property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     */
    public void setGetPerformanceResult(BigInteger value) {
        this.getPerformanceResult = value;
    }

}
