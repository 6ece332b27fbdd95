/*
 * Holds one shared zero-length continuation array to reuse instead of allocating empty ones.
 */
package unnamed

import kotlin.coroutines.Continuation

internal object EmptyContinuations {
    @JvmField
    val EMPTY = arrayOfNulls<Continuation<Unit>>(0)
}
