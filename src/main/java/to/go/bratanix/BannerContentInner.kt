package to.go.bratanix

import kotlin.jvm.internal.Lambda
import unnamed.Banner
import unnamed.BannerView
import androidx.compose.runtime.Composer
import unnamed.ComposerTrace

class BannerContentInner(private val banner: Banner?) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when the inputs are unchanged.
        if (changed and 0xb != 2 || !composer.skipping) {
            if (ComposerTrace.isTracing()) ComposerTrace.startTracing(407734352, changed, -1, "to.go.bratanix.ThreadsFragment.showBanner.<anonymous>.<anonymous> (ThreadsFragment.kt:576)")
            // A null banner draws nothing, but the trace is still opened and closed.
            if (banner != null) {
                // prepare runs before BannerView on every recomposition that is not skipped.
                banner.prepare()
                BannerView(banner, banner.isDismissable(), BannerDismissAction(banner), null, composer, 8, 8)
            }
            if (ComposerTrace.isTracing()) ComposerTrace.stopTracing()
        } else composer.skipToGroupEnd()
    }
}
