/* Stand-in for androidx.activity's OnBackPressedCallback (an AAR). */
package androidx.activity

import java.util.concurrent.CopyOnWriteArrayList

/** Handles a back press while enabled; the latest enabled callback added wins. */
abstract class OnBackPressedCallback(enabled: Boolean) {
    private val cancellables = CopyOnWriteArrayList<Runnable>()

    var isEnabled: Boolean = enabled

    abstract fun handleOnBackPressed()

    /** Takes this callback off every dispatcher it was added to. */
    fun remove() = cancellables.forEach { it.run() }

    internal fun addCancellable(cancellable: Runnable) {
        cancellables.add(cancellable)
    }
}
