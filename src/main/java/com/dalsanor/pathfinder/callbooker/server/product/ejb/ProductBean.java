/*
 * Handles a job's product usages and the lookup of attributes that are not killed, along two
 * separate paths. Each write or delete creates a new ProductDAO and runs it through DAOCall.run,
 * which opens a connection for that single call and closes it afterwards. The four attribute
 * finders never touch JDBC: they build JPQL from the shared AVAILABLE and ORDER fragments and run
 * it on the container-injected EntityManager. No state carries over between calls.
 */
package com.dalsanor.pathfinder.callbooker.server.product.ejb;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.entities.Attribute;
import com.dalsanor.pathfinder.callbooker.server.util.DAOCall;
import com.dalsanor.pathfinder.callbooker.server.util.Debug2;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * ***************************************************
 * Description: The Product bean: a job's product usages through ProductDAO, and the attributes
 * not killed (all, of a company, driver attributes (type D) and vehicle attributes (any other
 * type)) through JPA.
 * ****************************************************
 */
@Stateless(name = "Product")
@Local(ProductLocal.class)
@Remote(ProductRemote.class)
public class ProductBean implements ProductLocal, ProductRemote {

	private static Debug2 logger = Debug2.getLogger(ProductBean.class);

	/**
	 * AVAILABLE ends with a space so an appended clause stays a separate token: AVAILABLE + "AND
	 * a.attribType = 'D'" reads "... killedFlag = 'N' AND a.attribType = 'D'". ORDER starts with a
	 * space for the same reason.
	 */
	private static final String AVAILABLE = "SELECT a FROM Attribute a WHERE a.killedFlag = 'N' ";
	private static final String ORDER = " ORDER BY a.attribType, a.description";

	@PersistenceContext(unitName = "callbooker")
	private EntityManager em;

	public void createProductUsages(CartItem cartItem, int jobId, String jobType, boolean rtcFlag) {
		// The DAO method returns nothing, so the lambda returns null to fit DAOCall's
		// value-returning call.
		DAOCall.run(logger, "createProductUsages", con -> {
			new ProductDAO().createProductUsages(con, cartItem, jobId, jobType, rtcFlag);
			return null;
		});
	}

	public boolean deleteAttributes(int jobId) {
		// The boolean is whatever ProductDAO reports, and an SQLException reaches the caller as an
		// EJBException.
		return DAOCall.run(logger, "deleteAttributes", con -> new ProductDAO().deleteAttributes(con, jobId));
	}

	public boolean deleteProductUsage(int jobId, String productCode) {
		return DAOCall.run(logger, "deleteProductUsage", con -> new ProductDAO().deleteProductUsage(con, jobId, productCode));
	}

	public List<Attribute> findAllAvailableAttributes() {
		return em.createQuery(AVAILABLE + ORDER, Attribute.class).getResultList();
	}

	public List<Attribute> findAllAvailableAttributesByCompanyID(long company_id) {
		// The company id is bound as a named parameter rather than concatenated into the query.
		return em.createQuery(AVAILABLE + "AND a.taxiCoId = :companyId" + ORDER, Attribute.class)
				.setParameter("companyId", company_id).getResultList();
	}

	public List<Attribute> findAllDriverAttributes() {
		return em.createQuery(AVAILABLE + "AND a.attribType = 'D'" + ORDER, Attribute.class).getResultList();
	}

	public List<Attribute> findAllVehicleAttributes() {
		// Under SQL comparison rules a null attribType satisfies neither "= 'D'" nor "<> 'D'", so
		// such rows appear in neither the driver list nor the vehicle list.
		return em.createQuery(AVAILABLE + "AND a.attribType <> 'D'" + ORDER, Attribute.class).getResultList();
	}
}
