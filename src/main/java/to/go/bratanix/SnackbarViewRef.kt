/*
 * Returns the ThreadsFragment receiver's CoordinatorLayout, looked up on each call rather than
 * captured once.
 */
package to.go.bratanix

import androidx.coordinatorlayout.widget.CoordinatorLayout

class SnackbarViewRef(private val receiver: Any?) : Function0<CoordinatorLayout> {
    override fun invoke(): CoordinatorLayout = ThreadsFragment.getCoordinatorLayoutOf(receiver as ThreadsFragment)
}
