package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfLocation complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="ArrayOfLocation"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Location" type="{http://schemas.datacontract.org/2004/07/NavigationServiceLibrary}Location" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfLocation", namespace = "http://schemas.datacontract.org/2004/07/NavigationServiceLibrary", propOrder = {
        "location"
})
public class ArrayOfLocation {

    // Each Location in the list maps to one repeated "Location" element; zero entries are allowed
    // and write nothing.
    @XmlElement(name = "Location")
    protected List<Location> location;

    /**
     * Gets the value of the location property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLocation().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Location }
     */
    public List<Location> getLocation() {
        // Lazy creation means an absent element and an empty list look the same to callers, and
        // null is never returned.
        if (location == null) {
            location = new ArrayList<Location>();
        }
        // This is the live backing list; adding to it is the only way to fill this property.
        return this.location;
    }

}
