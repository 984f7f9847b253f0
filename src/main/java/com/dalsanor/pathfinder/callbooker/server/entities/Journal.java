/*
 * Stores one named parameter's previous and current value as strings, tied to a single Log row
 * through the LOG_ID foreign key. The key comes from the JOURNAL_SEQ sequence on persist, and Log
 * lists these rows through its journals collection, which only mirrors the link kept here.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;

/**
 * The persistent class for the JOURNAL database table.
 * 
 */
@Entity
public class Journal implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Holds 0 until the entity is persisted. With the default allocation size of 50, the provider
     * may reserve IDs in blocks, so stored IDs need not be consecutive.
     */
    @Id
    @SequenceGenerator(name = "JOURNAL_JOURNALID_GENERATOR", sequenceName = "JOURNAL_SEQ")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "JOURNAL_JOURNALID_GENERATOR")
    @Column(name = "JOURNAL_ID")
    private long journalId;

    @Column(name = "CURR_VALUE")
    private String currValue;

    @Column(name = "PARAM_NAME")
    private String paramName;

    @Column(name = "PREV_VALUE")
    private String prevValue;

    //bi-directional many-to-one association to Log
    @ManyToOne
    @JoinColumn(name = "LOG_ID")
    private Log log;

    public Journal() {
    }

    public long getJournalId() {
        return journalId;
    }

    public void setJournalId(long journalId) {
        this.journalId = journalId;
    }

    public String getCurrValue() {
        return currValue;
    }

    public void setCurrValue(String currValue) {
        this.currValue = currValue;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getPrevValue() {
        return prevValue;
    }

    public void setPrevValue(String prevValue) {
        this.prevValue = prevValue;
    }

    public Log getLog() {
        return this.log;
    }

    /**
     * This field is the owning side of the link, so setting it is what writes LOG_ID. Adding the
     * journal to Log.getJournals() alone stores nothing, and passing null writes a null LOG_ID.
     */
    public void setLog(Log log) {
        this.log = log;
    }
}
