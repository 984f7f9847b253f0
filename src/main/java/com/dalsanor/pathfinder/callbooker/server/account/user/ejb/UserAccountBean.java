package com.dalsanor.pathfinder.callbooker.server.account.user.ejb;

import com.dalsanor.pathfinder.callbooker.server.account.user.model.UserAccountItem;
import com.dalsanor.pathfinder.callbooker.server.account.user.model.UserAccountModel;
import com.dalsanor.pathfinder.callbooker.server.address.ejb.AddressLocal;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.entities.AccountUser;
import com.dalsanor.pathfinder.callbooker.server.entities.Profile;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import com.dalsanor.pathfinder.callbooker.server.util.DAOCall;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * ***************************************************
 * Description: The Account bean: account lookups through UserAccountDAO on a connection of its
 * own, and the AccountUser finders (JPA). The account number lookups take the taxi company id
 * in their acctType slot, as their callers pass it.
 * ****************************************************
 */
@Stateless(name = "Account")
@Local(UserAccountLocal.class)
@Remote(UserAccountRemote.class)
public class UserAccountBean implements UserAccountLocal, UserAccountRemote {

	private static Debug2 logger = Debug2.getLogger(UserAccountBean.class);

	@PersistenceContext(unitName = "callbooker")
	private EntityManager em;

	@EJB
	private AddressLocal addressLocal;

	/** One UserAccountDAO call, the DAO loaded with the connection. */
	private interface AccountCall<T> {
		T read(UserAccountDAO dao, Connection con) throws SQLException;
	}

	/**
	 * Each call gets a new UserAccountDAO loaded on the connection DAOCall supplies, so no DAO
	 * state is carried between calls or shared between bean instances.
	 */
	private <T> T read(String name, AccountCall<T> call) {
		return DAOCall.run(logger, name, con -> {
			UserAccountDAO dao = new UserAccountDAO();
			dao.load(con);
			return call.read(dao, con);
		});
	}

	public UserAccountModel byUserId(String strArg1, String strArg2, String perssnalNb, int acctId) {
		return read("byUserId", (dao, con) -> {
			dao.selectAccount(con);
			return new UserAccountModel(dao.getUserId(), dao.getStatus(), dao.getContactInformation());
		});
	}

	public Collection<String> getZonedetails(String strArg1, String strArg2, AddressItem addressItem) {
		return read("getZonedetails", (dao, con) -> dao.getZoneInformation(addressItem, con));
	}

	/** StateMachine passes (actionType, itemId) as (acct_Id, user_Id); the DAO reads neither. */
	public Vector<UserAccountItem> getByAccountDetails(String strArg1, String strArg2, CartItem cartJob_Id,
			int acct_Id, String user_Id) {
		return read("getByAccountDetails", (dao, con) -> dao.byAccountInfo(cartJob_Id, user_Id));
	}

	public UserAccountItem getAccountTimeFrameParameters(String strArg1, String strArg2, CartItem cartJob_Id) {
		return read("getAccountTimeFrameParameters", (dao, con) -> dao.getAccountFrameParameters(cartJob_Id));
	}

	public UserAccountItem getCopyJobAccountPrices(String strArg1, String strArg2, CartItem cartJob_Id) {
		return read("getCopyJobAccountPrices",
				(dao, con) -> dao.getCopyJobAccountPrices(strArg1, strArg2, cartJob_Id, addressLocal));
	}

	/** The customer account's name of the company's card acctNb; "CASH" when there is none. */
	public String getAccountName(String acctNb, int taxiCoId) {
		Collection details = read("getAccountName", (dao, con) -> UserAccountDAO.getAccountDetails(con, acctNb, taxiCoId));
		Iterator it = details.iterator();
		// The details hold the account's entries in order, and the name is the second. For
		// example, [id, "Smith Ltd"] gives "Smith Ltd". With fewer than two entries the company
		// has no such card, and the default cash account name is returned.
		if (details.size() < 2) {
			return UserAccountDAO.DEFAULT_CASH_ACCOUNT;
		}
		it.next();
		return (String) it.next();
	}

	/** The account user of the company's card acctNb, 0 when there is none. */
	public long getAcctUserIDByAcctNb(String acctNb, int taxiCoId) {
		return read("getAcctUserIDByAcctNb", (dao, con) -> UserAccountDAO.getAccountId(taxiCoId, acctNb, con));
	}

	public AccountUser findAccountUserByID(long acctUserID) {
		return em.find(AccountUser.class, acctUserID);
	}

	/** The account user of the company's card acctNb, null when there is none. */
	public AccountUser findAccountUserByAcctNb(String acctNb, int taxiCoId) {
		// 0 stands for "no account", so no lookup by id is made for it.
		long acctUserID = getAcctUserIDByAcctNb(acctNb, taxiCoId);
		return acctUserID == 0 ? null : findAccountUserByID(acctUserID);
	}

	/** The account user of the account on the cart's first stop, in the cart's company; null when none. */
	public UserAccountItem findAccountUserByCartItem(CartItem cartItem) {
		int taxiCoId = cartItem.getTaxiCompanyID();
		// A company id of 0 or less means the cart carries only the company's name, so the id is
		// looked up by that name.
		if (taxiCoId <= 0) {
			taxiCoId = read("findAccountUserByCartItem",
					(dao, con) -> TaxiCompanyDAO.getCompanyId(con, cartItem.getTaxi_Company()));
		}
		// The account comes from stop 0, so the cart must hold at least one stop with contact
		// information.
		AccountUser acctUser = findAccountUserByAcctNb(cartItem.getStopPoint(0).getContactInfo().getAccount(), taxiCoId);
		return acctUser == null ? null : new UserAccountItem(acctUser);
	}

	/**
	 * The company whose profile is three levels above the account user's (user, customer
	 * account, group, company), as UserAccountDAO.getAccountId relates them; 0 when none.
	 */
	public int getAccountUserTaxiCompanyID(AccountUser acctUser) {
		// Four profile steps lead from the account user to the company's profile. The result list
		// is read instead of a single result so that no match gives 0 rather than an exception. If
		// there are several matches, the first is used.
		List<Number> ids = em.createQuery("SELECT tc.taxiCoId FROM TaxiCompany tc, AccountUser au"
				+ " WHERE au.acctUserId = :acctUserId AND tc.profileId = au.profile.profile.profile.profile.profileId",
				Number.class).setParameter("acctUserId", acctUser.getAcctUserId()).getResultList();
		return ids.isEmpty() ? 0 : ids.get(0).intValue();
	}

	/**
	 * The attribute text of the company's card acctNb: its driver attributes, vehicle attributes
	 * (each the nearest set up its profile hierarchy) and "Y" or "N" for passengerNameRequired,
	 * separated by ";". Null when there is no such account.
	 */
	public String getAccountAttributes(String acctNb, int taxiCoId, boolean passengerNameRequired) {
		AccountUser acctUser = findAccountUserByAcctNb(acctNb, taxiCoId);
		if (acctUser == null) {
			return null;
		}
		String driverAttributes = null;
		String vehicleAttributes = null;
		// The walk runs from the user's own profile up to the top. The first non-null value found
		// is kept, so a lower level overrides the levels above it.
		for (Profile profile = acctUser.getProfile(); profile != null; profile = profile.getProfile()) {
			if (driverAttributes == null) {
				driverAttributes = profile.getDriverAttributes();
			}
			if (vehicleAttributes == null) {
				vehicleAttributes = profile.getVehicleAttributes();
			}
		}
		// A missing value becomes empty. For example, no driver attributes, vehicle attributes
		// "VAN" and no passenger name gives ";VAN;N".
		return (driverAttributes == null ? "" : driverAttributes) + ";" + (vehicleAttributes == null ? "" : vehicleAttributes)
				+ ";" + (passengerNameRequired ? "Y" : "N");
	}
}
