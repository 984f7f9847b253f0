-- Stands in for the Pathfinder tables and PL/SQL procedures of jobs (job.ejb.JobDAO): orders and
-- their jobs, telephone numbers, job notes, related jobs, stop points, RTC schedules, supervisor
-- events and passenger messages; the procedures of booking., despatch., jobpf. and WakeUp. that
-- JobDAO calls (stubs/src/main/java/stubs/db/plsql/job). Loaded by schema.sql.

-- ORDERS (entity OrderEntity): one order per job, orders of one booking numbered by MULTI_ORDER_SEQ_NR.
CREATE SEQUENCE IF NOT EXISTS ORD_SEQ START WITH 1000 INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS BOOKING_SEQ START WITH 1000;

-- Telephone numbers (booking.get_telephone_id finds or adds one).
CREATE SEQUENCE IF NOT EXISTS TEL_SEQ START WITH 1000;

-- Related jobs: RELATIONSHIP 'TR' = RELATED_JOB_ID was transferred from BASE_JOB_ID,
-- 'RT' = RELATED_JOB_ID is a trip generated from the RTC template BASE_JOB_ID.
CREATE TABLE IF NOT EXISTS INTER_JOBS (
    BASE_JOB_ID NUMBER(19)
);
ALTER TABLE INTER_JOBS ADD COLUMN IF NOT EXISTS RELATED_JOB_ID NUMBER(19);
ALTER TABLE INTER_JOBS ADD COLUMN IF NOT EXISTS RELATIONSHIP VARCHAR2(2);

-- Stop points of an order; the pickup is the lowest STOP_ENUMERATION. Its position is the forced
-- address's, else its building's.
CREATE SEQUENCE IF NOT EXISTS SP_SEQ START WITH 1000;

-- RTC schedules, as JobSearchDAO reads them back: a booking's schedule (SCHEDULE_TYPE 'R') has a
-- day set with its date range, and one delivery per time of day: a TIME_BLOCK (first time in
-- minutes) and an AGENDA entry (pattern set) with the days: DAYS_OF_WEEK, 7 characters from
-- Sunday, or DAYS_OF_FORTNIGHT, 14; '1' marks a day with a trip. An exception day is a schedule
-- modifying it (MODIFIES_SCHEDULE_ID) whose day set has a one-day range, an agenda and a delivery
-- at the new time; an exclusion is a modifying schedule whose named day set has a range and no
-- agenda. WAKEUP_OFFSET, SHARED_RIDE_STATE and ATTRIBUTE_MATCH_FLAG carry to the trips.
CREATE SEQUENCE IF NOT EXISTS SCHEDULE_SEQ START WITH 1000;
CREATE SEQUENCE IF NOT EXISTS DAY_SET_SEQ START WITH 1000;
CREATE SEQUENCE IF NOT EXISTS PATTERN_SET_SEQ START WITH 1000;
CREATE TABLE IF NOT EXISTS SCHEDULES (
    SCHEDULE_ID          NUMBER(19) PRIMARY KEY,
    BOOKING_ID           NUMBER(19),
    SCHEDULE_TYPE        VARCHAR2(1),
    DAY_SET_ID           NUMBER(19),
    MODIFIES_SCHEDULE_ID NUMBER(19),
    WAKEUP_OFFSET        NUMBER(10),
    SHARED_RIDE_STATE    VARCHAR2(1),
    ATTRIBUTE_MATCH_FLAG VARCHAR2(1)
);
CREATE TABLE IF NOT EXISTS AGENDA (
    PATTERN_SET_ID    NUMBER(19) PRIMARY KEY,
    DAY_SET_ID        NUMBER(19),
    DAYS_OF_WEEK      VARCHAR2(7),
    DAYS_OF_FORTNIGHT VARCHAR2(14)
);
CREATE TABLE IF NOT EXISTS TIME_BLOCK (
    BLOCK_NR         NUMBER(10) PRIMARY KEY,
    BLOCK_FIRST_TIME NUMBER(10)
);
CREATE TABLE IF NOT EXISTS DELIVERIES (
    SCHEDULE_ID    NUMBER(19),
    BLOCK_NR       NUMBER(10),
    PATTERN_SET_ID NUMBER(19)
);

-- Supervisor events (despatch.forward_to_supervisor).
CREATE SEQUENCE IF NOT EXISTS EVENT_SEQ START WITH 1000;
CREATE TABLE IF NOT EXISTS EVENTS (
    EVENT_ID    NUMBER(19) PRIMARY KEY,
    PROBLEM     VARCHAR2(30),
    JOB_ID      NUMBER(19),
    VEHICLE_ID  VARCHAR2(30),
    LOGON_CODE  VARCHAR2(30),
    DESCRIPTION VARCHAR2(4000),
    TAXI_CO_ID  NUMBER(10),
    EVENT_DTM   DATE
);

-- E-mails and text messages sent to passengers (booking.send_passenger_details).
CREATE TABLE IF NOT EXISTS PASSENGER_MESSAGES (
    JOB_ID     NUMBER(19),
    TAXI_CO_ID NUMBER(10),
    CHANNEL    VARCHAR2(5),
    RECIPIENT  VARCHAR2(4000),
    MESSAGE    VARCHAR2(4000),
    SENT_DTM   DATE
);

-- How many vehicles one booking may take (JobDAO.isMaxVehicleAtSameAddress); unset: no limit.
ALTER TABLE SYSTEM_PARAMETER_VALUES ADD COLUMN IF NOT EXISTS S_MAX_VEH_SAME_ADDRESS NUMBER;

-- Job stages that the procedures set, with their texts.
MERGE INTO LANGUAGE_STRINGS (STRING_ID, LANGUAGE_ID, DESCRIPTION) KEY (STRING_ID, LANGUAGE_ID) VALUES
    (108, 0, 'Scrubbed'),
    (109, 0, 'Template');
MERGE INTO COLUMN_VALUE_MEANINGS (TABLE_NAME, COLUMN_NAME, VALUE, DESCRIPTION_ID) KEY (TABLE_NAME, COLUMN_NAME, VALUE) VALUES
    ('JOBS', 'STATE', 'S', 108),
    ('JOBS', 'STATE', 'T', 109);

-- PL/SQL packages (stubs/src/main/java/stubs/db/plsql/job).
CREATE SCHEMA IF NOT EXISTS BOOKING;
CREATE ALIAS IF NOT EXISTS BOOKING.CREATE_JOB FOR 'stubs.db.plsql.job.Booking.createJob';
CREATE ALIAS IF NOT EXISTS BOOKING.MODIFY_JOB FOR 'stubs.db.plsql.job.Booking.modifyJob';
CREATE ALIAS IF NOT EXISTS BOOKING.GET_TELEPHONE_ID FOR 'stubs.db.plsql.job.Booking.getTelephoneId';
CREATE ALIAS IF NOT EXISTS BOOKING.SEND_PASSENGER_DETAILS FOR 'stubs.db.plsql.job.Booking.sendPassengerDetails';
CREATE ALIAS IF NOT EXISTS BOOKING.CREATE_RTC_SCHEDULE FOR 'stubs.db.plsql.job.Rtc.createRtcSchedule';
CREATE ALIAS IF NOT EXISTS BOOKING.CREATE_RTC_EXCEPTION FOR 'stubs.db.plsql.job.Rtc.createRtcException';
CREATE ALIAS IF NOT EXISTS BOOKING.CREATE_RTC_EXCLUSION FOR 'stubs.db.plsql.job.Rtc.createRtcExclusion';

CREATE SCHEMA IF NOT EXISTS DESPATCH;
CREATE ALIAS IF NOT EXISTS DESPATCH.OPEN_READ_WRITE FOR 'stubs.db.plsql.job.Despatch.openReadWrite';
CREATE ALIAS IF NOT EXISTS DESPATCH.CANCEL_READ_WRITE FOR 'stubs.db.plsql.job.Despatch.cancelReadWrite';
CREATE ALIAS IF NOT EXISTS DESPATCH.BOOK_CLOSEST_CAB FOR 'stubs.db.plsql.job.Despatch.bookClosestCab';
CREATE ALIAS IF NOT EXISTS DESPATCH.MODIFY_CLOSEST_CAB FOR 'stubs.db.plsql.job.Despatch.modifyClosestCab';
CREATE ALIAS IF NOT EXISTS DESPATCH.FORWARD_TO_SUPERVISOR FOR 'stubs.db.plsql.job.Despatch.forwardToSupervisor';
CREATE ALIAS IF NOT EXISTS DESPATCH.SET_AUCTION_TIMER_NOW FOR 'stubs.db.plsql.job.Despatch.setAuctionTimerNow';
CREATE ALIAS IF NOT EXISTS DESPATCH.MODIFY_STAND_JOB FOR 'stubs.db.plsql.job.Despatch.modifyStandJob';
CREATE ALIAS IF NOT EXISTS DESPATCH.GET_NEXT_RTB FOR 'stubs.db.plsql.job.Rtc.getNextRtb';
CREATE ALIAS IF NOT EXISTS DESPATCH.DESPATCH_RTC_JOB FOR 'stubs.db.plsql.job.Rtc.despatchRtcJob';
CREATE ALIAS IF NOT EXISTS DESPATCH.CANCEL_EXISTING_PB FOR 'stubs.db.plsql.job.Rtc.cancelExistingPb';

CREATE ALIAS IF NOT EXISTS JOBPF.UPDATE_JOB_STAGE FOR 'stubs.db.plsql.job.JobStage.updateJobStage';
CREATE ALIAS IF NOT EXISTS JOBPF.UPDATE_JOB_TYPE FOR 'stubs.db.plsql.job.JobStage.updateJobType';

CREATE SCHEMA IF NOT EXISTS WAKEUP;
CREATE ALIAS IF NOT EXISTS WAKEUP.BOOK FOR 'stubs.db.plsql.job.WakeUp.book';
