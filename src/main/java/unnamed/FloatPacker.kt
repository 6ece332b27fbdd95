/*
 * Packs two floats into one Long, with x in the high half and y in the low half.
 */
package unnamed

fun pack(x: Float, y: Float = x): Long {
    val highBits = x.toRawBits().toLong()
    val lowBits = y.toRawBits().toLong()
    // Masking the low bits keeps a negative y's sign extension from overwriting x's bits in the
    // high half.
    return u42.b(lowBits and 0xFFFFFFFFL or (highBits shl 32))
}
