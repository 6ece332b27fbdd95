/*
 * Draws a Banner through BannerView when one is present; a null banner draws nothing but still
 * ends any trace it started.
 */
package to.go.bratanix

import kotlin.jvm.internal.Lambda
import unnamed.Banner
import unnamed.BannerView
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class BannerContentInner(private val banner: Banner?) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when the inputs are unchanged.
        if (changed and 0xb != 2 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(407734352, changed, -1, "to.go.bratanix.ThreadsFragment.showBanner.<anonymous>.<anonymous> (ThreadsFragment.kt:576)")
            if (banner != null) {
                // prepare runs on every pass that is not skipped, before BannerView reads the
                // banner.
                banner.prepare()
                // Whether the banner can be dismissed comes from the banner itself;
                // BannerDismissAction, passed next to it, calls onBannerShown when BannerView
                // invokes it.
                BannerView(banner, banner.isDismissable(), BannerDismissAction(banner), null, composer, 8, 8)
            }
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
