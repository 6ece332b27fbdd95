/*
 * Only these two Axis values exist, since the constructor is private.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class Axis private constructor(private val value: Int) {
    companion object {
        val Horizontal = Axis(0)
        val Vertical = Axis(1)
    }
}
