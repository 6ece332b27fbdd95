/*
 * Array helpers: build an empty array of the same element type through reflection, hash nested
 * arrays deeply, and check a toIndex against a size.
 */
package unnamed

object ArrayUtils2 {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun  <T> newArrayOfNulls(reference: Array<T>, size: Int): Array<T> =
        java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>

    @JvmStatic
    fun <T> Array<out T>.deepHashCode(): Int = java.util.Arrays.deepHashCode(this)

    @JvmStatic
    internal fun checkToIndex(toIndex: Int, size: Int) {
        // toIndex equal to size passes, since it is an exclusive end.
        if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
