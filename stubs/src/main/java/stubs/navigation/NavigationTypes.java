// Stands in for the DW navigation web service's data contract types, as the callbooker's
// dwnavigation client reads and writes them (the elements of each type in its namespace).
package stubs.navigation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

public final class NavigationTypes {

    static final String SERVICE_NS = "http://dw-wireless.com/NavigationService/";
    static final String DATACONTRACT_NS = "http://schemas.datacontract.org/2004/07/NavigationServiceLibrary";

    private NavigationTypes() {
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "Location", namespace = DATACONTRACT_NS, propOrder = {"latitude", "longitude"})
    public static class Location {
        @XmlElement(name = "Latitude", namespace = DATACONTRACT_NS)
        public double latitude;
        @XmlElement(name = "Longitude", namespace = DATACONTRACT_NS)
        public double longitude;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "ArrayOfLocation", namespace = DATACONTRACT_NS)
    public static class ArrayOfLocation {
        @XmlElement(name = "Location", namespace = DATACONTRACT_NS)
        public List<Location> location = new ArrayList<>();
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "DistTimeResult", namespace = DATACONTRACT_NS,
            propOrder = {"destination", "source", "travelDistance", "travelTime"})
    public static class DistTimeResult {
        @XmlElement(name = "Destination", namespace = DATACONTRACT_NS)
        public Location destination;
        @XmlElement(name = "Source", namespace = DATACONTRACT_NS)
        public Location source;
        @XmlElement(name = "TravelDistance", namespace = DATACONTRACT_NS)
        public Long travelDistance;
        @XmlElement(name = "TravelTime", namespace = DATACONTRACT_NS)
        public Integer travelTime;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "ArrayOfDistTimeResult", namespace = DATACONTRACT_NS)
    public static class ArrayOfDistTimeResult {
        @XmlElement(name = "DistTimeResult", namespace = DATACONTRACT_NS)
        public List<DistTimeResult> distTimeResult = new ArrayList<>();
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "DistTimeResponse", namespace = DATACONTRACT_NS, propOrder = {"distTimes", "error"})
    public static class DistTimeResponse {
        @XmlElement(name = "DistTimes", namespace = DATACONTRACT_NS)
        public ArrayOfDistTimeResult distTimes;
        @XmlElement(name = "Error", namespace = DATACONTRACT_NS)
        public List<String> error;
    }
}
