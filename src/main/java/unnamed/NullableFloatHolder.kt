/*
 * Holds a mutable nullable float; clear and set(null) have the same effect.
 */
package unnamed

class NullableFloatHolder {
    private var value: Float? = null

    fun set(x: Float?) {
        value = x
    }

    fun clear() {
        value = null
    }

    fun get(): Float? = value
}
