-- Stands in for the Pathfinder tables and PL/SQL that the facade's cart events reach beyond the
-- other areas: the extra information of a job (action 56), and the drivers' and vehicles'
-- companies, authorisations and types that DriverPrefDAO and VehiclePrefDAO read (actions 181-188).
-- JOBS, DRIVERS, VEHICLES and VEHICLE_STATES are in schema.sql. Run from schema.sql.

CREATE SCHEMA IF NOT EXISTS SUPERVISOR;
CREATE ALIAS IF NOT EXISTS SUPERVISOR.CREATE_EXTRA_INFO FOR 'stubs.db.plsql.sysuser.Supervisor.createExtraInfo';

-- A driver's companies (RELATION_TYPE 'A': active), the vehicles a driver may drive, and the
-- seats of the vehicle types.
CREATE TABLE IF NOT EXISTS TAXI_CO_DRIVERS (
    TAXI_CO_DRIVER_ID NUMBER(19) PRIMARY KEY,
    ACTIVE_FLAG       VARCHAR2(4000),
    DRIVER_ID         NUMBER(19),
    LAST_EXPORT_DTM   DATE,
    LAST_MODIFIED_DTM DATE,
    MAIL_BOX          VARCHAR2(4000),
    PAGER_HOST        VARCHAR2(4000),
    PAGER_ID          NUMBER,
    PAGER_PIN         VARCHAR2(4000),
    PAGER_SERIAL_NR   VARCHAR2(4000),
    RELATION_TYPE     VARCHAR2(4000),
    TAXI_CO_ID        NUMBER(19)
);

CREATE TABLE IF NOT EXISTS DRIVER_VEHICLE_AUTHORIZATIONS (
    DRIVER_ID  NUMBER(19),
    VEHICLE_ID NUMBER(19)
);

CREATE TABLE IF NOT EXISTS VEHICLE_TYPES (
    VEHICLE_TYPE_ID   NUMBER(19) PRIMARY KEY,
    CARRYING_CAPACITY NUMBER
);
