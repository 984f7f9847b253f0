/*
 * Reads a job's promotional pay type on a JDBC connection of its own and maps the two failure
 * cases onto EJB exceptions. A database error is logged with the job id and rethrown as an
 * EJBException. A null result from the DAO becomes a checked FinderException.
 */
package com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb;

import com.dalsanor.pathfinder.callbooker.server.promopaytype.model.IPromoPayTypeItem;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;
import com.dalsanor.pathfinder.callbooker.server.util.Utilities;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * Session bean for the promotional payment of a job, read through PromoPayTypeDAO.
 */
@Stateless(name = "PromoPayTypeEJB")
@Local(PromoPayTypeLocal.class)
@Remote(PromoPayTypeRemote.class)
public class PromoPayTypeEJB implements PromoPayTypeLocal, PromoPayTypeRemote {
  /** Debug2 Logger */
  private static Debug2 logger = Debug2.getLogger(PromoPayTypeEJB.class);

  public IPromoPayTypeItem findByJobId(int jobId) throws FinderException {
    IPromoPayTypeItem promoPayInfo;
    // try-with-resources closes the connection before the null check below.
    try (Connection con = Utilities.getDBConnection()) {
      promoPayInfo = PromoPayTypeDAO.getPromoPayTypeItem(con, jobId);
    } catch (SQLException se) {
      logger.error("findByJobId failed: jobId=" + jobId, se);
      throw new EJBException(se);
    }
    // A null from the DAO means the job has no row, and callers receive a FinderException instead
    // of a null.
    if (promoPayInfo == null) {
      throw new FinderException("No promotional payment for job " + jobId);
    }
    return promoPayInfo;
  }
}
