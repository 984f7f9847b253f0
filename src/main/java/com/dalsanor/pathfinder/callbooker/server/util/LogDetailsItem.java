/*
 * A serializable holder for one job log entry. The constructor fixes nine fields for good. The
 * area name and the journal can be set later through setters, and each stays null until its setter
 * runs, so readers must allow for null.
 */
package com.dalsanor.pathfinder.callbooker.server.util;

import com.dalsanor.pathfinder.callbooker.server.cart.model.JournalModel;

import java.io.Serializable;
import java.util.Date;

/**
 * One log entry of a job as the job's log list shows it; JB_MODIFY entries also carry the
 * journal of the changes.
 */
public class LogDetailsItem implements Serializable {

	private int jobId;
	private int logId;
	private Date eventDateTime;
	private String lockedBy;
	private String callSign;
	private String jobPriority;
	private String logType;
	private String logReason;
	private String logPriorityDesc;
	private String areaName;
	/**
	 * Stays null unless setJournalModel is called.
	 */
	private JournalModel journalModel;

	/**
	 * areaName and journalModel are not parameters here, so a freshly built item has both as null.
	 */
	public LogDetailsItem(int jobId, int logId, Date eventDateTime, String lockedBy, String callSign,
			String jobPriority, String logType, String logReason, String logPriorityDesc) {
		this.jobId = jobId;
		this.logId = logId;
		this.eventDateTime = eventDateTime;
		this.lockedBy = lockedBy;
		this.callSign = callSign;
		this.jobPriority = jobPriority;
		this.logType = logType;
		this.logReason = logReason;
		this.logPriorityDesc = logPriorityDesc;
	}

	public int getJobId() {
		return jobId;
	}

	public int getLogId() {
		return logId;
	}

	public Date getEventDateTime() {
		return eventDateTime;
	}

	public String getLockedBy() {
		return lockedBy;
	}

	public String getCallSign() {
		return callSign;
	}

	public String getJobPriority() {
		return jobPriority;
	}

	public String getLogType() {
		return logType;
	}

	public String getLogReason() {
		return logReason;
	}

	public String getLogPriorityDesc() {
		return logPriorityDesc;
	}

	public String getAreaName() {
		return areaName;
	}

	/**
	 * This setter and setJournalModel are the only mutators, so every other field keeps the value
	 * given to the constructor.
	 */
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public JournalModel getJournalModel() {
		return journalModel;
	}

	public void setJournalModel(JournalModel journalModel) {
		this.journalModel = journalModel;
	}
}
