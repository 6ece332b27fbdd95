/*
 * Keeps a capped, oldest-first event list in memory that mirrors a persisted copy; each add or
 * removal writes the whole list back through the subclass's persistedEvents property, and every
 * list access happens under one lock.
 */
package to.go.velrotia

import unnamed.KeyValueStore
import unnamed.LoggerFactory

abstract class EventQueueStore<T : Any> protected constructor(
    private val maxSize: Int,
    val kvStore: KeyValueStore
) {
    private val lock = Any()

    // Mutable working copy of the persisted events, loaded on first access
    private val events: MutableList<T> by lazy {
        // Lazy loading also stops base construction from reading the abstract property before the
        // subclass delegate is set up.
        persistedEvents.toMutableList()
    }

    fun send(event: T) {
        logger.debug("sending event: ${event}")
        this.addEvent(event)
    }

    private fun addEvent(event: T) {
        synchronized(lock) {
            queue.add(event)
            // Evicts the oldest event: with maxSize 400, the 401st add removes index 0.
            if (queue.size > maxSize) {
                queue.removeAt(0)
            }

            persistedEvents = queue

            logger.debug("post addition: queue size: ${queue.size}")
        }
    }

    fun snapshot(): List<T> {
        return synchronized(lock) {
            logger.debug("get queued events: ${queue.size}")
            queue.toList()
        }
    }

    protected fun removeEvent(event: T) {
        removeEvents(listOf(event))
    }

    fun removeEvents(events: List<T>) {
        logger.debug("Removing {} events", events.size)
        synchronized(lock) {
            // removeAll drops every element equal to any listed event, so duplicates go too.
            queue.removeAll(events)
            persistedEvents = queue
            logger.debug("post removal, queue size: ${queue.size}")
        }
    }

    protected abstract var persistedEvents: List<T>

    companion object {
        private val logger = LoggerFactory.getLogger(EventQueueStore::class.java, "event-store")
    }

    private val queue: MutableList<T>
        get() = this.events

}
