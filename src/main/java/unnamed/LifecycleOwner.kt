package unnamed

import androidx.lifecycle.Lifecycle

/**
 * Has an Android [Lifecycle].
 */
interface LifecycleOwner {
    /**
     * Returns the [Lifecycle] of this owner.
     */
    fun getLifecycle(): Lifecycle
}
