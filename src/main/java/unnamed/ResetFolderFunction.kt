/*
 * Discards the incoming sieve and builds a new one from the held label alone.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ResetFolderFunction(
    private val folder: Label
) : Lambda<ThreadSieve>(1), Function1<ThreadSieve?, ThreadSieve> {
    override fun invoke(sieve: ThreadSieve?): ThreadSieve {
        return ThreadSieve(folder)
    }
}
