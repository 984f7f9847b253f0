/*
 * Declares read access to dispatch settings: driver and vehicle attribute maps, company and system
 * parameters, OSP user details per company, and user-to-company assignments. Single values by name
 * come in four forms, as a string or an int, each with or without a caller-supplied default.
 * Results are typed as concrete HashMap and ArrayList. How values are loaded or cached is left to
 * implementations.
 */
package com.dalsanor.pathfinder.callbooker.server.paramcache;

import com.dalsanor.pathfinder.callbooker.server.entities.TaxiCoUser;

import java.util.ArrayList;
import java.util.HashMap;

public interface LoadDispatchParameters {


	/* vvvvvvvvvvvvvvvvvvvv ATTRIBUTES vvvvvvvvvvvvvvvvvvvv */

	public HashMap<Integer, HashMap<String,SysAttrListItem>> getDrvAttributeMap();
	
	/**
	 * The outer key is an Integer, and getFullVehAttributeMap takes an int company id and returns
	 * a map of the same inner shape.
	 */
	public HashMap<Integer, HashMap<String,SysAttrListItem>> getVehAttributeMap();
	
	public HashMap<Integer, HashMap<String,SysAttrListItem>> getUnExpDrvAttributeMap();
	
	public HashMap<Integer, HashMap<String,SysAttrListItem>> getUnExpVehAttributeMap();
	
	public HashMap<String,SysAttrListItem> getFullDrvAttributeMap(int compId);

	public HashMap<String,SysAttrListItem> getFullVehAttributeMap(int compId);
	
	
	/* vvvvvvvvvvvvvvvvvvvv COMPANY PARAMETERS vvvvvvvvvvvvvvvvvvvv */

	public HashMap<Integer, HashMap<String,String>> getAllCompParameters();
	
	public HashMap<Integer, String> getTaxiCompanies();

	public HashMap<String,String> getAttributePriority();
	
	public HashMap<String,String> getAttributeDrvNotes();

	public HashMap<String,String> getAttributeOptNotes();

	public HashMap<String,String> getAttributeLeadTime();

	public HashMap<String,String> getAttributeReservableFlag();
	
	public HashMap<Integer, OSPUser> getOSPUsers();
	
	public HashMap<String, String> getPFOSPConfigAttributes();
	
	public HashMap<String, String> getPFOSPTssAttrMapping();
	
	public HashMap<String, String> getPFRestConfigAttributes();
	
	public String getTaxiCompanyName(int compId);
	
	/* vvvvvvvvvvvvvvvvvvvv SYSTEM PARAMETERS vvvvvvvvvvvvvvvvvvvv */

	public String getSystemParameterValue(String paramName);
	
	/**
	 * The aDefault overloads take a fallback from the caller; how the plain forms treat an unknown
	 * name is up to the implementation.
	 */
	public String getSystemParameterValue(String paramName, String aDefault);
	
	public int getSystemParameterIntValue(String paramName);
	
	public int getSystemParameterIntValue(String paramName, int aDefault);
	
	/**
	 * Company parameters are looked up by company id plus name, in the same four forms as the
	 * system parameters.
	 */
	public String getCompanyParameterValue(int compId, String paramName);
	
	public String getCompanyParameterValue(int compId, String paramName, String aDefault);
	
	public int getCompanyParameterIntValue(int compId, String paramName);
	
	public int getCompanyParameterIntValue(int compId, String paramName, int aDefault);
	
	public OSPUser getOSPUser(int compId);
	
	/**
	 * These single-value accessors take a company id and mirror the logon code, reference and two
	 * flags held by OSPUser.
	 */
	public String getOSPLogonCode(int compId);

	public String getOSPReference(int compId);

	public boolean getOSPAccessableIntJobs(int compId);

	public boolean getOSPAllowTokenPay(int compId);

	public ArrayList<Object> getPFAllDefaultValues();
	
	public ArrayList<Object> getPFDefaultValues(int compId, String paramName);

	public ArrayList<TaxiCoUser> getAllTaxiCompaniesByUser(String username);

	public String getUserHomeCompany(String userId);

	/**
	 * The result is a two-level string map with string keys at both levels, unlike the
	 * Integer-keyed company maps above.
	 */
	public HashMap<String, HashMap<String, String>> getUserAssignedCompanyParameters( String userId);

}
