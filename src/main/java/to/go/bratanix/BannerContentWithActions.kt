package to.go.bratanix

import android.text.SpannedString
import kotlin.jvm.internal.Lambda
import unnamed.AddGmailBanner
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class BannerContentWithActions(private val message: SpannedString, private val fragment: ThreadsFragment) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when the inputs are unchanged.
        if (changed and 0xb != 2 || !composer.skipping) {
            // This trace key is the same as the group key that AddGmailBannerContent passes to
            // composableLambda.
            if (isTraceInProgress()) traceEventStart(170371719, changed, -1, "to.go.bratanix.ThreadsFragment.showBanner.<anonymous>.<anonymous> (ThreadsFragment.kt:555)")
            // The primary action only syncs; the nudge action also records its source and opens
            // the add-account screen.
            AddGmailBanner(message, fragment.getEmail(), false, AddGmailPrimaryAction(fragment), AddGmailNudgeAction(fragment), composer, 8, 4)
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
