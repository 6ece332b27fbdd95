package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda

// Lambda: (List<Message>) -> Unit - collects fetched messages and flags when fetching is done
class MessageSetCollector(
    private val messageSet: MutableSet<Message>,
    private val isComplete: AtomicBoolean,
    private val limit: Int,
) : Lambda<Unit>(1), Function1<List<Message>, Unit> {
    override fun invoke(messages: List<Message>) { addMessagesToSet(messages) }

    /**
     * Example, limit 500: pages of 200, 200 and 150 end it on the third; duplicates add nothing
     * toward limit.
     */
    fun addMessagesToSet(list: List<Message>) {
        messageSet.addAll(list)
        // Done once a page holds fewer than 200 messages or the limit is reached
        isComplete.set(list.size < 200 || messageSet.size >= limit)
    }
}
