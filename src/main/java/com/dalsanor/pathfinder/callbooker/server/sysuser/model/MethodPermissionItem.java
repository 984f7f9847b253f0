/*
 * Holds one system user's permission flags as a serializable item, and decides whether
 * promo-payment jobs may be copied, modified or cancelled. The constructor sets all twenty-one
 * flags in one call. Most flags then have only getters. listStreetHireJobFlag,
 * modifyCallTakerSettings and lockAttributesFlag also have setters, so they can change after the
 * item is built. The three promo checks combine settings read from an IPromoPayTypeItem with the
 * single canOperatePromoPaymentJob flag, and print writes flag values through the class's Debug2
 * logger.
 */
package com.dalsanor.pathfinder.callbooker.server.sysuser.model;

import com.dalsanor.pathfinder.callbooker.server.promopaytype.model.IPromoPayTypeItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

public class MethodPermissionItem implements SysUserItemIF {
	
	
	/**
	 * Every argument is a positional boolean, so the compiler cannot catch two swapped flags.
	 * Callers must match this exact order, which the assignments below repeat in the same groups.
	 */
	public MethodPermissionItem(
			boolean 	modifyPermitflag,
			boolean 	queryPermitFlag,
			boolean 	rtcPermitFlag,
			
			boolean 	cancelPermitFlag,
			boolean 	fixedPricedPermitFlag,
			boolean 	standListPermitFlag,
			
			boolean 	forwardPermitFlag,
			boolean 	pricingPermitFlag,
			boolean 	statusPermitFlag,
			
			boolean 	attributesPermitFlag,
			boolean 	bookJobPermitFlag,
			boolean 	updateCompletedJobFlag,
			
			boolean 	sharedRideFlag,
			boolean 	bookNamedDriverVehicle,
			boolean 	forceCompletePermitFlag,
			
			boolean 	localTripPermitFlag,
			boolean 	listStreetHireJobFlag,
			boolean 	modifyCallTakerSettings,
			boolean 	lockAttributesFlag,
			boolean		canOperatePromoPaymentJob,
			boolean 	canPerformAreaOnlyJobSearch){
		
		this.modifyPermitflag			= modifyPermitflag;
		this.queryPermitFlag			= queryPermitFlag;
		this.rtcPermitFlag				= rtcPermitFlag;

		this.cancelPermitFlag			= cancelPermitFlag;
		this.fixedPricedPermitFlag		= fixedPricedPermitFlag;
		this.standListPermitFlag		= standListPermitFlag;
		
		this.forwardPermitFlag			= forwardPermitFlag;
		this.pricingPermitFlag			= pricingPermitFlag;
		this.statusPermitFlag			= statusPermitFlag;

		this.attributesPermitFlag		= attributesPermitFlag;
		this.bookJobPermitFlag			= bookJobPermitFlag;
		this.updateCompletedJobFlag		= updateCompletedJobFlag;
		
		this.sharedRideFlag				= sharedRideFlag;
		this.bookNamedDriverVehicle		= bookNamedDriverVehicle;
		this.forceCompletePermitFlag	= forceCompletePermitFlag;
		
		this.localTripPermitFlag		= localTripPermitFlag;
		this.listStreetHireJobFlag		= listStreetHireJobFlag;
		this.modifyCallTakerSettings	= modifyCallTakerSettings;
		
		this.lockAttributesFlag 		= lockAttributesFlag;
		this.canOperatePromoPaymentJob 	= canOperatePromoPaymentJob;
		this.canPerformAreaOnlyJobSearch = canPerformAreaOnlyJobSearch;
	}

	public boolean getModifyPermitflag() {
		return modifyPermitflag;
	}

	public boolean getQueryPermitFlag() {
		return queryPermitFlag;
	}

	public boolean getRtcPermitFlag() {
		return rtcPermitFlag;
	}

	public boolean getCancelPermitFlag() {
		return cancelPermitFlag;
	}

	public boolean getFixedPricedPermitFlag() {
		return fixedPricedPermitFlag;
	}

	public boolean getStandListPermitFlag() {
		return standListPermitFlag;
	}

	public boolean getForwardPermitFlag() {
		return forwardPermitFlag;
	}

	public boolean getPricingPermitFlag() {
		return pricingPermitFlag;
	}

	public boolean getStatusPermitFlag() {
		return statusPermitFlag;
	}

	public boolean getAttributesPermitFlag() {
		return attributesPermitFlag;
	}

	public boolean getBookJobPermitFlag() {
		return bookJobPermitFlag;
	}

	public boolean getUpdateCompletedJobFlag() {
		return updateCompletedJobFlag;
	}

	public boolean getSharedRideFlag() {
		return sharedRideFlag;
	}

	public boolean getBookNamedDriverVehicle() {
		return bookNamedDriverVehicle;
	}
	
	public boolean getForceCompletePermitFlag() {
		return forceCompletePermitFlag;
	}

	public boolean getLocalTripPermitFlag() {
		return localTripPermitFlag;
	}
	
	/**
	 * Logs one "name = value" line per flag in a fixed order. The last two lines use the labels
	 * operatePromoPaymentTypes and performAreaOnlyJobSearch rather than the field names, so log
	 * searches must use those labels.
	 */
	public void print(){
		logger.println("modifyPermitflag = "+modifyPermitflag);
		logger.println("queryPermitFlag = "+queryPermitFlag);
		logger.println("rtcPermitFlag = "+rtcPermitFlag);
		logger.println("cancelPermitFlag = "+cancelPermitFlag);
		logger.println("fixedPricedPermitFlag = "+fixedPricedPermitFlag);
		logger.println("standListPermitFlag = "+standListPermitFlag);
		logger.println("forwardPermitFlag = "+forwardPermitFlag);
		logger.println("pricingPermitFlag = "+pricingPermitFlag);
		logger.println("statusPermitFlag = "+statusPermitFlag);
		logger.println("attributesPermitFlag = "+attributesPermitFlag);
		logger.println("bookJobPermitFlag = "+bookJobPermitFlag);
		logger.println("updateCompletedJobFlag = "+updateCompletedJobFlag);
		logger.println("sharedRideFlag = "+sharedRideFlag);
		logger.println("forceCompletePermitFlag = "+forceCompletePermitFlag);
		logger.println("localTripPermitFlag = "+localTripPermitFlag);
		logger.println("listStreetHireJobFlag = "+listStreetHireJobFlag);
		logger.println("modifyCallTakerSettings = "+modifyCallTakerSettings);
		logger.println("lockAttributesFlag = "+lockAttributesFlag);
		logger.println("operatePromoPaymentTypes = "+canOperatePromoPaymentJob);
		logger.println("performAreaOnlyJobSearch = "+canPerformAreaOnlyJobSearch);
	}

	/**
	 * This flag and the two after it are read through "is" accessors and have setters. Any holder
	 * of the instance can therefore change them after construction, unlike the constructor-only
	 * flags.
	 */
	public boolean isListStreetHireJobFlag() {
		return listStreetHireJobFlag;
	}

	public void setListStreetHireJobFlag(boolean listStreetHireJobFlag) {
		this.listStreetHireJobFlag = listStreetHireJobFlag;
	}

	public boolean isModifyCallTakerSettings() {
		return modifyCallTakerSettings;
	}

	public void setModifyCallTakerSettings(boolean modifyCallTakerSettings) {
		this.modifyCallTakerSettings = modifyCallTakerSettings;
	}

	public boolean isLockAttributesFlag() {
		return lockAttributesFlag;
	}

	public void setLockAttributesFlag(boolean lockAttributesFlag) {
		this.lockAttributesFlag = lockAttributesFlag;
	}
	/**
	 * A promo pay type that is non-null, active and requires a privilege to copy makes the answer
	 * equal canOperatePromoPaymentJob. Any other case returns true: for example, a null item or an
	 * inactive type allows copying even when the user's flag is false.
	 */
	public boolean canCopyJobPromoPayment(IPromoPayTypeItem promoPayTypeItem) {
		// The null test comes first, and && stops evaluating on false, so the two isXxx calls
		// never run on a null item.
		if (promoPayTypeItem != null && promoPayTypeItem.isActivePromoPayType() && promoPayTypeItem.isRequirePrivToCopy() )
			return canOperatePromoPaymentJob;
		return true;
	}
	/**
	 * Follows the same rule as canCopyJobPromoPayment but reads isRequirePrivToModify. An active
	 * type that requires the privilege, held by a user whose flag is false, gives false.
	 */
	public boolean canModifyPromoPaymentJob(IPromoPayTypeItem promoPayTypeItem) {
		if (promoPayTypeItem != null && promoPayTypeItem.isActivePromoPayType() && promoPayTypeItem.isRequirePrivToModify() )
			return canOperatePromoPaymentJob;
		return true;
	}
	/**
	 * Follows the same rule again with isRequirePrivToCancel, so the one canOperatePromoPaymentJob
	 * flag governs copy, modify and cancel together.
	 */
	public boolean canCancelPromoPaymentJob(IPromoPayTypeItem promoPayTypeItem) {
		if (promoPayTypeItem != null && promoPayTypeItem.isActivePromoPayType() && promoPayTypeItem.isRequirePrivToCancel() )
			return canOperatePromoPaymentJob;
		return true;
	}
	
	/**
	 * Java keeps fields and methods in separate namespaces, so this method can share its name with
	 * the field it returns.
	 */
	public boolean canPerformAreaOnlyJobSearch() {
		return canPerformAreaOnlyJobSearch;
	}
	/**
	 * None of these fields is final. Their defaults never show, because every constructor path
	 * assigns all twenty-one.
	 */
	private boolean modifyPermitflag;
	private boolean queryPermitFlag;
	private boolean rtcPermitFlag;
	
	private boolean cancelPermitFlag;
	private boolean fixedPricedPermitFlag;
	private boolean standListPermitFlag;
	
	private boolean forwardPermitFlag;
	private boolean pricingPermitFlag;
	private boolean statusPermitFlag;
	
	private boolean attributesPermitFlag;
	private boolean bookJobPermitFlag;
	private boolean updateCompletedJobFlag;
	
	private boolean sharedRideFlag;
	private boolean bookNamedDriverVehicle;
	
	private boolean forceCompletePermitFlag;
	private boolean localTripPermitFlag;
	private boolean listStreetHireJobFlag;
	private boolean modifyCallTakerSettings;
	
	private boolean lockAttributesFlag;
	private boolean canOperatePromoPaymentJob;
	private boolean canPerformAreaOnlyJobSearch;
	
	/**
	 * Being static, the logger is shared by all instances and is not written when an item is
	 * serialized.
	 */
	private static Debug2 logger = Debug2.getLogger( MethodPermissionItem.class);
	
}
