/**
 * Puts the elements of JAXB-mapped types in this package into the namespace declared here, with
 * qualified element names.
 */
@XmlSchema(namespace = "http://dw-wireless.com/NavigationService/", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dalsanor.pathfinder.callbooker.server.dwnavigation;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
