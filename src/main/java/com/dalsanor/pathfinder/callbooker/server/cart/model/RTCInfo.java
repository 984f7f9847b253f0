/*
 * Serializable schedule for a repeating call: a date range, a time of day in minutes for each of
 * the 14 days of a two-week cycle, a wake-up offset, weekday and weekend minutes, and lists of
 * exception and exclusion days. The no-arg constructor sets every day to -1 and creates empty
 * lists. The copy constructor runs it first and then copies from another instance. Setters store
 * references as given, while the two day-list getters return shallow clones.
 */
package com.dalsanor.pathfinder.callbooker.server.cart.model;

import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Vector;

public class RTCInfo implements Serializable
{
  public static final int NUMBER_OF_DAYS_IN_WEEK = 7;

  /**
   * Together with NUMBER_OF_DAYS_IN_WEEK, this sizes the time-of-day array to 2 * 7 = 14 slots.
   */
  public static final int NUMBER_OF_WEEKS = 2;
  private static Debug2 logger = Debug2.getLogger(RTCInfo.class);
  
	private boolean validFlag = false; // valid flag, fast lookup

	private boolean bBiWeekly; //BiWeeklyFlag

	private Calendar startDate = null; // from

	private Calendar endDate = null; // to

	// Time of day in minutes for each day of a two-week cycle, -1 where none is set.
   private int[] timeOfDayArrayInMinute = new int[NUMBER_OF_WEEKS * NUMBER_OF_DAYS_IN_WEEK];

   private int wakeupOffsetInMinute; // wake up offset in minute

   private int weekDayInMinute;
   private int weekEndInMinute;

   private Vector vExceptionDays;

   private Vector vExclusionDays;

   private int timeBlankFlag; //time blank flag


   public RTCInfo()
	{
		for(int i = 0; i < timeOfDayArrayInMinute.length; i++)
		{
			timeOfDayArrayInMinute[i] = -1;
		}

		wakeupOffsetInMinute = 0;

		vExceptionDays = new Vector();

		vExclusionDays = new Vector();
		timeBlankFlag = 0;
	 	weekDayInMinute = 0;
	 	weekEndInMinute = 0;
	}

	public RTCInfo(RTCInfo copyRTC)
	{
		// Runs the default constructor first, so a source list that is empty leaves a new empty
		// Vector here instead of a copy of the source's.
		this();

		validFlag = copyRTC.getValidFlag();
		bBiWeekly = copyRTC.getBiWeeklyFlag();

		if (copyRTC.getStartDate() != null)
		{
			startDate = (Calendar) copyRTC.getStartDate().clone();
		}

		if (copyRTC.getEndDate() != null)
		{
			endDate = (Calendar) copyRTC.getEndDate().clone();
		}

		if (copyRTC.getTimeOfDayArray() != null)
		{
			// Clones the array so the two schedules do not share slots; the length copied is
			// whatever the source holds, which may not be 14.
			timeOfDayArrayInMinute =  (int[])copyRTC.getTimeOfDayArray().clone();
		}

		// The source's list must not be null, because its getter clones the list before this null
		// test is reached. Its ExceptionDay elements are shared, since Vector.clone is shallow.
		if (copyRTC.getExceptionDays() != null && copyRTC.getExceptionDays().size() > 0)
		{
			vExceptionDays = (Vector) copyRTC.getExceptionDays().clone();
		}

		if (copyRTC.getExclusionDays() != null && copyRTC.getExclusionDays().size() > 0)
		{
			vExclusionDays = (Vector) copyRTC.getExclusionDays().clone();
		}

		wakeupOffsetInMinute = copyRTC.getWakeupOffset();
		timeBlankFlag = copyRTC.getTimeBlankFlag();
		weekDayInMinute = copyRTC.getWeekDay();
		weekEndInMinute = copyRTC.getWeekEnd();
	}

	public void setValidFlag(boolean bFlag)
	{
		validFlag = bFlag;
	}

	public boolean getValidFlag()
	{
		return validFlag;
	}

	public void setStartDate(Calendar startDate)
	{
		this.startDate = startDate;
		// The month is logged plus one because Calendar months start at 0; a null date is stored,
		// but the log call then throws NullPointerException.
		logger.println("setStartDate(): " + startDate.get(Calendar.YEAR) + "-" + (startDate.get(Calendar.MONTH)+1) + "-" + startDate.get(Calendar.DAY_OF_MONTH));
	}

	public Calendar getStartDate()
	{
		return this.startDate;
	}

	public void setEndDate(Calendar endDate)
	{
		this.endDate = endDate;
		// Like setStartDate, a null date is stored and then throws in the log call.
		logger.println("setEndDate(): " + endDate.get(Calendar.YEAR) + "-" + (endDate.get(Calendar.MONTH)+1) + "-" + endDate.get(Calendar.DAY_OF_MONTH));
	}

	public Calendar getEndDate()
	{
		return this.endDate;
	}

	public void setTimeBlankFlag(int timeBlankFlag)
	{
		this.timeBlankFlag = timeBlankFlag;
	}

	public int getTimeBlankFlag()
	{
		return timeBlankFlag;
	}
	public void setTimeOfDayArray (int [] daysOfWeek)
	{
		// Keeps the caller's array itself with no length check, so later writes by the caller
		// change this schedule.
		this.timeOfDayArrayInMinute = daysOfWeek;
	}

	public int[] getTimeOfDayArray()
	{
		return this.timeOfDayArrayInMinute;
	}

	public void setExceptionDays(Vector days)
	{
		vExceptionDays = days;
	}

	public Vector getExceptionDays()
	{
		// Returns a shallow clone, so a caller can add or remove entries without changing this
		// list; it throws NullPointerException if a null list was set.
		return (Vector) vExceptionDays.clone();
	}

	public void setExclusionDays(Vector days)
	{
		vExclusionDays = days;
	}

	public Vector getExclusionDays()
	{
		// Same shallow clone as getExceptionDays, with the same failure when a null list was set.
		return (Vector) vExclusionDays.clone();
	}

	public void setBiWeeklyFlag(boolean bBiW)
	{
	  bBiWeekly = bBiW;
	}

	public boolean getBiWeeklyFlag()
	{
	  return bBiWeekly;
	}

	public int getWakeupOffset()
	{
		return wakeupOffsetInMinute;
	}

	public void setWakeupOffset(int offset)
	{
		wakeupOffsetInMinute = offset;
	}

	public int getWeekDay()
	{
	  return weekDayInMinute;
	}

	public void setWeekDay(int weekDayMin)
	{
	  weekDayInMinute = weekDayMin;
	}

	public int getWeekEnd()
	{
	  return weekEndInMinute;
	}

	public void setWeekEnd(int weekEndMin)
	{
	    weekEndInMinute = weekEndMin;
	}
}
