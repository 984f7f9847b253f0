package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VersionResult complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="VersionResult"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="MapDataVersion" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="NavApiVersion" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionResult", namespace = "http://schemas.datacontract.org/2004/07/NavigationServiceLibrary", propOrder = {
        "mapDataVersion",
        "navApiVersion"
})
public class VersionResult {

    // Both fields are JAXBElement wrappers, so absent, nil and empty-string versions can be told
    // apart.
    @XmlElementRef(name = "MapDataVersion", namespace = "http://schemas.datacontract.org/2004/07/NavigationServiceLibrary", type = JAXBElement.class, required = false)
    protected JAXBElement<String> mapDataVersion;
    // This is in the datacontract namespace; changing it would drop the value silently when
    // reading.
    @XmlElementRef(name = "NavApiVersion", namespace = "http://schemas.datacontract.org/2004/07/NavigationServiceLibrary", type = JAXBElement.class, required = false)
    protected JAXBElement<String> navApiVersion;

    /**
     * Gets the value of the mapDataVersion property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public JAXBElement<String> getMapDataVersion() {
        // This may return null, or a wrapper with a null value.
        return mapDataVersion;
    }

    /**
     * Sets the value of the mapDataVersion property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public void setMapDataVersion(JAXBElement<String> value) {
        this.mapDataVersion = value;
    }

    /**
     * Gets the value of the navApiVersion property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public JAXBElement<String> getNavApiVersion() {
        // Callers must check both the wrapper and getValue() for null.
        return navApiVersion;
    }

    /**
     * Sets the value of the navApiVersion property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    public void setNavApiVersion(JAXBElement<String> value) {
        this.navApiVersion = value;
    }

}
