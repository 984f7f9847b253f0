-- Stands in for the Pathfinder tables and PL/SQL that the CheckDuplication and Product beans read
-- and call (the Cart bean reads through JobSearchDAO: db/jobsearch.sql). JOBS and VEHICLE_STATES
-- are in schema.sql. Run from schema.sql.

-- CheckDuplicationDAO's duplicate-job query: a job's order, its pickup stop point (address,
-- building, unit, telephone, area) and the booked account user.

-- The products ProductDAO charges by code: booking fees, layout, run-in, uplift, delivery, fixed
-- price and its markup.
MERGE INTO PRODUCTS (PRODUCT_ID, PRODUCT_CODE) KEY (PRODUCT_ID) VALUES
    (1, 'ASAP'), (2, 'PBOK'), (3, 'LAYA'), (4, 'RUNI'), (5, 'UPLI'), (6, 'DELI'), (7, 'FIXT'), (8, 'FPMU');

CREATE SCHEMA IF NOT EXISTS PRODUCT;
CREATE ALIAS IF NOT EXISTS PRODUCT.CREATE_PRODUCT_USAGE FOR 'stubs.db.plsql.cart.Product.createProductUsage';
CREATE ALIAS IF NOT EXISTS PRODUCT.DELETE_ATTRIBUTES FOR 'stubs.db.plsql.cart.Product.deleteAttributes';
CREATE ALIAS IF NOT EXISTS PRODUCT.DELETE_PRODUCT_USAGE FOR 'stubs.db.plsql.cart.Product.deleteProductUsage';
