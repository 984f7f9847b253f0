package com.dalsanor.pathfinder.callbooker.server.util;

import java.sql.Connection;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.annotation.Resource;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Static helpers for note strings, date parsing and formatting, daylight-saving checks and
 * database connection lookup.
 */
public class Utilities {
	
	private static Debug2 LOG = Debug2.getLogger(Utilities.class);

	/**
	 * Splits a combined note into the user part before it and the read-only part after it.
	 */
	public static final String manualSeparator = "<>";
	public static final String DAYLIGHTDATEFORMAT ="dd-MMM-yyyy HH:mm:ss"; 
	
	public static final String JNDI_GLOBAL_NAMESPACE = "java:global/";
	public static final String JNDI_JBOSS_NAMESPACE = "java:jboss/";
	public static final String JNDI_APP_NAMESPACE = "java:app/";
		
	public static final String PF_DATA_SOUCE_NAME = JNDI_JBOSS_NAMESPACE + "datasources/PathfinderDS";


	@Resource(lookup="java:jboss/datasources/PathfinderDS")
	public javax.sql.DataSource pfDataSource;
	
	public static final String CALLBOOKER_DEFAULT_DATE_FORMAT = "yyyy-MMM-dd HH:mm";
    /**
     * CALLBOOKER date format with no ":" separator in the time part.
     */
    public static final String CALLBOOKER_DEFAULT_OTHER_DATE_FORMAT = "yyyy-MMM-dd HHmm";
    public static final String CALLBOOKER_DEFAULT_YMD_FORMAT = "yyyy-MMM-dd";
    public static final String CALLBOOKER_DEFAULT_HHMM_FORMAT = "HH:mm";
    
    public static final String DATABASE_FULL_FORMAT = "dd-MMM-yyyy HH:mm:ss";

    /**
     * Appends newNote after the separator plus one space; an empty or null new note returns the
     * original unchanged. Example: "a" and "b" with "," give "a, b".
     */
    public static String addNotes(String originalNote, String newNote, String separator) {
		
		if (newNote == null || newNote.equals("")) return originalNote;
		if (originalNote != null && ! originalNote.equals("") )
			originalNote = originalNote+getIndentSeparator(separator)+ newNote;
		else
			originalNote = "" + newNote;
		
		return originalNote;
	}
	
	/**
	 * to add user defined notes, retaining original at the end.
	 * @param originalNote
	 * @param manualNote
	 * @return new note
	 */
	public static String addManualNotes(String originalNote, String manualNote){
		// With no manual note the result still starts with the separator, so getManualNotes yields
		// "" and getReadOnlyNotes yields the original. A null original becomes the text "null".
		if (manualNote == null || manualNote.equals("")) return manualSeparator + originalNote;
		if (originalNote != null && ! originalNote.equals("") )
			originalNote = manualNote+manualSeparator+ originalNote;
		else
			originalNote = "" + manualNote;
		
		return originalNote;
	
	}
	/**
	 * order: callbooker's user input notes, original notes 
	 * @param allNote
	 * @return User defined notes
	 */
	public static String getManualNotes(String allNote){
		if (allNote == null || allNote.equals("")) return "";
		int index = allNote.indexOf(manualSeparator);
		if (index > -1){
			return allNote.substring(0, index);		
		}
		else{
			return allNote;
		}
	
	}
	/**
	 * order: callbooker's user input notes, original notes 
	 * @param allNote
	 * @return original notes (read only)
	 */
	public static String getReadOnlyNotes(String allNote){
		if (allNote == null || allNote.equals("")) return "";
		
		int index = allNote.indexOf(manualSeparator);
		if (index > -1){
			// Skips the two characters of manualSeparator; a note with no separator is all manual,
			// so nothing is read-only.
			return allNote.substring(index+2);
		}
		else{
			return  "";
		}
	}

	private static String getIndentSeparator(String separator) {
		if (separator == null) separator = "";
		return separator  + " ";
	}
	
	/**
	 *  Key and value of notesMap is the same. notesMap is used only for checking for duplication.
	 * @param notesMap
	 * @param newNote
	 * @param separator
	 */
	public static void addUniqueNotes(HashMap notesMap, String newNote, String separator){
		
		if (newNote == null) return;
		
		// Each character of separator is a delimiter. Tokens are trimmed, so " a" and "a" count as
		// one note.
		StringTokenizer st = new StringTokenizer(newNote, separator);
		while (st.hasMoreTokens()) {
			String subNote = st.nextToken().trim();;
			if (notesMap.containsKey(subNote)) continue;
			notesMap.put(subNote, subNote);
		
		}
	}
	
	/**
	 * HashMap values have no fixed order, so the order of the notes in the result can differ from
	 * input order.
	 */
	public static String getStringFromNotesMap(HashMap notesMap, String separator){
		Collection noteCol = notesMap.values();
		Iterator iter = noteCol.iterator();
		String notes = "";
		String subNote;
		while (iter.hasNext()){
			subNote = (String) iter.next();
			notes = addNotes(notes, subNote, separator);
		}
		return notes;
	}
	
	
	/**
	 * @param notes
	 * @param separator
	 * @return HashSet with unique note items
	 */
	public static HashSet<String> getNotesHashSet(String notes, String separator) {

		HashSet<String> notesHash = new HashSet<String>();
		
		// A null notes string makes StringTokenizer throw.
		StringTokenizer st = new StringTokenizer(notes, separator);
		while (st.hasMoreTokens()) {
			notesHash.add(st.nextToken().trim());
		}
		return notesHash;
	}

	/**
	 * 
	 * @param uniqueNotes
	 * @param separator
	 * @return String containing all note items, with each individual note separated by separator
	 */
	public static String convertHashSetNotesToString(HashSet<String> uniqueNotes, String separator) {

		String str = "";
		for (String s : uniqueNotes)
			str = Utilities.addNotes(str, s, separator);
		return str;
	}

	/**
	 * Delete all sub notes.
	 * @param origNotes
	 * @param partNotes
	 * @param separator
	 */
	public static String deletePartialNotes(String origNotes, String partNotes, String separator) {

		if (partNotes == null || partNotes.trim().length() == 0)
			return origNotes;

		HashMap<String, String> notesMap = new HashMap<String, String>();
		Utilities.addUniqueNotes(notesMap, partNotes, separator);
		if (notesMap == null || notesMap.size() == 0)
			return origNotes;

		String resultNotes = origNotes;

		Iterator<String> iterator = notesMap.values().iterator();
		while (iterator.hasNext()) {
			String note = iterator.next();
			if (note != null) {
				resultNotes = Utilities.removeSubNotes(resultNotes, note, separator);
			}
		}

		return resultNotes;
	}

	/**
	 * Remove the subNote and its separator.
	 * @param notes
	 * @param subNote
	 * @param separator
	 */
	public static String removeSubNotes(String notes, String subNote, String separator) {

		if (notes == null || notes.trim().length() == 0 || subNote == null || subNote.trim().length() == 0)
			return notes;
		if (! notes.contains(subNote))
			return notes;

		StringBuffer result = new StringBuffer(notes);

		int startIndex = notes.indexOf(subNote);
		// Removes the subnote, the separator and one following space, as written by addNotes.
		// Example: deleting "b" from "b, c" with "," removes 3 chars giving "c". Only the first
		// match is removed, even inside a longer word.
		int endIndex = startIndex + subNote.length() + separator.length()+ 1;

		if (endIndex > notes.length())
			endIndex = notes.length();

		result = result.delete(startIndex, endIndex);

		String sResult = result.toString().trim();
		// Trims one trailing character, enough for a one-character separator left when the last
		// note is removed.
		if (sResult.endsWith(separator)){
			sResult = sResult.substring(0, sResult.length()-1);
		}	
		return sResult;
	}
	
	/**
	 * Returns true when formatting the parsed time does not reproduce the input, as with a local
	 * time skipped at the start of daylight time. Parse failures are logged and return false.
	 */
	public static boolean startOfDaylight(String strDate)
	{
		TimeZone tz = TimeZone.getDefault();
		java.util.Date date = new java.util.Date();
		java.text.SimpleDateFormat sdf;
		sdf = new java.text.SimpleDateFormat(DAYLIGHTDATEFORMAT);
		sdf.setTimeZone(tz);
		boolean bStartDaylight = false;
		try
		{
			date = sdf.parse(strDate);
			String currentTime = sdf.format(date);
			if (!strDate.equalsIgnoreCase(currentTime))
			{
				bStartDaylight = true;
			}
		}
		catch (Exception e)
		{
			LOG.println("inside startOfDaylight " + strDate);
		}
		return bStartDaylight;
	}

	/**
	 * Unlike startOfDaylight, no zone is set explicitly on the formatter; it uses the default zone
	 * anyway.
	 */
	public static boolean endOfDaylight(String strDate)
	{
		TimeZone tz = TimeZone.getDefault();
		java.util.Date date = new java.util.Date();
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(DAYLIGHTDATEFORMAT);
		boolean inDSTStart = false;
		boolean inDSTEnd = false;
		boolean bEndDaylight = false;
		try
		{
			date = sdf.parse(strDate);
			java.util.Date origDate = new java.util.Date();
			origDate.setTime(date.getTime());
			/**
			 * Check the daylight state one DST offset before and after the date;
			 * in daylight time before but not after means daylight time ends.
			 */
			date.setTime(date.getTime() - (long) tz.getDSTSavings());
			inDSTStart = tz.inDaylightTime(date);

			date.setTime(origDate.getTime());
			date.setTime(date.getTime() + (long) tz.getDSTSavings());
			inDSTEnd = tz.inDaylightTime(date);

			if (inDSTStart && !inDSTEnd)
				bEndDaylight = true;
		}
		catch (Exception e)
		{
			LOG.println("inside endOfDaylight " + strDate);
		}
		return bEndDaylight;
	}
	
	/**
	 * Parse a callbooker's default date format. The format should be
	 * yyyy-MMM-dd HH:mm, or yyyy-MMM-dd HHmm.
	 * @param sDate
	 * @return parsed date
	 */
	public static Date convertCallbookerDefaultDate(String sDate) {

		if (sDate == null)
			return new Date();

		Date aDate = null;

		// A colon after position 0 picks "HH:mm", otherwise "HHmm". Any failed parse falls back to
		// the current time rather than null.
		if (sDate.indexOf(":") > 0)
			aDate = convertUtilDate(sDate,CALLBOOKER_DEFAULT_DATE_FORMAT);
		else
			aDate = convertUtilDate(sDate,CALLBOOKER_DEFAULT_OTHER_DATE_FORMAT);


		if (aDate == null)
			aDate = new Date();

		return aDate;
	}

	/**
	 * Parse date string with SimpleDateFormat format. Return null if the date
	 * conversion fails.
	 * 
	 * @param sDate
	 *            date string
	 * @param sFormat
	 *            format of the date string
	 * @return the parsed date, or null if the date conversion fails
	 */
	public static Date convertUtilDate(String sDate, String sFormat) {

		SimpleDateFormat dateFormat = null;
		try {
			dateFormat = new SimpleDateFormat(sFormat);
			// Strict parsing rejects out-of-range values such as a 13th month instead of rolling
			// them over.
			dateFormat.setLenient(false);
		} catch (Exception e) {
			return null;
		}

		ParsePosition parsePosition = new ParsePosition(0);
		Date date = null;
		if (sDate == null)
			return null;
		// Parsing with a ParsePosition returns null on failure instead of throwing, and ignores
		// trailing text after a valid date.
		date = dateFormat.parse(sDate, parsePosition);
		return date;
	}

	/**
	 * Format date to the string in sFormat.
     * Return null if the format is unsupported, or date is null.
	 * @param aDate
	 * @param sFormat
	 */
	public static String formatUtilDate(Date aDate, String sFormat) {

		SimpleDateFormat dateFormat = null;
		try {
			dateFormat = new SimpleDateFormat(sFormat);
		} catch (Exception e) {
			return null;
		}

		FieldPosition fieldPosition = new FieldPosition(0);
		StringBuffer buff = new StringBuffer();
		if (aDate == null)
			return null;

		try {
			buff = dateFormat.format(aDate, buff, fieldPosition);
			return new String(buff);
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static String formatCallbookerDefaultYMD(Date aDate) {
		return formatUtilDate(aDate, CALLBOOKER_DEFAULT_YMD_FORMAT);
	}

	public static String formatCallbookerDefaultHHMM(Date aDate) {
		return formatUtilDate(aDate, CALLBOOKER_DEFAULT_HHMM_FORMAT);
	}
	
	/**
     * Parse a string value in minutes into "n:mm" format.
     * @param value
     *          minutes to convert
     *         
     * @return string in n:mm format, "0:00" if the value is empty or not a number
     */
    public static String parseMinutesStringToHHMM(String value) {
        if(value == null || value.isEmpty())
            return "0:00";
        else
        {
            try
            {
                int hours = 0;
                int mins = Integer.parseInt(value);
                
                // Example: "135" gives 2 hours and 15 minutes, shown as "2:15". Negative input
                // gives a negative minute field.
                hours = mins / 60;
                mins  = mins % 60; 

                return String.format("%1$d:%2$02d", hours, mins);
            }
            catch(NumberFormatException nfe)
            {
                return "0:00";
            }
        }
    }
	
	
    
    /**
     * Returns null when lookup or connection fails; the caller must check and close the
     * connection.
     */
    public static Connection getDBConnection() {

    	Connection connection = null;
        try {
    	    InitialContext ic = new InitialContext();
			DataSource ds = (DataSource) ic.lookup(Utilities.PF_DATA_SOUCE_NAME);
    	    connection = ds.getConnection();

        } catch (Exception se) {
            se.printStackTrace();
            LOG.error("getDBConnection failed",se);
        }
    	
    	return connection;
    }
    
    /**
     * Parse string into java date using the format passed in.
     * If the string cannot be parsed, return null.
     * 
     * @param sDate date string to parse
     * @param dateFormat using the format to parse the date string
     * @return return parsed date
     * 
     */
    public static Date parseDateString(String sDate, String dateFormat)
    {
    	Date date = null;
        SimpleDateFormat sdf;
    	
        try {
			sdf = new SimpleDateFormat(dateFormat);
			
    		// Parsing is lenient here, unlike convertUtilDate. A null string or pattern throws,
    		// since only ParseException is caught.
    		date = sdf.parse(sDate);
		} catch (ParseException e) {
			e.printStackTrace();
            LOG.error("parseDatabaseDateString failed",e);
		}
    	
    	return date;
    }

}
