/*
 * Contract for user services: login by username, password and software id, then calls keyed by
 * session id that look up query time frames and method permissions and update a user's status,
 * plus a full user list.
 */
package com.dalsanor.pathfinder.callbooker.server.sysuser.ejb;

import com.dalsanor.pathfinder.callbooker.server.controller.exception.LoginFailedException;
import com.dalsanor.pathfinder.callbooker.server.entities.User;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.MethodPermissionItem;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.QueryTimeFrameItem;
import com.dalsanor.pathfinder.callbooker.server.sysuser.model.UserItem;

import java.rmi.RemoteException;
import java.util.List;

public interface SysUser {

	public QueryTimeFrameItem getQueryTimeFrame(String sessionId, String queryName) throws RemoteException;

	public MethodPermissionItem getMethodPermission(String sessionId, String methodName) throws RemoteException;

	public UserItem login(String username, String password, int softwareId)
			throws RemoteException, LoginFailedException;

	public boolean updateUserStatus(String sessionId, String statusMode, String userNr, String clusterUserNr)
			throws RemoteException, LoginFailedException;

	/**
	 * Unlike the other methods, it takes no session id and declares no RemoteException.
	 */
	List<User> findAllUserList();
}
