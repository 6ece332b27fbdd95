package unnamed

/**
 * A mutable [CreationExtras] object, initialized with the entries of another [CreationExtras].
 */
class MutableExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    init {
        // The entries of initialExtras are put into this instance's map at construction.
        extrasMap.putAll(initialExtras.extrasMap)
    }

    /**
     * Returns null when the key has no entry.
     */
    override fun <T : Any> get(key: ExtrasKey<T>) = extrasMap[key] as T?
    fun <T : Any> putExtra(key: ExtrasKey<T>, t: T) {
        // A put under an existing key replaces its value.
        extrasMap.put(key, t)
    }
}
