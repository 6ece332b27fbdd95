/*
 * Tests whether a char lies in the range 'a' through 'z'.
 */
package unnamed;

public final class AsciiChars {
    public static boolean isLowerCaseAscii(char c) {
        return c >= 'a' && c <= 'z';
    }
}
