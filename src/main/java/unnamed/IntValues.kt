/*
 * Wraps an Int in an inline value class with three predefined constants.
 */
package unnamed

@JvmInline
value class IntValues(val value: Int) {
    companion object {
        val TYPE_ZERO = IntValues(0)
        val TYPE_ONE = IntValues(1)
        val TYPE_TWO = IntValues(2)
    }
}
