/*
 * Caches results of asynchronous font loads, keyed by the font family plus the loader's cache key.
 * Non-null results go into a 16-entry LRU cache or, when permanent, into an unbounded map. Null
 * results are always kept in that map as one shared wrapper. Lookups check the LRU first and then
 * the map, under one lock. runCached runs its block outside the lock, so concurrent callers with
 * the same key may each run it.
 */
package unnamed

internal class AsyncTypefaceCache {
    private val cache = LruCache<Key, AsyncTypefaceResult>(16)
    private val pendingResults = ArrayMap<Key, AsyncTypefaceResult>()
    private val lock = LockFactory.create()
    /**
     * Shared wrapper for null results, so a null outcome is remembered and later lookups skip the
     * block.
     */
    private val nullResultKey = AsyncTypefaceResult(null)

    fun getCachedResult(font: FontFamily, platformFontLoader: PlatformFontLoader): AsyncTypefaceResult? {
        val key = Key(font, platformFontLoader.cacheKey())

        val maybeCachedValue = synchronized(lock) {
            cache[key] ?: pendingResults[key]
        }

        return maybeCachedValue
    }

    fun storeResult(font: FontFamily, platformFontLoader: PlatformFontLoader, result: Any?, permanent: Boolean = false) {
        val key = Key(font, platformFontLoader.cacheKey())

        synchronized(lock) {
            if (result == null) {
                pendingResults[key] = nullResultKey
            } else {
                if (permanent) {
                    pendingResults[key] = AsyncTypefaceResult(result)
                } else {
                    cache[key] = AsyncTypefaceResult(result)
                }
            }
        }
    }

    suspend fun runCached(
        font: FontFamily,
        platformFontLoader: PlatformFontLoader,
        permanent: Boolean,
        block: suspend () -> Any?
    ): Any? {
        val key = Key(font, platformFontLoader.cacheKey())

        val maybeCachedValue = synchronized(lock) {
            cache[key] ?: pendingResults[key]
        }
        // A found wrapper may hold null, which is returned as it is without calling block.
        if (maybeCachedValue != null) {
            return maybeCachedValue.result
        }

        // The block runs without the lock held, so slow loads do not stall other lookups.
        val result = block()

        synchronized(lock) {
            if (result == null) {
                pendingResults[key] = nullResultKey
            } else {
                if (permanent) {
                    pendingResults[key] = AsyncTypefaceResult(result)
                } else {
                    cache[key] = AsyncTypefaceResult(result)
                }
            }
        }

        return result
    }

    @JvmInline
    internal value class AsyncTypefaceResult(
        val result: Any?
    ) {
        fun isNull(): Boolean {
            return result == null
        }
    }

    data class Key(
        val font: FontFamily,
        val loaderKey: Any?
    )
}
