/*
 * Maps a sieve to its reset() result; a null sieve throws NullPointerException.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object ClearEntriesFunction : Lambda<ThreadSieve>(1), Function1<ThreadSieve?, ThreadSieve> {
    override fun invoke(sieve: ThreadSieve?): ThreadSieve {
        return sieve!!.reset()
    }
}
