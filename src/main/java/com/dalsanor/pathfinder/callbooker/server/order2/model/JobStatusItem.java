/*
 * Holds a serializable snapshot of a job's status together with the vehicle, driver and auction
 * details that go with it. The three shorter constructors all delegate to the seven-argument one.
 * They fill the text fields they don't take with empty strings and the job id with -1. Most text
 * getters turn null into an empty string, but the vehicle status fields and the previous stage are
 * returned exactly as stored.
 */
package com.dalsanor.pathfinder.callbooker.server.order2.model;

public class JobStatusItem implements OrderItemIF {

	private int jobId;
	private String statusAbbr;
	private String status;
	private String prevStage;
	private String callSign;
	private String taxiRegistration;
	private String vehStatusAbbr;
	private String vehStatus;
	private String badgeNumber;
	private boolean jobAuctionedFlag;

	public static final String JOB_STATUS_UNDER_DISPATCH = "W";

	public JobStatusItem(int jobId, String status) {
		// Only the job id and the full status text are kept; the status abbreviation and all
		// vehicle fields become empty strings.
		this(jobId, "", status, "", "", "", "");
	}

	public JobStatusItem(String statusAbbr, String status) {
		// The job id is -1 for items built from a status code alone, so getJobId() gives -1 for
		// these.
		this(-1, statusAbbr, status, "", "", "", "");
	}

	public JobStatusItem(String callSign, String vehStatusAbbr, String vehStatus) {
		// The last argument is the delegate's vehicle status abbreviation slot; the full vehicle
		// status has no slot there, so it is assigned afterwards.
		this(-1, "", "", callSign, "", "", vehStatusAbbr);
		this.vehStatus = vehStatus;
	}

	public JobStatusItem(int jobId, String statusAbbr, String status, String callSign, String taxiRegistration,
			String badgeNumber, String vehStatusAbbr) {
		// prevStage, vehStatus and jobAuctionedFlag are not set here and stay null or false until
		// their setters run.
		this.jobId = jobId;
		this.statusAbbr = statusAbbr;
		this.status = status;
		this.callSign = callSign;
		this.taxiRegistration = taxiRegistration;
		this.badgeNumber = badgeNumber;
		this.vehStatusAbbr = vehStatusAbbr;
	}

	public int getJobId() {
		return jobId;
	}

	public String getStatus() {
		// Null becomes "" so callers need no null check; getVehStatusAbbr, getVehStatus and
		// getPrevStage skip this and can return null.
		return status == null ? "" : status;
	}

	public String getStatusAbbr() {
		return statusAbbr == null ? "" : statusAbbr;
	}

	public String getCallSign() {
		return callSign == null ? "" : callSign;
	}

	public String getTaxiRegistration() {
		return taxiRegistration == null ? "" : taxiRegistration;
	}

	public String getVehStatusAbbr() {
		return vehStatusAbbr;
	}

	public void setVehStatusAbbr(String vehStatusAbbr) {
		this.vehStatusAbbr = vehStatusAbbr;
	}

	public String getVehStatus() {
		return vehStatus;
	}

	public void setVehStatus(String vehStatus) {
		this.vehStatus = vehStatus;
	}

	public String getBadgeNumber() {
		return badgeNumber == null ? "" : badgeNumber;
	}

	public void setBadgeNumber(String badgeNumber) {
		this.badgeNumber = badgeNumber;
	}

	public String getPrevStage() {
		return this.prevStage;
	}

	public void setPrevStage(String prevStage) {
		this.prevStage = prevStage;
	}

	public boolean isJobAuctionedFlag() {
		return jobAuctionedFlag;
	}

	public void setJobAuctionedFlag(boolean jobAuctionedFlag) {
		this.jobAuctionedFlag = jobAuctionedFlag;
	}

}
