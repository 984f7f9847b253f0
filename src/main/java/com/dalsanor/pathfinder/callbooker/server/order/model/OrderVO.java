/*
 * Keeps an ordered list of driver preferences, which callers reorder by index by swapping
 * neighbours with upDriverPrefVO and downDriverPrefVO. It also remembers the most recently
 * appended preference in driverPrefVO.
 */
package com.dalsanor.pathfinder.callbooker.server.order.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

public class OrderVO implements Serializable {

	/**
	 * Only appendDriverPrefVO sets this, so removing or clearing entries leaves it pointing at the
	 * last appended preference.
	 */
	public DriverPrefVO driverPrefVO;

	private Vector driverPrefVO_Collection;

	public OrderVO(){
        driverPrefVO_Collection = new Vector();
	}

	public Collection getDriverPrefVO_Collection() {
		return (driverPrefVO_Collection);
	}

    public void clearDriverPrefVO_Collection() {
		driverPrefVO_Collection.clear();
	}


	public DriverPrefVO getDriverPrefVO() {
		return driverPrefVO;
	}

	public void removeDriverPrefVO(int i)
	{

		// An empty list is a no-op, but on a non-empty list an index outside 0 to size-1 makes
		// Vector throw ArrayIndexOutOfBoundsException.
		if (driverPrefVO_Collection.size() != 0) {
            driverPrefVO_Collection.removeElementAt(i);
        }

	}//end removeDriverPrefVO

	/**
	 * Swaps entry i with the one before it, so for [A, B, C] upDriverPrefVO(2) gives [A, C, B],
	 * and index 0 stays put.
	 */
	public void upDriverPrefVO(int i)
	{
		if (i == 0)
        {
			return;
		}
        DriverPrefVO driverPrefVO_one = (DriverPrefVO)driverPrefVO_Collection.elementAt(i);
		DriverPrefVO driverPrefVO_Second = (DriverPrefVO)driverPrefVO_Collection.elementAt(i-1);
		driverPrefVO_Collection.setElementAt(driverPrefVO_Second,i);
		driverPrefVO_Collection.setElementAt(driverPrefVO_one,i-1);
	}

	public void downDriverPrefVO(int i)
	{
		// The last entry cannot move down, and on an empty list size-1 is -1, so an index of -1
		// also returns here.
		if (i == (driverPrefVO_Collection.size()-1) )
        {
			return;
		}

        DriverPrefVO driverPrefVO_one = (DriverPrefVO)driverPrefVO_Collection.elementAt(i);
		DriverPrefVO driverPrefVO_Second = (DriverPrefVO)driverPrefVO_Collection.elementAt(i+1);
		driverPrefVO_Collection.setElementAt(driverPrefVO_Second,i);
		driverPrefVO_Collection.setElementAt(driverPrefVO_one,i+1);
	}//end downDriverPrefVO

	public void appendDriverPrefVO(DriverPrefVO driverPrefVO) {
		driverPrefVO_Collection.add(driverPrefVO);
		this.driverPrefVO = driverPrefVO;
	}//end appendDriverPrefVO

}//end OrderVO
