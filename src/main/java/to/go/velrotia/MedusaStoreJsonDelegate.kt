/*
 * A property delegate that keeps the analytics event list as a single JSON string under one key;
 * every read re-parses it, and every write serializes the full list and replaces the stored
 * string.
 */
package to.go.velrotia

import com.google.gson.reflect.TypeToken
import unnamed.AnalyticsEvent
import unnamed.GsonProvider
import unnamed.KeyValueStore
import kotlin.reflect.KProperty

class MedusaStoreJsonDelegate(
    private val kvStore: KeyValueStore,
    private val key: String,
    private val default: List<AnalyticsEvent>
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): List<AnalyticsEvent> {
        val persistedEvents = kvStore.getString(key)
        if (persistedEvents != null) {
            // The TypeToken carries the element type, so Gson builds AnalyticsEvent items rather
            // than generic maps.
            val typeOfEvents = object : TypeToken<List<AnalyticsEvent>>() {}.type
            // If the stored text is not valid JSON, Gson's parse exception is not caught and
            // propagates to the caller.
            val events =
                GsonProvider.gson.fromJson<List<AnalyticsEvent>>(persistedEvents, typeOfEvents)
            if (events != null) {
                return events
            }
        }
        // Reached when the key is absent or the JSON parses to null, for example an empty list
        // default.
        return default
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: List<AnalyticsEvent>) {
        val eventsToSave = GsonProvider.gson.toJson(value)
        kvStore.putString(key, eventsToSave)
    }
}
