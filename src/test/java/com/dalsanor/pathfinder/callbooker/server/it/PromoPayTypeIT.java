/*
 * Checks the PromoPayType bean's lookup by job. The test inserts a promo payment type, links it to
 * a job and reads it back through findByJobId. It then expects a FinderException for a job with no
 * link.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.it.VehicleIT.exec;
import static com.dalsanor.pathfinder.callbooker.server.it.VehicleIT.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb.PromoPayTypeRemote;
import com.dalsanor.pathfinder.callbooker.server.promopaytype.model.IPromoPayTypeItem;

import javax.ejb.FinderException;

import org.junit.jupiter.api.Test;

/** The PromoPayTypeEJB bean's job, called through its Remote interface on jobs the test makes. */
class PromoPayTypeIT extends RemoteServer {

    @Test
    void promoPayTypeOfAJobAndOfAJobWithoutOne() throws Exception {
        int job = (int) id(), type = (int) id();
        exec("INSERT INTO PROMO_PAYMENT_TYPES (PROMO_PAYMENT_TYPE_ID, PAYMENT_TYPE_NR, ALIAS_CALLBOOKER, PRIVILEGE_REQ_CANCEL, "
                + "ACTIVE_FLAG) VALUES (?, 12, 'Spring offer', 'Y', 'Y')", type);
        exec("INSERT INTO JOB_PROMO_PAYMENT_TYPES (JOB_ID, PROMO_PAYMENT_TYPE_ID, DISCOUNT_MODEL, REFERENCE_2) VALUES (?, ?, 3, 'SPRING')",
                job, type);
        PromoPayTypeRemote promo = lookup(PromoPayTypeRemote.JNDI_BINDING);

        IPromoPayTypeItem item = promo.findByJobId(job);
        assertEquals(job, item.getJobId());
        // The item reports PAYMENT_TYPE_NR (12), not the PROMO_PAYMENT_TYPE_ID key.
        assertEquals(12, item.getPromoPayType());
        assertEquals(3, item.getDiscountModel());
        assertEquals("SPRING", item.getReferenceField2());
        // The alias is the linked type's ALIAS_CALLBOOKER, and PRIVILEGE_REQ_CANCEL 'Y' reads as
        // true.
        assertEquals("Spring offer", item.getAlias());
        assertTrue(item.isRequirePrivToCancel());

        // job + 1 has no JOB_PROMO_PAYMENT_TYPES row from this test, so the finder is expected to
        // throw rather than return null.
        assertThrows(FinderException.class, () -> promo.findByJobId(job + 1));
    }
}
