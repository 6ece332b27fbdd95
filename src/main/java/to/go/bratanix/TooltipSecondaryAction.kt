/*
 * Only dismisses the fragment's tooltip view model; unlike the primary action, no drawer opens.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda

class TooltipSecondaryAction(private val fragment: ThreadsFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        ThreadsFragment.getTooltipViewModelOf(fragment).dismiss()
    }
}
