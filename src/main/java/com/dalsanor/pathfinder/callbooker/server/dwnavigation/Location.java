package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A GPS position as used by the navigation service: sources and destinations of a distance/time
 * query (through ArrayOfLocation) and the Source/Destination positions of a DistTimeResult.
 * <p/>
 * <pre>
 * &lt;complexType name="Location"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Latitude" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/&gt;
 *         &lt;element name="Longitude" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Location", namespace = "http://schemas.datacontract.org/2004/07/NavigationServiceLibrary", propOrder = {
        "latitude",
        "longitude"
})
public class Location implements Serializable {

    // As in the sibling datacontract types, the element names carry no namespace of their own: with
    // the package's QUALIFIED form they take this type's datacontract namespace.
    // Both are primitive doubles, so an unset coordinate is sent as 0.0 rather than left out.
    @XmlElement(name = "Latitude")
    protected double latitude;
    // With FIELD access the fields bind to the elements, and propOrder names the fields. Renaming
    // a field means changing propOrder too, and the order there is the element order on the wire.
    @XmlElement(name = "Longitude")
    protected double longitude;

    /**
     * Gets the value of the latitude property.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Sets the value of the latitude property.
     */
    public void setLatitude(double value) {
        this.latitude = value;
    }

    /**
     * Gets the value of the longitude property.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Sets the value of the longitude property.
     */
    public void setLongitude(double value) {
        this.longitude = value;
    }

}
