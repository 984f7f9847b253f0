/*
 * Loads coverage-area polygons and pairwise distance corrections from the database into static
 * tables, then answers two lookups from them: which area holds a GPS point, and what correction
 * applies between two areas. The vertices of every area share one point list, and each Polygon
 * records where its own run starts and how many points it has. Corrections keep query order, with
 * a map from each base area to its first row. Both loaders rely on the ORDER BY of their queries.
 */
package com.dalsanor.pathfinder.callbooker.server.datacache;

import java.awt.Point;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Category;

/**
 *	Provides GPS-coordinated access to neighbor distance
 *	correction data.
 */


public class DC_Manager {
	Category logger;

	/**
	 * Size of the area table; area numbers must fall in 0 to 249, and loading stops at the first
	 * row outside that range.
	 */
	static final int MAX_AREAS = 250;

	/**
	 * One row per vertex, sorted by area number and then point order, so each area's vertices
	 * arrive together and in sequence, which loadPolygons needs.
	 */
	private String QUERY_POLYGON_VIEW =
	    "SELECT /*+ ALL_ROWS */ va.coverage_area_nr, cp.x_coordinate, cp.y_coordinate, " +
           " va.coverage_area_id" +
	    " FROM active_maps am, coverage_points cp," +
	    " virtual_coverage_areas va " +
	    "WHERE am.map_purpose = 3 " +
	    "AND am.coverage_map_id = cp.coverage_map_id " +
	    "AND cp.coverage_area_id = va.coverage_area_id " +
	    "AND va.coverage_area_nr > 0 " + // none for 0
	    "ORDER BY va.coverage_area_nr, cp.point_enumeration";

	/**
	 * Sorted by base and then related area, so all rows for one base are adjacent; the forward
	 * scan in getDC depends on this.
	 */
	private String QUERY_NB_AREA_VIEW =
    "SELECT /*+ ALL_ROWS */ dc.base_coverage_area_id, dc.related_coverage_area_id, dc.correction " +
	 "FROM distance_corrections dc " +
   "ORDER BY dc.base_coverage_area_id, dc.related_coverage_area_id";

	private static
	ArrayList copyDcView = new ArrayList();
	/**
	 * Maps each base area id to the index of its first row in copyDcView.
	 */
	static
	HashMap indexDcView = new HashMap();

	/**
	 * Vertices of all areas in load order; a Polygon refers to its slice by base and cnt.
	 */
	private static
	ArrayList xy_storage = new ArrayList();
	/**
	 * Indexed by area number, not by area id.
	 */
	static
	Polygon[] m_pAreas = new Polygon[MAX_AREAS];

	// Constructor
	DC_Manager(Connection con) {
		logger = Category.getInstance(DC_Manager.class);
		loadPolygons(con);
		loadDC(con);
	}

	/**
	 * Checks slots in ascending area number and returns the areaID of the first polygon that
	 * contains the point, or 0 when none does.
	 */
	int getNbAreaID(int gpsX, int gpsY) {
		for (int i = 0; i < MAX_AREAS; i++)
			if (m_pAreas[i] != null) {
				if ((m_pAreas[i].cnt > 0) && m_pAreas[i].Contains(xy_storage, m_pAreas[i].base, gpsX, gpsY)) // GPS
					return m_pAreas[i].areaID;
			}
		return 0;
	}

	/**
	 * Starts at the first row for the base area and steps forward until the related area matches;
	 * returns 0 if the base is unknown, the next base is reached or the list ends. With rows
	 * (5,7),(5,9),(8,2), getDC(5,4) checks rows 0 and 1, stops at (8,2) and returns 0.
	 */
	int getDC(int baseNbAreaID, int relatedNbAreaID) {
		int result = 0;
		int indexInDcView;
		boolean finished;
		DBDistanceCorrectionEntry dcEntry;
		Integer i = (Integer) indexDcView.get(new Integer(baseNbAreaID));
		if(i != null) {
			indexInDcView = i.intValue();
			finished = false;
			while(!finished) {
				dcEntry = (DBDistanceCorrectionEntry)copyDcView.get(indexInDcView);
				if(dcEntry != null) {
					if(dcEntry.baseNbArea == baseNbAreaID) {
						if(dcEntry.relatedNbArea == relatedNbAreaID) {
							result = dcEntry.distanceCorrection;
							finished = true;
						} else indexInDcView++;
					} else finished = true;
				} else {
					finished = true;
				}
				if(indexInDcView >= copyDcView.size()) finished = true;
			}// end while
		} // end if(i != null)

		return result;
	}

	/**
	 * Fresh lists are needed because both loaders only append to whatever the fields hold.
	 */
	void refresh(Connection con) {
		copyDcView = new ArrayList();
		indexDcView = new HashMap();
		m_pAreas = new Polygon[MAX_AREAS];
		xy_storage = null;
		xy_storage = new ArrayList();
		loadPolygons(con);
		loadDC(con);
	}

	private void loadPolygons(Connection con) {
		ResultSet resultSet = null;
		Statement statement = null;
		int db_area_nr, db_x, db_y, db_area_id;
		int areas = 0, total_points = 0, row = 0;
		Point point;

		try {
			if (resultSet != null) {
				resultSet.close();
			}

			statement = con.createStatement();
			resultSet = statement.executeQuery(QUERY_POLYGON_VIEW);

			while (resultSet.next()) {
				row++;
				db_area_nr = resultSet.getInt(1);
				db_x = resultSet.getInt(2);
				db_y = resultSet.getInt(3);
				db_area_id = resultSet.getInt(4);

				// an out-of-range area number stops loading
				if ((db_area_nr < 0) || (db_area_nr >= MAX_AREAS)) {
					logger.error("NB: Fetched value is out of bounds at row " + row +
					";"
					+ " area_nr " + db_area_nr
					+ ", x " + db_x
					+ ", y " + db_y);
					// Rows loaded before this one stay in the tables.
					break;
				}
				point = new Point(db_x, db_y);
				xy_storage.add(point);
				// The first vertex of an area starts its polygon: if 10 points are already stored,
				// the area gets base 10, and with 4 vertices they sit at indexes 10 to 13.
				if ((m_pAreas[db_area_nr] == null) || (m_pAreas[db_area_nr].cnt == 0)) {
					m_pAreas[db_area_nr] = new Polygon();
					areas++;
					m_pAreas[db_area_nr].base = total_points;
					m_pAreas[db_area_nr].max_x = m_pAreas[db_area_nr].min_x = db_x;
					m_pAreas[db_area_nr].max_y = m_pAreas[db_area_nr].min_y = db_y;
					m_pAreas[db_area_nr].areaID = db_area_id;
				} else {
					if (m_pAreas[db_area_nr].min_x > db_x) m_pAreas[db_area_nr].min_x = db_x;
					if (m_pAreas[db_area_nr].min_y > db_y) m_pAreas[db_area_nr].min_y = db_y;
					if (m_pAreas[db_area_nr].max_x < db_x) m_pAreas[db_area_nr].max_x = db_x;
					if (m_pAreas[db_area_nr].max_y < db_y) m_pAreas[db_area_nr].max_y = db_y;
				}
				m_pAreas[db_area_nr].cnt++;
				total_points++;
			}

			logger.info("NB: " + total_points + " points loaded for " + areas + " areas");
		} catch (SQLException se) {
			logger.error("ERROR: DC_Manager: loadPolygons: failed with SQLException: " + se);
		} finally {
			try {
				// Close the resources regardless of the outcome.
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (SQLException se) {
				logger.error("ERROR: DC_Manager: loadPolygons: can not close the resultset with SQLException:" + se);
			}
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException se) {
				logger.error("ERROR: DC_Manager: loadPolygons: can not close the statement with SQLException:" + se);
			}
		}
	}

	private void loadDC(Connection con) {
		ResultSet resultSet = null;
		Statement statement = null;
		DBDistanceCorrectionEntry dcEntry;
		int indexArrayList = 0;
		int prevBaseNbArea = -1, baseNbArea;
		try {
			if (resultSet != null) {
				resultSet.close();
			}

			statement = con.createStatement();
			resultSet = statement.executeQuery(QUERY_NB_AREA_VIEW);
			while (resultSet.next()) {
				dcEntry = new DBDistanceCorrectionEntry();
				dcEntry.baseNbArea = baseNbArea = resultSet.getInt(1);
				dcEntry.relatedNbArea = resultSet.getInt(2);
				dcEntry.distanceCorrection = resultSet.getInt(3);
				copyDcView.add(dcEntry);
				// Only the first row of each base area is indexed; for bases 5,5,8 the map becomes
				// {5→0, 8→2}.
				if(baseNbArea != prevBaseNbArea) {
					indexDcView.put(new Integer(baseNbArea), new Integer(indexArrayList));
					prevBaseNbArea = baseNbArea;
				}
				indexArrayList++;
			}

		} catch (SQLException se) {
			logger.error("ERROR: DC_Manager: loadPolygons: failed with SQLException: " + se);
		} finally {
			try {
				// Close the resources regardless of the outcome.
				if (resultSet != null) {
					resultSet.close();
				}
			} catch (SQLException se) {
				logger.error("ERROR: DC_Manager: loadPolygons: can not close the resultset with SQLException:" + se);
			}
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException se) {
				logger.error("ERROR: DC_Manager: loadPolygons: can not close the statement with SQLException:" + se);
			}
		}
	}
}
