package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.address.model.AddressItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.checkduplication.ejb.CheckDuplicationRemote;
import com.dalsanor.pathfinder.callbooker.server.checkduplication.model.DuplicationItem;
import com.dalsanor.pathfinder.callbooker.server.controller.event.CheckDuplicationEvent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** The CheckDuplication bean's jobs, called through its Remote interface. */
class CheckDuplicationIT extends RemoteServer {

    private static final int COMPANY = 14;

    @Test
    void underDispatchDuplicatesOfABooking() throws Exception {
        String street = "Dup Street " + nextVal("TEST_ID_SEQ");
        int underDispatch = createJob(street, "W", "A");
        createJob(street, "B", "P");
        CheckDuplicationRemote bean = lookup(CheckDuplicationRemote.JNDI_BINDING);

        Collection<CartItem> found = bean.getDuplicatedUnderDispatchJobs(event(street, DuplicationItem.ACTION_TYPE_CHECK_UNDERDISPATCH));
        assertEquals(List.of(String.valueOf(underDispatch)), jobIds(found));
        CartItem item = found.iterator().next();
        assertEquals("Under dispatch", item.getState_Text());
        assertEquals("Ann Smith", item.getStopPoint(0).getContactInfo().getFamilyName());
        assertEquals(street, item.getStopPoint(0).getPickupAddress().getStrName());

        assertTrue(bean.getDuplicatedUnderDispatchJobs(event(street + " North", DuplicationItem.ACTION_TYPE_CHECK_UNDERDISPATCH)).isEmpty());
    }

    @Test
    void preBookedDuplicatesOfABooking() throws Exception {
        String street = "Dup Street " + nextVal("TEST_ID_SEQ");
        createJob(street, "W", "A");
        int preBooked = createJob(street, "B", "P");
        CheckDuplicationRemote bean = lookup(CheckDuplicationRemote.JNDI_BINDING);

        Collection<CartItem> found = bean.getDuplicatedPbkRTCJobs(event(street, DuplicationItem.ACTION_TYPE_CHECK_PBRTC));
        assertEquals(List.of(String.valueOf(preBooked)), jobIds(found));
        assertEquals("P", found.iterator().next().getJOB_TYPE());
    }

    /** A booking at 12 {street}, region CTR, for the call taker "taker", checked 15 minutes either side of now. */
    private static CheckDuplicationEvent event(String street, int actionType) {
        CartItem cartItem = new CartItem();
        AddressItem pickup = cartItem.getStopPoint(0).getPickupAddress();
        pickup.setStrName(street);
        pickup.setStrNum("12");
        pickup.setRegion("CTR");
        cartItem.setTaxiCompanyID(COMPANY);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put(DuplicationItem.C_DUP_JOB_CHK_INTVL, "15");
        return new CheckDuplicationEvent(cartItem, actionType, parameters, Calendar.getInstance(), "taker", "pwd");
    }

    /** A job of the company in the given stage and type, picking Ann Smith up now at 12 {street}, CTR. */
    private static int createJob(String street, String stage, String type) throws Exception {
        int id = nextVal("TEST_ID_SEQ");
        Timestamp now = new Timestamp(System.currentTimeMillis());
        try (Connection con = db()) {
            update(con, "INSERT INTO BUILDINGS (BUILDING_ID, STREET_NAME, STREET_NR, REGION_ABBREVIATION) VALUES (?, ?, '12', 'CTR')", id, street);
            update(con, "INSERT INTO ADDRESSES (ADDRESS_ID, BUILDING_ID) VALUES (?, ?)", id, id);
            update(con, "INSERT INTO AREAS (AREA_ID, AREA_NAME, TAXI_CO_ID) VALUES (?, 'Centre', ?)", id, COMPANY);
            update(con, "INSERT INTO ORDERS (ORDER_ID, REQUESTED_FIRST_PICKUP_DTM) VALUES (?, ?)", id, now);
            update(con, "INSERT INTO STOP_POINTS (ORDER_ID, STOP_TYPE, STOP_ENUM_ALTERNATIVE, ADDRESS_ID, GPS_AREA_ID, "
                    + "PASSENGER_NAME) VALUES (?, 'P', 1, ?, ?, 'Ann Smith')", id, id, id);
            update(con, "INSERT INTO JOBS (JOB_ID, ORDER_ID, SHARED_RIDE_STATE, CURRENT_JOB_STAGE, JOB_TYPE, TAXI_CO_ID, "
                    + "PICKUP_DTM_TAKER_QUOTE) VALUES (?, ?, 'N', ?, ?, ?, ?)", id, id, stage, type, COMPANY, now);
        }
        return id;
    }

    private static void update(Connection con, String sql, Object... values) throws Exception {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    private static List<String> jobIds(Collection<CartItem> items) {
        return items.stream().map(CartItem::getJobId).collect(Collectors.toList());
    }
}
