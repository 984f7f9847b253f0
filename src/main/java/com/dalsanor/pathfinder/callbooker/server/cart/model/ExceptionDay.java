/*
 * Serializable record of an exception date and its new time in minutes; the copy constructor
 * clones the date, so the source's date must not be null.
 */
package com.dalsanor.pathfinder.callbooker.server.cart.model;

import java.io.Serializable;
import java.util.Calendar;

public class ExceptionDay implements Serializable
{
	public  Calendar exceptionDate = null;                 // exception date
	public  int iNewTimeInMinute = 0;             // new time in minutes
    public ExceptionDay()
    {
	    exceptionDate = null;
	    iNewTimeInMinute = 0;
    }
    public ExceptionDay(ExceptionDay ed)
    {
	    exceptionDate = (Calendar)ed.exceptionDate.clone();
	    iNewTimeInMinute = ed.iNewTimeInMinute;
    }
}
