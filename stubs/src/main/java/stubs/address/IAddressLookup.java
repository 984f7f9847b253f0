// Stands in for the address lookup SOAP service's port type (IAddressLookup): the operations the
// call-booker's Address beans call, with the element names of its client.
package stubs.address;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService(name = "IAddressLookup", targetNamespace = IAddressLookup.NS)
public interface IAddressLookup {

    String NS = "http://DDSAddressConnectionManagerService";

    @WebMethod(operationName = "GetAddressData", action = NS + "/IAddressLookup/GetAddressData")
    @WebResult(name = "GetAddressDataResult", targetNamespace = NS)
    PFAddressResponse getAddressData(
            @WebParam(name = "PartialStreetName", targetNamespace = NS) String partialStreetName,
            @WebParam(name = "StreetNumber", targetNamespace = NS) String streetNumber,
            @WebParam(name = "UnitNumber", targetNamespace = NS) String unitNumber,
            @WebParam(name = "RegionAbbreviation", targetNamespace = NS) String regionAbbreviation,
            @WebParam(name = "LandmarkName", targetNamespace = NS) String landmarkName,
            @WebParam(name = "OrganizationName", targetNamespace = NS) String organizationName,
            @WebParam(name = "PostCode", targetNamespace = NS) String postCode,
            @WebParam(name = "TaxiCoID", targetNamespace = NS) Integer taxiCoID,
            @WebParam(name = "OrderBy", targetNamespace = NS) String orderBy);

    @WebMethod(operationName = "GetAddressDataStreets", action = NS + "/IAddressLookup/GetAddressDataStreets")
    @WebResult(name = "GetAddressDataStreetsResult", targetNamespace = NS)
    PFAddressResponse getAddressDataStreets(
            @WebParam(name = "PartialStreetName", targetNamespace = NS) String partialStreetName,
            @WebParam(name = "StreetNumber", targetNamespace = NS) String streetNumber,
            @WebParam(name = "UnitNumber", targetNamespace = NS) String unitNumber,
            @WebParam(name = "RegionAbbreviation", targetNamespace = NS) String regionAbbreviation,
            @WebParam(name = "LandmarkName", targetNamespace = NS) String landmarkName,
            @WebParam(name = "OrganizationName", targetNamespace = NS) String organizationName,
            @WebParam(name = "PostCode", targetNamespace = NS) String postCode,
            @WebParam(name = "PartialAreaName", targetNamespace = NS) String partialAreaName,
            @WebParam(name = "TaxiCoID", targetNamespace = NS) Integer taxiCoID,
            @WebParam(name = "OrderBy", targetNamespace = NS) String orderBy);

    @WebMethod(operationName = "GetClosestAddressData", action = NS + "/IAddressLookup/GetClosestAddressData")
    @WebResult(name = "GetClosestAddressDataResult", targetNamespace = NS)
    PFAddressResponse getClosestAddressData(
            @WebParam(name = "GPSLatitude", targetNamespace = NS) Double gpsLatitude,
            @WebParam(name = "GPSLongitude", targetNamespace = NS) Double gpsLongitude);
}
