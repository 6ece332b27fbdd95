/*
 * Forwards every context operation and handleException to the fixed instance en3.s. For equality
 * and hashing it presents itself as that instance.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class CoroutineContextDelegate :
    h52 {
    /**
     * Every wrapper forwards to this same shared instance.
     */
    private val delegate: en3 = en3.s
    override fun equals(other: Any?): Boolean {
        // Returns true for any en3, not only en3.s, and for any other wrapper.
        return other is CoroutineContextDelegate || other is en3
    }

    override fun <R> fold(
        initial: R,
        operation: Function2<R, CoroutineContext.Element, R>
    ): R {
        return delegate.fold(initial, operation)
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return delegate[key]
    }

    override val key: CoroutineContext.Key<*>
        get() = delegate.key

    override fun handleException(context: CoroutineContext, e: Throwable) {
        delegate.handleException(context, e)
    }

    override fun hashCode(): Int {
        // Uses en3.s's hash, so a wrapper hashes the same as the instance it forwards to.
        return en3.s.hashCode()
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return delegate.minusKey(key)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        // The result is built from the delegate and the argument, so this wrapper itself is not
        // part of the returned context.
        return delegate.plus(context)
    }
}
