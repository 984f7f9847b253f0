package com.dalsanor.pathfinder.callbooker.server.cart.ejb;

import com.dalsanor.pathfinder.callbooker.server.booking.ejb.BookingDAO;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.entities.TaxiCoUser;
import com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.JobSearchDAO;
import com.dalsanor.pathfinder.callbooker.server.pfa.ejb.PfaLocal;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb.PromoPayTypeLocal;
import com.dalsanor.pathfinder.callbooker.server.util.DAOCall;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.vehicle.ejb.VehicleLocal;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateful;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * ***************************************************
 * Description: The Cart bean: a client's cart of jobs, held across its calls. A job loaded for
 * modifying, or a shared ride's details, go into the cart (an item of the same job id is
 * replaced) through JobSearchDAO, and the whole cart comes back; each loaded item carries the
 * booking origin of the client (two characters, else "OP", as BookingDAO.create takes it).
 * Items are updated and deleted by job id.
 * ****************************************************
 */
@Stateful(name = "Cart")
@Local(CartLocal.class)
@Remote(CartRemote.class)
public class CartBean implements CartLocal, CartRemote {

	private static Debug2 logger = Debug2.getLogger(CartBean.class);

	/** The JobSearchDAO action types: a job read for modifying (locked for the user), a shared ride without its legs, its legs only. */
	private static final int JOB_MODIFICATION = 10;
	private static final int SHARE_RIDE = 129;
	private static final int ACTUAL_SHARE_RIDE = 130;

	@PersistenceContext(unitName = "callbooker")
	private EntityManager em;

	@EJB
	private VehicleLocal vehicleLocal;

	@EJB
	private PfaLocal pfaLocal;

	@EJB
	private PromoPayTypeLocal promoPayTypeLocal;

	/**
	 * One cart for each client, kept for as long as this stateful instance lives.
	 */
	private CartModel cart = new CartModel();

	/**
	 * Removes only the first item with the id. Objects.equals lets a null id match an item whose
	 * id is null. An unknown id changes nothing.
	 */
	public void deleteItem(String jobId) {
		for (Iterator it = cart.items(); it.hasNext();) {
			if (Objects.equals(((CartItem) it.next()).getJobId(), jobId)) {
				it.remove();
				return;
			}
		}
	}

	/**
	 * The new item takes the old item's row, so cart order is kept; an unknown id changes nothing.
	 */
	public void updateItem(String jobId, CartItem cartItem) {
		int row = rowOf(jobId);
		if (row >= 0) {
			cart.setItemAt(cartItem, row);
		}
	}

	/**
	 * Replaces the model rather than clearing it, so a CartModel returned earlier keeps its items.
	 */
	public void empty() {
		cart = new CartModel();
	}

	/**
	 * Job JobNo (with the other jobs of its booking) read for modifying by the user userId
	 * (TAXI_CO_USERS), whose logon code takes the job's read/write lock; the changes are the
	 * client's cart items for the job. Each item gets the call sign given.
	 */
	public CartModel getModifyJobDetails(String JobNo, String CallSign, Collection Changes, int userId, String bookingOrigin) {
		// The user key is a long, so the int id is widened. An unknown user fails the call before
		// any job is read or locked.
		TaxiCoUser user = em.find(TaxiCoUser.class, (long) userId);
		if (user == null) {
			throw new EJBException("getModifyJobDetails: no user " + userId);
		}
		CartModel details = read("getModifyJobDetails", (dao, con) -> dao.getModifyJobDetails_DAO(con, Changes, JobNo,
				JOB_MODIFICATION, 0, null, false, false, user.getLogonCode()));
		for (Iterator it = details.items(); it.hasNext();) {
			((CartItem) it.next()).setCallSign(CallSign);
		}
		return add(details, bookingOrigin);
	}

	/**
	 * The shared ride holding job oHoldingMessage (a job id: the shared ride or one of its legs):
	 * responseType SHARE_RIDE gives the shared ride itself, ACTUAL_SHARE_RIDE its legs. Each item
	 * carries oResponseMessage as its message.
	 */
	public CartModel getShareRideDetails(String oHoldingMessage, String oResponseMessage, int responseType, String bookingOrigin) {
		// Checked before reading, so no other action type reaches the DAO.
		if (responseType != SHARE_RIDE && responseType != ACTUAL_SHARE_RIDE) {
			throw new EJBException("getShareRideDetails: response type " + responseType + " is neither "
					+ SHARE_RIDE + " nor " + ACTUAL_SHARE_RIDE);
		}
		// No cart changes and an empty logon code are passed here.
		CartModel details = read("getShareRideDetails", (dao, con) -> dao.getModifyJobDetails_DAO(con, null,
				oHoldingMessage, responseType, 0, null, false, false, ""));
		for (Iterator it = details.items(); it.hasNext();) {
			((CartItem) it.next()).setErrorMessage(oResponseMessage);
		}
		return add(details, bookingOrigin);
	}

	/** One JobSearchDAO read on the given connection. */
	private interface SearchCall<T> {
		T read(JobSearchDAO dao, Connection con) throws SQLException;
	}

	/**
	 * Each call gets a new DAO wired with this bean's injected beans; DAOCall.run supplies the
	 * connection.
	 */
	private <T> T read(String name, SearchCall<T> call) {
		JobSearchDAO dao = new JobSearchDAO();
		dao.setVehicleLocal(vehicleLocal);
		dao.setPfaLocal(pfaLocal);
		dao.setPromoPayTypeLocal(promoPayTypeLocal);
		return DAOCall.run(logger, name, con -> call.read(dao, con));
	}

	/** Puts the items into the cart, each replacing the item of its job id if there is one; the cart. */
	private CartModel add(CartModel details, String bookingOrigin) {
		// The origin is used only if its trimmed length equals BOOKING_ORIGIN_LENGTH, but it is
		// stored untrimmed. Null, "" or "ABC" give BOOKING_ORIGIN_FROM_DEFAULT.
		String originCode = bookingOrigin != null && bookingOrigin.trim().length() == BookingDAO.BOOKING_ORIGIN_LENGTH
				? bookingOrigin : BookingDAO.BOOKING_ORIGIN_FROM_DEFAULT;
		for (Iterator it = details.items(); it.hasNext();) {
			CartItem item = (CartItem) it.next();
			item.setOriginCode(originCode);
			// An item whose job id is already in the cart replaces it in place; a new id is
			// appended at the end.
			int row = rowOf(item.getJobId());
			if (row >= 0) {
				cart.setItemAt(item, row);
			} else {
				cart.addCartItem(item);
			}
		}
		// The live cart, not a copy: later changes to the cart show through it.
		return cart;
	}

	/** The row of the item of the job, or -1. */
	private int rowOf(String jobId) {
		// Linear scan in row order; the first matching row wins.
		for (int row = 0; row < cart.getSize(); row++) {
			if (Objects.equals(cart.getItemAt(row).getJobId(), jobId)) {
				return row;
			}
		}
		return -1;
	}
}
