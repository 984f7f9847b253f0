package com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb;

import com.dalsanor.pathfinder.callbooker.server.promopaytype.model.IPromoPayTypeItem;

import javax.ejb.FinderException;

/**
 * Business interface of the PromoPayTypeEJB bean.
 */
public interface IPromoPayTypeEJB {

  /**
   * The promotion pay type of a job; FinderException when the job has none.
   */
  public IPromoPayTypeItem findByJobId(int jobId) throws FinderException;
}
