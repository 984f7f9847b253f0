/*
 * Answers dispatch-setting queries from four static Cached parts, each loaded through DAOCall and
 * aged separately, plus a web-service configuration read once under a lock. Attribute getters
 * return pieces of one AttributeMaps object. Parameter getters go through lookup, which forces one
 * reload on a miss, then fall back to a default or, for a company name, a direct query. Callers
 * get the cached maps themselves, so any change they make shows to other callers until the next
 * reload. User-specific calls skip the cache.
 */
package com.dalsanor.pathfinder.callbooker.server.paramcache;

import com.dalsanor.pathfinder.callbooker.server.entities.TaxiCoUser;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import com.dalsanor.pathfinder.callbooker.server.util.DAOCall;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.xml.sax.SAXException;

/**
 * ***************************************************
 * Description: The LoadDispatchParametersEJB bean, the dispatch parameter cache: system and
 * company parameters, attributes and default values, each part read through TaxiCompanyDAO on
 * first use and read again once it is older than REFRESH_MILLIS or when a lookup misses in it (a
 * new company, parameter or attribute company); the web-service configuration, read once from
 * pfwebservices.xml on the class path. What depends on a user is read on every call.
 * ****************************************************
 */
@Stateless(name = "LoadDispatchParametersEJB")
@Local(LoadDispatchParametersLocal.class)
@Remote(LoadDispatchParametersRemote.class)
public class LoadDispatchParametersBean implements LoadDispatchParametersLocal, LoadDispatchParametersRemote {

	private static Debug2 logger = Debug2.getLogger(LoadDispatchParametersBean.class);

	/**
	 * 5 × 60 × 1000 = 300000 ms.
	 */
	private static final long REFRESH_MILLIS = 5 * 60 * 1000L;

	/**
	 * Used only by getAllTaxiCompaniesByUser.
	 */
	@PersistenceContext(unitName = "callbooker")
	private EntityManager em;

	/** One part of the cache, shared by all instances of the bean. */
	private static final class Cached<T> {
		private final String name;
		private final DAOCall<T> call;
		/**
		 * volatile so a value one thread stores is seen by the others; value and loadedAt are
		 * written one after the other without a lock, so two threads that find the part stale may
		 * both call the DAO, and the later store stays.
		 */
		private volatile T value;
		private volatile long loadedAt;

		Cached(String name, DAOCall<T> call) {
			this.name = name;
			this.call = call;
		}

		/**
		 * Example: a part loaded at 1000000 ms reloads on a call at 1300001 ms (300001 > 300000)
		 * but not on one at 1300000 ms. The local current keeps the checked and returned object
		 * the same if another thread stores meanwhile.
		 */
		T get(boolean reload) {
			T current = value;
			if (reload || current == null || System.currentTimeMillis() - loadedAt > REFRESH_MILLIS) {
				// If the call throws, value and loadedAt keep the previous load, and the next call
				// tries again.
				current = DAOCall.run(logger, name, call);
				value = current;
				// Age is counted from the end of the load.
				loadedAt = System.currentTimeMillis();
			}
			return current;
		}
	}

	@SuppressWarnings("unchecked")
	private static final Cached<HashMap<String, String>> systemParameters =
			new Cached<>("getSystemParameters", con -> TaxiCompanyDAO.getSystemParameters(con));
	private static final Cached<HashMap<Integer, HashMap<String, String>>> companyParameters =
			new Cached<>("getAllCompanyParameters", con -> new TaxiCompanyDAO().getAllCompanyParameters(con));
	/**
	 * The whole AttributeMaps is built inside the call, so a reload swaps all its maps at once.
	 */
	private static final Cached<AttributeMaps> attributes =
			new Cached<>("getAttributesLoad", con -> new AttributeMaps(TaxiCompanyDAO.getAttributesLoad(con)));
	private static final Cached<ArrayList<Object>> defaultValues =
			new Cached<>("getAllCompanyDefaultValues", con -> new TaxiCompanyDAO().getAllCompanyDefaultValues(con));
	/**
	 * Null until a read succeeds; a failed read leaves it null, so the next call reads the file
	 * again.
	 */
	private static PFWebservices webservices;

	/** The value of key in the map that map picks from part; a key it lacks reads the part again once. */
	private static <T, K, V> V lookup(Cached<T> part, Function<T, Map<K, V>> map, K key) {
		Map<K, V> values = map.apply(part.get(false));
		// containsKey, not a null check, so a key stored with a null value does not force a
		// reload. A key still absent after the reload gives null, and every later lookup of it
		// reloads the part again.
		if (!values.containsKey(key)) {
			values = map.apply(part.get(true));
		}
		return values.get(key);
	}

	private static int intValue(String paramName, String value, int aDefault) {
		if (value == null) {
			return aDefault;
		}
		try {
			// Trimmed first: " 42 " gives 42, while "4x" logs a warning and gives aDefault.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			logger.warn("parameter " + paramName + " is not an integer: " + value);
			return aDefault;
		}
	}

	/**
	 * Reads the web-service configuration on first use. The address lookup's WSDL files are
	 * listed then too: without one, CallbookerAddressLookup cannot be built.
	 */
	private static synchronized PFWebservices webservices() {
		// Checked inside the synchronized method, so only one thread reads the file.
		if (webservices == null) {
			try {
				webservices = new PFWebservices(LoadDispatchParametersBean.class.getResource(PFWebservices.CONFIG));
			} catch (IOException | SAXException e) {
				logger.error("reading " + PFWebservices.CONFIG + " failed", e);
				throw new EJBException(e);
			}
			// With jboss.server.data.dir unset, the parent is null and the directory is the
			// relative path wsdl. The listing is only logged.
			File wsdlDir = new File(System.getProperty("jboss.server.data.dir"), "wsdl");
			File[] wsdlFiles = wsdlDir.listFiles(new WsdlFileFilter());
			// listFiles gives null when the directory is missing or cannot be read.
			if (wsdlFiles == null || wsdlFiles.length == 0) {
				logger.warn("no address lookup WSDL file in " + wsdlDir);
			} else {
				logger.info("address lookup WSDL files: " + Arrays.toString(wsdlFiles));
			}
		}
		return webservices;
	}

	/* ATTRIBUTES */

	public HashMap<Integer, HashMap<String, SysAttrListItem>> getDrvAttributeMap() {
		// Returns the whole maps, without the reload a missing company triggers in
		// getFullDrvAttributeMap.
		return attributes.get(false).drv;
	}

	public HashMap<Integer, HashMap<String, SysAttrListItem>> getVehAttributeMap() {
		return attributes.get(false).veh;
	}

	public HashMap<Integer, HashMap<String, SysAttrListItem>> getUnExpDrvAttributeMap() {
		return attributes.get(false).unExpDrv;
	}

	public HashMap<Integer, HashMap<String, SysAttrListItem>> getUnExpVehAttributeMap() {
		return attributes.get(false).unExpVeh;
	}

	public HashMap<String, SysAttrListItem> getFullDrvAttributeMap(int compId) {
		HashMap<String, SysAttrListItem> map = lookup(attributes, a -> a.drv, compId);
		// A company still missing after the reload gets a new empty map that is not cached.
		return map != null ? map : new HashMap<String, SysAttrListItem>();
	}

	public HashMap<String, SysAttrListItem> getFullVehAttributeMap(int compId) {
		HashMap<String, SysAttrListItem> map = lookup(attributes, a -> a.veh, compId);
		return map != null ? map : new HashMap<String, SysAttrListItem>();
	}

	/* COMPANY PARAMETERS */

	public HashMap<Integer, HashMap<String, String>> getAllCompParameters() {
		return companyParameters.get(false);
	}

	public HashMap<Integer, String> getTaxiCompanies() {
		HashMap<Integer, String> companies = new HashMap<Integer, String>();
		// A company without a COMPANY_NAME parameter maps to null.
		getAllCompParameters().forEach((compId, params) -> companies.put(compId, params.get("COMPANY_NAME")));
		return companies;
	}

	public HashMap<String, String> getAttributePriority() {
		return attributes.get(false).priority;
	}

	public HashMap<String, String> getAttributeDrvNotes() {
		return attributes.get(false).drvNotes;
	}

	public HashMap<String, String> getAttributeOptNotes() {
		return attributes.get(false).optNotes;
	}

	public HashMap<String, String> getAttributeLeadTime() {
		return attributes.get(false).leadTime;
	}

	public HashMap<String, String> getAttributeReservableFlag() {
		return attributes.get(false).reservableFlag;
	}

	public HashMap<Integer, OSPUser> getOSPUsers() {
		// Read once and never refreshed while the class stays loaded.
		return webservices().ospUsers;
	}

	public HashMap<String, String> getPFOSPConfigAttributes() {
		return webservices().pfOSP.getAttributes();
	}

	public HashMap<String, String> getPFOSPTssAttrMapping() {
		return webservices().pfOSP.getTssAttrMapping();
	}

	public HashMap<String, String> getPFRestConfigAttributes() {
		return webservices().pfRest.getAttributes();
	}

	/** A company the cache does not hold (inactive or a system company) is read from the database. */
	public String getTaxiCompanyName(int compId) {
		HashMap<String, String> params = lookup(companyParameters, all -> all, compId);
		if (params != null) {
			return params.get("COMPANY_NAME");
		}
		// A company missing from the cache costs a reload and then this query on every call.
		return DAOCall.run(logger, "getCompanyName", con -> TaxiCompanyDAO.getCompanyName(con, compId));
	}

	/* SYSTEM PARAMETERS */

	public String getSystemParameterValue(String paramName) {
		return getSystemParameterValue(paramName, null);
	}

	public String getSystemParameterValue(String paramName, String aDefault) {
		String value = lookup(systemParameters, params -> params, paramName);
		// aDefault covers both an absent parameter and one stored as null.
		return value != null ? value : aDefault;
	}

	public int getSystemParameterIntValue(String paramName) {
		return getSystemParameterIntValue(paramName, 0);
	}

	public int getSystemParameterIntValue(String paramName, int aDefault) {
		return intValue(paramName, getSystemParameterValue(paramName), aDefault);
	}

	public String getCompanyParameterValue(int compId, String paramName) {
		return getCompanyParameterValue(compId, paramName, null);
	}

	public String getCompanyParameterValue(int compId, String paramName, String aDefault) {
		// An unknown company gives an empty map, so the lookup misses and reloads. For example,
		// company 7 absent with paramName X yields an empty map twice, then null, then aDefault.
		String value = lookup(companyParameters, all -> all.getOrDefault(compId, new HashMap<String, String>()), paramName);
		return value != null ? value : aDefault;
	}

	public int getCompanyParameterIntValue(int compId, String paramName) {
		return getCompanyParameterIntValue(compId, paramName, 0);
	}

	public int getCompanyParameterIntValue(int compId, String paramName, int aDefault) {
		return intValue(paramName, getCompanyParameterValue(compId, paramName), aDefault);
	}

	public OSPUser getOSPUser(int compId) {
		// Keyed by the companyID of each OSP entry in the configuration.
		return getOSPUsers().get(compId);
	}

	public String getOSPLogonCode(int compId) {
		OSPUser user = getOSPUser(compId);
		return user != null ? user.getLogonCode() : null;
	}

	public String getOSPReference(int compId) {
		OSPUser user = getOSPUser(compId);
		return user != null ? user.getReference() : null;
	}

	public boolean getOSPAccessableIntJobs(int compId) {
		OSPUser user = getOSPUser(compId);
		return user != null && user.isAccessableInternal();
	}

	public boolean getOSPAllowTokenPay(int compId) {
		OSPUser user = getOSPUser(compId);
		return user != null && user.isAllowTokenPay();
	}

	public ArrayList<Object> getPFAllDefaultValues() {
		return defaultValues.get(false);
	}

	/**
	 * TaxiCompanyDAO.getDefaultValues for the company compId, with paramName as the logon code
	 * whose taxi companies and home company the list carries.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<Object> getPFDefaultValues(int compId, String paramName) {
		// Resolving the name may reload the company parameters or query the database; for an
		// unknown company, null is passed on.
		String company = getTaxiCompanyName(compId);
		return DAOCall.run(logger, "getDefaultValues", con -> new ArrayList<Object>(new TaxiCompanyDAO().getDefaultValues(con, company, paramName)));
	}

	public ArrayList<TaxiCoUser> getAllTaxiCompaniesByUser(String username) {
		ArrayList<TaxiCoUser> companies = new ArrayList<TaxiCoUser>();
		// Every TaxiCoUser row is loaded and filtered here. The logon code must equal username
		// exactly, case included, and rows without one are skipped.
		for (TaxiCoUser taxiCoUser : em.createNamedQuery("TaxiCoUser.findAll", TaxiCoUser.class).getResultList()) {
			if (taxiCoUser.getLogonCode() != null && taxiCoUser.getLogonCode().equals(username)) {
				companies.add(taxiCoUser);
			}
		}
		return companies;
	}

	public String getUserHomeCompany(String userId) {
		// Not cached: each call reads the database.
		return DAOCall.run(logger, "getUserHomeCompany", con -> TaxiCompanyDAO.getUserHomeCompany(con, userId));
	}

	@SuppressWarnings("unchecked")
	public HashMap<String, HashMap<String, String>> getUserAssignedCompanyParameters(String userId) {
		// Also user-specific and read from the database on every call.
		return DAOCall.run(logger, "getTaxiCompanies", con -> new TaxiCompanyDAO().getTaxiCompanies(con, userId));
	}
}
