/*
 * Builds the JAXB objects of the navigation client: a plain factory method for each request
 * wrapper, response and data contract type, and JAXBElement factories for the elements those types
 * hold by reference. Each JAXBElement factory pairs one of the QName constants below with the
 * value's declared type and the holding class as scope. The element's name and namespace on the
 * wire therefore come from this class, not from the class that holds the field. The QNames are
 * built once from the two namespace strings and shared by every declaration that uses the same
 * element name.
 */
package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory for the JAXB classes of the navigation service client. INavigationService lists this
 * class in {@code @XmlSeeAlso}, so the JAX-WS runtime picks up the element declarations below.
 * <p/>
 * Every {@code @XmlElementRef} in this package needs a matching {@code @XmlElementDecl} here, with
 * the same namespace and local name and the referring class as scope. The request/response
 * elements are in the service namespace; the elements inside the data contract types are in the
 * datacontract namespace.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Namespace of the request and response wrapper elements: sources, destinations and
     * GetDistanceTimeResult.
     */
    private static final String SERVICE_NS = "http://dw-wireless.com/NavigationService/";
    private static final String DATACONTRACT_NS = "http://schemas.datacontract.org/2004/07/NavigationServiceLibrary";

    /**
     * One QName serves both the GetDistanceTime and the GetDistanceTimeResp declarations of
     * "sources", so changing it renames the element in both requests.
     */
    private final static QName _GetDistanceTimeSources_QNAME = new QName(SERVICE_NS, "sources");
    /**
     * Shared by the two "destinations" declarations in the same way as the sources QName above.
     */
    private final static QName _GetDistanceTimeDestinations_QNAME = new QName(SERVICE_NS, "destinations");
    /**
     * The element that wraps the list of results in the GetDistanceTime response.
     */
    private final static QName _GetDistanceTimeResponseGetDistanceTimeResult_QNAME = new QName(SERVICE_NS, "GetDistanceTimeResult");
    /**
     * This and the three QNames below use the datacontract namespace because their elements sit
     * inside data contract types, not inside the service wrappers.
     */
    private final static QName _DistTimeResponseDistTimes_QNAME = new QName(DATACONTRACT_NS, "DistTimes");
    private final static QName _DistTimeResultRouteError_QNAME = new QName(DATACONTRACT_NS, "RouteError");
    private final static QName _VersionResultMapDataVersion_QNAME = new QName(DATACONTRACT_NS, "MapDataVersion");
    private final static QName _VersionResultNavApiVersion_QNAME = new QName(DATACONTRACT_NS, "NavApiVersion");

    /**
     * Creates a new ObjectFactory that can be used to create new instances of the classes in this
     * package.
     */
    public ObjectFactory() {
    }

    /**
     * Each create method returns a new, empty instance for JAXB or a caller to fill; none of them
     * sets a field.
     */
    public GetDistanceTime createGetDistanceTime() {
        return new GetDistanceTime();
    }

    public GetDistanceTimeResponse createGetDistanceTimeResponse() {
        return new GetDistanceTimeResponse();
    }

    public GetDistanceTimeResp createGetDistanceTimeResp() {
        return new GetDistanceTimeResp();
    }

    public GetDistanceTimeRespResponse createGetDistanceTimeRespResponse() {
        return new GetDistanceTimeRespResponse();
    }

    public GetVersion createGetVersion() {
        return new GetVersion();
    }

    public GetVersionResponse createGetVersionResponse() {
        return new GetVersionResponse();
    }

    public GetPerformance createGetPerformance() {
        return new GetPerformance();
    }

    public GetPerformanceResponse createGetPerformanceResponse() {
        return new GetPerformanceResponse();
    }

    /**
     * ArrayOfLocation is the value type of both sources and destinations in both request wrappers.
     */
    public ArrayOfLocation createArrayOfLocation() {
        return new ArrayOfLocation();
    }

    public Location createLocation() {
        return new Location();
    }

    public ArrayOfDistTimeResult createArrayOfDistTimeResult() {
        return new ArrayOfDistTimeResult();
    }

    public DistTimeResult createDistTimeResult() {
        return new DistTimeResult();
    }

    public DistTimeResponse createDistTimeResponse() {
        return new DistTimeResponse();
    }

    public VersionResult createVersionResult() {
        return new VersionResult();
    }

    // "sources" and "destinations" are declared twice, once for each request wrapper that refers
    // to them; the scope tells the two declarations apart.
    @XmlElementDecl(namespace = SERVICE_NS, name = "sources", scope = GetDistanceTime.class)
    public JAXBElement<ArrayOfLocation> createGetDistanceTimeSources(ArrayOfLocation value) {
        // The scope class passed here must match the scope in the annotation above; only that
        // pairing separates this element from the GetDistanceTimeResp one of the same name.
        return new JAXBElement<ArrayOfLocation>(_GetDistanceTimeSources_QNAME, ArrayOfLocation.class, GetDistanceTime.class, value);
    }

    @XmlElementDecl(namespace = SERVICE_NS, name = "destinations", scope = GetDistanceTime.class)
    public JAXBElement<ArrayOfLocation> createGetDistanceTimeDestinations(ArrayOfLocation value) {
        return new JAXBElement<ArrayOfLocation>(_GetDistanceTimeDestinations_QNAME, ArrayOfLocation.class, GetDistanceTime.class, value);
    }

    @XmlElementDecl(namespace = SERVICE_NS, name = "sources", scope = GetDistanceTimeResp.class)
    public JAXBElement<ArrayOfLocation> createGetDistanceTimeRespSources(ArrayOfLocation value) {
        // Uses the same QName as the GetDistanceTime factory; only the scope class differs.
        return new JAXBElement<ArrayOfLocation>(_GetDistanceTimeSources_QNAME, ArrayOfLocation.class, GetDistanceTimeResp.class, value);
    }

    @XmlElementDecl(namespace = SERVICE_NS, name = "destinations", scope = GetDistanceTimeResp.class)
    public JAXBElement<ArrayOfLocation> createGetDistanceTimeRespDestinations(ArrayOfLocation value) {
        return new JAXBElement<ArrayOfLocation>(_GetDistanceTimeDestinations_QNAME, ArrayOfLocation.class, GetDistanceTimeResp.class, value);
    }

    @XmlElementDecl(namespace = SERVICE_NS, name = "GetDistanceTimeResult", scope = GetDistanceTimeResponse.class)
    public JAXBElement<ArrayOfDistTimeResult> createGetDistanceTimeResponseGetDistanceTimeResult(ArrayOfDistTimeResult value) {
        // The response result and DistTimes below both carry an ArrayOfDistTimeResult, but under
        // different names and namespaces.
        return new JAXBElement<ArrayOfDistTimeResult>(_GetDistanceTimeResponseGetDistanceTimeResult_QNAME, ArrayOfDistTimeResult.class, GetDistanceTimeResponse.class, value);
    }

    @XmlElementDecl(namespace = DATACONTRACT_NS, name = "DistTimes", scope = DistTimeResponse.class)
    public JAXBElement<ArrayOfDistTimeResult> createDistTimeResponseDistTimes(ArrayOfDistTimeResult value) {
        return new JAXBElement<ArrayOfDistTimeResult>(_DistTimeResponseDistTimes_QNAME, ArrayOfDistTimeResult.class, DistTimeResponse.class, value);
    }

    @XmlElementDecl(namespace = DATACONTRACT_NS, name = "RouteError", scope = DistTimeResult.class)
    public JAXBElement<String> createDistTimeResultRouteError(String value) {
        // RouteError is carried as a plain String element inside a DistTimeResult.
        return new JAXBElement<String>(_DistTimeResultRouteError_QNAME, String.class, DistTimeResult.class, value);
    }

    @XmlElementDecl(namespace = DATACONTRACT_NS, name = "MapDataVersion", scope = VersionResult.class)
    public JAXBElement<String> createVersionResultMapDataVersion(String value) {
        // MapDataVersion and NavApiVersion are both String elements scoped to VersionResult and
        // differ only in their QName.
        return new JAXBElement<String>(_VersionResultMapDataVersion_QNAME, String.class, VersionResult.class, value);
    }

    @XmlElementDecl(namespace = DATACONTRACT_NS, name = "NavApiVersion", scope = VersionResult.class)
    public JAXBElement<String> createVersionResultNavApiVersion(String value) {
        return new JAXBElement<String>(_VersionResultNavApiVersion_QNAME, String.class, VersionResult.class, value);
    }

}
