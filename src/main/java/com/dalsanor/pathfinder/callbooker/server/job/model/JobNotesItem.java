/*
 * Holds a job's two free-text notes, one for the call taker and one for the driver. Both are fixed
 * at construction because there are no setters. toString prints both, showing a missing note as
 * "null".
 */
package com.dalsanor.pathfinder.callbooker.server.job.model;

public class JobNotesItem implements JobItemIF
{
    private String calltakerNotes;
    private String driverNotes;

    public JobNotesItem(final String calltakerNotes, final String driverNotes)
    {
        this.calltakerNotes = calltakerNotes;
        this.driverNotes = driverNotes;
    }

    public String getCalltakerNotes()
    {
        return calltakerNotes;
    }

    public String getDriverNotes()
    {
        return driverNotes;
    }

    public String toString()
    {
        return "Calltaker Notes: " + getCalltakerNotes() + " Driver Notes: " + getDriverNotes();
    }
}
