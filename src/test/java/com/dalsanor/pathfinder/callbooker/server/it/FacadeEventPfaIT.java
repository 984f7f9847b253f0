/*
 * Sends a fixture cart in a PfaEvent to the remote facade's handleEvent and checks the first item
 * of the result, a CartItem carrying company, account, attribute and trip-matrix date values. A
 * vehicle attribute row for the fixture company is inserted first, so the cart can name that
 * attribute when the facade is called.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.it.TelephoneIT.exec;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.controller.event.PfaEvent;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.order.ejb.OrderFixtures;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The facade's handleEvent with a PfaEvent, as a client calls it: the cart's values for the trip matrix. */
class FacadeEventPfaIT extends RemoteServer {

    @Test
    void tripMatrixValuesOfACart() throws Exception {
        OrderFixtures f = FacadeOrderIT.fixtures();
        // The attribute row uses the company id as its own id, at bit position 3, and must exist
        // before handleEvent runs.
        exec("INSERT INTO ATTRIBUTES (ATTRIBUTE_ID, ATTRIB_TYPE, BIT_POSITION, DESCRIPTION, KILLED_FLAG, TAXI_CO_ID, PRODUCT_ID)"
                + " VALUES (?, 'V', 3, ?, 'N', ?, 7)", f.companyId, "Roof rack " + f.companyId, f.companyId);
        CartItem cart = f.cart("10:30");
        cart.setVehicleAttributes(Collections.singletonList("Roof rack " + f.companyId));
        Calendar pickup = Calendar.getInstance();
        pickup.setTime((Date) cart.getDateForMultilangual());
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        CartItem priced = (CartItem) facade.handleEvent(new PfaEvent(cart)).iterator().next();
        assertEquals(f.companyId, priced.getTaxiCompanyID());
        assertEquals(f.companyId, priced.getDBAccountID());          // the account user's id
        assertEquals(f.companyId + 3, priced.getAccount_Profile_ID()); // and its profile
        // The vehicle string is 32 characters with only the first set to 2; the driver string,
        // with no driver attribute inserted, stays all zeros.
        assertEquals("2" + "0".repeat(31), priced.getVehicleAttributesRawString());
        assertEquals("0".repeat(32), priced.getDriverAttributesRawString());
        // Locale.ENGLISH keeps the month abbreviation independent of the default locale. The day
        // of month is not zero-padded, so a pickup on the 5th gives ...-5 10:30. The time is the
        // fixture cart's 10:30.
        assertEquals(pickup.get(Calendar.YEAR) + "-" + new SimpleDateFormat("MMM", Locale.ENGLISH).format(pickup.getTime()).toUpperCase()
                + "-" + pickup.get(Calendar.DAY_OF_MONTH) + " 10:30", priced.getTrip_Matrix_Date());
    }
}
