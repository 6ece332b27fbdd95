package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps the value of a stored property in memory: the wrapped delegate is read once, on first
 * use, and every write goes through to it as well. For values that cost a parse on each read,
 * such as the JSON maps of a [KeyValueStore].
 */
class PropertyDelegate<T>(private val delegate: ReadWriteProperty<Any, T>) : ReadWriteProperty<Any, T> {
    private var loaded = false
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        if (!loaded) {
            value = delegate.getValue(thisRef, property)
            loaded = true
        }
        return value as T
    }

    @Synchronized
    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        delegate.setValue(thisRef, property, value)
        this.value = value
        loaded = true
    }
}
