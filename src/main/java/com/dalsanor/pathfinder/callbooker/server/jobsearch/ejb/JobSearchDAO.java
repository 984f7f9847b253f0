/*
 * Loads taxi jobs and their related data from the database through JDBC into CartModel and
 * CartItem objects. This covers search hit lists and full job details with stop points, addresses,
 * notes, flags, driver and vehicle preferences, attributes, recurring schedules and pricing. It
 * also covers shared-ride lists, held-job lists and queued wake-up calls. Each public entry point
 * stores its Connection in the dbConnection field, and the private helpers query through that
 * field, so they work only after an entry point has set it. The vehicle, PFA and promo-payment
 * beans arrive through setters.
 */
package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;
import com.dalsanor.pathfinder.callbooker.server.booking.ejb.BookingDAO;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.pfa.ejb.PfaLocal;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb.PromoPayTypeLocal;
import com.dalsanor.pathfinder.callbooker.server.util.Address;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.vehicle.ejb.VehicleLocal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.PricingItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.RTCInfo;
import com.dalsanor.pathfinder.callbooker.server.entities.VehicleState;
import com.dalsanor.pathfinder.callbooker.server.job.ejb.JobDAO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PfaItem;
import com.dalsanor.pathfinder.callbooker.server.pfa.model.PickupEtaRequest;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.model.IPromoPayTypeItem;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import java.sql.Date;
import java.util.ArrayList;
import javax.ejb.FinderException;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.DriverPrefDAO;
import com.dalsanor.pathfinder.callbooker.server.order.model.DriverPrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehiclePrefVO;
import java.sql.CallableStatement;
import java.sql.Timestamp;
import java.util.Calendar;
import javax.naming.NamingException;
import com.dalsanor.pathfinder.callbooker.server.cart.model.StopPoint;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;
import com.dalsanor.pathfinder.callbooker.server.cart.model.ExceptionDay;
import com.dalsanor.pathfinder.callbooker.server.cart.model.ExclusionDay;
import java.util.StringTokenizer;
import java.util.HashMap;
import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountDAO;
import com.dalsanor.pathfinder.callbooker.server.cart.model.AttributeItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.DetailMeterItem;
import com.dalsanor.pathfinder.callbooker.server.payment.model.PaymentItem;
import java.sql.ResultSetMetaData;

/**
 * Apart from the lock calls handed to JobDAO, the SQL issued here is SELECT queries and
 * stored-procedure calls. Statements and result sets are closed by the method that opened them,
 * mostly in finally blocks, but the Connection itself is never closed here and stays the caller's
 * to manage. Row data becomes CartItem, StopPoint, AddressItem, Address, RTCInfo and PricingItem
 * objects. When a query returns several rows for a value that holds one, the last row read wins.
 */
public class JobSearchDAO {

    private static Debug2 logger = Debug2.getLogger(JobSearchDAO.class);

    //action type constants. Those types for DAO only.
    private static final int JOB_MODIFICATION = 10;
    /**
     * Action types honoured by getModifyJobDetails_DAO. Modification (10), retrieval (12), share
     * ride (129), actual share ride (130) and recall from OSP (677) all load full job details, and
     * only 10 also opens a read-write lock on the requested job in getJobDetails. Wake-up call
     * (30) lists queued wake-up calls. Held job (35), and also the literal 36, run the caller's
     * own query through getListJobs.
     */
    private static final int JOB_RETRIEVAL = 12;
    /**
     * In the shared-ride path of getJobDetails, 129 leaves out the component jobs and returns only
     * the actual ride. 130 leaves out the actual ride and returns only the components, and any
     * other type returns both.
     */
    private static final int SHARE_RIDE = 129;
    private static final int ACTUAL_SHARE_RIDE = 130;
    private static final int WAKEUP_CALL = 30;
    private static final int HELD_JOB = 35;
    // constants for shared ride
    private static final char CANDIDATE = 'C';
    /**
     * Shared-ride letters. C, K and A match the jobs.shared_ride_state values the queries select
     * on, while U and F appear only in filter strings. The filter parsing in get_Share_Ride_Jobs,
     * getShareRideJobDetails and getShareRideJobDetailsSort compares against the same letters
     * written as literals, with U selecting states C and K together.
     */
    private static final char COMPONENT = 'K';
    private static final char BOTH = 'U';
    private static final char ACTUAL = 'A';
    private static final char FILTER = 'F';

    /**
     * Set by the public entry points getSearchJobDetails, getModifyJobDetails_DAO,
     * getShareRideJobDetailsSort and getJobPricingItem, and read by the private helpers. Helpers
     * therefore run on whatever connection the most recent entry call stored.
     * getShareRideJobDetails is public but does not set it, so it relies on an earlier call having
     * done so.
     */
    private Connection dbConnection = null;

    /**
     * Never assigned in this class, so it stays the empty string. It is handed on as the notes
     * separator when get_Actual_Shared_Ride_details joins pickup and setdown notes and when
     * getShareRideJobDetailsCandidate builds its CartItem.
     */
    private String separator = "";

    /**
     * Must be set through setVehicleLocal before getJobDetails reaches a job row, since each row
     * asks it for the vehicle state without a null check.
     */
    protected VehicleLocal vehicleLocal = null;
    /**
     * Optional: getJobDetails rechecks the pickup ETA of OSP-recalled jobs only when this is
     * non-null, so leaving it unset just skips that step.
     */
    protected PfaLocal pfaLocal = null;
    /**
     * Queried for the promotional payment of every job row built in getJobDetails, with no null
     * check there. A FinderException from it is logged and yields a null promo item.
     */
    protected PromoPayTypeLocal promoPayTypeLocal = null;

    /**
     * Duplicate-check modes for isExistJob. Mode 2 is also a search action type, and for it a
     * repeated non-blank job id alone marks a row as already in the cart. Mode 3 skips the check
     * unless the row has a forced address, in which case it is treated as mode 2.
     */
    private static final int JOB_DUPLICATE_CHK_JOB_ID = 2;
    private static final int JOB_DUPLICATE_CHK_NO_CHK = 3;
    /**
     * Public action type used both as a search type and as a detail-load type. getSearchJobDetails
     * runs its query for it but does not turn a single hit into a full detail load. getJobDetails
     * uses it to trigger the ETA recheck through pfaLocal.
     */
    public static final int JOB_RECALL_FROM_OSP = 677;

    /**
     * Runs the search query carried by the last CartItem in searchData and turns each row into a
     * summary CartItem with job id, first pickup, passenger, dates, status, type, payment and any
     * optional columns the query selected. Rows whose job is already in the cart are skipped
     * through isExistJob. When exactly one item remains, outside type 677, the summary is replaced
     * by a full detail load unless the booking has several jobs or the job is a shared-ride
     * component or actual ride; in those cases only the multi-jobs flag is set.
     */
    public CartModel getSearchJobDetails(Connection con, Collection searchData, int actionType, String logonCode) throws SQLException {
        dbConnection = con;
        CartItem cartItem = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            CartModel cartModel = new CartModel();
            // Only the last element of searchData supplies the query, and earlier elements are
            // passed over. searchData must hold at least one CartItem; otherwise cartItem stays
            // null and reading its query throws a NullPointerException.
            Iterator it_pass = searchData.iterator();
            while (it_pass.hasNext()) {
                cartItem = (CartItem) it_pass.next();
            }
            String searchQuery = cartItem.getQueryBuild();
            String jobId = "";
            String sharedRideState = "";
            // Search types 0, 1, 2, 3 and 677 run the query. For any other type the model stays
            // empty, so the single-hit reload below is skipped as well and an empty CartModel is
            // returned.
            if (actionType == 1 || actionType == 0 || actionType == 2 || actionType == 3 || actionType == 677) {
                String JOB_TYPE = "";
                // The query arrives as one SQL string with its values written as quoted literals.
                // getParameterizedStatement lifts those literals into bind parameters before the
                // statement is prepared.
                ps = getParameterizedStatement(searchQuery);
                rs = ps.executeQuery();
                // Optional columns are read only when the query selected them, so one loop serves
                // queries with different select lists. The set holds the names exactly as the
                // driver's metadata reports them, and the checks below compare with that exact
                // spelling.
                HashSet columnNames = new HashSet();
                if (rs != null) {
                    columnNames = getSearchJobDetailsColumnNames(rs);
                }

                while (rs.next()) {
                    CartItem ct = new CartItem();
                    // jobId and sharedRideState are overwritten on every row, including rows later
                    // skipped as duplicates. After the loop they hold the values of the last row
                    // read, and the single-hit reload below depends on that.
                    jobId = rs.getString("JOB_ID");
                    sharedRideState = rs.getString("shared_ride_state");

                    ct.setJobId(jobId);

                    // A non-empty forced_address replaces the structured street fields: its text
                    // is stored as the street name. The duplicate check is then told to compare
                    // job ids even for search type 3.
                    boolean needDupJobIDCheck = false;
                    if (rs.getString("forced_address") != null && !rs.getString("forced_address").equals("")) {
                        ct.getStopPoint(0).getPickupAddress().setStrName(rs.getString("forced_address"));
                        needDupJobIDCheck = true;
                    } else {
                        ct.getStopPoint(0).getPickupAddress().setStrName(rs.getString("STREET_NAME"));
                        ct.getStopPoint(0).getPickupAddress().setStrNum(rs.getString("STREET_NR"));
                        ct.getStopPoint(0).getPickupAddress().setRegion(rs.getString("REGION_ABBREVIATION"));

                        if (columnNames != null && columnNames.contains("unit_nr")) {
                            ct.getStopPoint(0).getPickupAddress().setunitNr(rs.getString("unit_nr"));
                        }
                    }

                    // Multi-stop jobs return one row per pickup, and isExistJob drops a row whose
                    // job is already in the cart. Example: with search type 1 and job 77 with
                    // street HIGH ST already in the cart, a second row for job 77 with HIGH ST is
                    // skipped. A row for job 77 with MILL LANE is added as its own item.
                    if (cartModel.getSize() > 0 && isExistJob(cartModel, ct, actionType, needDupJobIDCheck)) {
                        continue;
                    }

                    ct.getStopPoint(0).getContactInfo().setFamilyName(rs.getString("PASSENGER_NAME"));
                    ct.getStopPoint(0).getPickupAddress().setAreaName(rs.getString("area_name"));

                    String dbPostalCode = rs.getString("post_code");
                    // A stored post code of "0" is treated as no post code, so the pickup carries
                    // null instead of that digit.
                    if ("0".equals(dbPostalCode)) {
                        dbPostalCode = null;
                    }
                    ct.getStopPoint(0).getPickupAddress().setPostalCode(dbPostalCode);

                    ct.setDate(rs.getString("DT"));
                    ct.setTime(rs.getString("TI"));

                    // BDT/BTI feed the booking date and time setters and ETD/ETT feed the ETA
                    // setters, each only when the query selected that alias.
                    if (columnNames != null && columnNames.contains("BDT"))
                        ct.setBookDate(rs.getString("BDT"));

                    if (columnNames != null && columnNames.contains("BTI"))
                        ct.setBookTime(rs.getString("BTI"));

                    if (columnNames != null && columnNames.contains("ETD"))
                        ct.setETADate(rs.getString("ETD"));

                    if (columnNames != null && columnNames.contains("ETT"))
                        ct.setETATime(rs.getString("ETT"));

                    ct.setState_Text(rs.getString("job_status"));

                    ct.setJOB_TYPE(rs.getString("job_type"));

                    ct.setPaymentType(rs.getString("payment"));

                    if (columnNames != null && columnNames.contains("ORGANIZATION"))
                        ct.getStopPoint(0).getPickupAddress().setOrganisation(rs.getString("ORGANIZATION"));

                    // When the query carries ORDER_ID, get_dropoffDetail runs further queries for
                    // this row to fill the first stop's setdown street, number, region and unit.
                    if (columnNames != null && columnNames.contains("ORDER_ID")) {
                        get_dropoffDetail(rs.getInt("ORDER_ID"), ct);
                    }

                    if (columnNames != null && columnNames.contains("ACCT_CARD_NR"))
                        ct.setCreditCardNr(rs.getString("ACCT_CARD_NR"));

                    if (columnNames != null && columnNames.contains("CALLSIGN"))
                        ct.setVehicleCallsign(rs.getString("CALLSIGN"));

                    if (columnNames != null && columnNames.contains("WEB_USER_NAME"))
                        ct.setUserName(rs.getString("WEB_USER_NAME"));

                    if (columnNames != null && columnNames.contains("TAXI_CO_ID"))
                        ct.setTaxiCompanyID(rs.getInt("TAXI_CO_ID"));

                    if (columnNames != null && columnNames.contains("RDSP_RELATED_JOB_ID"))
                        ct.setrelatedJobId(rs.getString("RDSP_RELATED_JOB_ID"));

                    if (columnNames != null && columnNames.contains("SP_EXTRA_INFO_1")) {
                        ct.getStopPoint(0).setExtraInfo1(rs.getString("SP_EXTRA_INFO_1"));
                    }

                    if (columnNames != null && columnNames.contains("JOB_EXTRA_INFO_1")) {
                        ct.setExtraInfo1(rs.getString("JOB_EXTRA_INFO_1"));
                    }

                    if (columnNames != null && columnNames.contains("JOB_EXTRA_INFO_2")) {
                        ct.setExtraInfo2(rs.getString("JOB_EXTRA_INFO_2"));
                    }

                    if (columnNames != null && columnNames.contains("JOB_EXTRA_INFO_3")) {
                        ct.setExtraInfo3(rs.getString("JOB_EXTRA_INFO_3"));
                    }

                    if (columnNames != null && columnNames.contains("JOB_EXTRA_INFO_4")) {
                        ct.setExtraInfo4(rs.getString("JOB_EXTRA_INFO_4"));
                    }

                    if (columnNames != null && columnNames.contains("JOB_EXTRA_INFO_5")) {
                        ct.setExtraInfo5(rs.getString("JOB_EXTRA_INFO_5"));
                    }

                    cartModel.addCartItem(ct);
                }
            }
            // A search that ends with exactly one item is upgraded to a full detail load, except
            // for 677 recalls, whose summary rows are returned as they are. The booking id is
            // taken from the job id of the last row read.
            if (cartModel.getSize() == 1 && actionType != JOB_RECALL_FROM_OSP) {
                int booking_id = BookingDAO.getBookingId(con, Integer.parseInt(jobId));
                Vector job_vec = get_jobs(booking_id);

                // a single job that is neither a component nor an actual shared ride
                if (job_vec != null && job_vec.size() == 1 && "KA".indexOf(sharedRideState) == -1)
                {
                    // Reached only when the booking holds a single job whose shared-ride state is
                    // neither K nor A. Example: state C gives "KA".indexOf("C") == -1, so the full
                    // load runs; state K gives 0, and an empty state also gives 0, so the cart
                    // keeps its summary with the multi-jobs flag set. JOB_RETRIEVAL opens no lock.
                    // The booking id and job list fetched above are passed with checkFlag true, so
                    // getJobDetails does not fetch them again.
                    cartModel = getModifyJobDetails_DAO(con, searchData, jobId, JOB_RETRIEVAL, booking_id, job_vec, true, cartItem.getShared_ride().equals("Component"), logonCode);
                    cartModel.setMultiJobs(false);
                } else {
                    cartModel.setMultiJobs(true);
                }
            }

            return cartModel;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }


        }
    }

    /**
     * For multiple stop points, to check if the current Job is already
     * in the cart due to its before or after job
     */
    private boolean isExistJob(CartModel cartModel, CartItem ct, int actionType, boolean toCheckDupID) {
        // Search type 3 never treats a row as a duplicate unless it carries a forced address. With
        // one, type 3 is rewritten to type 2 so only job ids are compared.
        if (actionType == JOB_DUPLICATE_CHK_NO_CHK && !toCheckDupID) {
            return false;
        }
        if (actionType == JOB_DUPLICATE_CHK_NO_CHK) {
            actionType = JOB_DUPLICATE_CHK_JOB_ID;
        }

        Vector<CartItem> items = (Vector) cartModel.getCart();
        for (CartItem cartItem : items) {
            String jobID = ct.getJobId();
            // Only search types 0, 1 and 2 can report a duplicate, and only for a non-blank job id
            // equal to one already in the cart, so types such as 677 always return false. Type 2
            // stops at the job id. Types 0 and 1 also require the first pickup street names to be
            // non-blank and equal, so stops of one job at different streets stay separate.
            if ((actionType == 1 || actionType == 0 || actionType == 2) && jobID != null && jobID.trim().length() > 0 && jobID.equals(cartItem.getJobId())) {
                if (actionType == JOB_DUPLICATE_CHK_JOB_ID) {
                    return true;
                } else { //check the same pickup address
                    String streetName = ct.getStopPoint(0).getPickupAddress().getStrName();
                    if (streetName != null && streetName.trim().length() > 0 && streetName.equals(cartItem.getStopPoint(0).getPickupAddress().getStrName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Fills the setdown side of the first stop for a search row. It finds the order's stops of
     * type S and keeps the address id and order id of the last such row. It then resolves that
     * address with the three-argument search_Address, which reads the address tables for a
     * non-zero id and otherwise parses the stop's forced or quoted text.
     */
    private void get_dropoffDetail(int order_id, CartItem ct) throws SQLException {
        Statement stmt = null;
        ResultSet rs = null;
        int address_id = 0;
        String temp_order_id = null;
        StringBuffer sb = new StringBuffer();
        try {
            stmt = dbConnection.createStatement();

            sb.append("select sp.address_id, sp.order_id from \n");
            sb.append("stop_points sp \n");
            sb.append("where order_id = " + order_id + "AND \n");
            sb.append("stop_type = 'S' \n");
            rs = stmt.executeQuery(sb.toString());

            while (rs.next()) {
                address_id = rs.getInt("ADDRESS_ID");
                temp_order_id = rs.getString("order_id");
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        // search address.
        Address setDownDet = search_Address(address_id, temp_order_id, "S");
        // Only non-empty values are upper-cased, and the region stored on the setdown is taken
        // from the Address country field.
        if (setDownDet.getStrName().length() > 0)
            ct.getStopPoint(0).getSetdownAddress().setStrName(setDownDet.getStrName().toUpperCase());
        else
            ct.getStopPoint(0).getSetdownAddress().setStrName(setDownDet.getStrName());
        ct.getStopPoint(0).getSetdownAddress().setStrNum(setDownDet.getStrNum());
        if (setDownDet.getCountry().length() > 0)
            ct.getStopPoint(0).getSetdownAddress().setRegion(setDownDet.getCountry().toUpperCase());
        else
            ct.getStopPoint(0).getSetdownAddress().setRegion(setDownDet.getCountry());

        ct.getStopPoint(0).getSetdownAddress().setunitNr(setDownDet.getUnitNum());

    }

    /**
     * Simple JDBC cite injection protect
     * Replacing simple string, separate into parameterized
     */
    private PreparedStatement getParameterizedStatement(String totalQuery) throws SQLException {
        Vector fields = new Vector();
        StringBuffer sb = new StringBuffer(20);

        int index = 0;
        while (true) {
            int b = 0;
            if ((b = totalQuery.indexOf("'", index)) == -1) {
                break;
            }
            if (b > 0) {
                sb.append(totalQuery.substring(index, b));

                // e is the next quote after the opening one. When it is the first half of a
                // doubled quote, the search moves past the pair and tries again, so 'IT''S' closes
                // at the quote after S rather than the one after T.
                int e = totalQuery.indexOf("'", b + 1);
                int savedIndex = totalQuery.indexOf("''", b + 1);
                while (savedIndex >= 0 && savedIndex == e) {
                    e = totalQuery.indexOf("'", savedIndex + 2);
                    savedIndex = totalQuery.indexOf("''", savedIndex + 2);
                }
                String name = "";
                if (e < 0) {
                    name = totalQuery.substring(b + 1);
                } else {
                    name = totalQuery.substring(b + 1, e);
                }
                // Doubled quotes inside the literal go back to single quotes, since a bound value
                // needs no SQL escaping.
                name = name.replaceAll("''", "'");

                // A literal whose unescaped text equals one of the three quoted mask strings is
                // appended as it stands instead of being bound.
                if (name.equals("'YYYY-MM-DD'") || name.equals("'HH24:MI'") || name.equals("'DD,MM,YYYY'")) {
                    //Oracle format, like TO_DATE(dt, 'YYYY-MM-DD')
                    sb.append(name);
                } else {
                    //replace with parameter marker
                    sb.append(" ? ");
                    fields.add(name);
                }
                // An opening quote with no closing partner takes the rest of the query as its
                // value. The mismatch is logged, and index jumps to the end so the next search
                // finds no quote and the loop stops.
                if (e < 0) {
                    logger.error("JobSearchDAO.getParameterizedStatement met problem: single quote is not matched: " + totalQuery);
                    index = totalQuery.length();
                } else {
                    index = e + 1;
                }
            }
        }

        // Whatever follows the last literal is copied unchanged; for a query without quotes this
        // is the whole string.
        sb.append(totalQuery.substring(index));

        PreparedStatement ps = dbConnection.prepareStatement(sb.toString());

        // Bind positions are 1-based and follow the order in which the literals appeared in the
        // text.
        for (int i = 0; i < fields.size(); i++) {
            String name = (String) fields.elementAt(i);
            ps.setString(i + 1, name);
        }

        return ps;
    }

    /**
     * Lists the job ids, as strings, of every order that belongs to the booking, in the order the
     * database returns them. An unknown booking gives an empty Vector.
     */
    private Vector get_jobs(int bookingId) throws SQLException {
        Vector vec_jobs_from_db = new Vector();
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = dbConnection.createStatement();
            String query = "select jb.job_id from orders od,jobs jb  where booking_id = " + bookingId + " and jb.order_id = od.order_id ";
            rs = stmt.executeQuery(query);

            while (rs.next()) {
                vec_jobs_from_db.add(rs.getString(1));
            }
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return vec_jobs_from_db;
    }

    /**
     * Chooses how to build the cart from actionType. Full-detail types (10, 12, 129, 130, 677) go
     * to getJobDetails; 30 lists queued wake-up calls; 35 and 36 run the query of the last
     * CartItem through getListJobs. Any other type returns an empty CartModel. bookingId, jobIds
     * and checkFlag matter only to getJobDetails, where checkFlag true makes it use them instead
     * of looking the booking up.
     */
    public CartModel getModifyJobDetails_DAO(Connection con, Collection cartItem_DAO, String jobId, int actionType, int bookingId, Vector jobIds, boolean checkFlag, boolean sharedrideState, String logonCode) throws SQLException {
        dbConnection = con;
        CartModel cModel = new CartModel();
        if (actionType == JOB_MODIFICATION || actionType == JOB_RETRIEVAL || actionType == SHARE_RIDE || actionType == ACTUAL_SHARE_RIDE || actionType == JOB_RECALL_FROM_OSP) {
            cModel = getJobDetails(cartItem_DAO, jobId, actionType, bookingId, jobIds, checkFlag, logonCode);
        }

        if (actionType == WAKEUP_CALL) {
            cModel = getWakeUpCalls();
        }

        // For held-job lists the last CartItem again supplies the SQL, which is run as written
        // without bind parameters. An empty cartItem_DAO leaves the query as an empty string.
        if (actionType == HELD_JOB || actionType == 36) {
            String query = "";
            Iterator it_cartItem_DAO = cartItem_DAO.iterator();
            while (it_cartItem_DAO.hasNext()) {
                CartItem cartItemQuery = (CartItem) it_cartItem_DAO.next();
                query = cartItemQuery.getQueryBuild();
            }
            cModel = getListJobs(query);
        }

        return cModel;
    }






	

	/**
	 * Builds one full CartItem per job of the booking that contains jobId, or, for shared rides,
	 * the component and actual-ride items. For each job it runs the main job query and then a long
	 * series of helper queries: stop points, account notes, flags, preferences, attribute match,
	 * product usages, schedule, wake-up, attributes, pricing and promo payment. It may open a
	 * read-write lock first. For OSP recalls with a PFA bean present, the finished items then get
	 * their pickup ETA refreshed.
	 */
	private CartModel getJobDetails(Collection cartItem_DAO, String jobId, int actionType, int bookingId,
			Vector jobIds, boolean checkFlag, String logonCode) throws SQLException {

		int jobIdInt = Integer.parseInt(jobId);
		boolean redispatchSingleJobFlag = false;
		boolean holdInvalidForcedAddress = false;
		// A non-empty result means the job is an actual shared ride (state A, the job itself) or a
		// component of one (state K, its base job). In that case the booking-based path below is
		// skipped entirely.
		String actualJobId = check_Actual_Shared_Ride(jobIdInt);

		CartModel cModel = new CartModel();
		if (actualJobId.equals("")) {

			// Use Job_Id as a Sub Booking Id if it is associated with a
			// Booking Id

			int booking_id = 0;
			Vector job_vec = new Vector();

			// With checkFlag false the booking and its jobs are looked up from jobId. With
			// checkFlag true the caller's bookingId and jobIds are used as given, which is how
			// getSearchJobDetails avoids fetching them twice.
			if (!checkFlag) {
				booking_id = BookingDAO.getBookingId(dbConnection, jobIdInt);
				job_vec = get_jobs(booking_id);
			} else {
				booking_id = bookingId;
				job_vec = jobIds;
			}

			// The incoming cart items set two switches. redispatchSingleJobFlag takes each item's
			// value in turn, and the loop stops at the first item where it is true.
			// holdInvalidForcedAddress becomes true if any item visited before that has job stage
			// H and a forced pickup whose forced address item has id 0.
			if (cartItem_DAO != null) {

				Iterator it_cartItem_DAO = cartItem_DAO.iterator();

				while (it_cartItem_DAO.hasNext()) {
					CartItem cartItemQuery = (CartItem) it_cartItem_DAO.next();
					
					redispatchSingleJobFlag = cartItemQuery.getRedispatchSingleJobFlag();

					if(redispatchSingleJobFlag) {
						break;
					}

					if ("H".equals(cartItemQuery.getJobStage()) && containsInvalidForcedAddress(cartItemQuery)) {
						holdInvalidForcedAddress = true;
					}
				}

			}
			// The booking's job count, taken before the loop, is passed into every CartItem
			// constructor.
			int size = job_vec.size();

			for (int i = 0; i < job_vec.size(); i++) {

				Collection searchData = null;
				String job_id_booking = (String) job_vec.elementAt(i);

				// Main job row: stages, type, lock owner, shared-ride state, pickup date and time,
				// callsign, telephone, job and account notes, priorities, tariff, account card,
				// passenger count, lead times, company, attributes, callback data and extra info.
				// Outer joins mean missing telephone, account user, vehicle or vehicle-state rows
				// still yield the job. The first placeholder feeds jobpf.calculate_lead_time and
				// the second filters jb.job_id, and both receive the same id.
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
								// For a held job with a forced pickup lacking an address id,
								// cancelReadWrite is called for this job and logon code before
								// openReadWrite.
								if (holdInvalidForcedAddress) {
									JobDAO.cancelReadWrite(dbConnection, Integer.parseInt(job_id_booking), logonCode);
								}
								JobDAO.openReadWrite(dbConnection, Integer.parseInt(job_id_booking), logonCode,
										redispatchSingleJobFlag ? "R" : "C");
							} catch (SQLException se) {
								// A failed lock during a single-job redispatch does not stop the
								// load: it is logged and recorded on the item through
								// setDbLockFailed. For every other modification the SQLException
								// propagates and the whole load fails.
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

						// Stop points come from the stop_points rows of this job, each pickup
						// paired with the setdown numbered after it. Address notes are joined with
						// the notes separator of the last cart item.
						stopPointsMultipleTrips = getStoppingPointDetails(Integer.parseInt(job_id_booking),
								cartItem_DAO, actionType, taxiCompanyID);

						// Both arrays come back filled even when the account has no trip
						// references: the notes as two empty strings and the flags as two "false"
						// strings.
						String[] pickUpNotes = account_Pickup(result.getString("ACCT_CARD_NR"),
								Integer.parseInt(job_id_booking));
						String[] pickupTripFlag = account_Pickup_Flag(result.getString("ACCT_CARD_NR"));

						// Check if RT Jobs
						RTCInfo tmpRTCInfo = null;
						// Only job types T and E get their recurring schedule read by getRTC. All
						// other jobs get an RTCInfo whose valid flag is false.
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

						// Flag names come from the spvrpages.flags_page_details procedure; see
						// get_flags_jobs.
						Collection jobFlags = get_flags_jobs(job_id_booking);

						OrderVO orderVO = get_preferred_driver_details(job_id_booking);

						VehicleOrderVO vehicleOrderVO = new VehicleOrderVO();

						// Vehicle preferences are read only when the order has no driver
						// preferences; otherwise an empty VehicleOrderVO is used. Either way it
						// receives the vehicle state for this job from the vehicle bean.
						if (orderVO.getDriverPrefVO_Collection().size() == 0) {
							vehicleOrderVO = get_preferred_vehicle_details(job_id_booking);
						}

						vehicleOrderVO.setVehicleState(
								vehicleLocal.findVehicleStateByJobID(Long.parseLong(job_id_booking)));

						// Account priority is looked up through JobDAO by account card and taxi
						// company.
						int acctPriority = JobDAO.getAccountPriority(result.getString("ACCT_CARD_NR"),
								result.getInt("TAXI_CO_ID"), dbConnection);

						// Returns "TRUE" or "FALSE". It checks vehicle preferences first and
						// driver preferences only when there are none, which matches the order in
						// which the two VOs were filled above.
						String driverMatchFlag = get_Attribute_Driver_match_Flag(Integer.parseInt(job_id_booking),
								orderVO, vehicleOrderVO, result.getString("DRIVER_ATTRIBUTES"),
								result.getString("VEHICLE_ATTRIBUTES"));

						// Seven charge strings in fixed positions, taken from the job's accounted
						// transactions and the account profile's booking fees; see
						// getProductUsages for the order.
						Collection layoutAmt = getProductUsages(job_id_booking, result.getInt("PROFILE_ID"));
						Collection wakeupDetails = new ArrayList();
						// Wake-up details are fetched only when the job has a wake-up date;
						// otherwise an empty list is passed.
						if (result.getString("WAKEUPTIME") != null && !result.getString("WAKEUPTIME").equals("")) {
							wakeupDetails = getWakeUpCall(Integer.parseInt(job_id_booking));
						}

						Collection attributes = new ArrayList();
						// get_attributes returns a collection holding one inner collection of
						// descriptions, and the loop leaves attributes pointing at that inner
						// collection.
						Collection attributesCol = get_attributes(Integer.parseInt(job_id_booking));
						Iterator itAttr = attributesCol.iterator();
						while (itAttr.hasNext())
							attributes = (Collection) itAttr.next();

						// The positional constructor takes the row values, the helper results and
						// the booking's job count. The notes separator here comes from the taxi
						// company settings, not from the cart items.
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

						// Sets the contact's reference-number flag from the account profile. It
						// needs the profile id set on the line above, and items without a profile
						// are left untouched.
						setRefNrFlag(cItem);

						cItem.setDateForMultilangual(result.getTimestamp("pickup_dtm_taker_quote"));

						// Pricing is loaded by five further queries keyed on this job id; see
						// retrievePricing.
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
						
						// Promo payment information is looked up with jobIdInt, the id the caller
						// asked for, while the rest of this item uses job_id_booking.
						cItem.setPromoPaymentInfo(getPromoPaymentInfo(jobIdInt, taxiCompanyID));

						cModel.addCartItem(cItem);
					}

				} finally {
					// Close failures are swallowed here, so an exception from a close cannot
					// replace one thrown from the loop body.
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
			// Shared-ride path: the component items come from the shared-ride query on the
			// requested job, and the actual ride's item is appended after them. Example: action 10
			// on component job 501 with base job 900 returns the items for the ids
			// getShareRideJobs_ids finds from 501, then one item for 900. Action 129 returns only
			// the 900 item, and 130 only the first group.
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

	/**
	 * Applies checkJobETA4OSP to each non-null item in the model, in index order.
	 */
	private void checkETAForOSPJobs(CartModel cartModel) {

		for(int i=0; i<cartModel.getSize(); i++) {

			CartItem cart = cartModel.getItemAt(i);

			if(cart!=null) {
				checkJobETA4OSP(cart);
			}

		}

	}

	/**
	 * Asks the PFA bean for the pickup ETA from the vehicle's position to the first pickup. It
	 * uses the forced address item when the pickup is flagged as forced and the structured pickup
	 * address otherwise. Jobs that fail isETACheckAvailable are left alone.
	 */
	private void checkJobETA4OSP(CartItem cart) {

		if(isETACheckAvailable(cart)) {

			VehicleState vs = cart.getVehicleOrderVO().getVehicleState();
			AddressItem pickupAddr = null;
			if( cart.getStopPoint(0).getPickupAddress().getForcedAddressFlag()) {
				pickupAddr = cart.getStopPoint(0).getForced_Address_Item();
				logger.debug("checkJobETA4OSP: forced address: "+pickupAddr.getStrName()+", "+pickupAddr.getStrNum());
			} else {
				pickupAddr = cart.getStopPoint(0).getPickupAddress();
				logger.debug("checkJobETA4OSP: pickup address: "+pickupAddr.getStrName()+", "+pickupAddr.getStrNum());
			}
			logger.debug("checkJobETA4OSP: vs- gps:  "+vs.getLatitude()+", "+vs.getLongitude());
			logger.debug("checkJobETA4OSP: address-gps: "+pickupAddr.getLatitude()+", "+pickupAddr.getLongitude());
			// The vehicle state used here is the one getJobDetails set on the VehicleOrderVO, so
			// this step depends on that lookup having run.
			PfaItem pfa = pfaLocal.getPickupETAFromDWINavServer("", "", new PickupEtaRequest(vs, pickupAddr), true);
			if (pfa != null) logger.debug("checkJobETA4OSP: get pfa: "+pfa.getPfaType()+", eta time: "+pfa.getPickupETA());
			// The ETA overwrites the estimated time only when the returned PfaItem is a pickup ETA;
			// any other type leaves the value loaded from the jobs row untouched.
			if(pfa!=null && pfa.getPfaType() == PfaItem.PICKUP_ETA) {
				cart.setTime_estimated(""+ pfa.getPickupETA() );
			}

		}

	}

	/**
	 * ETA is checked only for jobs in stage V whose vehicle status is Y.
	 */
	private boolean isETACheckAvailable(CartItem cart) {
		// Both sides are compared as strings, so a null stage or status simply fails the test.
		return String.valueOf('V').equals(cart.getJobStage())
			&& String.valueOf('Y').equals(cart.getVehicleStatus());
	}

	/**
	 * Returns the promotional payment type stored for the job, or null after logging and printing
	 * a FinderException.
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

	/**
	 * Returns a flat list of pairs, one pair per row: the wake-up time as HH24:MI text, then
	 * "true" or "false". The flag is true only when both dates exist and the pickup day of month
	 * minus the wake-up day of month is exactly 1. Example: a wake-up on the 14th and a pickup on
	 * the 15th give 15 - 14 = 1, so true. A wake-up on the 31st and a pickup on the 1st give -30,
	 * so false.
	 */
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
				wake_up.add(wakeUp);
				Date d1 = rs.getDate("wakeupTime");
				Date d2 = rs.getDate("pickupDate");

				if (d1 != null && d2 != null) {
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
	 * Builds light cart items for a list query supplied by the caller and run without bind
	 * parameters. The query must select the aliases PS, PN, CN, JS, DT, TI, CURRENT_JOB_STAGE and
	 * ST. These fill the first pickup's street and number, the contact name, job id, date, time,
	 * job stage and status text. A missing alias makes getString throw SQLException.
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




	/** The database Connection. */

	/**
	 * Gets all Wake Up Calls that are currently on hold in the PfAQ, to show them
	 * in the cart.
	 * 
	 * @return <code>CartModel</code> - the multimodel containing all the WUC
     * @throws SQLException
	 */
	private CartModel getWakeUpCalls() throws SQLException {
		int stopPointIndex = 0; // first stop point
		// Reads wake-up-call messages from the pfaq.ivr_t queue that have time-manager info. They
		// are outer-joined to jobs, so a message whose job row is missing still appears. The job's
		// own wake-up time wins over the message delivery time, and rows come ordered by delay,
		// then job id.
		String query = " SELECT NVL(j.wakeup_dtm, t.user_data.msg_delivery_dtm) as wakeup_dtm, t.user_data.phone_area, t.user_data.phone_nr, t.user_data.phone_ext,  t.user_data.taxi_co_id, t.user_data.job_id, t.msgid, t.user_data.name  FROM " +
		"pfaq.ivr_t t, jobs j  WHERE t.user_data.msg_type = 'WUC'  AND t.user_data.job_id = j.job_id(+)  AND t.time_manager_info IS NOT NULL  ORDER BY  t.delay ,t.user_data.job_id";

		Statement st = null;
		ResultSet rs = null;
		try {
			st = dbConnection.createStatement();
			rs = st.executeQuery(query);
	
			CartModel cModel = new CartModel();
			while (rs.next()) {
				CartItem objCartWakeUpCalls = new CartItem();
			
				Timestamp wakeupDTM = rs.getTimestamp("wakeup_dtm");
				Calendar wakeupTime = Calendar.getInstance();
				// A null wake-up time leaves the Calendar at the current time, so such a row shows
				// now as its wake-up.
				if (wakeupDTM != null) wakeupTime.setTimeInMillis(wakeupDTM.getTime());
				objCartWakeUpCalls.setYear(wakeupTime.get(Calendar.YEAR));
				// Calendar months start at 0, hence the +1.
				objCartWakeUpCalls.setMonth(wakeupTime.get(Calendar.MONTH) + 1);
				objCartWakeUpCalls.setDay(wakeupTime.get(Calendar.DAY_OF_MONTH));
				int hours = wakeupTime.get(Calendar.HOUR_OF_DAY);
				objCartWakeUpCalls.setHour(hours);
				int minutes = wakeupTime.get(Calendar.MINUTE);
				objCartWakeUpCalls.setMinute(minutes);
				// Hours and minutes are joined without padding, so 07:05 becomes 7:5.
				String wakeUpTime = hours + ":" + minutes;
				objCartWakeUpCalls.setWakeUpTimeCall(wakeUpTime);
	
				String areaCode = rs.getString("user_data.phone_area");
				if (areaCode == null) areaCode = "";
				String telephone = rs.getString("user_data.phone_nr");
				// The area code, made blank when null, is put directly in front of the number with
				// no separator.
				objCartWakeUpCalls.getStopPoint(stopPointIndex).getContactInfo().setTelephone(areaCode + telephone);
				
				String teleExt = rs.getString("user_data.phone_ext");
				if (teleExt != null) objCartWakeUpCalls.getStopPoint(stopPointIndex).getContactInfo().setTelExt(teleExt);
				
				int compId = rs.getInt("user_data.taxi_co_id");
				objCartWakeUpCalls.setTaxiCompanyID(compId);
				String jobId = rs.getString("user_data.job_id");
				objCartWakeUpCalls.setJobId(jobId);
				String messageId = rs.getString("msgid");
				objCartWakeUpCalls.setMessageId(messageId);
				// The queued name goes into the contact's given name
				String gName = rs.getString("user_data.name");
				objCartWakeUpCalls.getStopPoint(stopPointIndex).getContactInfo().setGivenName(gName);
				
				cModel.addCartItem(objCartWakeUpCalls);
			}
			return cModel;
		} finally {
			if (rs != null) try {
				rs.close();
			} catch (SQLException ignore) {}
	        if (st != null) try {
	        	st.close();
	        } catch (SQLException ignore) {}
		}
	}

	/**
	 * Get the actual job's id for a shared ride. For shared ride state A this is
	 * the job itself; for state K it is the base job found in inter_jobs.
	 * 
	 * @param job_id
	 *            - the job to check
	 * @return the string of the actual job id, or an empty string if none
     * @throws SQLException
	 */
	private String check_Actual_Shared_Ride(int job_id) throws SQLException {
		String actualJobId = ""; // Default value
		String query = "select shared_ride_state from jobs where job_id = ?";
		ResultSet result = null;
		PreparedStatement ps = null;
		
		try {
			// Get shared ride state of the job
			ps = dbConnection.prepareStatement(query);
			ps.setInt(1, job_id);
			result = ps.executeQuery();
	
			String shared_ride_state = "";
			// An unknown job leaves the state empty, so neither branch below matches and the
			// method returns an empty string.
			if (result.next()) {
				shared_ride_state = result.getString("shared_ride_state");
			}
			
			// Add the (actual) job id to return value
			if ("A".equalsIgnoreCase(shared_ride_state)) {
				actualJobId = "" + job_id;
			}
			
			// Find the actual (parent) job if necessary
			if ("K".equalsIgnoreCase(shared_ride_state)) {
				query = "SELECT t.base_job_id FROM inter_jobs t WHERE t.related_job_id = ?";
				// The first result set and statement are closed before the variables are reused,
				// so the finally block only has to close the second pair.
				if (result != null) result.close();
				if (ps != null) ps.close();
				
				ps = dbConnection.prepareStatement(query);
				ps.setInt(1, job_id);
				result = ps.executeQuery();
	
				// If record exists, get the job id from it
				if (result.next()) {
					actualJobId = "" + result.getString("base_job_id");
				}
			}
		} finally {
			if (result != null) result.close();
			if (ps != null) ps.close();
		}
		return actualJobId;
	}

	/**
	 * Obtains the look behind days as setup for the user.
	 *  
	 * @return <code>String</code> the number of look behind days
	 * @throws SQLException
	 */
	private String get_look_behind_days() throws SQLException { 
		// USER is the database session's user, so this returns the look-behind days of the logon
		// the connection runs under, or the system parameter when that user's value is null. No
		// matching row returns an empty string. get_Share_Ride_Jobs puts the value into its SQL as
		// a number of days subtracted from SYSDATE.
		String query = "SELECT NVL(look_behind_days,server_utility.get_system_parameter('S_DEF_LOOK_BACK_TM')) lbdays FROM users WHERE " +
		"  logon_code = USER";
		
		ResultSet result = null;
		PreparedStatement ps = null;
		
		try {
			ps = dbConnection.prepareStatement(query);
			result = ps.executeQuery();
	
			String lookBehindDays = "";
			if (result.next()) {
				lookBehindDays = result.getString("lbdays");
			}
	
			return lookBehindDays;
		} finally {
			if (result != null) result.close();
			if (ps != null) ps.close();			
		}
	}

	
	/**
	 * To get the flags details of the jobs
	 * 
	 * @param job_id
	 * @return the names of the flags that are set for the job
	 * @throws SQLException
	 */
	private Collection get_flags_jobs(String job_id) throws SQLException {       
        java.sql.CallableStatement cs = null;
        Collection col_flags = new ArrayList();
        Collection col_FlagsInfo = new ArrayList();
                
        cs = dbConnection.prepareCall("{call spvrpages.flags_page_details(?,?,?,?,?,?,?,?,?,?,?,?,?)}");
        cs.setString(1,job_id);

        cs.registerOutParameter(2, java.sql.Types.VARCHAR);
        cs.registerOutParameter(3, java.sql.Types.VARCHAR);
        cs.registerOutParameter(4, java.sql.Types.VARCHAR);
        cs.registerOutParameter(5, java.sql.Types.VARCHAR);
        cs.registerOutParameter(6, java.sql.Types.VARCHAR);
        cs.registerOutParameter(7, java.sql.Types.VARCHAR);
        cs.registerOutParameter(8, java.sql.Types.VARCHAR);
        cs.registerOutParameter(9, java.sql.Types.VARCHAR);
        cs.registerOutParameter(10, java.sql.Types.VARCHAR);
        cs.registerOutParameter(11, java.sql.Types.VARCHAR);
        
        cs.registerOutParameter(12, java.sql.Types.VARCHAR);
        cs.registerOutParameter(13, java.sql.Types.VARCHAR); // ETA-SMS flag
        
        // Positions 3 to 12 are checked by calling compareToIgnoreCase on the returned value, so
        // the procedure must return non-null values there. Position 13 uses the null-tolerant
        // form.
        cs.executeUpdate();
        
        // Collect the names of the flags returned as Y
        if ( cs.getString(3).compareToIgnoreCase("Y") == 0 ) {
        	col_flags.add("ETA");
        }
        if ( cs.getString(4).compareToIgnoreCase("Y") == 0 ) {
        	col_flags.add("Load");              
        }
        if ( cs.getString(5).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Drop Off");              
        }
        if ( cs.getString(7).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Monitor");              
        }
        if ( cs.getString(8).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Callback");              
        }
        if ( cs.getString(9).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Held job");              
        }
        if ( cs.getString(10).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Revalidate");                                              
        }
        if ( cs.getString(11).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Local Trip");                                              
        }
        if ( cs.getString(12).compareToIgnoreCase("Y") == 0) {
        	col_flags.add("Reservable");                                              
        }
        // ETA-SMS flag
        if( "Y".equalsIgnoreCase(cs.getString( 13 )))
        {
        	col_flags.add("ETA-SMS" );
       	}
     
        try { 
        	if (cs != null) cs.close(); 
        } catch (SQLException se) {
        	logger.error("JobSearchDAO.get_flags_jobs failed to close statement with exception: " + se);
        }
        return col_flags;
    }
	
	
	/**
	 * Reads the driver preferences of the job's order into DriverPrefVO objects,
	 * each with the vehicles attached to that driver.
	 * 
	 * @param job_id
	 * @return - driver preference details
	 * @throws SQLException
	 */
	private OrderVO get_preferred_driver_details(String job_id) throws SQLException {
		OrderVO orderVO = new OrderVO();
		
		String query = "select order_driver_preferences.order_id,order_driver_preferences.driver_id,PREFERENCE_TYPE," +
		"drivers.driver_name,drivers.badge_nr from order_driver_preferences,jobs,drivers" +
		" where jobs.order_id = order_driver_preferences.order_id and order_driver_preferences.driver_id = " +
		"drivers.driver_id   and jobs.job_id = ?" +
		" order by order_driver_preferences.PREFERENCE_RANK";
		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			stmt = dbConnection.prepareStatement(query);
			stmt.setString(1, job_id);
			result = stmt.executeQuery();
		
			long order_id = 0;
			long driver_id = 0;
			String PREFERENCE_TYPE = "";
			String driver_name = "";
			String badge_nr = "";
			
			// Rows arrive in PREFERENCE_RANK order, which is the order in which the DriverPrefVOs
			// are appended.
			while (result.next()) {
				order_id = result.getLong("order_id");
				driver_id = result.getLong("driver_id");
				PREFERENCE_TYPE = result.getString("PREFERENCE_TYPE");
				driver_name = result.getString("driver_name");
				badge_nr = result.getString("badge_nr");
				
				DriverPrefVO driverPrefVO = new DriverPrefVO(
					order_id, driver_id, PREFERENCE_TYPE, driver_name);
				driverPrefVO.setBadgeNO(badge_nr);
				
				// Attach the vehicles of this driver
				try {
					// A DriverPrefDAO is created for each row. A NamingException from it is
					// rethrown as an SQLException that carries only its message.
					DriverPrefDAO dDao = new DriverPrefDAO("","");
					driverPrefVO.setVehicleVO( dDao.getAttachedVehicles(driverPrefVO.getDriverId()));
				} catch (NamingException ex){
					throw new SQLException( ex.getMessage());
				}
	
				orderVO.appendDriverPrefVO(driverPrefVO);
			}
		} finally {
			if (result != null) result.close();
			if (stmt != null) stmt.close();
		}
		
		// No rows give an OrderVO with an empty driver collection, which is the case getJobDetails
		// tests before loading vehicle preferences.
		return orderVO;
	}

	/**
	 * Reads the vehicle preferences of the job's order into VehiclePrefVO objects.
	 * 
	 * @param job_id
	 * @return - vehicle preference details
	 * @throws SQLException
	 */
	private VehicleOrderVO get_preferred_vehicle_details(String job_id) throws SQLException
	{
		VehicleOrderVO vehicleOrderVO = new VehicleOrderVO();
		String query = " select order_vehicle_preferences.order_id, order_vehicle_preferences.vehicle_id,DESCRIPTION," +
		"CALLSIGN,PREFERENCE_TYPE,nr_seats from vehicles, order_vehicle_preferences,jobs " +
		"where jobs.order_id = order_Vehicle_preferences.order_id  and order_vehicle_preferences.VEHICLE_ID = " +
		"vehicles.VEHICLE_ID   and jobs.job_id = ? order by order_vehicle_preferences.PREFERENCE_RANK ";
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			stmt = dbConnection.prepareStatement(query);
			stmt.setString(1, job_id);
			result = stmt.executeQuery();
		
			long order_id = 0;
			long vehicle_id = 0;
			String DESCRIPTION = "";
			String PREFERENCE_TYPE = "";
			String CALLSIGN = "";
			int nr_seats = 0;
	
			// Rows are appended in PREFERENCE_RANK order, and each VehiclePrefVO also gets the
			// callsign. No rows give an empty collection.
			while (result.next()) {
				order_id = result.getLong("order_id");
				vehicle_id = result.getLong("vehicle_id");
				DESCRIPTION = result.getString("DESCRIPTION");
				PREFERENCE_TYPE = result.getString("PREFERENCE_TYPE");
				CALLSIGN = result.getString("CALLSIGN");
				nr_seats = result.getInt("nr_seats");
				VehiclePrefVO vehiclePrefVO = new VehiclePrefVO(order_id, vehicle_id,
					PREFERENCE_TYPE, DESCRIPTION, nr_seats);
				vehiclePrefVO.setCalliSign(CALLSIGN);            
				vehicleOrderVO.appendVehiclePrefVO(vehiclePrefVO);
			}
		} finally {
			if (result != null) result.close();
			if (stmt != null) stmt.close();
		}
		return vehicleOrderVO;
	}
	
	/**
	 * To get the driver and vehicle's attribute matching status
	 * 
	 * @param jobId
	 *            - selected job's id
	 * @param orderVO
	 *            - collection of DriverPrefVO
	 * @param vehicleOrderVO
	 *            - collection of VehiclePrefVO
	 * @param driver_attribute_binary
	 *            - driver's attribute in binary number
	 * @param vehicle_attribute_binary
	 *            - vehicle's attribute in binary number
	 * @return - String value - TRUE / FALSE
	 * @throws SQLException
	 */
	private String get_Attribute_Driver_match_Flag(int jobId, OrderVO orderVO,
			VehicleOrderVO vehicleOrderVO, String driver_attribute_binary,
			String vehicle_attribute_binary) throws SQLException {
		CallableStatement cs = null;
		boolean attributeMatch = true;
		// Vehicle preferences take precedence. When any exist, booking.check_attribute_match runs
		// once per preferred vehicle with 0 as the driver id, and driver preferences are not
		// checked. Otherwise it runs once per preferred driver with 0 as the vehicle id. One zero
		// result makes the answer FALSE; with no preferences at all no call is made and the answer
		// is TRUE.
		if (vehicleOrderVO.getVehiclePrefVO_Collection().size() != 0) {
			Collection Vehicle_Details = vehicleOrderVO
					.getVehiclePrefVO_Collection();
			Iterator vehicle_Details_it = Vehicle_Details.iterator();
			while (vehicle_Details_it.hasNext()) {
				VehiclePrefVO vehicle_det = (VehiclePrefVO) vehicle_Details_it
						.next();
				cs = dbConnection
						.prepareCall("{call booking.check_attribute_match(?,?,?,?,?,?)}");
				cs.setInt(1, jobId);
				cs.setLong(2, 0);
				cs.setLong(3, vehicle_det.getVehicle_Id());
				cs.setString(4, driver_attribute_binary);
				cs.setString(5, vehicle_attribute_binary);
				cs.registerOutParameter(6, java.sql.Types.DECIMAL);
				cs.executeUpdate();
				int match = cs.getInt(6);
				if (match == 0) {
					attributeMatch = false;
				}
				cs.close();
			}
		} else if (orderVO.getDriverPrefVO_Collection().size() != 0) {
			Collection driver_Details = orderVO.getDriverPrefVO_Collection();
			Iterator driver_Details_it = driver_Details.iterator();
			while (driver_Details_it.hasNext()) {
				DriverPrefVO driver_det = (DriverPrefVO) driver_Details_it
						.next();
				cs = dbConnection
						.prepareCall("{call booking.check_attribute_match(?,?,?,?,?,?)}");
				cs.setInt(1, jobId);
				cs.setLong(2, driver_det.getDriverId());
				cs.setLong(3, 0);
				cs.setString(4, driver_attribute_binary);
				cs.setString(5, vehicle_attribute_binary);
				cs.registerOutParameter(6, java.sql.Types.DECIMAL);
				cs.executeUpdate();
				int match = cs.getInt(6);
				if (match == 0) {
					attributeMatch = false;
				}
				cs.close();
			}
		}
		return (!attributeMatch ? "FALSE" : "TRUE");
	}
	
	/**
	 * To get the RTC info for a job store within an RTCInfo object.
	 * Fetches the recurring schedule linked to this job: the days of the
	 * agenda, the date range and the time of day, together with the
	 * exception and exclusion days.
	 * 
	 * @param jobID
	 * @return RTCInfo object with all the RTC details
	 * @throws SQLException
	 */
	private RTCInfo getRTC(int jobID) throws SQLException {
		RTCInfo rtcInfo = new RTCInfo( );
		// Joins the job's booking to its recurring schedule (type R) through deliveries, time
		// blocks, agenda, day sets and date ranges. Each row gives a day pattern, a block start
		// time and a date range.
		String query =
			" select \n" +
			" jb.job_id, OD.ORDER_ID, od.BOOKING_ID, \n" +
			" ag.DAYS_OF_WEEK AG_DAYS_OF_WEEK, \n" +
			" ag.DAYS_OF_FORTNIGHT AG_DAYS_OF_FORTNIGHT, \n" +
			" dr.FIRST_DTM DT_FIRST_DTM, \n" +
			" dr.LAST_DTM DT_LAST_DTM, \n" +
			" tb.BLOCK_FIRST_TIME TB_BLOCK_FIRST_TIME \n" +
			" from \n" +
			" JOBS jb, ORDERS od, SCHEDULES sh , DATE_RANGES dr,  \n" +
			" DAY_SETS ds, agenda ag, DELIVERIES dl, TIME_BLOCK tb \n" +
			" where \n" +
			" jb.JOB_ID = " + jobID + " \n" +
			" and jb.ORDER_ID = OD.ORDER_ID \n" +
			" and od.BOOKING_ID = sh.BOOKING_ID \n" +
			" and sh.SCHEDULE_ID = dl.SCHEDULE_ID \n" +
			" and sh.SCHEDULE_TYPE = 'R' \n" +
			" and tb.BLOCK_NR = dl.BLOCK_NR \n" +
			" and dl.PATTERN_SET_ID = ag.PATTERN_SET_ID \n" +
			" and ag.DAY_SET_ID = ds.DAY_SET_ID \n" +
			" and ds.DAY_SET_ID = dr.DAY_SET_ID \n";
	
		Statement stmt = null;
		ResultSet rs = null;
		try {
		
			stmt = dbConnection.createStatement();
			rs = stmt.executeQuery(query);
			boolean bQuerySuccessful = false;
			
	
			// One entry per day of a fortnight holding the time of day in
			// minutes; a value of -1 means no trip booked for that day.
			int iMaxArraySize = 14; 
			int[] iatimeOfDayInMinute;
			iatimeOfDayInMinute= new int[iMaxArraySize];
			for (int j = 0; j < iMaxArraySize; j++) {
				iatimeOfDayInMinute[j] = -1; // No booked trip
			}
	
			while (rs.next()) {
				bQuerySuccessful = true;
	
				// Check on days of the weeks for booking
				String strDaysOfWeek = rs.getString("AG_DAYS_OF_WEEK");
				
				// The weekly pattern is used when present; otherwise the fortnight pattern is used
				// and the schedule is marked bi-weekly. With neither, the pattern is empty and not
				// bi-weekly.
				rtcInfo.setBiWeeklyFlag(false);
				if (strDaysOfWeek == null)
				{
					strDaysOfWeek = rs.getString("AG_DAYS_OF_FORTNIGHT");
					rtcInfo.setBiWeeklyFlag(true);
				}
				if (strDaysOfWeek == null)
				{
					strDaysOfWeek = "";
					rtcInfo.setBiWeeklyFlag(false);
				}
				int iTimeOfDayInMinute = rs.getInt("TB_BLOCK_FIRST_TIME");
				int iLength = strDaysOfWeek.length();
				int iIndex = 0;
				// Each character of the pattern is one day, and 1 means booked; at most 14
				// characters are read. Example: pattern 0110000 with block start 480 sets
				// positions 1 and 2 to 480 and leaves the rest at -1. A character that is not a
				// digit makes parseInt throw. Later rows add their own booked days and overwrite
				// the dates.
				for (int i = 0; i < iLength && i < iMaxArraySize; i++) {
					iIndex = Integer.parseInt(strDaysOfWeek.substring(i, i + 1));
	
					if (iIndex == 1) {
						iatimeOfDayInMinute[i] = iTimeOfDayInMinute;
					}
				}
	
				// Get the start and end dates for the booking.
				Calendar startDate = Calendar.getInstance();
				startDate.setTime(rs.getDate("DT_FIRST_DTM"));
				rtcInfo.setStartDate(startDate);
				Calendar endDate = Calendar.getInstance();
				endDate.setTime(rs.getDate("DT_LAST_DTM"));
				rtcInfo.setEndDate(endDate);
			}
	
			// The RTCInfo is valid only when at least one schedule row was read.
			rtcInfo.setValidFlag(bQuerySuccessful);
			// For a bi-weekly RTC swap the entries of day 0 and day 7
			if (rtcInfo.getBiWeeklyFlag() && iatimeOfDayInMinute.length > 7) {
				int temp = iatimeOfDayInMinute[0]; 
				iatimeOfDayInMinute[0] = iatimeOfDayInMinute[7];
				
				iatimeOfDayInMinute[7] = temp;
			
			}
			rtcInfo.setTimeOfDayArray(iatimeOfDayInMinute);
			// And get the two Collections of exceptions and exclusions
			rtcInfo.setExceptionDays(getExceptionDays(jobID));
			rtcInfo.setExclusionDays(getExclusionDays(jobID));
	
		} finally {
			if (rs != null) rs.close();
			if (stmt != null) stmt.close();
		}

		
		return rtcInfo;
	}


	

	/**
	 * Builds the StopPoint list of a job, one StopPoint per pickup, with the setdown numbered
	 * right after it. Both addresses are resolved with the five-argument search_Address, address
	 * and stop notes are merged, and contact details come from the stop, order and account. Forced
	 * pickups get a forced address item. The notes separator is taken from the last supplied cart
	 * item and stays empty when there is none.
	 */
	private Collection getStoppingPointDetails(int jobId, Collection cartItemDAO, int actionType, int taxiCompanyID) throws SQLException {

		Collection stoppoints = new ArrayList();
		
		String notesSeparator = "";
		
		if(cartItemDAO != null){			
			Iterator it_cartItem_DAO = cartItemDAO.iterator();
	        while(it_cartItem_DAO.hasNext()){
	        	
	        	CartItem cartItemQuery = (CartItem)it_cartItem_DAO.next();
	        	notesSeparator = cartItemQuery.getNotesSeparator();
	        }
		}
		
		// One row per pickup stop. The setdown is the stop whose stop_enum_alternative is one
		// higher, outer-joined so a pickup without a following setdown still appears, and the
		// contact telephone is optional too. Account card and company come from scalar subqueries
		// on the booked account user.
		String query = "SELECT jb.cust_acct_name, (SELECT acct_card_nr FROM account_users WHERE acct_user_id = od.booked_acct_user_id) AS acct_card_nr, (SELECT ca.organization FROM customer_accounts ca,account_users au WHERE au.acct_user_id = od.booked_acct_user_id and ca.account_id = au.account_id) AS company, " +
				// Phone Details
				"tel.telephone_nr, tel.telephone_area_code, tel.telephone_extension, " +
				// Contact Information Details
				"sp.passenger_name, sp.aa_contact_name, sp.invoice_reference_nr, " +
				// Client Details
				"od.booked_account_id, od.customer_organization, sp.organization, " +
				// Stopping_Point Details
				"sp.stop_enum_alternative AS stop_enumeration_pickup, sd.stop_enum_alternative AS stop_enumeration_setdown, sp.stop_enumeration AS stop_index_pickup, sd.stop_enumeration AS stop_index_setdown, " +				
				// Order Details
				"jb.order_id, " +
				// Pickup StopPoint Details				
				"sp.stop_type AS pickup, sd.stop_type AS setdown, sd.organization AS setdown_org, sp.address_id AS address_id_pickup, " +
				"sp.gps_area_id AS area_id_pickup, sp.block_face_id AS blokface_id_pickup, sp.forced_address AS forcedaddress_pickup, " + "NVl(sp.advise_arrive_flag,'N') AS job_callout_flag, " +
				// Setdown StopPoint Details
				"sd.address_id AS address_id_setdown, sd.gps_area_id AS area_id_setdown, sd.block_face_id AS block_face_setdown, sd.forced_address AS forced_address_setdown, " +
				// Notes Details
				"(SELECT driver_notes FROM notes WHERE CONTEXT='STOP' AND context_pointer = sp.stopping_point_id) AS pickupnote, (SELECT driver_notes FROM notes WHERE CONTEXT='STOP' AND context_pointer = sd.stopping_point_id) AS setdownnote, " +
				"(SELECT calltaker_notes FROM notes WHERE CONTEXT='STOP' AND context_pointer = sp.stopping_point_id) AS spcalltakernote, " + "sp.corner_pickup_flag AS corner_pickup_flag, " +
				"jb.environmental_stats,  jb.continue_wait_call_flag,  jb.email,  jb.area_id,  " +
				"sp.forced_addr_lat,  sp.forced_addr_lon,  sp.cancelled_flag,  sp.fdj_customer_nr,  " +
				"sp.required_dtm,  sp.extra_info_1 " + "FROM stop_points   sp, stop_points   sd, jobs          jb, orders        od, telephone_nrs tel " +
				// Join stopping point details
				"WHERE jb.job_id = ? AND  jb.order_id = od.order_id AND  jb.order_id = sp.order_id AND  jb.order_id = sd.order_id AND  " + "sp.stop_type = 'P' AND  sd.stop_type = 'S' AND  " +
				// Join each pickup with its following setdown and the optional contact telephone
				"sp.stop_enum_alternative+1 = sd.stop_enum_alternative (+) AND  sp.aa_telephone_id = tel.telephone_id (+) order by stop_enumeration_pickup";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = this.dbConnection.prepareStatement(query);
			ps.setInt(1, jobId);
			rs = ps.executeQuery();			
			
			
			while (rs.next()) {
				int stop_enum_pick = rs.getInt("STOP_ENUMERATION_PICKUP");
				int stop_enum_setdown = rs.getInt("STOP_ENUMERATION_SETDOWN");
				int stopIndexPickup = rs.getInt("stop_index_pickup");
				int stopIndexSetdown = rs.getInt("stop_index_setdown");				
				String ORDER_ID = rs.getString("ORDER_ID");				
				int areaId = rs.getInt("area_id");
				boolean force_address = false;
				boolean cornerPickupFlag = "Y".equals(rs.getString("corner_pickup_flag"));				
				
				int temp_address_id = 0;
				int ADDRESS_ID_PICKUP = rs.getInt("ADDRESS_ID_PICKUP");
				// A forced pickup keeps its real address id in temp_address_id and passes 0 to
				// search_Address, so the address is read from the stop's forced text. The saved id
				// is used later for the forced address item.
				if (rs.getString("FORCEDADDRESS_PICKUP") != null) {					
					
					force_address = true;
					temp_address_id = ADDRESS_ID_PICKUP;
					ADDRESS_ID_PICKUP = 0;
				}
				
				String jobCalloutValue = rs.getString("job_callout_flag");
				int pickupAreaId = rs.getInt("area_id_pickup");
				int pickupBlockFaceId = rs.getInt("blokface_id_pickup");
				int ADDRESS_ID_SETDOWN = rs.getInt("ADDRESS_ID_SETDOWN");
				// A forced setdown is likewise resolved from text, and it also sets force_address.
				if (rs.getString("FORCED_ADDRESS_SETDOWN") != null) {
					force_address = true;
					ADDRESS_ID_SETDOWN = 0;
				}
				int setdownAreaId = rs.getInt("area_id_setdown");
				int setdownBlockFaceId = rs.getInt("block_face_setdown");

				Address pickDet = search_Address(ADDRESS_ID_PICKUP, ORDER_ID, "P", stop_enum_pick, notesSeparator);
				Address setDownDet = search_Address(ADDRESS_ID_SETDOWN, ORDER_ID, "S", stop_enum_setdown, notesSeparator);

				AddressItem pickUp = new AddressItem(0, pickDet.getStrNum(), pickDet.getStrName(), pickDet.getAreaName(), pickDet.getCountry());
				pickUp.setOrganisation(pickDet.getState()); // state is used as the organisation by default
				if (rs.getString("ORGANIZATION") != null) {
					pickUp.setOrganisation(rs.getString("ORGANIZATION")); // replaced
																			// with
																			// organization
																			// from
																			// Stop
																			// Points
																			// Table
				}
				
				pickUp.setBuilding_Name(pickDet.getBuilding_Name());
				pickUp.setAreaDescription(pickDet.getAreaDescription());
				pickUp.setunitNr(pickDet.getUnitNum());
				pickUp.setPostalCode(pickDet.getPostalCode());
				pickUp.setAcctTripJobPriority(pickDet.getJobPriority());
				pickUp.setOperatorNotes(pickDet.getAddressOperatorNotes());
				pickUp.setCallBackFlag(pickDet.getCallBackFlag());
				
				pickUp.setCallOutValue(pickDet.getCallOutValue());//address call out
				pickUp.setJobCallOutValue(jobCalloutValue);//job call out value
				pickUp.setLocalTripFlag( pickDet.getLocalTripFlag());
				pickUp.setHeldJobFlag(pickDet.isHeldJobFlag());
				pickUp.setCornerPickupFlag(cornerPickupFlag);
				
				pickUp.setLatitude(pickDet.getLatitude());
				pickUp.setLongitude(pickDet.getLongitude());
				
				// Address, area and block-face ids are copied only for a pickup resolved from the
				// address tables; a forced pickup carries those ids on its forced address item
				// instead.
				if (ADDRESS_ID_PICKUP != 0) {
					pickUp.setAddressId(ADDRESS_ID_PICKUP);
					pickUp.setAreaId(pickupAreaId);
					pickUp.setBlockFaceId(pickupBlockFaceId);
				}

				pickUp.setStopEnumeration(stopIndexPickup);

				AddressItem setDown = new AddressItem(0, setDownDet.getStrNum(), setDownDet.getStrName(), setDownDet.getAreaName(),
						setDownDet.getCountry());
				setDown.setOrganisation(setDownDet.getState()); // state is used as the organisation by default
				if (rs.getString("SETDOWN_ORG") != null) {
					setDown.setOrganisation(rs.getString("SETDOWN_ORG")); // replaced
																			// with
																			// organization
																			// from
																			// Stop
																			// Points
																			// Table
				}

				setDown.setBuilding_Name(setDownDet.getBuilding_Name());
				setDown.setAreaDescription(setDownDet.getAreaDescription());
				setDown.setunitNr(setDownDet.getUnitNum());
				setDown.setAcctTripJobPriority(setDownDet.getJobPriority());
				setDown.setPostalCode(setDownDet.getPostalCode());
				setDown.setHeldJobFlag(setDownDet.isHeldJobFlag());
				setDown.setOperatorNotes(setDownDet.getAddressOperatorNotes());
				setDown.setMapReferenceA(setDownDet.getMapReferenceA());

				setDown.setAddressId(ADDRESS_ID_SETDOWN);				
				setDown.setAreaId(setdownAreaId);
				setDown.setBlockFaceId(setdownBlockFaceId);
				setDown.setStopEnumeration(stopIndexSetdown);				

				StopPoint sp_db = new StopPoint();
				
				// Utilities splits the stop's driver notes into the manually written part, kept on
				// the pickup address, and the read-only part, kept on the StopPoint.
				pickUp.setManualDrvNotes(Utilities.getManualNotes(rs.getString("PICKUPNOTE")));
				
				sp_db.setDrvNotes(Utilities.getReadOnlyNotes(rs.getString("PICKUPNOTE")));								
				sp_db.setOperatorNotes(rs.getString("SPCALLTAKERNOTE"));									
				
				// Address driver notes are kept only where they still appear in the stop's
				// read-only notes; see filterSavedAddressNotes.
				String filteredAddrNotes = filterSavedAddressNotes(pickDet.getAddressDriverNotes(), sp_db.getDrvNotes());				
				
				pickUp.setDriverNotes(filteredAddrNotes);
				setDown.setDriverNotes(setDownDet.getAddressDriverNotes());

				ContactInformation contactInfo = sp_db.getContactInfo();
				String areaCode = "";
				if (rs.getString("TELEPHONE_AREA_CODE") != null) {
					areaCode = rs.getString("TELEPHONE_AREA_CODE");
				}
				if (rs.getString("TELEPHONE_NR") != null) {
					contactInfo.setTelephone(areaCode + rs.getString("TELEPHONE_NR"));
				}
				contactInfo.setTelExt(rs.getString("TELEPHONE_EXTENSION"));
				contactInfo.setGivenName(rs.getString("PASSENGER_NAME"));

				if (rs.getString("AA_CONTACT_NAME") != null) {
					contactInfo.setContactName(rs.getString("AA_CONTACT_NAME"));
				}else{
					contactInfo.setContactName("");
				}
				
				// Contact info is marked for saving when any of contact name, telephone or
				// extension is non-empty. A null contact name was stored as an empty string above,
				// so a stop with no contact, phone or extension is not marked.
				if(contactInfo.getcontactName() != null && !"".equals(contactInfo.getcontactName())
						|| contactInfo.getTelephoneNo() != null && !"".equals(contactInfo.getTelephoneNo())
						|| contactInfo.getTelephoneExt() != null && !"".equals(contactInfo.getTelephoneExt())){
					contactInfo.setSave_Contact_Info_Flag(true);
				}else{
					contactInfo.setSave_Contact_Info_Flag(false);
				}
				contactInfo.setReference(rs.getString("INVOICE_REFERENCE_NR"));
				contactInfo.setEnvStats(rs.getString("environmental_stats"));
				contactInfo.setContinueWaitFlag("Y".equalsIgnoreCase(rs.getString("continue_wait_call_flag")));
				contactInfo.setContactEmail(rs.getString("email"));

				// The order's own customer organisation wins; when it is null or empty, the booked
				// account's organisation is used.
				String clientCompany = rs.getString("customer_organization");
				if (clientCompany != null && !"".equals(clientCompany)) {
					contactInfo.setClientCompany(clientCompany);
				} else {
					contactInfo.setClientCompany(rs.getString("company"));
				}

				contactInfo.setAccount(rs.getString("ACCT_CARD_NR"));
				contactInfo.setAccount_Name(rs.getString("cust_acct_name"));

				
				// ADDRESS_ID_PICKUP is 0 when the pickup was forced, because it was zeroed above.
				// A null or zero address id in the row has the same effect.
				if (ADDRESS_ID_PICKUP == 0) {
					pickUp.setForcedAddressFlag(true);
				}

				sp_db.setPickupAddress(pickUp);
				sp_db.setSetdownAddress(setDown);
				
				sp_db.setCancelled(rs.getString("CANCELLED_FLAG"));
				sp_db.setExtraInfo1(rs.getString("EXTRA_INFO_1"));
				sp_db.setCustomerNumber(rs.getString("FDJ_CUSTOMER_NR"));
				sp_db.setRequiredPickupDTM(rs.getTimestamp("REQUIRED_DTM"));

				if (force_address) {
					AddressItem forced_address_item = new AddressItem();
					// For a forced pickup at a stand that the company parameter marks through
					// isDummyForcedAddress, the forced item keeps zero ids and the pickup is
					// marked invalid. containsInvalidForcedAddress later recognises such stops.
					if(isDummyForcedAddress(temp_address_id, taxiCompanyID)){						
						forced_address_item.setAddressId(0);
						forced_address_item.setAreaId(0);
						forced_address_item.setBlockFaceId(0);
						sp_db.getPickupAddress().setInvalidForcedAdress(true);
					}
					else{
						// Otherwise the forced item is filled from the address tables for the
						// saved id and the job's area, with the pickup's area and block-face ids.
						// A null forced latitude or longitude is stored as 181 on the item.
						forced_address_item = getForcedAddressDetails(temp_address_id, areaId);
						forced_address_item.setAddressId(temp_address_id);						
						forced_address_item.setAreaId(pickupAreaId);
						forced_address_item.setBlockFaceId(pickupBlockFaceId);
						forced_address_item.setLatitude(rs.getDouble("FORCED_ADDR_LAT"));
						if (rs.wasNull()){
							forced_address_item.setLatitude(181);
						}
						forced_address_item.setLongitude(rs.getDouble("FORCED_ADDR_LON"));
						if(rs.wasNull()){
							forced_address_item.setLongitude(181);
						}
					}
					sp_db.setForced_Address_Item(forced_address_item);

					force_address = false;
				}
				stoppoints.add(sp_db);
			}
			// end while
		} finally {
			if (rs != null){
				rs.close();
			}
			if (ps != null){
				ps.close();
			}
		}
		return stoppoints;
	}

	/**
	 * Filters out the notes from the job details (snapshot of the address notes
	 * information at the time of the booking) that have been deleted from the
	 * saved address after the booking was made and returns a string with the
	 * rest of notes
	 */
	private String filterSavedAddressNotes(String addressDriverNotes, String drvNotes) {

		// Missing notes on either side give an empty string.
		if(addressDriverNotes == null || addressDriverNotes.isEmpty() || drvNotes == null || drvNotes.isEmpty()){
			return "";
		}
		
		String separator;
		String filteredNotes = "";		
		
		try {
			separator = TaxiCompanyDAO.getNotesSeparator(dbConnection);

			// Split both note strings into sets
			HashSet<String> addrDriverNotesHash = Utilities.getNotesHashSet(addressDriverNotes, separator);	
			HashSet<String> driverNotesHash = Utilities.getNotesHashSet(drvNotes, separator);
			
						
			// Keep the addrDrvNotes which are contained in the drvNotes
			addrDriverNotesHash.retainAll(driverNotesHash);
			filteredNotes = Utilities.convertHashSetNotesToString(addrDriverNotesHash, separator);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return filteredNotes;
	}

	/**
	 * This method returns the value of the product usages
	 * 
	 * @param jobId
	 * @param acctProfileId
	 * @return Collection of Product Usages
	 */
	private Collection getProductUsages(String jobId, int acctProfileId) throws SQLException {
		Collection productUsages = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = this.dbConnection.prepareStatement("select SUM_CHARGED,PRODUCT_ID from ACCOUNTED_TRANSACTIONS where job_id = ?");
			ps.setString(1, jobId);

			rs = ps.executeQuery();

			String fixedPrice = "";
			String layoutAmount = "";
			String ASAPBookingFee = "";
			String PBOKBookingFee = "";
			String upliftFee = "";
			String fixedPriceMarkup = "";
			String runIn = "";

			while (rs.next()) {
				String productId = rs.getString("PRODUCT_ID");
				String sumChagred = rs.getString("SUM_CHARGED");

				if (productId != null && productId.compareToIgnoreCase("8") == 0) {
					fixedPrice = sumChagred;
				} else if (productId != null && productId.compareToIgnoreCase("3") == 0) {
					layoutAmount = sumChagred;
				} else if (productId != null && productId.compareToIgnoreCase("53") == 0) {
					upliftFee = sumChagred;
				} else if (productId != null && productId.compareToIgnoreCase("54") == 0) {
					fixedPriceMarkup = sumChagred;
				} else if (productId != null && productId.compareToIgnoreCase("30") == 0) {
					runIn = sumChagred;
				}
			}

			Collection productFees = new ArrayList();
			productFees = getAccountProductCosts(acctProfileId);
			Iterator itProductFees = productFees.iterator();
			// getAccountProductCosts returns exactly two entries, ASAP then PBOK, so each pass of
			// this loop reads one pair.
			while (itProductFees.hasNext()) {
				ASAPBookingFee = (String) itProductFees.next();
				PBOKBookingFee = (String) itProductFees.next();
			}

			productUsages.add(fixedPrice);
			productUsages.add(layoutAmount);
			productUsages.add(ASAPBookingFee);
			productUsages.add(PBOKBookingFee);
			productUsages.add(upliftFee);
			productUsages.add(fixedPriceMarkup);
			productUsages.add(runIn);
		} finally {
			if (rs != null){
				rs.close();
			}
			if (ps != null){
				ps.close();
			}
		}
		return productUsages;
	}

	/**
	 * Counts the trip references reachable from the profiles of the account card's user, group or
	 * customer account. It reports two "true"/"false" strings: position 0 when any program pickup
	 * exists, position 1 when any program trip exists. COUNT of a column ignores nulls, so each
	 * count only includes references with that id set.
	 */
	private String[] account_Pickup_Flag(String account_Card) throws SQLException {

		int trip_Pickup_Count = 0;
		int trip_Fix_Pickup_Count = 0;
		PreparedStatement stmtProfile = null;
		ResultSet rsProfile = null;

		String DEFAULT_FLAG = "";
		String[] pickup_Trip_Flag = { "false", "false" };

		try {
			String query = " SELECT count(tr.program_pickup_id) count_Trip , "
					+ " count(tr.program_trip_id) count_Trip_Fix "
					+ " FROM trip_references tr, "
					+ " Account_users au, account_groups ag, "
					+ " customer_accounts ca "
					+ " WHERE  (tr.profile_id = au.profile_id or "
					+ "          tr.profile_id = ag.profile_id or "
					+ "          tr.profile_id = ca.profile_id) "
					+ "          AND au.acct_card_nr = ?"
					+ "          AND ca.Account_id  = au.Account_id "
					+ "          AND ca.ACCT_GROUP_ID = ag.ACCT_GROUP_ID ";

			stmtProfile = dbConnection.prepareStatement(query);
			stmtProfile.setString(1, account_Card);
			rsProfile = stmtProfile.executeQuery();

			while (rsProfile.next()) {
				trip_Pickup_Count = rsProfile.getInt("count_Trip");
				trip_Fix_Pickup_Count = rsProfile.getInt("count_Trip_Fix");
			}
		} finally {
			if (rsProfile != null){
				rsProfile.close();
			}
			if (stmtProfile != null){
				stmtProfile.close();
			}
		}

		if (trip_Pickup_Count > 0){
			pickup_Trip_Flag[0] = "true";
		}

		if (trip_Fix_Pickup_Count > 0){
			pickup_Trip_Flag[1] = "true";
		}
		return pickup_Trip_Flag;
	}

	/**
	 * Returns the driver and call-taker notes of a program pickup that the account's trip
	 * references link to and whose address is the job's first stop (stop_enum_alternative 1). Both
	 * entries stay empty strings when nothing matches. With several matches the last row wins.
	 */
	private String[] account_Pickup(String account_Card, int job_Id) throws SQLException {
		PreparedStatement stmtProfile = null;
		ResultSet rsProfile = null;

		String[] pickup_Trip = { "", "" };

		try {

			String query = " SELECT tr.program_pickup_id , tr.program_trip_id, "
					+ " notes.driver_notes, notes.calltaker_notes "
					+ " FROM trip_references tr, "
					+ " Account_users au, account_groups ag, "
					+ " customer_accounts ca, notes, program_pickups pp, jobs jb, orders ord, stop_points sp "
					+ " WHERE  (tr.profile_id = au.profile_id or "
					+ "          tr.profile_id = ag.profile_id or "
					+ "          tr.profile_id = ca.profile_id) "
					+ "          AND tr.program_pickup_id = notes.program_pickup_id "
					+ "          AND au.acct_card_nr = ?"
					+ "          AND ca.Account_id  = au.Account_id "
					+ "          AND ca.ACCT_GROUP_ID = ag.ACCT_GROUP_ID "
					+ "          AND notes.program_pickup_id = pp.program_pickup_id "
					+ "\t\t     AND jb.order_id = ord.order_id "
					+ "\t\t\t AND ord.order_id = sp.order_id "
					+ "\t\t\t AND sp.stop_enum_alternative = 1 "
					+ "\t\t\t AND pp.address_id = sp.address_id "
					+ " \t\t AND jb.job_id =  "
					+ job_Id;

			stmtProfile = dbConnection.prepareStatement(query);
			stmtProfile.setString(1, account_Card);
			rsProfile = stmtProfile.executeQuery();

			while (rsProfile.next()) {
				pickup_Trip[0] = rsProfile.getString("driver_notes");
				pickup_Trip[1] = rsProfile.getString("calltaker_notes");
			}

		} finally {
			if (rsProfile != null){
				rsProfile.close();
			}
			if (stmtProfile != null){
				stmtProfile.close();
			}
		}
		return pickup_Trip;
	}

	/**
	 * Retrieves the job status.
	 * 
	 * @param jobId
	 *            The ID of the job which the status it's needed.
	 * @return A String with the value of the job status.
	 * @throws SQLException
	 */
	private String getJobStatus(int jobId) throws SQLException {
		String jobStatus = "";
		StringBuffer query = new StringBuffer();
		query.append("SELECT jobpf.get_jobs_state_text(jobpf.get_ext_jobs_real_state(?)) AS STATUS");
		query.append(" from dual");
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = this.dbConnection.prepareStatement(query.toString());
			stmt.setInt(1, jobId);
			rset = stmt.executeQuery();

			if (rset.next()) {
				jobStatus = rset.getString("STATUS");
			}
		} finally {
			if (rset != null){
				rset.close();
			}
			if (stmt != null){
				stmt.close();
			}
		}

		return jobStatus;
	}

	/**
	 * Loads the shared-ride jobs linked to jobId through getShareRideJobDetails with action 127,
	 * filter UF and search criterion 1. The ids come from getShareRideJobs_ids and, because the
	 * filter starts with U, each becomes a full candidate-style CartItem. The Vector holding
	 * "true" that is created first is replaced by that result.
	 */
	private Collection Share_Ride_job_details(String jobId, String logonCode) throws SQLException {
		int j = 0;
		int i = 0;
		String itemId = "";
		Collection collectionofModifyJobDtetails = new Vector();
		collectionofModifyJobDtetails.add("true");

		String share_ride = "";
		collectionofModifyJobDtetails = getShareRideJobDetails(127, "UF", 1, Integer.parseInt(jobId), logonCode);
		return collectionofModifyJobDtetails;

	}





	/**
	 * Builds one CartItem for an actual shared ride (state A) from a single query over its job,
	 * order, first pickup, last setdown, notes, tariff, payment and account. Only the first row is
	 * used. When the job is not found, is not state A, or lacks a stage or quoted pickup time, the
	 * empty CartItem created first is returned. itemId becomes the item's id, as in the Job1, Job2
	 * numbering used by the list builders.
	 */
	private CartItem get_Actual_Shared_Ride_details(int job_id,
			String itemId) throws SQLException {

		// empty cart item, returned as is when the job is not found
		CartItem cartItem_searchValues = new CartItem();

		// The job id is written into the SQL text several times, including in the lead-time call
		// and in the subquery that finds the highest stop number of the order.
		String query = " SELECT "
				+ " distinct jb.current_job_stage,jb.shared_ride_state,jb.extra_info,jb.prev_job_stage,"
				+ "jb.shared_ride_state,jb.job_type,jb.locked_by_code, jb.despatch_method,jb.record_change_type,TO_CHAR(jb.pickup_dtm_taker_quote,'DD,MM,YYYY') pickupDate,"
				+ "TO_CHAR(jb.pickup_dtm_taker_quote,'HH24:MI') pickupTime,pay.payment_type,"
				+ "ord.monitor_flag,ord.booking_id,ord.customer_organization,"
				+ "jb.job_id,jb.shared_ride_state,sp.passenger_name,sp.forced_address sp_forced_address,sp.order_id,sp.stop_type,"
				+ "sp.invoice_reference_nr,a.address_id,"
				+ "b.quoted_location,b.post_code,b.street_name,a.name as building_name,b.street_nr,"
				+ "u.unit_nr,u.organisation,ord.contact_name,pay.acct_user_id,"
				+ "b.region_abbreviation,"
				+ "b.building_id,ord.BOOKED_ACCT_USER_ID,"
				+ "jb.JOB_PRIORITY,note.CALLTAKER_NOTES,  picknote.DRIVER_NOTES PICKUPNOTE ,"
				+ "setdownnote.DRIVER_NOTES SETDOWNNOTE,dw.tariff_nr, jobpf.get_jobs_state_text(jobpf.get_jobs_real_state(jb.job_id)) state_text,"
				+ "ord.NR_OF_PASSENGERS,"
				+ "sd.forced_address last_forced_setdown_address,"
				+ "sd.order_id last_order_id,"
				+ "sd.address_id last_address_id,jb.LEAD_TIME_ADJ,"
				+ "nvl(jobpf.calculate_lead_time("
				+ job_id
				+ "),0)- ATTRIBUTE.get_lead_time('D', ord.driver_attributes)- ATTRIBUTE.get_lead_time('V', ord.vehicle_attributes) total_lead_time,"
				+ "  jb.cust_acct_name,"
				+ "Au.ACCT_CARD_NR,Au.ACCT_CARD_PIN,Au.PIN,jb.TAXI_CO_ID,tc.company_name,"
				+ "ord.driver_attributes driver_attributes, "
				+ "ord.vehicle_attributes vehicle_attributes,"
				+ "ord.account_set_id ast_account_set_id ,jb.area_id "
				+ " FROM download_tariffs dw, jobs jb,stop_points sp,orders ord,buildings b,"
				+ "addresses a,units u,payments pay,"
				+ "notes note,notes setdownnote,notes picknote,"

				// second stop_points join for the setdown stop
				+ "stop_points sd,"

				+ "Account_users Au,"
				+ "taxi_companies tc " + "WHERE jb.job_id = "
				+ job_id
				+ " and jb.order_id=ord.order_id"
				+ " and ord.BOOKED_ACCT_USER_ID = Au.ACCT_USER_ID "
				+ "AND jb.job_id=pay.job_id "

				// only jobs with a stage and a quoted pickup time
				+ "AND     jb.current_job_stage IS NOT NULL "
				+ "AND     jb.pickup_dtm_taker_quote IS NOT NULL   "
				// only actual shared rides
				+ " AND jb.shared_ride_state = 'A' "

				+ "and sp.sr_order_id = ord.order_id "

				// the setdown stop is taken from the same order as the pickup
				// stop, since an order could have intermediate stops
				+ " and ord.order_id = sd.sr_order_id "
				+ " and sp.sr_stop_enumeration = 1 "

				+ "AND     sp.address_id=a.address_id(+) AND     u.unit_id(+) = a.unit_id AND     b.building_id(+)=a.building_id "

				+ "  and  picknote.STOPPING_POINT_ID(+)=sp.STOPPING_POINT_ID "
				+ "and dw.tariff_id = jb.tariff_id "
				+ "and jb.taxi_co_id = tc.taxi_co_id "

				+ "and setdownnote.STOPPING_POINT_ID(+)=sd.STOPPING_POINT_ID "
				+ "and  note.job_id(+)=jb.job_id  "

				// the setdown stop is the last stop point of the order
				+ "and sd.sr_stop_enumeration = (SELECT MAX(SR_STOP_ENUMERATION) FROM JOBS,STOP_POINTS "
				+ "WHERE STOP_POINTS.SR_ORDER_ID  = JOBS.ORDER_ID AND JOBS.JOB_ID ="
				+ job_id + ")";

		Statement stmt = null;
		ResultSet result = null;

		try {

			stmt = dbConnection.createStatement();
			result = stmt.executeQuery(query);
			
			boolean force_address=false;
			
			if (result.next()) {

				String current_job_stage = result.getString("current_job_stage");
				String job_type =result.getString("job_type");
				String job_date =result.getString("pickupDate");
				String job_time =result.getString("pickupTime");
				
				int address_id = result.getInt("address_id");
				int tempAddressId=address_id; // kept for the forced address lookup
				int areaId = result.getInt("area_id");
				String order_id= result.getString("order_id");   
				
				// A forced pickup is read from its stop text by passing address id 0;
				// tempAddressId keeps the real id for the forced address item attached further
				// down.
				if (result.getString("SP_FORCED_ADDRESS")!=null)
				{
					force_address= true ;
					address_id=0;
				}
					Address pickDet = search_Address(address_id,order_id,"P");
					address_id = result.getInt("last_address_id");
					order_id= result.getString("last_order_id");   
					result.getString("last_forced_setdown_address");
					// A forced last setdown is likewise read from text and also sets
					// force_address.
					if (result.getString("last_forced_setdown_address")!=null)
					{
						force_address= true ;
						address_id=0;
					}
					Address setDownDet = search_Address(address_id,order_id,"S");
					String street_name = pickDet.getStrName();
					String street_no = pickDet.getStrNum();
					String unit_no = pickDet.getUnitNum();
					String building_id = result.getString("building_id");
                    String areaName = pickDet.getAreaName();
                    String region_abbre = pickDet.getCountry();	
	                
					String setDownstreet_name = setDownDet.getStrName();
					String setDownstreet_no = setDownDet.getStrNum();
					String setDownUnit_no = setDownDet.getUnitNum();
					String setDownbuilding_id = "0";
                    String setDownAreaName = setDownDet.getAreaName();
                    String setDownregion_abbre = setDownDet.getCountry();

					String contact_name = result.getString("passenger_name") == null ? ""
							: result.getString("passenger_name");
					String customer_organization = result
							.getString("customer_organization") == null ? ""
							: result.getString("customer_organization");
					// The telephone fields are fixed to a single space rather than read from the
					// query.
					String telephone_nr = " ";
					String telephone_area_code = " ";
					String telephone_extension = " ";
					String CALLTAKER_NOTES = result.getString("CALLTAKER_NOTES") == null ? " "
							: result.getString("CALLTAKER_NOTES");
					String PICKUPNOTE = result.getString("PICKUPNOTE") == null ? ""
							: result.getString("PICKUPNOTE");
					String SETDOWNNOTE = result.getString("setdownnote") == null ? ""
							: result.getString("setdownnote");
					String acct_Card_Nr = result.getString("ACCT_CARD_NR") == null ? ""
							: result.getString("ACCT_CARD_NR");
					String account_card_pin = result.getString("ACCT_CARD_PIN") == null ? ""
							: result.getString("ACCT_CARD_PIN");
					String account_name = result.getString("CUST_ACCT_NAME") == null ? ""
							: result.getString("CUST_ACCT_NAME");
					String acctSetId = result.getString("ast_account_set_id");
					String account_id = result.getString("BOOKED_ACCT_USER_ID");
					// Pickup and setdown driver notes are joined with the separator field, which
					// is empty in this class.
					String driver_notes = Utilities.addNotes(PICKUPNOTE,
							SETDOWNNOTE, separator);
					String traiff_id = result.getString("tariff_nr");
					String JOB_PRIORITY = result.getString("JOB_PRIORITY");
					String share_ride = result.getString("shared_ride_state");
					String NR_OF_PASSENGERS = result
							.getString("NR_OF_PASSENGERS") == null ? ""
							: result.getString("NR_OF_PASSENGERS");
					String state_text = result.getString("state_text");
					String total_lead_time = result.getString("TOTAL_LEAD_TIME") == null ? "0"
							: result.getString("TOTAL_LEAD_TIME");
					String lead_time = result.getString("LEAD_TIME_ADJ") == null ? "0"
							: result.getString("LEAD_TIME_ADJ");

				// The one-letter state becomes its display word. The query only returns state A
				// rows, so the result here is Actual.
				if (share_ride.compareToIgnoreCase("N") == 0)
					share_ride = "None";
				if (share_ride.compareToIgnoreCase("C") == 0)
					share_ride = "Candidate";
				if (share_ride.compareToIgnoreCase("K") == 0)
					share_ride = "Component";
				if (share_ride.compareToIgnoreCase("A") == 0)
					share_ride = "Actual";
				RTCInfo tmpRTCInfo = getRTC(job_id);
					// account trip flag and fixed trip flag
					String[] account_trip_flags = account_Pickup_Flag(acct_Card_Nr);

					// pickup and setdown addresses
					AddressItem pickUp_DB = new AddressItem(Integer
							.parseInt(building_id), street_no, street_name, areaName ,
							region_abbre);
					pickUp_DB.setunitNr(unit_no);

					AddressItem setDown_DB = new AddressItem(Integer
							.parseInt(setDownbuilding_id), setDownstreet_no,
							setDownstreet_name, setDownAreaName,setDownregion_abbre);
					setDown_DB.setunitNr(setDownUnit_no);

					Address add_cartModel = new Address(street_no, street_name,
							building_id, account_id, areaName ,
							region_abbre);
					Vector stopPoints = new Vector();
					StopPoint sp_Modify = new StopPoint();
					// driver Attribute Info Reqired Parameters
					Collection driverAttributes = new ArrayList();
					driverAttributes.add(account_id);
					driverAttributes.add(contact_name);
					driverAttributes.add(telephone_nr);
					Collection vehcileAttributes = new ArrayList();
					// retrieve the backend attributes of the job
					vehcileAttributes = get_attributes(job_id);

					String PASSENGER_NAME = "";
					String clientTelNo = "";
					String clientTelArea = "";
					String clientTelExt = "";
					ContactInformation con_obj = new ContactInformation(
							"STATUS", PASSENGER_NAME, clientTelNo,
							customer_organization, add_cartModel);

					con_obj.setAreaCode(clientTelArea);
					con_obj.setTelExt(clientTelExt);
					sp_Modify.setPickupAddress(pickUp_DB);
					sp_Modify.setSetdownAddress(setDown_DB);
					// The forced item is read with the pickup's original address id and the job's
					// area, even when only the setdown was forced.
					if (force_address)
					{
						// keep the forced address details in the model so they can be read later
							sp_Modify.setForced_Address_Item(getForcedAddressDetails(tempAddressId,areaId));
							sp_Modify.getPickupAddress().setForcedAddressFlag(true);
					}
					stopPoints.add(sp_Modify);
					cartItem_searchValues = new CartItem(itemId,
							vehcileAttributes, driverAttributes, stopPoints,
							con_obj, driver_notes, 0, 0.0);
					cartItem_searchValues.setJobId(new Integer(job_id)
							.toString());
					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setAccount(acct_Card_Nr);
					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setAccount_Pin(account_card_pin);
					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setAccount_Name(account_name);
					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setClientCompany(customer_organization);
					// passenger count
					cartItem_searchValues.setPassengetCount(NR_OF_PASSENGERS);
					// Set the job Stage
					cartItem_searchValues.setJobStage(current_job_stage);

					cartItem_searchValues.setJob_priority(JOB_PRIORITY);

					cartItem_searchValues.setTraiffNumber(traiff_id);

					cartItem_searchValues.setJOB_TYPE(job_type);
					cartItem_searchValues.setPICKUP_DTM_TAKER_QUOTE(job_date);

					cartItem_searchValues.setDate(job_date);
					cartItem_searchValues.setTime(job_time);

					cartItem_searchValues.setOperatorNotes(CALLTAKER_NOTES);

					cartItem_searchValues.setShared_ride(share_ride);

					// A blank or null account set id leaves the service-type account untouched;
					// any other value must parse as an integer.
					if (acctSetId != null && !acctSetId.equalsIgnoreCase("")) {
						int account_set_id_frontEnd = Integer
								.parseInt(acctSetId);
						cartItem_searchValues.getServiceTypeAccount()
								.setAccountSetId(account_set_id_frontEnd);
					}
					// get_attributes returns a collection with one inner collection, so this
					// branch runs and both the vehicle and manual attributes get that inner list
					// of descriptions.
					if (vehcileAttributes != null) {
						Collection vehcileAttributesOrg = (Collection) vehcileAttributes
								.iterator().next();
						cartItem_searchValues
								.setVehicleAttributes(vehcileAttributesOrg);
						cartItem_searchValues
								.setManualAttributes(vehcileAttributesOrg);
					} else {
						cartItem_searchValues
								.setVehicleAttributes(vehcileAttributes);
						cartItem_searchValues
								.setManualAttributes(vehcileAttributes);

					}
					// set the RTCInfo object
					cartItem_searchValues.setRTCInfo(tmpRTCInfo);
					if (account_trip_flags[0].compareToIgnoreCase("true") == 0) {
						cartItem_searchValues.getStopPoint(0)
								.getContactInfo().setAccount_trips_Flag(true);
					}

					if (account_trip_flags[1].compareToIgnoreCase("true") == 0) {
						cartItem_searchValues.getStopPoint(0)
								.getContactInfo().setfixed_trips_Flag(true);
					}

					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setContactName(contact_name);
					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setTelephoneNo(telephone_nr);
					cartItem_searchValues.getStopPoint(0).getContactInfo()
							.setTelephoneExt(telephone_extension);

					cartItem_searchValues.setJobStage(current_job_stage);
					cartItem_searchValues.setState_Text(state_text);
					cartItem_searchValues.setDetailInfo(getActualShareRideflagsjobs(new Integer(
							job_id).toString()));
					// preferred driver and vehicle details
					cartItem_searchValues
							.setOrderVO(get_preferred_driver_details(new Integer(
									job_id).toString()));
					cartItem_searchValues
							.setVehicleOrderVO(get_preferred_vehicle_details(new Integer(
									job_id).toString()));
					// setting lead time
					cartItem_searchValues.setTotal_Lead_Time("");
					// total_lead_time defaults to "0" when null and becomes the pickup's area lead
					// time, while the item's own total lead time is cleared.
					cartItem_searchValues.getStopPoint(0).getPickupAddress()
							.setArea_Lead_Time(new Integer(total_lead_time));
					// The attribute lead time is the summed LEAD_TIME_ADJ of all attributes whose
					// descriptions the job carries; see get_Attributes_lead_Time.
					if (vehcileAttributes != null) {
						cartItem_searchValues
								.setAttribute_lead_Time(new Integer(get_Attributes_lead_Time(
										vehcileAttributes, dbConnection)));
					}
					cartItem_searchValues.setLead_Time(lead_time);
					cartItem_searchValues.setTaxiCount(1);

					// pricing of the job
					PricingItem pi = retrievePricing(job_id + "");
					cartItem_searchValues.setPricingItem(pi);
					cartItem_searchValues.setTaxi_Company(result
							.getString("COMPANY_NAME"));
					cartItem_searchValues.setTaxiCompanyID(result.getInt("TAXI_CO_ID"));
					//setting extraInfo
					cartItem_searchValues.setExtraInformation(result.getString("extra_info"));
			}
		} finally {
			if (result != null) {
				result.close();
			}
			if (stmt != null)
				stmt.close();
		}
		return cartItem_searchValues;
	}

	/**
	 * Collects exception days from schedules that modify the job's order schedule and have their
	 * own agenda. Each row gives a date, the range start, and the new start time. No matching
	 * schedule gives an empty Vector.
	 */
	private Vector getExceptionDays(int jobID) throws SQLException {

		Vector vExceptionDays = new Vector();
		String strQuery = " SELECT \n dr.first_dtm DR_FIRST_DTM, \n tb.block_first_time TB_BLOCK_FIRST_TIME \n FROM date_ranges dr, day_sets ds, schedules sched,\n orders ord, jobs, agenda, deliveries d, time_block tb \n WHERE dr.day_set_id = ds.day_set_id \n AND agenda.day_set_id = ds.day_set_id \n AND sched.day_set_id = ds.day_set_id \n AND ord.schedule_id = sched.modifies_schedule_id \n"
				+ " AND jobs.order_id = ord.order_id \n AND d.schedule_id = sched.schedule_id \n AND agenda.pattern_set_id = d.pattern_set_id \n AND d.block_nr = tb.block_nr \n AND jobs.job_id = "
				+ jobID;

		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = dbConnection.createStatement();
			rs = stmt.executeQuery(strQuery);

			while (rs.next()) {
				ExceptionDay tmpExcepDay = new ExceptionDay();

				Calendar excepDay = Calendar.getInstance();
				excepDay.setTime(rs.getDate("DR_FIRST_DTM"));
				tmpExcepDay.exceptionDate = excepDay;

				tmpExcepDay.iNewTimeInMinute = rs.getInt("TB_BLOCK_FIRST_TIME");
				vExceptionDays.add(tmpExcepDay);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null)
				stmt.close();
		}
		return vExceptionDays;
	}

	/**
	 * Collects exclusion periods from modifying schedules whose day set has no agenda row; the
	 * outer join with the IS NULL test keeps only those. Each row becomes an ExclusionDay with
	 * start and end dates, day-set id and name.
	 */
	private Vector getExclusionDays(int jobID) throws SQLException {

		Vector vExclusionDays = new Vector();
		String strQuery = " SELECT \n dr.first_dtm DR_FIRST_DTM, dr.last_dtm DR_LAST_DTM, \n ds.day_set_id DS_DAY_SET_ID, ds.day_set_name DS_DAY_SET_NAME, \n ds.comments DS_COMMENTS \n FROM date_ranges dr, day_sets ds, schedules sched, orders ord, jobs, agenda"
				+ " WHERE dr.day_set_id = ds.day_set_id AND agenda.day_set_id (+) = ds.day_set_id AND agenda.day_set_id IS NULL AND sched.day_set_id = ds.day_set_id AND ord.schedule_id = sched.modifies_schedule_id AND jobs.order_id = ord.order_id AND jobs.job_id = "
				+ jobID;

		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = dbConnection.createStatement();
			rs = stmt.executeQuery(strQuery);

			while (rs.next()) {
				ExclusionDay tmpExclDay = new ExclusionDay();

				Calendar startDay = Calendar.getInstance();
				startDay.setTime(rs.getDate("DR_FIRST_DTM"));
				tmpExclDay.startDate = startDay;

				Calendar endDay = Calendar.getInstance();
				endDay.setTime(rs.getDate("DR_LAST_DTM"));
				tmpExclDay.endDate = endDay;

				tmpExclDay.iDaySetID = rs.getInt("DS_DAY_SET_ID");

				tmpExclDay.strDaySetName = rs.getString("DS_DAY_SET_NAME");

				vExclusionDays.add(tmpExclDay);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null)
				stmt.close();
		}
		return vExclusionDays;
	}



	/***************************************************************************
	 * search_Address using three parameters retrieves the address details based
	 * on an addressId if present or a string representation of the address.
	 * Specifically as follows: if address_id is non-zero, use that to look up
	 * the address details otherwise the address is read as comma separated
	 * fields from the forced address of the stop point, or from its
	 * quoted_location field when there is no forced address.
	 * 
	 * @param address_id :
	 *            identifier used to lookup address details
	 * @param order_id :
	 *            order identifier
	 * @param stop_type :
	 *            type of stop
	 * @return Address :
	 */
	private Address search_Address(int address_id, String order_id, String stop_type) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet result = null;
		Address addr = new Address();
		// For a known address, the query joins the address to its building, unit, block face and
		// the area of the stop's GPS area, bound as order id twice and then stop type. The stop is
		// narrowed by order and type only, so an order with several stops of that type can return
		// several rows, and the last one read fills the Address. No rows leave it empty.
		if (address_id != 0) {
			String query = "SELECT distinct bld.street_name,"
					+ "bld.region_abbreviation," + "bld.building_type,"
					+ "bld.street_nr,bld.held_job_flag,NVL(u.unit_nr,sp.forced_unit_nr) unit_nr,"
					+ "bld.post_town,"
					+ "least(NVL(bld.job_priority,bf.job_priority),bf.job_priority) job_priority "
					+ ",ad.name landmark,"
					+ "ara.AREA_NAME,ara.DESCRIPTION area_description,"
					+ "ara.callback_flag area_callback_flag "
					+ "FROM "
					+ "  addresses ad,units u,notes adn,notes bfn,notes arn,buildings bld,building_types bt,"
					+ " block_faces bf, area_frames af,areas ara, jobs j, stop_points sp "
					+ "WHERE"
					+ " ad.building_id=bld.building_id "
					+ "AND bt.building_type=bld.building_type "
					+ "AND  adn.address_id(+)=ad.address_id "
					+ " AND u.unit_id(+) = ad.unit_id "
					+ "AND  bf.block_face_id=bld.block_face_id "
					
					+ " AND sp.gps_area_id = ara.area_id(+) "
			        + " AND ara.taxi_co_id = j.taxi_co_id (+) "
					+ " AND j.order_id (+)= ?"
					+ " AND ara.area_id = af.area_id (+) "
					+ " AND ara.area_id = arn.area_id (+) "
					+ " AND bfn.block_face_id(+) = bld.block_face_id "
					+ " AND ad.address_id =" + address_id
					+ " AND sp.order_id = ? and sp.stop_type = ?";
					
			try {
				stmt = dbConnection.prepareStatement(query);
				stmt.setString(1, order_id);
				stmt.setString(2, order_id);
				stmt.setString(3, stop_type);
				result = stmt.executeQuery();

				addr = new Address();
				while (result.next()) {
					String street_nr = result.getString("street_nr");
					String building_name = result.getString("building_type");
					String street_name = result.getString("street_name");
					String post_town = result.getString("AREA_NAME");
					String area_description = "";
					if (result.getString("area_description") != null) {
						area_description = result.getString("area_description");
					}
					String region_abbreviation = result.getString("region_abbreviation");
					String unit_nr = "";
					String landMark = "";
					
					if (result.getString("unit_nr") != null) {
						unit_nr = result.getString("unit_nr");
					}
					String callBackValue = result.getString("area_callback_flag");
					boolean callBackFlag = false;
					if (callBackValue != null
							&& callBackValue.compareToIgnoreCase("Y") == 0) {
						callBackFlag = true;
					}
					int job_priority = result.getInt("job_priority");

					if (result.getString("landmark") != null) {
						landMark = result.getString("landmark");
					}

					addr = new Address(street_nr, street_name, unit_nr, building_name, post_town, region_abbreviation);
					addr.setAreaDescription(area_description);
					addr.setJobPriority(job_priority);
					addr.setUnitNum(unit_nr);
					addr.setBuilding_Name(landMark);
					addr.setCallBackFlag(callBackFlag);
					addr.setHeldJobFlag("Y".equalsIgnoreCase(result.getString("held_job_flag")));
				}
			} finally {
				if (result != null) {
					result.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			}
			return addr;
		} else {
			// Without an address id, the stop's forced address text is parsed, falling back to
			// quoted_location, whose NVL turns null into a single space.
			String query = "select forced_address,"
					+ "NVL(quoted_location,' ') quoted_location,"
					+ "forced_unit_nr from stop_points where order_id = ?"
					+ " and stop_type = ?";

			try {
				stmt = dbConnection.prepareStatement(query);
				stmt.setString(1, order_id);
				stmt.setString(2, stop_type);
				result = stmt.executeQuery();
				addr = new Address();
      
				StringTokenizer forced_address_token = null;
				while (result.next()) {
					String street_nr = "";
					String street_name = "";
					String post_town = "";
					String region_abbreviation = "";
					String forced_address = result.getString("forced_address");
					String quoted_location = result.getString("quoted_location");
					if (result.getString("forced_address") != null) {
						forced_address_token = new StringTokenizer(forced_address, ",");
					} else {
						forced_address_token = new StringTokenizer(quoted_location, ",");
				    }
						
					int upToCount = 1;

					// upToCount is fixed at 1, so the street name is always the first token
					if (upToCount > 4) {
						upToCount = forced_address_token.countTokens() - 3;
					}

					for (int count = 0; count < upToCount; count++) {
						if (count != 0) {
							street_name = street_name + ",";
						}
						street_name = street_name + forced_address_token.nextToken().toString().trim();
					}

					// After the street name, the tokens fill street number, region abbreviation,
					// post town, building name and map reference in that order, and missing tokens
					// leave empty strings. Example: HIGH ST, 12, AB, NORTHTON gives street HIGH
					// ST, number 12, region AB and town NORTHTON.
					if (forced_address_token.hasMoreElements()) {
						street_nr = forced_address_token.nextToken().toString().trim();
					}
					if (forced_address_token.hasMoreElements()) {
						region_abbreviation = forced_address_token.nextToken().toString().trim();
					}
					if (forced_address_token.hasMoreElements()) {
						post_town = forced_address_token.nextToken().toString().trim();
					}

					String building_name = "";
					if (forced_address_token.hasMoreElements()) {
						building_name = forced_address_token.nextToken().toString().trim();
					}

					String mapReferenceA = "";
					if (forced_address_token.hasMoreElements()) {
						mapReferenceA = forced_address_token.nextToken().toString().trim();
					}
					

					String unit_nr = result.getString("forced_unit_nr");
					// Addresses parsed from text get job priority 30 and the stop's forced unit
					// number.
					int job_priority = 30;
					addr = new Address(street_nr, street_name, unit_nr, "", post_town, region_abbreviation);
					addr.setUnitNum(unit_nr);
					addr.setBuilding_Name(building_name);
					addr.setJobPriority(job_priority);
					addr.setMapReferenceA(mapReferenceA);
				}
			} finally {
				if (result != null) {
					result.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			}
			return addr;
		}
	}

	/***************************************************************************
	 * search_Address using five parameters retrieves the address details based
	 * on an addressId if present or a string representation of the address.
	 * Specifically as follows: if address_id is non-zero, use that to look up
	 * the address details otherwise the address is read as comma separated
	 * fields from the forced address of the stop point, or from its
	 * quoted_location field when there is no forced address.
	 * 
	 * @param address_id :
	 *            identifier used to lookup address details
	 * @param order_id :
	 *            order identifier
	 * @param stop_type :
	 *            type of stop
	 * @param stop_point_enumeration :
	 *            stop point identifier
	 * @param notesSeparator :
	 *            separator placed between joined notes
	 * @return Address :
	 */
	private Address search_Address(int address_id, String order_id, String stop_type, int stop_point_enumeration, String notesSeparator) throws SQLException {
		ResultSet result = null;
		PreparedStatement ps = null;
		Address addr = new Address();
		if (address_id != 0) {

			// Compared with the three-argument version, this query also narrows the stop by
			// stop_enum_alternative and reads post code, callout, local-trip flag, coordinates and
			// organisation. It also gathers four levels of notes. A second address row of the same
			// building without a unit supplies the landmark name when the address has none.
			// Several such rows give several result rows, and the last one wins.
			String query = "SELECT  bld.street_name, "
					+ "bld.region_abbreviation, "
					+ "nvl(bld.post_code, bf.post_code) post_code, "
					+ "bld.building_type, "
					+ "bld.street_nr, "
					+ "NVL(bld.advise_arrive_flag,'N') building_Callout_Flag, "
					+ "decode(bld.local_trip_flag,'Y','Y',NVL(ara.zone_local_flag,'N')) local_trip_flag,  "
					+ "bld.held_job_flag,  "
					+ "NVL(u.unit_nr,sp.forced_unit_nr) unit_nr,  "
					+ "bld.post_town, "
					+ "bld.latitude,  "
				    + "bld.longitude, "
					+ " least(NVL(bld.job_priority,bf.job_priority),bf.job_priority) job_priority, "
					
					+ "NVL(ad.name, ad2.name) AS landmark, "
					
					+ "ara.AREA_NAME, "
					+ "ara.DESCRIPTION area_description, "
					+ "ara.callback_flag area_callback_flag, "

					// STLP Operator notes
					+ "bfn.calltaker_notes street_block_operator_notes, "
					// STLP Driver notes
					+ "bfn.driver_notes street_block_driver_notes, "
					// Area notes
					+ "arn.calltaker_notes area_calltaker_notes, "
					+ "arn.driver_notes area_driver_notes, "
					// Address notes
					+ "adn.calltaker_notes address_calltaker_notes, "
					+ "adn.driver_notes address_driver_notes, "

					// Unit building notes
					// Driver

					+ "decode(u.unit_nr,null,null,(select" + " driver_notes"
					+ " from notes,addresses where" + " CONTEXT = 'ADDRES'"
					+ " and addresses.address_id(+) = notes.address_id"
					+ " and addresses.building_id = bld.building_id"
					+ "  and addresses.unit_id is null)) unit_building_Driver_notes, "

					// Operator
					+ " decode(u.unit_nr,null,null,(select"
					+ " calltaker_notes"
					+ " from notes,addresses where"
					+ " CONTEXT = 'ADDRES' "
					+ " and addresses.address_id(+) = notes.address_id"
					+ " and addresses.building_id = bld.building_id"

					+ " and addresses.unit_id is null))"
					+ " unit_building_Operator_notes,  "
					+ "nvl(u.organisation,bld.organisation) organisation"

					+

					" FROM    addresses ad, "
					+ "units u, "
					+ "notes adn, "
					+ "notes bfn, "
					+ "notes arn, "
					+ "buildings bld, "
					+ "building_types bt, "
					+ "block_faces bf, "
					+ "areas ara, "
					+ "jobs j, "
					+ "addresses ad2, "
					+ "stop_points sp "

					+ " WHERE   ad.address_id = "
					+ address_id
					+ ""
					+ " AND ad.building_id = bld.building_id"
					+ " AND bld.building_type = bt.building_type"
					+ " AND bld.block_face_id = bf.block_face_id"

					+ " AND sp.gps_area_id = ara.area_id(+) "
			        + " AND ara.taxi_co_id = j.taxi_co_id (+) "
					+ " AND j.order_id (+)= ?"
					+ " AND ad.unit_id = u.unit_id (+)"
					+ " AND ara.area_id = arn.area_id (+)"
					+ " AND bld.block_face_id = bfn.block_face_id (+)"
					+ " AND ad.address_id = adn.address_id (+)"
				
					+" AND ad.building_id = ad2.building_id"
				    + " AND ad2.unit_id is null"

					+ " AND sp.order_id = ?" + " and sp.stop_type = ?"
					+ "" 
					+ " AND sp.stop_enum_alternative = "
					+ stop_point_enumeration + " ";
			try {
				ps = dbConnection.prepareStatement(query);
				ps.setString(1, order_id);
				ps.setString(2, order_id);
				ps.setString(3, stop_type);
				result = ps.executeQuery();

				addr = new Address();
				while (result.next()) {
					String street_nr = result.getString("street_nr");
					result.getString("building_type");
					String street_name = result.getString("street_name");
					String post_town = result.getString("AREA_NAME");
					String region_abbreviation = result.getString("region_abbreviation");
					
					String dbPostalCode = result.getString("post_code");
					// A post code of "0" is stored as null.
					if ("0".equals(dbPostalCode)) {
						dbPostalCode = null;
					}

					String unit_nr = "";
					String landMark = "";
					String area_description = "";
					String calloutValue = "";

					if (result.getString("area_description") != null) {
						area_description = result.getString("area_description");
					}

					if (result.getString("unit_nr") != null) {
						unit_nr = result.getString("unit_nr");
					}

					int job_priority = result.getInt("job_priority");
					if (result.getString("landmark") != null) {
						landMark = result.getString("landmark");
					}

					String callBackValue = result.getString("area_callback_flag");
					boolean callBackFlag = false;
					if (callBackValue != null && callBackValue.compareToIgnoreCase("Y") == 0) {
						callBackFlag = true;
					}

					boolean localTripFlag = false;
					// local_trip_flag is Y when the building says so, otherwise the area's zone
					// flag, otherwise N, as worked out by the decode in the query.
					String localFlagString = result.getString("local_trip_flag");
					if (localFlagString != null && localFlagString.equalsIgnoreCase("Y")) {
						localTripFlag = true;
					}

					calloutValue = result.getString("building_Callout_Flag");

					String calltaker_Notes = "";
					String driver_Notes = "";
					String organisation = "";
					// Notes are added in a fixed order: street block, area, the unit's building
					// (only when a unit number exists), then address. This runs once for
					// call-taker notes and once for driver notes, each through Utilities.addNotes
					// with the caller's separator.
					String separator = notesSeparator;

					// Street Block Operator Notes
					if (result.getString("street_block_operator_notes") != null) {
						calltaker_Notes = Utilities.addNotes(calltaker_Notes, result.getString("street_block_operator_notes"), separator);
					}

					// Area Operator Notes
					if (result.getString("area_calltaker_notes") != null) {
						calltaker_Notes = Utilities.addNotes(calltaker_Notes, result.getString("area_calltaker_notes"), separator);
					}
					// Unit building operator notes
					if (unit_nr != null && unit_nr.compareToIgnoreCase("") != 0 && result.getString("unit_building_Operator_notes") != null) {
						calltaker_Notes = Utilities.addNotes(calltaker_Notes, result.getString("unit_building_Operator_notes"), separator);
					}
					// Address operator notes
					if (result.getString("address_calltaker_notes") != null) {
						calltaker_Notes = Utilities.addNotes(calltaker_Notes, result.getString("address_calltaker_notes"), separator);
					}

					// Street Block Driver notes
					if (result.getString("street_block_driver_notes") != null) {
						driver_Notes = Utilities.addNotes(driver_Notes, result.getString("street_block_driver_notes"), separator);
					}
					// Area Driver notes
					if (result.getString("area_driver_notes") != null) {
						driver_Notes = Utilities.addNotes(driver_Notes, result.getString("area_driver_notes"), separator);
					}
					// Unit building Driver notes
					if (unit_nr != null && unit_nr.compareToIgnoreCase("") != 0 && result.getString("unit_building_Driver_notes") != null) {
						driver_Notes = Utilities.addNotes(driver_Notes, result.getString("unit_building_Driver_notes"), separator);
					}

					// Address Driver notes
					if (result.getString("address_driver_notes") != null) {
						driver_Notes = Utilities.addNotes(driver_Notes, result.getString("address_driver_notes"), separator);
					}

					if (result.getString("organisation") != null) {
						organisation = result.getString("organisation");
					}

					// getDouble returns 0 for a null coordinate, so a building without coordinates
					// ends up at 0, 0.
					double latitude = result.getDouble("latitude");
					double longitude = result.getDouble("longitude");
					
					addr = new Address(street_nr, street_name, unit_nr, organisation, post_town, region_abbreviation);
					addr.setJobPriority(job_priority);
					addr.setAddressDriverNotes(driver_Notes);
					addr.setAddressOperatorNotes(calltaker_Notes);
					addr.setAreaDescription(area_description);
					addr.setUnitNum(unit_nr);
					addr.setBuilding_Name(landMark);
					addr.setCallBackFlag(callBackFlag);
					addr.setCallOutValue(calloutValue);
					addr.setLocalTripFlag(localTripFlag);
					addr.setHeldJobFlag("Y".equalsIgnoreCase(result.getString("held_job_flag")));
					addr.setPostalCode(dbPostalCode);
					addr.setLatitude(latitude);
					addr.setLongitude(longitude);
				}
			} finally {
				if (result != null) {result.close();}
				if (ps != null) {ps.close();}
			}
			return addr;
		} else {
			// The text branch is narrowed to the stop with this enumeration. Here the fifth token
			// is a post code: the tokens are street name, number, region, town, post code,
			// building name and map reference, and a post code of "0" is stored as null.
			String query = " Select forced_address, "
					+ " NVL(quoted_location,' ') quoted_location ," + " forced_unit_nr "
					+ " from stop_points " + " where order_id = ?"
					+ " and stop_type = ?"
					+ " and stop_enum_alternative="
					+ stop_point_enumeration + "";

			try {
				ps = dbConnection.prepareStatement(query);
				ps.setString(1, order_id);
				ps.setString(2, stop_type);
				result = ps.executeQuery();
				addr = new Address();

				StringTokenizer forced_address_token = null;
				while (result.next()) {
					String street_nr = "";
					String street_name = "";
					String post_town = "";
					String region_abbreviation = "";
					String postalCode = "";
					
					String forced_address = result.getString("forced_address");
					String quoted_location = result.getString("quoted_location");
					if (result.getString("forced_address") != null) {
						forced_address_token = new StringTokenizer(forced_address,",");
					} else {
						forced_address_token = new StringTokenizer(quoted_location,",");
					}

					int upToCount = 1;

					// upToCount is fixed at 1, so the street name is always the first token
					if (upToCount > 4) {
						upToCount = forced_address_token.countTokens() - 3;
					}

					for (int count = 0; count < upToCount; count++) {
						if (count != 0) {
							street_name = street_name + ",";
						}
						street_name = street_name
								+ forced_address_token.nextToken().toString()
										.trim();
					}

					if (forced_address_token.hasMoreElements()) {
						street_nr = forced_address_token.nextToken()
								.toString().trim();
					}
					if (forced_address_token.hasMoreElements()) {
						region_abbreviation = forced_address_token.nextToken()
								.toString().trim();
					}
					if (forced_address_token.hasMoreElements()) {
						post_town = forced_address_token.nextToken().toString()
								.trim();
					}
					if (forced_address_token.hasMoreElements()) {
						postalCode = forced_address_token.nextToken().toString()
								.trim();
						if ("0".equals(postalCode)) {
							postalCode = null;
						}
					}
					
					String building_name = "";
					if (forced_address_token.hasMoreElements()) {
						building_name = forced_address_token.nextToken()
								.toString().trim();
					}

					String mapReferenceA = "";
					if (forced_address_token.hasMoreElements()) {
						mapReferenceA = forced_address_token.nextToken()
								.toString().trim();
					}
					
					String unit_nr = result.getString("forced_unit_nr");
					int job_priority = 30;
					addr = new Address(street_nr, street_name, unit_nr, "",
							post_town, region_abbreviation);
					addr.setUnitNum(unit_nr);
					addr.setBuilding_Name(building_name);
					addr.setPostalCode(postalCode);
					addr.setMapReferenceA(mapReferenceA);
					addr.setJobPriority(job_priority);
				}
			} finally {
				if (result != null) {
					result.close();
				}
				if (ps != null) {
					ps.close();
				}
			}
			return addr;
		}
	}

	// getForcedAddressDetails
	/***************************************************************************
	 * getForcedAddressDetails method retrieves the address details based on an
	 * addressId and an areaId.
	 * 
	 * @param addressId
	 *            :- identifier used to lookup address details
	 * @param areaId
	 *            :- area identifier
	 * @return AddressItem
	 * @throws SQLException
	 */
	private AddressItem getForcedAddressDetails(int addressId, int areaId) throws SQLException {
		// The area is taken from areaId rather than joined to the address, so the area name,
		// description and callback flag belong to that area. A null post code, or one that is "0"
		// after trimming, becomes an empty string, and no matching row returns an empty
		// AddressItem.
		String queryAddress = " SELECT ara.area_id,"
				+ "bld.block_face_id,"
				+ "bld.street_name,"
				+ "bld.region_abbreviation, "
				+ "    bld.building_type,"
				+ "bld.street_nr,u.unit_nr,"+"nvl(bld.POST_CODE, bf.post_code) post_code,"
				+ "bld.job_priority, "
				+ "    ad.name landmark,"
				+ "nvl(u.organisation,bld.organisation) organisation,"
				+ "ara.area_Name, "
				+ "    ara.DESCRIPTION area_description,"
				+ "ara.callback_flag area_callback_flag "
				+

				" FROM   addresses ad," + " units u,"
				+ "buildings bld," + "building_types bt," + " block_faces bf,"
				+ "     areas ara " + " WHERE ad.building_id=bld.building_id "
				+ " AND bt.building_type=bld.building_type "
				+ " AND u.unit_id(+) = ad.unit_id "
				+ " AND bf.block_face_id=bld.block_face_id "
				+ " AND ad.address_id = " + addressId
				+ " AND ara.area_id =" + areaId;

		AddressItem addr = new AddressItem();
		Statement stmt = null;
		ResultSet result = null;
		
		try {
			
			stmt = dbConnection.createStatement();
			result = stmt.executeQuery(queryAddress);

			while (result.next()) {
				String street_nr = result.getString("street_nr");
				result.getString("building_type");
				String street_name = result.getString("street_name");
				String areaName = result.getString("area_Name");
				String region_abbreviation = result.getString("region_abbreviation");

				String unit_nr = "";
				String landMark = "";
				String organisation = "";
				
				String postalCode = result.getString("post_code");
				if (postalCode == null || "0".equals(postalCode.trim())) {
					postalCode = "";
				}
				
				if (result.getString("unit_nr") != null) {
					unit_nr = result.getString("unit_nr");
				}
				
				String area_description = "";
				if (result.getString("area_description") != null) {
					area_description = result.getString("area_description");
				}
				
				result.getInt("job_priority");

				if (result.getString("landmark") != null) {
					landMark = result.getString("landmark");
				}

				if (result.getString("organisation") != null) {
					organisation = result.getString("organisation");
				}

				String callBackValue = result.getString("area_callback_flag");
				boolean callBackFlag = false;
				if (callBackValue != null && callBackValue.compareToIgnoreCase("Y") == 0) {
					callBackFlag = true;
				}

				addr = new AddressItem(unit_nr, street_nr, street_name, areaName, region_abbreviation);
				addr.setOrganisation(organisation);
				addr.setAreaDescription(area_description);
				addr.setBuilding_Name(landMark);
				addr.setCallBackFlag(callBackFlag);
				addr.setPostalCode(postalCode);

			}
		} finally {
			if (result != null) {result.close();}
			if (stmt != null) {stmt.close();}
		}

		return addr;
	}  // getForcedAddressDetails

 

	
	/**
	  * This method is responsible for getting shared-ride job details
	  * 
	  * @param actionType
	  * @param filter
	  * @param searchCritria
	  * @param actualJobId
	  * @param logonCode
	  * @return
	  * @throws SQLException
	  */
	 public Collection getShareRideJobDetails(int actionType,String filter,int searchCritria,int actualJobId,String logonCode)
	 	throws SQLException
	 {
		 // Collects shared-ride CartItems using the connection an entry point stored earlier.
		 // searchCritria 1 gathers the jobs related to actualJobId, and any other value runs the
		 // list filter in get_Share_Ride_Jobs. Filters starting with C, K or U, or with F as
		 // second letter, produce candidate-style items. Filters starting with A produce
		 // actual-ride items numbered Job1, Job2 and so on. Unless the first letter is C, K or U,
		 // the second letter is read, so such filters need two characters; a filter matching no
		 // branch returns null.
		 int taxiCoId = TaxiCompanyDAO.getCompanyIdByJob(dbConnection,actualJobId);
		 Collection collectionShareRideJobDetails = null ;
		 Vector jobIds =new Vector(); 
		 //if search criteria is by the actual job id.
		 if(searchCritria ==1 )
		 {
			 jobIds = getShareRideJobs_ids(actualJobId);
		 }
		 else
		 {
			 jobIds = get_Share_Ride_Jobs(taxiCoId,filter,logonCode);
		 }
		 CartItem jobId_Details;
		 //For Candidates
		 if(filter.charAt(0)=='C'|| filter.charAt(0)=='K' ||filter.charAt(0)=='U' ||filter.charAt(1)=='F')
		 {
			 collectionShareRideJobDetails =getShareRideJobDetailsCandidate(jobIds,actualJobId,actionType);
			 return collectionShareRideJobDetails;
		 }//EndIf
		 //For Actual
		 else if(filter.charAt(0)=='A') 
		 {
			 Collection collectionShareRideJobActual = new Vector();
			 int i=0;
			 
			 String itemId = null;
			 for(i=0;i<jobIds.size();i++)
			 {
				 int j=i+1;
				 itemId = "Job" + j +"";
				 jobId_Details = get_Actual_Shared_Ride_details(Integer.parseInt(((jobIds.elementAt(i)).toString())),itemId);
				 collectionShareRideJobActual.add(jobId_Details);
			 }//EndFor
			 return collectionShareRideJobActual;
		 }//EndIf
		 else if(filter.compareToIgnoreCase("U")==0)
		 {
			 Collection get_All_Job_details;
			 Collection get_All_Job_details_component;
			 get_All_Job_details = getShareRideJobDetailsSort(dbConnection,127,"C",0,0,logonCode);
			 get_All_Job_details_component = getShareRideJobDetailsSort(dbConnection,127,"K",0,0,logonCode);
			 int i=0;
			 String itemId = null;
			 Iterator get_All_Job_details_component_it = get_All_Job_details_component.iterator();
			 for(i=0;i<get_All_Job_details_component.size();i++)
			 {
				 int j=i+1;
				 itemId = "Job" + j +"";
				 jobId_Details = (CartItem)get_All_Job_details_component_it.next();
				 get_All_Job_details.add(jobId_Details);
			 }//EndFor
			 jobIds=new Vector();
			 jobIds = get_Share_Ride_Jobs(taxiCoId,"A",logonCode);
			for(i=0;i<jobIds.size();i++)
			 {
				 int j=i+1;
				 itemId = "Job" + j +"";
				 jobId_Details = get_Actual_Shared_Ride_details(Integer.parseInt(((jobIds.elementAt(i)).toString())),itemId);
				 get_All_Job_details.add(jobId_Details);
			 }//EndFor
			return get_All_Job_details;
		 }//End Else If
		return null;
	 }//End getShareRideJobDetails	
		
	/**
	 * Builds one CartItem per job id with the full candidate view: addresses, forced address,
	 * flags, preferences, fixed price, attributes, product usages, wake-up data, stop points,
	 * schedule, independent-call state and pricing. When actualJobId is 0, the flags, preferences,
	 * fixed price, attributes, usages and wake-up data are skipped and left empty. A job id that
	 * matches no row adds nothing.
	 */
	private Collection getShareRideJobDetailsCandidate(Vector jobIds,int actualJobId,int actionType)
			throws SQLException
	{
		 Collection          collectionShareRideJobDetails = new Vector() ;
		 int i=0;
		 String jobId = null;
		 for(i=0;i<jobIds.size();i++)
		 {
		 jobId = (String)jobIds.elementAt(i);
        
        StringBuffer query = new StringBuffer();
        
        query.append("SELECT jb.current_job_stage, jb.prev_job_stage, jb.job_type,");
        query.append("od.account_set_id ast_account_set_id,jb.shared_ride_state,");
        query.append("to_char(jb.pickup_dtm_taker_quote,'DD,MM,YYYY') pickupdate,");
        query.append("to_char(jb.pickup_dtm_taker_quote,'HH24:MI') pickuptime,");
        query.append("sp.invoice_reference_nr,od.contact_name,od.customer_organization,");
        query.append("tel.telephone_nr,tel.telephone_area_code,tel.telephone_extension,");
        query.append("pay.account_id,");
        query.append("(SELECT calltaker_notes FROM notes WHERE CONTEXT = 'JOB' ");
        query.append("AND context_pointer = jb.job_id) calltaker_notes,");
        query.append("(SELECT driver_notes FROM notes WHERE CONTEXT = 'STOP' AND ");
        query.append("context_pointer = sp.stopping_point_id) pickupnote,");
        query.append("(SELECT driver_notes FROM notes WHERE CONTEXT = 'STOP' AND ");
        query.append("context_pointer = sd.stopping_point_id) setdownnote,");
        query.append("jb.job_priority, dw.tariff_nr, od.order_id,");
        query.append("sp.address_id pickupid, sd.address_id setdownid,");
        query.append("sp.forced_address pickup_forced,sd.forced_address setdown_forced,");
        query.append("sp.passenger_name,au.acct_card_nr,sptel.telephone_nr clienttelno,");
        query.append("sptel.telephone_area_code clienttelarea,");
        query.append("sptel.telephone_extension clienttelext,");
        query.append("jobpf.get_jobs_state_text(jobpf.get_jobs_real_state(jb.job_id)) state_text,");
        query.append("od.nr_of_passengers, jb.lead_time_adj,");
        query.append("NVL(jobpf.calculate_lead_time(?),0)");
        query.append("- ATTRIBUTE.get_lead_time('D', od.driver_attributes)");        
        query.append("- ATTRIBUTE.get_lead_time('V', od.vehicle_attributes) total_lead_time,"); 
        query.append("au.acct_card_pin,au.pin,jb.cust_acct_name,pay.payment_amount,");
        query.append("jb.estimated_delay,od.monitor_reason,jb.TAXI_CO_ID,tc.company_name,sp.SR_ORDER_ID ActualShareRide,jb.area_id, jb.run_in_amount, au.profile_id, ");
        query.append("jb.extra_info, ");
        query.append("jb.callback_time, ");
        query.append("jb.callback_counter, ");
        query.append("bk.BOOKING_ORIGIN ");
        query.append("FROM jobs jb,orders od,telephone_nrs tel,telephone_nrs sptel,bookings bk, ");
        query.append("stop_points sp,stop_points sd,account_users au,payments pay,");
        query.append("download_tariffs dw ,taxi_companies tc ");
        query.append("WHERE jb.job_id = ?");
        query.append(" AND od.order_id = jb.order_id AND jb.tariff_id = dw.tariff_id ");
        query.append("AND sp.order_id = jb.order_id AND sp.stop_type = 'P' ");
        query.append("AND sd.order_id = jb.order_id AND sd.stop_type = 'S' ");
        query.append("AND jb.taxi_co_id = tc.taxi_co_id ");
        query.append("AND od.telephone_id = tel.telephone_id (+) ");
        query.append("AND sp.aa_telephone_id = sptel.telephone_id (+) ");
        query.append("AND od.booked_acct_user_id = au.acct_user_id (+) ");
        query.append("AND jb.job_id = pay.job_id (+) ");
        query.append("AND od.booking_id = bk.booking_id ");
        
        PreparedStatement stmt = null;        
        ResultSet result = null;
        try
        {
	        stmt = dbConnection.prepareStatement(query.toString());
	        // the job id is bound for the lead time call and for the job filter
	        stmt.setString(1, jobId);
	        stmt.setString(2, jobId);
	        
	        result = stmt.executeQuery();
	        
            // The query inner-joins the pickup and setdown stops, so a job with several of either
            // returns one row per combination, and each row becomes its own item.
            while (result.next())
            {
                Address pickDet = search_Address
	                (
		               result.getInt("PICKUPID"),
		               result.getString("ORDER_ID"),
		               "P"
		            );

                Address setDownDet = search_Address
	                (
	                     result.getInt("SETDOWNID"),
	                     result.getString("ORDER_ID"),
	                     "S"
	                );

                int areaId = result.getInt("area_id");
                AddressItem forcedAddress = new AddressItem();
                boolean forcedFlag = false;
                
                // The forced address item is read for the pickup's address id whenever either stop
                // is forced.
                if(result.getString("PICKUP_FORCED")!= null)
                {
                    forcedFlag =true;
                }
                else if(result.getString("SETDOWN_FORCED")!= null)
                {
                    forcedFlag =true;
                }
                if (forcedFlag)
                {
                	forcedAddress= getForcedAddressDetails
	                    (
	                        result.getInt("PICKUPID"),
	                        areaId
	                    );
                }
        		Collection jobFlags = new ArrayList();
        		// getRTC runs for every job here, not only for types T and E, so jobs without a
        		// recurring schedule get an RTCInfo whose valid flag is false.
        		RTCInfo tmpRTCInfo = getRTC(Integer.parseInt(jobId));;
        		OrderVO orderVO = new OrderVO();
        		VehicleOrderVO vehicleOrderVO = new VehicleOrderVO();
        		String fixedPrice = "";
        		Collection attributes = new ArrayList();
        		Collection layoutAmt = new ArrayList();
        		Collection wakeupDetails = new ArrayList();
        		
        		if(actualJobId!=0)
        		{
        			jobFlags = get_flags_jobs(jobId);
            		orderVO = get_preferred_driver_details(jobId);
            		vehicleOrderVO = get_preferred_vehicle_details(jobId);
        			fixedPrice = getFixed_Price(jobId);
            		attributes = get_attributes(Integer.parseInt(jobId));
            		layoutAmt = getProductUsages(jobId,result.getInt("PROFILE_ID"));
            		wakeupDetails = getWakeUpCall(Integer.parseInt(jobId));
        		}
        		Collection stopPointsMultipleTrips = new ArrayList();
        		
        		// Stop points are read with an empty cart-item list, so the notes separator used
        		// for address notes is empty.
        		stopPointsMultipleTrips =getStoppingPointDetails(Integer.parseInt(jobId),
        				new ArrayList(),actionType,result.getInt("TAXI_CO_ID"));
        		
        		boolean independentCall = getIndependentCall(Integer.parseInt(jobId));
        		
        		String pickupTripFlag[] = account_Pickup_Flag(result.getString("ACCT_CARD_NR"));
        		
        		CartItem cItem =new CartItem(result.getString("CURRENT_JOB_STAGE"),
	                                        result.getString("PREV_JOB_STAGE"),
	                                        result.getString("JOB_TYPE"),
	                                        result.getString("AST_ACCOUNT_SET_ID"),
	                                        result.getString("PICKUPDATE"),
	                                        result.getString("PICKUPTIME"),
	                                        result.getString("INVOICE_REFERENCE_NR"),
	                                        pickDet,
	                                        setDownDet,
	                                        result.getString("CONTACT_NAME"),
	                                        result.getString("CUSTOMER_ORGANIZATION"),
	                                        result.getString("TELEPHONE_NR"),
	                                        result.getString("TELEPHONE_AREA_CODE"),
	                                        result.getString("TELEPHONE_EXTENSION"),
	                                        result.getString("ACTUALSHARERIDE"),
	                                        result.getString("ACCT_CARD_NR"),
	                                        result.getString("ACCT_CARD_PIN"),
	                                        result.getString("PAYMENT_AMOUNT"),
	                                        result.getString("ESTIMATED_DELAY"),
	                                        result.getString("CUST_ACCT_NAME"),
	                                        result.getString("CALLTAKER_NOTES"),
	                                        result.getString("PICKUPNOTE"),
	                                        result.getString("SETDOWNNOTE"),
	                                        result.getString("JOB_PRIORITY"),
	                                        result.getString("TARIFF_NR"),
	                                        result.getString("SHARED_RIDE_STATE"),
	                                        result.getString("NR_OF_PASSENGERS"),
	                                        result.getString("STATE_TEXT"),
	                                        result.getString("LEAD_TIME_ADJ"),
	                                        result.getString("TOTAL_LEAD_TIME"),
	                                        result.getString("PASSENGER_NAME"),
	                                        result.getString("CLIENTTELNO"),
	                                      	result.getString("CLIENTTELAREA"),
	               							result.getString("CLIENTTELEXT"),
	                                        forcedAddress,
	                                        actualJobId,
	                                        jobFlags,
	                                        orderVO,
	                                        vehicleOrderVO,
	                                        fixedPrice,
	                                        attributes,
	                                        tmpRTCInfo,
	                                        stopPointsMultipleTrips,
	                                        layoutAmt,
	                                        jobId,
	                                        wakeupDetails,
	                                        independentCall,
	                                        pickupTripFlag,
	                                        forcedFlag,
	                                        this.separator,
	                                        result.getTimestamp("CALLBACK_TIME"),
	                                        result.getInt("CALLBACK_COUNTER"),
	                                        result.getString("BOOKING_ORIGIN")
	                                        );
        		cItem.setRunIn(result.getString("RUN_IN_AMOUNT"));
        		PricingItem pi = retrievePricing(""+jobId);
        		cItem.setPricingItem(pi);
                cItem.setTaxi_Company(result.getString("COMPANY_NAME"));
                cItem.setTaxiCompanyID(result.getInt("TAXI_CO_ID"));
                cItem.setAccount_Profile_ID(result.getInt("PROFILE_ID"));
	            
	            setRefNrFlag(cItem);
	            
	            // Get extra information
	            
	            cItem.setExtraInformation(result.getString("extra_info"));
	            
	            collectionShareRideJobDetails.add(cItem);
            }
        }
        finally
        {
        	if(result!=null) result.close();
        	if(stmt!=null) stmt.close();
        }
		 }//EndFor
        return collectionShareRideJobDetails;
	}

	/**
	 * Returns the job's product 3 charge, with the last row winning and an empty string when there
	 * is none, followed by the fixed string false.
	 */
	private Collection getLayout_jobs(String job_id) throws SQLException{
		Collection layout_jobs = new ArrayList();
		String layout_amount = "";
		String delivery_flag = "false"; // the delivery flag is hardcoded
		
	
		PreparedStatement stmt= null;
		ResultSet rs = null;
		
		try{
			String query = "select SUM_CHARGED from ACCOUNTED_TRANSACTIONS where JOB_ID=? and PRODUCT_ID=3";
		
			stmt= dbConnection.prepareStatement(query);
			stmt.setString(1, job_id);
		
			rs = stmt.executeQuery();
		
			while(rs.next()){
			layout_amount   =  rs.getString("SUM_CHARGED");
		}
		layout_jobs.add(layout_amount);
		layout_jobs.add(delivery_flag);
		}
		finally
		{
			if(rs!=null) rs.close();
			if(stmt!=null) stmt.close();
		}
		return layout_jobs;
	}
	//layout Amount with Boolean delivery flag end
	//preferred Attributes
	private Collection  get_attributes(int job_id)  throws SQLException
	{
		Collection attributes_to_frontend = new ArrayList();
		Collection attributes = get_attributes();
		Collection pacakgeofattributes = new ArrayList();
		String driver_raw_string = "";
		String vehcile_raw_string = "";

		Statement stmt = null;
		ResultSet rs = null;

		try{

		stmt= dbConnection.createStatement();
	
		rs = stmt.executeQuery("select server_utility.attributes_to_binary(od.DRIVER_ATTRIBUTES) DRIVER_ATTRIBUTES,server_utility.attributes_to_binary(od.VEHICLE_ATTRIBUTES) VEHICLE_ATTRIBUTES from orders od,jobs jb where job_id="+job_id+" and jb.order_id=od.order_id");
	
		while(rs.next())
		{
			if(rs.getString("DRIVER_ATTRIBUTES")!=null)
			{
				driver_raw_string = rs.getString("DRIVER_ATTRIBUTES");
			}
			if(rs.getString("VEHICLE_ATTRIBUTES")!= null)
			{
				vehcile_raw_string =  rs.getString("VEHICLE_ATTRIBUTES");
			}
		}

		Iterator attributes_it = attributes.iterator();	
		HashMap driver_attributes_hashmap=new HashMap();
		HashMap vehcile_attributes_hashmap = new HashMap();
		
		// get_attributes() returns the driver map followed by the vehicle map, so this loop reads
		// them as one pair.
		while(attributes_it.hasNext())
		{
			driver_attributes_hashmap =(HashMap) attributes_it.next();
			vehcile_attributes_hashmap=(HashMap)attributes_it.next();
		}

		for (int i=0;i<driver_raw_string.length();i++)
		{
			char ch=driver_raw_string.charAt(i);
			
			if (ch=='1'){
				java.lang.Integer intValue_db = new Integer(i+1);
				String value = (String)driver_attributes_hashmap.get(intValue_db);
	
				// Only bit positions that have a live attribute description are reported; set bits
				// without one are dropped.
				if(value!=null && !value.equalsIgnoreCase(null))
				{
					attributes_to_frontend.add(value);	
				}
			}
		}

		for (int i=0;i<vehcile_raw_string.length();i++)
		{
			char ch=vehcile_raw_string.charAt(i);
			
			if (ch=='1'){
				java.lang.Integer intValue_db = new Integer(i+1);
				String value = (String)vehcile_attributes_hashmap.get(intValue_db);
				
				if(value!=null && !value.equalsIgnoreCase(null))
				{
			
					attributes_to_frontend.add(value);	
					
				}
			}
			
		}
		
		pacakgeofattributes.add(attributes_to_frontend);
		}
		finally
		{
			if(rs!=null) rs.close();
			if(stmt!=null) stmt.close();
		}

		return pacakgeofattributes;
	}
	//end preferred Attributes
	private Collection getActualShareRideflagsjobs(String job_id)
		throws SQLException
	{
		Collection col_flags = new ArrayList();
		Collection Job_flags = new ArrayList();
		
		String query = "select distinct NVL (advise_arrive_flag,'N') advise_arrive_flag,  "
            + "NVL (return_flag,'N') return_flag,  "
            + "NVL (pre_notify_flag,'N') pre_notify_flag,  "
            + "NVL (callback_flag,'N') callback_flag,  "
            + "NVL (reservable_flag,'N') reservable_flag,  "
            + "NVL (no_validation_flag,'N') no_validation_flag,  "
            + "NVL (receipt_reqd_flag,'N') receipt_reqd_flag,  "
            + "NVL (eta_reqd_flag,'N') eta_reqd_flag,  "
            + "NVL (eta_sms_flag,'N') eta_sms_flag,  "
            + "NVL (pob_reqd_flag,'N') pob_reqd_flag,  "
            + "NVL (monitor_flag,'N') monitor_flag,  "
            + "NVL (put_down_reqd_flag,'N') put_down_reqd_flag,  "
            + "NVL (heavy_traffic_flag,'N') heavy_traffic_flag,  "
            + "NVL (delayed_dispatch_flag,'N') delayed_dispatch_flag,  "
            + "jobs.JOB_TYPE,  "
            + "JOBS.CURRENT_JOB_STAGE,  "
            + "NVL (CLEAR_BY_VOICE_FLAG,'N') CLEAR_BY_VOICE_FLAG "
            + "from jobs, orders, stop_points, payments  where  "
            + "jobs.order_id = orders.order_id  and orders.order_id = stop_points.order_id(+)  and "
            + "jobs.job_id = payments.job_id  and jobs.job_id = ?";

		PreparedStatement stmt = null;
		ResultSet result = null;

		try{

		stmt = dbConnection.prepareStatement(query);
		stmt.setString(1, job_id);
		
		result = stmt.executeQuery();
		
		while (result.next())
			{
				if(result.getString("ADVISE_ARRIVE_FLAG").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("AA/Callout");
				}
				if(result.getString("callback_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Callback");
				}
				if(result.getString("CLEAR_BY_VOICE_FLAG").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Clear by Voice");
				}
				if(result.getString("delayed_dispatch_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Delayed Dispatch");
				}

				if(result.getString("eta_reqd_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("ETA");
				}
				if(result.getString("JOB_TYPE").compareToIgnoreCase("H")==0)
				{
					col_flags.add("Held job");
				}
				if(result.getString("monitor_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Monitor");
				}
				if(result.getString("NO_VALIDATION_FLAG").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Revalidate");
				}
				if(result.getString("PUT_DOWN_REQD_FLAG").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Drop Off");
				}
				if(result.getString("pob_reqd_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Load");
				}
				if(result.getString("return_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Return Trip");
				}
				if(result.getString("RESERVABLE_FLAG").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Reservable");
				}
				if(result.getString("receipt_reqd_flag").compareToIgnoreCase("Y")==0)
				{
					col_flags.add("Receipt");
				}
    			if ("Y".equalsIgnoreCase(result.getString("eta_sms_flag"))) 
                {
    				col_flags.add("ETA-SMS");
    			}
        		
			}
		}
		finally
		{
			if(result!=null) result.close();
			if(stmt!=null) stmt.close();
		}
		Job_flags.add(col_flags);
		return col_flags;
	}
	
	/**
	 * Sums LEAD_TIME_ADJ over the live attributes whose descriptions the job carries and returns
	 * it as a string. The IN list starts with an empty literal and gets one placeholder per
	 * description. Example: descriptions X and Y give IN ('', ? , ? ) bound to X and Y. No match
	 * sums to NULL, which getInt reads as 0, giving "0". job_Attributes must hold at least one
	 * inner collection, or the first next() throws.
	 */
	private String get_Attributes_lead_Time(Collection job_Attributes,Connection conn) throws SQLException{
		int LEAD_TIME_ADJ = 0;
		String DEFAULT_FLAG = "";
		int account_Profile = 0;
		int user_Profile = 0;
		String attribute_FrontEnd_Priority = "''";
		Collection attribute_values = new ArrayList();
		Iterator job_Attributes_org_it = job_Attributes.iterator();
		Collection job_Attribute_org = (Collection)job_Attributes_org_it.next();
		Iterator job_Attributes_id = job_Attribute_org.iterator();
        while(job_Attributes_id.hasNext())
        {
        // one bind placeholder per attribute description
        attribute_FrontEnd_Priority = attribute_FrontEnd_Priority+","+" ? ";
        attribute_values.add(String.valueOf(job_Attributes_id.next()));
        }
		String query = "select sum(LEAD_TIME_ADJ) LEAD_TIME_ADJ from attributes ar,products pr,LANGUAGE_STRINGS st where ar.KILLED_FLAG='N' and ar.PRODUCT_ID=pr.PRODUCT_ID and pr.NAME_ID=st.STRING_ID and LANGUAGE_ID=0 and ar.DESCRIPTION in (" + attribute_FrontEnd_Priority + ")";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			stmt = conn.prepareStatement(query);
			int index = 1;
			Iterator attribute_values_it = attribute_values.iterator();
			while(attribute_values_it.hasNext()){
				stmt.setString(index++, (String)attribute_values_it.next());
			}
			rs = stmt.executeQuery();
			while(rs.next()){
				LEAD_TIME_ADJ = rs.getInt("LEAD_TIME_ADJ");
			}
		}
		finally
		{
			if(rs!=null) rs.close();
			if(stmt!=null) stmt.close();
		}
		return new Integer(LEAD_TIME_ADJ).toString();
	}


  //////////////////////////////////////////////////////////////////////////////////////////////////
  //
  //  Data
  //
  //////////////////////////////////////////////////////////////////////////////////////////////////



  private Vector getShareRideJobs_ids(int jobid) throws SQLException
  {
    Vector vec_jobs_from_db = new Vector();
    String query = " SELECT DISTINCT job_id FROM (" +
                   "      SELECT ? as job_id FROM dual" +
                   "      UNION ALL" +
                   "      SELECT base_job_id FROM inter_jobs WHERE related_job_id = ? AND relationship = 'RS'" +
                   "      UNION ALL" +
                   "      SELECT related_job_id FROM inter_jobs WHERE base_job_id = " +
                   "        (SELECT base_job_id FROM inter_jobs WHERE related_job_id = ? AND relationship = 'RS')" +
                   "      UNION ALL" +
                   "      SELECT related_job_id FROM inter_jobs WHERE base_job_id = ?" +
                   "     )";
                   
    PreparedStatement ps = null;
    ResultSet result     = null;

    try
    {
      ps = dbConnection.prepareStatement(query);

      ps.setInt(1, jobid);
      ps.setInt(2, jobid);
      ps.setInt(3, jobid);
      ps.setInt(4, jobid);
      result = ps.executeQuery();

      while (result.next())
      {
        String jobId = result.getString(1);
        vec_jobs_from_db.add(jobId);
      }
    }
    finally
    {
      if (result != null) { result.close(); }
      if (ps     != null) { ps.close();     }
    }
    return vec_jobs_from_db;
  }





  /**
   * Builds and runs the shared-ride list query. The second filter letter chooses a stage or type
   * clause: W, C or B stage, T type, N types P and I, or F free-form options. The first letter
   * chooses the shared-ride state: A (also limited to stages V and X), C, K, or U for C and K.
   * Jobs whose quoted pickup is older than the look-behind days, or whose company the logon has no
   * A relation to, are excluded. Ids come in descending job id order, and the filter needs at
   * least two characters.
   */
  private Vector get_Share_Ride_Jobs(int taxiCoId, String filter, String logonCode) throws SQLException
  {
    Vector vec_jobs_from_db = new Vector();
    String queryShareRide = "";
    String queryJobStage = "";
    String queryJobState = "";
    // values bound to the placeholders of queryJobStage, in order
    ArrayList stageParams = new ArrayList();
    String queryFilter = "select job_id,rownum,Shared_ride_state from jobs, taxi_companies WHERE jobs.taxi_co_id = taxi_companies.taxi_co_id ";  
    String queryFilterDays = " AND (pickup_dtm_taker_quote IS NULL OR pickup_dtm_taker_quote >= (SYSDATE - " + get_look_behind_days() + "))";
    char firstChar = filter.charAt(1);
    char zeroChar = filter.charAt(0);
    switch (firstChar)
    {
      case 'W':
        queryJobStage = "and current_job_stage in('W')";     
        break;
      case 'C':
        queryJobStage = "and current_job_stage in('C')";     
        break;
      case 'T':
        queryJobStage = " and JOB_TYPE IN('T')";     
        break;
      case 'N':
        queryJobStage = " and JOB_TYPE IN('P','I')";     
        break;
      case 'B':
        queryJobStage = " and current_job_stage in('B')";     
        break;
      case 'F':
        String StartDate = "";
        String EndDate = "";
        String Account_Code = "";
        String query1 = "";
        
        
        // With free-form options the base query switches to jobs joined with their pickup and
        // setdown stops and areas. A first letter N limits it to candidates; any other letter
        // allows candidates and components.
        if (filter.charAt(0) != 'N')
        {
          queryFilter = "select distinct jobs.job_id from jobs,orders,stop_points sp,stop_points sd,taxi_companies,areas where jobs.order_id = orders.order_id " +
                        "AND jobs.Shared_ride_state in('C','K') and orders.order_id = sp.order_id and " +
                        " sp.gps_area_id = areas.area_id and sp.STOP_TYPE = 'P' and orders.order_id = sd.order_id and " +
                        " sd.gps_area_id = areas.area_id";
        }
        else
        {
          queryFilter = "select distinct jobs.job_id from jobs,orders,stop_points sp,stop_points sd,taxi_companies,areas where jobs.order_id = orders.order_id " +
                        "AND jobs.Shared_ride_state in('C') and orders.order_id = sp.order_id and " +
                        " sp.gps_area_id = areas.area_id and sp.STOP_TYPE = 'P' and orders.order_id = sd.order_id and " +
                        " sd.gps_area_id = areas.area_id";
        }
        
        // Free-form options are nine &-separated tokens: job flag, account code, start date, end
        // date, booking id, required pickup time, pickup area, destination area and taxi company.
        // Each value carries one leading character that is stripped, and a token of length 1 means
        // not set. Example: a token xCITY yields CITY. Fewer than nine tokens make nextToken
        // throw.
        StringTokenizer filterOptions = new StringTokenizer(filter, "&");
        String jobFlag = filterOptions.nextToken();
        Account_Code = filterOptions.nextToken();
        StartDate = filterOptions.nextToken();
        EndDate = filterOptions.nextToken();
        String Booking_ID = filterOptions.nextToken();
        String Req_Pickup_Time = filterOptions.nextToken();
        
        String PickupArea = filterOptions.nextToken();
        String destinationArea = filterOptions.nextToken();
        String taxiCompany = filterOptions.nextToken();
        
        
        // The account filter needs a company. When none was given, the company named in the
        // options is looked up first, and the resulting account id is written into the SQL text.
        if (Account_Code.length() > 1)
        {
          if (taxiCoId == 0 && taxiCompany.length() > 1)
            taxiCoId = TaxiCompanyDAO.getCompanyId(dbConnection, taxiCompany.substring(1)); 
          queryJobStage = queryJobStage + "and orders.BOOKED_ACCT_USER_ID = " +
                         UserAccountDAO.getAccountId(taxiCoId, Account_Code.substring(1), dbConnection);
        }
        if (StartDate.length() > 1 && EndDate.length() > 1)
        {
          // Dates are bound and parsed with the YYYY-MON-DD mask. Both dates give an inclusive
          // range on the truncated pickup day, while a single date gives an open-ended bound on
          // the raw pickup time.
          queryJobStage = queryJobStage + " and TRUNC(PICKUP_DTM_TAKER_QUOTE) between TO_DATE(?,'YYYY-MON-DD') and TO_DATE(?,'YYYY-MON-DD') ";
          stageParams.add(StartDate.substring(1));
          stageParams.add(EndDate.substring(1));
        }        
        if (StartDate.length() > 1 && EndDate.length() == 1)
        {
          queryJobStage = queryJobStage + " and PICKUP_DTM_TAKER_QUOTE  >= TO_DATE(?,'YYYY-MON-DD') ";
          stageParams.add(StartDate.substring(1));
        }
        if (EndDate.length() > 1 && StartDate.length() == 1)
        {
          queryJobStage = queryJobStage + " and PICKUP_DTM_TAKER_QUOTE  <= TO_DATE(?,'YYYY-MON-DD') ";
          stageParams.add(EndDate.substring(1));
        }              
       
        // Area and company names are bound in the order their clauses are appended, which is also
        // their order in stageParams.
        if (PickupArea.length() > 1)
        {
          queryJobStage = queryJobStage + "  and areas.AREA_NAME = ?";
          stageParams.add(PickupArea.substring(1));
        }
        
        if (destinationArea.length() > 1)
        {
          queryJobStage = queryJobStage + " and sd.STOP_TYPE = 'S' and areas.AREA_NAME = ?";
          stageParams.add(destinationArea.substring(1));
        }
        if (taxiCompany.length() > 1)
        {
          queryJobStage = queryJobStage + "  and jobs.taxi_co_id = taxi_companies.taxi_co_id and taxi_companies.company_name = ?";
          stageParams.add(taxiCompany.substring(1));
        }
        break;
      default:
        break;
    }
    switch (zeroChar)
    {
      case 'A':
        queryShareRide = " and Shared_ride_state in('A')";
        queryJobState = " and current_job_stage in('V','X')";
        break;
      case 'C':
        queryShareRide = " and Shared_ride_state in('C')";     
        break;
      case 'K':
        queryShareRide = " and Shared_ride_state in('K')";     
        break;
      case 'U':
        queryShareRide = " and Shared_ride_state in('C','K')";     
        break;
      default:
        break;
    }
    // The exact filter AR overrides both clauses: actual rides of job type T only, whatever the
    // switches chose.
    if (filter.compareToIgnoreCase("AR") == 0)
    {
      queryShareRide = " and Shared_ride_state in('A')";     
      queryJobStage   = " and JOB_TYPE IN('T')";
    }

    // The final SQL joins base query, state clause, stage clause, look-behind limit,
    // assigned-company restriction and ordering. Only the stageParams placeholders are bound, in
    // the order they were added.
    queryFilter = queryFilter + " " + queryShareRide + " " + queryJobStage + queryFilterDays + getAssignedTaxiCoSQL(logonCode) + " order by job_id desc ";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = dbConnection.prepareStatement(queryFilter);
      for (int i = 0; i < stageParams.size(); i++)
      {
        stmt.setString(i + 1, (String) stageParams.get(i));
      }
      rs = stmt.executeQuery();
      while (rs.next())
      {
        vec_jobs_from_db.add(rs.getString(1));
      }
    }
    finally
    {
      if (rs != null) { rs.close(); }
      if (stmt != null) { stmt.close(); }
    }
    return vec_jobs_from_db;
  }
  
  // this method is for get share ride jobs details.
  public Collection getShareRideJobDetailsSort(Connection con, int actionType, String filter, int searchCritria, int actual_Job_Id, String logonCode) throws SQLException
  {
    dbConnection = con; 
    int taxiCoId = TaxiCompanyDAO.getCompanyIdByJob(dbConnection, actual_Job_Id);
    Collection collectionShareRideJobDetails = new Vector();     
    Vector job_ids_from_booking_id = new Vector();
    
    if(searchCritria == 1)
    {
      job_ids_from_booking_id = getShareRideJobs_ids(actual_Job_Id);
    }
    else
    {
      job_ids_from_booking_id = get_Share_Ride_Jobs(taxiCoId, filter, logonCode);
    }
    
    Statement stmt = null;
    ResultSet result = null;
 
    if (filter.charAt(0) == 'C' || filter.charAt(0) == 'K' || filter.charAt(0) == 'U' || filter.charAt(1) == 'F')
    {
      for (int  i= 0; i < job_ids_from_booking_id.size(); i++)
      {
        int j = i + 1;
        String itemId = "Job" + j + "";
        String jobId_Db = (String)job_ids_from_booking_id.elementAt(i);

        String NR_OF_PASSENGERS = "";  
        Vector passengerDetails = new Vector();
        // The job id is placed inside quotes in the SQL text. Pickup and setdown stops are
        // inner-joined, so each pickup-setdown pair of the job yields its own item.
        String query = " SELECT  jb.current_job_stage, jb.job_type, jb.shared_ride_state, " +
                       " jb.extra_info, " +
                       " to_char(jb.pickup_dtm_taker_quote,'DD,MM,YYYY') pickupdate, " +
                       " to_char(jb.pickup_dtm_taker_quote,'HH24:MI')    pickuptime, " +
                       " sp.invoice_reference_nr,od.contact_name, od.customer_organization, " + 
                       " od.order_id, sp.passenger_name, au.acct_card_nr, " +
                       " sp.address_id pickupid, sd.address_id setdownid, " +
                       " sp.gps_area_id pickup_area_id, sd.gps_area_id setdown_area_id, " +
                       " sp.forced_address pickup_forced, sd.forced_address setdown_forced, " +
                       " jobpf.get_jobs_state_text(jobpf.get_jobs_real_state(jb.job_id)) state_text, " +
                       " od.nr_of_passengers, sp.SR_ORDER_ID ActualShareRide, tx.COMPANY_NAME " +
                       " FROM jobs jb, " + 
                       " orders od, " +
                       "  stop_points sp, " +  
                       " stop_points sd, " +
                       "account_users au, taxi_companies tx" +
                       " WHERE jb.job_id    = '" + jobId_Db + "'" +
                       " AND od.order_id  = jb.order_id " +
                       " AND jb.taxi_co_id = tx.taxi_co_id " +
                       " AND sp.order_id  = jb.order_id  AND sp.stop_type = 'P' " +
                       " AND sd.order_id  = jb.order_id  AND sd.stop_type = 'S' " +
                       " AND od.booked_acct_user_id = au.acct_user_id (+) " ;
                                        
        try
        {           
          stmt = dbConnection.createStatement();
          result = stmt.executeQuery(query);
          
          while (result.next()) 
          {
            String current_job_stage = result.getString("current_job_stage");
            String job_type = result.getString("job_type");  
            String shared_ride_state = result.getString("shared_ride_state");
            String pickupdate = result.getString("pickupdate");
            String pickuptime = result.getString("pickuptime");
            String order_id = result.getString("order_id");
            String acctCardNr = result.getString("acct_card_nr");
            String passengerName = result.getString("passenger_name");
            RTCInfo tmpRTCInfo = null;
            int pickup_Id = result.getInt("pickupid");
            int setDown_Id = result.getInt("setdownid");
            int pickupAreaID = result.getInt("pickup_area_id");
            int setdownAreaID = result.getInt("setdown_area_id");
            String taxiCompanyName = result.getString("COMPANY_NAME");
            String extraInformation = result.getString("extra_info");
            
            String nr_of_passengers = "";
            if (result.getString("nr_of_passengers") != null)
            { 
              nr_of_passengers = result.getString("nr_of_passengers");
            }
            String ActualShareRide = "";
            if (result.getString("ActualShareRide") != null)
            { 
              ActualShareRide = result.getString("ActualShareRide");
            }
            
            String state_text = result.getString("state_text");
            
            
            CartItem cartItemShareRide = new CartItem();
            // The state letter becomes its display word, and unknown letters pass through
            // unchanged.
            if (shared_ride_state.compareToIgnoreCase("N") == 0)
            {
              shared_ride_state = "None"; 
            }
            if (shared_ride_state.compareToIgnoreCase("C") == 0)
            {
              shared_ride_state = "Candidate"; 
            }
            if(shared_ride_state.compareToIgnoreCase("K") == 0)
            {
              shared_ride_state = "Component"; 
            }
            if(shared_ride_state.compareToIgnoreCase("A") == 0)
            {
              shared_ride_state = "Actual"; 
            }
            
            // Both addresses are resolved with searchAddressShareRide against the stop's own GPS
            // area.
            AddressItem pickupAddressItem = searchAddressShareRide(pickup_Id, order_id, "P",pickupAreaID);
            AddressItem setDownAddressItem = searchAddressShareRide(setDown_Id, order_id, "S",setdownAreaID);

            tmpRTCInfo = getRTC(Integer.parseInt(jobId_Db));
            
            // For a forced pickup, the displayed pickup is parsed from the stop text (address id
            // 0) and flagged forced, while the table-based address becomes the forced address
            // item.
            if (result.getString("pickup_forced") != null)
            {
              cartItemShareRide.getStopPoint(0).setPickupAddress(searchAddressShareRide(0, order_id, "P",0));
              cartItemShareRide.getStopPoint(0).getPickupAddress().setForcedAddressFlag(true);
              cartItemShareRide.getStopPoint(0).setForced_Address_Item(pickupAddressItem);
            }
            else
              cartItemShareRide.getStopPoint(0).setPickupAddress(pickupAddressItem);
            
            cartItemShareRide.getStopPoint(0).setSetdownAddress(setDownAddressItem);
                        
            cartItemShareRide.getStopPoint(0).getContactInfo().setAccount(acctCardNr);
            cartItemShareRide.getStopPoint(0).getContactInfo().setGivenName(passengerName);           
                       
            cartItemShareRide.setShared_ride(shared_ride_state);
            cartItemShareRide.setJobStage(current_job_stage);
            cartItemShareRide.setState_Text(state_text);
            cartItemShareRide.setPICKUP_DTM_TAKER_QUOTE(pickupdate);
            cartItemShareRide.setDate(pickupdate);
            cartItemShareRide.setTime(pickuptime);
            cartItemShareRide.setJOB_TYPE(job_type);
            cartItemShareRide.setJobId(jobId_Db);
            cartItemShareRide.setPassengetCount(nr_of_passengers);
            // ActualShareRide holds the stop's SR_ORDER_ID, or an empty string when that is null.
            cartItemShareRide.setInter_Actual_ShareRide_JobID(ActualShareRide);
            cartItemShareRide.setRTCInfo(tmpRTCInfo);
            cartItemShareRide.setTaxi_Company(taxiCompanyName);
            cartItemShareRide.setExtraInformation(extraInformation);

            collectionShareRideJobDetails.add(cartItemShareRide); // collect the details of each job

          } 
       } 
      finally
      {
        if (result != null) { result.close(); }
        if (stmt   != null) { stmt.close();   }
      }
     } 
   }
   else
   {
     if (filter.charAt(0) == 'A')
     {
       Collection collectionShareRideJobActual = new Vector(); 
       for  (int i = 0; i < job_ids_from_booking_id.size(); i++) 
       {
         int j = i + 1;
         String itemId = "Job" + j + "";
         CartItem jobId_Details = get_Actual_Shared_Ride_details(Integer.parseInt(job_ids_from_booking_id.elementAt(i).toString()) , itemId);
         collectionShareRideJobActual.add(jobId_Details);
       }
       return collectionShareRideJobActual; 
     }
     else
     {
       if (filter.compareToIgnoreCase("U") == 0)
       {
         Collection get_All_Job_details = getShareRideJobDetailsSort(dbConnection, 127, "C", 0, 0, logonCode);
         Collection get_All_Job_details_component = getShareRideJobDetailsSort(dbConnection, 127, "K", 0, 0, logonCode);
         
         Iterator get_All_Job_details_component_it = get_All_Job_details_component.iterator();
         for  (int i = 0; i < get_All_Job_details_component.size(); i++)
         {
           int j = i + 1;
           String itemId = "Job" + j + "";
           CartItem jobId_Details = (CartItem)get_All_Job_details_component_it.next();
           get_All_Job_details.add(jobId_Details);          
         }
         
         job_ids_from_booking_id = new Vector();    
         job_ids_from_booking_id = get_Share_Ride_Jobs(taxiCoId, "A", logonCode);
         
         for  (int i = 0; i < job_ids_from_booking_id.size(); i++) 
         {
           int j = i + 1;
           String itemId = "Job" + j + "";
           CartItem jobId_Details = get_Actual_Shared_Ride_details(Integer.parseInt(job_ids_from_booking_id.elementAt(i).toString()) , itemId);
           get_All_Job_details.add(jobId_Details); 
         }
         return get_All_Job_details; 
       }
       else
       {
         return null; 
       }
     }
   }
   return collectionShareRideJobDetails;
  }


  /**
   * Returns the job's product 8 charge as Float text, with the last row winning. No row returns an
   * empty string, and a null amount reads as 0.0. Example: a stored 12.5 gives "12.5".
   */
  private String getFixed_Price(String job_id) throws SQLException
  {
   
    ArrayList fixed_Prices = new ArrayList();
    String fixed_Price = "";    
    // add query get the fixed prices.
    String query = "select SUM_CHARGED from ACCOUNTED_TRANSACTIONS where JOB_ID=" + job_id + " and PRODUCT_ID=8";
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = dbConnection.createStatement();
      rs = stmt.executeQuery(query);
      while (rs.next())
      {
        fixed_Price = ""+rs.getFloat("SUM_CHARGED");
      }    
    }
    finally
    {
      if (rs   != null) { rs.close();   }
      if (stmt != null) { stmt.close(); }
    }
    return fixed_Price;
  }
  
  /**
   * True only when the job has a wake-up time and no message for it waits in the pfaq.ivr_t queue.
   * It is false when there is no wake-up time or a message is queued. Inside the loop the first
   * result set and statement are closed and replaced, so the outer rs.next() then reads the
   * exhausted second result set and the loop ends.
   */
  private boolean getIndependentCall(int job_id) throws SQLException
  {
    boolean independent_call = false;
    String query  = "select distinct TO_CHAR(WAKEUP_DTM,'HH24:MI') wakeUP from jobs where job_id="+job_id;
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = dbConnection.createStatement();
      rs = stmt.executeQuery(query);
      while (rs.next())
      {
        String wakeUp = rs.getString("wakeUP");
        if(wakeUp != null)
        {
          query = "SELECT t.user_data.job_id job_id FROM pfaq.ivr_t t where t.user_data.job_id="+job_id+"";
          rs.close();
          stmt.close();
          stmt = dbConnection.createStatement();
          rs = stmt.executeQuery(query);
          boolean check_flag = false;
          while (rs.next())
          {
            independent_call = false;
            check_flag = true;
          }
          if(!check_flag)
          {
            independent_call = true;
          }
          
        }
      }
    }
    finally
    {
      if (rs   != null) { rs.close();   }
      if (stmt != null) { stmt.close(); }
    }
    return independent_call;
  }

 
  /**
   * Loads every live attribute in language 0 into two maps keyed by Integer bit position: type D
   * into the driver map, any other type into the vehicle map. The returned collection holds the
   * driver map first, then the vehicle map. A repeated bit position keeps the last description in
   * ORDER BY order, and a non-numeric position makes new Integer throw.
   */
  private Collection get_attributes() throws SQLException
  {
    Calendar cal = Calendar.getInstance();
    Collection attributes = new ArrayList();
    HashMap driver_attibutes_hashmap = new HashMap();
    HashMap vehcile_attibutes_hashmap = new HashMap();
    String query = "select ar.BIT_POSITION,ar.ATTRIB_TYPE,ar.DESCRIPTION from attributes ar,products pr,LANGUAGE_STRINGS st " +
                   "where ar.KILLED_FLAG='N' and ar.PRODUCT_ID=pr.PRODUCT_ID and pr.NAME_ID=st.STRING_ID and LANGUAGE_ID=0  " +
                   "order by ar.ATTRIB_TYPE,ar.DESCRIPTION";     
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = dbConnection.createStatement();
      rs = stmt.executeQuery(query);
      while (rs.next())
      {
        String BIT_POSITION = rs.getString("BIT_POSITION");
        String DESCRIPTION = rs.getString("DESCRIPTION");
        String ATTRIB_TYPE = rs.getString("ATTRIB_TYPE");
        if(ATTRIB_TYPE.equals("D"))
        {
          driver_attibutes_hashmap.put(new Integer(BIT_POSITION), DESCRIPTION);
        }
        else
        {
          vehcile_attibutes_hashmap.put(new Integer(BIT_POSITION), DESCRIPTION);
        }
      }
      attributes.add(driver_attibutes_hashmap);
      attributes.add(vehcile_attibutes_hashmap);
    }
    finally
    {
      if (rs   != null) { rs.close();   }
      if (stmt != null) { stmt.close(); }
    }
    return attributes;
  }







    /**
     * AddressItem variant of search_Address used by the shared-ride lists. With an address id it
     * reads building, unit, block face and the given area, which must also have an area frame.
     * Otherwise it parses the forced or quoted text of the stop of that type. With several
     * matching rows the last wins, and none returns an empty AddressItem.
     */
    private AddressItem searchAddressShareRide(int address_id, String order_id, String stop_type , int areaID) throws SQLException {

        String query;
        AddressItem addr;
        ResultSet result = null;
        Statement stmt = null;

        if (address_id != 0) {

            query = " SELECT distinct bld.street_name,bld.region_abbreviation,bld.building_type," +
                    "  bld.street_nr,u.unit_nr,bld.post_town, least(NVL(bld.job_priority,bf.job_priority),bf.job_priority) job_priority," +
                    "  ad.name landmark,ara.AREA_NAME,ara.DESCRIPTION area_description, ara.callback_flag area_callback_flag " +
                    " FROM addresses ad,units u,notes adn,notes bfn,notes arn,buildings bld," +
                    "  building_types bt, block_faces bf, area_frames af, areas ara " +
                    " WHERE ad.building_id = bld.building_id " +
                    " AND bt.building_type = bld.building_type " +
                    " AND adn.address_id(+) = ad.address_id " +
                    " AND u.unit_id(+) = ad.unit_id " +
                    " AND bf.block_face_id = bld.block_face_id " +
                    " AND af.area_id = ara.area_id " +
                    " AND arn.area_id(+) = ara.area_id " +
                    " AND bfn.block_face_id(+) = bld.block_face_id " +
                    " AND ad.address_id =" + address_id;
            query += " AND ara.area_id =" + areaID;

            try {
                stmt = dbConnection.createStatement();
                result = stmt.executeQuery(query);
                addr = new AddressItem();
                while (result.next()) {
                    String street_nr = result.getString("street_nr");
                    result.getString("building_type");
                    String street_name = result.getString("street_name");
                    String post_town = result.getString("AREA_NAME");
                    String area_description = "";
                    if (result.getString("area_description") != null) {
                        area_description = result.getString("area_description");
                    }
                    String region_abbreviation = result.getString("region_abbreviation");
                    String unit_nr = "";
                    String landMark = "";
                    if (result.getString("unit_nr") != null) {
                        unit_nr = result.getString("unit_nr");
                    }
                    String callBackValue = result.getString("area_callback_flag");
                    boolean callBackFlag = false;
                    if (callBackValue != null && callBackValue.compareToIgnoreCase("Y") == 0) {
                        callBackFlag = true;
                    }
                    int job_priority = result.getInt("job_priority");
                    if (result.getString("landmark") != null) {
                        landMark = result.getString("landmark");
                    }
                    addr = new AddressItem(street_name, street_nr, post_town, unit_nr, region_abbreviation, landMark, "");
                    addr.setAreaDescription(area_description);
                    addr.setAcctTripJobPriority( job_priority );
                    addr.setCallBackFlag(callBackFlag);
                }
            } finally {
                if (result != null) {
                    result.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            }

        } else {

            query = "select forced_address,NVL(quoted_location,' ') quoted_location ,forced_unit_nr from stop_points " +
                  "where order_id = ? " +
                  "and stop_type = ?";
            try {
                // The PreparedStatement is also kept in stmt so the shared finally block closes
                // it.
                PreparedStatement ps = dbConnection.prepareStatement(query);
                stmt = ps;
                ps.setString(1, order_id);
                ps.setString(2, stop_type);
                result = ps.executeQuery();
                addr = new AddressItem();
                StringTokenizer forced_address_token = null;
                while (result.next()) {
                    String street_nr = "", street_name = "", post_town = "", region_abbreviation = "";

                    String forced_address = result.getString("forced_address");
                    String quoted_location = result.getString("quoted_location");
                    if (result.getString("forced_address") != null) {
                        forced_address_token = new StringTokenizer(forced_address, ",");
                    } else {
                        forced_address_token = new StringTokenizer(quoted_location, ",");
                    }
                    // The forced-address text is read as comma-separated parts as the stop point
                    // writes it: the street name first, then street number, region abbreviation
                    // and post town follow, as in search_Address.
                    street_name = forced_address_token.nextToken().toString().trim();
                    if (forced_address_token.hasMoreElements()) {
                        street_nr = forced_address_token.nextToken().toString().trim();
                    }
                    if (forced_address_token.hasMoreElements()) {
                        region_abbreviation = forced_address_token.nextToken().toString().trim();
                    }
                    if (forced_address_token.hasMoreElements()) {
                        post_town = forced_address_token.nextToken().toString().trim();
                    }
                    String building_name = "";
                    // Text addresses get job priority 30 and the forced unit number. Unlike
                    // search_Address, no building name or post code is taken from the text.
                    String unit_nr = result.getString("forced_unit_nr");						int job_priority = 30;
                    addr = new AddressItem(street_name, street_nr, post_town, unit_nr, region_abbreviation, "", "");
                    addr.setAcctTripJobPriority(job_priority);
                }

            } finally {
                if (result != null) {
                    result.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            }
        }

        return addr;

    }
    //-----------Pricing ----------------------------------
    public PricingItem getJobPricingItem(Connection con, String jobID, String strUserName) throws SQLException {
        this.dbConnection = con;

        if (dbConnection == null || jobID == null || jobID.trim().length() == 0) {
            return null;
        }

        return retrievePricing(jobID);
    }

    /**
     * Fills one PricingItem through five queries keyed on the job id string. The queries load
     * driver and vehicle with meter times, miscellaneous charges, meter details, attribute costs
     * and payments. Each loader writes its own fields, so their order does not change the result.
     */
    private PricingItem retrievePricing(String jobId) throws SQLException {
        PricingItem pricingItem = new PricingItem();
        pricingItem.jobNo = jobId;

        retrievePricingJobData(pricingItem);
        retrieveMiscCharges(pricingItem);
        retrieveMeterDetails(pricingItem);
        retrieveAttributeCost(pricingItem);
        retrievePayments(pricingItem);

        return pricingItem;
    }
    private void retrievePayments(PricingItem pricingItem) throws SQLException {
        // Payment type descriptions are translated into the session user's language through
        // column_value_meanings and language_strings. The join on account_users keeps only
        // payments with an account user.
        String query = "SELECT upper(ls.description) descpt, nvl(p.card_nr,u.acct_card_nr) as card_nr, " +
                "\t\tp.payment_amount, p.xs_authorizer, p.authorized_sum, p.xs_authorized_code " +
                "FROM payments p, account_users u, column_value_meanings cvm, language_strings ls " +
                "WHERE p.job_id = ? " +
                "AND p.acct_user_id = u.acct_user_id " +
                "AND cvm.table_name = 'PAYMENTS' " +
                "AND cvm.column_name = 'TYPE' " +
                "AND p.payment_type = cvm.value(+) " +
                "AND cvm.description_id = ls.string_id(+) " +
                "AND ls.language_id = (SELECT mlang_str.get_user_language() AS lang_id FROM dual)";

        PreparedStatement ps = null;
        ResultSet result = null;
        try {
            ps = dbConnection.prepareStatement(query);
            ps.setString(1, pricingItem.jobNo);
            result = ps.executeQuery();
            PaymentItem payment = null;
            Vector payments = new Vector();
            while (result.next()) {
                payment = new PaymentItem();
                payment.setCardNum(result.getString("card_nr"));
                payment.setPaymentAmount(result.getString("payment_amount"));
                payment.setPaymentTypeDescription(result.getString("descpt"));
                payment.setXsAuthorizer(result.getString("xs_authorizer"));
                payment.setAuthorizedSum(result.getString("authorized_sum"));
                payment.setAuthorizedCode(result.getString("xs_authorized_code"));
                payments.add(payment);
            }

            pricingItem.setPayments(payments);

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

    private void retrievePricingJobData(PricingItem pricingItem) throws SQLException {
        // Reads badge, callsign and meter start and end times. The inner joins mean a job without
        // both a driver and a vehicle leaves these fields unset.
        String query = " SELECT d.badge_nr, v.callsign, j.last_meter_start_dtm " +
                "  ,  j.job_end_dtm" +
                " FROM jobs j, drivers d, vehicles v" +
                " WHERE j.driver_id = d.driver_id AND j.vehicle_id = v.vehicle_id AND j.job_id = ?";

        PreparedStatement ps = null;
        ResultSet result = null;
        try {
            ps = dbConnection.prepareStatement(query);
            ps.setString(1, pricingItem.jobNo);
            result = ps.executeQuery();
            if (result.next()) {
                pricingItem.badgeNo = result.getString("badge_nr");
                pricingItem.callsign = result.getString("callsign");
                pricingItem.meterOn = result.getTimestamp("last_meter_start_dtm");
                pricingItem.meterOff = result.getTimestamp("job_end_dtm");
            }

        } finally {
            if (result != null) {
                result.close();
            }
            if (ps != null) {
                ps.close();
            }
        }
    }

    private void retrieveAttributeCost(PricingItem pricingItem) throws SQLException {
        // One AttributeItem per charged product that is also an attribute product, with the
        // attribute description and charged amount.
        String query = "SELECT at.description, sum_charged FROM products p, accounted_transactions a,ATTRIBUTES AT " +
                "WHERE a.product_id = p.product_id AND a.job_id = ? AND a.product_id = at.product_id ";
        PreparedStatement ps = null;
        ResultSet result = null;
        try {
            ps = dbConnection.prepareStatement(query);
            ps.setString(1, pricingItem.jobNo);
            result = ps.executeQuery();
            while (result.next()) {
                AttributeItem ai = new AttributeItem();
                ai.description = result.getString("description");
                ai.cost = result.getString("sum_charged");
                pricingItem.attributesCostVector.add(ai);
            }
        } finally {
            if (result != null) {
                result.close();
            }
            if (ps != null) {
                ps.close();
            }
        }
    }
    private void retrieveMeterDetails(PricingItem pricingItem) throws SQLException {
        // One DetailMeterItem per uploaded charge of the job, with tariff number, amount, distance
        // and end time.
        String meterDetails =
                "SELECT dt.tariff_nr, uc.amount, uc.distance, uc.ended_dtm " +
                        "FROM uploaded_charges uc, download_tariffs dt " +
                        "WHERE job_id = ? " +
                        "AND dt.tariff_id = uc.tariff_id";

        PreparedStatement ps = null;
        ResultSet result = null;

        try {
            ps = dbConnection.prepareStatement(meterDetails);
            ps.setString(1, pricingItem.jobNo);
            result = ps.executeQuery();
            while (result.next()) {
                DetailMeterItem dmi = new DetailMeterItem();
                dmi.tariffId = result.getString("tariff_nr");
                dmi.amount = result.getString("amount");
                dmi.distance = result.getString("distance");
                dmi.time = result.getTimestamp("ended_dtm");
                pricingItem.meterDetailVector.add(dmi);
            }
        } finally {
            if (result != null) {
                result.close();
            }
            if (ps != null) {
                ps.close();
            }
        }
    }
    private void retrieveMiscCharges(PricingItem pricingItem) throws SQLException {
        // The CASE picks the value per product code: distance for DIST, duration for WAIT, ADUR
        // and CUWT, and the charged sum for the rest. Each code fills one PricingItem field, and a
        // code charged on several rows keeps the last value.
        String miscChargesQuery =
                "SELECT product_code, " +
                "(CASE WHEN product_code = 'DIST' THEN a.distance " +
                "WHEN product_code IN ('WAIT','ADUR','CUWT') THEN a.duration " +
                "ELSE a.sum_charged " +
                "END) MISC_CHARGE " +
                "FROM products p, accounted_transactions a " +
                "WHERE a.product_id = p.product_id " +
                "AND a.job_id = ? " +
                "AND product_code IN ('WAIT', 'ADUR', 'FARE', 'GRAT', 'EXP1', 'EXP2', 'LAYA' , 'FIXT', 'DIST', 'UPLI', 'ASAP', 'PBOK', 'ADMI', 'FPMU', 'RUNI', 'CRDT', 'CUWT')";

        PreparedStatement ps = null;
        ResultSet result = null;
        try {
            ps = dbConnection.prepareStatement(miscChargesQuery);
            ps.setString(1, pricingItem.jobNo);
            result = ps.executeQuery();
            while (result.next()) {
                String productCode = result.getString("product_code");
                String productValue = result.getString("MISC_CHARGE");

                if (productCode.equals("WAIT")) {
                    pricingItem.waitTime = productValue;
                }

                if (productCode.equals("ADUR")) {
                    pricingItem.jobDuration = productValue;
                }

                if (productCode.equals("FARE")) {
                    pricingItem.meterPrice = productValue;
                }

                if (productCode.equals("GRAT")) {
                    pricingItem.tip = productValue;
                }

                if (productCode.equals("EXP1")) {
                    pricingItem.expense1 = productValue;
                }

                if (productCode.equals("EXP2")) {
                    pricingItem.expense2 = productValue;
                }

                if (productCode.equals("LAYA")) {
                    pricingItem.layout = productValue;
                }

                if (productCode.equals("FIXT")) {
                    pricingItem.misc = productValue;
                }

                if (productCode.equals("DIST")) {
                    pricingItem.totalDistance = productValue;
                }

                if (productCode.equals("UPLI")) {
                    pricingItem.upliftFee = productValue;
                }
                if (productCode.equals("ASAP")) {
                    pricingItem.bookingFeeASAP = productValue;
                }
                if (productCode.equals("PBOK")) {
                    pricingItem.bookingFeePBOK = productValue;
                }
                if (productCode.equals("ADMI")) {
                    pricingItem.administrationFee = productValue;
                }
                if (productCode.equals("FPMU")) {
                    pricingItem.fixedPriceMarkup = productValue;
                }
                if (productCode.equals("RUNI")) {
                    pricingItem.runIn = productValue;
                }
                if (productCode.equals("CRDT")) {
                    pricingItem.creditCardFee = productValue;
                }
                if (productCode.equals("CUWT")) {
                    pricingItem.customerWaitTime = productValue;
                }
            }
        } finally {
            if (result != null) {
                result.close();
            }
            if (ps != null) {
                ps.close();
            }
        }
    }

    //-----------End of Pricing ---------------------------

    private Collection getAccountProductCosts(int acctProfileId) throws SQLException {
        CallableStatement cs1 = null;
        String book_fee_asap = null;
        String book_fee_pbok = null;
        Collection productFees = new ArrayList();

        // Calls product.get_product_costs for the account profile and keeps out parameters 5 and 6
        // as the ASAP and PBOK booking fees. They are returned as a two-element list in that
        // order.
        cs1 = dbConnection.prepareCall("{ call product.get_product_costs(?,?,?,?,?,?,?,?) }");
        cs1.setInt(1, acctProfileId);

        // register the type of each out parameter
        cs1.registerOutParameter(2, java.sql.Types.DECIMAL);
        cs1.registerOutParameter(3, java.sql.Types.DECIMAL);
        cs1.registerOutParameter(4, java.sql.Types.DECIMAL);
        cs1.registerOutParameter(5, java.sql.Types.DECIMAL);
        cs1.registerOutParameter(6, java.sql.Types.DECIMAL);
        cs1.registerOutParameter(7, java.sql.Types.DECIMAL);
        cs1.registerOutParameter(8, java.sql.Types.DECIMAL);

        // execute and read the out parameters
        cs1.executeUpdate();
        cs1.getString(2);
        cs1.getString(3);

        cs1.getString(4);
        book_fee_asap = cs1.getString(5);

        book_fee_pbok = cs1.getString(6);
        cs1.getString(7);
        cs1.getString(8);

        if (cs1 != null) {
            cs1.close();
        }

        // Fill the collection with the booking fees.
        productFees.add(book_fee_asap);
        productFees.add(book_fee_pbok);
        return productFees;

    }

    /**
     * True when the result set reports a column of exactly that name. A null result set, a blank
     * name or a metadata failure answers false.
     */
    private boolean isValidColumnName(ResultSet resultSet, String name) {
        if (resultSet == null || name == null || name.trim().length() == 0) {
            return false;
        }

        try {
            ResultSetMetaData rsMeta = resultSet.getMetaData();
            int columnCount = rsMeta.getColumnCount();
            HashSet columnNameSet = new HashSet();
            for (int i = 0; i < columnCount; i++) {
                columnNameSet.add(rsMeta.getColumnName(i + 1));
            }
            return columnNameSet.contains(name);
        } catch (SQLException se) {
            logger.warn("JobSearchDAO:isValidColumnName failed with SQLException: " + se);
            return false;
        }
    }

    // REF Number Support
    private void setRefNrFlag(CartItem item) throws SQLException {
        // Sets the first stop contact's reference-number flag from the account profile's setting.
        // Items without a profile, first stop or contact are left unchanged.
        if ((item == null) || (item.getAccount_Profile_ID() == 0)) {
            return;
        }

        final int accountProfileID = item.getAccount_Profile_ID();
        if (item.getStopPoint(0) == null || item.getStopPoint(0).getContactInfo() == null) {
            return;
        }

        item.getStopPoint(0).getContactInfo().setRefNrFlag("Y".equalsIgnoreCase(UserAccountDAO.getAccountRefNrFlag(dbConnection, "" + accountProfileID)));
    }

    /**
     * Restricts a job list to taxi companies the logon holds relation type A with. Quotes in the
     * name are doubled before it goes into the SQL literal, so X'Y becomes 'X''Y'. A null user
     * becomes the text null inside the quotes, and a null connection adds no restriction at all.
     */
    private String getAssignedTaxiCoSQL(String user) {
        if (dbConnection == null) {
            return "";
        } else {
            // escape quotes so the user name stays inside the SQL literal
            String safeUser = user == null ? null : user.replace("'", "''");
            return " and jobs.taxi_co_id in (select taxi_co_id from taxi_co_users" + " where logon_code ='" + safeUser + "' and relation_type = 'A')";
        }
    }

    /**
	 * returns the list of column names included in result
	 */
    private HashSet getSearchJobDetailsColumnNames(ResultSet result) {
        // Collects result-set column names using 1-based indexes as JDBC requires. A null result
        // set gives an empty set, and a metadata failure is logged and the names gathered so far
        // are returned.
        HashSet columnNames = new HashSet();
        if (result == null) {
            return columnNames;
        }
        try {
            ResultSetMetaData resultMeta = result.getMetaData();
            if (resultMeta != null) {
                int columnCount = resultMeta.getColumnCount();

                for (int i = 1; i <= columnCount; i++) {
                    columnNames.add(resultMeta.getColumnName(i));
                }
            }
        } catch (SQLException se) {
            logger.error("get ResultSetMetaData failed: ", se);
        }
        return columnNames;
    }

    private boolean containsInvalidForcedAddress(CartItem cartItem) {

        // True when any stop has a forced pickup whose forced address item has address id 0, the
        // state getStoppingPointDetails gives dummy forced addresses. Stops without a pickup or
        // forced item are skipped.
        final Vector<StopPoint> stopPoints = cartItem.getStopPoints();

        if (stopPoints == null || stopPoints.size() == 0) {
            return false;
        }

        for (StopPoint stopPoint : stopPoints) {
            if (stopPoint != null && stopPoint.getPickupAddress() != null && stopPoint.getPickupAddress().getForcedAddressFlag()) {
                AddressItem forcedAddr = stopPoint.getForced_Address_Item();
                if (forcedAddr != null && forcedAddr.getAddressId() == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isDummyForcedAddress(int addressID, int companyID) {
        // Reads the company parameter flag for a live stand of type V at the building of addressID
        // in companyID, where Y means dummy. No row, or any SQLException, answers false. Both ids
        // are written into the SQL text, and only the first row is read.
        final String query = new StringBuilder().append("select t.C_FWD_FRCD_ADR_SPVSR as flag ")
                .append(" from stands s, addresses a, company_parameter_values t ")
                .append(" where s.stand_type = 'V' AND s.killed_flag = 'N' ")
                .append(" AND s.building_id = a.building_id ")
                .append(" AND a.address_id = ").append(addressID).append(" ")
                .append(" AND s.taxi_co_id = ").append(companyID).append(" ")
                .append(" AND t.taxi_co_id = s.taxi_co_id ").toString();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = dbConnection.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                return "Y".equalsIgnoreCase(rs.getString("flag"));
            } else {
                return false;
            }
        } catch (SQLException se) {
            logger.error("isDummyForcedAddress failed: ", se);
            return false;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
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

    public VehicleLocal getVehicleLocal() {
        return vehicleLocal;
    }

    public void setVehicleLocal(VehicleLocal vehicleLocal) {
        this.vehicleLocal = vehicleLocal;
    }

    public PromoPayTypeLocal getPromoPayTypeLocal() {
        return promoPayTypeLocal;
    }

    public void setPromoPayTypeLocal(PromoPayTypeLocal promoPayTypeLocal) {
        this.promoPayTypeLocal = promoPayTypeLocal;
    }

    public PfaLocal getPfaLocal() {
        return pfaLocal;
    }

    public void setPfaLocal(PfaLocal pfaLocal) {
        this.pfaLocal = pfaLocal;
    }
}
