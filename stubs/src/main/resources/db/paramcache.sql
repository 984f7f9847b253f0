-- Stands in for the Pathfinder tables of the dispatch parameter cache (paramcache, TaxiCompanyDAO):
-- companies and their parameters, the companies' users, attributes and their notes, and what
-- TaxiCompanyDAO's default values read besides (service types, disabled attributes, exclusion
-- days, drop-off regions). Company parameters are columns of COMPANY_PARAMETER_VALUES, one row per
-- company, as system parameters are columns of SYSTEM_PARAMETER_VALUES. Whole numbers read as
-- strings are NUMBER(n): H2 makes a bare NUMBER a DECFLOAT, whose 10 reads "1E+1".

-- TAXI_CO_USERS (entity TaxiCoUser): RELATION_TYPE 'H' home company, 'A' assigned company.
CREATE SEQUENCE IF NOT EXISTS TCO_USERS_SEQ START WITH 1000 INCREMENT BY 50;

CREATE TABLE IF NOT EXISTS ATTRIBUTE_FRAMES (
    ATTRIB_TYPE   VARCHAR2(1),
    BIT_POSITION  NUMBER(10),
    DISABLED_FLAG VARCHAR2(1),
    START_DAY     NUMBER(10),
    START_TIME    NUMBER(10)
);

CREATE TABLE IF NOT EXISTS TAXI_CO_DAY_SETS (
    DAY_SET_ID    NUMBER(19),
    TAXI_CO_ID    NUMBER(10),
    RELATION_TYPE VARCHAR2(1)
);

