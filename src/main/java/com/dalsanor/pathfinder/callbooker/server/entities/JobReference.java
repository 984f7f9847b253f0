/*
 * Maps a JOB_REFERENCES row that links a job, by JOB_ID, to an external job id and a reference
 * type. JOB_ID is mapped twice: the writable jobId number decides what is stored, and the
 * read-only JobEntity link only mirrors it when the row is loaded.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * The persistent class for the JOB_REFERENCES database table.
 * 
 */
@Entity
@Table(name = "JOB_REFERENCES")
public class JobReference implements Serializable {

	private static final long	serialVersionUID	= 1L;

	@Id
	@SequenceGenerator(name = "JOB_REFERENCES_JOBREFERENCEID_GENERATOR", sequenceName = "JOBREF_SEQ")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "JOB_REFERENCES_JOBREFERENCEID_GENERATOR")
	@Column(name = "JOB_REFERENCE_ID")
	private long				jobReferenceId;

	@Column(name = "EXTERNAL_JOB_ID")
	private String				externalJobId;

	@Column(name = "JOB_ID")
	private Long 				jobId;

	@Column(name = "REFERENCE_TYPE")
	private String				referenceType;

	/**
	 * Because insertable and updatable are false, setJobEntity never changes JOB_ID. To relink,
	 * set jobId; the entity shows the new id only after the row is reloaded or refreshed.
	 */
	@OneToOne
	@JoinColumn(name = "JOB_ID", referencedColumnName = "JOB_ID", insertable = false, updatable = false)
	private JobEntity			jobEntity;

	public JobReference() {
	}

	public long getJobReferenceId() {
		return this.jobReferenceId;
	}

	public void setJobReferenceId(long jobReferenceId) {
		this.jobReferenceId = jobReferenceId;
	}

	public String getExternalJobId() {
		return this.externalJobId;
	}

	public void setExternalJobId(String externalJobId) {
		this.externalJobId = externalJobId;
	}

	public Long getJobId() {
		return this.jobId;
	}

	/**
	 * Takes a primitive long that is boxed into the Long field, so this setter cannot clear the id
	 * to null, even though getJobId returns null for a row without one.
	 */
	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public String getReferenceType() {
		return this.referenceType;
	}

	public void setReferenceType(String referenceType) {
		this.referenceType = referenceType;
	}

	public JobEntity getJobEntity() {
		return jobEntity;
	}

	public void setJobEntity(JobEntity jobEntity) {
		this.jobEntity = jobEntity;
	}

}
