/*
 * Shorthands for ByteReadChannel: a closed-or-drained test and a read into a whole array from
 * offset zero.
 */
package unnamed

inline val ByteReadChannel.isClosedOrEmpty: Boolean
    public get() {
        return isClosedForRead || availableForRead == 0
    }
suspend inline fun ByteReadChannel.readInto(dst: ByteArray): Int {
    return readAvailable(dst = dst, offset = 0, length = dst.size)
}
