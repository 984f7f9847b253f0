/*
 * Looks up customer accounts for a taxi booking and assembles what a booking needs from them,
 * using JDBC queries and stored-procedure calls against an Oracle schema (NVL, DECODE, (+) outer
 * joins, CONNECT BY). The main path, byAccountInfo, turns the account text on the cart item's
 * first stop into one or more account user ids. For each id it loads the account row, profile
 * attributes, status, disablement, monitor and balance checks, service types, product costs,
 * pickup trips and fixed trips into a UserAccountItem. Instance methods share the dbConnection
 * field, which load or getZoneInformation must set before they run; the static helpers take their
 * connection as an argument. The class closes the statements and result sets it opens but never
 * the connection itself.
 */
package com.dalsanor.pathfinder.callbooker.server.account.user.ejb;

import com.dalsanor.pathfinder.callbooker.server.account.user.model.UserAccountItem;
import com.dalsanor.pathfinder.callbooker.server.address.ejb.AddressDAO2;
import com.dalsanor.pathfinder.callbooker.server.address.ejb.AddressLocal;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.controller.exception.GeneralFailureException;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import com.dalsanor.pathfinder.callbooker.server.util.Address;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.ServiceTypes;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * An instance holds lookup state in fields, and later calls overwrite earlier results:
 * byAccountInfo replaces info for every account it processes, and selectAccount replaces userId,
 * status and info.
 */
public class UserAccountDAO {

	/**
	 * Class-wide logger; only the address-id resolution below writes to it, when a lookup fails
	 * and 0 is returned.
	 */
	private static Debug2 logger = Debug2.getLogger(UserAccountDAO.class);
	/**
	 * Account user name, filled by selectAccount or setUserId and reset to null by initAll.
	 */
	private String userId;
	/**
	 * Account status from selectAccount; byAccountInfo hands it to createContactInfo, so it is
	 * null there unless selectAccount ran first on this instance.
	 */
	private String status;
	/**
	 * Contact details built by selectAccount or by the last account byAccountInfo processed.
	 */
	private ContactInformation info;
	/**
	 * Connection borrowed from the caller via load or getZoneInformation; every non-static query
	 * method dereferences it, so calling them while it is null throws NullPointerException.
	 */
	private Connection dbConnection = null;
	/**
	 * Account text shorter than this is not tried as a name prefix: "AB" ends the lookup with
	 * null, while "ABC" is searched as "ABC%".
	 */
	private static final int ACCOUNT_NAME_SEARCH_MIN_LENGTH = 3; 
	
	/**
	 * Clears all instance state, including the borrowed connection, so load must be called again
	 * before any instance query method.
	 */
	public void initAll() {
		userId = null;
		status = null;
		info = null;
		dbConnection = null;
	}
	
    public String getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    public ContactInformation getContactInformation() {
        return info;
    }
    
    public void setUserId(String userId) {
    	this.userId = userId;
    }

	/**
	 * Name of the company parameter that holds the cash account's card number; it is resolved
	 * inside SQL by server_utility.get_company_parameter.
	 */
	public static final String GENERAL_CASH_ACCOUNT = "GENERAL_CASH_ACCOUNT";
	/**
	 * Fallback used when the company parameter is missing or blank, both for the cash account
	 * number and for the cash account name.
	 */
	public static final String DEFAULT_CASH_ACCOUNT = "CASH";
	
	/**
	 * Resolves account user ids from the booking, then builds one fully populated UserAccountItem
	 * per id, in id order. Returns null, not an empty vector, when no account can be found, and
	 * propagates SQLExceptions from every helper except the balance check. The cart item is
	 * changed as a side effect: trip counts on the first stop's contact info and the account
	 * organisation are written into it.
	 */
	public Vector <UserAccountItem> byAccountInfo(CartItem cartItem, String jobItem) throws SQLException {

		Vector accountInfo = new Vector();
		Vector results = new Vector();
		Statement stmt = null;
		ResultSet result = null;
		int taxiCompanyId = 0;
		// Each profile column falls back along the profile chain with NVL: the two callout flags
		// use user → customer → group → company → system default and user → customer, while
		// delayed dispatch, receipt and email use user then customer. Telephone joins are outer
		// joins, so accounts without phone numbers still match, but all profile joins are inner,
		// so a broken profile chain drops the row.
		String query1 = "select  distinct customer_accounts.ADDRESS_ID,  account_users.ACCOUNT_ID,"
				+ "profiles.ACCOUNT_STATUS, profiles.PENALTY_POINTS_NORMAL, customer_accounts.PROFILE_ID CUSTOMER_ACCOUNTS_PROFILE,"
				+ " account_users.PROFILE_ID ACCOUNT_USERS_PROFILE, "
				+ " profiles.JOB_PRIORITY, "
				+ " NVL(acct_Profile.DELAYED_DISPATCH_FLAG, "
				+ " profiles.DELAYED_DISPATCH_FLAG) DELAYED_DISPATCH_FLAG , "
				+ "NVL(acct_Profile.RECEIPT_REQD_FLAG, "
				+ " profiles.RECEIPT_REQD_FLAG) RECEIPT_REQD_FLAG, "
				+ "customer_accounts.ORGANIZATION,"
				+ "account_users.USER_NAME, "
				+ " telephone_nrs.TELEPHONE_NR,"
				+ "telephone_nrs.TELEPHONE_AREA_CODE, "
				+ "telephone_nrs.TELEPHONE_EXTENSION,"
				+ " telephone_nrs.SERVICE_FLAG, telephone_nrs.NOTES TELEPHONE_NOTES, customer_accounts.CONTACT_NAME, "
				+ "customer_accounts.NAME,account_users.ACCT_CARD_NR, "
				+ " account_users.CARD_TYPE,account_groups.ACCT_GROUP_ID, "
				+ " account_groups.PROFILE_ID "
				+ " ACCOUNT_GROUP_PROFILE, "
				+ " account_users.DEFAULT_FLAG, "
				+ " TELEPHONE_NRS_user.TELEPHONE_NR TELEPHONE_NR_USER, "
				+ " TELEPHONE_NRS_user.TELEPHONE_AREA_CODE TELEPHONE_AREA_CODE_USER, "
				+ " TELEPHONE_NRS_user.TELEPHONE_EXTENSION TELEPHONE_EXTENSION_USER, "
				+ " TELEPHONE_NRS_user.SERVICE_FLAG SERVICE_FLAG_USER, TELEPHONE_NRS_user.NOTES TELEPHONE_NOTES_USER, "
				+ " account_users.ACCT_CARD_PIN,account_users.PIN, "
				+ " customer_accounts.ALLOW_BOOKINGS_FLAG, "
				+ " NVL(account_users.email, customer_accounts.email) ACCOUNT_EMAIL, "
				+ " NVL(NVL(NVL(profiles.advise_arrive_flag, acct_group_profile.advise_arrive_flag), taxi_company_profile.advise_arrive_flag),system_default_profile.advise_arrive_flag)"
				+ " CUSTOMER_ACCOUNT_CALLOUT , "
				+ " NVL(acct_Profile.advise_arrive_flag, profiles.advise_arrive_flag) ACCOUNT_USER_CALLOUT "
				+ "from profiles,customer_accounts,account_users,TELEPHONE_NRS,account_groups, TELEPHONE_NRS TELEPHONE_NRS_user,profiles acct_Profile, "
				+ "profiles acct_group_profile, profiles taxi_company_profile, profiles system_default_profile "
				+ " where customer_accounts.PROFILE_ID=profiles.profile_id  and customer_accounts.account_id=account_users.account_id"
				+ "  and customer_accounts.TELEPHONE_ID=telephone_nrs.TELEPHONE_ID(+)"
				+ "  and account_users.TELEPHONE_ID =  "
				+ " TELEPHONE_NRS_user.TELEPHONE_ID(+) "
				+ " and account_groups.ACCT_GROUP_ID = customer_accounts.ACCT_GROUP_ID "
				+ " and acct_Profile.profile_id = account_users.profile_id "
				+ " and acct_group_profile.profile_id = account_groups.profile_id "
				+ " and taxi_company_profile.profile_id = acct_group_profile.parent_profile_id"
				+ " and system_default_profile.profile_id = taxi_company_profile.parent_profile_id";

		String query2 = "";
		int accountId = 0;
		ArrayList accountIDs = new ArrayList();

		// Uses the company id already on the cart when positive; otherwise it is looked up from
		// the company name through TaxiCompanyDAO.
		if (cartItem.getTaxiCompanyID() > 0)
			taxiCompanyId = cartItem.getTaxiCompanyID();
		else
			taxiCompanyId = TaxiCompanyDAO.getCompanyId(dbConnection, cartItem.getTaxi_Company());
		// The account text comes only from the first stop's contact info; other stops are ignored
		// for the lookup.
		String acctID = cartItem.getStopPoint(0).getContactInfo().getAccount();
		
		// A blank account field means a cash booking, so the company's configured cash account
		// number is used instead.
		if( acctID == null || acctID.trim().length() == 0 ) {
			acctID = getDefaultCashAccountNo(taxiCompanyId, dbConnection);
		}
		
		// First tries an exact card-number match; a result of 0 means no account user was found.
		accountId = getAccountId(taxiCompanyId, acctID, dbConnection);
		//If we cannot locate a single account, we will try to find by account name. 
		if( accountId == 0 ) {
			if( acctID == null || acctID.length() < ACCOUNT_NAME_SEARCH_MIN_LENGTH ) {
				return null;				
			}

			// Falls back to a prefix search on user names and on default users' customer account
			// names.
			accountIDs = getAccountIDsByAcctName(taxiCompanyId, acctID, dbConnection);
			// A failed name search also yields null, so callers must handle both null and a vector
			// with several items.
			if ( accountIDs == null || accountIDs.size() == 0 ) {
				return null;				
			}
		}else {
			// Wraps the single exact match so the loop below handles both lookup routes the same
			// way.
			accountIDs.add(new Integer(accountId));
		}
		
		// Each id is processed independently; later steps read per-account data from uaItem and
		// shared booking data from cartItem.
		for ( int i = 0; i < accountIDs.size(); i++ )
		{ 
			accountId = ((Integer)accountIDs.get(i)).intValue();

			// Narrows the shared query to this account user and company by appending both as
			// integer literals, so a new SQL text is built for every id.
			query2 = " and account_users.ACCT_USER_ID = " + accountId
					+ " and account_groups.TAXI_CO_ID = " + taxiCompanyId;

			String query = query1 + query2;

			// Populate a hash map for fulfillment of domain object
			HashMap resultMap = new HashMap();

			try {
				// A fresh statement per id; the finally block closes it before the next iteration
				// opens another.
				stmt = dbConnection.createStatement();
				result = stmt.executeQuery(query);

				// Reads only the first row; if the query finds none, the map stays empty and the
				// UserAccountItem below is built from that empty map.
				if (result.next()) {
					resultMap.put("ADDRESSID", result.getString("ADDRESS_ID"));
					resultMap.put("ACCOUNTID", result.getString("ACCOUNT_ID"));
					resultMap.put("ACCOUNTSTATUS", result.getString("ACCOUNT_STATUS"));
					resultMap.put("PENALTYPOINTS", result.getString("PENALTY_POINTS_NORMAL"));
					resultMap.put("CUSTACCOUNTPROFILE", new Integer(result.getInt("CUSTOMER_ACCOUNTS_PROFILE")));
					resultMap.put("ACCOUNTUSERPROFILE", new Integer(result.getInt("ACCOUNT_USERS_PROFILE")));
					resultMap.put("JOBPRIORITY", result.getString("JOB_PRIORITY"));
					resultMap.put("DELAYEDDISPATCHFLAG", result.getString("DELAYED_DISPATCH_FLAG"));
					resultMap.put("RECEIPTREQDFLAG", result.getString("RECEIPT_REQD_FLAG"));
					resultMap.put("ORGANIZATION", result.getString("ORGANIZATION"));
					resultMap.put("USERNAME", result.getString("USER_NAME"));
					resultMap.put("TELEPHONENR", result.getString("TELEPHONE_NR"));
					resultMap.put("AREACODE", result.getString("TELEPHONE_AREA_CODE"));
					resultMap.put("EXTENSION", result.getString("TELEPHONE_EXTENSION"));
					resultMap.put("CONTACTNAME", result.getString("CONTACT_NAME"));
					resultMap.put("NAME", result.getString("NAME"));
					resultMap.put("ACCTCARDNR", result.getString("ACCT_CARD_NR"));
					resultMap.put("CARDTYPE", result.getString("CARD_TYPE"));
					resultMap.put("ACCTGROUPID", result.getString("ACCT_GROUP_ID"));
					resultMap.put("ACCTGROUPPROFILE", new Integer(result.getString("ACCOUNT_GROUP_PROFILE")));
					resultMap.put("DEFAULTFLAG", result.getString("DEFAULT_FLAG"));
					resultMap.put("TELEPHONENRUSER", result.getString("TELEPHONE_NR_USER"));
					resultMap.put("AREACODEUSER", result.getString("TELEPHONE_AREA_CODE_USER"));
					resultMap.put("EXTENSIONUSER", result.getString("TELEPHONE_EXTENSION_USER"));
					resultMap.put("ACCTCARDPIN", result.getString("ACCT_CARD_PIN"));
					resultMap.put("PIN", result.getString("PIN"));
					resultMap.put("ALLOWBOOKINGSFLAG", result.getString("ALLOW_BOOKINGS_FLAG"));
					resultMap.put("CUSTOMER_ACCOUNT_CALLOUT", result.getString("CUSTOMER_ACCOUNT_CALLOUT"));
					resultMap.put("ACCOUNT_USER_CALLOUT", result.getString("ACCOUNT_USER_CALLOUT"));
					resultMap.put("TEL_SERVICE_FLAG", result.getString("SERVICE_FLAG"));
					resultMap.put("USER_TEL_SERVICE_FLAG", result.getString("SERVICE_FLAG_USER"));
					resultMap.put("TEL_NOTES", result.getString("TELEPHONE_NOTES"));
					resultMap.put("USER_TEL_NOTES", result.getString("TELEPHONE_NOTES_USER"));
					resultMap.put("ACCOUNT_EMAIL", result.getString("ACCOUNT_EMAIL"));
				}
			} finally {
				if (result != null)
					result.close();
				if (stmt != null)
					stmt.close();
			}
			// The item now holds raw account columns; profile-based data is added by the calls
			// that follow.
			UserAccountItem uaItem = new UserAccountItem(resultMap);

			// Profile attributes and status of the account
			Collection attributes = get_profile_details(uaItem.getProfile(),
					cartItem);

			// Determine whether an account reference number is required
			boolean refNrFlag = "Y".equalsIgnoreCase(getAccountRefNrFlag(
					dbConnection, uaItem.getProfile()));
			// Any casing of "Y" sets the flag; null or any other value clears it.
			uaItem.setRefNrFlag(refNrFlag);

			uaItem.setAttributes(attributes);

			// The profile type is the last entry get_profile_details added, and it feeds the
			// balance check below.
			String profileType = getProfileType(attributes);
			
			// Validate account balance

			String balanceErrMsg = validateAccountBalance(dbConnection,
					uaItem.getAccountId(), taxiCompanyId, uaItem
							.getCardType(), cartItem.getStopPoint(0)
							.getContactInfo().getFixedPrice(), uaItem
							.getDefaultFlag(), profileType);

			// Validate profile disablement at user level, then at group level
			String disablementErrMsg = get_profile_frame_attr(uaItem
					.getProfile(), get_ProperTripDate(cartItem), false);
			// The group-level profile is checked only when the user-level profile gives no
			// disablement code, so a user-level code takes precedence.
			if (disablementErrMsg.equals("")) {
				disablementErrMsg = get_profile_frame_attr(uaItem
						.getAcctGroupProfile(),
						get_ProperTripDate(cartItem), true);
			}

			// get Account Monitor Flag at user level
			boolean monitorFlag = get_profile_monitor(uaItem.getProfile(),
					get_ProperTripDate(cartItem));
			// The account counts as monitored when either the user or the group profile is
			// monitored at the trip time.
			if (!monitorFlag) {
				// get Account Monitor Flag at group level
				monitorFlag = get_profile_monitor(uaItem.getAcctGroupProfile(),
						get_ProperTripDate(cartItem));
			}

			ContactInformation contactInfo = cartItem.getStopPoint(0).getContactInfo();

			// Overwrites the info field on every pass, so after several accounts it holds the last
			// one's contact details.
			info = uaItem.createContactInfo(status, contactInfo, monitorFlag);
			
			// Loads the account's program pickups for the three profile levels, with full address
			// data for the trip date.
			ArrayList accountTrips = getAccountTrips(uaItem
					.getCustAccountProfile(), uaItem.getAccountUserProfile(),
					uaItem.getAccountGroupProfile(),
					cartItem.getStopPoint(0).getPickupAddress(), cartItem,
					uaItem.getOrganization(), get_ProperTripDate(cartItem),
					taxiCompanyId);
			// Store Account details in a cartItem
			cartItem.setAcctOrganization(uaItem.getOrganization());

			// Takes the nearest account set found by walking up from the user profile.
			ServiceTypes serviceTypes = getServiceType_account(uaItem
					.getProfile());

			// Loads fixed-price trips for the same three profile ids, effective on or before the
			// trip date.
			ArrayList accountFixedTrips = getAccountFixedTrips(uaItem,
					taxiCompanyId, cartItem.getNotesSeparator(),
					get_ProperTripDate(cartItem),
					(Date) cartItem.getDateForMultilangual());

			// A balance code applies only when neither profile level reports a disablement, so
			// disablement wins over balance.
			if (disablementErrMsg.equals(""))
				disablementErrMsg = balanceErrMsg;

			// Associate Payment Costs with Account
			uaItem = getAccountProductCosts(uaItem, dbConnection);

			// translate the results
			accountInfo = (Vector) uaItem.translateToVector(disablementErrMsg,
								cartItem, serviceTypes, accountId, accountTrips,
								accountFixedTrips);

			// Checked after translateToVector, so code "29" goes only into the item's disablement
			// message and replaces any earlier code whenever the default-user flag is Y and
			// bookings are not allowed.
			if (uaItem.getDefaultFlag().equalsIgnoreCase("Y")
					&& uaItem.getAllowBookingsFlag().equalsIgnoreCase("N")) {
				disablementErrMsg = "29";
			}
			uaItem.setDisablementMessage(disablementErrMsg);
			
			uaItem.setServiceTypes(serviceTypes);
			uaItem.setAccountTrips(accountTrips);
			uaItem.setAccountFixedTrips(accountFixedTrips);
			// Items are added in the same order as the account ids found above.
			results.add(uaItem);
		} // Outer for loop ends here

		// May be empty only if the id list was empty, which the checks above already turn into
		// null.
		return results;
	}

	/**
	 * Builds one CartItem per program pickup attached to any of the three profile ids, with a
	 * fully derived pickup address and an empty set-down. Rows with a killed pickup or building
	 * are excluded. Each row triggers extra database calls for block-face attributes, area
	 * monitor, area lead time and address attributes, so the cost grows with the number of trips.
	 */
	private ArrayList getAccountTrips(int account_profile, int user_profile, int group_profile, AddressItem address, CartItem cartItemAccount, String organisation, String schDate, int taxiCompanyId ) throws SQLException {
		int counter=0;
		ArrayList accountTrips = new ArrayList();

		int preCompTime = 0;
		StringBuffer query = new StringBuffer();
		query.append("SELECT DISTINCT bld.block_face_id block_face_id,");
		query.append("ara.area_id area_id,");
		query.append("un.unit_nr,");
		query.append("BLD.BUILDING_ID,");
		query.append("ad.address_id address_id, ");
		query.append("bt.description, ");
		query.append("bld.post_code,");
		query
				.append("DECODE(NVL(bld.on_hold_flag,'N') || NVL(un.on_hold_flag,'N'), 'NN', 'N', 'Y') hold_Flag_Both, ");
		query.append("bld.street_name,");
		query.append("bld.region_abbreviation,");
		query
				.append("NVL(un.organisation, bld.organisation) as org, ");
		query.append(" bld.street_nr,");
		query.append(" un.unit_nr,");
		query.append("bld.building_type, ");
		query.append(" tr.aa_reqd_flag,");
		query.append(" pp.quoted_location,");
		query.append(" tr.acct_user_id,");
		query.append("pp.pickup_enumeration, ");
		query.append(" tr.trip_reference_code,");
		query.append(" tr.program_trip_id,");
		query.append(" pp.program_pickup_id,");
		query
				.append("least(NVL(bld.job_priority,bf.job_priority),bf.job_priority)");
		query.append(" job_priority ,");
		query.append(" tr.default_flag, ");
		query.append(" bfn.calltaker_notes street_block_operator_notes,");
		query.append(" bfn.driver_notes street_block_driver_notes,");
		query.append(" adn.calltaker_notes address_calltaker_notes,");
		query.append(" adn.driver_notes address_driver_notes,");
		query.append(" arn.calltaker_notes area_calltaker_notes,");
		query.append(" arn.driver_notes area_driver_notes,");
		query.append("ad.name as landmark,");
		query.append("ppn.calltaker_notes pp_calltaker_notes,");
		query.append("ppn.driver_notes pp_driver_notes,");
		query.append("telnr.telephone_nr,");
		query.append("telnr.TELEPHONE_AREA_CODE,");
		query.append("telnr.TELEPHONE_EXTENSION,");
		query.append("tr.aa_reqd_flag,");
		query.append("tr.default_flag  default_flag,");
		query.append("ara.area_name,");
		query.append("ara.DESCRIPTION area_description,");
		query.append("ara.callback_flag area_callback_flag,");
		// Missing area pre-compensation time counts as 0 minutes added to the block-face lead
		// time.
		query.append("nvl(ara.pre_comp_time,0) pre_comp_time, ");
		// Additional details required to determine BCAR & GDESP prior to
		// creating jobs.
		query.append("bldn.calltaker_notes AS building_calltaker_notes, ");
		query.append("bldn.driver_notes    AS building_driver_notes, ");
		// Uses the area's radius when set, otherwise the system-wide parameter.
		query
				.append("nvl(ara.gdesp_max_radius, server_utility.get_system_parameter('S_GDESP_MAX_RADIUS')) AS gdesp_max_radius, ");

		query.append("bld.x_coordinate, ");
		query.append("bld.y_coordinate, ");
		query.append("bld.held_job_flag, ");
		query.append("spvrpages.expand_addr(ad.address_id) addr_str, ");
		// derived default attributes of region and area
		query.append("ra.driver_attributes AS drv_region_attributes, ");
		query.append("ra.vehicle_attributes AS veh_region_attributes, ");
		query.append("ara.driver_attributes, ");
		query.append("ara.vehicle_attributes ");

		query.append("FROM trip_references tr, program_pickups pp,");
		query.append("addresses ad,");
		query.append("buildings bld, units un,");
		query.append("building_types bt,");
		query.append("notes bfn,notes arn,");
		query.append("notes adn, block_faces bf,");
		query.append("areas ara,");
		query.append("street_names sn, region_attributes ra,");
		query.append("notes ppn,telephone_nrs telnr ");
		
		// blda is the building-level address (no unit) whose notes supply the building calltaker
		// and driver notes.
		query.append(", notes bldn, addresses blda ");

		query.append("WHERE tr.program_pickup_id = pp.program_pickup_id and ");
		query.append("pp.telephone_id = telnr.telephone_id(+) AND ");

		query.append("ad.address_id = pp.address_id AND ");
		query.append("NVL(pp.killed_flag, 'N') = 'N' AND bld.killed_flag='N' AND ");
		query.append("ad.building_id=bld.building_id AND ad.unit_id = un.unit_id(+) AND ");
		query.append("bt.building_type=bld.building_type  AND ");
		query.append("bfn.block_face_id(+) = bld.block_face_id AND ");
		query.append("adn.address_id(+)=ad.address_id AND arn.area_id(+)=ara.area_id AND ");
		
		query.append("bld.block_face_id = bf.block_face_id AND ");
		query.append("ppn.program_pickup_id(+)=pp.program_pickup_id AND ");
		
		// Trips can belong to the customer account, the account user or the account group profile.
		query.append("tr.profile_id IN "); 
		query.append("(?,?,?) ");
		

		query.append("AND bld.building_id = blda.building_id (+) ");
		query.append("AND blda.unit_id IS NULL ");
		query.append("AND blda.address_id = bldn.address_id (+) ");
		query.append("AND ara.taxi_co_id = ? ");
		// Only keeps the area that area.get_dsp_area picks for this address and company, so each
		// address maps to one dispatch area.
		query.append("AND ara.area_id = area.get_dsp_area(ad.address_id, ?) " );
		query.append("AND bf.street_name_id = sn.street_name_id ");
		query.append("AND sn.region_id = ra.region_id (+) ");
		query.append(" AND ra.taxi_co_id (+)= ? ");
		// Default trips (flag Y) sort before others, then by pickup enumeration, and the returned
		// list keeps this order.
		query.append(" ORDER BY tr.default_flag DESC, pickup_enumeration");
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			stmt = dbConnection.prepareStatement(query.toString());
			// Binding order follows the placeholders: three profile ids, then the company id for
			// the area filter, the dispatch-area function and the region attributes join.
			stmt.setInt(1, account_profile);
			stmt.setInt(2, user_profile);
			stmt.setInt(3, group_profile);
			stmt.setInt(4, taxiCompanyId);
			stmt.setInt(5, taxiCompanyId);
			stmt.setInt(6, taxiCompanyId );
			result = stmt.executeQuery();
			while (result.next()) {

				// A new cart item per row, so trips do not share stop or contact objects.
				CartItem cartAccountTrip = new CartItem();

				// get notes dividing character from existing Cartitem
				String separator = cartItemAccount.getNotesSeparator();

				// is this a default trip
				boolean defaultFlag = false;
				// Only a non-null value equal to "Y", ignoring case, marks the trip as default.
				if (result.getString("default_flag") != null
						&& result.getString("default_flag")
								.equalsIgnoreCase("Y")) {
					defaultFlag = true;
				}

				// get AreaID, Blockface ID and then get attributes
				int areaId = result.getInt("area_id");
				int blockFaceId = result.getInt("block_face_id");

				// get pre compensation time
				preCompTime = result.getInt("pre_comp_time");
				// get Block Face Attributes
				Collection blockFaceAttr = getBlockFaceAttrFrame(taxiCompanyId,
						blockFaceId, schDate, preCompTime);

				// get Area Monitor
				boolean areaMonitorFlag = AddressDAO2.getAreaMonitorFlag(
						dbConnection, areaId, schDate);

				// get Area Lead Time
				int areaLeadTime = AddressDAO2
						.getAreaLeadTime(dbConnection, areaId, schDate,
								preCompTime);

				// Build operator notes by combining notes from various sources.
				String operatorNotes = "";
				// Notes are combined in a fixed order (street block, area, address, building,
				// pickup point), with nulls left to Utilities.addNotes and the cart's separator
				// between parts.
				operatorNotes = Utilities.addNotes(operatorNotes, result
						.getString("street_block_operator_notes"), separator);
				operatorNotes = Utilities.addNotes(operatorNotes, result
						.getString("area_calltaker_notes"), separator);
				operatorNotes = Utilities.addNotes(operatorNotes, result
						.getString("address_calltaker_notes"), separator);
				operatorNotes = Utilities.addNotes(operatorNotes, result
						.getString("building_calltaker_notes"), separator);
				operatorNotes = Utilities.addNotes(operatorNotes, result
						.getString("pp_calltaker_notes"), separator);

				// Build driver notes by combining notes from various sources.
				String driverNotes = "";
				driverNotes = Utilities.addNotes(driverNotes, result
						.getString("street_block_driver_notes"), separator);
				driverNotes = Utilities.addNotes(driverNotes, result
						.getString("area_driver_notes"), separator);
				driverNotes = Utilities.addNotes(driverNotes, result
						.getString("address_driver_notes"), separator);
				driverNotes = Utilities.addNotes(driverNotes, result
						.getString("building_driver_notes"), separator);
				driverNotes = Utilities.addNotes(driverNotes, result
						.getString("pp_driver_notes"), separator);

				// The positional constructor also takes the block-face attributes, area lead time,
				// default flag and area monitor flag computed for this row; the organisation
				// argument is the unit's value falling back to the building's.
				AddressItem pickupAddr = new AddressItem(result
						.getInt("address_id"), blockFaceId, areaId, result
						.getString("STREET_NR"), result
						.getString("STREET_NAME"), result
						.getString("area_name"), result.getString("unit_nr"),
						result.getString("landmark"),
						result.getString("area_description"), result
								.getString("REGION_ABBREVIATION"), result
								.getString("ORG"), "",
						result.getString("telephone_nr"),
						result.getString("TELEPHONE_EXTENSION"),
						result.getString("hold_Flag_Both"),
						result.getString("area_callback_flag"),
						result.getString("JOB_PRIORITY"), result
								.getString("trip_reference_code"),
						operatorNotes, driverNotes, schDate, blockFaceAttr,
						areaLeadTime, defaultFlag, areaMonitorFlag);
				// Numeric columns read with getInt become 0 when the database value is null.
				pickupAddr.setGdesp_max_radius(result.getInt("gdesp_max_radius"));
				pickupAddr.setX_coordinate(result.getInt("x_coordinate"));
				pickupAddr.setY_coordinate(result.getInt("y_coordinate"));
				// Any casing of "Y" means held; null means not held.
				pickupAddr.setHeldJobFlag("Y".equalsIgnoreCase(result
						.getString("held_job_flag")));

				// derived, default attribute values
				pickupAddr
						.setDriverAttributes(result.getString("driver_attributes"));
				pickupAddr.setVehicleAttributes(result
						.getString("vehicle_attributes"));
				pickupAddr
						.setDrvRegAttributes(result
								.getString("drv_region_attributes"));
				pickupAddr
						.setVehRegAttributes(result
								.getString("veh_region_attributes"));
				pickupAddr.setFormattedAddress(result.getString("addr_str"));

				// Company and pickup time are set before setAddressAttributes, which derives the
				// remaining fields from this item over the same connection.
				pickupAddr.setTaxiCoId(taxiCompanyId);

				pickupAddr.setPickupDTM(
						(Date) cartItemAccount.getDateForMultilangual());

				// Derive the remaining address attributes
				AddressDAO2 dao2 = new AddressDAO2();
				dao2.setAddressAttributes(pickupAddr, dbConnection);

				counter++;
				// Fill the rest of the cart item details
				cartAccountTrip.setTime_estimated("");
				// Each account trip is a single-stop cart item, with the account pickup at stop 0.
				cartAccountTrip.getStopPoint(0).setPickupAddress(pickupAddr);

				// An empty set-down and empty price mark the trip as a pickup-only template.
				cartAccountTrip.getStopPoint(0).setSetdownAddress(
						new AddressItem());

				cartAccountTrip.getStopPoint(0).getContactInfo().setFixedPrice(
						"", false);

				// set cartitem definition as default if applicable
				if (defaultFlag) {
					// Marks the cart item itself so callers can pick the default trip without
					// inspecting the address.
					cartAccountTrip.setDefaultFixTripFlag("Y");
				}

				accountTrips.add(cartAccountTrip);

			} // End While
		} finally {
			if (result != null) {
				result.close();
			}

			if (stmt != null) {
				stmt.close();
			}
		}
		// Empty when no pickup matches the three profiles.
		return accountTrips;
	}

	/**
	 * Collects account user ids whose user name, or whose customer account name for the default
	 * user, starts with the given text within one company. The two branches are joined with UNION
	 * ALL, so a user matching both appears twice. The company is reached through the profile tree:
	 * a user profile sits three levels and a customer account profile two levels below the company
	 * profile.
	 */
	public static ArrayList getAccountIDsByAcctName( int taxiCoId, String accountName, Connection con) throws SQLException {
		ArrayList result = new ArrayList();
		String query = null;
		//1.Find all account users&agents whose names match acct name as user_name.
		query=" select au.acct_user_id from profiles p1,account_users au " 
			+ " where p1.profile_id = au.profile_id" 
			+ " and au.user_name like ?" 
			+ " and p1.parent_profile_id in " 
			+ " (select p2.profile_id from profiles p2 where p2.parent_profile_id in " 
			+ " (select p3.profile_id from profiles p3,taxi_companies tc " 
			+ " where p3.parent_profile_id = tc.profile_id and tc.taxi_co_id = ?))"
		//2.Find all account users&agents whose account names match and are default users.
			+ " union all " 
			+ " select au.acct_user_id from profiles p1,customer_accounts ca, account_users au " 
			+ " where p1.profile_id = ca.profile_id" 
			+ " and ca.name like ?" 
			+ " and ca.account_id = au.account_id " 
			+ " and au.default_flag = 'Y' "
			+ " and p1.parent_profile_id in " 
			+ " (select p3.profile_id from profiles p3,taxi_companies tc " 
			+ " where p3.parent_profile_id = tc.profile_id and tc.taxi_co_id = ?)"; 
		
		PreparedStatement stmt = null;
		ResultSet resultAccount = null;
		try {
			stmt = con.prepareStatement(query);
			// Appends "%" for a prefix match; "%" or "_" inside the given name also act as LIKE
			// wildcards.
			stmt.setString(1, accountName + "%");
			stmt.setInt(2, taxiCoId);
			stmt.setString(3, accountName + "%" );
			stmt.setInt(4, taxiCoId);
			resultAccount = stmt.executeQuery();
			
			while (resultAccount.next()) {
				int accountId = resultAccount.getInt("acct_user_id");
				// Ids of 0 or below are dropped, so the list holds only positive ids.
				if( accountId > 0 ) {
					result.add( new Integer( accountId ) );
				}
			}
		}finally {
			if(resultAccount!=null){
				try{ resultAccount.close();}catch(SQLException ignore){}
			}
			if(stmt!=null){
				try{ stmt.close(); }catch( SQLException ignore ){} 
			}
		}
		// Empty list, never null, when nothing matches.
		return result;
	}
	
	
	/**
	 * Finds the account user whose card number equals accountNo exactly and whose profile's
	 * great-grandparent is the company's profile. Only the first row is used, and 0 means no
	 * match.
	 */
	public static int getAccountId( int taxiCoId, String accountNo, Connection con) throws SQLException {

		int accountId = 0;
		// The company id is concatenated as an int; the card number is bound as the only
		// parameter.
		String query = "select au.acct_user_id from profiles p1,account_users au "
				+ "where p1.profile_id = au.profile_id "
				+ "and au.acct_card_nr = ? "
				+ "and p1.parent_profile_id in "
				+ "(select p2.profile_id from profiles p2 where p2.parent_profile_id in "
				+ "(select p3.profile_id from profiles p3,taxi_companies tc "
				+ "where p3.parent_profile_id = tc.profile_id and tc.taxi_co_id = " + taxiCoId + "))";

		PreparedStatement stmt = null;
		ResultSet resultAccount = null;

		try {
			stmt = con.prepareStatement(query);
			stmt.setString(1, accountNo);
			resultAccount = stmt.executeQuery();

			// If several users share the card number under the company, the first row the database
			// returns wins.
			if (resultAccount.next()) {
				accountId = resultAccount.getInt("ACCT_USER_ID");
			}
		} finally {

			if (resultAccount != null) {

				resultAccount.close();
			}

			if (stmt != null) {

				stmt.close();
			}
		}
		return accountId;
	}

	/**
	 * Returns the account user id of the company's cash account, matched by the card number stored
	 * in the company parameter. Returns 0 when there is none.
	 */
	public static int getDefaultCashAccountId(int taxiCoId, Connection con)
			throws SQLException {

		int accountId = 0;
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = con.createStatement();
			// The card number is resolved in SQL by the company parameter function, and the
			// account group must belong to the same company.
			String query = "select account_users.ACCT_USER_ID from account_users,customer_accounts,Account_Groups"
					+ " where ACCT_CARD_NR = server_utility.get_company_parameter('"
					+ GENERAL_CASH_ACCOUNT
					+ "', "
					+ taxiCoId
					+ ") and "
					+ "customer_accounts.ACCOUNT_ID = account_users.ACCOUNT_ID and "
					+ "customer_accounts.ACCT_GROUP_ID = Account_Groups.ACCT_GROUP_ID and "
					+ "Account_Groups.TAXI_CO_ID = " + taxiCoId;
			rs = stmt.executeQuery(query);

			// Every row overwrites the id, so with several matches the last row returned is kept.
			while (rs.next())
				accountId = rs.getInt(1);
		} finally {

			if (rs != null)
				rs.close();

			if (stmt != null)
				stmt.close();
		}

		return accountId;
	}

	/**
	 * Looks up a building id by exact trimmed street name; a null street name throws before the
	 * query runs.
	 */
	private String getBuildingId(AddressItem addressItem) throws SQLException {

		String street_name = addressItem.getStrName().trim();

		PreparedStatement stmt = null;

		ResultSet rs = null;

		String building_id = "";

		try {
			stmt = dbConnection.prepareStatement("SELECT building_id FROM   buildings WHERE  street_name = ?");

			stmt.setString(1, street_name);

			rs = stmt.executeQuery();

			// With several buildings on the street, the last row wins; "" means none was found.
			while (rs.next())

				building_id = rs.getString("building_id");
		} finally {

			if (rs != null) {

				rs.close();
			}

			if (stmt != null) {

				stmt.close();
			}
		}
		return building_id;
	}

	/**
	 * Flattens a result set into one vector, reading each row's columns in label order.
	 */
	private Vector getSearchResults(ResultSet rsValues) throws SQLException {

		Vector coLables = new Vector();

		java.sql.ResultSetMetaData rsmd = rsValues.getMetaData();

		int numcols = rsmd.getColumnCount();

		for (int i = 1; i <= numcols; i++)

			coLables.addElement(rsmd.getColumnLabel(i));

		Vector roValues = new Vector();

		// Rows are concatenated: 2 rows of 3 columns give 6 entries, row one first, with no row
		// boundaries kept.
		while (rsValues.next())

			for (int i = 0; i < coLables.size(); i++)

				roValues.addElement(rsValues.getString((String) coLables
						.elementAt(i)));

		return roValues;

	}

	/**
	 * Resolves an address id in order: an id already on the item, then 0 for an address missing
	 * street name or number, then the stored procedure when no AddressLocal is given, and
	 * otherwise the AddressLocal lookup.
	 */
	private int getAddress_id(AddressItem address, Connection conn,
			String strUsrName, String strPwd, String companyName,
			AddressLocal addressLocal) {
		// A positive id on the item is returned without touching the database.
		if (address != null && address.getAddressId() > 0) {
			// Quick win
			return address.getAddressId();
		}

		if (!isValidAddressInput(address))
			return 0;

		try {
			// Procedure errors are logged and reported as 0 instead of being thrown.
			if (addressLocal == null) {
				return getAddress_id(address, conn);
			}
		} catch (SQLException se) {
			logger.warn("get address id failed", se);
			return 0;
		}

		try {
			// Only the first id of the returned array is used; any failure, including an empty
			// array, is logged and gives 0.
			int[] addressIDs = addressLocal.getAddress_id(strUsrName,
					strPwd, address, companyName);
			return addressIDs[0];
		} catch (Exception e) {
			logger.error("getAddress_id failed: ", e);
			return 0;
		}
	}

	/**
	 * An address is usable only when both street name and street number are non-null and
	 * non-blank.
	 */
	private boolean isValidAddressInput(AddressItem address) {
		if (address == null) {
			return false;
		}

		String strName = address.getStrName();
		String strNumber = address.getStrNum();

		if (strName == null || strName.trim().length() == 0
				|| strNumber == null || strNumber.trim().length() == 0)
			return false;
		else
			return true;

	}

	/**
	 * Resolves an address id through address.get_address_id from number, name, unit and region.
	 * Street number, name and region must be non-null because they are trimmed, and a null result
	 * becomes 0 through getInt.
	 */
	private int getAddress_id(AddressItem address, Connection conn)
			throws SQLException {
		CallableStatement cs1 = null;

		int AddressId = 0;

		try {

			cs1 = conn
					.prepareCall("{ call address.get_address_id(?,?,?,?,?) }");

			cs1.setString(1, address.getStrNum().trim());

			cs1.setString(2, address.getStrName().trim());

			// A null unit is sent as an empty string rather than SQL NULL.
			if (address.getunitNr() == null) {

				cs1.setString(3, "");
			} else {
				cs1.setString(3, address.getunitNr().trim());
			}

			cs1.setString(4, address.getRegion().trim());

			// The id comes back as a DECIMAL out parameter read with getInt.
			cs1.registerOutParameter(5, Types.DECIMAL);

			cs1.executeUpdate();

			AddressId = cs1.getInt(5);

		} finally {

			if (cs1 != null)

				try {
					cs1.close();
				} catch (SQLException ignore) {
				}
		}

		return AddressId;

	}

	/**
	 * Calls BOOKING_BCAR.get_bf_frame_attr for a block face at a given time and returns four
	 * entries in fixed order: Integer lead time including preCompTime, String raw block-face lead
	 * time, Boolean hold flag, Boolean monitor flag. Callers read them positionally through an
	 * iterator.
	 */
	private Collection getBlockFaceAttrFrame(int companyId, int blockFaceId,
			String leadTime, int preCompTime) throws SQLException {

		Collection blockFaceAttr = new ArrayList();

		int blockFaceLeadTime = 0;

		String blockFaceLead = "";

		int areaLeadTime = 0;

		boolean blockFaceHoldFlag = false, blockFaceMonitorFlag = false;

		// Preparing the call and converting the date happen outside the try, so failures there
		// reach the caller as exceptions instead of defaults.
		CallableStatement cs = dbConnection
				.prepareCall("{call BOOKING_BCAR.get_bf_frame_attr(?,?,?,?,?,?)}");

		cs.setInt(1, blockFaceId);

		cs.setInt(2, companyId);

		// The leadTime argument is a date-time string in the format
		// Utilities.convertCallbookerDefaultDate parses, not a duration.
		cs.setTimestamp(3, new java.sql.Timestamp(Utilities
				.convertCallbookerDefaultDate(leadTime).getTime()));

		cs.registerOutParameter(4, Types.VARCHAR);

		cs.registerOutParameter(5, Types.VARCHAR);

		cs.registerOutParameter(6, Types.VARCHAR);

		// A failing procedure call yields the defaults 0, "", false, false instead of an
		// exception.
		try {

			cs.executeUpdate();

		}

		catch (Exception ex) {
			// on failure return the default attributes
			if (cs != null)

				cs.close();

			blockFaceAttr.add(new Integer(areaLeadTime));

			blockFaceAttr.add(blockFaceLead);

			blockFaceAttr.add(new Boolean(blockFaceHoldFlag));

			blockFaceAttr.add(new Boolean(blockFaceMonitorFlag));
			return blockFaceAttr;
		}

		// The lead-time out value is read both as an int and as its raw string: "10" with
		// preCompTime 5 gives Integer 15 and String "10". A null lead time leaves 0 and "" even
		// when preCompTime is positive.
		if (cs.getString(6) != null) {

			blockFaceLeadTime = cs.getInt(6);

			areaLeadTime = blockFaceLeadTime + preCompTime;

			blockFaceLead = cs.getString(6);

		}

		// Only a "Y" in any casing sets the hold flag; null or other values leave it false.
		if (cs.getString(5) != null && cs.getString(5).equalsIgnoreCase("Y")) {

			blockFaceHoldFlag = true;

		}

		if (cs.getString(4) != null
				&& cs.getString(4).compareToIgnoreCase("Y") == 0) {

			blockFaceMonitorFlag = true;

		}

		// This order must match the positional reads in Get_All_Address_Details and the code that
		// consumes the collection in getAccountTrips.
		blockFaceAttr.add(new Integer(areaLeadTime));

		blockFaceAttr.add(blockFaceLead);

		blockFaceAttr.add(new Boolean(blockFaceHoldFlag));

		blockFaceAttr.add(new Boolean(blockFaceMonitorFlag));

		if (cs != null)

			cs.close();

		return blockFaceAttr;

	}

	/**
	 * Finds the dispatch area for an address and returns it as the one-entry vector produced by
	 * getSearchResults.
	 */
	public Collection getZoneInformation(AddressItem address, Connection dbConnection1)
			throws SQLException {

		// Also replaces the instance connection, so later instance calls use this connection too.
		dbConnection = dbConnection1;

		Collection zoneDetails = new Vector();

		getBuildingId(address);
		
		// Uses the stored procedure directly, without the input checks of the six-argument
		// overload.
		int addressId = getAddress_id(address, dbConnection1);

		// Address id and company id are concatenated as ints into a query on dual.
		String query = " SELECT area.get_dsp_area( " + addressId + ", "
				+ address.getTaxiCoId() + ") as area_id FROM dual";

		Statement stmt = null;

		ResultSet rs = null;

		try {

			stmt = dbConnection.createStatement();

			rs = stmt.executeQuery(query);

			zoneDetails = getSearchResults(rs);

			Iterator area_id = zoneDetails.iterator();
			
			// An empty result makes next() throw NoSuchElementException and a non-numeric area id
			// throws NumberFormatException, so both surface from this method.
			new Integer(area_id.next().toString()).intValue();

		} finally {

			if (rs != null) {
				rs.close();
			}

			if (stmt != null) {
				stmt.close();
			}
		}
		return zoneDetails;
	}

	/**
	 * Must be called before the instance query methods; the connection stays owned by the caller.
	 */
	public void load(Connection con) throws SQLException {

		dbConnection = con;

	}

	/**
	 * Returns true when an account user row has this trimmed userid.
	 */
	private boolean userExists(String userId) throws SQLException {

		String queryStr = "SELECT userid FROM account_users WHERE userid = ?";

		PreparedStatement stmt = null;

		ResultSet result = null;

		try {

			stmt = dbConnection.prepareStatement(queryStr);

			stmt.setString(1, userId.trim());

			result = stmt.executeQuery();

			if (!result.next())

				return false;

			userId = result.getString(1);

			return true;

		} finally {

			if (result != null) {

				result.close();

			}

			if (stmt != null) {

				stmt.close();

			}
		}
	}

	// Call method to get attributes from database
	public void selectAccount(Connection dbConnection) throws SQLException {

		// Reads account id 1 only, and the inner joins to addresses, buildings and telephone
		// numbers drop an account lacking any of them.
		String queryStr = "SELECT profiles.account_status,"
				+ "buildings.STREET_NR,"
				+ "buildings.STREET_NAME,"
				+ "buildings.POST_CODE,customer_accounts.ORGANIZATION, account_users.user_name,telephone_nrs.SERVICE_FLAG, telephone_nrs.TELEPHONE_NR, telephone_nrs.notes as telephone_notes"
				+ " FROM buildings,addresses,customer_accounts,telephone_nrs ,profiles,account_users"
				+ " WHERE customer_accounts.ADDRESS_ID=addresses.ADDRESS_ID"
				+ " and addresses.BUILDING_ID=buildings.BUILDING_ID"
				+ " and customer_accounts.PROFILE_ID=profiles.profile_id"
				+ " and customer_accounts.TELEPHONE_ID=telephone_nrs.TELEPHONE_ID "
				+ " and customer_accounts.account_id=account_users.account_id"
				+ " and  account_users.ACCOUNT_ID=1";

		Statement stmt = null;

		ResultSet result = null;

		try {

			stmt = dbConnection.createStatement();

			result = stmt.executeQuery(queryStr);

			// Each row overwrites userId, status and info, so the last row returned is kept.
			while (result.next()) {

				userId = result.getString("user_name");

				status = result.getString("account_status");

				String firstName = result.getString("user_name");

				String strName = result.getString("STREET_NAME");

				String strNum = result.getString("STREET_NR");

				String postCode = result.getString("POST_CODE");

				String phone = result.getString("TELEPHONE_NR");

				// Only use one of the returned address objects
				Address addr = new Address(strNum, strName, "", "", postCode,
						"");
				// Uses the user name as first name and only street number, street name and post
				// code for the address.
				info = new ContactInformation(status, firstName, phone, "", addr);
				// A null service flag counts as enabled; only "N" in any casing disables it.
				info.setServiceFlag( !"N".equalsIgnoreCase( result.getString( "SERVICE_FLAG" ) ) );

				info.setTelephoneNotes(result.getString("telephone_notes"));
			}

		}

		finally {

			if (result != null) {

				result.close();
			}

			if (stmt != null) {

				stmt.close();
			}
		}

	}

	/**
	 * Calls account.get_profile_details and returns a seven-entry list in fixed order: driver
	 * attributes, vehicle attributes, calltaker notes, driver notes, job priority, a status result
	 * and the profile type. It also writes trip limit, trips left and threshold into the first
	 * stop's contact info of the cart.
	 */
	private Collection get_profile_details(String profile_id, CartItem cartItem)
			throws SQLException {

		Collection attributes_frontend = new ArrayList();

		CallableStatement cs = null;

		try {

			cs = dbConnection
					.prepareCall("{call account.get_profile_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			cs.setString(1, profile_id);

			// Out parameters 2 to 28 are all registered as VARCHAR; positions 7, 9, 18 to 20 and
			// 23 to 26 are read below.
			for (int i = 2; i <= 28; i++) {

				cs.registerOutParameter(i, Types.VARCHAR);

			}

			cs.executeUpdate();

			// Attribute strings stay null when the procedure returns null; notes and priority
			// become "".
			String driver_attributes = cs.getString(25);

			String vehicle_attributes = cs.getString(26);

			String account_Calltaker_Notes = "";

			String account_Driver_Notes = "";

			String job_Priority = "";

			if (cs.getString(23) != null)
				account_Calltaker_Notes = cs.getString(23);

			if (cs.getString(24) != null)
				account_Driver_Notes = cs.getString(24);

			if (cs.getString(9) != null)
				job_Priority = cs.getString(9);

			// trip counts
			cartItem.getStopPoint(0).getContactInfo().setTrip_Limit(cs.getInt(18));

			cartItem.getStopPoint(0).getContactInfo().setTrip_Left(cs.getInt(19));

			cartItem.getStopPoint(0).getContactInfo()
					.setTrip_Threshold(cs.getInt(20));

			// Read here and added last, which getProfileType depends on.
			String profileType = cs.getString( 7 );
			
			attributes_frontend.add(driver_attributes);

			attributes_frontend.add(vehicle_attributes);

			attributes_frontend.add(account_Calltaker_Notes);

			attributes_frontend.add(account_Driver_Notes);

			attributes_frontend.add(job_Priority);

			// account status first, then trip limit and trip threshold checks
			String status = validateAccountStatus(dbConnection, profile_id);
			// Account status problems take precedence over trip counts. A trips-left value of -1
			// skips both count checks: left 0 gives "15", left 3 with threshold 5 gives "30", and
			// left -1 gives "true".
			if (status.compareToIgnoreCase("") != 0) {
				attributes_frontend.add(status);

			} else if (cs.getInt(19) < 1 && cs.getInt(19) != -1) {
				// no trips left
				attributes_frontend.add("15");

			} else if (cs.getInt(20) > cs.getInt(19) && cs.getInt(19) != -1) {
				// trips left below the threshold
				attributes_frontend.add("30");
			} else {
				attributes_frontend.add("true");
			}
			
			// Must stay the final entry because getProfileType returns the list's last element.
			attributes_frontend.add(profileType);
			
		} finally {
			if (cs != null) {
				try {
					cs.close();
				} catch (SQLException ignore) {
				}
			}
		}

		return attributes_frontend;
	}

	// Get Address information
	private AddressItem Get_All_Address_Details(int address_id,
			int taxi_Co_ID, String separator, String scheduleDate,
			Date pickupDTM) throws SQLException {

		// Get_All_Address_Details loads one address for a company into an AddressItem with notes,
		// area, block-face and held-job data. Any exception, from the query or the later lookups,
		// is printed and turned into a null return, so callers must expect null.
		PreparedStatement cs = null;
		ResultSet result = null;
		AddressItem Address = new AddressItem();
		try {
			// The inner finally closes the statement and result set; the outer catch converts
			// failures into null.
			try {

				// The address must be on a live building, map to a live area of this company, and
				// that area must equal the dispatch area chosen by area.get_dsp_area. The inner
				// joins to adratt and blda also require a building-level address row (unit IS
				// NULL) for the building.
				String query = " SELECT bld.street_name, bld.street_nr, un.unit_nr, bld.building_type, adr.name AS landmark, NVL(un.organisation, bld.organisation) as ORGANISATION, bld.region_abbreviation, bld.post_code, bld.post_town, bld.killed_flag, DECODE(NVL(bld.on_hold_flag,'N') || NVL(un.on_hold_flag,'N'), 'NN', 'N', 'Y') on_hold_flag, DECODE(NVL(un.on_hold_flag, 'N'), 'N', bld.on_hold_reason, un.on_hold_reason), bld.job_priority as BUILDING_PRIORITY, bld.street_name_id, adn.driver_notes AS address_driver_notes, adn.calltaker_notes AS address_calltaker_notes, bldn.calltaker_notes AS building_calltaker_notes, bldn.driver_notes    AS building_driver_notes, bf.block_face_id, bf.job_priority, bfn.driver_notes as blockface_driver_notes, bfn.calltaker_notes as blockface_calltaker_notes, ara.area_name, "

						+ " ara.area_id, "
						+ " arn.driver_notes as area_driver_notes, "
						+ " arn.calltaker_notes as area_calltaker_notes, "
						+ " spvrpages.expand_addr(adr.address_id) addr_str, "
						// default attributes of area and region
						+ " ara.driver_attributes as area_driver_attributes, "
						+ " ara.vehicle_attributes as area_vehicle_attributes, "
						+ " ra.driver_attributes as region_driver_attributes, "
						+ " ra.vehicle_attributes as region_vehicle_attributes, "
						+ " bld.held_job_flag "
						+

						"FROM addresses adr, buildings bld, block_faces bf, "
						+ " areas ara, street_names sn, street_lookup_regions slr, units un, notes adn, notes bfn, notes arn, "
						+ " street_names xsnh, street_names xsnl, addresses adratt, address_attributes aatt, region_attributes ra ,notes bldn, addresses blda "
						+ "WHERE adr.address_id = ? AND "
						+ "adr.building_id = bld.building_id AND "
						+ "bld.killed_flag = 'N' AND "
						+ "bld.block_face_id = bf.block_face_id AND "
						+ "ara.taxi_co_id = ? AND "
						+ "ara.killed_flag = 'N' AND "
						+ "bf.street_name_id = sn.street_name_id AND "
						+ "sn.region_id = slr.region_id AND "
						+ "adr.unit_id = un.unit_id(+) AND "
						+ "adr.address_id = adn.address_id(+) AND "
						+ "bf.block_face_id = bfn.block_face_id(+) AND "
						+ "ara.area_id = arn.area_id(+) AND "
						+ "bf.xstreet_name_hi_id = xsnh.street_name_id(+) AND "
						+ "bf.xstreet_name_lo_id = xsnl.street_name_id(+) AND "
						+ "slr.region_id = ra.region_id(+) AND "
						+ "ra.taxi_co_id(+) = ? AND "
						+ "adratt.building_id = adr.building_id AND "
						+ "adratt.unit_id IS NULL AND "
						+ "adratt.address_id = aatt.address_id(+) AND "
						+ "aatt.taxi_co_id(+) = ? " +
						"AND bld.building_id = blda.building_id AND blda.unit_id IS NULL AND blda.address_id = bldn.address_id (+) AND ara.area_id = area.get_dsp_area(?, ?)";

				cs = dbConnection.prepareStatement(query);
				// Parameters in order: address id, company for the area, company for region
				// attributes, company for address attributes, then address id and company for the
				// dispatch-area function.
				cs.setInt(1, address_id);
				cs.setInt(2, taxi_Co_ID);
				cs.setInt(3, taxi_Co_ID);
				cs.setInt(4, taxi_Co_ID);
				cs.setInt(5, address_id);
				cs.setInt(6, taxi_Co_ID);
				result = cs.executeQuery();

				// Defaults used when the query returns no row: empty strings, priority "99", and
				// block face and area ids of 0.
				String STREET_NR = "";
				String BUILDING_ID = "0";
				String build_priority = "99";
				String STREET_NAME = "";
				String POST_CODE = "";
				String REGION_ABBREVIATION = "";
				String ORGANIZATION = "";
				String building_name = "";
				String JOB_PRIORITY = "99";
				String ADVISE_ARRIVE_FLAG = "";
				String CALLTAKER_NOTES = "";
				String DRIVER_NOTES = "";
				String unit_nr = "";
				int blockFaceId = 0, areaId = 0;
				boolean hold_Flag_Both = false;

				String operatorNotes = "";
				String driverNotes = "";

				String formattedAddress = "";
				String driver_attrbutes = "";
				String vehicle_attrbutes = "";
				String drvRegionAttrbutes = "";
				String vehRegionAttrbutes = "";
				boolean heldJobFlag = false;

				// Only the first row is used even if the joins produce several.
				if (result.next()) {

					if (result.getString("street_nr") != null)
						STREET_NR = result.getString("street_nr");

					if (result.getString("BUILDING_PRIORITY") != null)
						build_priority = result.getString("BUILDING_PRIORITY");

					if (result.getString("street_name") != null)
						STREET_NAME = result.getString("street_name");

					// The area name is kept in POST_CODE and used below both as the post-code
					// argument and as the area name.
					if (result.getString("area_name") != null)
						POST_CODE = result.getString("area_name");

					if (result.getString("region_abbreviation") != null)
						REGION_ABBREVIATION = result
								.getString("region_abbreviation");

					if (result.getString("ORGANISATION") != null)
						ORGANIZATION = result.getString("ORGANISATION");

					if (result.getString("landmark") != null)
						building_name = result.getString("landmark");

					if (result.getString("unit_nr") != null)
						unit_nr = result.getString("unit_nr");

					// Either a killed building or an on-hold building or unit sets the hold flag.
					if (result.getString("killed_flag") != null
							&& result.getString("killed_flag").compareToIgnoreCase(
									"Y") == 0)
						hold_Flag_Both = true;
					if ("Y".equalsIgnoreCase(result.getString("on_hold_flag"))) {
						hold_Flag_Both = true;
					}

					if (result.getString("addr_str") != null) {
						formattedAddress = result.getString("addr_str");
					}
					if (result.getString("area_driver_attributes") != null) {
						driver_attrbutes = result
								.getString("area_driver_attributes");
					}
					if (result.getString("area_vehicle_attributes") != null) {
						vehicle_attrbutes = result
								.getString("area_vehicle_attributes");
					}
					if (result.getString("region_driver_attributes") != null) {
						drvRegionAttrbutes = result
								.getString("region_driver_attributes");
					}
					if (result.getString("region_vehicle_attributes") != null) {
						vehRegionAttrbutes = result
								.getString("region_vehicle_attributes");
					}
					heldJobFlag = "Y".equalsIgnoreCase(result
							.getString("held_job_flag"));

					// get Area and Blockface id
					areaId = result.getInt("area_id");
					blockFaceId = result.getInt("block_face_id");

					// Build operator notes by combining notes from various sources.
					operatorNotes = Utilities.addNotes(operatorNotes, result
							.getString("blockface_calltaker_notes"), separator);
					operatorNotes = Utilities.addNotes(operatorNotes, result
							.getString("area_calltaker_notes"), separator);
					operatorNotes = Utilities.addNotes(operatorNotes, result
							.getString("address_calltaker_notes"), separator);
					operatorNotes = Utilities.addNotes(operatorNotes, result
							.getString("building_calltaker_notes"), separator);

					// Build driver notes by combining notes from various sources.
					driverNotes = Utilities.addNotes(driverNotes, result
							.getString("blockface_driver_notes"), separator);

					driverNotes = Utilities.addNotes(driverNotes, result
							.getString("area_driver_notes"), separator);

					driverNotes = Utilities.addNotes(driverNotes, result
							.getString("address_driver_notes"), separator);

					driverNotes = Utilities.addNotes(driverNotes, result
							.getString("building_driver_notes"), separator);

				}

				// Built from defaults when no row matched, so an unknown address still yields a
				// populated item with ids of 0.
				Address = new AddressItem(unit_nr, STREET_NR, STREET_NAME,
						POST_CODE, REGION_ABBREVIATION, building_name);

				Address.setunitNr(unit_nr);

				Address.setAreaName(POST_CODE);

				Address.setHold_Flag(hold_Flag_Both);

				Address.setAddressId(address_id);

				Address.setBlockFaceId(blockFaceId);
				Address.setAreaId(areaId);

				// add operator and driver notes
				Address.setOperatorNotes(operatorNotes);
				Address.setDriverNotes(driverNotes);

				// The building priority string is parsed as an Integer; a non-numeric value throws
				// and ends in a null return.
				Address.setAcctTripJobPriority(new Integer(build_priority));

				Address.setOrganisation(ORGANIZATION);
				Address.setLead_Time_DTM(scheduleDate);

				// formatted address
				Address.setFormattedAddress(formattedAddress);

				// Assign the default attributes defined for the Area and Region
				Address.setDriverAttributes(driver_attrbutes);
				Address.setVehicleAttributes(vehicle_attrbutes);
				Address.setDrvRegAttributes(drvRegionAttrbutes);
				Address.setVehRegAttributes(vehRegionAttrbutes);

				// held job information
				Address.setHeldJobFlag(heldJobFlag);

				// Looked up by area name, which is the empty default when no row matched.
				Address = get_Area_Description(Address, dbConnection);

				// Pre-compensation time 0 means the area lead time equals the block-face lead time
				// here.
				Collection blockFaceAttr = getBlockFaceAttrFrame(taxi_Co_ID,
						blockFaceId, Address.getlead_Time_DTM(), 0);

				// Reads the four entries in the order getBlockFaceAttrFrame adds them.
				Iterator itBlockFace = blockFaceAttr.iterator();

				int areaLeadTime = ((Integer) itBlockFace.next()).intValue();

				String blockFaceLeadTime = (String) itBlockFace.next();

				boolean blockFaceHoldFlag = ((Boolean) itBlockFace.next())
						.booleanValue();

				boolean blockFaceMonitorFlag = ((Boolean) itBlockFace.next())
						.booleanValue();

				// fill up attributes
				Address.setArea_Lead_Time(areaLeadTime);

				Address.setBlockFaceLeadTime(blockFaceLeadTime);

				Address.setBlockFaceHoldFlag(blockFaceHoldFlag);

				Address.setBlockFaceMonitorFlag(blockFaceMonitorFlag);

				// Area monitor state is taken at the schedule date string passed in.
				Address.setAreaMonitorFlag(AddressDAO2.getAreaMonitorFlag(
								dbConnection, areaId, scheduleDate));

				Address.setTaxiCoId(taxi_Co_ID );
				Address.setPickupDTM( pickupDTM );

				// Derive the remaining address attributes
				AddressDAO2 dao2 = new AddressDAO2();
				// Run last, after ids, company and pickup time are set on the item.
				dao2.setAddressAttributes(Address, dbConnection);

			} finally {
				if (result != null) {
					result.close();
				}
				if (cs != null) {
					cs.close();
				}
			}

			return Address;

		} catch (Exception ex) {
			// Any exception lands here; the statement may already be closed by the inner finally,
			// and null is returned.
			ex.printStackTrace();
			if (cs != null) {

				cs.close();
			}

			return null;

		}
	}

	// Sets the area description and callback flag
	private AddressItem get_Area_Description(AddressItem address, Connection dbConnection)
			throws SQLException {
		// get_Area_Description sets description and callback flag from the areas row with the
		// item's area name, and returns the same item.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Reset first, so with no matching area row the flag stays false.
		address.setCallBackFlag(false);
		try {
			String query = "select Description,callBack_Flag area_callback_flag from areas where  area_name = ?";
			stmt = dbConnection.prepareStatement(query);
			stmt.setString(1, address.getAreaName());
			rs = stmt.executeQuery();
			// If several areas share the name, any row with a "Y" callback sets the flag and the
			// last non-null description wins.
			while (rs.next()) {
				if (rs.getString("Description") != null) 
					address.setAreaDescription(rs.getString("Description"));

				String callBackFlag = rs.getString("area_callback_flag");
				if (callBackFlag != null
						&& callBackFlag.compareToIgnoreCase("Y") == 0) {
					address.setCallBackFlag(true);
				}
			}

		} finally {

			if (rs != null) {
				rs.close();
			}

			if (stmt != null) {
				stmt.close();
			}
		}
		return address;
	}

	/**
	 * Builds one CartItem per fixed-price trip attached to the three profile ids of uaItem and
	 * effective on or before schDate. The query itself has no company filter; taxi_co_id is only
	 * used to load pickup and set-down address details.
	 */
	private ArrayList getAccountFixedTrips(UserAccountItem uaItem, int taxi_co_id, String notesSeparator,
			String schDate, Date pickupDTM) throws SQLException {

		// Replaced by a new item on each row; the initial one is never added.
		CartItem cartFixedTrip = new CartItem();

		ArrayList accountTrip = new ArrayList();
		
		// schDate is bound to to_date with the mask 'YYYY-MM-DD HH24:MI'; killed trips and trips
		// from killed buildings are excluded.
		String query = "SELECT  "
				+ " tm.address_id_from, "
				+ " tm.address_id_to, "
				+ " pt.amount, "
				+ " telnr.telephone_nr, "
				+ " telnr.telephone_extension , "
				+ " tr.aa_reqd_flag, "
				+ " tm.time_estimate  , "
				+ " pt.fixed_price_markup , "
				+ " tm.matrix_trip_id, "
				+ " tr.trip_reference_id, "
				+ " tr.trip_reference_code,"
				+ " tr.default_flag "
				+ "FROM trip_matrix tm, program_trips pt, trip_references tr, addresses adr, buildings bld,telephone_nrs telnr "
				+ "WHERE "
				+ "tr.program_trip_id = pt.program_trip_id AND "
				+ "pt.matrix_trip_id = tm.matrix_trip_id AND "
				+ "NVL(pt.killed_flag, 'N') = 'N' AND bld.killed_flag='N' AND "
				+ "adr.building_id=bld.building_id AND "
				+ "adr.address_id = tm.address_id_from  and "
				+ "pt.telephone_id = telnr.telephone_id(+) AND "
				+ "tr.profile_id IN (?,?,?) "

				+ "AND pt.effective_dtm <= to_date(?,'YYYY-MM-DD HH24:MI') ";

		PreparedStatement stmt = null;
		ResultSet result = null;
		
		try {
			
			stmt = dbConnection.prepareStatement(query);
			// Bound in order: customer account, account user and account group profile ids, then
			// the date string.
			stmt.setInt( 1, uaItem.getCustAccountProfile());
			stmt.setInt( 2, uaItem.getAccountUserProfile());
			stmt.setInt( 3, uaItem.getAccountGroupProfile());
			stmt.setString( 4, schDate);

			result = stmt.executeQuery();

			while (result.next()) {

				cartFixedTrip = new CartItem();
				AddressItem address_pickup = new AddressItem();
				AddressItem address_setDown = new AddressItem();
				float amount = 0;

				String STREET_NR = "";

				// Get pickup address
				if (result.getInt("ADDRESS_ID_FROM") != 0) {
					// Returns null on any failure, which the next check replaces with an empty
					// address.
					address_pickup = Get_All_Address_Details((result
							.getInt("ADDRESS_ID_FROM")), taxi_co_id,
							notesSeparator, schDate, pickupDTM);

				}
				// Only the pickup gets this null fallback; the set-down keeps whatever
				// Get_All_Address_Details returned.
				if (address_pickup == null)
					address_pickup = new AddressItem();

				// Get set down address
				if (result.getInt("ADDRESS_ID_TO") != 0)
					address_setDown = Get_All_Address_Details((result
							.getInt("ADDRESS_ID_TO")), taxi_co_id, notesSeparator, schDate, pickupDTM);

				// get fixed price
				if (result.getFloat("AMOUNT") != 0)
					amount = result.getFloat("AMOUNT");
				// get telephone number
				String telephone_nr = "";
				// Phone fields default to "" when the column is null.
				String telephone_ext = "";
				String telphone_area = "";
				String callOut = "N";

				if (result.getString("telephone_nr") != null)
					telephone_nr = result.getString("telephone_nr");

				if (result.getString("TELEPHONE_EXTENSION") != null)
					telephone_ext = result.getString("TELEPHONE_EXTENSION");

				// Callout defaults to "N" when the trip reference has no value.
				if (result.getString("aa_reqd_flag") != null)
					callOut = result.getString("aa_reqd_flag");

				if (result.getString("TIME_ESTIMATE") != null)
					cartFixedTrip.setTime_estimated(result
							.getString("TIME_ESTIMATE"));

				if (result.getString("FIXED_PRICE_MARKUP") != null)
					cartFixedTrip.setFixedTripMarkup(result
							.getString("FIXED_PRICE_MARKUP"));

				String MATRIX_TRIP_ID = result.getString("MATRIX_TRIP_ID");

				String TRIP_REFERENCE_ID = result
						.getString("TRIP_REFERENCE_ID");

				String TRIP_REFERENCE_CODE = result
						.getString("TRIP_REFERENCE_CODE");

				// Set Contact Information telephone number
				address_pickup.setPickUpTelehone(telephone_nr);
				address_pickup.setPickUpExt(telephone_ext);
				// The unit id field carries the TRIP_REFERENCE_CODE
				address_pickup.setUnitId(new Integer(TRIP_REFERENCE_CODE));

				cartFixedTrip.getStopPoint(0).setPickupAddress(address_pickup);
				cartFixedTrip.getStopPoint(0).setSetdownAddress(address_setDown);
				// The float price becomes text by concatenation: 12.5 gives "12.5" and a zero or
				// missing amount gives "0.0".
				cartFixedTrip.getStopPoint(0).getContactInfo().setFixedPrice("" + amount + "", false);
				cartFixedTrip.getStopPoint(0).getContactInfo().setCallOutValue(callOut);
				// get Driver attribute from Account Item
				cartFixedTrip.setDriverAttributes(uaItem.getDriverVehicleAttributes());

				// set cartitem definition as default if applicable
				cartFixedTrip.setDefaultFixTripFlag(result.getString("DEFAULT_FLAG"));

				// With both ids non-zero the set-down id overwrites the pickup id, so the cart
				// keeps the destination id.
				if (result.getInt("ADDRESS_ID_FROM") != 0)
					cartFixedTrip.setAddress_id(result.getInt("ADDRESS_ID_FROM"));

				if (result.getInt("ADDRESS_ID_TO") != 0)
					cartFixedTrip.setAddress_id(result.getInt("ADDRESS_ID_TO"));

				accountTrip.add(cartFixedTrip);

			} // End While

		} 
		finally {

			if (result != null)
				result.close();

			if (stmt != null)
				stmt.close();
		}

		return accountTrip;

	}

	// to get driver,vehicle,accountset_id,tariff_no of the account set
	// from account level
	private ServiceTypes getServiceType_account(String profile_id)
			throws SQLException {

		// getServiceType_account finds the account set nearest to the profile in its ancestor
		// chain and returns it as ServiceTypes. With no account set, a default ServiceTypes is
		// returned.
		ServiceTypes st_account = new ServiceTypes();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		StringBuffer query = new StringBuffer();

		query.append(" SELECT ACS.SET_TYPE,ACS.ACCOUNT_SET_ID,NAME,lower(ACS.DRIVER_ATTRIBUTES) DA, ");
		query.append(" LOWER(ACS.VEHICLE_ATTRIBUTES) VA,ACS.JOB_PRIORITY, ACS.SHORT_NAME, TARIFF_NR FROM PROFILES PF, ");
		query.append(" ACCOUNT_SETS ACS ,DOWNLOAD_TARIFFS DT WHERE pf.account_set_id = acs.account_set_id(+) ");
		query.append(" AND DT.ACCOUNT_SET_ID(+)=ACS.ACCOUNT_SET_ID AND pf.profile_id IN (SELECT  profile_id ");
		// CONNECT BY walks from the profile through its parents and stops after the first profile
		// with an account set.
		query.append(" FROM profiles WHERE account_set_id IS NOT NULL START WITH profile_id = ? CONNECT BY PRIOR ");
		query.append(" parent_profile_id = profile_id AND PRIOR account_set_id IS NULL) ");

		try {

			stmt = dbConnection.prepareStatement(query.toString());
			stmt.setString(1, profile_id);
			rs = stmt.executeQuery();

			// Every row replaces the result, so with several tariff rows for the set, the last one
			// returned wins.
			while (rs.next()) {

				int ACCOUNT_SET_ID = rs.getInt("ACCOUNT_SET_ID");
				String DESCRIPTION = rs.getString("NAME");

				String DRIVER_ATTRIBUTES = rs.getString("DA");
				String VEHICLE_ATTRIBUTES = rs.getString("VA");
				String JOB_PRIORITY = rs.getString("JOB_PRIORITY");
				String ABBR = rs.getString("SHORT_NAME");
				String TARIFF_NR = rs.getString("TARIFF_NR");
				String SET_TYPE = rs.getString("SET_TYPE");

				st_account = new ServiceTypes(new ArrayList(),JOB_PRIORITY,DESCRIPTION,TARIFF_NR,ABBR);

				st_account.setDriverAttributeDecimal(DRIVER_ATTRIBUTES);

				st_account.setVehicleAttributeDecimal(VEHICLE_ATTRIBUTES);

				st_account.setAccountSetId(ACCOUNT_SET_ID);

				st_account.setSetType(SET_TYPE);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return st_account;
	}

	/**
	 * Reads reference_nr_flag for a profile through admin_accounts_system.get_avail_up_hierarchy.
	 * Returns out parameter 3 when it is non-empty, otherwise out parameter 6, which may itself be
	 * null.
	 */
	public static String getAccountRefNrFlag(Connection dbConnection,
			String profile_id) throws SQLException {

                CallableStatement cs = null;

                String curr_field_value = null;
                String avail_field_value = null;

                try {
                    cs = dbConnection
                            .prepareCall("{call admin_accounts_system.get_avail_up_hierarchy(?,?,?,?,?,?)}");

                    cs.setString(1, profile_id);
                    cs.setString(2, "reference_nr_flag");
                    cs.registerOutParameter(3, Types.VARCHAR);
                    cs.registerOutParameter(4, Types.INTEGER);
                    cs.registerOutParameter(5, Types.INTEGER);
                    cs.registerOutParameter(6, Types.VARCHAR);

                    cs.executeUpdate();

                    curr_field_value = cs.getString(3);
                    avail_field_value = cs.getString(6);
                } finally {
                    if (cs != null) {
                        cs.close();
                    }
                }

                if ((curr_field_value == null) || (curr_field_value.length() == 0)) {
                    return avail_field_value;
                } else {
                    return curr_field_value;
                }

	}


	/**
	 * Reads group, account and user statuses and reduces them to one message code, or "" when none
	 * applies. Later checks overwrite earlier ones, so precedence is: account or group "C" → "14",
	 * then user "C" → "28", then user "S" → "10", then account or group "S" → "13". For example,
	 * user "S" with account "C" gives "14".
	 */
	public static String validateAccountStatus(Connection con, String profile_id) throws SQLException {

		String massage = "";
		
		CallableStatement cs_level_Status = con
				.prepareCall("{call admin_accounts_system.accounts_load_status(?,?,?,?,?,?)}");

		cs_level_Status.setString(1, profile_id);
		cs_level_Status.registerOutParameter(2, Types.VARCHAR);
		cs_level_Status.registerOutParameter(3, Types.VARCHAR);
		cs_level_Status.registerOutParameter(4, Types.VARCHAR);
		cs_level_Status.registerOutParameter(5, Types.VARCHAR);
		cs_level_Status.registerOutParameter(6, Types.VARCHAR);
		cs_level_Status.executeUpdate();

		String p_group_level_status = "";
		String p_account_level_status = "";
		String p_user_level_status = "";

		// Null statuses become "", which matches none of the checks below.
		if (cs_level_Status.getString(3) != null)
			p_group_level_status = cs_level_Status.getString(3);

		if (cs_level_Status.getString(4) != null)
			p_account_level_status = cs_level_Status.getString(4);

		if (cs_level_Status.getString(5) != null)
			p_user_level_status = cs_level_Status.getString(5);

		if (cs_level_Status != null)	
			cs_level_Status.close();

		if ((p_account_level_status.compareToIgnoreCase("S") == 0)
				|| (p_group_level_status.compareToIgnoreCase("S") == 0))

			massage = "13";

		if (p_user_level_status.compareToIgnoreCase("S") == 0)

			massage = "10";

		if (p_user_level_status.compareToIgnoreCase("C") == 0)

			massage = "28";

		if ((p_account_level_status.compareToIgnoreCase("C") == 0)
				|| (p_group_level_status.compareToIgnoreCase("C") == 0))

			massage = "14";

		return massage;

	}

	/**
	 * Formats a date as year, three-letter month and day using the deprecated Date getters. Month
	 * index 2 with day 7 gives "<year>-MAR-7", with no zero padding of the day.
	 */
	private String getDateParse(java.util.Date date_filed) {
		try {

			String month1 = "";
			int i = date_filed.getMonth();
			int year = date_filed.getYear() + 1900;
			int date = date_filed.getDate();
			if (i == 0)

				month1 = "JAN";

			if (i == 1)

				month1 = "FEB";

			if (i == 2)

				month1 = "MAR";

			if (i == 3)

				month1 = "APR";

			if (i == 4)

				month1 = "MAY";

			if (i == 5)

				month1 = "JUN";

			if (i == 6)

				month1 = "JUL";

			if (i == 7)

				month1 = "AUG";

			if (i == 8)

				month1 = "SEP";

			if (i == 9)

				month1 = "OCT";

			if (i == 10)

				month1 = "NOV";

			if (i == 11)

				month1 = "DEC";

			String all = year + "-" + month1 + "-" + date;

			return all;

		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Builds the trip date-time string used by the profile, trip and price lookups. A pre-booking
	 * with a known time gets H:MM from the cart's Date (9:05 gives "9:05", hours unpadded). A
	 * non-pre-booking appends the raw time string instead, and a pre-booking whose time is "?" or
	 * null gets the date alone.
	 */
	private String get_ProperTripDate(CartItem cartItem) {

		java.util.Date SchdateYear_temp_date = (Date) cartItem
				.getDateForMultilangual();
		String schDateTime = "";
		String SchTime = cartItem.getTime();

		String orgDate = cartItem.getDate();
		String SchdateYearTemp = getDateParse(SchdateYear_temp_date);

		String SchdateYear = SchdateYearTemp;

		// Minutes are padded to two digits; hours are not.
		if (SchTime != null && SchTime.compareToIgnoreCase("?") != 0) {

			if (SchdateYear_temp_date.getMinutes() < 10) {
				schDateTime = SchdateYear_temp_date.getHours() + ":" + "0"
						+ SchdateYear_temp_date.getMinutes();
			} else {
				schDateTime = SchdateYear_temp_date.getHours() + ":"
						+ SchdateYear_temp_date.getMinutes();
			}
			SchdateYear = SchdateYearTemp + " " + schDateTime;
		}
		// For non-pre-bookings this replaces the result above, using the cart's time string as
		// entered.
		if (!cartItem.getPre_book_flag()) {

			SchdateYear = SchdateYearTemp + " " + cartItem.getTime();
		}

		return SchdateYear;

	}

	// Function to get form parameters
	private String getTimeAndDate(CartItem cartItem) {

		// Builds the date-time string for account frame checks, returning "" when the time or date
		// is "?". An empty time uses the current clock time, an empty date uses today's date.
		java.util.Date SchdateYear_temp_date = (Date) cartItem
				.getDateForMultilangual();
		String schDateTime = "";
		String schDate = "";
		String SchTime = cartItem.getTime();

		String orgDate = cartItem.getDate();
		String SchdateYearTemp = getDateParse(SchdateYear_temp_date);

		String SchdateYear = SchdateYearTemp;

		if (SchTime.compareToIgnoreCase("?") != 0
				&& "?".compareToIgnoreCase(orgDate) != 0) {

			if (SchdateYear_temp_date.getMinutes() < 10) {
				schDateTime = SchdateYear_temp_date.getHours() + ":" + "0"
						+ SchdateYear_temp_date.getMinutes();
			} else {
				schDateTime = SchdateYear_temp_date.getHours() + ":"
						+ SchdateYear_temp_date.getMinutes();
			}

			// Empty time: the current hour and minute become the time, and the day is rebuilt from
			// the cart's year, month and day by formatDate.
			if (SchTime.compareTo("") == 0) {
				// no time given: use the current time
				java.util.Calendar rightNow = java.util.Calendar.getInstance();
				int iSysHour = rightNow.get(Calendar.HOUR_OF_DAY); // 0..23
				int iSysMinute = rightNow.get(Calendar.MINUTE); // 0..59
				int iSysSecond = rightNow.get(Calendar.SECOND); // 0..59
				if (iSysMinute < 10) {
					schDateTime = Integer.toString(iSysHour) + ":0"
							+ Integer.toString(iSysMinute);
				} else {
					schDateTime = Integer.toString(iSysHour) + ":"
							+ Integer.toString(iSysMinute);
				}
				java.util.Date date = formatDate(cartItem);
				SchdateYearTemp = getDateParse(date);
			}

			// Empty date: today's date replaces the date part, including one set by the empty-time
			// branch above.
			if ("".compareTo(orgDate) == 0) {
				// no date given: use the current date
				java.util.Calendar rightNow = java.util.Calendar.getInstance();
				int iSysDay = rightNow.get(Calendar.DAY_OF_MONTH);
				int iSysMonth = rightNow.get(Calendar.MONTH);
				int iSysYear = rightNow.get(Calendar.YEAR);

				java.util.Calendar cal = java.util.Calendar.getInstance();
				cal.set(iSysYear, iSysMonth, iSysDay);
				java.util.Date d = cal.getTime();
				SchdateYearTemp = getDateParse(d);
			}

			SchdateYear = SchdateYearTemp + " " + schDateTime;

		} else {

			return "";

		}

		return SchdateYear;

	}

	// get Account monitor flag

	private boolean get_profile_monitor(String p_prf_id, String schDateTime)
			throws SQLException {

		// get_profile_monitor asks account.get_profile_monitor whether a profile is monitored at
		// the given time. Only "Y" in any casing gives true, and any exception, including date
		// parsing, gives false.
		boolean moniter_Flag_bool = false;

		String monitor_flag = "";

		CallableStatement cs_Profile_monitor = null;

		try {

			cs_Profile_monitor = dbConnection
					.prepareCall("{call account.get_profile_monitor(?,?,?)}");

			cs_Profile_monitor.setString(1, p_prf_id);

			cs_Profile_monitor.setTimestamp(2, new java.sql.Timestamp(Utilities
					.convertCallbookerDefaultDate(schDateTime).getTime()));

			cs_Profile_monitor.registerOutParameter(3, Types.VARCHAR);

			cs_Profile_monitor.executeUpdate();

			monitor_flag = cs_Profile_monitor.getString(3);

			if (monitor_flag != null
					&& monitor_flag.compareToIgnoreCase("Y") == 0) {
				moniter_Flag_bool = true;
			}

			if (cs_Profile_monitor != null)

				cs_Profile_monitor.close();
		}
		catch (Exception ex) {
			if (cs_Profile_monitor != null)

				cs_Profile_monitor.close();

			return moniter_Flag_bool;
		}

		return moniter_Flag_bool;

	}

	// To get disablement flag.

	private String get_profile_frame_attr(String p_prf_id, String schDateTime,
			boolean group_profile) throws SQLException {

		// get_profile_frame_attr returns a disablement code for a profile at a given time: "16"
		// for a disabled user-level profile, "17" for a disabled group-level profile, ""
		// otherwise.
		boolean moniter_Flag_bool = false, disablement_Flag_bool = false;

		CallableStatement cs_Profile_Disablement_monitor = null;

		String monitor_flag = "";

		String disablement_Flag = "";

		String massage = "";

		try {
			cs_Profile_Disablement_monitor = dbConnection
					.prepareCall("{call BOOKING_BCAR.get_profile_frame_attr(?,?,?,?)}");

			cs_Profile_Disablement_monitor.setString(1, p_prf_id);

			cs_Profile_Disablement_monitor.setTimestamp(2,
					new java.sql.Timestamp(Utilities.convertCallbookerDefaultDate(schDateTime)
							.getTime()));

			cs_Profile_Disablement_monitor.registerOutParameter(3, Types.VARCHAR);

			cs_Profile_Disablement_monitor.registerOutParameter(4, Types.VARCHAR);

			cs_Profile_Disablement_monitor.executeUpdate();

			disablement_Flag = cs_Profile_Disablement_monitor.getString(3);

			monitor_flag = cs_Profile_Disablement_monitor.getString(4);

			if (disablement_Flag != null) {

				// The group_profile argument only selects which code a "Y" disablement flag
				// produces.
				if (disablement_Flag.compareToIgnoreCase("Y") == 0
						&& !group_profile) {

					massage = "16";
				} else if (disablement_Flag.compareToIgnoreCase("Y") == 0
						&& group_profile) {

					massage = "17";
				}
			}
			if (monitor_flag != null
					&& monitor_flag.compareToIgnoreCase("Y") == 0) {

				moniter_Flag_bool = true;
			}

			if (cs_Profile_Disablement_monitor != null)

				cs_Profile_Disablement_monitor.close();

			return massage;
		} catch (Exception ex) {

			// On any exception the message set so far is returned, which is "" unless the failure
			// happened after it was set.
			if (cs_Profile_Disablement_monitor != null)

				cs_Profile_Disablement_monitor.close();

			return massage;
		}

	}

	/**
	 * Calls account.validate_balance and returns "" when the balance is acceptable or a message
	 * code otherwise. It never throws SQLException: database errors are mapped to codes by
	 * checkExceptionErrorCode, and unmapped ones give "".
	 */
	public static String validateAccountBalance(Connection con,
			String acctCardNr, int taxiCoId, String acctCardType,
			String jobPrice, String defaultAccountFlag, String profileType) {

		String massage = "";
		String cause = "";
		CallableStatement csValidateAccount = null;

		// A missing job price is sent as "0".
		if (jobPrice == null || jobPrice.compareToIgnoreCase("") == 0) {
			jobPrice = "0";
		}

		try {

			// account validation
			csValidateAccount = con
					.prepareCall("{? = call account.validate_balance(?,?,?,?,?,?,?,?,?,?)}");

			// Parameter 1 is the function result, so the inputs start at index 2.
			csValidateAccount.registerOutParameter(1, Types.VARCHAR);

			csValidateAccount.setString(2, acctCardNr);

			csValidateAccount.setString(3, jobPrice);

			csValidateAccount.registerOutParameter(4, Types.VARCHAR);

			csValidateAccount.registerOutParameter(5, Types.VARCHAR);

			csValidateAccount.registerOutParameter(6, Types.VARCHAR);

			csValidateAccount.registerOutParameter(7, Types.VARCHAR);

			csValidateAccount.registerOutParameter(8, Types.VARCHAR);

			csValidateAccount.setString(9, acctCardType);

			csValidateAccount.setInt(10, taxiCoId);

			// payment type of the profile
			if (profileType == null)
				csValidateAccount.setNull(11, Types.VARCHAR);
			else
				csValidateAccount.setString(11, profileType);

			csValidateAccount.executeUpdate();

			// The limit check runs only when both out values are present; each is parsed as a
			// Float.
			if (csValidateAccount.getString(8) != null
					&& csValidateAccount.getString(5) != null) {

				Float outStandingBalance = new Float(csValidateAccount
						.getString(5));

				Float creditLimit = new Float(csValidateAccount.getString(8));

				// Only a balance above the limit fails: 120.5 against 100 gives "23" for a default
				// user and "32" for a non-default user, while a default flag other than Y or N
				// gives "".
				if (outStandingBalance.floatValue() > creditLimit.floatValue()) {

					// if it is user account
					if (defaultAccountFlag.compareToIgnoreCase("N") == 0) {
						massage = "32";
					}
					// if default account for a customer
					else if (defaultAccountFlag.compareToIgnoreCase("Y") == 0) {
						massage = "23";
					}

				}

			}

		} catch (SQLException ex) {

			// Map known error codes to messages

			ex.printStackTrace();

			GeneralFailureException causeExcep = new GeneralFailureException(ex);

			cause = causeExcep.getFailureCause();

			// The driver's vendor error code decides the message returned.
			massage = checkExceptionErrorCode((ex.getErrorCode()));

		}// End Catch

		finally {

			if (csValidateAccount != null) {

				try {
					csValidateAccount.close();
				} catch (SQLException ignore) {
				}
			}

		}

		return massage;
	}

	/**
	 * Maps three database error codes to message codes; any other code gives "".
	 */
	private static String checkExceptionErrorCode(int errorCode) {
		String message = "";
		switch (errorCode) {
			case 20978 :
				message = "23";
				break;
			case 20979 :
				message = "32";
				break;
			case 20762 : 
				message = "ERROR_MESSAGE_PREPAID_CARD_INSUFFICIENT_FUNDS";
				break;
		}
		return message;
	}

	
	/**
	 * @param con 			Connection
	 * @param accountProfileID	Profile id of the account user account;
	 *								not used for a default account user
	 * @param customerProfileId	Profile id of the customer account
	 * @param groupProfileId	Profile id of the account group
	 * @param defaultFlag	"Y" for the default account user
	 * @return the payment type, "N" if none is set
	 * @throws SQLException
	 */
	public static String getPaymentType(Connection con,
			String accountProfileID, String customerProfileId,
			String groupProfileId, String defaultFlag) throws SQLException {

		// Payment type is the first non-null account_Type found in descending profile id order, or
		// "N" when every profile has none.
		String paymentType = "";
		String profileIds = "(?,?,?)";

		// For the default user the account user profile is skipped, so only customer and group ids
		// are bound.
		if (defaultFlag.equals("Y")) {
			/*
			 * No need to check the default account user profile id (as will be
			 * same as customer account profile id). The sql query has only two
			 * arguments.
			 */

			profileIds = "(?,?)";
		}
		String query = "SELECT account_Type from profiles where profile_id in"
				+ profileIds + " order by profile_id desc ";
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {

			stmt = con.prepareStatement(query);
			
			int count = 0;
			
			// The counter keeps bindings in placeholder order whether two or three ids are used.
			if (!defaultFlag.equals("Y")) {
				count++;
				stmt.setString(count, accountProfileID);
			}

			count++;
			stmt.setString(count, customerProfileId);

			count++;
			stmt.setString(count, groupProfileId);

			rset = stmt.executeQuery();

			// Later rows cannot replace a type already found, so the profile with the highest id
			// and a type wins.
			while (rset.next()) {

				if (rset.getString("account_Type") != null	&& paymentType.equals("")) {

					paymentType = rset.getString("account_Type");
				}
			}

			if (paymentType.equals("")) {
				paymentType = "N";
			}

		} finally {

			rset.close();
			stmt.close();

		}

		return paymentType;

	}

	/**
	 * Returns account details for a card number within a company as a flat list. Each matching row
	 * appends 15 values in a fixed order, so callers read them by position and several rows extend
	 * the list in steps of 15.
	 */
	public static Collection getAccountDetails(Connection con,
			String accountCardNr, int taxiCoId) throws SQLException {
		Collection account_Details = new ArrayList();
		ResultSet rs = null;
		PreparedStatement stmt = null;
		StringBuffer query = new StringBuffer();
		query.append(" SELECT  acc.account_code ACC_NUMB, ");// 1
		query.append(" usr.acct_card_nr ACCT_CARD_NR, ");
		query.append(" usr.acct_card_pin ACCT_CARD_PIN, ");// 3
		query.append(" usr.card_type CARD_TYPE, ");
		query.append(" usr.profile_id ACCOUNT_PROFILR_ID, ");// 5
		query.append(" acc.profile_id  CUSTOMER_PROFILE_ID, ");
		query.append(" usr.default_flag DEFAULT_FLAG, ");// 7
		query.append(" ag.profile_id GROUP_PROFILE_ID, ");
		query.append(" acc.profile_id  ACC_PRF_ID,  ");
		query.append(" acc.name  ACC_NAME, ");
		query.append(" acc.organization  ACC_COMPANY, ");
		query.append(" acc.address_id  ACC_ADDRESS, ");
		query.append(" acc.contact_name ACC_CONTACT_NAME, ");// 13
		query.append(" acc.description ACC_DESCRIPTION, ");
		query.append(" acc.credit_limit  ACC_CREDIT_LIMIT, ");
		query.append(" acc.allow_bookings_flag  ACC_ALLOW_BOOKINGS, ");// 16
		query.append(" usr.acct_user_id  USR_ID, ");
		query.append(" usr.user_name  USR_USERS_NAME, ");
		query.append(" usr.ACCT_USER_CODE ACCT_USERS_CODE, ");// 19
		query.append(" ag.ACCT_GROUP_CODE  ACCT_GROUP_CODE,  ");
		// Expiry dates are formatted in SQL as 'DD-MON-YYYY HH24:MI', and null stays null.
		query.append(" decode(usr.expiry_dtm,null,null,to_char(usr.expiry_dtm,'DD-MON-YYYY HH24:MI')) USER_EXPIRY_DTM, ");// 21
		query.append(" decode(acc.expiry_dtm,null,null,to_char(acc.expiry_dtm,'DD-MON-YYYY HH24:MI')) ACCT_EXPIRY_DTM, ");// 22
		// Layout flag
		query.append(" (select nvl(profiles.allow_layout_to_acct_flag,'N') from profiles where profiles.allow_layout_to_acct_flag IS NOT NULL START WITH profiles.profile_id = acc.profile_id ");// 23
		// Walks up from the customer account profile to the nearest profile with a layout flag
		// set, giving null when none has one.
		query.append(" CONNECT BY PRIOR profiles.parent_profile_id = profiles.profile_id  AND PRIOR allow_layout_to_acct_flag IS NULL) USER_LAYOUT_FLAG ");
		query.append(" FROM customer_accounts acc,  ");
		query.append(" account_users usr,  ");
		query.append(" account_groups ag  ");
		query.append(" WHERE usr.acct_card_nr  =  ? ");
		query.append(" AND  usr.account_id = acc.account_id  ");
		query.append(" AND acc.acct_group_id = ag.acct_group_id  ");
		query.append(" AND ag.taxi_co_id = ? ");

		try {
			stmt = con.prepareStatement(query.toString());
			stmt.setString(1, accountCardNr);
			stmt.setInt(2, taxiCoId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				String ACC_NUMB = "";
				String ACC_NAME = "";
				String USR_USERS_NAME = "";
				String ACCT_USERS_CODE = "0";
				String ACCT_GROUP_CODE = "0";
				String ACCT_CARD_NR = "";
				String ACCT_CARD_PIN = "";
				String CARD_TYPE = "0";
				String ACCOUNT_PROFILR_ID = "";
				String CUSTOMER_PROFILE_ID = "";
				String GROUP_PROFILE_ID = "";
				String DEFAULT_FLAG = "N";
				String EXPIRY_DTM = "";
				String PAYMENT_TYPE = "";
				String USER_LAYOUT_FLAG = "N";
				if (rs.getString("ACC_NUMB") != null)
					ACC_NUMB = rs.getString("ACC_NUMB");
				if (rs.getString("ACC_NAME") != null)
					ACC_NAME = rs.getString("ACC_NAME");
				// A user without a name takes the customer account name.
				if (rs.getString("USR_USERS_NAME") != null)
					USR_USERS_NAME = rs.getString("USR_USERS_NAME");
				else if (rs.getString("ACC_NAME") != null)
					USR_USERS_NAME = rs.getString("ACC_NAME");
				if (rs.getString("ACCT_USERS_CODE") != null)
					ACCT_USERS_CODE = rs.getString("ACCT_USERS_CODE");
				if (rs.getString("ACCT_GROUP_CODE") != null)
					ACCT_GROUP_CODE = rs.getString("ACCT_GROUP_CODE");
				if (rs.getString("ACCT_CARD_NR") != null)
					ACCT_CARD_NR = rs.getString("ACCT_CARD_NR");
				if (rs.getString("ACCT_CARD_PIN") != null)
					ACCT_CARD_PIN = rs.getString("ACCT_CARD_PIN");
				if (rs.getString("CARD_TYPE") != null)
					CARD_TYPE = rs.getString("CARD_TYPE");
				if (rs.getString("ACCOUNT_PROFILR_ID") != null)
					ACCOUNT_PROFILR_ID = rs.getString("ACCOUNT_PROFILR_ID");
				if (rs.getString("CUSTOMER_PROFILE_ID") != null)
					CUSTOMER_PROFILE_ID = rs.getString("CUSTOMER_PROFILE_ID");
				if (rs.getString("GROUP_PROFILE_ID") != null)
					GROUP_PROFILE_ID = rs.getString("GROUP_PROFILE_ID");
				if (rs.getString("DEFAULT_FLAG") != null)
					DEFAULT_FLAG = rs.getString("DEFAULT_FLAG");
				// Default users take the customer account's expiry date; other users take their
				// own.
				if (DEFAULT_FLAG.equals("Y")) {
					if (rs.getString("ACCT_EXPIRY_DTM") != null)
						EXPIRY_DTM = rs.getString("ACCT_EXPIRY_DTM");
				} else {
					if (rs.getString("USER_EXPIRY_DTM") != null)
						EXPIRY_DTM = rs.getString("USER_EXPIRY_DTM");
				}
				if (rs.getString("USER_LAYOUT_FLAG") != null)
					USER_LAYOUT_FLAG = rs.getString("USER_LAYOUT_FLAG");
				// Runs a separate query on the same connection for every row.
				PAYMENT_TYPE = getPaymentType(con, ACCOUNT_PROFILR_ID, CUSTOMER_PROFILE_ID, GROUP_PROFILE_ID, DEFAULT_FLAG);
				// Order of the 15 values: account code, account name, user name, user code, group
				// code, card number, card PIN, card type, user, customer and group profile ids,
				// default flag, payment type, expiry and layout flag.
				account_Details.add(ACC_NUMB);// 1
				account_Details.add(ACC_NAME);
				account_Details.add(USR_USERS_NAME);// 3
				account_Details.add(ACCT_USERS_CODE);
				account_Details.add(ACCT_GROUP_CODE);// 5
				account_Details.add(ACCT_CARD_NR);
				account_Details.add(ACCT_CARD_PIN);// 7
				account_Details.add(CARD_TYPE);
				account_Details.add(ACCOUNT_PROFILR_ID);// 9
				account_Details.add(CUSTOMER_PROFILE_ID);
				account_Details.add(GROUP_PROFILE_ID);// 11
				account_Details.add(DEFAULT_FLAG);
				account_Details.add(PAYMENT_TYPE);// 13
				account_Details.add(EXPIRY_DTM);
				account_Details.add(USER_LAYOUT_FLAG);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}

			if (stmt != null) {
				stmt.close();
			}
		}
		return account_Details;
	} // end of method getAccountDetails

	
	/**
	 * Loads only the profile ids and default flag for the cart's account and reports its
	 * disablement and monitor state at the booking time. Returns null when the card number matches
	 * no account user.
	 */
	public UserAccountItem getAccountFrameParameters(CartItem cartItem) throws SQLException {
		
		int taxiCompanyId = 0;
		int accountId = 0;
		
		ResultSet result = null;
		
		HashMap resultMap = new HashMap();
		
		StringBuffer query = new StringBuffer();
		
		// Unlike byAccountInfo, the company id always comes from the company name, and no
		// cash-account or name fallback is tried.
		taxiCompanyId = TaxiCompanyDAO.getCompanyId( dbConnection, cartItem.getTaxi_Company() );

		accountId = getAccountId( taxiCompanyId, cartItem.getStopPoint(0).getContactInfo().getAccount(), dbConnection );

		// account not found
		if( accountId == 0 ) {
			return null;
		}
		query.append(" SELECT au.profile_id ACCOUNT_USER_PROFILE, ca.profile_id CUSTOMER_ACCOUNTS_PROFILE,");
		query.append(" ag.profile_id ACCOUNT_GROUP_PROFILE, au.default_flag DEFAULT_FLAG FROM account_users au, ");
		query.append(" account_groups ag, customer_accounts ca WHERE au.account_id = ca.account_id ");
		query.append(" AND ca.acct_group_id = ag.acct_group_id AND au.acct_user_id = ? AND ag.TAXI_CO_ID = ? ");
		
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = dbConnection.prepareStatement( query.toString() );
			stmt.setInt( 1, accountId );
			stmt.setInt( 2, taxiCompanyId );
			
			result = stmt.executeQuery();

			// Every row overwrites the map, so the last row wins; no row leaves the map empty.
			while (result.next()) {
				resultMap.put("ACCOUNTUSERPROFILE", new Integer(result
						.getInt("ACCOUNT_USER_PROFILE")));
				resultMap.put("CUSTACCOUNTPROFILE", new Integer(result
						.getInt("CUSTOMER_ACCOUNTS_PROFILE")));
				resultMap.put("ACCTGROUPPROFILE", new Integer(result
						.getInt("ACCOUNT_GROUP_PROFILE")));
				resultMap.put("DEFAULTFLAG", result.getString("DEFAULT_FLAG"));
			}
			
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();

		}

		UserAccountItem uaItem = new UserAccountItem(resultMap);
		
		// May be "" when the cart has "?" for time or date, and that string goes to both profile
		// calls.
		String datetime = getTimeAndDate(cartItem);

		// The user-level code takes precedence; the group level is checked only when the user
		// level gives "".
		String AcctdisableErrMsg = 
			get_profile_frame_attr(uaItem.getProfile(), datetime, false);
		
		if (AcctdisableErrMsg.equals("")) {
			AcctdisableErrMsg = get_profile_frame_attr(
					uaItem.getAcctGroupProfile(), datetime, true);
		}
		
		// Monitoring at either level marks the account as monitored.
		boolean monitorFlag = get_profile_monitor(uaItem.getProfile(),
				datetime);
		if (monitorFlag == true) {
			;
		} else {
			monitorFlag = get_profile_monitor(uaItem.getAcctGroupProfile(),
					datetime);
		}
		
		uaItem.setAccountMonitorFlag(monitorFlag);
		
		return uaItem;
	}

	/**
	 * Builds a Date from the cart's year, 1-based month and day with the current clock time. Month
	 * 3 is stored as index 2, and milliseconds come from the moment of the call.
	 */
	public Date formatDate(CartItem cartItem) {
		java.util.Calendar rightNow = java.util.Calendar.getInstance();
		int iHour = rightNow.get(Calendar.HOUR_OF_DAY); // 0..23
		int iMinute = rightNow.get(Calendar.MINUTE); // 0..59
		int iSec = rightNow.get(Calendar.SECOND); // 0..59
		Date dateToFormat = new Date();
		dateToFormat.setYear(cartItem.getYear() - 1900);
		dateToFormat.setMonth(cartItem.getMonth() - 1);
		dateToFormat.setDate(cartItem.getDay());
		dateToFormat.setHours(iHour);
		dateToFormat.setMinutes(iMinute);
		dateToFormat.setSeconds(iSec);

		return dateToFormat;
	}

	/**
	 * Calls product.get_product_costs for the account user profile and stores run-in, layout,
	 * uplift and the two booking fees on the same item, which is returned.
	 */
	private UserAccountItem getAccountProductCosts(UserAccountItem uaItem, Connection conn)
			throws SQLException {
		CallableStatement cs1 = null;
		// Prepared outside a try, so an exception leaves this statement to the driver to release.
		cs1 = conn.prepareCall("{ call product.get_product_costs(?,?,?,?,?,?,?,?) }");
		cs1.setInt(1, uaItem.getAccountUserProfile());

		cs1.registerOutParameter(2, java.sql.Types.DECIMAL);
		cs1.registerOutParameter(3, java.sql.Types.DECIMAL);
		cs1.registerOutParameter(4, java.sql.Types.DECIMAL);
		cs1.registerOutParameter(5, java.sql.Types.DECIMAL);
		cs1.registerOutParameter(6, java.sql.Types.DECIMAL);
		cs1.registerOutParameter(7, java.sql.Types.DECIMAL);
		cs1.registerOutParameter(8, java.sql.Types.DECIMAL);

		cs1.executeUpdate();

		// DECIMAL out values are read as strings and stored as text.
		String run_in = cs1.getString(2);
		String layout = cs1.getString(3);
		String uplift = cs1.getString(4);
		String book_fee_asap = cs1.getString(5);
		String book_fee_pbok = cs1.getString(6);
		String driverSurcharge = cs1.getString(7);
		String airport_fee = cs1.getString(8);

		uaItem.setAccountASAPFee(book_fee_asap);
		uaItem.setAccountPBOKFee(book_fee_pbok);
		uaItem.setAccountUpliftFee(uplift);
		uaItem.setAccountLayout(layout);
		uaItem.setAccountRunIn(run_in);

		if (cs1 != null) {

			cs1.close();
		}

		return uaItem;
	}

	/**
	 * Prices a copied job for the cart's account: looks up the fixed-price amount and markup for
	 * the cart's pickup and set-down pair, then adds the product costs of the cart's account
	 * profile.
	 */
	public UserAccountItem getCopyJobAccountPrices(String strUsrName,
			String strPwd, CartItem cartItem, AddressLocal addressLocal) throws SQLException {

		HashMap resultMap = new HashMap();
		// Both ids come from the stop-point addresses through the six-argument resolver, so an
		// unresolvable address becomes 0.
		int pickupAddressId = getAddress_id(cartItem.getStopPoint(0).getPickupAddress(), dbConnection, strUsrName, strPwd,
				cartItem.getTaxi_Company(), addressLocal);
		int setDownAddressId = getAddress_id(cartItem.getStopPoint(0).getSetdownAddress(), dbConnection, strUsrName, strPwd,
				cartItem.getTaxi_Company(), addressLocal);
		
		// Uses the same trip date string as the fixed-trip lookup.
		String date = get_ProperTripDate(cartItem);
		
		int acctCustProfileId = 0;
		int acctGroupProfileId = 0;
		Collection profileIds = new ArrayList();
		profileIds = getprofileIds(cartItem);

		Iterator itProfileIds = profileIds.iterator();
		// getprofileIds returns customer then group id, so this loop reads that pair once.
		while (itProfileIds.hasNext()) {
			acctCustProfileId = (new Integer((itProfileIds.next()).toString()))
					.intValue();
			acctGroupProfileId = (new Integer((itProfileIds.next()).toString()))
					.intValue();
		}
		// Matches trips of the cart's account profile, its customer profile or its group profile
		// that are effective on or before the date.
		String query = "SELECT pt.amount, "
				+ "pt.fixed_price_markup  "
				+ "FROM trip_references tr, program_trips pt, trip_matrix tm "
				+ "WHERE tr.program_trip_id = pt.program_trip_id "
				+ "AND tm.address_id_from = ?  "
				+ "AND tm.address_id_to = ? "
				+ " AND tr.profile_id IN (?, ?, ?) "
				+ "AND pt.matrix_trip_id = tm.matrix_trip_id "
				+ "AND pt.effective_dtm <= to_date(?,'YYYY-MM-DD HH24:MI') ";

		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			stmt = dbConnection.prepareStatement(query);
			stmt.setInt(1, pickupAddressId);
			stmt.setInt(2, setDownAddressId);
			stmt.setInt(3, cartItem.getAccount_Profile_ID());
			stmt.setInt(4, acctCustProfileId);
			stmt.setInt(5, acctGroupProfileId);
			stmt.setString(6, date);
			result = stmt.executeQuery();

			float amount = 0;

			// Every row overwrites AMOUNT and FIXED_PRICE_MARKUP, so the last row wins; no row
			// leaves both absent from the map.
			while (result.next()) {
				resultMap.put("AMOUNT", (result.getString("AMOUNT")));
				resultMap.put("FIXED_PRICE_MARKUP", result
						.getString("FIXED_PRICE_MARKUP"));
			}
		} finally {
			if (result != null)
				result.close();
			if (stmt != null)
				stmt.close();

		}
		UserAccountItem uaItem = new UserAccountItem(resultMap);
		CallableStatement cs1 = null;
		try {
			// Product costs use the cart's account profile id rather than a profile loaded by this
			// method.
			cs1 = dbConnection.prepareCall("{ call product.get_product_costs(?,?,?,?,?,?,?,?) }");
			cs1.setInt(1, cartItem.getAccount_Profile_ID());

			cs1.registerOutParameter(2, java.sql.Types.DECIMAL);
			cs1.registerOutParameter(3, java.sql.Types.DECIMAL);
			cs1.registerOutParameter(4, java.sql.Types.DECIMAL);
			cs1.registerOutParameter(5, java.sql.Types.DECIMAL);
			cs1.registerOutParameter(6, java.sql.Types.DECIMAL);
			cs1.registerOutParameter(7, java.sql.Types.DECIMAL);
			cs1.registerOutParameter(8, java.sql.Types.DECIMAL);

			cs1.executeUpdate();

			String run_in = cs1.getString(2);
			String layout = cs1.getString(3);
			String uplift = cs1.getString(4);
			String book_fee_asap = cs1.getString(5);
			String book_fee_pbok = cs1.getString(6);
			String driverSurcharge = cs1.getString(7);
			String airport_fee = cs1.getString(8);

			uaItem.setAccountASAPFee(book_fee_asap);
			uaItem.setAccountPBOKFee(book_fee_pbok);
			uaItem.setAccountUpliftFee(uplift);
			uaItem.setAccountLayout(layout);
			uaItem.setAccountRunIn(run_in);

			return uaItem;

		} finally {
			if (cs1 != null) {
				try {
					cs1.close();
				} catch (SQLException ignore) {
				}
			}
		}
	}

	/**
	 * Returns exactly two Integers, customer profile id then group profile id, for the cart's
	 * account user profile. The group id is the parent of the customer profile, and both are 0
	 * when nothing matches.
	 */
	private Collection getprofileIds(CartItem cartItem) throws SQLException {
		Collection profileIds = new ArrayList();
		PreparedStatement ps = null;
		ResultSet result = null;
		int acctCustProfileId = 0;
		int acctGroupProfileId = 0;
		String query = " SELECT ca.profile_id as customer_profile_id, "
				+ " pf.parent_profile_id as group_profile_id "
				+ " FROM account_users au, profiles pf, customer_accounts ca "
				+ "WHERE ca.profile_id = pf.profile_id "
				+ " AND ca.account_id = au.account_id "
				+ " AND au.profile_id = ? ";
		try {
			ps = dbConnection.prepareStatement(query);
			ps.setInt(1, cartItem.getAccount_Profile_ID());
			result = ps.executeQuery();

			// With several rows the last one wins.
			while (result.next()) {
				acctCustProfileId = result.getInt("customer_profile_id");
				acctGroupProfileId = result.getInt("group_profile_id");
			}
			profileIds.add(new Integer(acctCustProfileId));
			profileIds.add(new Integer(acctGroupProfileId));
		} finally {
			if (result != null)
				result.close();
			if (ps != null)
				ps.close();
		}

		return profileIds;
	}

	/**
	 * Reads the company's cash account number through the company-parameter function, falling back
	 * to "CASH" when it is null or blank.
	 */
	public static String getDefaultCashAccountNo(int taxiCoID, Connection con) throws SQLException {
		String cashAccountNo = "";
		CallableStatement stmt = null;
		try {
			
			stmt = con.prepareCall("{? = call SERVER_UTILITY.GET_COMPANY_PARAMETER(?,?)}");
			stmt.registerOutParameter(1, Types.VARCHAR);
			stmt.setString(2, GENERAL_CASH_ACCOUNT);
			stmt.setInt(3, taxiCoID);

			stmt.executeUpdate();
			cashAccountNo = stmt.getString(1);  
			
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException ignore) {
				}
			}
		}

		// Blank values count as missing, so whitespace also falls back to the default.
		if (cashAccountNo == null || cashAccountNo.trim().length() == 0) {
			cashAccountNo = DEFAULT_CASH_ACCOUNT;
		}
		return cashAccountNo;
	}

	/**
	 * Returns the customer account name of the company's cash account, or "CASH" when none is
	 * found or the name is blank.
	 */
	public static String getDefaultCashAccountName(int taxiCoId, Connection con)
			throws SQLException {

		String cashAccountName = "";
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = con.createStatement();
			String query = "select customer_accounts.NAME from account_users,customer_accounts,Account_Groups"
					+ " where ACCT_CARD_NR = server_utility.get_company_parameter('"
					+ GENERAL_CASH_ACCOUNT
					+ "',"
					+ taxiCoId
					+ ") and "
					+ "customer_accounts.ACCOUNT_ID = account_users.ACCOUNT_ID and "
					+ "customer_accounts.ACCT_GROUP_ID = Account_Groups.ACCT_GROUP_ID and "
					+ "Account_Groups.TAXI_CO_ID = " + taxiCoId;
			rs = stmt.executeQuery(query);

			// Only the first matching row is read.
			if (rs.next()) {
				cashAccountName = rs.getString("NAME");
			}
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException ignore) {
				}
			}

			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException ignore) {
				}
			}
		}

		if (cashAccountName == null || cashAccountName.trim().length() == 0) {
			cashAccountName = DEFAULT_CASH_ACCOUNT;
		}
		return cashAccountName;
	}
	
	/**
	 * Returns the last element of an ArrayList, which is the profile type get_profile_details adds
	 * last. Any other collection type, null or an empty list gives null.
	 */
	private String getProfileType(Collection attributes) {
		if (attributes != null && attributes.size() != 0
				&& attributes instanceof ArrayList) {
			ArrayList list = (ArrayList) attributes;
			return (String) list.get(list.size() - 1);
		} 
		return null;
	}
}
