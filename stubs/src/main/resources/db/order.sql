-- Stands in for the Pathfinder tables and PL/SQL procedures of the Order bean's paths
-- (order.ejb.OrderDAOOracle and the DAOs it uses; stubs/src/main/java/stubs/db/plsql/order).
-- Loaded by schema.sql after job.sql, whose tables it also uses.

CREATE SCHEMA IF NOT EXISTS SERVER_UTILITY;
CREATE ALIAS IF NOT EXISTS SERVER_UTILITY.BINARY_TO_ATTRIBUTES FOR 'stubs.db.plsql.order.Attributes.binaryToAttributes';
CREATE ALIAS IF NOT EXISTS SERVER_UTILITY.ATTRIBUTES_TO_BINARY FOR 'stubs.db.plsql.order.Attributes.attributesToBinary';
CREATE ALIAS IF NOT EXISTS SERVER_UTILITY.GET_COMPANY_PARAMETER FOR 'stubs.db.plsql.order.CompanyParameter.getCompanyParameter';

-- Bookings: one per booking of one or more orders (booking.create_booking).
CREATE SEQUENCE IF NOT EXISTS BOOKING_SEQ START WITH 1000;

MERGE INTO PRODUCTS (PRODUCT_ID, PRODUCT_CODE) KEY (PRODUCT_ID) VALUES
    (1, 'ASAP'), (2, 'PBOK'), (3, 'LAYA'), (4, 'RUNI'), (5, 'UPLI'), (6, 'DELI'), (7, 'FIXT'), (8, 'FPMU');

-- LOGS (entity Log) and JOURNAL (entity Journal): a job's log entries and the changes journalled
-- with one.
CREATE SEQUENCE IF NOT EXISTS LOG_SEQ START WITH 1000 INCREMENT BY 50;
CREATE TABLE IF NOT EXISTS LOGS (
    LOG_ID              NUMBER(19) PRIMARY KEY,
    ACCOUNT_ID          NUMBER,
    ACCT_USER_ID        NUMBER,
    AREA_ID             NUMBER,
    DRIVER_ID           NUMBER,
    EVENT_DTM           DATE,
    EVENT_TMSP          TIMESTAMP,
    HEADING             NUMBER,
    JOB_ID              NUMBER,
    JOB_VERSION         NUMBER,
    LAN_ADDRESS         VARCHAR2(4000),
    LOG_TYPE            VARCHAR2(4000),
    LOGON_CODE          VARCHAR2(4000),
    ODOMETER            NUMBER,
    PARAMETERS          VARCHAR2(4000),
    POSITION_UPDATE_DTM DATE,
    PROFILE_ID          NUMBER,
    SPEED               NUMBER,
    STAND_ID            NUMBER,
    TAXI_CO_ID          NUMBER,
    VEHICLE_ID          NUMBER,
    VEHICLE_STATUS      VARCHAR2(4000),
    X_COORDINATE        NUMBER,
    Y_COORDINATE        NUMBER
);
CREATE SEQUENCE IF NOT EXISTS JOURNAL_SEQ START WITH 1000 INCREMENT BY 50;
CREATE TABLE IF NOT EXISTS JOURNAL (
    JOURNAL_ID NUMBER(19) PRIMARY KEY,
    CURR_VALUE VARCHAR2(4000),
    PARAM_NAME VARCHAR2(4000),
    PREV_VALUE VARCHAR2(4000),
    LOG_ID     NUMBER(19)
);

-- JOB_REFERENCES (entity JobReference): a job's ids in external systems.
CREATE SEQUENCE IF NOT EXISTS JOBREF_SEQ START WITH 1000 INCREMENT BY 50;
CREATE TABLE IF NOT EXISTS JOB_REFERENCES (
    JOB_REFERENCE_ID NUMBER(19) PRIMARY KEY,
    EXTERNAL_JOB_ID  VARCHAR2(4000),
    JOB_ID           NUMBER(19),
    REFERENCE_TYPE   VARCHAR2(4000)
);

-- Customer accounts' columns beside the entity's that UserAccountDAO reads.

-- Stop points (job.sql makes the table): the columns booking.create_stopping_point_return fills.

-- Shared rides (shared_ride.*): INTER_JOBS (job.sql makes it) RELATIONSHIP 'RS' = RELATED_JOB_ID is
-- a component of the actual shared ride BASE_JOB_ID.

-- PAYMENTS (entity Payment): a job's payment.
CREATE SEQUENCE IF NOT EXISTS PMT_SEQ START WITH 1000 INCREMENT BY 50;

-- Messages to drivers (dsp_modify.mail_resvjob_modified).
CREATE TABLE IF NOT EXISTS DRIVER_MESSAGES (
    JOB_ID     NUMBER(19),
    VEHICLE_ID NUMBER(19),
    DRIVER_ID  NUMBER(19),
    MESSAGE    VARCHAR2(4000),
    SENT_DTM   DATE
);

-- Supervisor events (job.sql makes EVENTS) and the description templates of their problem types:
-- {1} .. {9} stand for arbitration.gen_event_desc's parameters.
ALTER TABLE EVENTS ADD COLUMN IF NOT EXISTS CSN VARCHAR2(30);
ALTER TABLE EVENTS ADD COLUMN IF NOT EXISTS TDN VARCHAR2(30);
CREATE TABLE IF NOT EXISTS EVENT_PROBLEM_TYPES (
    PROBLEM_TYPE VARCHAR2(30) PRIMARY KEY,
    DESCRIPTION  VARCHAR2(4000)
);
MERGE INTO EVENT_PROBLEM_TYPES (PROBLEM_TYPE, DESCRIPTION) KEY (PROBLEM_TYPE) VALUES
    ('WBJBBK', 'Job booked on the web by {1}'),
    ('HFIGNORED', 'Hook full ignored by {1}'),
    ('ATTRIBUTE', 'Attributes do not match: driver {1}, vehicle {2}');

-- Areas' capacities for pre-booked jobs (booking.hookfull_check_dtm, hookfull_list_slots).
CREATE TABLE IF NOT EXISTS AREA_CAPACITIES (
    AREA_ID      NUMBER(19) PRIMARY KEY,
    SLOT_MINUTES NUMBER(10),
    CAPACITY     NUMBER(10),
    SUBSLOT_SZ   NUMBER(10)
);

-- The applications configured on each terminal (SysUserDAO.isAppBarUser).
CREATE TABLE IF NOT EXISTS CONFIGURED_APPLICATIONS (
    LAN_ADDRESS VARCHAR2(100)
);
ALTER TABLE CONFIGURED_APPLICATIONS ADD COLUMN IF NOT EXISTS APP_TYPE VARCHAR2(30);

-- PL/SQL packages (stubs/src/main/java/stubs/db/plsql/order).
CREATE SCHEMA IF NOT EXISTS ACCOUNT;
CREATE ALIAS IF NOT EXISTS ACCOUNT.GET_ALL_ACCOUNT_DETAILS FOR 'stubs.db.plsql.order.Account.getAllAccountDetails';
CREATE ALIAS IF NOT EXISTS ACCOUNT.VALIDATE_ACCOUNT_DISABLEMENT FOR 'stubs.db.plsql.order.Account.validateAccountDisablement';
CREATE ALIAS IF NOT EXISTS BOOKING.CREATE_BOOKING FOR 'stubs.db.plsql.order.Bookings.createBooking';
CREATE ALIAS IF NOT EXISTS BOOKING.GET_BOOKING FOR 'stubs.db.plsql.order.Bookings.getBooking';
CREATE ALIAS IF NOT EXISTS BOOKING.CREATE_STOPPING_POINT_RETURN FOR 'stubs.db.plsql.order.StopPoints.createStoppingPointReturn';
CREATE ALIAS IF NOT EXISTS BOOKING.DELETE_STOPPING_POINTS FOR 'stubs.db.plsql.order.StopPoints.deleteStoppingPoints';
CREATE ALIAS IF NOT EXISTS BOOKING.JOB_DISPATCHED_FOR_ADDRESS FOR 'stubs.db.plsql.order.Bookings.jobDispatchedForAddress';
CREATE SCHEMA IF NOT EXISTS PAYMENT;
CREATE ALIAS IF NOT EXISTS PAYMENT.CREATE_PAYMENT FOR 'stubs.db.plsql.order.Payment.createPayment';
CREATE ALIAS IF NOT EXISTS PAYMENT.MODIFY_PAYMENT FOR 'stubs.db.plsql.order.Payment.modifyPayment';
CREATE SCHEMA IF NOT EXISTS LOGGING;
CREATE ALIAS IF NOT EXISTS LOGGING.ADD_LOGENTRY FOR 'stubs.db.plsql.order.Logging.addLogentry';
CREATE ALIAS IF NOT EXISTS LOGGING.ADD_LOGENTRY_ID FOR 'stubs.db.plsql.order.Logging.addLogentryId';
CREATE SCHEMA IF NOT EXISTS PRODUCT;
CREATE ALIAS IF NOT EXISTS PRODUCT.CREATE_PRODUCT_USAGE FOR 'stubs.db.plsql.cart.Product.createProductUsage';
CREATE ALIAS IF NOT EXISTS PRODUCT.DELETE_ATTRIBUTES FOR 'stubs.db.plsql.cart.Product.deleteAttributes';
CREATE ALIAS IF NOT EXISTS PRODUCT.DELETE_PRODUCT_USAGE FOR 'stubs.db.plsql.cart.Product.deleteProductUsage';
CREATE ALIAS IF NOT EXISTS DESPATCH.CANCEL FOR 'stubs.db.plsql.order.Scrub.cancel';
CREATE SCHEMA IF NOT EXISTS DSP_SCRUB;
CREATE ALIAS IF NOT EXISTS DSP_SCRUB.SCRUB FOR 'stubs.db.plsql.order.Scrub.scrub';
CREATE ALIAS IF NOT EXISTS DSP_SCRUB.FORCE_CLEAR FOR 'stubs.db.plsql.order.Scrub.forceClear';
-- dsp_scrub.log: H2 takes no alias named LOG, so the driver calls <package>.log as <package>.log_procedure.
CREATE ALIAS IF NOT EXISTS DSP_SCRUB.LOG_PROCEDURE FOR 'stubs.db.plsql.order.Scrub.log';
CREATE SCHEMA IF NOT EXISTS DSP_MODIFY;
CREATE ALIAS IF NOT EXISTS DSP_MODIFY.MAIL_RESVJOB_MODIFIED FOR 'stubs.db.plsql.order.Scrub.mailResvjobModified';
CREATE SCHEMA IF NOT EXISTS ARBITRATION;
CREATE ALIAS IF NOT EXISTS ARBITRATION.CREATE_EVENT FOR 'stubs.db.plsql.order.Arbitration.createEvent';
CREATE ALIAS IF NOT EXISTS ARBITRATION.GEN_EVENT_DESC FOR 'stubs.db.plsql.order.Arbitration.genEventDesc';
CREATE ALIAS IF NOT EXISTS ARBITRATION.FIND_EVENT FOR 'stubs.db.plsql.order.Arbitration.findEvent';
CREATE ALIAS IF NOT EXISTS ARBITRATION.CHANGED_EVENT FOR 'stubs.db.plsql.order.Arbitration.changedEvent';
CREATE ALIAS IF NOT EXISTS ARBITRATION.REMOVE_EVENT FOR 'stubs.db.plsql.order.Arbitration.removeEvent';
CREATE ALIAS IF NOT EXISTS ARBITRATION.REMOVE_DEPENDENT_EVENT FOR 'stubs.db.plsql.order.Arbitration.removeDependentEvent';
CREATE ALIAS IF NOT EXISTS BOOKING.HOOKFULL_CHECK_DTM FOR 'stubs.db.plsql.order.HookFull.hookfullCheckDtm';
CREATE ALIAS IF NOT EXISTS BOOKING.HOOKFULL_LIST_SLOTS FOR 'stubs.db.plsql.order.HookFull.hookfullListSlots';
CREATE SCHEMA IF NOT EXISTS SHARED_RIDE;
CREATE ALIAS IF NOT EXISTS SHARED_RIDE.CONSOLIDATE_NEW FOR 'stubs.db.plsql.order.SharedRide.consolidateNew';
CREATE ALIAS IF NOT EXISTS SHARED_RIDE.BOOK_CLOSEST_CAB_SR_JOB FOR 'stubs.db.plsql.order.SharedRide.bookClosestCabSrJob';
CREATE ALIAS IF NOT EXISTS SHARED_RIDE.DECOMPOSE FOR 'stubs.db.plsql.order.SharedRide.decompose';
CREATE ALIAS IF NOT EXISTS SHARED_RIDE.REMOVE_JOB FOR 'stubs.db.plsql.order.SharedRide.removeJob';
CREATE ALIAS IF NOT EXISTS SHARED_RIDE.CANCEL_SHARED_RIDE FOR 'stubs.db.plsql.order.SharedRide.cancelSharedRide';
CREATE ALIAS IF NOT EXISTS SHARED_RIDE.SCRUB_SHARED_RIDE FOR 'stubs.db.plsql.order.SharedRide.scrubSharedRide';
CREATE ALIAS IF NOT EXISTS SHARED_RIDE.FORCE_CLEAR FOR 'stubs.db.plsql.order.SharedRide.forceClear';
CREATE ALIAS IF NOT EXISTS WAKEUP.CANCEL FOR 'stubs.db.plsql.order.WakeUp.cancel';
CREATE ALIAS IF NOT EXISTS WAKEUP.JCBCANCEL FOR 'stubs.db.plsql.order.WakeUp.jcbCancel';
CREATE ALIAS IF NOT EXISTS JOBPF.SEND_MESSAGE_BY_JOB_ID FOR 'stubs.db.plsql.order.JobPf.sendMessageByJobId';
CREATE SCHEMA IF NOT EXISTS VEHICLE;
CREATE ALIAS IF NOT EXISTS VEHICLE.COPY_JOB FOR 'stubs.db.plsql.order.Vehicle.copyJob';
