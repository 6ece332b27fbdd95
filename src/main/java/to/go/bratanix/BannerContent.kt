package to.go.bratanix

import kotlin.jvm.internal.Lambda
import unnamed.Banner
import androidx.compose.runtime.Composer
import unnamed.ComposableLambdaFactory
import unnamed.ComposableSection
import unnamed.ComposerTrace

/**
 * Outer composable for a generic banner; a null banner still produces an empty "Banner" section.
 */
class BannerContent(private val banner: Banner?) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when the inputs are unchanged.
        if (changed and 0xb != 2 || !composer.skipping) {
            if (ComposerTrace.isTracing()) ComposerTrace.startTracing(944085978, changed, -1, "to.go.bratanix.ThreadsFragment.showBanner.<anonymous> (ThreadsFragment.kt:575)")
            // Group key 407734352 is the same as the trace key used inside BannerContentInner.
            ComposableSection.Section("Banner",
                ComposableLambdaFactory.create(composer, 407734352, true, BannerContentInner(banner)) as Function2<Composer, Int, Unit>, composer, 54)
            if (ComposerTrace.isTracing()) ComposerTrace.stopTracing()
        } else composer.skipToGroupEnd()
    }
}
