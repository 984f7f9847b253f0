package com.dalsanor.pathfinder.callbooker.server.sysuser.ejb;

import com.dalsanor.pathfinder.callbooker.server.controller.exception.LoginFailedException;
import com.dalsanor.pathfinder.callbooker.server.entities.User;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.MethodPermissionItem;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.QueryTimeFrameItem;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.UserItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * ***************************************************
 * Description: The SysUser bean: web user login, and a user's method permissions, query time
 * frame and web status, each through SysUserDAO on a connection of its own; the list of all
 * users through JPA. The sessionId the methods take is the user name.
 * ****************************************************
 */
@Stateless(name = "SysUser")
@Local(SysUserLocal.class)
@Remote(SysUserRemote.class)
public class SysUserBean implements SysUserLocal, SysUserRemote {

	private static Debug2 logger = Debug2.getLogger(SysUserBean.class);

	/** Web status of a user suspended after a wrong password; a second one deactivates (DF). */
	private static final String SUSPENDED = "SF";
	private static final String ACTIVE = "A";

	@PersistenceContext(unitName = "callbooker")
	private EntityManager em;

	/** One SysUserDAO call on the given connection. */
	private interface DAOCall<T, E extends Exception> {
		/**
		 * Besides SQLException, the call may throw one checked exception of its own, such as
		 * LoginFailedException.
		 */
		T call(Connection con) throws SQLException, E;
	}

	/**
	 * Only SQLException is logged and wrapped in EJBException. The checked E passes through
	 * unchanged, so a failed login reaches the caller as LoginFailedException.
	 */
	private <T, E extends Exception> T call(String name, DAOCall<T, E> call) throws E {
		try (Connection con = Utilities.getDBConnection()) {
			return call.call(con);
		} catch (SQLException se) {
			logger.error(name + " failed", se);
			throw new EJBException(se);
		}
	}

	public QueryTimeFrameItem getQueryTimeFrame(String sessionId, String queryName) {
		return call("getQueryTimeFrame", con -> SysUserDAO.getQueryTimeFrame(con, sessionId));
	}

	public MethodPermissionItem getMethodPermission(String sessionId, String methodName) {
		return call("getMethodPermission", con -> SysUserDAO.getMethodPermission(con, sessionId));
	}

	/** The softwareId (the client's kind of login) plays no part: every web user is checked alike. */
	public UserItem login(String username, String password, int softwareId) throws LoginFailedException {
		return call("login", con -> login(con, username, password));
	}

	/**
	 * The user and password, then the web user's validity, web status (a suspension lifted once
	 * MAX_WEB_LOGIN_SUSPEND_TIME has passed), the user's and customer's profile status and the
	 * customer's and user's expiry. A wrong password suspends an active user.
	 */
	static UserItem login(Connection con, String username, String password) throws SQLException, LoginFailedException {
		SysUserDAO dao = new SysUserDAO();
		UserItem userItem;
		try {
			// This must come first: the later checks use the profile ids of the user item it
			// returns.
			userItem = dao.validateUserNamePwd(con, username, password);
		} catch (LoginFailedException lfe) {
			// Only a wrong password suspends the user. Other failure causes leave the web status
			// unchanged, and the exception is thrown again in every case.
			if (LoginFailedException.INVALID_PWD.equals(lfe.getFailureCause())) {
				dao.updateUserStatus(con, username, SUSPENDED);
			}
			throw lfe;
		}
		String webStatus = dao.isUserValid(con, username);
		// A suspended user can be reactivated only when a maximum suspend time is configured. When
		// it is null, the suspension stays.
		if (SUSPENDED.equals(webStatus)) {
			Integer suspendTime = SysUserDAO.getMaxWebLoginSuspendTime(con);
			if (suspendTime != null) {
				dao.checkAndUpdateSuspendStatus(con, username, webStatus, ACTIVE, suspendTime);
			}
		}
		dao.isStatusValid(con, userItem.getUserProfileId());
		dao.isStatusValid(con, userItem.getCustProfileId());
		dao.isWebStatusInvalid(con, username);
		dao.isAccountExpired(con, userItem.getCustProfileId());
		dao.isAccountUserExpired(con, userItem.getUserProfileId());
		return userItem;
	}

	public boolean updateUserStatus(String sessionId, String statusMode, String userNr, String clusterUserNr)
			throws LoginFailedException {
		return call("updateUserStatus", con -> new SysUserDAO().updateUserStatus(con, sessionId, statusMode));
	}

	public List<User> findAllUserList() {
		return em.createQuery("SELECT u FROM User u", User.class).getResultList();
	}
}
