/*
 * Tests whether a GPS point lies in a rectangle given by two opposite corners, after checking that
 * every corner value and both point values fall within plus or minus MAX_FLOAT_VALUE.
 */
package com.dalsanor.pathfinder.callbooker.server.order.model;

import java.io.Serializable;

public class GPSRectangleRegion implements Serializable {
 
        private static final long serialVersionUID = 1L;               
        /**
         * This is the inclusive bound for every coordinate, latitude or longitude alike, so values
         * from -181 to 181 pass isValidGPS.
         */
        public static final int MAX_FLOAT_VALUE = 181;
	
        private double lTopLatitude; 
        private double lTopLongitude; 
        private double rBotLatitude; 
        private double rBotLongitude;
       
        public GPSRectangleRegion(double lTopLatitude, double lTopLongitude, 
        				          double rBotLatitude, double rBotLongitude){
        	this.lTopLatitude = lTopLatitude;
        	this.lTopLongitude = lTopLongitude;
        	this.rBotLatitude = rBotLatitude;
        	this.rBotLongitude = rBotLongitude;        	
        }
        
        /**
         * A coordinate is inside when its distance to each edge is no more than the span between
         * the edges, which holds exactly when it lies between them, edges included, whichever
         * corner is larger. For example, top latitude 10 and bottom latitude 4 give a width of 6;
         * latitude 7 is 3 from both and passes, while latitude 12 is 8 from the bottom and fails.
         */
        public boolean isGPSInsideRegion( double latitude,  double longitude){
        
     	// Any out-of-range corner or point value rejects the point, and so does NaN, because both
     	// comparisons in isValidGPS are false for it.
     	if (!(isValidGPSRegion() && isValidGPS(latitude) && isValidGPS(longitude))){
		return false;
	}
        
        double regionWidth = Math.abs(lTopLatitude - rBotLatitude);
        double regionLength = Math.abs(lTopLongitude - rBotLongitude);

        double vehLatDist1 = Math.abs(latitude - lTopLatitude);    
        double vehLatDist2 = Math.abs(latitude - rBotLatitude);

        if( vehLatDist1 > regionWidth || vehLatDist2 > regionWidth){   // then not in region
            return false;
        }

        double vehLonDist1 = Math.abs(longitude - lTopLongitude);
        double vehLonDist2 = Math.abs(longitude - rBotLongitude);

        if (vehLonDist1 > regionLength || vehLonDist2 > regionLength){   // then not in region
            return false;
       }
       return true;
     
      }
    
    public boolean isValidGPSRegion(){   	
    	 return isValidGPS(lTopLatitude) && isValidGPS(lTopLongitude) && 
    	 		isValidGPS(rBotLatitude) && isValidGPS(rBotLongitude);    		
    }
    
    public boolean isValidGPS(double gpsValue) {
        return (gpsValue <= MAX_FLOAT_VALUE && gpsValue >= -MAX_FLOAT_VALUE);
    }
    
	public double getlTopLatitude() {
		return lTopLatitude;
	}
	public void setlTopLatitude(double lTopLatitude) {
		this.lTopLatitude = lTopLatitude;
	}
	public double getlTopLongitude() {
		return lTopLongitude;
	}
	public void setlTopLongitude(double lTopLongitude) {
		this.lTopLongitude = lTopLongitude;
	}
	public double getrBotLatitude() {
		return rBotLatitude;
	}
	public void setrBotLatitude(double rBotLatitude) {
		this.rBotLatitude = rBotLatitude;
	}
	public double getrBotLongitude() {
		return rBotLongitude;
	}
	public void setrBotLongitude(double rBotLongitude) {
		this.rBotLongitude = rBotLongitude;
	}
    
}
