/*
 * Serializable record of an excluded date range with a day-set name and id. The copy constructor
 * clones both dates and copies the name, so all three must be non-null in the source.
 */
package com.dalsanor.pathfinder.callbooker.server.cart.model;

import java.io.Serializable;
import java.util.Calendar;

public class ExclusionDay implements Serializable
{
    public Calendar startDate = null;
    
    public Calendar endDate = null;
    
    public String strDaySetName  = new String();
    
    public int iDaySetID = 0;

    public ExclusionDay()
    {
    startDate = null;
    endDate = null;
    strDaySetName  = new String();
    iDaySetID = 0;
    }
    
    public ExclusionDay(ExclusionDay ed)
    {
    startDate = (Calendar)ed.startDate.clone();
    endDate = (Calendar)ed.endDate.clone();
    strDaySetName  = new String(ed.strDaySetName);
    iDaySetID = ed.iDaySetID;
    }
	
}
