package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in a [KeyValueStore] under [key], as a value of [type] (String, Long, Int,
 * Boolean or an enum, stored by name). Until it is written it reads [defaultValue]; a null
 * default reads as the type's zero value (0, false), or null for a String. Writing null removes
 * the key.
 */
open class PreferenceDelegate<T>(
    private val store: KeyValueStore,
    private val key: String,
    private val type: kotlin.reflect.KClass<*>,
    private val defaultValue: T? = null,
) : ReadWriteProperty<Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val value: Any? = when {
            type == String::class -> store.getString(key) ?: defaultValue
            type == Long::class -> store.getLong(key, defaultValue as Long? ?: 0L)
            type == Int::class -> store.getInt(key, defaultValue as Int? ?: 0)
            type == Boolean::class -> store.getBoolean(key, defaultValue as Boolean? ?: false)
            type.java.isEnum -> store.getString(key)
                ?.let { name -> type.java.enumConstants.firstOrNull { (it as Enum<*>).name == name } }
                ?: defaultValue
            else -> throw IllegalArgumentException("Cannot keep ${type.java.name} under $key")
        }
        return value as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        store.put(key, value)
    }
}

/**
 * A [PreferenceDelegate] whose value type is [T] itself, as in
 * `PreferenceDelegate<Long>(store, "account-id-key", -1L)`.
 */
inline fun <reified T> PreferenceDelegate(store: KeyValueStore, key: String, defaultValue: T?): PreferenceDelegate<T> =
    PreferenceDelegate(store, key, kotlin.reflect.typeOf<T>().classifier as kotlin.reflect.KClass<*>, defaultValue)
