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

public class JobSearchDAO {

    private static Debug2 logger = Debug2.getLogger(JobSearchDAO.class);

    //action type constants. Those types for DAO only.
    private static final int JOB_MODIFICATION = 10;
    private static final int JOB_RETRIEVAL = 12;
    private static final int SHARE_RIDE = 129;
    private static final int ACTUAL_SHARE_RIDE = 130;
    private static final int WAKEUP_CALL = 30;
    private static final int HELD_JOB = 35;
    // constants for shared ride
    private static final char CANDIDATE = 'C';
    private static final char COMPONENT = 'K';
    private static final char BOTH = 'U';
    private static final char ACTUAL = 'A';
    private static final char FILTER = 'F';

    private Connection dbConnection = null;

    private String separator = "";

    protected VehicleLocal vehicleLocal = null;
    protected PfaLocal pfaLocal = null;
    protected PromoPayTypeLocal promoPayTypeLocal = null;

    private static final int JOB_DUPLICATE_CHK_JOB_ID = 2;
    private static final int JOB_DUPLICATE_CHK_NO_CHK = 3;
    public static final int JOB_RECALL_FROM_OSP = 677;

    public CartModel getSearchJobDetails(Connection con, Collection searchData, int actionType, String logonCode) throws SQLException {
        dbConnection = con;
        CartItem cartItem = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            CartModel cartModel = new CartModel();
            Iterator it_pass = searchData.iterator();
            while (it_pass.hasNext()) {
                cartItem = (CartItem) it_pass.next();
            }
            String searchQuery = cartItem.getQueryBuild();
            String jobId = "";
            String sharedRideState = "";
            if (actionType == 1 || actionType == 0 || actionType == 2 || actionType == 3 || actionType == 677) {
                String JOB_TYPE = "";
                ps = getParameterizedStatement(searchQuery);
                rs = ps.executeQuery();
                HashSet columnNames = new HashSet();
                if (rs != null) {
                    columnNames = getSearchJobDetailsColumnNames(rs);
                }

                while (rs.next()) {
                    CartItem ct = new CartItem();
                    jobId = rs.getString("JOB_ID");
                    sharedRideState = rs.getString("shared_ride_state");

                    ct.setJobId(jobId);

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

                    if (cartModel.getSize() > 0 && isExistJob(cartModel, ct, actionType, needDupJobIDCheck)) {
                        continue;
                    }

                    ct.getStopPoint(0).getContactInfo().setFamilyName(rs.getString("PASSENGER_NAME"));
                    ct.getStopPoint(0).getPickupAddress().setAreaName(rs.getString("area_name"));

                    String dbPostalCode = rs.getString("post_code");
                    if ("0".equals(dbPostalCode)) {
                        dbPostalCode = null;
                    }
                    ct.getStopPoint(0).getPickupAddress().setPostalCode(dbPostalCode);

                    ct.setDate(rs.getString("DT"));
                    ct.setTime(rs.getString("TI"));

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
            if (cartModel.getSize() == 1 && actionType != JOB_RECALL_FROM_OSP) {
                int booking_id = BookingDAO.getBookingId(con, Integer.parseInt(jobId));
                Vector job_vec = get_jobs(booking_id);

                // a single job that is neither a component nor an actual shared ride
                if (job_vec != null && job_vec.size() == 1 && "KA".indexOf(sharedRideState) == -1)
                {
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
        if (actionType == JOB_DUPLICATE_CHK_NO_CHK && !toCheckDupID) {
            return false;
        }
        if (actionType == JOB_DUPLICATE_CHK_NO_CHK) {
            actionType = JOB_DUPLICATE_CHK_JOB_ID;
        }

        Vector<CartItem> items = (Vector) cartModel.getCart();
        for (CartItem cartItem : items) {
            String jobID = ct.getJobId();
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
                name = name.replaceAll("''", "'");

                if (name.equals("'YYYY-MM-DD'") || name.equals("'HH24:MI'") || name.equals("'DD,MM,YYYY'")) {
                    //Oracle format, like TO_DATE(dt, 'YYYY-MM-DD')
                    sb.append(name);
                } else {
                    //replace with parameter marker
                    sb.append(" ? ");
                    fields.add(name);
                }
                if (e < 0) {
                    logger.error("JobSearchDAO.getParameterizedStatement met problem: single quote is not matched: " + totalQuery);
                    index = totalQuery.length();
                } else {
                    index = e + 1;
                }
            }
        }

        sb.append(totalQuery.substring(index));

        PreparedStatement ps = dbConnection.prepareStatement(sb.toString());

        for (int i = 0; i < fields.size(); i++) {
            String name = (String) fields.elementAt(i);
            ps.setString(i + 1, name);
        }

        return ps;
    }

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

    public CartModel getModifyJobDetails_DAO(Connection con, Collection cartItem_DAO, String jobId, int actionType, int bookingId, Vector jobIds, boolean checkFlag, boolean sharedrideState, String logonCode) throws SQLException {
        dbConnection = con;
        CartModel cModel = new CartModel();
        if (actionType == JOB_MODIFICATION || actionType == JOB_RETRIEVAL || actionType == SHARE_RIDE || actionType == ACTUAL_SHARE_RIDE || actionType == JOB_RECALL_FROM_OSP) {
            cModel = getJobDetails(cartItem_DAO, jobId, actionType, bookingId, jobIds, checkFlag, logonCode);
        }

        if (actionType == WAKEUP_CALL) {
            cModel = getWakeUpCalls();
        }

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

}
