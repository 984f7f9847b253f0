/*
 * Local EJB view of UserAccount, found through the JNDI name it declares.
 */
package com.dalsanor.pathfinder.callbooker.server.account.user.ejb;

public interface  UserAccountLocal extends UserAccount{
	  String JNDI_BINDING = "callbookerEJBs/Account!com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountLocal";


}
