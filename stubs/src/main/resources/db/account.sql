-- Stands in for what the Account bean (UserAccountDAO) reads and calls beyond the account tables of
-- sysuser.sql and the address tables of address.sql: telephone details, profile time frames and
-- product costs, account sets, region attributes, program pickups and the account's trips, and the
-- ACCOUNT, ADMIN_ACCOUNTS_SYSTEM, BOOKING_BCAR, PRODUCT and SPVRPAGES procedures. Profiles form a
-- hierarchy: system, company (TAXI_COMPANIES.PROFILE_ID), group, customer account, account user.

-- Notes of a profile or of a program pickup, besides those of address.sql.

-- Columns of the address tables that the account's trips read.

-- Time frames of a profile (days and half hours as AREA_FRAMES): disabled, monitored.
CREATE TABLE IF NOT EXISTS PROFILE_FRAMES (
    PROFILE_ID    NUMBER(19) NOT NULL,
    START_DAY     NUMBER NOT NULL,
    START_TIME    NUMBER NOT NULL,
    DISABLED_FLAG VARCHAR2(1),
    MONITOR_FLAG  VARCHAR2(1)
);

-- The fees a profile's jobs are charged; a profile without a row takes the nearest one above it.
CREATE TABLE IF NOT EXISTS PRODUCT_COSTS (
    PROFILE_ID       NUMBER(19) PRIMARY KEY,
    RUN_IN           NUMBER,
    LAYOUT           NUMBER,
    UPLIFT           NUMBER,
    BOOK_FEE_ASAP    NUMBER,
    BOOK_FEE_PBOK    NUMBER,
    DRIVER_SURCHARGE NUMBER,
    AIRPORT_FEE      NUMBER
);

-- Oracle's TO_DATE, which reads a month name where the format says MM (the rewriting driver calls
-- this for to_date).
CREATE ALIAS IF NOT EXISTS ORACLE_TO_DATE FOR 'stubs.db.OracleFunctions.toDate';

CREATE SCHEMA IF NOT EXISTS ACCOUNT;
CREATE ALIAS IF NOT EXISTS ACCOUNT.GET_PROFILE_DETAILS FOR 'stubs.db.plsql.account.Account.getProfileDetails';
CREATE ALIAS IF NOT EXISTS ACCOUNT.GET_PROFILE_MONITOR FOR 'stubs.db.plsql.account.Account.getProfileMonitor';
CREATE ALIAS IF NOT EXISTS ACCOUNT.VALIDATE_BALANCE FOR 'stubs.db.plsql.account.Account.validateBalance';
CREATE SCHEMA IF NOT EXISTS ADMIN_ACCOUNTS_SYSTEM;
CREATE ALIAS IF NOT EXISTS ADMIN_ACCOUNTS_SYSTEM.ACCOUNTS_LOAD_STATUS FOR 'stubs.db.plsql.account.AdminAccountsSystem.accountsLoadStatus';
CREATE ALIAS IF NOT EXISTS ADMIN_ACCOUNTS_SYSTEM.GET_AVAIL_UP_HIERARCHY FOR 'stubs.db.plsql.account.AdminAccountsSystem.getAvailUpHierarchy';
CREATE SCHEMA IF NOT EXISTS BOOKING_BCAR;
CREATE ALIAS IF NOT EXISTS BOOKING_BCAR.GET_PROFILE_FRAME_ATTR FOR 'stubs.db.plsql.account.Account.getProfileFrameAttr';
CREATE SCHEMA IF NOT EXISTS PRODUCT;
CREATE ALIAS IF NOT EXISTS PRODUCT.GET_PRODUCT_COSTS FOR 'stubs.db.plsql.account.Product.getProductCosts';
CREATE SCHEMA IF NOT EXISTS SPVRPAGES;
CREATE ALIAS IF NOT EXISTS SPVRPAGES.EXPAND_ADDR FOR 'stubs.db.plsql.account.Spvrpages.expandAddr';
