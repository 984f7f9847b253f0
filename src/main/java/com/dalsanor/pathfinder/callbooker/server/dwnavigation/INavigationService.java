/*
 * Declares the SOAP operations offered by a client proxy for the navigation service. JAX-WS maps
 * each Java call to a request wrapper element and reads the reply from a response wrapper element.
 * Two operations ask for distances and times between source and destination locations: one returns
 * its results through holders, the other as a single returned object. The other two operations
 * take no arguments and return version details and a performance figure.
 */
package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://dw-wireless.com/NavigationService/", name = "INavigationService")
@XmlSeeAlso({ObjectFactory.class})
public interface INavigationService {

    // Parameters are unwrapped from GetDistanceTime in its property order. navigationError is
    // INOUT, so the list in its holder is sent and then replaced by the list in
    // GetDistanceTimeResponse. The result comes back only in the OUT holder, because the method
    // returns nothing. Both error lists are @XmlList, so their items travel in one
    // whitespace-separated element.
    @RequestWrapper(localName = "GetDistanceTime", targetNamespace = "http://dw-wireless.com/NavigationService/", className = "com.dalsanor.pathfinder.callbooker.server.dwnavigation.GetDistanceTime")
    @WebMethod(operationName = "GetDistanceTime", action = "http://dw-wireless.com/NavigationService/INavigationService/GetDistanceTime")
    @ResponseWrapper(localName = "GetDistanceTimeResponse", targetNamespace = "http://dw-wireless.com/NavigationService/", className = "com.dalsanor.pathfinder.callbooker.server.dwnavigation.GetDistanceTimeResponse")
    public void getDistanceTime(
            @WebParam(name = "sources", targetNamespace = "http://dw-wireless.com/NavigationService/")
            com.dalsanor.pathfinder.callbooker.server.dwnavigation.ArrayOfLocation sources,
            @WebParam(name = "destinations", targetNamespace = "http://dw-wireless.com/NavigationService/")
            com.dalsanor.pathfinder.callbooker.server.dwnavigation.ArrayOfLocation destinations,
            @WebParam(name = "timeout", targetNamespace = "http://dw-wireless.com/NavigationService/")
            java.lang.Integer timeout,
            @WebParam(name = "navigationError", targetNamespace = "http://dw-wireless.com/NavigationService/", mode = WebParam.Mode.INOUT)
            javax.xml.ws.Holder<java.util.List<java.lang.String>> navigationError,
            @WebParam(name = "GetDistanceTimeResult", targetNamespace = "http://dw-wireless.com/NavigationService/", mode = WebParam.Mode.OUT)
            javax.xml.ws.Holder<com.dalsanor.pathfinder.callbooker.server.dwnavigation.ArrayOfDistTimeResult> getDistanceTimeResult
    );

    // Takes the same three inputs but has no error holder. The reply's GetDistanceTimeRespResult
    // is returned directly as a DistTimeResponse, whose DistTimes and separate Error elements
    // carry results and errors together.
    @WebResult(name = "GetDistanceTimeRespResult", targetNamespace = "http://dw-wireless.com/NavigationService/")
    @RequestWrapper(localName = "GetDistanceTimeResp", targetNamespace = "http://dw-wireless.com/NavigationService/", className = "com.dalsanor.pathfinder.callbooker.server.dwnavigation.GetDistanceTimeResp")
    @WebMethod(operationName = "GetDistanceTimeResp", action = "http://dw-wireless.com/NavigationService/INavigationService/GetDistanceTimeResp")
    @ResponseWrapper(localName = "GetDistanceTimeRespResponse", targetNamespace = "http://dw-wireless.com/NavigationService/", className = "com.dalsanor.pathfinder.callbooker.server.dwnavigation.GetDistanceTimeRespResponse")
    public com.dalsanor.pathfinder.callbooker.server.dwnavigation.DistTimeResponse getDistanceTimeResp(
            @WebParam(name = "sources", targetNamespace = "http://dw-wireless.com/NavigationService/")
            com.dalsanor.pathfinder.callbooker.server.dwnavigation.ArrayOfLocation sources,
            @WebParam(name = "destinations", targetNamespace = "http://dw-wireless.com/NavigationService/")
            com.dalsanor.pathfinder.callbooker.server.dwnavigation.ArrayOfLocation destinations,
            @WebParam(name = "timeout", targetNamespace = "http://dw-wireless.com/NavigationService/")
            java.lang.Integer timeout
    );

    // The GetVersion wrapper is empty, so the request has no content. Either version element in
    // the returned VersionResult may be missing, which leaves its JAXBElement null.
    @WebResult(name = "GetVersionResult", targetNamespace = "http://dw-wireless.com/NavigationService/")
    @RequestWrapper(localName = "GetVersion", targetNamespace = "http://dw-wireless.com/NavigationService/", className = "com.dalsanor.pathfinder.callbooker.server.dwnavigation.GetVersion")
    @WebMethod(operationName = "GetVersion", action = "http://dw-wireless.com/NavigationService/INavigationService/GetVersion")
    @ResponseWrapper(localName = "GetVersionResponse", targetNamespace = "http://dw-wireless.com/NavigationService/", className = "com.dalsanor.pathfinder.callbooker.server.dwnavigation.GetVersionResponse")
    public com.dalsanor.pathfinder.callbooker.server.dwnavigation.VersionResult getVersion();

    // Returned as a BigInteger because the value is mapped to the schema's unsignedLong, whose
    // range goes beyond that of a Java long.
    @WebResult(name = "GetPerformanceResult", targetNamespace = "http://dw-wireless.com/NavigationService/")
    @RequestWrapper(localName = "GetPerformance", targetNamespace = "http://dw-wireless.com/NavigationService/", className = "com.dalsanor.pathfinder.callbooker.server.dwnavigation.GetPerformance")
    @WebMethod(operationName = "GetPerformance", action = "http://dw-wireless.com/NavigationService/INavigationService/GetPerformance")
    @ResponseWrapper(localName = "GetPerformanceResponse", targetNamespace = "http://dw-wireless.com/NavigationService/", className = "com.dalsanor.pathfinder.callbooker.server.dwnavigation.GetPerformanceResponse")
    public java.math.BigInteger getPerformance();
}
