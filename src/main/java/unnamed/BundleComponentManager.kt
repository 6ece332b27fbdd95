/*
 * Keeps one MailPitchComponent per bundle id, built on demand and cached in a concurrent map so
 * that later lookups reuse it. getOrCreate reads the map without locking, then checks again under
 * a lock on the manager before createAndCache builds the graph around a BundleStoreProvider,
 * starts its session, initializes it and caches it. updateBundles creates a BundleIdentityStore
 * for each listed bundle and evicts cached components whose id is not listed. Every store key
 * combines customerId with the bundle id.
 */
package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope

class BundleComponentManager(
    val context: Context,
    val customerId: Long,
    val compositeDisposable: CompositeDisposable,
    val coroutineScope: CoroutineScope,
    val bundleComponentBuilder: MailPitchComponent.ComponentBuilder
) {

    val components: ConcurrentHashMap<Long, MailPitchComponent> = ConcurrentHashMap()

    fun getOrCreate(bundleId: Long): MailPitchComponent {
        // The second lookup inside the lock stops two threads that both missed from building the
        // same bundle twice.
        return components[bundleId] ?: synchronized(this) { components[bundleId] ?: createAndCache(bundleId) }
    }

    fun createAndCache(bundleId: Long, bundleStore: BundleIdentityStore? = null): MailPitchComponent {
        val component = buildComponent(bundleId, bundleStore)
        prepare(component)
        // Caching after prepare means any component this path puts in the map has already started
        // its session and run initialize.
        components[bundleId] = component
        return component
    }

    fun buildComponent(bundleId: Long, bundleStore: BundleIdentityStore?): MailPitchComponent {
        val store = BundleStoreProvider(bundleKey(bundleId), compositeDisposable, coroutineScope, bundleStore)
        return bundleComponentBuilder
            .setBundleModule(store)
            .build()
    }

    fun createAndStoreBundle(bundleId: Long, domain: String) : BundleIdentityStore {
        val bundleIdentityStoreDataLoading = BundleIdentityStore(context, bundleKey(bundleId))
        bundleIdentityStoreDataLoading.bundleId = bundleId
        bundleIdentityStoreDataLoading.domain = domain

        return bundleIdentityStoreDataLoading
    }

    fun saveAllBundles (bundles: List<ProductBundle>) {
        bundles.forEach { entry ->
            createAndStoreBundle(entry.bundleId, entry.domain)
        }
    }

    /**
     * Stores the identity of each of [bundles] and drops the graphs of bundles no longer among
     * them.
     */
    fun updateBundles(bundles: List<ProductBundle>) {
        saveAllBundles(bundles)
        val ids = bundles.map { it.bundleId }.toSet()
        // Removing keys through the key view removes the map entries; no shutdown call is made on
        // the evicted components here.
        components.keys.retainAll(ids)
    }

    /** The ids of the bundles whose graph is built. */
    fun linkedIds(): List<Long> = components.keys.toList()

    fun find(bundleId: Long): MailPitchComponent? {
        return components[bundleId]
    }

    fun bundleKey(id: Long): String {
        // For customer 7 and bundle 42 this gives b_7_42.
        return "b_${customerId}_$id"
    }

    fun prepare(component: MailPitchComponent) {
        component
            .bundleSession()
            .start()
        component.initialize()
    }
}
