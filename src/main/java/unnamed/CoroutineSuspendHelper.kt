/*
 * Exposes the coroutine-suspended marker as a static method for Java callers.
 */
package unnamed

open class CoroutineSuspendHelper : oi5() {
    companion object {
        @JvmStatic
        fun getSuspendedMarker(): Any {
            return r52.COROUTINE_SUSPENDED
        }
    }
}
