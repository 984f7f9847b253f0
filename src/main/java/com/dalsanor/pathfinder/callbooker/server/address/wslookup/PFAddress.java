/*
 * Holds one address of a lookup answer as it arrives in XML. JAXB fills the fields directly
 * because access is by field, and the class offers only getters, so callers read values but do not
 * set them. The propOrder list fixes the order of the elements on the wire, and each field's
 * @XmlElement gives the capitalised element name.
 */
package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One address of a PFAddressResponse. The elements are in the order of the OrderBy codes
 * (AddressWSLocal.WS_ORDERBY_*); any of them may be absent, so the numbers are boxed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PFAddress", propOrder = {
		"streetName",
		"streetNumber",
		"regionAbbreviation",
		"landmarkName",
		"organization",
		"unitNumber",
		"areaName",
		"postCode",
		"taxiCoID",
		"areaID",
		"regionID",
		"streetNameID",
		"blockfaceID",
		"buildingID",
		"lowBlockfaceNumber",
		"highBlockfaceNumber",
		"longitude",
		"latitude",
		"lowLongitude",
		"lowLatitude",
		"highLongitude",
		"highLatitude",
		"addressID"
})
public class PFAddress {

	// These eight text fields come first in propOrder. An element that is absent from the XML
	// leaves its field null.
	@XmlElement(name = "StreetName")
	protected String streetName;
	@XmlElement(name = "StreetNumber")
	protected String streetNumber;
	@XmlElement(name = "RegionAbbreviation")
	protected String regionAbbreviation;
	@XmlElement(name = "LandmarkName")
	protected String landmarkName;
	@XmlElement(name = "Organization")
	protected String organization;
	@XmlElement(name = "UnitNumber")
	protected String unitNumber;
	@XmlElement(name = "AreaName")
	protected String areaName;
	@XmlElement(name = "PostCode")
	protected String postCode;
	// The identifiers are Integer, not int, so an absent element stays null rather than becoming
	// 0. Unboxing one of them, for example in arithmetic on getAreaID(), throws
	// NullPointerException when it is null.
	@XmlElement(name = "TaxiCoID")
	protected Integer taxiCoID;
	@XmlElement(name = "AreaID")
	protected Integer areaID;
	@XmlElement(name = "RegionID")
	protected Integer regionID;
	@XmlElement(name = "StreetNameID")
	protected Integer streetNameID;
	@XmlElement(name = "BlockfaceID")
	protected Integer blockfaceID;
	@XmlElement(name = "BuildingID")
	protected Integer buildingID;
	@XmlElement(name = "LowBlockfaceNumber")
	protected Integer lowBlockfaceNumber;
	@XmlElement(name = "HighBlockfaceNumber")
	protected Integer highBlockfaceNumber;
	// The six coordinate fields are Double for the same reason, so a missing coordinate can be
	// told apart from 0.0.
	@XmlElement(name = "Longitude")
	protected Double longitude;
	@XmlElement(name = "Latitude")
	protected Double latitude;
	@XmlElement(name = "LowLongitude")
	protected Double lowLongitude;
	@XmlElement(name = "LowLatitude")
	protected Double lowLatitude;
	@XmlElement(name = "HighLongitude")
	protected Double highLongitude;
	@XmlElement(name = "HighLatitude")
	protected Double highLatitude;
	// Last in propOrder, so AddressID is expected after HighLatitude in each PFAddress element.
	@XmlElement(name = "AddressID")
	protected Integer addressID;

	// Each getter returns its field as it stands, which may be null.
	public String getStreetName() {
		return streetName;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getRegionAbbreviation() {
		return regionAbbreviation;
	}

	public String getLandmarkName() {
		return landmarkName;
	}

	public String getOrganization() {
		return organization;
	}

	public String getUnitNumber() {
		return unitNumber;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getPostCode() {
		return postCode;
	}

	public Integer getTaxiCoID() {
		return taxiCoID;
	}

	public Integer getAreaID() {
		return areaID;
	}

	public Integer getRegionID() {
		return regionID;
	}

	public Integer getStreetNameID() {
		return streetNameID;
	}

	public Integer getBlockfaceID() {
		return blockfaceID;
	}

	public Integer getBuildingID() {
		return buildingID;
	}

	public Integer getLowBlockfaceNumber() {
		return lowBlockfaceNumber;
	}

	public Integer getHighBlockfaceNumber() {
		return highBlockfaceNumber;
	}

	public Double getLongitude() {
		return longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLowLongitude() {
		return lowLongitude;
	}

	public Double getLowLatitude() {
		return lowLatitude;
	}

	public Double getHighLongitude() {
		return highLongitude;
	}

	public Double getHighLatitude() {
		return highLatitude;
	}

	public Integer getAddressID() {
		return addressID;
	}

}
