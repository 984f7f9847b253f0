// Stands in for the hook-full procedures of the PL/SQL package BOOKING (see db/order.sql): an
// area's capacity for pre-booked jobs (AREA_CAPACITIES: so many jobs per slot of SLOT_MINUTES from
// midnight) against the live jobs picked up in the area in the slot.
package stubs.db.plsql.order;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDateTime;
import java.util.Map;

import org.h2.tools.SimpleResultSet;

import stubs.db.plsql.OutParams;
import stubs.db.plsql.job.Rows;

public final class HookFull {

    private HookFull() {
    }

    /**
     * booking.hookfull_check_dtm(p_taxi_co_id, p_area_id, p_dtm, p_max_cars OUT, p_booked_cars OUT):
     * 1 when the company's jobs in the area's slot at that time fill its capacity, else 0 (also
     * for an area without a capacity).
     */
    public static ResultSet hookfullCheckDtm(Connection conn, Integer taxiCoId, Long areaId, Timestamp dtm,
                                             java.math.BigDecimal maxCars, java.math.BigDecimal bookedCars) throws SQLException {
        OutParams p = new OutParams(conn).out("RESULT", Types.DECIMAL).in("P_TAXI_CO_ID", Types.INTEGER, taxiCoId)
                .in("P_AREA_ID", Types.BIGINT, areaId).in("P_DTM", Types.TIMESTAMP, dtm)
                .out("P_MAX_CARS", Types.DECIMAL).out("P_BOOKED_CARS", Types.DECIMAL);
        if (p.probing()) {
            return p.result();
        }
        Map<String, Object> capacity = capacity(conn, areaId);
        if (capacity == null || dtm == null) {
            return p.set(1, 0).result();
        }
        LocalDateTime from = slotStart(dtm.toLocalDateTime(), minutes(capacity));
        int booked = booked(conn, areaId, taxiCoId, from, from.plusMinutes(minutes(capacity)));
        int max = ((Number) capacity.get("CAPACITY")).intValue();
        return p.set(1, booked >= max ? 1 : 0).set(5, max).set(6, booked).result();
    }

    /**
     * booking.hookfull_list_slots(p_mode, p_area_id, p_dtm) as a table: the area's slots of that
     * day, each with DTM_FROM, DTM_TO, BOOKED_JOBS (all companies), CAPACITY, SUBSLOT_SZ and OVERFLOW
     * ('Y' when more are booked than fit); no rows for an area without a capacity.
     */
    public static ResultSet hookfullListSlots(Connection conn, Integer mode, Long areaId, Timestamp dtm) throws SQLException {
        SimpleResultSet rs = new SimpleResultSet();
        rs.addColumn("DTM_FROM", Types.TIMESTAMP, 0, 0);
        rs.addColumn("DTM_TO", Types.TIMESTAMP, 0, 0);
        rs.addColumn("BOOKED_JOBS", Types.INTEGER, 10, 0);
        rs.addColumn("CAPACITY", Types.INTEGER, 10, 0);
        rs.addColumn("SUBSLOT_SZ", Types.INTEGER, 10, 0);
        rs.addColumn("OVERFLOW", Types.VARCHAR, 1, 0);
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
            return rs;
        }
        Map<String, Object> capacity = capacity(conn, areaId);
        if (capacity == null || dtm == null) {
            return rs;
        }
        int minutes = minutes(capacity);
        int max = ((Number) capacity.get("CAPACITY")).intValue();
        Object subslot = capacity.get("SUBSLOT_SZ");
        LocalDateTime day = dtm.toLocalDateTime().toLocalDate().atStartOfDay();
        for (LocalDateTime from = day; from.isBefore(day.plusDays(1)); from = from.plusMinutes(minutes)) {
            int booked = booked(conn, areaId, null, from, from.plusMinutes(minutes));
            rs.addRow(Timestamp.valueOf(from), Timestamp.valueOf(from.plusMinutes(minutes)), booked, max,
                    subslot == null ? minutes : ((Number) subslot).intValue(), booked > max ? "Y" : "N");
        }
        return rs;
    }

    private static Map<String, Object> capacity(Connection conn, Long areaId) throws SQLException {
        return Rows.row(conn, "SELECT SLOT_MINUTES, CAPACITY, SUBSLOT_SZ FROM AREA_CAPACITIES WHERE AREA_ID = ?", areaId);
    }

    private static int minutes(Map<String, Object> capacity) {
        Object m = capacity.get("SLOT_MINUTES");
        return m == null || ((Number) m).intValue() <= 0 ? 60 : ((Number) m).intValue();
    }

    private static LocalDateTime slotStart(LocalDateTime t, int minutes) {
        int minuteOfDay = t.getHour() * 60 + t.getMinute();
        return t.toLocalDate().atStartOfDay().plusMinutes(minuteOfDay - minuteOfDay % minutes);
    }

    /** Live jobs (of the company, when given) picked up in the area from 'from' until before 'to'. */
    private static int booked(Connection conn, Long areaId, Integer taxiCoId, LocalDateTime from, LocalDateTime to)
            throws SQLException {
        Object n = Rows.value(conn, "SELECT COUNT(*) FROM JOBS j WHERE NVL(j.CURRENT_JOB_STAGE, ' ') NOT IN ('C', 'S')"
                + " AND j.PICKUP_DTM_TAKER_QUOTE >= ? AND j.PICKUP_DTM_TAKER_QUOTE < ? AND (? IS NULL OR j.TAXI_CO_ID = ?)"
                + " AND EXISTS (SELECT 1 FROM STOP_POINTS sp WHERE sp.ORDER_ID = j.ORDER_ID AND sp.STOP_TYPE = 'P'"
                + " AND sp.GPS_AREA_ID = ?)", Timestamp.valueOf(from), Timestamp.valueOf(to), taxiCoId, taxiCoId, areaId);
        return ((Number) n).intValue();
    }
}
