/*
 * Routes order events to the order bean given at construction and returns the order result for the
 * action. handleEvent drops anything that is not an OrderEvent, and handleOrderEvent switches on
 * the action type, fetching the bean through getOrder in each case. Checked failures are logged
 * and rethrown as EJBException, and unknown actions give null.
 */
package com.dalsanor.pathfinder.callbooker.server.facade.ejb;

import com.dalsanor.pathfinder.callbooker.server.controller.event.CallbookerEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.event.OrderEvent;
import com.dalsanor.pathfinder.callbooker.server.controller.exception.GeneralFailureException;
import com.dalsanor.pathfinder.callbooker.server.order2.ejb.Order2Local;
import com.dalsanor.pathfinder.callbooker.server.order2.model.OrderItemIF;
import com.dalsanor.pathfinder.callbooker.server.order2.model.OrderModel2;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

public class OrderStateMachine 
{

	protected Order2Local order2Local;

	private static Debug2 logger = Debug2.getLogger(OrderStateMachine.class);

	public OrderStateMachine(Order2Local order2Local) {
		this.order2Local = order2Local;
	}

	/**
	 * A null or non-order event returns null without logging.
	 */
	public OrderItemIF handleEvent(CallbookerEvent ce) throws RemoteException {
		if ( ce instanceof OrderEvent ) {
			return handleOrderEvent((OrderEvent)ce);
		} 
		return null;
	}

	private OrderItemIF handleOrderEvent(OrderEvent oe) {
		logger.debug("handleOrderEvent: action=" + oe.getActionType() +
				" User=" + oe.getUserName());

		OrderModel2 orderModel = null;
		// Read for every action but passed only to the job status query.
		int jobId = oe.getJobId();

		try {
			switch( oe.getActionType() ) {
			// Returns the bean's result directly instead of going through orderModel, so its type
			// need only be an OrderItemIF.
			case OrderEvent.GET_JOB_STATUS:
				return getOrder(oe.getUserName(), oe.getPassword()).
				getJobStatus(oe.getUserName(), oe.getPassword(), jobId);

			case OrderEvent.GET_ALL_JOB_STATES:
				orderModel = getOrder(oe.getUserName(), oe.getPassword()).
				getAllJobStatus(oe.getUserName(), oe.getPassword());
				return orderModel;
			case OrderEvent.GET_ALL_VEH_STATES:
				orderModel = getOrder(oe.getUserName(), oe.getPassword()).
				getAllVehStatus(oe.getUserName(), oe.getPassword());
				return orderModel;

			case OrderEvent.GET_MAP_SERVER_URL:
				orderModel = getOrder(oe.getUserName(), oe.getPassword()).
				getWebMapServerURL(oe.getUserName(), oe.getPassword());
				return orderModel;

			default:
				return null;
			}
		}
		catch(RemoteException re) {
			logger.print(re);
			throw new EJBException(re);
		}
		catch(CreateException ce) {
			logger.print(ce);
			throw new EJBException(ce);
		}
		catch(GeneralFailureException jsle) {
			logger.print(jsle);
			throw new EJBException(jsle);
		}
		finally {
			logger.debug("handleOrderEvent Ended: action=" + oe.getActionType() +
					" User=" + oe.getUserName());
		}
	}
	/**
	 * Ignores the credentials and returns the constructor's bean.
	 */
	private Order2Local getOrder(String strUsrName, String strPwd)
	throws GeneralFailureException, RemoteException, CreateException {
		return order2Local;
	}

}
