/*
 * Writes a configuration file to a temporary directory and reads it with PFWebservices, checking
 * the named services and the OSP users built from it. The two OSP entries become users keyed by
 * company id, PFOSP supplies attributes and a TSS mapping, and the REST service, absent from the
 * file, is expected to read as an entry with no attributes.
 */
package com.dalsanor.pathfinder.callbooker.server.paramcache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The web-service configuration as PFWebservices reads it with WebserviceEntry's Digester mapping. */
class PFWebservicesTest {

    @Test
    void servicesByNameAndOneOspUserPerCompany(@TempDir Path dir) throws Exception {
        // Company 7 has spaces around its id and a lower-case y; company 8 sets only
        // allowTokenPay; PFOSP repeats attribute a.
        Path config = Files.writeString(dir.resolve("pfwebservices.xml"), "<pfwebservices>"
                + "<webservice name='OSP'><companyID> 7 </companyID><attributes>"
                + "<attribute name='logonCode' value='taxi7'/><attribute name='reference' value='R7'/>"
                + "<attribute name='accessableInternal' value='y'/><attribute name='allowTokenPay' value='N'/></attributes></webservice>"
                + "<webservice name='OSP'><companyID>8</companyID><attributes><attribute name='allowTokenPay' value='Y'/>"
                + "</attributes></webservice>"
                + "<webservice name='PFOSP'><attributes><attribute name='a' value='1'/><attribute name='a' value='2'/></attributes>"
                + "<tssAttrMapping><tssAttribute name='T1' pfAttribute='Estate'/></tssAttrMapping></webservice>"
                + "</pfwebservices>");

        PFWebservices ws = new PFWebservices(config.toUri().toURL());

        // Of the two a values, the later one is kept.
        assertEquals("2", ws.pfOSP.getAttributes().get("a"));
        assertEquals("Estate", ws.pfOSP.getTssAttrMapping().get("T1"));
        assertTrue(ws.pfRest.getAttributes().isEmpty());

        // " 7 " is read as 7, so each company id keys its own user.
        assertEquals(2, ws.ospUsers.size());
        OSPUser taxi7 = ws.ospUsers.get(7);
        assertEquals(7, taxi7.getSystemID());
        assertEquals("taxi7", taxi7.getLogonCode());
        assertEquals("R7", taxi7.getReference());
        // The lower-case y reads as true.
        assertTrue(taxi7.isAccessableInternal());
        assertFalse(taxi7.isAllowTokenPay());
        assertTrue(ws.ospUsers.get(8).isAllowTokenPay());
        // A flag missing from the entry reads as false.
        assertFalse(ws.ospUsers.get(8).isAccessableInternal());
    }
}
