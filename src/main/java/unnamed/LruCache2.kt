package unnamed

import java.util.LinkedHashMap

class LruCache2<K : Any, V : Any>(initialCapacity: Int, loadFactor: Float) {

    // Access order, so iteration runs from least to most recently used
    private val map = LinkedHashMap<K, V>(initialCapacity, loadFactor, true)

    /**
     * A hit counts as an access and moves the key to the most-recent end.
     */
    operator fun get(key: K) = map[key]

    val entries get() = map.entries
    
    fun isEmpty() = map.isEmpty()

    fun put(key: K, value: V) = map.put(key, value)

    fun remove(key: K) = map.remove(key)

}
