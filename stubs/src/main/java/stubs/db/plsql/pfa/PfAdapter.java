// Stands in for the PL/SQL package PFADAPTER's enqueue procedures (schema PFADAPTER, see
// db/pfa.sql): messages to the PFA, enqueued on the AQ queue table PFAQ.IVR_T.
package stubs.db.plsql.pfa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.UUID;

public final class PfAdapter {

    private PfAdapter() {
    }

    /** pfadapter.enqueue_cli: a caller line identification message, type CLI. */
    public static void enqueueCli(Connection conn, String phoneNr, String name, Integer cardType, String cardNr,
            String streetNr, String streetName, String suburb, String city) throws SQLException {
        enqueue(conn, "CLI", "USER_DATA_PHONE_NR, USER_DATA_NAME, USER_DATA_CARD_TYPE, USER_DATA_CARD_NR, "
                + "USER_DATA_STREET_NR, USER_DATA_STREET_NAME, USER_DATA_SUBURB, USER_DATA_CITY",
                phoneNr, name, cardType, cardNr, streetNr, streetName, suburb, city);
    }

    /** pfadapter.enqueue_trip_price: a trip price result, type PRC. */
    public static void enqueueTripPrice(Connection conn, Integer requestId, String agentCode, Integer status,
            Integer priceType, Integer taxiCoId, Double price, Integer tripTime, Integer tripDistance) throws SQLException {
        enqueue(conn, "PRC", "USER_DATA_REQUEST_ID, USER_DATA_AGENT_CODE, USER_DATA_STATUS, USER_DATA_PRICE_TYPE, "
                + "USER_DATA_TAXI_CO_ID, USER_DATA_PRICE, USER_DATA_TRIP_TIME, USER_DATA_TRIP_DISTANCE",
                requestId, agentCode, status, priceType, taxiCoId, price, tripTime, tripDistance);
    }

    /** Inserts a message of the type, for delivery now, with the payload fields given. */
    private static void enqueue(Connection conn, String msgType, String columns, Object... values) throws SQLException {
        String sql = "INSERT INTO PFAQ.IVR_T (MSGID, DELAY, ENQ_TIME, USER_DATA_MSG_TYPE, USER_DATA_MSG_DELIVERY_DTM, "
                + columns + ") VALUES (?, 0, SYSDATE, ?, SYSDATE" + ", ?".repeat(values.length) + ")";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, UUID.randomUUID().toString().replace("-", "").toUpperCase());
            ps.setString(2, msgType);
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 3, values[i]);
            }
            ps.executeUpdate();
        }
    }
}
