-- Stands in for the Pathfinder Oracle schema that the callbooker module reads: tables, views and
-- sequences as the DAOs' SQL and the JPA entities name them, and the PL/SQL packages as Java
-- methods (CREATE SCHEMA <package>; CREATE ALIAS <package>.<procedure> FOR '<class>.<method>').
-- Plain H2 SQL (Oracle mode): it is loaded through H2 directly, not through the rewriting driver.

-- Sequences of the entities' @SequenceGenerator. JPA's default allocationSize is 50, so they step
-- by 50; they start well above the ids the seed uses.
CREATE SEQUENCE JB_SEQ START WITH 1000 INCREMENT BY 50;
CREATE SEQUENCE VEH_SEQ START WITH 1000 INCREMENT BY 50;
CREATE SEQUENCE DV_SEQ START WITH 1000 INCREMENT BY 50;
-- Ids of the rows tests make (each leaves room for nine more), far above what the procedures' sequences give.
CREATE SEQUENCE TEST_ID_SEQ START WITH 100000000 INCREMENT BY 10;

-- JOBS (entity JobEntity)
CREATE TABLE JOBS (
    JOB_ID                         NUMBER(19) PRIMARY KEY,
    ACCOUNT_CODE                   VARCHAR2(4000),
    ACCT_USER_NAME                 VARCHAR2(4000),
    ALLOCATABLE_FLAG               VARCHAR2(4000),
    AREA_ID                        NUMBER,
    ARRIVED_GPS_LAT                NUMBER,
    ARRIVED_GPS_LON                NUMBER,
    AUCTIONED_FLAG                 VARCHAR2(4000),
    AUTHENTICATION_STATUS          NUMBER,
    AUTHORIZED_BY                  VARCHAR2(4000),
    CALLBACK_COUNTER               NUMBER,
    CALLBACK_DTM                   DATE,
    CALLBACK_FLAG                  VARCHAR2(4000),
    CALLBACK_STATE                 VARCHAR2(4000),
    CALLBACK_TIME                  DATE,
    CALLBACK_TYPE                  VARCHAR2(4000),
    CALLOUT_COUNTER                NUMBER,
    CLEAR_BY_VOICE_FLAG            VARCHAR2(4000),
    CLOSEST_TRIP_READY             VARCHAR2(4000),
    COD_FLAG                       VARCHAR2(4000),
    CONFIRM_PICKUP_TIME_FLAG       VARCHAR2(4000),
    CONTINUE_WAIT_CALL_FLAG        VARCHAR2(4000),
    COST_TYPE                      VARCHAR2(4000),
    CURRENT_JOB_STAGE              VARCHAR2(4000),
    CUST_ACCT_NAME                 VARCHAR2(4000),
    DELAYED_DISPATCH_FLAG          VARCHAR2(4000),
    DENORMALIZED_PROFILE_ID        NUMBER,
    DEPARTMENT_CODE                VARCHAR2(4000),
    DESPATCH_METHOD                VARCHAR2(4000),
    DISPATCH_STOPPED_FLAG          VARCHAR2(4000),
    DRIVER_COMMENTS                VARCHAR2(4000),
    DRIVER_ID                      NUMBER,
    DROP_AREA_ID                   NUMBER,
    DROP_DTM_DRIVER_QUOTE          DATE,
    EMAIL                          VARCHAR2(4000),
    EMAIL_JOB_SUMMARY_FLAG         VARCHAR2(4000),
    EMPLOYEE_NR                    VARCHAR2(4000),
    ENVIRONMENTAL_STATS            VARCHAR2(4000),
    ESTIMATED_DELAY                NUMBER,
    ETA_SMS_FLAG                   VARCHAR2(4000),
    EXPORTED_BATCH_NR              NUMBER,
    EXPORTED_JOB_NR                NUMBER,
    EXTRA_INFO                     VARCHAR2(4000),
    FDJ_FLAT_RATE                  VARCHAR2(4000),
    FDJ_JOB_ID                     NUMBER,
    FDJ_METER_HOLD                 VARCHAR2(4000),
    FDJ_MIN_OWNPART                NUMBER,
    FDJ_PASSTHROUGH_DATA           VARCHAR2(4000),
    FDJ_PAYMENT_LIMIT              NUMBER,
    FDJ_SWITCH_TARIFF              VARCHAR2(4000),
    HEAVY_TRAFFIC_FLAG             VARCHAR2(4000),
    HELD_JOB_TMO_EVENT_RAISED      VARCHAR2(4000),
    HIDE_DESTINATION_FLAG          VARCHAR2(4000),
    JOB_END_DTM                    DATE,
    JOB_PRIORITY                   NUMBER,
    JOB_REF_NR                     NUMBER,
    JOB_START_DTM                  DATE,
    JOB_TYPE                       VARCHAR2(4000),
    JOB_VERSION                    NUMBER,
    LAST_EDITOR_CODE               VARCHAR2(4000),
    LAST_HANDLER_CODE              VARCHAR2(4000),
    LAST_METER_START_DTM           DATE,
    LEAD_TIME                      NUMBER,
    LEAD_TIME_ADJ                  NUMBER,
    LOCAL_EXTENSION                VARCHAR2(4000),
    LOCAL_TRIP_FLAG                VARCHAR2(4000),
    LOCKED_BY_CODE                 VARCHAR2(4000),
    MANUAL_PRIORITY_FLAG           VARCHAR2(4000),
    MDT_JOB_NR                     NUMBER,
    METER_OFF_GPS_X                NUMBER,
    METER_OFF_GPS_Y                NUMBER,
    METER_ON_GPS_X                 NUMBER,
    METER_ON_GPS_Y                 NUMBER,
    NO_SHOW_DTM                    DATE,
    NO_SHOW_GPS_LAT                NUMBER,
    NO_SHOW_GPS_LON                NUMBER,
    NO_SHOW_REASON_CODE            NUMBER,
    NR_OF_TIMES_DESPATCHED         NUMBER,
    ORDER_ID                       NUMBER(19),
    PICKUP_DTM_DRIVER_QUOTE        DATE,
    PICKUP_DTM_TAKER_QUOTE         DATE,
    POB_GPS_X                      NUMBER,
    POB_GPS_Y                      NUMBER,
    PREV_JOB_STAGE                 VARCHAR2(4000),
    PRINT_ADDRESS_ON_RECEIPT_FLAG  VARCHAR2(4000),
    PROC_AND_LISTEN_FLAG           VARCHAR2(4000),
    PSEUDO_METER_FLAG              VARCHAR2(4000),
    RAPID_METER_FLAG               VARCHAR2(4000),
    RC_JOB_ID                      VARCHAR2(4000),
    RECEIPT_ISSUED_FLAG            VARCHAR2(4000),
    RECORD_CHANGE_TYPE             VARCHAR2(4000),
    REF_ACCT_TYPE                  VARCHAR2(4000),
    REPORTED_DESTINATION           VARCHAR2(4000),
    REQ_ADDITIONAL_STOPS_NR        NUMBER,
    RIDE_SHARE_ORDER               NUMBER,
    RUN_IN_AMOUNT                  NUMBER,
    RUN_IN_DURATION                NUMBER,
    SHARED_RIDE_STATE              VARCHAR2(4000),
    STAND_ID                       NUMBER,
    STOP_POINT_NR                  NUMBER,
    STOP_TYPE                      VARCHAR2(4000),
    TARIFF_ID                      NUMBER,
    TAXI_CO_ID                     NUMBER,
    TM_AUCTION_EXPIRY_DTM          DATE,
    TOTAL_OF_CHARGES               NUMBER,
    USER_CODE                      VARCHAR2(4000),
    VEHICLE_ID                     NUMBER,
    VOUCHER_CREATE_DTM             DATE,
    WAKEUP_DTM                     DATE,
    WEB_USER_PROFILE_ID            NUMBER,
    EXTRA_INFO_1                   VARCHAR2(4000),
    EXTRA_INFO_2                   VARCHAR2(4000),
    EXTRA_INFO_3                   VARCHAR2(4000),
    EXTRA_INFO_4                   VARCHAR2(4000),
    EXTRA_INFO_5                   VARCHAR2(4000)
);

-- VEHICLES (entity Vehicle)
CREATE TABLE VEHICLES (
    VEHICLE_ID            NUMBER(19) PRIMARY KEY,
    ALLOCATABLE_FLAG      VARCHAR2(4000),
    ATTRIBUTES            VARCHAR2(4000),
    BADGE_NR              VARCHAR2(4000),
    CALENDAR_FILE_ID      NUMBER,
    CALLSIGN              VARCHAR2(4000),
    CONTACT_PHONE_ID      NUMBER,
    CURRENT_SHIFT_ID      NUMBER,
    DESCRIPTION           VARCHAR2(4000),
    EXTERNAL_FLAG         VARCHAR2(4000),
    EXTERNAL_KEY          VARCHAR2(4000),
    FIFO_DATA_SEQ         NUMBER,
    INS_CO                VARCHAR2(4000),
    INS_POLICY            VARCHAR2(4000),
    LAST_EMERG            DATE,
    LAST_EMERG_CLEAR      DATE,
    LAST_SIGNOFF          DATE,
    LAST_SIGNON           DATE,
    LOCAL_SHIFT_ID        NUMBER,
    MDT_ID                NUMBER,
    MOBILE_PHONE_ID       NUMBER,
    MODEL_YEAR            NUMBER,
    NEXT_SERVICE_MILEAGE  NUMBER,
    NR_SEATS              NUMBER,
    OWNING_COMPANY        VARCHAR2(4000),
    REGISTRATION          VARCHAR2(4000),
    RESERVABLE_FLAG       VARCHAR2(4000),
    RETIRE_FLAG           VARCHAR2(4000),
    SERVICE_AFTER         NUMBER,
    SERVICE_EVERY         NUMBER,
    TARIFF_FILE_ID        NUMBER,
    TAX_STAMP             VARCHAR2(4000),
    TAXI_PLATE_ID         VARCHAR2(4000),
    VEHICLE_CODE          VARCHAR2(4000),
    VEHICLE_COLOUR        VARCHAR2(4000),
    VEHICLE_CONTROL_NR    VARCHAR2(4000),
    VEHICLE_MAKE          VARCHAR2(4000),
    VEHICLE_MODEL         VARCHAR2(4000),
    VEHICLE_TYPE_ID       NUMBER
);

-- DRIVERS (entity DriverEntity)
CREATE TABLE DRIVERS (
    DRIVER_ID                  NUMBER(19) PRIMARY KEY,
    ACCRUED_BONUS              NUMBER,
    ACCRUED_PENALTY            NUMBER,
    APPLY_DISCOUNT_ENABLED     VARCHAR2(4000),
    ATTRIBUTES                 VARCHAR2(4000),
    BADGE_NR                   VARCHAR2(4000),
    BADGE_TYPE                 VARCHAR2(4000),
    BIRTH_DTM                  DATE,
    CANCEL_DTM                 DATE,
    CHECKSUM_DTM               DATE,
    DEBIT_CARD_ENABLED         VARCHAR2(4000),
    DEBIT_REFUND_ENABLED       VARCHAR2(4000),
    DRIVER_CODE                VARCHAR2(4000),
    DRIVER_LICENSE             VARCHAR2(4000),
    DRIVER_NAME                VARCHAR2(4000),
    DRIVER_PIN                 VARCHAR2(4000),
    EXPERIENCE_LEVEL           VARCHAR2(4000),
    EXTERNAL_KEY               VARCHAR2(4000),
    FIXED_STREET_HIRE_ENABLED  VARCHAR2(4000),
    HOME_ADDRESS_DESCRIPTION   VARCHAR2(4000),
    HOME_PHONE_ID              NUMBER,
    LAST_CLEAR_DTM             DATE,
    LAST_EMERG                 DATE,
    LAST_EMERG_CLEAR           DATE,
    LAST_MODIFIED_DTM          DATE,
    LAST_SIGNOFF               DATE,
    LAST_SIGNON                DATE,
    MEMBER_TYPE                VARCHAR2(4000),
    MOBILE_PHONE_ID            NUMBER,
    MODIFY_TYPE                NUMBER,
    NICK_NAME                  VARCHAR2(4000),
    NO_CALLOUT_FLAG            VARCHAR2(4000),
    OUT_OF_TOWN_POINTS         NUMBER,
    PERSON_ID                  NUMBER,
    RETIRE_FLAG                VARCHAR2(4000),
    SMS_EMAIL                  VARCHAR2(4000),
    SOCIAL_INS                 VARCHAR2(4000),
    SUSPENSION_TYPE            VARCHAR2(4000),
    SYNC_FLAG                  VARCHAR2(4000),
    VERSION_NR                 NUMBER,
    SECONDARY_DEVICE_ID        VARCHAR2(4000)
);

-- VEHICLE_STATES (entity VehicleState)
CREATE TABLE VEHICLE_STATES (
    VEHICLE_ID                NUMBER(19) PRIMARY KEY,
    ASSIGNED_DRIVER_ID        NUMBER(19),
    ASSIGNED_STAND_ID         NUMBER(19),
    BREAK_COUNT               NUMBER,
    CLEAR_REQD_FOR_JOB_ID     NUMBER(19),
    CLJ_REQUEST_TYPE          VARCHAR2(4000),
    CLJ_TIMEOUT               DATE,
    CURRENT_AREA_ID           NUMBER(19),
    CURRENT_DRIVER_ID         NUMBER(19),
    CURRENT_JOB_ID            NUMBER(19),
    EFFECTIVE_DTM             DATE,
    HEADING                   NUMBER,
    LAST_IDLE_TIME_RESET_DTM  DATE,
    LAST_JOB_ACTIVE_FLAG      VARCHAR2(4000),
    LAST_JOB_AREA_ID          NUMBER,
    LAST_JOB_END_DTM          DATE,
    LAST_JOB_REQUEST_DTM      DATE,
    LATEST_STATUS_DTM         DATE,
    LATEST_X_POSITION         NUMBER,
    LATEST_Y_POSITION         NUMBER,
    LATITUDE                  NUMBER,
    LONGITUDE                 NUMBER,
    LT_BOOK_IN_DTM            DATE,
    ON_VOICE_TIMEOUT_DTM      DATE,
    POSITION_UPDATE_DTM       DATE,
    RECORD_CHANGE_TYPE        VARCHAR2(4000),
    SIZ_IN_AREA_ID            NUMBER,
    SIZ_TIMEOUT_DTM           DATE,
    SMS_OUT_VEH_FLAG          VARCHAR2(4000),
    SPEED                     NUMBER,
    STATE_TIMEOUT_COUNT       NUMBER,
    STATE_TIMEOUT_DTM         DATE,
    STC_IN_AREA_ID            NUMBER,
    STC_IN_STAND_ID           NUMBER,
    STC_SIZ_TRIP_MATCH_DTM    DATE,
    STC_TIMEOUT_DTM           DATE,
    SUSPENSION_TYPE           VARCHAR2(4000),
    VEHICLE_STATUS            VARCHAR2(4000)
);

-- Coded values and their texts (LogDAO and JobSearchDAO join these two tables; language 0 is the
-- default language, as the DAOs' "LANGUAGE_ID=0" reads it).
CREATE TABLE LANGUAGE_STRINGS (
    STRING_ID   NUMBER(19) NOT NULL,
    LANGUAGE_ID NUMBER(10) NOT NULL,
    DESCRIPTION VARCHAR2(4000),
    PRIMARY KEY (STRING_ID, LANGUAGE_ID)
);

CREATE TABLE COLUMN_VALUE_MEANINGS (
    TABLE_NAME     VARCHAR2(30) NOT NULL,
    COLUMN_NAME    VARCHAR2(30) NOT NULL,
    VALUE          VARCHAR2(30) NOT NULL,
    DESCRIPTION_ID NUMBER(19),
    PRIMARY KEY (TABLE_NAME, COLUMN_NAME, VALUE)
);

-- Each coded value with its text in the default language (OrderDAO2, TaxiCompanyDAO).
CREATE VIEW V_COLUMN_VALUE_MEANINGS AS
    SELECT cvm.TABLE_NAME, cvm.COLUMN_NAME, cvm.VALUE, ls.DESCRIPTION AS MEANING
      FROM COLUMN_VALUE_MEANINGS cvm
      LEFT JOIN LANGUAGE_STRINGS ls ON ls.STRING_ID = cvm.DESCRIPTION_ID AND ls.LANGUAGE_ID = 0;

-- System parameters: one row, one column per parameter (DriverDAO, SysUserDAO and TaxiCompanyDAO
-- read the columns; server_utility.get_system_parameter(name) reads the column called name).
CREATE TABLE SYSTEM_PARAMETER_VALUES (
    S_WEB_MAP_SERVER_URL VARCHAR2(4000),
    S_GDESP_MAX_RADIUS   NUMBER,
    S_DEF_LOOK_BACK_TM   NUMBER,
    S_QRY_PLUS_MINUS_TM  NUMBER,
    S_NAV_TYPE           VARCHAR2(30),
    RESERVE_UNTIL_DONE   NUMBER
);

-- SysUserDAO names it with its owner: PF.SYSTEM_PARAMETER_VALUES.
CREATE SCHEMA PF;
CREATE VIEW PF.SYSTEM_PARAMETER_VALUES AS SELECT * FROM PUBLIC.SYSTEM_PARAMETER_VALUES;

-- The AQ queue table of IVR messages (JobSearchDAO). The payload object USER_DATA becomes plain
-- USER_DATA_<field> columns: the rewriting driver turns t.user_data.<field> into t.user_data_<field>.
CREATE SCHEMA PFAQ;
CREATE TABLE PFAQ.IVR_T (
    MSGID                      VARCHAR2(32) PRIMARY KEY,
    DELAY                      NUMBER,
    ENQ_TIME                   DATE,
    TIME_MANAGER_INFO          DATE,
    USER_DATA_MSG_TYPE         VARCHAR2(30),
    USER_DATA_MSG_DELIVERY_DTM DATE,
    USER_DATA_JOB_ID           NUMBER(19),
    USER_DATA_TAXI_CO_ID       NUMBER(10),
    USER_DATA_PHONE_AREA       VARCHAR2(30),
    USER_DATA_PHONE_NR         VARCHAR2(30),
    USER_DATA_PHONE_EXT        VARCHAR2(30),
    USER_DATA_NAME             VARCHAR2(4000)
);

-- PL/SQL packages (stubs/src/main/java/stubs/db/plsql).
CREATE SCHEMA JOBPF;
CREATE ALIAS JOBPF.GET_EXT_JOBS_REAL_STATE FOR 'stubs.db.plsql.JobPf.getExtJobsRealState';
CREATE ALIAS JOBPF.GET_JOBS_STATE_TEXT FOR 'stubs.db.plsql.JobPf.getJobsStateText';

CREATE SCHEMA SERVER_UTILITY;
CREATE ALIAS SERVER_UTILITY.GET_SYSTEM_PARAMETER FOR 'stubs.db.plsql.ServerUtility.getSystemParameter';
RUNSCRIPT FROM 'classpath:db/shared.sql';
RUNSCRIPT FROM 'classpath:db/areastats.sql';
RUNSCRIPT FROM 'classpath:db/vehicle.sql';
RUNSCRIPT FROM 'classpath:db/pfa.sql';
RUNSCRIPT FROM 'classpath:db/sysuser.sql';
RUNSCRIPT FROM 'classpath:db/paramcache.sql';
RUNSCRIPT FROM 'classpath:db/address.sql';
RUNSCRIPT FROM 'classpath:db/account.sql';
RUNSCRIPT FROM 'classpath:db/job.sql';
RUNSCRIPT FROM 'classpath:db/telephone.sql';
RUNSCRIPT FROM 'classpath:db/order.sql';
RUNSCRIPT FROM 'classpath:db/jobsearch.sql';
RUNSCRIPT FROM 'classpath:db/cart.sql';
RUNSCRIPT FROM 'classpath:db/preferences.sql';
RUNSCRIPT FROM 'classpath:db/facade.sql';
