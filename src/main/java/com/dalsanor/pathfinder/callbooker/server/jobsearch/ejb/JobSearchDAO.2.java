package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.booking.ejb.BookingDAO;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.cart.model.PricingItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.RTCInfo;
import com.dalsanor.pathfinder.callbooker.server.entities.VehicleState;
import com.dalsanor.pathfinder.callbooker.server.job.ejb.JobDAO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.pfa.ejb.PfaLocal;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PfaItem;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PickupEtaRequest;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb.PromoPayTypeLocal;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.model.IPromoPayTypeItem;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.vehicle.ejb.VehicleLocal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.FinderException;

public class JobSearchDAO {

	private static Debug2 logger = Debug2.getLogger(JobSearchDAO.class);

	private Connection dbConnection = null;

	protected VehicleLocal vehicleLocal = null;

	protected PfaLocal pfaLocal = null;
	
	protected PromoPayTypeLocal promoPayTypeLocal = null;

	private CartModel getJobDetails(Collection cartItem_DAO, String jobId, int actionType, int bookingId,
			Vector jobIds, boolean checkFlag, String logonCode) throws SQLException {

		int jobIdInt = Integer.parseInt(jobId);
		boolean redispatchSingleJobFlag = false;
		boolean holdInvalidForcedAddress = false;
		// An empty result means the job is not part of a shared ride, which sends it down the
		// booking path; any other value is the id of the shared ride job and switches to the
		// shared ride branch below.
		String actualJobId = check_Actual_Shared_Ride(jobIdInt);

		CartModel cModel = new CartModel();
		if (actualJobId.equals("")) {

			// Use Job_Id as a Sub Booking Id if it is associated with a
			// Booking Id

			int booking_id = 0;
			Vector job_vec = new Vector();

			// With checkFlag set the caller supplies the booking id and its job ids, which avoids
			// looking up the booking again; otherwise every job of the booking that owns jobId is
			// loaded, not only jobId itself.
			if (!checkFlag) {
				booking_id = BookingDAO.getBookingId(dbConnection, jobIdInt);
				job_vec = get_jobs(booking_id);
			} else {
				booking_id = bookingId;
				job_vec = jobIds;
			}

			if (cartItem_DAO != null) {

				Iterator it_cartItem_DAO = cartItem_DAO.iterator();

				while (it_cartItem_DAO.hasNext()) {
					CartItem cartItemQuery = (CartItem) it_cartItem_DAO.next();
					
					// The loop stops at the first cart item asking for a single job redispatch, so
					// any held job with an invalid forced address after that item is not looked at
					// and holdInvalidForcedAddress stays as it was.
					redispatchSingleJobFlag = cartItemQuery.getRedispatchSingleJobFlag();

					if(redispatchSingleJobFlag) {
						break;
					}

					if ("H".equals(cartItemQuery.getJobStage()) && containsInvalidForcedAddress(cartItemQuery)) {
						holdInvalidForcedAddress = true;
					}
				}

			}
			// Taken once before the loop and passed to every CartItem, so each item carries the
			// total number of jobs in the booking.
			int size = job_vec.size();

			for (int i = 0; i < job_vec.size(); i++) {

				Collection searchData = null;
				String job_id_booking = (String) job_vec.elementAt(i);

				String query = "SELECT jb.current_job_stage, jb.prev_job_stage, vs.VEHICLE_STATUS,"
						+ "jb.job_type, jb.locked_by_code, jb.rc_job_id, od.account_set_id ast_account_set_id,"
						+ "jb.shared_ride_state, od.quickbook_caller_nr, "
						+ "to_char(jb.pickup_dtm_taker_quote,'DD,MM,YYYY') pickupdate,"
						+ "to_char(jb.pickup_dtm_taker_quote,'HH24:MI') pickuptime,jb.pickup_dtm_taker_quote, ve.callsign, "
						+ "TO_CHAR(WAKEUP_DTM,'DD,MM,YYYY') wakeupTime," + "tel.telephone_nr"
						+ ",tel.telephone_area_code" + ",tel.telephone_extension" + ","
						+ "(SELECT calltaker_notes FROM notes WHERE CONTEXT = 'JOB' "
						+ " AND context_pointer = jb.job_id) calltaker_notes,"
						+ "(SELECT Calltaker_notes FROM notes WHERE CONTEXT = 'PROFIL' "
						+ " AND context_pointer = decode(au.default_flag,'N',au.profile_id,(select customer_Accounts.profile_id from customer_Accounts where customer_Accounts.account_id = au.account_id))) account_calltaker_notes, "
						+ "(SELECT driver_notes FROM notes WHERE CONTEXT = 'PROFIL' "
						+ " AND context_pointer = decode(au.default_flag,'N',au.profile_id,(select customer_Accounts.profile_id from customer_Accounts where customer_Accounts.account_id = au.account_id))) account_driver_notes, "
						+ "jb.job_priority," + "dw.tariff_nr," + "od.order_id," + "au.acct_card_nr,"
						+ "od.nr_of_passengers," + "jb.lead_time_adj,"
						+ "nvl(jobpf.calculate_lead_time(?),0) - ATTRIBUTE.get_lead_time('D', od.driver_attributes) - ATTRIBUTE.get_lead_time('V', od.vehicle_attributes) total_lead_time,"
						+ "au.acct_card_pin,au.pin," + "jb.cust_acct_name," + "jb.estimated_delay,"
						+ "od.monitor_reason,jb.TAXI_CO_ID,tc.company_name,"
						+ "od.driver_attributes driver_attributes,od.vehicle_attributes vehicle_attributes,"
						+ "NVL(jb.MANUAL_PRIORITY_FLAG,'N') manual_priority_flag, "
						+ "(SELECT NVL(advise_arrive_flag,'N') FROM profiles where profile_id = decode(au.default_flag,'N',au.profile_id,(select customer_Accounts.profile_id from customer_Accounts where customer_Accounts.account_id = au.account_id))) ACCOUNT_USER_CALLOUT, "
						+ " (select base_job_id FROM inter_jobs WHERE related_job_id = jb.job_id and relationship = 'RJ') BASE_JOB_ID, "
						+ "jb.run_in_amount, au.profile_id, jb.extra_info, "
						+ "jb.callback_time, jb.callback_counter, bk.booking_origin, "
						+ "jb.extra_info_1, jb.extra_info_2, jb.extra_info_3, jb.extra_info_4, jb.extra_info_5 "
						+ "FROM jobs jb," + "orders od,"
						+ "VEHICLE_STATES vs,"
						+ "telephone_nrs tel" + ",bookings bk" + ", account_users au"
						+ ", download_tariffs dw ,taxi_companies tc , vehicles ve "
						+ "WHERE jb.job_id = ? " + "AND od.order_id = jb.order_id " + "AND jb.taxi_co_id = tc.taxi_co_id "
						+ "AND jb.tariff_id = dw.tariff_id "
						+ "AND od.telephone_id = tel.telephone_id (+) "
						+ "AND od.booked_acct_user_id = au.acct_user_id (+) "

						+ "AND ve.vehicle_id(+) = jb.vehicle_id "

						+ "AND jb.job_id = vs.CURRENT_JOB_ID (+) "
						+ "AND od.booking_id = bk.booking_id";
				logger.println(query);

				PreparedStatement ps = null;
				ResultSet result = null;
				try {
					ps = dbConnection.prepareStatement(query);

					// The same job id binds both placeholders: the first goes to
					// jobpf.calculate_lead_time in the select list and the second to the jb.job_id
					// filter.
					ps.setString(1, job_id_booking);
					ps.setString(2, job_id_booking);

					result = ps.executeQuery();
					while (result.next()) {
						boolean isLockFailed = false;
						// Open the read write lock on the requested job only when Action Type is 10

						if ((actionType == 10)
								&& ((!redispatchSingleJobFlag && job_id_booking.equalsIgnoreCase(jobId))
										|| (redispatchSingleJobFlag && job_id_booking.compareToIgnoreCase(jobId) == 0))) {
							try {
								// When the held job has an invalid forced address, any existing
								// read/write lock is cancelled first so that openReadWrite can
								// take a fresh one.
								if (holdInvalidForcedAddress) {
									JobDAO.cancelReadWrite(dbConnection, Integer.parseInt(job_id_booking), logonCode);
								}
								JobDAO.openReadWrite(dbConnection, Integer.parseInt(job_id_booking), logonCode,
										redispatchSingleJobFlag ? "R" : "C");
							} catch (SQLException se) {
								// In a single job redispatch a failed lock does not stop the load;
								// the item is still built and is marked through setDbLockFailed.
								// In every other case the SQLException ends the whole search.
								if (redispatchSingleJobFlag) {
									isLockFailed = true;
									logger.error("open read write failed", se);
								} else {
									throw se;
								}
							}
						}

						int taxiCompanyID = result.getInt("TAXI_CO_ID");

						Collection stopPointsMultipleTrips = new ArrayList();

						stopPointsMultipleTrips = getStoppingPointDetails(Integer.parseInt(job_id_booking),
								cartItem_DAO, actionType, taxiCompanyID);

						String[] pickUpNotes = account_Pickup(result.getString("ACCT_CARD_NR"),
								Integer.parseInt(job_id_booking));
						String[] pickupTripFlag = account_Pickup_Flag(result.getString("ACCT_CARD_NR"));

						// Check if RT Jobs
						RTCInfo tmpRTCInfo = null;
						if (result.getString("JOB_TYPE") != null
								&& (result.getString("JOB_TYPE").equalsIgnoreCase("T")
										|| result.getString("JOB_TYPE").equalsIgnoreCase("E"))) {
							tmpRTCInfo = getRTC(Integer.parseInt(job_id_booking));
						} else {
							tmpRTCInfo = new RTCInfo();
							tmpRTCInfo.setValidFlag(false);
						}
						// Get the job status code
						// Passing the job id of this (i) iteration
						String jobStatus = getJobStatus(Integer.parseInt(job_id_booking));

						Collection jobFlags = get_flags_jobs(job_id_booking);

						OrderVO orderVO = get_preferred_driver_details(job_id_booking);

						VehicleOrderVO vehicleOrderVO = new VehicleOrderVO();

						// The preferred vehicle is looked up only when there is no preferred
						// driver. Otherwise an empty VehicleOrderVO is kept, which still gets its
						// vehicle state below.
						if (orderVO.getDriverPrefVO_Collection().size() == 0) {
							vehicleOrderVO = get_preferred_vehicle_details(job_id_booking);
						}

						vehicleOrderVO.setVehicleState(
								vehicleLocal.findVehicleStateByJobID(Long.parseLong(job_id_booking)));

						int acctPriority = JobDAO.getAccountPriority(result.getString("ACCT_CARD_NR"),
								result.getInt("TAXI_CO_ID"), dbConnection);

						String driverMatchFlag = get_Attribute_Driver_match_Flag(Integer.parseInt(job_id_booking),
								orderVO, vehicleOrderVO, result.getString("DRIVER_ATTRIBUTES"),
								result.getString("VEHICLE_ATTRIBUTES"));

						Collection layoutAmt = getProductUsages(job_id_booking, result.getInt("PROFILE_ID"));
						Collection wakeupDetails = new ArrayList();
						if (result.getString("WAKEUPTIME") != null && !result.getString("WAKEUPTIME").equals("")) {
							wakeupDetails = getWakeUpCall(Integer.parseInt(job_id_booking));
						}

						Collection attributes = new ArrayList();
						Collection attributesCol = get_attributes(Integer.parseInt(job_id_booking));
						Iterator itAttr = attributesCol.iterator();
						// Only the last element of attributesCol is kept; with an empty collection
						// an empty list is used.
						while (itAttr.hasNext())
							attributes = (Collection) itAttr.next();

						CartItem cItem = new CartItem(stopPointsMultipleTrips,
								result.getString("DRIVER_ATTRIBUTES"), result.getString("VEHICLE_ATTRIBUTES"),
								result.getString("CALLTAKER_NOTES"), result.getString("ACCOUNT_CALLTAKER_NOTES"),
								result.getString("ACCOUNT_DRIVER_NOTES"), pickUpNotes,
								TaxiCompanyDAO.getNotesSeparator(dbConnection), result.getString("PICKUPDATE"),
								job_id_booking, result.getString("ACCT_CARD_NR"), result.getString("ACCT_CARD_PIN"),
								result.getString("ACCOUNT_USER_CALLOUT"), result.getString("CURRENT_JOB_STAGE"),
								result.getString("PREV_JOB_STAGE"), result.getString("PICKUPTIME"),
								result.getString("JOB_TYPE"), result.getString("VEHICLE_STATUS"), tmpRTCInfo,
								result.getString("JOB_PRIORITY"), result.getString("MANUAL_PRIORITY_FLAG"),
								result.getString("TARIFF_NR"), result.getString("SHARED_RIDE_STATE"),
								result.getString("TELEPHONE_NR"), result.getString("TELEPHONE_AREA_CODE"),
								result.getString("TELEPHONE_EXTENSION"), result.getString("NR_OF_PASSENGERS"),

								jobStatus, jobFlags, orderVO, vehicleOrderVO, pickupTripFlag,
								result.getString("LEAD_TIME_ADJ"), acctPriority, driverMatchFlag,
								result.getString("MONITOR_REASON"), result.getString("TOTAL_LEAD_TIME"),

								// setting ast_account_set_id in CartItem
								result.getString("AST_ACCOUNT_SET_ID"),

								"", result.getString("ESTIMATED_DELAY"), size, layoutAmt, wakeupDetails, "false",
								attributes, actionType, result.getString("BASE_JOB_ID"),
								result.getTimestamp("CALLBACK_TIME"), result.getInt("CALLBACK_COUNTER"),
								result.getString("BOOKING_ORIGIN"));

						cItem.setManualMonitorFlag(true);
						cItem.setManualLocalTripFlag(true);

						cItem.setTaxi_Company(result.getString("COMPANY_NAME"));
						cItem.setTaxiCompanyID(result.getInt("TAXI_CO_ID"));

						cItem.setRunIn(result.getString("RUN_IN_AMOUNT"));

						// Account Profile Id
						cItem.setAccount_Profile_ID(result.getInt("PROFILE_ID"));

						setRefNrFlag(cItem);

						cItem.setDateForMultilangual(result.getTimestamp("pickup_dtm_taker_quote"));

						PricingItem pi = retrievePricing(job_id_booking);
						cItem.setPricingItem(pi);

						cItem.setVehicleCallsign(result.getString("CALLSIGN"));

						// Extra Information
						cItem.setExtraInformation(result.getString("extra_info"));

						// locked_by code
						cItem.setLockedByCode(result.getString("locked_by_code"));

						cItem.setRidechargeJobId(result.getString("rc_job_id"));

						cItem.setDbLockFailed(isLockFailed);

						cItem.setQuickBKCallerNr(result.getString("quickbook_caller_nr"));

						cItem.setExtraInfo1(result.getString("extra_info_1"));
						cItem.setExtraInfo2(result.getString("extra_info_2"));
						cItem.setExtraInfo3(result.getString("extra_info_3"));
						cItem.setExtraInfo4(result.getString("extra_info_4"));
						cItem.setExtraInfo5(result.getString("extra_info_5"));
						
						// The promo payment is looked up with jobIdInt, the requested job, so
						// every job of the booking gets the requested job's promo info rather than
						// its own.
						cItem.setPromoPaymentInfo(getPromoPaymentInfo(jobIdInt, taxiCompanyID));

						cModel.addCartItem(cItem);
					}

				} finally {
					if (result != null) {
						try {
							result.close();
						} catch (SQLException ignore) {
						}
					}
					if (ps != null) {
						try {
							ps.close();
						} catch (SQLException ignore) {
						}
					}

				}

			}

		} else {
			// Action type 129 leaves out the shared ride legs and 130 leaves out the actual shared
			// ride job; every other action type adds both, with the legs first.
			if(actionType != 129){
				Collection Share_Ride_Job_Details = Share_Ride_job_details(jobId, logonCode);
				Iterator Share_Ride_Job_Details_it = Share_Ride_Job_Details.iterator();
				while (Share_Ride_Job_Details_it.hasNext()) {
					CartItem cItem = (CartItem) Share_Ride_Job_Details_it.next();
					cModel.addCartItem(cItem);
				}
			}
			if (actionType != 130) {
				CartItem cartItem;
				cartItem = get_Actual_Shared_Ride_details(new Integer(actualJobId), "");
				cModel.addCartItem(cartItem);
			}

		}

		// check eta for OSP jobs
		if(actionType==677 && pfaLocal!=null && cModel.getSize()>0) {
			logger.debug("checkETAForOSPJobs: check eta for osp jobs...");
			checkETAForOSPJobs(cModel);
		}

		return cModel;

	}

	private void checkETAForOSPJobs(CartModel cartModel) {

		for(int i=0; i<cartModel.getSize(); i++) {

			CartItem cart = cartModel.getItemAt(i);

			if(cart!=null) {
				checkJobETA4OSP(cart);
			}

		}

	}

	private void checkJobETA4OSP(CartItem cart) {

		if(isETACheckAvailable(cart)) {

			VehicleState vs = cart.getVehicleOrderVO().getVehicleState();
			AddressItem pickupAddr = null;
			// A forced address on the first stop point takes precedence over the geocoded pickup
			// address, so the ETA is measured to the point the caller forced.
			if( cart.getStopPoint(0).getPickupAddress().getForcedAddressFlag()) {
				pickupAddr = cart.getStopPoint(0).getForced_Address_Item();
				logger.debug("checkJobETA4OSP: forced address: "+pickupAddr.getStrName()+", "+pickupAddr.getStrNum());
			} else {
				pickupAddr = cart.getStopPoint(0).getPickupAddress();
				logger.debug("checkJobETA4OSP: pickup address: "+pickupAddr.getStrName()+", "+pickupAddr.getStrNum());
			}
			logger.debug("checkJobETA4OSP: vs- gps:  "+vs.getLatitude()+", "+vs.getLongitude());
			logger.debug("checkJobETA4OSP: address-gps: "+pickupAddr.getLatitude()+", "+pickupAddr.getLongitude());
			// Only reached when isETACheckAvailable passed, yet the vehicle state comes from
			// findVehicleStateByJobID and is used here without a null check, so a job in stage V
			// must have a vehicle state row by the time this runs.
			PfaItem pfa = pfaLocal.getPickupETAFromDWINavServer("", "", new PickupEtaRequest(vs, pickupAddr), true);
			logger.debug("checkJobETA4OSP: get pfa: "+pfa.getPfaType()+", eta time: "+pfa.getPickupETA());
			// The ETA overwrites the estimated time only when the returned PfaItem has type 3; any
			// other type leaves the value loaded from the jobs row untouched.
			if(pfa!=null && pfa.getPfaType() == 3) {
				cart.setTime_estimated(""+ pfa.getPickupETA() );
			}

		}

	}

	/**
	 * ETA is checked only for jobs in stage V whose vehicle status is Y.
	 */
	private boolean isETACheckAvailable(CartItem cart) {
		// Both tests are null-tolerant because the constant strings are the receivers, so a
		// CartItem with no stage or vehicle status simply skips the ETA check.
		return String.valueOf('V').equals(cart.getJobStage())
			&& String.valueOf('Y').equals(cart.getVehicleStatus());
	}

	/**
	 * A FinderException is logged and turned into null, so the cart item is left without promo
	 * payment info and the search is not aborted. taxiCompanyID is not used here.
	 */
	private IPromoPayTypeItem getPromoPaymentInfo(int jobIdInt, int taxiCompanyID) {
		try {
			return promoPayTypeLocal.findByJobId(jobIdInt);
		} catch (FinderException e) {
			logger.error(e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	private Collection getWakeUpCall(int job_id) throws SQLException {

		Collection wake_up = new ArrayList();
		String query = "select distinct TO_CHAR(WAKEUP_DTM,'HH24:MI')wakeUP , "
				+ "pickup_dtm_taker_quote as pickupDate, WAKEUP_DTM as wakeupTime "
				+ "from jobs where job_id=" + job_id;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = dbConnection.createStatement();
			rs = stmt.executeQuery(query);
			while (rs.next()) {
				String wakeUp = rs.getString("wakeUP");
				// Each row adds two entries in a fixed order, the HH24:MI wakeup time and then the
				// "true"/"false" next-day marker, and readers depend on that pairing.
				wake_up.add(wakeUp);
				Date d1 = rs.getDate("wakeupTime");
				Date d2 = rs.getDate("pickupDate");

				if (d1 != null && d2 != null) {
					// getDate() is the day of the month, so this is true only when the pickup
					// falls on the next day within the same month, e.g. wakeup on the 14th and
					// pickup on the 15th gives 1 and adds "true", but wakeup on the 31st and
					// pickup on the 1st gives -30 and adds "false".
					int dayGreaterThanone = d2.getDate() - d1.getDate();
					if (dayGreaterThanone == 1) {
						wake_up.add("true");
					} else {
						wake_up.add("false");
					}
				} else {
					wake_up.add("false");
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
		return wake_up;
	}

	/**
	 * The query has to return the PS, PN, CN, JS, DT, TI, CURRENT_JOB_STAGE and ST columns. Each
	 * row becomes a CartItem holding only its first stop point's pickup street, number and
	 * contact, plus the job id, date, time, stage and state text.
	 */
	private CartModel getListJobs(String query) throws SQLException {
		CartModel cModel = new CartModel();
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = dbConnection.createStatement();
			rs = stmt.executeQuery(query);
			while (rs.next()) {

				int spIndex = 0;
				CartItem ctListJobs = new CartItem();
				ctListJobs.getStopPoint(spIndex).getPickupAddress().setStrName(rs.getString("PS"));
				ctListJobs.getStopPoint(spIndex).getPickupAddress().setStrNum(rs.getString("PN"));
				ctListJobs.getStopPoint(spIndex).getContactInfo().setContactName(rs.getString("CN"));
				ctListJobs.setJobId(rs.getString("JS"));
				ctListJobs.setDate(rs.getString("DT"));
				ctListJobs.setTime(rs.getString("TI"));

				ctListJobs.setJobStage(rs.getString("CURRENT_JOB_STAGE"));
				ctListJobs.setState_Text(rs.getString("ST"));

				cModel.addCartItem(ctListJobs);

			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return cModel;
	}

	
}
