/*
 * Maps a row of the PRODUCTS table to a JPA entity. The entity holds a product code, a name id, a
 * permit bit position, a simple-profile flag and two attribute strings, all reached through plain
 * getters and setters.
 */
package com.dalsanor.pathfinder.callbooker.server.entities;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="PRODUCTS")
public class Product implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name="PRODUCT_ID")
	private long productId;
	
	/**
	 * Both attribute strings are stored exactly as given, since the entity neither parses nor
	 * validates them.
	 */
	@Column(name="DRIVER_ATTRIBUTES")
	private String driverAttributes;

	@Column(name="NAME_ID")
	private BigDecimal nameId;

	@Column(name="PERMIT_BIT_POSITION")
	private BigDecimal permitBitPosition;

	@Column(name="PRODUCT_CODE")
	private String productCode;

	@Column(name="SIMPLE_PROFILE_FLAG")
	private String simpleProfileFlag;

	@Column(name="VEHICLE_ATTRIBUTES")
	private String vehicleAttributes;

	public long getProductId() {
		return this.productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public String getDriverAttributes() {
		return this.driverAttributes;
	}

	public void setDriverAttributes(String driverAttributes) {
		this.driverAttributes = driverAttributes;
	}

	public BigDecimal getNameId() {
		return this.nameId;
	}

	public void setNameId(BigDecimal nameId) {
		this.nameId = nameId;
	}

	public BigDecimal getPermitBitPosition() {
		return this.permitBitPosition;
	}

	public void setPermitBitPosition(BigDecimal permitBitPosition) {
		this.permitBitPosition = permitBitPosition;
	}

	public String getProductCode() {
		return this.productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getSimpleProfileFlag() {
		return this.simpleProfileFlag;
	}

	public void setSimpleProfileFlag(String simpleProfileFlag) {
		this.simpleProfileFlag = simpleProfileFlag;
	}

	public String getVehicleAttributes() {
		return this.vehicleAttributes;
	}

	public void setVehicleAttributes(String vehicleAttributes) {
		this.vehicleAttributes = vehicleAttributes;
	}

}
