package unnamed

import java.util.Locale

class MessageRepository(private val api: MessageApi) {

    fun observeThread(id: Long): HotStream<MessageThread> {
        return api.getThread(id).toHot()
    }

    fun fetchMessages(label: Label, timeStamp: Long? = null, limit: Int? = null): EventStream<MessageBatch> {
        // Without a limit, 25 messages are requested; the call runs on a background worker.
        return api.getLabelMessages(label.id, timeStamp, limit ?: 25).runOn(WorkerThreads.background())
    }

    fun observeThreads(threadIds: List<Long>): EventStream<MessageBatch> {
        // Every requested thread id is sent with the value -1.
        val selection = ThreadsRequest(threadIds.associateWith { -1L })
        return api.getThreads(selection).toHot()
    }

    fun fetchFolderMessages(folder: Folder, state: Int, timeStamp: Long? = null, limit: Int? = null): EventStream<MessageBatch> {
        // Only inbox and scheduled folders send a scope; other types send null.
        val scope = when (folder.type) {
            FolderType.INBOX -> "inbox"
            FolderType.SCHEDULED -> "scheduled"
            else -> null
        }
        return api.getFolderMessages(folder.id, scope, timeStamp, state, limit ?: 25).runOn(WorkerThreads.background())
    }

    fun observeFolderState(folder: Folder, state: Int): HotStream<FolderState> {
        // Locale.ROOT keeps the lowercased type name the same on every device locale.
        return api.getFolderState(folder.id, folder.type.name.lowercase(Locale.ROOT), state).toHot()
    }

}
