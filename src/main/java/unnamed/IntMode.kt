/*
 * Wraps an int level; only the four companion constants can be created.
 */
package unnamed

@JvmInline
value class IntMode private constructor(val value: Int) {
    companion object {
        val Off = IntMode(0)
        val Low = IntMode(1)
        val Medium = IntMode(2)
        val High = IntMode(3)
    }
}
