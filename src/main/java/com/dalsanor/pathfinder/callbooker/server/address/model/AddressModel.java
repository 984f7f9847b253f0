/*
 * Holds address records as AddressItem objects. The Vector constructor unpacks a flat list of a
 * default region string followed by 19 values per address, and appends one item per record to
 * addressesItem_obj, which the iterator, index lookup and getter then read.
 */
package com.dalsanor.pathfinder.callbooker.server.address.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class AddressModel implements Serializable 
{
	public Vector addresses;
	public AddressModel addModel_AEJB;
	public AddressModel addModel_setData;
	public Collection addressesTest;
	public Vector addressesItem_obj;
	public AddressItem addItem;
	public Collection addressesItem_Collection;
	public String default_region;
	
	public AddressModel()
	{	
		addresses = new Vector();	
		addressesTest= new Vector();
	}
	
	public AddressModel(int addressId)
	{		
		// Only addItem is set here; both vectors stay null, so both size methods return 0.
		addItem = new AddressItem(addressId);	
	}
	
	public AddressModel(Vector addresses)  
	{ 
		this.addresses 	= addresses;	
		addressesItem_obj= new Vector();
		
		AddressItem addItem;
		// Index 0 must be a String; an empty vector throws here before any item is built.
		default_region = (String) addresses.get(0);

		// Index start from 1 because index 0 stores String "default region"
		for(int i=1;i<addresses.size();){
			
			// Each pass consumes exactly 19 entries, so the size must be 1 plus a multiple of 19.
			// With 39 entries, i runs 1, 20, 39 and two items are built, while a short last record
			// throws ArrayIndexOutOfBoundsException.
			Integer OrigBuilId=new Integer( addresses.get(i).toString()); i++;
			String Street_No = (String) addresses.get(i); i++;
			String Street_Name = (String) addresses.get(i); i++;		
			String Zone = (String) addresses.get(i); i++;
			String Region = (String) addresses.get(i); i++;
			String OperatorNotes = (String) addresses.get(i); i++;
			String DriverNotes = (String) addresses.get(i); i++;
			String Building_Name = (String) addresses.get(i); i++;
			String Organisation = (String) addresses.get(i); i++;
			
			// JobPriority, like OrigBuilId, is parsed from toString, so any element with numeric
			// text works. The int fields below must be String elements and heldJobFlag a Boolean,
			// or the cast throws.
			Integer JobPriority = new Integer( addresses.get(i++).toString() );
			
			String unitNr = (String) addresses.get(i); i++;
			String AreaDescription = (String) addresses.get(i); i++;
			
			int addressId=Integer.parseInt((String)addresses.get(i)); i++;
			int areaId=Integer.parseInt((String)addresses.get(i)); i++;
			int blockFaceId=Integer.parseInt((String)addresses.get(i)); i++;
			int x_coordinate=Integer.parseInt((String)addresses.get(i)); i++;
			int y_coordinate=Integer.parseInt((String)addresses.get(i)); i++;
			int gdesp_max_radius=Integer.parseInt((String)addresses.get(i)); i++;
			boolean heldJobFlag=((Boolean)addresses.get(i)).booleanValue(); i++;
						
			addItem = new AddressItem(OrigBuilId,Street_No, 
						Street_Name, Zone, Region );
			addItem.setOperatorNotes(OperatorNotes);
			addItem.setDriverNotes(DriverNotes);
			addItem.setOrganisation(Organisation);
			addItem.setBuilding_Name(Building_Name);
			addItem.setAcctTripJobPriority(JobPriority );		
			addItem.setunitNr(unitNr);
			addItem.setAreaDescription(AreaDescription) ;	
			addItem.setAddressId(addressId);
			addItem.setAreaId(areaId);
			addItem.setBlockFaceId(blockFaceId);
			addItem.setX_coordinate(x_coordinate);
			addItem.setY_coordinate(y_coordinate);
			addItem.setGdesp_max_radius(gdesp_max_radius);
			addItem.setHeldJobFlag(heldJobFlag);
									
			addAddressItem(addItem);		
		}
			}
	
	public int getSize()
	{	
		// Counts raw entries of the source vector, not items: the 39-entry example gives 39 here
		// but 2 from getAddressesItem_objSize.
		if(addresses!=null)
			return addresses.size();
		else 
			return 0;		
	}
	
	public int getAddressesItem_objSize()
	{		
		if(addressesItem_obj!=null)
			return addressesItem_obj.size();
		else 
			return 0;		
	}
	
	public void addAddressItem(AddressItem ads)
	{
		addressesItem_obj.add(ads);
	}
	
	
	public Iterator addresses()
	{
		return addressesItem_obj.iterator();
	} 
	
	public AddressItem getAddressAt(int row)
	{			
	   // Out-of-range rows, negatives included, yield null instead of throwing.
	   if ( addressesItem_obj.size()> row && row >=0)
			return (AddressItem) addressesItem_obj.elementAt(row);
		else 
			return null;
	}

	/**
	 * Returns the item vector itself, so changes made through it show up in this model.
	 */
	public Vector getAddress(){
		return addressesItem_obj;
	}

}
