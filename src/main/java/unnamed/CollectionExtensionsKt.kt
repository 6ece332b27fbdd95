/*
 * Generic helpers: one flattens a map of collections into key/value pairs, the other folds varargs
 * left to right and returns null when none are given.
 */
package unnamed

/**
 * Example: {a=[1,2], b=[]} gives [(a,1), (a,2)]; a key with an empty collection adds no pairs.
 */
fun <K: Any, V> Map<K, Collection<V>>.flattenToPairs(): List<Pair<K, V>> {
    return flatMap {
        val key = it.key
        it.value.map { value -> Pair(key, value) }
    }
}

fun <T> reduceItems(biFunction: (T, T) -> T, vararg item: T): T? {
    val items = item.toList()
    if (items.isEmpty()) return null

    val iterator = items.iterator()
    if (!iterator.hasNext())
        throw UnsupportedOperationException("Empty collection can't be reduced.")

    // Left fold: reduceItems(minus, 10, 3, 2) gives (10-3)-2 = 5.
    var accumulator: T = iterator.next()
    while (iterator.hasNext()) {
        accumulator = biFunction(accumulator, iterator.next())
    }
    return accumulator
}
