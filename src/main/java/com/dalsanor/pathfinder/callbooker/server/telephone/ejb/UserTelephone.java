/*
 * Declares the operations that the local and remote telephone bean interfaces both inherit. Each
 * of the seven takes lookup input and returns a CartModel. Most take a CartItem or a string key,
 * plus a session id and a reference number. Every method may fail with a RemoteException,
 * NamingException or SQLException, so callers must handle all three checked exceptions.
 */
package com.dalsanor.pathfinder.callbooker.server.telephone.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Telephone session bean.
 */
public interface UserTelephone {

    CartModel findTelephoneDetails(CartItem cartItem, String sessionId, String referenceNumber) throws 
        RemoteException, NamingException, SQLException;

    CartModel saveCliDetails(CartItem cartItem, String sessionId, String referenceNumber) throws 
        RemoteException, NamingException, SQLException;

    CartModel findTaxiCompanyIDbyCSN(String serviceNumber, String sessionId, String referenceNumber) throws 
        RemoteException, NamingException, SQLException;

    CartModel getCliInfoByAccountNr(String accountNo, String sessionId, String referenceNumber, int search) throws 
        RemoteException, NamingException, SQLException;

    /**
     * Unlike the other methods, it takes no session id or reference number. It gets the area code
     * and number as separate strings, a ContactInformation, and an int search option.
     */
    CartModel getCliInfoByTelephoneNr(String areaCode, String telephoneNo, ContactInformation contactInfo, int searchZoneOption) throws 
        RemoteException, NamingException, SQLException;

    CartModel validateTelephoneService(CartItem cartItem, String sessionId, String referenceNumber) throws 
        RemoteException, NamingException, SQLException;

    CartModel getTelephoneServiceInfo(CartItem cartItem, String sessionId, String referenceNumber) throws 
        RemoteException, NamingException, SQLException;
}
