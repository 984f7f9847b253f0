// Stands in for the address lookup service's result type: the addresses found.
package stubs.address;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PFAddressResponse")
public class PFAddressResponse {

    @XmlElement(name = "PFAddress")
    public List<PFAddress> addresses = new ArrayList<>();
}
