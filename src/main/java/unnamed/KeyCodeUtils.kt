package unnamed

/**
 * Packs a native key code into the upper 32 bits of a [Key]; the lower 32 bits are zero.
 *
 * @param nativeKeyCode The native key code to pack.
 * @return The packed [Key].
 */
fun packKeyCode(nativeKeyCode: Int): Key = Key(
    (nativeKeyCode.toLong() shl 32) or
        (0.toLong() and 0xFFFFFFFFL),
)

/**
 * Returns the native key code stored in the upper 32 bits of a [Key].
 *
 * @param packedKeyCode The [Key] to unpack.
 * @return The unpacked native key code.
 */
fun unpackKeyCode(packedKeyCode: Key): Int = (packedKeyCode.rawValue shr 32).toInt()
