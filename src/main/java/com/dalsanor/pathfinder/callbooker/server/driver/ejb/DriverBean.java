package com.dalsanor.pathfinder.callbooker.server.driver.ejb;

import com.dalsanor.pathfinder.callbooker.server.entities.DriverEntity;
import com.dalsanor.pathfinder.callbooker.server.order.model.DriverPrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;
import com.dalsanor.pathfinder.callbooker.server.util.DAOCall;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * ***************************************************
 * Description: The Driver bean: driver preferences, attribute and booking-clash checks and
 * driver lookups through DriverDAO on a connection of its own, and the DriverEntity finders on
 * the callbooker persistence unit.
 * ****************************************************
 */
@Stateless(name = "Driver")
@Local(DriverLocal.class)
@Remote(DriverRemote.class)
public class DriverBean implements DriverLocal, DriverRemote {

	private static Debug2 logger = Debug2.getLogger(DriverBean.class);

	/**
	 * Used only by the DriverEntity finders below. The DriverDAO calls run through DAOCall on a
	 * connection of their own.
	 */
	@PersistenceContext(unitName = "callbooker")
	private EntityManager em;

	/** driverAvatar and preferenceType are the driver and vehicle attributes to match. */
	public String checkNamedDriverAttributeMatch(OrderVO ord, String driverAvatar, String preferenceType) {
		return DAOCall.run(logger, "checkNamedDriverAttributeMatch",
				con -> DriverDAO.checkNamedDriverAttributeMatch(con, ord, driverAvatar, preferenceType));
	}

	/** driverAvatar is the job whose reserved drivers are checked. */
	public boolean isDriverBookedForSameTime(int driverAvatar, String orderReadyTime) {
		return DAOCall.run(logger, "isDriverBookedForSameTime",
				con -> DriverDAO.isDriverBookedForSameTime(con, driverAvatar, orderReadyTime));
	}

	public boolean isDriverBookedForSameTImeBeforeBooking(OrderVO ordervo, String orderReadyTime) {
		return DAOCall.run(logger, "isDriverBookedForSameTImeBeforeBooking",
				con -> DriverDAO.isDriverBookedForSameTImeBeforeBooking(con, ordervo, orderReadyTime));
	}

	/** driverPrefId is the job the preferences are made for. */
	public void createDriverPreference(OrderVO order, int driverPrefId) {
		// DAOCall.run takes a function with a result, so the void DAO calls return null.
		DAOCall.run(logger, "createDriverPreference", con -> {
			DriverDAO.createDriverPreference(con, order, driverPrefId);
			return null;
		});
	}

	/** orderId is the job whose preferences are deleted. */
	public void deleteDriverPreference(int orderId) {
		DAOCall.run(logger, "deleteDriverPreference", con -> {
			DriverDAO.deleteDriverPreference(con, orderId);
			return null;
		});
	}

	/** whereClause is the badge number. */
	public DriverPrefVO findByBadgeNumber(String whereClause) {
		return DAOCall.run(logger, "findByBadgeNumber", con -> new DriverDAO().findByBadgeNumber(con, whereClause));
	}

	public OrderVO getAllDrivers() {
		return DAOCall.run(logger, "getAllDrivers", con -> new DriverDAO().getAllDrivers(con));
	}

	/**
	 * The driver holding the badge at the given time (ms since 1970): one whose CANCEL_DTM is not
	 * set or lies after it; null when there is none.
	 */
	public DriverEntity findByBadgeNumber(String badgeNumber, long lFixDeviceTime) {
		// The comparison is strict: a driver cancelled exactly at the given time is not found.
		// There is no ORDER BY, so which of several matches comes first is up to the database.
		return first(em.createQuery("SELECT d FROM DriverEntity d WHERE d.badgeNr = :badgeNr "
				+ "AND (d.cancelDtm IS NULL OR d.cancelDtm > :time)", DriverEntity.class)
				.setParameter("badgeNr", badgeNumber).setParameter("time", new Date(lFixDeviceTime)).getResultList());
	}

	public DriverEntity findDriverByBadgeNumberOnly(String badgeNumber) {
		// Cancelled drivers are found too. Several matches come back in no set order.
		return first(em.createQuery("SELECT d FROM DriverEntity d WHERE d.badgeNr = :badgeNr", DriverEntity.class)
				.setParameter("badgeNr", badgeNumber).getResultList());
	}

	public DriverEntity findDriverBySecDeviceIDOnly(String secDeviceID) {
		return first(em.createQuery("SELECT d FROM DriverEntity d WHERE d.secondaryDeviceID = :secDeviceID", DriverEntity.class)
				.setParameter("secDeviceID", secDeviceID).getResultList());
	}

	private static <T> T first(List<T> results) {
		// An empty result gives null, and any later rows are dropped.
		return results.isEmpty() ? null : results.get(0);
	}
}
