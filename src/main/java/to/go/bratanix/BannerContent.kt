/*
 * Composable body that wraps a generic banner in a ComposableSection named Banner and hands
 * drawing to BannerContentInner, which also deals with a null banner.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda
import unnamed.Banner
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import unnamed.ComposableSection
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class BannerContent(private val banner: Banner?) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when the inputs are unchanged.
        if (changed and 0xb != 2 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(944085978, changed, -1, "to.go.bratanix.ThreadsFragment.showBanner.<anonymous> (ThreadsFragment.kt:575)")
            // composableLambda keeps the inner body in the composer under key 407734352, the key
            // BannerContentInner traces with, so recomposition reuses it rather than rebuilding
            // it.
            ComposableSection.Section("Banner",
                composableLambda(composer, 407734352, true, BannerContentInner(banner)) as Function2<Composer, Int, Unit>, composer, 54)
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
