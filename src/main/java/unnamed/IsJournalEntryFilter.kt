package unnamed

import kotlin.jvm.internal.Lambda

object IsJournalEntryFilter : Lambda<Boolean>(1), Function1<ThreadSieve, Boolean> {
    override fun invoke(sieve: ThreadSieve): Boolean {
        // Only sieves whose source is a label pass.
        return sieve.source is DrawerLabel
    }
}
