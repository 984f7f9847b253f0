// Stands in for the PL/SQL package AQUEUES (schema AQUEUES, see db/vehicle.sql): enqueues on the
// AQ queue table PFAQ.VEH_STATUS_REQ_T.
package stubs.db.plsql.vehicle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.UUID;

public final class Aqueues {

    private Aqueues() {
    }

    /** aqueues.enqueue_veh_status_req(mdt_id): queues a status (position) request to the MDT. */
    public static void enqueueVehStatusReq(Connection conn, Long mdtId) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(
                "INSERT INTO PFAQ.VEH_STATUS_REQ_T (MSGID, ENQ_TIME, USER_DATA_MDT_ID) VALUES (?, SYSDATE, ?)")) {
            ps.setString(1, UUID.randomUUID().toString().replace("-", "").toUpperCase());
            ps.setLong(2, mdtId);
            ps.executeUpdate();
        }
    }
}
