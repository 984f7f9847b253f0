package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
 *         &lt;element name="GetDistanceTimeRespResult" type="{http://schemas.datacontract.org/2004/07/NavigationServiceLibrary}DistTimeResponse" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "getDistanceTimeRespResult"
})
@XmlRootElement(name = "GetDistanceTimeRespResponse")
public class GetDistanceTimeRespResponse {

    // This holds the return value of getDistanceTimeResp. The element name must match the
    // @WebResult name declared on that method.
    @XmlElement(name = "GetDistanceTimeRespResult")
    protected DistTimeResponse getDistanceTimeRespResult;

    /**
     * Gets the value of the getDistanceTimeRespResult property.
     *
     * @return possible object is
     * {@link DistTimeResponse }
     */
    public DistTimeResponse getGetDistanceTimeRespResult() {
        // Null means the response carried no result element.
        return getDistanceTimeRespResult;
    }

    /**
     * Sets the value of the getDistanceTimeRespResult property.
     *
     * @param value allowed object is
     *              {@link DistTimeResponse }
     */
    public void setGetDistanceTimeRespResult(DistTimeResponse value) {
        this.getDistanceTimeRespResult = value;
    }

}
