/* Stand-in for androidx.activity's OnBackPressedDispatcher and its addCallback extension (AARs). */
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Hands a back press to the most recently added enabled [OnBackPressedCallback], or runs
 * [fallbackOnBackPressed] (the activity's own back behaviour) when none is enabled.
 */
class OnBackPressedDispatcher(private val fallbackOnBackPressed: Runnable? = null) {
    private val callbacks = ArrayList<OnBackPressedCallback>()

    fun addCallback(onBackPressedCallback: OnBackPressedCallback) {
        callbacks.add(onBackPressedCallback)
        onBackPressedCallback.addCancellable { callbacks.remove(onBackPressedCallback) }
    }

    /** Adds [onBackPressedCallback] while [owner] is STARTED; it is removed when owner is destroyed. */
    fun addCallback(owner: LifecycleOwner, onBackPressedCallback: OnBackPressedCallback) {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_START -> callbacks.add(onBackPressedCallback)
                    Lifecycle.Event.ON_STOP -> callbacks.remove(onBackPressedCallback)
                    Lifecycle.Event.ON_DESTROY -> onBackPressedCallback.remove()
                    else -> Unit
                }
            }
        }
        lifecycle.addObserver(observer)
        onBackPressedCallback.addCancellable {
            callbacks.remove(onBackPressedCallback)
            lifecycle.removeObserver(observer)
        }
    }

    fun onBackPressed() {
        val callback = callbacks.lastOrNull { it.isEnabled }
        if (callback != null) {
            callback.handleOnBackPressed()
        } else {
            fallbackOnBackPressed?.run()
        }
    }
}

/** Adds a callback that runs [onBackPressed]; tied to [owner]'s lifecycle when one is given. */
fun OnBackPressedDispatcher.addCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    onBackPressed: OnBackPressedCallback.() -> Unit,
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() = onBackPressed()
    }
    if (owner != null) addCallback(owner, callback) else addCallback(callback)
    return callback
}
