// Stands in for the RTC (repeated trip) procedures of the PL/SQL packages BOOKING and DESPATCH
// (see db/job.sql): storing an RTC template's schedule with its exception days and exclusions, and
// finding, booking and cancelling the trips it generates.
package stubs.db.plsql.job;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.db.plsql.OutParams;

public final class Rtc {

    /** The pickup time format of get_next_rtb and despatch_rtc_job (Oracle 'YYYY-MM-DD HH24:MI'). */
    private static final DateTimeFormatter PICKUP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private Rtc() {
    }

    /**
     * booking.create_rtc_schedule(p_job_id, p_start, p_end, p_bi_weekly, p_times, p_wakeup_offset,
     * p_shared_ride_state, p_attribute_match, p_action, p_logon_code): the schedule of the job's
     * order, replacing the one it had. p_times lists 14 times of day in minutes (-1: no trip), one
     * per day from Sunday over two weeks; a weekly schedule uses the first 7. Returns the schedule id.
     */
    public static Integer createRtcSchedule(Connection conn, Long jobId, Timestamp start, Timestamp end, String biWeekly,
                                            String times, Integer wakeupOffset, String sharedRideState,
                                            String attributeMatch, String action, String logonCode) throws SQLException {
        Map<String, Object> order = Rows.row(conn, "SELECT o.ORDER_ID, o.BOOKING_ID, o.SCHEDULE_ID FROM ORDERS o"
                + " JOIN JOBS j ON j.ORDER_ID = o.ORDER_ID WHERE j.JOB_ID = ?", jobId);
        if (order == null) {
            throw new SQLException("create_rtc_schedule: job " + jobId + " has no order");
        }
        if (order.get("SCHEDULE_ID") != null) {
            deleteSchedule(conn, order.get("SCHEDULE_ID"));
        }
        boolean fortnight = "Y".equals(biWeekly);
        int[] minutes = parseTimes(times, fortnight ? 14 : 7);

        long daySetId = daySet(conn, null, start, end);
        long scheduleId = schedule(conn, order.get("BOOKING_ID"), daySetId, null);
        Rows.execute(conn, "UPDATE SCHEDULES SET WAKEUP_OFFSET = ?, SHARED_RIDE_STATE = ?, ATTRIBUTE_MATCH_FLAG = ?"
                + " WHERE SCHEDULE_ID = ?", wakeupOffset, sharedRideState, attributeMatch, scheduleId);
        Rows.execute(conn, "UPDATE ORDERS SET SCHEDULE_ID = ? WHERE ORDER_ID = ?", scheduleId, order.get("ORDER_ID"));
        List<Integer> done = new ArrayList<>();
        for (int t : minutes) {
            if (t < 0 || done.contains(t)) {
                continue;
            }
            done.add(t);
            StringBuilder days = new StringBuilder();
            for (int m : minutes) {
                days.append(m == t ? '1' : '0');
            }
            delivery(conn, scheduleId, daySetId, t, fortnight ? null : days.toString(), fortnight ? days.toString() : null);
        }
        return (int) scheduleId;
    }

    /**
     * booking.create_rtc_exception(p_schedule_id, p_date, p_new_time, p_logon_code): on that day the
     * trip is at p_new_time (minutes) instead.
     */
    public static void createRtcException(Connection conn, Long scheduleId, Timestamp date, Integer newTime, String logonCode)
            throws SQLException {
        long daySetId = daySet(conn, null, date, date);
        long exceptionId = schedule(conn, bookingOf(conn, scheduleId), daySetId, scheduleId);
        delivery(conn, exceptionId, daySetId, newTime, "1111111", null);
    }

    /**
     * booking.create_rtc_exclusion(p_schedule_id, p_start, p_end, p_day_set_name, p_logon_code): no
     * trips from p_start to p_end.
     */
    public static void createRtcExclusion(Connection conn, Long scheduleId, Timestamp start, Timestamp end, String name,
                                          String logonCode) throws SQLException {
        schedule(conn, bookingOf(conn, scheduleId), daySet(conn, name, start, end), scheduleId);
    }

    /**
     * despatch.get_next_rtb(p_job_id, p_schedule_id OUT, p_pickup_dtm OUT): the first trip of the RTC
     * template's schedule after now that has no live trip yet: its schedule id and pickup time
     * ('YYYY-MM-DD HH24:MI'); both NULL when there is none.
     */
    public static ResultSet getNextRtb(Connection conn, Long jobId, String scheduleOut, String pickupOut) throws SQLException {
        OutParams p = new OutParams(conn).in("P_JOB_ID", Types.BIGINT, jobId)
                .out("P_SCHEDULE_ID", Types.VARCHAR).out("P_PICKUP_DTM", Types.VARCHAR);
        if (p.probing()) {
            return p.result();
        }
        Object scheduleId = Rows.value(conn, "SELECT o.SCHEDULE_ID FROM ORDERS o JOIN JOBS j ON j.ORDER_ID = o.ORDER_ID"
                + " WHERE j.JOB_ID = ?", jobId);
        if (scheduleId != null) {
            Plan plan = new Plan(conn, scheduleId);
            LocalDateTime now = LocalDateTime.now();
            LocalDate day = plan.start.isAfter(now.toLocalDate()) ? plan.start : now.toLocalDate();
            for (; !day.isAfter(plan.end); day = day.plusDays(1)) {
                int t = plan.tripTime(day);
                LocalDateTime pickup = day.atStartOfDay().plusMinutes(t);
                if (t >= 0 && pickup.isAfter(now) && !tripBooked(conn, jobId, pickup)) {
                    return p.set(2, String.valueOf(toLong(scheduleId))).set(3, pickup.format(PICKUP)).result();
                }
            }
        }
        return p.result();
    }

    /**
     * despatch.despatch_rtc_job(p_job_id, p_schedule_id, p_pickup_dtm, p_logon_code): the RTC
     * template's trip at that time, a copy of the template's job, order, stop points and notes, put
     * to despatch (stage 'W'), or held (stage 'H') when the schedule's attributes do not match.
     */
    public static void despatchRtcJob(Connection conn, Long jobId, Long scheduleId, String pickupDtm, String logonCode)
            throws SQLException {
        Map<String, Object> job = Rows.job(conn, jobId);
        Object templateOrderId = job.get("ORDER_ID");
        Map<String, Object> order = Rows.row(conn, "SELECT * FROM ORDERS WHERE ORDER_ID = ?", templateOrderId);
        Map<String, Object> schedule = Rows.row(conn, "SELECT * FROM SCHEDULES WHERE SCHEDULE_ID = ?", scheduleId);
        if (order == null || schedule == null || !scheduleId.equals(toLong(order.get("SCHEDULE_ID")))) {
            throw new SQLException("despatch_rtc_job: schedule " + scheduleId + " is not the schedule of job " + jobId);
        }
        LocalDateTime pickup;
        try {
            pickup = LocalDateTime.parse(pickupDtm, PICKUP);
        } catch (DateTimeParseException | NullPointerException e) {
            throw new SQLException("despatch_rtc_job: bad pickup time " + pickupDtm);
        }
        if (tripBooked(conn, jobId, pickup)) {
            throw new SQLException("despatch_rtc_job: the trip of job " + jobId + " at " + pickupDtm + " is already booked");
        }
        String stage = "N".equals(schedule.get("ATTRIBUTE_MATCH_FLAG")) ? "H" : "W";
        Number offset = (Number) schedule.get("WAKEUP_OFFSET");
        Timestamp wakeup = offset == null || offset.intValue() <= 0 ? null
                : Timestamp.valueOf(pickup.minusMinutes(offset.intValue()));
        long tripOrderId = Rows.nextFreeId(conn, "ORD_SEQ", "ORDERS", "ORDER_ID");
        long tripJobId = Rows.nextFreeId(conn, "JB_SEQ", "JOBS", "JOB_ID");

        order.put("ORDER_ID", tripOrderId);
        order.put("MULTI_ORDER_SEQ_NR", Rows.value(conn, "SELECT NVL(MAX(MULTI_ORDER_SEQ_NR), 0) + 1 FROM ORDERS"
                + " WHERE BOOKING_ID = ?", order.get("BOOKING_ID")));
        order.put("SCHEDULE_ID", null);
        order.put("CURRENT_JOB_STAGE", stage);
        order.put("REQUESTED_FIRST_PICKUP_DTM", Timestamp.valueOf(pickup));
        order.put("WAKE_UP_CALL_DTM", wakeup);
        Rows.insert(conn, "ORDERS", order);

        job.put("JOB_ID", tripJobId);
        job.put("ORDER_ID", tripOrderId);
        job.put("JOB_TYPE", "P");
        job.put("CURRENT_JOB_STAGE", stage);
        job.put("PREV_JOB_STAGE", null);
        job.put("PICKUP_DTM_TAKER_QUOTE", Timestamp.valueOf(pickup));
        job.put("WAKEUP_DTM", wakeup);
        if (schedule.get("SHARED_RIDE_STATE") != null) {
            job.put("SHARED_RIDE_STATE", schedule.get("SHARED_RIDE_STATE"));
        }
        for (String cleared : new String[] {"LOCKED_BY_CODE", "DISPATCH_STOPPED_FLAG", "VEHICLE_ID", "DRIVER_ID"}) {
            job.put(cleared, null);
        }
        job.put("JOB_VERSION", 1);
        job.put("LAST_EDITOR_CODE", logonCode);
        Rows.insert(conn, "JOBS", job);

        Rows.copy(conn, "STOP_POINTS", "STOPPING_POINT_ID", "SP_SEQ", "ORDER_ID", templateOrderId, tripOrderId);
        Rows.execute(conn, "INSERT INTO NOTES (CONTEXT, CONTEXT_POINTER, CALLTAKER_NOTES, DRIVER_NOTES)"
                + " SELECT CONTEXT, ?, CALLTAKER_NOTES, DRIVER_NOTES FROM NOTES WHERE CONTEXT = 'JOB' AND CONTEXT_POINTER = ?",
                tripJobId, jobId);
        Rows.execute(conn, "INSERT INTO INTER_JOBS (BASE_JOB_ID, RELATED_JOB_ID, RELATIONSHIP) VALUES (?, ?, 'RT')",
                jobId, tripJobId);
    }

    /**
     * despatch.cancel_existing_pb(p_job_id, p_logon_code): scrubs (stage 'S') the RTC template's
     * trips still to come that are not completed.
     */
    public static void cancelExistingPb(Connection conn, Long jobId, String logonCode) throws SQLException {
        for (Map<String, Object> trip : Rows.rows(conn, "SELECT j.JOB_ID, j.CURRENT_JOB_STAGE FROM INTER_JOBS ij"
                + " JOIN JOBS j ON j.JOB_ID = ij.RELATED_JOB_ID WHERE ij.BASE_JOB_ID = ? AND ij.RELATIONSHIP = 'RT'"
                + " AND NVL(j.CURRENT_JOB_STAGE, ' ') NOT IN ('C', 'S') AND j.PICKUP_DTM_TAKER_QUOTE > ?",
                jobId, new Timestamp(System.currentTimeMillis()))) {
            Rows.setStage(conn, toLong(trip.get("JOB_ID")), "S", (String) trip.get("CURRENT_JOB_STAGE"));
        }
    }

    /** A schedule read back: its days, times, exception days and exclusions. */
    private static final class Plan {
        final LocalDate start;
        final LocalDate end;
        final int[] minutes = new int[14];
        boolean fortnight;
        final Map<LocalDate, Integer> exceptions = new HashMap<>();
        final List<LocalDate[]> exclusions = new ArrayList<>();

        Plan(Connection conn, Object scheduleId) throws SQLException {
            Map<String, Object> range = Rows.row(conn, "SELECT dr.FIRST_DTM, dr.LAST_DTM FROM SCHEDULES s"
                    + " JOIN DATE_RANGES dr ON dr.DAY_SET_ID = s.DAY_SET_ID WHERE s.SCHEDULE_ID = ?", scheduleId);
            start = date(range.get("FIRST_DTM"));
            end = date(range.get("LAST_DTM"));
            Arrays.fill(minutes, -1);
            for (Map<String, Object> d : Rows.rows(conn, "SELECT tb.BLOCK_FIRST_TIME, ag.DAYS_OF_WEEK, ag.DAYS_OF_FORTNIGHT"
                    + " FROM DELIVERIES d JOIN TIME_BLOCK tb ON tb.BLOCK_NR = d.BLOCK_NR"
                    + " JOIN AGENDA ag ON ag.PATTERN_SET_ID = d.PATTERN_SET_ID WHERE d.SCHEDULE_ID = ?", scheduleId)) {
                String days = (String) d.get("DAYS_OF_WEEK");
                if (days == null) {
                    days = (String) d.get("DAYS_OF_FORTNIGHT");
                    fortnight = true;
                }
                for (int i = 0; days != null && i < days.length() && i < 14; i++) {
                    if (days.charAt(i) == '1') {
                        minutes[i] = ((Number) d.get("BLOCK_FIRST_TIME")).intValue();
                    }
                }
            }
            for (Map<String, Object> m : Rows.rows(conn, "SELECT dr.FIRST_DTM, dr.LAST_DTM, tb.BLOCK_FIRST_TIME"
                    + " FROM SCHEDULES s JOIN DATE_RANGES dr ON dr.DAY_SET_ID = s.DAY_SET_ID"
                    + " LEFT JOIN DELIVERIES d ON d.SCHEDULE_ID = s.SCHEDULE_ID"
                    + " LEFT JOIN TIME_BLOCK tb ON tb.BLOCK_NR = d.BLOCK_NR WHERE s.MODIFIES_SCHEDULE_ID = ?", scheduleId)) {
                if (m.get("BLOCK_FIRST_TIME") != null) {
                    exceptions.put(date(m.get("FIRST_DTM")), ((Number) m.get("BLOCK_FIRST_TIME")).intValue());
                } else {
                    exclusions.add(new LocalDate[] {date(m.get("FIRST_DTM")), date(m.get("LAST_DTM"))});
                }
            }
        }

        /** The day's trip time in minutes, -1 when the day has none. */
        int tripTime(LocalDate day) {
            for (LocalDate[] x : exclusions) {
                if (!day.isBefore(x[0]) && !day.isAfter(x[1])) {
                    return -1;
                }
            }
            if (exceptions.containsKey(day)) {
                return exceptions.get(day);
            }
            int index = day.getDayOfWeek().getValue() % 7;
            if (fortnight && ChronoUnit.WEEKS.between(sunday(start), sunday(day)) % 2 == 1) {
                index += 7;
            }
            return minutes[index];
        }

        private static LocalDate sunday(LocalDate day) {
            return day.minusDays(day.getDayOfWeek().getValue() % 7);
        }
    }

    private static boolean tripBooked(Connection conn, Long jobId, LocalDateTime pickup) throws SQLException {
        return Rows.value(conn, "SELECT 1 FROM INTER_JOBS ij JOIN JOBS j ON j.JOB_ID = ij.RELATED_JOB_ID"
                + " WHERE ij.BASE_JOB_ID = ? AND ij.RELATIONSHIP = 'RT' AND j.PICKUP_DTM_TAKER_QUOTE = ?"
                + " AND NVL(j.CURRENT_JOB_STAGE, ' ') <> 'S'", jobId, Timestamp.valueOf(pickup)) != null;
    }

    private static long daySet(Connection conn, String name, Timestamp first, Timestamp last) throws SQLException {
        if (first == null || last == null) {
            throw new SQLException("an RTC date range needs both dates");
        }
        long id = Rows.nextVal(conn, "DAY_SET_SEQ");
        Rows.execute(conn, "INSERT INTO DAY_SETS (DAY_SET_ID, DAY_SET_NAME) VALUES (?, ?)", id, name);
        Rows.execute(conn, "INSERT INTO DATE_RANGES (DAY_SET_ID, FIRST_DTM, LAST_DTM) VALUES (?, ?, ?)", id,
                Timestamp.valueOf(date(first).atStartOfDay()), Timestamp.valueOf(date(last).atStartOfDay()));
        return id;
    }

    /** A schedule on the day set: the booking's own ('R'), or one modifying another ('X'). */
    private static long schedule(Connection conn, Object bookingId, long daySetId, Long modifies) throws SQLException {
        long id = Rows.nextVal(conn, "SCHEDULE_SEQ");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("SCHEDULE_ID", id);
        row.put("BOOKING_ID", bookingId);
        row.put("SCHEDULE_TYPE", modifies == null ? "R" : "X");
        row.put("DAY_SET_ID", daySetId);
        row.put("MODIFIES_SCHEDULE_ID", modifies);
        Rows.insert(conn, "SCHEDULES", row);
        return id;
    }

    /** A delivery of the schedule at that time of day, on the days of its agenda entry. */
    private static void delivery(Connection conn, long scheduleId, long daySetId, Integer minutes, String daysOfWeek,
                                 String daysOfFortnight) throws SQLException {
        if (minutes == null || minutes < 0 || minutes >= 24 * 60) {
            throw new SQLException("bad RTC time of day " + minutes);
        }
        Object block = Rows.value(conn, "SELECT BLOCK_NR FROM TIME_BLOCK WHERE BLOCK_FIRST_TIME = ?", minutes);
        if (block == null) {
            block = Rows.value(conn, "SELECT NVL(MAX(BLOCK_NR), 0) + 1 FROM TIME_BLOCK");
            Rows.execute(conn, "INSERT INTO TIME_BLOCK (BLOCK_NR, BLOCK_FIRST_TIME) VALUES (?, ?)", block, minutes);
        }
        long pattern = Rows.nextVal(conn, "PATTERN_SET_SEQ");
        Rows.execute(conn, "INSERT INTO AGENDA (PATTERN_SET_ID, DAY_SET_ID, DAYS_OF_WEEK, DAYS_OF_FORTNIGHT) VALUES (?, ?, ?, ?)",
                pattern, daySetId, daysOfWeek, daysOfFortnight);
        Rows.execute(conn, "INSERT INTO DELIVERIES (SCHEDULE_ID, BLOCK_NR, PATTERN_SET_ID) VALUES (?, ?, ?)",
                scheduleId, block, pattern);
    }

    /** Deletes the schedule and those modifying it, with their day sets, agenda and deliveries. */
    private static void deleteSchedule(Connection conn, Object scheduleId) throws SQLException {
        for (Map<String, Object> s : Rows.rows(conn, "SELECT SCHEDULE_ID, DAY_SET_ID FROM SCHEDULES"
                + " WHERE SCHEDULE_ID = ? OR MODIFIES_SCHEDULE_ID = ?", scheduleId, scheduleId)) {
            Rows.execute(conn, "DELETE FROM AGENDA WHERE DAY_SET_ID = ?", s.get("DAY_SET_ID"));
            Rows.execute(conn, "DELETE FROM DATE_RANGES WHERE DAY_SET_ID = ?", s.get("DAY_SET_ID"));
            Rows.execute(conn, "DELETE FROM DAY_SETS WHERE DAY_SET_ID = ?", s.get("DAY_SET_ID"));
            Rows.execute(conn, "DELETE FROM DELIVERIES WHERE SCHEDULE_ID = ?", s.get("SCHEDULE_ID"));
            Rows.execute(conn, "DELETE FROM SCHEDULES WHERE SCHEDULE_ID = ?", s.get("SCHEDULE_ID"));
        }
    }

    private static Object bookingOf(Connection conn, Long scheduleId) throws SQLException {
        Map<String, Object> s = Rows.row(conn, "SELECT BOOKING_ID FROM SCHEDULES WHERE SCHEDULE_ID = ?", scheduleId);
        if (s == null) {
            throw new SQLException("schedule " + scheduleId + " does not exist");
        }
        return s.get("BOOKING_ID");
    }

    private static int[] parseTimes(String times, int days) throws SQLException {
        int[] minutes = new int[days];
        Arrays.fill(minutes, -1);
        String[] parts = times == null || times.trim().isEmpty() ? new String[0] : times.split(",");
        try {
            for (int i = 0; i < parts.length && i < days; i++) {
                minutes[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            throw new SQLException("bad RTC times " + times);
        }
        return minutes;
    }

    private static LocalDate date(Object value) {
        return value instanceof java.sql.Date ? ((java.sql.Date) value).toLocalDate()
                : ((Timestamp) value).toLocalDateTime().toLocalDate();
    }

    private static Long toLong(Object value) {
        return value == null ? null : ((Number) value).longValue();
    }
}
