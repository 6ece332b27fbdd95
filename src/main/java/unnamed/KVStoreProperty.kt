/*
 * Property delegate that maps a Kotlin property onto one key in a KeyValueStore. It picks the
 * typed getter or putter by comparing kClass with Int, Long, String and Boolean in turn. Any other
 * class throws on both read and write.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class KVStoreProperty<T: Any>(kvStore: KeyValueStore, key: String, kClass: KClass<T>, defaultValue: T? = null) : ReadWriteProperty<Any, T> {
    val defaultValue: T?
    val kClass: KClass<T>
    val key: String
    val kvStore: KeyValueStore
    // Only Int, Long, String and Boolean properties can be stored.
    override operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        // A null or wrongly typed defaultValue falls back to the type's zero value; e.g. kClass
        // Int with defaultValue 7 reads getInt(key, 7), while defaultValue "7" reads getInt(key,
        // 0).
        return (if (this.kClass == Int::class) kvStore.getInt(this.key, defaultValue as? Int ?: 0) else if (this.kClass == Long::class) kvStore.getLong(this.key, defaultValue as? Long ?: 0) else if (this.kClass == String::class) kvStore.getString(this.key, defaultValue as? String ?: "") else if (this.kClass == Boolean::class) kvStore.getBoolean(this.key, defaultValue as? Boolean ?: (false)) else throw Exception("Unknown kvstore property type")) as T
    }
    /**
     * Casts value to the type chosen by kClass; Int and Boolean go through put overloads, Long and
     * String through putLong and putString.
     */
    override operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        if (this.kClass == Int::class) {
            kvStore.put(this.key, value as Int)
        } else if (this.kClass == Long::class) {
            kvStore.putLong(this.key, value as Long)
        } else if (this.kClass == String::class) {
            kvStore.putString(this.key, value as String)
        } else if (this.kClass == Boolean::class) {
            kvStore.put(this.key, value as Boolean)
        } else {
            throw Exception("Unknown kvstore property type")
        }
    }



    init {
        this.kvStore = kvStore
        this.key = key
        this.kClass = kClass
        this.defaultValue = defaultValue
    }
}
