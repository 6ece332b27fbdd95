/*
 * Composable body for the add-Gmail banner: it wraps the content in a ComposableSection named
 * AddGmailBanner and hands drawing to BannerContentWithActions, which gets the same message and
 * fragment.
 */
package to.go.bratanix

import android.text.SpannedString
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import unnamed.ComposableSection
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class AddGmailBannerContent(private val message: SpannedString, private val fragment: ThreadsFragment) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when the inputs are unchanged.
        if (changed and 0xb != 2 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(208208785, changed, -1, "to.go.bratanix.ThreadsFragment.showBanner.<anonymous> (ThreadsFragment.kt:554)")
            // composableLambda keeps the inner body in the composer under key 170371719, the same
            // key BannerContentWithActions traces with, so recomposition reuses it instead of
            // rebuilding it.
            ComposableSection.Section("AddGmailBanner",
                composableLambda(composer, 170371719, true, BannerContentWithActions(message, fragment)) as Function2<Composer, Int, Unit>, composer, 54)
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
