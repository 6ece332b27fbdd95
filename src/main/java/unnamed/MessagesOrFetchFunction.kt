/*
 * Chooses the source of one thread's messages: a non-empty list from the database passes through
 * as a single emission, while an empty one starts a fetch for the thread.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Lambda

// Lambda: (List<Message>) -> ObservableSource<List<Message>>
class MessagesOrFetchFunction(
    private val threadId: Long,
    private val messageService: MessageSyncService,
) : Lambda<ObservableSource<out List<Message>>>(1), Function1<List<Message>, ObservableSource<out List<Message>>> {
    override fun invoke(it: List<Message>): ObservableSource<out List<Message>> {
        // Only an empty list triggers fetching; one stored message is enough to skip the fetch.
        return if (it.isEmpty()) {
            MessageSyncService.logger.debug("No messages in db, fetching messages for tid: $threadId")
            messageService.fetchMessagesForThread(threadId)
        } else {
            Observable.just(it)
        }
    }
}
