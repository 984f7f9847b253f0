-- Stands in for what the JobSearch bean (jobsearch.ejb.JobSearchDAO) reads and calls: bookings,
-- tariffs, stop points with their buildings, units, block faces and areas, payments and charges,
-- users and their companies; the procedures of jobpf., attribute., spvrpages. and mlang_str. it
-- calls (stubs/src/main/java/stubs/db/plsql/jobsearch; booking.get_booking is in order.sql,
-- product.get_product_costs in account.sql). Wake-up calls are the 'WUC' messages on PFAQ.IVR_T
-- (schema.sql). Loaded by schema.sql.

MERGE INTO BUILDING_TYPES (BUILDING_TYPE) KEY (BUILDING_TYPE) VALUES ('H');

-- The comments of the day sets of RTC exclusions (the schedules' tables are in job.sql).

-- What a job was charged, by product (DISTANCE for DIST, DURATION for WAIT, ADUR, CUWT), and what
-- its meter uploaded, by tariff.
CREATE TABLE IF NOT EXISTS ACCOUNTED_TRANSACTIONS (
    JOB_ID NUMBER(19)
);
ALTER TABLE ACCOUNTED_TRANSACTIONS ADD COLUMN IF NOT EXISTS PRODUCT_ID NUMBER(19);
ALTER TABLE ACCOUNTED_TRANSACTIONS ADD COLUMN IF NOT EXISTS SUM_CHARGED NUMBER;
ALTER TABLE ACCOUNTED_TRANSACTIONS ADD COLUMN IF NOT EXISTS DISTANCE NUMBER;
ALTER TABLE ACCOUNTED_TRANSACTIONS ADD COLUMN IF NOT EXISTS DURATION NUMBER;
CREATE TABLE IF NOT EXISTS UPLOADED_CHARGES (
    JOB_ID NUMBER(19)
);
ALTER TABLE UPLOADED_CHARGES ADD COLUMN IF NOT EXISTS TARIFF_ID NUMBER(19);
ALTER TABLE UPLOADED_CHARGES ADD COLUMN IF NOT EXISTS AMOUNT NUMBER;
ALTER TABLE UPLOADED_CHARGES ADD COLUMN IF NOT EXISTS DISTANCE NUMBER;
ALTER TABLE UPLOADED_CHARGES ADD COLUMN IF NOT EXISTS ENDED_DTM DATE;

MERGE INTO USERS (LOGON_CODE, USER_NAME) KEY (LOGON_CODE) VALUES ('SA', 'Database owner');

-- PL/SQL packages (stubs/src/main/java/stubs/db/plsql/jobsearch).
CREATE ALIAS IF NOT EXISTS JOBPF.CALCULATE_LEAD_TIME FOR 'stubs.db.plsql.jobsearch.JobPf.calculateLeadTime';
CREATE ALIAS IF NOT EXISTS JOBPF.GET_JOBS_REAL_STATE FOR 'stubs.db.plsql.jobsearch.JobPf.getJobsRealState';
CREATE SCHEMA IF NOT EXISTS ATTRIBUTE;
CREATE ALIAS IF NOT EXISTS ATTRIBUTE.GET_LEAD_TIME FOR 'stubs.db.plsql.jobsearch.Attribute.getLeadTime';
CREATE SCHEMA IF NOT EXISTS SPVRPAGES;
CREATE ALIAS IF NOT EXISTS SPVRPAGES.FLAGS_PAGE_DETAILS FOR 'stubs.db.plsql.jobsearch.SpvrPages.flagsPageDetails';
CREATE SCHEMA IF NOT EXISTS MLANG_STR;
CREATE ALIAS IF NOT EXISTS MLANG_STR.GET_USER_LANGUAGE FOR 'stubs.db.plsql.jobsearch.MlangStr.getUserLanguage';
CREATE ALIAS IF NOT EXISTS BOOKING.CHECK_ATTRIBUTE_MATCH FOR 'stubs.db.plsql.jobsearch.Booking.checkAttributeMatch';
