/*
 * Builds a serializable snapshot of one stop of a job from an address record, contact details and
 * a forced-address record. The constructor does all the work: it turns numeric ids into strings
 * and the address into comma-separated text. Odd stop indexes are handled as pickups, which get
 * contact data and possibly forced-address ids; even ones get an empty phone item. The constructor
 * also writes to the address and contact objects passed in, replacing blank parts with a single
 * space and possibly clearing the contact name, so callers see those changes. Most other members
 * are plain accessors, and getStopEnumeration works out a fallback value when first read.
 */
package com.dalsanor.pathfinder.callbooker.server.stoppoint.model;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.PhoneItem;

import java.util.Date;

public class StopPointItem implements StopPointItemIF {
    private static Debug2 logger = Debug2.getLogger(StopPointItem.class);
    private int stopPointId;
    private int jobId;
    /**
     * Taken from the address at construction; if it is zero or less, getStopEnumeration replaces
     * it with a fallback on read.
     */
    private int stopEnumeration;
    private String adviseArrivalFlag;
    private String contactName = "";
    private PhoneItem contactPhoneItem = null;
    private String passengerName = "";
    private String invoiceReference = "";
    /**
     * Comma-joined address text; it stays empty when the address has an id and no forced-address
     * branch applies.
     */
    private String exactLocation;
    private String blockFaceId;
    private String areaId;
    private String forcedAddress;
    private String stopType;
    private Date requestedPickupDtm;
    private String addressId;
    private String driverNotes;
    private String forcedUnitNum;
    private String outTownFlag;

    private String cornerPickupFlag;
    private String jobLeadItem;
    private String organization;
    private String calltakerNotes;
    /**
     * Its parity decides pickup handling: odd means pickup.
     */
    private int stopEnumAlternative;
    private boolean isCancelled = false;
    private String extraInfo1;
    private String customerNumber;
    private AddressItem address;


    public StopPointItem(int stopPointId, int jobId, int stopEnumAlternative,
                         String iAdviseArrivalFlag, String iForcedAddress, String type,
                         Date requestedPickupDtm, String outTownFlag, String cornerPickupFlag,
                         String jobLeadItem,
                         ContactInformation contact, AddressItem address,
                         AddressItem forcedAddressItem, String driverNotes,
                         String calltakerNotes, boolean isCancelled) {

        boolean forcedFlag = false;

        // Read before any other step and used only at the end; the address must be non-null here
        // and at the id reads below.
        if (isPickupStop(stopEnumAlternative)) forcedFlag = address.getForcedAddressFlag();

        this.stopPointId = stopPointId;
        this.jobId = jobId;
        this.stopEnumAlternative = stopEnumAlternative;
        this.adviseArrivalFlag = iAdviseArrivalFlag;
        this.forcedAddress = iForcedAddress;
        this.stopType = type;
        this.requestedPickupDtm = requestedPickupDtm;
        this.outTownFlag = outTownFlag;
        this.cornerPickupFlag = cornerPickupFlag;
        this.jobLeadItem = jobLeadItem;
        this.calltakerNotes = calltakerNotes;
        this.isCancelled = isCancelled;
        String strArId = "";
        String strBfId = "";
        String strAddId = "";
        String strForcedUnitNum = "";

        // Zero ids count as absent and stay empty strings: area id 0 gives "", area id 14 gives
        // "14".
        int arId = address.getAreaId();

        if (arId != 0) {
            strArId = String.valueOf(arId);
        }

        int bfId = address.getBlockFaceId();

        if (bfId != 0) {
            strBfId = String.valueOf(bfId);
        }

        int addId = 0;

        addId = address.getAddressId();

        if (addId != 0) {
            strAddId = String.valueOf(addId);
        }

        // Copied as returned by the address, so it may be null.
        strForcedUnitNum = address.getunitNr();

        String strLoc = "";
        String strLocFormat = "";

        // Only addresses without an id get location text. Empty parts become " " on the shared
        // address so that every slot has content; the postal code is also replaced when it is null
        // or "0", and the map reference when it is null or blank. For example, street "Main",
        // number "12", region "North", area "", postal "0", building "" and map reference null
        // give "Main,12,North, , , , ".
        if (addId == 0) {
            strLoc =" ";
            if(address.getStrName()!=null && address.getStrName().equals("")){
                address.setStrName(" ");
            }
            if(address.getAreaName()!=null && address.getAreaName().equals("")){
                address.setAreaName(" ");
            }
            if(address.getRegion()!=null && address.getRegion().equals("")){
                address.setRegion(" ");
            }
            if(address.getStrNum()!=null && address.getStrNum().equals("")){
                address.setStrNum(" ");
            }
            if(address.getPostalCode() == null||(address.getPostalCode()!=null && (address.getPostalCode().equals("") || "0".equals(address.getPostalCode())))){
                address.setPostalCode(" ");
            }
            if(address.getBuilding_Name()!=null && address.getBuilding_Name().equals("")){
                address.setBuilding_Name(" ");
            }
            if(address.getMapReferenceA()==null||address.getMapReferenceA().trim().length()==0){
                address.setMapReferenceA(" ");
            }
            strLocFormat =address.getStrName()+","+address.getStrNum()+","+address.getRegion()+","+address.getAreaName()+","+address.getPostalCode()+","+address.getBuilding_Name()+","+address.getMapReferenceA();
            strLoc = strLocFormat;
        }

        // The telephone is trimmed, so the contact must have a non-null telephone for pickup
        // stops.
        if (isPickupStop(stopEnumAlternative)) {
            // only capture contact details for pickup stops.
            this.contactPhoneItem = new PhoneItem(contact.getAreaCode(),
                    contact.getTelephone().trim(), contact.getTelExt(), "N");

            // With the save flag off, the caller's contact name is cleared before it is read, so
            // contactName ends up "".
            if (!contact.getSave_Contact_Info_Flag()) {
                contact.setContactName("");
            }
            this.contactName = contact.getcontactName();
            this.passengerName = contact.getGivenName();
            this.invoiceReference = contact.getReference();
            // The ids are taken from forcedAddressItem and turned into strings even when they are
            // zero, so zero gives "0" here rather than "". Replacing addId also changes which
            // branch is taken at the end of the constructor.
            if (address.getForcedAddressFlag()) {
                arId = forcedAddressItem.getAreaId();
                strArId = String.valueOf(arId);
                bfId = forcedAddressItem.getBlockFaceId();
                strBfId = String.valueOf(bfId);
                addId = forcedAddressItem.getAddressId();
                strAddId = String.valueOf(addId);
            }
        } else {
            // Non-pickup stops keep "" for contact name, passenger name and invoice reference.
            this.contactPhoneItem = new PhoneItem("", "", "", null);
        }
        this.organization = address.getOrganisation();
        this.exactLocation = strLoc;
        this.blockFaceId = strBfId;
        this.areaId = strArId;
        this.addressId = strAddId;
        this.driverNotes = driverNotes;
        this.forcedUnitNum = strForcedUnitNum;
        this.address = address;
        if(address != null ) {
            this.stopEnumeration = address.getStopEnumeration();
        }
        // Fills blanks like the branch above but without null checks, so these four parts must be
        // non-null. The postal code is trimmed before it is compared, and the text has five parts,
        // with no building or map reference.
        if (forcedFlag) {
            if(address.getStrName().equals("")){
                address.setStrName(" ");
            }
            if(address.getAreaName().equals("")){
                address.setAreaName(" ");
            }
            if(address.getRegion().equals("")){
                address.setRegion(" ");
            }
            if(address.getStrNum().equals("")){
                address.setStrNum(" ");
            }
            String postalCode = address.getPostalCode() ;
            if(postalCode == null || "".equals(postalCode==null?null:postalCode.trim()) || "0".equals(postalCode==null?null:postalCode.trim())){
                postalCode = " ";
            }
            String strAdd = address.getStrName()+","+address.getStrNum()+","+address.getRegion()+","+address.getAreaName()+","+postalCode;
            // without an address id the forced address goes into the exact location
            if (addId == 0) {
                exactLocation = strAdd;
                this.forcedAddress = "";
            } else {
                exactLocation = "";
                this.forcedAddress = strAdd;
            }
        }
    }

    /**
     * Odd values are pickups: 1 and 3 are pickups and 2 is not; -3 % 2 is -1, so negative odd
     * values also count.
     */
    private boolean isPickupStop(int stopEnumAlternative) {
        return stopEnumAlternative % 2 != 0;
    }

    public int getStopPointId() {
        return stopPointId;
    }

    public int getJobId() {
        return jobId;
    }

    /**
     * A positive address value is preferred, then stopEnumAlternative. The result is stored, so
     * once it is positive, later changes to the address or to stopEnumAlternative no longer affect
     * it.
     */
    public int getStopEnumeration() {
        if(this.stopEnumeration <= 0) {
            if(address != null && address.getStopEnumeration() > 0) {
                this.stopEnumeration  = address.getStopEnumeration();
            } else {
                this.stopEnumeration = this.stopEnumAlternative;
            }
        }
        return stopEnumeration;
    }

    public String getAdviseArrivalFlag() {
        return adviseArrivalFlag;
    }

    public String getContactName() {
        return contactName;
    }

    public final PhoneItem getContactPhoneItem() {
        return contactPhoneItem;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getExactLocation() {
        return exactLocation;
    }

    public String getBlockFaceId() {
        return blockFaceId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getForcedAddress() {
        return forcedAddress;
    }

    public String getStopType() {
        return stopType;
    }

    public Date getRequestedPickupDtm() {
        return requestedPickupDtm;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getDriverNotes() {
        return this.driverNotes;
    }

    public String getInvoiceReference() {
        return invoiceReference;
    }

    public String getForcedUnitNum() {
        return forcedUnitNum;
    }

    public String getOutTownFlag() {
        return this.outTownFlag;
    }

    public String getCornerPickupFlag() {
        return this.cornerPickupFlag;
    }

    public String getjobLeadItem() {
        return this.jobLeadItem;
    }

    public AddressItem getAddress() {
        return this.address;
    }

    public String getOrganization() {
        return this.organization;
    }

    public String getCalltakerNotes() {
        return calltakerNotes;
    }

    public int getStopEnumAlternative() {
        return stopEnumAlternative;
    }
    /**
     * Changes only this field; the pickup-specific data set in the constructor is not recomputed.
     */
    public void setStopEnumAlternative(int stopEnu){
        this.stopEnumAlternative = stopEnu;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

    /**
     * Gives the cancellation state as "Y" or "N".
     */
    public String isCancelledStr () {
    	if (isCancelled == true) {
    		return "Y";
    	} else {
    		return "N";
    	}
    }

    /**
     * Set only through its setter; null until then.
     */
    public String getExtraInfo1() {
        return extraInfo1;
    }

    public void setExtraInfo1(String extraInfo1) {
        this.extraInfo1 = extraInfo1;
    }

    /**
     * Set only through its setter; null until then.
     */
    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }
}
