/*
 * Holds the settings of one service type as a serializable bean: an attribute collection, a
 * priority and a working priority value, a description, an abbreviation, a tariff number, an
 * account-set id and type, two flags and two decimal-format strings. Three constructors fill it in
 * different ways, so which fields start null depends on the one used. The copy constructor gives
 * the new object its own attribute list.
 */
package com.dalsanor.pathfinder.callbooker.server.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ServiceTypes implements Serializable {

	private Collection  attributes;
	private String priority;
	/**
	 * No constructor gives priorityTemp a default, so it is null until setPriorityTemp or the copy
	 * constructor sets it.
	 */
	private String priorityTemp;
	private String description;
	private String abbr;
	private String tariff_nr;
	private boolean autopopulate_flag;
	private int account_set_id;
	private String set_type;
	private boolean distance_Band_Flag;
	private String decimalVehicleFormat;
	private String decimalDriverFormat;
	
	/**
	 * Gives attributes and the priority, description, tariff and set-type strings empty values, so
	 * their getters return non-null. abbr, priorityTemp and the two decimal formats stay null, and
	 * both flags stay false.
	 */
	public ServiceTypes() {
		
		attributes = new ArrayList();
		priority = new String();
		description = new String();
		tariff_nr = new String();
		autopopulate_flag = false;
		account_set_id = 0;
		set_type = new String();
	}
	/**
	 * Leaves set_type, priorityTemp and the decimal formats null, both flags false and
	 * account_set_id 0. The given collection is stored by reference, so later changes the caller
	 * makes to it show here.
	 */
	public ServiceTypes(Collection attributes, String priority, String description, String tariff_nr, String abbr) {
		this.attributes = attributes;
		this.priority = priority;
		this.description = description;
		this.tariff_nr = tariff_nr;
		this.abbr = abbr;
	}
	/**
	 * Copies every field of st. attributes goes into a new ArrayList, so adding to or removing
	 * from one list leaves the other alone, but the elements themselves are shared.
	 * st.getAttributes() must not be null, because the ArrayList copy constructor throws
	 * NullPointerException on null.
	 */
	public ServiceTypes(ServiceTypes st) {
		this.attributes = new ArrayList(st.getAttributes());
		this.priority = st.getPriority();
		this.priorityTemp = st.getPriorityTemp();
		this.description = st.getDescription();
		this.tariff_nr = st.getTariffNr();
		this.autopopulate_flag = st.getAutoPopulateFlag();
		this.account_set_id = st.getAccountSetId();
		this.set_type = st.getSetType();
		this.distance_Band_Flag = st.getDistance_Band_Flag();
		this.decimalVehicleFormat = st.getVehicleAttributeDecimal();
		this.decimalDriverFormat = st.getDriverAttributeDecimal();
		this.abbr = st.getAbbr();

	}
	
	/**
	 * Stores the reference as given. If it is null, the copy constructor fails when this object is
	 * copied.
	 */
	public void setAttributes(Collection attributes) {

		this.attributes = attributes;
	}
	public void setPriority(String priority) {
	
		this.priority = priority;
	}
	
	public void setPriorityTemp(String priorityTemp) {
		
		this.priorityTemp = priorityTemp;
	}
	public void setDescription(String description) {
	
		this.description = description;
	}
	public void setTariffNr(String tariff_nr) {
		this.tariff_nr = tariff_nr;
	}
	
	public Collection getAttributes() {
	
		return attributes;
	}
	public String getPriority() {
		return priority;
	}
	
	public String getPriorityTemp() {
		
		return priorityTemp;
	}
	
	public String getDescription() {
		return description;
	}
	
	/**
	 * abbr has no setter, so only the five-argument and copy constructors ever set it.
	 */
	public String getAbbr(){
		return this.abbr;
	}
	public String getTariffNr() {
		return tariff_nr;
	}
	public void setAutoPopulateFlag(boolean autopopulate_flag) {
		
		this.autopopulate_flag = autopopulate_flag;
	}
	public boolean getAutoPopulateFlag() {
		
		return this.autopopulate_flag;
	}
	public void setAccountSetId(int account_set_id) {
		
		this.account_set_id = account_set_id;
	}
	public int getAccountSetId() {
		
		return this.account_set_id;
	}
	public void setSetType(String set_type) {
		
		this.set_type = set_type;
	}
	public String getSetType() {
		
		return this.set_type;
	}
	
	public boolean getDistance_Band_Flag() {
		
		return this.distance_Band_Flag;
	}
	
	public void setDistance_Band_Flag(boolean distance_Band_Flag) {
		
		this.distance_Band_Flag = distance_Band_Flag;
	}
	
	public void setDriverAttributeDecimal(String decimalDriverFormat) {
		
		this.decimalDriverFormat = decimalDriverFormat;
	}
	
	
	public String getDriverAttributeDecimal() {
		
		return this.decimalDriverFormat;
	}
	
	public void setVehicleAttributeDecimal(String decimalVehicleFormat) {
		
		this.decimalVehicleFormat = decimalVehicleFormat;
	}
	
	
	public String getVehicleAttributeDecimal() {
		
		return this.decimalVehicleFormat;
	}
	
}
