package com.dalsanor.pathfinder.callbooker.server.telephone.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;

import java.sql.SQLException;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.naming.NamingException;

/**
 * ***************************************************
 * Description: The Telephone bean: caller line (CLI) details, the taxi company of a called
 * service number and the telephone service of a caller, each through a UserTelephoneDAO of its
 * own (the DAO opens its own connection and looks up the Account bean).
 * 
 * The parameters are named as CliTeleStateMachine fills them: it passes the user name and
 * password in the sessionId and referenceNumber slots, and in findTaxiCompanyIDbyCSN,
 * getCliInfoByAccountNr and getCliInfoByTelephoneNr it passes the DAO's order. Checked
 * exceptions pass through to the caller, as the interface declares them.
 * ****************************************************
 */
@Stateless(name = "Telephone")
@Local(UserTelephoneLocal.class)
@Remote(UserTelephoneRemote.class)
public class UserTelephoneBean implements UserTelephoneLocal, UserTelephoneRemote {

	public CartModel findTelephoneDetails(CartItem cartItem, String strUsrName, String strPwd)
			throws NamingException, SQLException {
		// Each method builds a fresh UserTelephoneDAO, and the bean has no fields, so calls share
		// nothing.
		return new UserTelephoneDAO().getTelephoneDetails(cartItem, strUsrName, strPwd);
	}

	/** The saved item comes back as the model's only item. */
	public CartModel saveCliDetails(CartItem cartItem, String strUsrName, String strPwd)
			throws NamingException, SQLException {
		// saveCli returns a single item, which is wrapped in a new model so this method returns a
		// CartModel like the others.
		CartModel saved = new CartModel();
		saved.addCartItem(new UserTelephoneDAO().saveCli(cartItem, strUsrName, strPwd));
		return saved;
	}

	public CartModel findTaxiCompanyIDbyCSN(String strUsrName, String strPwd, String csnNumber)
			throws NamingException, SQLException {
		return new UserTelephoneDAO().getTaxiCompanyIDbyCSN(strUsrName, strPwd, csnNumber);
	}

	public CartModel getCliInfoByAccountNr(String strUsrName, String strPwd, String accountNo, int taxiCoId)
			throws NamingException, SQLException {
		return new UserTelephoneDAO().getCliInfoByAccountNr(strUsrName, strPwd, accountNo, taxiCoId);
	}

	/**
	 * contactInfo and taxiCoId are handed to the DAO as given; the bean reads none of their
	 * fields.
	 */
	public CartModel getCliInfoByTelephoneNr(String strUsrName, String strPwd, ContactInformation contactInfo,
			int taxiCoId) throws NamingException, SQLException {
		return new UserTelephoneDAO().getCliInfoByTelephoneNr(strUsrName, strPwd, contactInfo, taxiCoId);
	}

	public CartModel validateTelephoneService(CartItem cartItem, String strUsrName, String strPwd)
			throws NamingException, SQLException {
		return new UserTelephoneDAO().validateTelephoneService(cartItem, strUsrName, strPwd);
	}

	public CartModel getTelephoneServiceInfo(CartItem cartItem, String strUsrName, String strPwd)
			throws NamingException, SQLException {
		return new UserTelephoneDAO().getTelephoneServiceInfo(cartItem, strUsrName, strPwd);
	}
}
