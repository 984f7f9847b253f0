package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.cart.model.PricingItem;
import com.dalsanor.pathfinder.callbooker.server.pfa.ejb.PfaLocal;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb.PromoPayTypeLocal;
import com.dalsanor.pathfinder.callbooker.server.util.DAOCall;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.vehicle.ejb.VehicleLocal;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * ***************************************************
 * Description: The JobSearch bean: job searches, the details of a job for retrieval or
 * modification, wake-up calls, held jobs, shared-ride jobs and a job's pricing, each through a
 * JobSearchDAO of its own (the DAO keeps the connection in a field) on a connection of its own.
 * The DAO gets the Vehicle, Pfa and PromoPayTypeEJB beans. The arguments go to the DAO by
 * position, as the callers pass them: the first String is the logon code, the int the action type.
 * ****************************************************
 */
@Stateless(name = "JobSearch")
@Local(JobSearchLocal.class)
@Remote(JobSearchRemote.class)
public class JobSearchBean implements JobSearchLocal, JobSearchRemote {

	/**
	 * A single static logger is shared by every pooled instance of the bean.
	 */
	private static Debug2 logger = Debug2.getLogger(JobSearchBean.class);

	@EJB
	private VehicleLocal vehicleLocal;

	@EJB
	private PfaLocal pfaLocal;

	@EJB
	private PromoPayTypeLocal promoPayTypeLocal;

	/** One JobSearchDAO call on the given connection. */
	private interface SearchCall<T> {
		/**
		 * An SQLException thrown here is handled by DAOCall.run, not by the bean methods.
		 */
		T call(JobSearchDAO dao, Connection con) throws SQLException;
	}

	/**
	 * The name labels this call to DAOCall.run. Whatever the DAO returns is passed back unchanged.
	 */
	private <T> T call(String name, SearchCall<T> call) {
		JobSearchDAO dao = new JobSearchDAO();
		dao.setVehicleLocal(vehicleLocal);
		dao.setPfaLocal(pfaLocal);
		dao.setPromoPayTypeLocal(promoPayTypeLocal);
		// A new DAO is built for each call, so no two calls share the connection the DAO keeps in
		// its field. All three beans are set on it before DAOCall.run hands it the connection.
		return DAOCall.run(logger, name, con -> call.call(dao, con));
	}

	/**
	 * The caller (action 127) passes the logon code, the password, the action type and the filter
	 * ("CW", "KB", "A ", the '&amp;' separated "?F" form ...). The shared-ride jobs of the filter,
	 * not those of one actual job.
	 */
	public Collection getShareRideJobs(String companyId, String compState, int maxResultSize, String userClientTimeZone) {
		// companyId goes last, after the two zeros, in the order the DAO takes its arguments.
		return call("getShareRideJobs",
				(dao, con) -> dao.getShareRideJobDetailsSort(con, maxResultSize, userClientTimeZone, 0, 0, companyId));
	}

	/** The caller passes the logon code, the password, the search (its last item's query) and the action type. */
	public CartModel getSearchJobDetails_EJB(String companyId, String jobId, Collection jobFlags, int actualJobId) {
		return call("getSearchJobDetails_EJB",
				(dao, con) -> dao.getSearchJobDetails(con, jobFlags, actualJobId, companyId));
	}

	/**
	 * The caller passes the logon code, the password, the cart items, the job id and the action type.
	 * Without the check flag the DAO takes the booking of the job (BookingDAO.getBookingId) and its
	 * job ids itself, as getSearchJobDetails does.
	 */
	public CartModel getModifyJobDetails_EntityEJB(String companyId, String jobId, Collection jobFlags, String fleetArray, int actualJobId) {
		// The literals fill the DAO's remaining positions. companyId still goes last.
		return call("getModifyJobDetails_EntityEJB",
				(dao, con) -> dao.getModifyJobDetails_DAO(con, jobFlags, fleetArray, actualJobId, 0, null, false, false, companyId));
	}

	/** The tariff number has no part in the pricing read. */
	public PricingItem getJobPricingItem(String companyId, String jobID, String tariffNr) {
		return call("getJobPricingItem", (dao, con) -> dao.getJobPricingItem(con, jobID, companyId));
	}
}
