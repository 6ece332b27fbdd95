/*
 * Returns a new ThreadLocal on each call, typed by the caller.
 */
package unnamed

object ThreadLocalFactory {

    @JvmStatic
    fun <T> newThreadLocal(name: ThreadLocalKey): ThreadLocal<T> {
        return ThreadLocal()
    }
}
