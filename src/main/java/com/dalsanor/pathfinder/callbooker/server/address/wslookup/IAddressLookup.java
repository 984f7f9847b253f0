/*
 * Declares the client-side contract for a SOAP address lookup service: JAX-WS builds a proxy from
 * this interface, and each method call becomes one request and reply exchange. For each operation
 * the runtime packs the arguments into the class named in @RequestWrapper and marshals it with
 * JAXB into the shared namespace. It sends the request under the listed action, then takes the
 * named result element out of the @ResponseWrapper class and returns it. Most operations return
 * PFAddressResponse, so callers read their results with one type. The directions call, the two
 * no-argument calls and the area ID call return their own types. The interface holds no state, and
 * nothing in it ties one call to another.
 */
package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://DDSAddressConnectionManagerService", name = "IAddressLookup")
@XmlSeeAlso({ObjectFactory.class})
public interface IAddressLookup {

    // Sends nine values as the children of a GetAddressData element, in the order the parameters
    // are declared. The wire names come from each @WebParam name, not the Java parameter name.
    // Renaming a Java parameter changes nothing on the wire, but changing a name attribute or the
    // parameter order changes the request the service receives. Every argument is an object type,
    // so null can be passed; how a null is written out is decided by the GetAddressData class.
    // TaxiCoID is the only non-string value.
    @WebMethod(operationName = "GetAddressData", action = "http://DDSAddressConnectionManagerService/IAddressLookup/GetAddressData")
    @WebResult(name = "GetAddressDataResult", targetNamespace = "http://DDSAddressConnectionManagerService")
    @RequestWrapper(localName = "GetAddressData", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetAddressData")
    @ResponseWrapper(localName = "GetAddressDataResponse", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetAddressDataResponse")
    public PFAddressResponse getAddressData(
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "PartialStreetName")
        java.lang.String partialStreetName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "StreetNumber")
        java.lang.String streetNumber,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "UnitNumber")
        java.lang.String unitNumber,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "RegionAbbreviation")
        java.lang.String regionAbbreviation,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "LandmarkName")
        java.lang.String landmarkName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "OrganizationName")
        java.lang.String organizationName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "PostCode")
        java.lang.String postCode,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "TaxiCoID")
        java.lang.Integer taxiCoID,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "OrderBy")
        java.lang.String orderBy
    );

    // Takes three values: a partial region name string, an Integer RegionID and an OrderBy string.
    // It returns the same PFAddressResponse type as the address searches, so region results are
    // handled by the same reading code as address results.
    @WebMethod(operationName = "GetRegionData", action = "http://DDSAddressConnectionManagerService/IAddressLookup/GetRegionData")
    @WebResult(name = "GetRegionDataResult", targetNamespace = "http://DDSAddressConnectionManagerService")
    @RequestWrapper(localName = "GetRegionData", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetRegionData")
    @ResponseWrapper(localName = "GetRegionDataResponse", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetRegionDataResponse")
    public PFAddressResponse getRegionData(
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "PartialRegionName")
        java.lang.String partialRegionName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "RegionID")
        java.lang.Integer regionID,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "OrderBy")
        java.lang.String orderBy
    );

    // Sends the coordinates as Double values under the GPSLatitude and GPSLongitude elements, with
    // no other filters. Latitude comes first, and both parameters share one type. Swapping the two
    // arguments therefore compiles without error but asks about a different point.
    @WebMethod(operationName = "GetClosestAddressData", action = "http://DDSAddressConnectionManagerService/IAddressLookup/GetClosestAddressData")
    @WebResult(name = "GetClosestAddressDataResult", targetNamespace = "http://DDSAddressConnectionManagerService")
    @RequestWrapper(localName = "GetClosestAddressData", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetClosestAddressData")
    @ResponseWrapper(localName = "GetClosestAddressDataResponse", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetClosestAddressDataResponse")
    public PFAddressResponse getClosestAddressData(
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "GPSLatitude")
        java.lang.Double gpsLatitude,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "GPSLongitude")
        java.lang.Double gpsLongitude
    );

    // Uses the same GPSLatitude and GPSLongitude element names as getClosestAddressData but with
    // Integer types, so the two operations are not interchangeable. Converting a Double coordinate
    // such as 51.5 to Integer for this call would send 51 and lose the fraction.
    @WebMethod(operationName = "GetClosestAddressDataRelative", action = "http://DDSAddressConnectionManagerService/IAddressLookup/GetClosestAddressDataRelative")
    @WebResult(name = "GetClosestAddressDataRelativeResult", targetNamespace = "http://DDSAddressConnectionManagerService")
    @RequestWrapper(localName = "GetClosestAddressDataRelative", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetClosestAddressDataRelative")
    @ResponseWrapper(localName = "GetClosestAddressDataRelativeResponse", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetClosestAddressDataRelativeResponse")
    public PFAddressResponse getClosestAddressDataRelative(
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "GPSLatitude")
        java.lang.Integer gpsLatitude,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "GPSLongitude")
        java.lang.Integer gpsLongitude
    );

    // This is the only operation that returns PFDirectionsResponse. The four Double parameters are
    // ordered latitude-from, longitude-from, latitude-to, longitude-to, followed by the two
    // location strings. Because the four numbers share one type, passing them out of order
    // compiles without error and silently reverses or scrambles the start and end points.
    @WebMethod(operationName = "GetDirections", action = "http://DDSAddressConnectionManagerService/IAddressLookup/GetDirections")
    @WebResult(name = "GetDirectionsResult", targetNamespace = "http://DDSAddressConnectionManagerService")
    @RequestWrapper(localName = "GetDirections", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetDirections")
    @ResponseWrapper(localName = "GetDirectionsResponse", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetDirectionsResponse")
    public PFDirectionsResponse getDirections(
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "GPSLatitudeFrom")
        java.lang.Double gpsLatitudeFrom,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "GPSLongitudeFrom")
        java.lang.Double gpsLongitudeFrom,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "GPSLatitudeTo")
        java.lang.Double gpsLatitudeTo,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "GPSLongitudeTo")
        java.lang.Double gpsLongitudeTo,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "LocationFrom")
        java.lang.String locationFrom,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "LocationTo")
        java.lang.String locationTo
    );

    // Takes the same first seven address strings as getAddressData plus OrderBy, eight arguments
    // in all, but has no TaxiCoID. A call copied from getAddressData must drop that argument
    // rather than just change the method name.
    @WebMethod(operationName = "GetLandmarkData", action = "http://DDSAddressConnectionManagerService/IAddressLookup/GetLandmarkData")
    @WebResult(name = "GetLandmarkDataResult", targetNamespace = "http://DDSAddressConnectionManagerService")
    @RequestWrapper(localName = "GetLandmarkData", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetLandmarkData")
    @ResponseWrapper(localName = "GetLandmarkDataResponse", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetLandmarkDataResponse")
    public PFAddressResponse getLandmarkData(
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "PartialStreetName")
        java.lang.String partialStreetName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "StreetNumber")
        java.lang.String streetNumber,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "UnitNumber")
        java.lang.String unitNumber,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "RegionAbbreviation")
        java.lang.String regionAbbreviation,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "LandmarkName")
        java.lang.String landmarkName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "OrganizationName")
        java.lang.String organizationName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "PostCode")
        java.lang.String postCode,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "OrderBy")
        java.lang.String orderBy
    );

    // Takes ten values: the seven address strings shared with getAddressData, then
    // PartialAreaName, then TaxiCoID and OrderBy. The area name sits before TaxiCoID, so argument
    // positions differ from getAddressData from the eighth onward.
    @WebMethod(operationName = "GetAreaAddress", action = "http://DDSAddressConnectionManagerService/IAddressLookup/GetAreaAddress")
    @WebResult(name = "GetAreaAddressResult", targetNamespace = "http://DDSAddressConnectionManagerService")
    @RequestWrapper(localName = "GetAreaAddress", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetAreaAddress")
    @ResponseWrapper(localName = "GetAreaAddressResponse", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetAreaAddressResponse")
    public PFAddressResponse getAreaAddress(
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "PartialStreetName")
        java.lang.String partialStreetName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "StreetNumber")
        java.lang.String streetNumber,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "UnitNumber")
        java.lang.String unitNumber,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "RegionAbbreviation")
        java.lang.String regionAbbreviation,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "LandmarkName")
        java.lang.String landmarkName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "OrganizationName")
        java.lang.String organizationName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "PostCode")
        java.lang.String postCode,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "PartialAreaName")
        java.lang.String partialAreaName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "TaxiCoID")
        java.lang.Integer taxiCoID,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "OrderBy")
        java.lang.String orderBy
    );

    // Has exactly the same ten parameters, names and order as getAreaAddress. The two differ only
    // in operation name, action and wrapper classes, so which request reaches the service depends
    // solely on which Java method is called.
    @WebMethod(operationName = "GetAddressDataStreets", action = "http://DDSAddressConnectionManagerService/IAddressLookup/GetAddressDataStreets")
    @WebResult(name = "GetAddressDataStreetsResult", targetNamespace = "http://DDSAddressConnectionManagerService")
    @RequestWrapper(localName = "GetAddressDataStreets", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetAddressDataStreets")
    @ResponseWrapper(localName = "GetAddressDataStreetsResponse", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetAddressDataStreetsResponse")
    public PFAddressResponse getAddressDataStreets(
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "PartialStreetName")
        java.lang.String partialStreetName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "StreetNumber")
        java.lang.String streetNumber,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "UnitNumber")
        java.lang.String unitNumber,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "RegionAbbreviation")
        java.lang.String regionAbbreviation,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "LandmarkName")
        java.lang.String landmarkName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "OrganizationName")
        java.lang.String organizationName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "PostCode")
        java.lang.String postCode,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "PartialAreaName")
        java.lang.String partialAreaName,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "TaxiCoID")
        java.lang.Integer taxiCoID,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "OrderBy")
        java.lang.String orderBy
    );

    // Takes no arguments; its TestService wrapper is an empty element. The result is read from the
    // TestServiceResult element, which TestServiceResponse holds as an optional JAXBElement, so
    // callers should not assume a non-null string.
    @WebMethod(operationName = "TestService", action = "http://DDSAddressConnectionManagerService/IAddressLookup/TestService")
    @WebResult(name = "TestServiceResult", targetNamespace = "http://DDSAddressConnectionManagerService")
    @RequestWrapper(localName = "TestService", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.TestService")
    @ResponseWrapper(localName = "TestServiceResponse", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.TestServiceResponse")
    public java.lang.String testService();

    // Follows the same no-argument pattern as testService. It sends an empty DumpData element and
    // returns the string carried in DumpDataResult through the DumpDataResponse wrapper.
    @WebMethod(operationName = "DumpData", action = "http://DDSAddressConnectionManagerService/IAddressLookup/DumpData")
    @WebResult(name = "DumpDataResult", targetNamespace = "http://DDSAddressConnectionManagerService")
    @RequestWrapper(localName = "DumpData", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.DumpData")
    @ResponseWrapper(localName = "DumpDataResponse", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.DumpDataResponse")
    public java.lang.String dumpData();

    // Sends Double coordinates plus an Integer TaxiCoID and returns a bare Integer, not a response
    // object. Because the result is boxed, a caller that stores it in an int must handle null
    // first.
    @WebMethod(operationName = "GetAreaIDForGPS", action = "http://DDSAddressConnectionManagerService/IAddressLookup/GetAreaIDForGPS")
    @WebResult(name = "GetAreaIDForGPSResult", targetNamespace = "http://DDSAddressConnectionManagerService")
    @RequestWrapper(localName = "GetAreaIDForGPS", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetAreaIDForGPS")
    @ResponseWrapper(localName = "GetAreaIDForGPSResponse", targetNamespace = "http://DDSAddressConnectionManagerService", className = "com.dalsanor.pathfinder.callbooker.server.address.wslookup.GetAreaIDForGPSResponse")
    public java.lang.Integer getAreaIDForGPS(
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "GPSLatitude")
        java.lang.Double gpsLatitude,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "GPSLongitude")
        java.lang.Double gpsLongitude,
        @WebParam(targetNamespace = "http://DDSAddressConnectionManagerService", name = "TaxiCoID")
        java.lang.Integer taxiCoID
    );
}
