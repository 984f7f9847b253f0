/*
 * Creates the JAX-WS service object for the navigation service and hands out INavigationService
 * proxies bound to its NavigationHttp port. A fixed WSDL address is parsed once when the class
 * loads, and the constructors without a URL use it. Constructors that take a URL or a service name
 * pass them straight to Service.
 */
package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "NavigationService",
        wsdlLocation = "http://localhost:8001/NavigationService/?wsdl",
        targetNamespace = "http://dw-wireless.com/NavigationService/")
public class NavigationService extends Service {

    private final static URL NAVIGATIONSERVICE_WSDL_LOCATION;
    private final static WebServiceException NAVIGATIONSERVICE_EXCEPTION;
    private final static QName NAVIGATIONSERVICE_QNAME = new QName("http://dw-wireless.com/NavigationService/", "NavigationService");

    static {
        // A malformed address is stored as an exception instead of thrown, so a bad address does
        // not stop the class from loading. The error appears only when a constructor without a URL
        // calls __getWsdlLocation.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:8001/NavigationService/?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        NAVIGATIONSERVICE_WSDL_LOCATION = url;
        NAVIGATIONSERVICE_EXCEPTION = e;
    }

    public NavigationService() {
        super(__getWsdlLocation(), NAVIGATIONSERVICE_QNAME);
    }

    public NavigationService(WebServiceFeature... features) {
        super(__getWsdlLocation(), NAVIGATIONSERVICE_QNAME, features);
    }

    public NavigationService(URL wsdlLocation) {
        super(wsdlLocation, NAVIGATIONSERVICE_QNAME);
    }

    public NavigationService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, NAVIGATIONSERVICE_QNAME, features);
    }

    public NavigationService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public NavigationService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * @return returns INavigationService
     */
    @WebEndpoint(name = "NavigationHttp")
    public INavigationService getNavigationHttp() {
        // Looks up the NavigationHttp port in this service's WSDL and returns a proxy implementing
        // INavigationService.
        return super.getPort(new QName("http://dw-wireless.com/NavigationService/", "NavigationHttp"), INavigationService.class);
    }

    /**
     * @return returns INavigationService
     */
    @WebEndpoint(name = "NavigationHttp")
    public INavigationService getNavigationHttp(WebServiceFeature... features) {
        // Returns a proxy for the same port, with the given features applied to it.
        return super.getPort(new QName("http://dw-wireless.com/NavigationService/", "NavigationHttp"), INavigationService.class, features);
    }

    /**
     * Rethrows the exception saved at class load, so each constructor without a URL fails with it;
     * otherwise returns the parsed address.
     */
    private static URL __getWsdlLocation() {
        if (NAVIGATIONSERVICE_EXCEPTION != null) {
            throw NAVIGATIONSERVICE_EXCEPTION;
        }
        return NAVIGATIONSERVICE_WSDL_LOCATION;
    }

}
