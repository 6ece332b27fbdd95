/*
 * An inline wrapper over Int, with OFF as 0 and ON as 1.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class ToggleState(private val value: Int) {
    companion object {
        val OFF = ToggleState(0)
        val ON = ToggleState(1)
    }
}
