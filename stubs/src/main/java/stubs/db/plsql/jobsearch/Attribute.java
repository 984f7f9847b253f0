// Stands in for the PL/SQL package ATTRIBUTE (schema ATTRIBUTE, see db/jobsearch.sql): get_lead_time.
package stubs.db.plsql.jobsearch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class Attribute {

    private Attribute() {
    }

    /**
     * attribute.get_lead_time(p_type, p_attributes): the minutes of lead time that the attributes
     * of type p_type ('D' driver, 'V' vehicle) set in p_attributes add (ATTRIBUTES.LEAD_TIME_ADJ,
     * summed); 0 when none is set. p_attributes is hexadecimal text, 4 bits a digit, the first bit
     * being BIT_POSITION 1.
     */
    public static Integer getLeadTime(Connection conn, String type, String attributes) throws SQLException {
        int leadTime = 0;
        try (PreparedStatement ps = conn.prepareStatement("SELECT BIT_POSITION, NVL(LEAD_TIME_ADJ, 0) FROM ATTRIBUTES"
                + " WHERE ATTRIB_TYPE = ? AND NVL(KILLED_FLAG, 'N') = 'N' AND BIT_POSITION IS NOT NULL")) {
            ps.setString(1, type);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    if (isSet(attributes, rs.getInt(1))) {
                        leadTime += rs.getInt(2);
                    }
                }
            }
        }
        return leadTime;
    }

    private static boolean isSet(String attributes, int bitPosition) {
        int digit = (bitPosition - 1) / 4;
        if (attributes == null || bitPosition < 1 || digit >= attributes.trim().length()) {
            return false;
        }
        return (Character.digit(attributes.trim().charAt(digit), 16) & (8 >> (bitPosition - 1) % 4)) != 0;
    }
}
