package com.dalsanor.pathfinder.callbooker.server.job.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.ExceptionDay;
import com.dalsanor.pathfinder.callbooker.server.cart.model.ExclusionDay;
import com.dalsanor.pathfinder.callbooker.server.cart.model.RTCInfo;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobBasicItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobContactItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobFlagsItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobItem;
import com.dalsanor.pathfinder.callbooker.server.job.model.JobPaymentItem;
import com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb.TaxiCompanyDAO;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.PhoneItem;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Reads and writes jobs: the job and order rows of a booking, the job stage, the read/write lock
 * held while a job is edited, wake-up calls, RTC schedules and the despatch steps (closest cab,
 * RTC despatch, forward to supervisor). The connection is the caller's and is never closed here,
 * except in getValidatedPriorities, which has none passed in.
 * An instance is bound to one job: JobDAO(con, jobId) for an existing job, or JobDAO() followed by
 * create (or setJobId).
 */
public class JobDAO
{
    private static Debug2 logger = Debug2.getLogger(JobDAO.class);

    /** System parameter holding how many vehicles one booking (one pickup address) may take. */
    private static final String MAX_VEHICLES_PARAMETER = "S_MAX_VEH_SAME_ADDRESS";

    private Connection connection;
    private int jobId;
    private int orderId;

    public JobDAO()
    {
    }

    /**
     * Binds the DAO to an existing job; the connection is kept for getOrderId().
     */
    public JobDAO(Connection con, int jobId)
    {
        this.connection = con;
        this.jobId = jobId;
    }

    public int getJobId()
    {
        return jobId;
    }

    public void setJobId(int jobId)
    {
        this.jobId = jobId;
        // Clears the cached order so that getOrderId() reads the order of the new job instead of
        // returning the old one.
        this.orderId = 0;
    }

    /**
     * The order of this DAO's job: the one create returned, otherwise read from JOBS through the
     * connection given to the constructor. 0 when there is none.
     */
    public int getOrderId() throws SQLException
    {
        // 0 also means "not read yet", so for a job with no JOBS row the query runs again on every
        // call. With no connection (no-argument constructor and no create), 0 is returned without
        // a read.
        if (orderId == 0 && connection != null && jobId > 0) {
            orderId = getOrderId(connection, jobId);
        }
        return orderId;
    }

    //*****************   Job and order rows   ***************************

    /**
     * Creates the order and the job of jItem in jItem's booking; jobId and orderId are then set
     * from the ids the procedure generates.
     */
    public void create(Connection con, JobItem jItem, String logonCode) throws SQLException
    {
        logger.info("create: bookingId=" + jItem.getBookingId() + " seq=" + jItem.getMultiOrderSeqNr());
        Integer telephoneId = getTelephoneId(con, jItem.getJobContactItem().getFirstPhoneItem());
        // The CLI number is looked up as a phone of its own, with no area code or extension. A
        // blank CLI number gives null and so a NULL id.
        Integer cliTelephoneId = getTelephoneId(con, new PhoneItem(null, jItem.getJobContactItem().getCliPhoneNr(), null, "N"));

        StringBuffer query = new StringBuffer();
        // create_job takes six leading parameters (booking, sequence, transferred-from job, logon
        // code and the two out ids). So bindJob starts at 7 and the job fields take positions 7 to
        // 63.
        query.append("{call booking.create_job(?,?,?,?,?,?,");
        query.append(jobParameterMarks());
        query.append(")}");

        CallableStatement cs = null;
        try {
            cs = con.prepareCall(query.toString());
            cs.setInt(1, jItem.getBookingId());
            cs.setInt(2, jItem.getMultiOrderSeqNr());
            setNumber(cs, 3, jItem.getTransferredFromJobId());
            cs.setString(4, logonCode);
            cs.registerOutParameter(5, Types.INTEGER);   // p_job_id
            cs.registerOutParameter(6, Types.INTEGER);   // p_order_id
            bindJob(cs, 7, jItem, telephoneId, cliTelephoneId);
            cs.execute();
            // The out parameters are read only after execute, since the ids exist only once the
            // procedure has run.
            jobId = cs.getInt(5);
            orderId = cs.getInt(6);
            // The connection is kept so that a later getOrderId() call works; orderId is already
            // set here, so no read is needed for it.
            connection = con;
        } finally {
            // Close errors are swallowed so they cannot hide the result or the exception of the
            // call itself.
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
        logger.debug("create ended: jobId=" + jobId + " orderId=" + orderId);
    }

    /**
     * Rewrites this DAO's job and its order from jItem.
     */
    public void modify(Connection con, JobItem jItem, String logonCode) throws SQLException
    {
        logger.info("modify: jobId=" + jobId);
        // Checked before the phone lookups, because booking.get_telephone_id may create telephone
        // rows, which would then be made for a DAO with no job.
        checkJobId();
        Integer telephoneId = getTelephoneId(con, jItem.getJobContactItem().getFirstPhoneItem());
        Integer cliTelephoneId = getTelephoneId(con, new PhoneItem(null, jItem.getJobContactItem().getCliPhoneNr(), null, "N"));

        StringBuffer query = new StringBuffer();
        // modify_job takes the job id and the logon code first, so the 57 job fields take
        // positions 3 to 59.
        query.append("{call booking.modify_job(?,?,");
        query.append(jobParameterMarks());
        query.append(")}");

        CallableStatement cs = null;
        try {
            cs = con.prepareCall(query.toString());
            cs.setInt(1, jobId);
            cs.setString(2, logonCode);
            bindJob(cs, 3, jItem, telephoneId, cliTelephoneId);
            cs.execute();
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
        logger.debug("modify ended: jobId=" + jobId);
    }

    /**
     * After a stand job is modified, puts this DAO's job back on the queue of jItem's stand.
     */
    public void modifyStandsJob(Connection con, JobItem jItem, String logonCode) throws SQLException
    {
        logger.info("modifyStandsJob: jobId=" + jobId + " standId=" + jItem.getStandId());
        checkJobId();
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{call despatch.modify_stand_job(?,?,?)}");
            cs.setInt(1, jobId);
            cs.setLong(2, jItem.getStandId());
            cs.setString(3, logonCode);
            cs.execute();
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * Writes this DAO's job stage and previous stage; an empty stage is stored as NULL.
     */
    public void updateJobStage(Connection con, String jobStage, String prevJobStage) throws SQLException
    {
        logger.info("updateJobStage: jobId=" + jobId + " stage=" + jobStage + " prevStage=" + prevJobStage);
        checkJobId();
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{call jobpf.update_job_stage(?,?,?)}");
            cs.setInt(1, jobId);
            cs.setString(2, emptyToNull(jobStage));
            cs.setString(3, emptyToNull(prevJobStage));
            cs.execute();
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * Ends the running auction round of this DAO's job now, so that a new round starts over the
     * changed job.
     */
    public void setAuctionTimerNow(Connection con) throws SQLException
    {
        logger.info("setAuctionTimerNow: jobId=" + jobId);
        checkJobId();
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{call despatch.set_auction_timer_now(?)}");
            cs.setInt(1, jobId);
            cs.execute();
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * Sends the passenger the booking details: sendOptions is two Y/N characters, the first for
     * an e-mail to email, the second for a text message to phoneNr.
     */
    public void sendPassenger(Connection con, String sendOptions, int taxiCoId, int jobId, int bookingId, int orderId,
                              String email, String phoneNr, String pickupAddress, String dropAddress) throws SQLException
    {
        logger.info("sendPassenger: jobId=" + jobId + " options=" + sendOptions);
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{call booking.send_passenger_details(?,?,?,?,?,?,?,?,?)}");
            cs.setString(1, sendOptions);
            cs.setInt(2, taxiCoId);
            cs.setInt(3, jobId);
            cs.setInt(4, bookingId);
            cs.setInt(5, orderId);
            cs.setString(6, email);
            cs.setString(7, phoneNr);
            cs.setString(8, pickupAddress);
            cs.setString(9, dropAddress);
            cs.execute();
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * Sets the job priority of each CartItem in cartItems. A manual priority (job priority flag
     * off) is taken as entered. Otherwise the most urgent (lowest positive) of the account's
     * priority, the service type's, the attributes' and the customer callback's wins; with none of
     * them the priority stays as it is. The account priority is also put on the first stop's
     * contact, as a job read back from the database carries it. The user name and password are
     * not checked here; the items are changed in place and the same collection is returned.
     */
    public Collection getValidatedPriorities(String userName, String password, Collection cartItems, int actionType)
            throws SQLException
    {
        logger.info("getValidatedPriorities: user=" + userName + " action=" + actionType);
        // Returned as is, without opening a connection.
        if (cartItems == null || cartItems.isEmpty()) {
            return cartItems;
        }
        Connection con = Utilities.getDBConnection();
        if (con == null) {
            throw new SQLException("getValidatedPriorities: no database connection");
        }
        try {
            Iterator it = cartItems.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                // Elements that are not CartItem are left untouched.
                if (item instanceof CartItem) {
                    validatePriority(con, (CartItem) item);
                }
            }
        } finally {
            // Unlike the caller-owned connections elsewhere, this one was opened here, so it is
            // closed here whatever happens.
            try {con.close();} catch (SQLException ignore) {}
        }
        return cartItems;
    }

    private void validatePriority(Connection con, CartItem cartItem) throws SQLException
    {
        // With the flag off the priority was entered by hand. A blank manual priority keeps
        // whatever priority the item already has.
        if (!cartItem.getJob_priority_Flag()) {
            String manual = cartItem.getManualJobPriority();
            if (manual != null && manual.trim().length() > 0) {
                cartItem.setJob_priority(manual.trim());
            }
            return;
        }
        ContactInformation contact = cartItem.getStopPoint(0).getContactInfo();
        // Without a company id on the item, the id is looked up from the company name.
        int taxiCoId = cartItem.getTaxiCompanyID() > 0 ? cartItem.getTaxiCompanyID()
                : TaxiCompanyDAO.getCompanyId(con, cartItem.getTaxi_Company());
        int accountPriority = getAccountPriority(contact.getAccount(), taxiCoId, con);
        // Stored on the contact even when it is 0, so the contact always carries the result of the
        // account lookup.
        contact.setJobPriority(accountPriority);

        // 0 means "none yet", and each source counts only when positive. E.g. account 3, service
        // type blank, attributes 5 and callback 2 give 2. All four at 0 leave the item's priority
        // unchanged.
        int best = 0;
        best = mostUrgent(best, accountPriority);
        // The service type priority is text; blank or non-numeric text counts as 0, i.e. no
        // priority.
        best = mostUrgent(best, toInt(cartItem.getServiceTypeAccount() == null ? null : cartItem.getServiceTypeAccount().getPriority()));
        best = mostUrgent(best, cartItem.getAttribute_priority());
        best = mostUrgent(best, cartItem.getCustCallbackPriority());
        if (best > 0) {
            cartItem.setJob_priority(String.valueOf(best));
        }
    }

    //*****************   Static job reads and writes   ***************************

    /**
     * The order id of a job, or 0 when the job does not exist.
     */
    public static int getOrderId(Connection con, int jobId) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = con.prepareStatement("SELECT order_id FROM jobs WHERE job_id = ?");
            ps.setInt(1, jobId);
            rs = ps.executeQuery();
            // A missing job gives 0, which getOrderId() also treats as "not read yet".
            return rs.next() ? rs.getInt(1) : 0;
        } finally {
            if (rs != null) {try {rs.close();} catch (SQLException ignore) {}}
            if (ps != null) {try {ps.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * The job's previous stage (JOBS.PREV_JOB_STAGE), or null when it has none or the job does
     * not exist.
     */
    public static String getPreviousJobStage(Connection con, int jobId) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = con.prepareStatement("SELECT prev_job_stage FROM jobs WHERE job_id = ?");
            ps.setInt(1, jobId);
            rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        } finally {
            if (rs != null) {try {rs.close();} catch (SQLException ignore) {}}
            if (ps != null) {try {ps.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * The display text of a job stage code, "" when the code has none.
     */
    public static String getJobStageText(Connection con, String stage) throws SQLException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = con.prepareStatement("SELECT jobpf.get_jobs_state_text(?) AS STATE_TEXT FROM dual");
            ps.setString(1, stage);
            rs = ps.executeQuery();
            String text = rs.next() ? rs.getString(1) : null;
            // No row and a NULL text both give "".
            return text == null ? "" : text;
        } finally {
            if (rs != null) {try {rs.close();} catch (SQLException ignore) {}}
            if (ps != null) {try {ps.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * The job priority of the account card in the company: the priority of the account user's
     * own profile when the user is not the account's default user, otherwise of the customer
     * account's profile. 0 when there is no such account or it has no priority.
     */
    public static int getAccountPriority(String acctCardNr, int taxiCoId, Connection con) throws SQLException
    {
        if (acctCardNr == null || acctCardNr.trim().length() == 0) {
            return 0;
        }
        // DECODE takes the user's own profile only when default_flag is 'N'. Any other value, NULL
        // included, takes the customer account's profile.
        String query = "SELECT p.job_priority"
                     + " FROM account_users au, customer_accounts ca, account_groups ag, profiles p"
                     + " WHERE au.acct_card_nr = ?"
                     + " AND ca.account_id = au.account_id"
                     + " AND ag.acct_group_id = ca.acct_group_id"
                     + " AND ag.taxi_co_id = ?"
                     + " AND p.profile_id = DECODE(au.default_flag, 'N', au.profile_id, ca.profile_id)";
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = con.prepareStatement(query);
            ps.setString(1, acctCardNr);
            ps.setInt(2, taxiCoId);
            rs = ps.executeQuery();
            // Only the first row is used if the card matches several; a NULL job_priority reads as
            // 0.
            return rs.next() ? rs.getInt(1) : 0;
        } finally {
            if (rs != null) {try {rs.close();} catch (SQLException ignore) {}}
            if (ps != null) {try {ps.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * True while the booking may take one more vehicle: its live jobs (not completed or
     * scrubbed) are fewer than the S_MAX_VEH_SAME_ADDRESS system parameter. Without that
     * parameter there is no limit.
     */
    public static boolean isMaxVehicleAtSameAddress(Connection con, int bookingId) throws SQLException
    {
        // A missing, blank, non-numeric, zero or negative parameter gives 0 here and so no limit.
        int maxVehicles = toInt(getSystemParameter(con, MAX_VEHICLES_PARAMETER));
        if (maxVehicles <= 0) {
            return true;
        }
        String query = "SELECT COUNT(*) FROM jobs j, orders o"
                     + " WHERE o.order_id = j.order_id"
                     + " AND o.booking_id = ?"
                     + " AND NVL(j.current_job_stage, ' ') NOT IN ('C', 'S')";
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = con.prepareStatement(query);
            ps.setInt(1, bookingId);
            rs = ps.executeQuery();
            int vehicles = rs.next() ? rs.getInt(1) : 0;
            logger.debug("isMaxVehicleAtSameAddress: bookingId=" + bookingId + " vehicles=" + vehicles + " max=" + maxVehicles);
            // E.g. a maximum of 3 with 2 live jobs gives true; with 3 live jobs it gives false.
            return vehicles < maxVehicles;
        } finally {
            if (rs != null) {try {rs.close();} catch (SQLException ignore) {}}
            if (ps != null) {try {ps.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * Sets the job's type (JOBS.JOB_TYPE), e.g. "E" for a held RTC template.
     */
    public static void updateJobType(Connection con, String jobId, String jobType) throws SQLException
    {
        logger.info("updateJobType: jobId=" + jobId + " type=" + jobType);
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{call jobpf.update_job_type(?,?)}");
            // The text id is trimmed and parsed here. Non-numeric text throws
            // NumberFormatException before any call is made.
            cs.setInt(1, Integer.parseInt(jobId.trim()));
            cs.setString(2, jobType);
            cs.execute();
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    //*****************   Read/write lock   ***************************

    /**
     * Mode "C" (change) or "R" (redispatch) locks the job for logonCode and fails when another
     * user holds the lock; mode "Y" releases logonCode's lock and reopens the job to despatch.
     */
    public static void openReadWrite(Connection con, int jobId, String logonCode, String mode) throws SQLException
    {
        logger.info("openReadWrite: jobId=" + jobId + " user=" + logonCode + " mode=" + mode);
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{call despatch.open_read_write(?,?,?)}");
            cs.setInt(1, jobId);
            cs.setString(2, logonCode);
            cs.setString(3, mode);
            cs.execute();
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * Drops logonCode's read/write lock on the job without reopening it; true when logonCode
     * held the lock, false when it did not (nothing changes then).
     */
    public static boolean cancelReadWrite(Connection con, int jobId, String logonCode) throws SQLException
    {
        logger.info("cancelReadWrite: jobId=" + jobId + " user=" + logonCode);
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{? = call despatch.cancel_read_write(?,?)}");
            cs.registerOutParameter(1, Types.INTEGER);
            cs.setInt(2, jobId);
            cs.setString(3, logonCode);
            cs.execute();
            // The function returns 1 when logonCode held the lock; any other value is read as
            // false.
            return cs.getInt(1) == 1;
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    //*****************   Despatch   ***************************

    /**
     * Books the closest cab for a forward-booked job.
     */
    public static void bookClosestCab(Connection con, int jobId, String logonCode) throws SQLException
    {
        callJobProcedure(con, "{call despatch.book_closest_cab(?,?)}", jobId, logonCode);
    }

    /**
     * Redoes the closest-cab booking of a modified forward job; the caller must hold the job's
     * read/write lock.
     */
    public static void modifyClosestCab(Connection con, int jobId, String logonCode) throws SQLException
    {
        callJobProcedure(con, "{call despatch.modify_closest_cab(?,?)}", jobId, logonCode);
    }

    /**
     * Cancels the jobs already pre-booked from an RTC template, before its schedule is stored
     * again.
     */
    public static void cancelExistingPB(Connection con, int jobId, String logonCode) throws SQLException
    {
        callJobProcedure(con, "{call despatch.cancel_existing_pb(?,?)}", jobId, logonCode);
    }

    /**
     * Forwards the job to a supervisor with the reason; holdJob also puts it on hold. True when
     * forwarded, false when the job cannot be (unknown or already completed).
     */
    public static boolean forwardJobToSupervisor(Connection con, int jobId, String reason, String logonCode, boolean holdJob)
            throws SQLException
    {
        logger.info("forwardJobToSupervisor: jobId=" + jobId + " reason=" + reason + " hold=" + holdJob);
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{? = call despatch.forward_to_supervisor(?,?,?,?)}");
            cs.registerOutParameter(1, Types.INTEGER);
            cs.setInt(2, jobId);
            cs.setString(3, reason);
            cs.setString(4, logonCode);
            cs.setString(5, holdJob ? "Y" : "N");
            cs.execute();
            // Same convention as cancelReadWrite: only 1 means forwarded.
            return cs.getInt(1) == 1;
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * The next trip of an RTC template that is ready to book: [0] its schedule id, [1] its pickup
     * time ("YYYY-MM-DD HH24:MI"); both null when none is due.
     */
    public static String[] getNextRTB(Connection con, int jobId) throws SQLException
    {
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{call despatch.get_next_rtb(?,?,?)}");
            cs.setInt(1, jobId);
            cs.registerOutParameter(2, Types.VARCHAR);
            cs.registerOutParameter(3, Types.VARCHAR);
            cs.execute();
            // Both come back as text, the schedule id included, so the caller converts it before
            // passing it to despatchRTCJob, which takes an int.
            String[] values = new String[] {cs.getString(2), cs.getString(3)};
            logger.debug("getNextRTB: jobId=" + jobId + " schedule=" + values[0] + " pickup=" + values[1]);
            return values;
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * Creates the RTC template's trip of that schedule at that pickup time (as getNextRTB gave
     * them) and despatches it.
     */
    public static void despatchRTCJob(Connection con, int jobId, int scheduleId, String pickupDtm, String logonCode)
            throws SQLException
    {
        logger.info("despatchRTCJob: jobId=" + jobId + " schedule=" + scheduleId + " pickup=" + pickupDtm);
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{call despatch.despatch_rtc_job(?,?,?,?)}");
            cs.setInt(1, jobId);
            cs.setInt(2, scheduleId);
            cs.setString(3, pickupDtm);
            cs.setString(4, logonCode);
            cs.execute();
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    //*****************   Wake-up calls and RTC schedules   ***************************

    /**
     * Books a wake-up call at wakeUpTimeCall ("yyyy-MMM-dd HH:mm") to the contact's phone, for
     * the job or, with a null jobId, on its own.
     */
    public static void bookWakeupCall(Connection con, String wakeUpTimeCall, String jobId, int taxiCoId,
                                      ContactInformation contact) throws SQLException
    {
        logger.info("bookWakeupCall: jobId=" + jobId + " time=" + wakeUpTimeCall);
        // A blank or unreadable time fails here, before anything is written. bindJob instead binds
        // such a time as NULL.
        Date wakeupDtm = parseCallbookerDate(wakeUpTimeCall);
        if (wakeupDtm == null) {
            throw new SQLException("bookWakeupCall: invalid wake-up time '" + wakeUpTimeCall + "'");
        }
        // The phone is the contact's telephone with its area code and extension, or else its
        // telephone number fields.
        boolean telephone = contact.getTelephone() != null && contact.getTelephone().trim().length() > 0;
        // A blank contact name falls back to the given name.
        String name = contact.getcontactName() != null && contact.getcontactName().trim().length() > 0
                ? contact.getcontactName() : contact.getGivenName();

        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{call WakeUp.Book(?,?,?,?,?,?,?)}");
            cs.setTimestamp(1, new Timestamp(wakeupDtm.getTime()));
            // A null or blank jobId books the call without a job; non-numeric text fails with an
            // SQLException.
            setNumber(cs, 2, jobId);
            cs.setInt(3, taxiCoId);
            cs.setString(4, name);
            // The one telephone test picks all three fields, so area code, number and extension
            // never mix the two sets of contact fields.
            cs.setString(5, telephone ? contact.getAreaCode() : contact.getTelephoneArea());
            cs.setString(6, telephone ? contact.getTelephone() : contact.getTelephoneNo());
            cs.setString(7, telephone ? contact.getTelExt() : contact.getTelephoneExt());
            cs.execute();
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    /**
     * Stores the RTC schedule of the cart (cartItem.getRTCInfo()) for the RTC template job: the
     * schedule with its days and times, then each exception day and each exclusion range. On
     * modify ('M') the template's previous schedule is replaced. The trips it generates take
     * sharedRideState, and are held when the named driver/vehicle attributes do not match.
     */
    public static void insertRTCInfo(Connection con, CartItem cartItem, int jobId, String sharedRideState,
                                     boolean attributeMatch, char actionType, String logonCode) throws SQLException
    {
        logger.info("insertRTCInfo: jobId=" + jobId + " action=" + actionType);
        RTCInfo rtc = cartItem.getRTCInfo();
        // Both dates are required before anything is written, so a failure here leaves no schedule
        // rows.
        if (rtc == null || rtc.getStartDate() == null || rtc.getEndDate() == null) {
            throw new SQLException("insertRTCInfo: RTC job " + jobId + " has no schedule dates");
        }

        // The times go as one comma-separated text, e.g. {480, 1020} gives "480,1020"; a null or
        // empty array gives "".
        StringBuffer times = new StringBuffer();
        int[] timeOfDay = rtc.getTimeOfDayArray();
        for (int i = 0; timeOfDay != null && i < timeOfDay.length; i++) {
            if (i > 0) times.append(',');
            times.append(timeOfDay[i]);
        }

        int scheduleId;
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{? = call booking.create_rtc_schedule(?,?,?,?,?,?,?,?,?,?)}");
            cs.registerOutParameter(1, Types.INTEGER);
            cs.setInt(2, jobId);
            cs.setTimestamp(3, new Timestamp(rtc.getStartDate().getTimeInMillis()));
            cs.setTimestamp(4, new Timestamp(rtc.getEndDate().getTimeInMillis()));
            // Booleans are sent as "Y"/"N" text.
            cs.setString(5, rtc.getBiWeeklyFlag() ? "Y" : "N");
            cs.setString(6, times.toString());
            cs.setInt(7, rtc.getWakeupOffset());
            cs.setString(8, sharedRideState);
            cs.setString(9, attributeMatch ? "Y" : "N");
            // The action character is sent as a one-character string, e.g. 'M'.
            cs.setString(10, String.valueOf(actionType));
            cs.setString(11, logonCode);
            cs.execute();
            // This is the parent id of the exception and exclusion rows below, so those can only
            // be written after the schedule call.
            scheduleId = cs.getInt(1);
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }

        Iterator it = rtc.getExceptionDays().iterator();
        while (it.hasNext()) {
            ExceptionDay day = (ExceptionDay) it.next();
            // Reset so that, if prepareCall fails, the finally does not close the previous
            // iteration's statement again.
            cs = null;
            try {
                cs = con.prepareCall("{call booking.create_rtc_exception(?,?,?,?)}");
                cs.setInt(1, scheduleId);
                cs.setTimestamp(2, new Timestamp(day.exceptionDate.getTimeInMillis()));
                cs.setInt(3, day.iNewTimeInMinute);
                cs.setString(4, logonCode);
                cs.execute();
            } finally {
                if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
            }
        }

        it = rtc.getExclusionDays().iterator();
        while (it.hasNext()) {
            ExclusionDay range = (ExclusionDay) it.next();
            cs = null;
            try {
                cs = con.prepareCall("{call booking.create_rtc_exclusion(?,?,?,?,?)}");
                cs.setInt(1, scheduleId);
                cs.setTimestamp(2, new Timestamp(range.startDate.getTimeInMillis()));
                cs.setTimestamp(3, new Timestamp(range.endDate.getTimeInMillis()));
                cs.setString(4, range.strDaySetName);
                cs.setString(5, logonCode);
                cs.execute();
            } finally {
                if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
            }
        }
        logger.debug("insertRTCInfo ended: jobId=" + jobId + " scheduleId=" + scheduleId);
    }

    //*****************   Helpers   ***************************

    private void checkJobId() throws SQLException
    {
        if (jobId <= 0) {
            throw new SQLException("JobDAO: no job id set");
        }
    }

    /** Runs a despatch procedure that takes (p_job_id, p_logon_code). */
    private static void callJobProcedure(Connection con, String call, int jobId, String logonCode) throws SQLException
    {
        logger.info(call + ": jobId=" + jobId + " user=" + logonCode);
        CallableStatement cs = null;
        try {
            cs = con.prepareCall(call);
            cs.setInt(1, jobId);
            cs.setString(2, logonCode);
            cs.execute();
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    /** The placeholders of the job fields that bindJob sets. */
    private static String jobParameterMarks()
    {
        StringBuffer marks = new StringBuffer();
        // The marks are joined by commas with none leading or trailing, e.g. 3 fields give
        // "?,?,?". Each caller's prefix already ends with a comma.
        for (int i = 0; i < JOB_FIELD_COUNT; i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        return marks.toString();
    }

    /** How many job fields bindJob binds. */
    private static final int JOB_FIELD_COUNT = 57;

    /**
     * Binds the job fields shared by booking.create_job and booking.modify_job from position
     * index on; the order must match both procedures' parameter lists.
     */
    private static void bindJob(CallableStatement cs, int index, JobItem jItem, Integer telephoneId, Integer cliTelephoneId)
            throws SQLException
    {
        JobBasicItem basic = jItem.getJobBasicItem();
        JobContactItem contact = jItem.getJobContactItem();
        JobPaymentItem payment = jItem.getJobPaymentItem();
        JobFlagsItem flags = jItem.getJobFlagsItem();

        // Each index++ moves one parameter. Adding, removing or reordering a bind shifts every
        // later position in both procedures, and JOB_FIELD_COUNT has to follow.
        cs.setInt(index++, jItem.getTaxiCompId());
        cs.setString(index++, basic.getJobType());
        cs.setString(index++, basic.getJobStage());
        cs.setString(index++, basic.getSharedRideState());
        setTimestamp(cs, index++, basic.getRequestedPickupDtm());
        setNumber(cs, index++, basic.getNoOfPassengers());
        setNumber(cs, index++, basic.getPriority());
        cs.setInt(index++, basic.getLeadTime());
        setNumber(cs, index++, basic.getEstimatedDelay());
        setNumber(cs, index++, basic.getRunInAmount());
        cs.setInt(index++, basic.getAccountSetId());
        cs.setString(index++, basic.getCompany());
        cs.setString(index++, basic.getMonitorReason());
        // A blank or unparsable wake-up time is bound as NULL rather than failing.
        setTimestamp(cs, index++, parseCallbookerDate(basic.getWakeUpTimeCall()));
        cs.setInt(index++, basic.getCustCallbackCount());
        setTimestamp(cs, index++, basic.getLastCustCallbackTime());
        setId(cs, index++, basic.getWebProfileID());

        setNumber(cs, index++, jItem.getTariffId());
        setId(cs, index++, jItem.getStandId());
        cs.setString(index++, jItem.getExtraInformation());
        cs.setString(index++, jItem.getExtraInfo1());
        cs.setString(index++, jItem.getExtraInfo2());
        cs.setString(index++, jItem.getExtraInfo3());
        cs.setString(index++, jItem.getExtraInfo4());
        cs.setString(index++, jItem.getExtraInfo5());

        cs.setString(index++, contact.getContact());
        // A missing phone (null id) becomes 0, which setId sends as NULL.
        setId(cs, index++, telephoneId == null ? 0 : telephoneId.intValue());
        setId(cs, index++, cliTelephoneId == null ? 0 : cliTelephoneId.intValue());
        cs.setString(index++, contact.getEmail());
        cs.setString(index++, contact.isContinueWaitFlag() ? "Y" : "N");
        cs.setString(index++, contact.getEnvStats());

        cs.setString(index++, jItem.getJobNotesItem().getCalltakerNotes());
        cs.setString(index++, jItem.getJobNotesItem().getDriverNotes());
        // Attribute sets are sent as hex text.
        cs.setString(index++, jItem.getJobAttributesItem().getDriverAttributes().toHexString());
        cs.setString(index++, jItem.getJobAttributesItem().getVehicleAttributes().toHexString());

        setId(cs, index++, payment.getAcctUserId());
        cs.setString(index++, payment.getAccountName());
        cs.setString(index++, payment.getGroupAccountCode());
        cs.setString(index++, payment.getDepartmentCode());
        cs.setString(index++, payment.getUserCode());
        cs.setString(index++, payment.getUserName());

        cs.setString(index++, flags.getMonitorFlag());
        cs.setString(index++, flags.getEtaRequiredFlag());
        cs.setString(index++, flags.getPobRequiredFlag());
        cs.setString(index++, flags.getPutDownRequiredFlag());
        cs.setString(index++, flags.getReceiptFlag());
        cs.setString(index++, flags.getReturnFlag());
        cs.setString(index++, flags.getPreNotifyFlag());
        cs.setString(index++, flags.getReservableFlag());
        cs.setString(index++, flags.getNamedDriverFlag());
        cs.setString(index++, flags.getHeavyTrafficFlag());
        cs.setString(index++, flags.getDelayedDispatchFlag());
        cs.setString(index++, flags.getClearByVoiceFlag());
        cs.setString(index++, flags.getCallbackFlag());
        cs.setString(index++, flags.getEtaSMSFlag());
        cs.setString(index++, flags.getManualPriorityFlag());
        cs.setString(index++, flags.getLocalTripFlag());
    }

    /**
     * The TELEPHONE_NRS id of the phone (found or created by booking.get_telephone_id), or null
     * when the phone has no number.
     */
    private static Integer getTelephoneId(Connection con, PhoneItem phone) throws SQLException
    {
        if (phone == null || phone.getNumber() == null || phone.getNumber().trim().length() == 0) {
            return null;
        }
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{call booking.get_telephone_id(?,?,?,?,?)}");
            cs.setString(1, phone.getNumber());
            cs.setString(2, phone.getAreaCode());
            cs.setString(3, phone.getExt());
            cs.setString(4, phone.getType());
            cs.registerOutParameter(5, Types.DECIMAL);
            cs.execute();
            int id = cs.getInt(5);
            // A 0 from the procedure is taken as no id, so the job gets a NULL phone.
            return id == 0 ? null : Integer.valueOf(id);
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    private static String getSystemParameter(Connection con, String name) throws SQLException
    {
        CallableStatement cs = null;
        try {
            cs = con.prepareCall("{ ?=call server_utility.get_system_parameter(?) }");
            cs.registerOutParameter(1, Types.VARCHAR);
            cs.setString(2, name);
            cs.execute();
            // The parameter text as the function returns it, null when it returns NULL.
            return cs.getString(1);
        } finally {
            if (cs != null) {try {cs.close();} catch (SQLException ignore) {}}
        }
    }

    /** A numeric text as a NUMBER parameter; null or blank gives NULL, other text fails. */
    private static void setNumber(CallableStatement cs, int index, String value) throws SQLException
    {
        if (value == null || value.trim().length() == 0) {
            cs.setNull(index, Types.NUMERIC);
            return;
        }
        try {
            cs.setBigDecimal(index, new BigDecimal(value.trim()));
        } catch (NumberFormatException nfe) {
            // Turned into an SQLException so callers handle one exception type; the message names
            // the parameter position.
            throw new SQLException("parameter " + index + " is not a number: '" + value + "'");
        }
    }

    /** An id parameter; 0 or less gives NULL. */
    private static void setId(CallableStatement cs, int index, long id) throws SQLException
    {
        // Ids of 0 or less are sent as NULL, e.g. a job with stand id 0 is stored with no stand.
        if (id > 0) {
            cs.setLong(index, id);
        } else {
            cs.setNull(index, Types.INTEGER);
        }
    }

    private static void setTimestamp(CallableStatement cs, int index, Date date) throws SQLException
    {
        if (date == null) {
            // A null date is sent as a typed TIMESTAMP NULL.
            cs.setNull(index, Types.TIMESTAMP);
        } else {
            cs.setTimestamp(index, new Timestamp(date.getTime()));
        }
    }

    /** Parses "yyyy-MMM-dd HH:mm" (or "yyyy-MMM-dd HHmm"); null when blank or not a date. */
    private static Date parseCallbookerDate(String value)
    {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        // The main format is tried first, then the other one; if both fail the result is null.
        Date date = Utilities.convertUtilDate(value.trim(), Utilities.CALLBOOKER_DEFAULT_DATE_FORMAT);
        if (date == null) {
            date = Utilities.convertUtilDate(value.trim(), Utilities.CALLBOOKER_DEFAULT_OTHER_DATE_FORMAT);
        }
        return date;
    }

    private static String emptyToNull(String value)
    {
        // Only the empty string becomes NULL; a blank such as " " is passed on as is.
        return (value == null || value.length() == 0) ? null : value;
    }

    /** A whole number from text, 0 when blank or not a number. */
    private static int toInt(String value)
    {
        if (value == null) {
            return 0;
        }
        try {
            // Trimmed first, so " 7 " gives 7, while "7.5" or "abc" gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    /** The more urgent (lower) of two priorities, where 0 or less means none. */
    private static int mostUrgent(int current, int candidate)
    {
        if (candidate <= 0) return current;
        // E.g. mostUrgent(0, 5) = 5, mostUrgent(5, 3) = 3, mostUrgent(3, 7) = 3, mostUrgent(3, 0)
        // = 3.
        return (current <= 0 || candidate < current) ? candidate : current;
    }
}
