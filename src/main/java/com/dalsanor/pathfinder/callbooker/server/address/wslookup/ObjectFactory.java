/*
 * Registers the XML types of the address lookup web service client with JAXB. Each no-argument
 * method returns a new, empty instance of one request wrapper, response wrapper or result type.
 * Each @XmlElementDecl method wraps a result value in a JAXBElement under one of the QName
 * constants, with its response wrapper as scope. A name can therefore appear in three places that
 * must agree: the constant, the declaration's name and the wrapper field's @XmlElementRef.
 */
package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory for the JAXB classes of the address lookup client. IAddressLookup lists this class in
 * {@code @XmlSeeAlso}, which is how the JAX-WS runtime finds the element declarations below.
 * Each result element is declared with its response wrapper as scope, matching the
 * {@code @XmlElementRef} on that wrapper's field; renaming an element here without changing the
 * wrapper (or the other way round) makes the JAXBContext fail to build.
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _GetAddressDataResponseGetAddressDataResult_QNAME = new QName("http://DDSAddressConnectionManagerService", "GetAddressDataResult");
	private final static QName _GetRegionDataResponseGetRegionDataResult_QNAME = new QName("http://DDSAddressConnectionManagerService", "GetRegionDataResult");
	private final static QName _GetClosestAddressDataResponseGetClosestAddressDataResult_QNAME = new QName("http://DDSAddressConnectionManagerService", "GetClosestAddressDataResult");
	private final static QName _GetClosestAddressDataRelativeResponseGetClosestAddressDataRelativeResult_QNAME = new QName("http://DDSAddressConnectionManagerService", "GetClosestAddressDataRelativeResult");
	/**
	 * The only result name whose declared value type is PFDirectionsResponse rather than
	 * PFAddressResponse; see the method at the matching line below.
	 */
	private final static QName _GetDirectionsResponseGetDirectionsResult_QNAME = new QName("http://DDSAddressConnectionManagerService", "GetDirectionsResult");
	private final static QName _GetLandmarkDataResponseGetLandmarkDataResult_QNAME = new QName("http://DDSAddressConnectionManagerService", "GetLandmarkDataResult");
	private final static QName _GetAreaAddressResponseGetAreaAddressResult_QNAME = new QName("http://DDSAddressConnectionManagerService", "GetAreaAddressResult");
	private final static QName _GetAddressDataStreetsResponseGetAddressDataStreetsResult_QNAME = new QName("http://DDSAddressConnectionManagerService", "GetAddressDataStreetsResult");
	/**
	 * This constant and the next name results whose value is a plain String, not a structured
	 * response, so their JAXBElements are typed on String.
	 */
	private final static QName _TestServiceResponseTestServiceResult_QNAME = new QName("http://DDSAddressConnectionManagerService", "TestServiceResult");
	private final static QName _DumpDataResponseDumpDataResult_QNAME = new QName("http://DDSAddressConnectionManagerService", "DumpDataResult");

	/**
	 * Creates a new ObjectFactory that can be used to create new instances of the classes in this
	 * package.
	 */
	public ObjectFactory() {
	}

	/**
	 * Each creator just returns a fresh instance with every field unset. The class matters to JAXB
	 * through these return types: a class whose creator is removed is no longer known to a context
	 * built from this registry.
	 */
	public GetAddressData createGetAddressData() {
		return new GetAddressData();
	}

	public GetAddressDataResponse createGetAddressDataResponse() {
		return new GetAddressDataResponse();
	}

	public GetRegionData createGetRegionData() {
		return new GetRegionData();
	}

	public GetRegionDataResponse createGetRegionDataResponse() {
		return new GetRegionDataResponse();
	}

	public GetClosestAddressData createGetClosestAddressData() {
		return new GetClosestAddressData();
	}

	public GetClosestAddressDataResponse createGetClosestAddressDataResponse() {
		return new GetClosestAddressDataResponse();
	}

	public GetClosestAddressDataRelative createGetClosestAddressDataRelative() {
		return new GetClosestAddressDataRelative();
	}

	public GetClosestAddressDataRelativeResponse createGetClosestAddressDataRelativeResponse() {
		return new GetClosestAddressDataRelativeResponse();
	}

	public GetDirections createGetDirections() {
		return new GetDirections();
	}

	public GetDirectionsResponse createGetDirectionsResponse() {
		return new GetDirectionsResponse();
	}

	public GetLandmarkData createGetLandmarkData() {
		return new GetLandmarkData();
	}

	public GetLandmarkDataResponse createGetLandmarkDataResponse() {
		return new GetLandmarkDataResponse();
	}

	public GetAreaAddress createGetAreaAddress() {
		return new GetAreaAddress();
	}

	public GetAreaAddressResponse createGetAreaAddressResponse() {
		return new GetAreaAddressResponse();
	}

	public GetAddressDataStreets createGetAddressDataStreets() {
		return new GetAddressDataStreets();
	}

	public GetAddressDataStreetsResponse createGetAddressDataStreetsResponse() {
		return new GetAddressDataStreetsResponse();
	}

	public TestService createTestService() {
		return new TestService();
	}

	public TestServiceResponse createTestServiceResponse() {
		return new TestServiceResponse();
	}

	public DumpData createDumpData() {
		return new DumpData();
	}

	public DumpDataResponse createDumpDataResponse() {
		return new DumpDataResponse();
	}

	/**
	 * GetAreaIDForGPS has a request and a response creator here, but no result element declaration
	 * of its own.
	 */
	public GetAreaIDForGPS createGetAreaIDForGPS() {
		return new GetAreaIDForGPS();
	}

	public GetAreaIDForGPSResponse createGetAreaIDForGPSResponse() {
		return new GetAreaIDForGPSResponse();
	}

	/**
	 * These three creators cover the result types, which are not root elements; the second one
	 * builds the elements listed inside PFAddressResponse.
	 */
	public PFAddressResponse createPFAddressResponse() {
		return new PFAddressResponse();
	}

	public PFAddress createPFAddress() {
		return new PFAddress();
	}

	public PFDirectionsResponse createPFDirectionsResponse() {
		return new PFDirectionsResponse();
	}

	// GetAddressDataResult inside GetAddressDataResponse.
	@XmlElementDecl(namespace = "http://DDSAddressConnectionManagerService", name = "GetAddressDataResult", scope = GetAddressDataResponse.class)
	public JAXBElement<PFAddressResponse> createGetAddressDataResponseGetAddressDataResult(PFAddressResponse value) {
		// The JAXBElement arguments are the element name, the declared value class, the scope and
		// the value. For example, a PFAddressResponse r gives an element named
		// GetAddressDataResult that is valid only inside GetAddressDataResponse. If value is null,
		// the element reports itself as nil rather than absent.
		return new JAXBElement<PFAddressResponse>(_GetAddressDataResponseGetAddressDataResult_QNAME, PFAddressResponse.class, GetAddressDataResponse.class, value);
	}

	// GetRegionDataResult inside GetRegionDataResponse.
	@XmlElementDecl(namespace = "http://DDSAddressConnectionManagerService", name = "GetRegionDataResult", scope = GetRegionDataResponse.class)
	public JAXBElement<PFAddressResponse> createGetRegionDataResponseGetRegionDataResult(PFAddressResponse value) {
		// Same pattern with GetRegionDataResponse as scope, which matches the @XmlElementRef on
		// that wrapper's getRegionDataResult field.
		return new JAXBElement<PFAddressResponse>(_GetRegionDataResponseGetRegionDataResult_QNAME, PFAddressResponse.class, GetRegionDataResponse.class, value);
	}

	// GetClosestAddressDataResult inside GetClosestAddressDataResponse.
	@XmlElementDecl(namespace = "http://DDSAddressConnectionManagerService", name = "GetClosestAddressDataResult", scope = GetClosestAddressDataResponse.class)
	public JAXBElement<PFAddressResponse> createGetClosestAddressDataResponseGetClosestAddressDataResult(PFAddressResponse value) {
		return new JAXBElement<PFAddressResponse>(_GetClosestAddressDataResponseGetClosestAddressDataResult_QNAME, PFAddressResponse.class, GetClosestAddressDataResponse.class, value);
	}

	// GetClosestAddressDataRelativeResult inside GetClosestAddressDataRelativeResponse.
	@XmlElementDecl(namespace = "http://DDSAddressConnectionManagerService", name = "GetClosestAddressDataRelativeResult", scope = GetClosestAddressDataRelativeResponse.class)
	public JAXBElement<PFAddressResponse> createGetClosestAddressDataRelativeResponseGetClosestAddressDataRelativeResult(PFAddressResponse value) {
		return new JAXBElement<PFAddressResponse>(_GetClosestAddressDataRelativeResponseGetClosestAddressDataRelativeResult_QNAME, PFAddressResponse.class, GetClosestAddressDataRelativeResponse.class, value);
	}

	// GetDirectionsResult inside GetDirectionsResponse.
	@XmlElementDecl(namespace = "http://DDSAddressConnectionManagerService", name = "GetDirectionsResult", scope = GetDirectionsResponse.class)
	public JAXBElement<PFDirectionsResponse> createGetDirectionsResponseGetDirectionsResult(PFDirectionsResponse value) {
		// The value class passed here is PFDirectionsResponse, so a GetDirectionsResult element
		// unmarshals into that type, which maps no child elements.
		return new JAXBElement<PFDirectionsResponse>(_GetDirectionsResponseGetDirectionsResult_QNAME, PFDirectionsResponse.class, GetDirectionsResponse.class, value);
	}

	// GetLandmarkDataResult inside GetLandmarkDataResponse.
	@XmlElementDecl(namespace = "http://DDSAddressConnectionManagerService", name = "GetLandmarkDataResult", scope = GetLandmarkDataResponse.class)
	public JAXBElement<PFAddressResponse> createGetLandmarkDataResponseGetLandmarkDataResult(PFAddressResponse value) {
		return new JAXBElement<PFAddressResponse>(_GetLandmarkDataResponseGetLandmarkDataResult_QNAME, PFAddressResponse.class, GetLandmarkDataResponse.class, value);
	}

	// GetAreaAddressResult inside GetAreaAddressResponse.
	@XmlElementDecl(namespace = "http://DDSAddressConnectionManagerService", name = "GetAreaAddressResult", scope = GetAreaAddressResponse.class)
	public JAXBElement<PFAddressResponse> createGetAreaAddressResponseGetAreaAddressResult(PFAddressResponse value) {
		return new JAXBElement<PFAddressResponse>(_GetAreaAddressResponseGetAreaAddressResult_QNAME, PFAddressResponse.class, GetAreaAddressResponse.class, value);
	}

	// GetAddressDataStreetsResult inside GetAddressDataStreetsResponse.
	@XmlElementDecl(namespace = "http://DDSAddressConnectionManagerService", name = "GetAddressDataStreetsResult", scope = GetAddressDataStreetsResponse.class)
	public JAXBElement<PFAddressResponse> createGetAddressDataStreetsResponseGetAddressDataStreetsResult(PFAddressResponse value) {
		return new JAXBElement<PFAddressResponse>(_GetAddressDataStreetsResponseGetAddressDataStreetsResult_QNAME, PFAddressResponse.class, GetAddressDataStreetsResponse.class, value);
	}

	// TestServiceResult inside TestServiceResponse.
	@XmlElementDecl(namespace = "http://DDSAddressConnectionManagerService", name = "TestServiceResult", scope = TestServiceResponse.class)
	public JAXBElement<String> createTestServiceResponseTestServiceResult(String value) {
		// The value is carried as text. The declared class String tells JAXB to write the value as
		// simple content, so no nested elements appear inside TestServiceResult.
		return new JAXBElement<String>(_TestServiceResponseTestServiceResult_QNAME, String.class, TestServiceResponse.class, value);
	}

	// DumpDataResult inside DumpDataResponse.
	@XmlElementDecl(namespace = "http://DDSAddressConnectionManagerService", name = "DumpDataResult", scope = DumpDataResponse.class)
	public JAXBElement<String> createDumpDataResponseDumpDataResult(String value) {
		// Same as the method above, scoped to DumpDataResponse.
		return new JAXBElement<String>(_DumpDataResponseDumpDataResult_QNAME, String.class, DumpDataResponse.class, value);
	}

}
