/*
 * Declares the cart operations shared by the local and remote views: deleting and updating an item
 * by job id, emptying the cart, and building a CartModel for a job modification or a shared ride.
 * Every method declares RemoteException so that one contract serves both views.
 */
package com.dalsanor.pathfinder.callbooker.server.cart.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;

import java.rmi.RemoteException;
import java.util.Collection;

public interface Cart 
{    	
	public void deleteItem(String jobId) throws RemoteException;
	
    public void updateItem(String jobId, CartItem cartItem) throws RemoteException;
    
    public void empty() throws RemoteException;

	public CartModel getModifyJobDetails(
	        String JobNo, 
				String CallSign, 
				Collection Changes, 
				int userId,
				String bookingOrigin)
            throws RemoteException;

	public CartModel getShareRideDetails (
		String oHoldingMessage, 
		String oResponseMessage, 
		int responseType,
		String bookingOrigin)
		throws RemoteException;
}
