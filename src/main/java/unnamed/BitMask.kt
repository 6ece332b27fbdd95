/*
 * Holds only a static identity function that returns the given mask unchanged, so identity(5) is
 * 5.
 */
package unnamed

@yr5
class BitMask<T> {

    companion object {
        @JvmStatic
        fun identity(mask: Int) = mask
    }

}
