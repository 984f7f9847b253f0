/*
 * Each method passes one static OrderDAO2 read, with the logger and its own name, to DAOCall.run,
 * which hands the read a connection.
 */
package com.dalsanor.pathfinder.callbooker.server.order2.ejb;

import com.dalsanor.pathfinder.callbooker.server.order2.model.JobStatusItem;
import com.dalsanor.pathfinder.callbooker.server.order2.model.OrderModel2;
import com.dalsanor.pathfinder.callbooker.server.util.DAOCall;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * ***************************************************
 * Description: The Order2 bean: job and vehicle status codes and the web map server URL,
 * each read through OrderDAO2 on a connection of its own.
 * ****************************************************
 */
@Stateless(name = "Order2")
@Local(Order2Local.class)
@Remote(Order2Remote.class)
public class Order2Bean implements Order2Local, Order2Remote {

	private static Debug2 logger = Debug2.getLogger(Order2Bean.class);

	/**
	 * The user name and password are not passed on; only the job id reaches the DAO.
	 */
	public JobStatusItem getJobStatus(String userName, String password, int jobId) {
		return DAOCall.run(logger, "getJobStatus", con -> OrderDAO2.getJobStatus(con, jobId));
	}

	/**
	 * Here and in the next two methods, the method reference stands for con ->
	 * OrderDAO2.getAllJobStatus(con) and the like, so each read takes no argument but the
	 * connection, and the credentials go unused.
	 */
	public OrderModel2 getAllJobStatus(String userName, String password) {
		return DAOCall.run(logger, "getAllJobStatus", OrderDAO2::getAllJobStatus);
	}

	public OrderModel2 getAllVehStatus(String userName, String password) {
		return DAOCall.run(logger, "getAllVehStatus", OrderDAO2::getAllVehStatus);
	}

	public OrderModel2 getWebMapServerURL(String userName, String password) {
		return DAOCall.run(logger, "getWebMapServerURL", OrderDAO2::getWebMapServerURL);
	}
}
