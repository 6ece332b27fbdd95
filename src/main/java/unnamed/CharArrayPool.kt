/*
 * Hands out char arrays through allocate(128) and returns them to the shared ArrayPool through
 * recycle.
 */
package unnamed

/**
 * Pool of reusable char arrays.
 */
internal object CharArrayPool : ArrayPool<CharArray>() {
    @Suppress("NOTHING_TO_INLINE")
    inline fun obtain(): CharArray = allocate(128)

    @Suppress("NOTHING_TO_INLINE")
    inline fun release(array: CharArray) {
        this@CharArrayPool.recycle(array)
    }
}
