package com.dalsanor.pathfinder.callbooker.server.taxicompany.ejb;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * ***************************************************
 * Description: The TaxiCompany bean. Its interfaces declare no methods yet; it is bound under
 * TaxiCompanyLocal.JNDI_BINDING and TaxiCompanyRemote.JNDI_BINDING.
 * ****************************************************
 */
@Stateless(name = "TaxiCompany")
@Local(TaxiCompanyLocal.class)
@Remote(TaxiCompanyRemote.class)
public class TaxiCompanyBean implements TaxiCompanyLocal, TaxiCompanyRemote {
}
