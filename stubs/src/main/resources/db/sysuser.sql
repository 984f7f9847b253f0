-- Stands in for the Pathfinder tables, system parameters and PL/SQL packages that SysUserDAO reads
-- and calls: the web users (ACCOUNT_USERS) with their accounts, groups, taxi companies and
-- profiles, the call takers (USERS) and their granted roles. Run from schema.sql.

-- Sequences of the entities' @SequenceGenerator (step 50, as JPA allocates).
CREATE SEQUENCE IF NOT EXISTS ACU_SEQ START WITH 1000 INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS ACC_SEQ START WITH 1000 INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS ACG_SEQ START WITH 1000 INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS TCO_SEQ START WITH 1000 INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS PRF_SEQ START WITH 1000 INCREMENT BY 50;

-- Oracle's DBA_ROLE_PRIVS: the roles granted to a user or to a role (usr.is_user_role_enabled).
CREATE TABLE IF NOT EXISTS DBA_ROLE_PRIVS (GRANTEE VARCHAR2(128) NOT NULL, GRANTED_ROLE VARCHAR2(128) NOT NULL);

-- System parameters (the row comes from seed.sql, so the values are the columns' defaults):
-- MAX_WEB_LOGIN_SUSPEND_TIME, minutes after which a web user suspended by a wrong password (SF) is
-- active again; S_SHARED_RIDE_ENABLED, whether shared rides are enabled (supervisor package).
ALTER TABLE SYSTEM_PARAMETER_VALUES ADD COLUMN IF NOT EXISTS MAX_WEB_LOGIN_SUSPEND_TIME NUMBER(10) DEFAULT 30;
ALTER TABLE SYSTEM_PARAMETER_VALUES ADD COLUMN IF NOT EXISTS S_SHARED_RIDE_ENABLED VARCHAR2(1) DEFAULT 'N';

-- PL/SQL packages (stubs/src/main/java/stubs/db/plsql/sysuser).
CREATE SCHEMA IF NOT EXISTS USR;
CREATE ALIAS IF NOT EXISTS USR.GET_QUERY_TIMEFRAME FOR 'stubs.db.plsql.sysuser.Usr.getQueryTimeframe';
CREATE ALIAS IF NOT EXISTS USR.IS_USER_ROLE_ENABLED FOR 'stubs.db.plsql.sysuser.Usr.isUserRoleEnabled';

CREATE SCHEMA IF NOT EXISTS SUPERVISOR;
CREATE ALIAS IF NOT EXISTS SUPERVISOR.IS_USER_SHARED_RIDE_ENABLED FOR 'stubs.db.plsql.sysuser.Supervisor.isUserSharedRideEnabled';

CREATE SCHEMA IF NOT EXISTS BOOKING_BCAR;
CREATE ALIAS IF NOT EXISTS BOOKING_BCAR.GET_PAYMENT_TYPE FOR 'stubs.db.plsql.sysuser.BookingBcar.getPaymentType';
