package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CallbookerAddressLookup", targetNamespace = "http://tempuri.org/", wsdlLocation = "../server/default/data/wsdl/CallbookerAddressLookup.wsdl")
public class CallbookerAddressLookup extends Service {

	private final static URL CALLBOOKERADDRESSLOOKUP_WSDL_LOCATION;
	private final static WebServiceException CALLBOOKERADDRESSLOOKUP_EXCEPTION;
	private final static QName CALLBOOKERADDRESSLOOKUP_QNAME = new QName("http://tempuri.org/", "CallbookerAddressLookup");

	/**
	 * This is built once at class load from the jboss.server.data.dir property, as a file URL
	 * that File.toURI makes right on every system. If that property is unset, the path is taken
	 * relative to the working directory.
	 */
	public static final String ADDRESS_WSDL_FILES_PATH = new File(System.getProperty("jboss.server.data.dir"),
			"wsdl" + File.separator + "CallbookerAddressLookup.wsdl").toURI().toString();
	
	static {
		URL url = null;
		try {
			url = new URL(ADDRESS_WSDL_FILES_PATH);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		CALLBOOKERADDRESSLOOKUP_WSDL_LOCATION = url;
		WebServiceException e = null;
		if (CALLBOOKERADDRESSLOOKUP_WSDL_LOCATION == null) {
			e = new WebServiceException("Cannot find CallbookerAddressLookup.wsdl wsdl. Place the resource correctly in the classpath.");
		}
		CALLBOOKERADDRESSLOOKUP_EXCEPTION = e;

	}

	public CallbookerAddressLookup() {
		super(__getWsdlLocation(), CALLBOOKERADDRESSLOOKUP_QNAME);
	}

	public CallbookerAddressLookup(WebServiceFeature... features) {
		super(__getWsdlLocation(), CALLBOOKERADDRESSLOOKUP_QNAME, features);
	}

	public CallbookerAddressLookup(URL wsdlLocation) {
		super(wsdlLocation, CALLBOOKERADDRESSLOOKUP_QNAME);
	}

	public CallbookerAddressLookup(URL wsdlLocation, WebServiceFeature... features) {
		super(wsdlLocation, CALLBOOKERADDRESSLOOKUP_QNAME, features);
	}

	public CallbookerAddressLookup(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public CallbookerAddressLookup(URL wsdlLocation, QName serviceName,
			WebServiceFeature... features) {
		super(wsdlLocation, serviceName, features);
	}

	/**
	 * 
	 * @return returns IAddressLookup
	 */
	@WebEndpoint(name = "BasicHttpBinding_IAddressLookup")
	public IAddressLookup getBasicHttpBindingIAddressLookup() {
		// The port QName must match the port name in the WSDL, or getPort fails at runtime.
		return super.getPort(new QName("http://tempuri.org/", "BasicHttpBinding_IAddressLookup"), IAddressLookup.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
	 *            on the proxy. Supported features not in the <code>features
	 *     </code>
	 *            parameter will have their default values.
	 * @return returns IAddressLookup
	 */
	@WebEndpoint(name = "BasicHttpBinding_IAddressLookup")
	public IAddressLookup getBasicHttpBindingIAddressLookup(WebServiceFeature... features) {
		return super.getPort(new QName("http://tempuri.org/", "BasicHttpBinding_IAddressLookup"), IAddressLookup.class, features);
	}

	/**
	 * This throws the exception stored at class load when the URL could not be built. The
	 * constructors that take an explicit wsdlLocation skip this check.
	 */
	private static URL __getWsdlLocation() {
		if (CALLBOOKERADDRESSLOOKUP_EXCEPTION != null) {
			throw CALLBOOKERADDRESSLOOKUP_EXCEPTION;
		}
		return CALLBOOKERADDRESSLOOKUP_WSDL_LOCATION;
	}

}
