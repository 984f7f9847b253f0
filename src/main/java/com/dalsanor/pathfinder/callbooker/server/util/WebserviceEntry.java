/*
 * Holds one web service entry read from XML through Apache Commons Digester annotations. A new
 * instance is created for each pfwebservices/webservice element, and its name comes from that
 * element's name attribute. companyID, wsdl and security come from the text of the matching child
 * elements. Each attribute or tssAttribute child element adds one pair to its map, so the maps
 * fill in document order.
 */
package com.dalsanor.pathfinder.callbooker.server.util;

import java.util.HashMap;

import org.apache.commons.digester3.annotations.rules.BeanPropertySetter;
import org.apache.commons.digester3.annotations.rules.CallMethod;
import org.apache.commons.digester3.annotations.rules.CallParam;
import org.apache.commons.digester3.annotations.rules.ObjectCreate;
import org.apache.commons.digester3.annotations.rules.SetProperty;

@ObjectCreate(pattern="pfwebservices/webservice")
public class WebserviceEntry {

	/**
	 * Comes from the name attribute of the webservice element itself, not from a child element.
	 */
	@SetProperty(pattern="pfwebservices/webservice", attributeName="name")
	private String name;
	
	@BeanPropertySetter(pattern="pfwebservices/webservice/companyID")
	private String companyID;
	
	@BeanPropertySetter(pattern="pfwebservices/webservice/wsdl")
	private String wsdl;
	
	@BeanPropertySetter(pattern="pfwebservices/webservice/security")
	private String security;
	
	/**
	 * Created here so the Digester add methods can put into it at once. A name that appears twice
	 * in the XML keeps only its last value.
	 */
	private HashMap<String, String> attributes = new HashMap<String, String>();
	
	private HashMap<String, String> tssAttrMapping = new HashMap<String, String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public String getWsdl() {
		return wsdl;
	}

	public void setWsdl(String wsdl) {
		this.wsdl = wsdl;
	}
	
	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
	}
	
	/**
	 * Digester calls this once for each attribute element, passing its name and value attributes.
	 * For example, two elements both named timeout, with values 10 and then 20, leave timeout
	 * mapped to 20.
	 */
	@CallMethod(pattern="pfwebservices/webservice/attributes/attribute")
	public void addAttributes(
			@CallParam(pattern="pfwebservices/webservice/attributes/attribute", attributeName="name") String name,
			@CallParam(pattern="pfwebservices/webservice/attributes/attribute", attributeName="value") String value) {
		this.attributes.put(name, value);
	}
	
	/**
	 * Maps each tssAttribute's name to its pfAttribute value, with the same rule that the last
	 * repeated name wins.
	 */
	@CallMethod(pattern="pfwebservices/webservice/tssAttrMapping/tssAttribute")
	public void addtssAttrMapping(
			@CallParam(pattern="pfwebservices/webservice/tssAttrMapping/tssAttribute", attributeName="name") String name,
			@CallParam(pattern="pfwebservices/webservice/tssAttrMapping/tssAttribute", attributeName="pfAttribute") String pfAttr) {
		this.tssAttrMapping.put(name, pfAttr);
	}

	public HashMap<String, String> getAttributes() {
		return attributes;
	}

	/**
	 * Replaces the whole map, so pairs added before are dropped. If null is passed, a later
	 * addAttributes call throws NullPointerException.
	 */
	public void setAttributes(HashMap<String, String> attributes) {
		this.attributes = attributes;
	}

	public HashMap<String, String> getTssAttrMapping() {
		return tssAttrMapping;
	}

	public void setTssAttrMapping(HashMap<String, String> tssAttrMapping) {
		this.tssAttrMapping = tssAttrMapping;
	}
	
}
