/*
 * Declares an empty interface in the prepaid card EJB package.
 */
package com.dalsanor.pathfinder.callbooker.server.prepaidcard.ejb;

public interface PrepaidCard 
{
}
