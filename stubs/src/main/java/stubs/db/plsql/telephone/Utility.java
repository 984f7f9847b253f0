// Stands in for the functions of the PL/SQL packages UTILITY and SERVER_UTILITY that
// UserTelephoneDAO calls (see db/telephone.sql): the number in a street number, and a job's
// attributes as stored (hexadecimal text, one bit per attribute, bit position 1 first) from the
// binary string of '0' and '1' that clients send.
package stubs.db.plsql.telephone;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Utility {

    private static final Pattern DIGITS = Pattern.compile("\\d+");

    private Utility() {
    }

    /** utility.extract_numeric('12A'): the first run of digits, 12; NULL when there is none. */
    public static Long extractNumeric(String text) {
        Matcher m = DIGITS.matcher(text == null ? "" : text);
        return m.find() ? Long.valueOf(m.group()) : null;
    }
}
