/*
 * Supplies the remind-me-later button's label in the create-new-mailboxes nudge, using the shared
 * draw-or-skip lambda body; invoke forwards each call to content unchanged.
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

internal object RemindMeLaterButtonContent : Lambda<Unit>(3),
    Function3<RowScope, Composer, Int, Unit> {
  fun content(outlinedButton: RowScope, composer: Composer?, changed: Int) {
    // E.g. changed 0x10 with a skipping composer jumps to the group end, while 0x01 or a composer
    // that isn't skipping draws the text.
    if ((changed and 0x51) != 0x10 || !(composer?.skipping ?: false)) {
      if (isTraceInProgress()) traceEventStart(
        413487382, changed, -1,
        "to.go.bratanix.ComposableSingletons\$CreateNewMailboxesNudgeKt.lambda-2.<anonymous> (CreateNewMailboxesNudge.kt:137)"
      )
      // Unlike the other two nudge labels, this passes 0L as colour instead of a TimeMark colour,
      // with different trailing flag values.
      Text(
        stringResource(R.string.remind_me_later, composer, 6),
        coordinates = null,
        color = 0L,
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
        i = 0,
        j = 0,
        boundsUsage = 131070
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
