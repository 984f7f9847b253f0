// Stands in for the address lookup SOAP service (CallbookerAddressLookup, port type IAddressLookup):
// a JAX-WS endpoint on localhost (port -Daddress.port, default 8002) that answers from the
// address tables of the database stand-in (port -Ddb.port, default 9092) by the request's fields.
package stubs.address;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceException;

import stubs.db.OracleRewritingDriver;

@WebService(serviceName = "CallbookerAddressLookup", portName = "BasicHttpBinding_IAddressLookup",
        targetNamespace = "http://tempuri.org/", endpointInterface = "stubs.address.IAddressLookup")
public class AddressLookupStandIn implements IAddressLookup {

    /**
     * The columns of an answer, in the order of the service's OrderBy codes (0 = StreetName ...
     * 22 = AddressID), so that OrderBy n sorts by column n + 1. The area is the company's area
     * (TaxiCoID) that holds the building's block face.
     */
    private static final String SELECT = "SELECT b.street_name, b.street_nr, b.region_abbreviation, ad.name,"
            + " NVL(u.organisation, b.organisation), u.unit_nr, ar.area_name, b.post_code, ar.taxi_co_id, ar.area_id,"
            + " r.region_id, bf.street_name_id, b.block_face_id, b.building_id, bf.lowest_number, bf.highest_number,"
            + " b.longitude, b.latitude, bf.low_longitude, bf.low_latitude, bf.high_longitude, bf.high_latitude, ad.address_id"
            + " FROM addresses ad JOIN buildings b ON b.building_id = ad.building_id"
            + " LEFT JOIN units u ON u.unit_id = ad.unit_id"
            + " LEFT JOIN block_faces bf ON bf.block_face_id = b.block_face_id"
            + " LEFT JOIN street_lookup_regions r ON r.region_abbreviation = b.region_abbreviation"
            + " LEFT JOIN (area_block_faces abf JOIN areas ar ON ar.area_id = abf.area_id AND ar.taxi_co_id = ?)"
            + " ON abf.block_face_id = b.block_face_id";
    private static final int ORDER_BY_CODES = 23;

    private final String dbUrl;

    AddressLookupStandIn(String dbUrl) {
        this.dbUrl = dbUrl;
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("address.port", 8002);
        int dbPort = Integer.getInteger("db.port", 9092);
        String url = "http://localhost:" + port + "/CallbookerAddressLookup";
        Endpoint.publish(url, new AddressLookupStandIn(
                OracleRewritingDriver.PREFIX + "tcp://localhost:" + dbPort + "/mem:pathfinder;MODE=Oracle"));
        System.out.println("address lookup stand-in ready on port " + port + " (WSDL " + url + "?wsdl)");
    }

    /**
     * The addresses that match every field given (street and landmark by their start, the others
     * exactly, letters in any case). Without a unit number or organisation only buildings answer;
     * with a unit number only that unit.
     */
    @Override
    public PFAddressResponse getAddressData(String partialStreetName, String streetNumber, String unitNumber,
            String regionAbbreviation, String landmarkName, String organizationName, String postCode, Integer taxiCoID,
            String orderBy) {
        List<Object> params = new ArrayList<>();
        params.add(taxiCoID);
        StringBuilder sql = new StringBuilder(SELECT).append(" WHERE 1 = 1");
        condition(sql, params, " AND UPPER(b.street_name) LIKE UPPER(?) || '%'", partialStreetName);
        condition(sql, params, " AND UPPER(b.street_nr) = UPPER(?)", streetNumber);
        condition(sql, params, " AND UPPER(b.region_abbreviation) = UPPER(?)", regionAbbreviation);
        condition(sql, params, " AND UPPER(ad.name) LIKE UPPER(?) || '%'", landmarkName);
        condition(sql, params, " AND UPPER(NVL(u.organisation, b.organisation)) LIKE UPPER(?) || '%'", organizationName);
        condition(sql, params, " AND UPPER(b.post_code) = UPPER(?)", postCode);
        if (!condition(sql, params, " AND UPPER(u.unit_nr) = UPPER(?)", unitNumber) && isEmpty(organizationName)) {
            sql.append(" AND ad.unit_id IS NULL");
        }
        sql.append(" ORDER BY ").append(orderColumn(orderBy)).append(", 1, 3, 2, 6");
        return query(sql.toString(), params);
    }

    /** The streets (one entry each, with its region) whose names start with PartialStreetName, in the region given. */
    @Override
    public PFAddressResponse getAddressDataStreets(String partialStreetName, String streetNumber, String unitNumber,
            String regionAbbreviation, String landmarkName, String organizationName, String postCode,
            String partialAreaName, Integer taxiCoID, String orderBy) {
        StringBuilder sql = new StringBuilder("SELECT sn.street_name, r.region_abbreviation, r.region_id, sn.street_name_id"
                + " FROM street_names sn JOIN street_lookup_regions r ON r.region_id = sn.region_id WHERE 1 = 1");
        List<Object> params = new ArrayList<>();
        condition(sql, params, " AND UPPER(sn.street_name) LIKE UPPER(?) || '%'", partialStreetName);
        condition(sql, params, " AND UPPER(r.region_abbreviation) = UPPER(?)", regionAbbreviation);
        sql.append(" ORDER BY ").append(orderColumn(orderBy) == 3 ? "2, 1" : "1, 2");
        PFAddressResponse response = new PFAddressResponse();
        try (Connection con = DriverManager.getConnection(dbUrl, "sa", "");
             PreparedStatement ps = prepare(con, sql.toString(), params);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                PFAddress a = new PFAddress();
                a.streetName = rs.getString(1);
                a.regionAbbreviation = rs.getString(2);
                a.regionID = rs.getInt(3);
                a.streetNameID = rs.getInt(4);
                response.addresses.add(a);
            }
        } catch (SQLException e) {
            throw new WebServiceException(e);
        }
        return response;
    }

    /** The building nearest to the position (none when no building has a position). */
    @Override
    public PFAddressResponse getClosestAddressData(Double gpsLatitude, Double gpsLongitude) {
        List<Object> params = new ArrayList<>();
        params.add(null);
        params.add(gpsLatitude);
        params.add(gpsLongitude);
        params.add(Math.cos(Math.toRadians(gpsLatitude)));
        return query(SELECT + " WHERE ad.unit_id IS NULL AND b.latitude IS NOT NULL AND b.longitude IS NOT NULL"
                + " ORDER BY POWER(b.latitude - ?, 2) + POWER((b.longitude - ?) * ?, 2) FETCH FIRST 1 ROW ONLY", params);
    }

    /** Appends the condition with the value when the value is given; says whether it was. */
    private static boolean condition(StringBuilder sql, List<Object> params, String condition, String value) {
        if (isEmpty(value)) {
            return false;
        }
        sql.append(condition);
        params.add(value.trim());
        return true;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The answer's column (1-based) that OrderBy names; StreetName when none or unknown. */
    private static int orderColumn(String orderBy) {
        try {
            int code = Integer.parseInt(orderBy.trim());
            return code >= 0 && code < ORDER_BY_CODES ? code + 1 : 1;
        } catch (NullPointerException | NumberFormatException e) {
            return 1;
        }
    }

    private PFAddressResponse query(String sql, List<Object> params) {
        PFAddressResponse response = new PFAddressResponse();
        try (Connection con = DriverManager.getConnection(dbUrl, "sa", "");
             PreparedStatement ps = prepare(con, sql, params);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                PFAddress a = new PFAddress();
                a.streetName = rs.getString(1);
                a.streetNumber = rs.getString(2);
                a.regionAbbreviation = rs.getString(3);
                a.landmarkName = rs.getString(4);
                a.organization = rs.getString(5);
                a.unitNumber = rs.getString(6);
                a.areaName = rs.getString(7);
                a.postCode = rs.getString(8);
                a.taxiCoID = rs.getObject(9, Integer.class);
                a.areaID = rs.getObject(10, Integer.class);
                a.regionID = rs.getObject(11, Integer.class);
                a.streetNameID = rs.getObject(12, Integer.class);
                a.blockfaceID = rs.getObject(13, Integer.class);
                a.buildingID = rs.getObject(14, Integer.class);
                a.lowBlockfaceNumber = rs.getObject(15, Integer.class);
                a.highBlockfaceNumber = rs.getObject(16, Integer.class);
                a.longitude = rs.getObject(17, Double.class);
                a.latitude = rs.getObject(18, Double.class);
                a.lowLongitude = rs.getObject(19, Double.class);
                a.lowLatitude = rs.getObject(20, Double.class);
                a.highLongitude = rs.getObject(21, Double.class);
                a.highLatitude = rs.getObject(22, Double.class);
                a.addressID = rs.getObject(23, Integer.class);
                response.addresses.add(a);
            }
        } catch (SQLException e) {
            throw new WebServiceException(e);
        }
        return response;
    }

    private static PreparedStatement prepare(Connection con, String sql, List<Object> params) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < params.size(); i++) {
            ps.setObject(i + 1, params.get(i));
        }
        return ps;
    }
}
