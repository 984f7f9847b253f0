/*
 * The Product bean's business contract, shared by ProductLocal and ProductRemote. Its first three
 * methods match the ProductDAO methods of the same name without the Connection argument; the
 * attribute finders declare no RemoteException.
 */
package com.dalsanor.pathfinder.callbooker.server.product.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.entities.Attribute;

import java.rmi.RemoteException;
import java.util.List;

public interface InterfaceProduct
{
	public void createProductUsages(CartItem cartItem, int jobId, String jobType, boolean rtcFlag) throws RemoteException;
	public boolean deleteAttributes(int jobId) throws RemoteException;
	public boolean deleteProductUsage(int jobId, String productCode) throws RemoteException;
	public List<Attribute> findAllAvailableAttributes();
	public List<Attribute> findAllAvailableAttributesByCompanyID(long company_id);
	public List<Attribute> findAllDriverAttributes();
	public List<Attribute> findAllVehicleAttributes();
}
