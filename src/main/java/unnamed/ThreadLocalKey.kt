/*
 * Coroutine context key for ThreadLocalElement entries. It is equal and hashed by its ThreadLocal
 * alone, so any two keys over the same ThreadLocal compare equal.
 */
package unnamed

class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : CoroutineContext.CoroutineKey<ThreadLocalElement<*>> {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThreadLocalKey) return false

        if (threadLocal != other.threadLocal) return false

        return true
    }

    override fun hashCode(): Int {
        return threadLocal.hashCode()
    }

    override fun toString(): String {
        return "ThreadLocalKey(threadLocal=$threadLocal)"
    }
}
