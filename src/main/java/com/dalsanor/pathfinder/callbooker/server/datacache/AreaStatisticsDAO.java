package com.dalsanor.pathfinder.callbooker.server.datacache;

import com.dalsanor.pathfinder.callbooker.server.order2.model.JobStatusItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * ***************************************************
 * Description: Reads what the zone statistics count: the available vehicles (free, STC and
 * temporarily off) and the under-dispatched jobs, each placed in its nb area through
 * DC_Manager, and the schedule frequency of the cache.
 * ****************************************************
 */
public class AreaStatisticsDAO {

	/** The system parameter that holds the seconds between two loads of the cache. */
	static final String SCHEDULE_FREQUENCY_PARAMETER = "S_AREA_STAT_FREQ";

	/** An STC vehicle counts in the area it is soon to clear in, any other in its current area. */
	private static final String QUERY_AVAILABLE_VEHICLES =
		"SELECT DECODE(vs.vehicle_status, ?, vs.stc_in_area_id, vs.current_area_id) effective_area_id, " +
		" vs.vehicle_status, v.attributes veh_attributes, d.attributes drv_attributes, " +
		" vs.latest_x_position, vs.latest_y_position " +
		"FROM vehicle_states vs, vehicles v, drivers d " +
		"WHERE vs.vehicle_status IN (?, ?, ?) " +
		"AND v.vehicle_id = vs.vehicle_id " +
		"AND d.driver_id (+) = vs.current_driver_id";

	/** An under-dispatched job is placed at the building of its pickup stop. */
	private static final String QUERY_UNDER_DISPATCHED_JOBS =
		"SELECT jb.area_id, jb.job_id, bld.x_coordinate, bld.y_coordinate, jb.callback_flag, jb.callback_type " +
		"FROM jobs jb, stop_points sp, addresses ad, buildings bld " +
		"WHERE jb.current_job_stage = ? " +
		"AND sp.order_id = jb.order_id AND sp.stop_type = 'P' " +
		"AND ad.address_id = sp.address_id " +
		"AND bld.building_id = ad.building_id";

	public static List<DBAvailableVehicleEntry> getAvailableVehicles(Connection con, DC_Manager dc) throws SQLException {
		List<DBAvailableVehicleEntry> vehicles = new ArrayList<>();
		try (PreparedStatement stmt = con.prepareStatement(QUERY_AVAILABLE_VEHICLES)) {
			// The first parameter is the DECODE test, so an STC vehicle takes stc_in_area_id.
			// Parameters 2 to 4 fill the IN list, so STC has to be set in both places.
			stmt.setString(1, AreaStatisticsDataCacheService.VEHICLE_STATUS_STC);
			stmt.setString(2, AreaStatisticsDataCacheService.VEHICLE_STATUS_FREE);
			stmt.setString(3, AreaStatisticsDataCacheService.VEHICLE_STATUS_STC);
			stmt.setString(4, AreaStatisticsDataCacheService.VEHICLE_STATUS_TEMP_OFF);
			try (ResultSet rset = stmt.executeQuery()) {
				while (rset.next()) {
					// getInt reads a NULL area or position as 0, so such a vehicle lands in area 0
					// at point (0, 0).
					DBAvailableVehicleEntry vehicle = new DBAvailableVehicleEntry(rset.getInt("effective_area_id"),
							rset.getString("vehicle_status"), attributes(rset.getString("veh_attributes")),
							attributes(rset.getString("drv_attributes")), rset.getInt("latest_x_position"),
							rset.getInt("latest_y_position"));
					// The nb area comes from the latest position, even for an STC vehicle whose
					// effective area is the one it is to clear in.
					vehicle.setNBAreaID(dc.getNbAreaID(vehicle.getGpsX(), vehicle.getGpsY()));
					vehicles.add(vehicle);
				}
			}
		}
		return vehicles;
	}

	public static List<DBUnderDispatchedJobEntry> getUnderDispatchedJobs(Connection con, DC_Manager dc) throws SQLException {
		List<DBUnderDispatchedJobEntry> jobs = new ArrayList<>();
		try (PreparedStatement stmt = con.prepareStatement(QUERY_UNDER_DISPATCHED_JOBS)) {
			stmt.setString(1, JobStatusItem.JOB_STATUS_UNDER_DISPATCH);
			try (ResultSet rset = stmt.executeQuery()) {
				while (rset.next()) {
					// Each 'P' stop of the order gives a row of its own, so a job with several
					// pickup stops is listed once per stop.
					DBUnderDispatchedJobEntry job = new DBUnderDispatchedJobEntry(rset.getInt("area_id"),
							rset.getInt("job_id"), rset.getInt("x_coordinate"), rset.getInt("y_coordinate"),
							rset.getString("callback_flag"), rset.getString("callback_type"));
					job.setNBAreaID(dc.getNbAreaID(job.getGpsX(), job.getGpsY()));
					jobs.add(job);
				}
			}
		}
		return jobs;
	}

	/**
	 * The seconds between two loads of the cache, from the system parameter; defaultFrequency
	 * when it is unset.
	 */
	public static int getScheduleFrequency(Connection con, int defaultFrequency) throws SQLException {
		try (PreparedStatement stmt = con.prepareStatement("SELECT server_utility.get_system_parameter(?) FROM dual")) {
			stmt.setString(1, SCHEDULE_FREQUENCY_PARAMETER);
			try (ResultSet rset = stmt.executeQuery()) {
				String value = rset.next() ? rset.getString(1) : null;
				// No row or a NULL value gives the default. Text that is not a whole number throws
				// NumberFormatException.
				return value == null ? defaultFrequency : Integer.parseInt(value.trim());
			}
		}
	}

	/**
	 * The 16 attribute bytes of a RAW attributes column, which reads as hex text; null for none.
	 */
	static byte[] attributes(String hex) {
		if (hex == null) {
			return null;
		}
		byte[] attr = new byte[16];
		// Two hex digits make one byte: "0A1F" gives 0x0A, 0x1F and fourteen zero bytes. A
		// trailing odd digit and anything past 32 digits are ignored, and a non-hex pair throws
		// NumberFormatException.
		for (int i = 0; i < attr.length && 2 * i + 2 <= hex.length(); i++) {
			attr[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return attr;
	}
}
