/*
 * Serializable record of one change to a field: its name, old value, new value and event time. It
 * is filled through setters, through the three-value constructor, or from a Journal entity, and
 * only the Journal path sets the time.
 */
package com.dalsanor.pathfinder.callbooker.server.cart.model;

import com.dalsanor.pathfinder.callbooker.server.entities.Journal;

import java.io.Serializable;
import java.util.Date;

public class JournalItem implements Serializable {
		private static final long serialVersionUID = 1L;
		private String modifiedField;
		private String modifyFrom;
		private String modifyTo;
		private Date eventDTM;

		public JournalItem() {
		}

		public JournalItem(String modifiedField, String modifyFrom,
				String modifyTo) {
			super();
			this.modifiedField = modifiedField;
			this.modifyFrom = modifyFrom;
			this.modifyTo = modifyTo;
		}

		public JournalItem(Journal journal) {
			// A null journal is accepted and leaves every field null.
			if (journal != null ) {
				this.modifiedField = journal.getParamName();
				this.modifyFrom = journal.getPrevValue();
				this.modifyTo = journal.getCurrValue();
				// Uses the log's event time when the log and its time both exist, and the current
				// time otherwise, so an item built from a non-null journal always has a time.
				this.eventDTM  = (journal.getLog() != null && journal.getLog().getEventDtm() != null) ?
						  										  		journal.getLog().getEventDtm() : new Date();
			}
		}
		
		public String getModifiedField() {
			return modifiedField;
		}

		public void setModifiedField(String modifiedField) {
			this.modifiedField = modifiedField;
		}

		public String getModifyFrom() {
			return modifyFrom;
		}

		public void setModifyFrom(String modifyFrom) {
			this.modifyFrom = modifyFrom;
		}

		public String getModifyTo() {
			return modifyTo;
		}

		public void setModifyTo(String modifyTo) {
			this.modifyTo = modifyTo;
		}
		
		public String printOurJournal()
		{
			// Null fields print as the word null, for example "fare, null, 12.50".
			return modifiedField + ", " +  modifyFrom + ", " + modifyTo;
		}
		public Date getEventDTM() {
			return eventDTM;
		}

		public void setEventDTM(Date eventDTM) {
			this.eventDTM = eventDTM;
		}

}
