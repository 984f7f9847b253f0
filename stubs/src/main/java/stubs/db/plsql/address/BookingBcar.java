// Stands in for the PL/SQL package BOOKING_BCAR (schema BOOKING_BCAR, see db/address.sql): a block
// face's time-frame attributes for a company (by name or id).
package stubs.db.plsql.address;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import stubs.db.plsql.OutParams;

public final class BookingBcar {

    private BookingBcar() {
    }

    /**
     * booking_bcar.get_bf_frame_attr(block_face_id, taxi_co_id, sch_dtm, OUT monitor_flag, OUT
     * hold_flag, OUT lead_time): as get_bf_frame_attr_by_cmpny_nm, the company given by its id.
     */
    public static ResultSet getBfFrameAttr(Connection conn, Long blockFaceId, Long taxiCoId, Timestamp schDtm,
            String monitorFlag, String holdFlag, String leadTime) throws SQLException {
        OutParams p = new OutParams(conn).in("P_BLOCK_FACE_ID", Types.BIGINT, blockFaceId)
                .in("P_TAXI_CO_ID", Types.BIGINT, taxiCoId).in("P_SCH_DTM", Types.TIMESTAMP, schDtm)
                .out("P_MONITOR_FLAG", Types.VARCHAR).out("P_HOLD_FLAG", Types.VARCHAR).out("P_LEAD_TIME", Types.VARCHAR);
        return p.probing() ? p.result() : frame(conn, p, blockFaceId, "f.taxi_co_id = ?", taxiCoId, schDtm);
    }

    /**
     * booking_bcar.get_bf_frame_attr_by_cmpny_nm(block_face_id, company_name, sch_dtm, OUT
     * monitor_flag, OUT hold_flag, OUT lead_time): the block face's frame of the named company at
     * that time; all NULL without one.
     */
    public static ResultSet getBfFrameAttrByCmpnyNm(Connection conn, Long blockFaceId, String companyName,
            Timestamp schDtm, String monitorFlag, String holdFlag, String leadTime) throws SQLException {
        OutParams p = new OutParams(conn).in("P_BLOCK_FACE_ID", Types.BIGINT, blockFaceId)
                .in("P_COMPANY_NAME", Types.VARCHAR, companyName).in("P_SCH_DTM", Types.TIMESTAMP, schDtm)
                .out("P_MONITOR_FLAG", Types.VARCHAR).out("P_HOLD_FLAG", Types.VARCHAR).out("P_LEAD_TIME", Types.VARCHAR);
        return p.probing() ? p.result() : frame(conn, p, blockFaceId, "tc.company_name = ?", companyName, schDtm);
    }

    /** The block face's frame at the time of the company the condition picks, into OUT 4 to 6. */
    private static ResultSet frame(Connection conn, OutParams p, Long blockFaceId, String company, Object companyValue,
            Timestamp schDtm) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT f.monitor_flag, f.hold_flag, f.lead_time"
                + " FROM block_face_frames f JOIN taxi_companies tc ON tc.taxi_co_id = f.taxi_co_id"
                + " WHERE f.block_face_id = ? AND " + company + " AND f.start_day = ? AND f.start_time = ?")) {
            ps.setObject(1, blockFaceId);
            ps.setObject(2, companyValue);
            ps.setInt(3, Area.day(schDtm));
            ps.setInt(4, Area.halfHour(schDtm));
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    p.set(4, rs.getString(1)).set(5, rs.getString(2)).set(6, rs.getString(3));
                }
            }
        }
        return p.result();
    }
}
