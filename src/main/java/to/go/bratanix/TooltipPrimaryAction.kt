/*
 * Dismisses the tooltip, then opens the navigation drawer; when the fragment has no drawer, only
 * the dismissal happens.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda

class TooltipPrimaryAction(private val fragment: ThreadsFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        ThreadsFragment.getTooltipViewModelOf(fragment).dismiss()
        val drawer = ThreadsFragment.getNavigationDrawerOf(fragment)
        if (drawer != null) drawer.open()
    }
}
