// Stands in for the address lookup service's schema: its elements are qualified by its namespace.
@XmlSchema(namespace = IAddressLookup.NS, elementFormDefault = XmlNsForm.QUALIFIED)
package stubs.address;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
