/*
 * Looks up vehicles along two paths. One runs JDBC queries in VehicleDAO, each through DAOCall.run
 * on a connection opened and closed for that one call. The other runs JPA finders on the injected
 * EntityManager. The zone finders use both: they take vehicle ids from the DAO, then load each
 * Vehicle entity by id. The region search and the current-driver lookup reuse the bean's own
 * finders instead of issuing new queries. Single-result queries go through first, which yields
 * null on no match instead of throwing.
 */
package com.dalsanor.pathfinder.callbooker.server.vehicle.ejb;

import com.dalsanor.pathfinder.callbooker.server.entities.DriverEntity;
import com.dalsanor.pathfinder.callbooker.server.entities.Vehicle;
import com.dalsanor.pathfinder.callbooker.server.entities.VehicleState;
import com.dalsanor.pathfinder.callbooker.server.order.model.GPSRectangleRegion;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehiclePrefVO;
import com.dalsanor.pathfinder.callbooker.server.util.DAOCall;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * ***************************************************
 * Description: The Vehicle bean: vehicle preferences, lookups and positions through VehicleDAO on
 * a connection of its own, and the Vehicle, VehicleState and DriverEntity finders on the
 * callbooker persistence unit.
 * ****************************************************
 */
@Stateless(name = "Vehicle")
@Local(VehicleLocal.class)
@Remote(VehicleRemote.class)
public class VehicleBean implements VehicleLocal, VehicleRemote {

	private static Debug2 logger = Debug2.getLogger(VehicleBean.class);

	@PersistenceContext(unitName = "callbooker")
	private EntityManager em;

	/**
	 * The DAO's string result is returned as is. An SQLException is logged under this method's
	 * name and rethrown as an EJBException.
	 */
	public String checkNamedVehicleAttributeMatch(VehicleOrderVO orderVo, String driverAttribute, String vehicleAttribute) {
		return DAOCall.run(logger, "checkNamedVehicleAttributeMatch",
				con -> VehicleDAO.checkNamedVehicleAttributeMatch(con, orderVo, driverAttribute, vehicleAttribute));
	}

	public void createVehiclePreference(VehicleOrderVO orderVO, int jobId) {
		// The DAO method returns nothing, so the lambda returns null to satisfy DAOCall.
		DAOCall.run(logger, "createVehiclePreference", con -> {
			VehicleDAO.createVehiclePreference(con, orderVO, jobId);
			return null;
		});
	}

	public void deleteVehiclePreference(int jobId) {
		DAOCall.run(logger, "deleteVehiclePreference", con -> {
			VehicleDAO.deleteVehiclePreference(con, jobId);
			return null;
		});
	}

	public VehiclePrefVO findByCallSign(String callSign) {
		return DAOCall.run(logger, "findByCallSign", con -> VehicleDAO.findByCallSign(con, callSign));
	}

	public VehicleOrderVO getAllVehicles() {
		// A method reference works here because the DAO method takes only the connection that
		// DAOCall supplies.
		return DAOCall.run(logger, "getAllVehicles", VehicleDAO::getAllVehicles);
	}

	public VehicleState requestVehicleLocationByCallsign(String callsign, Date oldestValidDtm) {
		return DAOCall.run(logger, "requestVehicleLocationByCallsign",
				con -> VehicleDAO.requestVehicleLocationByCallsign(con, callsign, oldestValidDtm));
	}

	public List<Vehicle> findAllVehicleByPickupZone(String pickupZone, int companyID) {
		// The DAO connection is already closed when vehicles() runs, because that step uses only
		// JPA.
		return vehicles(DAOCall.run(logger, "findAllVehicleByPickupZone",
				con -> VehicleDAO.findAllVehicleByPickupZone(con, pickupZone, companyID)));
	}

	public List<Vehicle> findAllVehicleByDropoffZone(String dropoffZone, int companyID) {
		return vehicles(DAOCall.run(logger, "findAllVehicleByDropoffZone",
				con -> VehicleDAO.findAllVehicleByDropoffZone(con, dropoffZone, companyID)));
	}

	/** The vehicles of the given ids, each once; ids with no VEHICLES row (0 for a NULL id) are left out. */
	private List<Vehicle> vehicles(List<Long> vehicleIds) {
		List<Vehicle> vehicles = new ArrayList<Vehicle>();
		// LinkedHashSet drops repeated ids and keeps the order in which each id first appears. For
		// example, ids [7, 3, 7] are looked up as 7 and then 3.
		for (Long vehicleId : new LinkedHashSet<Long>(vehicleIds)) {
			// em.find returns null when no entity has the id, and such ids are skipped rather than
			// added as null.
			Vehicle vehicle = em.find(Vehicle.class, vehicleId);
			if (vehicle != null) {
				vehicles.add(vehicle);
			}
		}
		return vehicles;
	}

	public Vehicle findVehicleByVehicleID(long vehicleId) {
		return em.find(Vehicle.class, vehicleId);
	}

	/** The state of the vehicle on the job (JOBS.VEHICLE_ID); null when the job has none. */
	public VehicleState findVehicleStateByJobID(long jobId) {
		// The query joins on vehicleId. If it returns several rows, first keeps the first one.
		return first(em.createQuery("SELECT vs FROM VehicleState vs, JobEntity j "
				+ "WHERE j.jobId = :jobId AND vs.vehicleId = j.vehicleId", VehicleState.class)
				.setParameter("jobId", jobId).getResultList());
	}

	public VehicleState findVehicleStateByVehicleID(long vehicleId) {
		return em.find(VehicleState.class, vehicleId);
	}

	public VehicleState findVehicleStateByCurDriverID(long driverId) {
		// The query has no ORDER BY, so if several states name this driver, the one returned
		// depends on the database's row order.
		return first(em.createQuery("SELECT vs FROM VehicleState vs WHERE vs.currentDriverId = :driverId", VehicleState.class)
				.setParameter("driverId", driverId).getResultList());
	}

	public List<Vehicle> findAllVehicleByCompanyID(long companyID) {
		// Sorted by callsign, so callers get a stable order.
		return em.createQuery("SELECT v FROM Vehicle v, TaxiCoVehicle tcv "
				+ "WHERE tcv.vehicleId = v.vehicleId AND tcv.taxiCoId = :companyId ORDER BY v.callsign", Vehicle.class)
				.setParameter("companyId", companyID).getResultList();
	}

	public Vehicle findAVehicleByCallSignNb(long companyId, String callSignNb) {
		return first(em.createQuery("SELECT v FROM Vehicle v, TaxiCoVehicle tcv "
				+ "WHERE tcv.vehicleId = v.vehicleId AND tcv.taxiCoId = :companyId AND v.callsign = :callsign", Vehicle.class)
				.setParameter("companyId", companyId).setParameter("callsign", callSignNb).getResultList());
	}

	/**
	 * The company's vehicles whose last position lies in the rectangle centreLat +/- radLat,
	 * centreLon +/- radLon (degrees, edges included); vehicles with no position are left out.
	 */
	public List<Vehicle> findAllVehicleInsideRegion(int companyId, double centerLat, double centerLon,
			double radLat, double radLon) {
		// The arguments are centreLat+radLat, centreLon-radLon, centreLat-radLat and
		// centreLon+radLon. For example, centre (45.0, -75.0) with radLat 0.1 and radLon 0.2 gives
		// 45.1, -75.2, 44.9, -74.8.
		GPSRectangleRegion region = new GPSRectangleRegion(centerLat + radLat, centerLon - radLon,
				centerLat - radLat, centerLon + radLon);
		List<Vehicle> inside = new ArrayList<Vehicle>();
		// Every vehicle of the company is loaded and then filtered in memory, so the cost grows
		// with the size of the fleet and not with the region.
		for (Vehicle vehicle : findAllVehicleByCompanyID(companyId)) {
			VehicleState state = vehicle.getVehicleState();
			// The null checks come before doubleValue, so a vehicle with no state or a missing
			// coordinate is skipped rather than causing a NullPointerException.
			if (state != null && state.getLatitude() != null && state.getLongitude() != null
					&& region.isGPSInsideRegion(state.getLatitude().doubleValue(), state.getLongitude().doubleValue())) {
				inside.add(vehicle);
			}
		}
		return inside;
	}

	/** The vehicle's current driver (VEHICLE_STATES.CURRENT_DRIVER_ID); null when it has none. */
	public DriverEntity findCurDriverByVehicleID(long vid) {
		VehicleState state = findVehicleStateByVehicleID(vid);
		// The method returns early because JPA's em.find throws IllegalArgumentException for a
		// null primary key.
		if (state == null || state.getCurrentDriverId() == null) {
			return null;
		}
		return em.find(DriverEntity.class, state.getCurrentDriverId());
	}

	private static <T> T first(List<T> results) {
		// An empty list gives null, and otherwise the first element in the query's order is
		// returned.
		return results.isEmpty() ? null : results.get(0);
	}
}
