/*
 * Function of one Unit argument that ignores its input and always returns true.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (Unit) -> Boolean
object AlwaysTrueMapper : Lambda<Boolean>(1), Function1<Unit, Boolean> {
    override fun invoke(it: Unit): Boolean { return true }
}
