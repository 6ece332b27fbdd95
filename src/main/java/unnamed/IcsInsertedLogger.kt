/*
 * Success callback that runs once a thread's ICS events are inserted, and logs the thread id.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// Lambda: (List<IcsEvent>) -> Unit - Logs inserted ICS events
class IcsInsertedLogger(
    private val threadId: Long,
) : Lambda<Unit>(1), Function1<List<IcsEvent>, Unit> {
    override fun invoke(t: List<IcsEvent>) { logInsertedEvents(t) }

    fun logInsertedEvents(icsEvents: List<IcsEvent>) {
        // take(2) logs only the first two events; a shorter list is printed whole.
        MessageSyncService.logger.debug("icsEvents for tid: $threadId inserted in db ${icsEvents.take(2)}")
    }
}
