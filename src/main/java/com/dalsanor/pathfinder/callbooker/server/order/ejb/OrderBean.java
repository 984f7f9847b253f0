package com.dalsanor.pathfinder.callbooker.server.order.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.JournalItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.JournalModel;
import com.dalsanor.pathfinder.callbooker.server.entities.JobEntity;
import com.dalsanor.pathfinder.callbooker.server.entities.Journal;
import com.dalsanor.pathfinder.callbooker.server.entities.Log;
import com.dalsanor.pathfinder.callbooker.server.job.ejb.JobDAO;
import com.dalsanor.pathfinder.callbooker.server.job.ejb.ShareRideJobDAO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderItem;
import com.dalsanor.pathfinder.callbooker.server.sysuser.ejb.SysUserDAO;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * ***************************************************
 * Description: The Order bean: booking, changing and cancelling jobs, their read/write locks,
 * multiple trips and shared rides, logs and journals, references and lookups. Each call gets a
 * connection of its own and a new OrderDAOOracle for the user; the entity finders use JPA.
 * A booking or change returns the order and job details as one Collection: the job id, the order
 * id, the validity code (-1: booked, otherwise the reason it was not), the validity messages and
 * the job's state text, in that order.
 * ****************************************************
 */
@Stateless(name = "Order")
@Local(OrderLocal.class)
@Remote(OrderRemote.class)
public class OrderBean implements OrderLocal, OrderRemote {

	private static Debug2 logger = Debug2.getLogger(OrderBean.class);

	@PersistenceContext(unitName = "callbooker")
	private EntityManager em;

	/** One piece of work through an OrderDAOOracle on the given connection. */
	private interface DAOCall<T> {
		T run(Connection con, OrderDAOOracle dao) throws SQLException;
	}

	private <T> T run(String name, String userName, DAOCall<T> call) {
		// try-with-resources closes the connection on every exit, including a failed close or a
		// thrown call. Only SQLException is wrapped; runtime exceptions reach the caller as
		// thrown.
		try (Connection con = Utilities.getDBConnection()) {
			OrderDAOOracle dao = new OrderDAOOracle(userName);
			dao.setDbConnection(con);
			return call.run(con, dao);
		} catch (SQLException se) {
			logger.error(name + " failed", se);
			// EJBException is a system exception, so the container rolls back its transaction.
			throw new EJBException(se);
		}
	}

	/** The details the DAO left after booking or changing a job, in the order the class comment gives. */
	private static Collection orderAndJobDetails(OrderDAOOracle dao) {
		// Callers read this by position, so the order must not change. Example: [5012, 3307, -1,
		// messages, state text].
		Vector details = new Vector();
		details.add(Integer.valueOf(dao.getJobId()));
		details.add(Integer.valueOf(dao.getOrderId()));
		details.add(Integer.valueOf(dao.getValid_Booking()));
		details.add(dao.getPre_booked_job());
		details.add(dao.getJob_State_text());
		return details;
	}

	public Collection setOrderDetails(String strUserName, String strPassword, OrderItem orderItem, CartItem job) {
		return run("setOrderDetails", strUserName, (con, dao) -> {
			dao.create(con, orderItem, job);
			return orderAndJobDetails(dao);
		});
	}

	/**
	 * Callers pass the action type as companyId and the job id as modType. The journal, when
	 * given, is kept with the JB_MODIFY log entry of the change.
	 */
	public Collection modifyOrderDetails(String strUserName, String strPassword, OrderItem orderItem,
			int companyId, String modType, CartItem job, JournalModel journal) {
		// A lambda can only capture effectively final locals. This one-element array carries the
		// DAO's log id out of the run body.
		long[] logId = new long[1];
		Collection details = run("modifyOrderDetails", strUserName, (con, dao) -> {
			// modType is trimmed and parsed, so " 1234 " gives 1234. A null or non-numeric value
			// throws before the DAO runs, and run does not wrap that exception.
			dao.modify(con, orderItem, companyId, Integer.parseInt(modType.trim()), job);
			logId[0] = dao.getLogID();
			return orderAndJobDetails(dao);
		});
		// The journal is stored only after run has closed its connection, and only when the DAO
		// reported a log id above 0. Otherwise the journal is dropped without notice.
		// addLogJournals throws when that log is not found.
		if (journal != null && logId[0] > 0) {
			journal.setLogID(logId[0]);
			addLogJournals(logId[0], journal);
		}
		return details;
	}

	/** Callers pass the action type (128, 131, 132) as companyId. */
	public Collection consolidate_job_shared(String strUserName, String strPassword, int companyId, Collection order_Ids) {
		return run("consolidate_job_shared", strUserName,
				(con, dao) -> new ShareRideJobDAO().consolidateJobSharedBook(companyId, order_Ids, con, strUserName));
	}

	/** Callers pass the action type (21, 41, 42, 51) as companyId; the result holds the changed cart. */
	public Collection cancelOrder(String strUserName, String strPassword, CartItem cartItem, int companyId) {
		return run("cancelOrder", strUserName, (con, dao) -> {
			Vector details = new Vector();
			// The result is a one-element Vector holding only the cancelled cart.
			details.add(dao.cancel(con, cartItem, companyId));
			return details;
		});
	}

	/** Callers pass the action type as companyId. */
	public Collection multipleTrips_OrderEJB(String strUserName, String strPassword, int companyId, Vector orderVEC) {
		return run("multipleTrips_OrderEJB", strUserName,
				(con, dao) -> dao.processMultiTripOrderDAOOracle(companyId, orderVEC, con));
	}

	/** The caller passes the company name as vehiclecallsign: that company's driver and vehicle attributes. */
	public Collection get_Drv_Veh_Attributes_EJB(String strUserName, String strPassword, String vehiclecallsign) {
		return run("get_Drv_Veh_Attributes_EJB", strUserName,
				(con, dao) -> dao.getDriverVehicleAttributes(TaxiCompanyDAO.getCompanyId(con, vehiclecallsign)));
	}

	/** The caller passes (terminal, key, application type, action type) in the last four places. */
	public boolean appBarUser_EJB(String strUserName, String strPassword, String logonCode, int companyID,
			String sAppbarUserName, int forceAB) {
		return run("appBarUser_EJB", strUserName, (con, dao) -> SysUserDAO.isAppBarUser(strUserName, strPassword,
				logonCode, companyID, sAppbarUserName, con, forceAB));
	}

	/** Callers pass the action type as companyID, the log type as logReason and its parameters as logType. */
	public void add_Log_Entry(String strUserName, String strPassword, CartItem cartItem, int companyID, String logReason,
			String logType) {
		run("add_Log_Entry", strUserName, (con, dao) -> {
			// The job id comes from the cart item as trimmed text. A null or non-numeric id throws
			// before the log is written.
			dao.add_log_entry(strUserName, logReason, Integer.parseInt(cartItem.getJobId().trim()), logType);
			return null;
		});
	}

	/** The caller passes the action type (1221) as companyID. */
	public Collection getHookFullDetails(String strUserName, String strPassword, CartItem cartItem, int companyID) {
		return run("getHookFullDetails", strUserName, (con, dao) -> dao.getHookFullInfo(cartItem, companyID));
	}

	/**
	 * The internet callback type of the web user with that name and password (of the user's own
	 * profile); 0 when there is no such user or the type is not a number.
	 */
	public int checkCallbackType(String username, String password) {
		// Several users with the same name and password give several rows, and only the first in
		// result order is used.
		List<String> types = em.createQuery("SELECT au.profile.internetCallbackType FROM AccountUser au"
				+ " WHERE au.webUserName = :userName AND au.webPwd = :password", String.class)
				.setParameter("userName", username).setParameter("password", password).getResultList();
		try {
			// The value is trimmed first, so " 2 " gives 2. A blank value fails to parse and ends
			// up as 0.
			return types.isEmpty() || types.get(0) == null ? 0 : Integer.parseInt(types.get(0).trim());
		} catch (NumberFormatException nfe) {
			logger.warn("checkCallbackType: callback type of " + username + " is not a number: " + types.get(0));
			return 0;
		}
	}

	/**
	 * Positionally the parameters are (eventType, logon code, vehicle id, csn, tdn), as the DAO
	 * takes them.
	 */
	public int create_events(String userName, String password, CartItem cartItem, String eventType, String eventCode,
			String eventParam1, String eventParam2, String eventParam3) {
		return run("create_events", userName,
				(con, dao) -> dao.create_events(cartItem, eventType, eventCode, eventParam1, eventParam2, eventParam3));
	}

	/**
	 * Positionally the parameters are (logon code, password, job id), as in cancelReadWrite: opens
	 * the job for writing by the logon (failing while another logon holds it) and returns the
	 * job's state text.
	 */
	public String openReadWrite(String logonCode, String appbarName, int forceAB) {
		return run("openReadWrite", logonCode, (con, dao) -> {
			// forceAB carries the job id here. It is locked first, and then its state text is read
			// as a String id on the same DAO.
			JobDAO.openReadWrite(con, forceAB, logonCode, "C");
			return dao.get_job_status(String.valueOf(forceAB));
		});
	}

	/** True when the logon held the job's lock, which is dropped. */
	public boolean cancelReadWrite(String logonCode, String strPassword, int jobID) {
		return run("cancelReadWrite", logonCode, (con, dao) -> JobDAO.cancelReadWrite(con, jobID, logonCode));
	}

	/** Scrubs the job with the reason. */
	public boolean cancelJob(String strUserName, String strPassword, int job_id, String reason) {
		return run("cancelJob", strUserName, (con, dao) -> dao.scrub(job_id, reason));
	}

	/** The most urgent priority the named attributes give a job, 0 when they give none. */
	public int getAttributesPriority(String strUserName, String strPassword, Collection toAttributesCollection) {
		return run("getAttributesPriority", strUserName, (con, dao) -> dao.getAttributesPriority(toAttributesCollection));
	}

	/**
	 * Keeps the job open for writing by the logon: the logon keeps (or, when the job is free,
	 * takes) the lock. Returns the logon that holds the lock afterwards, another one's when it
	 * took the job meanwhile, "" for an unknown job.
	 */
	public String continueReadWrite(String logonCode, String strPassword, int jobID) {
		// The int id is widened to the Long key that JobEntity is found by.
		JobEntity job = em.find(JobEntity.class, Long.valueOf(jobID));
		if (job == null) {
			return "";
		}
		// A lock held by another logon is reported back untouched. A null lock, or one the logon
		// already holds, is opened again below.
		if (job.getLockedByCode() != null && !job.getLockedByCode().equals(logonCode)) {
			return job.getLockedByCode();
		}
		return run("continueReadWrite", logonCode, (con, dao) -> {
			JobDAO.openReadWrite(con, jobID, logonCode, "C");
			return logonCode;
		});
	}

	public JobEntity findJobByJobID(long jobID) {
		return em.find(JobEntity.class, Long.valueOf(jobID));
	}

	public long findJobIDByExternalID(long externalID, String externalSystem) {
		// The numeric id is matched as its decimal text, so 42 is looked up as "42".
		return findJobIDByExternalID(String.valueOf(externalID), externalSystem);
	}

	/** The job the external system knows by that id, 0 when there is none. */
	public long findJobIDByExternalID(String externalID, String externalSystem) {
		// When one external id has several references, the one with the highest jobReferenceId
		// wins.
		List<Long> jobIds = em.createQuery("SELECT r.jobId FROM JobReference r"
				+ " WHERE r.externalJobId = :externalId AND r.referenceType = :system ORDER BY r.jobReferenceId DESC", Long.class)
				.setParameter("externalId", externalID).setParameter("system", externalSystem).getResultList();
		return jobIds.isEmpty() || jobIds.get(0) == null ? 0 : jobIds.get(0).longValue();
	}

	/** The external system's id of the job, null when it has none. */
	public String findExternalIDNbByJobID(long jobID, String externalSystem) {
		List<String> externalIds = em.createQuery("SELECT r.externalJobId FROM JobReference r"
				+ " WHERE r.jobId = :jobId AND r.referenceType = :system ORDER BY r.jobReferenceId DESC", String.class)
				.setParameter("jobId", Long.valueOf(jobID)).setParameter("system", externalSystem).getResultList();
		// A stored null external id also comes back as null.
		return externalIds.isEmpty() ? null : externalIds.get(0);
	}

	/**
	 * The job's attributes, comma separated: as booked (isBooking), or else those of the driver
	 * and vehicle on the job.
	 */
	public String getJobAttributes(long jobID, boolean isBooking) {
		// Job ids must fit in an int. The cast keeps only the low 32 bits.
		return run("getJobAttributes", "", (con, dao) -> dao.getJobAttributes((int) jobID, isBooking));
	}

	public void addLogEntry(String logonCode, String strPassword, long jobID, String logReason, String logType) {
		run("addLogEntry", logonCode, (con, dao) -> {
			// The DAO takes the log type second and its parameters last, so logType and logReason
			// go in that order.
			dao.add_log_entry(logonCode, logType, (int) jobID, logReason);
			return null;
		});
	}

	/** Stores each item of the journal with the log entry. */
	public void addLogJournals(long logID, JournalModel journal) {
		// The log must exist before any journal item can point at it. This check comes before the
		// null-journal return, so a missing log throws even when there are no items.
		Log log = em.find(Log.class, Long.valueOf(logID));
		if (log == null) {
			throw new EJBException("addLogJournals: log " + logID + " does not exist");
		}
		if (journal == null || journal.getJournalItems() == null) {
			return;
		}
		// Each item becomes its own Journal row on the same log, persisted in the caller's
		// transaction.
		for (JournalItem item : journal.getJournalItems()) {
			Journal entry = new Journal();
			entry.setLog(log);
			entry.setParamName(item.getModifiedField());
			entry.setPrevValue(item.getModifyFrom());
			entry.setCurrValue(item.getModifyTo());
			em.persist(entry);
		}
	}

	/** The journal kept with the log entry: its items, empty when it has none. */
	public JournalModel getJournalByLogID(long logID) {
		Log log = em.find(Log.class, Long.valueOf(logID));
		// With no log, the journal keeps the log id, a null log type, job 0 and no items.
		JournalModel journal = new JournalModel(logID, log == null ? null : log.getLogType());
		if (log != null) {
			journal.setJobID(log.getJobId() == null ? 0 : log.getJobId().longValue());
			// Items come back in journalId order.
			journal.addJournalItems(em.createQuery("SELECT j FROM Journal j WHERE j.log = :log ORDER BY j.journalId",
					Journal.class).setParameter("log", log).getResultList());
		}
		return journal;
	}

	/** The live tariff of that number in the company; the DAO looks up account tariffs only, whatever tariffType. */
	public String getTariffIDByNumber(String tariffNumber, String tariffType, int companyID) {
		return run("getTariffIDByNumber", "", (con, dao) -> dao.getTariffIDByNumber(tariffNumber, companyID));
	}

	/** The DAO takes the last argument as the reason logged for the change. */
	public boolean modifyStopPoints(String strUserName, long jobID, CartItem cartItem, String stopPointsXML) {
		return run("modifyStopPoints", strUserName, (con, dao) -> dao.modifyStopPoints(jobID, cartItem, stopPointsXML));
	}
}
