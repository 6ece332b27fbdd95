package to.go.bratanix

import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to getSnackbarView; invoke returns the fragment's coordinator layout and needs a
 * ThreadsFragment receiver.
 */
class SnackbarViewRef(t: Any?) : FunctionReferenceImpl(0, t, ThreadsFragment::class.java, "getSnackbarView", "getSnackbarView()Landroidx/coordinatorlayout/widget/CoordinatorLayout;", 0), Function0<CoordinatorLayout> {
    override fun invoke(): CoordinatorLayout = ThreadsFragment.getCoordinatorLayoutOf(receiver as ThreadsFragment)
}
