package com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb;

import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountDAO;
import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.AttributeItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.DetailMeterItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.PricingItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.StopPoint;
import com.dalsanor.pathfinder.callbooker.server.payment.model.PaymentItem;
import com.dalsanor.pathfinder.callbooker.server.pfa.ejb.PfaLocal;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb.PromoPayTypeLocal;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.vehicle.ejb.VehicleLocal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.Vector;

public class JobSearchDAO {

    private static Debug2 logger = Debug2.getLogger(JobSearchDAO.class);

    private Connection dbConnection = null;
    protected VehicleLocal vehicleLocal = null;
    protected PfaLocal pfaLocal = null;
    protected PromoPayTypeLocal promoPayTypeLocal = null;



    /**
     * If several rows match, each one replaces the last, so the final row wins. If no row matches,
     * an empty AddressItem is returned, never null.
     */
    private AddressItem searchAddressShareRide(int address_id, String order_id, String stop_type , int areaID) throws SQLException {

        String query;
        AddressItem addr;
        ResultSet result = null;
        Statement stmt = null;

        // A non-zero address_id means a stored address looked up through the building and area
        // tables. Zero means the address is read as free text from stop_points for the given order
        // and stop type.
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
            // address_id and areaID are ints, so joining them straight into the SQL text cannot
            // put quotes or other text into it.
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
                    // The callback flag is true only for "Y" in any case. Null or any other value
                    // leaves it false.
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
                        // quoted_location is never null here because the query turns null into a
                        // single space, so the tokenizer always has input even when forced_address
                        // is null.
                        forced_address_token = new StringTokenizer(forced_address, ",");
                    } else {
                        forced_address_token = new StringTokenizer(quoted_location, ",");
                    }
                    // The forced-address text is read as comma-separated parts: all but the last
                    // two are the street name, then street number, region abbreviation and post
                    // town follow. With 5 tokens "12, Main, St, 40, ON", the loop takes 3 tokens
                    // into the street name and only 2 remain.
                    int upToCount = forced_address_token.countTokens() - 2;
                    // The bound calls countTokens() again on every pass, and countTokens() counts
                    // only the tokens not yet consumed, so the limit shrinks as tokens are taken.
                    // With 5 tokens the loop stops after 2 passes: the street name is "12,Main"
                    // and "St" becomes the street number. upToCount holds the count taken before
                    // the loop starts.
                    for (int count = 0; count < forced_address_token.countTokens()-2; count++) {
                        // add comma between tokens
                        if (count != 0) {
                            street_name += ",";
                        }
                        street_name += forced_address_token.nextToken().toString().trim();
                    }
                    // Each of the last parts is read only if a token remains, so a short address
                    // leaves the street number, region or post town empty instead of throwing.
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
                    // Forced addresses carry no job priority in the database, so the fixed value
                    // 30 is used for them.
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
        // The connection is stored in the field, and every retrieve method below reads it from
        // there. This call must come before any of them.
        this.dbConnection = con;

        // A null connection or a blank job id returns null instead of an empty PricingItem, so
        // callers must check for null.
        if (dbConnection == null || jobID == null || jobID.trim().length() == 0) {
            return null;
        }

        return retrievePricing(jobID);
    }

    private PricingItem retrievePricing(String jobId) throws SQLException {
        PricingItem pricingItem = new PricingItem();
        pricingItem.jobNo = jobId;

        // Each step fills its own fields of the same PricingItem. If one step throws, the steps
        // after it do not run and the exception reaches the caller.
        retrievePricingJobData(pricingItem);
        retrieveMiscCharges(pricingItem);
        retrieveMeterDetails(pricingItem);
        retrieveAttributeCost(pricingItem);
        retrievePayments(pricingItem);

        return pricingItem;
    }
    private void retrievePayments(PricingItem pricingItem) throws SQLException {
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
            // Only the first row is used. If the job has no driver or vehicle joined, the inner
            // join returns no rows and the badge, callsign and meter times stay unset.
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
        // For DIST the value is a distance, and for WAIT, ADUR and CUWT it is a duration. Every
        // other code gives a charged sum, so the fields filled below do not all hold money.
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

                // If a code appears in several rows, the last row read overwrites the earlier
                // values. Nothing is added together.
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

        // The procedure returns seven DECIMAL out parameters. Only parameters 5 and 6, the ASAP
        // and pre-booked fees, are kept, and they are returned in that order.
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

        // The close is reached only if nothing above throws. If an exception occurs earlier, the
        // statement is left open.
        if (cs1 != null) {
            cs1.close();
        }

        // Fill the collection with the booking fees.
        productFees.add(book_fee_asap);
        productFees.add(book_fee_pbok);
        return productFees;

    }

    /**
     * Column names are compared exactly as the driver reports them, so the case of the name
     * matters, and many drivers report them in upper case.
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
        if ((item == null) || (item.getAccount_Profile_ID() == 0)) {
            return;
        }

        final int accountProfileID = item.getAccount_Profile_ID();
        // The ref-number flag is stored on the first stop's contact info. It is skipped when the
        // account profile is zero or there is no contact info to hold it.
        if (item.getStopPoint(0) == null || item.getStopPoint(0).getContactInfo() == null) {
            return;
        }

        item.getStopPoint(0).getContactInfo().setRefNrFlag("Y".equalsIgnoreCase(UserAccountDAO.getAccountRefNrFlag(dbConnection, "" + accountProfileID)));
    }

    private String getAssignedTaxiCoSQL(String user) {
        // With no connection an empty string is returned, so no taxi-company filter is added to
        // the caller's query.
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
        HashSet columnNames = new HashSet();
        if (result == null) {
            return columnNames;
        }
        try {
            ResultSetMetaData resultMeta = result.getMetaData();
            if (resultMeta != null) {
                int columnCount = resultMeta.getColumnCount();

                // ResultSetMetaData columns start at 1, so the loop runs from 1 to the column
                // count inclusive.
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

        final Vector<StopPoint> stopPoints = cartItem.getStopPoints();

        if (stopPoints == null || stopPoints.size() == 0) {
            return false;
        }

        for (StopPoint stopPoint : stopPoints) {
            // Only stop points whose pickup address is marked forced are checked. A forced address
            // with id 0 counts as invalid.
            if (stopPoint != null && stopPoint.getPickupAddress() != null && stopPoint.getPickupAddress().getForcedAddressFlag()) {
                AddressItem forcedAddr = stopPoint.getForced_Address_Item();
                if (forcedAddr != null && forcedAddr.getAddressId() == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The method returns true only when a matching active 'V' stand row exists and its company
     * flag is "Y". No row, any other flag value, or an SQL error gives false.
     */
    private boolean isDummyForcedAddress(int addressID, int companyID) {
        // addressID and companyID are ints joined into the query text, so no bind parameters are
        // set before it runs.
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
