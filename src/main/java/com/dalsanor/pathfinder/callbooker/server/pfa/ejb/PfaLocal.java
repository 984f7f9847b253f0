package com.dalsanor.pathfinder.callbooker.server.pfa.ejb;

/**
 * JNDI lookups for local access to this EJB.
 *
 */
public interface PfaLocal extends Pfa
{
  /**
   * Follows the portable EJB JNDI form "module/bean!interface", so it must change if the bean,
   * module or interface is renamed.
   */
  public static final String JNDI_BINDING =
          "callbookerEJBs/Pfa"
          + "!"
          + "com.dalsanor.pathfinder.callbooker.server.pfa.ejb.PfaLocal";
}
