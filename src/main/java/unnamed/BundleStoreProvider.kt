/*
 * Supplies per-prefix resources tied to the caller's lifetime: a bundle store, nested composite
 * disposables and a child coroutine scope.
 */
package unnamed

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.job
import kotlinx.coroutines.plus

class BundleStoreProvider(
    val prefix: String,
    private val customerCompositeDisposable: CompositeDisposable,
    private val customerCoroutineScope: CoroutineScope,
    private val bundleStore: BundleIdentityStore?
) {
    fun getBundleVersion(bundleStore: BundleIdentityStore): Long {
        return bundleStore.bundleVersion
    }

    fun getOrCreateBundleStore(context: Context): BundleIdentityStore {
        // Without an injected store, every call builds a new one.
        return bundleStore ?: BundleIdentityStore(context, prefix)
    }

    fun newCompositeDisposable(): CompositeDisposable {
        val disposable = CompositeDisposable()
        // Disposing the caller's container then also disposes this child.
        customerCompositeDisposable.add(disposable)
        return disposable
    }

    fun getBundleKey(bundleStore: BundleIdentityStore): String {
        return bundleStore.bundleKey
    }

    fun createCoroutineScope(): CoroutineScope {
        // The SupervisorJob is parented to the caller's job, so cancelling the caller cancels this
        // scope, but one failed child leaves its siblings running; prefix "chat" names it
        // "chat_coroutine".
        return (customerCoroutineScope + CoroutineName("${prefix}_coroutine")) +
            SupervisorJob(customerCoroutineScope.coroutineContext.job)
    }
}
