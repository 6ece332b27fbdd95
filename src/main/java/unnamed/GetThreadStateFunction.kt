/*
 * Reads the category of each sieve it is given, leaving the sieve unchanged.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object GetThreadStateFunction : Lambda<ThreadCategory>(1), Function1<ThreadSieve, ThreadCategory> {
    override fun invoke(sieve: ThreadSieve): ThreadCategory {
        return sieve.category
    }
}
