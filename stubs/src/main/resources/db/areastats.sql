-- Stands in for the tables that the zone statistics read (datacache: AreaStatisticsDAO and
-- DC_Manager): the nb area polygons of the active coverage map, the distance corrections between
-- nb areas, the pickup stop points of jobs with their buildings' coordinates, and the system
-- parameter of the statistics cache's reload period.

-- The coverage maps in use, by purpose (DC_Manager reads purpose 3, the nb areas).
CREATE TABLE IF NOT EXISTS ACTIVE_MAPS (
    COVERAGE_MAP_ID NUMBER(19) NOT NULL,
    MAP_PURPOSE     NUMBER NOT NULL,
    PRIMARY KEY (COVERAGE_MAP_ID, MAP_PURPOSE)
);

CREATE TABLE IF NOT EXISTS VIRTUAL_COVERAGE_AREAS (
    COVERAGE_AREA_ID NUMBER(19) PRIMARY KEY,
    COVERAGE_AREA_NR NUMBER NOT NULL
);

-- The corner points of each coverage area's polygon, in order.
CREATE TABLE IF NOT EXISTS COVERAGE_POINTS (
    COVERAGE_MAP_ID   NUMBER(19) NOT NULL,
    COVERAGE_AREA_ID  NUMBER(19) NOT NULL,
    POINT_ENUMERATION NUMBER NOT NULL,
    X_COORDINATE      NUMBER NOT NULL,
    Y_COORDINATE      NUMBER NOT NULL,
    PRIMARY KEY (COVERAGE_MAP_ID, COVERAGE_AREA_ID, POINT_ENUMERATION)
);

CREATE TABLE IF NOT EXISTS DISTANCE_CORRECTIONS (
    BASE_COVERAGE_AREA_ID    NUMBER(19) NOT NULL,
    RELATED_COVERAGE_AREA_ID NUMBER(19) NOT NULL,
    CORRECTION               NUMBER NOT NULL,
    PRIMARY KEY (BASE_COVERAGE_AREA_ID, RELATED_COVERAGE_AREA_ID)
);

-- Seconds between two loads of the statistics cache.
ALTER TABLE SYSTEM_PARAMETER_VALUES ADD COLUMN IF NOT EXISTS S_AREA_STAT_FREQ NUMBER(10) DEFAULT 60;
