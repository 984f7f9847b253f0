/*
 * Two paging sizes that implementing types inherit without qualification.
 */
package com.dalsanor.pathfinder.callbooker.server.util;

public interface Constants {

	int ROWS_IN_PAGE = 15;

	int PARAMETERS_PER_PAGE = 10;
}
