package com.dalsanor.pathfinder.callbooker.server.datacache;

import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * ***************************************************
 * Description: The AreaStatisticsDataCacheServiceEJB bean: zone statistics counted from a cache
 * of the available vehicles and the under-dispatched jobs (AreaStatisticsDAO), and the nb area
 * polygons and distance corrections of DC_Manager. The cache is loaded again on the first
 * request after it is getScheduleFrequency() seconds old; that frequency is read again from
 * the system parameter once it is getFreqToCheckUpdateFrequency() seconds old.
 * Distances are corrected by the distance correction from the nb area of the centre to the nb
 * area of the vehicle or job. Free and temporarily off vehicles count as free, STC vehicles as
 * STC; the attribute filters apply to vehicles, and callback jobs are the under-dispatched jobs
 * whose callback flag is set.
 * ****************************************************
 */
@Stateless(name = "AreaStatisticsDataCacheServiceEJB")
@Local(AreaStatisticsDataCacheServiceLocal.class)
@Remote(AreaStatisticsDataCacheServiceRemote.class)
public class AreaStatisticsDataCacheServiceEJB
		implements AreaStatisticsDataCacheServiceLocal, AreaStatisticsDataCacheServiceRemote {

	private static Debug2 logger = Debug2.getLogger(AreaStatisticsDataCacheServiceEJB.class);

	/** Seconds between two loads of the cache while the system parameter is unset. */
	static final int DEFAULT_SCHEDULE_FREQUENCY = 60;

	/**
	 * Shared by every bean instance. It is created on first use under the class lock by dc(),
	 * nbTables() or a load in update().
	 */
	private static DC_Manager dcManager;

	/**
	 * Each load replaces a list whole and never changes it afterwards, so a count outside the lock
	 * walks one complete list. It may still pair the new vehicles with the old jobs.
	 */
	private static volatile List<DBAvailableVehicleEntry> vehicles = new ArrayList<>();
	private static volatile List<DBUnderDispatchedJobEntry> jobs = new ArrayList<>();
	/**
	 * 0 makes the next request load. It starts at 0, and refreshNbTables() sets it back to 0.
	 */
	private static long loadedAt;
	private static volatile int scheduleFrequency = DEFAULT_SCHEDULE_FREQUENCY;
	private static long frequencyCheckedAt;
	private static volatile int freqToCheckUpdateFrequency = 300;

	/** Whether a vehicle or job at (area, point, nb area) counts. */
	private interface Zone {
		boolean contains(int areaID, int gpsX, int gpsY, int nbAreaID);
	}

	public int getScheduleFrequency() {
		update();
		return scheduleFrequency;
	}

	public int getFreqToCheckUpdateFrequency() {
		return freqToCheckUpdateFrequency;
	}

	/**
	 * Takes effect on the next request. A value of 0 or less reads the parameter on every request.
	 */
	public void setFreqToCheckUpdateFrequency(int freqToCheckUpdateFrequency) {
		AreaStatisticsDataCacheServiceEJB.freqToCheckUpdateFrequency = freqToCheckUpdateFrequency;
	}

	public AreaStatisticsResults getPrimaryAreaStatisticsResult(int primaryAreaID, int gpsX, int gpsY, int radius,
			byte[] drvAttr, byte[] vehAttr) {
		update();
		return primaryArea(primaryAreaID, gpsX, gpsY, radius, drvAttr, vehAttr);
	}

	public AreaStatisticsResults getSurroundAreaStatisticsResult(int surroundCenterAreaID, int gpsX, int gpsY,
			int radius, byte[] drvAttr, byte[] vehAttr) {
		update();
		return surroundArea(surroundCenterAreaID, gpsX, gpsY, radius, drvAttr, vehAttr);
	}

	public AreaStatisticsResults getPerimeterStatisticsResult(int origPrimaryAreaID, int perimeterCenterAreaID,
			int perimeterCircleNb, int surroundRadius, int radiusDueToDistanceCorrection, byte[] drvAttr,
			byte[] vehAttr) {
		update();
		return perimeter(origPrimaryAreaID, perimeterCenterAreaID, perimeterCircleNb, surroundRadius,
				radiusDueToDistanceCorrection, drvAttr, vehAttr);
	}

	/** Loads the polygons and distance corrections again; the cache follows on the next request. */
	public void refreshNbTables() {
		try (Connection con = Utilities.getDBConnection()) {
			refreshNbTables(con);
		} catch (SQLException se) {
			logger.error("refreshNbTables failed", se);
			throw new EJBException(se);
		}
	}

	/** The nb area that holds the GPS point (gpsX, gpsY); 0 when none does. */
	public int getNbAreaID(int gpsX, int gpsY) {
		return dc().getNbAreaID(gpsX, gpsY);
	}

	public int getDC(int pBaseNbArea, int pRelatedNbArea) {
		return dc().getDC(pBaseNbArea, pRelatedNbArea);
	}

	private static synchronized DC_Manager dc() {
		if (dcManager == null) {
			try (Connection con = Utilities.getDBConnection()) {
				return nbTables(con);
			} catch (SQLException se) {
				logger.error("loading the nb tables failed", se);
				throw new EJBException(se);
			}
		}
		return dcManager;
	}

	private static synchronized DC_Manager nbTables(Connection con) {
		if (dcManager == null) {
			dcManager = new DC_Manager(con);
		}
		return dcManager;
	}

	/**
	 * loadedAt goes back to 0 because the cached nb area ids were found with the old polygons, so
	 * the next request loads them again.
	 */
	static synchronized void refreshNbTables(Connection con) {
		if (dcManager == null) {
			nbTables(con);
		} else {
			dcManager.refresh(con);
		}
		loadedAt = 0;
	}

	private static boolean due(long since, int seconds, long now) {
		// The long multiply keeps large values from overflowing int: 60 seconds is 60000 ms.
		return now - since >= seconds * 1000L;
	}

	private static synchronized void update() {
		long now = System.currentTimeMillis();
		if (!due(frequencyCheckedAt, freqToCheckUpdateFrequency, now) && !due(loadedAt, scheduleFrequency, now)) {
			return;
		}
		try (Connection con = Utilities.getDBConnection()) {
			update(con, now);
		} catch (SQLException se) {
			logger.error("loading the area statistics failed", se);
			throw new EJBException(se);
		}
	}

	/** Reads the schedule frequency and loads the cache if they are due at the time now (ms). */
	static synchronized void update(Connection con, long now) throws SQLException {
		// The frequency is read first, so a new value already decides whether this same call
		// loads.
		if (due(frequencyCheckedAt, freqToCheckUpdateFrequency, now)) {
			scheduleFrequency = AreaStatisticsDAO.getScheduleFrequency(con, DEFAULT_SCHEDULE_FREQUENCY);
			frequencyCheckedAt = now;
		}
		if (due(loadedAt, scheduleFrequency, now)) {
			DC_Manager dc = nbTables(con);
			// If the job query throws, vehicles is already replaced but loadedAt is not, so the
			// next request loads both again.
			vehicles = AreaStatisticsDAO.getAvailableVehicles(con, dc);
			jobs = AreaStatisticsDAO.getUnderDispatchedJobs(con, dc);
			loadedAt = now;
			logger.debug("area statistics: " + vehicles.size() + " vehicles, " + jobs.size() + " jobs loaded");
		}
	}

	/** The vehicles and jobs of the area; with a radius, only those within it of the point. */
	static AreaStatisticsResults primaryArea(int primaryAreaID, int gpsX, int gpsY, int radius, byte[] drvAttr,
			byte[] vehAttr) {
		int nbAreaID = dcManager.getNbAreaID(gpsX, gpsY);
		// A radius of 0 or less counts the whole area with no distance test.
		return count((areaID, x, y, nb) -> areaID == primaryAreaID
				&& (radius <= 0 || distance(gpsX, gpsY, nbAreaID, x, y, nb) <= radius), drvAttr, vehAttr);
	}

	/** The vehicles and jobs within the radius of the point, outside the centre area. */
	static AreaStatisticsResults surroundArea(int surroundCenterAreaID, int gpsX, int gpsY, int radius,
			byte[] drvAttr, byte[] vehAttr) {
		int nbAreaID = dcManager.getNbAreaID(gpsX, gpsY);
		return count((areaID, x, y, nb) -> areaID != surroundCenterAreaID
				&& distance(gpsX, gpsY, nbAreaID, x, y, nb) <= radius, drvAttr, vehAttr);
	}

	/**
	 * The vehicles and jobs outside the original primary area in ring perimeterCircleNb around
	 * the centre of the nb area perimeterCenterAreaID: ring n reaches from (n-1) to n times the
	 * surround radius, its outer edge widened by radiusDueToDistanceCorrection.
	 */
	static AreaStatisticsResults perimeter(int origPrimaryAreaID, int perimeterCenterAreaID, int perimeterCircleNb,
			int surroundRadius, int radiusDueToDistanceCorrection, byte[] drvAttr, byte[] vehAttr) {
		Polygon centre = null;
		// Null and empty polygons are skipped. If several polygons carry the id, the last one is
		// the centre.
		for (Polygon area : DC_Manager.m_pAreas) {
			if (area != null && area.cnt > 0 && area.areaID == perimeterCenterAreaID) {
				centre = area;
			}
		}
		if (centre == null) {
			logger.warn("perimeter statistics: no nb area " + perimeterCenterAreaID);
			return new AreaStatisticsResults();
		}
		// The centre is the midpoint of the bounding box: min_x 100 and max_x 300 give 200.
		int centreX = (centre.min_x + centre.max_x) / 2;
		int centreY = (centre.min_y + centre.max_y) / 2;
		// Ring 3 with surround radius 1000 and correction 200 keeps distances over 2000 up to
		// 3200. Ring 1 has no inner bound, so it takes the centre too. The long casts keep the
		// products from overflowing int.
		long inner = (long) (perimeterCircleNb - 1) * surroundRadius;
		long outer = (long) perimeterCircleNb * surroundRadius + radiusDueToDistanceCorrection;
		return count((areaID, x, y, nb) -> {
			double d = distance(centreX, centreY, perimeterCenterAreaID, x, y, nb);
			return areaID != origPrimaryAreaID && d <= outer && (perimeterCircleNb <= 1 || d > inner);
		}, drvAttr, vehAttr);
	}

	/** The distance from the centre to the point, corrected for their nb areas. */
	private static double distance(int centreX, int centreY, int centreNbAreaID, int x, int y, int nbAreaID) {
		// The correction is looked up from the centre's nb area to the point's nb area and is
		// added to the straight-line distance.
		return Math.hypot(x - centreX, y - centreY) + dcManager.getDC(centreNbAreaID, nbAreaID);
	}

	private static AreaStatisticsResults count(Zone zone, byte[] drvAttr, byte[] vehAttr) {
		AreaStatisticsResults result = new AreaStatisticsResults();
		for (DBAvailableVehicleEntry vehicle : vehicles) {
			if (zone.contains(vehicle.getEffectiveAreaID(), vehicle.getGpsX(), vehicle.getGpsY(), vehicle.getNBAreaID())
					&& hasAttributes(vehicle.getDrvAttr(), drvAttr) && hasAttributes(vehicle.getVehAttr(), vehAttr)) {
				// Any status but STC counts as free, temporarily off vehicles included.
				if (VEHICLE_STATUS_STC.equals(vehicle.getVehStatus())) {
					result.setNbOfSTC(result.getNbOfSTC() + 1);
				} else {
					result.setNbOfFree(result.getNbOfFree() + 1);
				}
			}
		}
		for (DBUnderDispatchedJobEntry job : jobs) {
			// Jobs are not filtered by the attributes.
			if (zone.contains(job.getEffectiveAreaID(), job.getGpsX(), job.getGpsY(), job.getNBAreaID())) {
				result.setNbOfUnderDispatch(result.getNbOfUnderDispatch() + 1);
				// Only a flag of exactly "Y" counts. A callback job counts in the under-dispatched
				// total as well.
				if ("Y".equals(job.callback_flag)) {
					result.setNbOfCallback(result.getNbOfCallback() + 1);
				}
			}
		}
		return result;
	}

	/** Whether the attributes hold every bit of the required ones; no requirement when null. */
	static boolean hasAttributes(byte[] attr, byte[] required) {
		if (required == null) {
			return true;
		}
		for (int i = 0; i < required.length; i++) {
			// A null or short attribute array reads as zeros, so any non-zero required byte past
			// its end fails. For example, required 0x05 passes on 0x07 and fails on 0x04.
			int has = attr != null && i < attr.length ? attr[i] : 0;
			if ((has & required[i]) != required[i]) {
				return false;
			}
		}
		return true;
	}
}
