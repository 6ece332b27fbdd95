/*
 * Formats bytes as uppercase hex pairs after a header that gives the byte count and an optional
 * label. Output wraps to fit about 80 columns, and each continuation line is indented with tabs to
 * the header's tab stop.
 */
package unnamed;

public class HexDump {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String hexDump(String label, byte[] bytes) {
        return hexDumpWithLabel(label, bytes, 0, bytes.length);
    }

    public static String hexDumpWithLabel(String label, byte[] bytes, int offset, int count) {
        StringBuilder sb = new StringBuilder();
        sb.append(count);
        sb.append("b");
        if (label != null) {
            sb.append(" (");
            sb.append(label);
            sb.append(")");
        }
        sb.append(':');
        // Header width rounded up to the next tab stop
        int length = (sb.toString().length() + 8) & (-8);
        sb.append('\t');
        // Each byte takes three characters. For example, the header "16b:" is 4 characters long,
        // so length becomes (4+8)&-8 = 8 and each line holds (80-8)/3 = 24 bytes.
        int bytesPerLine = (80 - length) / 3;
        for (int index = 0; index < count; index++) {
            if (index != 0 && index % bytesPerLine == 0) {
                sb.append('\n');
                for (int tab = 0; tab < length / 8; tab++) {
                    sb.append('\t');
                }
            }
            byte b = bytes[index + offset];
            char[] digits = HEX_DIGITS;
            // Masking with 255 before the shift stops negative bytes from sign-extending; for
            // example, byte -1 prints as FF.
            sb.append(digits[(b & 255) >> 4]);
            sb.append(digits[b & 15]);
            sb.append(' ');
        }
        sb.append('\n');
        return sb.toString();
    }
}
