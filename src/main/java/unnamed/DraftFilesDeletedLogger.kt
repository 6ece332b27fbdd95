package unnamed

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Lambda

// Lambda: (Disposable) -> Unit - logs the deletion of a draft's local files
class DraftFilesDeletedLogger(
    private val draftId: Long,
) : Lambda<Unit>(1), Function1<Disposable, Unit> {
    override fun invoke(disposable: Disposable) { logDeletingFiles(disposable) }

    /**
     * Only writes a log line with draftId; it deletes no files itself.
     */
    fun logDeletingFiles(disposable: Disposable) {
        MessageSyncService.logger.debug("Deleting local files for draft with id: $draftId")
    }
}
