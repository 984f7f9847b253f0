-- Stands in for the reference data of the Pathfinder Oracle database: a little of it, enough for
-- the DAOs' lookups. Jobs are made by the tests.

-- Job stages (JOBS.STATE) and vehicle statuses (VEHICLE_STATES.VEHICLE_STATUS) with their texts.
INSERT INTO LANGUAGE_STRINGS (STRING_ID, LANGUAGE_ID, DESCRIPTION) VALUES
    (101, 0, 'Booked'),
    (102, 0, 'Time advise'),
    (103, 0, 'Pending'),
    (104, 0, 'Held'),
    (105, 0, 'Under dispatch'),
    (106, 0, 'Vehicle assigned'),
    (107, 0, 'Completed'),
    (201, 0, 'Free'),
    (202, 0, 'Offering'),
    (203, 0, 'Accepted'),
    (204, 0, 'Arrived'),
    (205, 0, 'Passenger on board'),
    (206, 0, 'Temporarily off');

INSERT INTO COLUMN_VALUE_MEANINGS (TABLE_NAME, COLUMN_NAME, VALUE, DESCRIPTION_ID) VALUES
    ('JOBS', 'STATE', 'B', 101),
    ('JOBS', 'STATE', 'I', 102),
    ('JOBS', 'STATE', 'P', 103),
    ('JOBS', 'STATE', 'H', 104),
    ('JOBS', 'STATE', 'W', 105),
    ('JOBS', 'STATE', 'V', 106),
    ('JOBS', 'STATE', 'C', 107),
    ('VEHICLE_STATES', 'VEHICLE_STATUS', 'F', 201),
    ('VEHICLE_STATES', 'VEHICLE_STATUS', 'O', 202),
    ('VEHICLE_STATES', 'VEHICLE_STATUS', 'Y', 203),
    ('VEHICLE_STATES', 'VEHICLE_STATUS', 'A', 204),
    ('VEHICLE_STATES', 'VEHICLE_STATUS', 'P', 205),
    ('VEHICLE_STATES', 'VEHICLE_STATUS', 'B', 206);

INSERT INTO SYSTEM_PARAMETER_VALUES
    (S_WEB_MAP_SERVER_URL, S_GDESP_MAX_RADIUS, S_DEF_LOOK_BACK_TM, S_QRY_PLUS_MINUS_TM, S_NAV_TYPE, RESERVE_UNTIL_DONE)
    VALUES ('http://localhost:8002/webmap', 5, 1, 60, 'DW', 30);

-- One vehicle with its state (free, no job) and one driver.
INSERT INTO VEHICLES (VEHICLE_ID, CALLSIGN, REGISTRATION, TAXI_PLATE_ID, ALLOCATABLE_FLAG, RETIRE_FLAG, NR_SEATS)
    VALUES (1, '101', 'AB12 CDE', '5501', 'Y', 'N', 4);

INSERT INTO DRIVERS (DRIVER_ID, BADGE_NR, BADGE_TYPE, DRIVER_NAME, DRIVER_CODE, RETIRE_FLAG)
    VALUES (1, 'B1001', 'P', 'Sam Driver', 'SD1', 'N');

INSERT INTO VEHICLE_STATES (VEHICLE_ID, CURRENT_DRIVER_ID, VEHICLE_STATUS)
    VALUES (1, 1, 'F');
