/*
 * Carries a user's id, status and contact details and offers lookups through a UserAccountLocal
 * EJB found by JNDI. getUserAccount caches the looked-up reference, and each query calls it first,
 * so a failed lookup is retried on the next call. Queries return null when no EJB is found and
 * catch exceptions instead of passing them on.
 */
package com.dalsanor.pathfinder.callbooker.server.account.user.model;

import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountLocal;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeEJB;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import javax.naming.InitialContext;

public class UserAccountModel implements Serializable
{
    private String userId;
    private String status;
    private ContactInformation info;
    private UserAccountLocal userAccountLocal;
    
    private static Debug2 logger = Debug2.getLogger(CallbookerFacadeEJB.class);

    /**
     * Creates a new UserAccountModel object.
     */
    public UserAccountModel()
    {
    	// Looks the EJB up eagerly; a failure leaves the field null. The three-argument
    	// constructor skips this, leaving the lookup to the first query.
    	userAccountLocal = getUserAccount();
    }

    //get the complete information about the user account
    public UserAccountModel getDetailedInfo_UAM(String strUsrName, String strPwd, String userId)
    {
        try
        {
        	userAccountLocal = getUserAccount();
            if (userAccountLocal == null)
                {
                  return null;
                }

            // A null result can mean no EJB, a caught exception, or a null from byUserId.
            return userAccountLocal.byUserId(strUsrName, strPwd, userId, 0);

        }
        catch (Exception e)
        {

        }

        return null;

    }

    // Get zone details from the database
    public Collection<String> getZoneInfo(String strUsrName, String strPwd, AddressItem address)
    {
        Collection<String> zone_info1 = new Vector<String>();
        try
        {
        	userAccountLocal = getUserAccount();
            if (userAccountLocal == null)
                {
                  // Returns null when no EJB is found, but the empty vector below when the call
                  // throws.
                  return null;
                }

            return userAccountLocal.getZonedetails(strUsrName, strPwd, address);

        }
        catch (Exception ex)
        {
            System.out.println("Incatch of UseModel" + ex);
        }

        return zone_info1;

    }

    public UserAccountModel(String userId, String status,
                            ContactInformation info)
    {
        this.userId = userId;
        this.status = status;
        this.info = info;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getStatus()
    {
        return status;
    }

    public boolean isLoggedIn()
    {
        // The no-argument constructor leaves userId null, so such an instance reports false.
        return userId != null;
    }

    public ContactInformation getContactInformation()
    {
        return info;
    }

    public void copy(UserAccountModel other)
    {
        // Shallow copy: the ContactInformation reference is shared, and the other model's EJB
        // reference is not copied.
        userId = other.userId;
        status = other.status;
        info = other.info;
    }
    
    public UserAccountLocal getUserAccount()
    {
    	// A cached reference is returned without a lookup. On failure the error is logged, null is
    	// returned and the field stays null.
    	if( userAccountLocal != null )
    		return userAccountLocal;
    	else
    {
        try
        {
            InitialContext initialContext = new InitialContext();
            userAccountLocal = 
                (UserAccountLocal) initialContext.lookup("java:global/callbookerEJBs/Account!com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountLocal");
            
            return userAccountLocal;
            
        }
        catch (Exception e)
        {
        	logger.error("Exception thrown in getUserAccount()", e);
            return null;
        }
    }
    }
}
