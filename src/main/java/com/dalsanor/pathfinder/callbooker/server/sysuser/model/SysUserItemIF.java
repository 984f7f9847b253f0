/*
 * Gives every sysuser model item a common Serializable supertype, with no methods.
 */
package com.dalsanor.pathfinder.callbooker.server.sysuser.model;

import java.io.Serializable;

public interface SysUserItemIF extends Serializable {

}
