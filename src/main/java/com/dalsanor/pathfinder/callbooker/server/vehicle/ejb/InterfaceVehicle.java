package com.dalsanor.pathfinder.callbooker.server.vehicle.ejb;

import com.dalsanor.pathfinder.callbooker.server.entities.DriverEntity;
import com.dalsanor.pathfinder.callbooker.server.entities.Vehicle;
import com.dalsanor.pathfinder.callbooker.server.entities.VehicleState;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehicleOrderVO;
import com.dalsanor.pathfinder.callbooker.server.order.model.VehiclePrefVO;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Business contract shared by the local and remote views of the vehicle bean. Methods declaring
 * SQLException or RemoteException surface database and remote-call failures to the caller, and the
 * rest declare none.
 */
public interface InterfaceVehicle {

    /**
     * Returns null when the order has no vehicle preferences or at least one listed vehicle
     * matches. Otherwise it returns the space-separated callsigns that failed the check.
     */
    String checkNamedVehicleAttributeMatch(VehicleOrderVO orderVo, String driverAttribute, String vehicleAttribute) throws RemoteException, SQLException;

    /**
     * Insert a bunch of rows into the ORD_VEHICLE_PREFERENCES table, representing the vehicle
     * preferences for the order in the passed-in VehicleOrderVO data structure.
     *
     * @param orderVO
     * @param jobId
     * @throws RemoteException
     * @throws SQLException
     */
    void createVehiclePreference(VehicleOrderVO orderVO, int jobId) throws RemoteException, SQLException;

    /**
     * Delete rows from the ORD_VEHICLE_PREFERENCES table, representing the vehicle preferences for the given order.
     *
     * @param jobId
     * @throws RemoteException
     * @throws SQLException
     */
    void deleteVehiclePreference(int jobId) throws RemoteException, SQLException;

    /**
     * Searches for a vehicle by its callsign number.
     *
     * @param callSign is the vehicle's callsgin number.
     * @return a new VehiclePrefVo which represents the user-visible columns from the VEHICLES row
     *         with the given callsign.
     */
    VehiclePrefVO findByCallSign(String callSign) throws RemoteException, SQLException;

    /**
     * @return list of all vehicles.
     */
    VehicleOrderVO getAllVehicles() throws RemoteException, SQLException;

    /**
     * Return the Vehicle data for the given VEHICLE_ID.
     *
     * @param vehicleId
     * @return Vehicle data
     */
    Vehicle findVehicleByVehicleID(long vehicleId);

    /**
     * Return VehicleStateData for the vehicle attached to the given JOB_ID.
     *
     * @param jobId
     */
    public VehicleState findVehicleStateByJobID(long jobId);

    /**
     * Find the VehicleState for the given VEHICLE_ID.
     * @param vehicleId is assumed not to be 0.
     * @return VehicleState if a corresponding row was found, otherwise null.
     */
    public VehicleState findVehicleStateByVehicleID(long vehicleId);

    /**
     * Find the VehicleState for the given DRIVER_ID.
     * @param driverId is assumed not to be 0.
     * @return VehicleState if a corresponding row was found, otherwise null.
     */
    public VehicleState findVehicleStateByCurDriverID(long driverId);

    /**
     * Returns the latest
     * VehicleState for the vehicle with the given callsign.  If <code>oldestValidDtm</code> is set,
     * enforces a 'latest' date that can be used to ensure the GPS data is current enough to be of use.
     * If GPS data is older than this timestamp the MDT will be queried.
     *
     * @param callsign of the vehicle to locate.
     * @param oldestValidDtm (optional) is compared to the GPS reading timestamp.  If the reading is
     *      considered too old according to this value a GPS query will be sent to the vehicle.
     * @return the latest VehicleState data, if a corresponding row was found, otherwise null.
     */
    public VehicleState requestVehicleLocationByCallsign(String callsign, Date oldestValidDtm);

    /**
     * Find all the vehicles for the company with given company ID
     * @param companyID is the company ID
     * @return a list of the vehicles for the company
     */
    public List<Vehicle> findAllVehicleByCompanyID(long companyID);

    /**
     * Find a vehicle by its callsign number
     *
     * @param callSignNb is the vehicle's callsgin number
     * @return the vehicle with the given callsign number
     */
    public Vehicle findAVehicleByCallSignNb(long companyId, String callSignNb);

    /**
     * Find all the vehicles for certain pickup zone
     * @param pickupZone is the name of the pickup zone
     * @param companyID is the taxi company
     * @return the vehicles
     */
    public List<Vehicle> findAllVehicleByPickupZone(String pickupZone, int companyID);

    /**
     * Find all the vehicles for certain dropoff zone
     * @param dropoffZone is the name of the dropoff zone
     * @param companyID is the taxi company
     * @return the vehicles
     */
    public List<Vehicle> findAllVehicleByDropoffZone(String dropoffZone, int companyID);

    /**
     * Search for all vehicles that are inside the square around the centre point.
     *
     * @param companyId
     * @param centerLat is the latitude of the square's centre point.
     * @param centerLon is the longitude of the square's centre point.
     * @param radLat is the radian measurement for latitude.
     * @param radLon is the radian measurement for longitude.
     * @return the vehicles
     */
    public List<Vehicle> findAllVehicleInsideRegion(int companyId, double centerLat
            , double centerLon, double radLat, double radLon);

    /**
     * Get the driver assigned to a vehicle
     * @param vid is vehicle ID
     * @return the driver
     */
    public DriverEntity findCurDriverByVehicleID(long vid);
}
