/*
 * Holds a list of cart entries in a Vector, a multi-job flag, and a way to look up the user
 * account bean. Entries come in as CartItem through addCartItem or as any object through addItem.
 * getItemAt and getTotalCost cast entries to CartItem, so they need every entry they reach to be
 * one, while getItemObjectAt returns entries uncast.
 */
package com.dalsanor.pathfinder.callbooker.server.cart.model;

import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccount;
import com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountLocal;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.InitialContext;

public class CartModel implements Serializable {

	public UserAccountLocal userAccountLocal;
	
	
	private static Debug2 logger = Debug2.getLogger(CartModel.class);

	private static final int JOB_MODIFICATION = 10;
	private static final int JOB_RETRIEVAL = 12;
	private static final int SHARE_RIDE = 129;
	private static final int ACTUAL_SHARE_RIDE = 130;
	private static final int WAKEUP_CALL = 30;
	private static final int HELD_JOB = 35;
	
	private Vector items=new Vector<Object>();
  public CartModel() {
    items=new Vector<Object>();
  }
  
  public int getSize(){
	if(items!=null)
		return items.size();
	return 0;
  }
  public void addCartItem(CartItem cartItem){
		items.add(cartItem);
  }
  public void addItem(Object item){
	  items.add(item);
  }
public Object getItemObjectAt(int row){
	  if(items==null)
		  return null;
	  // A negative row, or one at or past the size, returns null instead of throwing; with 3
	  // items, rows -1 and 3 both give null.
	  if(row<0||items.size()<=row)
		  return null;
	  else
		  return items.get(row);
	  }
  public CartItem getItemAt(int row){
	  if(items==null)
		  return null;
	  if(items.size()<=row||row<0)
		  return null;
	  else
		  return (CartItem)items.elementAt(row);
	  }
/**
 * There is no range check here: setElementAt throws ArrayIndexOutOfBoundsException outside
 * 0..size-1, so this can only replace existing entries.
 */
public void setItemAt( CartItem cart,int row){
		  items.setElementAt(cart,row);
	  }
 /**
  * Returns the live Vector, not a copy, so changes made through it alter this cart.
  */
 public Collection getCart(){
    return items; }
	 public Iterator items() { 
		 return items.iterator(); 
	}
  /**
   * Adds up each entry's own total; an empty cart gives 0.0.
   */
  public double getTotalCost(){
    double total = 0;
    for (Iterator li=items();li.hasNext();) {
      CartItem item=(CartItem)li.next();
      total+=item.getTotalCost();
    }
    return total;
  }
 
  /**
   * Shares the other model's list rather than copying it, so later additions to either model show
   * in both.
   */
  public void copy(CartModel cm){
    this.items=cm.items;
  }

public UserAccount getUserAccount() {

  	try
  	{
  		    InitialContext initialContext = new InitialContext();
  		  // Looks the bean up under its global JNDI name and keeps it in the public field; any
  		  // failure is logged and null returned, and the field keeps its previous value.
  		  userAccountLocal = (UserAccountLocal)initialContext.lookup("java:global/callbookerEJBs/Account!com.dalsanor.pathfinder.callbooker.server.account.user.ejb.UserAccountLocal");
        
  		  return userAccountLocal;
  		}
  		catch(Exception e)
  		{
  		  logger.println("Exception thrown in getUserAccount()");
  		  return null;
  		}
	}
      private boolean multiJob;
  	    public void setMultiJobs(boolean multiJob)
  	   {
  		this.multiJob = multiJob; 
   	}
  	public boolean getMultiJobs()
  	{
  		return multiJob;
  	}

  
}
