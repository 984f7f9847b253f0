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
 *         &lt;element ref="{http://dw-wireless.com/NavigationService/}sources" minOccurs="0"/&gt;
 *         &lt;element ref="{http://dw-wireless.com/NavigationService/}destinations" minOccurs="0"/&gt;
 *         &lt;element ref="{http://dw-wireless.com/NavigationService/}timeout" minOccurs="0"/&gt;
 *         &lt;element ref="{http://dw-wireless.com/NavigationService/}navigationError" minOccurs="0"/&gt;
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
        "timeout",
        "navigationError"
})
@XmlRootElement(name = "GetDistanceTime")
public class GetDistanceTime {

    // No @XmlType namespace is set, so the element refs give the service namespace explicitly. It
    // must match the @WebParam namespace in INavigationService or requests will not bind.
    @XmlElementRef(name = "sources", namespace = "http://dw-wireless.com/NavigationService/", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfLocation> sources;
    @XmlElementRef(name = "destinations", namespace = "http://dw-wireless.com/NavigationService/", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfLocation> destinations;
    // There is no annotation, so with FIELD access this maps to an element named "timeout". Null
    // leaves the element out of the request.
    protected Integer timeout;
    // The navigation errors are sent as one space-separated element, so entries must not contain
    // spaces or they will split when read.
    @XmlList
    protected List<String> navigationError;

    /**
     * Gets the value of the sources property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link ArrayOfLocation }{@code >}
     */
    public JAXBElement<ArrayOfLocation> getSources() {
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
        // The list is created lazily, so it is never null; the request wrapper fills it from the
        // INOUT Holder.
        if (navigationError == null) {
            navigationError = new ArrayList<String>();
        }
        return this.navigationError;
    }

}
