/*
 * Passes folder sieves unless the folder type is DRAFTS or SCHEDULED; label sieves always fail.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object IsNotDraftOrScheduledFilter : Lambda<Boolean>(1), Function1<ThreadSieve, Boolean> {
    override fun invoke(sieve: ThreadSieve): Boolean {
        return when (val source = sieve.source) {
            is DrawerFolder -> !listOf(FolderType.DRAFTS, FolderType.SCHEDULED).contains(source.folder.type)
            is DrawerLabel -> false
        }
    }
}
