package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import java.io.Serializable;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DistTimeResult complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="DistTimeResult"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Destination" type="{http://schemas.datacontract.org/2004/07/NavigationServiceLibrary}Location" minOccurs="0"/&gt;
 *         &lt;element name="DestinationDeCarta" type="{http://schemas.datacontract.org/2004/07/NavigationServiceLibrary}Location" minOccurs="0"/&gt;
 *         &lt;element name="RouteError" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="Source" type="{http://schemas.datacontract.org/2004/07/NavigationServiceLibrary}Location" minOccurs="0"/&gt;
 *         &lt;element name="SourceDeCarta" type="{http://schemas.datacontract.org/2004/07/NavigationServiceLibrary}Location" minOccurs="0"/&gt;
 *         &lt;element name="TravelDistance" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="TravelTime" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistTimeResult", namespace = "http://schemas.datacontract.org/2004/07/NavigationServiceLibrary", propOrder = {
        "destination",
        "destinationDeCarta",
        "routeError",
        "source",
        "sourceDeCarta",
        "travelDistance",
        "travelTime"
})
public class DistTimeResult implements Serializable {

    // Every field here is nullable because each schema element has minOccurs="0"; callers must
    // null-check before unboxing or dereferencing.
    @XmlElement(name = "Destination")
    protected Location destination;
    @XmlElement(name = "DestinationDeCarta")
    protected Location destinationDeCarta;
    // RouteError is wrapped in JAXBElement, unlike the Location fields, so nil and absent can be
    // told apart. A non-null wrapper may still carry a null value.
    @XmlElementRef(name = "RouteError", namespace = "http://schemas.datacontract.org/2004/07/NavigationServiceLibrary", type = JAXBElement.class, required = false)
    protected JAXBElement<String> routeError;
    @XmlElement(name = "Source")
    protected Location source;
    @XmlElement(name = "SourceDeCarta")
    protected Location sourceDeCarta;
    // The boxed Long mirrors xs:long; a missing value stays null, and auto-unboxing it throws a
    // NullPointerException.
    @XmlElement(name = "TravelDistance")
    protected Long travelDistance;
    // The boxed Integer mirrors xs:int; unboxing a missing TravelTime throws. The code does not
    // define its unit.
    @XmlElement(name = "TravelTime")
    protected Integer travelTime;

    /**
     * Gets the value of the destination property.
     *
     * @return possible object is
     * {@link Location }
     */
    public Location getDestination() {
        return destination;
    }

    /**
     * Sets the value of the destination property.
     *
     * @param value allowed object is
     *              {@link Location }
     */
    public void setDestination(Location value) {
        this.destination = value;
    }

    /**
     * Gets the value of the destinationDeCarta property.
     *
     * @return possible object is
     * {@link Location }
     */
    public Location getDestinationDeCarta() {
        return destinationDeCarta;
    }

    /**
     * Sets the value of the destinationDeCarta property.
     *
     * @param value allowed object is
     *              {@link Location }
     */
    public void setDestinationDeCarta(Location value) {
        this.destinationDeCarta = value;
    }

    /**
     * Gets the value of the routeError property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public JAXBElement<String> getRouteError() {
        // This may return null, or a wrapper whose getValue() is null.
        return routeError;
    }

    /**
     * Sets the value of the routeError property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public void setRouteError(JAXBElement<String> value) {
        this.routeError = value;
    }

    /**
     * Gets the value of the source property.
     *
     * @return possible object is
     * {@link Location }
     */
    public Location getSource() {
        return source;
    }

    /**
     * Sets the value of the source property.
     *
     * @param value allowed object is
     *              {@link Location }
     */
    public void setSource(Location value) {
        this.source = value;
    }

    /**
     * Gets the value of the sourceDeCarta property.
     *
     * @return possible object is
     * {@link Location }
     */
    public Location getSourceDeCarta() {
        return sourceDeCarta;
    }

    /**
     * Sets the value of the sourceDeCarta property.
     *
     * @param value allowed object is
     *              {@link Location }
     */
    public void setSourceDeCarta(Location value) {
        this.sourceDeCarta = value;
    }

    /**
     * Gets the value of the travelDistance property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getTravelDistance() {
        // Callers must check for null before doing arithmetic on this value.
        return travelDistance;
    }

    /**
     * Sets the value of the travelDistance property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setTravelDistance(Long value) {
        this.travelDistance = value;
    }

    /**
     * Gets the value of the travelTime property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getTravelTime() {
        // Callers must check for null before unboxing this value.
        return travelTime;
    }

    /**
     * Sets the value of the travelTime property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setTravelTime(Integer value) {
        this.travelTime = value;
    }

}
