package unnamed

import kotlin.jvm.internal.Lambda

object IsNotDraftOrScheduledFilter : Lambda<Boolean>(1), Function1<ThreadSieve, Boolean> {
    override fun invoke(sieve: ThreadSieve): Boolean {
        // Label sources always fail. Folder sources pass unless they are drafts or scheduled.
        return when (val source = sieve.source) {
            is FolderOption -> !listOf(FolderType.DRAFTS, FolderType.SCHEDULED).contains(source.folderType)
            is LabelOption -> false
        }
    }
}
