/*
 * Routes telephone events to the telephone bean given at construction and returns the CartModel
 * each bean call produces. handleEvent casts the event to TelephoneEvent, and handleCliTeleEvent
 * picks a private helper by action type. Each helper fetches the bean through getRemote and passes
 * on the credentials plus the event's cart item, CSN number, account id or contact information.
 * Unlike the address and order state machines, this class catches no checked exceptions from the
 * bean; they reach the caller unchanged. An unmatched action returns null.
 */
package com.dalsanor.pathfinder.callbooker.server.facade.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.cart.model.StopPoint;
import com.dalsanor.pathfinder.callbooker.server.controller.event.CallbookerEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.TelephoneEvent;
import com.dalsanor.pathfinder.callbooker.server.telephone.ejb.UserTelephoneLocal;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

public class CliTeleStateMachine
{
	/**
	 * The one shared reference; every helper reaches it through getRemote.
	 */
	protected UserTelephoneLocal userTelephoneLocal;  
	private static Debug2 logger = Debug2.getLogger(OrderStateMachine.class);

	public CliTeleStateMachine(UserTelephoneLocal userTelephoneLocal) {
		this.userTelephoneLocal = userTelephoneLocal;
	}

	/**
	 * Callers must pass a TelephoneEvent. There is no instanceof check, so any other event type
	 * fails the cast with ClassCastException. A null event passes the cast but fails on its first
	 * getter.
	 */
	public CartModel handleEvent(CallbookerEvent ce)
	throws RemoteException,CreateException,NamingException,SQLException
	{
		return handleCliTeleEvent((TelephoneEvent)ce);
	}


	private CartModel handleCliTeleEvent(TelephoneEvent te)
	throws RemoteException,CreateException,NamingException,SQLException
	{

		// The account-number and telephone-number branches read into the cart item, so for them
		// getCartItem must not return null. The other branches pass the item on as it is.
		if (TelephoneEvent.INSERT_CLI == te.getActionType()) {
			return saveCLI(te.getUserName(), te.getPassword(), te.getCartItem());
		} else if (te.getActionType() == TelephoneEvent.TELEPHONE_DETAILS) {
			return getCliDetails(te.getUserName(), te.getPassword(), te.getCartItem());
		} else if (te.getActionType() == TelephoneEvent.ACTION_TYPE_GET_COMPANYID) {
			return getCompanyIDbyCSN(te.getUserName(), te.getPassword(), te.getCsnNumber());
		} else if (te.getActionType() == TelephoneEvent.ACTION_TYPE_GET_CLI_INFO_BY_ACCT_NO) {
			return getCliInfoByAccountNr(te.getUserName(), te.getPassword(), te.getCartItem().getAccountId(), te.getTaxiCoId());
		} else if (te.getActionType() == TelephoneEvent.ACTION_TYPE_GET_CLI_INFO_BY_TELE_NO) {
			// Picks the stop point at the cart item's own index and sends only its contact
			// information; for example, index 0 uses the first stop point. The index must lie
			// within the stop point list, and that element must be a StopPoint for the cast to
			// succeed.
			return getCliInfoByTelephoneNr(te.getUserName(), te.getPassword(), ((StopPoint) te.getCartItem().getStopPoints().
					get(te.getCartItem().getIndex())).getContactInfo(), te.getTaxiCoId());
		} else if (te.getActionType() == TelephoneEvent.ACTION_TYPE_VALIDATE_TELEPHONE_SERVICE) {
			return validateTelephoneService(te.getUserName(), te.getPassword(), te.getCartItem());
		} else if (te.getActionType() == TelephoneEvent.ACTION_TYPE_GET_TELEPHONE_SERVICE_INFO) {
			return getTelephoneServiceInfo(te.getUserName(), te.getPassword(), te.getCartItem());
		} else {
			return null;
		}

	}

	/**
	 * Bean calls disagree on argument order. The cart-item methods take the item first and the
	 * credentials after, while the CSN, account and telephone lookups take the credentials first,
	 * so check each signature when changing a call.
	 */
	private CartModel saveCLI(String strUsrName, String strPwd, CartItem cartItemtele)
	throws RemoteException,CreateException, NamingException, SQLException {
		return getRemote().saveCliDetails(cartItemtele, strUsrName, strPwd);
	}

	private CartModel getCliDetails(String strUsrName, String strPwd,CartItem cartItemtele)
	throws RemoteException,CreateException, NamingException, SQLException {
		return getRemote().findTelephoneDetails(cartItemtele, strUsrName, strPwd);
	}

	private CartModel getCompanyIDbyCSN(String strUsrName, String strPwd, String csnNumber)
	throws RemoteException,CreateException, NamingException, SQLException {
		return getRemote().findTaxiCompanyIDbyCSN(strUsrName, strPwd, csnNumber);
	}
	
	private CartModel getCliInfoByAccountNr(String username, String pwd, String accountNo, int taxiCoId)
	throws RemoteException, CreateException, NamingException, SQLException {
		return getRemote().getCliInfoByAccountNr(username, pwd, accountNo, taxiCoId);
	}

	private CartModel getCliInfoByTelephoneNr(String username, String pwd, ContactInformation contactInfo, int taxiCoId)
	throws RemoteException, CreateException, NamingException, SQLException {
		return getRemote().getCliInfoByTelephoneNr(username, pwd, contactInfo, taxiCoId);
	}

	/**
	 * Returns the bean handed to the constructor. It is public, so code outside this class can
	 * reach the same bean through it.
	 */
	public UserTelephoneLocal getRemote() throws RemoteException, CreateException {
		return userTelephoneLocal;
	}

	private CartModel validateTelephoneService(String strUsrName, String strPwd, CartItem cartItemtele)
	throws RemoteException,CreateException, NamingException, SQLException {
		return getRemote().validateTelephoneService(cartItemtele, strUsrName, strPwd);
	}

	private CartModel getTelephoneServiceInfo(String strUsrName, String strPwd, CartItem cartItemtele)
	throws RemoteException,CreateException, NamingException, SQLException {
		return getRemote().getTelephoneServiceInfo(cartItemtele, strUsrName, strPwd);
	}

}
