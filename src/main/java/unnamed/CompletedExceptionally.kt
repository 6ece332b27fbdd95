package unnamed

import kotlinx.atomicfu.atomic

internal open class CompletedExceptionally(
    @JvmField
    val cause: Throwable,
    handled: Boolean = false
) {
    /**
     * An Int flag rather than a Boolean, so compareAndSet in markHandled can flip it only once.
     */
    private val _handled = atomic(if (handled) 1 else 0)
    val isHandled: Boolean
        get() = _handled.value != 0

    /**
     * Atomically sets the handled flag to `true`, and
     * returns `true` if it was not set before this call
     */
    fun markHandled(): Boolean = _handled.compareAndSet(0, 1)

    override fun toString(): String = "$classSimpleName[$cause]"
}
