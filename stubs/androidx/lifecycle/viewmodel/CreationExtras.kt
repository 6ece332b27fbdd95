/* Stand-in for androidx.lifecycle:lifecycle-viewmodel's CreationExtras (an AAR). */
package androidx.lifecycle.viewmodel

/** Extra values handed to a ViewModelProvider.Factory when it creates a model. */
abstract class CreationExtras internal constructor() {
    internal val map: MutableMap<Key<*>, Any?> = LinkedHashMap()

    /** A typed key of an extra. */
    interface Key<T>

    @Suppress("UNCHECKED_CAST")
    abstract operator fun <T> get(key: Key<T>): T?

    /** No extras. */
    object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}

/** CreationExtras that can be written to; starts as a copy of [initialExtras]. */
class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {
    init {
        map.putAll(initialExtras.map)
    }

    operator fun <T> set(key: Key<T>, value: T) {
        map[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = map[key] as T?
}
