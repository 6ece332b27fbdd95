package unnamed

import kotlin.jvm.internal.Ref

/**
 * eachCount creates a frequency map (keys -> how many times the key was seen in the source).
 */
public fun <T, K> Grouping<T, out K>.eachCount(): Map<K, Int> {
    val counts = LinkedHashMap<K, Any?>()
    val iterator = sourceIterator()
    while (iterator.hasNext()) {
        val key = keyOf(iterator.next())
        var counter = counts[key]
        // Each key gets one mutable IntRef, so repeat keys increment in place without boxing a new
        // Int.
        if (counter == null && !counts.containsKey(key)) {
            counter = Ref.IntRef()
        }
        val ref = counter as Ref.IntRef
        ref.element++
        counts[key] = ref
    }
    // replace each counter with its final count
    for (entry in counts.entries) {
        // Overwrites each IntRef with its Int in the same map, so the cast below holds.
        entry.setValue((entry.value as Ref.IntRef).element)
    }
    @Suppress("UNCHECKED_CAST")
    return counts as Map<K, Int>
}
