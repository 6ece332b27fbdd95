/*
 * Turns a delegated property into a property delegate that tells listeners about every write.
 * Reads and writes go through the wrapped delegate. observe adds a callback, calls it at once with
 * the current value, and returns a handle that removes it.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObservableValue<T : Any>(private val readWriteProperty: ReadWriteProperty<Any, T>) {

    interface Subscription {
        fun stop(): Unit
    }

    private val listeners: MutableList<(T) -> Unit> = arrayListOf()
    private var currentValue: T by readWriteProperty

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = currentValue

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        currentValue = value
        // Looping over a copy lets a listener stop a subscription while listeners are being
        // notified.
        for (listener in listeners.toList()) {
            listener(value)
        }
    }

    fun observe(callback: (T) -> Unit): Subscription {
        listeners.add(callback)
        callback(currentValue)
        return object : Subscription {
            override fun stop() {
                listeners.remove(callback)
            }
        }
    }
}
