package to.go.bratanix

import android.text.SpannedString
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import unnamed.ComposableLambdaFactory
import unnamed.ComposableSection
import unnamed.ComposerTrace

/**
 * Outer composable for the Gmail banner; the message and fragment are handed unchanged to
 * BannerContentWithActions.
 */
class AddGmailBannerContent(private val message: SpannedString, private val fragment: ThreadsFragment) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when the inputs are unchanged.
        if (changed and 0xb != 2 || !composer.skipping) {
            if (ComposerTrace.isTracing()) ComposerTrace.startTracing(208208785, changed, -1, "to.go.bratanix.ThreadsFragment.showBanner.<anonymous> (ThreadsFragment.kt:554)")
            // Wraps the actions banner in a section named "AddGmailBanner"; group key 170371719
            // matches the inner lambda's trace key.
            ComposableSection.Section("AddGmailBanner",
                ComposableLambdaFactory.create(composer, 170371719, true, BannerContentWithActions(message, fragment)) as Function2<Composer, Int, Unit>, composer, 54)
            if (ComposerTrace.isTracing()) ComposerTrace.stopTracing()
        } else composer.skipToGroupEnd()
    }
}
