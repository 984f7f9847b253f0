// Stands in for the PL/SQL package ADDRESS_DECARTA (schema ADDRESS_DECARTA, see db/address.sql):
// takes an address found on the map into the address tables and answers its booking data.
package stubs.db.plsql.address;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import stubs.db.plsql.OutParams;

public final class AddressDecarta {

    private AddressDecarta() {
    }

    /**
     * address_decarta.get_address_data(21 IN, 25 OUT): the address with the id given, else the
     * building at street, number and region (added, on the block face given or the street's block
     * face holding the number, when missing) or the unit number's address in it (added when
     * missing). OUT: its ids, the building's position, the address's notes, job priority,
     * callback and hold flags, grid position and the description of its area (the area given,
     * else the company's area holding it; the DAO sends 0 for none). With neither an address nor
     * a street and number, all OUT values are NULL.
     */
    public static ResultSet getAddressData(Connection conn, Long regionId, Long streetNameId, Long blockFaceId,
            Long buildingId, Long addressId, Long unitId, String streetName, String streetNr, String unitNr,
            String region, String postCode, Double lowLatitude, Double lowLongitude, Double highLatitude,
            Double highLongitude, Double latitude, Double longitude, Long lowestNumber, Long highestNumber,
            Long taxiCoId, Long areaId, Object oAddressId, Object oBuildingId, Object oUnitId, Object oBlockFaceId,
            Object oLatitude, Object oLongitude, Object oOperatorNotes, Object oDriverNotes, Object oPriority,
            Object oDriverAttributes, Object oVehicleAttributes, Object oCallbackFlag, Object oCallOutValue,
            Object oHoldFlag, Object oHeldJobFlag, Object oLocalTripFlag, Object oX, Object oY, Object oRadius,
            Object oDrvRegAttributes, Object oVehRegAttributes, Object oAreaDescription, Object oMapReference,
            Object oServiceRegionFlag, Object oDropServiceRegionFlag) throws SQLException {
        OutParams p = new OutParams(conn).in("P_REGION_ID", Types.BIGINT, regionId)
                .in("P_STREET_NAME_ID", Types.BIGINT, streetNameId).in("P_BLOCK_FACE_ID", Types.BIGINT, blockFaceId)
                .in("P_BUILDING_ID", Types.BIGINT, buildingId).in("P_ADDRESS_ID", Types.BIGINT, addressId)
                .in("P_UNIT_ID", Types.BIGINT, unitId).in("P_STREET_NAME", Types.VARCHAR, streetName)
                .in("P_STREET_NR", Types.VARCHAR, streetNr).in("P_UNIT_NR", Types.VARCHAR, unitNr)
                .in("P_REGION", Types.VARCHAR, region).in("P_POST_CODE", Types.VARCHAR, postCode)
                .in("P_LOW_LATITUDE", Types.DOUBLE, lowLatitude).in("P_LOW_LONGITUDE", Types.DOUBLE, lowLongitude)
                .in("P_HIGH_LATITUDE", Types.DOUBLE, highLatitude).in("P_HIGH_LONGITUDE", Types.DOUBLE, highLongitude)
                .in("P_LATITUDE", Types.DOUBLE, latitude).in("P_LONGITUDE", Types.DOUBLE, longitude)
                .in("P_LOWEST_NUMBER", Types.BIGINT, lowestNumber).in("P_HIGHEST_NUMBER", Types.BIGINT, highestNumber)
                .in("P_TAXI_CO_ID", Types.BIGINT, taxiCoId).in("P_AREA_ID", Types.BIGINT, areaId)
                .out("O_ADDRESS_ID", Types.INTEGER).out("O_BUILDING_ID", Types.INTEGER).out("O_UNIT_ID", Types.INTEGER)
                .out("O_BLOCK_FACE_ID", Types.INTEGER).out("O_LATITUDE", Types.DOUBLE).out("O_LONGITUDE", Types.DOUBLE)
                .out("O_OPERATOR_NOTES", Types.VARCHAR).out("O_DRIVER_NOTES", Types.VARCHAR)
                .out("O_PRIORITY", Types.INTEGER).out("O_DRIVER_ATTRIBUTES", Types.VARCHAR)
                .out("O_VEHICLE_ATTRIBUTES", Types.VARCHAR).out("O_CALLBACK_FLAG", Types.VARCHAR)
                .out("O_CALL_OUT_VALUE", Types.VARCHAR).out("O_HOLD_FLAG", Types.VARCHAR)
                .out("O_HELD_JOB_FLAG", Types.VARCHAR).out("O_LOCAL_TRIP_FLAG", Types.VARCHAR)
                .out("O_X_COORDINATE", Types.INTEGER).out("O_Y_COORDINATE", Types.INTEGER).out("O_RADIUS", Types.INTEGER)
                .out("O_DRV_REG_ATTRIBUTES", Types.VARCHAR).out("O_VEH_REG_ATTRIBUTES", Types.VARCHAR)
                .out("O_AREA_DESCRIPTION", Types.VARCHAR).out("O_MAP_REFERENCE", Types.VARCHAR)
                .out("O_SERVICE_REGION_FLAG", Types.VARCHAR).out("O_DROP_SERVICE_REGION_FLAG", Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        Long address = addressId == null ? null : Address.id(conn, "SELECT address_id FROM addresses WHERE address_id = ?", addressId);
        if (address == null) {
            Long building = buildingId == null ? null : Address.id(conn, "SELECT building_id FROM buildings WHERE building_id = ?", buildingId);
            if (building == null) {
                building = Address.building(conn, streetName, streetNr, region);
            }
            if (building == null) {
                if (Address.isEmpty(streetName) || Address.isEmpty(streetNr)) {
                    return p.result();
                }
                building = addBuilding(conn, blockFaceId, streetName, streetNr, region, postCode, latitude, longitude);
            }
            if (Address.isEmpty(unitNr)) {
                address = Address.id(conn, "SELECT address_id FROM addresses WHERE building_id = ? AND unit_id IS NULL", building);
            } else {
                address = Address.unit(conn, building, unitNr);
                if (address == null) {
                    address = Address.addUnit(conn, building, unitNr);
                }
            }
        }
        try (PreparedStatement ps = conn.prepareStatement("SELECT ad.address_id, ad.building_id, ad.unit_id,"
                + " b.block_face_id, b.latitude, b.longitude,"
                + " (SELECT MAX(calltaker_notes) FROM notes n WHERE n.address_id = ad.address_id),"
                + " (SELECT MAX(driver_notes) FROM notes n WHERE n.address_id = ad.address_id),"
                + " NVL(b.job_priority, bf.job_priority), b.callback_flag,"
                + " DECODE(NVL(b.on_hold_flag, 'N') || NVL(u.on_hold_flag, 'N'), 'NN', 'N', 'Y'),"
                + " b.x_coordinate, b.y_coordinate"
                + " FROM addresses ad JOIN buildings b ON b.building_id = ad.building_id"
                + " LEFT JOIN units u ON u.unit_id = ad.unit_id"
                + " LEFT JOIN block_faces bf ON bf.block_face_id = b.block_face_id WHERE ad.address_id = ?")) {
            ps.setLong(1, address);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                p.set(22, rs.getObject(1)).set(23, rs.getObject(2)).set(24, rs.getObject(3)).set(25, rs.getObject(4))
                        .set(26, rs.getObject(5)).set(27, rs.getObject(6)).set(28, rs.getString(7))
                        .set(29, rs.getString(8)).set(30, rs.getObject(9)).set(33, rs.getString(10))
                        .set(35, rs.getString(11)).set(38, rs.getObject(12)).set(39, rs.getObject(13));
            }
        }
        Long area = areaId != null && areaId > 0 ? areaId : Area.getDspArea(conn, address, taxiCoId);
        if (area != null) {
            try (PreparedStatement ps = conn.prepareStatement("SELECT description FROM areas WHERE area_id = ?")) {
                ps.setLong(1, area);
                try (ResultSet rs = ps.executeQuery()) {
                    p.set(43, rs.next() ? rs.getString(1) : null);
                }
            }
        }
        return p.result();
    }

    /** Adds the building and its address; returns the building id. */
    private static long addBuilding(Connection conn, Long blockFaceId, String streetName, String streetNr, String region,
            String postCode, Double latitude, Double longitude) throws SQLException {
        if (blockFaceId == null) {
            blockFaceId = Address.id(conn, "SELECT bf.block_face_id FROM block_faces bf"
                    + " JOIN street_names sn ON sn.street_name_id = bf.street_name_id"
                    + " JOIN street_lookup_regions r ON r.region_id = sn.region_id"
                    + " WHERE UPPER(sn.street_name) = UPPER(TRIM(?)) AND UPPER(r.region_abbreviation) = UPPER(TRIM(?))"
                    + " AND ? BETWEEN bf.lowest_number AND bf.highest_number", streetName, region, number(streetNr));
        }
        long buildingId = Address.nextId(conn);
        Address.update(conn, "INSERT INTO buildings (building_id, block_face_id, street_name, street_nr,"
                + " region_abbreviation, post_code, latitude, longitude) VALUES (?, ?, UPPER(TRIM(?)), UPPER(TRIM(?)),"
                + " UPPER(TRIM(?)), ?, ?, ?)", buildingId, blockFaceId, streetName, streetNr, region, postCode, latitude, longitude);
        Address.update(conn, "INSERT INTO addresses (address_id, building_id) VALUES (?, ?)", Address.nextId(conn), buildingId);
        return buildingId;
    }

    /** The leading digits of a street number ("12A": 12), or null. */
    private static Long number(String streetNr) {
        String digits = streetNr.trim().replaceFirst("^(\\d*).*$", "$1");
        return digits.isEmpty() ? null : Long.valueOf(digits);
    }
}
