/*
 * Hands out sequential request ids from a shared atomic counter; assigning iid or calling resetIid
 * restarts the sequence at zero.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

object RequestIdCounter {
    private val requestCounter = AtomicInteger(0)
    var iid: String = ""
        set(value) {
            field = value
            resetCounter()
        }

    /**
     * Returns the value before incrementing, so the first id after a reset is 0.
     */
    fun nextRequestId(): Int {
        return requestCounter.getAndIncrement()
    }

    fun resetIid() {
        iid = "AAA"
        resetCounter()
    }

    fun resetCounter() = requestCounter.set(0)
}
