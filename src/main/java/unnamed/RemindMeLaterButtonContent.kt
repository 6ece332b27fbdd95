package unnamed

import email.titan.app.R
import androidx.compose.runtime.Composer

internal object RemindMeLaterButtonContent : LambdaBase(3),
    TriFunction<ModifierProvider, Composer, Int, Unit> {
  fun content(outlinedButton: ModifierProvider, composer: Composer?, changed: Int) {
    // Draws unless changed masked with 0x51 equals 0x10 and the composer can skip. A null composer
    // counts as not skipping, so it always draws.
    if ((changed and 0x51) != 0x10 || !(composer?.isSkipping() ?: false)) {
      if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
        413487382, changed, -1,
        "to.go.bratanix.ComposableSingletons\$CreateNewMailboxesNudgeKt.lambda-2.<anonymous> (CreateNewMailboxesNudge.kt:137)"
      )
      // Unlike the other two buttons, color is 0L and i and boundsUsage differ, so no explicit
      // color is given.
      TextComposables.text(
        StringResources.stringResource(R.string.remind_me_later, composer, 6),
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
      // Closes the trace section opened above. Both sides check the same flag.
      if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
    } else {
      // Reached only when nothing needs redrawing.
      composer?.skipToGroupEnd()
    }
  }

  override fun invoke(p1: ModifierProvider, p2: Composer, p3: Int) {
    content(p1, p2, p3)
  }
}
