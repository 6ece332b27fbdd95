/*
 * Passes a sieve only when its category is anything other than NONE.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object HasFilterFilter : Lambda<Boolean>(1), Function1<ThreadSieve, Boolean> {
    override fun invoke(sieve: ThreadSieve): Boolean {
        return sieve.category != ThreadCategory.NONE
    }
}
