/*
 * Builds one company's address fixture: the constructor inserts a taxi company, a lookup region, a
 * street name, one block face, an area and that area's time frames, all on a single connection
 * from RemoteServer.db that closes when the constructor ends. Every id comes from AddressIT.id,
 * and the names are built from the first id n. building then adds a building and its address on
 * that block face. item gives the AddressItem built from the same street, region, area and company
 * values.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.it.AddressIT.id;
import static com.dalsanor.pathfinder.callbooker.server.it.AddressIT.insert;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A company, region, street (ELM<n> ROAD, numbers 1 to 99 on one block face) and an area of the
 * company holding that block face, as AddressIT makes them, for the facade's address tests.
 */
final class TestStreet {

    /**
     * The constructor draws five ids in this order: n, region, street, blockFace, area; company is
     * n itself rather than a sixth id.
     */
    final long n, company, region, street, blockFace, area;
    final String companyName, regionAbbr, streetName, areaName;

    TestStreet() throws SQLException {
        try (Connection con = RemoteServer.db()) {
            n = id(con);
            company = n;
            region = id(con);
            street = id(con);
            blockFace = id(con);
            area = id(con);
            // Every name comes from n, so n = 42 gives CO42, R42, ELM42 ROAD and AREA42, and two
            // fixtures with different n never share names.
            companyName = "CO" + n;
            regionAbbr = "R" + n;
            streetName = "ELM" + n + " ROAD";
            areaName = "AREA" + n;
            insert(con, "INSERT INTO taxi_companies (taxi_co_id, company_name) VALUES (?, ?)", company, companyName);
            insert(con, "INSERT INTO street_lookup_regions (region_id, region_name, region_abbreviation) VALUES (?, ?, ?)",
                    region, "Region " + n, regionAbbr);
            insert(con, "INSERT INTO street_names (street_name_id, street_name, street_name_type, region_id) VALUES (?, ?, 'S', ?)",
                    street, streetName, region);
            // The block face covers house numbers 1 to 99 at job priority 5, so street numbers
            // given to building should fall in that range.
            insert(con, "INSERT INTO block_faces (block_face_id, street_name_id, job_priority, lowest_number, highest_number)"
                    + " VALUES (?, ?, 5, 1, 99)", blockFace, street);
            insert(con, "INSERT INTO areas (area_id, area_name, description, taxi_co_id, pre_comp_time) VALUES (?, ?, ?, ?, 2)",
                    area, areaName, "Area " + n, company);
            // Linking the block face to the area ties the street to areaName.
            insert(con, "INSERT INTO area_block_faces (area_id, block_face_id) VALUES (?, ?)", area, blockFace);
            // The cross join of days 1 to 7 with slots 0 to 47 writes 7 × 48 = 336 rows;
            // start_time runs from 0 to 47 × 1800 = 84600 in steps of 1800, each with lead time 10
            // and monitor flag 'Y'.
            insert(con, "INSERT INTO area_frames (area_id, start_day, start_time, lead_time, monitor_flag)"
                    + " SELECT ?, d.X, t.X * 1800, 10, 'Y' FROM SYSTEM_RANGE(1, 7) d, SYSTEM_RANGE(0, 47) t", area);
        }
    }

    /** A building on the street; returns its address id. */
    long building(String strNum, String name, String organisation, Double latitude, Double longitude) throws SQLException {
        try (Connection con = RemoteServer.db()) {
            // Two fresh ids: the first keys the building, the second keys its address and is the
            // value returned.
            long building = id(con), addressId = id(con);
            // The building copies this fixture's street name and region abbreviation as text,
            // alongside the block face id.
            insert(con, "INSERT INTO buildings (building_id, block_face_id, street_name, street_nr, region_abbreviation,"
                    + " organisation, latitude, longitude) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    building, blockFace, streetName, strNum, regionAbbr, organisation, latitude, longitude);
            insert(con, "INSERT INTO addresses (address_id, building_id, name) VALUES (?, ?, ?)", addressId, building, name);
            return addressId;
        }
    }

    /**
     * The company id is narrowed to int here, so it is kept only while it fits in an int; the
     * other fields are empty strings.
     */
    AddressItem item(String strNum) {
        return new AddressItem(streetName, strNum, areaName, "", regionAbbr, "", "", (int) company);
    }
}
