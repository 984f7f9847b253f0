/*
 * Carries a cart or job request to the server controller. It holds the user's credentials, an
 * action code, and either an item id with job text, a single CartItem, or a Vector of items with
 * an optional extra object. A single CartItem goes through addItem, which wraps it in a new
 * one-element Vector that getCartItems returns. A Vector passed to a constructor is stored
 * separately and is read through getCartItemsCollection. The company, trip date, driver flag and
 * journal model are set through setters after construction.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.JournalModel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

public class CartEvent extends CallbookerEvent implements Serializable {

    public static final int ADD_ITEM = 0;
    public static final int DELETE_ITEM = 1;
    public static final int UPDATE_ITEM = 2;
    /**
     * Further action codes, for example 12 for job retrieval and 700 for no action; each must stay
     * distinct from every other code on this class, because a handler branches on the single value
     * from getActionType.
     */
    public static final int ACTIONTYPE_JOB_RETRIEVAL= 12, HELD_JOBS=35, ACTIONTYPE_LIST_TBA_JOBS=36,
    ACTIONTYPE_GET_VEHICLE_CAPACITY=188,ACTIONTYPE_CONTINUE_READ_WRITE=141,ACTIONTYPE_NO_ACTION=700 ,
    ACTIONTYPE_CUST_CALLBACK=701,ACTIONTYPE_CUST_CALLBACK_EDIT=702;
    public static final int ACTIONTYPE_GET_SHARE_RIDE_JOBS = 127;
    public static final int ACTIONTYPE_CONSOLIDATE_CANDIDATE =128;
    public static final int ACTIONTYPE_GET_ACTUAL_SHARE_RIDE = 130;
    public static final int ACTIONTYPE_DECOMPOSE_ACTUAL_SHARE_RIDE = 131;
    public static final int ACTIONTYPE_REMOVE_JOB_FROM_SHARE = 132;
    public static final int ACTIONTYPE_GET_ACCOUNT_USER = 622;
    
    private int actionType;
    private String itemId;
    private Object obj;
    private CartItem cartStringObj;
    private Collection cartItems;
    private Vector cartItemCollection;
    private Vector cartItems_vec;
    private String jobItem;
    private int companyId;
    /**
     * The company name, both credentials and properTripDate start as empty strings rather than
     * null, so their getters return "" until they are set.
     */
    private String currCompany = "";
    private String strUserName = "";
	private String strPassword = "";
	private boolean driverIdFlag;
	private String properTripDate = "";
	private JournalModel journalModel = null;
	

    public CartEvent(String strUsrName, String strPwd, int actionType, String itemId, String jobItem) {
        this.actionType = actionType;
        this.itemId = itemId;
        this.jobItem = jobItem;
        strUserName = strUsrName;
    	strPassword = strPwd;
    }
    
    /**
     * The item goes into the list through addItem, so getCartItems returns a one-element Vector,
     * and getItemId stays null unless setItemId is called.
     */
    public CartEvent(String strUsrName, String strPwd, int actionType, CartItem cartStringObj) {        
        this.actionType = actionType;
        addItem(cartStringObj);
        strUserName = strUsrName;
    	strPassword = strPwd;
    }

    public CartEvent(String strUsrName, String strPwd, int actionType, CartItem cartItem, String itemId) {
        this.actionType = actionType;
        this.itemId = itemId;
       addItem(cartItem);
        strUserName = strUsrName;
    	strPassword = strPwd;
    }
    
    /**
     * The Vector is kept as given and read back through getCartItemsCollection; getCartItems stays
     * null for events built this way.
     */
    public CartEvent(String strUsrName, String strPwd, int actionType, Vector cartItemCollection) {
        this.actionType = actionType;
        this.cartItemCollection = cartItemCollection;
        strUserName = strUsrName;
    	strPassword = strPwd;;
    }

    /**
     * Same as above, plus an untyped object returned by getObj, which callers cast according to
     * the action code.
     */
    public CartEvent(String strUsrName, String strPwd, int actionType, Object obj, Vector cartItemCollection) {
        this.actionType = actionType;
        this.obj = obj;
        this.cartItemCollection = cartItemCollection;
        strUserName = strUsrName;
    	strPassword = strPwd;
    }

	/**
	 * Replaces any earlier list with a new Vector that holds only this item, so two calls leave
	 * one item: addItem(a) followed by addItem(b) gives [b].
	 */
	public void addItem(CartItem cartStringObj) {
    	cartItems_vec = new Vector();
    	this.cartStringObj = cartStringObj;
    	cartItems_vec.add(cartStringObj);        	
    }
   
    public Object getObj() {
        return obj;
    }
    
    public Vector getCartItems() {
        return cartItems_vec;
    }
    
 
    public int getActionType() {
        return actionType;
    }
    
    public String getJobItem() {
        return jobItem;
    }  

    public String getItemId() {
        return itemId;
    }

    public Vector getCartItemsCollection() {
        return cartItemCollection;
    }

	public String getUserName() {
		return strUserName;
	}
	
	public void setUserName(String UserName) {
		this.strUserName = UserName ;
	}

	public String getPassword() {
		return strPassword;
	}

	public void setPassword(String Password) {
		this.strPassword = Password ;
	}

	public String getCurrCompany() {
		return currCompany;
	}

	public void setCurrCompany(String currCompName) {
		this.currCompany = currCompName;
	}
	
    public void setDriverIdFlag(boolean driverIdFlag) {
		this.driverIdFlag = driverIdFlag;
	}
    
    /**
     * Lets a caller set the item id after construction, for example on events from the
     * CartItem-only constructor, which leave it null.
     */
    public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public boolean getDriverIdFlag() {
		return this.driverIdFlag;
	}
    
	public void setProperTripDate(String properTripDate){
		this.properTripDate = properTripDate;
	}
	
	public String getProperTripDate(){
		return this.properTripDate;
	}
	
	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int CurrentCompanyId) {
		this.companyId = CurrentCompanyId;
	}

	public JournalModel getJournalModel() {
		return journalModel;
	}

	public void setJournalModel(JournalModel journalModel) {
		this.journalModel = journalModel;
	}
		
}
