/*
 * Queues up to 400 analytics events, persisted as JSON under one key in a key-value store built
 * with an empty prefix.
 */
package to.go.velrotia

import android.content.Context
import unnamed.AnalyticsEvent
import unnamed.KeyValueStore

class MedusaPreAuthStore(context: Context) : EventQueueStore<AnalyticsEvent>(
    Companion.MAX_SIZE,
    object : KeyValueStore(context, "", "medusa-store", 2) {
        override fun onUpgrade(oldVersion: Int, newVersion: Int) {
            super.onUpgrade(oldVersion, newVersion)
            // On upgrade, the stored data is wiped after the base handling, so events queued
            // earlier are dropped.
            clear()
        }
    }) {

    override var persistedEvents: List<AnalyticsEvent>
            by MedusaPreAuthStoreJsonDelegate(
                kvStore,
                Companion.PERSISTED_EVENTS_KEY, emptyList()
            )

    companion object {
        private const val MAX_SIZE = 400
        private const val PERSISTED_EVENTS_KEY = "persisted_events"
    }
}
