/*
 * Copies the non-null sieve with only its filter replaced; null input throws NullPointerException.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SetFilterFunction(
    private val filter: ThreadFilter
) : Lambda<ThreadSieve>(1), Function1<ThreadSieve?, ThreadSieve> {
    override fun invoke(sieve: ThreadSieve?): ThreadSieve {
        return sieve!!.copy(filter = filter)
    }
}
