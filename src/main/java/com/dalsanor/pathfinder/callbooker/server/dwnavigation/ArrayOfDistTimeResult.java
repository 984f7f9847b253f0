package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfDistTimeResult complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="ArrayOfDistTimeResult"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="DistTimeResult" type="{http://schemas.datacontract.org/2004/07/NavigationServiceLibrary}DistTimeResult" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDistTimeResult", namespace = "http://schemas.datacontract.org/2004/07/NavigationServiceLibrary", propOrder = {"distTimeResult"})
public class ArrayOfDistTimeResult implements Serializable {

    // The element name must stay "DistTimeResult" to match the schema; each list entry becomes one
    // repeated element, and an empty list writes no element at all.
    @XmlElement(name = "DistTimeResult")
    protected List<DistTimeResult> distTimeResult;

    /**
     * Gets the value of the distTimeResult property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDistTimeResult().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link DistTimeResult }
     */
    public List<DistTimeResult> getDistTimeResult() {
        // The list is created lazily, so callers never get null even when the XML held no entries.
        // There is no setter, so entries are added through the returned list itself.
        if (distTimeResult == null) {
            distTimeResult = new ArrayList<>();
        }
        // This returns the live list rather than a copy, so changes made by callers are written
        // out when the object is marshalled.
        return this.distTimeResult;
    }

}
