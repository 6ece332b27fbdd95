/*
 * Composable body that draws NeoSiteBanner from the fragment's NeoSiteBannerViewModel; clicks come
 * back through NeoSiteCallbackRef to ThreadsFragment.onSiteHookClick with the chosen
 * NeoSiteSource.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.NeoSiteBanner

class NeoSiteBannerContent(private val fragment: ThreadsFragment) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when the inputs are unchanged.
        if (changed and 0xb != 2 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(-852062842, changed, -1, "to.go.bratanix.ThreadsFragment.setNeoSiteBanner.<anonymous>.<anonymous> (ThreadsFragment.kt:525)")
            // The view model is read from the fragment on each pass that is not skipped, not
            // captured when this lambda is built.
            NeoSiteBanner(ThreadsFragment.getNeoSiteBannerViewModelOf(fragment), NeoSiteCallbackRef(fragment), composer, 8)
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
