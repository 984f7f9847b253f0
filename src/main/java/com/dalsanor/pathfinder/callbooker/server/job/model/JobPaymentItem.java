/*
 * Holds how a job is paid: an account user id, a credit-card number with its expiry and
 * authentication code, a reference account type, and optional account details that the constructor
 * unpacks by position. Values are set only at construction and read back through getters. Two
 * getters convert their value: the account expiry string becomes a Date and the default flag
 * becomes a boolean. toString prints a summary, passing the card values through the masked helper.
 */
package com.dalsanor.pathfinder.callbooker.server.job.model;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class JobPaymentItem implements JobItemIF
{
    private int acctUserId;
    private String ccNr;
    private String ccExpiryDtm;
    private String ccAuthenticationCode;
    private String refAcctType;
    /**
     * The account-detail fields start as "", so their getters return "" when no details are given;
     * acctExpiryDate is the one exception and starts as null.
     */
    private String groupAccountCode = "";
    private String departmentCode = "";
    private String userCode = "";
    private String accountName = "";
    private String userName = "";
    private String acctCardNr = "";
    private String acctCardPin = "";
    private String acctCardType = "";
    private String acctProfileId = "";
    private String custProfileId = "";
    private String groupProfileId = "";
    private String defaultFlag = "";
    private String acctPaymentType = "";
    private String acctExpiryDate;
    private String userLayoutFlag = "";

    /**
     * account_Details may be null or empty, and in that case every account-detail field keeps its
     * default.
     */
    public JobPaymentItem(final int acctUserId,
                          final String ccNr,
                          final String ccExpiryDtm,
                          final String ccAuthenticationCode,
                          final String refAcctType,
                          final Collection account_Details)
    {
        this.acctUserId = acctUserId;
        this.ccNr = ccNr;
        this.ccExpiryDtm = ccExpiryDtm;
        this.ccAuthenticationCode = ccAuthenticationCode;
        this.refAcctType = refAcctType;

        if(account_Details != null && !account_Details.isEmpty())
        {
            // Account details are read in a fixed positional order
            Iterator account_Details_It = account_Details.iterator();

            // A non-empty collection must hold at least 15 elements, or next() throws
            // NoSuchElementException; extra elements are ignored, and a null element throws
            // NullPointerException at toString. Position only has meaning if the collection
            // iterates in a stable order, as a List does.
            departmentCode = account_Details_It.next().toString();
            accountName = account_Details_It.next().toString();
            userName = account_Details_It.next().toString();
            userCode = account_Details_It.next().toString();
            groupAccountCode = account_Details_It.next().toString();
            acctCardNr = account_Details_It.next().toString();
            acctCardPin = account_Details_It.next().toString();
            acctCardType = account_Details_It.next().toString();
            acctProfileId = account_Details_It.next().toString();
            custProfileId = account_Details_It.next().toString();
            groupProfileId = account_Details_It.next().toString();
            defaultFlag = account_Details_It.next().toString();
            acctPaymentType = account_Details_It.next().toString();
            acctExpiryDate = account_Details_It.next().toString();
            userLayoutFlag = account_Details_It.next().toString();
        }
    }

    public int getAcctUserId()
    {
        return acctUserId;
    }

    public String getCcNr()
    {
        return ccNr;
    }

    public String getCcExpiryDtm()
    {
        return ccExpiryDtm;
    }

    public String getCcAuthenticationCode()
    {
        return ccAuthenticationCode;
    }

    public String getRefAcctType()
    {
        return refAcctType;
    }

    public String getGroupAccountCode()
    {
        return groupAccountCode;
    }

    public String getDepartmentCode()
    {
        return departmentCode;
    }

    public String getUserCode()
    {
        return userCode;
    }

    public String getAccountName()
    {
        return accountName;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getAcctPaymentType()
    {
	return acctPaymentType;
    }

    public Date getAcctExpiryDate()
    {
	// Parses with the Date(String) constructor, which throws IllegalArgumentException on text it
	// cannot parse; null or "" gives null, which is what happens when no account details were
	// given.
	return (acctExpiryDate != null && !acctExpiryDate.equals("") ? new Date(acctExpiryDate) : null);
    }

    public String getAcctCardNr()
    {
	return acctCardNr;
    }

    public String getAcctCardPin()
    {
	return acctCardPin;
    }

    public String getAcctCardType()
    {
	return acctCardType;
    }

    public String getAcctProfileId()
    {
	return acctProfileId;
    }

    public String getCustProfileId()
    {
	return custProfileId;
    }

    public String getGroupProfileId()
    {
	return groupProfileId;
    }

    public String getUserLayoutFlag()
    {
	return userLayoutFlag;
    }

    public boolean getDefaultFlag()
    {
	// Only the exact string "Y" gives true; "N", "y" and the default "" all give false.
	return (defaultFlag.equals("Y"));
    }

    /**
     * Lists only the card and account-identity fields; the card number shows its last four digits
     * and the authentication code none. Card numbers, PIN, profile ids and flags from the account
     * details are not printed.
     */
    public String toString()
    {
	return "Account Name: " + getAccountName() +
               " Account User Id: " + getAcctUserId() +
               " CC Authentication Code: " + masked(getCcAuthenticationCode(), 0) +
               " CC Expiry Date: " + getCcExpiryDtm() +
               " CC Number: " + masked(getCcNr(), 4) +
               " Department Code: " + getDepartmentCode() +
               " Group Account Code: " + getGroupAccountCode() +
               " Ref Account Type: " + getRefAcctType() +
               " User Code: " + getUserCode() +
               " User Name: " + getUserName();
    }

    /** The text with all but its last shown characters written as '*'; null stays null. */
    private static String masked(String text, int shown)
    {
	if (text == null) {
	    return null;
	}
	// Example: a 16-digit number with shown 4 gives hidden 12, so 12 stars followed by the last 4
	// digits. "12" with shown 4 gives hidden 0 and is returned unchanged, while shown 0 turns
	// every character into a star.
	int hidden = Math.max(0, text.length() - shown);
	return "*".repeat(hidden) + text.substring(hidden);
    }
}
