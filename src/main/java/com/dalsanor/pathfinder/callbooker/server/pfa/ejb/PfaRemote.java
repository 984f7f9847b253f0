package com.dalsanor.pathfinder.callbooker.server.pfa.ejb;

/**
 * JNDI lookups for remote access to this EJB.
 *
 */
public interface PfaRemote extends Pfa
{
  /**
   * Same bean name as the local binding; only the interface after "!" differs, which selects the
   * remote view.
   */
  public static final String JNDI_BINDING =
          "callbookerEJBs/Pfa"
          + "!"
          + "com.dalsanor.pathfinder.callbooker.server.pfa.ejb.PfaRemote";
}
