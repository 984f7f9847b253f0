/*
 * Holds a booking's id, taxi company id and type, all set once in the constructor with no setters;
 * BookingDAO.create reads the type and company id.
 */
package com.dalsanor.pathfinder.callbooker.server.booking.model;

public class BookingItem implements BookingItemIF 
{
    private int bookingId;
    private int taxiCompId;
    private String bookingType;
    
    public BookingItem(int bookingId, int taxiCompId, String bookingType){
        this.bookingId = bookingId;
        this.taxiCompId = taxiCompId;
        this.bookingType = bookingType;
    }
    
	public int getBookingId() {
		return bookingId;
	}

	public int getTaxiCompId() {
		return taxiCompId;
	}

	public String getBookingType() {
		return bookingType;
	}	
}
