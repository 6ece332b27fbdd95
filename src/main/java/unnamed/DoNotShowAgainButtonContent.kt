/*
 * Supplies the do-not-show-again button's label for the create-new-mailboxes nudge, with the same
 * draw-or-skip body as the continue button but in TimeMark's secondary colour; invoke only
 * forwards to content.
 */
package unnamed

import email.titan.app.R
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource

internal object DoNotShowAgainButtonContent : Lambda<Unit>(3),
    Function3<RowScope, Composer, Int, Unit> {
  fun content(textButton: RowScope, composer: Composer?, changed: Int) {
    // Skipping needs both masked flags of exactly 0x10 and a skipping composer; any other bit in
    // 0x51, as in changed 0x50, or a null composer makes it draw.
    if ((changed and 0x51) != 0x10 || !(composer?.skipping ?: false)) {
      if (isTraceInProgress()) traceEventStart(
        -1980378197, changed, -1,
        "to.go.bratanix.ComposableSingletons\$CreateNewMailboxesNudgeKt.lambda-3.<anonymous> (CreateNewMailboxesNudge.kt:146)"
      )
      // The trace key above matches the key given for doNotShowAgainButtonLambda in
      // CreateNewMailboxesNudgeSingletons.
      Text(
        stringResource(R.string.do_not_show_me_again, composer, 6),
        coordinates = null,
        color = TimeMark.secondaryColor(),
        fontSize = 0L,
        fontStyle = null,
        fontSynthesis = null,
        fontFamily = null,
        letterSpacing = 0L,
        textDecoration = null,
        textAlign = null,
        lineHeight = 0L,
        overflow = 0,
        softWrap = false,
        maxLines = 0,
        minLines = 0,
        onTextLayout = null,
        style = null,
        composer = composer,
        i = 384,
        j = 0,
        boundsUsage = 131066
      )
      if (isTraceInProgress()) traceEventEnd()
    } else {
      composer?.skipToGroupEnd()
    }
  }

  override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
    content(p1, p2, p3)
  }
}
