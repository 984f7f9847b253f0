package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlList;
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
 *         &lt;element ref="{http://dw-wireless.com/NavigationService/}GetDistanceTimeResult" minOccurs="0"/&gt;
 *         &lt;element ref="{http://dw-wireless.com/NavigationService/}navigationError" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "getDistanceTimeResult",
        "navigationError"
})
@XmlRootElement(name = "GetDistanceTimeResponse")
public class GetDistanceTimeResponse {

    // The element name must equal the OUT @WebParam name on getDistanceTime, because that is how
    // the result is placed into the Holder.
    @XmlElementRef(name = "GetDistanceTimeResult", namespace = "http://dw-wireless.com/NavigationService/", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfDistTimeResult> getDistanceTimeResult;
    // This receives the INOUT navigationError value as one space-separated list element.
    @XmlList
    protected List<String> navigationError;

    /**
     * Gets the value of the getDistanceTimeResult property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link ArrayOfDistTimeResult }{@code >}
     */
    public JAXBElement<ArrayOfDistTimeResult> getGetDistanceTimeResult() {
        // This may be null when the server returned no result.
        return getDistanceTimeResult;
    }

    /**
     * Sets the value of the getDistanceTimeResult property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link ArrayOfDistTimeResult }{@code >}
     */
    public void setGetDistanceTimeResult(JAXBElement<ArrayOfDistTimeResult> value) {
        this.getDistanceTimeResult = value;
    }

    /**
     * Gets the value of the navigationError property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNavigationError().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getNavigationError() {
        // The list is created lazily and never returned as null.
        if (navigationError == null) {
            navigationError = new ArrayList<String>();
        }
        return this.navigationError;
    }

}
