/* Stand-in for androidx.lifecycle:lifecycle-viewmodel's ViewModelStore and ViewModelStoreOwner (AARs). */
package androidx.lifecycle

/** The view models of one owner, by key. */
open class ViewModelStore {
    private val map = LinkedHashMap<String, ViewModel>()

    fun put(key: String, viewModel: ViewModel) {
        map.put(key, viewModel)?.clear()
    }

    operator fun get(key: String): ViewModel? = map[key]

    fun keys(): Set<String> = HashSet(map.keys)

    /** Clears every model and forgets them. */
    fun clear() {
        val models = map.values.toList()
        map.clear()
        models.forEach { it.clear() }
    }
}

/** Something that keeps a [ViewModelStore] (activities and fragments). */
interface ViewModelStoreOwner {
    val viewModelStore: ViewModelStore
}

/** An owner that says which factory and extras its view models are made with by default. */
interface HasDefaultViewModelProviderFactory {
    val defaultViewModelProviderFactory: ViewModelProvider.Factory
    val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        get() = androidx.lifecycle.viewmodel.CreationExtras.Empty
}
