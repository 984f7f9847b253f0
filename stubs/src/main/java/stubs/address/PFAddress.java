// Stands in for one address of the address lookup service's answer; the fields are in the order of
// the service's OrderBy codes (0 = StreetName ... 22 = AddressID).
package stubs.address;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PFAddress")
public class PFAddress {
    @XmlElement(name = "StreetName") public String streetName;
    @XmlElement(name = "StreetNumber") public String streetNumber;
    @XmlElement(name = "RegionAbbreviation") public String regionAbbreviation;
    @XmlElement(name = "LandmarkName") public String landmarkName;
    @XmlElement(name = "Organization") public String organization;
    @XmlElement(name = "UnitNumber") public String unitNumber;
    @XmlElement(name = "AreaName") public String areaName;
    @XmlElement(name = "PostCode") public String postCode;
    @XmlElement(name = "TaxiCoID") public Integer taxiCoID;
    @XmlElement(name = "AreaID") public Integer areaID;
    @XmlElement(name = "RegionID") public Integer regionID;
    @XmlElement(name = "StreetNameID") public Integer streetNameID;
    @XmlElement(name = "BlockfaceID") public Integer blockfaceID;
    @XmlElement(name = "BuildingID") public Integer buildingID;
    @XmlElement(name = "LowBlockfaceNumber") public Integer lowBlockfaceNumber;
    @XmlElement(name = "HighBlockfaceNumber") public Integer highBlockfaceNumber;
    @XmlElement(name = "Longitude") public Double longitude;
    @XmlElement(name = "Latitude") public Double latitude;
    @XmlElement(name = "LowLongitude") public Double lowLongitude;
    @XmlElement(name = "LowLatitude") public Double lowLatitude;
    @XmlElement(name = "HighLongitude") public Double highLongitude;
    @XmlElement(name = "HighLatitude") public Double highLatitude;
    @XmlElement(name = "AddressID") public Integer addressID;
}
