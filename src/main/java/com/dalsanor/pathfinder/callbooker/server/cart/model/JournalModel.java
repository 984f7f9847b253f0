/*
 * Groups JournalItem changes under a job id, a log id, a journal id and a journal type. Items are
 * added one at a time or converted from a list of Journal entities. The list stays null until the
 * first item arrives, so getJournalModelSize reports 0 while getJournalItems can return null.
 */
package com.dalsanor.pathfinder.callbooker.server.cart.model;

import com.dalsanor.pathfinder.callbooker.server.entities.Journal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JournalModel implements Serializable {
	
		private static final long serialVersionUID = 1L;
		public static final String 	JOURNAL_TYPE_MODIFY_JOB = "JB_MODIFY";

		private long jobID;
		private long logID;
		private long journalID;
		private String journalType;
		private ArrayList<JournalItem> journalItems;

		public JournalModel() {
		}

		public JournalModel(long logID, String journalType) {
			super();
			this.logID = logID;
			this.journalType = journalType;
		}
		public void addJournalItem(JournalItem journalItem) {
			
			//don't add null data
			if(journalItem ==null)
				return;
			//init the list 
			if(this.journalItems == null ||this.journalItems.size() ==0 ) {
				journalItems	= new ArrayList<JournalItem>();
			}
			this.journalItems.add(journalItem);
		}
		
		public void addJournalItems(List<Journal> journals) {
			
			// Null or empty input adds nothing. A null entry inside the list still becomes an item
			// with every field null, because JournalItem accepts a null journal.
			if(journals == null ||journals.size() ==0 ) {
				return;
			}
			for(Journal journal :journals) {
				this.addJournalItem(new JournalItem(journal));
			}
		}
		
		public long getJobID() {
			return jobID;
		}

		public void setJobID(long jobID) {
			this.jobID = jobID;
		}

		public long getLogID() {
			return logID;
		}

		public void setLogID(long logID) {
			this.logID = logID;
		}

		public long getJournalID() {
			return journalID;
		}

		public void setJournalID(long journalID) {
			this.journalID = journalID;
		}

		public String getJournalType() {
			return journalType;
		}

		public void setJournalType(String journalType) {
			this.journalType = journalType;
		}

		public ArrayList<JournalItem> getJournalItems() {
			return journalItems;
		}

		public void setJournalItems(ArrayList<JournalItem> journalItems) {
			this.journalItems = journalItems;
		}

		public static long getSerialversionuid() {
			return serialVersionUID;
		}
		public int getJournalModelSize() {
			return journalItems	== null ? 0	: journalItems.size();
		}
}
