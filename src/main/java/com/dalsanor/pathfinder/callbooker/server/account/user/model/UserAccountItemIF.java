package com.dalsanor.pathfinder.callbooker.server.account.user.model;

import java.io.Serializable;

/**
 * This is wrapper for UserAccount data.
 * this is used as value object for 
 * common model
 */
public interface UserAccountItemIF
	extends Serializable
{
}
