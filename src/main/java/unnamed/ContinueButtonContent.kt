package unnamed

import email.titan.app.R
import androidx.compose.runtime.Composer

internal object ContinueButtonContent : LambdaBase(3),
    TriFunction<ModifierProvider, Composer, Int, Unit> {
  fun content(button: ModifierProvider, composer: Composer?, changed: Int) {
    // Draws unless changed masked with 0x51 equals 0x10 and the composer can skip. A null composer
    // counts as not skipping, so it always draws.
    if ((changed and 0x51) != 0x10 || !(composer?.isSkipping() ?: false)) {
      if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
        -2036114088, changed, -1,
        "to.go.bratanix.ComposableSingletons\$CreateNewMailboxesNudgeKt.lambda-1.<anonymous> (CreateNewMailboxesNudge.kt:123)"
      )
      // Label uses the primary color. The i and boundsUsage values match the do-not-show-again
      // button.
      TextComposables.text(
        StringResources.stringResource(R.string.continue_to_create_mailboxes, composer, 6),
        coordinates = null,
        color = TimeMark.primaryColor(),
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
      // Reached only when a non-skipping check failed, so the group is skipped as a whole.
      composer?.skipToGroupEnd()
    }
  }

  override fun invoke(p1: ModifierProvider, p2: Composer, p3: Int) {
    content(p1, p2, p3)
  }
}
