/*
 * Declares the account operations offered through the local and remote views, which add only a
 * JNDI name: user and zone queries, account prices and time-frame parameters for a cart item, and
 * lookups of account users by number, type or ID.
 */
package com.dalsanor.pathfinder.callbooker.server.account.user.ejb;

import com.dalsanor.pathfinder.callbooker.server.account.user.model.UserAccountItem;
import com.dalsanor.pathfinder.callbooker.server.account.user.model.UserAccountModel;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.entities.AccountUser;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

public interface UserAccount {
	
	UserAccountModel byUserId(String strArg1,String strArg2, String perssnalNb, int acctId)throws RemoteException;
	
	/**
	 * Methods that declare SQLException as well as RemoteException pass database errors to
	 * callers, who must handle both.
	 */
	public  Collection<String> getZonedetails(String strArg1,String strArg2,AddressItem addressItem)throws RemoteException,SQLException ;
	
	public Vector<UserAccountItem> getByAccountDetails(String strArg1, String strArg2, CartItem cartJob_Id, int acct_Id, String user_Id) throws RemoteException, SQLException;

	public UserAccountItem getAccountTimeFrameParameters(String strArg1, String strArg2,CartItem cartJob_Id)throws RemoteException,SQLException;

	public UserAccountItem getCopyJobAccountPrices(String strArg1, String strArg2,CartItem cartJob_Id)throws RemoteException,SQLException;
	
	/**
	 * These lookups declare no checked exceptions.
	 */
	String getAccountName(String acctNb, int acctType);

    long getAcctUserIDByAcctNb(String acctNb, int acctType);
    
    AccountUser findAccountUserByID(long acctUserID);

    AccountUser findAccountUserByAcctNb(String acctNb, int acctType);
    
    UserAccountItem findAccountUserByCartItem(CartItem cartItem);

    int getAccountUserTaxiCompanyID(AccountUser acctUser);
    
    String getAccountAttributes(String acctNb, int acctType, boolean passengerNameRequired);
}
