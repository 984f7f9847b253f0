/*
 * Books a job at 10:30 through the Order bean, then sends OrderEvents through the facade. Action 2
 * moves the job to 11:20, checked afterwards through FacadeOrderIT.pickupAndStage. Action 10, sent
 * as a web user set up on the account card, returns that user's callback type. The web login and
 * callback type are written by SQL before any call is made.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.controller.event.OrderEvent;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderRemote;

import java.sql.Connection;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/** The facade's handleEvent with an OrderEvent, as a client calls it: 2 modifies a job, 10 reads the web user's callback type. */
class FacadeEventOrderIT extends RemoteServer {

    @Test
    void modifyAJobAndReadTheCallbackType() throws Exception {
        OrderFixtures f = FacadeOrderIT.fixtures();
        try (Connection con = db()) {
            // The web user name carries the company id, so each run logs in as its own user; the
            // password is "pw".
            update(con, "UPDATE ACCOUNT_USERS SET WEB_USER_NAME = ?, WEB_PWD = 'pw' WHERE ACCT_CARD_NR = ?", "web" + f.companyId, f.accountCard);
            // Sets the callback type to '3' on the profile that the account card's user belongs
            // to.
            update(con, "UPDATE PROFILES SET INTERNET_CALLBACK_TYPE = '3' WHERE PROFILE_ID ="
                    + " (SELECT PROFILE_ID FROM ACCOUNT_USERS WHERE ACCT_CARD_NR = ?)", f.accountCard);
        }
        OrderRemote order = lookup(OrderRemote.JNDI_BINDING);
        // The first element of the booking's result is the new job id.
        int jobId = (Integer) order.setOrderDetails("ANN", "p", null, f.cart("10:30")).iterator().next();
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        OrderEvent modify = new OrderEvent("ANN", "p", jobId, 2);
        CartItem changed = f.cart("11:20");
        changed.setJobId("" + jobId);
        // The modify event needs a cart carrying the job's id and the new pickup time.
        modify.setCartItem(changed);
        // A successful modify is expected to return an empty collection.
        assertTrue(facade.handleEvent(modify).isEmpty());
        // The job is expected to show the new pickup time 11:20 and stage B.
        assertEquals("11:20 B", FacadeOrderIT.pickupAndStage(jobId));

        // The event is sent with the web user's name and password rather than ANN's; the answer
        // holds only the callback type "3".
        assertEquals(Collections.singletonList("3"), facade.handleEvent(new OrderEvent("web" + f.companyId, "pw", 10)));
    }
}
