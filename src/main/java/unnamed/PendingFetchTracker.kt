/*
 * Counts in-flight fetches and mirrors whether any are pending into a KeyValueStore flag, which
 * seeds the lazily created counter with 1 or 0.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class PendingFetchTracker(private val store: KeyValueStore, private val key: String) {

    private var hasPendingFetch: Boolean by PreferenceDelegate(store, key, Boolean::class, true)

    private val fetchCounter = lazy { AtomicInteger(if (hasPendingFetch) 1 else 0) }

    fun releaseFetch() {
        // Any count at or below zero clears the flag.
        if (fetchCounter.value.decrementAndGet() <= 0) {
            hasPendingFetch = false
        }
    }

    fun acquireFetch() {
        fetchCounter.value.incrementAndGet()
        hasPendingFetch = true
    }

    fun hasActiveFetches(): Boolean {
        return fetchCounter.value.get() > 0
    }
}
