package com.dalsanor.pathfinder.callbooker.server.paramcache;

import com.dalsanor.pathfinder.callbooker.server.util.LinkedAttributes;

import java.io.Serializable;

/**
 * One driver or vehicle attribute of a company as the dispatch parameter cache holds it,
 * keyed by its description in the attribute maps.
 */
public class SysAttrListItem implements Serializable {

	/**
	 * Fixed at 1, so serialized items stay readable only while the fields keep compatible types.
	 */
	private static final long serialVersionUID = 1L;

	private String description;
	/**
	 * The outer key of the attribute maps.
	 */
	private int taxiCompanyID;
	/** Lowercased, as TaxiCompanyDAO keys its bit position maps. */
	private String bitPosition;
	/**
	 * These fields, up to lockFlag, hold the strings of TaxiCompanyDAO's property maps; each is
	 * null when the attribute has no value there.
	 */
	private String priority;
	private String driverNotes;
	private String calltakerNotes;
	private String leadTimeAdj;
	private String reservableFlag;
	private String lockFlag;
	/**
	 * Null when the attribute has no linked attributes.
	 */
	private LinkedAttributes linkedAttributes;
	/** True for an attribute with an active timer: it expires on the vehicle. */
	private boolean timerActive;

	/**
	 * Stores the values as given, without checks.
	 */
	public SysAttrListItem(String description, int taxiCompanyID, String bitPosition, String priority,
			String driverNotes, String calltakerNotes, String leadTimeAdj, String reservableFlag,
			String lockFlag, LinkedAttributes linkedAttributes, boolean timerActive) {
		this.description = description;
		this.taxiCompanyID = taxiCompanyID;
		this.bitPosition = bitPosition;
		this.priority = priority;
		this.driverNotes = driverNotes;
		this.calltakerNotes = calltakerNotes;
		this.leadTimeAdj = leadTimeAdj;
		this.reservableFlag = reservableFlag;
		this.lockFlag = lockFlag;
		this.linkedAttributes = linkedAttributes;
		this.timerActive = timerActive;
	}

	public String getDescription() {
		return description;
	}

	public int getTaxiCompanyID() {
		return taxiCompanyID;
	}

	public String getBitPosition() {
		return bitPosition;
	}

	public String getPriority() {
		return priority;
	}

	public String getDriverNotes() {
		return driverNotes;
	}

	public String getCalltakerNotes() {
		return calltakerNotes;
	}

	public String getLeadTimeAdj() {
		return leadTimeAdj;
	}

	public String getReservableFlag() {
		return reservableFlag;
	}

	public String getLockFlag() {
		return lockFlag;
	}

	public LinkedAttributes getLinkedAttributes() {
		return linkedAttributes;
	}

	public boolean isTimerActive() {
		return timerActive;
	}
}
