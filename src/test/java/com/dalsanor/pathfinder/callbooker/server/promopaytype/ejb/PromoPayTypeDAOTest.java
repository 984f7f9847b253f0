/*
 * Checks PromoPayTypeDAO.getPromoPayTypeItem against JOB_PROMO_PAYMENT_TYPES rows made per test.
 * Each test opens its own connection in open and closes it in close, and takes every id from
 * TEST_ID_SEQ so that keys never repeat. jobWith links a new job id to a type id and a first
 * reference, either of which may be null.
 */
package com.dalsanor.pathfinder.callbooker.server.promopaytype.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.promopaytype.model.IPromoPayTypeItem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.db.DatabaseStandIn;

/** PromoPayTypeDAO.getPromoPayTypeItem's rules on the database stand-in. */
class PromoPayTypeDAOTest {

    private Connection con;

    @BeforeEach
    void open() throws SQLException {
        con = DatabaseStandIn.open();
    }

    @AfterEach
    void close() throws SQLException {
        con.close();
    }

    /**
     * Next TEST_ID_SEQ value, used for both job ids and type ids.
     */
    private int id() throws SQLException {
        try (ResultSet rs = con.createStatement().executeQuery("SELECT TEST_ID_SEQ.NEXTVAL FROM DUAL")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    private int jobWith(Integer typeId, String reference1) throws SQLException {
        int jobId = id();
        try (PreparedStatement ps = con.prepareStatement(
                "INSERT INTO JOB_PROMO_PAYMENT_TYPES (JOB_ID, PROMO_PAYMENT_TYPE_ID, REFERENCE_1) VALUES (?, ?, ?)")) {
            ps.setInt(1, jobId);
            // setObject lets typeId be null, writing a job row with no type.
            ps.setObject(2, typeId);
            ps.setString(3, reference1);
            ps.executeUpdate();
        }
        return jobId;
    }

    @Test
    void aJobsPromoPayTypeWithOrWithoutAKnownType() throws SQLException {
        // A type with number 7, alias Promo, copy privilege Y, modify privilege N and active flag
        // Y.
        int typeId = id();
        con.createStatement().executeUpdate("INSERT INTO PROMO_PAYMENT_TYPES (PROMO_PAYMENT_TYPE_ID, PAYMENT_TYPE_NR, "
                + "ALIAS_CALLBOOKER, PRIVILEGE_REQ_COPY, PRIVILEGE_REQ_MODIFY, ACTIVE_FLAG) VALUES (" + typeId + ", 7, 'Promo', 'Y', 'N', 'Y')");

        IPromoPayTypeItem known = PromoPayTypeDAO.getPromoPayTypeItem(con, jobWith(typeId, null));
        assertEquals(typeId, known.getPromoPayTypeId());
        assertEquals(7, known.getPromoPayType());
        // No discount model is inserted and the item reports -1; the cancel privilege, also not
        // inserted, reads false.
        assertEquals(-1, known.getDiscountModel());
        assertEquals("Promo", known.getAlias());
        assertTrue(known.isRequirePrivToCopy());
        assertFalse(known.isRequirePrivToModify());
        assertFalse(known.isRequirePrivToCancel());
        assertTrue(known.isActivePromoPayType());

        // No PROMO_PAYMENT_TYPES row has id typeId + 1, yet the job row still yields an item: type
        // number -1, reference R1, and not active.
        IPromoPayTypeItem referenceOnly = PromoPayTypeDAO.getPromoPayTypeItem(con, jobWith(typeId + 1, "R1"));
        assertEquals(-1, referenceOnly.getPromoPayType());
        assertEquals("R1", referenceOnly.getReferenceField1());
        assertFalse(referenceOnly.isActivePromoPayType());
    }

    @Test
    void noItemForAJobWithoutOneOrWithAnEmptyRecord() throws SQLException {
        // A row with both type and reference null gives null, and so does a job id with no row at
        // all.
        int empty = jobWith(null, null);
        assertNull(PromoPayTypeDAO.getPromoPayTypeItem(con, empty));
        assertNull(PromoPayTypeDAO.getPromoPayTypeItem(con, empty + 1));
    }
}
