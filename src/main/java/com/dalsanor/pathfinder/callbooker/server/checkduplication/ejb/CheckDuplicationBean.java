package com.dalsanor.pathfinder.callbooker.server.checkduplication.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.StopPoint;
import com.dalsanor.pathfinder.callbooker.server.checkduplication.model.DuplicationItem;
import com.dalsanor.pathfinder.callbooker.server.controller.event.CheckDuplicationEvent;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * ***************************************************
 * Description: The CheckDuplication bean: the jobs that duplicate the booking of a
 * CheckDuplicationEvent, among the jobs under dispatch or among the pre-booked and RTC jobs,
 * read through CheckDuplicationDAO; the event's user is the call taker.
 * ****************************************************
 */
@Stateless(name = "CheckDuplication")
@Local(CheckDuplicationLocal.class)
@Remote(CheckDuplicationRemote.class)
public class CheckDuplicationBean implements CheckDuplicationLocal, CheckDuplicationRemote {

	private static Debug2 logger = Debug2.getLogger(CheckDuplicationBean.class);

	public Collection getDuplicatedUnderDispatchJobs(CheckDuplicationEvent event) {
		return getDuplicatedJobs(event, false);
	}

	/**
	 * true selects the pre-booked and RTC jobs; false selects the jobs under dispatch.
	 */
	public Collection getDuplicatedPbkRTCJobs(CheckDuplicationEvent event) {
		return getDuplicatedJobs(event, true);
	}

	/**
	 * The connection is closed even when the DAO throws. The SQLException is wrapped in
	 * EJBException, a system exception, so the container rolls back the transaction.
	 */
	private Collection getDuplicatedJobs(CheckDuplicationEvent event, boolean checkPBRTCJobs) {
		try (Connection con = Utilities.getDBConnection()) {
			return new CheckDuplicationDAO().getDuplicatedJobs(con, getDuplicationItem(event), event.getUserName(), checkPBRTCJobs);
		} catch (SQLException se) {
			logger.error("getDuplicatedJobs failed", se);
			throw new EJBException(se);
		}
	}

	/** The booking to check: the pickup of the event's cart item, at the event's checking time. */
	private static DuplicationItem getDuplicationItem(CheckDuplicationEvent event) {
		CartItem cartItem = event.getCartItem();
		// Only the first stop point, the pickup, is compared; the other stops play no part in the
		// check.
		StopPoint pickup = cartItem.getStopPoint(0);
		return new DuplicationItem(pickup.getPickupAddress(),
				pickup.getPickupAddress().getunitNr(),
				pickup.getContactInfo().getFamilyName(),
				pickup.getContactInfo().getTelephone(),
				pickup.getContactInfo().getTelExt(),
				event.getCheckingTime(),
				event.getCheckingParameters(),
				cartItem.getTaxiCompanyID());
	}
}
