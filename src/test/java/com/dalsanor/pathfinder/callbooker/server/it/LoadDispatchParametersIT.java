/*
 * Integration tests that call the dispatch-parameter bean remotely and check what it returns
 * against rows each test writes first over a plain JDBC connection. Most tests create their own
 * companies with newCompany and embed the new id in names and attribute descriptions, so keys stay
 * distinct across runs on one database. The bean is looked up only after the setup connection's
 * try block has closed, so the rows are written before the bean reads them. The OSP and
 * web-service tests insert nothing and rely on rows already in the database.
 */
package com.dalsanor.pathfinder.callbooker.server.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalsanor.pathfinder.callbooker.server.entities.TaxiCoUser;
import com.dalsanor.pathfinder.callbooker.server.paramcache.LoadDispatchParametersRemote;
import com.dalsanor.pathfinder.callbooker.server.paramcache.SysAttrListItem;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** The LoadDispatchParametersEJB bean's jobs, called through its Remote interface. */
class LoadDispatchParametersIT extends RemoteServer {

    /**
     * Resolves the bean through the JNDI binding constant on its Remote interface; each test takes
     * a fresh reference after its own setup.
     */
    private static LoadDispatchParametersRemote bean() throws Exception {
        return lookup(LoadDispatchParametersRemote.JNDI_BINDING);
    }

    /** A new company, "IT Company <id>", with its (empty) parameter row. */
    private static int newCompany(Statement st, String activeFlag, String systemFlag) throws Exception {
        // Picks the next company id as one above the current maximum; on an empty table MAX is
        // NULL, so NVL yields 9300 and the first id is 9301, while a maximum of 9305 gives 9306.
        ResultSet rs = st.executeQuery("SELECT NVL(MAX(TAXI_CO_ID), 9300) + 1 FROM TAXI_COMPANIES");
        rs.next();
        int id = rs.getInt(1);
        // The name "IT Company <id>" is what the tests later expect from the name lookups, so the
        // two formats must stay identical.
        st.executeUpdate("INSERT INTO TAXI_COMPANIES (TAXI_CO_ID, COMPANY_NAME, ACTIVE_FLAG, SYSTEM_FLAG) VALUES ("
                + id + ", 'IT Company " + id + "', '" + activeFlag + "', '" + systemFlag + "')");
        // Without this parameter row, the later UPDATEs of COMPANY_PARAMETER_VALUES filtered on
        // TAXI_CO_ID would match nothing and the company parameter assertions would read nothing
        // back.
        st.executeUpdate("INSERT INTO COMPANY_PARAMETER_VALUES (TAXI_CO_ID) VALUES (" + id + ")");
        return id;
    }

    @Test
    void systemParameterPresentAbsentAndAsInt() throws Exception {
        try (Connection con = db(); Statement st = con.createStatement()) {
            // IF NOT EXISTS lets the test run again on the same database; the UPDATE below has no
            // WHERE, so it sets these values on every row of the system table.
            st.executeUpdate("ALTER TABLE SYSTEM_PARAMETER_VALUES ADD COLUMN IF NOT EXISTS S_IT_MAX_WAIT NUMBER(10)");
            st.executeUpdate("ALTER TABLE SYSTEM_PARAMETER_VALUES ADD COLUMN IF NOT EXISTS S_IT_MODE VARCHAR2(30)");
            st.executeUpdate("UPDATE SYSTEM_PARAMETER_VALUES SET S_IT_MAX_WAIT = 42, S_IT_MODE = 'fast'");
        }
        LoadDispatchParametersRemote params = bean();

        // A NUMBER column comes back as the text "42", and the int accessor parses that same
        // value.
        assertEquals("42", params.getSystemParameterValue("S_IT_MAX_WAIT"));
        assertEquals(42, params.getSystemParameterIntValue("S_IT_MAX_WAIT", 7));
        assertEquals("fast", params.getSystemParameterValue("S_IT_MODE", "slow"));
        // 'fast' is not a number, so the test expects the supplied default 7 instead.
        assertEquals(7, params.getSystemParameterIntValue("S_IT_MODE", 7));
        // For an unknown column the test expects the given default, null without one, and 0 from
        // the int accessor without a default.
        assertEquals("slow", params.getSystemParameterValue("S_IT_ABSENT", "slow"));
        assertNull(params.getSystemParameterValue("S_IT_ABSENT"));
        assertEquals(0, params.getSystemParameterIntValue("S_IT_ABSENT"));
    }

    @Test
    void companyParameterPresentAbsentAndAsInt() throws Exception {
        int company;
        try (Connection con = db(); Statement st = con.createStatement()) {
            // C_IT_MAX_PAX is added by the test, while C_NOTES_SEPARATOR is an existing column
            // that is set in the same UPDATE.
            st.executeUpdate("ALTER TABLE COMPANY_PARAMETER_VALUES ADD COLUMN IF NOT EXISTS C_IT_MAX_PAX NUMBER(10)");
            company = newCompany(st, "Y", "N");
            st.executeUpdate("UPDATE COMPANY_PARAMETER_VALUES SET C_IT_MAX_PAX = 6, C_NOTES_SEPARATOR = '/' WHERE TAXI_CO_ID = " + company);
        }
        LoadDispatchParametersRemote params = bean();

        assertEquals("6", params.getCompanyParameterValue(company, "C_IT_MAX_PAX"));
        assertEquals(6, params.getCompanyParameterIntValue(company, "C_IT_MAX_PAX", 2));
        assertEquals("/", params.getCompanyParameterValue(company, "C_NOTES_SEPARATOR", ";"));
        // The '/' separator does not parse as an int, so the default 2 is expected.
        assertEquals(2, params.getCompanyParameterIntValue(company, "C_NOTES_SEPARATOR", 2));
        assertEquals(";", params.getCompanyParameterValue(company, "C_IT_ABSENT", ";"));
        assertEquals(0, params.getCompanyParameterIntValue(company, "C_IT_ABSENT"));
        // An id 1000 above the new company is expected to have no parameter row, and the lookup
        // gives null.
        assertNull(params.getCompanyParameterValue(company + 1000, "C_IT_MAX_PAX"));
        // getAllCompParameters is keyed first by company id and then by column name.
        assertEquals("6", params.getAllCompParameters().get(company).get("C_IT_MAX_PAX"));
    }

    @Test
    void taxiCompaniesAndNames() throws Exception {
        int active, inactive, system;
        try (Connection con = db(); Statement st = con.createStatement()) {
            // Three companies cover the flag cases: active, inactive and active but
            // system-flagged.
            active = newCompany(st, "Y", "N");
            inactive = newCompany(st, "N", "N");
            system = newCompany(st, "Y", "Y");
        }
        LoadDispatchParametersRemote params = bean();

        assertEquals("IT Company " + active, params.getTaxiCompanyName(active));
        // The name lookup still finds an inactive company, even though the list checked below
        // leaves it out.
        assertEquals("IT Company " + inactive, params.getTaxiCompanyName(inactive));
        assertNull(params.getTaxiCompanyName(system + 1000));
        HashMap<Integer, String> companies = params.getTaxiCompanies();
        assertEquals("IT Company " + active, companies.get(active));
        // getTaxiCompanies is expected to leave out both the inactive company and the
        // system-flagged one.
        assertFalse(companies.containsKey(inactive));
        assertFalse(companies.containsKey(system));
    }

    @Test
    void attributeMapsAndTheAttributePropertiesOfOneAttribute() throws Exception {
        int company;
        String pets, van;
        try (Connection con = db(); Statement st = con.createStatement()) {
            company = newCompany(st, "Y", "N");
            pets = "Pets " + company;
            van = "Van " + company;
            // Attribute ids derive from the company id, so company 9301 gives 93010 for the driver
            // attribute 'D' and 93011 for the vehicle attribute 'V'; the pet row has no timer,
            // while the van row has timer values and a NULL lead time.
            st.executeUpdate("INSERT INTO ATTRIBUTES (ATTRIBUTE_ID, ATTRIB_TYPE, BIT_POSITION, DESCRIPTION, PRIORITY, LEAD_TIME_ADJ, "
                    + "RESERVABLE_FLAG, LOCK_FLAG, KILLED_FLAG, TAXI_CO_ID, TIMER_VEH_ATTRIBUTES, ATTRIB_TIMER) VALUES "
                    + "(" + company * 10 + ", 'D', 7, '" + pets + "', 3, 10, 'Y', 'N', 'N', " + company + ", NULL, NULL), "
                    + "(" + (company * 10 + 1) + ", 'V', 2, '" + van + "', 1, NULL, 'N', 'N', 'N', " + company + ", '01', 15)");
            // Driver and calltaker notes are attached only to the pet attribute.
            st.executeUpdate("INSERT INTO NOTES (ATTRIBUTE_ID, DRIVER_NOTES, CALLTAKER_NOTES) VALUES (" + company * 10
                    + ", 'pets in the back', 'ask which pet')");
        }
        LoadDispatchParametersRemote params = bean();

        // The full maps are keyed by description, and bit position and priority come back as
        // strings.
        SysAttrListItem item = params.getFullDrvAttributeMap(company).get(pets);
        assertEquals(company, item.getTaxiCompanyID());
        assertEquals("7", item.getBitPosition());
        assertEquals("3", item.getPriority());
        assertEquals("pets in the back", item.getDriverNotes());
        assertFalse(item.isTimerActive());
        // The van row, which has timer columns set, reports its timer active; a company without
        // attributes gives an empty map, not null.
        assertTrue(params.getFullVehAttributeMap(company).get(van).isTimerActive());
        assertTrue(params.getFullVehAttributeMap(company + 1000).isEmpty());

        assertEquals(Set.of(pets), params.getDrvAttributeMap().get(company).keySet());
        assertEquals(Set.of(van), params.getVehAttributeMap().get(company).keySet());
        // The pet attribute appears in the UnExp driver map, but the company is absent from the
        // UnExp vehicle map, whose only candidate is the van row with a timer.
        assertEquals(Set.of(pets), params.getUnExpDrvAttributeMap().get(company).keySet());
        assertFalse(params.getUnExpVehAttributeMap().containsKey(company));

        assertEquals("3", params.getAttributePriority().get(pets));
        assertEquals("pets in the back", params.getAttributeDrvNotes().get(pets));
        assertEquals("ask which pet", params.getAttributeOptNotes().get(pets));
        assertEquals("10", params.getAttributeLeadTime().get(pets));
        // The van's NULL lead time is expected to come back as "0".
        assertEquals("0", params.getAttributeLeadTime().get(van));
        assertEquals("Y", params.getAttributeReservableFlag().get(pets));
    }

    @Test
    void userHomeCompanyAndAssignedCompaniesParameters() throws Exception {
        int home, assigned;
        String user;
        try (Connection con = db(); Statement st = con.createStatement()) {
            home = newCompany(st, "Y", "N");
            assigned = newCompany(st, "Y", "N");
            user = "ituser" + home;
            st.executeUpdate("UPDATE COMPANY_PARAMETER_VALUES SET C_NOTES_SEPARATOR = '#' WHERE TAXI_CO_ID = " + assigned);
            // One logon gets two rows: 'H' for the home company and 'A' for an assigned one, with
            // the ids taken from TCO_USERS_SEQ.
            st.executeUpdate("INSERT INTO TAXI_CO_USERS (TAXI_CO_USER_ID, LOGON_CODE, RELATION_TYPE, TAXI_CO_ID) VALUES "
                    + "(TCO_USERS_SEQ.NEXTVAL, '" + user + "', 'H', " + home + "), "
                    + "(TCO_USERS_SEQ.NEXTVAL, '" + user + "', 'A', " + assigned + ")");
        }
        LoadDispatchParametersRemote params = bean();

        assertEquals("IT Company " + home, params.getUserHomeCompany(user));
        // An unknown user yields an empty string here, unlike the null from the company name
        // lookup.
        assertEquals("", params.getUserHomeCompany(user + "x"));
        HashMap<String, HashMap<String, String>> assignedParams = params.getUserAssignedCompanyParameters(user);
        // The assigned map is keyed by company name and holds only the 'A' company, not the home
        // one.
        assertEquals(Set.of("IT Company " + assigned), assignedParams.keySet());
        assertEquals("#", assignedParams.get("IT Company " + assigned).get("C_NOTES_SEPARATOR"));
        Set<Integer> byUser = params.getAllTaxiCompaniesByUser(user).stream().map(TaxiCoUser::getTaxiCoId).collect(Collectors.toSet());
        // The by-user list covers both relation rows.
        assertEquals(Set.of(home, assigned), byUser);

        // Element 7 of the default values is expected to be the home company's name, and the full
        // default list to hold 19 entries.
        assertEquals("IT Company " + home, params.getPFDefaultValues(home, user).get(7));
        assertEquals(19, params.getPFAllDefaultValues().size());
    }

    @Test
    void ospUsersAndTheirProperties() throws Exception {
        // The test expects exactly one OSP user, id 1, whose logon code and reference are both
        // "OSP1".
        LoadDispatchParametersRemote params = bean();

        assertEquals(Set.of(1), params.getOSPUsers().keySet());
        assertEquals("OSP1", params.getOSPUser(1).getLogonCode());
        assertEquals("OSP1", params.getOSPLogonCode(1));
        assertEquals("OSP1", params.getOSPReference(1));
        assertFalse(params.getOSPAccessableIntJobs(1));
        assertTrue(params.getOSPAllowTokenPay(1));
        // For an OSP id with no user, the test expects a null logon code and false for token pay.
        assertNull(params.getOSPLogonCode(2));
        assertFalse(params.getOSPAllowTokenPay(2));
    }

    @Test
    void webServiceConfigurationAttributes() throws Exception {
        LoadDispatchParametersRemote params = bean();

        // The OSP and REST configuration maps hold string values keyed by attribute name.
        assertEquals("30", params.getPFOSPConfigAttributes().get("timeoutSeconds"));
        assertEquals("Wheelchair", params.getPFOSPTssAttrMapping().get("WHEELCHAIR"));
        assertEquals("30", params.getPFRestConfigAttributes().get("timeoutSeconds"));
    }
}
