/*
 * Holds one attribute record of flags, numeric settings and display fields, linked one-to-one to a
 * Product. The key has no generator, so a caller sets attributeId before the entity is persisted.
 * PRODUCT_ID is mapped twice: the product reference writes the column, and productId is a
 * read-only copy filled from it. After setProduct or setProductId the two can therefore disagree
 * in memory until the row is loaded again. The class holds accessors only and checks no value.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * The persistent class for the ATTRIBUTES database table.
 * 
 */
@Entity
@Table(name="ATTRIBUTES")
public class Attribute implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name="ATTRIBUTE_ID")
	private long attributeId;

	@Column(name="ATTRIB_LIFESPAN")
	private BigDecimal attribLifespan;

	@Column(name="ATTRIB_TYPE")
	private String attribType;

	@Column(name="BID_RADIUS_MULTIPLIER")
	private BigDecimal bidRadiusMultiplier;

	@Column(name="BIT_POSITION")
	private BigDecimal bitPosition;

	private String description;

	@Column(name="DRIVER_SELECTABLE_FLAG")
	private String driverSelectableFlag;

	@Column(name="EDITABLE_FLAG")
	private String editableFlag;

	@Column(name="GENERATE_EVENT_FLAG")
	private String generateEventFlag;

	@Column(name="KILLED_FLAG")
	private String killedFlag;

	@Column(name="LEAD_TIME_ADJ")
	private BigDecimal leadTimeAdj;

	@Column(name="LOCK_FLAG")
	private String lockFlag;

	@Column(name="MDT_DISPLAY_CHAR")
	private String mdtDisplayChar;

	@Column(name="MDT_DISPLAY_ORDER_INDEX")
	private BigDecimal mdtDisplayOrderIndex;

	@Column(name="OSP_FLAG")
	private String ospFlag;

	@Column(name="PRINT_ADDRESS_ON_RECEIPT_FLAG")
	private String printAddressOnReceiptFlag;

	private BigDecimal priority;

	/**
	 * insertable and updatable are false, so the provider never writes this field and only fills
	 * it from PRODUCT_ID on load. For example, setProductId(9) on an entity whose product has id 7
	 * still writes 7, and getProductId returns 9 until the row is loaded again.
	 */
	@Column(name="PRODUCT_ID", insertable=false, updatable=false)
	private BigDecimal productId;

	@Column(name="RESERVABLE_FLAG")
	private String reservableFlag;

	@Column(name="RIDECHARGE_FLAG")
	private String ridechargeFlag;

	@Column(name="SHARED_RIDE_FLAG")
	private String sharedRideFlag;

	/**
	 * Long rather than long, so a NULL TAXI_CO_ID reads back as null.
	 */
	@Column(name="TAXI_CO_ID")
	private Long taxiCoId;

	//one-to-one association to Product
	@OneToOne
	@JoinColumn(name="PRODUCT_ID", referencedColumnName="PRODUCT_ID")
	private Product product;

	/**
	 * Required no-argument constructor for JPA; every field starts null except attributeId, which
	 * starts at 0.
	 */
	public Attribute() {
	}

	public long getAttributeId() {
		return this.attributeId;
	}

	public void setAttributeId(long attributeId) {
		this.attributeId = attributeId;
	}

	public BigDecimal getAttribLifespan() {
		return this.attribLifespan;
	}

	public void setAttribLifespan(BigDecimal attribLifespan) {
		this.attribLifespan = attribLifespan;
	}

	public String getAttribType() {
		return this.attribType;
	}

	public void setAttribType(String attribType) {
		this.attribType = attribType;
	}

	public BigDecimal getBidRadiusMultiplier() {
		return this.bidRadiusMultiplier;
	}

	public void setBidRadiusMultiplier(BigDecimal bidRadiusMultiplier) {
		this.bidRadiusMultiplier = bidRadiusMultiplier;
	}

	public BigDecimal getBitPosition() {
		return this.bitPosition;
	}

	public void setBitPosition(BigDecimal bitPosition) {
		this.bitPosition = bitPosition;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDriverSelectableFlag() {
		return this.driverSelectableFlag;
	}

	public void setDriverSelectableFlag(String driverSelectableFlag) {
		this.driverSelectableFlag = driverSelectableFlag;
	}

	public String getEditableFlag() {
		return this.editableFlag;
	}

	public void setEditableFlag(String editableFlag) {
		this.editableFlag = editableFlag;
	}

	public String getGenerateEventFlag() {
		return this.generateEventFlag;
	}

	public void setGenerateEventFlag(String generateEventFlag) {
		this.generateEventFlag = generateEventFlag;
	}

	public String getKilledFlag() {
		return this.killedFlag;
	}

	public void setKilledFlag(String killedFlag) {
		this.killedFlag = killedFlag;
	}

	public BigDecimal getLeadTimeAdj() {
		return this.leadTimeAdj;
	}

	public void setLeadTimeAdj(BigDecimal leadTimeAdj) {
		this.leadTimeAdj = leadTimeAdj;
	}

	public String getLockFlag() {
		return this.lockFlag;
	}

	public void setLockFlag(String lockFlag) {
		this.lockFlag = lockFlag;
	}

	public String getMdtDisplayChar() {
		return this.mdtDisplayChar;
	}

	public void setMdtDisplayChar(String mdtDisplayChar) {
		this.mdtDisplayChar = mdtDisplayChar;
	}

	public BigDecimal getMdtDisplayOrderIndex() {
		return this.mdtDisplayOrderIndex;
	}

	public void setMdtDisplayOrderIndex(BigDecimal mdtDisplayOrderIndex) {
		this.mdtDisplayOrderIndex = mdtDisplayOrderIndex;
	}

	public String getOspFlag() {
		return this.ospFlag;
	}

	public void setOspFlag(String ospFlag) {
		this.ospFlag = ospFlag;
	}

	public String getPrintAddressOnReceiptFlag() {
		return this.printAddressOnReceiptFlag;
	}

	public void setPrintAddressOnReceiptFlag(String printAddressOnReceiptFlag) {
		this.printAddressOnReceiptFlag = printAddressOnReceiptFlag;
	}

	public BigDecimal getPriority() {
		return this.priority;
	}

	public void setPriority(BigDecimal priority) {
		this.priority = priority;
	}

	public BigDecimal getProductId() {
		return this.productId;
	}

	public void setProductId(BigDecimal productId) {
		this.productId = productId;
	}

	public String getReservableFlag() {
		return this.reservableFlag;
	}

	public void setReservableFlag(String reservableFlag) {
		this.reservableFlag = reservableFlag;
	}

	public String getRidechargeFlag() {
		return this.ridechargeFlag;
	}

	public void setRidechargeFlag(String ridechargeFlag) {
		this.ridechargeFlag = ridechargeFlag;
	}

	public String getSharedRideFlag() {
		return this.sharedRideFlag;
	}

	public void setSharedRideFlag(String sharedRideFlag) {
		this.sharedRideFlag = sharedRideFlag;
	}

	public Long getTaxiCoId() {
		return this.taxiCoId;
	}

	public void setTaxiCoId(Long taxiCoId) {
		this.taxiCoId = taxiCoId;
	}

	public Product getProduct() {
		return this.product;
	}

	/**
	 * This reference is the only writable mapping of PRODUCT_ID, joined on the Product's
	 * PRODUCT_ID column; setting null writes NULL and leaves productId as it was until the row is
	 * loaded again.
	 */
	public void setProduct(Product product) {
		this.product = product;
	}

}
