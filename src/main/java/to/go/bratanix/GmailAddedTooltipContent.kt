/*
 * Composable body of the Gmail-account-added tooltip: it draws GmailAccountAddedBanner with
 * TooltipPrimaryAction and TooltipSecondaryAction, both bound to the same fragment.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.GmailAccountAddedBanner

class GmailAddedTooltipContent(private val fragment: ThreadsFragment) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when the inputs are unchanged.
        if (changed and 0xb != 2 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(-1788103488, changed, -1, "to.go.bratanix.ThreadsFragment.showGmailAccountAddedTooltip.<anonymous>.<anonymous> (ThreadsFragment.kt:599)")
            // Both actions dismiss the tooltip view model; only the primary one also opens the
            // navigation drawer, and only if the fragment has one.
            GmailAccountAddedBanner(TooltipPrimaryAction(fragment), TooltipSecondaryAction(fragment), composer, 0)
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
