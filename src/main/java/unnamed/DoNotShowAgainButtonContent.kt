package unnamed

import email.titan.app.R
import androidx.compose.runtime.Composer

internal object DoNotShowAgainButtonContent : LambdaBase(3),
    TriFunction<ModifierProvider, Composer, Int, Unit> {
  fun content(textButton: ModifierProvider, composer: Composer?, changed: Int) {
    // Draws unless changed masked with 0x51 equals 0x10 and the composer can skip. A null composer
    // counts as not skipping, so it always draws.
    if ((changed and 0x51) != 0x10 || !(composer?.isSkipping() ?: false)) {
      if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
        -1980378197, changed, -1,
        "to.go.bratanix.ComposableSingletons\$CreateNewMailboxesNudgeKt.lambda-3.<anonymous> (CreateNewMailboxesNudge.kt:146)"
      )
      // Label uses the secondary color. Apart from color, the arguments match the continue button.
      TextComposables.text(
        StringResources.stringResource(R.string.do_not_show_me_again, composer, 6),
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
