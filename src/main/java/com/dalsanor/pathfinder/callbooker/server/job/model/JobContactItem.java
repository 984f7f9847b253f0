/*
 * Holds the contact and callback details for a job, including two phone items. The constructor
 * fixes the contact fields. The continue wait flag, environment status and send passenger flags
 * can change later through setters.
 */
package com.dalsanor.pathfinder.callbooker.server.job.model;

import com.dalsanor.pathfinder.callbooker.server.util.PhoneItem;

/**
 * Contains the information about the contact for a job.
 */
public class JobContactItem implements JobItemIF
{
    private String contact;
    private String callbackType;
    private String callbackState;
    private String cliPhoneNr;
    private String email;
    private PhoneItem firstPhoneItem;
    private PhoneItem secondPhoneItem;
    /**
     * Not set by the constructor, so it starts false until setContinueWaitFlag is called.
     */
    private boolean continueWaitFlag;
    /**
     * Starts null; setEnvStats stores whatever status code it is given.
     */
    private String envStats;
    private String sendPassengerFlags;

    public JobContactItem
            (String contact, String callbackType,
             String callbackState, String cliPhoneNr,
             String email, PhoneItem firstPhoneItem,
             PhoneItem secondPhoneItem)
    {
        this.contact = contact;
        this.callbackType = callbackType;
        this.callbackState = callbackState;
        this.cliPhoneNr = cliPhoneNr;
        this.email = email;
        this.firstPhoneItem = firstPhoneItem;
        this.secondPhoneItem = secondPhoneItem;
        // Every new item starts with the send passenger flags "NN" until setSendPassengerFlags
        // replaces them.
        this.sendPassengerFlags = "NN";
    }

    public String getContact()
    {
        return contact;
    }

    public String getCallbackType()
    {
        return callbackType;
    }

    public String getCallbackState()
    {
        return callbackState;
    }

    public String getCliPhoneNr()
    {
        return cliPhoneNr;
    }

    public String getEmail()
    {
        return email;
    }

    public final PhoneItem getFirstPhoneItem()
    {
        return firstPhoneItem;
    }

    public final PhoneItem getSecondPhoneItem()
    {
        return secondPhoneItem;
    }

    public boolean isContinueWaitFlag()
    {
        return continueWaitFlag;
    }

    public void setContinueWaitFlag(boolean flag)
    {
        continueWaitFlag = flag;
    }

    /**
     * Both phone items must be non-null, since their toString output is appended straight after
     * the email with no separator.
     */
    public String toString()
    {
        return "Callback State "
                + getCallbackState()
                + " Callback Type: "
                + getCallbackType()
                + " Phone No: "
                + getCliPhoneNr()
                + " Contact Name: "
                + getContact()
                + " Email: "
                + getEmail()
                + getFirstPhoneItem().toString()
                + getSecondPhoneItem().toString();
    }

    public String getEnvStats()
    {
        return envStats;
    }

    public void setEnvStats(String statusCode)
    {
        this.envStats = statusCode;
    }

    public String getSendPassengerFlags()
    {
        return sendPassengerFlags;
    }

    public void setSendPassengerFlags(String sendPassengerFlags)
    {
        this.sendPassengerFlags = sendPassengerFlags;
    }
}
