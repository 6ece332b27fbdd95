/*
 * Wraps an Int as an inline ArcMode with three named constants: 5, 4 and 0.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
internal value class ArcMode(
    val value: Int,
) {
    companion object {
        val Value5 = ArcMode(5)
        val Value4 = ArcMode(4)
        val Value0 = ArcMode(0)
    }
}
