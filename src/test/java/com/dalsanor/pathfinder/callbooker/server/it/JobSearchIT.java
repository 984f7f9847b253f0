/*
 * Inserts jobs through the Jobs helper and calls the JobSearch bean's Remote interface on them: a
 * criteria search, fetching a job for modifying, shared-ride candidates and the pricing of a job.
 * Each test checks the CartModel or PricingItem returned. Where the call writes, the test also
 * checks the JOBS row afterwards.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.dalsanor.pathfinder.callbooker.server.cart.model.AttributeItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.CartModel;
import com.dalsanor.pathfinder.callbooker.server.cart.model.DetailMeterItem;
import com.dalsanor.pathfinder.callbooker.server.cart.model.PricingItem;
import com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.JobSearchRemote;
import com.dalsanor.pathfinder.callbooker.server.jobsearch.ejb.Jobs;
import com.dalsanor.pathfinder.callbooker.server.payment.model.PaymentItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** The JobSearch bean's jobs, called through its Remote interface on jobs the tests insert. */
class JobSearchIT extends RemoteServer {

    /**
     * Formats the first stop's pickup as street name, space, street number, e.g. Main St 12.
     */
    private static String pickup(CartItem item) {
        return item.getStopPoint(0).getPickupAddress().getStrName() + " " + item.getStopPoint(0).getPickupAddress().getStrNum();
    }

    @Test
    void searchJobsByCriteria() throws Exception {
        long job;
        String passenger;
        try (Connection con = db()) {
            Jobs jobs = new Jobs(con, "clerk");
            // Adding the company to the passenger name means the search can only match this test's
            // job.
            passenger = "Searched " + jobs.company;
            job = jobs.job(jobs.area("Centre"), "N", "B", 1, passenger, jobs.address("Main St", "12"));
        }
        JobSearchRemote jobSearch = lookup(JobSearchRemote.JNDI_BINDING);

        CartModel found = jobSearch.getSearchJobDetails_EJB("clerk", "pwd", Jobs.search("sp.passenger_name = '" + passenger + "'"), 1);
        assertEquals(1, found.getSize());
        assertFalse(found.getMultiJobs());
        CartItem item = found.getItemAt(0);
        assertEquals("" + job, item.getJobId());
        assertEquals("Main St 12", pickup(item));
        // Besides the pickup, the item carries the setdown street, the passenger as given name and
        // the state text Booked.
        assertEquals("High St", item.getStopPoint(0).getSetdownAddress().getStrName());
        assertEquals(passenger, item.getStopPoint(0).getContactInfo().getGivenName());
        assertEquals("Booked", item.getState_Text());

        // A search that matches nothing returns an empty model, not null.
        assertEquals(0, jobSearch.getSearchJobDetails_EJB("clerk", "pwd", Jobs.search("sp.passenger_name = 'Nobody'"), 1).getSize());
    }

    @Test
    void detailsOfAJobForModifyingLockIt() throws Exception {
        // A clerk name unique to this run ensures the lock owner checked below comes from this
        // call.
        String clerk = "clerk" + nextVal("TEST_ID_SEQ");
        long job;
        try (Connection con = db()) {
            Jobs jobs = new Jobs(con, clerk);
            job = jobs.job(jobs.area("Centre"), "N", "B", 1, "Ann", jobs.address("Park Rd", "1"));
        }
        JobSearchRemote jobSearch = lookup(JobSearchRemote.JNDI_BINDING);

        // Fetching for modification is not read-only: it locks the job to the clerk and stops its
        // dispatch, as read back below.
        CartModel details = jobSearch.getModifyJobDetails_EntityEJB(clerk, "pwd", new ArrayList<>(), "" + job, 10);

        assertEquals(1, details.getSize());
        assertEquals("" + job, details.getItemAt(0).getJobId());
        assertEquals("Park Rd 1", pickup(details.getItemAt(0)));
        try (Connection con = db(); PreparedStatement ps = con.prepareStatement(
                "SELECT LOCKED_BY_CODE, DISPATCH_STOPPED_FLAG FROM JOBS WHERE JOB_ID = ?")) {
            ps.setLong(1, job);
            try (ResultSet rs = ps.executeQuery()) {
                // The result of rs.next() is not checked; if the row is missing, the getString
                // calls throw.
                rs.next();
                assertEquals(clerk, rs.getString(1));
                assertEquals("Y", rs.getString(2));
            }
        }
    }

    @Test
    void sharedRideCandidatesUnderDispatch() throws Exception {
        String dispatcher = "dispatcher" + nextVal("TEST_ID_SEQ");
        long older;
        long newer;
        try (Connection con = db()) {
            Jobs jobs = new Jobs(con, dispatcher);
            long area = jobs.area("Centre");
            // Two jobs are created with C and W and one with N and W. Only the C ones are expected
            // back, even though the N one shares Main St 12 with the first.
            older = jobs.job(area, "C", "W", 1, "Ann", jobs.address("Main St", "12"));
            newer = jobs.job(area, "C", "W", 1, "Bob", jobs.address("Park Rd", "1"));
            jobs.job(area, "N", "W", 1, "Cy", jobs.address("Main St", "12"));
        }
        JobSearchRemote jobSearch = lookup(JobSearchRemote.JNDI_BINDING);

        Collection<?> candidates = jobSearch.getShareRideJobs(dispatcher, "pwd", 127, "CW");

        // Candidates come back newest first, each marked Candidate in its shared-ride field.
        assertEquals(List.of(newer + " Park Rd Candidate", older + " Main St Candidate"), candidates.stream()
                .map(c -> (CartItem) c)
                .map(c -> c.getJobId() + " " + c.getStopPoint(0).getPickupAddress().getStrName() + " " + c.getShared_ride())
                .collect(Collectors.toList()));
    }

    @Test
    void pricingOfAJob() throws Exception {
        long job;
        try (Connection con = db()) {
            Jobs jobs = new Jobs(con, "clerk");
            job = jobs.job(jobs.area("Centre"), "N", "C", 0, "Ann", jobs.address("Main St", "12"));
            // Driver and vehicle 1 give the expected badge B1001 and callsign 101.
            jobs.exec("UPDATE JOBS SET DRIVER_ID = 1, VEHICLE_ID = 1 WHERE JOB_ID = ?", job);
            long fare = jobs.id();
            long tip = jobs.id();
            long distance = jobs.id();
            long wagon = jobs.id();
            // Four new product ids, one per product code, keep the transactions below apart. FARE
            // becomes the meter price, GRAT the tip, DIST the total distance, and WAGN the cost of
            // the attribute linked to it.
            jobs.exec("INSERT INTO PRODUCTS (PRODUCT_ID, PRODUCT_CODE) VALUES (?, 'FARE'), (?, 'GRAT'), (?, 'DIST'), (?, 'WAGN')",
                    fare, tip, distance, wagon);
            jobs.exec("INSERT INTO ATTRIBUTES (ATTRIBUTE_ID, DESCRIPTION, PRODUCT_ID) VALUES (?, 'Wagon', ?)", jobs.id(), wagon);
            // Each transaction row fills either SUM_CHARGED or DISTANCE; the DIST row's 12.4
            // becomes the total distance.
            jobs.exec("INSERT INTO ACCOUNTED_TRANSACTIONS (JOB_ID, PRODUCT_ID, SUM_CHARGED, DISTANCE) VALUES "
                    + "(?, ?, 23.5, NULL), (?, ?, 2, NULL), (?, ?, NULL, 12.4), (?, ?, 5, NULL)",
                    job, fare, job, tip, job, distance, job, wagon);
            // The uploaded charge copies the job's own TARIFF_ID and gives the meter detail row
            // its amount of 23.5 and distance of 12.4.
            jobs.exec("INSERT INTO UPLOADED_CHARGES (JOB_ID, TARIFF_ID, AMOUNT, DISTANCE) "
                    + "SELECT JOB_ID, TARIFF_ID, 23.5, 12.4 FROM JOBS WHERE JOB_ID = ?", job);
            long user = jobs.id();
            jobs.exec("INSERT INTO ACCOUNT_USERS (ACCT_USER_ID, ACCT_CARD_NR) VALUES (?, ?)", user, "C" + user);
            jobs.exec("INSERT INTO PAYMENTS (PAYMENT_ID, JOB_ID, ACCT_USER_ID, PAYMENT_TYPE, PAYMENT_AMOUNT) VALUES (?, ?, ?, 'A', 30.5)",
                    jobs.id(), job, user);
            // MERGE with KEY updates an existing row, so reruns do not fail on the fixed string id
            // 9301. Payment type A is described as Account and comes back upper-cased.
            jobs.exec("MERGE INTO LANGUAGE_STRINGS (STRING_ID, LANGUAGE_ID, DESCRIPTION) KEY (STRING_ID, LANGUAGE_ID) "
                    + "VALUES (9301, 0, 'Account')");
            jobs.exec("MERGE INTO COLUMN_VALUE_MEANINGS (TABLE_NAME, COLUMN_NAME, VALUE, DESCRIPTION_ID) "
                    + "KEY (TABLE_NAME, COLUMN_NAME, VALUE) VALUES ('PAYMENTS', 'TYPE', 'A', 9301)");
        }
        JobSearchRemote jobSearch = lookup(JobSearchRemote.JNDI_BINDING);

        // The meter detail below is expected with tariff id 7, the same value as the third
        // argument here.
        PricingItem pricing = jobSearch.getJobPricingItem("clerk", "" + job, "7");

        assertEquals("B1001 101", pricing.badgeNo + " " + pricing.callsign);
        assertEquals("23.5 2 12.4", pricing.meterPrice + " " + pricing.tip + " " + pricing.totalDistance);
        AttributeItem attribute = (AttributeItem) pricing.attributesCostVector.get(0);
        // The attribute cost is the WAGN transaction's 5, described by the Wagon attribute that
        // points at that product.
        assertEquals("Wagon 5", attribute.description + " " + attribute.cost);
        DetailMeterItem meter = (DetailMeterItem) pricing.meterDetailVector.get(0);
        assertEquals("7 23.5 12.4", meter.tariffId + " " + meter.amount + " " + meter.distance);
        PaymentItem payment = (PaymentItem) pricing.getPayments().get(0);
        assertEquals("ACCOUNT 30.5", payment.getPaymentTypeDescription() + " " + payment.getPaymentAmount());
    }
}
