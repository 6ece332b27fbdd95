package unnamed

class CacheBackedStorage : BaseStorage() {

    private val map = HashMap<CacheKey<*>, Any?>()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrCompute(key: CacheKey<T>, block: () -> T): T {
        // A stored null counts as absent, so block runs again for such keys. If block itself
        // stored a value under key, putIfAbsent keeps and returns that value and it wins.
        return (getStorage()[key] as T?) ?: run {
            val value = block()
            (getStorage().putIfAbsent(key, value) as T?) ?: value
        }
    }

    override fun getStorage() = map
}
