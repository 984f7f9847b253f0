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
 *         &lt;element name="GetVersionResult" type="{http://schemas.datacontract.org/2004/07/NavigationServiceLibrary}VersionResult" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "getVersionResult"
})
@XmlRootElement(name = "GetVersionResponse")
public class GetVersionResponse {

    // The element name must match the GetVersionResult @WebResult name in INavigationService.
    @XmlElement(name = "GetVersionResult")
    protected VersionResult getVersionResult;

    /**
     * Gets the value of the getVersionResult property.
     *
     * @return possible object is
     * {@link VersionResult }
     */
    public VersionResult getGetVersionResult() {
        // Null means the response contained no version.
        return getVersionResult;
    }

    /**
     * Sets the value of the getVersionResult property.
     *
     * @param value allowed object is
     *              {@link VersionResult }
     */
    public void setGetVersionResult(VersionResult value) {
        this.getVersionResult = value;
    }

}
