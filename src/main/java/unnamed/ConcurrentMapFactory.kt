/*
 * Creates a thread-safe map backed by ConcurrentHashMap with the given initial capacity.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

fun <K, V> createConcurrentMap(initialCapacity: Int): MutableMap<K, V> {
    return ConcurrentHashMap(initialCapacity)
}
