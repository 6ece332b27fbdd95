/*
 * Copies the non-null sieve with only its category replaced by the held one; null input throws.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SetPriorityFunction(
    private val category: ThreadCategory
) : Lambda<ThreadSieve>(1), Function1<ThreadSieve?, ThreadSieve> {
    override fun invoke(sieve: ThreadSieve?): ThreadSieve {
        return sieve!!.copy(category = category)
    }
}
