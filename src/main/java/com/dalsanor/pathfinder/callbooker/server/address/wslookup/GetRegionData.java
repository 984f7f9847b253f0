package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for GetRegionData. A null field leaves its element out of the request.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;PartialRegionName&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;RegionID&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;OrderBy&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"partialRegionName",
		"regionID",
		"orderBy"
})
@XmlRootElement(name = "GetRegionData")
public class GetRegionData {

	// The element names must match the @WebParam names in IAddressLookup exactly, including case.
	@XmlElement(name = "PartialRegionName")
	protected String partialRegionName;
	// This is an Integer, so null leaves RegionID out rather than sending 0. PartialRegionName and
	// RegionID can each be set or left null on their own.
	@XmlElement(name = "RegionID")
	protected Integer regionID;
	@XmlElement(name = "OrderBy")
	protected String orderBy;

	// With FIELD access JAXB reads the fields directly, so these accessors do not affect the XML.
	// propOrder must keep naming partialRegionName, regionID and orderBy.
	public String getPartialRegionName() {
		return partialRegionName;
	}

	public void setPartialRegionName(String value) {
		this.partialRegionName = value;
	}

	public Integer getRegionID() {
		return regionID;
	}

	public void setRegionID(Integer value) {
		this.regionID = value;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String value) {
		this.orderBy = value;
	}

}
