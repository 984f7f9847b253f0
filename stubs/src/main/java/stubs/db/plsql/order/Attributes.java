// Stands in for the attribute conversions of the PL/SQL package SERVER_UTILITY (see db/order.sql):
// a job's attributes are stored as hexadecimal text, one bit per attribute, bit position 1 first;
// clients send them as a binary string of '0' and '1'.
package stubs.db.plsql.order;

public final class Attributes {

    private Attributes() {
    }

    /** server_utility.binary_to_attributes('0101...'): the hexadecimal text, padded to whole digits. */
    public static String binaryToAttributes(String binary) {
        if (binary == null || binary.trim().isEmpty()) {
            return null;
        }
        String bits = binary.trim();
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bits.length(); i += 4) {
            String nibble = (bits.substring(i, Math.min(i + 4, bits.length())) + "000").substring(0, 4);
            hex.append(Integer.toHexString(Integer.parseInt(nibble, 2)).toUpperCase());
        }
        return hex.toString();
    }

    /** server_utility.attributes_to_binary(hex): the binary string, 4 bits per digit. */
    public static String attributesToBinary(String hex) {
        if (hex == null || hex.trim().isEmpty()) {
            return null;
        }
        StringBuilder bits = new StringBuilder();
        for (char c : hex.trim().toCharArray()) {
            String nibble = Integer.toBinaryString(Character.digit(c, 16));
            bits.append("0000".substring(nibble.length())).append(nibble);
        }
        return bits.toString();
    }
}
