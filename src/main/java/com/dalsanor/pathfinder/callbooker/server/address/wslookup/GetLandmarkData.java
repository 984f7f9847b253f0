/*
 * Holds the criteria for one GetLandmarkData request, bound to XML by JAXB through direct field
 * access. Element names come from each @XmlElement, and the order comes from propOrder, which has
 * eight entries here. Fields that are still null are omitted when marshalled. The accessors store
 * and return values unchanged.
 */
package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for GetLandmarkData. Same fields as GetAddressData without TaxiCoID.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;PartialStreetName&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;StreetNumber&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;UnitNumber&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;RegionAbbreviation&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;LandmarkName&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;OrganizationName&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;PostCode&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *         &lt;element name=&quot;OrderBy&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"partialStreetName",
		"streetNumber",
		"unitNumber",
		"regionAbbreviation",
		"landmarkName",
		"organizationName",
		"postCode",
		"orderBy"
})
@XmlRootElement(name = "GetLandmarkData")
public class GetLandmarkData {

	// The element names must match the @WebParam names in IAddressLookup exactly, including case.
	@XmlElement(name = "PartialStreetName")
	protected String partialStreetName;
	// Null drops StreetNumber from the request. Any set value is sent as text, not as a number.
	@XmlElement(name = "StreetNumber")
	protected String streetNumber;
	@XmlElement(name = "UnitNumber")
	protected String unitNumber;
	@XmlElement(name = "RegionAbbreviation")
	protected String regionAbbreviation;
	// With field access, this annotation alone sets the element name used on the wire. Renaming
	// the Java field does not change it.
	@XmlElement(name = "LandmarkName")
	protected String landmarkName;
	@XmlElement(name = "OrganizationName")
	protected String organizationName;
	// PostCode is sent as an opaque string with no format check here.
	@XmlElement(name = "PostCode")
	protected String postCode;
	// OrderBy comes directly after PostCode in propOrder, because this type has no PartialAreaName
	// or TaxiCoID between them.
	@XmlElement(name = "OrderBy")
	protected String orderBy;

	public String getPartialStreetName() {
		return partialStreetName;
	}

	// The setter is a plain assignment. Setting null removes the element from the next marshalled
	// request.
	public void setPartialStreetName(String value) {
		this.partialStreetName = value;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String value) {
		this.streetNumber = value;
	}

	public String getUnitNumber() {
		return unitNumber;
	}

	public void setUnitNumber(String value) {
		this.unitNumber = value;
	}

	public String getRegionAbbreviation() {
		return regionAbbreviation;
	}

	public void setRegionAbbreviation(String value) {
		this.regionAbbreviation = value;
	}

	public String getLandmarkName() {
		return landmarkName;
	}

	public void setLandmarkName(String value) {
		this.landmarkName = value;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String value) {
		this.organizationName = value;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String value) {
		this.postCode = value;
	}

	// Returns null if OrderBy was never set, or if it was absent from an unmarshalled message.
	public String getOrderBy() {
		return orderBy;
	}

	// The value is stored as given, and no allowed set of OrderBy values is enforced here.
	public void setOrderBy(String value) {
		this.orderBy = value;
	}

}
