package to.go.velrotia

import com.google.gson.reflect.TypeToken
import unnamed.EventResponse2
import unnamed.GsonProvider
import unnamed.KeyValueStore
import kotlin.reflect.KProperty

class MedusaStoreJsonDelegate(
    private val kvStore: KeyValueStore,
    private val key: String,
    private val default: List<EventResponse2>
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): List<EventResponse2> {
        val persistedEvents = kvStore.getString(key)
        if (persistedEvents != null) {
            // The TypeToken carries the element type, so Gson builds EventResponse2 items rather
            // than generic maps.
            val typeOfEvents = object : TypeToken<List<EventResponse2>>() {}.type
            val events =
                GsonProvider.gson.fromJson<List<EventResponse2>>(persistedEvents, typeOfEvents)
            // A missing key, or JSON that parses to null, falls back to the default list.
            if (events != null) {
                return events
            }
        }
        return default
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: List<EventResponse2>) {
        val eventsToSave = GsonProvider.gson.toJson(value)
        kvStore.putString(key, eventsToSave)
    }
}
