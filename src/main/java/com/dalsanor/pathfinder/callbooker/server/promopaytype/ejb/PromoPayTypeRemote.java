package com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb;

/**
 * Remote Interface representing {@link com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb.PromoPayTypeEJB PromoPayTypeEJB}.
 */
public interface PromoPayTypeRemote extends IPromoPayTypeEJB {
  /** The JNDI binding. */
  public static final String JNDI_BINDING =
      "callbookerEJBs/PromoPayTypeEJB!"
      + "com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb.PromoPayTypeRemote";
}
