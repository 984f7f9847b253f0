// Stands in for the PL/SQL package AREA (schema AREA, see db/address.sql): a company's dispatch
// area of an address and an area's time-frame values.
package stubs.db.plsql.address;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

import stubs.db.plsql.OutParams;

public final class Area {

    private Area() {
    }

    /**
     * area.get_dsp_area(address_id, taxi_co_id): the company's area that holds the block face of
     * the address's building; NULL when none does.
     */
    public static Long getDspArea(Connection conn, Long addressId, Long taxiCoId) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT ar.area_id FROM addresses ad"
                + " JOIN buildings b ON b.building_id = ad.building_id"
                + " JOIN area_block_faces abf ON abf.block_face_id = b.block_face_id"
                + " JOIN areas ar ON ar.area_id = abf.area_id"
                + " WHERE ad.address_id = ? AND ar.taxi_co_id = ?")) {
            ps.setObject(1, addressId);
            ps.setObject(2, taxiCoId);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getLong(1) : null;
            }
        }
    }

    /** area.get_lead_time(area_id, sch_dtm, OUT lead_time): the lead time of the area's frame at that time. */
    public static ResultSet getLeadTime(Connection conn, Long areaId, Timestamp schDtm, String leadTime)
            throws SQLException {
        return frameValue(conn, "LEAD_TIME", areaId, schDtm, "P_LEAD_TIME");
    }

    /** area.get_area_monitor(area_id, sch_dtm, OUT monitor_flag): the monitor flag of the area's frame at that time. */
    public static ResultSet getAreaMonitor(Connection conn, Long areaId, Timestamp schDtm, String monitorFlag)
            throws SQLException {
        return frameValue(conn, "MONITOR_FLAG", areaId, schDtm, "P_MONITOR_FLAG");
    }

    private static ResultSet frameValue(Connection conn, String column, Long areaId, Timestamp schDtm, String outName)
            throws SQLException {
        OutParams p = new OutParams(conn).in("P_AREA_ID", Types.BIGINT, areaId)
                .in("P_SCH_DTM", Types.TIMESTAMP, schDtm).out(outName, Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        try (PreparedStatement ps = conn.prepareStatement("SELECT " + column
                + " FROM area_frames WHERE area_id = ? AND start_day = ? AND start_time = ?")) {
            ps.setObject(1, areaId);
            ps.setInt(2, day(schDtm));
            ps.setInt(3, halfHour(schDtm));
            try (ResultSet rs = ps.executeQuery()) {
                return p.set(3, rs.next() ? rs.getString(1) : null).result();
            }
        }
    }

    /** The frame day of a time: 1 (Sunday) to 7, as Oracle's TO_CHAR(d, 'D'). */
    public static int day(Timestamp time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        // Calendar numbers Sunday as 1 whatever the locale, while Oracle's TO_CHAR(d, 'D') follows
        // the session's NLS territory, so under a Monday-first territory the two days disagree.
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /** The frame start of a time: the first second of its half hour, counted from midnight. */
    public static int halfHour(Timestamp time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int seconds = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
        return seconds / 1800 * 1800;
    }
}
