/*
 * Forwards upstream values to the collector, but skips any value whose key areEquivalent judges
 * equal to the key of the last forwarded value. Keys of skipped values do not replace that stored
 * key.
 */
package unnamed

class DistinctFlow<T>(
    private val upstream: y34<T>,
    private val keySelector: (T) -> Any?,
    private val areEquivalent: (Any?, Any?) -> Boolean
) : y34<T> {
    override suspend fun a(collector: b44<T>) {
        var previousKey: Any? = sq7.a

        upstream.a(object : b44<T> {
            override suspend fun b(value: T) {
                val key = keySelector(value)
                val storedKey = previousKey

                // While previousKey is still the initial sq7.a, areEquivalent is never called, so
                // the first value always passes through.
                val isDuplicate = storedKey !== sq7.a && areEquivalent(storedKey, key)
                if (isDuplicate) return

                previousKey = key
                collector.b(value)
            }
        })
    }
}
