package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * What request ids are made of (RequestIdGenerator): the app instance's id, once it is known, and
 * a counter of the requests made today.
 */
object RequestIdState {
    @Volatile
    var iid: String = ""

    private val counter = AtomicInteger()

    fun nextRequestId(): Int = counter.incrementAndGet()

    fun resetCounter() {
        counter.set(0)
    }
}
