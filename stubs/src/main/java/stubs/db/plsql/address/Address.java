// Stands in for the PL/SQL package ADDRESS (schema ADDRESS, see db/address.sql): preparing an
// address (a building's unit) for booking, and the web users' address usage history.
package stubs.db.plsql.address;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import stubs.db.plsql.OutParams;

public final class Address {

    /** prepare_address: no such building; the unit was already in the database; the address is ready. */
    static final int NO_BUILDING = 0, FOUND_UNIT_IN_DATABASE = 5, READY = 1;

    private Address() {
    }

    /**
     * address.prepare_address(street_name, street_nr, unit_nr, area_name, region): makes sure the
     * address can be booked: the building must exist; a unit number given is added to it when
     * missing. Returns NO_BUILDING, FOUND_UNIT_IN_DATABASE or READY.
     */
    public static Integer prepareAddress(Connection conn, String streetName, String streetNr, String unitNr,
            String areaName, String region) throws SQLException {
        Long buildingId = building(conn, streetName, streetNr, region);
        if (buildingId == null) {
            return NO_BUILDING;
        }
        if (isEmpty(unitNr)) {
            return READY;
        }
        if (unit(conn, buildingId, unitNr) != null) {
            return FOUND_UNIT_IN_DATABASE;
        }
        addUnit(conn, buildingId, unitNr);
        return READY;
    }

    /**
     * address.get_address_id(street_nr, street_name, unit_nr, region, OUT address_id): the
     * address of the building, or of its unit when a unit number is given; NULL when there is none.
     */
    public static ResultSet getAddressId(Connection conn, String streetNr, String streetName, String unitNr,
            String region, Long addressId) throws SQLException {
        OutParams p = new OutParams(conn).in("P_STREET_NR", Types.VARCHAR, streetNr)
                .in("P_STREET_NAME", Types.VARCHAR, streetName).in("P_UNIT_NR", Types.VARCHAR, unitNr)
                .in("P_REGION", Types.VARCHAR, region).out("P_ADDRESS_ID", Types.BIGINT);
        if (p.probing()) {
            return p.result();
        }
        Long buildingId = building(conn, streetName, streetNr, region);
        if (buildingId != null) {
            p.set(5, isEmpty(unitNr)
                    ? id(conn, "SELECT address_id FROM addresses WHERE building_id = ? AND unit_id IS NULL", buildingId)
                    : unit(conn, buildingId, unitNr));
        }
        return p.result();
    }

    /** address.create_web_addr_usage_history(web_user_profile_id, address_id): the user used the address now. */
    public static void createWebAddrUsageHistory(Connection conn, Long webUserProfileId, Long addressId)
            throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("MERGE INTO pf.address_usage_history"
                + " (web_user_profile_id, address_id, last_usage_dtm) KEY (web_user_profile_id, address_id)"
                + " VALUES (?, ?, SYSTIMESTAMP)")) {
            ps.setObject(1, webUserProfileId);
            ps.setObject(2, addressId);
            ps.executeUpdate();
        }
    }

    /** The building at the street number in the region (letters in any case), or null. */
    static Long building(Connection conn, String streetName, String streetNr, String region) throws SQLException {
        return id(conn, "SELECT building_id FROM buildings WHERE UPPER(street_name) = UPPER(TRIM(?))"
                + " AND UPPER(street_nr) = UPPER(TRIM(?)) AND UPPER(region_abbreviation) = UPPER(TRIM(?))",
                streetName, streetNr, region);
    }

    /** The address id of the building's unit, or null. */
    static Long unit(Connection conn, long buildingId, String unitNr) throws SQLException {
        return id(conn, "SELECT ad.address_id FROM addresses ad JOIN units u ON u.unit_id = ad.unit_id"
                + " WHERE ad.building_id = ? AND UPPER(u.unit_nr) = UPPER(TRIM(?))", buildingId, unitNr);
    }

    /** Adds the unit and its address to the building; returns the address id. */
    static long addUnit(Connection conn, long buildingId, String unitNr) throws SQLException {
        long unitId = nextId(conn);
        update(conn, "INSERT INTO units (unit_id, building_id, unit_nr) VALUES (?, ?, TRIM(?))", unitId, buildingId, unitNr);
        long addressId = nextId(conn);
        update(conn, "INSERT INTO addresses (address_id, building_id, unit_id) VALUES (?, ?, ?)", addressId, buildingId, unitId);
        return addressId;
    }

    static long nextId(Connection conn) throws SQLException {
        return id(conn, "SELECT ADDR_SEQ.NEXTVAL FROM DUAL");
    }

    static Long id(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getLong(1) : null;
            }
        }
    }

    static void update(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
