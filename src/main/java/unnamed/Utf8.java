/*
 * Measures the UTF-8 length of strings in plain Java and hands encoding, decoding and validation
 * to one static hee processor set at class load. encodedLength has a fast path for ASCII, one for
 * chars below 0x800, and a general path from the first wider char on.
 */
package unnamed;

public final class Utf8 {
    public static final hee PROCESSOR;

    static {
        // PROCESSOR is an fee whether or not ude.w() holds; only the ude.z() call depends on it.
        if (ude.w()) {
            ude.z();
        }
        PROCESSOR = new fee();
    }

    /**
     * Example "aé€": 'a' passes the ASCII loop, 'é' adds 1, and '€' switches to the general loop
     * adding 2, so 3 chars give 3+1+2=6 bytes.
     */
    public static int encodedLength(String sequence) {
        int utf16Length = sequence.length();
        int utf8Length = utf16Length;
        int i = 0;

        // This loop optimizes for pure ASCII.
        while (i < utf16Length && sequence.charAt(i) < 0x80) {
            i++;
        }

        // This loop optimizes for chars less than 0x800.
        for (; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c >= 0x800) {
                int generalLength = 0;
                for (int j = i; j < utf16Length; j++) {
                    char ch = sequence.charAt(j);
                    if (ch < 0x800) {
                        // (0x7f - ch) >>> 31 is 1 exactly when ch exceeds 0x7f, as the difference
                        // is then negative and only its sign bit remains.
                        generalLength += (0x7f - ch) >>> 31;  // branch free!
                    } else {
                        generalLength += 2;
                        if (Character.isSurrogate(ch)) {
                            // A valid pair adds 2 to its two counted chars, giving 4, and j skips
                            // the low half; a lone surrogate reads back as itself, below
                            // MIN_SUPPLEMENTARY_CODE_POINT, and throws.
                            int cp = Character.codePointAt(sequence, j);
                            if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                                throw new lee(j, utf16Length);
                            }
                            j++;
                        }
                    }
                }
                utf8Length += generalLength;
                break;
            }
            utf8Length += (0x7f - c) >>> 31; // branch free!
        }

        if (utf8Length < utf16Length) {
            // The length overflowed an int.
            throw new IllegalArgumentException(
              "UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
        }

        return utf8Length;
    }

    public static int encodeUtf8(String in, byte[] out, int offset, int length) {
        return PROCESSOR.b(in, out, offset, length);
    }

    public static String decodeUtf8(byte[] bytes, int index, int size) throws x6e {
        return PROCESSOR.c(bytes, index, size);
    }

    // Packs the bytes from index - 1 up to accessOffset into an int, or returns -1 when they are out of range.
    public static int partialCodePoint(final byte[] bytes, final int index, final int accessOffset) {
        byte byte1 = bytes[index - 1];
        // accessOffset - index counts the bytes read after byte1, from 0 to 2; byte1 must be at
        // most -12 and each later byte at most -65, or the result is -1.
        switch (accessOffset - index) {

            case 0:
                return byte1 > -12 ? -1 : byte1;

            case 1: {
                byte byte2 = bytes[index];
                return byte1 <= -12 && byte2 <= -65 ? byte1 ^ (byte2 << 8) : -1;
            }

            case 2: {
                byte byte2 = bytes[index];
                byte byte3 = bytes[index + 1];
                return byte1 <= -12 && byte2 <= -65 && byte3 <= -65 ? byte1 ^ (byte2 << 8) ^ (byte3 << 16) : -1;
            }

            default:
                throw new AssertionError();
        }
    }

    public static boolean isValidUtf8(byte[] bytes) {
        return PROCESSOR.d(bytes, 0, bytes.length);
    }

    public static boolean isValidUtf8Range(byte[] bytes, int index, int limit) {
        return PROCESSOR.d(bytes, index, limit);
    }
}
