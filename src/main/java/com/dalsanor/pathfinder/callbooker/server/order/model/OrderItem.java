package com.dalsanor.pathfinder.callbooker.server.order.model;

import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * Definition of a single OrderItem for a specific transportation Id.
 */
public class OrderItem implements Serializable {
	
	private String orderItemName = "";
	
	private String itemId;
	
	private Collection vehicleAttributes;
    private Collection templateData;
    private Collection driverAttributes;

	private Collection stopPoints;
	
	private ContactInformation contactInfo;
	
	private String notes;
	
	private int taxiCount;
	
	private double itemCost;	

    private Collection detailInfo;
    private Collection jobDetail;
    private Collection zoneDetail;

    private String time_estimated ;

    private boolean pre_book_flag;

    private String traiff_nr;

    private String operatorNotes;



	
	/**
	 * Default Constructor.
	 */
	public OrderItem(){
		itemId      = new String();
	        vehicleAttributes = new Vector();
	        driverAttributes  = new Vector();
		stopPoints        = new Vector();
		contactInfo       = new ContactInformation();
		notes             = new String();
		taxiCount = 0;
		itemCost = 0.00;
		jobDetail  =new Vector();
		zoneDetail  =new Vector();
        // New items default to pre-booked.
        pre_book_flag = true;
        traiff_nr = new String();
        operatorNotes = new String();

	}

	/**
	 * Overloaded Constructor used to initialize a new instance of the 
	 * <code>OrderItem</code> class.
	 */
	public OrderItem(String itemId, Collection vehicleAttributes, 
	                 Collection driverAttributes, Collection stopPoints,
	                 ContactInformation contactInfo, String notes, 
	                 int taxiCount, double itemCost, Collection jobDetail, Collection zoneDetail, boolean pre_book_flag){
		this.itemId            = itemId;
		this.vehicleAttributes = vehicleAttributes;
		this.driverAttributes  = driverAttributes;
		this.stopPoints        = stopPoints;
		this.contactInfo       = contactInfo;
		this.notes             = notes;
		this.taxiCount         = taxiCount;
		this.itemCost          = itemCost;
        // pre_book_flag, jobDetail and zoneDetail are stored as supplied.
        this.jobDetail         = jobDetail;
        this.zoneDetail        = zoneDetail;
        this.pre_book_flag = pre_book_flag;
	}

	/**
	 * Overloaded Constructor used to initialize a new instance of the 
	 * <code>OrderItem</code> class.
	 */	
	public OrderItem(String itemId, Collection vehicleAttributes, 
	                 Collection driverAttributes, Collection stopPoints,
	                 ContactInformation contactInfo, String notes, 
	                 int taxiCount, double itemCost) {
		this.itemId            = itemId;
		this.vehicleAttributes = vehicleAttributes;
		this.driverAttributes  = driverAttributes;
		this.stopPoints        = stopPoints;
		this.contactInfo       = contactInfo;
		this.notes             = notes;
		this.taxiCount         = taxiCount;
		this.itemCost          = itemCost;
	}

	/**
	 * Shallow copy: the collections and the contact info are shared with the other item. The name,
	 * flags, tariff, notes of the operator, template and detail collections are not copied.
	 */
	public void copy(OrderItem other) { 
		this.itemId            = other.itemId;
		this.vehicleAttributes = other.vehicleAttributes;
		this.driverAttributes  = other.driverAttributes;
		this.stopPoints        = other.stopPoints;
		this.contactInfo       = other.contactInfo;
		this.notes             = other.notes;
		this.taxiCount         = other.taxiCount;
		this.itemCost          = other.itemCost;
	}
	
	/**
	 * Returns only the display name, which is empty unless setOrderItemName was called.
	 */
	public String toString() {
		return orderItemName;
	}

	/**
	 * Simple accessor to retrieve the item Id.
	 */
	public String getItemId() { return itemId;	}

	/**
	 * Simple accessor to retrieve the vehicle attributes.
	 */
	public Collection getVehicleAttributes() {  return vehicleAttributes; }

	/**
	 * Simple accessor to retrieve the notes.
	 */
	public String getNotes() { return notes; }

	/**
	 * Simple accessor to retrieve the attributes.
	 */
	public Collection getDriverAttributes() { return driverAttributes; }
	
        /**
         * Simple accessor to retrieve the stop points.
         */
	public Collection getStopPoints() { return stopPoints;	}

	/**
	 * Simple accessor to retrieve the ContactInformation.
	 */
	public ContactInformation getContactInfo() { return contactInfo; }

	/**
	 * Simple accessor to retrieve the taxi count.
	 */
	public int getTaxiCount() { return taxiCount; }

	/**
	 * Simple accessor to retrieve the item cost info.
	 */
	public double getItemCost() { return itemCost; }

	/**
	 * Determines the total cost of this OrderItem, based on the
	 * number of taxis requested.
	 * @return The total cost for this OrderItem.
	 */	
	public double getTotalCost() { return (itemCost * taxiCount); }
	
	public void setItemId(String itemId) {	this.itemId = itemId; }

	public void setVehicleAttributes(Collection vehicleAttributes) { this.vehicleAttributes = vehicleAttributes; }
	
	public void setDriverAttributes(Collection driverAttributes) { this.driverAttributes = driverAttributes; }
	
	public void setStopPoints(Collection stopPoints) { this.stopPoints = stopPoints; }

	public void setContactInfo(ContactInformation contactInfo) { this.contactInfo = contactInfo; }

	public void setTaxiCount(int taxiCount) { this.taxiCount = taxiCount; }

	public void setItemCost(double itemCost) { this.itemCost = itemCost; }
	
	public void setOrderItemName(String orderItemName) { this.orderItemName = orderItemName; }

    public void setPre_book_flag(boolean pre_book_flag){ this.pre_book_flag = pre_book_flag; }

	public boolean getPre_book_flag(){ return pre_book_flag; }

    public void setJobDetail(Collection jobDetail) { this.jobDetail = jobDetail; }
    public Collection getJobDetail(){ return jobDetail; }
    public void setZoneDetail(Collection zoneDetail) { this.zoneDetail = zoneDetail; }
    public Collection getZoneDetail(){ return zoneDetail; }

    /**
     * Sets the tariff number.
     *
     * @param traiff_nr
     */
    public void setTraiffNumber(String traiff_nr){ this.traiff_nr = traiff_nr; }
    public String getTraiffNumber(){ return traiff_nr; }

    public void setTemplate(Collection templateData){ this.templateData = templateData; }
    public Collection getTemplate(){ return templateData; }

    public void  setOperatorNotes(String operatorNotes){ this.operatorNotes = operatorNotes; }
    public String getOperatorNotes(){ return operatorNotes; }

	public String getTime_estimated() {	return time_estimated; }
	public void setTime_estimated(String time_estimated) { this.time_estimated = time_estimated; 	}
    public void setDetailInfo(Collection detailInfo) { this.detailInfo = detailInfo; }
    public Collection getDetailInfo() { return detailInfo; }
}//end OrderItem
