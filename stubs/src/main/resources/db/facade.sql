-- Stands in for the Pathfinder tables and PL/SQL that the facade's state machine reads itself
-- (order.ejb.LogDAO: a job's log; account.user.ejb.StandDetailDAO: the stands and the vehicles on
-- them). LOGS is in db/order.sql, STANDS in db/shared.sql. Run from schema.sql.

-- The classes of log entries, by log type: shown when active, with their text and priority.
CREATE TABLE IF NOT EXISTS LOG_CLASSES (
    LOG_TYPE       VARCHAR2(30) PRIMARY KEY,
    ACTIVE_FLAG    VARCHAR2(1),
    DESCRIPTION_ID NUMBER(19),
    TYPE_PRIORITY  NUMBER(10)
);
MERGE INTO LANGUAGE_STRINGS (STRING_ID, LANGUAGE_ID, DESCRIPTION) KEY (STRING_ID, LANGUAGE_ID) VALUES
    (4101, 0, 'Job booked by call taker'),
    (4102, 0, 'Job modified'),
    (4103, 0, 'No action'),
    (4111, 0, 'Normal'),
    (4112, 0, 'High');
MERGE INTO LOG_CLASSES (LOG_TYPE, ACTIVE_FLAG, DESCRIPTION_ID, TYPE_PRIORITY) KEY (LOG_TYPE) VALUES
    ('JB_CR_CB', 'Y', 4101, 1),
    ('JB_MODIFY', 'Y', 4102, 1),
    ('JB_NOACTION', 'Y', 4103, 2);
MERGE INTO COLUMN_VALUE_MEANINGS (TABLE_NAME, COLUMN_NAME, VALUE, DESCRIPTION_ID) KEY (TABLE_NAME, COLUMN_NAME, VALUE) VALUES
    ('LOG_CLASSES', 'PRIORITY', '1', 4111),
    ('LOG_CLASSES', 'PRIORITY', '2', 4112);

-- The vehicles queued on each stand, in their order.
CREATE TABLE IF NOT EXISTS STAND_MEMBER_POSITIONS (
    STAND_ID    NUMBER(19),
    VEHICLE_ID  NUMBER(19),
    POSITION_NR NUMBER(10)
);

CREATE SCHEMA IF NOT EXISTS LOGGING;
CREATE ALIAS IF NOT EXISTS LOGGING.GET_REASON FOR 'stubs.db.plsql.order.Logging.getReason';
