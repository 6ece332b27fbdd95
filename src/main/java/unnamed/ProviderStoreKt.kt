package unnamed

internal val sharedHolder: ThreadLocalValue<SharedValue> = ThreadLocalValue()

private val scopeCacheHolder: ThreadLocalValue<ArrayVector<ScopeEntry>> = ThreadLocalValue()

/**
 * Returns the scope cache of [scopeCacheHolder], storing an empty one first when none is set.
 */
internal val scopeCache: ArrayVector<ScopeEntry>
    get() {
        var cache = scopeCacheHolder.get()
        // Stores the empty cache, so later reads find it instead of creating another.
        if (cache == null) {
            cache = ArrayVector(emptyArray<ScopeEntry>(), 0)
            scopeCacheHolder.set(cache)
        }
        return cache
    }

internal fun <T> lazy(lambda: () -> T): ValueState<T> {
    // A null policy is passed when no StatePolicy is given.
    return ComputedState(lambda, null)
}

internal fun <T> lazyWith(quantifier: StatePolicy<T>, lambda: () -> T): ValueState<T> {
    // The given policy is passed through unchanged.
    return ComputedState(lambda, quantifier)
}
