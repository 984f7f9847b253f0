/*
 * Declares remote operations on drivers: matching a driver's attributes to an order, checking
 * double bookings, creating and deleting driver preferences, listing drivers and finding a driver
 * by badge number or secondary device id.
 */
package com.dalsanor.pathfinder.callbooker.server.driver.ejb;

import com.dalsanor.pathfinder.callbooker.server.entities.DriverEntity;
import com.dalsanor.pathfinder.callbooker.server.order.model.DriverPrefVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.OrderVO;

import java.sql.SQLException;

public interface Driver {
	
	public String checkNamedDriverAttributeMatch( OrderVO ord,String driverAvatar,
    String preferenceType) throws java.rmi.RemoteException,SQLException;

    public boolean isDriverBookedForSameTime( int driverAvatar,
    String orderReadyTime ) throws java.rmi.RemoteException, SQLException;

    public boolean isDriverBookedForSameTImeBeforeBooking( OrderVO ordervo,
    String orderReadyTime ) throws java.rmi.RemoteException, SQLException;
    
    
    public void createDriverPreference(OrderVO order,int driverPrefId)
    throws java.rmi.RemoteException, SQLException;

    public void deleteDriverPreference(int orderId)
    throws java.rmi.RemoteException, SQLException;

    /**
     * Overloaded by the DriverEntity lookup below; this one takes a string named whereClause and
     * returns a DriverPrefVO.
     */
    public DriverPrefVO findByBadgeNumber(String whereClause)
    throws java.rmi.RemoteException, SQLException;
    
    public OrderVO getAllDrivers(  )
    throws java.rmi.RemoteException, SQLException;

    // Lookup by badge number together with a device timestamp
    public DriverEntity findByBadgeNumber(String badgeNumber, long lFixDeviceTime);
    /**
     * These last three lookups declare no checked exceptions, unlike the methods above.
     */
    public DriverEntity findDriverByBadgeNumberOnly(String badgeNumber);
    public DriverEntity findDriverBySecDeviceIDOnly(String secDeviceID);
    
}
