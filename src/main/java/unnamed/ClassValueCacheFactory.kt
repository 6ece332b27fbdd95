package unnamed

// The ClassValue lookup still runs, but its result is not used: the flag stays false.
@JvmField
internal val hasClassValue: Boolean = run {
    runCatching { Class.forName("java.lang.ClassValue") }.map { true }.getOrDefault(false)
    // This last value is the flag, so createCache always builds a FallbackClassKeyedCache.
    false
}

/**
 * Creates a new cache for class keys -> values, backed by [ClassValueCache] when [hasClassValue] is set.
 */
fun <V : Any> createCache(compute: (Class<out Any>) -> V): ClassKeyedCache<V> = when {
    (hasClassValue) -> ClassValueCache(compute)
    else -> FallbackClassKeyedCache(compute)
}
