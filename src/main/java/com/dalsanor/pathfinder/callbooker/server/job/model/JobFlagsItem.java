/*
 * Turns a collection of flag labels and three booleans into a fixed set of "Y"/"N" string flags
 * for a job. Each flag starts at "N", and the constructor sets it to "Y" when its label is in the
 * collection. The getters then return the stored strings. Only the ETA-SMS flag has a setter, so
 * it is the one flag that can change after construction. toString joins the flags into one
 * labelled line.
 */
package com.dalsanor.pathfinder.callbooker.server.job.model;

import java.util.Collection;

public class JobFlagsItem implements JobItemIF
{
    private String monitorFlag = "N";
    /**
     * Nothing in this class assigns pseudoAsDirectedFlag, pseudoMeterFlag, codFlag or
     * confirmPickupFlag after initialisation, so they always hold "N".
     */
    private String pseudoAsDirectedFlag = "N";
    private String pseudoMeterFlag = "N";
    private String etaRequiredFlag = "N";
    private String heavyTrafficFlag = "N";
    private String pobRequiredFlag = "N";
    private String putDownRequiredFlag = "N";
    private String receiptFlag = "N";
    private String returnFlag = "N";
    private String codFlag = "N";
    private String preNotifyFlag = "N";
    private String reservableFlag = "N";
    private String confirmPickupFlag = "N";
    private String delayedDispatchFlag = "N";
    private String clearByVoiceFlag = "N";
    private String callbackFlag = "N";
    /**
     * Unlike the other flags this one starts as null rather than "N", so getCalloutFlag returns
     * null and toString prints "null" unless the "AA/Callout" label is present.
     */
    private String calloutFlag = null;
    private String heldJobFlag = "N";
    private String revalidateFlag = "N";
    private String namedDriverFlag = "N";
    private String etaSMSFlag = "N";
    private String manualPriorityFlag = "N";
    private String localTripFlag = "N";

    /**
     * flags must not be null, because contains is called on it. Each label is tested on its own,
     * so the order and duplicates in the collection change nothing and unknown labels are ignored;
     * a label differing only in case, such as "Held Job", sets nothing.
     */
    public JobFlagsItem(final Collection flags, final boolean reservableFlagInAttributes, final boolean jobPriorityFlag, final boolean jobNamedDriverFlag)
    {
        // The priority boolean works inverted: false gives manualPriorityFlag "Y", while true
        // leaves it at "N".
        if (!jobPriorityFlag)
            manualPriorityFlag = "Y";

        if (jobNamedDriverFlag)
            namedDriverFlag = "Y";

        // Several labels differ from the field they set: "Drop Off" sets putDownRequiredFlag,
        // "Load" sets pobRequiredFlag and "AA/Callout" sets calloutFlag.
        if (flags.contains("Callback"))
            callbackFlag = "Y";
        if (flags.contains("Drop Off"))
            putDownRequiredFlag = "Y";
        if (flags.contains("Delayed Dispatch"))
            delayedDispatchFlag = "Y";
        if (flags.contains("Heavy Traffic"))
            heavyTrafficFlag = "Y";
        if (flags.contains("Return Trip"))
            returnFlag = "Y";
        if (flags.contains("ETA"))
            etaRequiredFlag = "Y";
        if (flags.contains("AA/Callout"))
            calloutFlag = "Y";
        if (flags.contains("Load"))
            pobRequiredFlag = "Y";
        if (flags.contains("Receipt"))
            receiptFlag = "Y";
        if (flags.contains("PreNotify"))
            preNotifyFlag = "Y";
        if (flags.contains("Held job"))
            heldJobFlag = "Y";
        if (flags.contains("Clear by Voice"))
            clearByVoiceFlag = "Y";
        if (flags.contains("Monitor"))
            monitorFlag = "Y";
        // Either source is enough here; for example, an empty collection with
        // reservableFlagInAttributes true still gives "Y".
        if (flags.contains("Reservable") || reservableFlagInAttributes)
            reservableFlag = "Y";
        if (flags.contains("Revalidate"))
            revalidateFlag = "Y";
        if (flags.contains("Local Trip"))
            localTripFlag = "Y";
        if (flags.contains("ETA-SMS"))
            etaSMSFlag = "Y";
    }

    public String getMonitorFlag()
    {
        return monitorFlag;
    }

    public String getPseudoAsDirectedFlag()
    {
        return pseudoAsDirectedFlag;
    }

    public String getPseudoMeterFlag()
    {
        return pseudoAsDirectedFlag;
    }

    public String getEtaRequiredFlag()
    {
        return etaRequiredFlag;
    }

    public String getHeavyTrafficFlag()
    {
        return heavyTrafficFlag;
    }

    public String getPobRequiredFlag()
    {
        return pobRequiredFlag;
    }

    public String getPutDownRequiredFlag()
    {
        return putDownRequiredFlag;
    }

    public String getReceiptFlag()
    {
        return receiptFlag;
    }

    public String getReturnFlag()
    {
        return returnFlag;
    }

    public String getCodFlag()
    {
        return codFlag;
    }

    public String getNamedDriverFlag()
    {
        return namedDriverFlag;
    }

    public String getPreNotifyFlag()
    {
        return preNotifyFlag;
    }

    public String getReservableFlag()
    {
        return reservableFlag;
    }

    public String getConfirmPickupFlag()
    {
        return confirmPickupFlag;
    }

    public String getDelayedDispatchFlag()
    {
        return delayedDispatchFlag;
    }

    public String getClearByVoiceFlag()
    {
        return clearByVoiceFlag;
    }

    public String getCallbackFlag()
    {
        return callbackFlag;
    }

    public String getCalloutFlag()
    {
        return calloutFlag;
    }

    public String getHeldJobFlag()
    {
        return heldJobFlag;
    }

    public String getRevalidateFlag()
    {
        return revalidateFlag;
    }

    public String getManualPriorityFlag()
    {
        return manualPriorityFlag;
    }

    public String getLocalTripFlag()
    {
        return localTripFlag;
    }

    @Override
    public String toString()
    {
        // Prints every flag except the ETA-SMS flag, which has no entry in this text.
        return "Callback: " + getCallbackFlag() + " AA/Callout: " + getCalloutFlag() + " Clear By Voice: "
                + getClearByVoiceFlag() + " Cod Flag: " + getCodFlag() + " Confirm Pick Up: " + getConfirmPickupFlag()
                + " Delay Dispatch: " + getDelayedDispatchFlag() + " ETA: " + getEtaRequiredFlag()
                + " Heavy Traffic: " + getHeavyTrafficFlag() + " Held Job: " + getHeldJobFlag()
                + " Manual Priority: " + getManualPriorityFlag() + " Monitor: " + getMonitorFlag()
                + " Named Driver: " + getNamedDriverFlag() + " Load: " + getPobRequiredFlag() + " Pre Notify: "
                + getPreNotifyFlag() + " Pseudo As Directed: " + getPseudoAsDirectedFlag() + " Pseudo Meter: "
                + getPseudoMeterFlag() + " Put Down: " + getPutDownRequiredFlag() + " Receipt: " + getReceiptFlag()
                + " Reservable: " + getReservableFlag() + " Return: " + getReturnFlag() + " Revalidate: "
                + getRevalidateFlag() + " Local Trip: " + getLocalTripFlag();
    }

    public String getEtaSMSFlag()
    {
        return etaSMSFlag;
    }

    /**
     * Stores any string as given, including null, with no check that it is "Y" or "N".
     */
    public void setEtaSMSFlag(String etaSMSFlag)
    {
	this.etaSMSFlag = etaSMSFlag;
    }

}
