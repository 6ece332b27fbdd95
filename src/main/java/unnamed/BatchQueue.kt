/*
 * Holds a read-only count, a settable limit and cached scheduled requests.
 */
package unnamed

abstract class BatchQueue<T, E : ScheduledRequest<T>> {
    var count = 0
        private set
    var limit = 300

    val scheduledRequests: ConnectorCache<E> = ConnectorCaches.create()
}
