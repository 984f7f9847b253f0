/*
 * Serializable holder for one location: street parts, city, state, area name and postal code,
 * driver and operator notes, job flags and a latitude/longitude pair. It has no logic beyond
 * getters and setters. getStrName, getCity and getAreaDescription return an empty string for null,
 * and getCallOutValue returns "N". Other getters return null for unset strings and zero for unset
 * numbers.
 */
package com.dalsanor.pathfinder.callbooker.server.util;

import java.io.Serializable;

public class Address implements Serializable {

	private String strNum;
	private String strName;
	private String unitNum;
	private String city;
	private String state;
	private String areaName;
	private String postalCode;
	private String country;
	private int jobPriority;
	private String building_Name;
	private String areaDescription;
	private String addressDriverNotes;
	private String addressOperatorNotes;
	/**
	 * Starts true under both constructors, because the initializer runs before either constructor
	 * body.
	 */
	private boolean callBackFlag=true;
	private String callOutValue;
	private boolean localTripFlag;
	private boolean heldJobFlag;
	private double latitude;
	private double longitude;
	private String mapReferenceA;

	/**
	 * The postCode argument is stored in areaName, and postalCode stays null until setPostalCode
	 * is called. Unit number, building, notes and coordinates keep their defaults (null, 0 or
	 * 0.0).
	 */
	public Address(String strNum, String strName, String city, String state, String postCode, String country) {
		this.strNum = strNum;
		this.strName = strName;
		this.city = city;
		this.state = state;
		areaName = postCode;
		this.country = country;
		callBackFlag=true;
	}
	
	/**
	 * Leaves every string null and every number zero; callBackFlag is still true from its
	 * initializer.
	 */
	public Address() {
		
	}

	public String getStrNum() {
		return strNum;
	}
	
	/**
	 * Returns an empty string while the name is unset, so callers can concatenate it without a
	 * null check.
	 */
	public String getStrName() {
		if(strName==null)
			return "";
		return strName;
	}
	
	public String getCity() {
		if(city==null)
			return "";
		return city;
	}

	public String getUnitNum() {
		return unitNum;
	}

	
	public String getState() {
		return state;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getBuilding_Name() {
		return building_Name;
	}

	public String getCountry() {
		return country;
	}

	public int getJobPriority() {
		return jobPriority;
	}
	public String getAreaDescription() {
		return areaDescription==null?"":areaDescription;
	}

	public void setStrNum(String strNum) {
		this.strNum=strNum;
	}
	public void setStrName(String strName) {
		this.strName=strName;
	}

	public void setCity(String city) {
		this.city=city;
	}

	public void setUnitNum(String unitNum) {
		this.unitNum=unitNum;
	}

	public void setState(String state) {
		this.state=state;
	}

	/**
	 * The value is stored as areaName, as in the six-argument constructor; getPostalCode reads the
	 * separate postalCode field.
	 */
	public void setAreaName(String postCode) {
		areaName=postCode;
	}

	public void setCountry(String country) {
		this.country=country;
	}

	public void setJobPriority(int jobPriority) {
		this.jobPriority=jobPriority;
	}

	public void setBuilding_Name(String building_Name) {
		this.building_Name=building_Name;
	}

	public void setAreaDescription(String areaDescription) {
		this.areaDescription=areaDescription;
	}

	public void setAddressDriverNotes(String addressDriverNotes)
	{
		this.addressDriverNotes = addressDriverNotes;
	}
	
	public String getAddressDriverNotes()
	{
		return addressDriverNotes;
	}
	
	public void setAddressOperatorNotes(String addressOperatorNotes)
	{
		this.addressOperatorNotes = addressOperatorNotes;
	}
	
	public String getAddressOperatorNotes()
	{
		return addressOperatorNotes;
	}
	
	public void setCallBackFlag(boolean callBackFlag){
		this.callBackFlag = callBackFlag;
	}
	
	public boolean getCallBackFlag(){
		return callBackFlag;
	}
	
	
	public void setCallOutValue(String callOutValue){
		this.callOutValue = callOutValue;
	}
	
	/**
	 * An unset value reads as "N"; any value that was set, including an empty string, is returned
	 * unchanged.
	 */
	public String getCallOutValue(){
		return (callOutValue==null)?"N":callOutValue;
	}
	public void setLocalTripFlag(boolean localTripFlag){
		this.localTripFlag = localTripFlag;
	}
	public boolean getLocalTripFlag(){
		return localTripFlag;
	}

	public boolean isHeldJobFlag() {
		return heldJobFlag;
	}

	public void setHeldJobFlag(boolean heldJobFlag) {
		this.heldJobFlag = heldJobFlag;
	}

	public void setPostalCode(String postalCode){
		this.postalCode = postalCode;
	}
	
	public String getPostalCode(){
		return postalCode;
	}

	/**
	 * Both coordinates default to 0.0 when never set, which cannot be told apart from a stored
	 * value of zero.
	 */
	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getMapReferenceA() {
		return mapReferenceA;
	}
	
	public void setMapReferenceA(String mapReferenceA) {
		this.mapReferenceA = mapReferenceA;
	}

	
}
