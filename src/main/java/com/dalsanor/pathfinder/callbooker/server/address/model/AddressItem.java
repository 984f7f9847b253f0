package com.dalsanor.pathfinder.callbooker.server.address.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Purpose: Model class holding the data of an address as local attributes.
 */
public class AddressItem implements Serializable {

	private String strNum;
	private String strName;
	private int unitId;
	private String region;
	private String areaName;
	private String postalCode;
	private String building_Name;
	private String organisation;
	private String unitNr;
	private String areaDescription;
	private int address_id;
	private int area_id;
	private int block_face_id;
	private boolean forced_flag;
	private String forcedAddress;
	private int forcedaddress_id;
	private int forcedarea_id;
	private int forcedblock_face_id;
	private String pickUpTelehone;
	private String pickUpExt;
	private String pickUpArea;
	private int acctTripJobPriority;
	private String driverNotes;
	private String operatorNotes;
	private String strManualDrvNotes;
	/**
	 * Starts as "" so getFormattedAddress never returns null unless null is set.
	 */
	private String formatedAddressString = "";
	private boolean hold_Flag;
	private String primary_Free;
	private String soon_To_Clear;
	private String underDispatch;
	private String surroundFree;
	private String surroundSoon_To_Clear;
	private String surroundUnderDispatch;
	private int area_Lead_Time;
	private String lead_Time_DTM;
	private boolean forwardValidAdressFlag = false;
	private boolean invalidForcedAdress = false;
	private boolean beValidated = false;
	/**
	 * Defaults to true; only the row constructor at the 256 mark defaults it to false.
	 */
	private boolean callBackFlag = true;
	private boolean blockFaceHoldFlag = false;
	private String blockFaceLeadTime;
	private String callOutValue;
	private String jobCallOutValue;
	private boolean localTripFlag;
	private boolean heldJobFlag;
	private String driverAttributes = "";
	private String vehicleAttributes = "";
	private String drvRegAttributes = "";
	private String vehRegAttributes = "";
	private String drvAddAttributes = "";
	private String vehAddAttributes = "";
	private Date pickupDTM = null;
	private String buildingId;
	private boolean defaultFlag;
	private boolean cornerPickupFlag;
	private boolean blockFaceMonitorFlag = false;
	private boolean areaMonitorFlag = false;
	private int taxiCoId;
	private int x_coordinate;
	private int y_coordinate;
	/**
	 * -181 lies outside the valid range checked by isValidLatitude and isValidLongitude, so a
	 * position that was never set reads as invalid.
	 */
	private double latitude = -181;
	private double longitude = -181;
	private float lowLatitude;
	private float lowLongitude;
	private float highLatitude;
	private float highLongitude;
	private int lowestNumber;
	private int highestNumber;
	private int gdesp_max_radius;
	/**
	 * Defaults to true until the lookup marks the address otherwise.
	 */
	private boolean uniqueAddress = true;
	private boolean addressUpdated = false;
	public static final String SINGLE_QUOTE = "'";
	public static final String TWO_SINGLE_QUOTE = "''";
	private boolean unitCreatedInDB;
	private int regionID;
	private int streetNameID;
	private int buildingID;
	private int stopEnumeration;
	private String addressType;
	private String mapReferenceA;
	/**
	 * Both service region flags default to true, so an address counts as inside the service region
	 * until told otherwise.
	 */
	private boolean serviceRegionFlag = true;
	private boolean dropServiceRegionFlag = true;

	/**
	 * Kept as a plain int code; nothing in this class reads it.
	 */
	public static final int PREPARE_ADDRESS_FOUND_UNIT_IN_DATABASE = 5;
	// address type for pickup address
	public static final String ADDRESS_TYPE_PICKUP = "ADDRESS_TYPE_PICKUP";
	// address type for Stops address
	public static final String ADDRESS_TYPE_SETDOWN = "ADDRESS_TYPE_SETDOWN";
	public static final String ADDRESS_TYPE_FORCE = "ADDRESS_TYPE_FORCE";
	// bound for valid latitude and longitude values
	public static final int MAX_FLOAT_VALUE = 181;

	/**
	 * PURPOSE: Construct the Addressitem
	 */
	public AddressItem(int address_id, String strName, String strNum,
			String organisation, String building_Name, String region,
			String unitNr, String areaName, int block_face_id, int area_id,
			String forcedAddress, String calltakerNotes, String driverNotes,
			int jobPriority) {
		this.address_id = address_id;
		this.strName = strName;
		this.strNum = strNum;
		this.organisation = organisation;
		this.building_Name = building_Name;
		this.region = region;
		this.unitNr = unitNr;
		this.areaName = areaName;
		this.block_face_id = block_face_id;
		this.area_id = area_id;
		this.forcedAddress = forcedAddress;
		this.acctTripJobPriority = jobPriority;
		this.operatorNotes = calltakerNotes;
		this.driverNotes = driverNotes;
		this.callBackFlag = true;
		this.blockFaceHoldFlag = false;
		this.localTripFlag = false;

	}

	public AddressItem(String strName, String strNum, String areaName,
			String unitNr, String region, String building_Name,
			String organisation) {
		this.strName = strName;
		this.strNum = strNum;
		this.areaName = areaName;
		this.unitNr = unitNr;
		this.region = region;
		this.building_Name = building_Name;
		this.organisation = organisation;
		this.callBackFlag = true;
		this.blockFaceHoldFlag = false;

	}

	public AddressItem(String strName, String strNum, String areaName,
			String unitNr, String region, String building_Name,
			String organisation, int taxiCoId) {
		this.strName = strName;
		this.strNum = strNum;
		this.areaName = areaName;
		this.unitNr = unitNr;
		this.region = region;
		this.building_Name = building_Name;
		this.organisation = organisation;
		this.taxiCoId = taxiCoId;
		this.callBackFlag = true;
		this.blockFaceHoldFlag = false;

	}

	/**
	 * Starts the main text fields and the formatted address as empty strings, so they read as ""
	 * even before any setter runs.
	 */
	public AddressItem() {
		strNum = new String();
		strName = new String();
		unitId = unitId;
		region = new String();
		areaName = new String();
		building_Name = new String();
		callBackFlag = true;
		blockFaceHoldFlag = false;
		localTripFlag = false;
		formatedAddressString = new String();

	}

	/**
	 * Sets nothing, so every field keeps its declared initializer: the callback flag is true,
	 * latitude and longitude are -181, and the text fields other than those with initializers stay
	 * null.
	 */
	public AddressItem(int i) {
	}

	/**
	 * Copies every field declared on this class from the given item by reflection, so fields added
	 * later are picked up without changing this constructor. Private fields are reachable because
	 * the caller is this same class. The copy is shallow: strings and the pickup Date are shared
	 * with the source, not duplicated. Static final constants cannot be set, so that attempt
	 * throws and is skipped by the catch below, and any other field that fails to copy keeps its
	 * initializer value.
	 */
	public AddressItem(AddressItem address) {
		Field[] fAddress = getClass().getDeclaredFields();
		for (int count = 0; count < fAddress.length; count++) {
			try {
				// The source is read field by field, so a field declared later in the class sees
				// no earlier copied value; order does not matter here because each field is copied
				// on its own.
				fAddress[count].set(this, fAddress[count].get(address));
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Only the type of the first argument, an int unit id or a String unit number, separates this
	 * constructor from the next one.
	 */
	public AddressItem(int unitId, String strNum, String strName,
			String areaName, String region) {

		this.strNum = strNum;
		this.strName = strName;
		this.unitId = unitId;
		this.region = region;
		this.areaName = areaName;
		this.callBackFlag = true;
		this.blockFaceHoldFlag = false;
	}

	public AddressItem(String unitNr, String strNum, String strName,
			String areaName, String region) {
		this.strNum = strNum;
		this.strName = strName;
		this.unitNr = unitNr;
		this.region = region;
		this.areaName = areaName;
		this.callBackFlag = true;
		this.blockFaceHoldFlag = false;

	}

	public AddressItem(String unitNr, String strNum, String strName,
			String areaName, String region, String building_Name) {
		this.strNum = strNum;
		this.strName = strName;
		this.unitNr = unitNr;
		this.region = region;
		this.areaName = areaName;
		this.building_Name = building_Name;
		this.callBackFlag = true;
		this.blockFaceHoldFlag = false;
	}

	/**
	 * Here the area id comes before the block face id, the reverse of the first constructor.
	 */
	public AddressItem(int addressId, int areaId, int blockfaceId,
			boolean holdFlag, boolean localTripFlag, String driverAttributes,
			String vehicleAttributes) {

		this.address_id = addressId;

		this.area_id = areaId;

		this.block_face_id = blockfaceId;

		this.hold_Flag = holdFlag;

		this.localTripFlag = localTripFlag;

		this.driverAttributes = driverAttributes;

		this.vehicleAttributes = vehicleAttributes;
	}

	/**
	 * PURPOSE: Construct the Addressitem
	 * 
	 * @param blockFaceAttr
	 *            Collection INPUT: area lead time, block face lead time,
	 *            block face hold flag and block face monitor flag, in this
	 *            order
	 */
	public AddressItem(int addressId, int blockFaceId, int areaId,
			String strNum, String strName, String areaName, String unitNr,
			String buildingName, String areaDesc, String region,
			String organization, String paramOrg, String telNr,
			String telExtn, String holdFlag, String callBackFlag,
			String jobPriority, String referenceCode, String operatorNotes,
			String driverNotes, String schDate, Collection blockFaceAttr,
			int areaLeadTime, boolean defaultFlag, boolean areaMonitorFlag) {

		if (strNum != null) {
			this.strNum = strNum;
		}
		if (unitNr != null) {
			this.unitNr = unitNr;
		}

		if (buildingName != null) {

			this.building_Name = buildingName;
		}

		this.strName = strName;

		if (areaName != null) {
			this.areaName = areaName;
		}

		if (areaDesc != null) {
			this.areaDescription = areaDesc;
		}
		if (region != null) {
			this.region = region;
		}
		// paramOrg is consulted only when organization is null, and must then be non-null, since
		// equals is called on it. An empty paramOrg leaves organisation null.
		if (organization != null) {
			this.organisation = organization;
		} else if (!paramOrg.equals("")) {
			this.organisation = paramOrg;
		}
		if (telNr != null) {
			this.pickUpTelehone = telNr;
		}
		if (telExtn != null) {
			this.pickUpExt = telExtn;
		}

		// Only "Y", in any case, sets the hold flag; null or any other value leaves it false.
		this.hold_Flag = false;

		if (holdFlag != null) {
			if (holdFlag.equalsIgnoreCase("Y")) {
				this.hold_Flag = true;
			}
		}
		// Unlike the other constructors, which leave the callback flag true, this one defaults it
		// to false and sets it only for "Y" in any case, so a missing value means no callback.
		this.callBackFlag = false;

		if (callBackFlag != null) {
			if (callBackFlag.equalsIgnoreCase("Y")) {
				this.callBackFlag = true;
			}
		}
		// jobPriority and referenceCode must both hold whole numbers; null or non-numeric text
		// throws NumberFormatException and no item is built. The reference code becomes the unit
		// id.
		this.acctTripJobPriority = Integer.parseInt(jobPriority);
		this.unitId = Integer.parseInt(referenceCode);
		this.address_id = addressId;
		this.block_face_id = blockFaceId;
		this.area_id = areaId;
		this.operatorNotes = operatorNotes;
		this.driverNotes = driverNotes;
		this.lead_Time_DTM = schDate;

		// blockFaceAttr must yield at least four elements in this exact order: an Integer, a
		// String, a Boolean and a Boolean. Fewer elements throw NoSuchElementException, a
		// different type throws ClassCastException, and a null Integer or Boolean fails on
		// unboxing.
		Iterator itBlockFace = blockFaceAttr.iterator();
		this.area_Lead_Time = (Integer) itBlockFace.next();
		this.blockFaceLeadTime = (String) itBlockFace.next();
		this.blockFaceHoldFlag = (Boolean) itBlockFace.next();
		this.blockFaceMonitorFlag = (Boolean) itBlockFace.next();

		this.areaMonitorFlag = areaMonitorFlag;

		// An empty block face lead time means the block face has no lead time of its own, so the
		// area lead time from the collection is replaced by the areaLeadTime argument. For
		// example, with the collection giving 10 and "" and the argument giving 15, the area lead
		// time ends as 15; with "5" instead of "", it stays 10. The lead time must be non-null
		// here, because equalsIgnoreCase is called on it.
		if (this.blockFaceLeadTime.equalsIgnoreCase("")) {
			this.area_Lead_Time = areaLeadTime;
		}

		this.defaultFlag = defaultFlag;
	}

	/**
	 * Copies only the street, number, area, unit, region, building, organisation and taxi company.
	 * Ids, coordinates, notes and flags take their declared defaults, so the callback flag is true
	 * and latitude and longitude are -181 in the copy. Use the copy constructor for a full copy.
	 */
	@Override
	public Object clone() {
		return new AddressItem(strName, strNum, areaName, unitNr, region,
				building_Name, organisation, taxiCoId);
	}

	/**
	 * PURPOSE: returns street number
	 * 
	 * @return String street number
	 */
	public String getStrNum() {
		// Returns "" for null so callers can compare and concatenate without null checks; the
		// other text getters that test for null follow the same rule.
		if (strNum == null)
			return "";

		return strNum;
	}

	public boolean getDefaultFlag() {
		return defaultFlag;
	}

	/**
	 * PURPOSE: returns street name
	 * 
	 * @return String street name
	 */
	public String getStrName() {
		if (strName == null)
			return "";
		return strName;
	}

	/**
	 * PURPOSE: returns unit id
	 * 
	 * @return int unit id
	 */
	public int getUnitId() {

		return this.unitId;
	}

	/**
	 * PURPOSE: returns area name
	 * 
	 * @return String area name
	 */
	public String getAreaName() {
		if (areaName == null)
			return "";
		return areaName;
	}

	/**
	 * PURPOSE: returns region
	 * 
	 * @return String region
	 */
	public String getRegion() {
		if (region == null)
			return "";
		return region;
	}

	/**
	 * PURPOSE: returns organisation
	 * 
	 * @return String organisation
	 */
	public String getOrganisation() {
		if (organisation == null)
			return "";
		return organisation;
	}

	/**
	 * PURPOSE: returns building name
	 * 
	 * @return String building name
	 */
	public String getBuilding_Name() {
		if (building_Name == null)
			return "";
		return building_Name;
	}

	/**
	 * PURPOSE: returns unit number
	 * 
	 * @return String unit number
	 */
	public String getunitNr() {
		if (unitNr == null)
			return "";
		return unitNr;
	}

	/**
	 * PURPOSE: sets street number
	 * 
	 * @param strNum
	 *            String INPUT: Holds street number String
	 * @return no OUTPUT
	 */
	public void setStrNum(String strNum) {
		this.strNum = strNum;
	}

	/**
	 * PURPOSE: sets street name
	 * 
	 * @param strName
	 *            String INPUT: Holds street name String
	 * @return no OUTPUT
	 */
	public void setStrName(String strName) {
		this.strName = strName;
	}

	/**
	 * PURPOSE: sets unit id
	 * 
	 * @param unitId
	 *            int INPUT: Holds unit id int
	 * @return no OUTPUT
	 */
	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	/**
	 * PURPOSE: sets region
	 * 
	 * @param region
	 *            String INPUT: Holds region String
	 * @return no OUTPUT
	 */
	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * PURPOSE: sets area name
	 * 
	 * @param areaName
	 *            String INPUT: Holds Area name String
	 * @return no OUTPUT
	 */
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * PURPOSE: sets building name
	 * 
	 * @param building_Name
	 *            String INPUT: Holds building name String
	 * @return no OUTPUT
	 */
	public void setBuilding_Name(String building_Name) {
		this.building_Name = building_Name;
	}

	/**
	 * PURPOSE: sets unit number
	 * 
	 * @param unitNr
	 *            String INPUT: Holds unit number String
	 * @return no OUTPUT
	 */
	public void setunitNr(String unitNr) {
		this.unitNr = unitNr;
	}

	/**
	 * PURPOSE: sets organisation
	 * 
	 * @param organisation
	 *            String INPUT: holds organisation name String
	 * @return no OUTPUT
	 */
	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	public void setAddressId(int address_id) {
		this.address_id = address_id;
	}

	public String getDriverAttributes() {
		return driverAttributes;
	}

	public String getVehicleAttributes() {
		return vehicleAttributes;
	}

	public void setDriverAttributes(String driverAttributes) {
		this.driverAttributes = driverAttributes;
	}

	public void setVehicleAttributes(String vehicleAttributes) {
		this.vehicleAttributes = vehicleAttributes;
	}

	public int getAddressId() {
		return this.address_id;
	}

	public void setAreaId(int area_id) {
		this.area_id = area_id;
	}

	public int getAreaId() {
		return this.area_id;
	}

	public void setBlockFaceId(int block_face_id) {
		this.block_face_id = block_face_id;
	}

	public int getBlockFaceId() {
		return this.block_face_id;
	}

	public void setForcedAddressFlag(boolean forced_flag) {
		this.forced_flag = forced_flag;
	}

	public boolean getForcedAddressFlag() {
		return this.forced_flag;
	}

	public void setforced_address_id(int forcedaddress_id) {
		this.forcedaddress_id = forcedaddress_id;
	}

	public int getforced_address_id() {
		return this.forcedaddress_id;
	}

	public void setforced_area_id(int forcedarea_id) {
		this.forcedarea_id = forcedarea_id;
	}

	public int getforced_area_id() {
		return this.forcedarea_id;
	}

	public void setforced_block_id(int forcedblock_face_id) {
		this.forcedblock_face_id = forcedblock_face_id;
	}

	public int getforced_block_id() {
		return this.forcedblock_face_id;
	}

	public String getPickUpTelehone() {
		return pickUpTelehone;
	}

	public void setPickUpTelehone(String pickUpTelehone) {
		this.pickUpTelehone = pickUpTelehone;
	}

	public String getPickUpExt() {
		return pickUpExt;
	}

	public void setPickUpExt(String pickUpExt) {
		this.pickUpExt = pickUpExt;
	}

	public String getPickUpArea() {
		return pickUpArea;
	}

	public void setPickUpArea(String pickUpArea) {
		this.pickUpArea = pickUpArea;
	}

	/**
	 * Returns "" for an unset count, so callers receive text even when no count was supplied.
	 */
	public String getPrimary_Free() {
		if (this.primary_Free == null)
			return "";
		return primary_Free;
	}

	public String getSoon_To_Clear() {
		if (this.soon_To_Clear == null)
			return "";
		return soon_To_Clear;
	}

	public String getUnderDispatch() {
		if (this.underDispatch == null)
			return "";
		return underDispatch;
	}

	public void setPrimary_Free(String primary_Free) {
		this.primary_Free = primary_Free;
	}

	public void setSoon_To_Clear(String soon_To_Clear) {
		this.soon_To_Clear = soon_To_Clear;
	}

	public void setUnderDispatch(String underDispatch) {
		this.underDispatch = underDispatch;
	}

	public String getDriverNotes() {
		return this.driverNotes;
	}

	public void setDriverNotes(String notes) {
		this.driverNotes = notes;
	}

	public String getOperatorNotes() {
		return this.operatorNotes;
	}

	public void setOperatorNotes(String notes) {
		this.operatorNotes = notes;
	}

	public int getAcctTripJobPriority() {
		return this.acctTripJobPriority;
	}

	public void setAcctTripJobPriority(int jobPriority) {
		this.acctTripJobPriority = jobPriority;
	}

	public boolean getHold_Flag() {
		return this.hold_Flag;
	}

	public void setHold_Flag(boolean hold_Flag) {
		this.hold_Flag = hold_Flag;
	}

	public int getArea_Lead_Time() {
		return this.area_Lead_Time;
	}

	public void setCallBackFlag(boolean callBackFlag) {
		this.callBackFlag = callBackFlag;
	}

	public boolean getCallBackFlag() {
		return this.callBackFlag;
	}

	public void setBlockFaceHoldFlag(boolean blockFaceHoldFlag) {
		this.blockFaceHoldFlag = blockFaceHoldFlag;
	}

	public boolean getBlockFaceHoldFlag() {
		return this.blockFaceHoldFlag;
	}

	public void setArea_Lead_Time(int area_Lead_Time) {
		this.area_Lead_Time = area_Lead_Time;
	}

	public String getlead_Time_DTM() {
		return this.lead_Time_DTM;
	}

	/**
	 * PURPOSE: sets lead time
	 * 
	 * @param lead_Time_DTM
	 *            String INPUT: holds lead time String
	 * @return no OUTPUT
	 */
	public void setLead_Time_DTM(String lead_Time_DTM) {
		this.lead_Time_DTM = lead_Time_DTM;
	}

	/**
	 * PURPOSE: sets area description
	 * 
	 * @param areaDescription
	 *            String INPUT: holds area description String
	 * @return no OUTPUT
	 */
	public void setAreaDescription(String areaDescription) {
		this.areaDescription = areaDescription;
	}

	/**
	 * PURPOSE: gets area description
	 * 
	 * @return String areaDescription
	 */
	public String getAreaDescription() {
		if (areaDescription == null)
			return "";
		return areaDescription;
	}

	public void setForwardValidAdressFlag(boolean forwardValidAdressFlag) {
		this.forwardValidAdressFlag = forwardValidAdressFlag;
	}

	public boolean getForwardValidAdressFlag() {
		return this.forwardValidAdressFlag;
	}

	/**
	 * PURPOSE: Gets BuildingId
	 * 
	 * @return String of BuildingId
	 */
	public String getBuildingId() {
		return buildingId;
	}

	/**
	 * PURPOSE: Sets BuildingId
	 * 
	 * @param buildingId
	 *            String INPUT: holds BuildingId String
	 * @return no OUTPUT
	 */
	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}

	public void setManualDrvNotes(String strManDrvNotes) {
		this.strManualDrvNotes = strManDrvNotes;
	}

	public String getManualDrvNotes() {
		return this.strManualDrvNotes;
	}

	public void setSurroundFree(String count) {
		this.surroundFree = count;
	}

	public String getSurroundFree() {
		if (this.surroundFree == null)
			return "";
		return surroundFree;
	}

	public void setSurroundSoon_To_Clear(String count) {
		this.surroundSoon_To_Clear = count;
	}

	public String getSurroundSoon_To_Clear() {
		if (this.surroundSoon_To_Clear == null)
			return "";
		return surroundSoon_To_Clear;
	}

	public void setSurroundUnderDispatch(String count) {
		this.surroundUnderDispatch = count;
	}

	public String getSurroundUnderDispatch() {
		if (this.surroundUnderDispatch == null)
			return "";
		return surroundUnderDispatch;
	}

	public void setBlockFaceLeadTime(String blockFaceLeadTime) {
		this.blockFaceLeadTime = blockFaceLeadTime;
	}

	/**
	 * Returns "" for null, the same empty value that the row constructor treats as having no block
	 * face lead time.
	 */
	public String getBlockFaceLeadTime() {
		if (this.blockFaceLeadTime == null)
			return "";
		return blockFaceLeadTime;
	}

	/**
	 * Goes through the getters, so a null field counts the same as "". Building, organisation and
	 * ids play no part.
	 */
	public boolean isEmpty() {
		return "".equals(this.getStrName()) && "".equals(this.getStrNum())
				&& "".equals(this.getunitNr())
				&& "".equals(this.getRegion()) && "".equals(this.getAreaName());
	}

	/**
	 * Compares the same five parts as isEmpty, through the getters, so null and "" match. The
	 * match is case-sensitive. Building, organisation and ids are ignored, so two items with
	 * different ids can still be equal here. newItem must not be null.
	 */
	public boolean addressEquals(AddressItem newItem) {
		return this.getStrName().equals(newItem.getStrName())
				&& this.getStrNum().equals(newItem.getStrNum())
				&& this.getunitNr().equals(newItem.getunitNr())
				&& this.getRegion().equals(newItem.getRegion())
				&& this.getAreaName().equals(newItem.getAreaName());
	}

	public void setCallOutValue(String callOutValue) {
		this.callOutValue = callOutValue;
	}

	/**
	 * An unset value reads as "N", never null; getJCallOutValue has no such default and may return
	 * null.
	 */
	public String getCallOutValue() {
		if (this.callOutValue == null)
			return "N";
		return callOutValue;
	}

	public void setJobCallOutValue(String jobCallOutValue) {
		this.jobCallOutValue = jobCallOutValue;
	}

	public String getJCallOutValue() {
		return this.jobCallOutValue;
	}

	public void setLocalTripFlag(boolean localTripFlag) {
		this.localTripFlag = localTripFlag;
	}

	public boolean getLocalTripFlag() {
		return this.localTripFlag;
	}

	public boolean isHeldJobFlag() {
		return heldJobFlag;
	}

	public void setHeldJobFlag(boolean heldJobFlag) {
		this.heldJobFlag = heldJobFlag;
	}

	public void setBlockFaceMonitorFlag(boolean blockFaceMonitorFlag) {
		this.blockFaceMonitorFlag = blockFaceMonitorFlag;
	}

	public boolean getBlockFaceMonitorFlag() {
		return this.blockFaceMonitorFlag;
	}

	public void setAreaMonitorFlag(boolean areaMonitorFlag) {
		this.areaMonitorFlag = areaMonitorFlag;
	}

	public boolean getAreaMonitorFlag() {
		return this.areaMonitorFlag;
	}

	public void setCornerPickupFlag(boolean cornerPickupFlag) {
		this.cornerPickupFlag = cornerPickupFlag;
	}

	public boolean getCornerPickupFlag() {
		return this.cornerPickupFlag;
	}

	public void setTaxiCoId(int taxiCoId) {
		this.taxiCoId = taxiCoId;
	}

	public int getTaxiCoId() {
		return this.taxiCoId;
	}

	public void setX_coordinate(int value) {
		this.x_coordinate = value;
	}

	public int getX_coordinate() {

		return this.x_coordinate;
	}

	public void setY_coordinate(int value) {
		this.y_coordinate = value;
	}

	public int getY_coordinate() {
		return this.y_coordinate;
	}

	public void setGdesp_max_radius(int value) {
		this.gdesp_max_radius = value;
	}

	public int getGdesp_max_radius() {
		return this.gdesp_max_radius;
	}

	/**
	 * Set formated address string
	 * 
	 * @param formatedAddressString
	 *            the formated address string to set
	 */
	public void setFormattedAddress(String formatedAddressString) {
		this.formatedAddressString = formatedAddressString;
	}

	/**
	 * Get formated address string
	 * 
	 * @return String
	 */
	public String getFormattedAddress() {
		return this.formatedAddressString;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getPostalCode() {
		return this.postalCode;
	}

	/**
	 * Doubles each single quote so the text can sit inside a quoted SQL literal; "O'Neil" becomes
	 * "O''Neil". Null and empty input come back unchanged. replaceAll reads its first argument as
	 * a regular expression, and a single quote has no special meaning there.
	 */
	public static String replaceSingleQuote(String origStr) {
		if (origStr == null || origStr.length() == 0) {
			return origStr;
		} else {
			if (origStr.indexOf(SINGLE_QUOTE) < 0) {
				return origStr;
			} else {
				return origStr.replaceAll(SINGLE_QUOTE, TWO_SINGLE_QUOTE);
			}
		}
	}

	public boolean isUnitCreatedInDB() {
		return unitCreatedInDB;
	}

	public void setUnitCreatedInDB(boolean unitCreatedInDB) {
		this.unitCreatedInDB = unitCreatedInDB;
	}

	/**
	 * @return the uniqueAddress
	 */
	public boolean isUniqueAddress() {
		return uniqueAddress;
	}

	/**
	 * @param uniqueAddress
	 *            the uniqueAddress to set
	 */
	public void setUniqueAddress(boolean uniqueAddress) {
		this.uniqueAddress = uniqueAddress;
	}

	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the regionID
	 */
	public int getRegionID() {
		return regionID;
	}

	/**
	 * @param regionID
	 *            the regionID to set
	 */
	public void setRegionID(int regionID) {
		this.regionID = regionID;
	}

	/**
	 * @return the streetNameID
	 */
	public int getStreetNameID() {
		return streetNameID;
	}

	/**
	 * @param streetNameID
	 *            the streetNameID to set
	 */
	public void setStreetNameID(int streetNameID) {
		this.streetNameID = streetNameID;
	}

	/**
	 * @return the buildingID
	 */
	public int getBuildingID() {
		return buildingID;
	}

	/**
	 * @param buildingID
	 *            the buildingID to set
	 */
	public void setBuildingID(int buildingID) {
		this.buildingID = buildingID;
	}

	/**
	 * @return the lowLatitude
	 */
	public float getLowLatitude() {
		return lowLatitude;
	}

	/**
	 * @param lowLatitude
	 *            the lowLatitude to set
	 */
	public void setLowLatitude(float lowLatitude) {
		this.lowLatitude = lowLatitude;
	}

	/**
	 * @return the lowLongitude
	 */
	public float getLowLongitude() {
		return lowLongitude;
	}

	/**
	 * @param lowLongitude
	 *            the lowLongitude to set
	 */
	public void setLowLongitude(float lowLongitude) {
		this.lowLongitude = lowLongitude;
	}

	/**
	 * @return the highLatitude
	 */
	public float getHighLatitude() {
		return highLatitude;
	}

	/**
	 * @param highLatitude
	 *            the highLatitude to set
	 */
	public void setHighLatitude(float highLatitude) {
		this.highLatitude = highLatitude;
	}

	/**
	 * @return the highLongitude
	 */
	public float getHighLongitude() {
		return highLongitude;
	}

	/**
	 * @param highLongitude
	 *            the highLongitude to set
	 */
	public void setHighLongitude(float highLongitude) {
		this.highLongitude = highLongitude;
	}

	/**
	 * @return the lowestNumber
	 */
	public int getLowestNumber() {
		return lowestNumber;
	}

	/**
	 * @param lowestNumber
	 *            the lowestNumber to set
	 */
	public void setLowestNumber(int lowestNumber) {
		this.lowestNumber = lowestNumber;
	}

	/**
	 * @return the highestNumber
	 */
	public int getHighestNumber() {
		return highestNumber;
	}

	/**
	 * @param highestNumber
	 *            the highestNumber to set
	 */
	public void setHighestNumber(int highestNumber) {
		this.highestNumber = highestNumber;
	}

	/**
	 * @return the addressType
	 */
	public String getAddressType() {
		return addressType;
	}

	/**
	 * @param addressType
	 *            the addressType to set
	 */
	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	/**
	 * @return the stopEnumeration
	 */
	public int getStopEnumeration() {
		return stopEnumeration;
	}

	/**
	 * @param stopEnumeration
	 *            the stopEnumeration to set
	 */
	public void setStopEnumeration(int stopEnumeration) {
		this.stopEnumeration = stopEnumeration;
	}

	/**
	 * @return the drvAddAttributes
	 */
	public String getDrvAddAttributes() {
		return drvAddAttributes;
	}

	/**
	 * @param drvAddAttributes
	 *            the drvAddAttributes to set
	 */
	public void setDrvAddAttributes(String drvAddAttributes) {
		this.drvAddAttributes = drvAddAttributes;
	}

	/**
	 * @return the vehAddAttributes
	 */
	public String getVehAddAttributes() {
		return vehAddAttributes;
	}

	/**
	 * @param vehAddAttributes
	 *            the vehAddAttributes to set
	 */
	public void setVehAddAttributes(String vehAddAttributes) {
		this.vehAddAttributes = vehAddAttributes;
	}

	/**
	 * @return the pickupDTM
	 */
	public Date getPickupDTM() {
		return pickupDTM;
	}

	/**
	 * @param pickupDTM
	 *            the pickupDTM to set
	 */
	public void setPickupDTM(Date pickupDTM) {
		this.pickupDTM = pickupDTM;
	}

	/**
	 * @return the drvRegAttributes
	 */
	public String getDrvRegAttributes() {
		return drvRegAttributes;
	}

	/**
	 * @param drvRegAttributes
	 *            the drvRegAttributes to set
	 */
	public void setDrvRegAttributes(String drvRegAttributes) {
		this.drvRegAttributes = drvRegAttributes;
	}

	/**
	 * @return the vehRegAttributes
	 */
	public String getVehRegAttributes() {
		return vehRegAttributes;
	}

	/**
	 * @param vehRegAttributes
	 *            the vehRegAttributes to set
	 */
	public void setVehRegAttributes(String vehRegAttributes) {
		this.vehRegAttributes = vehRegAttributes;
	}

	/**
	 * Uses the bound as a plain number, not as a real latitude limit, so 120 is accepted here as a
	 * latitude.
	 */
	public boolean isValidLatitude() {
		return (latitude < MAX_FLOAT_VALUE && latitude > -MAX_FLOAT_VALUE);
	}

	public boolean isValidLongitude() {
		return (longitude < MAX_FLOAT_VALUE && longitude > -MAX_FLOAT_VALUE);
	}

	/**
	 * @return Returns the invalidForcedAdress.
	 */
	public boolean isInvalidForcedAdress() {
		return invalidForcedAdress;
	}

	/**
	 * @param invalidForcedAdress
	 *            The invalidForcedAdress to set.
	 */
	public void setInvalidForcedAdress(boolean invalidForcedAdress) {
		this.invalidForcedAdress = invalidForcedAdress;
	}

	/**
	 * @return the beValidated
	 */
	public boolean isBeValidated() {
		return beValidated;
	}

	/**
	 * @param beValidated
	 *            the beValidated to set
	 */
	public void setBeValidated(boolean beValidated) {
		this.beValidated = beValidated;
	}

	public String getMapReferenceA() {
		return mapReferenceA;
	}

	public void setMapReferenceA(String mapReferenceA) {
		this.mapReferenceA = mapReferenceA;
	}

	/**
	 * @return the addressUpdated
	 */
	public boolean isAddressUpdated() {
		return addressUpdated;
	}

	/**
	 * @param addressUpdated
	 *            the addressUpdated to set
	 */
	public void setAddressUpdated(boolean addressUpdated) {
		this.addressUpdated = addressUpdated;
	}

	/**
	 * @param service_Flag
	 *            - flag to identify whether city is inside service region
	 */
	public void setServiceRegionFlag(boolean service_Flag) {
		serviceRegionFlag = service_Flag;
	}

	/**
	 * @return service_flag - flag to identify whether city is inside service
	 *         region
	 */
	public boolean isServiceRegionFlag() {
		return serviceRegionFlag;
	}

	/**
	 * @return the dropServiceRegionFlag
	 */
	public boolean isDropServiceRegionFlag() {
		return dropServiceRegionFlag;
	}

	/**
	 * @param dropServiceRegionFlag
	 *            the dropServiceRegionFlag to set
	 */
	public void setDropServiceRegionFlag(boolean dropServiceRegionFlag) {
		this.dropServiceRegionFlag = dropServiceRegionFlag;
	}

}
