// Stands in for the DW navigation web service (INavigationService, SOAP): answers
// GetDistanceTimeResp with the distance and driving time between the given coordinates.
package stubs.navigation;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.Endpoint;

/**
 * Published at http://localhost:{@code -Dnav.port}/NavigationService/ (default port 8001); the
 * WSDL, which the callbooker's NavigationService client reads, is at that address + "?wsdl".
 * A distance is the great-circle distance in metres, a time the seconds it takes at
 * {@link #SPEED_METRES_PER_SECOND}; every source is paired with every destination.
 */
@WebService(name = "INavigationService", serviceName = "NavigationService", portName = "NavigationHttp",
        targetNamespace = NavigationTypes.SERVICE_NS)
public class NavigationStandIn {

    static final double EARTH_RADIUS_METRES = 6371000;
    /** 30 km/h, an average speed in town. */
    static final double SPEED_METRES_PER_SECOND = 30000 / 3600.0;

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("nav.port", 8001);
        Endpoint.publish("http://localhost:" + port + "/NavigationService/", new NavigationStandIn());
        System.out.println("navigation stand-in ready on port " + port);
        Thread.currentThread().join();
    }

    @WebMethod(operationName = "GetDistanceTimeResp", action = NavigationTypes.SERVICE_NS + "INavigationService/GetDistanceTimeResp")
    @WebResult(name = "GetDistanceTimeRespResult", targetNamespace = NavigationTypes.SERVICE_NS)
    public NavigationTypes.DistTimeResponse getDistanceTimeResp(
            @WebParam(name = "sources", targetNamespace = NavigationTypes.SERVICE_NS) NavigationTypes.ArrayOfLocation sources,
            @WebParam(name = "destinations", targetNamespace = NavigationTypes.SERVICE_NS) NavigationTypes.ArrayOfLocation destinations,
            @WebParam(name = "timeout", targetNamespace = NavigationTypes.SERVICE_NS) Integer timeout) {
        NavigationTypes.DistTimeResponse response = new NavigationTypes.DistTimeResponse();
        List<NavigationTypes.Location> from = sources == null ? List.of() : sources.location;
        List<NavigationTypes.Location> to = destinations == null ? List.of() : destinations.location;
        if (from.isEmpty() || to.isEmpty()) {
            response.error = List.of(from.isEmpty() ? "NoSources" : "NoDestinations");
            return response;
        }
        response.distTimes = new NavigationTypes.ArrayOfDistTimeResult();
        for (NavigationTypes.Location source : from) {
            for (NavigationTypes.Location destination : to) {
                NavigationTypes.DistTimeResult result = new NavigationTypes.DistTimeResult();
                result.source = source;
                result.destination = destination;
                double metres = distance(source, destination);
                result.travelDistance = Math.round(metres);
                result.travelTime = (int) Math.round(metres / SPEED_METRES_PER_SECOND);
                response.distTimes.distTimeResult.add(result);
            }
        }
        return response;
    }

    /** Haversine distance in metres. */
    private static double distance(NavigationTypes.Location a, NavigationTypes.Location b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }
}
