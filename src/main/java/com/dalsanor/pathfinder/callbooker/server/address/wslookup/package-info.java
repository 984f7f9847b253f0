/**
 * Qualifies this package's JAXB elements in the service namespace unless a class names another.
 */
@XmlSchema(namespace = "http://DDSAddressConnectionManagerService", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dalsanor.pathfinder.callbooker.server.address.wslookup;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
