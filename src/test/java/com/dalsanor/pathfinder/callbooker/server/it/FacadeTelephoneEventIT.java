/*
 * Sets up a company with an account user, a tariff, a PBX line and two telephone numbers, then
 * drives the remote facade's handleTelephoneEvent through seven actions. These store a caller and
 * read it back, find the company by the dialled number, look up caller details by account and by
 * number, and check the service flag and notes of an N-flagged number. Each number embeds the
 * sequence value, so runs do not share rows.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static com.dalsanor.pathfinder.callbooker.server.it.TelephoneIT.caller;
import static com.dalsanor.pathfinder.callbooker.server.it.TelephoneIT.exec;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.StopPoint;
import com.dalsanor.pathfinder.callbooker.server.controller.event.TelephoneEvent;
import com.dalsanor.pathfinder.callbooker.server.facade.ejb.CallbookerFacadeRemote;
import com.dalsanor.pathfinder.callbooker.server.util.ContactInformation;
import com.dalsanor.pathfinder.callbooker.server.util.ServiceTypes;

import org.junit.jupiter.api.Test;

/** The facade's handleTelephoneEvent, as a client calls it: actions 0 to 6 routed to the Telephone bean. */
class FacadeTelephoneEventIT extends RemoteServer {

    /**
     * Builds an event for the fixed user u and password p and stamps it with the company id.
     */
    private static TelephoneEvent event(int action, CartItem cart, int taxiCoId) {
        TelephoneEvent event = new TelephoneEvent("u", "p", action, cart);
        event.setTaxiCoId(taxiCoId);
        return event;
    }

    @Test
    void telephoneEventsRouteToTheTelephoneBean() throws Exception {
        int taxiCoId = nextVal("TEST_ID_SEQ");
        TelephoneIT.companyAccountUser(taxiCoId, "FC" + taxiCoId);
        exec("INSERT INTO DOWNLOAD_TARIFFS (TARIFF_ID, TAXI_CO_ID, TARIFF_NR, TARIFF_TYPE) VALUES (?, ?, '0', 'A')",
                taxiCoId, taxiCoId);
        // The PBX line links the 0800 number to the company; the ACTION_TYPE_GET_COMPANYID lookup
        // below depends on it.
        exec("INSERT INTO PBX_LINES (TELEPHONE_ID, TAXI_CO_ID) VALUES (?, ?)",
                TelephoneIT.telephone("0800" + taxiCoId, null, null, null), taxiCoId);
        // 558 + id is the number with service flag N and the note Hoax calls, used by the last two
        // lookups.
        TelephoneIT.telephone("558" + taxiCoId, null, "N", "Hoax calls");
        CartItem cart = caller("561" + taxiCoId, "");
        cart.setTaxiCompanyID(taxiCoId);
        cart.setServiceTypeAccount(new ServiceTypes());
        ContactInformation contact = cart.getStopPoint(0).getContactInfo();
        contact.setAreaCode("020");
        contact.setAccount("FC" + taxiCoId);
        cart.getStopPoint(0).getPickupAddress().setAddressId(TelephoneIT.address(taxiCoId, "ELM STREET", "5"));
        cart.getStopPoint(0).getSetdownAddress().setStrName("");
        CallbookerFacadeRemote facade = lookup(CallbookerFacadeRemote.JNDI_BINDING);

        // INSERT_CLI stores the cart's caller with its pickup at ELM STREET 5. A fresh cart for
        // the same number then gets that street back, which shows the insert took effect.
        facade.handleTelephoneEvent(event(TelephoneEvent.INSERT_CLI, cart, taxiCoId));
        CartItem call = caller("561" + taxiCoId, "");
        call.setTaxiCompanyID(taxiCoId);
        assertEquals("ELM STREET", facade.handleTelephoneEvent(event(TelephoneEvent.TELEPHONE_DETAILS, call, taxiCoId))
                .getItemAt(0).getStopPoint(0).getPickupAddress().getStrName());

        TelephoneEvent csn = event(TelephoneEvent.ACTION_TYPE_GET_COMPANYID, null, 0);
        csn.setCsnNumber("0800" + taxiCoId);
        assertEquals(taxiCoId, facade.handleTelephoneEvent(csn).getItemObjectAt(0));

        CartItem account = new CartItem();
        account.setAccountId("FC" + taxiCoId);
        // Looked up by account code, the stored caller's telephone number comes back.
        StopPoint byAccount = (StopPoint) facade.handleTelephoneEvent(
                event(TelephoneEvent.ACTION_TYPE_GET_CLI_INFO_BY_ACCT_NO, account, taxiCoId)).getItemObjectAt(0);
        assertEquals("561" + taxiCoId, byAccount.getContactInfo().getTelephoneNo());

        CartItem byNumber = caller("561" + taxiCoId, "");
        // This cart carries the same area code, 020, that the caller was stored with.
        byNumber.getStopPoint(0).getContactInfo().setAreaCode("020");
        StopPoint line = (StopPoint) facade.handleTelephoneEvent(
                event(TelephoneEvent.ACTION_TYPE_GET_CLI_INFO_BY_TELE_NO, byNumber, taxiCoId)).getItemObjectAt(0);
        assertEquals("ELM STREET", line.getPickupAddress().getStrName());

        // Taxi company 0 is passed for both service checks, and validating the N-flagged number
        // returns FALSE.
        assertEquals(Boolean.FALSE, facade.handleTelephoneEvent(
                event(TelephoneEvent.ACTION_TYPE_VALIDATE_TELEPHONE_SERVICE, caller("558" + taxiCoId, ""), 0)).getItemObjectAt(0));
        assertEquals("Hoax calls", facade.handleTelephoneEvent(
                event(TelephoneEvent.ACTION_TYPE_GET_TELEPHONE_SERVICE_INFO, caller("558" + taxiCoId, null), 0))
                .getItemAt(0).getStopPoint(0).getContactInfo().getTelephoneNotes());

        // Action 7, just past the routed range, yields null.
        assertNull(facade.handleTelephoneEvent(event(7, cart, taxiCoId)));
    }
}
