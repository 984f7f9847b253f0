package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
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
 *         &lt;element ref="{http://dw-wireless.com/NavigationService/}sources" minOccurs="0"/&gt;
 *         &lt;element ref="{http://dw-wireless.com/NavigationService/}destinations" minOccurs="0"/&gt;
 *         &lt;element ref="{http://dw-wireless.com/NavigationService/}timeout" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sources",
        "destinations",
        "timeout"
})
@XmlRootElement(name = "GetDistanceTimeResp")
public class GetDistanceTimeResp {

    // The namespace must match the service's target namespace, or the server will not see the
    // sources.
    @XmlElementRef(name = "sources", namespace = "http://dw-wireless.com/NavigationService/", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfLocation> sources;
    // Destinations are kept as a list separate from sources; the code does not show how the two
    // lists are paired.
    @XmlElementRef(name = "destinations", namespace = "http://dw-wireless.com/NavigationService/", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfLocation> destinations;
    // This maps by field name to a "timeout" element; null leaves it out of the request.
    protected Integer timeout;

    /**
     * Gets the value of the sources property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link ArrayOfLocation }{@code >}
     */
    public JAXBElement<ArrayOfLocation> getSources() {
        // This returns null when sources were not set.
        return sources;
    }

    /**
     * Sets the value of the sources property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link ArrayOfLocation }{@code >}
     */
    public void setSources(JAXBElement<ArrayOfLocation> value) {
        this.sources = value;
    }

    /**
     * Gets the value of the destinations property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link ArrayOfLocation }{@code >}
     */
    public JAXBElement<ArrayOfLocation> getDestinations() {
        return destinations;
    }

    /**
     * Sets the value of the destinations property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link ArrayOfLocation }{@code >}
     */
    public void setDestinations(JAXBElement<ArrayOfLocation> value) {
        this.destinations = value;
    }

    /**
     * Gets the value of the timeout property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getTimeout() {
        return timeout;
    }

    /**
     * Sets the value of the timeout property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setTimeout(Integer value) {
        this.timeout = value;
    }

}
