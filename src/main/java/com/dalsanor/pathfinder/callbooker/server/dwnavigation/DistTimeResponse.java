package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DistTimeResponse complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="DistTimeResponse"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="DistTimes" type="{http://schemas.datacontract.org/2004/07/NavigationServiceLibrary}ArrayOfDistTimeResult" minOccurs="0"/&gt;
 *         &lt;element name="Error" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistTimeResponse", namespace = "http://schemas.datacontract.org/2004/07/NavigationServiceLibrary", propOrder = {
        "distTimes",
        "error"
})
public class DistTimeResponse implements Serializable {

    // The value is wrapped in JAXBElement so that an absent element can be told apart from one
    // sent as nil. Null means "DistTimes" was missing altogether.
    @XmlElementRef(name = "DistTimes", namespace = "http://schemas.datacontract.org/2004/07/NavigationServiceLibrary", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfDistTimeResult> distTimes;
    // Each string is one "Error" element, as the schema's maxOccurs="unbounded" gives.
    @XmlElement(name = "Error")
    protected List<String> error;

    /**
     * Gets the value of the distTimes property.
     *
     * @return possible object is
     * {@link JAXBElement }{@code <}{@link ArrayOfDistTimeResult }{@code >}
     */
    public JAXBElement<ArrayOfDistTimeResult> getDistTimes() {
        // This may be null; callers must check it, and then check getValue(), before reading
        // results.
        return distTimes;
    }

    /**
     * Sets the value of the distTimes property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link ArrayOfDistTimeResult }{@code >}
     */
    public void setDistTimes(JAXBElement<ArrayOfDistTimeResult> value) {
        this.distTimes = value;
    }

    /**
     * Gets the value of the error property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getError().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getError() {
        // The error list is created on first access, so an empty list means no errors were
        // received, never null.
        if (error == null) {
            error = new ArrayList<String>();
        }
        // This returns the live list; each item added here is marshalled as an "Error" element of
        // its own.
        return this.error;
    }

}
