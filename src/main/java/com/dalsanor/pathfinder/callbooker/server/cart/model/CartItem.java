/*
 * Holds the mutable, serializable state of one booked job: its stop points, driver and vehicle
 * attributes, call-taker and driver notes, price strings, pickup date and time, and many status
 * flags, mostly exposed through plain getters and setters. The no-argument constructor sets
 * working defaults and seeds one empty StopPoint. The two long constructors instead take values
 * already read for an existing job, turn letter codes into the words or flags the rest of the
 * class uses, and write contact, phone and price details into the first stop point. setTime and
 * setDate keep each raw string next to its parsed numeric parts, and copy() takes over another
 * item's state, mostly by sharing references. Every constructor resets the customer-callback
 * fields through initializeCustCallbackValues, either directly or by delegating with this(...).
 */
package com.dalsanor.pathfinder.callbooker.server.cart.model;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.model.IPromoPayTypeItem;
import com.dalsanor.pathfinder.callbooker.server.util.Address;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.ServiceTypes;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the details of a job being booked or edited.
 */
public class CartItem implements Serializable {
    /**
     * Both flags start false, change only through their setters, and are carried over by copy().
     */
    private boolean readOnlyFlag = false;
    private boolean heldTemplateFlag = false;

    private static Debug2 logger = Debug2.getLogger(CartItem.class);

    private PricingItem pricingItem = null;

    private boolean quickBookFlag = false;

    /**
     * Kept apart from serviceType. getAccountService and setAccountService use this field, while
     * getServiceTypeAccount and setServiceTypeAccount use serviceType, which is where the database
     * constructors write the account set id.
     */
    private ServiceTypes accountService;
    private String manualJobPriority = "";

    /**
     * Alternative fixed trips, each held as its own CartItem. addFixedTrip appends,
     * resetFixedAccountTrips clears, and getFixedTrips hands out this same list, so callers change
     * it in place.
     */
    private ArrayList fixedTrips = new ArrayList();

    /**
     * Account trips, held as CartItem objects. copy() shares this list reference with the source
     * item, so a later resetAccountTrips on either item empties the list both of them see.
     */
    private ArrayList accountTrips = new ArrayList();

    /**
     * Holds the editable part of the call-taker notes. Both database constructors fill it from
     * Utilities.getManualNotes, and getCombinedOperatorNotes joins it with operatorNotes, which
     * holds the read-only part.
     */
    private String manualOperatorNotes = "";
    /**
     * These public account-note fields start as empty strings. The first database constructor
     * overwrites each one only when its argument is non-null.
     */
    public String acctOperatorNotes = "";
    public String acctDriverNotes = "";

    private String itemId;
    private Collection vehicleAttributes;
    private Collection driverAttributes;
    /** The template data. */
    private Collection templateData;
    /**
     * Ordered stop points. Index 0 is the one the constructors and every buildStopPt helper read
     * and write. The no-argument constructor seeds this list with one empty StopPoint, but other
     * constructors replace it with a caller-supplied list.
     */
    private Vector<StopPoint> stopPoints;
    private String driverNotes;
    /**
     * taxiCount and itemCost are multiplied by getTotalCost. The second database constructor fixes
     * the count at 1 and the cost at 0.0.
     */
    private int taxiCount;
    private double itemCost;

    private String organisation;
    private String jobId;


    private String telephoneId;
    private String accountId;
    /**
     * Holds a one-letter job state, which isTBAJobStage compares with the JOB_STATE_* constants.
     * previousJobStage is only stored and returned.
     */
    private String currentjob_stage;
    private String previousJobStage;
    private Collection jobDetail;
    private Collection zoneDetail;
    private Collection forced_Addresses;
    private String time_estimated;
    /**
     * The flag is true after the no-argument constructor (and the two-string constructor that runs
     * it), and it comes from the argument in the twelve-argument form. Every other constructor
     * leaves the Java default, false.
     */
    private boolean pre_book_flag;

    private Collection detailInfo;

    private String job_priority;

    private boolean attributeFlag;
    private boolean jobFlag;
    /**
     * The first database constructor branches on this value. Action type 12 keeps the read-only
     * notes, and types 10 and 12 both skip appending pickup notes to the first pickup address.
     */
    private int actionType;

    private String traiff_nr;

    private String ridechargeJobId;
    private String quickBKCallerNr;

    /**
     * The raw time string is kept next to its parsed hour and minute. setTime fills all three,
     * using -1 for both parts when parsing fails. setHour and setMinute change only the numbers.
     */
    private String time;
    private int    iHour;
    private int    iMinute;

    /**
     * The raw date string is kept next to its parsed day, month and year. setDate fills the
     * numbers only for ten-character input. The second database constructor assigns the raw date
     * directly, so the numbers stay 0 there.
     */
    private String date;
    private int    iYear;
    private int    iMonth;

    private int    iDay;

    private String bookTime;
    private String bookDate;

    private String ETATime;
    private String ETADate;

    /**
     * Credentials default to empty strings. They are set by the credential-taking constructors, by
     * setUserName and setPassword, and by copy().
     */
    private String strUserName  = "";
    private String strPassword  = "";

    /**
     * Public flag. setDate sets it true only after splitting a ten-character date without error,
     * and clears it in every other case.
     */
    public boolean bNormalDateFormat;

    /**
     * Holds the read-only part of the call-taker notes. The first database constructor sets it
     * only for action type 12, and the second sets it whenever notes are given.
     */
    private String operatorNotes;
    private String PICKUP_DTM_TAKER_QUOTE;
    private String PICKUP_DTM_TAKER_QUOTETIME;

    private String JOB_TYPE;
    private String passengerNumber;

    private String hostAddress;

    private boolean falgModify;

    private boolean returnFlag;

    private String relatedJobId;

    private boolean hold_flag;

    private boolean wb_hold_flag = false;

    private boolean imm_flag;

    private String Taxi_Company;
    private boolean rtc_flag_db;
    private String reason;
    private CartModel cm;
    private boolean flagMultipleStopPoints;

    /**
     * Holds the word form of the share-ride state ("None", "Candidate", "Component", "Actual").
     * Both database constructors map single letters to these words, and isSharedRideJob treats
     * only "None" as not shared.
     */
    private String shared_ride;
    /**
     * After each addCartItemTripSegmentsCollection call, this holds the segment just added; the
     * Vector below holds every segment added, in call order.
     */
    private CartItem cartItem_trip_segments;
    private int elementCounter;
    private String query;

    private Collection jobStatusDetails = new ArrayList();
    private Vector cartItemTripSegmentsCollection = new Vector();
    private int comboShareRide;
    private String state_Text;
    private String callSign;
    private String taxiRegistration;

    private OrderVO orderVO;
    private VehicleOrderVO vehicleOrderVO;

    private boolean flagaccount_account_card;
    private String total_Lead_Time;
    private String lead_Time;
    private Object date_multilangual;
    private String error_message;
    private String layout_amount;
    private boolean already_Address_job;
    private boolean serachFlag;

    private boolean forcedAddressFlag;
    private boolean jobNamedDriverFlag;
    private int address_id;
    private int setDown_Address_id;
    private int area_id;
    private int setDown_area_id;
    private int block_Face_id;
    private int setBlock_Face_id;
    private AddressItem forced_Address_Item;
    private int forced_address_id;
    private int forced_area_id;
    private int forced_block_id;
    private String booking_type;
    private String db_job_type;
    private int taxi_company_id;
    private int db_account_id;
    private String tariff_id;
    private String drv_raw_string;
    private String veh_raw_string;
    private Collection product_codes;
    private String payment_type;
    private String date_time;
    private String monitor_flag;
    private String service_product;
    private boolean advise_Arrival_flag;
    /**
     * Created by the field initializer, so it is non-null in every constructor. The database
     * constructors rely on this when they call getServiceTypeAccount().setAccountSetId without a
     * null check.
     */
    private ServiceTypes serviceType = new ServiceTypes();
    private boolean job_priority_Flag;
    private int attribute_priority;
    private boolean date_flag;
    private boolean closet_cab_flag;
    private long standId;
    private boolean stand_jobs_flag;
    private boolean redespatch_flag;
    private boolean modifyReDispatchJob = false;
    private String wake_time = new String();
    private boolean with_out_job = false;
    private Object wake_upDate;
    private String job_Price;
    private String tripPrice;
    private String tripTime;
    private String tripDistance;
    private Collection areaAttributes = new ArrayList();
    private Collection account_attributes = new ArrayList();
    private Collection manualAttributes = new ArrayList();
    private Collection addressAttributes = new ArrayList();
    private Collection regionAttributes = new ArrayList();
    private ArrayList<String> disabledAttributes = new ArrayList<String>();
    private Collection reservableAttributes = new ArrayList();
    private Collection reservableRemoveAttributes = new ArrayList();

    private String acct_organization;
    private int index;

    /**
     * monitar_flag and revalidate_flag start as "N" and are separate from monitor_flag above,
     * which is set through setMonitorFlag and has no initial value.
     */
    private String monitar_flag = "N";
    private String revalidate_flag = "N";
    private boolean hook_Full_Info_Flag = false;
    private boolean hook_Full_Ignore_Flag = false;
    private int manual_Entered_Lead_Time = 0;
    private String monitor_reason = new String();
    private String revalidate_reason = new String();
    /**
     * Starts null, unlike most reason fields here, so getJobModificationReason can return null
     * until a reason is set.
     */
    private String jobModificationReason = null;

    private String fixed_trip_price;
    private String trip_Matrix_Date;
    private String serviceType_Trip_Matrix;
    private int account_Profile_ID;
    private String total_Lead_Time_After_Booking = new String();
    private boolean disable_Reservable_Flag = false;
    private boolean disable_Driver_Vehicle_Flag = false;
    private boolean disable_Driver_Vehicle_Reservable = false;
    private boolean bReservableFlagInAttributes = false;
    private String reservableFlagMassage = "";
    private boolean populate_flag = false;
    private boolean multiple_jobs_show_flag = false;
    /**
     * Job id Vector, stored by reference and null until setVectorJobIDs is called.
     */
    private Vector job_ids;
    private boolean remove_attribute_Required;
    private int attribute_lead_Time = 0;
    private boolean disabled_attribures = false;
    private Object messageId;
    private String oriJobIdOfCompletedJob; // the job_id of a completed job
    /**
     * Starts as an empty string and is only stored and returned. The database constructors take
     * their own separator argument rather than reading this field.
     */
    private String notesSeparator = "";

    private String vehicleStatus = "";

    /**
     * The template-flag methods also read and write this field, so getTemplateFlag and the RTC job
     * flag always give the same value. It is distinct from rtc_flag_db, which setRTCFLAG writes.
     */
    private boolean RTCJobFlag;
    /**
     * The no-argument constructor creates an empty RTCInfo, and copy() makes a new RTCInfo from
     * the source's object. getStartDateString and getEndDateString return "" while this is null.
     */
    private RTCInfo rtcInfo;

    private String language_Selected;
    private String inter_Actual_ShareRide_JobID;

    private boolean pfaJobFlag;

    private boolean driver_Vehicle_Attribute_Match;

    private boolean checkAlreadyBookDriver = false;
    private boolean checkAlreadyHookFlag = false;

    private boolean sessionRollbackFlag = false;

    private boolean forwardWithOutJobFlag = false;

    private String jobCalloutValue = "";
    /**
     * Defaults to "N", and getJobCalloutValueAbbr also returns "N" if a null was set, so readers
     * never see null.
     */
    private String jobCalloutValueAbbr = "N";
    private boolean jobCalloutManualSelected = false;

    private boolean redispatchSingleJobFlag = false;
    private String redespatchJobBaseId = "";
    private boolean alreadyForwardedFlag = false;
    /**
     * Package-visible attribute strings. The first database constructor fills them from its
     * driverAttr and vehicleAttr arguments, leaving the attribute collections unset.
     */
    String driverAttributeBinary;
    String vehicleAttributeBinary;

    /** The extra information for an account job */
    private String extraInformation;

    private String extraInfo1;

    private String extraInfo2;

    private String extraInfo3;

    private String extraInfo4;

    private String extraInfo5;
    private boolean raiseSupervisorEvent = false;
    private String eventType = "";

    private String defaultFixTripFlag = "N";

    private boolean manualMonitorFlag = false;
    private boolean manualLocalTripFlag = false;

    private String runin_amount;
    private String booking_fee_pbok;
    private String booking_fee_asap;
    private String uplift_fee;
    private String fixed_trip_markup;
    private String jobCompletedDate;
    private String jobCompletedTime;
    private String driverBadgeNr;
    private String vehicleCallsign;
    private String credit_card_nr;

    /** The user code */
    private String userCode;

    /** The origin code */
    private String originCode;

    private boolean transferJob = false;
    private boolean dbLockFailed = false;
    /**
     * Customer-callback state. A lastCustCallbackTime at epoch zero stands for no callback, which
     * getLastCustCallbackTimeString shows as "". The count rises through
     * incrementCustCallbackCount. initializeCustCallbackValues resets the priority and the three
     * flags below.
     */
    private Date lastCustCallbackTime;
    private int custCallbackCount;
    private int custCallbackPriority;
    private boolean custCallbackFlag;
    /** If hideEditPromptFlag is true, suppress the edit job prompt. */
    private boolean hideEditPromptFlag;
    private boolean forwardCustCallbackFlag;
    private int webUserProfileID = 0;

    /** The locked by code */
    private String lockedByCode;

    private boolean webBookerFlag = false;

    /**
     * The promotional payment item, shared by reference through copy() and null until set.
     */
    private IPromoPayTypeItem promoPaymentInfo = null;
    private String sendPassengerFlags;

    private boolean isAppendAutoPopNotesOnServer = false;

    /**
     * Job-state letters. isTBAJobStage compares currentjob_stage with the three advise codes, and
     * the first database constructor compares jobType with JOB_STATE_HOLD for web bookings. The
     * second database constructor tests jobType against the literal "I", the same letter as
     * JOB_STATE_TIME_ADVISE.
     */
    public static final String JOB_STATE_DATE_AND_TIME_ADVISE = "A";
    public static final String JOB_STATE_DATE_ADVISE = "D";
    public static final String JOB_STATE_TIME_ADVISE = "I";
    public static final String JOB_STATE_COMPLETED = "C";
    public static final String JOB_STATE_PENDING = "P";
    public static final String JOB_STATE_HOLD = "H";
    public static final String JOB_STATE_UNDER_DISPATCH = "W";
    public static final String JOB_STATE_BOOKED = "B";

    public static final char JOB_STAGE_UNDER_DISPATCH = 'W';
    public static final char JOB_STAGE_VEHICLE = 'V';
    public static final char JOB_STAGE_COMPLETED = 'C';

    public static final char VEHICLE_STATUS_OFFERING = 'O';
    public static final char VEHICLE_STATUS_ACCEPTED = 'Y';
    public static final char VEHICLE_STATUS_ARRIVED = 'A';
    public static final char VEHICLE_STATUS_POB = 'P';

    /**
     * Sets the defaults most callers rely on: empty strings for notes, quote and price fields,
     * Vector-backed attribute, detail and forced-address collections, and pre-booking switched on.
     * It also sets shared ride to "None", marks the driver and vehicle attributes as matching,
     * creates fresh OrderVO, VehicleOrderVO, AddressItem and RTCInfo objects, and seeds a
     * stop-point list holding one empty StopPoint.
     */
    public CartItem() {
    	  pfaJobFlag = false;

        strUserName = "";
        strPassword      = "";

        itemId           = new String();
        vehicleAttributes = new Vector();
        driverAttributes  = new Vector();
        stopPoints       = new Vector();

        // Seeding one StopPoint means the list is not empty after this constructor, so
        // getStopPoint(0) returns an object rather than null, and the buildStopPt helpers go past
        // their empty-list check.
        StopPoint sp = new StopPoint();

        stopPoints.add(sp);

        driverNotes      = new String();
        taxiCount        = 0;
        itemCost         = 0.0;
        currentjob_stage = currentjob_stage;
        previousJobStage = previousJobStage;
        accountId        = accountId;
        telephoneId      = telephoneId;
        jobDetail = new Vector();
        zoneDetail = new Vector();
        pre_book_flag=true;
        actionType=0;
        operatorNotes           = new String();
        PICKUP_DTM_TAKER_QUOTE = new String();
        PICKUP_DTM_TAKER_QUOTETIME = new String();
        JOB_TYPE = new String();
        passengerNumber = new String();
        hostAddress = new String();
        relatedJobId =new String();
        rtc_flag_db = false;
        reason = new String();
        cm = cm;
        flagMultipleStopPoints=flagMultipleStopPoints;
        forced_Addresses = new Vector();
        shared_ride = new String();
        comboShareRide = 0;
        // Overrides the empty string assigned two lines above. "None" is the value isSharedRideJob
        // reads as not shared.
        shared_ride = "None";
        orderVO = new OrderVO();
        vehicleOrderVO = new VehicleOrderVO();
        total_Lead_Time = "";
        lead_Time = "";
        date_multilangual = date_multilangual;
        flagaccount_account_card = true;
        error_message = error_message;
        layout_amount =  layout_amount;

        already_Address_job = false;
        address_id = 0;
        setDown_Address_id = 0;
        forcedAddressFlag = false;
        forced_Address_Item = new AddressItem();

        booking_type = booking_type;
        db_job_type = db_job_type;
        taxi_company_id = taxi_company_id;
        db_account_id = db_account_id;
        tariff_id = tariff_id;
        drv_raw_string = drv_raw_string;
        veh_raw_string = veh_raw_string;
        product_codes = product_codes;
        payment_type = payment_type;
        date_time = date_time;
        monitor_flag = monitor_flag;
        service_product = service_product;
        job_priority = "";
        jobStatusDetails = new ArrayList();
        wake_time = new String();
        job_priority_Flag = false;
        wake_upDate = wake_upDate;
        attribute_priority = 0;
        job_Price = "";
        tripPrice = "";
        tripTime = "";
        time_estimated = "";
        monitar_flag = monitar_flag;
        revalidate_flag = revalidate_flag;
        hook_Full_Info_Flag = false;
        hook_Full_Ignore_Flag = false;
        manual_Entered_Lead_Time = 0;
        monitor_reason = monitor_reason;
        revalidate_reason = revalidate_reason;
        fixed_trip_price = "";
        trip_Matrix_Date = "";
        serviceType_Trip_Matrix = "";
        account_Profile_ID = 0;
        total_Lead_Time_After_Booking = "";
        detailInfo = new Vector();
        disable_Reservable_Flag = false;
        disable_Driver_Vehicle_Flag = false;
        bReservableFlagInAttributes = false;
        // Starts as true, so a job counts as matching until a database constructor or
        // setDriver_Vehicle_Attribute_Match says otherwise.
        driver_Vehicle_Attribute_Match = true;
        disable_Driver_Vehicle_Reservable = false;
        checkAlreadyBookDriver = false;
        raiseSupervisorEvent = false;
        checkAlreadyHookFlag = false;
        sessionRollbackFlag = false;
        job_ids = job_ids;
        messageId = messageId;
        callSign = "";
        taxiRegistration = "";
        modifyReDispatchJob = false;
        redispatchSingleJobFlag = false;
        alreadyForwardedFlag = false;
        jobCalloutValue = "";
        jobCalloutValueAbbr = "N";
        jobCalloutManualSelected = false;
        jobNamedDriverFlag = false;
        standId = 0;
        redespatchJobBaseId = "";
        manualMonitorFlag = false;
        // Stays false until setDate has split a ten-character date.
        bNormalDateFormat = false;
    	jobCompletedDate = "";
    	jobCompletedTime = "";
    	driverBadgeNr = "";
    	vehicleCallsign = "";
    	credit_card_nr = "";
    	ridechargeJobId = "";
        // Because this object exists, getStartDateString and getEndDateString go on to ask it for
        // its dates instead of stopping at their null check.
        rtcInfo = new RTCInfo();

        // An epoch-zero Date with a count of 0 marks that no callback has happened.
        // getLastCustCallbackTimeString returns "" for a time of 0, so nothing is shown until a
        // real time is stored.
        initializeCustCallbackValues(new Date(0), 0);
    }


    /**
     * Runs the full no-argument defaults first, then stores the credentials. Each other
     * credential-taking constructor follows the same pattern by delegating to its form without
     * credentials.
     */
    public CartItem(String strUsrName, String strPwd) {
    	this();
    	  pfaJobFlag = false;
        this.strUserName = strUsrName;
        this.strPassword = strPwd;
    }
    /**
     * Keeps the given stop-point Vector without seeding an extra StopPoint, and sets only a subset
     * of the no-argument defaults. Fields such as shared_ride, rtcInfo, operatorNotes, detailInfo
     * and forced_Address_Item stay at the Java default of null.
     */
    public CartItem(
      String itemId,
      Collection vehicleAttributes,
      Collection driverAttributes,
      Vector stopPoints,
      ContactInformation contactInfo,
      String notes,
      int taxiCount,
      double itemCost )
    {
    	  pfaJobFlag = false;
        this.itemId              = itemId;
        this.vehicleAttributes   = vehicleAttributes;
        this.driverAttributes    = driverAttributes;
        // The caller's Vector is kept by reference, so a later addStopPoint also grows the
        // caller's list, and getStopPoint returns null if the caller passed an empty one.
        this.stopPoints          = stopPoints;
        this.taxiCount           = taxiCount;
        this.itemCost            = itemCost;

        orderVO  = new OrderVO();
        vehicleOrderVO = new VehicleOrderVO();

        address_id=0;
        forcedAddressFlag = false;
        job_priority = "";
        jobStatusDetails = new ArrayList();
        job_Price = "";
        time_estimated = "";
        hook_Full_Info_Flag = false;
        hook_Full_Ignore_Flag = false;
        driver_Vehicle_Attribute_Match = true;
        checkAlreadyBookDriver = false;
        raiseSupervisorEvent = false;
        checkAlreadyHookFlag = false;
        sessionRollbackFlag = false;
        modifyReDispatchJob = false;
        initializeCustCallbackValues(new Date(0), 0);
    }


    /**
     * Delegates to the eight-argument form, then adds the credentials; pfaJobFlag is already false
     * at that point.
     */
    public CartItem(String strUsrName, String strPwd, String itemId, Collection vehicleAttributes,
            Collection driverAttributes, Vector stopPoints, ContactInformation contactInfo, String notes, int taxiCount,
            double itemCost) {

        this(itemId, vehicleAttributes, driverAttributes, stopPoints, contactInfo, notes, taxiCount,
        		itemCost );
        pfaJobFlag = false;
        this.strUserName = strUsrName;
        this.strPassword = strPwd;
        }


    /**
     * Behaves like the eight-argument form, but also takes job detail, zone detail, the
     * pre-booking flag and the action type from its arguments. address_id and forcedAddressFlag
     * are not assigned here but still start as 0 and false, the Java defaults, and
     * jobStatusDetails keeps its field-initializer list.
     */
    public CartItem(
      String itemId,
      Collection vehicleAttributes,
      Collection driverAttributes,
      Vector stopPoints,
      ContactInformation contactInfo,
      String notes,
      int taxiCount,
      double itemCost,
      Collection jobDetail,
      Collection zoneDetail,
      boolean pre_book_flag,
      int actionType
      ) {
    	  pfaJobFlag = false;
        this.itemId              = itemId;
        this.vehicleAttributes   = vehicleAttributes;
        this.driverAttributes    = driverAttributes;
        this.stopPoints          = stopPoints;
        this.taxiCount           = taxiCount;
        this.itemCost            = itemCost;
        this.jobDetail = jobDetail;
        this.zoneDetail = zoneDetail;
        // pre_book_flag is taken from the argument passed.
        this.pre_book_flag=pre_book_flag;
        this.actionType=actionType;
        orderVO  = new OrderVO();
        vehicleOrderVO = new VehicleOrderVO();
        job_priority = "";
        job_Price = "";
        time_estimated = "";
        hook_Full_Info_Flag = false;
        hook_Full_Ignore_Flag = false;
        driver_Vehicle_Attribute_Match = true;
        checkAlreadyBookDriver = false;
        raiseSupervisorEvent = false;
        checkAlreadyHookFlag = false;
        sessionRollbackFlag = false;
        modifyReDispatchJob = false;

        initializeCustCallbackValues(new Date(0), 0);
      }


    public CartItem(String strUsrName, String strPwd, String itemId, Collection vehicleAttributes,
            Collection driverAttributes, Vector stopPoints, ContactInformation contactInfo, String notes, int taxiCount,
            double itemCost, Collection jobDetail, Collection zoneDetail, boolean pre_book_flag, int actionType) {

        this(itemId, vehicleAttributes, driverAttributes, stopPoints, contactInfo, notes, taxiCount,
        		itemCost, jobDetail, zoneDetail, pre_book_flag, actionType);
        pfaJobFlag = false;
        this.strUserName = strUsrName;
        this.strPassword = strPwd;
        }


    /**
     * Sets only pfaJobFlag and the two attribute collections. stopPoints and most other fields
     * keep their Java defaults of null, 0 or false, apart from those that have field initializers,
     * such as serviceType and the attribute lists.
     */
    public CartItem(
      Collection vehicleAttributes,
      Collection driverAttributes,
      ContactInformation contactInfo,
      String notes ) {
    	   pfaJobFlag = false;
        this.organisation = organisation;
        this.vehicleAttributes = vehicleAttributes;
        this.driverAttributes = driverAttributes;

        initializeCustCallbackValues(new Date(0), 0);
    }

    /**
     * Delegates to the four-argument form, then stores the credentials.
     */
    public CartItem(String strUsrName, String strPwd, Collection vehicleAttributes, Collection driverAttributes,
            ContactInformation contactInfo, String notes) {

        this(vehicleAttributes, driverAttributes, contactInfo, notes);
        pfaJobFlag = false;
        this.strUserName = strUsrName;
        this.strPassword = strPwd;
        }
    /**
     * Initializes the fields related to customer callback.
     */
    public void initializeCustCallbackValues(Date lastCustCallbackTime, int custCallbackCount) {

        // Stores the given time and count, then resets priority to 0 and clears the callback,
        // hide-edit-prompt and forward flags. Every constructor calls this as its last or
        // near-last step, so any of these values must be set again after construction to take
        // effect.
        this.lastCustCallbackTime = lastCustCallbackTime;
        this.custCallbackCount = custCallbackCount;

        this.custCallbackPriority = 0;
        this.custCallbackFlag = false;
        this.hideEditPromptFlag = false;
        this.forwardCustCallbackFlag = false;
    }

    /**
     * Appends without checking for null or duplicates. The same CartItem can be added twice and
     * will then appear twice in getFixedTrips.
     */
    public void addFixedTrip(CartItem fixedItem) {

        fixedTrips.add(fixedItem);

    }

    /**
     * Works the same way for the account-trip list: no null or duplicate check, and the list is
     * handed out live by getAccountTrips.
     */
    public void addAccountTrip(CartItem accountItem) {

        accountTrips.add(accountItem);

    }

    public ArrayList getFixedTrips() {

        return fixedTrips;

    }

    public ArrayList getAccountTrips() {

        return accountTrips;

    }

    /**
     * Clears the list in place. Because copy() shares this list with its source, items linked by a
     * copy both lose their account trips.
     */
    public void resetAccountTrips() {

        accountTrips.clear();

    }

    /**
     * Clears only fixedTrips; the account-trip list is cleared separately by resetAccountTrips.
     */
    public void resetFixedAccountTrips() {

        fixedTrips.clear();

    }

    public String getManualOperatorNotes() {

        return manualOperatorNotes;

    }

    public void setManualOperatorNotes(String manualOperatorNotes) {

        this.manualOperatorNotes = manualOperatorNotes;

    }

    /**
     * Takes over the other item's state field by field. Most assignments share references, so stop
     * points, attribute collections, trip lists, OrderVO, VehicleOrderVO and the trip-segment
     * Vector become the same objects in both items, and a change made through either one shows in
     * the other. Primitive and String fields are independent afterwards.
     */
    public void copy(CartItem other){
    	pfaJobFlag = other.pfaJobFlag;

    	itemId           = other.itemId;
    	vehicleAttributes = other.vehicleAttributes;
    	driverAttributes = other.driverAttributes;
    	stopPoints       = other.stopPoints;
    	taxiCount        = other.taxiCount;
    	itemCost         = other.itemCost;

    	strUserName = strUserName;
    	strPassword = strPassword;

    	account_attributes = other.account_attributes;
    	account_Profile_ID = other.account_Profile_ID;
    	accountId = other.accountId;
    	accountService = other.accountService;
    	accountTrips = other.accountTrips;
    	acct_organization = other.acct_organization;
    	acctDriverNotes = other.acctDriverNotes;
    	acctOperatorNotes = other.acctOperatorNotes;
    	actionType = other.actionType;
    	address_id = other.address_id;
    	addressAttributes = other.addressAttributes;
    	advise_Arrival_flag = other.advise_Arrival_flag;
    	already_Address_job = other.already_Address_job;
    	alreadyForwardedFlag = other.alreadyForwardedFlag;
    	area_id = other.area_id;
    	areaAttributes = other.areaAttributes;
    	attribute_lead_Time = other.attribute_lead_Time;
    	attribute_priority = other.attribute_priority;
    	attributeFlag = other.attributeFlag;
    	block_Face_id = other.block_Face_id;
    	bNormalDateFormat = other.bNormalDateFormat;
    	bookDate = other.bookDate;
    	booking_fee_asap = other.booking_fee_asap;
    	booking_fee_pbok = other.booking_fee_pbok;
    	booking_type = other.booking_type;
    	bookTime = other.bookTime;
    	bReservableFlagInAttributes = other.bReservableFlagInAttributes;
    	callSign = other.callSign;
    	cartItem_trip_segments = other.cartItem_trip_segments;
    	cartItemTripSegmentsCollection = other.cartItemTripSegmentsCollection;
    	checkAlreadyBookDriver = other.checkAlreadyBookDriver;
    	checkAlreadyHookFlag = other.checkAlreadyHookFlag;
    	closet_cab_flag = other.closet_cab_flag;
    	cm = other.cm;
    	comboShareRide = other.comboShareRide;
    	credit_card_nr = other.credit_card_nr;
    	currentjob_stage = other.currentjob_stage;
    	previousJobStage = other.previousJobStage;
    	custCallbackCount = other.custCallbackCount;
    	custCallbackFlag = other.custCallbackFlag;
    	custCallbackPriority = other.custCallbackPriority;
    	date = other.date;
    	date_flag = other.date_flag;
    	date_multilangual = other.date_multilangual;
    	date_time = other.date_time;
    	db_account_id = other.db_account_id;
    	db_job_type = other.db_job_type;
    	dbLockFailed = other.dbLockFailed;
    	defaultFixTripFlag = other.defaultFixTripFlag;
    	detailInfo = other.detailInfo;
    	disable_Driver_Vehicle_Flag = other.disable_Driver_Vehicle_Flag;
    	disable_Driver_Vehicle_Reservable = other.disable_Driver_Vehicle_Reservable;
    	disable_Reservable_Flag = other.disable_Reservable_Flag;
    	disabled_attribures = other.disabled_attribures;
    	driver_Vehicle_Attribute_Match = other.driver_Vehicle_Attribute_Match;
    	driverAttributeBinary = other.driverAttributeBinary;
    	driverAttributes = other.driverAttributes;
    	driverBadgeNr = other.driverBadgeNr;
    	driverNotes = other.driverNotes;
    	drv_raw_string = other.drv_raw_string;
    	elementCounter = other.elementCounter;
    	error_message = other.error_message;
    	ETADate = other.ETADate;
    	ETATime = other.ETATime;
    	eventType = other.eventType;
    	extraInformation = other.extraInformation;
    	falgModify = other.falgModify;
    	fixed_trip_markup = other.fixed_trip_markup;
    	fixed_trip_price = other.fixed_trip_price;
    	fixedTrips = other.fixedTrips;
    	flagaccount_account_card = other.flagaccount_account_card;
    	flagMultipleStopPoints = other.flagMultipleStopPoints;
    	forced_address_id = other.forced_address_id;
    	forced_Address_Item = other.forced_Address_Item;
    	forced_Addresses = other.forced_Addresses;
    	forced_area_id = other.forced_area_id;
    	forced_block_id = other.forced_block_id;
    	forcedAddressFlag = other.forcedAddressFlag;
    	forwardCustCallbackFlag = other.forwardCustCallbackFlag;
    	forwardWithOutJobFlag = other.forwardWithOutJobFlag;
    	heldTemplateFlag = other.heldTemplateFlag;
    	hideEditPromptFlag = other.hideEditPromptFlag;
    	hold_flag = other.hold_flag;
    	hook_Full_Ignore_Flag = other.hook_Full_Ignore_Flag;
    	hook_Full_Info_Flag = other.hook_Full_Info_Flag;
    	hostAddress = other.hostAddress;
    	iDay = other.iDay;
    	iHour = other.iHour;
    	iMinute = other.iMinute;
    	imm_flag = other.imm_flag;
    	iMonth = other.iMonth;
    	index = other.index;
    	inter_Actual_ShareRide_JobID = other.inter_Actual_ShareRide_JobID;
    	itemCost = other.itemCost;
    	itemId = other.itemId;
    	iYear = other.iYear;
    	job_ids = other.job_ids;
    	job_Price = other.job_Price;
    	job_priority = other.job_priority;
    	job_priority_Flag = other.job_priority_Flag;
    	JOB_TYPE = other.JOB_TYPE;
    	jobCalloutManualSelected = other.jobCalloutManualSelected;
    	jobCalloutValue = other.jobCalloutValue;
    	jobCalloutValueAbbr = other.jobCalloutValueAbbr;
    	jobCompletedDate = other.jobCompletedDate;
    	jobCompletedTime = other.jobCompletedTime;
    	jobDetail = other.jobDetail;
    	jobFlag = other.jobFlag;
    	jobId = other.jobId;
    	jobModificationReason = other.jobModificationReason;
    	jobNamedDriverFlag = other.jobNamedDriverFlag;
    	jobStatusDetails = other.jobStatusDetails;
    	language_Selected = other.language_Selected;
    	lastCustCallbackTime = other.lastCustCallbackTime;
    	layout_amount = other.layout_amount;
    	lead_Time = other.lead_Time;
    	lockedByCode = other.lockedByCode;
    	manual_Entered_Lead_Time = other.manual_Entered_Lead_Time;
    	manualAttributes = other.manualAttributes;
    	manualJobPriority = other.manualJobPriority;
    	manualLocalTripFlag = other.manualLocalTripFlag;
    	manualMonitorFlag = other.manualMonitorFlag;
    	manualOperatorNotes = other.manualOperatorNotes;
    	messageId = other.messageId;
    	modifyReDispatchJob = other.modifyReDispatchJob;
    	monitar_flag = other.monitar_flag;
    	monitor_flag = other.monitor_flag;
    	monitor_reason = other.monitor_reason;
    	multiple_jobs_show_flag = other.multiple_jobs_show_flag;
    	notesSeparator = other.notesSeparator;
    	operatorNotes = other.operatorNotes;
    	orderVO = other.orderVO;
    	organisation = other.organisation;
    	oriJobIdOfCompletedJob = other.oriJobIdOfCompletedJob;
    	passengerNumber = other.passengerNumber;
    	payment_type = other.payment_type;
    	pfaJobFlag = other.pfaJobFlag;
    	PICKUP_DTM_TAKER_QUOTE = other.PICKUP_DTM_TAKER_QUOTE;
    	PICKUP_DTM_TAKER_QUOTETIME = other.PICKUP_DTM_TAKER_QUOTETIME;
    	populate_flag = other.populate_flag;
    	pre_book_flag = other.pre_book_flag;
    	pricingItem = other.pricingItem;
    	product_codes = other.product_codes;
    	query = other.query;
    	quickBKCallerNr = other.quickBKCallerNr;
    	quickBookFlag = other.quickBookFlag;
    	raiseSupervisorEvent = other.raiseSupervisorEvent;
    	readOnlyFlag = other.readOnlyFlag;
    	reason = other.reason;
    	redespatch_flag = other.redespatch_flag;
    	redespatchJobBaseId = other.redespatchJobBaseId;
    	redispatchSingleJobFlag = other.redispatchSingleJobFlag;
    	regionAttributes = other.regionAttributes;
    	relatedJobId = other.relatedJobId;
    	remove_attribute_Required = other.remove_attribute_Required;
    	reservableAttributes = other.reservableAttributes;
    	relatedJobId = other.relatedJobId;
    	remove_attribute_Required = other.remove_attribute_Required;
    	reservableAttributes = other.reservableAttributes;
    	reservableFlagMassage = other.reservableFlagMassage;
    	reservableRemoveAttributes = other.reservableRemoveAttributes;
    	returnFlag = other.returnFlag;
    	revalidate_flag = other.revalidate_flag;
    	revalidate_reason = other.revalidate_reason;
    	ridechargeJobId = other.ridechargeJobId;
    	rtc_flag_db = other.rtc_flag_db;

    	// Only rtcInfo gets its own object, through the RTCInfo copy constructor. When the
    	// source's rtcInfo is null, this item keeps its current rtcInfo instead of taking null.
    	if ( other.rtcInfo != null )
    		rtcInfo = new RTCInfo(other.rtcInfo);

    	RTCJobFlag = other.RTCJobFlag;
    	runin_amount = other.runin_amount;
    	serachFlag = other.serachFlag;
    	service_product = other.service_product;
    	serviceType = other.serviceType;
    	serviceType_Trip_Matrix = other.serviceType_Trip_Matrix;
    	sessionRollbackFlag = other.sessionRollbackFlag;
    	setBlock_Face_id = other.setBlock_Face_id;
    	setDown_Address_id = other.setDown_Address_id;
    	setDown_area_id = other.setDown_area_id;
    	shared_ride = other.shared_ride;
    	stand_jobs_flag = other.stand_jobs_flag;
    	standId = other.standId;
    	state_Text = other.state_Text;
    	stopPoints = other.stopPoints;
    	// The user name and password end up equal to the other item's through these two
    	// assignments.
    	strPassword = other.strPassword;
    	strUserName = other.strUserName;
    	tariff_id = other.tariff_id;
    	Taxi_Company = other.Taxi_Company;
    	taxi_company_id = other.taxi_company_id;
    	taxiCount = other.taxiCount;
    	taxiRegistration = other.taxiRegistration;
    	telephoneId = other.telephoneId;
    	templateData = other.templateData;
    	time = other.time;
    	time_estimated = other.time_estimated;
    	total_Lead_Time = other.total_Lead_Time;
    	total_Lead_Time_After_Booking = other.total_Lead_Time_After_Booking;
    	traiff_nr = other.traiff_nr;
    	transferJob = other.transferJob;
    	trip_Matrix_Date = other.trip_Matrix_Date;
    	tripDistance = other.tripDistance;
    	tripPrice = other.tripPrice;
    	tripTime = other.tripTime;
    	uplift_fee = other.uplift_fee;
    	userCode = other.userCode;
    	veh_raw_string = other.veh_raw_string;
    	vehicleAttributeBinary = other.vehicleAttributeBinary;
    	vehicleAttributes = other.vehicleAttributes;
    	vehicleCallsign = other.vehicleCallsign;
    	vehicleOrderVO = other.vehicleOrderVO;
    	vehicleStatus = other.vehicleStatus;
    	wake_time = other.wake_time;
    	wake_upDate = other.wake_upDate;
    	wb_hold_flag = other.wb_hold_flag;
    	webBookerFlag = other.webBookerFlag;
    	webUserProfileID = other.webUserProfileID;
    	with_out_job = other.with_out_job;
    	zoneDetail = other.zoneDetail;
    	// extraInfo1 to extraInfo5, originCode, disabledAttributes and
    	// isAppendAutoPopNotesOnServer are among the fields this method does not assign, so they
    	// keep this item's own values after the copy.
    	promoPaymentInfo = other.promoPaymentInfo;
    	sendPassengerFlags = other.sendPassengerFlags;
    }

    public String getItemId() {
        return itemId;
        }

    public Collection getVehicleAttributes() {
        return vehicleAttributes;
        }

    public Collection getDriverAttributes() {
        return driverAttributes;
        }

    public void setReservableAttributes(Collection reservableAttributes){
        this.reservableAttributes = reservableAttributes;
    }

    public Collection getReservableAttributes(){
        return reservableAttributes;
    }

    public void setReservableRemoveAttributes(Collection reservableRemoveAttributes){
        this.reservableRemoveAttributes = reservableRemoveAttributes;
    }

    public Collection getReservableRemoveAttributes(){
        return reservableRemoveAttributes;
    }

    /**
     * Returns the same live Vector as getStopPoints, typed as a Collection, so adding through it
     * changes this item's stop points.
     */
    public Collection stopPoints() {
        return stopPoints;
        }

    /**
     * The index is range-checked: below 0, or at or beyond the size, gives null instead of an
     * exception. For example, with one stop point getStopPoint(1) is null, and on an empty list
     * even getStopPoint(0) is null.
     */
    public StopPoint getStopPoint(int i) {
        if (stopPoints.size() > i && i >= 0)
            return (StopPoint) stopPoints.elementAt(i);
        return null;
        }

    public String getDriverNotes() {
        return driverNotes;
        }

    public int getTaxiCount() {
        return taxiCount;
        }

    public double getItemCost() {
        return itemCost;
        }

    /**
     * Multiplies the price per taxi by the count. For example, itemCost 12.5 with taxiCount 3
     * gives 37.5, and a count of 0 gives 0.0.
     */
    public double getTotalCost() {
        return itemCost * taxiCount;
        }

    public void setItemId(String itemId) {
        this.itemId = itemId;
        }

    public void setVehicleAttributes(Collection vehicleAttributes) {
        this.vehicleAttributes = vehicleAttributes;
        }

    public void setDetailInfo(Collection detailInfo) {
        this.detailInfo = detailInfo;
    }
    public Collection getDetailInfo() {
        return this.detailInfo;
    }

    public void setDriverAttributes(Collection driverAttributes) {
        this.driverAttributes = driverAttributes;
        }

    /**
     * Appends a new empty StopPoint to the Vector that getStopPoints hands out, so callers holding
     * that Vector see it immediately.
     */
    public void addStopPoint() {

        stopPoints.add(new StopPoint());

        }

    public void setTaxiCount(int taxiCount) {
        this.taxiCount = taxiCount;
        }

    public void setItemCost(double itemCost) {
        this.itemCost = itemCost;
        }

    public void setDriverNotes(String notes) {
        driverNotes = notes;
        }

    public Vector<StopPoint> getStopPoints() {
        return stopPoints;
        }

    public String getJobId() {
        return jobId;
        }

    public void setJobId(String jobId) {
        this.jobId = jobId;
        }

    public void setTelephoneId(String telephoneId) {
        this.telephoneId = telephoneId;
        }

    public String getTelephoneId() {
        return telephoneId;
        }

    /**
     * Returns telephoneId, the same value as getTelephoneId.
     */
    public String   getString() {
        return telephoneId;
        }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
    public String getAccountId() {
        return accountId;
        }

    /**
     * Keeps the raw string and splits it on ':' into iHour and iMinute. For example, "09:45" gives
     * 9 and 45, and "12:30:59" gives 12 and 30, with the seconds ignored.
     */
    public void setTime(String time) {
        this.time = time;

        try {
            StringTokenizer time_details = new
                StringTokenizer(time,
                ":");

            String strHour = time_details.nextToken();
            String strMinute = time_details.nextToken();

            if (strHour != null && strHour.compareToIgnoreCase("") != 0) {
                iHour = Integer.parseInt(strHour);
            }

            if (strMinute != null && strMinute.compareToIgnoreCase("") != 0) {
                iMinute = Integer.parseInt(strMinute);
            }

        } catch (Exception e) {

            // Any failure sets both parts to -1: null input, a string without a second token such
            // as "0945", or a non-numeric part such as "10:xx", where the hour already parsed is
            // overwritten too. The raw string stored above is kept even then.
            iHour = -1;
            iMinute = -1;

        }

    }

    public String getTime() {
        return time;
    }

    /**
     * A null becomes "", so getBookTime returns a non-null value once this setter has run; before
     * that, bookTime is still null.
     */
    public void setBookTime(String time) {
    	if(time == null){
    		bookTime = "";
    	}
    	else
    		bookTime = time;
    }


    public String getBookTime() {
        return bookTime;
    }
    /**
     * Same null-to-empty rule as setBookTime, applied to the ETA time.
     */
    public void setETATime(String time) {
    	if(time == null){
    		ETATime = "";
    	}
    	else
    		ETATime = time;
    }

    public String getETATime() {
        return ETATime;
    }

    /**
     * Changes only the parsed hour; the raw time string keeps its old text, so the two can
     * disagree until setTime runs again.
     */
    public void setHour(int iHr) {
        iHour = iHr;
    }

    public void setMinute(int iMin) {
        iMinute = iMin;
    }

    public int getHour() {
        return iHour;
    }

    public int getMinute() {
        return iMinute;
    }

    /**
     * Keeps only the ASCII digits of the input, in order. For example, "12/34-5678" gives
     * "12345678" and "a1b" gives "1". A null input gives an empty string, not null.
     */
    private String convertToNumeric(String strInput){


        String strTemp = null;

        int i = 0;

        strTemp = new String();

        if(strInput == null){
            return strTemp;
        }

        int iLength = strInput.length();

        for(i = 0; i < iLength; i++){
            if(strInput.charAt(i) >= '0' &&
                strInput.charAt(i) <= '9'){
                strTemp += strInput.charAt(i);
            }
        }

        return strTemp;
    }
    /**
     * Stores the raw string, then splits it only when its raw length is exactly 10. The digits are
     * extracted, and positions 0–2, 2–4 and 4–8 become day, month and year, with no range check:
     * "12/34/5678" gives day 12, month 34 and year 5678. Other lengths leave the numbers unchanged
     * and clear bNormalDateFormat.
     */
    public void setDate(String date) {
        this.date = date;

        try {
            String strTemp = convertToNumeric(date);


            // The length is taken from the raw text, not the digits. So "12/34/567x" passes the
            // check, sets day 12 and month 34, then fails on the year substring. The catch clears
            // bNormalDateFormat, but the day and month already written stay.
            int iLength = date.length();

            if(iLength == 10){
                iDay = Integer.parseInt(strTemp.substring(0,2));
                iMonth = Integer.parseInt(strTemp.substring(2,4));
                iYear = Integer.parseInt(strTemp.substring(4,8));

                bNormalDateFormat = true;

            }else{
                bNormalDateFormat = false;
            }
        } catch (Exception e) {
            // A null date also ends up here, because date.length() throws inside the try after
            // convertToNumeric has returned an empty string.
            bNormalDateFormat = false;
        }//try-catch


    } //setDate

    public String getDate() {

        return date;

    }

    /**
     * A null becomes "", the same rule as setBookTime.
     */
    public void setBookDate(String date) {
    	if(date == null){
    		bookDate = "";
    	}
    	else
    		bookDate = date;

    }

    public String getBookDate() {

        return bookDate;

    }
    /**
     * A null becomes "" for the ETA date as well.
     */
    public void setETADate(String date) {
    	if(date == null){
    		ETADate = "";
    	}
    	else
    		ETADate = date;
    }

    public String getETADate() {
        return ETADate;
    }

    public int getYear() {

        return iYear;

    }

    public int getMonth() {

        return iMonth;

    }

    public int getDay() {
        return iDay;
    }

    public void setYear(int iYear) {
        this.iYear = iYear;
    }

    public void setMonth(int iMonth) {
        this.iMonth = iMonth;
    }

    public void setDay(int iDay) {
        this.iDay = iDay;
    }

    /**
     * isTBAJobStage reads the value stored here; the first database constructor also compares it
     * with "H" when deciding the driver match flag.
     */
    public void setJobStage(String currentjob_stage) {
        this.currentjob_stage = currentjob_stage;
        }

    public String getJobStage() {
        return this.currentjob_stage;
        }

    public void setPre_book_flag(boolean pre_book_flag) {

        this.pre_book_flag = pre_book_flag;
        }

    public boolean getPre_book_flag() {
        return this.pre_book_flag;
        }

    public void setTaxi_Company(String Taxi_Company) {

        this.Taxi_Company = Taxi_Company;
        }

    public String getTaxi_Company() {
        return this.Taxi_Company;
        }

    public void setJobDetail(Collection jobDetail) {

        this.jobDetail = jobDetail;

        }

    public Collection getJobDetail() {
        return this.jobDetail;
        }

    public void setZoneDetail(Collection zoneDetail) {

        this.zoneDetail = zoneDetail;

        }

    public Collection getZoneDetail() {
        return this.zoneDetail;
        }

    /**
     * Returns the action type from setActionType or a constructor; the no-argument constructor
     * sets 0.
     */
    public int getActioType() {
        return this.actionType;
        }

    public String getTime_estimated() {

        return this.time_estimated;

        }

    public void setTime_estimated(String time_estimated) {

        this.time_estimated = time_estimated;

        }

    public void setActionType(int actionType) {

        this.actionType = actionType;

        }

    public void setTraiffNumber(String traiff_nr) {

        this.traiff_nr = traiff_nr;

    }
    public String getTraiffNumber() {

        return (this.traiff_nr);

    }

    public void setAttributesFlag(boolean attributeFlag) {

        this.attributeFlag = attributeFlag;

    }

    public boolean getAttributesFlag() {
        return (this.attributeFlag);
    }

    public void setJobFlag(boolean jobFlag) {

        this.jobFlag = jobFlag;

    }

    public boolean getJobFlag() {
        return (this.jobFlag);
    }
    public void setOperatorNotes(String operatorNotes) {
        this.operatorNotes = operatorNotes;
    }

    public String getOperatorNotes() {
        return (this.operatorNotes);
    }

    /**
     * Joins the read-only operatorNotes with the editable manualOperatorNotes through
     * Utilities.addManualNotes, which decides how the two are joined and how nulls are treated.
     */
    public String getCombinedOperatorNotes() {
        return Utilities.addManualNotes(getOperatorNotes(), getManualOperatorNotes());
    }

    public void setPICKUP_DTM_TAKER_QUOTE(String PICKUP_DTM_TAKER_QUOTE) {
        this.PICKUP_DTM_TAKER_QUOTE = PICKUP_DTM_TAKER_QUOTE;
    }

    public String getPICKUP_DTM_TAKER_QUOTE() {
        return (this.PICKUP_DTM_TAKER_QUOTE);
    }

    public void setPICKUP_DTM_TAKER_QUOTETIME(String PICKUP_DTM_TAKER_QUOTETIME) {
        this.PICKUP_DTM_TAKER_QUOTETIME = PICKUP_DTM_TAKER_QUOTETIME;
    }

    public String getPICKUP_DTM_TAKER_QUOTETIME() {
        return (this.PICKUP_DTM_TAKER_QUOTETIME);
    }

    public void setJOB_TYPE(String JOB_TYPE) {
        this.JOB_TYPE = JOB_TYPE;
    }

    public String getJOB_TYPE() {
        return (this.JOB_TYPE);
    }

    public String getManualJobPriority() {
        return manualJobPriority;
    }

    public void setManualJobPriority(String manualJobPriority) {
        this.manualJobPriority = manualJobPriority;
    }

    public String getJob_priority() {
        return job_priority;
    }

    public void setJob_priority(String job_priority) {
        this.job_priority = job_priority;
    }

    /**
     * Stores the passenger count as text in passengerNumber; the database constructors fill it
     * from their noOfPassenger argument.
     */
    public void setPassengetCount(String passengerNumber) {
        this.passengerNumber = passengerNumber;

    }

    public String getPassengetCount() {
        return (this.passengerNumber);
    }
    public void setModifyFlag(boolean falgModify) {

        this.falgModify = falgModify;

    }
    public boolean getModifyFlag() {

        return (this.falgModify);
    }

    public void setDisable_Reservable_Flag(boolean disable_Reservable_Flag) {
        this.disable_Reservable_Flag = disable_Reservable_Flag;
    }

    public boolean getDisable_Reservable_Flag() {
        return this.disable_Reservable_Flag;
    }

    public void setDisable_Driver_Vehicle_Flag(boolean disable_Driver_Vehicle_Flag) {
        this.disable_Driver_Vehicle_Flag = disable_Driver_Vehicle_Flag;
    }

    public boolean getDisable_Driver_Vehicle_Flag() {
        return this.disable_Driver_Vehicle_Flag;
    }

    public void setReservableFlagInAttributes(boolean bFlag) {
        this.bReservableFlagInAttributes = bFlag;
    }

    public boolean getReservableFlagInAttributes() {
        return this.bReservableFlagInAttributes;
    }
    /**
     * Writes hostAddress, which getIPAddress returns.
     */
    public void setIPAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public int getcomboShareRide() {
        return comboShareRide;
    }

    public void setComboShareRide(int comboShareRide) {
        this.comboShareRide = comboShareRide;
    }

    public String getIPAddress() {
        return (this.hostAddress);
    }
    public String getrelatedJobId() {
        return (this.relatedJobId);
    }
    public void setreturnFlag(boolean returnFlag) {
        this.returnFlag = returnFlag;
    }
    public boolean getreturnFlag() {
        return (this.returnFlag);
    }
    public void setrelatedJobId(String relatedJobId) {
        this.relatedJobId = relatedJobId;
    }
    public void setHoldFlag(boolean hold_flag) {
        this.hold_flag = hold_flag;
    }
    public boolean getHoldFlag() {
        return this.hold_flag;
    }
    public void setWBHoldFlag(boolean wb_hold_flag) {
    	this.wb_hold_flag = wb_hold_flag;
    }
    public boolean getWBHoldFlag() {
    	return this.wb_hold_flag;
    }
    public void setImmFlag(boolean imm_flag) {
        this.imm_flag = imm_flag;
    }
    public boolean getImmFlag() {
        return this.imm_flag;
    }
    /**
     * rtc_flag_db is separate from RTCJobFlag, which setTemplateFlag and getTemplateFlag use.
     */
    public void setRTCFLAG(boolean rtc_flag_db ) {
        this.rtc_flag_db = rtc_flag_db;

    }
    /**
     * Replaces the forced-address collection by reference; the no-argument constructor starts it
     * as an empty Vector.
     */
    public void setForceAddress(Collection forced_Addresses) {
        this.forced_Addresses = forced_Addresses;

    }
    public Collection getForced_Addresses() {
        return (this.forced_Addresses);
    }
    public boolean getRTCFLAG() {
        return this.rtc_flag_db;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    public String getReason() {
        return (this.reason);
    }
    /**
     * Stores the CartModel reference used for trip segments; copy() shares it with the source
     * item.
     */
    public void setCartModelForTripSegments(CartModel cm) {
        this.cm = cm;
    }
    public CartModel getCartModelForTripSegments() {
        return (this.cm);
    }
    public String getShared_ride() {
        return (this.shared_ride);
    }
    /**
     * Anything other than "None", in any letter case, counts as shared, including "Candidate",
     * "Component", "Actual" and any code the constructors left unmapped. shared_ride must be
     * non-null here, which holds after the no-argument and database constructors.
     */
    public boolean isSharedRideJob()
    {
    	return shared_ride.compareToIgnoreCase("None") == 0 ? false : true;
    }
    public void setShared_ride(String shared_ride) {
        this.shared_ride = shared_ride;
    }
    public void setMultipleStopPoints(boolean flagMultipleStopPoints) {
        this.flagMultipleStopPoints = flagMultipleStopPoints;
    }
    public boolean getMultipleStopPoints() {
        return flagMultipleStopPoints;
    }
    /**
     * Records the segment as the current one and also appends it, so after each call
     * cartItem_trip_segments is the segment just added, and the Vector holds them all in call
     * order.
     */
    public void addCartItemTripSegmentsCollection(CartItem cartItem_trip_segments) {
        this.cartItem_trip_segments = cartItem_trip_segments;
        cartItemTripSegmentsCollection.add(cartItem_trip_segments);
    }
    public Vector getCartItemTripSegmentsCollection() {
        return cartItemTripSegmentsCollection;
    }
    /**
     * The iterator runs over the live Vector, so adding a segment while iterating makes the
     * iterator throw ConcurrentModificationException on its next step.
     */
    public Iterator getCartItemTripSegmentsIterator() {
        return cartItemTripSegmentsCollection.iterator();
    }
    public void setCounter(int elementCounter) {
        this.elementCounter = elementCounter;
    }
    public int getCounter() {
        return elementCounter;
    }
    public void setQueryBuild(String query) {
        this.query = query;
    }
    public String getQueryBuild() {

        return (this.query);
    }

    public void setState_Text(String state_Text) {
        this.state_Text = state_Text;
    }

    public String getState_Text() {
        return state_Text;
    }
    /**
     * Replaces the status-detail collection by reference. Both database constructors start it as a
     * new empty ArrayList.
     */
    public void setJobStatusDetails(Collection jobStatusDetails)
    {
        this.jobStatusDetails = jobStatusDetails;
    }

    public Collection getJobStatusDetails()
    {
        return this.jobStatusDetails;
    }

    public void setOrderVO(OrderVO orderVO) {
        this.orderVO = orderVO;

    }
    public OrderVO getOrderVO() {
        return(this.orderVO );
    }
    public void setVehicleOrderVO( VehicleOrderVO vehicleOrderVO) {
        this.vehicleOrderVO = vehicleOrderVO;
    }
    public VehicleOrderVO getVehicleOrderVO() {
        return(this.vehicleOrderVO  );
    }
    public void setTotal_Lead_Time(String total_Lead_Time) {
        this.total_Lead_Time = total_Lead_Time;

    }
    public String getTotal_Lead_Time() {
        return (this.total_Lead_Time );
    }
    public void setLead_Time(String lead_Time) {
        this.lead_Time = lead_Time;

    }
    public String getLead_Time() {
        return (this.lead_Time );
    }
    public void setDateForMultilangual(Object date_multilangual) {
        this.date_multilangual = date_multilangual;

    }
    public Object getDateForMultilangual() {
        return (this.date_multilangual );
    }
    public void setFlagForAccount_Account_card(boolean flagaccount_account_card ) {
        this.flagaccount_account_card = flagaccount_account_card ;

    }
    public boolean getFlagForAccount_Account_card() {
        return (this.flagaccount_account_card );
    }
    public void setErrorMessage(String error_message) {
        this.error_message = error_message ;

    }
    public String getErrorMessage() {
        return (this.error_message );
    }

    public void setLayout_amount(String layout_amount) {
        this.layout_amount = layout_amount ;

    }
    public String getLayout_amount() {
        return (this.layout_amount );
    }
    public void setAlready_Address_job(boolean already_Address_job ) {
        this.already_Address_job = already_Address_job ;

    }
    public boolean getAlready_Address_job() {
        return (this.already_Address_job );
    }
    public void setSerachFlag(boolean serachFlag) {
        this.serachFlag = serachFlag ;

    }
    /**
     * Reads serachFlag, the field setSerachFlag writes.
     */
    public boolean getSearchFlag() {
        return (this.serachFlag );
    }
    public int getAddress_id(){
        return this.address_id;
    }
    public void setAddress_id(int address_id){
        this.address_id = address_id;
    }
    public int getSetDown_Address_id(){
        return this.setDown_Address_id;
    }
    public void setSetDown_Address_id(int setDown_Address_id){
        this.setDown_Address_id = setDown_Address_id;
    }
    public int getArea_id(){
        return this.area_id;
    }
    public void setArea_id(int area_id){
        this.area_id = area_id;
    }
    public int getSetDown_area_id(){
        return this.setDown_area_id;
    }
    public void setSetDown_area_id(int setDown_area_id){
        this.setDown_area_id = setDown_area_id;
    }
    public int getBlock_Face_id(){
        return this.block_Face_id;
    }
    public void setBlock_Face_id(int block_Face_id){
        this.block_Face_id = block_Face_id;
    }
    public int getSetBlock_Face_id(){
        return this.setBlock_Face_id;
    }
    public void setSetBlock_Face_id(int setBlock_Face_id){
        this.setBlock_Face_id = setBlock_Face_id;
    }
    public void setForcedAddressFlag(boolean forcedAddressFlag) {
        this.forcedAddressFlag = forcedAddressFlag ;

    }
    public boolean getForcedAddressFlag() {
        return (this.forcedAddressFlag );
    }
    /**
     * Replaces the forced AddressItem. The no-argument constructor and the first database
     * constructor create an empty one, and the second database constructor takes it from its
     * forcedAddr argument.
     */
    public void setForced_Address_Item(AddressItem forced_Address_Item) {
        this.forced_Address_Item = forced_Address_Item ;

    }
    public AddressItem getForced_Address_Item() {
        return (this.forced_Address_Item );
    }

    public void setforced_address_id(int forced_address_id){
        this.forced_address_id = forced_address_id;
    }
    public int getforced_address_id(){
        return this.forced_address_id;
    }
    public void setforced_area_id(int forced_area_id){
        this.forced_area_id = forced_area_id;
    }
    public int getforced_area_id(){
        return this.forced_area_id;
    }
    public int getforced_block_id(){
        return this.forced_block_id;
    }
    public void setforced_block_id(int forced_block_id){
        this.forced_block_id = forced_block_id;
    }
    public void setBookingType(String booking_type){

        this.booking_type = booking_type;
    }

    public String getBookingType(){

        return this.booking_type;
    }

    public void setDBJobType(String db_job_type){

        this.db_job_type = db_job_type;
    }

    public String getDBJobType(){

        return this.db_job_type;
    }
    public void setTaxiCompanyID(int taxi_company_id){

        this.taxi_company_id = taxi_company_id;
    }

    public int getTaxiCompanyID(){

        return this.taxi_company_id;
    }

    public void setDBAccountID(int db_account_id){

        this.db_account_id = db_account_id;
    }

    public int getDBAccountID(){

        return this.db_account_id;
    }

    public void setTairiffID(String tariff_id){

        this.tariff_id = tariff_id;

    }

    public String getTairiffID(){

        return this.tariff_id;
    }

    public void setDriverAttributesRawString(String drv_raw_string){

        this.drv_raw_string = drv_raw_string;
    }

    public String getDriverAttributesRawString(){

        return this.drv_raw_string;
    }

    public void setVehicleAttributesRawString(String veh_raw_string){

        this.veh_raw_string = veh_raw_string;

    }

    public String getVehicleAttributesRawString(){

        return this.veh_raw_string;
    }
    public void setProduct_codes(Collection product_codes){

        this.product_codes = product_codes;

    }

    public Collection getProduct_codes(){

        return this.product_codes;
    }

    public void setPaymentType(String payment_type){

        this.payment_type = payment_type;
    }

    public String getPaymentType(){

        return this.payment_type;
    }

    public void setDateTime(String date_time){

        this.date_time = date_time;
    }

    public String getDateTime(){

        return this.date_time;
    }
    public void setMonitorFlag(String monitor_flag){

        this.monitor_flag = monitor_flag;
    }

    public String getMonitorFlag(){

        return this.monitor_flag;
    }
    public void setServiceProduct(String service_product){

        this.service_product = service_product;
    }
    public String getServiceProduct(){

        return this.service_product;
    }

    /**
     * Replaces serviceType, which also discards any account set id a database constructor wrote
     * into the previous object.
     */
    public void setServiceTypeAccount(ServiceTypes serviceType){

        this.serviceType = serviceType;

    }

    public ServiceTypes getServiceTypeAccount(){
        return (this.serviceType);
    }

    public void setJob_priority_Flag(boolean job_priority_Flag){

        this.job_priority_Flag = job_priority_Flag;
    }

    public boolean getJob_priority_Flag(){
        return job_priority_Flag;
    }
    public void setAttribute_priority(int attribute_priority){
        this.attribute_priority = attribute_priority;
    }

    public int getAttribute_priority(){
        return this.attribute_priority;
    }

    public void setAdvise_Arrival_flag(boolean advise_Arrival_flag){
        this.advise_Arrival_flag = advise_Arrival_flag;
    }

    public boolean getAdvise_Arrival_flag(){
        return advise_Arrival_flag;
    }

    /**
     * date_flag is separate from bNormalDateFormat, which only setDate changes.
     */
    public void setDateFlagUpdate(boolean date_flag){
        this.date_flag = date_flag;
    }
    public boolean getDateFlagUpdate(){
        return this.date_flag;
    }

    public void setClosetCabJob(boolean closet_cab_flag){
        this.closet_cab_flag = closet_cab_flag;
    }

    public boolean getClosetCabJob(){
        return this.closet_cab_flag;
    }
    public void setStandJobFlag(boolean stand_jobs_flag){
        this.stand_jobs_flag = stand_jobs_flag;
    }
    public boolean getStandJobFlag(){
        return this.stand_jobs_flag;
    }
    public void setStandId(long standId){
        this.standId = standId;
    }
    public long getStandId(){
        return this.standId;
    }
    public void setredispatchFlag(boolean redespatch_flag){
        this.redespatch_flag = redespatch_flag;
    }
    public boolean getredispatchFlag(){
        return this.redespatch_flag;
    }
    public void setRedespatchJobBaseId(String redespatchJobBaseId) {
        this.redespatchJobBaseId = redespatchJobBaseId;
    }
    /**
     * Returns "" for a null id, so callers can compare without a null check; the field itself
     * starts as "".
     */
    public String getRedespatchJobBaseId() {
        return redespatchJobBaseId == null ? "" : redespatchJobBaseId;
    }
    public void setWakeUpTimeCall(String wake_time){
        this.wake_time = wake_time;
    }
    public String getWakeUpTimeCall(){
        return this.wake_time;
    }
    /**
     * The first database constructor sets this flag when independentCall is "true"; it is separate
     * from forwardWithOutJobFlag, which setForwardToSupWithoutJob writes.
     */
    public void setWithOutJob(boolean with_out_job){
        this.with_out_job = with_out_job;
    }
    public boolean getWithOutJob(){
        return this.with_out_job;
    }
    public void setWakeUpTime(Object wake_upDate){
        this.wake_upDate = wake_upDate;
    }
    public Object getWakeUpTime(){
        return this.wake_upDate;
    }
    public void setJob_Price(String job_Price){
        this.job_Price = job_Price;
    }
    public String getJob_Price(){
        return this.job_Price;
    }
    public void setTripPrice(String tripPrice){
        this.tripPrice = tripPrice;
    }
    public String getTripPrice(){
        return this.tripPrice;
    }
    public void setTripTime(String tripTime){
        this.tripTime = tripTime;
    }
    public String getTripTime(){
        return this.tripTime;
    }
    public void setTripDistance(String tripDistance){
        this.tripDistance = tripDistance;
    }
    public String getTripDistance(){
        return this.tripDistance;
    }
    public void setAccountAttributes(Collection account_attributes){
        this.account_attributes = account_attributes;
    }
    public Collection getAccountAttributes(){
        return this.account_attributes;
    }
    public void setAreaAttributes(Collection areaAttributes){
        this.areaAttributes = areaAttributes;
    }
    public Collection getAreaAttributes(){
        return this.areaAttributes;
    }
    public void setAcctOrganization(String acct_organization){
        this.acct_organization = acct_organization;
    }
    public String getAcctOrganization(){
        return this.acct_organization;
    }
    public void setIndex(int index){
        this.index = index;
    }
    public int getIndex(){
        return this.index;
    }
    /**
     * monitar_flag, defaulting to "N", is a different field from monitor_flag, which
     * setMonitorFlag writes.
     */
    public void setMonitarFlag(String monitar_flag){
        this.monitar_flag = monitar_flag;
    }
    public String getMonitarFlag(){
        return this.monitar_flag;
    }
    public void setRevalidateFlag(String revalidate_flag){
        this.revalidate_flag = revalidate_flag;
    }
    public String getRevalidateFlag(){
        return this.revalidate_flag;
    }

    public void setMonitorReason(String monitor_reason){
        this.monitor_reason = monitor_reason;
    }
    public String getMonitorReason(){
        return this.monitor_reason;
    }

    public void setRevalidateReason(String revalidate_reason){
        this.revalidate_reason = revalidate_reason;
    }

    public String getRevalidateReason(){
        return this.revalidate_reason;
    }


    public void setJobModificationReason(String jobModificationReason){
        this.jobModificationReason = jobModificationReason;
    }
    public String getJobModificationReason(){
        return this.jobModificationReason;
    }


    public boolean getHook_Full_Info_Flag(){
        return this.hook_Full_Info_Flag;
    }
    public void setHook_Full_Info_Flag(boolean hook_Full_Info_Flag){
        this.hook_Full_Info_Flag = hook_Full_Info_Flag;
    }
    public boolean getHook_Full_Ignore_Flag(){
        return this.hook_Full_Ignore_Flag;
    }
    public void setHook_Full_Ignore_Flag(boolean hook_Full_Ignore_Flag){
        this.hook_Full_Ignore_Flag = hook_Full_Ignore_Flag;
    }
    public void setManual_Entered_Lead_Time(int manual_Entered_Lead_Time){
        this.manual_Entered_Lead_Time = manual_Entered_Lead_Time;
    }
    public int getManual_Entered_Lead_Time(){
        return this.manual_Entered_Lead_Time;
    }
    public void setTotal_Lead_Time_After_Booking(String total_Lead_Time_After_Booking){
        this.total_Lead_Time_After_Booking = total_Lead_Time_After_Booking;
    }
    public String getTotal_Lead_Time_After_Booking(){
        return this.total_Lead_Time_After_Booking;
    }

    /**
     * @return the strUserName
     */
    public String getUserName() {
        return strUserName;
    }

    /**
     * @param strUsrName the strUserName to set
     */
    public void setUserName(String strUsrName) {
        this.strUserName = strUsrName;
    }

    /**
     * @return the strPassword
     */
    public String getPassword() {
        return strPassword;
    }

    /**
     * @param strPwd the strPassword to set
     */
    public void setPassword(String strPwd) {
        this.strPassword = strPwd;
    }

    public String getFixedTripPrice() {
        return fixed_trip_price;
    }

    public void setTrip_Matrix_Date(String trip_Matrix_Date){
        this.trip_Matrix_Date = trip_Matrix_Date;
    }

    public String getTrip_Matrix_Date(){
        return this.trip_Matrix_Date;
    }

    /**
     * Stores the fixed trip price text that getFixedTripPrice returns; the no-argument constructor
     * starts it as "".
     */
    public void setFixedTripPrice(String price) {
        fixed_trip_price = price;
    }

    public String getServiceType_Trip_Matrix() {
        return serviceType_Trip_Matrix;
    }

    public void setServiceType_Trip_Matrix(String serviceType_Trip_Matrix) {
        this.serviceType_Trip_Matrix = serviceType_Trip_Matrix;
    }

    public void setAccount_Profile_ID(int account_Profile_ID){
        this. account_Profile_ID = account_Profile_ID;
    }

    public int getAccount_Profile_ID(){
        return account_Profile_ID;
    }

    public void setPopulateST(boolean populate_flag){
        this.populate_flag = populate_flag;
    }

    public boolean getPopulateST(){
        return this.populate_flag;
    }

    public void setBookMultipleJob(boolean multiple_jobs_show_flag){
        this.multiple_jobs_show_flag = multiple_jobs_show_flag;
    }

    public boolean getBookMultipleJob(){
        return this.multiple_jobs_show_flag;
    }

    /**
     * Stores the Vector by reference, so later changes the caller makes to it show through
     * getVectorJobIds.
     */
    public void setVectorJobIDs(Vector job_ids){
        this.job_ids = job_ids;
    }

    public Vector getVectorJobIds(){
        return this.job_ids;
    }
    public void setRemove_attribute_Required(boolean remove_attribute_Required){
        this.remove_attribute_Required = remove_attribute_Required;
    }

    public boolean getRemove_attribute_Required(){
        return this.remove_attribute_Required;
    }

    public void setAttribute_lead_Time(int attribute_lead_Time){
        this.attribute_lead_Time = attribute_lead_Time;
    }
    public int getAttribute_lead_Time(){
        return this.attribute_lead_Time;
    }
    public void setDisabledAttriburesFlag(boolean disabled_attribures){
        this.disabled_attribures = disabled_attribures;
    }

    public boolean getDisabledAttriburesFlag(){
        return this.disabled_attribures;
    }


    public void setTemplate(Collection templateData)
    {
          this.templateData = templateData;
    }

    public Collection getTemplate() {
        return(this.templateData);
    }

    /**
     * Writes RTCJobFlag, so marking an item as a template and marking it as an RTC job are the
     * same change.
     */
    public void setTemplateFlag(boolean bFlag)
    {
        this.RTCJobFlag = bFlag;
    }
    public boolean getTemplateFlag()
    {
        return this.RTCJobFlag;
    }

    public void setHeldTemplateFlag(boolean heldTemplateFlag) {
        this.heldTemplateFlag = heldTemplateFlag;
    }

    public boolean getHeldTemplateFlag() {
        return this.heldTemplateFlag;
    }

    public void setRTCInfo(RTCInfo inRTC)
    {
        rtcInfo = inRTC;
    }

    public RTCInfo getRTCInfo()
    {
        return rtcInfo;
    }
    /**
     * Returns "" when there is no rtcInfo or it has no start date. Otherwise it returns
     * java.util.Date.toString of the calendar's time, which uses the JVM default time zone and
     * that class's fixed format.
     */
    public String getStartDateString()
    {
        if (null == rtcInfo)
        {
            return "";
        }

        Calendar startDate = rtcInfo.getStartDate();
        if (null == startDate)
        {
            return "";
        }
        String tmpString = startDate.getTime().toString();
        return tmpString;
    }
    /**
     * Same rules as getStartDateString, applied to the end date.
     */
    public String getEndDateString()
    {
        if (null == rtcInfo)
        {
            return "";
        }

        Calendar endDate= rtcInfo.getEndDate();
        if (null == endDate)
        {
            return "";
        }
        String tmpString = endDate.getTime().toString();
        return tmpString;
    }
    /**
     * Each constructor sets pfaJobFlag to false explicitly; only this setter and copy() give it
     * another value.
     */
    public void setPfaJobFlag(boolean flag){
    	pfaJobFlag = flag;
    }

    public boolean getPfaJobFlag(){
    	return pfaJobFlag;

    }
    public void setDriver_Vehicle_Attribute_Match(boolean driver_Vehicle_Attribute_Match) {
        this.driver_Vehicle_Attribute_Match = driver_Vehicle_Attribute_Match;
    }
    public boolean getDriver_Vehicle_Attribute_Match() {
        return this.driver_Vehicle_Attribute_Match;
    }

    public void setDriverAttributeBinary(String attribute)
    {
        this.driverAttributeBinary = attribute;
    }
    public String getDriverAttributeBinary()
    {
        return this.driverAttributeBinary;
    }
    public void setVehicleAttributeBinary(String attribute)
    {
        this.vehicleAttributeBinary = attribute;
    }
    public String getVehicleAttributeBinary()
    {
        return this.vehicleAttributeBinary;
    }
    public void setDisable_Driver_Vehicle_Reservable(boolean disable_Driver_Vehicle_Reservable){

        this.disable_Driver_Vehicle_Reservable = disable_Driver_Vehicle_Reservable;
    }
    public boolean getDisable_Driver_Vehicle_Reservable(){
        return this.disable_Driver_Vehicle_Reservable;
    }
    public void setMessageId(Object messageId) {
        this.messageId = messageId;
    }
    public Object getMessageId() {
        return this.messageId;
    }
    public void setLanguage_Selected(String language_Selected) {
        this.language_Selected = language_Selected;
    }
    public String getLanguage_Selected() {
    	return this.language_Selected;
    }
    public void setInter_Actual_ShareRide_JobID(String inter_Actual_ShareRide_JobID) {
        this.inter_Actual_ShareRide_JobID = inter_Actual_ShareRide_JobID;
    }
    public String getInter_Actual_ShareRide_JobID() {
    	return this.inter_Actual_ShareRide_JobID;
    }

    public void setOriJobIdOfCompletedJob(String job_id) {
        this.oriJobIdOfCompletedJob = job_id;
    }
    public String getOriJobIdOfCompletedJob() {
    	return this.oriJobIdOfCompletedJob;
    }

    public void setCheckAlreadyBookDriver(boolean checkAlreadyBookDriver) {
        this.checkAlreadyBookDriver = checkAlreadyBookDriver;
    }
    public boolean getCheckAlreadyBookDriver() {
    	return this.checkAlreadyBookDriver;
    }
    public void setSessionRollbackFlag(boolean sessionRollbackFlag) {
        this.sessionRollbackFlag = sessionRollbackFlag;
    }
    public boolean getSessionRollbackFlag() {
    	return this.sessionRollbackFlag;
    }

    public void setCheckAlreadyHookFlag(boolean checkAlreadyHookFlag) {
        this.checkAlreadyHookFlag = checkAlreadyHookFlag;
    }
    public boolean getCheckAlreadyHookFlag() {
    	return this.checkAlreadyHookFlag;
    }


    /**
     * Writes forwardWithOutJobFlag; with_out_job, set through setWithOutJob, is a different field.
     */
    public void setForwardToSupWithoutJob(boolean forwardWithOutJobFlag) {
        this.forwardWithOutJobFlag = forwardWithOutJobFlag;
    }
    public boolean getForwardToSupWithoutJob() {
    	return this.forwardWithOutJobFlag;
    }


    public void setNotesSeparator(String notesSeparator) {
        this.notesSeparator = notesSeparator;
    }
    public String getNotesSeparator() {
    	return this.notesSeparator;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }
    public String getVehicleStatus() {
    	return this.vehicleStatus;
    }

    public void setReservableFlagMassage(String reservableFlagMassage) {
        this.reservableFlagMassage = reservableFlagMassage;
    }

    public String getReservableFlagMassage() {
    	return (this.reservableFlagMassage );
    }
    public String  getDefaultFixTripFlag() {
    	return this.defaultFixTripFlag ;
    }
    public void setDefaultFixTripFlag(String defaultFixTripFlag )
    {
    	this.defaultFixTripFlag = defaultFixTripFlag ;
    }
    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }
    public void setTaxiRegistration(String taxiRegistration)
    {
        this.taxiRegistration = taxiRegistration;
    }

    /**
     * A null callsign is returned as "", so callers never see null.
     */
    public String getCallSign() {
        return callSign == null ? "" : callSign;
    }
    public String getTaxiRegistration() {
        return taxiRegistration == null ? "" : taxiRegistration;
    }
    public void setModifyReDispatchJob(boolean modifyReDispatchJob) {
        this.modifyReDispatchJob = modifyReDispatchJob;
    }
    public boolean getModifyReDispatchJob() {
    	return modifyReDispatchJob;
    }
    public void setJobCalloutValue(String jobCalloutValue) {
        this.jobCalloutValue = jobCalloutValue;
    }
    public String getJobCalloutValue() {
        return jobCalloutValue;
    }
    public void setJobCalloutValueAbbr(String jobCalloutValueAbbr) {
        this.jobCalloutValueAbbr = jobCalloutValueAbbr;
    }
    /**
     * A null abbreviation is returned as "N", the same value the field starts with.
     */
    public String getJobCalloutValueAbbr() {
        return jobCalloutValueAbbr == null ? "N" : jobCalloutValueAbbr;
    }

    public void setJobCalloutManualSelected(boolean jobCalloutManualSelected) {
        this.jobCalloutManualSelected = jobCalloutManualSelected;
    }
    public boolean getJobCalloutManualSelected() {
        return jobCalloutManualSelected;
    }

    public void setRedispatchSingleJobFlag(boolean redispatchSingleJobFlag) {
        this.redispatchSingleJobFlag = redispatchSingleJobFlag;
    }
    public boolean getRedispatchSingleJobFlag() {
        return redispatchSingleJobFlag;
    }

    public void setAlreadyForwardedFlag(boolean alreadyForwardedFlag) {
        this.alreadyForwardedFlag = alreadyForwardedFlag;
    }
    public boolean getAlreadyForwardedFlag() {
        return alreadyForwardedFlag;
    }
    public void setJobNamedDriverFlag(boolean jobNamedDriverFlag) {
    	this.jobNamedDriverFlag = jobNamedDriverFlag;
    }
    public boolean getJobNamedDriverFlag() {
        return jobNamedDriverFlag;
    }

    /**
     * Builds the CartItem from the given trip segments (stop points)
     * and the job details read for them.
     */
    public CartItem(Collection multipleTripSegments,
    	       String driverAttr,
    	       String vehicleAttr,
    	       String callTakerNotes,
    	       String acctCallTakerNotes,
    	       String acctDriverNotes,
    	       String[] pickUpNotes,
    	       String separator,
    	       String pickUpDate,
    	       String jobId,
    	       String acctCardNr,
    	       String acctCardPin,
    	       String acctCallout,
    	       String currentJobStage,
    	       String prevJobStage,
    	       String pickUpTime,
    	       String jobType,
    	       String vehicleStatus,
    	       RTCInfo rtcInfo,
    	       String jobPriority,
    	       String manualPriorityFlag,
    	       String tariffNr,
    	       String shareRide,
    	       String telNr,
    	       String telArea,
    	       String telExtn,
    	       String noOfPassenger,
    	       String jobStatus,
    	       Collection jobFlags,
    	       OrderVO orderVO,
    	       VehicleOrderVO vehicleOrderVO,
    	       String [] pickupTripFlag,
    	       String leadTimeAdj,
    	       int acctPriority,
    	       String driverMatchFlag,
    	       String monitorReason,
    	       String totalLeadTime,
    	       String acctSetId,
    	       String paymentAmt,
    	       String estimatedDelay,
    	       int size,
    	       Collection layoutAmt,
    	       Collection wakeupDetails,
    	       String independentCall,
    	       Collection attributes,
    	       int actionType,
    	       String redespatchJobBaseId,
    	       java.util.Date lastCustCallbackTime,
    	       int custCallbackCount,
    	       String booking_origin
    	    ) {

    	// Stored first because the notes handling below branches on it: 12 keeps the read-only
    	// call-taker notes, and both 10 and 12 skip appending pickup notes to the first pickup
    	// address.
    	this.actionType =  actionType;

    	// Builds a new Vector but adds the caller's StopPoint objects themselves, so the
    	// family-name change below shows in the caller's objects too. The collection must hold at
    	// least one StopPoint, because later steps call getStopPoint(0) without a null check.
    	Vector stopPoints = new Vector();
    	Iterator itMultipleTripSegments = multipleTripSegments.iterator();

    	while (itMultipleTripSegments.hasNext()) {

    	StopPoint sp_db  = (StopPoint)itMultipleTripSegments.next();
    	// copy the given name to the family name
    	sp_db.getContactInfo().setFamilyName(sp_db.getContactInfo().getGivenName());
    	stopPoints.add(sp_db);

    	}

        this.stopPoints = stopPoints;

        // The attribute strings go into the binary fields. The driverAttributes and
        // vehicleAttributes collections are not assigned here and stay null.
        vehicleAttributeBinary  = vehicleAttr;
        driverAttributeBinary  = driverAttr;

        // With non-null notes, the editable part always goes to manualOperatorNotes. For action
        // types other than 12, operatorNotes stays null.
        if (callTakerNotes != null) {

            this.manualOperatorNotes = Utilities.getManualNotes(callTakerNotes);
            // read-only notes are only kept for action type 12
            if(actionType==12){
            	this.operatorNotes = Utilities.getReadOnlyNotes(callTakerNotes);
            }
        }
        // Each account note is taken only when non-null; a null argument leaves that public
        // field's empty-string default.
        if (acctCallTakerNotes != null) {
            this.acctOperatorNotes = acctCallTakerNotes;
        }
        if (acctDriverNotes != null) {
        	   this.acctDriverNotes = acctDriverNotes;
        }

        // For action types other than 10 and 12, pickUpNotes[0] is appended to the first stop's
        // pickup driver notes. The array needs at least two entries then, and an entry that is
        // null or empty adds nothing.
        if(actionType != 12 && actionType != 10){
            String drvNotes = getStopPoint(0).getPickupAddress().getDriverNotes();
        	getStopPoint(0).getPickupAddress().getDriverNotes();
			if (pickUpNotes[0] != null && !pickUpNotes[0].equals("")) {
				drvNotes = Utilities.addNotes(drvNotes, pickUpNotes[0],separator);
			}
			// append the pickup notes to the pickup address notes using the separator
          String opNotes = getStopPoint(0).getPickupAddress().getOperatorNotes();
			if (pickUpNotes[1] != null && !pickUpNotes[1].equals("")) {
				opNotes = Utilities.addNotes(opNotes, pickUpNotes[1],
						separator);

			}
			// Both notes are written back even when nothing was appended, leaving the address with
			// the text it started with in that case.
			getStopPoint(0).getPickupAddress().setDriverNotes(drvNotes);
			getStopPoint(0).getPickupAddress().setOperatorNotes(opNotes);
        }
        this.jobStatusDetails = new ArrayList();
        // Unlike the other database constructor, this one goes through setDate and setTime, so
        // iDay, iMonth, iYear, iHour and iMinute come from the pickup strings, or -1 for an
        // unparsable time.
        setDate(pickUpDate);
        this.jobId = jobId;

        // The account card number, PIN and callout value are stored on the first stop's contact
        // info rather than on this item.
        getStopPoint(0).getContactInfo().setAccount(acctCardNr);
        getStopPoint(0).getContactInfo().setAccount_Pin(acctCardPin);
        getStopPoint(0).getContactInfo().setCallOutValue(acctCallout);
        this.currentjob_stage = currentJobStage;
        this.previousJobStage = prevJobStage;
        setTime(pickUpTime);
        this.JOB_TYPE = jobType;
        this.vehicleStatus = vehicleStatus;
        this.redespatchJobBaseId = redespatchJobBaseId;
        this.rtcInfo = rtcInfo;

        this.job_priority = jobPriority;
        // The mapping is inverted: a manual priority flag of "Y", in any case, clears
        // job_priority_Flag, and any other value sets it. A null flag throws a
        // NullPointerException here.
        if (manualPriorityFlag.equalsIgnoreCase("Y")) {
        	this.job_priority_Flag = false;
        }else{
        	this.job_priority_Flag = true;
        }

        this.traiff_nr = tariffNr;

        // Share-ride letters are mapped case-insensitively: N to None, C to Candidate, K to
        // Component, A to Actual, so "k" becomes "Component". Any other code is stored unchanged,
        // and a mapped word cannot match a later single-letter check.
        if(shareRide.compareToIgnoreCase("N")==0){
       	 	shareRide = "None";
        }
        if(shareRide.compareToIgnoreCase("C")==0){
       	 	shareRide = "Candidate";
        }
        if(shareRide.compareToIgnoreCase("K")==0){
       	 	shareRide = "Component";
        }
        if(shareRide.compareToIgnoreCase("A")==0){
       	 	shareRide = "Actual";
        }

        this.shared_ride = shareRide;

        // The telephone number, area and extension go onto the first stop's contact info.
        getStopPoint(0).getContactInfo().setTelephoneNo(telNr);
        getStopPoint(0).getContactInfo().setTelephoneArea(telArea);
        getStopPoint(0).getContactInfo().setTelephoneExt(telExtn);

        this.passengerNumber = noOfPassenger;

        this.state_Text = jobStatus;
        this.detailInfo = jobFlags;
        this.orderVO = orderVO ;
        this.vehicleOrderVO = vehicleOrderVO;
        // pickupTripFlag[0] equal to "true" sets the account-trips flag and pickupTripFlag[1] the
        // fixed-trips flag. Other values leave the flags untouched, and both entries must be
        // non-null.
        if (pickupTripFlag[0].equalsIgnoreCase("true")) {
        	getStopPoint(0).getContactInfo().setAccount_trips_Flag(true);
        }
        if (pickupTripFlag[1].equalsIgnoreCase("true")) {
        	getStopPoint(0).getContactInfo().setfixed_trips_Flag(true);
        }

        // total_Lead_Time is cleared here; the parsed totalLeadTime argument goes to the pickup
        // address's area lead time further down instead, and lead_Time keeps leadTimeAdj as text.
        this.total_Lead_Time = "";
        this.attribute_lead_Time = 0;
        this.lead_Time = leadTimeAdj;
        // attribute_priority resets to 0, while the account priority argument is stored on the
        // first stop's contact info.
        this.attribute_priority = 0;
        getStopPoint(0).getContactInfo().setJobPriority(acctPriority);

        String driverMatch = "";
        // The incoming driverMatchFlag counts only for stage "H" jobs that have at least one
        // driver or vehicle preference in the order objects; in every other case it is treated as
        // "true". For stage "H", orderVO and vehicleOrderVO must be non-null.
        if (currentJobStage.equalsIgnoreCase("H") &&
        	( this.orderVO.getDriverPrefVO_Collection().size()!=0
        	||this.vehicleOrderVO.getVehiclePrefVO_Collection().size()!=0)){
        	driverMatch = driverMatchFlag;
        }else{
        	driverMatch = "true";
        }

        // Only "FALSE", in any case, clears the match flag. For example, "false" gives false,
        // while "N" or "0" give true.
        if (driverMatch.equalsIgnoreCase("FALSE")) {
        	this.driver_Vehicle_Attribute_Match = false;
        }else{
        	this.driver_Vehicle_Attribute_Match = true;
        }
        this.forced_Address_Item = new AddressItem();
        this.forcedAddressFlag = false;
        this.monitor_reason = monitorReason;

        // An empty or blank totalLeadTime means 0, and "15" gives 15. A non-numeric value throws
        // NumberFormatException out of the constructor.
        int area_Lead_Time = 0;
        if (totalLeadTime != null && !totalLeadTime.trim().equals("")) {
        	area_Lead_Time = Integer.parseInt(totalLeadTime);
        }
        getStopPoint(0).getPickupAddress().setArea_Lead_Time(area_Lead_Time);

        // The account set id is parsed and written into the serviceType object created by the
        // field initializer. A non-numeric id throws NumberFormatException.
        if (acctSetId != null && !acctSetId.equalsIgnoreCase("")) {
        	int account_set_id_frontEnd = Integer.parseInt(acctSetId);
        	getServiceTypeAccount().setAccountSetId(account_set_id_frontEnd);
        }

        this.job_Price = paymentAmt;
        this.time_estimated= estimatedDelay;
        // taxiCount comes from the size argument, so getTotalCost multiplies itemCost by it.
        this.taxiCount = size;

        // layoutAmt is read in groups of seven strings: fixed price, layout_amount,
        // booking_fee_asap, booking_fee_pbok, uplift_fee, fixed_trip_markup and runin_amount. A
        // size that is not a multiple of seven throws NoSuchElementException. With several groups
        // the last one wins, and an empty collection leaves all seven unset.
        Iterator itLayoutAmount = layoutAmt.iterator();

        while (itLayoutAmount.hasNext()) {

       	 String fixedPrice =( String )itLayoutAmount.next();
       	 // The fixed price is marked as present only when it is non-null and non-empty.
       	 getStopPoint(0).getContactInfo().setFixedPrice(fixedPrice,fixedPrice!=null && !"".equals(fixedPrice));
        	 this.layout_amount =( String )itLayoutAmount.next();
        	 this.booking_fee_asap =( String )itLayoutAmount.next();
        	 this.booking_fee_pbok =( String )itLayoutAmount.next();
        	 this.uplift_fee =( String )itLayoutAmount.next();
        	 this.fixed_trip_markup =( String )itLayoutAmount.next();
        	 this.runin_amount =( String )itLayoutAmount.next();

        }

        // wakeupDetails is read in pairs of time then flag, so it needs an even number of entries.
        // Only the last pair's time is kept, with "<" appended when a flag of "true" has been
        // seen.
        Iterator itWakeupDetails = wakeupDetails.iterator();
        String wake_up_time ="";
        boolean lessThanSymbol = false;

        while (itWakeupDetails.hasNext()) {

       	 wake_up_time =( String )itWakeupDetails.next();
       	 String lessthan =( String )itWakeupDetails.next();
       	 if(lessthan.equalsIgnoreCase("true")){
       	 lessThanSymbol = true;
       	 }
       	 // Once lessThanSymbol is set it stays set, so the pairs ("07:00","true") and
       	 // ("07:30","false") give "07:30<", not "07:30".
       	 if(lessThanSymbol)
       		 wake_up_time = wake_up_time+"<";
        }

        // An empty wakeupDetails leaves wake_time as "".
        this.wake_time= wake_up_time;
        // independentCall must be non-null. Only "true", in any case, sets with_out_job; any other
        // value leaves its false default.
        if(independentCall.equalsIgnoreCase("true")){
        	this.with_out_job = true;
        }

        // The attribute collection is stored only as the manual attributes, by reference.
        this.manualAttributes = attributes;

        // The callback time and count come from the arguments here rather than from epoch zero,
        // while priority and the callback flags are still reset.
        initializeCustCallbackValues(lastCustCallbackTime, custCallbackCount);

        // A "WB" origin marks a web booking, and it also sets wb_hold_flag when jobType is exactly
        // "H", the JOB_STATE_HOLD value. A null origin is handled because equals is called on the
        // literal.
        if ("WB".equals(booking_origin)) {
        	this.webBookerFlag = true;
            if (JOB_STATE_HOLD.equals(jobType)) {
            	wb_hold_flag = true;
            }
        }
    }

    /**
     * Builds an item from one job's values that were read before the call. It stores the pickup
     * date and time as raw strings, and puts the invoice number, card, phone and price details
     * into the first stop point. Unlike the other long constructor, it does not run setDate or
     * setTime, so day, month, year, hour and minute stay 0 and bNormalDateFormat stays false.
     */
    public CartItem(
    	       String currJobStage,
    	       String prevJobStage,
    	       String jobType,
    	       String acctSetId,
    	       String pickUpDate,
    	       String pickUpTime,
    	       String invoiceNr,
    	       Address pickUp,
    	       Address setDown,
    	       String contactName,
    	       String organization,
    	       String telNr,
    	       String telArea,
    	       String telExtn,
    	       String actualShareRide,
    	       String acctCardNr,
    	       String acctCardPin,
    	       String paymentAmt,
    	       String estimatedDelay,
    	       String custAcctName,
    	       String calltakerNotes,
    	       String pickupNotes,
    	       String setdownNotes,
    	       String jobPriority,
    	       String tariffNr,
    	       String shareRideState,
    	       String noOfPassenger,
    	       String stateText,
    	       String leadTimeAdj,
    	       String totalLeadTime,
    	       String passengerName,
    	       String clientTelNr,
    	       String clientTelArea,
    	       String clientTelExtn,
    	       AddressItem forcedAddr,
    	       int actualJobId,
    	       Collection jobFlags,
    	       OrderVO orderVO,
    	       VehicleOrderVO vehicleOrderVO,
    	       String fixedPrice,
    	       Collection attributes,
    	       RTCInfo tmpRTCInfo,
    	       Collection stopPointsMultipleTrips,
    	       Collection layoutAmt,
    	       String jobId,
    	       Collection wakeupDetails,
    	       boolean independentCall,
    	       String [] pickupTripFlag,
    	       boolean forcedFlag,
    	       String separator,
    	       java.util.Date lastCustCallbackTime,
    	       int custCallbackCount,
    	       String booking_origin
    	    ) {

        // Non-null notes are split: the editable part goes to manualOperatorNotes, and the
        // read-only part replaces the local variable, which is stored in operatorNotes further
        // down. A null argument leaves operatorNotes null.
        if (calltakerNotes != null) {
            this.manualOperatorNotes = Utilities.getManualNotes(calltakerNotes);
            calltakerNotes = Utilities.getReadOnlyNotes(calltakerNotes);
        }

        if(jobType.equalsIgnoreCase("I")){
       	 	leadTimeAdj = "0"; // Only for Time Advise Job lead time will be set as 0
        }
        // The total lead time also becomes "0" when it is null and for "I" jobs. jobType must be
        // non-null, since equalsIgnoreCase is called on it.
        if(totalLeadTime == null || jobType.equalsIgnoreCase("I")){
       	 	totalLeadTime = "0";
        }

        // The same case-insensitive letter-to-word mapping as the other database constructor;
        // shareRideState must be non-null.
        if(shareRideState.compareToIgnoreCase("N")==0){
       	 	shareRideState = "None";
        }
        if(shareRideState.compareToIgnoreCase("C")==0){
       	 	shareRideState = "Candidate";
        }
        if(shareRideState.compareToIgnoreCase("K")==0){
       	 	shareRideState = "Component";
        }
        if(shareRideState.compareToIgnoreCase("A")==0){
       	 	shareRideState = "Actual";
        }

        Iterator it_wake_upDetails = wakeupDetails.iterator();
        String wake_up_time ="";
        boolean lessThanSysmbol = false;

        while (it_wake_upDetails.hasNext()) {
       	 wake_up_time =( String )it_wake_upDetails.next();
       	 String lessthan =( String )it_wake_upDetails.next();
       	 if(lessthan.compareToIgnoreCase("true")==0){
       		 lessThanSysmbol = true;
       	 }
       	 if(lessThanSysmbol)
       		 wake_up_time = wake_up_time+"<";
        }

        // Copies the caller's StopPoint references into a new Vector. It needs at least one,
        // because getStopPoint(0) is used below without a null check.
        Vector stopPoints = new Vector();
    	Iterator itMultipleTripSegments = stopPointsMultipleTrips.iterator();
    	while(itMultipleTripSegments.hasNext()) {
    		StopPoint sp_db = (StopPoint)itMultipleTripSegments.next();
    		stopPoints.add(sp_db);
		}

    	this.stopPoints = stopPoints;


        this.itemId              = "";

        // vehicleAttributes and manualAttributes now reference the same collection, so a change
        // through either getter shows in both. driverAttributes starts as a new empty list.
        vehicleAttributes   = attributes;
        manualAttributes   = attributes;
        driverAttributes    = new ArrayList();
        itemCost         = 0.0;

        this.jobStatusDetails = new ArrayList();

        // The pickup date is stored raw here, and again as PICKUP_DTM_TAKER_QUOTE below.
        this.date = pickUpDate;

        this.jobId = jobId;

        this.operatorNotes = calltakerNotes;
        getStopPoint(0).getContactInfo().setAccount(acctCardNr);
        // The invoice number is stored as the first stop's contact reference.
        getStopPoint(0).getContactInfo().setReference(invoiceNr);
        getStopPoint(0).getContactInfo().setAccount_Pin(acctCardPin);
        this.currentjob_stage = currJobStage;
        this.previousJobStage = prevJobStage;

        this.PICKUP_DTM_TAKER_QUOTE = pickUpDate;

        this.time = pickUpTime;

        this.JOB_TYPE = jobType;
        // The count is fixed at 1 with itemCost 0.0, so getTotalCost gives 0.0 until a setter
        // changes either value.
        this.taxiCount = 1;

        // actualShareRide goes into inter_Actual_ShareRide_JobID, which only this constructor, its
        // setter and copy() write.
        this.inter_Actual_ShareRide_JobID = actualShareRide;

        this.rtcInfo = tmpRTCInfo;

        this.job_priority = jobPriority;
        this.traiff_nr = tariffNr;
        this.shared_ride = shareRideState;

        // The same account-set-id handling as the other database constructor: a non-empty id is
        // parsed into serviceType, and a non-numeric one throws.
        if(acctSetId != null && !acctSetId.equals("")){
       	 	this.getServiceTypeAccount().setAccountSetId(Integer.parseInt(acctSetId));
        }

        getStopPoint(0).getContactInfo().setTelephoneNo(telNr);
        getStopPoint(0).getContactInfo().setTelephoneArea(telArea);
        getStopPoint(0).getContactInfo().setTelephoneExt(telExtn);

        if (pickupTripFlag[0].compareToIgnoreCase("true") == 0) {
        	getStopPoint(0).getContactInfo().setAccount_trips_Flag(true);
        }

        if (pickupTripFlag[1].compareToIgnoreCase("true") == 0) {
        	getStopPoint(0).getContactInfo().setfixed_trips_Flag(true);
        }

        this.passengerNumber = noOfPassenger;

        this.state_Text = stateText;
        this.detailInfo = jobFlags;
        this.orderVO = orderVO ;
        this.vehicleOrderVO = vehicleOrderVO;

        // The fixed price argument is set first and marked present only when it is non-empty. The
        // layout loop below can then overwrite it with each group's first element through the
        // one-argument setFixedPrice.
        getStopPoint(0).getContactInfo().setFixedPrice(fixedPrice,
        		fixedPrice != null && !"".equals(fixedPrice) );

        // Both lead times are stored as text, already forced to "0" for "I" jobs and for a missing
        // total.
        this.total_Lead_Time = totalLeadTime;
        this.lead_Time = leadTimeAdj;

        // The forced address and its flag come from the arguments, whereas the other database
        // constructor resets them to an empty AddressItem and false.
        this.forced_Address_Item = forcedAddr;
        this.forcedAddressFlag = forcedFlag;

        // The same seven-string groups as the other database constructor, so the size must be a
        // multiple of seven, and the last group's values win.
        Iterator itLayoutAmount = layoutAmt.iterator();
        while (itLayoutAmount.hasNext()) {

       	 fixedPrice =( String )itLayoutAmount.next();
       	 getStopPoint(0).getContactInfo().setFixedPrice(fixedPrice);
       	 this.layout_amount =( String )itLayoutAmount.next();
       	 this.booking_fee_asap =( String )itLayoutAmount.next();
       	 this.booking_fee_pbok =( String )itLayoutAmount.next();
       	 this.uplift_fee =( String )itLayoutAmount.next();
       	 this.fixed_trip_markup =( String )itLayoutAmount.next();
       	 this.runin_amount =( String )itLayoutAmount.next();

        }

        initializeCustCallbackValues(lastCustCallbackTime, custCallbackCount);

        // Only webBookerFlag is set here; wb_hold_flag is left at its false default whatever the
        // job type.
        if ("WB".equals(booking_origin)) {
        	this.webBookerFlag = true;
        }
    }
    /**
     * Get manual attributes.
     */
    public Collection getManualAttributes() {
        // In the second database constructor this is the same collection as vehicleAttributes, so
        // changes to it show through getVehicleAttributes too.
        return this.manualAttributes;
    }
    /**
     * Set manual attributes.
     */
    public void setManualAttributes(Collection manualAttr) {
        this.manualAttributes = manualAttr;
    }
    public ServiceTypes getAccountService() {
        return this.accountService;
    }
    public void setAccountService(ServiceTypes accountService) {
        this.accountService = accountService;
    }
    public boolean getQuickBookFlag() {
        return this.quickBookFlag;
    }
    public void setQuickBookFlag(boolean quickBookFlag) {
        this.quickBookFlag = quickBookFlag;
    }
    public PricingItem getPricingItem() {
        return this.pricingItem;
    }
    public void setPricingItem(PricingItem pi) {
        this.pricingItem = pi;
    }

    public void setReadOnlyFlag(boolean readOnlyFlag) {
        this.readOnlyFlag = readOnlyFlag;
    }

    public boolean isReadOnlyFlag() {
        return this.readOnlyFlag;
    }
    public boolean getManualMonitorFlag() {
        return manualMonitorFlag;
    }

    public void setManualMonitorFlag(boolean manualMonitorFlag) {
        this.manualMonitorFlag = manualMonitorFlag;
    }

    public boolean getManualLocalTripFlag() {
        return manualLocalTripFlag;
    }

    public void setManualLocalTripFlag(boolean manualLocalTripFlag) {
        this.manualLocalTripFlag = manualLocalTripFlag;
    }
    /**
     * Given the current job stage, return if the job should be treated as a TBA job or not.
     */
    public boolean isTBAJobStage() {
    	// Returns true for stages "D", "I" and "A", the three advise codes. "P", "B", "H" or a
    	// null stage give false, because equals is called on the constants.
    	boolean isTBA = false;
    	if (JOB_STATE_DATE_ADVISE.equals(currentjob_stage) ||
    		  JOB_STATE_TIME_ADVISE.equals(currentjob_stage) ||
    		  JOB_STATE_DATE_AND_TIME_ADVISE.equals(currentjob_stage)) {
    		isTBA = true;
    	}
    	return isTBA;
    }

    public void setRunIn(String runin_amount) {
        this.runin_amount = runin_amount;
    }

    public String getRunIn() {
        return this.runin_amount;
    }

    public void setASAPBookingFee(String booking_fee_asap) {
        this.booking_fee_asap = booking_fee_asap;
    }

    public String getASAPBookingFee() {
        return booking_fee_asap;
    }

    public void setPBOKBookingFee(String booking_fee_pbok) {
        this.booking_fee_pbok = booking_fee_pbok;
    }

    public String getPBOKBookingFee() {
        return booking_fee_pbok;
    }
    public void setUpliftFee(String uplift_fee) {
        this.uplift_fee = uplift_fee;
    }
    public String getUpliftFee() {
        return uplift_fee;
    }

    public void setFixedTripMarkup(String fixed_trip_markup) {
        this.fixed_trip_markup = fixed_trip_markup;
    }

    public String getFixedTripMarkup() {
        return fixed_trip_markup;
    }

    public void setDriverBadgeNr(String badgeNr) {
        driverBadgeNr = badgeNr;
    }
    public String getDriverBadgeNr() {
        return this.driverBadgeNr;
    }
    /**
     * A null is ignored, so the previous callsign (an empty string after the no-argument
     * constructor) stays.
     */
    public void setVehicleCallsign(String vehicleCallsign) {
    	if(vehicleCallsign != null){
    		this.vehicleCallsign = vehicleCallsign;
    	}
    }
    public String getVehicleCallsign() {
        return this.vehicleCallsign;
    }
    public void setjobCompletedTime(String jobCompletedTime) {
        this.jobCompletedTime = jobCompletedTime;
    }
    public String getjobCompletedTime() {
         return this.jobCompletedTime;
    }
    public void setjobCompletedDate(String jobCompletedDate) {
        this.jobCompletedDate = jobCompletedDate;
    }
    public String getjobCompletedDate() {
         return this.jobCompletedDate;
    }

    public boolean isRaiseSupervisorEvent() {
        return raiseSupervisorEvent;
    }

    public void setRaiseSupervisorEvent(boolean raiseEvent) {
        this.raiseSupervisorEvent = raiseEvent;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String type) {
        this.eventType = type;
    }

    public boolean isTransferJob() {
        return transferJob;
    }

    public void setTransferJob(boolean transferJob) {
        this.transferJob = transferJob;
    }

    public java.util.Date getLastCustCallbackTime() {
        return lastCustCallbackTime;
    }

    /**
     * Formats the time as hour:minute on the 24-hour clock, with the minute padded to two digits
     * and the hour not padded, for example 9:05 or 14:30. Calendar.getInstance uses the default
     * time zone. A null time, or the epoch-zero time the constructors set, gives "".
     */
    public String getLastCustCallbackTimeString() {
    	String lastCustCallbackTimeString = "";

    	if (lastCustCallbackTime != null &&
    	    lastCustCallbackTime.getTime() != 0) {

    		Calendar calendar = Calendar.getInstance();
    		calendar.setTime(lastCustCallbackTime);

    		int hours = calendar.get(Calendar.HOUR_OF_DAY);
    		int minutes = calendar.get(Calendar.MINUTE);

    		// Minutes below 10 get a leading zero, so 5 minutes past 9 shows as 9:05 rather than
    		// 9:5.
    		if (minutes < 10) {
    			lastCustCallbackTimeString = hours + ":0" + minutes;
    		} else {
    			lastCustCallbackTimeString = hours + ":" + minutes;
    		}
    	}

    	return lastCustCallbackTimeString;
    }

    public void setLastCustCallbackTime(java.util.Date time) {
        this.lastCustCallbackTime = time;
    }

    public int getCustCallbackCount() {
        return custCallbackCount;
    }

    public void setCustCallbackCount(int count) {
        this.custCallbackCount = count;
    }

    /**
     * There is no upper bound; the count only wraps after passing Integer.MAX_VALUE, like any int.
     */
    public void incrementCustCallbackCount() {
        custCallbackCount++;
    }

    public int getCustCallbackPriority() {
        return custCallbackPriority;
    }

    public void setCustCallbackPriority(int priority) {
        this.custCallbackPriority = priority;
    }

    public boolean getCustCallbackFlag() {
        return custCallbackFlag;
    }

    public void setCustCallbackFlag(boolean flag) {
        this.custCallbackFlag = flag;
    }

    public boolean getHideEditPromptFlag() {
        return hideEditPromptFlag;
    }

    public void setHideEditPromptFlag(boolean flag) {
        this.hideEditPromptFlag = flag;
    }

    public boolean getForwardCustCallbackFlag() {
        return forwardCustCallbackFlag;
    }

    public void setForwardCustCallbackFlag(boolean flag) {
        this.forwardCustCallbackFlag = flag;
    }
	public int getWebUserProfileID() {
		return webUserProfileID;
	}
	public void setWebUserProfileID(int webUserProfileID) {
		this.webUserProfileID = webUserProfileID;
	}
    public void setCreditCardNr(String credit_card_nr) {
        this.credit_card_nr = credit_card_nr;
    }

    public String getCreditCardNr() {
        return this.credit_card_nr;
    }
    /**
     * Get Account ID of the first stop point
     */
    public String getStopPtAccountID() {
    	// Returns "" for an empty stop-point list, otherwise the account stored on the first
    	// stop's contact info, which may itself be null.
    	if (stopPoints.isEmpty()) {
    		return "";
    	}
    	return getStopPoint(0).getContactInfo().getAccount();
    }
    /**
     * Build the Pickup Address String of the first stop point
     */
    public String buildStopPtPickupAddr() {
    	// Joins the first stop's pickup street name, street number and region with single spaces,
    	// in that order. Each of the three must be non-null, since toString is called on it. An
    	// empty list gives "".
    	if (stopPoints.isEmpty()) {
    		return "";
    	}
    	return getStopPoint(0).getPickupAddress().getStrName().toString()+" "
    				+getStopPoint(0).getPickupAddress().getStrNum().toString()+" "
    				+getStopPoint(0).getPickupAddress().getRegion().toString();
    }
    /**
     * Build the Set Down Address String of the first stop point
     */
    public String buildStopPtSetDownAddr() {
    	// Builds the same three-part, space-separated string for the first stop's set-down
    	// address, with the same empty-list and non-null rules.
    	if (stopPoints.isEmpty()) {
    		return "";
    	}
    	return getStopPoint(0).getSetdownAddress().getStrName().toString()+" "
    				+getStopPoint(0).getSetdownAddress().getStrNum().toString()+" "
    				+getStopPoint(0).getSetdownAddress().getRegion().toString();
    }
    /**
     * Build the Pickup Area String of the first stop point
     */
    public String buildStopPtPickupArea() {
    	// Returns the first stop's pickup area name, or "" when there are no stop points.
    	if (stopPoints.isEmpty()) {
    		return "";
    	}
    	return getStopPoint(0).getPickupAddress().getAreaName().toString();
    }
    /**
     * Build the Set Down Area String of the first stop point
     */
    public String buildStopPtSetDownArea() {
    	// Returns the first stop's set-down area name, or "" when there are no stop points.
    	if (stopPoints.isEmpty()) {
    		return "";
    	}
    	return getStopPoint(0).getSetdownAddress().getAreaName().toString();
    }
    /**
     * Build passenger name of the first stop point
     */
    public String buildStopPtPassgName() {
    	// Returns the first stop's given name. The first database constructor also copies this
    	// name into the family name of every stop it loads.
    	if (stopPoints.isEmpty()) {
    		return "";
    	}
    	return getStopPoint(0).getContactInfo().getGivenName();
    }
    public String getExtraInformation() {
		return extraInformation;
	}
	public void setExtraInformation(String extraInformation) {
		this.extraInformation = extraInformation;
	}
	/**
     * @return the lockedByCode
     */
    public String getLockedByCode() {
        return this.lockedByCode;
    }
    /**
     * @param lockedByCode the lockedByCode to set
     */
    public void setLockedByCode(String lockedByCode) {
        this.lockedByCode = lockedByCode;
    }
    /**
     * Get address attributes.
     */
    public Collection getAddressAttributes() {
        return this.addressAttributes;
    }
    /**
     * Set address attributes.
     */
    public void setAddressAttributes(Collection addressAttributes) {
        this.addressAttributes = addressAttributes;
    }
    /**
     * Get region attributes.
     */
    public Collection getRegionAttributes() {
        return this.regionAttributes;
    }
    /**
     * Set region attributes.
     */
    public void setRegionAttributes(Collection regionAttributes) {
        this.regionAttributes = regionAttributes;
    }
    public String getUserCode() {
        return this.userCode;
    }
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

	public boolean isDbLockFailed() {
		return dbLockFailed;
	}

	public void setDbLockFailed(boolean dbLockFailed) {
		this.dbLockFailed = dbLockFailed;
	}

    /**
     * A null id is returned as "". The no-argument constructor already starts it as "".
     */
    public String  getRidechargeJobId() {
    	return this.ridechargeJobId == null ? "" : this.ridechargeJobId;
    }
    public void setRidechargeJobId(String ridechargeJobId){
    	this.ridechargeJobId = ridechargeJobId;
    }

	/**
	 * A null caller number is returned as "", so callers need no null check.
	 */
	public String getQuickBKCallerNr() {
		return quickBKCallerNr == null ? "" : quickBKCallerNr;
	}

	public void setQuickBKCallerNr(String quickBKCallerNr) {
		this.quickBKCallerNr = quickBKCallerNr;
	}

	public void setWebBookerFlag(boolean flag) {
		this.webBookerFlag = flag;
	}

	public boolean getWebBookerFlag() {
		return this.webBookerFlag;
	}

	public ArrayList<String> getDisabledAttributes() {
		return disabledAttributes;
	}

	public void setDisabledAttributes(ArrayList<String> disabledAttributes) {
		this.disabledAttributes = disabledAttributes;
	}

	public String getOriginCode() {
		return originCode;
	}

	public void setOriginCode(String originCode) {
		this.originCode = originCode;
	}

	public String getPreviousJobStage() {
		return previousJobStage;
	}

	public void setPreviousJobStage(String previousJobStage) {
		this.previousJobStage = previousJobStage;
	}

	public String getExtraInfo1() {
		return extraInfo1;
	}

	public void setExtraInfo1(String extraInfo1) {
		this.extraInfo1 = extraInfo1;
	}

	public String getExtraInfo2() {
		return extraInfo2;
	}

	public void setExtraInfo2(String extraInfo2) {
		this.extraInfo2 = extraInfo2;
	}

	public String getExtraInfo3() {
		return extraInfo3;
	}

	public void setExtraInfo3(String extraInfo3) {
		this.extraInfo3 = extraInfo3;
	}

	public String getExtraInfo4() {
		return extraInfo4;
	}

	public void setExtraInfo4(String extraInfo4) {
		this.extraInfo4 = extraInfo4;
	}

	public String getExtraInfo5() {
		return extraInfo5;
	}

	public void setExtraInfo5(String extraInfo5) {
		this.extraInfo5 = extraInfo5;
	}

	public IPromoPayTypeItem getPromoPaymentInfo() {
		return promoPaymentInfo;
	}

	public void setPromoPaymentInfo(IPromoPayTypeItem promoPaymentInfo) {
		this.promoPaymentInfo = promoPaymentInfo;
	}
	public String getSendPassengerFlags() {
		return sendPassengerFlags;
	}
	public void setSendPassengerFlags(String sendPassengerFlags) {
		this.sendPassengerFlags = sendPassengerFlags;
	}
	public boolean isAppendAutoPopNotesOnServer() {
		return isAppendAutoPopNotesOnServer;
	}
	public void setAppendAutoPopNotesOnServer(boolean isAppendAutoPopNotesOnServer) {
		this.isAppendAutoPopNotesOnServer = isAppendAutoPopNotesOnServer;
	}
}
