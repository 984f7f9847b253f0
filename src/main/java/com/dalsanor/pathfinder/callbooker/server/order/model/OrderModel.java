/*
 * Holds the order and job details handed to the client. When built with login data, it also keeps
 * the result of the OrderLocal bean's appBarUser_EJB call as a boolean user check.
 */
package com.dalsanor.pathfinder.callbooker.server.order.model;

import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderLocal;

import java.io.Serializable;
import java.util.Collection;

import javax.naming.InitialContext;

public class OrderModel implements Serializable {
	
	private Collection orderAndJobDetails;
    private boolean user_check ;

	/**
	 * Default constructor for Serialization.
	 */
	public OrderModel() {
	}

	public OrderModel(String strUserName, String strPassword, String terminal, int key, String appType, int actionType) {
        
        try{

            // Any failure is swallowed, including the exception when getOrderLocal returns null,
            // so user_check then stays false.
            user_check = getOrderLocal().appBarUser_EJB(strUserName, strPassword, terminal, key, appType, actionType );
        }catch(Exception e){

        }
	}

	/**
	 * @param orderAndJobDetails
	 */  
	public void setOrderAndJobDetails(Collection orderAndJobDetails) { this.orderAndJobDetails = orderAndJobDetails; }

	/**
	 * Returns the orders and job status.
	 */
	public Collection getOrderAndJobDetails() { return orderAndJobDetails; }	

	/**
	 * Looks the bean up by its global JNDI name on every call and returns null if the lookup or
	 * the cast fails.
	 */
	private OrderLocal getOrderLocal(){
		      OrderLocal rem = null;
         try{
InitialContext initialContext = new InitialContext();
java.lang.Object remote = initialContext.lookup("java:global/callbookerEJBs/Order!com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderLocal");
       
        
            rem = (OrderLocal) remote;
                    
        }catch(Exception ex){
         }
         return rem;
    }
    
    public boolean getUserCheck(){
        return user_check;
    }


}//end OrderModel
