// Stands in for the function of the PL/SQL package UTILITY that UserTelephoneDAO calls (see
// db/telephone.sql): the number in a street number.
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
