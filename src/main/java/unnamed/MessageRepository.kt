/*
 * Wraps a message API and returns each call as an Observable. List fetches ask for 25 items unless
 * a limit is given, and label and folder listings subscribe on the IO scheduler.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class MessageRepository(private val api: MessageApi) {

    fun fetchThread(id: Long): Observable<MessageThread> {
        return api.getThread(id).toObservable()
    }

    fun fetchLabelThreads(label: Label, timeStamp: Long? = null, limit: Int? = null): Observable<ThreadResult> {
        return api.getLabelMessages(label.id, timeStamp, limit ?: 25).subscribeOn(Schedulers.io())
    }

    fun fetchThreads(threadIds: List<Long>): Observable<ThreadResult> {
        // Every requested id maps to -1, so all threads are sent with the same value.
        val selection = ThreadsRequest(threadIds.associateWith { -1L })
        return api.getThreads(selection).toObservable()
    }

    fun fetchFolderThreads(folder: Folder, state: Int, timeStamp: Long? = null, limit: Int? = null): Observable<ThreadResult> {
        // Only inbox and scheduled folders send a scope; any other type sends null.
        val scope = when (folder.type) {
            FolderType.INBOX -> "inbox"
            FolderType.SCHEDULED -> "scheduled"
            else -> null
        }
        return api.getFolderMessages(folder.id, scope, timeStamp, state, limit ?: 25).subscribeOn(Schedulers.io())
    }

    fun fetchThreadCount(folder: Folder, state: Int): Observable<ThreadCountResponse> {
        // The type name is lowercased with Locale.ROOT, so the result does not depend on the
        // device's language.
        return api.getFolderState(folder.id, folder.type.name.lowercase(Locale.ROOT), state).toObservable()
    }

}
