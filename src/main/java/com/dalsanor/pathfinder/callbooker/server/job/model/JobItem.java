/*
 * Gathers one job: numeric ids for the job, its booking and its taxi company, four string ids, a
 * stand id, a multi-order sequence number, and six sub-items (basic, notes, contact, attributes,
 * payment, flags) that are built elsewhere and passed in. The short constructor delegates to the
 * full one and fills the string ids and numbers with empty or zero values. The getters for the
 * four string ids turn null into "", while the extra-info strings have no such default. toString
 * joins the job's own fields with each sub-item's toString.
 */
package com.dalsanor.pathfinder.callbooker.server.job.model;

public class JobItem implements JobItemIF
{
    private int jobId;
    private int bookingId;
    private int taxiCompId;
    private String generatedFromRtcJobId;
    private String redespatchedJobId;
    private String transferredFromJobId;
    private String tariffId;
    private long standId;
    private int multiOrderSeqNr;
    
    /**
     * No constructor sets these; they stay null until their setters are called, and their getters
     * return null rather than "".
     */
    private String extraInformation;
    private String extraInfo1;
    private String extraInfo2;
    private String extraInfo3;
    private String extraInfo4;
    private String extraInfo5;
    
    /**
     * The sub-items are kept as the references passed in, with no null check, so changes made to
     * those objects elsewhere show through the getters.
     */
    private JobBasicItem jobBasicItem;
    private JobNotesItem jobNotesItem;
    private JobContactItem jobContactItem;
    private JobAttributesItem jobAttributesItem;
    private JobPaymentItem jobPaymentItem;
    private JobFlagsItem jobFlagsItem;

    public JobItem(final int jobId,
                   final int bookingId,
                   final int taxiCompId,
                   final JobBasicItem jobBasicItem,
                   final JobNotesItem jobNotesItem,
                   final JobContactItem jobContactItem,
                   final JobAttributesItem jobAttributesItem,
                   final JobPaymentItem jobPaymentItem,
                   final JobFlagsItem jobFlagsItem)
    {
        // Delegates with "" for the four string ids and 0 for both the stand id and the sequence
        // number, so a job built this way reports an empty tariff id and stand 0.
        this(jobId,
             bookingId,
             taxiCompId,
             "",
             "",
             "",
             "",
             0L,
             0,
             jobBasicItem,
             jobNotesItem,
             jobContactItem,
             jobAttributesItem,
             jobPaymentItem,
             jobFlagsItem);
    }

    public JobItem(final int jobId,
                   final int bookingId,
                   final int taxiCompId,
                   final String generatedFromRtcJobId,
                   final String redespatchedJobId,
                   final String transferredFromJobId,
                   final String tariffId,
                   final long standId,
                   final int multiOrderSeqNr,
                   final JobBasicItem jobBasicItem,
                   final JobNotesItem jobNotesItem,
                   final JobContactItem jobContactItem,
                   final JobAttributesItem jobAttributesItem,
                   final JobPaymentItem jobPaymentItem,
                   final JobFlagsItem jobFlagsItem)
    {
        this.jobId = jobId;
        this.bookingId = bookingId;
        this.taxiCompId = taxiCompId;
        this.generatedFromRtcJobId = generatedFromRtcJobId;
        this.redespatchedJobId = redespatchedJobId;
        this.transferredFromJobId = transferredFromJobId;
        this.tariffId = tariffId;
        this.standId = standId;
        this.multiOrderSeqNr = multiOrderSeqNr;
        this.jobBasicItem = jobBasicItem;
        this.jobNotesItem = jobNotesItem;
        this.jobContactItem = jobContactItem;
        this.jobAttributesItem = jobAttributesItem;
        this.jobPaymentItem = jobPaymentItem;
        this.jobFlagsItem = jobFlagsItem;
    }

    public int getJobId()
    {
        return jobId;
    }

    public int getBookingId()
    {
        return bookingId;
    }

    public int getTaxiCompId()
    {
        return taxiCompId;
    }

    public String getGeneratedFromRtcJobId()
    {
        // Null becomes "" here and in the next three id getters, so callers can concatenate or
        // compare without a null check, even after setTransferredFromJobId(null).
        return (generatedFromRtcJobId == null ? "" : generatedFromRtcJobId);
    }

    public String getRedespatchedJobId()
    {
        return (redespatchedJobId == null ? "" : redespatchedJobId);
    }

    public String getTransferredFromJobId()
    {
        return (transferredFromJobId == null ? "" : transferredFromJobId);
    }

    public void setTransferredFromJobId(final String transferredFromJobId)
    {
        this.transferredFromJobId = transferredFromJobId;
    }

    public String getTariffId()
    {
        return (tariffId == null ? "" : tariffId);
    }

    public long getStandId()
    {
        return standId;
    }

    public int getMultiOrderSeqNr()
    {
        return multiOrderSeqNr;
    }

    /**
     * final stops subclasses from overriding the sub-item getters.
     */
    public final JobBasicItem getJobBasicItem()
    {
        return jobBasicItem;
    }

    public final JobNotesItem getJobNotesItem()
    {
        return jobNotesItem;
    }

    public final JobContactItem getJobContactItem()
    {
        return jobContactItem;
    }

    public final JobAttributesItem getJobAttributesItem()
    {
        return jobAttributesItem;
    }

    public final JobPaymentItem getJobPaymentItem()
    {
        return jobPaymentItem;
    }

    public final JobFlagsItem getJobFlagsItem()
    {
        return jobFlagsItem;
    }

    /**
     * The job id, booking id, sequence number and transferred-from id are the only constructor
     * values with setters; every other constructor value stays as constructed.
     */
    public void setJobId(int jobId)
    {
        this.jobId = jobId;
    }

    public void setBookingId(int bookingId)
    {
        this.bookingId = bookingId;
    }

    public void setMultiOrderSeqNr(int multiOrderSeqNr)
    {
        this.multiOrderSeqNr = multiOrderSeqNr;
    }

    public String toString()
    {
        // All six sub-items must be non-null, because each one's toString is called directly. The
        // vehicle type is printed as the fixed text "null", and the extra-info fields are not
        // printed.
        return "Booking Id: " + getBookingId() +
               " Generated RTC Job: " + getGeneratedFromRtcJobId() +
               " Job Id: " + getJobId() +
               " Multi Order Seq Nr: " + getMultiOrderSeqNr() +
               " Redespatched Job Id: " + getRedespatchedJobId() +
               " Stand Id: " + getStandId() +
               " Tariff Id: " + getTariffId() +
               " Taxi Company: " + getTaxiCompId() +
               " Transferred From Job Id: " + getTransferredFromJobId() +
               " Vehicle Type Id:  null" +
               " " + getJobBasicItem().toString() +
               " " + getJobAttributesItem().toString() +
               " " + getJobContactItem().toString() +
               " " + getJobFlagsItem().toString() +
               " " + getJobNotesItem().toString() +
               " " + getJobPaymentItem().toString();
    }

    public String getExtraInformation()
    {
	return extraInformation;
    }

    public void setExtraInformation(String extraInformation)
    {
        this.extraInformation = extraInformation;
    }

    public String getExtraInfo1()
    {
	return extraInfo1;
    }

    public void setExtraInfo1(String extraInfo1)
    {
	this.extraInfo1 = extraInfo1;
    }

    public String getExtraInfo2()
    {
	return extraInfo2;
    }

    public void setExtraInfo2(String extraInfo2)
    {
	this.extraInfo2 = extraInfo2;
    }

    public String getExtraInfo3()
    {
	return extraInfo3;
    }

    public void setExtraInfo3(String extraInfo3)
    {
	this.extraInfo3 = extraInfo3;
    }

    public String getExtraInfo4()
    {
	return extraInfo4;
    }

    public void setExtraInfo4(String extraInfo4)
    {
	this.extraInfo4 = extraInfo4;
    }

    public String getExtraInfo5()
    {
	return extraInfo5;
    }

    public void setExtraInfo5(String extraInfo5)
    {
	this.extraInfo5 = extraInfo5;
    }
}
