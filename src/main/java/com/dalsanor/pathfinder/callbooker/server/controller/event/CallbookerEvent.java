/*
 * Common serializable base type for every request event sent to the controller.
 */
package com.dalsanor.pathfinder.callbooker.server.controller.event;

import java.io.Serializable;

public class CallbookerEvent implements Serializable {
	
}
